package velnelia.bibliotheque.visu2d.modele.interfaces;

/** 
 * une donne possedant la coordonne X.
 */

public interface DonneeX extends Donnee{
    /**
     * A datum that has an X coordinate; setX may be ignored by read-only data.
     */
    public double getX();

    public void setX(double d);
}
