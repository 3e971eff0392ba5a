/*
 * Holds a rectangle-triangle weir's dimensions and exposes them as reflective parameters through
 * initParam. It prints them through the same getters, as one marked record in writeSINLines and as
 * a "D" line in writeOuvRubarBE.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;

import java.io.PrintWriter;

// SEUIL rectangle-triangle

public class SeuilRT extends OuvrageUnitaire
{
	protected double coteDebordement;
	public double getCoteDebordement() {return coteDebordement;}
	public void setCoteDebordement(double p) {coteDebordement = p;}
	protected double tangenteDemiAngle;
	public double getTangenteDemiAngle() {return tangenteDemiAngle;}
	public void setTangenteDemiAngle(double p) {tangenteDemiAngle = p;}
	/**
	 * Defaults apply until a setter or a loaded parameter replaces them: 0.4 for the coefficient
	 * here, and 9999 for the mise en charge level below.
	 */
	protected double coeffDebit = 0.4;
	public double getCoeffDebit() {return coeffDebit;}
	public void setCoeffDebit(double p) {coeffDebit = p;}
	protected double largeur;
	public double getLargeur() {return largeur;}
	public void setLargeur(double p) {largeur = p;}
	protected double coteCharge = 9999d;
	public double getCoteCharge() {return coteCharge;}
	public void setCoteCharge(double p) {coteCharge = p;}
	
	/**
	 * Parametre derives accessor names from each attribute string, so "coteDebordement" needs
	 * getCoteDebordement and setCoteDebordement(double); renaming a getter or setter without its
	 * string breaks loading and saving.
	 */
	public void initParam(ClasseParametree pClasse)
	{
		// pLabel,pCommentaire,pAttribut,pType
		pClasse.appendLeParam(new Parametre("Cote de déversement","Cote de déversement du seuil","coteDebordement","double"));
		pClasse.appendLeParam(new Parametre("Largeur inférieure","Largeur inférieure (minimale) du seuil trapézoïdal","largeur","double"));
		pClasse.appendLeParam(new Parametre("Tangente du demi-angle","Tangente du demi-angle d'ouverture du déversoir, soit 0,5*DL/DH","tangenteDemiAngle","double"));
		pClasse.appendLeParam(new Parametre("coefficient de débit","coefficient de débit du seuil","coeffDebit","double"));
		pClasse.appendLeParam(new Parametre("cote de mise en charge","code mise en charge du seuil","coteCharge","double"));
	}

	public void writeSINLines(String pName,PrintWriter pOut)
	{
		String type = "T";
		pOut.println("*SeuilT type "+type);		
		// Arguments go to the inherited writer in this order: width, spill level, mise en charge
		// level, coefficient, half-angle tangent.
		writeSINLine(pOut,type,pName,getLargeur(),getCoteDebordement(),getCoteCharge(),getCoeffDebit(),getTangenteDemiAngle());
	}

	public static String getTypeOuvrageToString()
	{
		return "Seuil Trapézoidal";
	}
	
	// ecrit les lignes d'entree beac4re
	public void writeOuvRubarBE(PrintWriter pOut)
	{
		// Each of the four values is formatted with toFortranString(value,10,3); the third is the
		// constant 9999 whatever coteCharge holds.
		pOut.println("D         "+utils.toFortranString(getLargeur(),10,3)+utils.toFortranString(getCoteDebordement(),10,3)+utils.toFortranString(9999d,10,3)+utils.toFortranString(getCoeffDebit(),10,3));
	}


	
}
