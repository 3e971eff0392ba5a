/*
 * Confirms a planar move of a geometric object. The proposed dx and dy appear in editable fields,
 * so the user can change them before accepting. On OK both fields are parsed. A parse error shows
 * an error dialog and leaves this one open for correction. A zero move closes without touching the
 * object. Otherwise the object gets translateXY and the owner frame is repainted. Only x and y are
 * moved; z is never offered.
 */
package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.utilIHM.DialogErreur;
import velnelia.bibliotheque.Mocahy.utilIHM.DialogGenerique2;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog de confirmation du deplacement d'un <code>ObjetGeometrique</code>
 *
 */

public class DialogConfirmDeplacement
    extends DialogGenerique2 {
    protected ObjetGeometrique og;

    public ObjetGeometrique getOg(){
        return og;
    }

    protected void setOg(ObjetGeometrique og) {
        this.og = og;
    }
    /**
     * Champ de texte pour le deplacement en x
     */
    protected JTextField tfdx;

    /**
     * Champ de texte pour le deplacement en y
     */
    protected JTextField tfdy;

    public DialogConfirmDeplacement(JFrame fme, ObjetGeometrique og, double dx,
            double dy) {
        super(fme);
        H_SIZE = 400;
        V_SIZE = 120;
        this.og = og;

        setTitle(" Confirmation du déplacement");

        add("North", new Label(
            "Voulez vous déplacer la/le " + og.getNomClasse() + ": " +
            og.getNom()));

        JPanel jpSa = new JPanel();
        jpSa.setLayout(new GridLayout(0, 2));

        jpSa.add(new Label("      sur x de: "));
        // The leading space is harmless because Double's string parsing trims surrounding
        // whitespace; 147 shows as " 147.0".
        jpSa.add(tfdx = new JTextField(" " + dx));

        jpSa.add(new Label("      sur y de: "));
        jpSa.add(tfdy = new JTextField(" " + dy));

        add("Center", jpSa);

        setSize(H_SIZE, V_SIZE);
    }

    /**
     * Gestion des evenements des Buttons.
     */
    @Override
    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() == bOk) {
            double dx, dy;
            try {
                dx = new Double(tfdx.getText()).doubleValue();
                dy = new Double(tfdy.getText()).doubleValue();
            }
            catch (NumberFormatException nfe) {
                // The return skips dispose, so the dialog stays open with the bad text for the
                // user to fix.
                new DialogErreur(getFrame(), "Erreur de décodage:", "Champs numérique(s) invalide(s)").
                    setVisible(true);
                return;
            }
            // deplacement seulement si au moins une composante est non nulle
            boolean ok = dx != 0.0;
            ok |= dy != 0.0;

            if (ok) {
                // Delegates to the object's own translateXY, so a single point or a whole set
                // moves in the same way.
                og.translateXY(dx, dy);
                getFrame().repaint();
            }
            this.dispose();
        }
        else {
            super.actionPerformed(ev);
        }
    }

    public static void main(String[] args) {
	JFrame fme = new JFrame("Test ...");
        fme.setSize(200, 100);
        fme.show();

	Point3d p3d = new Point3d(123, 456, 789);
	new DialogConfirmDeplacement(fme, p3d, 147, 369).show();
    }

}
