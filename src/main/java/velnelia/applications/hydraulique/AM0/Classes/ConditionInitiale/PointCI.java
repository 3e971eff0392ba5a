/*
 * Describes one named, commented point of a liquid initial condition at position pk, holding cote,
 * tirant, debit and vitesse. It also holds two type codes from 1 to 3, which the tables map to
 * "Z","ZH","H" and "Q","QV","V". getTypeToString and setTypeFromString combine both codes into one
 * label such as "ZHQ". WriteXML writes every value together with the codes and their names, and
 * InitFromXML reads them back, where Z, H, Q, V and com are optional. The two comparators order
 * points by increasing or decreasing pk.
 */
package velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale;

import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;

import java.util.Comparator;

import org.w3c.dom.Node;

public class PointCI implements Nomme, Sauvegardable, Donnee {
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

	/**
	 * Code from 1 to 3 as in getStringTypeZH; any other value has an empty name.
	 */
	protected int typeZH;
	public int getTypeZH() {
		return this.typeZH;
	}
	public void setTypeZH(int nom) {
		this.typeZH = nom;
	}

	protected double cote;
	public double getCote() {
		return this.cote;
	}
	public void setCote(double nom) {
		this.cote = nom;
	}

	protected double tirant;
	public double getTirant() {
		return this.tirant;
	}
	public void setTirant(double nom) {
		this.tirant = nom;
	}

	protected double debit;
	public double getDebit() {
		return this.debit;
	}
	public void setDebit(double nom) {
		this.debit = nom;
	}

	protected double pk;
	public double getPk() {
		return this.pk;
	}
	public void setPk(double nom) {
		this.pk = nom;
	}

	protected double vitesse;
	public double getVitesse() {
		return this.vitesse;
	}
	public void setVitesse(double nom) {
		this.vitesse = nom;
	}

	/**
	 * Code from 1 to 3 as in getStringTypeQV; any other value has an empty name.
	 */
	protected int typeQV;
	public int getTypeQV() {
		return this.typeQV;
	}
	public void setTypeQV(int nom) {
		this.typeQV = nom;
	}

    public PointCI(double cote, double tirant, double debit, double vitesse,
		double pk, String nom, int typeZH, int typeQV) {
			// com is not a parameter and keeps its default "".
			this.cote = cote;
			this.tirant = tirant;
			this.debit = debit;
			this.vitesse = vitesse;
			this.pk = pk;
			this.nom = nom;
			this.typeZH = typeZH;
			this.typeQV = typeQV;
	}
   
    public PointCI(PointCI pci) {
		this(pci.cote, pci.tirant, pci.debit, pci.vitesse, pci.pk, pci.nom, pci.typeZH, pci.typeQV);
		// Unlike the main constructor, the copy also carries com.
		this.com = pci.com;
    }

	public PointCI() {
	}
	
	static public Comparator pkPkComparator() {
		// pk croissants
		return new Comparator() {public int compare(Object o1, Object o2) {
			// Raw Comparator that throws ClassCastException on any other type. Double.compare
			// sorts NaN after all other values and -0.0 before 0.0.
			return Double.compare(((PointCI)o1).pk, ((PointCI)o2).pk);
		}};
	}

	static public Comparator pkPkDecComparator() {
		// pk décroissants
		return new Comparator() {public int compare(Object o1, Object o2) {
			double p1 = ((PointCI)o1).pk;
			double p2 = ((PointCI)o2).pk;
			// The arguments are swapped instead of negating the result, which keeps the NaN and
			// signed-zero ordering of Double.compare in reverse.
			return Double.compare(p2, p1);
		}};
	}

