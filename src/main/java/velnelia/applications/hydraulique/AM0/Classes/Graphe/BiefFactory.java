package velnelia.applications.hydraulique.AM0.Classes.Graphe;

/**
 * une interface qui permet de créer des Bief
 */
public interface BiefFactory {

	/** crée un bief entre deux noeuds */
	public Bief nouveauBief(String noeudAmontName, String noeudAvalName);

}
