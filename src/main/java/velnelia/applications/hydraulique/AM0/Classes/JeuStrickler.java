/*
 * Holds an ordered list of Strickler roughness entries plus a note set. It is loaded from and
 * written to XML and exposed to a 2D editing base class as indexed data. hasStrickler and
 * findStrickler(Strickler) treat two entries as equal when the name and both coefficients match
 * exactly. findStrickler(Strickler) returns the stored match or appends the argument, while
 * findStrickler(String) looks entries up by their display text.
 */
package velnelia.applications.hydraulique.AM0.Classes;

import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DEditableAbstrait;

import java.util.Vector;

import org.w3c.dom.Node;

public class JeuStrickler extends Tracable2DEditableAbstrait implements Sauvegardable{

    protected String nom;
    public String getNom() {return nom;}
    public void setNom(String nom) {this.nom = nom;}

    /**
     * Entries are cast to Strickler when read, so insertDonneesAt must receive only Strickler
     * objects.
     */
    protected Vector LeStrickler = new Vector();
    public Strickler getLeStrickler (int id) { return (Strickler) LeStrickler.elementAt (id); }
    public void setLeStrickler (int id, Strickler strickler) { LeStrickler.setElementAt (strickler, id); }
    public void appendLeStrickler (Strickler strickler) { LeStrickler.addElement (strickler); }
    public void eraseLeStrickler (Strickler strickler) { LeStrickler.removeElement (strickler); }
    public void eraseLeStrickler (int id) { LeStrickler.removeElementAt (id); }
    public int  cardLeStrickler () { return LeStrickler.size (); }

    /**
     * Created at declaration, so getNoteJeu() is non-null and cardNoteJeu() returns 1 unless the
     * field is reassigned.
     */
    protected JeuNote noteJeu = new JeuNote ();

    public JeuNote getNoteJeu () { return noteJeu; }
    public int cardNoteJeu () { if (noteJeu == null) return 0; return 1; }


    //Constructor
    public JeuStrickler () {
        // The label passed here is fixed for every set; the set's own name comes from setNom or
        // XML.
        super ("Jeu Strikler");
    }
    
    /**
     * The coefficients are compared with ==, so 15.0 and 15.000001 count as different entries. A
     * null name on the argument throws NullPointerException.
     */
    public boolean hasStrickler (Strickler strickler) {
        for (int i=0; i<cardLeStrickler(); i++) {
            if(strickler.getNom().equals(getLeStrickler (i).getNom()) && (strickler.getLitMoyen() == getLeStrickler (i).getLitMoyen()) && (strickler.getLitMineur() == getLeStrickler (i).getLitMineur())) {
              return true;
            }
        }
        return false;
    }

    //Methode for XML handling
    public void WriteXML (XMLPrintStream stream) {
        // The Strickler entries are written first, in list order; the note follows only when it
        // holds at least one note.
        for (int i=0; i<cardLeStrickler (); i++)
            stream.WriteSauvegardable(getLeStrickler (i));
        if (getNoteJeu().cardLaNote() > 0)
            stream.WriteSauvegardable(getNoteJeu());
    }

    //Methode for XML handling
    public void InitFromXML(Node cl) throws Exception {
        // The class check runs before the list is cleared. The children are then walked twice:
        // first for the note, which is read into the existing set, then for Strickler entries
        // appended in document order.
        XML.assertNodeClass (cl, this);
        Node node;
        LeStrickler.removeAllElements ();
        setNom (XML.getNodeAttributeValue (cl,"nom"));
        for (node = cl.getFirstChild();node != null;node = node.getNextSibling())
            if (XML.isNodeClass (node, JeuNote.class))
                getNoteJeu ().InitFromXML (node);

        for (node = cl.getFirstChild ();
             node != null ;
             node = node.getNextSibling ())
            if (XML.isNodeClass (node, Strickler.class)) {
                Strickler strickler = new Strickler ();
                strickler.InitFromXML(node);
                appendLeStrickler (strickler);
            }
    }

    /**
     * Indices map straight onto the vector. appendDonnees ignores its index and always appends a
     * default Strickler (name "Strickler Defaut", litMoyen 15, litMineur 30).
     */
    public Donnee2D getDonnees (int i) { return (getLeStrickler (i)); }
    public int  cardDonnees ()         { return cardLeStrickler (); }
    public Donnee2D  appendDonnees (int id)       {
        Strickler nouveau;
        LeStrickler.add(nouveau = new Strickler ());
        return nouveau;
    } 
    public void      eraseDonnees (int id) { LeStrickler.remove (id); } 
    public void      insertDonneesAt (Donnee2D donnees, int id) { LeStrickler.insertElementAt (donnees, id);  }               


    /**
     * Uses the same exact-match rule as hasStrickler; without a match the argument itself is
     * stored and returned, so later calls with an equal entry return it.
     */
    public Strickler findStrickler(Strickler strickler){

        for (int i=0; i<cardLeStrickler(); i++)
            if(strickler.getNom().equals(getLeStrickler (i).getNom()) && (strickler.getLitMoyen() == getLeStrickler (i).getLitMoyen()) && (strickler.getLitMineur() == getLeStrickler (i).getLitMineur()))
                return getLeStrickler (i);

        appendLeStrickler(strickler);
        return strickler;
    }  

    /**
     * Matching goes through toString, which depends on the Manning setting and on rounding, so a
     * label built in one mode does not find the entry in the other mode.
     */
    public Strickler findStrickler(String label) {
        for (int i=0; i<cardLeStrickler (); i++) {
            if (getLeStrickler (i).toString().equals (label)) {
                return getLeStrickler (i);
            }
        }
        return null;
    }

}
