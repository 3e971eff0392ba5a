/*
 * Abstract Swing panel that observes Observable objects and carries a display title, "Affichage"
 * by default.
 */
package velnelia.bibliotheque.visu2d.affichage;

import java.util.Observer;

import javax.swing.JPanel;

public abstract class Affichage2D
    extends JPanel
    implements Observer
{
    protected String titre = "Affichage";

    public String getTitre() {
			return titre;
    }

}
