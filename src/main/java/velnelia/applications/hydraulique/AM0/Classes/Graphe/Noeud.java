/*
 * Represents a node of the hydraulic network graph as a graph vertex with a name, an active flag,
 * an optional boundary condition, a time-elevation condition, a solid initial condition and a
 * height-surface law. Whether the node is upstream, downstream or intermediate, and whether it
 * carries a height-surface law, is read back by comparing the vertex "color" value with the static
 * colour strings. InitFromXML fills the node from attributes and child elements and resolves
 * numbered conditions through the current study's condition set. WriteXML writes those attributes
 * back, and MAJ_CL re-links the boundary condition from its stored number.
 */
package velnelia.applications.hydraulique.AM0.Classes.Graphe;

import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitialeSolide;
import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.LoiHauteurSurface;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.mascoptLib.abstractGraph.MascoptObjectInterface;
import velnelia.bibliotheque.mascoptLib.graphs.Vertex;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;

import java.awt.Color;

import org.w3c.dom.Node;

public class Noeud extends Vertex implements Sauvegardable, Nomme {

    // Couleurs
    protected static String colorIntermediaireEtHS = "" + (Color.RED.getRGB() - 25600);
    public static String getColorIntermediaireEtHS() {return colorIntermediaireEtHS;}

    protected static String colorAval = "" + Color.GREEN.getRGB(); // vert
    public static String getColorAval() {return colorAval;}

    protected static String colorAmont = "" + Color.BLUE.getRGB(); // bleu
    public static String getColorAmont() {return colorAmont;}

    protected static String colorAvalEtHS = "" + (Color.GREEN.getRGB() - 25600);
    public static String getColorAvalEtHS() {return colorAvalEtHS;}

    protected static String colorAmontEtHS = "" + (Color.BLUE.getRGB() - 100);
    public static String getColorAmontEtHS() {return colorAmontEtHS;}

    protected static String colorIntermediaire = "" + Color.YELLOW.getRGB(); // jaune
    public static String getColorIntermediaire() {return colorIntermediaire;}

    protected static String colorDesactive = "" + Color.GRAY.getRGB(); // gris
    public static String getColorDesactive() {return colorDesactive;}

    // Condition
    protected ConditionLimite CL;
    public ConditionLimite getCL() {return CL;}
    public void setCL(ConditionLimite CL) {this.CL = CL;}
    /**
     * Gives 0 or 1 as a count of set boundary conditions, in the same way as the other card
     * methods.
     */
    public int cardCL() {if (CL==null) return 0; else return 1;}

    /**
     * A value of -1 means no condition number is known, and MAJ_CL then leaves CL untouched.
     */
    protected int no_CL = -1;
    protected LoiHauteurSurface LaLoiHS;

    protected double Pk;
    protected boolean actif;
    protected String nom;

	/**
	 * si Noeud aval alors true
	 */
	protected boolean aval;

    protected ConditionLimite CL2_ZdeT;
    protected ConditionInitialeSolide CLamontSolide;

    public int getNo_CL() {return no_CL;}
    public void setNo_CL(int no_CL) {this.no_CL = no_CL;}

    public LoiHauteurSurface getLaLoiHS() {return LaLoiHS;}
    public void setLaLoiHS(LoiHauteurSurface laLoiHS) {LaLoiHS = laLoiHS;}
    public int cardLaLoiHS() {if (LaLoiHS==null) return 0; else return 1;}

    public double getPk() {return Pk;}
    public void setPk(double Pk) {this.Pk = Pk;}
    public boolean getActif() {return actif;}
    public void setActif(boolean actif) {this.actif = actif;}
    public String getNom() {return nom;}
    public boolean getAval() {return aval;}
    public void setAval(boolean aval) {this.aval = aval;}
    public ConditionLimite getCL2_ZdeT() {return CL2_ZdeT;}
    public void setCL2_ZdeT(ConditionLimite condL2ZdeT) {CL2_ZdeT = condL2ZdeT;}
    public int cardCL2_ZdeT() {if (CL2_ZdeT==null) return 0; else return 1;}
    public ConditionInitialeSolide getCLamontSolide() {return CLamontSolide;}
    public void setCLamontSolide(ConditionInitialeSolide CLamontSolide) {this.CLamontSolide = CLamontSolide;}
    public int cardCLamontSolide() {if (CLamontSolide==null) return 0; else return 1;}

    public Noeud() {
        super();
        nom = "";
        CL = null;
        actif = true;
    }

    public Noeud(String nom) {
        super();
        this.nom = nom;
        CL = null;
        actif = true;
    }

