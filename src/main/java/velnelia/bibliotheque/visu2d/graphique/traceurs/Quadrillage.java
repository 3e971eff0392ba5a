package velnelia.bibliotheque.visu2d.graphique.traceurs;

import velnelia.bibliotheque.visu2d.graphique.echelles.Graduation;
import velnelia.bibliotheque.visu2d.graphique.reperes.Repere;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;

/**
 * Gère l'affichage du quadrillage de fond des Vues 2D.<br>
 * Il tient compte de la première (graduation primaire) et de la deuxième (graduation
 * secondaire) graduation des échelles du repère associé.
 * 
 * @see java.util.Observable
 * @see velnelia.bibliotheque.visu2d.graphique.echelles.Graduation
 * @see velnelia.bibliotheque.visu2d.graphique.reperes.Repere
 */
public class Quadrillage extends Traceur2D {
	protected Color couleurSecondaire; // la couleur de la graduation secondaire

	/**
	 * Renvoie la couleur de la graduation secondaire du quadrillage
	 */
	public Color getCouleurSecondaire()
	{
		return couleurSecondaire;
	}

	/**
	 * Constructeur par défaut : le quadrillage à la couleur par défaut LIGHT_GRAY, et la
	 * couleur secondaire par défaut est gris très clair (couleur personnalisée)
	 * 
	 * @see velnelia.bibliotheque.visu2d.graphique.reperes.Repere
	 */
	public Quadrillage(Repere repere)
	{
		super(repere);
		// Primary lines default to light gray and secondary lines to the lighter grey (223, 223,
		// 223). couleur is the inherited Traceur2D field, so setCouleur changes the primary
		// colour.
		couleurSecondaire = new Color(223, 223, 223);
		couleur = Color.lightGray;
	}

	/**
	 * Demande à l'objet Graphic associé au repere de tracer le quadrillage.<br>
	 * Pour cela, il utilise deux sous fonctions: une pour les horizontales et l'autre pour
	 * les verticales.
	 */
	public void tracer()
	{
		super.tracer();
		if (!visible) return;

		Rectangle2D espaceTracage = repere.getEspaceTracage();
		// sj and si are the left and top edges of the plotting area; sl and sk are the right and
		// bottom ones.
		double sj = espaceTracage.getX(); // récupérer les limites
		double si = espaceTracage.getY();
		double sl = sj + espaceTracage.getWidth();
		double sk = si + espaceTracage.getHeight();

		// parcourir les horizontales
		for (Enumeration e = repere.getEchelleY().getGraduations(); e.hasMoreElements();) {
			Graduation g = (Graduation) e.nextElement();
			double y = repere.transformY(g.getValeur());
			tracerHorizontale(new Line2D.Double(sj, y, sl, y), g);
		}

		// parcourir les verticales
		for (Enumeration e = repere.getEchelleX().getGraduations(); e.hasMoreElements();) {
			Graduation g = (Graduation) e.nextElement();
			double x = repere.transformX(g.getValeur());
			tracerVerticale(new Line2D.Double(x, si, x, sk), g);
		}
	}

	/**
	 * Dessine dans la vue une ligne dans l'horizontale
	 */
	public void tracerHorizontale(Line2D ligne, Graduation g)
	{
		Graphics2D graphic = repere.getGraphic();
		// Primary graduations use couleur, secondary ones couleurSecondaire.
		if (g.getPrimaire())
			graphic.setColor(couleur);
		else
			graphic.setColor(couleurSecondaire);
		graphic.draw(ligne);
	}

	/**
	 * Dessine dans la vue une ligne dans la verticale
	 */
	public void tracerVerticale(Line2D ligne, Graduation g)
	{
		Graphics2D graphic = repere.getGraphic();
		if (g.getPrimaire())
			graphic.setColor(couleur);
		else
			graphic.setColor(couleurSecondaire);
		graphic.draw(ligne);
	}

	/**
	 * Pose la couleur secondaire du quadrillage. Notifie les vues d'un changement.
	 */
	public void setCouleurSecondaire(Color couleur)
	{
		// Compares references, so passing the same Color object does nothing, while an equal but
		// distinct one still notifies. While hidden, the change is flagged but not sent until the
		// next notifyObservers.
		if (couleur == this.couleurSecondaire) return;
		this.couleurSecondaire = couleur;
		setChanged();
		if (getVisible()) notifyObservers("couleur");
	}

}
