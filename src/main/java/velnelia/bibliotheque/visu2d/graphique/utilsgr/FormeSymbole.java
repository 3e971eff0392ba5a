/*
 * A type-safe set of twelve symbol shapes, each instance holding an integer index into two
 * parallel tables. toString reads the name at that index in strValues, and fromString scans
 * strValues and returns the constant at the same index in enumValues. The constructor is private,
 * so only the shared constants exist and callers can compare shapes with ==.
 */
package velnelia.bibliotheque.visu2d.graphique.utilsgr;

import java.io.Serializable;

public class FormeSymbole implements Serializable {

	private int value;
	/**
	 * The order must match the integer given to each constant, because toString indexes this array
	 * with value.
	 */
	private static final String[] strValues = {
			"FLECHE", "FLECHE_PLEINE", "GRADUATION", "CARRE", "CARRE_PLEIN",
			"CROIX", "X", "CERCLE", "DISQUE", "NOM", "CROIXNOM", "DISQUENOM"
	};

	public final static FormeSymbole FLECHE = new FormeSymbole(0);
	public final static FormeSymbole FLECHE_PLEINE = new FormeSymbole(1);
	public final static FormeSymbole GRADUATION = new FormeSymbole(2);
	public final static FormeSymbole CARRE = new FormeSymbole(3);
	public final static FormeSymbole CARRE_PLEIN = new FormeSymbole(4);
	public final static FormeSymbole CROIX = new FormeSymbole(5);
	public final static FormeSymbole X = new FormeSymbole(6);
	public final static FormeSymbole CERCLE = new FormeSymbole(7);
	public final static FormeSymbole DISQUE = new FormeSymbole(8);
	public final static FormeSymbole NOM = new FormeSymbole(9);
	public final static FormeSymbole CROIXNOM = new FormeSymbole(10);
	public final static FormeSymbole DISQUENOM = new FormeSymbole(11);
	/**
	 * This array is declared after the constants, so they are already built when it is filled and
	 * it holds no nulls; its order must match strValues.
	 */
	private static final FormeSymbole[] enumValues = {
			FLECHE, FLECHE_PLEINE, GRADUATION, CARRE, CARRE_PLEIN, CROIX, X, CERCLE, DISQUE, NOM, CROIXNOM, DISQUENOM
	};

	private FormeSymbole(int value) {
		this.value = value;
	}

	/**
	 * Indique la chaine correspondante à la forme de symbole.
	 */
	@Override
	public String toString() {
		return strValues[value];
	}

	/**
	 * Donner la valeur entière de l'objet.
	 */
	public int toInt() {
		return value;
	}

	/**
	 * Obtenir un objet à partir d'une chaine de caractères.
	 */
	public static FormeSymbole fromString(String chaine) {
		// The match is case-sensitive and yields null when nothing matches or chaine is null:
		// "CROIX" gives index 5 and CROIX, while "croix" gives null.
		FormeSymbole symbole = null;
		for (int i = 0; i < strValues.length; i++) {
			if (strValues[i].equals(chaine)) {
				symbole = enumValues[i];
			}
		}
		return symbole;
	}

}
