/*
 * Makes a Tracable2DAbstrait editable by mapping each singular Editable2D method to a plural-named
 * counterpart. Subclasses implement appendDonnees, eraseDonnees and insertDonneesAt. Reads go
 * through getDonnees and cardDonnees, and modifie notifies observers.
 */
package velnelia.bibliotheque.visu2d.modele.simple;

import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Editable2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Modifiable;

/** 
 * un objet donnee 2D tracable (sous forme de courbe) editable.
 */

public abstract class Tracable2DEditableAbstrait extends Tracable2DAbstrait
implements Editable2D, Modifiable {
	
    public Tracable2DEditableAbstrait(String title) {
        super(title);
    }

    public Donnee appendDonnee(int i) {
        return appendDonnees(i);
    }
	
    public abstract Donnee2D appendDonnees(int i);
	
    public int cardDonnee() {
        return cardDonnees();
    }
	
    public void eraseDonnee(int i) {
        eraseDonnees(i);
    }
	
    public abstract void eraseDonnees(int i);
	
    public void modifie() {
        setChanged();
        notifyObservers();
    }
	
    public Donnee getDonnee(int i) {
        return getDonnees(i);
    }
	
    public void insertDonneeAt(Donnee d, int i) {
        // The cast requires a Donnee2D, and any other Donnee throws ClassCastException.
        insertDonneesAt((Donnee2D) d, i);
    };
	
    public abstract void insertDonneesAt(Donnee2D d, int i);
	
    /**
     * Sorting does nothing at this level.
     */
    public void trier() {
    }
}
