package velnelia.bibliotheque.visu2d.graphique.utilsgr;

import java.io.Serializable;

/**
 * Determine le style d'affichage de la courbe (plein, en traits, en points) ainsi
 * que son épaisseur.
 */
public class StyleCourbe
		implements Serializable {
	
	private int value;
	/**
	 * The order must match the value of each constant below. toString indexes this array by value,
	 * and fromString pairs it position by position with enumValues.
	 */
	private static final String[] strValues = {
		"VIDE", "CONTINU", "POINTILLES", "NUAGE_POINTS", "GROS_CONTINU",
		"GROS_POINTILLES", "HISTOGRAMME_PLEIN", "HISTOGRAMME_CREUX",
		"ESCALIER_CONTINU", "ESCALIER_POINTILLES"
	};
	
	public final static StyleCourbe VIDE = new StyleCourbe(0);
	public final static StyleCourbe CONTINU = new StyleCourbe(1);
	public final static StyleCourbe POINTILLES = new StyleCourbe(2);
	public final static StyleCourbe NUAGE_POINTS = new StyleCourbe(3);
	public final static StyleCourbe GROS_CONTINU = new StyleCourbe(4);
	public final static StyleCourbe GROS_POINTILLES = new StyleCourbe(5);
	public final static StyleCourbe HISTOGRAMME_PLEIN = new StyleCourbe(6);
	public final static StyleCourbe HISTOGRAMME_CREUX = new StyleCourbe(7);
	public final static StyleCourbe ESCALIER_CONTINU = new StyleCourbe(8);
	public final static StyleCourbe ESCALIER_POINTILLES = new StyleCourbe(9);
	
	/**
	 * This must list the constants in the same order as strValues, so that enumValues[i] is named
	 * strValues[i].
	 */
	private static final StyleCourbe[] enumValues =
		{
		VIDE, CONTINU, POINTILLES, NUAGE_POINTS, GROS_CONTINU, GROS_POINTILLES,
		HISTOGRAMME_PLEIN, HISTOGRAMME_CREUX,
		ESCALIER_CONTINU, ESCALIER_POINTILLES
	};
	
	private StyleCourbe(int value) {
		this.value = value;
	}
	
	/**
	 * Indique la chaine correspondante au style de visualisation.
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
	public static StyleCourbe fromString(String chaine) {
		StyleCourbe courbe = null;
		// Matching is exact and case-sensitive on the constant name. An unknown name or null gives
		// null.
		for (int i = 0; i < strValues.length; i++) {
			if (strValues[i].equals(chaine)) {
				courbe = enumValues[i];
			}
		}
		return courbe;
	}
	
}
