package velnelia.bibliotheque.Mocahy.attribut;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

/**
 * jeu de vecteurs vitesses
 */
public class JeuVitesse2d extends JeuAttributs {

// constructeur d'un ensemble de vitesse vide
public JeuVitesse2d() {
	super();
	init();
}

// constructeur d'un ensemble de vitesses vide avec son nom
public JeuVitesse2d(String nom) {
	super(nom);
	init();
}

// constructeur d'un jeu de vitesses associe au jeu JO
public JeuVitesse2d(JeuObjetGeometrique JO) {
	super(JO);
	init();
}

// lecture d'un fichier de vitesses
public void lecture(String cheminFichier) throws IOException {
	// controle du nom du fichier
	if (cheminFichier.equals("")) return;

	// test de validite de l'organisation du jeu associe
	if (getJeuAssocie() == null)
		throw new IOException(cheminFichier + ": aucune donnee géométrique associée !");
	if (getJeuAssocie().getNbObjets() == 0)
		throw new IOException(cheminFichier + ": aucune donnee géométrique associée !");

	// ouverture du fichier en lecture
	FileInputStream inF= new FileInputStream(cheminFichier);
	try {
	BufferedReader in = new BufferedReader(new InputStreamReader(inF));
	StreamTokenizer entree = new StreamTokenizer(in);

	int nextToken;
	// '#' starts a comment running to the end of the line.
	entree.commentChar('#');

	int no = 0;
	// Both components start at the missing-value marker.
	double valX = 999.99;
	double valY = 999.99;
	int nbObjets = getJeuAssocie().getNbObjets();
	while(entree.ttype != StreamTokenizer.TT_EOF) {
		valX = 999.99;
		nextToken = entree.nextToken();
		if (nextToken == StreamTokenizer.TT_NUMBER) {
			valX = entree.nval;
		} else if (entree.ttype != StreamTokenizer.TT_EOF) {
			// A non-numeric token for either component aborts reading.
			throw new IOException("Valeur vitesse sur x non valide");
		}
		nextToken = entree.nextToken();
		if (nextToken == StreamTokenizer.TT_NUMBER) {
			valY = entree.nval;
		} else if (entree.ttype != StreamTokenizer.TT_EOF) {
			throw new IOException("Valeur vitesse sur y non valide");
		}
		// 999.99 marque une valeur absente
		if (valX != 999.99) {
			if (no < nbObjets) {
				ajoute(new Vitesse2d(getJeuAssocie().objet(no), valX, valY));
				no++;
			} else {
				throw new IOException(cheminFichier + ": trop de valeur ! > " + nbObjets);
			}
		}
	} // fin du while

	// test correction nb objets
	if (nbObjets!= getNbAttributs()) {
		throw new IOException(cheminFichier + ": nombre d'attributs incorrect");
	}

	} finally {
	// fermeture du fichier
	inF.close();
	}
	ajusteJeu();
	setNom(cheminFichier);
	setModifie(false);
}

// nom de la classe
public String getNomClasse() { 	return "jeu de vitesses"; }

// nom generique des elements du jeu
public String getNomElementsJeu() {	return "vitesses 2d"; }

/* methodes protegees */
protected void init() {
	traceOptionsInter = true;
	// Legend colours run from light grey to red.
	setCouleursLegende(new Color(0.8f,0.8f,0.8f), new Color(1.0f,0,0));
}

}
