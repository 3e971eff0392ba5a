package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.applications.hydraulique.AM0.Ihm.Application;

/**
 * <p>Title: Classe reppresentant un ouvrage du type élargissement de section selon la formule de BORDA</p>
 */
public class PerteSingBORDA extends OuvrageUnitaire
{
    // pasEspace
    protected double pasEspace = 0.1;
    public double getPasEspace()
    {
	return pasEspace;
    }
    public void setPasEspace(double Size)
    {
	pasEspace = Size;
    }

    // seuilElarg
    protected double seuilElarg = 0.15;
    public double getSeuilElarg()
    {
	return seuilElarg;
    }
    public void setSeuilElarg(double Size)
    {
	seuilElarg = Size;
    }

    // coeff
    protected double coeff = 1.;
    public double getCoeff()
    {
	return coeff;
    }
    public void setCoeff(double Size)
    {
	coeff = Size;
    }

    public void initParam(ClasseParametree poo)
    {
	poo.appendLeParam(new Parametre("Pas d'espace", "Pas d'espace utilisé pour évaluer l'élargissement",
					"pasEspace", "double"));
	poo.appendLeParam(new Parametre("Seuil", "Seuil à partir duquel on tient compte de l'élargissement",
					"seuilElarg", "double"));
	poo.appendLeParam(new Parametre("Coefficient", "Coefficient", "coeff", "double"));
    }

    /** Ecriture dans le fichier de sortie Sin de la perte de charge singulière
     */
    public void writeSINLines(String prefixe, java.io.PrintWriter writer)
    {
	final String cdOuv = "A";
	writer.println("*Perte de charge singulière selon la formule de BORDA  type " + cdOuv);
	// The third and fifth fields are written as 0.0. The coefficient goes in the fourth field,
	// after the step and the threshold.
	writeSINLine(writer, cdOuv, prefixe, pasEspace, seuilElarg, 0.0, coeff, 0.0);
    }

    /** Méthode statique retournant le libellé du type d'ouvrage selon le type d'étude.
     * @see TypeOuvrage
     */
    static public String getTypeOuvrageToString()
    {
	// Only a "mage" study gets the Borda label. A null or any other study type gets the
	// "(Spécifique MAGE)" suffix.
	if (Application.getAppli().getEtude().getTypeEtude() == null)
	{
	    return "Perte de charge singulière (Spécifique MAGE)";
	}
	else if (Application.getAppli().getEtude().getTypeEtude().equals("mage"))
	{
	    return "Perte de charge singulière à la Borda";
	}
	else
	    return "Perte de charge singulière (Spécifique MAGE)";
    }
}
