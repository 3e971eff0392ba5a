package velnelia.bibliotheque.visu2d.modele.simple;

import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;

/** 
 * une donnee 2D abstraite : non modifiable par defaut. 
 */
public abstract class Donnee2DAbstrait  implements Donnee2D {
	
    /**
     * Setters do nothing, so the point is read-only and writes are silently lost.
     */
    public void setX(double d) {
    }
	
    public void setY(double d) {
    }

    public abstract double getX();

    public abstract double getY();
}
