package velnelia.bibliotheque.Mocahy.utilIHM;

import velnelia.bibliotheque.Mocahy.utils.StrForm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
Panneau qui affiche l'etat (comme la barre d'etat d'un browser internet ...).
*/
public class JPanelStatus extends JPanel
{
	/** label a droite */
	private JLabel statusDroit;

	/** label central */
	private JLabel statusCentre;

	/** label a gauche */
	private JLabel statusGauche;

	/**
	 * Used only through F7_2 to format the coordinates.
	 */
	private StrForm sf = new StrForm();


	/**
	Constructeur par defaut.
	*/
	public JPanelStatus()
	{
		super();
		// organisation
		setLayout(new GridLayout(0,3));
		
		// text area de bas avec ombres
		statusGauche = new JLabel("...",JLabel.LEFT);
		// With GridLayout(0,3), the three labels take equal-width cells in add order: left,
		// centre, right.
		add(statusGauche);
		add(statusCentre = new JLabel("...",JLabel.CENTER));
		add(statusDroit = new JLabel("...",JLabel.RIGHT));

		statusGauche.setBorder(BorderFactory.createTitledBorder(""));
		statusCentre.setBorder(BorderFactory.createTitledBorder(""));
		// The empty titled borders only draw a frame around each label.
		statusDroit.setBorder(BorderFactory.createTitledBorder(""));

		// hauteur du panneau
		setPreferredSize(new Dimension(400,15));
	}

	/**
	Afffiche dans le label de droite le message <code>mess</code>.
	@param mess le message pour le label droite.
	*/
	public void affDr(String mess)
	{
		statusDroit.setText(mess);
		// The panel is revalidated after each text change, so its layout follows the new label
		// size.
		validate();
	}

	/**
	Efface le label de droite.
	*/
	public void effDr()
	{
		// A single space rather than an empty string keeps a line of text in the label.
		statusDroit.setText(" ");
		validate();
	}


	/**
	Afffiche dans le label de gauche le message <code>mess</code>.
	@param mess le message pour le label gauche.
	*/
	public void affGa(String mess)
	{
		statusGauche.setText(mess);
		validate();
	}

	/**
	Efface le label de gauche.
	*/
	public void effGa()
	{
		statusGauche.setText(" ");
		validate();
	}

	/**
	Afffiche dans le label central le message <code>mess</code>.
	@param mess le message pour le label central.
	*/
	public void affCe(String mess)
	{
		statusCentre.setText(mess);
		validate();
	}

	/**
	Affiche les coordonnees X et Y.
	*/
	public void affCe(double x, double y)
	{
		// This overload takes two doubles, while the one above takes a message.
		statusCentre.setText(" X: " + sf.F7_2(x) 
				+ " Y: "+ sf.F7_2(y) );
		validate();
	}

	/**
	Affiche les coordonnees X, Y et Z.
	*/
	public void affCePoint(double x, double y, double z)
	{
		// Each value goes through F7_2 before display.
		statusCentre.setText(" X: " + sf.F7_2(x) 
				+ " Y: "+ sf.F7_2(y) + " Z: " + sf.F7_2(z));
		validate();
	}

	/**
	Affiche les coordonnees Largeur et Zmouille.
	*/
	public void affCeLz(double l, double z)
	{
		// The value l is labelled L and z is labelled Z.
		statusCentre.setText(" L: " + sf.F7_2(l) 
				+ " Z: "+ sf.F7_2(z));
		validate();
	}

	/** 
	Affiche des delta X Y et D.
	*/
	public void affCeDistance(double dx, double dy, double d)
	{
		// The values are shown as dx, dy and D.
		statusCentre.setText("dx: " + sf.F7_2(dx) 
				+ " dy: "+ sf.F7_2(dy) + " D: " + sf.F7_2(d));
		validate();
	}

	/**
	Efface le label central.
	*/
	public void effCe()
	{
		statusCentre.setText(" ");
		validate();
	}



	public static  void  main(String[]  args)
	{
		JFrame fen = new JFrame("Test ...");
		fen.setSize(400, 200);
		JPanelStatus status = new JPanelStatus();
		status.affDr("Texte a Droite");
		// This writes to the centre label.
		status.affCePoint(123.12,345.34,567.56);
		status.affGa("Texte a Gauche");

		fen.getContentPane().setLayout(new BorderLayout());
		// South region, so the status bar stays at the bottom of the window.
		fen.getContentPane().add(BorderLayout.SOUTH,status);

		fen.show();

	} 
}
