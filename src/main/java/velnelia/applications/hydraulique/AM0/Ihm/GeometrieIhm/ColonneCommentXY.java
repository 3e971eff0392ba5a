/*
 * Editable text column that reads and writes the comment of a PointXY row.
 */
package velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm;

import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.tableau.Colonne;

public class ColonneCommentXY extends Colonne {

    public ColonneCommentXY(Grandeur LaGrandeur, boolean editable) {
        super(LaGrandeur,editable);
    }
 
    /**
     * Reporting String lets the table handle the cell as plain text.
     */
    public Class  getClasse() {
        return "".getClass();
    }
    /**
     * Any row that is not a PointXY throws ClassCastException.
     */
    public void setValeur(Donnee obj, Object valeur) { 
        ((PointXY)obj).setCom((String)valeur);
     }

    public String getValeur(Donnee obj) {
            return ((PointXY)obj).getCom();

    }

}
