package velnelia.applications.hydraulique.AM0.Ihm.Extern;

import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import javax.swing.JOptionPane;

/** Classe pour gérer les QuestionReponse associées à des zones de saisie de l'utilisateur */
public class QuestionReponseDemande extends QuestionReponse {
    public QuestionReponseDemande(String Q, String R) {
        super(Q, R);
    }

    /**
     * Demande la réponse à l'utilisateur jusqu'à obtenir une saisie non vide
     */
    public String getReponse() {
        String retour = null;
        do {
            retour = (JOptionPane.showInternalInputDialog(FenetrePrincipale
                    .getDesktop(), Reponse, Question, JOptionPane.QUESTION_MESSAGE));
            if (retour == null) {
                retour = "L'UTILISATEUR SOUHAITE ANNULER";
            }
        } while (retour.equals(""));
        return retour;
    }
}
