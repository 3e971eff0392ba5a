/*
 * Draws a sequence of 2D points as a polyline, on top of Observable so that views can watch it.
 * Subclasses provide cardDonnees and getDonnees. The bounds and visible-segment methods read the
 * points only through those two methods, in index order, on every call, with no caching.
 */
package velnelia.bibliotheque.visu2d.modele.simple;

import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;

import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

/** 
 * un objet donnee 2D tracable (sous forme de courbe).
 */

public abstract class Tracable2DAbstrait extends Observable implements Tracable2D {
    protected String legende = "";

    public String getLegende() {
        return legende;
    }

    public Tracable2DAbstrait(String legende) {
        this.legende=legende;
    }
	
    public boolean estDelimite() {
        // Two points are the fewest that form a segment, so one point or none counts as unbounded.
        return cardDonnees() >= 2;
    }
	
    public Rectangle2D getLimites() {
        double xmin,xmax,ymin,ymax;
        // With fewer than two points the result is null. Example: points (1,5), (3,2) and (-1,4)
        // give x from -1 to 3 and y from 2 to 5, so the rectangle is (-1, 2, 4, 3).
        if (cardDonnees() >= 2) {
            Donnee2D d=getDonnees(0);
            xmax=xmin=d.getX();
            ymax=ymin=d.getY();
            for (int i=1,n=cardDonnees();i<n;i++) {
                d=getDonnees(i);
                double x=d.getX();
                double y=d.getY();
                xmin=Math.min(xmin,x);
                ymin=Math.min(ymin,y);
                xmax=Math.max(xmax,x);
                ymax=Math.max(ymax,y);
            }
            return new Rectangle2D.Double(xmin,ymin,xmax-xmin,ymax-ymin);
        } else {
            return null;
        }
    }
	
    public Enumeration getEchantillon(Rectangle2D rempli) {
        Vector v=new Vector();
        // Pairs point i-1 with point i, so n points give at most n-1 segments, and only those that
        // cross or lie inside the rectangle are kept; with fewer than two points the enumeration
        // is empty.
        for (int i=1,n=cardDonnees();i<n;i++) {
            Donnee2D d1=getDonnees(i-1);
            Donnee2D d2=getDonnees(i);
            if (rempli.intersectsLine(d1.getX(),d1.getY(),d2.getX(),d2.getY()))
                v.add(new Segment2DSimple(d1,d2));
        }
        return v.elements();
    }

    public abstract int cardDonnees();

    public abstract Donnee2D getDonnees(int i);
}
