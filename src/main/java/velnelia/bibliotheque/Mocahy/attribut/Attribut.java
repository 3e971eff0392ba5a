package velnelia.bibliotheque.Mocahy.attribut;

import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.transformation.Transformation;
import velnelia.bibliotheque.Mocahy.utils.StrForm;

import java.awt.Color;
import java.awt.Graphics;
import java.io.PrintWriter;

/**
 * attribut générique<BR>
 * @see velnelia.bibliotheque.Mocahy.base.ObjetGeometrique
 */
public abstract class Attribut extends ObjetGeometrique {

// objet auquel l'attribut est associe
protected ObjetGeometrique objetAssocie;

// renvoie l'objet auquel l'attribut est associe
public ObjetGeometrique getObjetAssocie() {
	return objetAssocie;
}

// modifie l'objet auquel l'attribut est associe
protected void setObjetAssocie(ObjetGeometrique objetAssocie) {
	this.objetAssocie = objetAssocie;
}

// constructeur d'un attribut associe à l'objet oA
public Attribut(ObjetGeometrique objetAssocie) {
	super();
	this.objetAssocie = objetAssocie;
	// A new attribute starts unmodified, so toString shows no asterisk.
	setModifie(false);
}


// chaine de caractere definissant l'attribut
public String toString() {
	String complement = "";
	// An asterisk marks an attribute flagged as modified.
	if (estModifie()) complement = " *";
	StrForm formatage = new StrForm();
	return getNomClasse() + " " + formatage.F12_4(getValeur()) + complement;
}

// ecriture de l'attribut a l'observateur
public void affiche() {
	System.out.println(toString());
}


// valeur numerique de l'attribut
public abstract double getValeur();

/**
 * The plane extent is that of the associated object, which must not be null.
 */
public double getXMin() { return getObjetAssocie().getXMin(); }
public double getXMax() { return getObjetAssocie().getXMax(); }
public double getYMin() { return getObjetAssocie().getYMin(); }
public double getYMax() { return getObjetAssocie().getYMax(); }

/**
 * The vertical extent collapses to the value itself, so a set's Z range spans its attribute
 * values.
 */
public double getZMin() { return getValeur(); }
public double getZMax() { return getValeur(); }

public double distA(Point3d point) { return getObjetAssocie().distA(point); }

/**
 * Transforms are final no-ops. An attribute cannot be moved on its own; it follows its associated
 * object.
 */
public final void translateXY(double tX, double tY) { /* ras */ }
public final void translateZ(double tZ)             { /* ras */ }

public final void scale(Point3d origine, double tX, double tY, double tZ) { /* ras  */ }

public final void rotate(Point3d origine, double alpha) { /* ras */ }

/**
 * Always 0 for any point.
 */
public final double barycentre(Point3d point) { return 0.; }

// trace de l'objet associe en XY
public void traceXY(Graphics g, Transformation t, Color couleur) {
	getObjetAssocie().traceXY(g, t , couleur);
}

// trace de l'objet associe en XZ
public void traceXZ(Graphics g, Transformation t, Color couleur) {
	getObjetAssocie().traceXZ(g, t , couleur);
}

// trace de l'objet associe en YZ
public void traceYZ(Graphics g, Transformation t, Color couleur) {
	getObjetAssocie().traceYZ(g, t , couleur);
}

// trace du nom de l'attribut
public void traceNom(Graphics g, Transformation t, Color couleur) {
	if (getNom() != null && !"".equals(getNom())) {
		g.setColor(couleur);
		// The name is anchored at the geometric centre, converted to screen coordinates by t.
		int xR = t.xd(centreGeometrique().getX());
		int yR = t.yd(centreGeometrique().getY());
		g.setFont(FONTE_NOM);
		g.drawString(getNom(), xR, yR);
	}
}

// trace du la valeur numerique de l'attribut
public void traceCote(Graphics g, Transformation t, Color couleur) {
	g.setColor(couleur);
	int xR = t.xd(centreGeometrique().getX());
	int yR = t.yd(centreGeometrique().getY());
	StrForm formatage = new StrForm();
	g.setFont(FONTE_COTE);
	// The on-screen value uses F7_2, while toString uses the wider F12_4.
	g.drawString(formatage.F7_2(getValeur()), xR, yR);
}

// ecriture de l'attribut dans un fichier
public abstract void ecriture(PrintWriter fluxSortie);

// nom de la classe
public String getNomClasse() {	return "attribut"; }



}
