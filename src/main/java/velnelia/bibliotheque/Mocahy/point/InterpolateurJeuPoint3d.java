package velnelia.bibliotheque.Mocahy.point;

import velnelia.bibliotheque.Mocahy.base.Point3d;

/**
 * Classe de d?finition d'un interpolateur de semis
 * <p>Description : cette classe d?finit l'interpolation de la coordonn?e (z) d'un point quelconque inclus dans un semis de points.
 * <p>Le choix de la m?thode d'interpolation (algo) est impl?ment? dans une classe fille en duplicant cette m?thode.
 *
 */

public abstract class InterpolateurJeuPoint3d
{
  /**
   * version de classe.
   */
  protected static double classVersion=1.0;
  /**
   * nom de la classe(interne).
   */
  protected static final String nomClasse="interpolateur de jeu de points 3d";
  /**
   * version de la classe.
   * @return double
   */
  public static double getClassVersion()
  {
    // Version and name are static and shared by every interpolator.
    return classVersion;
  }
  /**
   * change la version de la classe.
   */
  protected static void setClassVersion(double classVersion)
  {
    // Changing the version affects all instances, because the field is static.
    InterpolateurJeuPoint3d.classVersion=classVersion;
  }
  /**
   * identifiant de la classe courante.
   * @return nom
   */
  public static String getNomClasse()
  {
    return nomClasse;
  }


  /**
   * interpolateur : fournit z en fonction de x et y et du semis.
   * @param x double
   * @param y double
   * @param semis JeuPoints3d
   * @return z interpol?
   */
  public abstract double interpole(double x,double y,JeuPoints3d semis);

  /**
   * interpolateur : change z (du point en param?tre) en fonction de x et y et du semis.
   * @param p Point3d
   * @param semis JeuPoints3d
   */
  public void interpole(Point3d p,JeuPoints3d semis)
  {
    // Only z of p is replaced; x and y are kept. The algorithm comes from the subclass's
    // interpole(x,y,semis).
    double znew=interpole(p.getX(),p.getY(),semis);
    p.setZ(znew);
  }

}
