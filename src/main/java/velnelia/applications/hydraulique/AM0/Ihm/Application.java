/*
 * Application starts the program and handles every menu and toolbar event. main builds the single
 * instance, reads the settings, creates the main frame, refreshes the menus, installs the keypad
 * key handler and can open a study named by the first argument. The instance holds one current
 * study at most, plus the settings and the application friction set. actionPerformed tries the
 * Fichier group, the point toggle and Aide first; only when a study is open does it go on to the
 * model, run and graph groups, stopping at the first group that claims the source. A node's
 * boundary condition is stored as a number only while a study is written, and as the condition
 * object in memory.
 */
package velnelia.applications.hydraulique.AM0.Ihm;

import velnelia.applications.hydraulique.AM0.Classes.JeuStrickler;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Ihm.ALIhm.PanneauAL;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.AM0Frame;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.ConfigIhm;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.Menus;
import velnelia.applications.hydraulique.AM0.Ihm.CLIhm.PanneauCLliste;
import velnelia.applications.hydraulique.AM0.Ihm.Cartographie.Cartographie_bief;
import velnelia.applications.hydraulique.AM0.Ihm.CondInitIhm.PanneauCondInit;
import velnelia.applications.hydraulique.AM0.Ihm.DeversIhm.PanneauDevers;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.Mage5;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.Mage6;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.MailleurPF;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.RubarBE;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.EditionSolide;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.JeuSectionIhm;
import velnelia.applications.hydraulique.AM0.Ihm.Grapheur.PanneauMultiBief;
import velnelia.applications.hydraulique.AM0.Ihm.MageIhm.MageImporter;
import velnelia.applications.hydraulique.AM0.Ihm.MailleurIhm.PanneauChoixMailleur;
import velnelia.applications.hydraulique.AM0.Ihm.OuvragesIhm.PanneauJeuOuvrage;
import velnelia.applications.hydraulique.AM0.Ihm.Resultats.PanneauAnimation;
import velnelia.applications.hydraulique.AM0.Ihm.Resultats.PanneauAnimationRubarBE;
import velnelia.applications.hydraulique.AM0.Ihm.Resultats.PanneauGraphique;
import velnelia.applications.hydraulique.AM0.Ihm.Resultats.PanneauListing;
import velnelia.applications.hydraulique.AM0.Ihm.RubarBEIhm.RubarBEImporter;
import velnelia.applications.hydraulique.AM0.Ihm.ScenarioIhm.PanneauSimulation;
import velnelia.applications.hydraulique.AM0.Ihm.StricklerIhm.PanneauStricklers;
import velnelia.applications.hydraulique.AM0.Ihm.TronconIhm.PanneauTroncon;
import velnelia.bibliotheque.Notes.PanneauNote;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.WindowManager.GenericFileFilter;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.w3c.dom.Document;

/**
 * Start of the program and controller of the menus and the toolbar: every item registered by
 * Menus.initBarreDeMenu with addActionListener(appli) lands in actionPerformed.
 */
public class Application implements ActionListener
{
	/* -- The single instance, set first by main -- */
	private static volatile Application appli;
	/**
	 * Returns null until main has assigned the instance.
	 */
	public static Application getAppli() {return appli;}

	/**
	 * Size of the "Réseau" window to open again when a MAGE run starts (read by Mage5), null
	 * when that window was not open.
	 */
	public static Dimension d_feg = null;

	/* -- Counter of the backup threads of Etude -- */
	private static volatile int no_thread_bckup = 0;
	/**
	 * arreterBackup raises this counter by one on each close and on each failed open.
	 */
	public static int getNo_thread_bckup() {return no_thread_bckup;}
	public static void setNo_thread_bckup(int n) {no_thread_bckup = n;}

	/* -- Files of the settings and of the application friction set, in the working folder -- */
	public static final String FICHIER_CONFIG = "AM0_config.xml";
	/**
	 * fichierConfig and fichierStricklers resolve both names against the JVM working directory
	 * ("user.dir").
	 */
	public static final String FICHIER_STRICKLERS = "AM0_stricklers.xml";

	protected Etude etude = null;
	public Etude getEtude() {return etude;}
	public void setEtude(Etude e) {etude = e;}
	/**
	 * Count of open studies, so always 0 or 1.
	 */
	public int cardEtude() {if (etude == null) return 0; return 1;}

	/**
	 * These defaults stay in use when chargerConfig finds no file.
	 */
	protected Config laConfig = new Config();
	public Config getLaConfig() {return laConfig;}

	protected JeuStrickler leJeuStrickler = new JeuStrickler();
	public JeuStrickler getLeJeuStrickler() {return leJeuStrickler;}

	/**
	 * Null until main builds the frame; majMenus and disposerMenus return early while it is null.
	 */
	protected AM0Frame fenetrePrincipale = null;
	public AM0Frame getFenetrePrincipale() {return fenetrePrincipale;}

	/**
	 * The font size is read from the settings on each call, so a change in the settings applies to
	 * the next caller.
	 */
	public int getSizeFont() {return getLaConfig().getTaillePolice();}

	// ------------------------------------------------------------------------
	// Start

	public static void main(String[] args)
	{
		// appli is assigned before anything else is built, so getAppli is non-null for every step
		// after it.
		appli = new Application();
		// The settings are read before the frame is created, so the frame is built with the values
		// from the file.
		appli.chargerConfig();
		appli.fenetrePrincipale = new AM0Frame();
		// This must come after the frame exists, because majMenus does nothing without it.
		appli.majMenus();
		appli.installerPointToVirgule();
		// Only the first argument is used. It is made absolute, and restauration is false, so a
		// failure is shown in a dialog and a success enters the recent list.
		if (args != null && args.length > 0) {
			try {
				appli.ouvrirEtude(new File(args[0]).getAbsoluteFile(), false);
			}
			catch (Exception e) {
				ErreursIhm.manageException("Impossible d'ouvrir l'étude " + args[0], e);
			}
		}
	}

	static File fichierConfig() {return new File(System.getProperty("user.dir"), FICHIER_CONFIG);}
	static File fichierStricklers() {return new File(System.getProperty("user.dir"), FICHIER_STRICKLERS);}

