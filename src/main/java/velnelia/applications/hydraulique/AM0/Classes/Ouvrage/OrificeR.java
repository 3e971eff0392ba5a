/*
 * Holds the geometry and discharge coefficient of a rectangular orifice and writes them out in two
 * solver text formats. initParam registers the five editable values with the parameter system.
 * writeSINLines emits a comment header and one line through the inherited writeSINLine, and
 * writeOuvRubarBE emits a single fixed-width line. Both writers only read the fields, so the
 * values must be set before export.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;

import java.io.PrintWriter;

public class OrificeR extends OuvrageUnitaire {
    
    
    protected double coteDebordement;
    public double getCoteDebordement() { return(coteDebordement); }
    public void   setCoteDebordement(double x) { coteDebordement=x; }
        
    protected double coeffDebit=0.4;
    protected double largeur;
    
    public double getCoeffDebit() { return(coeffDebit); }
    public void   setCoeffDebit(double x) { coeffDebit=x; }
    public double getLargeur() { return(largeur); }
    public void   setLargeur(double x) { largeur=x; }
    
    /**
     * Both loading levels start at 9999 and keep that value until a setter or the parameter system
     * assigns them; it is exported as is.
     */
    protected double coteCharge = 9999;
    public double getCoteCharge() { return(coteCharge); }
    public void   setCoteCharge(double x) { coteCharge=x; }

    protected double coteChargeMax = 9999;
    public double getCoteChargeMax() { return(coteChargeMax); }
    public void   setCoteChargeMax(double x) { coteChargeMax=x; }
    
    /**
     * The third argument of each entry repeats its field's name exactly as declared.
     */
    public void initParam( ClasseParametree p ) {
        p.appendLeParam( new Parametre( "Cote de d\u00e9versement", "Cote de d\u00e9versement de l'orifice", "coteDebordement", "double"));
        p.appendLeParam( new Parametre( "Largeur d\u00e9versante", "Largeur d\u00e9versante de l'orifice rectangulaire", "largeur", "double"));
        p.appendLeParam( new Parametre( "Cote de mise en charge", "cote de mise en charge de l'orifice à l'instant initial", "coteCharge", "double"));  // Cote de plan d'eau pour l'orifice
        p.appendLeParam( new Parametre( "Cote de mise en charge maximale (ouvrage mobile)", "cote de mise en charge maximale dans le cas d'un ouvrage mobile", "coteChargeMax", "double"));  // Cote de plan d'eau maximale pour la vanne
        p.appendLeParam( new Parametre( "coefficient de d\u00e9bit", "coefficient de d\u00e9bit de l'orifice", "coeffDebit", "double"));
    }
    
    public void writeSINLines(String prefixe, PrintWriter dos) {
        String typeouvrage ="O";
        dos.println( "*" + "OrificeR" +" type "+typeouvrage);
        // Passes width, spill level, initial loading level, coefficient and maximum loading level
        // in that order; coteChargeMax is exported only in this format.
        writeSINLine( dos, typeouvrage, prefixe, largeur, coteDebordement, coteCharge, coeffDebit, coteChargeMax);
    }
    
    public static String getTypeOuvrageToString() {
        return("Orifice Rectangulaire / Déversoir Orifice");
    }
    
    public void writeOuvRubarBE(PrintWriter dos) {
		// The line is the letter D, nine spaces, then four numbers, each formatted by
		// toFortranString with 10 and 3; coteChargeMax is not part of it.
		dos.println( "D         "+utils.toFortranString(this.largeur, 10, 3)+utils.toFortranString(this.coteDebordement, 10, 3)+utils.toFortranString(this.coteCharge, 10, 3)
			+utils.toFortranString(this.coeffDebit, 10, 3)
		 );		// largeur/hs/hamont/coeff_debit
	}
    
}
