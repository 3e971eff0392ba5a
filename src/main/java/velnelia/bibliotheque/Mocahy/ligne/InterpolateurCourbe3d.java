package velnelia.bibliotheque.Mocahy.ligne;

import velnelia.bibliotheque.Mocahy.base.Point3d;

/**
Un InterpolateurCourbe3d est un objet qui est capable de d'interpoler
des points à l'intérieur d'une LignePoints3d - selon certaines régles...
Cette classe "abstraite" possede deux variables statiques: classVersion et nomClasse,
et les méthodes de consultation de ces attributs.  
<br>Les classes dérivées de InterpolateurCourbe3d peuvent:
<ul>
<li> s'en inspirer totalement
<li> appeler le constructeur de InterpolateurCourbe3d dans leur constructeur
<li> garder les methodes qui en dérivent
<li> redéfinir classVersion et nomClasse et leurs méthodes dérivées.
</ul>
@see LignePoints3d
*/
public abstract class InterpolateurCourbe3d
  {
  /**
   * This is static and shared by the whole hierarchy unless a subclass hides it. setClassVersion
   * changes it for every subclass that does not.
   */
  protected static double classVersion=1.0; //<!--Numero de version de la classe-->
   /**
    * The static getNomClasse is not dispatched dynamically. A subclass must declare its own field
    * and method to report another name.
    */
   protected static final String nomClasse= "interpolateur de courbe 3d";//<!--nom associe a la classe-->

/**
Pour avoir le numero de version des objets de cette classe: utilisé en lecture/ecriture.
@return la valeur de classVersion
*/
public static double getClassVersion() {return classVersion;}

/**
Pour fixer le numero de version des objets de cette classe: utilisé en lecture/ecriture.
@param classVersion nouvelle valeur de classVersion.
*/
protected static void setClassVersion(double classVersion)
  {InterpolateurCourbe3d.classVersion=classVersion;}

/**
Pour avoir le nom de la classe de l'objet: utilisé en lecture/ecriture.
@return le nom de la classe: 'interpolateur de courbe 3d'
*/
public static String getNomClasse() {return nomClasse;}

/**
Renvoie le Point3d interpole en coordonnées normalisées à l'intérieur de la
LignePoints3d designee.
@param lcourbe ligne d'interpolation
@param param paramètre entre 0 et 1
@return le point interpolé
*/
public abstract Point3d interpole(LignePoints3d lcourbe,double param);

}
