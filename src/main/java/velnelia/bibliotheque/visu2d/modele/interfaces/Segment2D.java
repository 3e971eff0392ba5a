package velnelia.bibliotheque.visu2d.modele.interfaces;

import velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe;

/** 
 * un segment 2D. 
 * utilise par Tracable2DSegments.
 */
public interface Segment2D {
    /**
     * Drawing style for this segment; Segment2DSimple leaves it null unless one is given.
     */
    public StyleCourbe getCodeTrace();

    public Donnee2D getOrigine();

    public Donnee2D getDestination();
}
