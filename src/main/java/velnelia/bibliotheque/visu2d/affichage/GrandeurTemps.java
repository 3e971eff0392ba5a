/*
 * Quantity measured as a duration: labels come from a TempsFormat set to one of the unit codes
 * below, while parsing still goes through the base class's number format. Axis labels use a
 * FormatGrandeurTemps, which picks its own unit from the range.
 */
package velnelia.bibliotheque.visu2d.affichage;

import velnelia.bibliotheque.visu2d.affichage.format.FormatGrandeur;
import velnelia.bibliotheque.visu2d.affichage.format.FormatGrandeurTemps;
import velnelia.bibliotheque.visu2d.text.TempsFormat;

public class GrandeurTemps
    extends Grandeur
{
    /**
     * Unit codes handed to TempsFormat; SEMAINE is 5, placed between JOUR and MOIS.
     */
    protected static int SECONDE = 1;

    public static int getSECONDE()
    {
        return SECONDE;
    }

    protected static int MINUTE = 2;

    public static int getMINUTE()
    {
        return MINUTE;
    }

    protected static int HEURE = 3;

    public static int getHEURE()
    {
        return HEURE;
    }

    protected static int JOUR = 4;

    public static int getJOUR()
    {
        return JOUR;
    }

    protected static int MOIS = 6;

    public static int getMOIS()
    {
        return MOIS;
    }

    protected static int ANNEE = 7;

    public static int getANNEE()
    {
        return ANNEE;
    }

    protected static int SEMAINE = 5;

    public static int getSEMAINE()
    {
        return SEMAINE;
    }

    private int uniteTemps;

    public int getUniteTemps()
    {
        return uniteTemps;
    }

    /**
     * Shadows the base class's format field: libelleValeur uses this TempsFormat, while
     * Grandeur.parse reads the inherited NumberFormat.
     */
    private TempsFormat format = new TempsFormat();

    public GrandeurTemps(String nom, String unite, double resolution)
    {
        super(nom, unite, resolution);
    }

    public FormatGrandeur getFormat(double min, double max)
    {
        return new FormatGrandeurTemps(min, max);
    }

    public String libelleValeur(double d)
    {
        return format.format(new Double(d));
    }

    public Object parse(Object s) throws Exception
    {
        return (Double) super.parse(s);
    }

    /**
     * Keeps the code and forwards it to the TempsFormat so labels switch unit.
     */
    public void setUniteTemps(int unite)
    {
        uniteTemps = unite;
        format.setUniteTemps(unite);
    }

}
