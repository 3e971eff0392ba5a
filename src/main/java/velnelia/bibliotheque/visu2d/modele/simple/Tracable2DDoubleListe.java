/*
 * Tracable2DAbstrait that reads its points from two parallel Vectors of Double, one for X and one
 * for Y, matched by index. Both vectors are kept by reference, so later changes to them show
 * through.
 */
package velnelia.bibliotheque.visu2d.modele.simple;

import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;

import java.util.Vector;

/** 
 * un objet donnee 2D tracable (sous forme de courbe).
 */

 public class Tracable2DDoubleListe extends Tracable2DAbstrait {
     private Vector vecteurX, vecteurY;
    
     public Tracable2DDoubleListe(String title, Vector vecteurX, Vector vecteurY) {
         super(title);
         this.vecteurX=vecteurX;
         this.vecteurY=vecteurY;
     }
    
     public int cardDonnees() {
         // The X vector sets the count, so the Y vector needs at least as many elements or
         // getDonnees throws.
         return vecteurX.size();
     }
	
     public Donnee2D getDonnees(int i) {
         // Each element must be a Double; every call builds a new point that holds copies of the
         // two values.
         final double x = ((Double)vecteurX.elementAt(i)).doubleValue();
         final double y = ((Double)vecteurY.elementAt(i)).doubleValue();
         // The anonymous point inherits the empty setters of Donnee2DAbstrait, so setX and setY
         // change neither the point nor the vectors.
         return new Donnee2DAbstrait() {
             public double getX() {
                 return x;
             }
            
             public double getY() {
                 return y;
             }
         };
     }
 }
