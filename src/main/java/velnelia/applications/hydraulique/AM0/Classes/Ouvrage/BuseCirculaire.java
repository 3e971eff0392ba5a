/*
 * Describes a circular culvert as a unitary structure with a diameter, a bottom elevation, a silt
 * height and a discharge coefficient. initParam registers these four values as editable
 * parameters. writeSINLines emits them as a type "B" orifice line, and writeOuvRubarBE turns the
 * circular opening into an equivalent "D" line.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;

import java.io.PrintWriter;

public class BuseCirculaire extends OuvrageUnitaire {

	//***** Attributs ***********//

	/** diametre de la buse */
	protected double diametre;
    public double getDiametre() {return diametre;}
    public void setDiametre(double diametre) {this.diametre = diametre;}

	/** cote fond parfil de la buse */
	protected double coteFondBuse;
    public double getCoteFondBuse() {return coteFondBuse;}
    public void setCoteFondBuse(double coteFondBuse) {this.coteFondBuse = coteFondBuse;}

	/** hauteur envasement de la buse */
	protected double hauteurEnvasement = 0;
    public double getHauteurEnvasement() {return hauteurEnvasement;}
    public void setHauteurEnvasement(double hauteurEnvasement) {this.hauteurEnvasement = hauteurEnvasement;}

	/** coeff de debit de la buse */
	protected double coeffDebit = 0.4;
    public double getCoeffDebit() {return coeffDebit;}
    public void setCoeffDebit(double coeffDebit) {this.coeffDebit = coeffDebit;}

    //************** Methodes **********************//

	public void initParam(ClasseParametree classePara) {
		// The third argument of each Parametre matches the name of the field it stands for.
		classePara.appendLeParam(new Parametre("Diamètre","Diamètre de la buse", "diametre", "double"));
		classePara.appendLeParam(new Parametre("Cote du fond","Cote du fond de la buse", "coteFondBuse", "double"));
		classePara.appendLeParam(new Parametre("Hauteur d'envasement","Hauteur d'envasement", "hauteurEnvasement", "double"));
		classePara.appendLeParam(new Parametre("Coefficient de débit","Coefficient de débit", "coeffDebit", "double"));
	}


	@Override
	public void writeSINLines(String nom, PrintWriter out) {

		// Orifice Circulaire
		String type = "B";
		out.println("* "+getTypeOuvrageToString()+" fonctionnant comme un orifice  type "+type);
		// The trailing argument is 0 for this structure.
		writeSINLine(out, type, nom, diametre, coteFondBuse, hauteurEnvasement, coeffDebit, 0);

	}


	public static String getTypeOuvrageToString() {
		return "Orifice Circulaire";
	}

	public void writeOuvRubarBE(PrintWriter out) {
        double BB = diametre;
        double ZZ = coteFondBuse;
        // H is the distance from the centre to the silt surface, positive while the silt stays
        // below the centre. The angle and aa describe the circular segment cut off by the silt
        // line.
        double H = diametre/2.0-hauteurEnvasement;
        double angle = Math.acos(Math.abs(H)/(diametre/2.0));
        double aa = Math.abs(H)*Math.sqrt(hauteurEnvasement*(diametre-hauteurEnvasement));
        double AA;
        // With H positive, the open area is the circle minus the silted segment; otherwise it is
        // only the segment above the silt line.
        if (H > 0) AA=(Math.PI-angle)*(diametre/2.0)*(diametre/2.0)+aa;
        else  AA=angle*(diametre/2.0)*(diametre/2.0)-aa;
        // Example: diametre 1, envasement 0, cote 2 give H 0.5, angle 0, aa 0, AA about 0.785
        // and CC about -1.215.
        double CC = (AA - ZZ*BB)/BB;
        // Writes width, elevation, CC and the coefficient, each ten characters wide with three
        // decimals.
        out.println("D         "+
                utils.toFortranString(BB,10,3)+
                utils.toFortranString(ZZ,10,3)+
                utils.toFortranString(CC,10,3)+
                utils.toFortranString(coeffDebit,10,3));
    }

}
