/*
 * Base for editable 2D curves or point clouds, built on java.util.Observable so that views can
 * watch it. Subclasses supply indexed access to the points. Calling modifie after a change is what
 * tells observers. getLegende falls back to a name or to the class name when no legend was set.
 */
package velnelia.bibliotheque.visu2d.modele.simple;

import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.Editable2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Modifiable;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;

import java.util.Observable;

/** 
 * un objet visualisable 2D interactif (un nuage de donnees ou une courbe).
 * selectionne des valeur par defaut pour getLegende.
 */

public abstract class Editable2DAbstrait extends Observable implements Editable2D, Modifiable {
    protected String legende = "";
    
    public void setLegende(String legende) {
    	this.legende = legende;
    }
    
    public Editable2DAbstrait(String legende) {
        this.legende = legende;
    }
    
    /**
     * Leaves the legend null so getLegende uses its fallback instead of the field's empty-string
     * default.
     */
    public Editable2DAbstrait() {
        legende = null;
    }

    public String getLegende() {
        // A null legend falls back first to the Nomme name when this object is one, and otherwise
        // to the fully qualified class name; setLegende(null) brings the fallback back.
        if (legende == null) {
            if (this instanceof Nomme)
                return ((Nomme) this).getNom();
            return getClass().getName();
        } else
            return legende;
    }
    
    public void modifie() {
        // setChanged is required here, because without it notifyObservers returns without calling
        // any observer.
        setChanged();
        notifyObservers();
    }
    
    public void trier() {
    	/* rien par defaut. */
    }
    
    public abstract Donnee getDonnee(int i);
    
    public abstract void insertDonneeAt(Donnee d, int i);
    public abstract Donnee appendDonnee(int i);
    public abstract void eraseDonnee(int i);
    public abstract int cardDonnee();
}
