package velnelia.bibliotheque.visu2d.graphique.echelles;

/**
 * Une graduation d'une echelle : sa valeur en unites de donnees, son libelle, et si elle est
 * primaire (etiquetee, trait marque) ou secondaire.
 */
public class Graduation
{
  protected boolean primaire;
  public boolean getPrimaire() { return primaire; }

  protected double valeur;
  public double getValeur() { return valeur; }

  protected String libelle;
  public String getLibelle() { return libelle; }

  public Graduation(boolean primaire, double valeur, String libelle)
  {
    this.primaire=primaire;
    this.valeur=valeur;
    this.libelle=libelle;
  }
}
