/*
 * Stores a height-surface law as an ordered list of XY points inherited from ProfilXY. The points
 * are rebuilt from the point children of an XML node, written back as point elements, and printed
 * by writeCAS as one fixed-width line per point.
 */
package velnelia.applications.hydraulique.AM0.Classes;

import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilXY;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.io.PrintWriter;

import org.w3c.dom.Node;

public class LoiHauteurSurface extends ProfilXY {

    public void InitFromXML(Node cl) throws Exception {
        // Points are removed before anything else is read, so loading replaces the list rather
        // than extending it.
        LePoint.removeAllElements ();
        XML.assertNodeClass (cl, this);
        Node node;
        setNom (XML.getNodeAttributeValue (cl,"nom"));

        for (node = cl.getFirstChild ();
             node != null ;
             node = node.getNextSibling ())
            if (XML.isNodeClass (node, "Sections.PointXY")) {
                PointXY ptxy = new PointXY ();
                ptxy.InitFromXML (node);
                LePoint.addElement (ptxy);
            }
        modifie ();
    }

    public void WriteXML (XMLPrintStream stream) {
        for (int i=0; i<cardDonnees (); i++) {
            stream.WriteSauvegardable(getLePoint (i));
        }
    }

    public void writeCAS (PrintWriter out) throws Exception {
        // An empty law is refused. X is formatted with width 10 and 3 decimals, and Y with width
        // 10 and 4 decimals, one more than in ApportLateral.writeAL.
        if (cardLePoint() < 1) throw new Exception ("Ce casier ne comporte pas de point!");
        for (int id=0;id<cardLePoint ();id++) {
            String ligne;
            ligne = utils.toFortranString( getLePoint(id).getX() ,10,3);
            ligne = ligne + utils.toFortranString( getLePoint(id).getY() ,10,4);
            out.println (ligne);
        }
    }

    /**
     * Only the points are dropped; the name is kept.
     */
    public void clear () { LePoint.removeAllElements (); modifie ();}
}
