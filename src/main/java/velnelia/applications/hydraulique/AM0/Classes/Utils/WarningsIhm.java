package velnelia.applications.hydraulique.AM0.Classes.Utils;

import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 * Cette class définit la gestion des Warnings et les message d'information
 * ainsi qu'un mise en forme adéquate
 */
public class WarningsIhm {
	
	/**  Fenetre d'affichage des messages */
	protected Fenetre LaFenetre;

	public Fenetre getLaFenetre() {
		return LaFenetre;
	}

	/**
	*	retourne la cardinalité de la propriété LaFenetre
	*/
	public int cardLaFenetre() {
		return LaFenetre == null ? 0 : 1;
	}

	/**  Zone de texte des messages */
	protected JTextArea texte;

	public JTextArea getTexte() {
		return texte;
	}

	/**
	*	retourne la cardinalité de la propriété texte
	*/
	public int cardTexte() {
		return texte == null ? 0 : 1;
	}

	// -------------------------------------------------
	/**
	 * Cette fonction écrit seulement un message sous forme de texte.
	 * C'est une classe simplifiée d'objet console dans la fenêtre principale d'Alluvion
	 * 
	 * @param	msg	est le message à affichier
	 */
	public void print(String msg) {

		// Si la fenêtre n'est pas encore ouverte
		if (LaFenetre == null) {
			// Ceration d'une fenetre non modale
			LaFenetre = FenetrePrincipale.creerFenetre("Messages d'information", null, 50);
	
			// Borne de la fenetre principale
			JPanel contentPane = (JPanel) LaFenetre.getContentPane();
			// 		Panneau de saisie
			texte = new JTextArea (msg);
			// The first message becomes the initial text of the area; later calls append to it.
			JScrollPane scrollPane = new JScrollPane(texte);

			JTabbedPane tabbedPane = new JTabbedPane();
			contentPane.add(tabbedPane, BorderLayout.CENTER);
			// The tab title is also the first message, so a long first message gives a wide tab.
			tabbedPane.addTab(msg, null, scrollPane, "");
			tabbedPane.setSelectedIndex(0);

			// 		Espace vide du bord
			contentPane.setBorder(
				BorderFactory.createEmptyBorder(5, 5, 5, 5));


			// 		Bouton ok
			JPanel panelButtons = new JPanel();
			panelButtons.setLayout(new BasicOptionPaneUI.ButtonAreaLayout(true, 6));
			panelButtons.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));

			JButton ok = new JButton("Ok");

			// 		Mise en place des comportements de l'IHM
			contentPane.add(panelButtons, BorderLayout.SOUTH);
			panelButtons.add(ok, BorderLayout.SOUTH);

			// Fermeture de la fenetre
			ok.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
			{
			  // Resetting to null makes the next print open a fresh window with a new text area,
			  // instead of writing into the disposed one. Earlier text is lost.
			  LaFenetre.dispose();
			  LaFenetre = null;
			}
			});


			// Mise en route du composant
			LaFenetre.pack();
			// Called after pack, so this fixed 500x300 size replaces the packed size.
			LaFenetre.setSize(500, 300);
			LaFenetre.setMaximizable(false);
			LaFenetre.setClosable(true);
			LaFenetre.setResizable(true);
			LaFenetre.setIconifiable(false);
			LaFenetre.setVisible(true);
		}
		// Si la fenêtre est déja ouverte
		else {
			// Appends with no separator; println adds the newline.
			texte.setText(texte.getText() + msg);
		} // end of else

	}

	/**
	 * Cette fonction écrit un message sous forme de texte mais en ajoutant un retour à la ligne.
	 * C'est une classe simplifiée d'objet console dans la fenêtre principale d'Alluvion
	 *
	 * @param	msg	est le message à affichier
	 */
	public void println(String msg) {
		print(msg + "\n");
	}

	/**
	 * Cette fonction écrit un message sous forme de texte à partir d'une exception
	 * C'est une classe simplifiée d'objet console dans la fenêtre principale d'Alluvion
	 *
	 * @param	e	est l'erreur à afficher
	 */
	public void print(Throwable e) {
		ByteArrayOutputStream outB = new ByteArrayOutputStream();
		// Only the message is shown in the window. A null message appears as the text "null"
		// because of string concatenation.
		println(e.getMessage());
		e.printStackTrace(new PrintStream(outB));
	}

	/**
	 * Cette fonction gère l'affichage de l'exception
	 *
	 * @param	e	est l'erreur à afficher
	 */
	public static void manageException(Throwable e) {
		// The empty prefix still goes through println, so the window starts with an empty line.
		manageException("", e);
	}

	/**
	 * Cette fonction gère l'affichage de l'exception
	 *
	 * @param	msg	est le message à afficher
	 * @param	e	est l'erreur à afficher
	 */
	public static void manageException(String msg, Throwable e) {
		// A new WarningsIhm is built on every call, so each exception opens its own window rather
		// than adding to an existing one.
		WarningsIhm wrn = new WarningsIhm();

		wrn.println(msg);
		wrn.print(e);

		// The full stack trace goes only to standard error.
		e.printStackTrace();
	}

}
