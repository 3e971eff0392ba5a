/*
 * Lets the user pick a note from a table and edit its comment. The left side of a split pane is a
 * Tableau2D over the JeuNote with a date column and a name column. The right side holds a label, a
 * text area and an accept button. A selection listener loads the selected note into the area and
 * keeps it in editedNote; the button writes the area back into that note and calls modifie on the
 * set. Until a valid row is selected, the area and the button stay disabled.
 */
package velnelia.bibliotheque.Notes;

import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.affichage.format.FormatGrandeur;
import velnelia.bibliotheque.visu2d.affichage.format.FormatGrandeurDecimale;
import velnelia.bibliotheque.visu2d.tableau.ColonneNom;
import velnelia.bibliotheque.visu2d.tableau.ModeleTable;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanneauEditionNote extends JPanel {

  /**
   * A Grandeur for free text. parse turns double quotes in a String into single quotes, so the
   * input say "hi" becomes say 'hi'. Any other object, null included, is returned unchanged.
   */
  private class GrandeurChaine extends Grandeur
  {

	
	  public GrandeurChaine (String mc, String u, double p) {
		  super(mc,u,p);
  }

	  public GrandeurChaine (String mc) {
  	super(mc,"",0.001);
  }

	  public FormatGrandeur getFormat(double arg0, double arg1) {
		  return new FormatGrandeurDecimale(arg0,arg1);
  }

	  public Object parse(Object obj) throws Exception {
	    if (obj!=null && obj.getClass()==String.class)
	      return ((String)obj).replaceAll("\"","'");
	    else
	      return obj;
	  }
  }


	/**
	 * Set only by the selection listener, and kept when the selection later becomes invalid.
	 */
	protected Note editedNote;

	public Note getEditedNote() {
		return editedNote;
	}
	
	 public int cardEditedNote()
  {
    // Returns 0 before any valid selection and 1 afterwards.
    if (editedNote==null) return 0; else return 1;
  }

  public PanneauEditionNote(final JeuNote note) {
    super(new BorderLayout());
    final JeuNote jeu = note;

    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    add(split, BorderLayout.CENTER);
    Tableau2D ecorcheTab = new Tableau2D("Notes");
    ecorcheTab.getTable().setPreferredScrollableViewportSize(new Dimension(220,150));
    ModeleTable ecorcheURR = ecorcheTab.getModeleTable();
    GrandeurChaine nom = new GrandeurChaine("Nom");
    GrandeurDecimale date= new GrandeurDecimale("Date","",0.001);
    ecorcheURR.appendColonnes(new ColonneDate(date,false));
    ecorcheURR.appendColonnes(new ColonneNom(nom,true));
    ecorcheURR.appendEditables(note);

    changeIcones(ecorcheTab);
    split.add(ecorcheTab, JSplitPane.LEFT);
    // getColumn finds the column by its identifier and throws IllegalArgumentException if none is
    // called Date, so this line depends on the date column added above.
    ecorcheTab.getTable().getColumn("Date").setPreferredWidth(150);
    
    final JTextArea textArea = new JTextArea("", 20, 80);
    textArea.setLineWrap(true);
    JScrollPane scroll = new JScrollPane(textArea);
    JPanel localpanel = new JPanel(new BorderLayout());
    localpanel.add(scroll, BorderLayout.CENTER);
    final JButton button = new JButton("Accepter les changements");
    final JLabel label = new JLabel("Sélectionner une note pour l'éditer");
    textArea.setEnabled(false);
    button.setEnabled(false);
    localpanel.add(label, BorderLayout.NORTH);
    localpanel.add(button, BorderLayout.SOUTH);
    split.add(localpanel, JSplitPane.RIGHT);
    
    ListSelectionListener listener =
    new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent ev) {
        ListSelectionModel lsm = (ListSelectionModel)ev.getSource();
        // The anchor is the row where the selection started. It is -1 when nothing is selected,
        // and any index outside the set takes the else branch.
        int index = lsm.getAnchorSelectionIndex();
        Note courant;
        Date date;
        DateFormat df;
        if (jeu.cardLaNote()>index && index>=0)
        {
          courant=jeu.getLaNote(index);
          date=new Date(courant.getDate());
          df=DateFormat.getDateTimeInstance();
          label.setText("Note du "+df.format(date)+" : "+courant.getNom());
          textArea.setEnabled(true);
          textArea.setText(courant.getCommentaire());
          button.setEnabled(true);
          editedNote=courant;
        } else    {
          label.setText("Sélectionner une note pour l'éditer");
          // Disabling the button here means editedNote is never written from an invalid selection.
          // The button is enabled only after editedNote has been set.
          button.setEnabled(false);
          textArea.setEnabled(false);
          textArea.setText("");
        }
      }
    };
    
    ActionListener listener2 = 
    	new ActionListener() {
      public void actionPerformed(ActionEvent arg0) {
        // The area's text reaches the note only on this click. Switching rows first discards
        // unsaved typing, because the listener overwrites the area.
        editedNote.setCommentaire(textArea.getText());
        jeu.modifie();
      }
    };
    button.addActionListener(listener2);
    ecorcheTab.getTable().getSelectionModel().addListSelectionListener(listener);
  }

  /**
   * Puts icons on the six toolbar buttons and drops the sort button from the toolbar. It clears
   * each button's text, leaving only its tooltip; up and down share the same tooltip.
   */
  public static void changeIcones(Tableau2D tableau)
  {
    BoutonIcone.setIcone(tableau.getAjouter(),"gtk-add.png");
    BoutonIcone.setIcone(tableau.getEffacer(),"gtk-remove.png");
    BoutonIcone.setIcone(tableau.getCopier(),"gtk-copy.png");
    BoutonIcone.setIcone(tableau.getColler(),"gtk-paste.png");
    BoutonIcone.setIcone(tableau.getUp(),"up.png");
    BoutonIcone.setIcone(tableau.getDown(),"down.png");
    tableau.getLaToolBar().remove(tableau.getTrier());
    tableau.getAjouter().setText("");
    tableau.getAjouter().setToolTipText("Ajouter une note");
    tableau.getEffacer().setText("");
    tableau.getEffacer().setToolTipText("Effacer la sélection");
    tableau.getCopier().setText("");
    tableau.getCopier().setToolTipText("Copier la sélection dans le presse-papier au format tabulé");
    tableau.getColler().setText("");
    tableau.getColler().setToolTipText("Coller depuis le presse-papier au format tabulé");
    tableau.getUp().setText("");
    tableau.getUp().setToolTipText("Réorganise les notes");
    tableau.getDown().setText("");
    tableau.getDown().setToolTipText("Réorganise les notes");
  }
}
