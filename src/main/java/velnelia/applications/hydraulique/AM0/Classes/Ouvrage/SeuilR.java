/*
 * Describes a rectangular weir by its overflow level, crest width and discharge coefficient,
 * registered for the inherited XML save and load. It writes itself to the Sin file as one line
 * under code D and to the RubarBE output as one fixed-width line. Its label does not depend on the
 * study type.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;

/**
 * <p>Title: Classe reppresentant un ouvrage du type seuil rectangulaire</p>
 */
public class SeuilR extends OuvrageUnitaire
{
    protected double coteDebordement;
    public double getCoteDebordement()
    {
	return coteDebordement;
    }
    public void setCoteDebordement(double Size)
    {
	coteDebordement = Size;
    }

    /**
     * The coefficient defaults to 0.4, while width and overflow level start at zero.
     */
    protected double coeffDebit = 0.4;
    protected double largeur;
    public double getCoeffDebit()
    {
	return coeffDebit;
    }
    public void setCoeffDebit(double Size)
    {
	coeffDebit = Size;
    }

    public double getLargeur()
    {
	return largeur;
    }
    public void setLargeur(double Size)
    {
	largeur = Size;
    }

    public void initParam(ClasseParametree poo)
    {
	poo.appendLeParam(new Parametre("Cote de déversement", "Cote de déversement du seuil",
					"coteDebordement", "double"));
	poo.appendLeParam(new Parametre("Largeur déversante", "Largeur déversante du seuil rectangulaire",
					"largeur", "double"));
	poo.appendLeParam(new Parametre("coefficient de débit", "coefficient de débit du seuil",
					"coeffDebit", "double"));
    }

    /** Ecriture dans le fichier de sortie Sin du déversoir à seuil rectangulaire
     */
    public void writeSINLines(String prefixe, java.io.PrintWriter writer)
    {
	final String cdOuv = "D";
	writer.println("*SeuilR type " + cdOuv);
	// Width comes before the overflow level here, unlike in initParam. The third and fifth slots
	// are fixed at 0 and 99999, each printed in F9.3 like the others.
	writeSINLine(writer, cdOuv, prefixe, largeur, coteDebordement, 0, coeffDebit, 99999);
    }

    /** Fonction statique retournant le libellé du type d'ouvrage.
     * @see TypeOuvrage
     */
    static public String getTypeOuvrageToString()
    {
	return "Seuil/Déversoir à crête horizontale";
    }

    /** Surcharge de la méthode writeOuvRubarBE d'Ouvrage
     * @see Ouvrage#writeOuvRubarBE
     */
    public void writeOuvRubarBE(java.io.PrintWriter writer)
    {
	// Fields here are ten characters wide: D padded to ten, then width, level, the fixed 9999.0
	// and the coefficient, each in F10.3, with no structure name at the end.
	writer.println("D         " +
		       utils.toFortranString(largeur, 10, 3) +
		       utils.toFortranString(coteDebordement, 10, 3) +
		       utils.toFortranString(9999.0, 10, 3) +
		       utils.toFortranString(coeffDebit, 10, 3));
    }
}
