/*
 * Two fixed position constants, INFERIEURE as 0 and SUPERIEURE as 1; toString, toInt and
 * fromString map between a constant, its name and that index.
 */
package velnelia.bibliotheque.visu2d.graphique.traceurs;

import java.io.Serializable;

/**
 * Définit les positions possibles (inférieure, supérieure)
 */
public class Position implements Serializable {
	private int value;

	private Position(int value)
	{
		this.value = value;
	}

	private static final String[] strValues = { "INFERIEURE", "SUPERIEURE" };

	public String toString()
	{
		return strValues[value];
	}

	public int toInt()
	{
		return value;
	}

	public final static Position INFERIEURE = new Position(0);
	public final static Position SUPERIEURE = new Position(1);

	private static final Position[] enumValues = { INFERIEURE, SUPERIEURE };

	/**
	 * Matches case-sensitively against each name, so "inferieure" or null gives null rather than a
	 * constant.
	 */
	public static Position fromString(String s)
	{
		Position f = null;
		for (int i = 0; i < strValues.length; i++) {
			if (strValues[i].equals(s)) f = enumValues[i];
		}
		return f;
	}
}
