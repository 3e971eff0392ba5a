/*
 * Tracable2DAbstrait that keeps its points in a Vector of Donnee2D, which callers edit by index or
 * by value. None of these edits notifies observers.
 */
package velnelia.bibliotheque.visu2d.modele.simple;

import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;

import java.util.Collection;
import java.util.Vector;

/** 
 * un objet donnee 2D tracable (sous forme de courbe).
 */

 public class Tracable2DConteneur extends Tracable2DAbstrait {
     protected Vector donnees=new Vector();
    
     /**
      * Because of the cast, a stored element that is not a Donnee2D fails here when read, not when
      * it is stored.
      */
     public Donnee2D getDonnees(int i) {
         return (Donnee2D) donnees.elementAt(i);
     }
    
     public void setDonnees(int i, Donnee2D d) {
         donnees.setElementAt(d,i);
     }
    
     public void appendDonnees(Donnee2D d) {
         donnees.addElement(d);
     }
    
     /**
      * Removes only the first element equal to d, and does nothing when no element matches.
      */
     public void eraseDonnees(Donnee2D d) {
         donnees.removeElement(d);
     }
     
     public void eraseDonnees(int i) {
         donnees.removeElementAt(i);
     }
    
     public int cardDonnees() {
         return donnees.size();
     }
    
     public Tracable2DConteneur(String title) {
         super(title);
     }
	
     public Tracable2DConteneur(String title, Collection data) {
         this(title);
         // Copies the collection into a new Vector, replacing the empty default.
         donnees=new Vector(data);
     }

     public void setVecteur(Vector v) {
         // The given Vector is shared rather than copied, so outside changes to it are seen here.
         this.donnees=v;
     }
 }
