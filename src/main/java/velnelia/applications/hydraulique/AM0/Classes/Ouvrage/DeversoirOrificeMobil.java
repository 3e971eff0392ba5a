/*
 * Describes a mobile weir-orifice whose seven values follow the RubarBE structure fields named in
 * the field comments. initParam registers them as editable parameters. writeSINLines writes the
 * structure as a type "O" rectangular orifice using only four of them. writeOuvRubarBE writes all
 * seven on two lines, and getTypeOuvrageToString chooses a label from the study type.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;

import java.io.PrintWriter;

public class DeversoirOrificeMobil extends OuvrageUnitaire{

	//***** Attributs ***********//

	/** Cote de seuil du devserssoir*/  // RubarBE : Y
	protected double coteSeuil=0;
    public double getCoteSeuil() {return coteSeuil;}
    public void setCoteSeuil(double coteSeuil) {this.coteSeuil = coteSeuil;}

	/** coeff de debit*/ // RubarBE : C
	protected double coeffDebit=0.4;
    public double getCoeffDebit() {return coeffDebit;}
    public void setCoeffDebit(double coeffDebit) {this.coeffDebit = coeffDebit;}

	/** longueur epui du déverssoir*/  // RubarBE : B_y
	protected double longueur = 0;
    public double getLongueur() {return longueur;}
    public void setLongueur(double longueur) {this.longueur = longueur;}

	/** Cote de mise a charge fd déverssoir*/   // RubarBE : Z_y
	protected double coteMiseEnCharge = 9999;
    public double getCoteMiseEnCharge() {return coteMiseEnCharge;}
    public void setCoteMiseEnCharge(double coteMiseEnCharge) {this.coteMiseEnCharge = coteMiseEnCharge;}

	/** coeff de debit initial du déverssoir*/  // RubarBE : C_0
	protected double coeffInitial=0.4;
    public double getCoeffInitial() {return coeffInitial;}
    public void setCoeffInitial(double coeffInitial) {this.coeffInitial = coeffInitial;}

	/** Cote d'ouverture du déverssoir*/   // RubarBE : Z_mn
	protected double coteOuverture=0;
    public double getCoteOuverture() {return coteOuverture;}
    public void setCoteOuverture(double coteOuverture) {this.coteOuverture = coteOuverture;}

	/** Cote de fermeture du déverssoir*/   // RubarBE : Z_mx
	protected double coteFermeture=0;
    public double getCoteFermeture() {return coteFermeture;}
    public void setCoteFermeture(double coteFermeture) {this.coteFermeture = coteFermeture;}

	//************* Methodes **********//

    public void initParam(ClasseParametree classePara) {
		classePara.appendLeParam(new Parametre("Longueur déversante","Longueur déversante du déversoir orifice mobile", "longueur", "double"));
		classePara.appendLeParam(new Parametre("Cote de seuil","Cote de seuil du déversoir orifice mobile", "coteSeuil", "double"));
		classePara.appendLeParam(new Parametre("Cote de mise en charge","Cote de mise en charge du déversoir orifice mobile", "coteMiseEnCharge", "double"));
		classePara.appendLeParam(new Parametre("Coefficient de débit","Coefficient de débit du déversoir orifice mobile", "coeffDebit", "double"));
        classePara.appendLeParam(new Parametre("Coefficient initial","Coefficient initial du déversoir orifice mobile", "coeffInitial", "double"));
        classePara.appendLeParam(new Parametre("Cote d'ouverture","Cote d'ouverture du déversoir orifice mobile", "coteOuverture", "double"));
        classePara.appendLeParam(new Parametre("Cote de fermeture","Cote de fermeture du déversoir orifice mobile", "coteFermeture", "double"));
	}


	@Override
	public void writeSINLines(String nom, PrintWriter out) {
		// OrificeRectangulaireLibre
		String type ="O";
		out.println("*Déversoir Orifice Mobile (RubarBE) => Orifice Rectangulaire type "+type);
		// The last value is the sill elevation plus 0.001, so a sill of 2.0 gives 2.001.
		writeSINLine(out, type, nom, longueur, coteSeuil, coteMiseEnCharge, coeffDebit, coteSeuil+0.001);
	}

	public static String getTypeOuvrageToString() {
		// Needs a current study. A null study type, or any type other than "RubarBE", gives the
		// label marked as RubarBE-specific.
		if(Application.getAppli().getEtude().getTypeEtude()==null) {
			return "Déversoir Orifice Mobile (Spécifique RubarBE)";
		}
		if (Application.getAppli().getEtude().getTypeEtude().equals("RubarBE")) {
			return "Déversoir Orifice Mobile";
		}else{
			return "Déversoir Orifice Mobile (Spécifique RubarBE)";
		}
	}


	/**
	 * coeffInitial, coteOuverture and coteFermeture appear only in this output, not in the SIN
	 * line.
	 */
	public void writeOuvRubarBE(PrintWriter out) {
        // The first line carries the "Y" tag and four ten-character fields in the order length,
        // sill, charge elevation and coefficient.
        out.println( "Y         "+
                utils.toFortranString(longueur,10,3)+
                utils.toFortranString(coteSeuil,10,3)+
                utils.toFortranString(coteMiseEnCharge,10,3)+
                utils.toFortranString(coeffDebit,10,3)
        );

		// The second line separates the initial coefficient and the opening and closing elevations
		// with single spaces.
		out.println( utils.toFortranString(coeffInitial,10,3)+" "+
		    utils.toFortranString(coteOuverture,10,3)+" "+
            utils.toFortranString(coteFermeture,10,3)
        );
    }
}
