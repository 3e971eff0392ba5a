/*
 * A 2D point that also carries a Z coordinate that can be read and set.
 */
package velnelia.bibliotheque.visu2d.modele.interfaces;

/** 
 * une donné 3D.
 */
public interface Donnee3D extends Donnee2D, DonneeZ{
    public double getZ();

    public void setZ(double d);
}
