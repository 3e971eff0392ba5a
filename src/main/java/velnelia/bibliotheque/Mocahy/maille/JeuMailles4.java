package velnelia.bibliotheque.Mocahy.maille;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;

/**
 * D?finition de la classe jeu de mailles rectangulaires quatre c?t?s
 * <p>Description : d?finit un jeu de mailles rectangulaires ? quatre c?t?s (jeu d'instances de la classe Maille4).
 * @extends JeuObjetGeometrique du package base.
 */
public class JeuMailles4 extends JeuObjetGeometrique
{
  /**
   * construction d'un jeu de mailles4.
   */
  public JeuMailles4()
  {
    // Editing and swapping are enabled for this set; delete, insert, graphic and geometry options
    // are off.
    super();
    editeOk=true;
    supprimeOk=false;
    insereOk=false;
    graphiqueOk=false;
    geometrieOk=false;
    permutOk=true;
    traceOptionsInter=true;
  }

  public int getNbMailles()
  {
    return getNbObjets();
  }

  public void ajoute(Maille4 maille)
  {
    super.ajoute(maille);
  }

  public Maille4 maille(int no)
  {
    // The cast assumes every element is a Maille4; anything else added to the set throws
    // ClassCastException here.
    return (Maille4)(Maille4)objet(no);
  }
  /**
   * nom de cette classe, identifiant de jeu
   * @return nom
   */
  public String getNomClasse()
  {
    return "jeu de mailles";
  }
  /**
   * nom des objets du jeu
   * @return nom
   */
  public String getNomElementsJeu()
  {
    return "mailles4";
  }
  /**
   * calcul de la surface du jeu de mailles.
   * @return surface
   */
  public double surface()
  {
    // Total area is the sum of each mesh's XY-projected area; an empty set gives 0.0.
    double s=0.0;
    int nb=getNbMailles();
    for (int c=0; c<nb; c++)
    {
      Maille4 ma=maille(c);
      s+=ma.surface();
    }
    return s;
  }
}
