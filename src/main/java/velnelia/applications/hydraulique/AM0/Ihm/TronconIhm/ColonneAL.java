/*
 * Column that ties a TronconAL row to a lateral inflow (ApportLateral). It displays the inflow's
 * toString, or "à définir!" when none is set. It accepts either an ApportLateral object or a name
 * looked up in the current study's lateral inflow set.
 */
package velnelia.applications.hydraulique.AM0.Ihm.TronconIhm;

import velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux.ApportLateral;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.TronconAL;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.tableau.Colonne;

public class ColonneAL extends Colonne {

    public ColonneAL(final Grandeur unegrandeur, final boolean editable) {
        super(unegrandeur, editable);
    }

    @Override
    public Class getClasse() {
        return String.class;
    }

    @Override
    public void setValeur(final Donnee leDonnee, final Object aValeur) {
        // A String is resolved with findAL in the study's set, and whatever that returns is
        // stored. Any other value, null included, clears the link; the row must be a TronconAL or
        // the cast throws.
        if (aValeur instanceof ApportLateral) {
            ((TronconAL) leDonnee).setUnAL((ApportLateral) aValeur);
        } else if (aValeur instanceof String) {
            ((TronconAL) leDonnee)
                    .setUnAL(Application.getAppli().getEtude().getLeJeuApportsLateraux().findAL((String) aValeur));
        } else {
            ((TronconAL) leDonnee).setUnAL(null);
        }
    }

    @Override
    public String getValeur(final Donnee leDonnee) {
        final ApportLateral unAL = ((TronconAL) leDonnee).getUnAL();

        if (unAL != null) {
            return unAL.toString();
        }
        return "à définir!";
    }

}