	public void InitFromXML(Node node) throws Exception {
		XML.assertNodeClass(node, this);
		setNom(XML.getNodeAttributeValue(node, "nom"));
		// type:
	    this.setTypeZH(XML.getNodeAttributeValueInt(node, "typeZH"));
	    this.setTypeQV(XML.getNodeAttributeValueInt(node, "typeQV"));
	    // valeurs:
	    if (XML.hasNodeAttribute(node, "Z")) {
	    	this.setCote(XML.getNodeAttributeValueDouble(node, "Z"));
	    }
	    if (XML.hasNodeAttribute(node, "H")) {
		    this.setTirant(XML.getNodeAttributeValueDouble(node, "H"));
	    }
	    if (XML.hasNodeAttribute(node, "Q")) {
		    this.setDebit(XML.getNodeAttributeValueDouble(node, "Q"));
	    }
	    if (XML.hasNodeAttribute(node, "V")) {
		    this.setVitesse(XML.getNodeAttributeValueDouble(node, "V"));
	    }
	    this.setPk(XML.getNodeAttributeValueDouble(node, "pk"));
	    if (XML.hasNodeAttribute(node, "com")) {
		    this.setCom(XML.getNodeAttributeValue(node, "com"));
	    }
	}

	public void WriteXML(XMLPrintStream s) {
	  	// affectation des attributs
	    s.addAttribute("typeZH", this.typeZH);
	    // NomTypeZH and NomTypeQV are written for readability only, since InitFromXML reads back
	    // just the numeric codes.
	    s.addAttribute("NomTypeZH", PointCI.getStringTypeZH(this.typeZH));
	    s.addAttribute("typeQV", this.typeQV);
	    s.addAttribute("NomTypeQV", PointCI.getStringTypeQV(this.typeQV));
	    s.addAttribute("Z", this.cote);
	    s.addAttribute("H", this.tirant);	
	    s.addAttribute("Q", this.debit);
	    s.addAttribute("V", this.vitesse);
	    s.addAttribute("pk", this.pk);
	    // A null or empty com is left out, and on reading back the field keeps its default "".
	    if ((this.com != null) && (this.com.length()>0)) {
			s.addAttribute("com", this.com);
		}
	}
	
	public static String getStringTypeZH(int nt) {
		String s="";
		switch (nt) {
			case 1 : s="Z";break;
			case 2 : s="ZH";break;
			case 3 : s="H";break;
		}
		return s;		
	}
	
	/**
	 * Inverse of getStringTypeZH, found by trying codes 1 to 3. Null or any unmatched string,
	 * including "", gives -1.
	 */
	public static int getIntTypeZH(String st) {
		int i;
		if (st!=null) {
			for (i=1;i<4;i++) {
				if (st.equals(PointCI.getStringTypeZH(i))) {return i;}
			}
		}	
		return -1;	
	}

	public static String getStringTypeQV(int nt) {
		String s="";
		switch (nt) {
			case 1 : s="Q";break;
			case 2 : s="QV";break;
			case 3 : s="V";break;
		}
		return s;		
	}

	/**
	 * Inverse of getStringTypeQV by the same search over codes 1 to 3; null or no match gives -1.
	 */
	public static int getIntTypeQV(String st) {
		int i;
		if (st!=null) {
			for (i=1;i<4;i++) {
				if (st.equals(PointCI.getStringTypeQV(i))) {return i;}
			}
		}	
		return -1;	
	}
	
	public String getTypeToString() {
		String s = "";
		// Code 2 passes both tests, so it adds both letters. typeZH=2 with typeQV=1 gives "ZHQ",
		// and typeZH=3 with typeQV=3 gives "HV".
		if (this.typeZH<=2) {
			s+="Z";
		}
		if (this.typeZH>=2) {
			s+="H";
		}
		if (this.typeQV<=2) {
			s+="Q";
		}
		if (this.typeQV>=2) {
			s+="V";
		}
		return s;
		
	}
	
	public void setTypeFromString(String s) {
		// "ZH" is tested before "Z" because it also starts with "Z". A string with neither prefix
		// gets 3, and a null s throws NullPointerException.
		if (s.startsWith("ZH")) {
			this.typeZH=2;
		} else {
			if (s.startsWith("Z")) {
				this.typeZH=1;
			} else {
				this.typeZH=3;
			}
		}
		// "QV" is tested before "V" because it also ends with "V". Any other ending gives 1, so
		// "ZHQ" yields typeZH 2 and typeQV 1, and "HQV" yields 3 and 2.
		if (s.endsWith("QV")) {
			this.typeQV=2;
		} else {
			if (s.endsWith("V")) {
				this.typeQV=3;
			} else {
				this.typeQV=1;
			}
		}

	}

	

}
