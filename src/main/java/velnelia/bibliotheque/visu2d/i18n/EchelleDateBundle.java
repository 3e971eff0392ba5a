/*
 * Default resource bundle with no locale suffix, holding French date-scale entries: keys without a
 * suffix map to date patterns for each time unit, and keys ending in _lib map to the unit labels.
 */
package velnelia.bibliotheque.visu2d.i18n;

import java.util.ListResourceBundle;

public class EchelleDateBundle extends ListResourceBundle
{

	public Object[][] getContents()
	{
		return contents;
        }

        /**
         * The hour pattern HH:mm uses a 24-hour clock; the date entry combines the day number, a
         * short month name and a four-digit year.
         */
        static final Object[][] contents = 
  {
      {"hour", "HH:mm"},
      {"day", "dd"},
      {"month", "MM"},
      {"year", "yyyy"},
      {"date", "d MMM yyyy"},
      {"hour_lib", "Heure"},
      {"day_lib", "Jour"},
      {"month_lib", "Mois"},
      {"year_lib", "Année"},
       };

}
