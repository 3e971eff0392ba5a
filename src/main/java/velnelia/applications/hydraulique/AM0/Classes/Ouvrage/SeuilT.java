/*
 * Models a triangular weir by level, half-angle tangent, coefficient and mise en charge level.
 * initParam registers these fields as reflective parameters, and writeSINLines prints them as one
 * marked record.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;

import java.io.PrintWriter;

// SEUIL Triangulaire

public class SeuilT extends OuvrageUnitaire
{
	protected double coteDebordement;
	public double getCoteDebordement() {return coteDebordement;}
	public void setCoteDebordement(double p) {coteDebordement = p;}
	protected double tangenteDemiAngle;
	public double getTangenteDemiAngle() {return tangenteDemiAngle;}
	public void setTangenteDemiAngle(double p) {tangenteDemiAngle = p;}
	/**
	 * Defaults of 0.4 for the coefficient and 9999 for the mise en charge level hold until a
	 * setter or loaded parameter changes them.
	 */
	protected double coeffDebit = 0.4;
	public double getCoeffDebit() {return coeffDebit;}
	public void setCoeffDebit(double p) {coeffDebit = p;}
	protected double coteCharge = 9999d;
	public double getCoteCharge() {return coteCharge;}
	public void setCoteCharge(double p) {coteCharge = p;}
	
	/**
	 * Registers four double parameters; each attribute string must match a getX/setX pair here,
	 * since Parametre builds the names by upper-casing the first letter.
	 */
	public void initParam(ClasseParametree pClasse)
	{
		// pLabel,pCommentaire,pAttribut,pType
		pClasse.appendLeParam(new Parametre("Cote de déversement","Cote de déversement du seuil","coteDebordement","double"));
		pClasse.appendLeParam(new Parametre("Tangente du demi-angle","Tangente du demi-angle d'ouverture du déversoir, soit 0,5*DL/DH","tangenteDemiAngle","double"));
		pClasse.appendLeParam(new Parametre("coefficient de débit","coefficient de débit du seuil","coeffDebit","double"));
		pClasse.appendLeParam(new Parametre("cote de mise en charge","code mise en charge du seuil","coteCharge","double"));
	}

	public void writeSINLines(String pName,PrintWriter pOut)
	{
		String type = "T";
		pOut.println("*SeuilT type "+type);		
		// The width slot, which SeuilRT fills with getLargeur(), gets 0 here, so only the tangent
		// shapes the opening.
		writeSINLine(pOut,type,pName,0d,getCoteDebordement(),getCoteCharge(),getCoeffDebit(),getTangenteDemiAngle());
	}

	public static String getTypeOuvrageToString()
	{
		return "Seuil Triangulaire";
	}
}
