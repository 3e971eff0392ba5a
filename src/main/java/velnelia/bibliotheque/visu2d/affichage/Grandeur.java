/*
 * Base for a quantity shown on a chart axis: it holds a name, a unit, a resolution and a
 * NumberFormat whose fraction digits follow the resolution. Values are handled as Double objects,
 * and compare treats two of them as equal when they differ by less than the resolution. Subclasses
 * supply the axis format for a given range through getFormat(min, max).
 */
package velnelia.bibliotheque.visu2d.affichage;

import velnelia.bibliotheque.visu2d.affichage.format.FormatGrandeur;

import java.text.NumberFormat;
import java.util.Comparator;

public abstract class Grandeur
    implements Comparator
{
    protected String nom;

    public String getNom()
    {
        return nom;
    }

    public void setNom(String nom)
    {
        this.nom = nom;
    }

    protected String unite;

    public String getUnite()
    {
        return unite;
    }

    public void setUnite(String unite)
    {
        this.unite = unite;
    }

    protected double resolution = 1;

    public double getResolution()
    {
        return resolution;
    }

    public void setResolution(double resolution)
    {
        this.resolution = resolution;
    }

    protected java.text.NumberFormat format;

    public java.text.NumberFormat getFormat()
    {
        return format;
    }

    public void setFormat(java.text.NumberFormat format)
    {
        this.format = format;
    }

    public int cardFormat()
    {if(format == null) {return 0;}
    else {return 1;}}

    public Grandeur(String nom, String unite, double resolution)
    {
        this.nom = nom;
        this.unite = unite;
        this.resolution = resolution;
        {
            format = NumberFormat.getInstance();
            // Fraction digits come from the decade of the resolution: 0.01 gives floor(log10) = -2
            // and so 2 digits, while 5 gives 0 and so no fraction digits.
            int n_decade = (int) Math.round(Math.floor(Math.log(Math.abs(
                resolution)) / Math.log(10)));
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(Math.max( -n_decade, 0));
        }
    }

    public String libelleValeur(double v)
    {
        return format.format(v);
    }

    public int compare(Object o1, Object o2)
    {
        double d1 = ( (Double) o1).doubleValue(),
            d2 = ( (Double) o2).doubleValue();
        {
            // With resolution 1, 2.0 and 2.5 compare equal, while 2.0 and 3.5 give -1; both
            // arguments must be Double.
            if(Math.abs(d1 - d2) < resolution) {return 0;}
        else {if(d1 < d2) {return - 1;}
        else {return 1;}}}
    }

    public boolean equals(Object obj)
    {
        // Only unit and resolution are compared, not the name; obj must be a Grandeur or the cast
        // throws.
        Grandeur gr = (Grandeur) obj;
        return gr.getUnite().equals(getUnite())
               && gr.getResolution() == resolution;
    }

    public abstract FormatGrandeur getFormat(double min, double max);

    public Object parse(Object line) throws Exception
    {
        // line must be a String, and it is read with the same NumberFormat that builds the labels.
        return new Double(format.parse( (String) line).doubleValue());
    }

}
