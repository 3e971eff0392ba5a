/*
 * Table column showing, for an active bief, its 1-based rank among the active biefs of the current
 * study, and an empty cell for an inactive bief; edits typed into it are ignored.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Grapheur;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.tableau.Colonne;

import java.util.Vector;

public class ColonneID extends Colonne {

  public ColonneID(Grandeur g) {
    super(g, false);
  }

  public void setValeur(Donnee d, Object o) {
  }

  public String getValeur(Donnee d) {
    if ( ( (Bief) d).getActif() == true) {
      Vector vb = Application.getAppli().getEtude().getLesBiefs();
      int offset = 0;
      // The counter only rises on active biefs and the match is tested after counting, so for [A
      // active, B inactive, C active], C gets 2.
      for (int i = 0; i < vb.size(); i++) {
        if ( ( (Bief) vb.get(i)).getActif() == true) {
          offset++;
        }
        if ( ( (Bief) vb.get(i)).equals( (Bief) d) == true) {
          return offset + "";
        }
      }
      return "";
    } else {
      return "";
    }
  }

}
