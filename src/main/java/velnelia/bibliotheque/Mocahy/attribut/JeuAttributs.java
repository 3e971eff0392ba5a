package velnelia.bibliotheque.Mocahy.attribut;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.utils.QSort;

/**
 * Conteneur générique d'attributs<BR>
 * @see Attribut
 * @see JeuObjetGeometrique
 */
public class JeuAttributs extends JeuObjetGeometrique {

// jeu associe au jeu courant //

protected JeuObjetGeometrique jeuObjetAssocie;
public JeuObjetGeometrique getJeuObjetAssocie() { return jeuObjetAssocie; }
protected void setJeuObjetAssocie(JeuObjetGeometrique jeuObjetAssocie_) {
	jeuObjetAssocie = jeuObjetAssocie_;
}

// constructeur de jeu d'Attributs vide
public JeuAttributs() {
	// The associated set stays null until setJeuObjetAssocie is called.
	defProprietes();
}

// constructeur de conteneur d'attributs vide avec son nom
public JeuAttributs(String nom_){
	super(nom_);
	jeuObjetAssocie = null;
	defProprietes();
}

// creation d'un jeu d'attributs associe au jeu jOA
public JeuAttributs(JeuObjetGeometrique jOA){
	jeuObjetAssocie = null;
	defProprietes();
	setJeuObjetAssocie(jOA);
}
public JeuObjetGeometrique getJeuAssocie(){ return getJeuObjetAssocie (); }

// nombre d'attributs
public int getNbAttributs() { return getNbObjets(); }

// ajout d'un attribut n a l'ensemble des attributs
public void ajoute(Attribut n) { super.ajoute(n); }

// renvoie l'attribut de numero no
public Attribut attribut(int no) { return (Attribut) objet(no); }

// renvoie l'attribut de numero no trie
public Attribut attributTrie(int no) { return (Attribut) objet(ordre[no]); }

/**
 * No renumbering is done for attribute sets.
 */
public void insereNouveauNo(int numeroPossible) { /* ras */ }

/**
 * The value range is the Z range, because each attribute's Z extent equals its value.
 */
public double getValeurMin() { return getZMin(); }
public double getValeurMax() { return getZMax(); }

// tri des attributs en valeurs du plus petit au plus grand //
public void triAttribut() {
	// definition des criteres d'evolution
	int nbAttributs = getNbAttributs();
	// ordre starts as the identity and qS.sort permutes it along with critere. attributTrie
	// indexes through ordre, so sort again after adding attributes or new indices fall outside it.
	ordre = new int[nbAttributs];
	critere = new double[nbAttributs];
	for (int i=0; i<nbAttributs; i++) {
		ordre[i] = i;
		critere[i] = attribut(i).getValeur();
	}
	// tri
	QSort qS = new QSort();
	qS.sort(critere, ordre);
}

// nom de la classe
public String getNomClasse() { 	return "jeu d'attributs"; }

// nom generique des elements du jeu
public String getNomElementsJeu() {	return "attributs"; }

// definition des proprietes de jeu //
protected void defProprietes() {
	editeOk = true;
	// Attributes can be edited and permuted but not deleted or inserted one by one.
	supprimeOk = false;
	insereOk = false;
	graphiqueOk = false;
	permutOk = true;
	traceOptionsInter = true;
	setTraceObjet(false);
	setTraceCouleur(true);
	setValeurNonTrace(0.0);
	depuisFichier = true;
}

}
