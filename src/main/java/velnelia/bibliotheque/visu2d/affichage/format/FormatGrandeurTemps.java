/*
 * Duration axis format: the TempsFormat unit is chosen once, from min and max, in the constructor,
 * and both formatting and the pattern come from that unit.
 */
package velnelia.bibliotheque.visu2d.affichage.format;

import velnelia.bibliotheque.visu2d.text.TempsFormat;

public class FormatGrandeurTemps
    implements FormatGrandeur
{
    private TempsFormat formateur = new TempsFormat();

    public FormatGrandeurTemps(double min, double max)
    {
        formateur.setUniteTemps(formateur.getAppropriateUnit(min, max));
    }

    public String formater(double valeur)
    {
        return formateur.format(new Double(valeur));
    }

    public String getFormatPattern()
    {
        return formateur.toLocalizedPattern();
    }

}
