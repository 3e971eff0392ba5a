/*
 * English resource bundle for the chart texts, returning its static key/value table to
 * ListResourceBundle lookups.
 */
package velnelia.bibliotheque.visu2d.i18n;

import java.util.ListResourceBundle;

public class Graphique2DBundle_en extends ListResourceBundle
{
        
    public Object[][] getContents()
    {
        return contents;
    }
    
        /**
         * Holds the same eleven keys as the French default bundle, so any key that resolves there
         * also resolves under an English locale; only the values differ.
         */
        static final Object[][] contents = 
    {
        {"erreur.impression", "Print error"},
        {"imprimer", "Print"},
        {"legende", "Show/hide caption"},
        {"exporter",  "Export image"},
        {"decaler", "Shift view 10% to ..."},
        {"zoom.in", "Zoom in"},
        {"zoom.out", "Zoom out"},
        {"zoom1", "Zoom 1:1"},  
        {"image.png", "PNG Image (.png)"},
        {"image.jpg", "JPEG Image(.jpg)"},
        {"erreur.exportation", "Export error"}    
    };
    
}
