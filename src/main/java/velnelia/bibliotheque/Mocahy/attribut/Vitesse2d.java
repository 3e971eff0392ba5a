package velnelia.bibliotheque.Mocahy.attribut;

import velnelia.bibliotheque.Mocahy.attributIHM.DialogAttribut2d;
import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.transformation.Transformation;
import velnelia.bibliotheque.Mocahy.utils.StrForm;

import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StreamTokenizer;

import javax.swing.JFrame;

/**
 * Vitesse generique 2D (double x DOUBLE)
 * @see velnelia.bibliotheque.Mocahy.base.ObjetGeometrique
 * @see Attribut
 */

public class Vitesse2d extends Attribut {

/* Attributs */

// vitesses (x,y) du vecteur vitesse
protected double vitesseX = 0;
public double getVitesseX() { return vitesseX; }
protected void setVitesseX(double vX) {	vitesseX=vX; }

protected double vitesseY = 0;
public double getVitesseY() { return vitesseY; }
protected void setVitesseY(double vY) { vitesseY=vY; }

/* constructeurs */

// constructeur d'un attribut de vitesse associe à l'objet oA
public Vitesse2d(ObjetGeometrique oA){
	super(oA);
}

// constructeur d'un attribut de vitesse en (vX,vY)
public Vitesse2d(ObjetGeometrique oA, double vX, double vY){
	super(oA);
	// The setter flags the attribute as modified, so the constructor resets it just after.
	setValeur(vX,vY);
	setModifie(false);
}

/* methodes : GETTERS, SETTERS */

// norme du vecteur vitesse
public double getValeur() {
	// Euclidean norm, e.g. (3,4) gives 5. Direction is lost, so sorting in JeuAttributs uses speed
	// only.
	double v2 = vitesseX*vitesseX+vitesseY*vitesseY;
	return Math.sqrt(v2);
}
public void setValeur(double vX, double vY) {
	vitesseX=vX;
	vitesseY=vY;
	setModifie(true);
}


/* methodes */

// chaine de caractere définissant l'attribut
public String toString() {
	String complement = "";
	if (estModifie()) complement = " *";
	StrForm formatage = new StrForm();
	return getNomClasse() + " " + formatage.F12_4(getValeur()) + complement;
}

// lecture de l'objet depuis un fichier ouvert en lecture
public void lecture(StreamTokenizer entree) throws IOException {
	int nextToken = entree.nextToken();
	double valX;
	double valY;
	// Both components must be numbers; the vector changes only once both have been read.
	if (nextToken == StreamTokenizer.TT_NUMBER) {
		valX = entree.nval;
		nextToken = entree.nextToken();
		if (nextToken == StreamTokenizer.TT_NUMBER) {
			valY = entree.nval;
			setValeur(valX, valY);
		} else throw new IOException("Vitesse sur Y non valide");
	} else throw new IOException("Vitesse sur X non valide");
}

// ecriture de la valeur numerique de l'attribut
public void ecriture(PrintWriter fluxSortie) {
	StrForm formatage = new StrForm();
	// x then y on one line, the order lecture expects.
	fluxSortie.println(" " + formatage.F12_4(getVitesseX())
		+ " "  + formatage.F12_4(getVitesseY()));
}




// edition en dialogue de la vitesse
public void dialogEdit(JFrame fP){
	DialogAttribut2d dial = new DialogAttribut2d(fP,this);
	dial.setVisible(true);
}

// trace d'une fleche de longueur fixe dans la direction de la vitesse
public void traceXY(Graphics g, Transformation t, Color couleur) {
	double vitesse = getValeur();
	// A zero vector has no direction; returning here avoids dividing by zero below.
	if (vitesse == 0) return;
	// The arrow is always 20 pixels long, whatever the speed; only direction is shown.
	int T = 20;
	int xBeg = t.xd(centreGeometrique().getX());
	int yBeg = t.yd(centreGeometrique().getY());
	double winX = getVitesseX()/vitesse;
	double winY = getVitesseY()/vitesse;
	int xEnd = xBeg + (int)(winX*T);
	int yEnd = yBeg + (int)(winY*T);
	// The head base sits at 80% of the length, e.g. direction (1,0) puts the tip at +20 and the
	// base at +16.
	int xd = xBeg + (int)(winX*T*0.8);
	int yd = yBeg + (int)(winY*T*0.8);
	// The single barb is offset 4 pixels along the perpendicular (winY, -winX), e.g. (1,0) moves
	// it by (0,-4).
	int xWT = xd + (int)(T*0.2*winY);
	int yWT = yd - (int)(T*0.2*winX);
	g.setColor(couleur);
	g.drawLine(xBeg, yBeg, xEnd, yEnd);
	g.drawLine(xEnd, yEnd, xWT, yWT);
	g.drawLine(xWT, yWT, xd, yd);
}



// nom de la classe
public String getNomClasse() {	return "vitesse 2d"; }



}// fin de la classe
