/*
 * English resource bundle for the date scale, with the same nine keys as the default bundle, so
 * lookups under an English locale find every key here.
 */
package velnelia.bibliotheque.visu2d.i18n;

import java.util.ListResourceBundle;

public class EchelleDateBundle_en extends ListResourceBundle
{

	public Object[][] getContents()
	{
		return contents;
        }

        /**
         * Only hour differs from the default patterns: hh:mm a gives a 12-hour clock with an AM/PM
         * marker, so 14:30 is shown as 02:30 PM.
         */
        static final Object[][] contents = 
       {
               {"hour", "hh:mm a"},
               {"day", "dd"},
               {"month", "MM"},
               {"year", "yyyy"},
               {"date", "d MMM yyyy"},
               {"hour_lib", "Hour"},
               {"day_lib", "Day"},
               {"month_lib", "Month"},
               {"year_lib", "Year"},

       };
}
