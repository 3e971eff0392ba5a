/*
 * Models a structure whose behaviour is coded by the user through five free double parameters.
 * initParam registers the five fields with the parameter list that the inherited XML save and load
 * loops walk. writeSINLines dumps them in order to the Sin file under code X.
 * getTypeOuvrageToString picks the label shown for the current study type.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.applications.hydraulique.AM0.Ihm.Application;

/**
 * <p>Title: Classe reppresentant un ouvrage du type de ceux codés par l'utilisateur</p>
 */
public class Ouvrage_Utilisateur extends OuvrageUnitaire
{
    // Paramètre 1
    protected double parametre1;
    public double getParametre1()
    {
	return parametre1;
    }
    public void setParametre1(double Size)
    {
	parametre1 = Size;
    }

    // Paramètre 2
    protected double parametre2;
    public double getParametre2()
    {
	return parametre2;
    }
    public void setParametre2(double Size)
    {
	parametre2 = Size;
    }

    // Paramètre 3
    protected double parametre3;
    public double getParametre3()
    {
	return parametre3;
    }
    public void setParametre3(double Size)
    {
	parametre3 = Size;
    }

    // Paramètre 4
    protected double parametre4;
    public double getParametre4()
    {
	return parametre4;
    }
    public void setParametre4(double Size)
    {
	parametre4 = Size;
    }

    // Paramètre 5
    protected double parametre5;
    public double getParametre5()
    {
	return parametre5;
    }
    public void setParametre5(double Size)
    {
	parametre5 = Size;
    }

    /**
     * The five parameters are appended in field order, and that index order is the order in which
     * WriteXML writes their attributes and InitFromXML reloads them.
     */
    public void initParam(ClasseParametree poo)
    {
	poo.appendLeParam(new Parametre("Paramètre 1", "1er paramètre de l'ouvrage de type utilisateur",
					"parametre1", "double"));
	poo.appendLeParam(new Parametre("Paramètre 2", "2ème paramètre de l'ouvrage de type utilisateur",
					"parametre2", "double"));
	poo.appendLeParam(new Parametre("Paramètre 3", "3ème paramètre de l'ouvrage de type utilisateur",
					"parametre3", "double"));
	poo.appendLeParam(new Parametre("Paramètre 4", "4ème paramètre de l'ouvrage de type utilisateur",
					"parametre4", "double"));
	poo.appendLeParam(new Parametre("Paramètre 5", "5ème paramètre de l'ouvrage de type utilisateur",
					"parametre5", "double"));
    }

    /** Ecriture dans le fichier de sortie Sin des différents ouvrages utilisateur
     */
    public void writeSINLines(String prefixe, java.io.PrintWriter writer)
    {
	final String cdOuv = "X";
	writer.println("*Ouvrage_utilisateur type " + cdOuv);
	// This goes through the five-value overload, so the line is X, the prefix, parametre1 to
	// parametre5 each in F9.3, then the structure name. With parametre1 = 2.5, its first field
	// reads 2.500 padded on the left to nine characters.
	writeSINLine(writer, cdOuv, prefixe, parametre1, parametre2, parametre3, parametre4, parametre5);
    }

    /** Méthode statique retournant le libellé du type d'ouvrage selon le type d'étude.
     * @see TypeOuvrage
     */
    static public String getTypeOuvrageToString()
    {
	// A null study type and any type other than mage both give the label marked as MAGE-specific;
	// only mage gets the plain label.
	if (Application.getAppli().getEtude().getTypeEtude() == null)
	{
	    return "Codé par l'utilisateur (Spécifique MAGE)";
	}
	else if (Application.getAppli().getEtude().getTypeEtude().equals("mage"))
	{
	    return "Codé par l'utilisateur ";
	}
	else
	    return "Codé par l'utilisateur (Spécifique MAGE)";
    }
}
