/*
 * Declares a 2D point collection that creates points from coordinates and reads, appends, inserts,
 * replaces or removes them by index.
 */
package velnelia.bibliotheque.visu2d.modele.interfaces;

public interface Collection2D extends Visualisable2D {
    public Donnee2D creerDonnee(double x, double y) ;

    // collection
    public int cardDonnees();
    
    public Donnee2D getDonnees(int i);

    public void ajouterDonnees(Donnee2D d);

    public void insererDonnees(int i, Donnee2D d);

    public void remplacerDonnees(int i, Donnee2D d);

    public void supprimerDonnees(int i);
}
