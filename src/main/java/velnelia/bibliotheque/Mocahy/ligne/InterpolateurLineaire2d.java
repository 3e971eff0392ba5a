package velnelia.bibliotheque.Mocahy.ligne;

import velnelia.bibliotheque.Mocahy.base.Point3d;

/**
Interpolateur lineaire a l'interieur d'une LignePoints3d, les positions
etant mesurees en longueur horizontale (plan oxy).
@see InterpolateurCourbe3d, LignePoints3d, Point3d
*/
public class InterpolateurLineaire2d extends InterpolateurCourbe3d
  {
  public InterpolateurLineaire2d()
    {super();
    }
/**
Interpolation lineaire a l'interieur de la LignePoints3d designee.
@param lcourbe
@param param valeur dans l'intervalle (0,1) de la position entre 0 et la longueur totale horizontale
@return le Point3d interpolé
*/
  @Override
  public Point3d interpole(LignePoints3d lcourbe,double param)
    {return interpoleAbs(lcourbe,param*lcourbe.long2dCourbe());}


/**
Similaire à interpole mais avec un paramètre en distance dans la courbe.
@param lcourbe
@param param valeur en mètre de la position entre 0 et la longueur totale horizontale
@return le Point3d interpolé
*/
  public Point3d interpoleAbs(LignePoints3d lcourbe,double param)
  {int i=0;
  // lisuiv is the cumulative horizontal length up to the end of segment i. liprev is the length up
  // to its start.
  double lisuiv=lcourbe.long2dSegment(i),liprev=0;
  // Stops at the first segment whose end reaches param. For segments of 3 and 4 and param 5, i=1,
  // liprev=3 and lisuiv=7.
  while (lisuiv<param) {i++;liprev=lisuiv;lisuiv+=lcourbe.long2dSegment(i);}
  // Passes a fraction of the segment. In the example above it is (5-3)/(7-3) = 0.5.
  return lcourbe.point(i).interpole(lcourbe.point(i+1),(param-liprev)/(lisuiv-liprev));}
  }
