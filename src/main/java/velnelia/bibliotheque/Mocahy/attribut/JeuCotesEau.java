package velnelia.bibliotheque.Mocahy.attribut;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.maille.Maille4;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

/**
 * une serie de cote d'eau<BR>
 * @see velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique
 * @see JeuAttributs
 */
public class JeuCotesEau extends JeuAttributs{

/* constructeurs */

// constructeur d'un ensemble de cote d'eau vide
public JeuCotesEau() {
	super();
	init();
}

// constructeur d'un ensemble de cote d'eau vide avec son nom
public JeuCotesEau(String nom) {
	super(nom);
	init();
}

// constructeur d'un jeu de cote d'eau associe au jeu JO
public JeuCotesEau(JeuObjetGeometrique JO) {
	super(JO);
	init();
}

/* methodes publiques */

// lecture d'un fichier de cote d'eau
public void lecture(String cheminFichier) throws IOException {
	// controle du nom du fichier
	if (cheminFichier.equals("")) return;

	// test de validite de l'organisation du jeu associe
	if (getJeuAssocie() == null)
		throw new IOException(cheminFichier + ": aucune donnee géométrique associée !");
	// Each value is bound to the object with the same index, so a missing or empty associated set
	// is rejected before the file is opened.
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
	double valTp;
	int nbObjets = getJeuAssocie().getNbObjets();
	// ttype is not EOF before the first read, so the loop always runs at least once.
	while(entree.ttype != StreamTokenizer.TT_EOF) {
		nextToken = entree.nextToken();
		if (nextToken == StreamTokenizer.TT_NUMBER) {
			valTp = entree.nval;
			// 999.99 marque une valeur absente
			if (valTp != 999.99) {
				if (no < nbObjets) {
					ajoute(new CoteEau(getJeuAssocie().objet(no), valTp));
					no++;
				} else {
					// More present values than objects is an error.
					throw new IOException(cheminFichier + ": trop de valeurs ! >" + nbObjets);
				}
			}
		} else if (entree.ttype != StreamTokenizer.TT_EOF) {
			// Any non-numeric token, such as a word, aborts reading.
			throw new IOException(cheminFichier + ": valeur cote d'eau non valide");
		}
	} // fin du while

	// test correction nb objets
	if (nbObjets!= getNbAttributs()) {
		throw new IOException("Nombre d'attributs incorrect");
	}
	} finally {
	// fermeture du fichier
	inF.close();
	}
	ajusteJeu();
	setNom(cheminFichier);
	setModifie(false);
	System.out.println("Surface " + getNom() + " :" +surface() +" m2");
	System.out.println("Volume  " + getNom() + " :" +volume()  +" m3");
}

// nom de la classe
public String getNomClasse() { 	return "jeu de cotes d'eau"; }

// nom generique des elements du jeu
public String getNomElementsJeu() {	return "cotes d'eau"; }

// surface inondee
public double surface() {
	double surface = 0;
	int nb = getNbAttributs();
	for (int i=0; i<nb; i++) {
		// A level of exactly 0 counts as dry. Associated objects must be Maille4, or the cast
		// fails.
		if (attribut(i).getValeur() != 0)
			surface += ((Maille4)attribut(i).getObjetAssocie()).surface();
	}
	return surface;
}

// volume submerge
public double volume() {
	double volume = 0;
	int nb = getNbAttributs();
	double z;
	for (int i=0; i<nb; i++) {
		z = attribut(i).getValeur();
		if (z != 0)
			volume += ((Maille4)attribut(i).getObjetAssocie()).surface()*z;
	}
	return volume;
}

/* methodes protegees */


protected void init() {
	traceOptionsInter = true;
	setCouleursLegende(new Color(0f,1f,1f), new Color(0.2f,0,1));
}

}
