/*
 * Default resource bundle of French duration patterns. Each key is the string form of one of
 * TempsFormat's unit constants, and each value is a MessageFormat pattern that prints a duration
 * from that unit down to seconds.
 */
package velnelia.bibliotheque.visu2d.i18n;

import velnelia.bibliotheque.visu2d.text.TempsFormat;

import java.util.ListResourceBundle;

public class TempsFormatBundle extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    /**
     * A caller must build its key with the same String.valueOf conversion, because the keys are
     * strings and not numbers. Arguments 0 to 6 are centuries, years, months, days, hours, minutes
     * and seconds; each pattern starts at the unit named by its key. Every unit after the first is
     * padded to two digits, and seconds may show up to three decimals. For example, the HOUR
     * pattern with arguments 4=2, 5=5 and 6=7 gives "2 h 05 mn 07 s". The TempsFormat getters run
     * when this class is initialised.
     */
    static final Object[][] contents =
            {
                    {String.valueOf(TempsFormat.getSECOND()), "{6,number} s"},
                    {String.valueOf(TempsFormat.getMINUTE()), "{5,number} mn {6,number,00.###} s"},
                    {String.valueOf(TempsFormat.getHOUR()), "{4,number} h {5,number,00} mn {6,number,00.###} s"},
                    {String.valueOf(TempsFormat.getDAY()), "{3,number} j {4,number,00} h {5,number,00} mn {6,number,00.###} s"},
                    {String.valueOf(TempsFormat.getMONTH()), "{2,number} m {3,number,00} j {4,number,00} h {5,number,00} mn {6,number,00.###} s"},
                    {String.valueOf(TempsFormat.getYEAR()), "{1,number} a {2,number,00} m {3,number,00} j {4,number,00} h {5,number,00} mn {6,number,00.###} s"},
                    {String.valueOf(TempsFormat.getCENTURY()), "{0,number} s {1,number,00} a {2,number,00} m {3,number,00} j {4,number,00} h {5,number,00} mn {6,number,00.###} s"},
            };
}
