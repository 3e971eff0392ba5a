/*
 * Default resource bundle of French texts for the plotting area: global view, the zoom actions,
 * and the four directions right, left, top and bottom.
 */
package velnelia.bibliotheque.visu2d.i18n;

import java.util.ListResourceBundle;

public class ZoneTracageBundle extends ListResourceBundle
{
        
    public Object[][] getContents()
    {
        return contents;
    }
    
    /**
     * Each direction value is a noun phrase that includes its article ("la droite"), not a bare
     * word.
     */
    static final Object[][] contents = {
        {"vue.globale", "Vue globale"},
        {"zoom.in", "Zoom in"},
        {"zoom.out", "Zoom out"},
        {"zoom.parametre", "Zoom paramétré"},
        {"droite", "la droite"},
        {"gauche", "la gauche"},
        {"haut", "le haut"},
        {"bas", "le bas"},
    };
    
}