	/**
	 * Reads the settings and the application friction set when their files exist.
	 */
	protected void chargerConfig()
	{
		// A missing file is skipped and the defaults are kept. A parse error in the settings file
		// stops the method before the friction file is read.
		try {
			if (fichierConfig().exists()) {
				Document d = XML.parseFile(fichierConfig().getPath());
				laConfig.InitFromXML(d.getDocumentElement());
			}
			if (fichierStricklers().exists()) {
				Document d = XML.parseFile(fichierStricklers().getPath());
				leJeuStrickler.InitFromXML(d.getDocumentElement());
			}
		}
		catch (Exception e) {
			ErreursIhm.manageException("Erreur lors de la lecture de la configuration", e);
		}
	}

	/**
	 * Both files are written in turn; if writing the settings fails, the friction file is not
	 * written.
	 */
	public void sauverConfig()
	{
		try {
			ecrire(getLaConfig(), fichierConfig());
			ecrire(getLeJeuStrickler(), fichierStricklers());
		}
		catch (Exception e) {
			ErreursIhm.manageException("Erreur lors de l'enregistrement de la configuration", e);
		}
	}

	/**
	 * Overwrites f. The stream is closed in finally, so a failed write still releases the file.
	 */
	static void ecrire(Sauvegardable s, File f) throws Exception
	{
		FileOutputStream fos = new FileOutputStream(f);
		try {
			new XMLPrintStream(fos).WriteSauvegardable(s);
		}
		finally {
			fos.close();
		}
	}

	/**
	 * Refreshes the reach list, the cartography menu and the enabled states, in that order; it is
	 * a no-op before the frame exists.
	 */
	public void majMenus()
	{
		if (getFenetrePrincipale() == null) return;
		Menus m = getFenetrePrincipale().getLesMenus();
		m.updateListeBiefs();
		m.reinitialiser_menu_cartographie();
		m.updateMenuEnable();
	}

	// ------------------------------------------------------------------------
	// Studies

	static String extension(String type)
	{
		// Any type other than "mage" or "RubarBE" maps to ".xnt", and so does null, which is the
		// type of a generic study.
		if ("mage".equals(type)) return ".mge";
		if ("RubarBE".equals(type)) return ".rbe";
		return ".xnt";
	}

	/**
	 * Inverse of extension for ".mge" and ".rbe" only; "crue.mge" gives "mage", while "crue.xnt"
	 * or any other name gives null.
	 */
	static String typeDuFichier(File f)
	{
		String n = f.getName();
		if (n.endsWith(".mge")) return "mage";
		if (n.endsWith(".rbe")) return "RubarBE";
		return null;
	}

	public void ouvrirEtude(File fichier, boolean restauration) throws Exception
	{
		try {
			String type = typeDuFichier(fichier);
			// The type comes from the file name alone, before the XML is parsed.
			Document d = XML.parseFile(fichier.getPath());
			Etude e = new Etude(fichier, type);
			// The study becomes current before InitFromXML reads it, so getEtude already returns
			// it while parsing; the catch below clears it on any failure.
			setEtude(e);
			e.InitFromXML(d.getDocumentElement());
			// the file keeps each node's boundary condition by its number in the study's set;
			// in memory the node holds the condition itself (the number would go stale)
			for (int i = 0; i < e.cardLesNoeuds(); i++) {
				// The number is reset to -1 after the lookup; sauverEtude fills the numbers in
				// again just before writing and resets them afterwards.
				e.getLesNoeuds(i).MAJ_CL();
				e.getLesNoeuds(i).setNo_CL(-1);
			}
			// Records the file that was actually opened, after InitFromXML has read the document.
			e.setFile(fichier);
			e.setSimulation(false);
			disposerMenus(type);
			majMenus();
		}
		catch (Exception ex) {
			// On failure the backup is signalled to stop, the study is dropped and the menus are
			// reset. With restauration the exception goes to the caller instead of a dialog. The
			// early return keeps a failed file out of the recent list.
			arreterBackup();
			setEtude(null);
			majMenus();
			if (restauration) throw ex;
			ErreursIhm.manageException("Impossible d'ouvrir l'étude " + fichier.getPath(), ex);
			return;
		}
		// Restore opens are kept out of the recent list.
		if (!restauration) {
			ajouterFichierRecent(fichier.getAbsolutePath());
		}
	}

	/**
	 * Puts the menu layout of the study type in place.
	 */
	protected void disposerMenus(String type)
	{
		// "mage" removes the RubarBE items, "RubarBE" removes the MAGE items, and any other type,
		// including the null passed on close, adds the .xnt items.
		if (getFenetrePrincipale() == null) return;
		Menus m = getFenetrePrincipale().getLesMenus();
		if ("mage".equals(type)) m.removeItemRubarBE();
		else if ("RubarBE".equals(type)) m.removeItemMage();
		else m.addItemXnt();
	}

	/**
	 * Builds an eight-slot list with chemin first, followed by the older entries in their order,
	 * skipping null, empty and equal ones. Example: old {"a","b","c",""...} with chemin "b" gives
	 * {"b","a","c","",...}. Entries beyond the eighth slot are dropped. The settings are saved at
	 * once and the Fichier menu is rebuilt.
	 */
	protected void ajouterFichierRecent(String chemin)
	{
		String[] anciens = getLaConfig().getLastFiles();
		String[] nouveaux = { "", "", "", "", "", "", "", "" };
		nouveaux[0] = chemin;
		int j = 1;
		for (int i = 0; i < anciens.length && j < nouveaux.length; i++) {
			if (anciens[i] != null && !anciens[i].equals("") && !anciens[i].equals(chemin)) {
				nouveaux[j] = anciens[i];
				j++;
			}
		}
		getLaConfig().setLastFiles(nouveaux);
		sauverConfig();
		if (getFenetrePrincipale() != null) getFenetrePrincipale().getLesMenus().updateMenuFichier(true);
	}

	protected void arreterBackup()
	{
		// Signals only through the thread's name and the shared counter; it neither interrupts nor
		// waits for the thread.
		if (etude != null && etude.getThread_backup() != null) etude.getThread_backup().setName("stop");
		setNo_thread_bckup(getNo_thread_bckup() + 1);
	}

	/**
	 * Writes the current study as XML into f; the study stays current while it is written.
	 */
	protected void sauverEtude(File f) throws Exception
	{
		// Requires a current study; each caller either checks for one or is reached only when one
		// is open.
		Etude etude = getEtude();
		etude.setSimulation(false);
		// Each node receives the number of its condition in the study's set, because the file
		// keeps the number rather than the object.
		for (int i = 0; i < etude.cardLesNoeuds(); i++)
			etude.getLesNoeuds(i).setNo_CL(etude.getNumCL(etude.getLesNoeuds(i).getCL()));
		try {
			ecrire(etude, f);
		}
		finally {
			// Runs in finally, so every node returns to -1 even when writing fails, and the
			// in-memory rule holds.
			for (int i = 0; i < etude.cardLesNoeuds(); i++) etude.getLesNoeuds(i).setNo_CL(-1);
		}
	}

