/*
 * Read-only table column showing the name of one end node of a bief: node 1 when built with aval
 * true, node 0 otherwise.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Grapheur;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.tableau.Colonne;

public class ColonneNoeud extends Colonne {

  protected boolean aval;

  public ColonneNoeud(Grandeur g, boolean bb) {
    super(g, false);
    aval=bb;
  }

  public void setValeur(Donnee d, Object o) {
  }

  /**
   * The row must be a Bief; nothing is written back.
   */
  public String getValeur(Donnee d) {
    if (aval) return ((Bief) d).getLeNoeud(1).getNom();
    else return ((Bief) d).getLeNoeud(0).getNom();
  }

}
