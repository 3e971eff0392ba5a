package velnelia.bibliotheque.Mocahy.utilIHM;

import java.awt.GridLayout;
import java.awt.Label;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Une boîte de dialogue pour afficher les erreurs.
 *
 */
public class DialogErreur extends DialogGenerique1
{
	public DialogErreur(JFrame fen, String label1, String label2)
	{
		super(fen);

		setTitle(" Erreur !");

		// dimension de la boite
		final int hSize = 400;
		final int vSize = 100;

		// Constuction du panneau central
		JPanel pCenter = new JPanel();
		pCenter.setLayout(new GridLayout(0,1));
		pCenter.add(new Label(label1, Label.CENTER));
		pCenter.add(new Label(label2, Label.CENTER));
		add("Center", pCenter);

		// This resizes the dialog, because the parent constructor already sized it with the old
		// values.
		setSize(hSize, vSize);
		setLocation(300,200);

	}

	public static void main(String[] args)
	{
		// tests:

		// Fenetre mere
		JFrame fen = new JFrame("Test ...");
		fen.setSize(200, 100);
		fen.show();

		// modale
		DialogErreur dR = new DialogErreur(fen, "Texte 1", "Texte2");
		dR.show();
	}
}
