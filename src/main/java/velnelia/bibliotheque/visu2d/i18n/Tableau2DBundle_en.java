/*
 * English resource bundle for the table action labels, with the same six keys as the French
 * default bundle.
 */
package velnelia.bibliotheque.visu2d.i18n;

import java.util.ListResourceBundle;

public class Tableau2DBundle_en extends ListResourceBundle
{
   
    public Object[][] getContents()
    {
        return contents;
    }
    
        /**
         * Keys match the default bundle one for one; only the display strings change.
         */
        static final Object[][] contents = 
        {
            {"ajouter", "Add"},
            {"effacer", "Delete"},
            {"copier", "Copy"},
            {"coller", "Past"},
            {"trier", "Sort"},
            {"changer.ordre", "Change sorting"},    
        };
   
}