	@Override
	public void InitFromXML(Node elem) throws Exception {
		setNom(XML.getNodeAttributeValue(elem, "nom"));
		if (XML.hasNodeAttribute(elem, "No_CL"))  setNo_CL(XML.getNodeAttributeValueInt(elem,"No_CL"));
        if (XML.hasNodeAttribute(elem, "x"))  setX(XML.getNodeAttributeValueDouble(elem,"x"));
        if (XML.hasNodeAttribute(elem, "y"))  setY(XML.getNodeAttributeValueDouble(elem,"y"));
        if (XML.hasNodeAttribute(elem, "color"))  setValue("color", XML.getNodeAttributeValue(elem,"color"));
        if (XML.hasNodeAttribute(elem, "actif"))  setActif(XML.getNodeAttributeValueBoolean(elem,"actif"));
        if (XML.hasNodeAttribute(elem, "CL2_ZdeT"))  {
            int num = XML.getNodeAttributeValueInt(elem,"CL2_ZdeT");
            setCL2_ZdeT(Application.getAppli().getEtude().getLeJeuCL().getCL(num));
        }
        if (XML.hasNodeAttribute(elem, "CLamontSolide"))  {
            int num = XML.getNodeAttributeValueInt(elem,"CLamontSolide");
            setCLamontSolide(Application.getAppli().getEtude().getLeJeuCL().getCLsolide(num));
        }

        for (Node n = elem.getFirstChild();n!=null;n=n.getNextSibling()) {
            if (n.getNodeName().equals("ConditionLimite")) {
                // An existing CL object is reused and filled from the element, then registered in
                // the study's condition set.
                if (CL == null) CL = new ConditionLimite();
                CL.InitFromXML(n);
			    Application.getAppli().getEtude().getLeJeuCL().appendCL(CL);
		    }

            if (XML.isNodeClass(n, LoiHauteurSurface.class)) {
                if (LaLoiHS == null) LaLoiHS = new LoiHauteurSurface();
                LaLoiHS.InitFromXML(n);
            }
	     }


	}

    @Override
	public void WriteXML(XMLPrintStream out) {

        out.addAttribute("No_CL", no_CL);
        out.addAttribute("x", getX());
        out.addAttribute("y", getY());
        if (getValue("color")!=null) out.addAttribute("color", getValue("color"));
        out.addAttribute("actif", ""+getActif());
        if (CL2_ZdeT != null) out.addAttribute("CL2_ZdeT", getCL2_ZdeT().getNumDansJeu());
        if (CLamontSolide != null) out.addAttribute("CLamontSolide", getCLamontSolide().getNumDansJeu());
		if (LaLoiHS != null) out.WriteSauvegardable(getLaLoiHS());
	}

    /**
     * Calcule du nom a afficher sur les noeuds
     */
    public static String calculNomMage(String nom) {
        String mage = "";
        if(nom.length()==3) {
            // rien a faire, c'est deja bon
            mage = nom;
        } else {
            // on ajoute des "_" pour avoir des noms assez long
            if(nom.length()==1) nom = nom+"___";
            else if(nom.length()==2) nom = nom+"__";
            else if(nom.length()==0) nom = "____";
            
            // premier cas test : le 4e caractere avant la fin est un "_", on garde les 3 derniers
            if(nom.charAt(nom.length()-4)=='_') mage = nom.substring(nom.length()-3);
            else {
                // sinon on calcule 3 caracteres a partir du hash du nom
                // - les caracteres doivent etre A-Z ou a-z ou 0-9
                // - cela signifie 62 possibilites
                long hash = nom.hashCode();
                // The hash is widened to long first, so negating even Integer.MIN_VALUE gives a
                // positive value.
                if(hash<0) hash = -hash;
                for (int i = 0; i < 3; i++) {
                    // Each character takes the remainder modulo 62 and then drops 8 bits. A
                    // remainder of 5 gives '5', 12 gives 'c' and 40 gives 'E'.
                    long nb = hash%62; hash = hash >> 8;
                    byte[] c = new byte[1];
                    if(nb<10) c[0] = (byte)('0'+nb);
                    else if(nb<36) c[0] = (byte)('a'+nb-10);
                    else c[0] = (byte)('A'+nb-36);
                    mage += new String(c);
                }
            }
        }
        return mage;
    }

    public String getName() {return getNom();}
    public String getNomMage(){  return calculNomMage(nom); }

    @Override
    public String getValue(String key, MascoptObjectInterface o) {
        // The "name" key is served from the nom field rather than the stored vertex value.
        if(key.equals("name")) return getNom();
        return super.getValue(key, o);
    }

    public void setNom(String nom) {
        this.nom = nom;
        // Keeps the vertex "name" value in step with the field.
        setValue("name", nom);
    }

    public String toString() {
        String s = getNom();
        if(!actif) s = s+" désactivé !";
        return s;
    }

    public boolean isAval() {
        // The category comes from the colour value, not from the aval field.
        String c = getValue("color");
        return colorAval.equals(c) || colorAvalEtHS.equals(c);
    }

    public boolean isAmont() {
        String c = getValue("color");
        return colorAmont.equals(c) || colorAmontEtHS.equals(c);
    }

    public boolean hasHS() {
        String c = getValue("color");
        return colorIntermediaireEtHS.equals(c) || colorAvalEtHS.equals(c) || colorAmontEtHS.equals(c);
    }

    public boolean isIntermediaire() {
        String c = getValue("color");
        return colorIntermediaire.equals(c) || colorIntermediaireEtHS.equals(c);
    }

    public void MAJ_CL() {
        // Does nothing when no study exists or no_CL is -1. Otherwise it replaces CL with the
        // set's entry for that number.
        if(Application.getAppli().getEtude() != null && no_CL != -1)
            setCL(Application.getAppli().getEtude().getLeJeuCL().getCL(no_CL));
    }

}
