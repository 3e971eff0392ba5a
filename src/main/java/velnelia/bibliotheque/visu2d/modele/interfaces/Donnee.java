package velnelia.bibliotheque.visu2d.modele.interfaces;

/** 
 * une donnee.
 */
public interface Donnee {
}
