/*
 * Builds a Swing panel that plots a section's plan profile, up to 15 water-line curves and an
 * optional path, with a zoom bar and a bottom toolbar for measuring distances. With the pointer
 * toggle on, each mouse press is converted from pixels to plot coordinates and shown. The distance
 * from the previous press is added to a running total that the getters expose. The erase button
 * starts a new chain of points. Any exception during construction is passed to ErreursIhm, which
 * can leave the panel partly built.
 */
package velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm;

import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Utils.PaletteAM0;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.graphique.Graphique2D;
import velnelia.bibliotheque.visu2d.graphique.TypeEchelle;
import velnelia.bibliotheque.visu2d.graphique.ZoneTracage;
import velnelia.bibliotheque.visu2d.graphique.reperes.Repere;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.FormeSymbole;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.MouseInputAdapter;
import javax.vecmath.Point2d;

public class PanneauPlan extends JPanel {
    /**
     * Last pressed point in plot coordinates; while null, the next press only records a start
     * point and adds no length.
     */
    protected Point2d pointCourant;

    /**
     * Distance between the last two pressed points, in plot units.
     */
    protected double longueur;

    /**
     * Sum of all segment lengths since construction or the last erase.
     */
    protected double longueurCumul;

    protected JTextField pointCourantLabel, longueurLabel, longueurCumulLabel;

    protected ZoneTracage zt1;

    // ///////////////
    // ACCESSEURS
    // ///////////////
    /**
     * @return Returns the longueur.
     */
    public double getLongueur() {
        return longueur;
    }

    /**
     * @return Returns the longueurCumul.
     */
    public double getLongueurCumul() {
        return longueurCumul;
    }

    /**
     * @return Returns the zt1.
     */
    public ZoneTracage getZt1() {
        return zt1;
    }

    /**
     * @return Returns 0 si zt1 est null,1 sinon.
     */
    public int cardZt1() {
        // zt1 is only assigned inside the constructor's try block, so it stays null if an
        // exception is thrown before that assignment.
        if (zt1 == null)
            return 0;
        return 1;
    }

