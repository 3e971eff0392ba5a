/*
 * English resource bundle for the plotting-area texts, with the same eight keys as the French
 * default bundle.
 */
package velnelia.bibliotheque.visu2d.i18n;

import java.util.ListResourceBundle;

public class ZoneTracageBundle_en extends ListResourceBundle
{
        
    public Object[][] getContents()
    {
        return contents;
    }
    
        /**
         * As in the French bundle, each direction value keeps its article ("the right"), and
         * zoom.parametre becomes Custom zoom.
         */
        static final Object[][] contents  =
    {
        {"vue.globale", "Global view"},
        {"zoom.in", "Zoom in"},
        {"zoom.out", "Zoom out"},
        {"zoom.parametre", "Custom zoom"},
        {"droite", "the right"},
        {"gauche", "the left"},
        {"haut", "the top"},
        {"bas", "the bottom"},
    };
    
}
