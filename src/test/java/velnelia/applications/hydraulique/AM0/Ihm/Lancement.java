package velnelia.applications.hydraulique.AM0.Ihm;

import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.Menus;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shared setup of the program tests: the program is started once, as the user starts it
 * (Application.main), and every test begins with no study open.
 */
public class Lancement {

	public static synchronized Application appli() {
		if (Application.getAppli() == null || Application.getAppli().getFenetrePrincipale() == null)
			Application.main(new String[0]);
		Application a = Application.getAppli();
		if (a.getEtude() != null) a.fermerEtude_sans_sauvegarde();
		return a;
	}

	static Menus menus() {
		return Application.getAppli().getFenetrePrincipale().getLesMenus();
	}

	/** Fires a menu item or toolbar button the way Swing does. */
	static void cliquer(Object source) {
		Application.getAppli().actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
	}

	static File dossier() throws Exception {
		return Files.createTempDirectory("etude").toFile();
	}

	/**
	 * Answers the next modal dialog: a file chooser gets the file, an option pane gets the value.
	 */
	static void repondre(final Object reponse) {
		Thread t = new Thread() {
			public void run() {
				for (int essai = 0; essai < 200; essai++) {
					for (Window w : Window.getWindows()) {
						if (!(w instanceof JDialog) || !w.isShowing()) continue;
						final JFileChooser fc = chercher(w, JFileChooser.class);
						if (fc != null) {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									fc.setSelectedFile((File) reponse);
									fc.approveSelection();
								}
							});
							return;
						}
						JOptionPane op = chercher(w, JOptionPane.class);
						if (op != null) {
							op.setValue(reponse);
							return;
						}
					}
					try {
						Thread.sleep(100);
					}
					catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	static <T> T chercher(Component c, Class<T> classe) {
		if (classe.isInstance(c)) return classe.cast(c);
		if (c instanceof Container)
			for (Component f : ((Container) c).getComponents()) {
				T t = chercher(f, classe);
				if (t != null) return t;
			}
		return null;
	}

	/** Fichier > Nouvelle étude (MAGE or RubarBE) answered with the file f. */
	static Etude nouvelleEtude(Object item, File f) {
		repondre(f);
		cliquer(item);
		return Application.getAppli().getEtude();
	}
}
