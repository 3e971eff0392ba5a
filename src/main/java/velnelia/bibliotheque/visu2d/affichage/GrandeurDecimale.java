/*
 * Plain decimal quantity: labels and parsing come from the base class, and axis labels use a
 * FormatGrandeurDecimale built for the range min to max.
 */
package velnelia.bibliotheque.visu2d.affichage;

import velnelia.bibliotheque.visu2d.affichage.format.FormatGrandeur;
import velnelia.bibliotheque.visu2d.affichage.format.FormatGrandeurDecimale;

public class GrandeurDecimale
    extends Grandeur
{
    public GrandeurDecimale(String nom, String unite, double resolution)
    {
        super(nom, unite, resolution);
    }

    public FormatGrandeur getFormat(double
        min, double max)
    {
        return new FormatGrandeurDecimale(min,
            max);
    }

}
