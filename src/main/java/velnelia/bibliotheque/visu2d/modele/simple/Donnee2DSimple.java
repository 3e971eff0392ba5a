/*
 * Holds a modifiable 2D point: the constructor sets x and y, and setX and setY can change them
 * later without any check on the values.
 */
package velnelia.bibliotheque.visu2d.modele.simple;

/** 
 * une donnee 2D simple : un point (x, y) modifiable.
 */
public class Donnee2DSimple extends Donnee2DAbstrait {

    protected double x;

    protected double y;

    public Donnee2DSimple(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double d) {
        x = d;
    }

    public void setY(double d) {
        y = d;
    }
}
