/*
 * Default resource bundle with the French labels for the table actions: add, delete, copy, paste,
 * sort and changing the sort order.
 */
package velnelia.bibliotheque.visu2d.i18n;

import java.util.ListResourceBundle;

public class Tableau2DBundle extends ListResourceBundle
{

  public Object[][] getContents()
    {
        return contents;
    }
    
        /**
         * Each key is the lower-case French verb for its action, and changer.ordre uses a dot to
         * join two words.
         */
        static final Object[][] contents = 
        {
            {"ajouter", "Ajouter"},
            {"effacer", "Effacer"},
            {"copier", "Copier"},
            {"coller", "Coller"},
            {"trier", "Trier"},
            {"changer.ordre", "Changer l'ordre de classement"},    
        }; 

}
