/*
 * Abstract table column that pairs a Grandeur with an editable flag; each subclass casts a Donnee
 * to a narrower interface to read one field as text and to write a parsed value back.
 */
package velnelia.bibliotheque.visu2d.tableau;

import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;

public abstract class Colonne {

	protected Grandeur LaGrandeur;

	public Grandeur getLaGrandeur() {
		return LaGrandeur;
	}

	public void setLaGrandeur(Grandeur g) {
		LaGrandeur = g;
	}

	public int cardLaGrandeur() {
		if (LaGrandeur == null)
			return 0;
		else
			return 1;
	}

	protected boolean Editable;

	public boolean getEditable() {
		return Editable;
	}

	public Colonne(Grandeur g, boolean e) {
		LaGrandeur = g;
		Editable = e;
	}

	/**
	 * Defaults to the Double class; the name columns override it with String.
	 */
	public Class getClasse() {
		Double tableau = new Double(0.0);
		return tableau.getClass();
	}

	public abstract void setValeur(Donnee o, Object d);

	public abstract String getValeur(Donnee o);

}
