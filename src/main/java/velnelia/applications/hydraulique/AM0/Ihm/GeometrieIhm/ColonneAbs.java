/*
 * Read-only table column that shows, for each point of an XYZ profile, the X abscissa of the point
 * at the same index in the profile's AC profile.
 */
package velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm;

import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilXYZ;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.tableau.Colonne;

public class ColonneAbs extends Colonne {

    protected ProfilXYZ LeProfilXYZ;

    public ProfilXYZ getLeProfilXYZ() {
        return LeProfilXYZ;
    }

    /**
     * Returns 1 when a profile is attached and 0 otherwise.
     */
    public int cardLeProfilXYZ() {
        if (this.LeProfilXYZ == null) {
            return 0;
        } else {
            return 1;
        }
    }

    public ColonneAbs(Grandeur LaGrandeur, ProfilXYZ LeProfilXYZ) {
        // false makes the column non-editable, which matches the empty setValeur.
        super(LaGrandeur, false);
        this.LeProfilXYZ = LeProfilXYZ;
    }
    
    public void setValeur(Donnee obj, Object valeur) {
    }

    public String getValeur(Donnee obj) {
        PointXY lePoint =null;
        // Points are matched by identity, not equality; if one appears twice, the last index wins.
        for (int i = 0; i < this.getLeProfilXYZ().cardLePoint(); i++) {
            if (this.getLeProfilXYZ().getLePoint(i) == obj) {
                lePoint = this.getLeProfilXYZ().getProfilAC().getLePoint(i);
            }
        }
        if (lePoint != null) {
                return  LaGrandeur.libelleValeur(lePoint.getX());

        }
        // A row whose point is not in this profile shows "0.".
        return "0."; // pas le bon point
    }
}
