/*
 * Column for a DonneeX's X value: writes expect a Double, and reads format the number through the
 * column's Grandeur, so a null Grandeur throws on read.
 */
package velnelia.bibliotheque.visu2d.tableau;

import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.DonneeX;

public class ColonneX extends Colonne {
	public ColonneX(Grandeur g, boolean e) {
		super(g, e);
	}

	public void setValeur(Donnee o, Object d) {
		((DonneeX) (o)).setX(((Double) d).doubleValue());
	}

	public String getValeur(Donnee o) {
		return LaGrandeur.libelleValeur(((DonneeX) (o)).getX());
	}
}
