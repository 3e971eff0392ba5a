/*
 * Column that ties a TronconAL row to its solid lateral inflow, using the same pattern as the
 * plain inflow column but through setUnALsolide and getUnALsolide. An ApportLateral is stored
 * directly, and a String is looked up by name in the current study's lateral inflow set. Anything
 * else clears the link.
 */
package velnelia.applications.hydraulique.AM0.Ihm.TronconIhm;

import velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux.ApportLateral;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.TronconAL;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.tableau.Colonne;

public class ColonneALsolide extends Colonne {

    public ColonneALsolide(final Grandeur unegrandeur, final boolean editable) {
        super(unegrandeur, editable);
    }

    @Override
    public Class getClasse() {
        return String.class;
    }

    @Override
    public void setValeur(final Donnee leDonnee, final Object aValeur) {
        // Unlike getValeur, this cast is unguarded, so a row that is not a TronconAL throws
        // ClassCastException.
        if (aValeur instanceof ApportLateral) {
            ((TronconAL) leDonnee).setUnALsolide((ApportLateral) aValeur);
        } else if (aValeur instanceof String) {
            ((TronconAL) leDonnee).setUnALsolide(Application.getAppli().getEtude().getLeJeuApportsLateraux()
                    .findAL((String) aValeur));
        } else {
            ((TronconAL) leDonnee).setUnALsolide(null);
        }
    }

    @Override
    public String getValeur(final Donnee leDonnee) {
        // Rows that are not TronconAL, and rows with no solid inflow, both display "Pas d'apport
        // solide" instead of failing.
        if (leDonnee instanceof TronconAL) {
            final ApportLateral unALsolide = ((TronconAL) leDonnee).getUnALsolide();

            if (unALsolide != null) {
                return unALsolide.toString();
            }
        }
        return "Pas d'apport solide";
    }
}
