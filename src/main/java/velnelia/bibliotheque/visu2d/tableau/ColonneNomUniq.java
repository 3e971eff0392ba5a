/*
 * Name column that refuses duplicate names by scanning every Donnee of the Editable2D it holds
 * before writing.
 */
package velnelia.bibliotheque.visu2d.tableau;

import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.Editable2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;

public class ColonneNomUniq extends Colonne {
	protected Editable2D jeu;

	public ColonneNomUniq(Grandeur g, boolean e, Editable2D j) {
		super(g, e);
		jeu = j;
	}

	public Class getClasse() {
		String tableau = "";
		return tableau.getClass();
	}

	/**
	 * A null value, or a name already carried by any Donnee in jeu (including the edited one if it
	 * belongs to jeu), is ignored silently; entries whose name is null are skipped.
	 */
	public void setValeur(Donnee o, Object d) {
		// on set seulement si le nom donné est unique
		if (d != null) {
			boolean trouve = false;
			String nomcourant = (String) d;
			for (int i = 0; i < jeu.cardDonnee(); i++)
				if (((Nomme) (jeu.getDonnee(i))).getNom() != null)
					if (((Nomme) (jeu.getDonnee(i))).getNom().equals(nomcourant))
						trouve = true;
			if (!trouve)
				((Nomme) (o)).setNom(nomcourant);
		}
	}

	public String getValeur(Donnee o) {
		return ((Nomme) (o)).getNom();
	}
}
