package velnelia.bibliotheque.Mocahy.utilIHM;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

/**
 * Une classe miniature pour afficher une icone en .gif dans une fenetre.
 *
 */
public class CanvasIcone extends Canvas
{
	/**
	 * Largeur par defaut du canvas.
	 */
	static int H_SIZE = 50 ;

	/**
	 * Hauteur par defaut du canvas.
	 */
	static int V_SIZE =  50;

	/**
	 * couleur sur laquelle s'affiche l'icone.
	 */
	protected Color cBackground = new Color(156,180,196);


	public Color getCBackground()
	{
		return cBackground;
	}

	protected void setCBackground(Color c)
	{
		cBackground = c;
	}

	/**
	 * l'image a afficher.
	 */
	protected Image icone;


	public Image getIcone()
	{
		return icone;
	}

	protected void setIcone(Image i)
	{
		icone = i;
	}

	/**
	 * Constructeur qui affiche l'image<code>fichier</code>.
	 *
	 * @param fichier nom de l'image (.gif) a afficher.
	 */
	public CanvasIcone(String fichier)
	{
		// Icone
		icone = Toolkit.getDefaultToolkit().getImage(fichier);
		// The static sizes are read once, here. Changing them later does not resize canvases
		// already built.
		setSize(H_SIZE, V_SIZE);
	}

	/**
	 * Affichage de l'image.
	 *
	 * @param g le repere de l'affichage.
	 */
	public void paint(Graphics g) {
		// Transparent pixels are filled with cBackground. Passing this as observer repaints the
		// canvas as the image arrives, because getImage loads it lazily.
		g.drawImage(icone, 0, 0, cBackground, this);
	}
}
