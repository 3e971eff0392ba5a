package velnelia.bibliotheque.visu2d.modele.interfaces;

import java.util.Observer;

/** 
 * un objet visualisable 2D (un nuage de donnees ou une courbe).
 */
public interface Visualisable2D {
    /**
     * retourne le nom de l'objet.
     */
    public String getLegende();

    /**
     * These match java.util.Observable, so Observable subclasses implement them directly.
     */
    public void addObserver(Observer l);

    public void deleteObserver(Observer l);
}
