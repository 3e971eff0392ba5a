package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.util.Vector;

import org.w3c.dom.Node;

/**
 * <p>Title: Classe représentant un ouvrage unitaire</p>
 */
public abstract class OuvrageUnitaire extends Ouvrage implements Sauvegardable
{
    /** Vecteur de types d'ouvrages */
    protected static Vector TypesOuvrages = new Vector();

    /** Ligne de sin correspondant à une ligne d'ouvrage */
    private String sinLine = "";

    /**
     * Defaults to true, so a structure is active unless it is switched off or loaded as inactive.
     */
    protected boolean actif = true;

    public boolean getActif()
    {
	return actif;
    }

    public void setActif(boolean b)
    {
	actif = b;
    }

    /** Vecteur de types d'ouvrages pouvant être utilisés pour le type d'étude courant.
     * @return la liste des types d'ouvrages acceptés pour le type d'étude
     */
    static public Object[] getTypesOuvrages()
    {
	// The shared static list is emptied and refilled on every call, so the result always follows
	// the study type current at call time. The returned array is a new copy made by toArray.
	TypesOuvrages.removeAllElements();

	// A null study type offers every structure type: the union of the "mage" and "RubarBE" lists
	// below.
	if (Application.getAppli().getEtude().getTypeEtude() == null)
	{
	    TypesOuvrages.add (new TypeOuvrage(SeuilR.getTypeOuvrageToString(), SeuilR.class));
	    TypesOuvrages.add (new TypeOuvrage(OrificeR.getTypeOuvrageToString(), OrificeR.class));
	    TypesOuvrages.add (new TypeOuvrage(BuseCirculaire.getTypeOuvrageToString(), BuseCirculaire.class));
	    TypesOuvrages.add (new TypeOuvrage(Lateral.getTypeOuvrageToString(), Lateral.class));
	    TypesOuvrages.add (new TypeOuvrage(Orifice_Voute.getTypeOuvrageToString(), Orifice_Voute.class));
	    TypesOuvrages.add (new TypeOuvrage(SeuilRT.getTypeOuvrageToString(), SeuilRT.class));
	    TypesOuvrages.add (new TypeOuvrage(SeuilT.getTypeOuvrageToString(), SeuilT.class));
	    TypesOuvrages.add (new TypeOuvrage(VanneR.getTypeOuvrageToString(), VanneR.class));
	    TypesOuvrages.add (new TypeOuvrage(PerteSingBORDA.getTypeOuvrageToString(), PerteSingBORDA.class));
	    TypesOuvrages.add (new TypeOuvrage(Pompe.getTypeOuvrageToString(), Pompe.class));
	    TypesOuvrages.add (new TypeOuvrage(Ouvrage_Utilisateur.getTypeOuvrageToString(), Ouvrage_Utilisateur.class));
	    TypesOuvrages.add (new TypeOuvrage(DeversoirOrificeMobil.getTypeOuvrageToString(), DeversoirOrificeMobil.class));
	    TypesOuvrages.add (new TypeOuvrage(DigueErodableBrecheTrapeze.getTypeOuvrageToString(),
					       DigueErodableBrecheTrapeze.class));
	    TypesOuvrages.add (new TypeOuvrage(DigueErodableBrecheRectangulaire.getTypeOuvrageToString(),
					       DigueErodableBrecheRectangulaire.class));
	    TypesOuvrages.add (new TypeOuvrage(LoiDebitTempsDonnee.getTypeOuvrageToString(), LoiDebitTempsDonnee.class));
	    TypesOuvrages.add (new TypeOuvrage(LoiDebitCoteDonnee.getTypeOuvrageToString(), LoiDebitCoteDonnee.class));
	}
	else if (Application.getAppli().getEtude().getTypeEtude().equals("mage"))
	{
	    TypesOuvrages.add (new TypeOuvrage(SeuilR.getTypeOuvrageToString(), SeuilR.class));
	    TypesOuvrages.add (new TypeOuvrage(OrificeR.getTypeOuvrageToString(), OrificeR.class));
	    TypesOuvrages.add (new TypeOuvrage(BuseCirculaire.getTypeOuvrageToString(), BuseCirculaire.class));
	    TypesOuvrages.add (new TypeOuvrage(Orifice_Voute.getTypeOuvrageToString(), Orifice_Voute.class));
	    TypesOuvrages.add (new TypeOuvrage(SeuilRT.getTypeOuvrageToString(), SeuilRT.class));
	    TypesOuvrages.add (new TypeOuvrage(SeuilT.getTypeOuvrageToString(), SeuilT.class));
	    TypesOuvrages.add (new TypeOuvrage(VanneR.getTypeOuvrageToString(), VanneR.class));
	    TypesOuvrages.add (new TypeOuvrage(Lateral.getTypeOuvrageToString(), Lateral.class));
	    TypesOuvrages.add (new TypeOuvrage(PerteSingBORDA.getTypeOuvrageToString(), PerteSingBORDA.class));
	    TypesOuvrages.add (new TypeOuvrage(Pompe.getTypeOuvrageToString(), Pompe.class));
	    TypesOuvrages.add (new TypeOuvrage(Ouvrage_Utilisateur.getTypeOuvrageToString(), Ouvrage_Utilisateur.class));
	}
	else if (Application.getAppli().getEtude().getTypeEtude().equals("RubarBE"))
	{
	    TypesOuvrages.add (new TypeOuvrage(OrificeR.getTypeOuvrageToString(), OrificeR.class));
	    TypesOuvrages.add (new TypeOuvrage(DeversoirOrificeMobil.getTypeOuvrageToString(), DeversoirOrificeMobil.class));
	    TypesOuvrages.add (new TypeOuvrage(SeuilR.getTypeOuvrageToString(), SeuilR.class));
	    TypesOuvrages.add (new TypeOuvrage(DigueErodableBrecheTrapeze.getTypeOuvrageToString(),
					       DigueErodableBrecheTrapeze.class));
	    TypesOuvrages.add (new TypeOuvrage(DigueErodableBrecheRectangulaire.getTypeOuvrageToString(),
					       DigueErodableBrecheRectangulaire.class));
	    TypesOuvrages.add (new TypeOuvrage(LoiDebitTempsDonnee.getTypeOuvrageToString(), LoiDebitTempsDonnee.class));
	    TypesOuvrages.add (new TypeOuvrage(LoiDebitCoteDonnee.getTypeOuvrageToString(), LoiDebitCoteDonnee.class));
	}
	else
	{
	    // Any other study type prints a message and ends the whole JVM with status 1, so callers
	    // never get an empty list.
	    System.out.println("OuvrageUnitaire : Type d'étude inconnu ("
			       + Application.getAppli().getEtude().getTypeEtude() + ")");
	    System.exit(1);
	}

	// The order of the adds above is the order of the returned array.
	return (TypesOuvrages.toArray());
    }

