/*
 * Describes one bed by a name and two integers, ligneRD and ligneRG, and saves or reads the two
 * integers as XML attributes of the same names.
 */
package velnelia.applications.hydraulique.AM0.Classes.Sections;

import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XMLPrintStream;

import org.w3c.dom.Node;

public class Lit implements Sauvegardable {
	protected String nom;
	protected int ligneRD;
	protected int ligneRG;

	/**
	 * @return le nom
	 */
	public String getNom() {
		return nom;
	}

	/**
	 * rempli le nom
	 */
	public void setNom(String s) {
		nom = s;
	}

	/**
	 *
	 * @uml.property name="ligneRD"
	 */
	public int getLigneRD() {
		return ligneRD;
	}

	/**
	 *
	 * @uml.property name="ligneRD"
	 */
	public void setLigneRD(int int1) {
		ligneRD = int1;
	}

	/**
	 *
	 * @uml.property name="ligneRG"
	 */
	public int getLigneRG() {
		return ligneRG;
	}

	/**
	 *
	 * @uml.property name="ligneRG"
	 */
	public void setLigneRG(int int1) {
		ligneRG = int1;
	}

	/**
	 * Constructeur de la classe
	 */
	public Lit() {
		// -1 marks a value not yet set; both fields keep it until a setter or InitFromXML changes
		// them.
		ligneRD = -1;
		ligneRG = -1;
	}

	/**
	 * Lecture dans un XML
	 */
	public void InitFromXML(Node noeud) throws Exception
	{
		velnelia.bibliotheque.XML.XML.assertNodeClass(noeud, this);
		setNom(velnelia.bibliotheque.XML.XML.getNodeAttributeValue(noeud, "nom"));
		// Unlike the optional reads elsewhere, both integers are read without first checking that
		// the attribute exists.
		setLigneRD(velnelia.bibliotheque.XML.XML.getNodeAttributeValueInt(noeud, "ligneRD"));
		setLigneRG(velnelia.bibliotheque.XML.XML.getNodeAttributeValueInt(noeud, "ligneRG"));
	}

	/**
	 * Sauvegarde
	 */
	public void WriteXML(XMLPrintStream str)
	{
		str.addAttribute("ligneRD", ligneRD);
		str.addAttribute("ligneRG", ligneRG);
	}
}
