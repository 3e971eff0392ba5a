/*
 * Builds the Swing panel for editing Strickler friction coefficient sets, with one or two tables
 * depending on whether a study set is supplied. With only an application set, one editable table
 * fills the panel. With a study set too, the application table becomes read-only and loses its
 * toolbar, and the editable study table sits below it in a vertical split with a button that opens
 * the study set's notes. Both tables share the same four column quantities: name, minor-bed value,
 * middle-bed value and comment. ChangeIcones gives whichever table stays editable its icons and
 * Strickler-specific tooltips, and main assembles a sample window for manual testing.
 */
package velnelia.applications.hydraulique.AM0.Ihm.StricklerIhm;

import velnelia.applications.hydraulique.AM0.Classes.JeuStrickler;
import velnelia.applications.hydraulique.AM0.Classes.Strickler;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.GrandeurChaine;
import velnelia.bibliotheque.Notes.PanneauNote;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.tableau.ColonneNomUniq;
import velnelia.bibliotheque.visu2d.tableau.ColonneX;
import velnelia.bibliotheque.visu2d.tableau.ColonneY;
import velnelia.bibliotheque.visu2d.tableau.ModeleTable;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class PanneauStricklers
extends
JPanel
{
    /**
     * jeuEtude decides the layout: null gives the single editable application table, non-null
     * gives the split view described above.
     */
    public PanneauStricklers (final JeuStrickler jeuApplication, final JeuStrickler jeuEtude)
    {
        setLayout(new BorderLayout());

        // application
        final JeuStrickler djeuApplication = jeuApplication;
        final JeuStrickler djeuEtude = jeuEtude;

        final Tableau2D tapplication =
                new Tableau2D("Coefficients de rugosité relatifs à\u00a0l'application");
        final ModeleTable mtable = tapplication.getModeleTable();
        final GrandeurDecimale glmineur = new GrandeurDecimale("lit mineur", "", 0.001);
        final GrandeurDecimale glmoyen = new GrandeurDecimale("lit moyen", "", 0.001);
        // These four Grandeur objects are reused by the columns of both tables, so a change to one
        // affects both headers.
        final GrandeurChaine gnom = new GrandeurChaine("Nom");
        final GrandeurChaine gcom = new GrandeurChaine("Commentaire");

        // Every application column is editable only when jeuEtude is null, so with a study set the
        // application values can be seen but not changed.
        mtable.appendColonnes(new ColonneNomUniq(gnom, jeuEtude == null, jeuApplication));
        mtable.appendColonnes(new ColonneX(glmineur, jeuEtude == null));
        mtable.appendColonnes(new ColonneY(glmoyen, jeuEtude == null));
        mtable.appendColonnes(new ColonneCommentStrick(gcom, jeuEtude == null));
        mtable.appendEditables(djeuApplication);

        // Study mode: the study table's columns are always editable, and its ModeleTable is fed
        // from djeuEtude.
        if (jeuEtude != null) {
            final JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            add(split, BorderLayout.CENTER);

            final Tableau2D tetude =
                    new Tableau2D("Coefficients de rugosité relatifs à\u00a0l'étude");
            final ModeleTable mtable2 = tetude.getModeleTable();
            mtable2.appendColonnes(new ColonneNomUniq(gnom, true, jeuEtude));
            mtable2.appendColonnes(new ColonneX(glmineur, true));
            mtable2.appendColonnes(new ColonneY(glmoyen, true));
            mtable2.appendColonnes(new ColonneCommentStrick(gcom, true));
            mtable2.appendEditables(djeuEtude);
            // Only the application table's toolbar is removed, so its add and reorder buttons are
            // gone, and ChangeIcones is called only on the study table that keeps its toolbar.
            tapplication.remove(tapplication.getLaToolBar());
            PanneauStricklers.ChangeIcones(tetude);
            final JPanel pannote = new JPanel(new BorderLayout());
            tetude.add(pannote, BorderLayout.SOUTH);

            final JButton notebtn = new JButton("Édition des notes");
            notebtn.setToolTipText("Édition des notes pour le jeu de coefficients de frottement");
            notebtn.addActionListener(new ActionListener () {
                                          public void actionPerformed(ActionEvent e)
                                          {
                                              // The window shows the study set's note through
                                              // PanneauNote; creerFenetre can return null, and the
                                              // size is set only when a window came back.
                                              final Fenetre fen = FenetrePrincipale.creerFenetre(
                                                                      "Notes pour le jeu de coefficients de frottement de l'étude",
                                                                      djeuEtude.getNoteJeu(),
                                                                      PanneauNote.class);
                                              if (fen != null) {
                                                  fen.setSize(600, 300);
                                              }
                                          }
                                      });
            pannote.add(notebtn, BorderLayout.NORTH);
            notebtn.setSize(200, 30);

            split.add(tapplication, JSplitPane.TOP);
            split.add(tetude, JSplitPane.BOTTOM);
            // The application table gets the top 100 pixels, and the divider is 5 pixels thick.
            split.setDividerLocation(100);
            split.setDividerSize(5);
        }
        else {
            // Single-table mode: the application table keeps its toolbar, so it gets the
            // customised icons and tooltips.
            PanneauStricklers.ChangeIcones(tapplication);
            add(tapplication, BorderLayout.CENTER);
        }
    }

    /**
     * Runs the shared utils.ChangeIcones first, then replaces the tooltips of the add, up and down
     * buttons; the tableau must expose all three buttons.
     */
    static public void ChangeIcones(final Tableau2D tableau)
    {
        utils.ChangeIcones(tableau);
        tableau.getAjouter().setToolTipText("Ajouter un Strickler");
        tableau.getUp().setToolTipText("Réorganise les Stricklers");
        tableau.getDown().setToolTipText("Réorganise les Stricklers");
    }

    /**
     * Manual test: it opens a FenetrePrincipale, then builds a split panel from two empty sets and
     * fills them afterwards with five application and three study Stricklers.
     */
    public static void main (final String[] args)
    {
        new FenetrePrincipale("Test Panneaux de Stricklers").setVisible(true);
        final JFrame f = new JFrame();
        final JeuStrickler jetude = new JeuStrickler();
        final JeuStrickler japp = new JeuStrickler();
        final PanneauStricklers pan = new PanneauStricklers(japp, jetude);

        f.setSize(new Dimension(400, 540));
        f.setTitle("Test Panneaux de Stricklers");
        f.setLocation(200, 100);
        f.setContentPane(pan);

        japp.appendLeStrickler(new Strickler("Plaine", 10, 20));
        japp.appendLeStrickler(new Strickler("Foret", 40, 20));
        japp.appendLeStrickler(new Strickler("Montagne", 13, 24));
        japp.appendLeStrickler(new Strickler("Colline", (float) 10.9,
                                             (float) 10.98));
        japp.appendLeStrickler(new Strickler("Sable", 60, 80));

        jetude.appendLeStrickler(new Strickler("Plaine1", 13, 20));
        jetude.appendLeStrickler(new Strickler("Foret4", 41, 20));
        jetude.appendLeStrickler(new Strickler("Montagne3", 10, 24));

        f.pack();
        f.setVisible(true);

        // The close listener is added after the frame is shown, and closing the frame ends the
        // whole JVM with status 0.
        f.addWindowListener(new WindowAdapter() {
                                public void windowClosing(final WindowEvent e)
                                {
                                    System.exit(0);
                                }
                            });
    }
}
