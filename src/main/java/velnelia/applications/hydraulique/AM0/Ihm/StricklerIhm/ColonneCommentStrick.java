/*
 * Exposes a Strickler's comment text as a table column whose value type is String, reading through
 * getCom and writing through setCom.
 */
package velnelia.applications.hydraulique.AM0.Ihm.StricklerIhm;

import velnelia.applications.hydraulique.AM0.Classes.Strickler;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.tableau.Colonne;

public class ColonneCommentStrick extends                           Colonne
{
  public ColonneCommentStrick (Grandeur unegrandeur, boolean editable)
  {
    super (unegrandeur, editable);
  }

  @Override
public Class getClasse ()
  {
    String s = "";
    return s.getClass();
  }

  @Override
public void setValeur (Donnee leDonnee, Object aValeur)
  {
    ((Strickler) leDonnee).setCom((String) aValeur);
  }

  @Override
public String getValeur (Donnee leDonnee)
  {
    return ((Strickler) leDonnee).getCom();
  }
}
