package velnelia.bibliotheque.Mocahy.transformation;

/**
 *	Mocahy.Transformation2 définit la transformation des coordonnées "utilisateur"
 *  en coordonnées device. La transformation des coordonnées device en 
 *  coordonnées utilisateurs s'y trouvent aussi.
 * 
 * 
 */
public class Transformation2 extends Transformation {

	/** Deux points en coordonnees utilisateur(metres)
	 * @param x1 abscisse de la premiere extremite
	 * @param x2 abscisse de la seconde extremite
	 * @param y1 ordonnee de la premiere extremite
	 * @param y2 ordonnee de la seconde extremite
	 */
	@Override
	public void setCoordU(double x1 , double x2 , double y1 , double y2) {
		// Same ordering as the inherited method. calcRatio is dispatched dynamically, so a
		// subclass override applies here too.
		xuMin = Math.min(x1,x2);
		xuMax = Math.max(x1,x2);
		yuMin = Math.min(y1,y2);
		yuMax = Math.max(y1,y2);
        calcRatio();
    }
}
