/*
 * A Tracable2D that delegates to whichever curve getTracable2D currently returns and repeats that
 * curve's change events to its own observers. Every delegating call goes through myGetTracable2D,
 * which moves this object's subscription from the previous curve to the new one. A switch is
 * therefore noticed only at the next call. When no curve is installed, a shared empty
 * Tracable2DConteneur stands in.
 */
package velnelia.bibliotheque.visu2d.modele.simple;

import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;

import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;

/** 
 * un objet donnee 2D tracable (sous forme de courbe).
 */

public abstract class Tracable2DReference extends Observable implements Tracable2D, Observer {
    /**
     * Shared by every instance. Having no points, it is unbounded, has null limits, yields no
     * segments and has an empty legend.
     */
    protected static Tracable2D dummyTracable2D = new Tracable2DConteneur("");
    
    /**
     * retourne le Tracable2D vide utilise lorsqu'aucune courbe
     * n'est installee.
     */
    public static Tracable2D getDummyTracable2D() {
        return dummyTracable2D;
    }

    public static int cardDummyTracable2D() {
        // Returns 1 while the shared placeholder is set, and 0 only if it has been set to null.
        return dummyTracable2D==null?0:1;
    }
    
    protected Tracable2D current;

    public void update(Observable source, Object what) {
		/* delegation totale d'evenements. */
        setChanged();
        notifyObservers();
    }

    public boolean estDelimite() {
        return myGetTracable2D().estDelimite();
    }

    public Rectangle2D getLimites() {
        return myGetTracable2D().getLimites();
    }

    public Enumeration getEchantillon(Rectangle2D r) {
        return myGetTracable2D().getEchantillon(r);
    }

    public String getLegende() {
        return myGetTracable2D().getLegende();
    }

    /**
     * retourne le Tracable2D effectif, peut etre null.
     */
    public abstract Tracable2D getTracable2D();

    public Tracable2D myGetTracable2D() {
        Tracable2D t = getTracable2D();
        // The comparison is by identity, so the unsubscribe and subscribe happen only when a
        // different object appears, once per switch.
        if (t != current) {
			/* changement d'assistant ! */
            if (current != null)
                current.deleteObserver(this);
            if (t != null)
                t.addObserver(this);
            current = t;
        }
        // The placeholder is returned but never subscribed to, since current stays null.
        if (t == null) {
            return dummyTracable2D;
        } else {
            return t;
        }
    }
}
