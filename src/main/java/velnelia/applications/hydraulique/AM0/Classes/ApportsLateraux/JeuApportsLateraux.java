/*
 * Keeps an ordered list of ApportLateral entries that can be edited as indexed generic data,
 * loaded from and written to XML, and searched. hasApportLateral and trouverApportLateral compare
 * names with equals, so two entries with the same name count as one. trouverApportLateral adds the
 * given object when no entry matches, and findAL matches on each entry's toString text.
 */
package velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux;

import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.simple.Editable2DAbstrait;

import java.util.Vector;

import org.w3c.dom.Node;

public class JeuApportsLateraux extends Editable2DAbstrait implements Sauvegardable{

    protected String nom;
    public String getNom() {return nom;}
    public void setNom(String nom) {this.nom = nom;}

    /**
     * Elements are cast to ApportLateral when read, so every entry, including those inserted
     * through insertDonneeAt, must be one.
     */
    protected Vector unApportLateral = new Vector();
    public ApportLateral getUnApportLateral (int id) { return (ApportLateral) unApportLateral.elementAt (id); }
    public void setUnApportLateral (int id, ApportLateral ApportLateral) { unApportLateral.setElementAt (ApportLateral, id); }
    public void appendUnApportLateral (ApportLateral ApportLateral) { unApportLateral.addElement (ApportLateral); }
    public void eraseUnApportLateral (ApportLateral ApportLateral) { unApportLateral.removeElement (ApportLateral); }
    public void eraseUnApportLateral (int id) { unApportLateral.removeElementAt (id); }
    public int  cardUnApportLateral () { return unApportLateral.size (); }
    
    /**
     * Linear scan by name; a null name on the argument makes the equals call throw
     * NullPointerException.
     */
    public boolean hasApportLateral (ApportLateral AL) {
        for (int i=0; i<cardUnApportLateral(); i++) {
            if(AL.getNom().equals(getUnApportLateral (i).getNom()))
              return true;
        }
        return false;
    }
    

    //Constructor
    public JeuApportsLateraux () {
    }

    //Methode for XML handling
    public void WriteXML (XMLPrintStream stream) {
        // Only the entries are written here, each as its own element, in list order.
        for (int i=0; i<cardUnApportLateral (); i++)
            stream.WriteSauvegardable((getUnApportLateral (i)));
    }

    //Methode for XML handling
    public void InitFromXML(Node cl) throws Exception {
        // The list is cleared first, then filled from children tagged either by the class or by
        // the plain string "ApportLateral", so both tag forms load. Each entry starts from a fresh
        // object with default values.
        unApportLateral.removeAllElements ();
        setNom (XML.getNodeAttributeValue (cl,"nom"));
        for (Node node = cl.getFirstChild ();
             node != null ;
             node = node.getNextSibling ())
            if (XML.isNodeClass (node, ApportLateral.class) ||
            	XML.isNodeClass (node, "ApportLateral")) {
                ApportLateral ApportLateral = new ApportLateral ();
                ApportLateral.InitFromXML (node);
                appendUnApportLateral (ApportLateral);
            }
    }

    /**
     * The Donnee methods below index straight into the same vector, so positions match
     * getUnApportLateral.
     */
    public int cardDonnee() { return this.cardUnApportLateral();}

    public void eraseDonnees(int i) {unApportLateral.remove(i);}

    /**
     * Returns the stored entry whose name equals the argument's name, otherwise appends the
     * argument and returns it. If the set holds "A" and "B", a new "B" returns the stored B, while
     * "C" is added at the end.
     */
    public ApportLateral trouverApportLateral(ApportLateral AL) {

        for (int i=0; i<cardUnApportLateral (); i++) {
            if (AL.getNom().equals(getUnApportLateral (i).getNom()) ) {
                return getUnApportLateral (i);
            }
        }
        appendUnApportLateral(AL);
        return AL;
    }

    /**
     * The index is ignored: a default ApportLateral, whose name is still null, is always appended
     * at the end.
     */
    public Donnee appendDonnee(int i) {
	ApportLateral AL = new ApportLateral();
	unApportLateral.add(AL);
        return AL;
    }
    public Donnee getDonnee(int i) { return getUnApportLateral(i); }
    public void eraseDonnee(int i) { unApportLateral.remove(i); }
    public void insertDonneeAt(Donnee donnee, int i) { unApportLateral.insertElementAt(donnee,i); }
    
     /**
      * Returns the first entry whose toString equals the label. Entries with a null name are
      * skipped instead of throwing, and no match gives null.
      */
     public ApportLateral findAL(String label) {
        int i;
        ApportLateral AL = null;
        for (i = 0; i < cardUnApportLateral(); i++) {
           AL = getUnApportLateral(i);
           if (AL.toString() != null && AL.toString().equals(label))   return AL;
        }
        return null;
    }

}
