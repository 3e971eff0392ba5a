package velnelia.bibliotheque.visu2d.modele.interfaces;

import java.awt.geom.Rectangle2D;
import java.util.Enumeration;

/** 
 * un objet donnee 2D tracable (sous forme de courbe).
 */

public interface Tracable2D extends Visualisable2D {
    public boolean estDelimite();
	
    public Rectangle2D getLimites();
	
    /**
     * Returns the pieces to draw that concern the given rectangle.
     */
    public Enumeration getEchantillon(Rectangle2D rempli);
}
