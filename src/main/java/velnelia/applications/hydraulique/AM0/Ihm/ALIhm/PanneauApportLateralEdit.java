/*
 * Builds the editing view for one lateral inflow (ApportLateral). If the inflow is null, has no
 * type or has a blank name, only a prompt label is shown, or nothing at all for null. Otherwise a
 * split pane holds a point table on the left, bound to the inflow, and on the right a chart of the
 * curve whose key is chosen from the inflow's type. That same type also sets the quantity and unit
 * of the table's value column and of the chart's Y axis. The only state shared between the table,
 * the text fields, the notes button and the chart is the inflow object.
 */
package velnelia.applications.hydraulique.AM0.Ihm.ALIhm;

import velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux.ApportLateral;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.GrandeurChaine;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.Notes.PanneauNote;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.graphique.Graphique2D;
import velnelia.bibliotheque.visu2d.graphique.TypeEchelle;
import velnelia.bibliotheque.visu2d.graphique.ZoneTracage;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.FormeSymbole;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;
import velnelia.bibliotheque.visu2d.tableau.ColonneY;
import velnelia.bibliotheque.visu2d.tableau.ModeleTable;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class PanneauApportLateralEdit extends JPanel
{
  /**
   * Leaves the panel empty; only the other constructor builds any content.
   */
  public PanneauApportLateralEdit() {super();}

  public PanneauApportLateralEdit(ApportLateral lateral)
  {
    super();
    final NumberFormat format = NumberFormat.getInstance();
    final ApportLateral finalApport;

    setLayout(new BorderLayout());

    // A name made only of spaces counts as missing: "  " trims to length 0, so the prompt branch
    // is taken.
    if ((lateral == null) || (lateral.getALType() == null) ||
        (lateral.getNom() == null) || (lateral.getNom().trim().length() <= 0))
    {
      // A null inflow leaves the panel empty. The name test comes first, so an inflow missing both
      // its name and its type shows only the name prompt.
      if (lateral != null)
      {
        final JPanel panel = new JPanel(new BorderLayout());

        add(panel);

        if ((lateral.getNom() == null) || (lateral.getNom().trim().length() == 0))
          panel.add(new JLabel(" Veuillez entrer un nom"), BorderLayout.CENTER);
        else if (lateral.getALType() == null)
          panel.add(new JLabel(" Veuillez choisir un type"), BorderLayout.CENTER);
      }
    }
    else
    {
      // The inflow is copied into final locals here because the anonymous listeners below capture
      // it, and a final variable must be definitely assigned before that.
      finalApport = lateral;

      final ApportLateral apport = lateral;

      final JSplitPane pane = new JSplitPane();
      add(pane);

      final Tableau2D d = new Tableau2D("Édition : " + apport.getNom());

      ModeleTable modeleTable = d.getModeleTable();
      ChangeIcones(d);

      ColonneY axeY = null;
      GrandeurChaine temps = null;

      String courbe = "";

      GrandeurDecimale grandeur;

      String typeEtude = "";
      // Defaults to the empty string so the later equals("mage") test never runs on null.
      if (Application.getAppli().getEtude().getTypeEtude() != null)
        typeEtude = Application.getAppli().getEtude().getTypeEtude();

      /* Creating the table and its dedicated panel */
      temps = new GrandeurChaine("Temps", "j:h:m:s ou mn", 0.00001);

      // Types 2 and 3 give a height in mm, type 1 a flow and type 4 a liquid flow. Any other type
      // falls to the last branch, which gives a solid flow in kg/s and forces the curve key to
      // typeString(5).
      if (apport.getALType().equals(ApportLateral.typeString(2)))
      {
        grandeur = new GrandeurDecimale("Hauteur", "mm", 0.001);
        courbe = ApportLateral.typeString(2);
      }
      else if (apport.getALType().equals(ApportLateral.typeString(3)))
      {
        grandeur = new GrandeurDecimale("Hauteur", "mm", 0.001);
        courbe = ApportLateral.typeString(3);
      }
      else if (apport.getALType().equals(ApportLateral.typeString(1)))
      {
        grandeur = new GrandeurDecimale("Débit", "m^3/s", 0.001);
        courbe = ApportLateral.typeString(1);
      }
      else if (apport.getALType().equals(ApportLateral.typeString(4)))
      {
        grandeur = new GrandeurDecimale("Débit Liquide", "m^3/s", 0.001);
        courbe = ApportLateral.typeString(4);
      }
      else
      {
        grandeur = new GrandeurDecimale("Débit Solide", "kg/s", 0.001);
        courbe = ApportLateral.typeString(5);
      }

      // Time becomes the first column and the chosen quantity the second. The inflow is then
      // attached as the table's editable data source.
      modeleTable.appendColonnes(new ColonneDateAL(temps,true));
      axeY = new ColonneY(grandeur,true);
      modeleTable.appendColonnes(axeY);
      modeleTable.appendEditables(lateral);
      pane.add(d,JSplitPane.LEFT);

      //On crée le panneau de la table avec des edit diamètre et étendue
      final JPanel panel = new JPanel(new BorderLayout());
      // The diameter and extent fields appear only for type 5 when the study type is not "mage".
      // The holder panel is built in every case because the notes button is always added to it.
      if(!typeEtude.equals("mage") && apport.getALType().equals(ApportLateral.typeString(5)))
      {
        final JPanel panel2 = new JPanel(new GridLayout(0, 2));
        panel2.setBorder(new TitledBorder(""));

        //diamètre
        panel2.add(new JLabel("Diamètre (m) : "));

        // The field is filled through the same NumberFormat that parses it back, so the value
        // shown and the value read use the same locale format.
        final JTextField DLAT_txt = new JTextField(format.format(finalApport.getDiametre()));
        DLAT_txt.addFocusListener(new FocusListener()
                                  {
                                    public void focusGained(FocusEvent e){}
                                    // Leaving the field and pressing Enter both write the value
                                    // back. NumberFormat.parse reads only a leading number, so
                                    // "12abc" stores 12. Text with no leading number throws
                                    // ParseException, and the stored diameter is left unchanged.
                                    public void focusLost(FocusEvent e)
                                    {
                                      double d;

                                      try
                                      {
                                        d = format.parse(DLAT_txt.getText()).doubleValue();
                                        finalApport.setDiametre(d);
  
                                      }
                                      catch(java.text.ParseException ex) {}
                                    }
                                  });
        DLAT_txt.addActionListener(new ActionListener()
                                   {
                                     public void actionPerformed(ActionEvent e)
                                     {
                                       double d;

                                       try
                                       {
                                         d = format.parse(DLAT_txt.getText()).doubleValue();
                                         finalApport.setDiametre(d);
                                       }
                                       catch(java.text.ParseException ex) {}
                                     }
                                   });
        panel2.add(DLAT_txt);

        //étendue
        panel2.add(new JLabel("Etendue (m/m) : "));

        // Works like the diameter field: the value is written back on focus loss or Enter, and
        // text that fails to parse leaves the extent unchanged.
        final JTextField SLAT_txt = new JTextField(format.format(finalApport.getEtendue()));
        SLAT_txt.addFocusListener(new FocusListener()
                                  {
                                    public void focusGained(FocusEvent e){}
                                    public void focusLost(FocusEvent e)
                                    {
                                      double d;

                                      try
                                      {
                                        d = format.parse(SLAT_txt.getText()).doubleValue();
                                        finalApport.setEtendue(d);
  
                                      }
                                      catch(java.text.ParseException ex) {}
                                    }
                                  });
        SLAT_txt.addActionListener(new ActionListener()
                                   {
                                     public void actionPerformed(ActionEvent e)
                                     {
                                       double d;

                                       try
                                       {
                                         d = format.parse(SLAT_txt.getText()).doubleValue();
                                         finalApport.setEtendue(d);
                                       }
                                       catch(java.text.ParseException ex) {}
                                     }
                                   });
        panel2.add(SLAT_txt);
        panel.add(panel2, BorderLayout.NORTH);
      }

      // Places the fields and the notes button under the table.
      d.add(panel, BorderLayout.SOUTH);

      /* Adding the button to edit the notes */
      JButton button = new JButton("Édition des notes");
      button.setToolTipText("Édition des notes pour l'apport latéral");
      button.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ApportLateral apportNotes = finalApport;
          // The window is built around the inflow's note object with a PanneauNote. creerFenetre
          // can return null, so the size is set only when a window came back.
          Fenetre fenetre = FenetrePrincipale.creerFenetre("Notes de l'apport latéral "+apportNotes.getNom(), apportNotes.getNoteAL(), PanneauNote.class);

          if (fenetre != null)
            fenetre.setSize(600,300);
        }
      });
      panel.add(button, BorderLayout.CENTER);

      // Any exception while building the chart goes to ErreursIhm. The table on the left is still
      // shown, but the right side may stay empty.
      try
      {
        final JPanel panel1 = new JPanel(new BorderLayout());

        pane.add(panel1,JSplitPane.RIGHT);

        /** Creating the graphic representation */
        final Graphique2D g1 = new Graphique2D(courbe, temps, TypeEchelle.echelleLineaire, grandeur,
                             TypeEchelle.echelleLineaire);
        panel1.add(g1, BorderLayout.CENTER);
        panel1.add(BoutonIcone.makeZoomToolBar(g1), BorderLayout.EAST);

        /** Link the tracer and the tracable */
        ZoneTracage zoneTrac = g1.getZoneTracage();
        // The same key that titled the chart selects the curve to draw. If the returned object is
        // not a Tracable2DSegments, the cast throws and the catch below handles it.
        Tracable2DSegments courbeTracable = (Tracable2DSegments)lateral.getCourbe(courbe);
        Color uneCouleur = Application.getAppli().getLaConfig().getPalette().getColorAM0(0);
        Courbe trace = new Courbe(courbeTracable, zoneTrac.getReperePrimaire(), uneCouleur,
                                  StyleCourbe.GROS_CONTINU, FormeSymbole.CROIXNOM);
        zoneTrac.appendCourbes(trace);
        // Sets the first zoom with the argument 5.0. Later notifications use the no-argument form
        // instead.
        zoneTrac.zoomVueGlobale(5.0);

        /** Observing the tracable to force the total zoom */
        courbeTracable.addObserver(new Observer()
        {
          public void update(Observable o, Object arg)
          {
            g1.getZoneTracage().zoomVueGlobale();
          }
        });
        // The plotting zone is also registered as an observer, so it hears the same notifications
        // as the zoom listener above.
        courbeTracable.addObserver(g1.getZoneTracage());
      }
      catch(Exception e)
      {ErreursIhm.manageException(e);}

      // The divider is 5 pixels wide and starts 300 pixels from the left, which is the room given
      // to the table.
      pane.setDividerSize(5);
      pane.setDividerLocation(300);
    }
  }

  /**
   * Applies the shared icon set, then sets point-specific tooltips. Up and down get the same text.
   */
  static public void ChangeIcones(Tableau2D tab)
  {
    utils.ChangeIcones(tab);
    tab.getAjouter().setToolTipText("Ajouter un point");
    tab.getUp().setToolTipText("Réorganise les points");
    tab.getDown().setToolTipText("Réorganise les points");
  }
}