    public void WriteXML (XMLPrintStream stream)
    {
	// Attribute names and values come from the parameters registered for this class, written in
	// registration order.
	final ClasseParametree p = ClasseParametree.getParams(this);

	for (int i = 0; i < p.cardLeParam(); ++i)
	{
	    Parametre poo = p.getLeParam(i);
	    stream.addAttribute(poo.getAttribut(), poo.get(this));
	}

	// Written as "true" or "false", the form InitFromXML reads back.
	stream.addAttribute("actif", ""+getActif());
    }

    public void InitFromXML (Node n) throws Exception
    {
	// Rejects a node of another class before any field is changed.
	XML.assertNodeClass(n, this);
	setNom(XML.getNodeAttributeValue(n,"nom"));
	final ClasseParametree p = ClasseParametree.getParams(this);

	// Each registered parameter reads its own attribute from the node, in the same order WriteXML
	// uses.
	for (int i = 0; i < p.cardLeParam(); ++i)
	{
	    Parametre poo = p.getLeParam(i);
	    poo.loadXML(n, this);
	}

	// A node without "actif" keeps the current value, which is true by default.
	if (XML.hasNodeAttribute(n, "actif"))
	{
	    setActif(XML.getNodeAttributeValueBoolean(n, "actif"));
	}
    }

