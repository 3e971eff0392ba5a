/*
 * A Tracable2D made of separate segments that the subclass supplies through getEchantillon(),
 * cached in Echantillons on first use. LObserveur drops that cache and alerts this object's
 * observers whenever an Observable it has been added to changes, so the segments are rebuilt on
 * the next read. Bounds and visible segments come from the cached list. Above the shared
 * maxSegments limit, the visible list is filtered by the rectangle and thinned.
 */
package velnelia.bibliotheque.visu2d.modele.simple;

import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Segment2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;

import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/** 
 * un objet donnee 2D tracable (sous forme de segment).
 */

public abstract class Tracable2DSegments extends Observable implements Tracable2D {
    /**
     * The limit is static, so it applies to every instance at once.
     */
    protected static int maxSegments = 1000;

    public static int getMaxSegments() {
        return maxSegments;
    }

    /**
     * The thinning step divides by this value, so it must be positive whenever a list is longer
     * than it.
     */
    public static void setMaxSegments(int aMaxSegments) {
        maxSegments = aMaxSegments;
    }

    protected String legende = "";

    public String getLegende() {
        return legende;
    }
	
    /**
     * Null means the segments were not yet built or have been invalidated, and getEchantillons
     * then refills the cache.
     */
    protected Vector Echantillons = null;
    protected Observer LObserveur;
	
    public Observer getLObserveur() {
        return LObserveur;
    }

    public int cardLObserveur() {
        return LObserveur==null?0:1;
    }
    
    public Tracable2DSegments(String legende) {
        this.legende = legende;
        LObserveur = new Observer() {
                public void update(Observable source, Object o) {
                    /* effacer les segments puis avertir... */
                    Echantillons = null;
                    setChanged();
                    notifyObservers();
                }
            };
    }
	
    public abstract Vector getEchantillon();
	
    public boolean estDelimite() {
        // Bounded means at least one segment, which getLimites needs because it reads element 0.
        return getEchantillons().size() > 0;
    }
	
    public Rectangle2D getLimites() {
        double xmin, ymin, xmax, ymax;
        Vector s = getEchantillons();
        // Starts from the first origin, then takes every origin plus the last segment's
        // destination, which covers every point when segments are joined end to end. Example:
        // (0,0)-(2,1) and (2,1)-(5,-3) give x from 0 to 5 and y from -3 to 1, so the rectangle is
        // (0, -3, 5, 4).
        Segment2D segment = (Segment2D) s.elementAt(0);
        Donnee2D d = segment.getOrigine();
        double x, y;
        xmin = x = d.getX();
        ymin = y = d.getY();
        xmax = x;
        ymax = y;
        int n = s.size();
        for (int i = 0; i < n; i++) {
            segment = (Segment2D) s.elementAt(i);
            d = segment.getOrigine();
            x = d.getX();
            y = d.getY();
            xmin = Math.min(xmin, x);
            ymin = Math.min(ymin, y);
            xmax = Math.max(xmax, x);
            ymax = Math.max(ymax, y);
        }
        d = segment.getDestination();
        x = d.getX();
        y = d.getY();
        xmin = Math.min(xmin, x);
        ymin = Math.min(ymin, y);
        xmax = Math.max(xmax, x);
        ymax = Math.max(ymax, y);
        return new Rectangle2D.Double(xmin, ymin, xmax - xmin, ymax - ymin);
    }

    /**
     * retourne les segments ; au-dela de maxSegments, ne garde que ceux
     * dont une extremite est dans le rectangle, puis les sous-echantillonne.
     */
    public Enumeration getEchantillon(Rectangle2D rempli) {
        Vector s = getEchantillons();
        // At or below maxSegments, the cached list is returned whole and unfiltered.
        if (s.size() > maxSegments) {
            Vector s1 = s;
            s = new Vector();
            for (int i = 0; i < s1.size(); i++) {
                Donnee2D origine = ((Segment2D) s1.elementAt(i)).getOrigine();
                Donnee2D destination = ((Segment2D) s1.elementAt(i)).getDestination();
                // A segment is kept when at least one endpoint lies inside the rectangle; one that
                // crosses it with both ends outside is dropped.
                if ((rempli.contains(origine.getX(), origine.getY())) || (rempli.contains(destination.getX(), destination.getY()))) {
                    s.add(s1.elementAt(i));
                }
            }
            s1 = s;
            s = new Vector();
            // Keeps every j-th survivor. With maxSegments at 1000 and 2500 survivors, j is 3, and
            // indices 0, 3, ... 2499 give 834 segments; exactly 1000 survivors give j of 2 and
            // leave 500.
            int j = s1.size() / maxSegments + 1;
            for (int k = 0; k < s1.size(); k += j) {
                s.add(s1.elementAt(k));
            }
        }
        return s.elements();
    }
	
    public Vector getEchantillons() {
        // The segments are built only on the first read after creation or after LObserveur clears
        // them.
        if (Echantillons == null)
            Echantillons = getEchantillon();
        return Echantillons;
    }
}
