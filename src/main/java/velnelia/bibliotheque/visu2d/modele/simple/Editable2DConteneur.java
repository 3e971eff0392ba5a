/*
 * Editable2DAbstrait that keeps its points in a java.util.Vector and does index access, insertion
 * and removal on it. Subclasses only decide how appendDonnee(int) creates a point. None of these
 * mutators calls modifie, so observers learn of a change only when the caller invokes it.
 */
package velnelia.bibliotheque.visu2d.modele.simple;

import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;

import java.util.Collection;
import java.util.Vector;

/** 
 * un objet visualisable 2D qui contient ses donnees.
 */

public abstract class Editable2DConteneur extends Editable2DAbstrait {
    protected Vector donnee=new Vector();
    
    /**
     * An index out of range makes the Vector throw ArrayIndexOutOfBoundsException, and the cast
     * requires each stored element to be a Donnee.
     */
    public Donnee getDonnee(int i) {
        return (Donnee) donnee.elementAt(i);
    }
    
    public void setDonnee(int i, Donnee d) {
        donnee.setElementAt(d,i);
    }
    
    public void appendDonnee(Donnee d) {
        donnee.addElement(d);
    }
    
    /**
     * Removes only the first element equal to d by equals, and does nothing when no element
     * matches.
     */
    public void eraseDonnee(Donnee d) {
        donnee.removeElement(d);
    }

    public void eraseDonnee(int i) {
        donnee.removeElementAt(i);
    }

    public int cardDonnee() {
        return donnee.size();
    }
    
    public Editable2DConteneur(String title) {
        super(title);
    }

    public Editable2DConteneur(String title, Collection data) {
        this(title);
        // Copies the collection's elements into a fresh Vector in iteration order, replacing the
        // empty one from the field initializer.
        donnee=new Vector(data);
    }

    /**
     * The given Vector becomes the live storage, so changes made through any other reference to it
     * show up here.
     */
    public void setVecteur(Vector v) {
        this.donnee=v;
    }
    
    public void insertDonneeAt(Donnee d, int i) {
        donnee.insertElementAt(d, i);
    }

    public abstract Donnee appendDonnee(int i);
}