	public void sauverEtudeRestore() throws Exception
	{
		// Writes <nom><extension> into the study's restore folder; archiver sets that folder just
		// before calling this.
		sauverEtude(new File(getEtude().getChemin_backup_restore(), getEtude().getNom() + extension(getEtude().getTypeEtude())));
	}

	public void fermerEtude_sans_sauvegarde()
	{
		// Disposes every internal frame on the desktop, not only those tied to the study.
		JInternalFrame[] fenetres = FenetrePrincipale.getDesktop().getAllFrames();
		for (int i = 0; i < fenetres.length; i++) fenetres[i].dispose();
		arreterBackup();
		setEtude(null);
		// A null type brings back the .xnt menu layout.
		disposerMenus(null);
		majMenus();
	}

	// ------------------------------------------------------------------------
	// Folders and archives

	public static void supprimer_dossier(String chemin)
	{
		// Deletes depth first, because a folder can only be removed once it is empty. The results
		// of delete are ignored. A missing path gives a null listing and no error, and a plain
		// file path deletes just that file.
		File f = new File(chemin);
		File[] contenu = f.listFiles();
		if (contenu != null)
			for (int i = 0; i < contenu.length; i++) {
				if (contenu[i].isDirectory()) supprimer_dossier(contenu[i].getPath());
				else contenu[i].delete();
			}
		f.delete();
	}

