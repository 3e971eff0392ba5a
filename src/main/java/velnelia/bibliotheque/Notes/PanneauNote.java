/*
 * Places the editing view and the reading view of one JeuNote in two tabs. Both panels are built
 * here over the same set, so they show the same notes.
 */
package velnelia.bibliotheque.Notes;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;


public class PanneauNote extends JPanel
{
  public PanneauNote(JeuNote note)
  {
    super(new BorderLayout());
    final JTabbedPane Tabbed = new JTabbedPane(); 
    add(Tabbed, BorderLayout.CENTER);
    
    JComponent panel1 = new PanneauEditionNote(note);

    Tabbed.addTab("Édition des notes", null, panel1,""
        +"Permet d'éditer des nouvelles notes");
    Component panel2 = new PanneauAffichageNotes(note);
    Tabbed.addTab("Affichage des notes", null, panel2,""
        +"relire toutes les notes");
     
  }
}
