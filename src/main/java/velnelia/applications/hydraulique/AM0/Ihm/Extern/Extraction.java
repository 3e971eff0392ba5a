/*
 * Runs the configured MAGE extraction program in the study's folder. One scripted answer to its
 * "Programme Mage6_Extraire" prompt sends the study name, level, point count as a three-wide
 * Fortran string, threshold and a value range.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Extern;

import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.bibliotheque.WindowManager.ErreursIhm;

public class Extraction
        extends Exec {

    public Extraction(Etude et, String carLevel, double seuil, int nbpts) {
        super(Application.getAppli().getLaConfig().getCheminMAGE_Ext(), Mage5.getCheminFile(et, "", true));
        appendLaQR(new QuestionReponse("Programme Mage6_Extraire", et.getNomMage() + "\n" + carLevel + "\n" + utils.toFortranString(nbpts, 3) + "\n" + seuil + "\n" + "-1E+30 +1E+30"));
    }

 
    public void run() {
        try {
            // Exceptions thrown by the base run are reported with a message about the extractor.
            super.run();
        } catch (Exception e) {
            ErreursIhm.manageException("Erreur dans le lancement de l'extracteur de données ", e);
        }
    }

}
