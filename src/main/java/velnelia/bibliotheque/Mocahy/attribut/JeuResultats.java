package velnelia.bibliotheque.Mocahy.attribut;

import velnelia.bibliotheque.Mocahy.attributIHM.DialogNouveauJeuAttributs;
import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.transformation.Transformation;

import java.awt.Graphics;
import java.io.IOException;

import javax.swing.JFrame;

/**
 * jeu de résultats<BR>
 * @see velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique
 * @see Attribut
 */
public class JeuResultats extends JeuObjetGeometrique {

/* constructeurs */

// constructeur d'un ensemble de resultats vide
public JeuResultats() {
	super();
	defProprietes();
}

// constructeur d'un ensemble de resultats vide avec son nom
public JeuResultats(String nom) {
	super(nom);
	defProprietes();
}

/* methodes publiques */

// nombre de resultats
public int getNbResultats() { return getNbObjets(); }

// ajout d'un jeu d'attributs rI a l'ensemble des resultats
public void ajoute(JeuAttributs rI) { super.ajoute(rI); }

// renvoie le resultat de numero no
public JeuAttributs resultat(int no) { return (JeuAttributs) objet(no); }

// renvoie le resultat de numero no trie
public JeuAttributs resultatTrie(int no) { return (JeuAttributs) objet(ordre[no]); }

public void insereNouveauNo(int numeroPossible) { /* ras */ }

public void dialogNouveau(JFrame frameParent, int type) {
	// type is passed unchanged to the dialog.
	DialogNouveauJeuAttributs dial = new DialogNouveauJeuAttributs(frameParent, this, type);
	dial.setVisible(true);
}

// lecture des resultats depuis fichier
public void lecture() throws IOException {
	int nb = getNbResultats();
	for (int i = 0; i< nb; i++) {
		// Each result reloads from its own file's absolute path. The first failure propagates,
		// leaving later results unread and the modified flag unchanged.
		resultat(i).lecture(resultat(i).getFichier().getAbsolutePath());
	}
	setModifie(false);
}

// trace
public void trace(Graphics g, Transformation t) {
	int nb = getNbResultats();
	for (int i=0; i<nb; i++) {
		// Results are drawn in index order, so later ones paint over earlier ones.
		resultat(i).trace(g, t);
	}
}


// nom de la classe
public String getNomClasse() { 	return "jeu de resultats"; }

// nom generique des elements du jeu
public String getNomElementsJeu() {	return "resultats"; }

/* methodes protegees */

// definition des proprietes de jeu //
protected void defProprietes() {
	editeOk = true;
	// Unlike JeuAttributs, results may be inserted and deleted, and no trace options are offered
	// interactively.
	supprimeOk = true;
	insereOk = true;
	graphiqueOk = false;
	permutOk = true;
	traceOptionsInter = false;
	setTraceObjet(false);
	setTraceCouleur(false);
	setValeurNonTrace(0.0);
	depuisFichier = false;
}

}
