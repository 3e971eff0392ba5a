/*
 * An editable curve whose Editable2D calls act directly on the inherited Vector of points. Edits
 * do not notify observers; modifie does that once the caller has finished changing the data.
 */
package velnelia.bibliotheque.visu2d.modele.simple;

import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Editable2D;

import java.util.Collections;
import java.util.Comparator;

/** 
 * un objet donnee 2D tracable (sous forme de courbe).
 */

public class Tracable2DEditableConteneur extends Tracable2DConteneur implements Editable2D {    
    public Tracable2DEditableConteneur(String name) {
        super(name);
    }
	
    public Donnee2D appendDonnees(int i) {
        // Inserts a new Donnee2DSimple built from (0, 0) at index i and shifts later points right;
        // passing an i equal to the size appends it.
        Donnee2D x = new Donnee2DSimple(0, 0);
		
        donnees.add(i, x);
		
        return x;
    }
	
    // hum a l'ajout de nom sur les donnees ?
    public String getNomAbscisse() {
        return "X";
    }
	
    public String getNomOrdonnee() {
        return "Y";
    }
	
    public void modifie() {
        setChanged();
        notifyObservers();
    }
    
    public Donnee appendDonnee(int i) {
    	return appendDonnees(i);
    }
    
    public void eraseDonnee(int i) {
    	eraseDonnees(i);
    }
    
    public Donnee getDonnee(int i) {
    	return getDonnees(i);
    }
    
    public void insertDonneeAt(Donnee d, int i) {
    	// Inserts straight into the Vector without a cast, shifting the elements at i and after.
    	donnees.insertElementAt(d, i);
    };
    
    public int cardDonnee() {
    	return cardDonnees();
    }

	public void trier() {
		// Sorts the points in place by ascending X using Double.compare, and the sort is stable,
		// so points with equal X keep their order. Example: X values 3, 1, 2 become 1, 2, 3.
		// Observers are not told.
		Collections.sort(donnees, new Comparator() {
			public int compare(Object o1, Object o2) {
				return Double.compare(((Donnee2D) o1).getX(), ((Donnee2D) o2).getX());
			}
		});
	}
}
