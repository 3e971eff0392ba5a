/*
 * Trapezoidal-breach variant of the erodible dike. It inherits every field, the parameter
 * registration and the four-line RubarBE writer, and changes only the display name and the record
 * letter.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Ihm.Application;

import java.io.PrintWriter;

public class DigueErodableBrecheTrapeze extends DigueErodableBrecheRectangulaire {
    
    /**
     * Uses the same suffix rule as the rectangular breach: the plain name appears only for a
     * "RubarBE" study.
     */
    public static String getTypeOuvrageToString() {
        String str = "Digue érodable brèche trapèze";
        if(Application.getAppli().getEtude().getTypeEtude() == null){
          str += " (Spécifique RubarBE)";
        } else if (Application.getAppli().getEtude().getTypeEtude().equals("RubarBE")) {
            str = "Digue érodable brèche trapèze";
        } else {
            str += " (Spécifique RubarBE)";
        }
        return str;
    }
    
    /**
     * Delegates to the shared writer with "T", so the two breach shapes differ in the output only
     * by their first character.
     */
    @Override
    public void writeOuvRubarBE(PrintWriter buffer) {
        super.writeOuvRubarBE(buffer, "T");
    }
}
