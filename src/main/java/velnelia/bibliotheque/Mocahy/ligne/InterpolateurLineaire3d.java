package velnelia.bibliotheque.Mocahy.ligne;

import velnelia.bibliotheque.Mocahy.base.Point3d;

/**
Interpolateur lineaire a l'interieur d'une LignePoints3d, les positions
etant mesurees en longueur reelle (3d) le long de la ligne.
@see InterpolateurCourbe3d, LignePoints3d, Point3d
*/
public class InterpolateurLineaire3d extends InterpolateurCourbe3d
  {
  public InterpolateurLineaire3d()
    {super();
    }

/**
Interpolation lineaire a l'interieur de la LignePoints3d designee.
@param lcourbe
@param param valeur dans l'intervalle (0,1) de la position entre 0 et la longueur totale réelle de la ligne.
@return le Point3d interpolé
*/
  @Override
  public Point3d interpole(LignePoints3d lcourbe,double param)
    {return interpoleAbs(lcourbe,param*lcourbe.longCourbe());}
  
 
/**
 * Similaire à interpole mais avec un paramètre en distance dans la courbe.
* @param  param valeur en mètre de la position entre 0 et la longueur totale réelle de la ligne.
* @return le Point3d interpolé
*/
  public Point3d interpoleAbs(LignePoints3d lcourbe,double param)
    {int i=0;
    // Same walk as the 2d version, but over the real 3d segment lengths.
    double lisuiv=lcourbe.longSegment(i),liprev=0;
    while (lisuiv<param) {i++;liprev=lisuiv;lisuiv+=lcourbe.longSegment(i);}
    // Unlike the 2d version, this passes the distance from the start of the segment, not a
    // fraction. For segments of 3 and 4 and param 5, that is 2 m along segment 1.
    return lcourbe.point(i).interpoleAbs(lcourbe.point(i+1),param-liprev);}

  }
