package velnelia.bibliotheque.Mocahy.utilIHM;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Une DialogBox generique, servant de classe mere a DialogConfirmExit
 * (possibilite de mettre les Labels dans le constructeur, de changer l'icone,
 * les boutons et la couleur depuis 1 seul point).
 *
 */
public abstract class DialogGenerique2 extends JDialog
			   implements ActionListener, KeyListener
				   , WindowListener
{



	/**
	 * Largeur du cadre.
	 */
	public static int H_SIZE = 300;

	/**
	 * Hauteur du cadre.
	 */
	public static int V_SIZE = 100;

	/**
	 * Reference sur la fenetre mere.
	 */
	protected JFrame frame;

	/**
	 * Bouton OK.
	 */
	protected JButton bOk;

	/**
	 * Bouton Cancel
	 */
	protected JButton bCancel;

	/**
	 * Icone d'affichage.
	 */
	protected CanvasIcone cIcone;



	/**
	 * Returns the window stored at construction or by setFrame.
	 */
	public JFrame getFrame()
	{
		return frame;
	}

	/**
	 * Changes only the stored reference. The dialog's owner stays the window given to the
	 * constructor.
	 */
	public void setFrame(JFrame fen)
	{
		frame = fen;
	}

	public DialogGenerique2(JFrame fen) {
		// The dialog is modal: showing it blocks the caller until it is closed.
		super(fen, true);
		frame = fen;
		addWindowListener(this);
		addKeyListener(this);

		// couleur de fond
		Color c = new Color(156,180,196);
		setBackground(c);


		// These overridable hooks run during construction, before the subclass's own field
		// initializers.
		defBouttons();	// boutons en bas
		defIcone();     // icone a gauche

		// Dimensions par defaut
		setSize(H_SIZE, V_SIZE);


		// Position au centre
		Dimension screenSize = getToolkit().getScreenSize();
		// This centres the dialog, e.g. a 1024x768 screen with 300x100 gives (362, 334).
		setLocation((screenSize.width-H_SIZE)/2,(screenSize.height-V_SIZE)/2);

	}

	/**
	 * Unlike the one-argument constructor, this one does not centre the dialog.
	 */
	public DialogGenerique2(JFrame fen, String label1, String label2)
	{
		super(fen, true);
		frame = fen;
		addWindowListener(this);
		addKeyListener(this);

		// couleur de fond
		Color c = new Color(156,180,196);
		setBackground(c);


		defBouttons();	// boutons en bas
		defIcone();     // icone a gauche

		// Constuction du panneau central
		JPanel pCenter = new JPanel();
		pCenter.setLayout(new GridLayout(0,1));
		// With GridLayout(0,1) the two labels stack in one column.
		add("Center", pCenter);

		JLabel lab1 = new JLabel(label1,JLabel.CENTER);
		JLabel lab2 = new JLabel(label2,JLabel.CENTER);

		pCenter.add(lab1);
		pCenter.add(lab2);

		// Taille par defaut
		setSize(H_SIZE, V_SIZE);

	}


	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == bCancel) {
			// sortir
			this.dispose();
		}
	} // actionPerformed()

	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
 	public void windowDeiconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}

	/**
	 * Fermeture de la fenetre par le menu de windows.
	 */
	public void windowClosing(WindowEvent e) {
		this.dispose();
	}
	public void windowClosed(WindowEvent e) {}

	// gestion du clavier

	public void keyPressed(KeyEvent  e) { }

	public void keyReleased(KeyEvent  e) {
		// Recup code de la touche
		int keyCode = e.getKeyCode();

		// Escape pour fermer ...
		if (keyCode == KeyEvent.VK_ESCAPE) {
			// Only Escape is handled here. Return does nothing, unlike in DialogGenerique1.
			this.dispose();
		}

	}

	public void keyTyped(KeyEvent  e) { }

	// a redefinir dans les sous-classes

	protected void defBouttons()
	{
		JPanel p = new JPanel();
		p.add(bOk = new JButton("Ok"));
		bOk.addActionListener(this);
		p.add(bCancel = new JButton("Abandon"));
		bCancel.addActionListener(this);
		add("South", p);
	}

	/**
	 * Toolkit.getImage resolves the file name against the working directory.
	 */
	protected void defIcone()
	{
		// conteneur
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());

		// icone
		String fichier = "warning.gif";
		cIcone = new CanvasIcone(fichier);
		p.add("Center", cIcone);

		add("West", p);
	}



}
