package velnelia.bibliotheque.visu2d.modele.interfaces;

/** 
 * un objet visualisable 2D (un nuage de donnees ou une courbe).
 */
public interface Editable2D extends Visualisable2D {
    public Donnee getDonnee(int i);

    /**
     * Creates a datum at index i and returns it so the caller can fill it in.
     */
    public Donnee appendDonnee(int i);

    public void eraseDonnee(int i);

    public int cardDonnee() ;


    public void modifie();

    public void trier();
    
    /* hum.. est ce normal ? pourquoi pas juste des elements et ajout ? */
    public void insertDonneeAt(Donnee d, int i);
}
