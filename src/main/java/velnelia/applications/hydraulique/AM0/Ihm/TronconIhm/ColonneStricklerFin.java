/*
 * Column that chooses the Strickler at the end of a TronconFrot row, mirroring the start column
 * but through setLeStricklerFin and getLeStricklerFin. Its display falls back to "à définir!" when
 * no Strickler is set.
 */
package velnelia.applications.hydraulique.AM0.Ihm.TronconIhm;

import velnelia.applications.hydraulique.AM0.Classes.Strickler;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.TronconFrot;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.tableau.Colonne;

public class ColonneStricklerFin extends Colonne {

    public ColonneStricklerFin(final Grandeur unegrandeur, final boolean editable) {
        super(unegrandeur, editable);
    }

    public Class getClasse() {
        return Strickler.class;
    }

    @Override
    public void setValeur(final Donnee leDonnee, final Object aValeur) {
        Strickler s = null;
        // A name found in the study's set wins over the same name in the application set; the
        // application set is only searched when the study lookup returns null. If neither set
        // matches, or the value is neither a String nor a Strickler, the end Strickler is cleared
        // to null.
        if (aValeur instanceof Strickler) {
            s = (Strickler) aValeur;
        } else if (aValeur instanceof String) {
            s = Application.getAppli().getEtude().getLeJeuStrickler().findStrickler((String) aValeur);
            if (s == null) {
                s = Application.getAppli().getLeJeuStrickler().findStrickler((String) aValeur);
            }
        }
        ((TronconFrot) leDonnee).setLeStricklerFin(s);
    }

    public String getValeur(final Donnee leDonnee) {
        final Strickler s = ((TronconFrot) leDonnee).getLeStricklerFin();
        if (s != null) {
            return s.toString();
        }
        return "à définir!";
    }
}
