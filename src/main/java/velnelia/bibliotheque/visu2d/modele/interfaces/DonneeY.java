package velnelia.bibliotheque.visu2d.modele.interfaces;

/** 
 * une donne possedant la coordonne Y.
 */

public interface DonneeY extends Donnee{
    /**
     * A datum that has a Y coordinate; setY may be ignored by read-only data.
     */
    public double getY();

    public void setY(double d);
}
