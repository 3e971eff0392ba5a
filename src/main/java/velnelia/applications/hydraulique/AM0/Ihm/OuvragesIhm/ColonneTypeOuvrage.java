/*
 * Table column showing, for each row's data object, the name of the first registered structure
 * type whose class it is an instance of; the column is read-only.
 */
package velnelia.applications.hydraulique.AM0.Ihm.OuvragesIhm;

import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.OuvrageUnitaire;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.TypeOuvrage;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.tableau.Colonne;

public class ColonneTypeOuvrage extends Colonne {
	public ColonneTypeOuvrage(Grandeur grandeur, boolean entier) {
		super(grandeur, entier);
	}

	/**
	 * Edits are ignored, so typed values never reach the data object.
	 */
	@Override
	public void setValeur(Donnee donnee, Object value) {
	}

	@Override
	public String getValeur(Donnee donnee) {
		// retourne le nom du type d'ouvrage dont la donnée est une instance
		Object[] tab = OuvrageUnitaire.getTypesOuvrages();
		for (int i = 0; i < tab.length; i++) {
			TypeOuvrage to = (TypeOuvrage) tab[i];
			// The array order decides which name wins when one registered class extends another.
			if (to.getClasse().isInstance(donnee))
				return to.getNom();
		}
		// Also returned for a null data object, since isInstance(null) is false.
		return "inconnu";
	}
}
