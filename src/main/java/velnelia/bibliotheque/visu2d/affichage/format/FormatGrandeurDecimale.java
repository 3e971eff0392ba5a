/*
 * Decimal axis format whose integer and fraction digit limits come from the range it must show.
 */
package velnelia.bibliotheque.visu2d.affichage.format;

import java.text.DecimalFormat;

public class FormatGrandeurDecimale
    implements FormatGrandeur
{
    private DecimalFormat formateur;

    public FormatGrandeurDecimale(double min, double max)
    {
        // For min 0.5 and max 120: n_unite is 0, x_unite is 4 and n_decade is 2, so n_unite
        // becomes min(-1, 2) - 1 = -2, giving at most 4 integer and 2 fraction digits.
        int n_unite = (int) (Math.round(Math.floor(Math.log(Math.abs(min)) / Math.log(10))))
                      + 1;
        int x_unite = (int) Math.round(Math.ceil(Math.log(Math.abs(max)) / Math.log(10)))
                      + 1,
            n_decade = (int) Math.round(Math.floor( (Math.log(max - min) / Math.log(10))));
        x_unite = Math.max(x_unite, n_decade);
        n_unite = Math.min(n_unite - 1, n_decade) - 1;
        formateur = new DecimalFormat();
        // At least one integer digit, so values below 1 keep a leading 0.
        formateur.setMinimumIntegerDigits(1);
        formateur.setMaximumIntegerDigits(Math.max(x_unite, 1));
        formateur.setMinimumFractionDigits(0);
        formateur.setMaximumFractionDigits(Math.max( -n_unite, 0));
    }

    public String formater(double valeur)
    {
        return formateur.format(valeur);
    }

    public String getFormatPattern()
    {
        return formateur.toLocalizedPattern();
    }

}
