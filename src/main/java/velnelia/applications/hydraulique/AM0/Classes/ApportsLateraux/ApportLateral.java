/*
 * Holds one lateral inflow as an ordered list of XY points inherited from ProfilXY, along with a
 * type label, a name, a diameter, a spread and a note set. InitFromXML rebuilds the points and the
 * note from a DOM node, and WriteXML writes the attributes, the note and the points back. writeAL
 * prints the same points as fixed-width text lines. getCourbe wraps the live point list in a
 * drawable made of consecutive segments, rebuilt each time it is sampled, so later point edits
 * show up in the curve.
 */
package velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux;

import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilXY;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;

import java.io.PrintWriter;
import java.util.Vector;

import org.w3c.dom.Node;

public class ApportLateral extends ProfilXY {

    protected String ALType;
    public String getALType() { return ALType; }
    public void setALType(String type) { ALType = type; }

    protected JeuNote noteAL;
    public JeuNote getNoteAL () {return noteAL;}
    /**
     * Counts the note set as a single item: 0 when the field is null, otherwise 1, however many
     * notes it holds.
     */
    public int cardNoteAL () {if (noteAL==null) return 0; else return 1;}

    protected String nom;
    public String getNom () { return nom; }
    public void setNom (String nom) { this.nom = nom; }

    /* diamètre des structures en m */
    protected double diametre = 0.001;
    public double getDiametre () { return diametre; }
    public void setDiametre(double diametre) { this.diametre=diametre; }
    
    /* Etendue (m) sur la largeur du canal par chaque structure */
    protected double etendue = 1.0;
    public double getEtendue () { return etendue; }
    public void setEtendue(double etendue) { this.etendue=etendue; }

    public ApportLateral() {
        super ();
        // The note set is created here because InitFromXML and WriteXML call methods on
        // getNoteAL() without a null check.
        noteAL = new JeuNote ();
    }

     public void InitFromXML (Node cl) throws Exception {
         // Points are removed first, so loading into an existing object replaces its profile
         // rather than appending to it.
         LePoint.removeAllElements();
         setNom (XML.getNodeAttributeValue (cl,"nom"));
         // ALType, Diametre and Etendue are optional; when one is absent, the current value is
         // kept (0.001 and 1.0 for a fresh object). A malformed number makes Double.parseDouble
         // throw, and the exception leaves this method.
         if( XML.hasNodeAttribute (cl,"ALType"))
            setALType (XML.getNodeAttributeValue (cl,"ALType"));
         if( XML.hasNodeAttribute (cl, "Diametre"))
            setDiametre(Double.parseDouble( XML.getNodeAttributeValue(cl, "Diametre")));
         if( XML.hasNodeAttribute (cl, "Etendue"))
            setEtendue( Double.parseDouble( XML.getNodeAttributeValue(cl, "Etendue")));
         Node node;
         for (node = cl.getFirstChild ();
         	node != null ;
         	node = node.getNextSibling ()) {
            // Note children are read into the existing note set. Point children are matched by the
            // class-name string and appended in document order; any other child is ignored.
            if (XML.isNodeClass (node, JeuNote.class))
                getNoteAL ().InitFromXML (node);
            if (XML.isNodeClass (node, "Sections.PointXY")) {
                PointXY ptxy = new PointXY ();
                ptxy.InitFromXML(node);
                LePoint.addElement (ptxy);
            }
         }
    	// modifie() is called once, after the whole point list has been rebuilt, rather than once
    	// per point.
    	modifie ();
    }

    public void WriteXML (XMLPrintStream stream) {
        stream.addAttribute("ALType", getALType());
        stream.addAttribute("Diametre", ""+getDiametre());
        stream.addAttribute("Etendue", ""+getEtendue());

        // The note element is written only when the set holds at least one note, so an empty set
        // leaves no child.
        if (getNoteAL ().cardLaNote () > 0)
        stream.WriteSauvegardable(getNoteAL ());
        
        for (int i=0; i<cardDonnees(); i++)
            stream.WriteSauvegardable (getLePoint(i));
    }

    public void writeAL (PrintWriter out) throws Exception {
        // An empty point list is refused. Each point yields one line: X then Y, each formatted
        // with width 10 and 3 decimals and joined without a separator, so column position alone
        // separates the two fields.
        if (cardLePoint() < 1) throw new Exception ("Un apport lat\u00e9ral n'a pas \u00e9t\u00e9 d\u00e9finie!");
        for (int id=0;id<cardLePoint ();id++) {
            String ligne;
            ligne = utils.toFortranString( getLePoint(id).getX() ,10,3);
            ligne = ligne + utils.toFortranString( getLePoint(id).getY() ,10,3);
            out.println (ligne);
        }
    }

    /**
     * Only the points are dropped; the name, type, diameter, spread and notes are kept.
     */
    public void clear () {
        LePoint.removeAllElements ();
        modifie ();
    }

    public Tracable2D getCourbe(String nom){
        // Segments are computed on each request from the current list. With n points, n-1 segments
        // join point i-1 to point i, so A, B, C gives AB and BC. With 0 or 1 point the vector is
        // empty.
        Tracable2DSegments courbe = new Tracable2DSegments(nom){
            public Vector getEchantillon(){
                Vector segments = new Vector();

                if(LePoint.size() > 1){
                    PointXY precedent = (PointXY)LePoint.get(0);
                    PointXY PV = null;
                    for(int i = 1; i < LePoint.size(); i++){
                        PV = (PointXY)LePoint.get(i);
                        segments.add(new Segment2DSimple(precedent, PV));
                        precedent = PV;
                    }
                }
                return segments;
            }
        };

        // The curve's observer is attached to this profile; each call to getCourbe adds another
        // observer.
        addObserver(courbe.getLObserveur());

        return courbe;
    }

    /**
     * Returns the name, which may be null; JeuApportsLateraux.findAL matches entries through this
     * text.
     */
    public String toString(){
        return getNom();
    }

    /**
     * Maps codes 1 to 5 to display labels; any other code returns null.
     */
    public static String typeString(int type) {
       switch (type) {
          case 1:
             return "Apport Lat\u00e9ral";

          case 2:
            return "Pluie";

          case 3:
            return "Evaporation";

          case 4:
              return "Liquide";

          case 5:
              return "Solide";
       }
       return null;
    }

}
