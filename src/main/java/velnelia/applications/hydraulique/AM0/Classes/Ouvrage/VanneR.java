/*
 * Describes a rectangular gate by bottom level, opening, width, coefficient and a law flag.
 * initParam registers these fields as reflective parameters, and the same getters feed two text
 * output formats.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;

import java.io.PrintWriter;

// VANNE RECTANGULAIRE

public class VanneR extends OuvrageUnitaire
{
	protected double coteFond;
	public double getCoteFond() {return coteFond;}
	public void setCoteFond(double p) {coteFond = p;}
	protected double ouverture;
	public double getOuverture() {return ouverture;}
	public void setOuverture(double p) {ouverture = p;}
	protected double largeur;
	public double getLargeur() {return largeur;}
	public void setLargeur(double p) {largeur = p;}
	/**
	 * True selects the simplified law Q=C.L.[2.g.(y1-y2)]1/2 and types records W, false gives V;
	 * loading sets true only for the attribute text "true".
	 */
	protected boolean typeVanne;
	public boolean getTypeVanne() {return typeVanne;}

	public void setTypeVanne(boolean p) {typeVanne = p;}
	/**
	 * No default is given, so the coefficient is 0 until set or loaded, unlike the 0.4 in the weir
	 * classes.
	 */
	protected double coeffDebit;
	public double getCoeffDebit() {return coeffDebit;}
	public void setCoeffDebit(double p) {coeffDebit = p;}
	
	public void initParam(ClasseParametree pClasse)
	{
		// pLabel,pCommentaire,pAttribut,pType
		pClasse.appendLeParam(new Parametre("Cote de fond","Cote de fond de la vanne","coteFond","double"));
		pClasse.appendLeParam(new Parametre("Ouverture","Ouverture de la vanne","ouverture","double"));
		pClasse.appendLeParam(new Parametre("Largeur","Largeur de la vanne","largeur","double"));
		pClasse.appendLeParam(new Parametre("coefficient de débit","coefficient de débit de la vanne","coeffDebit","double"));
		pClasse.appendLeParam(new Parametre("loi simplifiée","du type Q=C.L.[2.g.(y1-y2)]1/2","typeVanne","boolean"));
	}

	public void writeSINLines(String pName,PrintWriter pOut)
	{
		String type = getTypeVanne()?"W":"V";
		pOut.println("*VanneR type "+type);		
		// The third value is the gate's top level, bottom plus opening: coteFond 10.0 with
		// ouverture 1.5 gives 11.5; the tangent slot gets 0.
		writeSINLine(pOut,type,pName,getLargeur(),getCoteFond(),getCoteFond()+getOuverture(),getCoeffDebit(),0d);
	}

	public static String getTypeOuvrageToString()
	{
		return "Vanne Rectangulaire";
	}
	
	// ecrit les lignes d'entree beac4re
	public void writeOuvRubarBE(PrintWriter pOut)
	{
		// Uses the same bottom-plus-opening sum as writeSINLines, printed after a "D" prefix among
		// four values formatted with toFortranString(value,10,3).
		pOut.println("D         "+utils.toFortranString(getLargeur(),10,3)+utils.toFortranString(getCoteFond(),10,3)+utils.toFortranString(getCoteFond()+getOuverture(),10,3)+utils.toFortranString(getCoeffDebit(),10,3));
	}


}
