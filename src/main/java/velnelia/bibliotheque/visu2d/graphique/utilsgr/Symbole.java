package velnelia.bibliotheque.visu2d.graphique.utilsgr;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Classe pour dessiner les symboles utilises pour les courbes de graphique.
 * Cette classe ne cree rien mais utilise Graphics2D pour dessiner les symboles.
Graphics2D doit deja pointer sur le systeme de coordonnees du graphique. */
public class Symbole {

	/**
	 * Dessiner un symbole.
	 * @param centre : coordonnees du point
	 * @param symbole : forme du symbole (defini par une constante de FormeSymbole)
	 * @param angle : inclinaison du symbole
	 * @param taille : taille du symbole (taille du symbole/2 par direction)
	 */
	public static void tracer(Graphics2D g, Point2D centre, FormeSymbole symbole, 
		double angle, double taille) {

		// Creation de la transformation d'echelle
		AffineTransform echelle =
			AffineTransform.getScaleInstance(taille/2,taille/2);
		// Shapes are drawn on a square from -1 to 1, so scaling by taille/2 makes them taille
		// wide. They are scaled, then rotated about their own centre, then moved to centre;
		// changing this order would rotate them about the graph origin.
		AffineTransform translation =
			AffineTransform.getTranslateInstance(centre.getX(), centre.getY());
		AffineTransform rotation =
			AffineTransform.getRotateInstance(angle);

		if (symbole == FormeSymbole.FLECHE || symbole == FormeSymbole.FLECHE_PLEINE) {
			GeneralPath  path = new GeneralPath ();
			// The tip is on +x, so an angle of 0 points the arrow right.
			path.moveTo(-1,-1);
			path.lineTo(1,0);
			path.lineTo(-1,1);
			path.transform(echelle);
			path.transform(rotation);
			path.transform(translation);
			g.draw(path);
			if (symbole == FormeSymbole.FLECHE_PLEINE) {
				// The path is closed only for the filled arrow, after its open outline has been
				// drawn.
				path.closePath();
				g.fill(path);
			}
		}
		else if (symbole == FormeSymbole.CARRE || symbole == FormeSymbole.CARRE_PLEIN) {
			GeneralPath  path = new GeneralPath ();
			path.moveTo(-1,-1);
			path.lineTo(-1,1);
			path.lineTo(1,1);
			path.lineTo(1,-1);
			path.closePath();
			path.transform(echelle);
			path.transform(rotation);
			path.transform(translation);
			g.draw(path);
			if (symbole == FormeSymbole.CARRE_PLEIN) {
				g.fill(path);
			}
		}
		else if (symbole == FormeSymbole.CERCLE || symbole == FormeSymbole.DISQUE
			|| symbole == FormeSymbole.DISQUENOM) {
			// The circle is only scaled and translated, since rotating it would change nothing.
			Point2D coinHaut = new Point2D.Double(1,1);
			Point2D coinBas = new Point2D.Double(-1,-1);

			coinBas = echelle.transform(coinBas,null);
			coinHaut = echelle.transform(coinHaut,null);

			coinBas = translation.transform(coinBas,null);
			coinHaut = translation.transform(coinHaut,null);

			Ellipse2D.Double ellipse = new Ellipse2D.Double(coinBas.getX(), coinBas.getY(),
				coinHaut.getX()-coinBas.getX(), coinHaut.getY()-coinBas.getY());
			g.draw(ellipse);
			// Only DISQUE is filled here.
			if (symbole == FormeSymbole.DISQUE) g.fill(ellipse);
		}
		else if (symbole == FormeSymbole.CROIX || symbole == FormeSymbole.CROIXNOM) {
			GeneralPath  path = new GeneralPath ();
			path.moveTo(1,0);
			path.lineTo(-1,0);
			path.moveTo(0,-1);
			path.lineTo(0,1);
			path.transform(echelle);
			path.transform(rotation);
			path.transform(translation);
			g.draw(path);
		}
		else if (symbole == FormeSymbole.X) {
			GeneralPath  path = new GeneralPath ();
			path.moveTo(1,1);
			path.lineTo(-1,-1);
			path.moveTo(1,-1);
			path.lineTo(-1,1);
			path.transform(echelle);
			path.transform(rotation);
			path.transform(translation);
			g.draw(path);
		}
		else if (symbole == FormeSymbole.GRADUATION) {
			GeneralPath  path = new GeneralPath ();
			// At an angle of 0 the tick is vertical, crossing the x direction.
			path.moveTo(0,-1);
			path.lineTo(0,1);
			path.transform(echelle);
			path.transform(rotation);
			path.transform(translation);
			g.draw(path);
		}
	}

}
