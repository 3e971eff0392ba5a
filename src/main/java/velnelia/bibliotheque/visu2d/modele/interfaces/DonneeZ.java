package velnelia.bibliotheque.visu2d.modele.interfaces;

/** 
 * une donne possedant la coordonne Z.
 */

public interface DonneeZ extends Donnee{
    /**
     * A datum that has a Z coordinate; setZ may be ignored by read-only data.
     */
    public double getZ();

    public void setZ(double d);
}
