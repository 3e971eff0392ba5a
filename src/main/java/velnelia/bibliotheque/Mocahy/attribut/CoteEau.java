package velnelia.bibliotheque.Mocahy.attribut;

import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;

/**
 * cote d'eau<BR>
 * @see velnelia.bibliotheque.Mocahy.base.ObjetGeometrique
 * @see Attribut
 */
public class CoteEau extends Attribut1d {

// constructeur d'une cote d'eau associee à geometrique
public CoteEau(ObjetGeometrique geometrique) {
	super(geometrique);
	// Both flags are cleared after super, so they override whatever the parent constructors set.
	geometrieOk = false;
	depuisFichier = false;
}

// constructeur d'une cote d'eau de valeur val associee à geometrique
public CoteEau(ObjetGeometrique geometrique, double val) {
	super(geometrique, val);
	geometrieOk = false;
	depuisFichier = false;
}

// nom de la classe
public String getNomClasse() {	return "cote d'eau"; }

}
