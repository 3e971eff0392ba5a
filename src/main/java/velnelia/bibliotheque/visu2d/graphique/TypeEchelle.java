/*
 * Serializable type-safe set of four scale kinds named echelleLineaire, echelleLog, echelleDate
 * and echelleTemps, each a shared instance with an index and a name. No readResolve is defined, so
 * deserializing gives a new object distinct from these constants.
 */
package velnelia.bibliotheque.visu2d.graphique;

import java.io.Serializable;

public class TypeEchelle
    implements Serializable
{
    private int value;

    private static final String[] strValues = {
        "echelleLineaire", "echelleLog", "echelleDate", "echelleTemps"};

    public static final TypeEchelle echelleLineaire = new TypeEchelle(0);

    public static final TypeEchelle echelleLog = new TypeEchelle(1);

    public static final TypeEchelle echelleDate = new TypeEchelle(2);

    public static final TypeEchelle echelleTemps = new TypeEchelle(3);

    /**
     * Listed in the same order as strValues, since toString and fromString rely on the shared
     * index.
     */
    private static final TypeEchelle[] enumValues = {
        TypeEchelle.echelleLineaire, TypeEchelle.echelleLog, TypeEchelle.echelleDate,
        TypeEchelle.echelleTemps};

    private TypeEchelle(int val)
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
     * Exact, case-sensitive lookup; an unknown name or null gives null.
     */
    public static TypeEchelle fromString(String strVal)
    {
        TypeEchelle enumVal = null;
        for (int i = 0; i < strValues.length; i++)
        {
            if (strValues[i].equals(strVal) == true)
            {
                enumVal = enumValues[i];
            }
        }
        return enumVal;

    }

}
