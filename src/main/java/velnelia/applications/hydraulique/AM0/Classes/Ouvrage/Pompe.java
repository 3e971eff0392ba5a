/*
 * Describes a pump through nine parameters: nominal discharge, ramp-up and stop durations, start
 * and stop levels, an unpriming water depth, and an optional reference section given by a reach
 * and a chainage. initParam registers them for the inherited XML save and load. writeSINLines
 * turns them into one Sin line under code P, whose length depends on lastParam. The label from
 * getTypeOuvrageToString varies with the study type, and the base class only lists this type when
 * the study type is null or mage.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;

/**
 * <p>Title: Classe reppresentant un ouvrage du type pompe</p>
 */
public class Pompe extends OuvrageUnitaire
{
    protected double debitNominal;
    public double getDebitNominal()
    {
	return debitNominal;
    }
    public void setDebitNominal(double Size)
    {
	debitNominal = Size;
    }

    /**
     * Ramp-up and stop durations both default to 180, which the parameter descriptions give in
     * seconds.
     */
    protected double dureeMonteePuiss = 180;
    public double getDureeMonteePuiss()
    {
	return dureeMonteePuiss;
    }
    public void setDureeMonteePuiss(double Size)
    {
	dureeMonteePuiss = Size;
    }

    protected double dureeArret = 180;
    protected double coteDemarrage;
    protected double coteArret;
    public double getDureeArret()
    {
	return dureeArret;
    }
    public void setDureeArret(double Size)
    {
	dureeArret = Size;
    }

    public double getCoteDemarrage()
    {
	return coteDemarrage;
    }
    public void setCoteDemarrage(double Size)
    {
	coteDemarrage = Size;
    }

    public double getCoteArret()
    {
	return coteArret;
    }
    public void setCoteArret(double Size)
    {
	coteArret = Size;
    }

    protected double tirantEauDesamorcage = 0.1;
    /**
     * Stored as given. The Sin line does not write this field directly; it writes the number
     * returned by the reach that is looked up with it.
     */
    protected int    numBiefSectionRef;
    protected double pkSectionRef;

    public double getTirantEauDesamorcage()
    {
	return tirantEauDesamorcage;
    }
    public void setTirantEauDesamorcage(double Size)
    {
	tirantEauDesamorcage = Size;
    }

    public int getNumBiefSectionRef()
    {
	return numBiefSectionRef;
    }
    public void setNumBiefSectionRef(int Size)
    {
	numBiefSectionRef = Size;
    }

    public double getPkSectionRef()
    {
	return pkSectionRef;
    }
    public void setPkSectionRef(double Size)
    {
	pkSectionRef = Size;
    }

    /**
     * Defaults to true, so a new pump is written with the reference section columns and looks up
     * the reach that numBiefSectionRef designates.
     */
    protected boolean lastParam = true;
    public boolean getLastParam()
    {
	return lastParam;
    }

    public void setLastParam(boolean b)
    {
	lastParam = b;
    }

    public void initParam(ClasseParametree poo)
    {
	poo.appendLeParam(new Parametre("Débit nominal", "Débit nominal",
					"debitNominal", "double"));
	poo.appendLeParam(new Parametre("Durée de montée en puissance",
					"Durée de montée en puissance en secondes",
					"dureeMonteePuiss", "double"));
	poo.appendLeParam(new Parametre("Durée d'arrêt",
					"Durée d'arrêt en secondes",
					"dureeArret", "double"));
	poo.appendLeParam(new Parametre("Cote de démarrage",
					"Cote de démarrage de la pompe en metres",
					"coteDemarrage", "double"));
	// The stop level is described as lower than the start level.
	poo.appendLeParam(new Parametre("Cote d'arrêt",
					"Cote d'arrêt (inférieur à la précédente) en mètre",
					"coteArret", "double"));
	poo.appendLeParam(new Parametre("Tirant d'eau de désamorçage",
					"Tirant d'eau de désamorçage en mètres",
					"tirantEauDesamorcage", "double"));
	poo.appendLeParam(new Parametre("Tenir compte de la section de référence",
					"Si pas coché, les deux derniers paramètres sont inutiles et le programme asservit la pompe à la cote de la section dans laquelle elle est située", "lastParam", "boolean"));
	// Declared with the kind numBief rather than int, while the field itself is an int.
	poo.appendLeParam(new Parametre("Bief de référence",
					"Bief de la section de référence",
					"numBiefSectionRef", "numBief"));
	poo.appendLeParam(new Parametre("Pk de la section",
					"Point kilométrique de la section de référence",
					"pkSectionRef", "double"));
    }

    /** Ecriture dans le fichier de sortie Sin des différentes pompes
     */
    public void writeSINLines(String prefixe, java.io.PrintWriter writer)
    {
	final Etude etude = Application.getAppli().getEtude();
	final String cdOuv = "P";
	writer.println("*Pompe  type " + cdOuv);

	// When lastParam is true, the eight-value overload appends tirantEauDesamorcage in F9.3, the
	// reach number as a three-wide integer and pkSectionRef in F9.3 after the five common values.
	// When false, the six-value overload stops after tirantEauDesamorcage, so a pump line carries
	// either eight or six numbers before its name.
	if (lastParam)
	{
	    writeSINLine(writer, cdOuv, prefixe, debitNominal, dureeMonteePuiss, dureeArret, coteDemarrage, coteArret,
			 tirantEauDesamorcage, etude.getLesBiefs(numBiefSectionRef).getBiefNum(), pkSectionRef);
	}
	else
	    writeSINLine(writer, cdOuv, prefixe, debitNominal, dureeMonteePuiss, dureeArret, coteDemarrage, coteArret,
			 tirantEauDesamorcage);
    }

    /** Méthode statique retournant le libellé du type d'ouvrage selon le type d'étude.
     * @see TypeOuvrage
     */
    static public String getTypeOuvrageToString()
    {
	// Only the mage study type gets the plain label; a null or any other type gets the one marked
	// as MAGE-specific.
	if (Application.getAppli().getEtude().getTypeEtude() == null)
	{
	    return "Pompe (Spécifique MAGE)";
	}
	else if (Application.getAppli().getEtude().getTypeEtude().equals("mage"))
	{
	    return "Pompe";
	}
	else
	    return "Pompe (Spécifique MAGE)";
    }
}