	/**
	 * Zips the content of dossierSource, with entry names relative to it.
	 */
	public static void Archiver_zip(String dossierSource, String cheminZip) throws Exception
	{
		// An empty prefix makes the entry names relative to dossierSource. The stream is closed in
		// finally, even when a folder cannot be listed.
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(cheminZip));
		try {
			ajouterAuZip(zos, new File(dossierSource), "");
		}
		finally {
			zos.close();
		}
	}

	/**
	 * A subfolder gets its own entry ending in "/" before its content, so empty folders survive.
	 * Example: tmp holding Mage_1/a.txt gives the entries "Mage_1/" and "Mage_1/a.txt".
	 */
	static void ajouterAuZip(ZipOutputStream zos, File dossier, String prefixe) throws Exception
	{
		File[] contenu = dossier.listFiles();
		// An unreadable folder stops the whole archive instead of being skipped.
		if (contenu == null) throw new Exception("Dossier illisible : " + dossier.getPath());
		for (int i = 0; i < contenu.length; i++) {
			String nom = prefixe + contenu[i].getName();
			if (contenu[i].isDirectory()) {
				zos.putNextEntry(new ZipEntry(nom + "/"));
				zos.closeEntry();
				ajouterAuZip(zos, contenu[i], nom + "/");
			}
			else {
				zos.putNextEntry(new ZipEntry(nom));
				Files.copy(contenu[i].toPath(), zos);
				zos.closeEntry();
			}
		}
	}

	/**
	 * Unzips cheminZip into dossierDestination, keeping the entry paths of the archive.
	 */
	public static void decompresser_archive(String cheminZip, String dossierDestination) throws Exception
	{
		ZipInputStream zis = new ZipInputStream(new FileInputStream(cheminZip));
		try {
			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null) {
				File f = new File(dossierDestination, ze.getName());
				// Both paths are made canonical, so ".." is resolved before the comparison.
				// Example: with destination /d, entry "../x" resolves to /x, which neither equals
				// /d nor starts with "/d/", so the loop stops with an exception and files already
				// written stay. The separator is appended so that /d2/x is not taken to be inside
				// /d.
				String base = new File(dossierDestination).getCanonicalPath();
				String cible = f.getCanonicalPath();
				if (!cible.equals(base) && !cible.startsWith(base + File.separator))
					throw new Exception("Entrée d'archive hors du dossier de destination : " + ze.getName());
				if (ze.isDirectory()) f.mkdirs();
				else {
					// Parent folders are created because a file entry can come before, or without,
					// its folder entry; existing files are replaced.
					f.getParentFile().mkdirs();
					Files.copy(zis, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		finally {
			zis.close();
		}
	}

	// ------------------------------------------------------------------------
	// Dispatcher

	/**
	 * Dispatch on the identity of the source, read through the Menus getters at event time:
	 * labels repeat, and some items are rebuilt (recent files, cartography).
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Sources are compared by identity with the items the Menus getters return now, not by
		// their labels.
		Object s = e.getSource();
		Menus m = getFenetrePrincipale().getLesMenus();
		try {
			// File actions come first because they must work without a study.
			if (actionFichier(s, m)) return;
			if (s == m.getBPointToVirgule()) {
				// Copies the toggle state into the field read by the key dispatcher.
				pointToVirgule = m.getBPointToVirgule().isSelected();
				return;
			}
			if (actionAide(s, m)) return;
			// Model, run and graph events are ignored while no study is open.
			if (getEtude() == null) return;
			if (actionModele(s, m)) return;
			if (actionExecuter(s, m)) return;
			actionGraphique(s, m);
		}
		catch (Exception ex) {
			// Any exception from a handler is shown in a dialog and ends the handling of this
			// event.
			ErreursIhm.manageException(ex);
		}
	}

	// ------------------------------------------------------------------------
	// Fichier

	protected boolean actionFichier(Object s, Menus m) throws Exception
	{
		// Returns true whenever the source is a file item, even when the action does nothing, so
		// that the dispatcher stops here.
		if (s == m.getItemMenuFichierMageNew()) nouvelleEtude("mage");
		else if (s == m.getItemMenuFichierRubarBENew()) nouvelleEtude("RubarBE");
		else if (s == m.getItemMenuFichierOuvrir() || s == m.getBOpen()) {
			// Only one study can be open, so Open is consumed and ignored until the current study
			// is closed.
			if (getEtude() != null) return true;
			JFileChooser fc = new JFileChooser(getLaConfig().getChemin());
			fc.addChoosableFileFilter(new GenericFileFilter(".xnt", "Étude MAGE et RubarBE (.xnt)"));
			fc.addChoosableFileFilter(new GenericFileFilter(".rbe", "Étude RubarBE (.rbe)"));
			fc.addChoosableFileFilter(new GenericFileFilter(".mge", "Étude MAGE (.mge)"));
			if (fc.showOpenDialog(getFenetrePrincipale()) == JFileChooser.APPROVE_OPTION) {
				File f = fc.getSelectedFile();
				// The chosen folder becomes the start folder of the next chooser.
				getLaConfig().setChemin(f.getParent());
				ouvrirEtude(f, false);
			}
		}
		else if (s == m.getItemMenuFichierImporter()) {
			MageImporter.importer();
			apresImport();
		}
		else if (s == m.getItemMenuFichierImporterRubarBE()) {
			RubarBEImporter.importer();
			apresImport();
		}
		else if (s == m.getItemMenuFichierFermer() || s == m.getBClose()) fermerEtude();
		else if (s == m.getItemMenuFichierSauvMail()) {
			// The checkbox state is copied into the study.
			if (getEtude() != null) getEtude().setSauvMail(((JCheckBoxMenuItem) s).isSelected());
		}
		else if (s == m.getItemMenuFichierSave() || s == m.getBSave()) {
			if (getEtude() != null) enregistrer();
		}
		else if (s == m.getItemMenuFichierSaveAs()) enregistrerSous();
		else if (s == m.getItemMenuFichierArchiverSimple()) archiver(false);
		else if (s == m.getItemMenuFichierArchiverComplet()) archiver(true);
		else if (s == m.getItemMenuFichierConfig()) {
			ouvrir("Configuration", getLaConfig(), ConfigIhm.class, getLaConfig().getDimFenGrande());
		}
		else if (s == m.getItemMenuFichierQuitter() || s == m.getBExit()) quitter();
		else {
			// The eight recent items are fetched at event time because they are rebuilt. Index i
			// of this array matches getLastFiles(i), and empty slots hold null and never match.
			JMenuItem[] recents = { m.getItemMenuFichierLastFiles0(), m.getItemMenuFichierLastFiles1(),
					m.getItemMenuFichierLastFiles2(), m.getItemMenuFichierLastFiles3(), m.getItemMenuFichierLastFiles4(),
					m.getItemMenuFichierLastFiles5(), m.getItemMenuFichierLastFiles6(), m.getItemMenuFichierLastFiles7() };
			for (int i = 0; i < recents.length; i++) {
				if (s == recents[i] && recents[i] != null) {
					// A recent item clicked while a study is open is consumed without effect.
					if (getEtude() == null) ouvrirEtude(new File(getLaConfig().getLastFiles(i)), false);
					return true;
				}
			}
			// false lets actionPerformed try the other groups.
			return false;
		}
		return true;
	}

	protected void nouvelleEtude(String type)
	{
		// Ignored while a study is open, like Open.
		if (getEtude() != null) return;
		String ext = extension(type);
		JFileChooser fc = new JFileChooser(getLaConfig().getChemin());
		fc.setDialogTitle("Fichier de la nouvelle étude");
		fc.setFileFilter(new GenericFileFilter(ext, "Étude " + ext));
		if (fc.showSaveDialog(getFenetrePrincipale()) != JFileChooser.APPROVE_OPTION) return;
		File f = fc.getSelectedFile();
		// The extension is appended when missing: "crue" with type "mage" becomes "crue.mge".
		if (!f.getName().endsWith(ext)) f = new File(f.getParentFile(), f.getName() + ext);
		getLaConfig().setChemin(f.getParent());
		Etude e = new Etude(f, type);
		e.setSimulation(false);
		setEtude(e);
		disposerMenus(type);
		majMenus();
		// The new study is written at once so that its file exists before it enters the recent
		// list; if writing fails, the study stays open and a dialog is shown.
		try {
			sauverEtude(f);
			ajouterFichierRecent(f.getAbsolutePath());
		}
		catch (Exception ex) {
			ErreursIhm.manageException("Erreur lors de l'enregistrement de l'étude " + f.getPath(), ex);
		}
	}

	protected void apresImport()
	{
		// An import may leave no study; otherwise the new study is marked out of simulation and
		// cleanCL is called before the menus are refreshed.
		if (getEtude() == null) return;
		getEtude().setSimulation(false);
		getEtude().cleanCL();
		majMenus();
	}

	protected File fichierEtude()
	{
		// Built from the study's chemin, nom and type. Example: nom "crue" and type "mage" give
		// <chemin>/crue.mge.
		return new File(getEtude().getChemin(), getEtude().getNom() + extension(getEtude().getTypeEtude()));
	}

	protected void enregistrer() throws Exception
	{
		sauverEtude(fichierEtude());
	}

	protected void enregistrerSous() throws Exception
	{
		if (getEtude() == null) return;
		String ext = extension(getEtude().getTypeEtude());
		JFileChooser fc = new JFileChooser(getEtude().getChemin());
		fc.setFileFilter(new GenericFileFilter(ext, "Étude " + ext));
		fc.setSelectedFile(fichierEtude());
		if (fc.showSaveDialog(getFenetrePrincipale()) != JFileChooser.APPROVE_OPTION) return;
		File f = fc.getSelectedFile();
		// Same extension rule as nouvelleEtude. The study is pointed at the new file before it is
		// written, and the file then enters the recent list.
		if (!f.getName().endsWith(ext)) f = new File(f.getParentFile(), f.getName() + ext);
		getEtude().setFile(f);
		sauverEtude(f);
		ajouterFichierRecent(f.getAbsolutePath());
		majMenus();
	}

	/**
	 * Asks whether to save, then closes. Returns false when the user cancels.
	 */
	protected boolean fermerEtude() throws Exception
	{
		// With no study this returns true, so quitter goes ahead.
		if (getEtude() == null) return true;
		int r = JOptionPane.showConfirmDialog(getFenetrePrincipale(),
				"Enregistrer l'étude " + getEtude().getNom() + " avant de la fermer ?", "Fermer",
				JOptionPane.YES_NO_CANCEL_OPTION);
		// Cancel, or closing the dialog, leaves the study open and tells quitter to stay.
		if (r == JOptionPane.CANCEL_OPTION || r == JOptionPane.CLOSED_OPTION) return false;
		// If this save throws, the exception leaves before the close, so the study stays open.
		if (r == JOptionPane.YES_OPTION) enregistrer();
		fermerEtude_sans_sauvegarde();
		return true;
	}

	protected void quitter() throws Exception
	{
		// The settings are saved only after a close that was not cancelled, just before the JVM
		// exits.
		if (!fermerEtude()) return;
		sauverConfig();
		System.exit(0);
	}

	/**
	 * Writes a dated archive of the study (and of its simulation folders if complet) into
	 * <backup folder>/<nom>/, the place and name the backup thread uses, so that "Restaurer étude"
	 * lists it.
	 */
	protected void archiver(boolean complet) throws Exception
	{
		Etude etude = getEtude();
		if (etude == null) return;
		// Example: backup folder /b and nom "crue" give the temp folder /b/crue/archive_tmp and
		// the archive /b/crue/crue_<yyyy-MM-dd_HH-mm-ss>.zip.
		String dossier = getLaConfig().getCheminBackup() + "/" + etude.getNom();
		String tmp = dossier + "/archive_tmp";
		new File(dossier).mkdirs();
		// Clears any temp folder left by an earlier run, so that only this archive's files are
		// zipped.
		supprimer_dossier(tmp);
		new File(tmp).mkdir();
		// sauverEtudeRestore writes into the study's restore path, so that path must point at the
		// temp folder first.
		etude.setChemin_backup_restore(tmp);
		sauverEtudeRestore();
		if (complet) {
			File[] contenu = new File(etude.getChemin()).listFiles();
			if (contenu != null)
				for (int i = 0; i < contenu.length; i++) {
					String n = contenu[i].getName();
					// Only subfolders whose names start with Mage_, RubarBE_ or Rubar3_ are
					// copied; the other files and folders in the study folder stay out.
					if (contenu[i].isDirectory() && (n.startsWith("Mage_") || n.startsWith("RubarBE_") || n.startsWith("Rubar3_")))
						copierDossier(contenu[i], new File(tmp, n));
				}
		}
		String date = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
		String zip = dossier + "/" + etude.getNom() + "_" + date + ".zip";
		Archiver_zip(tmp, zip);
		// The temp folder is removed once the zip is written.
		supprimer_dossier(tmp);
		etude.RAZ_liste_backup();
	}

	/**
	 * Recursive copy that replaces existing files; a folder that cannot be listed is left empty,
	 * with no error.
	 */
	static void copierDossier(File source, File destination) throws Exception
	{
		destination.mkdirs();
		File[] contenu = source.listFiles();
		if (contenu == null) return;
		for (int i = 0; i < contenu.length; i++) {
			File d = new File(destination, contenu[i].getName());
			if (contenu[i].isDirectory()) copierDossier(contenu[i], d);
			else Files.copy(contenu[i].toPath(), d.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	// ------------------------------------------------------------------------
	// Aide

	/** Keypad decimal key types a comma while the ". => ," toggle is pressed. */
	protected volatile boolean pointToVirgule = true;

	protected boolean actionAide(Object s, Menus m)
	{
		// Help pages open with or without a study.
		if (s == m.getItemMenuAideEnLigne() || s == m.getBHelp()) afficherPage("Aide", "aide.html");
		else if (s == m.getItemMenuAideMage()) afficherPage("Aide de MAGE", "aide_mage.html");
		else if (s == m.getItemMenuAideRubarBE()) afficherPage("Aide de RubarBE", "aide_rubarbe.html");
		else if (s == m.getItemMenuAideNew()) afficherPage("Quoi de neuf ?", "nouveautes.html");
		else if (s == m.getItemMenuAideAPropos()) afficherPage("À propos", "a_propos.html");
		else return false;
		return true;
	}

	protected void afficherPage(String titre, String page)
	{
		// The page name is the window key; a null window means there is nothing new to fill, so
		// the method stops.
		Fenetre f = FenetrePrincipale.creerFenetre(titre, "aide/" + page);
		if (f == null) return;
		JEditorPane texte = new JEditorPane();
		texte.setEditable(false);
		try {
			// The resource is looked up relative to Application's package. A missing page makes
			// getResource return null, setPage then throws, and the message text is shown instead.
			texte.setPage(Application.class.getResource("aide/" + page));
		}
		catch (Exception ex) {
			texte.setText("Page indisponible : " + page);
		}
		f.setContentPane(new JScrollPane(texte));
		f.setSize(getLaConfig().getDimFenMoyenne());
	}

	/**
	 * While the toggle is pressed, the '.' typed by the keypad decimal key becomes ','.
	 */
	protected void installerPointToVirgule()
	{
		// pave records whether the last KEY_PRESSED was the keypad decimal key, and any other
		// press clears it. The KEY_TYPED that follows that press has its '.' turned into ',', so a
		// '.' typed on the main keyboard is left alone. Returning false lets the event go on to
		// normal dispatch with the changed character.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
			boolean pave = false;
			public boolean dispatchKeyEvent(KeyEvent k)
			{
				if (k.getID() == KeyEvent.KEY_PRESSED) pave = (k.getKeyCode() == KeyEvent.VK_DECIMAL);
				else if (k.getID() == KeyEvent.KEY_TYPED && pave && pointToVirgule && k.getKeyChar() == '.') k.setKeyChar(',');
				return false;
			}
		});
	}

	// ------------------------------------------------------------------------
	// Réseau, Géométrie, Hydraulique, Cartographie, Notes

	protected Fenetre ouvrir(String titre, Object cle, Class c, Dimension d)
	{
		// creerFenetre builds the panel from the class; a non-null size then replaces the default.
		Fenetre f = FenetrePrincipale.creerFenetre(titre, cle, c);
		if (f != null && d != null) f.setSize(d);
		return f;
	}

	protected Fenetre ouvrir(String titre, Object cle, JPanel panneau, Dimension d)
	{
		// For a panel built by the caller: pack first, then apply the size when one is given.
		Fenetre f = FenetrePrincipale.creerFenetre(titre, cle);
		if (f != null) {
			f.setContentPane(panneau);
			f.pack();
			if (d != null) f.setSize(d);
		}
		return f;
	}

	protected boolean actionModele(Object s, Menus m) throws Exception
	{
		Etude etude = getEtude();
		// Items that act on a reach use the current reach of the study.
		Bief bief = etude.getLeBief();
		Dimension grande = getLaConfig().getDimFenGrande();
		Dimension moyenne = getLaConfig().getDimFenMoyenne();
		if (s == m.getItemMenuMultiBiefEditer() || s == m.getBGraphe())
			ouvrir("Réseau", "MultiBief", PanneauMultiBief.class, moyenne);
		else if (s == m.getItemMenuGeometrieEditer() || s == m.getBGeom())
			ouvrir("Géométrie du bief " + bief.getNom(), bief.getJeu(), JeuSectionIhm.class, grande);
		else if (s == m.getItemMenuGeometrieEditerSolide())
			ouvrir("Limites de lits et couches sédimentaires du bief " + bief.getNom(), bief, EditionSolide.class, grande);
		else if (s == m.getItemMenuGeometrieImporter()) {
			// Imports into the current reach's geometry; the menus are refreshed because the
			// import can change what is enabled.
			new JeuSectionIhm(bief.getJeu()).doImport();
			majMenus();
		}
		else if (s == m.getItemMenuGeometrieSauver()) new JeuSectionIhm(bief.getJeu()).doExport();
		else if (s == m.getItemMenuGeometrieMailleurPF() || s == m.getBMailleur()) lancerMailleur(bief);
		else if (s == m.getItemMenuGeometrieChoixMailleurParBief())
			ouvrir("Choix du mailleur par bief", etude, PanneauChoixMailleur.class, moyenne);
		else if (s == m.getItemMenuGeometrieVisualiser() || s == m.getBMaillage()) {
			// The mesh view and mesh export act only when the reach has a mesh.
			if (bief.getJeu_maille() != null)
				ouvrir("Géométrie maillée du bief " + bief.getNom(), bief.getJeu_maille(), new JeuSectionIhm(bief.getJeu_maille(), false), grande);
		}
		else if (s == m.getItemMenuGeometrieSauverMaillage()) {
			if (bief.getJeu_maille() != null) new JeuSectionIhm(bief.getJeu_maille(), false).doExport();
		}
		else if (s == m.getitemMenuGeometrieSuppMaillage_courant()) {
			supprimerMaillage(bief);
			majMenus();
		}
		else if (s == m.getitemMenuGeometrieSuppMaillages()) {
			for (int i = 0; i < etude.cardLesBiefs(); i++) supprimerMaillage(etude.getLesBiefs(i));
			majMenus();
		}
		else if (s == m.getItemMenuGeometrieComparerPTAC()) graphique("PT1", "Profils en travers (abscisse, cote)");
		else if (s == m.getItemMenuGeometrieComparerPTXYZ()) graphique("PT2", "Profils en travers (XYZ)");
		else if (s == m.getItemMenuHydrauliqueCL() || s == m.getBCL())
			ouvrir("Conditions aux Limites & Apports Ponctuels", etude.getLeJeuCL(), PanneauCLliste.class, grande);
		else if (s == m.getItemMenuHydrauliqueCondInit())
			ouvrir("Conditions initiales du bief " + bief.getNom(), bief.getLeJeuCInit(), new PanneauCondInit(bief, etude.getTypeEtude()), grande);
		else if (s == m.getItemMenuHydrauliqueImporterCI()) importerEtatFinal(etude);
		else if (s == m.getItemMenuHydrauliqueActiverCI()) {
			// The checkbox state is applied to every reach, active or not.
			for (int i = 0; i < etude.cardLesBiefs(); i++) etude.getLesBiefs(i).getLeJeuCInit().getCIMage().setActif(((JCheckBoxMenuItem) s).getState());
		}
		else if (s == m.getItemMenuHydrauliqueStricklers() || s == m.getBStricklers())
			ouvrir("Frottements", etude.getLeJeuStrickler(), new PanneauStricklers(getLeJeuStrickler(), etude.getLeJeuStrickler()), moyenne);
		else if (s == m.getItemMenuHydrauliqueApportsLateraux() || s == m.getBAL())
			ouvrir("Apports latéraux", etude.getLeJeuApportsLateraux(), PanneauAL.class, grande);
		else if (s == m.getItemMenuHydrauliqueDeversement() || s == m.getBDevers())
			ouvrir("Déversements", etude.getLeJeuDevers(), PanneauDevers.class, grande);
		else if (s == m.getItemMenuHydrauliqueZoneHomogene() || s == m.getBTronc())
			ouvrir("Tronçons du bief " + bief.getNom(), bief, PanneauTroncon.class, grande);
		else if (s == m.getItemMenuHydrauliqueOuvrageEdition() || s == m.getBOuvrages())
			ouvrir("Ouvrages du bief " + bief.getNom(), bief.getLeJeuOuvrage(), PanneauJeuOuvrage.class, grande);
		else if (s == m.getItemMenuCartographieCarto_bief()) new Cartographie_bief().Cartographier_bief(bief);
		else if (s == m.getItemMenuCartographieCarto_etude()) new Cartographie_bief().Cartographier_multi_bief();
		else if (s == m.getItemMenuCartographieCarto_stand_alone()) Cartographie_bief.lancer_stand_alone();
		else if (s == m.getItemMenuNotesEditer())
			ouvrir("Notes de l'étude " + etude.getNom(), etude.getLeJeuNote(), PanneauNote.class, getLaConfig().getDimFenPetite());
		else return false;
		return true;
	}

	protected void supprimerMaillage(Bief b)
	{
		if (b.getJeu_maille() == null) return;
		// The window registered under the mesh set is closed before the mesh is dropped.
		FenetrePrincipale.fermerFenetre(b.getJeu_maille());
		b.setJeu_maille(null);
	}

	protected void lancerMailleur(final Bief bief)
	{
		// An empty set is installed before the mesher starts, and the previous mesh is kept so it
		// can be put back if the run is abandoned.
		final JeuSection ancien = bief.getJeu_maille();
		JeuSection js = new JeuSection();
		bief.setJeu_maille(js);
		final MailleurPF mailleur = new MailleurPF(bief, bief.getJeu(), js);
		getEtude().setMailleur(mailleur);
		// A separate thread starts the mesher and waits for it, so the event thread is not
		// blocked; an interrupted wait is ignored and the steps after it still run.
		new Thread() {
			public void run()
			{
				mailleur.start();
				try {
					mailleur.join();
				}
				catch (InterruptedException ex) {}
				if (mailleur.getAbandon()) bief.setJeu_maille(ancien);
				// The menus are refreshed on the Swing event thread, because Swing components must
				// be changed there.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {majMenus();}
				});
			}
		}.start();
	}

	protected void importerEtatFinal(Etude etude)
	{
		// majBiefNumMage runs first so that getBiefNum gives each reach its number in the MAGE
		// files; inactive reaches are skipped.
		etude.majBiefNumMage();
		for (int i = 0; i < etude.cardLesBiefs(); i++) {
			Bief b = etude.getLesBiefs(i);
			if (!b.getActif()) continue;
			MageImporter.importerINI_CondInit(new File(Mage5.getCheminFile(etude, "Mage_fin.ini", true)), b.getLeJeuCInit().getCIMage(), b.getBiefNum());
		}
		MageImporter.importerSIN(new File(Mage5.getCheminFile(etude, "Mage_fin.sin", true)));
		majMenus();
	}

	// ------------------------------------------------------------------------
	// Exécuter

	protected boolean actionExecuter(Object s, Menus m) throws Exception
	{
		Etude etude = getEtude();
		if (s == m.getItemMenuSimulationOuvrirSimulation()) ouvrirRubar3();
		else if (s == m.getItemMenuSimulationFermerSimulation()) fermerRubar3();
		else if (s == m.getItemMenuExecuterParamNum()) etude.getMageParamNum().editer();
		else if (s == m.getItemMenuGeometrieGenerer()) etude.setExportGeo(((JCheckBoxMenuItem) s).getState());
		else if (s == m.getItemMenuExecuterMage()) lancerMage();
		else if (s == m.getItemMenuExecuterParamNumRubarBE()) etude.getRubarParamNum().editer();
		else if (s == m.getItemMenuExecuterRubarBE()) lancerRubarBE();
		else if (s == m.getItemMenuGeometriePasMaillage()) etude.setPasDonnerMaillage(((JCheckBoxMenuItem) s).getState());
		else if (s == m.getBStart()) {
			String type = etude.getTypeEtude();
			if ("mage".equals(type) && etude.getBiefRubar3() == null) lancerMage();
			else if (type != null) lancerRubarBE();
			else {
				Object[] choix = { "MAGE", "RubarBE" };
				int r = JOptionPane.showOptionDialog(getFenetrePrincipale(), "Quel solveur lancer ?", "Exécuter",
						JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, choix, choix[0]);
				if (r == 0) lancerMage();
				else if (r == 1) lancerRubarBE();
			}
		}
		else if (s == m.getItemMenuExecuterSolveurStop() || s == m.getBStop()) {
			// Only a solver thread that is still alive is stopped.
			if (etude.getMage() != null && etude.getMage().isAlive()) etude.getMage().stopMage();
			if (etude.getRubar() != null && etude.getRubar().isAlive()) etude.getRubar().stopRubarBE();
		}
		else if (s == m.getItemMenuExecuterSolveurListing() || s == m.getBListing())
			ouvrir("Listings de l'étude " + etude.getNom(), etude, PanneauListing.class, getLaConfig().getDimFenGrande());
		else if (s == m.getItemMenuGestionRepSimul())
			ouvrir("Gestion des répertoires de simulation de l'étude : " + etude.getNom(), etude.getLeJeuSimulation(), PanneauSimulation.class, getLaConfig().getDimFenMoyenne());
		else return false;
		return true;
	}

	/**
	 * Remembers the size of an open "Réseau" window in d_feg and closes it; Mage5 opens it again
	 * once the input files are written.
	 */
	protected void lancerMage()
	{
		Fenetre reseau = FenetrePrincipale.getLaFenetrePrincipale().getFenetre_edition_biefs();
		if (reseau != null) {
			d_feg = reseau.getSize();
			reseau.dispose();
		}
		else d_feg = null;
		// The solver is stored in the study before it starts, so that Stop and Listing can reach
		// it.
		Mage6 mage = new Mage6();
		getEtude().setMage(mage);
		mage.start();
	}

	protected void lancerRubarBE()
	{
		RubarBE rubar = new RubarBE();
		getEtude().setRubar(rubar);
		rubar.start();
	}

	/**
	 * Rubar3 sub-study: a copy of the current reach and of its two nodes is added to the study and
	 * made current; the reaches active until then are recorded and deactivated.
	 */
	protected void ouvrirRubar3()
	{
		Etude etude = getEtude();
		// Only one Rubar3 reach at a time; a null copy leaves the study unchanged.
		if (etude.getBiefRubar3() != null) return;
		Bief b3 = etude.getLeBief().Copier_Bief_Rubar3();
		if (b3 == null) return;
		Vector actifs = new Vector();
		// The reaches active now are recorded and marked actif_rubar3, then deactivated, so that
		// the copy is the only active reach.
		for (int i = 0; i < etude.cardLesBiefs(); i++) {
			Bief b = etude.getLesBiefs(i);
			if (b.getActif()) {
				actifs.add(b);
				b.setActif_rubar3(true);
				b.setActif(false);
			}
		}
		etude.setListe_biefs_actifs_rubar3(actifs);
		// The copy's two nodes are added before the reach itself.
		etude.appendLesNoeuds(b3.getLeNoeud(0));
		etude.appendLesNoeuds(b3.getLeNoeud(1));
		etude.appendLesBiefs(b3);
		b3.setActif(true);
		etude.setBiefRubar3(b3);
		etude.setLeBief(b3);
		etude.getLeJeuSimulation().getActuelSimulation().setSimulation_rubar_3(true);
		etude.cleanCL();
		majMenus();
	}

	protected void fermerRubar3()
	{
		Etude etude = getEtude();
		Bief b3 = etude.getBiefRubar3();
		if (b3 == null) return;
		// Undoes ouvrirRubar3: the copy's window is closed, then each of its two nodes is removed
		// with its boundary condition, and finally the reach.
		FenetrePrincipale.fermerFenetre(b3);
		for (int k = 0; k < 2; k++) {
			Noeud n = b3.getLeNoeud(k);
			if (n.getCL() != null) etude.getLeJeuCL().eraseCL(n.getCL());
			etude.eraseLesNoeuds(n);
		}
		etude.eraseLesBiefs(b3);
		Vector actifs = etude.getListe_biefs_actifs_rubar3();
		// Reactivates the recorded reaches and clears their Rubar3 mark.
		if (actifs != null)
			for (int i = 0; i < actifs.size(); i++) {
				Bief b = (Bief) actifs.get(i);
				b.setActif(true);
				b.setActif_rubar3(false);
			}
		etude.setListe_biefs_actifs_rubar3(null);
		etude.setBiefRubar3(null);
		etude.getLeJeuSimulation().getActuelSimulation().setSimulation_rubar_3(false);
		// The current reach becomes the first recorded reach, or the study's first reach when none
		// was recorded.
		etude.setLeBief(actifs != null && actifs.size() > 0 ? (Bief) actifs.get(0) : etude.getLesBiefs(0));
		etude.cleanCL();
		majMenus();
	}

	// ------------------------------------------------------------------------
	// Graphiques

	protected void graphique(String code, String libelle)
	{
		// The code becomes the window key.
		ouvrir("Résultats graphiques - " + libelle, code, PanneauGraphique.class, getLaConfig().getDimFenGrande());
	}

	protected boolean actionGraphique(Object s, Menus m)
	{
		// Each row holds an item, a result code and a title. The search is by identity and the
		// first match wins. Two rows use "QDX", so "Débit (pk)" and "Débit total (pk)" open with
		// the same key.
		Object[][] table = {
			{ m.getItemMenuGraphiqueHydrogrammeJour(), "QJT", "Hydrogramme (jours)" },
			{ m.getItemMenuGraphiqueHydrogrammeHeure(), "QHT", "Hydrogramme (heures)" },
			{ m.getItemMenuGraphiqueHydrogrammeMinute(), "QMT", "Hydrogramme (minutes)" },
			{ m.getItemMenuGraphiqueHydrogrammeSeconde(), "QST", "Hydrogramme (secondes)" },
			{ m.getItemMenuGraphiqueLimnigrammeJour(), "ZJT", "Limnigramme (jours)" },
			{ m.getItemMenuGraphiqueLimnigrammeHeure(), "ZDT", "Limnigramme (heures)" },
			{ m.getItemMenuGraphiqueLimnigrammeMinute(), "ZMT", "Limnigramme (minutes)" },
			{ m.getItemMenuGraphiqueLimnigrammeSeconde(), "ZST", "Limnigramme (secondes)" },
			{ m.getItemMenuGraphiqueLigneEau(), "ZDX", "Ligne d'eau" },
			{ m.getItemMenuGraphiqueLigneEauFinale(), "fin", "Ligne d'eau finale" },
			{ m.getItemMenuGraphiqueLigneEauEnveloppe(), "env", "Ligne d'eau enveloppe" },
			{ m.getItemMenuGraphiqueQPk(), "QDX", "Débit (pk)" },
			{ m.getItemMenuGraphiqueVpk(), "VDX", "Vitesse (pk)" },
			{ m.getItemMenuGraphiqueVtJour(), "VJT", "Vitesse (jours)" },
			{ m.getItemMenuGraphiqueVtHeure(), "VDT", "Vitesse (heures)" },
			{ m.getItemMenuGraphiqueVtMinute(), "VMT", "Vitesse (minutes)" },
			{ m.getItemMenuGraphiqueVtSeconde(), "VST", "Vitesse (secondes)" },
			{ m.getItemMenuGraphiqueCHpk(), "CHX", "Charge hydraulique (pk)" },
			{ m.getItemMenuGraphiqueCHtJ(), "CJT", "Charge hydraulique (jours)" },
			{ m.getItemMenuGraphiqueCHtH(), "CHT", "Charge hydraulique (heures)" },
			{ m.getItemMenuGraphiqueCHtM(), "CMT", "Charge hydraulique (minutes)" },
			{ m.getItemMenuGraphiqueCHtS(), "CST", "Charge hydraulique (secondes)" },
			{ m.getItemMenuGraphiqueTirantEauPK(), "HDX", "Tirant d'eau (pk)" },
			{ m.getItemMenuGraphiqueTirantEauJour(), "HJT", "Tirant d'eau (jours)" },
			{ m.getItemMenuGraphiqueTirantEauHeure(), "HHT", "Tirant d'eau (heures)" },
			{ m.getItemMenuGraphiqueTirantEauMinute(), "HMT", "Tirant d'eau (minutes)" },
			{ m.getItemMenuGraphiqueTirantEauSeconde(), "HST", "Tirant d'eau (secondes)" },
			{ m.getItemMenuGraphiqueProfilTravers(), "PTT", "Profils en travers" },
			{ m.getItemMenuGraphiqueProfilLong(), "PLT", "Cotes du fond" },
			{ m.getItemMenuGraphiqueFrontJ(), "FJX", "Temps d'arrivée des fronts (jours)" },
			{ m.getItemMenuGraphiqueFrontH(), "FHX", "Temps d'arrivée des fronts (heures)" },
			{ m.getItemMenuGraphiqueFrontM(), "FMX", "Temps d'arrivée des fronts (minutes)" },
			{ m.getItemMenuGraphiqueFrontS(), "FSX", "Temps d'arrivée des fronts (secondes)" },
			{ m.getItemMenuGraphiqueQtotalPk(), "QDX", "Débit total (pk)" },
			{ m.getItemMenuGraphiqueQmoyenPk(), "MDX", "Débit lit moyen (pk)" },
			{ m.getItemMenuGraphiqueQmoyenJour(), "MJT", "Débit lit moyen (jours)" },
			{ m.getItemMenuGraphiqueQmoyenHeure(), "MHT", "Débit lit moyen (heures)" },
			{ m.getItemMenuGraphiqueQmoyenMinute(), "MMT", "Débit lit moyen (minutes)" },
			{ m.getItemMenuGraphiqueQmoyenSeconde(), "MST", "Débit lit moyen (secondes)" },
			{ m.getItemMenuGraphiqueVmoyenPk(), "WDX", "Vitesse lit moyen (pk)" },
			{ m.getItemMenuGraphiqueVmoyenJour(), "WJT", "Vitesse lit moyen (jours)" },
			{ m.getItemMenuGraphiqueVmoyenHeure(), "WHT", "Vitesse lit moyen (heures)" },
			{ m.getItemMenuGraphiqueVmoyenMinute(), "WMT", "Vitesse lit moyen (minutes)" },
			{ m.getItemMenuGraphiqueVmoyenSeconde(), "WST", "Vitesse lit moyen (secondes)" },
			{ m.getItemMenuGraphiqueVmineurPk(), "UDX", "Vitesse lit mineur (pk)" },
			{ m.getItemMenuGraphiqueVmineurJour(), "UJT", "Vitesse lit mineur (jours)" },
			{ m.getItemMenuGraphiqueVmineurHeure(), "UHT", "Vitesse lit mineur (heures)" },
			{ m.getItemMenuGraphiqueVmineurMinute(), "UMT", "Vitesse lit mineur (minutes)" },
			{ m.getItemMenuGraphiqueVmineurSeconde(), "UST", "Vitesse lit mineur (secondes)" },
		};
		for (int i = 0; i < table.length; i++) {
			if (s == table[i][0]) {
				graphique((String) table[i][1], (String) table[i][2]);
				return true;
			}
		}
		// A null size keeps the window's packed size.
		if (s == m.getItemMenuGraphiqueAnimation())
			ouvrir("Animation du bief " + getEtude().getLeBief().getNom(), "Animation MAGE", PanneauAnimation.class, null);
		else if (s == m.getItemMenuGraphiqueAnimationRubarBE())
			ouvrir("Animation du bief " + getEtude().getLeBief().getNom(), "Animation RubarBE", PanneauAnimationRubarBE.class, null);
		else return false;
		return true;
	}
}
