package velnelia.bibliotheque.Mocahy.point;

import velnelia.bibliotheque.Mocahy.base.Point3d;

/**
 * Classe de d?finition d'un interpolateur par barycentres
 * <p>Description : cette classe d?finit l'interpolation de la coordonn?e (z) d'un semis de points par la m?thode du barycentre des points support.
 * <p>Les donn?es membres pour le param?trage sont :
 * <p>nbPtMax : le nombre maxi de points VOISINS dans l'extraction des donn?es.Pour l'ensemble des points, passer tousLesPoints ? true.
 * <p>dMax :  la distance maxi de la zone d'influence.
 * <p>Pour un param?trage, plusieurs solutions :
 * <p>le constructeur InterpolateurBary() permet de consid?rer TOUS les points support.(zone non limit?e).
 * <p>le constructeur public InterpolateurBary(int nbPtMax) limite le nombre de voisins.
 * <p>le constructeur public InterpolateurBary(double dMax) consid?re tous les points inclus dans le disque de rayon dMax et centr? sur le point ? interpoler.
 * <p>le constructeur public InterpolateurBary(int nbPtMax,double dMax) limite le nombre de voisin et la distance des voisins.
 * @extends InterpolateurJeuPoints3d (l'interpolateur doit conna?tre la position des points support pour les mettre ? contribution).
 *
 */

public class InterpolateurBary extends InterpolateurJeuPoint3d
{

  /**
   * nombre maximal de voisins ? utiliser.
   */
  protected int nbPtMax;
  /**
   * nombre maximal de voisins ? utiliser.
   * @return nombre de voisins
   */
  public int getNbPtMax()
  {
    return nbPtMax;
  }
  /**
   * changement du nombre maximal de voisins utilis?.
   * @param nbPtMax - nombre de points.
   */
  protected void setNbPtMax(int nbPtMax)
  {
    this.nbPtMax=nbPtMax;
  }
  /**
   * pour savoir si on prend tous les points du semis.
   */
  protected boolean tousLesPoints=true;
  /**
   * pour savoir si on prend tous les points du semis.
   * @return vrai/ faux
   */
  public boolean getTousLesPoints()
  {
    return tousLesPoints;
  }
  /**
   * fixe si on prend tous les points du semis.
   * @param v boolean
   */
  protected void setTousLesPoints(boolean v)
  {
    tousLesPoints=v;
  }
  /**
   * distance maximale pour participer r?ellement au calcul (restriction de zone d'influence).
   */
  protected double dMax=Double.MAX_VALUE;
  /**
   * distance maximale pour participer r?ellement au calcul (restriction de zone d'influence).
   * @return la distance maximale
   */
  public double getDMax()
  {
    return dMax;
  }
  /**
   * fixe la distance maximale.
   * @param x distance
   */
  protected void setDMax(double x)
  {
    dMax=x;
  }
  /**
   * constructeur.
   */
  InterpolateurBary()
  {
    // Without arguments there is no distance limit and every point of the semis is used.
    super();
    dMax=Double.MAX_VALUE;
    tousLesPoints=true;
  }
  /**
   * constructeur.
   * @param nb int - nombre maxi de voisins ? consid?rer.
   */
  public InterpolateurBary(int nb)
  {
    super();
    dMax=Double.MAX_VALUE;
    nbPtMax=nb;
    tousLesPoints=false;
  }

  /**
   * constructeur.
   * @param dm double - distance maxi des voisins pris en compte dans l'interpolation.
   */
  public InterpolateurBary(double dm)
  {
    // Only the distance limit is set; tousLesPoints keeps its default true, so every point within
    // dm takes part.
    super();
    dMax=dm;
  }

  /**
   * constructeur.
   * @param nb int - nombre maxi de voisins ? consid?rer.
   * @param dm double - distance maxi des voisins pris en compte dans l'interpolation.
   */
  public InterpolateurBary(int nb,double dm)
  {
    super();
    nbPtMax=nb;
    tousLesPoints=false;
    dMax=dm;
  }

  /**
   * interpolateur : fournit z en fonction de x et y et du semis.
   * @param x double
   * @param y double
   * @param semis JeuPoints3d
   * @return z interpol?
   */
  public double interpole(double x,double y,JeuPoints3d semis)
  {
    //semis tri?
    semis.triDistance(new Point3d(x,y,0.0));
    // triDistance above fills the sorted distances read by critereTri and pointTrie, which index
    // by rank.
    double sz=0.0;
    double ss=0.0;
    double znew=0.0;

    // nbPtMax is overwritten with the semis size and keeps that value on the object afterwards.
    if (tousLesPoints)
      nbPtMax=semis.getNbPoints();

    // Neighbours are visited in increasing distance; nbPtMax must not exceed the number of points.
    for (int i=0; i<nbPtMax; i++)
    {
      double dist=semis.critereTri(i);
      if (dist<=dMax)
      {
        // Inverse-square weights. Distances 1 and 2 with z 10 and 20 give weights 1 and 0.25, so z
        // = (10 + 5) / 1.25 = 12.
        if (dist==0.0)
          return semis.pointTrie(i).getZ();
        double xi=1/(dist*dist);
        double z=semis.pointTrie(i).getZ();
        ss+=xi;
        sz+=xi*z;
      }
    }
    //le z interpol?
    if (ss!=0.0)
      znew=(sz/ss);
    else
      znew=-999.999;

    return znew;
  }
}
