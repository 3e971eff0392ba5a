/*
 * Two fixed orientation constants, each holding an index that selects its name in strValues and
 * itself in enumValues, so both arrays must keep the same order.
 */
package velnelia.bibliotheque.visu2d.graphique.traceurs;

import java.io.Serializable;

/**
 * Définit les orientations possibles (horizontale, verticale)
 */
public class Orientation implements Serializable {
	private int value;

	private Orientation(int value)
	{
		this.value = value;
	}

	private static final String[] strValues = { "HORIZONTAL", "VERTICAL" };

	public String toString()
	{
		return strValues[value];
	}

	public int toInt()
	{
		return value;
	}

	public final static Orientation HORIZONTAL = new Orientation(0);
	public final static Orientation VERTICAL = new Orientation(1);

	private static final Orientation[] enumValues = { HORIZONTAL, VERTICAL };

	/**
	 * Scans every name and returns the matching constant; an unknown or null string yields null.
	 */
	public static Orientation fromString(String s)
	{
		Orientation f = null;
		for (int i = 0; i < strValues.length; i++) {
			if (strValues[i].equals(s)) f = enumValues[i];
		}
		return f;
	}
}
