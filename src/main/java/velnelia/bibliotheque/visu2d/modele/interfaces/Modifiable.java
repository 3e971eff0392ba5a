package velnelia.bibliotheque.visu2d.modele.interfaces;

/** 
 * un objet modifiable (peut etre observe!).
 */
public interface Modifiable {
    /**
     * Tells observers that the object changed.
     */
    public void modifie() ;
}
