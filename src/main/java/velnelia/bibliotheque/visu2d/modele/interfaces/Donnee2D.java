/*
 * A point whose X and Y coordinates can both be read and set, merging the DonneeX and DonneeY
 * contracts.
 */
package velnelia.bibliotheque.visu2d.modele.interfaces;

/** 
 * une donne 2D.
 */
public interface Donnee2D extends DonneeX, DonneeY {
    public double getX();
    public double getY();

    public void setX(double d);
    public void setY(double d);
}
