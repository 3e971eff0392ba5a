/*
 * Describes an orifice under a vault by its spill level, width, the low and high levels of the
 * vault and a discharge coefficient. It exports these values in two solver formats only when the
 * geometry passes consistency checks. writeSINLines writes one line through the inherited
 * writeSINLine, or a comment line saying the structure was ignored. writeOuvRubarBE derives a
 * circle radius from the vault's rise and the width, then writes one fixed-width line, or nothing.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;

import java.io.PrintWriter;

public class Orifice_Voute extends OuvrageUnitaire {
    
    protected double CoteDebordement;
    public double getCoteDebordement() { return(CoteDebordement); }
    public void   setCoteDebordement(double x) { CoteDebordement=x; }
    
    
    
    protected double coeffDebit=0.4;
    protected double Largeur;
    
    public double getCoeffDebit() { return(coeffDebit); }
    public void   setCoeffDebit(double x) { coeffDebit=x; }
    public double getLargeur() { return(Largeur); }
    public void   setLargeur(double x) { Largeur=x; }
    protected double coteHautVoute;
    public double getCoteHautVoute() { return(coteHautVoute); }
    public void   setCoteHautVoute(double x) { coteHautVoute=x; }
    protected double coteBasVoute;
    public double getCoteBasVoute() { return(coteBasVoute); }
    public void   setCoteBasVoute(double x) { coteBasVoute=x; }
    
    public void initParam( ClasseParametree p ) {
        p.appendLeParam( new Parametre( "Cote de d\u00e9versement", "Cote de d\u00e9versement de l'orifice", "CoteDebordement", "double"));
        p.appendLeParam( new Parametre( "Largeur d\u00e9versante", "Largeur d\u00e9versante de l'orifice rectangulaire", "Largeur", "double"));
        p.appendLeParam( new Parametre( "Bas de la voute", "cote du bas de la voute", "coteBasVoute", "double"));
        p.appendLeParam( new Parametre( "Haut de la voute", "cote du haut de la voute", "coteHautVoute", "double"));
        p.appendLeParam( new Parametre( "coefficient de d\u00e9bit", "coefficient de d\u00e9bit de l'orifice", "coeffDebit", "double"));
        
    }
    
    public void writeSINLines(String prefixe, PrintWriter dos) {
        String typeouvrage ="F";
        dos.println( "* " + getTypeOuvrageToString() + "  type " + typeouvrage);
        // Requires a positive width and a rise no larger than half the width; a zero or negative
        // rise passes here, unlike in writeOuvRubarBE.
        if (Largeur>0 && coteHautVoute -coteBasVoute <= Largeur/2) {
            // The vault's low and high levels take the slots that OrificeR fills with its initial
            // and maximum loading levels.
            writeSINLine( dos, typeouvrage, prefixe, Largeur, CoteDebordement, coteBasVoute, coeffDebit, coteHautVoute);
        } else {
            dos.println("* L'ouvrage a \u00e9t\u00e9 ignor\u00e9 car les contraintes de coh\u00e9rence n'\u00e9taient pas respect\u00e9es." );
        }
    }
    
    public static String getTypeOuvrageToString() {
        return("Orifice Voute");
    }
    
    public void writeOuvRubarBE(PrintWriter dos) {
        if (Largeur >0)
        {
            // The rise must be positive because R divides by it. It must also be at most half the
            // width, which keeps R at least h, so the acos argument stays in [0,1) and the square
            // root's argument is not negative. When either check fails, nothing is written.
            if (coteHautVoute -coteBasVoute <= Largeur/2 && coteHautVoute >coteBasVoute) {
                double lScdm;	//  largeur deversante
                double lScdx;	//  cote seuil
                double lScdy; 	//  Charge  rubar
                double h=(coteHautVoute-coteBasVoute);
                // R is the radius of the circle whose arc spans the width L with rise h, R = h/2 +
                // L²/(8h); for example L = 4 and h = 1 give R = 0.5 + 2 = 2.5.
                double R=0.5*h+ 0.125*(Largeur*Largeur/h);
                
                lScdm = this.Largeur;
                lScdx = this.CoteDebordement;
                // Since 2Rh − h² equals L²/4, the square root is half the width. Continuing with L
                // = 4, h = 1 and R = 2.5, acos(0.6) ≈ 0.927, so 6.25 × 5.356 ≈ 33.47, and adding
                // 1.5 × 2 = 3 gives 36.47. With CoteDebordement = 5, subtracting 20 and dividing
                // by 4 yields about 4.12.
                lScdy = R*R*(2*Math.PI-Math.acos((R-h)/R))+ (R-h)*Math.pow(2*R*h-h*h,0.5) - Largeur*this.CoteDebordement;
                lScdy = lScdy/Largeur;
                dos.println( "D         "+utils.toFortranString(lScdm, 10, 3)+
                utils.toFortranString(lScdx, 10, 3)+
                utils.toFortranString(lScdy, 10, 3)+
                utils.toFortranString(this.coeffDebit, 10, 3));		// largeur/hs/hamont/coeff_debit
            }
        }
    }
}