    public PanneauPlan(final JeuSection section, Tracable2D path) {
        final NumberFormat numForm = NumberFormat.getInstance();
        numForm.setMaximumFractionDigits(2);
        setLayout(new BorderLayout());

        try {
            GrandeurDecimale xGrandeur = new GrandeurDecimale("Abscisse", "m", 1E-3);
            GrandeurDecimale yGrandeur = new GrandeurDecimale("Ordonnée", "m", 1E-3);

            final Graphique2D g1 = new Graphique2D("Plan", xGrandeur, TypeEchelle.echelleLineaire, yGrandeur,
                    TypeEchelle.echelleLineaire);

            // Uses the running application's configured palette when there is one, otherwise a
            // default palette, so the panel can also be built without an application.
            PaletteAM0 mapC = null;
            if (Application.getAppli() != null)
                mapC = Application.getAppli().getLaConfig().getPalette();
            else
                mapC = new PaletteAM0();

            // Affichage du plan
            zt1 = g1.getZoneTracage();
            Tracable2D planProfil = section.getPlanProfil();

            zt1
                    .appendCourbes(new Courbe(planProfil, zt1.getReperePrimaire(), mapC.getColorAM0(4),
                            StyleCourbe.CONTINU, FormeSymbole.CROIX));
            // The water-line curves and the path are drawn only when the section reports a
            // positive count.
            if (section.cardLaSection() > 0)
            {
                Vector vectPlanSec = new Vector();

                // The first maximum 15 points are taken
                Tracable2D planProfil2UnParUn;
                int i = 0;
                // Resets the counter shared through JeuSection so that getPlanProfil2UnParUn
                // starts again from the first curve.
                JeuSection.setNumPointUnParUn(0);
                // The do-while always adds at least one curve and stops after 15 or after the
                // first curve that is not delimited; that last curve is still kept. For example,
                // if the third curve is not delimited, vectPlanSec holds three curves.
                do {
                    planProfil2UnParUn = section.getPlanProfil2UnParUn();
                    vectPlanSec.addElement(planProfil2UnParUn);
                } while (++i < 15 && planProfil2UnParUn.estDelimite());

                // Affichage du tirant d'eau
                for (int j = 0; j < vectPlanSec.size(); j++)
                    zt1.appendCourbes(new Courbe((Tracable2D) vectPlanSec.get(j), zt1.getReperePrimaire(), mapC
                            .getColorAM0(11 + j)));

                if (path != null) {
                    zt1.appendCourbes(new Courbe(path, zt1.getReperePrimaire(), mapC.getColorAM0(1),
                            StyleCourbe.GROS_CONTINU));
                    // Registers the plot zone as an observer of the path.
                    path.addObserver(g1.getZoneTracage());
                }
            }
            // Applied after all curves are appended so the global view includes every one of them.
            g1.getZoneTracage().zoomVueGlobale(5f);

            add(g1);
            add(BoutonIcone.makeZoomToolBar(g1), BorderLayout.EAST);

            JToolBar button = new JToolBar();

            pointCourantLabel = new JTextField("Cliquer sur le graphe");
            pointCourantLabel.setEditable(false);
            longueurLabel = new JTextField("Longueur");
            longueurLabel.setEditable(false);

            longueurCumulLabel = new JTextField("Longueur Cumulées");
            longueurCumulLabel.setEditable(false);

            add(button, BorderLayout.SOUTH);

            // The first frame is captured once and used by the mouse listener to invert pixel
            // coordinates.
            final Repere rep = g1.getZoneTracage().getReperes(0);

            final MouseInputAdapter ecouteurSouris = new MouseInputAdapter() {
                public void mousePressed(MouseEvent e) {

                    double x = rep.transformXInv(e.getX());
                    double y = rep.transformYInv(e.getY());

                    pointCourantLabel.setText(numForm.format(x) + "\t" + numForm.format(y));

                    // For presses at (0,0), (3,4) and (3,10), the first press only stores the
                    // point, the second sets longueur to 5 and the total to 5, and the third sets
                    // longueur to 6 and the total to 11.
                    Point2d pastPt = pointCourant;
                    pointCourant = new Point2d(x, y);
                    if (pastPt != null) {
                        longueur = pointCourant.distance(pastPt);
                        longueurCumul += longueur;

                        longueurLabel.setText(numForm.format(longueur));
                        longueurCumulLabel.setText(numForm.format(longueurCumul));
                    }

                }
            };

            final JToggleButton Pointer = new JToggleButton("");
            BoutonIcone.setIcone(Pointer, "linetool.png");

            button.add(Pointer);

            // The measuring listener is attached only while the toggle is selected and detached
            // when it is deselected, with the cursor switched to match, so presses measure nothing
            // outside this mode.
            Pointer.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (Pointer.isSelected()) {
                        g1.getZoneTracage().addMouseListener(ecouteurSouris);
                        Cursor crossHair = new Cursor(Cursor.CROSSHAIR_CURSOR);
                        g1.getZoneTracage().setCursor(crossHair);
                    } else {
                        g1.getZoneTracage().removeMouseListener(ecouteurSouris);
                        Cursor normal = new Cursor(Cursor.DEFAULT_CURSOR);
                        g1.getZoneTracage().setCursor(normal);
                    }

                }
            });

            JButton erase = new BoutonIcone("query_erase.png");
            button.add(erase);
            erase.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Clearing the point makes the next press start a new chain; the longueur
                    // field keeps its last value even though its label shows 0.
                    pointCourant = null;
                    longueurCumul = 0;

                    longueurLabel.setText(numForm.format(0));
                    longueurCumulLabel.setText(numForm.format(0));
                }
            });

            // The text fields are added after the two buttons, so they follow them in the toolbar.
            button.add(pointCourantLabel);
            button.add(longueurLabel);
            button.add(longueurCumulLabel);

        } catch (Exception ex) {
            ErreursIhm.manageException(ex);
        }

    }
}
