/*
 * Holds a name, one boolean and four doubles, and converts them to and from XML attributes through
 * the Sauvegardable methods. InitFromXML reads all six values from attributes of the same names,
 * while WriteXML emits the five values other than nom. The initial values of diametreMedian,
 * etendueGranulometrique and contrainteCritique hold until a setter or InitFromXML replaces them.
 */
package velnelia.applications.hydraulique.AM0.Classes.Sections;

import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import org.w3c.dom.Node;

public class Strate implements Sauvegardable {
	protected String nom;
	protected boolean epaisseurCST;
	/**
	 * Stored and serialised as is; nothing in this class reads epaisseurCST to interpret it.
	 */
	protected double epaissOUcote;
	protected double diametreMedian=0.001;
	protected double etendueGranulometrique=1;
	protected double contrainteCritique=0;

	public String getNom() {
		return nom;
	}
	public void setNom(String nom) {
		this.nom = nom;
	}
	public boolean getEpaisseurCST() {
		return epaisseurCST;
	}
	public void setEpaisseurCST(boolean epaisseurCST) {
		this.epaisseurCST = epaisseurCST;
	}
	public double getEpaissOUcote() {
		return epaissOUcote;
	}
	public void setEpaissOUcote(double epaissOUcote) {
		this.epaissOUcote = epaissOUcote;
	}
	public double getDiametreMedian() {
		return diametreMedian;
	}
	public void setDiametreMedian(double diametreMedian) {
		this.diametreMedian = diametreMedian;
	}
	public double getEtendueGranulometrique() {
		return etendueGranulometrique;
	}
	public void setEtendueGranulometrique(double etendueGranulometrique) {
		this.etendueGranulometrique = etendueGranulometrique;
	}
	public double getContrainteCritique() {
		return contrainteCritique;
	}
	public void setContrainteCritique(double contrainteCritique) {
		this.contrainteCritique = contrainteCritique;
	}

	/**
	 * After XML.assertNodeClass checks the node, every attribute is read unconditionally, unlike
	 * the optional actif in Section.
	 */
	public void InitFromXML(Node Tag) throws Exception {
		XML.assertNodeClass(Tag, this);
		setNom(XML.getNodeAttributeValue(Tag, "nom"));
		setEpaisseurCST(XML.getNodeAttributeValueBoolean(Tag, "epaisseurCST"));
		setEpaissOUcote(XML.getNodeAttributeValueDouble(Tag, "epaissOUcote"));
		setDiametreMedian(XML.getNodeAttributeValueDouble(Tag, "diametreMedian"));
		setEtendueGranulometrique(XML.getNodeAttributeValueDouble(Tag, "etendueGranulometrique"));
		setContrainteCritique(XML.getNodeAttributeValueDouble(Tag, "contrainteCritique"));
	}
 

	public void WriteXML(XMLPrintStream xp) {
		// The boolean is written as the text of string concatenation, true or false, while the
		// doubles go through the numeric addAttribute overload.
		xp.addAttribute("epaisseurCST", epaisseurCST + "");
		xp.addAttribute("epaissOUcote",  epaissOUcote );
		xp.addAttribute("diametreMedian",  diametreMedian );
		xp.addAttribute("etendueGranulometrique",  etendueGranulometrique );
		xp.addAttribute("contrainteCritique",  contrainteCritique );
	}
}
