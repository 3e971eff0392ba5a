/*
 * English resource bundle of duration patterns. It uses the same TempsFormat unit keys and
 * argument numbering as the French default bundle and changes only the unit abbreviations.
 */
package velnelia.bibliotheque.visu2d.i18n;

import velnelia.bibliotheque.visu2d.text.TempsFormat;

import java.util.ListResourceBundle;

public class TempsFormatBundle_en extends ListResourceBundle
{

	public Object[][] getContents()
	{
		return contents;
        }

        /**
         * Compared with the French patterns, the abbreviation for days becomes d, for years y and
         * for centuries c; months stay m, and hours, minutes and seconds are unchanged. For
         * example, the DAY pattern with arguments 3=1, 4=3, 5=0 and 6=9 gives "1 d 03 h 00 mn 09
         * s". Here, as in the French bundle, the leading unit is printed without padding.
         */
        static final Object[][] contents = 
      {
               {String.valueOf(TempsFormat.getSECOND() ), "{6,number} s"},
               {String.valueOf(TempsFormat.getMINUTE() ), "{5,number} mn {6,number,00.###} s"},
               {String.valueOf(TempsFormat.getHOUR()   ), "{4,number} h {5,number,00} mn {6,number,00.###} s"},
               {String.valueOf(TempsFormat.getDAY()    ), "{3,number} d {4,number,00} h {5,number,00} mn {6,number,00.###} s"},
               {String.valueOf(TempsFormat.getMONTH()  ), "{2,number} m {3,number,00} d {4,number,00} h {5,number,00} mn {6,number,00.###} s"},
               {String.valueOf(TempsFormat.getYEAR()   ), "{1,number} y {2,number,00} m {3,number,00} d {4,number,00} h {5,number,00} mn {6,number,00.###} s"},
               {String.valueOf(TempsFormat.getCENTURY()), "{0,number} c {1,number,00} y {2,number,00} m {3,number,00} d {4,number,00} h {5,number,00} mn {6,number,00.###} s"},
       };

}
