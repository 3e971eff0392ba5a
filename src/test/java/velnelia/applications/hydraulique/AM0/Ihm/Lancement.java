package velnelia.applications.hydraulique.AM0.Ihm;

import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.Menus;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.function.BooleanSupplier;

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
		attendre(new BooleanSupplier() {
			public boolean getAsBoolean() {
				for (Window w : Window.getWindows()) {
					if (!(w instanceof JDialog) || !w.isShowing()) continue;
					Vector<JFileChooser> fc = tous(w, JFileChooser.class);
					if (fc.size() > 0) {
						final JFileChooser c = fc.get(0);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								c.setSelectedFile((File) reponse);
								c.approveSelection();
							}
						});
						return true;
					}
					Vector<JOptionPane> op = tous(w, JOptionPane.class);
					if (op.size() > 0) {
						op.get(0).setValue(reponse);
						return true;
					}
				}
				return false;
			}
		});
	}

	/** Answers the next input dialog of the desktop with the text typed, or with Annuler for null. */
	static void saisir(final String texte) {
		attendre(new BooleanSupplier() {
			public boolean getAsBoolean() {
				for (JOptionPane op : tous(FenetrePrincipale.getDesktop(), JOptionPane.class)) {
					if (!op.isShowing()) continue;
					if (texte != null) op.setInputValue(texte);
					op.setValue(Integer.valueOf(texte != null ? JOptionPane.OK_OPTION : JOptionPane.CANCEL_OPTION));
					return true;
				}
				return false;
			}
		});
	}

	/** Tries fait every 100 ms, on a daemon thread, until it succeeds (20 s at most). */
	static void attendre(final BooleanSupplier fait) {
		Thread t = new Thread() {
			public void run() {
				for (int essai = 0; essai < 200 && !fait.getAsBoolean(); essai++) {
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

	/** The components of the class in the tree of c, in depth-first order. */
	static <T> Vector<T> tous(Component c, Class<T> classe) {
		Vector<T> v = new Vector<T>();
		if (classe.isInstance(c)) v.add(classe.cast(c));
		if (c instanceof Container)
			for (Component f : ((Container) c).getComponents()) v.addAll(tous(f, classe));
		return v;
	}

	/** Fichier > Nouvelle étude (MAGE or RubarBE) answered with the file f. */
	static Etude nouvelleEtude(Object item, File f) {
		repondre(f);
		cliquer(item);
		return Application.getAppli().getEtude();
	}
}
