/*
 * Builds a non-modal about box on DialogGenerique1, which supplies the Ok button and closing keys;
 * the constructor stacks four text lines in the centre, then defIcone adds an image canvas on the
 * west side.
 */
package velnelia.bibliotheque.Mocahy.utilIHM;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Label;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Une boîte &#224; propos... commune  aux applications HHLY.
 *
 */
public class DialogAbout extends DialogGenerique1
{

	protected CanvasIcone cIcone;


	public DialogAbout(JFrame fen)
	{
		super(fen);
		setTitle(" About ...");

		// Constuction du panneau central
		JPanel pCenter = new JPanel();
		// Zero rows with one column gives each label its own row, however many are added.
		pCenter.setLayout(new GridLayout(0,1));
		pCenter.add(new Label(" MO CA HY  ",Label.CENTER));
		pCenter.add(new Label(" Modeleur Cartographique pour l'Hydraulique ",Label.CENTER));
		pCenter.add(new Label(" Version: Betelgeuse   ", Label.CENTER));
		pCenter.add(new Label(" HHLY pF", Label.CENTER));
		add("Center", pCenter);
		defIcone();
	}

	/**
	 * Ajoute l'icone a gauche de la boite.
	 */
	protected void defIcone()
	{
		// conteneur
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());

		// icone
		String fichier = " velnelia.bibliotheque.Mocahy/utilIHM/cema.gif";
		cIcone = new CanvasIcone(fichier);
		// Replaces the 50 by 50 size that the CanvasIcone constructor sets.
		cIcone.setSize(100,100);
		p.add("Center", cIcone);

		add("West", p);
	}

	public static  void  main(String[]  args)   {
	}
}
