package velnelia.applications.hydraulique.AM0.Ihm.Extern;

/**
 * Classe de base des couples question / réponse
 */
public class QuestionReponse {
    protected String Question;
    protected String Reponse;

    public String getQuestion() {
        return Question;
    }

    public String getReponse() {
        return Reponse;
    }

    /**
     * Rien ne force à définir question et réponse : question et réponse vides
     */
    public QuestionReponse() {
        Question = "";
        Reponse = "";
    }

    public QuestionReponse(String q) {
        Question = q;
        Reponse = "";
    }

    public QuestionReponse(String q, String r) {
        Question = q;
        Reponse = r;
    }

    /** Retourne l'indice qui suit la question dans la phrase, ou une valeur négative si absente */
    public int match(String phrase) {
        int retour;
        retour = phrase.indexOf(getQuestion());
        if (retour < 0) {
            return retour; // non trouvé
        }
        return retour + getQuestion().length();
    }
}
