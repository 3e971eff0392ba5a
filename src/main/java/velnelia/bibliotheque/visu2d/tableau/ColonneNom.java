/*
 * Column reading and writing a Donnee's name through Nomme; the Donnee must implement Nomme and
 * the written value must be a String, or the cast throws.
 */
package velnelia.bibliotheque.visu2d.tableau;

import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;

public class ColonneNom extends Colonne {
	public ColonneNom(Grandeur g, boolean e) {
		super(g, e);
	}

	public Class getClasse() {
		String tableau = "";
		return tableau.getClass();
	}

	public void setValeur(Donnee o, Object d) {
		((Nomme) (o)).setNom((String) d);
	}

	public String getValeur(Donnee o) {
		return ((Nomme) (o)).getNom();
	}
}
