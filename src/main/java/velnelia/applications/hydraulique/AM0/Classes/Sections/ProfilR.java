/*
 * Draws an open rectangular channel from four corners taken from Largeur, Hauteur and CoteDeFond,
 * keeping only the sides that cross the given bounds.
 */
package velnelia.applications.hydraulique.AM0.Classes.Sections;

import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;

import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * Profil parametre Rectangulaire
 * 
 * @see Profil
 * @see ProfilRT, ProfilT, ProfilR
 *  
 */
public class ProfilR extends ProfilParam {


    public ProfilR(ProfilR r) {
        super(r);
    }

    public ProfilR() {
        super();
    }

    public Enumeration getEchantillon(Rectangle2D bornes) {
        PointXY[] rt;
        int i, j;
        Vector s = new Vector();

        // Rectangle
        rt = new PointXY[4];
        j = 0;
        rt[j++] = new PointXY(0, CoteDeFond + Hauteur);
        rt[j++] = new PointXY(0, CoteDeFond);
        rt[j++] = new PointXY(Largeur, CoteDeFond);
        rt[j++] = new PointXY(Largeur, CoteDeFond + Hauteur);
        int length = rt.length;
        // Consecutive pairs give three segments, left wall, bed and right wall, and no top; with
        // Largeur 10, Hauteur 10 and CoteDeFond 0 the path is (0,10), (0,0), (10,0), (10,10).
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
