/*
 * Draws a V-shaped channel from three points: the top-left corner, the apex at mid-width on
 * CoteDeFond, and the top-right corner; it keeps the box inherited from ProfilParam, which
 * encloses the triangle exactly.
 */
package velnelia.applications.hydraulique.AM0.Classes.Sections;

import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;

import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * Profil parametre Triangulaire
 * 
 * @see Profil
 * @see ProfilRT, ProfilR, ProfilT
 *  
 */
public class ProfilT extends ProfilParam {


    public ProfilT(ProfilT p) {
        super(p);
    }

    public ProfilT() {
        super();
    }

    public Enumeration getEchantillon(Rectangle2D bornes) {
        PointXY[] rt;
        int i, j;
        Vector s = new Vector();

        // Triangle
        rt = new PointXY[3];
        j = 0;
        rt[j++] = new PointXY(0, CoteDeFond + Hauteur);
        rt[j++] = new PointXY(Largeur / 2, CoteDeFond);
        rt[j++] = new PointXY(Largeur, CoteDeFond + Hauteur);
        int length = rt.length;
        // Gives two slopes and no top segment; with Largeur 10, Hauteur 10 and CoteDeFond 0 the
        // points are (0,10), (5,0), (10,10).
        for (i = 0; i < length - 1; i++) {
            Donnee2D p1 = rt[i];
            Donnee2D p2 = rt[i + 1];
            if (bornes.intersectsLine(p1.getX(), p1.getY(), p2.getX(), p2.getY())) {
                s.add(new Segment2DSimple(p1, p2));
            }
        }
        return s.elements();
    }
}
