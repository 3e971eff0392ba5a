/*
 * Decimal quantity whose values are milliseconds since the epoch, shown and read as dates through
 * dateFormat instead of the inherited number format, while the axis format stays the decimal one.
 */
package velnelia.bibliotheque.visu2d.affichage;

import java.text.DateFormat;
import java.util.Calendar;

public class GrandeurDecimaleDate
    extends GrandeurDecimale
{
    protected DateFormat dateFormat = DateFormat.getInstance();

    public DateFormat getDateFormat()
    {
        return dateFormat;
    }

    public void setDateFormat(DateFormat dateFormat)
    {
        this.dateFormat = dateFormat;
    }

    public int cardDateFormat()
    {if(dateFormat == null) {return 0;}
   else {return 1;}}

    /**
     * The int resolution widens to double, so 1000 would make values less than a second apart
     * compare equal.
     */
    public GrandeurDecimaleDate(String nom, String unite, int resolution)
    {
        super(nom, unite, resolution);
    }

    public String libelleValeur(double v)
    {
        Calendar _date = Calendar.getInstance();
        _date.setTimeInMillis( (long) v);
        return dateFormat.format(_date.getTime());
    }

    public Object parse(Object line) throws Exception
    {
        return new Double(dateFormat.parse( (String) line).getTime());
    }

}
