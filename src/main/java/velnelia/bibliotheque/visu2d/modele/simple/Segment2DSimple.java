/*
 * A straight segment between two Donnee2D endpoints, with an optional drawing style that stays
 * null unless one is given. Tracable2DAbstrait creates these for the pieces of the polyline it
 * returns. The endpoints are kept by reference, so moving a point later also moves the segment.
 */
package velnelia.bibliotheque.visu2d.modele.simple;

import velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Segment2D;

/** 
 * un segment 2D simple, avec un style de trace optionnel.
 */
public class Segment2DSimple implements Segment2D {
    protected StyleCourbe codeTrace=null;
    
    public StyleCourbe getCodeTrace() {
        return codeTrace;
    }

    public void setCodeTrace(StyleCourbe codeTrace) {
        this.codeTrace = codeTrace;
    }
    
    protected Donnee2D origine;
    
    public Donnee2D getOrigine() {
        return origine;
    }

    public void setOrigine(Donnee2D origine) {
        this.origine = origine;
    }

    /**
     * Counts the origin as 1 when it is set and 0 when it is null; cardDestination follows the
     * same rule.
     */
    public int cardOrigine() {
        return origine==null?0:1;
    }
	
    protected Donnee2D destination;

    public Donnee2D getDestination() {
        return destination;
    }

    public void setDestination(Donnee2D destination) {
        this.destination = destination;
    }

    public int cardDestination() {
        return destination==null?0:1;
    }
	
    public Segment2DSimple(Donnee2D origine, Donnee2D destination) {
        this.origine=origine;
        this.destination=destination;
    }

    /**
     * Sets both endpoints through the two-argument constructor, then adds the style.
     */
    public Segment2DSimple(Donnee2D origine, Donnee2D destination, StyleCourbe codeTrace) {
        this(origine, destination);
        this.codeTrace = codeTrace;
    }
}