    /** Méthode qui doit être redéfinie par chaque ouvrage pour écrire les données essentielles de l'ouvrage
     * dans le fichier Sin. Le préfixe et les 5 premières valeurs sont généralement toujours données, mais les autres
     * varient en fonction de l'ouvrage.
     * Il est vivement conseillé de construire une String contenant la ligne de sin
     * (par exemple avec <code>sLine = sLine + " " +pointOuv ...</code>) et de l'écrire avec
     * <code>ps.println(sLine)</code> en fin de méthode
     */
    public void writeSINLines(String prefixe, java.io.PrintWriter ps)
    {
	// Non implanté, pour tout ouvrage qui doit être propagé dans le fichier de sortie Sin,
	// il faut dériver cette méthode
    }

    /** Ecriture standard d'une ligne d'ouvrage :
     * coef1 à coef5 sont au format F9.3, la ligne commence par le code de l'ouvrage
     * suivi du préfixe et se termine par le nom de l'ouvrage
     */
    public void writeSINLine (java.io.PrintWriter writer, String cdOuv, String prefix,
			      double coef1, double coef2, double coef3, double coef4,
			      double coef5)
    {
	// initSINLine overwrites sinLine, so each written line starts fresh and holds nothing from an
	// earlier structure.
	initSINLine(cdOuv, prefix, coef1, coef2, coef3, coef4, coef5);
	sinLine += (" " + getNom());
	writer.println(sinLine);
    }

    /** Ecriture d'une ligne d'ouvrage à 8 valeurs dont un entier */
    public void writeSINLine (java.io.PrintWriter writer, String cdOuv, String prefix,
			      double coef1, double coef2, double coef3, double coef4,
			      double coef5, double coef6, int coef7, double coef8)
    {
	initSINLine(cdOuv, prefix, coef1, coef2, coef3, coef4, coef5);
	// After the five standard fields come coef6 as F9.3, coef7 as an integer of width 3, coef8 as
	// F9.3, and then the name.
	sinLine += (" " + utils.toFortranString(coef6, 9, 3) + " " + utils.toFortranString(coef7, 3)
	    + " " + utils.toFortranString(coef8, 9, 3) + " " + getNom());
	writer.println(sinLine);
    }

    /** Ecriture d'une ligne d'ouvrage à 7 valeurs dont un entier */
    public void writeSINLine (java.io.PrintWriter writer, String cdOuv, String prefix,
			      double coef1, double coef2, double coef3, double coef4,
			      double coef5, int coef6, double coef7)
    {
	initSINLine(cdOuv, prefix, coef1, coef2, coef3, coef4, coef5);
	// Here the integer comes before the last real: coef6 has width 3, then coef7 as F9.3.
	sinLine += (" " + utils.toFortranString(coef6, 3) + " " + utils.toFortranString(coef7, 9, 3)
	    + " " + getNom());
	writer.println(sinLine);
    }

    /** Ecriture d'une ligne d'ouvrage à 6 valeurs */
    public void writeSINLine (java.io.PrintWriter writer, String cdOuv, String prefix,
			      double coef1, double coef2, double coef3, double coef4,
			      double coef5, double coef6)
    {
	initSINLine(cdOuv, prefix, coef1, coef2, coef3, coef4, coef5);
	sinLine += (" " + utils.toFortranString(coef6, 9, 3) + " " + getNom());
	writer.println(sinLine);
    }

    /** Aide à l'écriture d'une ligne d'ouvrage */
    public void initSINLine(String cdOuv, String prefix,
		     double coef1, double coef2, double coef3, double coef4,
		     double coef5)
    {
	// The code is joined to the prefix with no space between them. Each of the five values then
	// follows a single space and is formatted with width 9 and 3 decimals.
	sinLine = cdOuv + prefix + " " + utils.toFortranString(coef1, 9, 3) +
	    " " + utils.toFortranString(coef2, 9, 3) + " " + utils.toFortranString(coef3, 9, 3) +
	    " " + utils.toFortranString(coef4, 9, 3) + " " + utils.toFortranString(coef5, 9, 3);
    }

    /** Fonction statique retournant le libellé du type d'ouvrage.
     * Méthode à redéfinir dans chaque sous-classe du même type !
     * @see TypeOuvrage
     */
    static public String getTypeOuvrageToString()
    {
	// Static methods are hidden, not overridden, so only a call through the subclass itself gives
	// that subclass's label.
	return "Ouvrage Unitaire";
    }

    /** Ne fait rien par défaut
     * @see Ouvrage#writeOuvRubarBE
     */
    public void writeOuvRubarBE(java.io.PrintWriter writer)
    {
    }
}
