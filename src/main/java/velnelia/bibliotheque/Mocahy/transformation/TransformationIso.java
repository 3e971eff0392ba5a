package velnelia.bibliotheque.Mocahy.transformation;

/**
 *	Mocahy.TransformationIso définit la transformation des coordonnées "utilisateur"
 *  en coordonnées device. La transformation des coordonnées device en 
 *  coordonnées utilisateurs s'y trouvent aussi. 
 *  <br> mais cete fois ci dans un repére isométrique.
 * 
 * 
 */

public class TransformationIso extends Transformation {
	
	/** Calcul la taille du repére device en x et y.
	 */
    @Override
	protected void calcRatio() {
        // Keeps a 20 px margin on each side and a square device area of the smaller side. 400x300
        // gives 260 on both axes, with xdMax = xdMin + 280.
        xdSize = xdMax - xdMin - 40;
        ydSize = ydMax - ydMin - 40;
        xdSize = Math.min(xdSize, ydSize);
        ydSize  = xdSize;
        xdMax = xdMin + xdSize + 20;
        ydMax = ydMin + ydSize + 20;
        
        // The user square takes the larger span and is recentred, so the whole requested area
        // stays visible.
        xuSize = xuMax - xuMin;
        yuSize = yuMax - yuMin;
        xuSize = Math.max(xuSize, yuSize);
        yuSize  = xuSize;
        double xdMoy = (xuMin + xuMax) / 2;
        double ydMoy = (yuMin + yuMax) / 2;
        xuMin = xdMoy - xuSize / 2;
        xuMax = xdMoy + xuSize / 2;
        yuMin = ydMoy - yuSize / 2;
        yuMax = ydMoy + yuSize / 2;
        
        
        ratioX = xdSize / xuSize;
        ratioY = ydSize / yuSize;
	}
    
}
