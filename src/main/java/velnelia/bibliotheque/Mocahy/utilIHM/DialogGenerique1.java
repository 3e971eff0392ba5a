package velnelia.bibliotheque.Mocahy.utilIHM;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Une DialogBox generique avec un JButton en bas, servant de classe mere
 * a DialogAbout (possibilite de mettre les Labels dans le constructeur avec
 * une implementation par defaut et de changer la couleur depuis 1 seul point).
 *
 */
public abstract class DialogGenerique1 extends JDialog
				// Pour les evenements bouton.
				implements ActionListener, KeyListener
				   , WindowListener

{

	/**
	 * Largeur du cadre.
	 */
	static int H_SIZE = 400;

	/**
	 * Hauteur du cadre.
	 */
	static int V_SIZE = 200;

	/**
	 * Bouton OK.
	 */
	protected JButton bOk;



	/**
	 * The dialog is non-modal, so showing it does not block the caller.
	 */
	public DialogGenerique1(JFrame fen)
	{
		super(fen, false);
		addWindowListener(this);
		// Key events reach this dialog only while it holds the keyboard focus.
		addKeyListener(this);

		// couleur de fond
		Color c = new Color(156,180,196);
		setBackground(c);

		// Bouton Ok en bas
		JPanel pButtons = new JPanel();
		pButtons.add(bOk = new JButton("Ok"));
		bOk.addActionListener(this);
		add("South", pButtons);

		// Dimensions par defaut
		setSize(H_SIZE, V_SIZE);

		// Position en haut a gauche de l'ecran
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		System.out.println(" Frame Size"+screenSize);
		System.out.println(" "+screenSize.width/2+" "+screenSize.height/2);
		// Always placed at the top-left corner. The screen size above is only printed.
		setLocation(0,0);

	}

	public void actionPerformed(ActionEvent e)
	{
		// Only Ok is handled here. Subclasses override this method and call super for the rest.
		if (e.getSource() == bOk) {
			// Bouton fermeture
			okButton();
		}
	} // actionPerformed()

	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}

	/**
	 * Fermeture de la fenetre par le menu de windows.
	 */
	public void windowClosing(WindowEvent e) {
		// Closing the window skips okButton, so an overridden okButton does not run here.
		fermerDialogue();
	}


	// gestion du clavier

	public void keyPressed(KeyEvent  e) { }

	public void keyReleased(KeyEvent  e) {
		// Recup code de la touche
		int keyCode = e.getKeyCode();
		if ((keyCode == KeyEvent.VK_ESCAPE) || (keyCode == KeyEvent.VK_ENTER)) { // Escape ou Return

			// Escape pour fermer ...
			if (keyCode == KeyEvent.VK_ESCAPE)  {
			        // Escape closes the dialog without running okButton.
			        fermerDialogue();
			        return;
			}

			// return pour OK
		        if (keyCode == KeyEvent.VK_ENTER)
				okButton();

		}
	}

	public void keyTyped(KeyEvent  e) { }

	// Implementations

	/**
	 * action a realiser quand le bouton Ok est presse
	 * (par defaut fermeture de la boîte de dialogue.)
	 */
	protected void okButton()
	{
		// By default Ok only closes the dialog. Subclasses override this to act first.
		fermerDialogue();

	} // okButton()

	/**
	 * fermeture de la boîte de dialogue.
	 */
	protected void fermerDialogue()
	{
		setVisible(false);
		// dispose releases the native window resources after hiding the dialog.
		dispose();

	} // fermerDialogue()

}
