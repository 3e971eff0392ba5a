/*
 * Serializable type-safe set of four directions, one shared instance each, identified by an index
 * into parallel arrays of names and instances.
 */
package velnelia.bibliotheque.visu2d.graphique;

import java.io.ObjectStreamException;
import java.io.Serializable;

public class Direction
    implements Serializable
{
    private int value;

    private static final String[] strValues = {
        "GAUCHE", "DROITE", "HAUT", "BAS"
    };

    public static final Direction GAUCHE = new Direction(0);

    public static final Direction DROITE = new Direction(1);

    public static final Direction HAUT = new Direction(2);

    public static final Direction BAS = new Direction(3);

    /**
     * Must list the instances in the same order as strValues and as their index values.
     */
    private static final Direction[] enumValues = {
        Direction.GAUCHE, Direction.DROITE, Direction.HAUT, Direction.BAS
    };

    private Direction(int val)
    {
        value = val;
    }

    public String toString()
    {
        return strValues[value];
    }

    public int toInt()
    {
        return value;
    }

    /**
     * Returns the shared instance for the read index, so == comparisons still hold after
     * deserialization.
     */
    private Object readResolve() throws ObjectStreamException
    {
        return enumValues[value];
    }

    /**
     * Exact, case-sensitive match on the names; an unknown name or null gives null.
     */
    public static Direction fromString(String strVal)
    {
        Direction enumVal = null;
        for(int i = 0; i < strValues.length; i++)
        {if(strValues[i].equals(strVal) == true)
        {enumVal = enumValues[i]; } }
        return enumVal;

    }

}
