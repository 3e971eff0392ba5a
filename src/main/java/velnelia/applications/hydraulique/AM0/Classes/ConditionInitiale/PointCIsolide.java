/*
 * Describes one named, commented point of a solid initial condition, holding the values qs, d50
 * and s at pk. The constructor's tps parameter and getTps expose the same pk value as a time.
 * WriteXML writes the three values, and pk under "pkOuTps", adding com only when it is non-empty.
 * InitFromXML reads them back, and every attribute except com is required. pkPkComparator orders
 * points by increasing pk.
 */
package velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale;

import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;

import java.util.Comparator;

import org.w3c.dom.Node;

public class PointCIsolide implements Nomme, Sauvegardable, Donnee {
	protected String nom = "";
	public String getNom() {
		return this.nom;
	}
	public void setNom(String nom) {
		this.nom = nom;
	}
	
	protected String com = "";
	public String getCom() {
		return this.com;
	}
	public void setCom(String nom) {
		this.com = nom;
	}

	protected double qs;
	public double getQs() {
		return this.qs;
	}
	public void setQs(double nom) {
		this.qs = nom;
	}

	protected double d50;
	public double getD50() {
		return this.d50;
	}
	public void setD50(double nom) {
		this.d50 = nom;
	}

	protected double s;
	public double getS() {
		return this.s;
	}
	public void setS(double nom) {
		this.s = nom;
	}

	/**
	 * Either a position or a time, stored in XML as pkOuTps and returned by both getPk and getTps.
	 */
	protected double pk;
	public double getPk() {
		return this.pk;
	}
	public void setPk(double nom) {
		this.pk = nom;
	}


    public PointCIsolide(double qs, double d50, double s, double tps, String nom, String com) {
		this.qs = qs;
		this.d50 = d50;
		this.s = s;
		// The tps argument is kept in pk. com is stored as given and may be null, in which case
		// WriteXML skips it.
		this.pk = tps;
		this.nom = nom;
		this.com = com;
    }
   
    public PointCIsolide(PointCIsolide pci) {
		// Copies all six fields through the main constructor, com included.
		this(pci.qs, pci.d50, pci.s, pci.pk, pci.nom, pci.com);
    }

	public PointCIsolide() {
	}
	
	static public Comparator pkPkComparator() {
		// pk croissants
		return new Comparator() {public int compare(Object o1, Object o2) {
			// Raw Comparator that throws ClassCastException on any other type; Double.compare
			// sorts NaN last.
			return Double.compare(((PointCIsolide)o1).pk, ((PointCIsolide)o2).pk);
		}};
	}

	public void InitFromXML(Node node) throws Exception {
		XML.assertNodeClass(node, this);
		setNom(XML.getNodeAttributeValue(node, "nom"));
	    // Qs, D50, S and pkOuTps are read with no presence check. Only com is optional, and when
	    // it is absent the current value is kept.
	    this.setQs(XML.getNodeAttributeValueDouble(node, "Qs"));
	    this.setD50(XML.getNodeAttributeValueDouble(node, "D50"));
	    this.setS(XML.getNodeAttributeValueDouble(node, "S"));
	    this.setPk(XML.getNodeAttributeValueDouble(node, "pkOuTps"));

	    if (XML.hasNodeAttribute(node, "com")) {
		    this.setCom(XML.getNodeAttributeValue(node, "com"));
	    }
	}

	public void WriteXML(XMLPrintStream s) {
	  	// affectation des attributs
	    s.addAttribute("Qs", this.qs);
	    s.addAttribute("D50", this.d50);
	    s.addAttribute("S", this.s);
	    s.addAttribute("pkOuTps", this.pk);
	    if ((this.com != null) && (this.com.length()>0)) {
			s.addAttribute("com", this.com);
		}
	}
	
	public double getTps() {
		// Same stored value as getPk, for callers that treat the point as a time.
		return this.pk;
	}

	

}
