/*
 * Default resource bundle holding the French texts for the chart's print, export, legend, shift
 * and zoom actions, plus the export file-type names and the error texts.
 */
package velnelia.bibliotheque.visu2d.i18n;

import java.util.ListResourceBundle;

public class Graphique2DBundle extends ListResourceBundle
{
        
    public Object[][] getContents()
    {
        return contents;
    }
    
    /**
     * The two image.* values put the file extension inside the text itself, and the two erreur.*
     * keys hold the texts for a failed print and a failed export.
     */
    static final Object[][] contents = 
    {
        {"erreur.impression", "Erreur d'impression"},
        {"imprimer", "Imprimer"},
        {"legende", "Montrer/masquer la légende"},
        {"exporter", "Exporter l'image"},
        {"decaler", "Décaler la vue de 10 % vers ..."},
        {"zoom.in", "Zoom in"},
        {"zoom.out", "Zoom out"},
        {"zoom1", "Zoom 1:1"},    
        {"image.png", "Image PNG (.png)"},
        {"image.jpg", "Image JPEG (.jpg)"},
        {"erreur.exportation", "Erreur d'exportation"}
    };
    
}
