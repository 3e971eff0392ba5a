/*
 * Drives the started application through its menus to check study jobs end to end. The tests
 * create, save and reopen studies through the first recent file, rewrite an opened copy, switch
 * the menus by study type, and save the configuration. They also archive and restore a study, keep
 * notes, open and close the Rubar3 sub-study, and restore an unreadable file. Each test starts
 * from Lancement's shared application and working folder, and sends backups to a folder under it.
 */
package velnelia.applications.hydraulique.AM0.Ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import velnelia.applications.hydraulique.AM0.Classes.Strickler;
import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Classes.Scenarios.Simulation;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.Menus;
import velnelia.bibliotheque.Notes.Note;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.XML.XML;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.Test;

/**
 * The study jobs of the File, Notes and Exécuter menus, driven through the started program.
 */
public class ApplicationTest {

	private Application appli;
	private File dossier;

	@Before
	public void demarrer() throws Exception {
		appli = Lancement.appli();
		dossier = Lancement.dossier();
		// Backups go under the test folder, so the archive test can list them there.
		appli.getLaConfig().setCheminBackup(new File(dossier, "backup").getPath());
	}

	/** A second reach bbb -> ccc appended to the study. */
	private Bief ajouterBief(Etude etude, String nom) {
		// The new reach goes from the study's second node (index 1), which the callers expect to
		// be named bbb, to a new node ccc that is added to the study first.
		Noeud aval = new Noeud("ccc");
		etude.appendLesNoeuds(aval);
		Bief b = new Bief();
		b.setNom(nom);
		b.setLeNoeud(0, etude.getLesNoeuds(1));
		b.setLeNoeud(1, aval);
		etude.appendLesBiefs(b);
		return b;
	}

	@Test
	public void uneEtudeEnregistreeSeRouvreAvecSesBiefsEtSesSimulations() {
		Menus m = Lancement.menus();
		// The new MAGE study is saved as deux.mge in the test folder; the recent-file check below
		// relies on that name.
		Etude etude = Lancement.nouvelleEtude(m.getItemMenuFichierMageNew(), new File(dossier, "deux"));
		etude.getLesBiefs(0).setNom("amont");
		ajouterBief(etude, "aval");
		ConditionLimite cl = new ConditionLimite();
		etude.getLeJeuCL().appendCL(cl);
		// The upstream node aaa gets the last condition of the set; after reopening, the test
		// expects that link to point at the same object held in the reread set.
		etude.getLesNoeuds(0).setCL(cl);
		Simulation s = new Simulation();
		s.setNom("crue");
		// The study already holds one simulation, so crue is second and is read back at index 1.
		etude.getLeJeuSimulation().appendLesSimulations(s);
		Lancement.cliquer(m.getItemMenuFichierSave());
		// Closing without saving leaves on disk only what the Save click wrote.
		appli.fermerEtude_sans_sauvegarde();

		// rouvert par le premier fichier récent
		assertEquals(new File(dossier, "deux.mge").getAbsolutePath(), appli.getLaConfig().getLastFiles(0));
		Lancement.cliquer(Lancement.menus().getItemMenuFichierLastFiles0());
		Etude relue = appli.getEtude();
		// Reopening builds a new study object; each reach's node references must resolve to that
		// study's own node instances.
		assertNotSame(etude, relue);
		assertEquals("mage", relue.getTypeEtude());
		assertEquals(2, relue.cardLesBiefs());
		assertEquals("amont", relue.getLesBiefs(0).getNom());
		assertEquals("aval", relue.getLesBiefs(1).getNom());
		assertSame(relue.getLeNoeud("bbb"), relue.getLesBiefs(1).getLeNoeud(0));
		assertSame(relue.getLeJeuCL().getCL(relue.getLeJeuCL().cardCL() - 1), relue.getLeNoeud("aaa").getCL());
		assertEquals(2, relue.getLeJeuSimulation().cardLesSimulations());
		assertEquals("crue", relue.getLeJeuSimulation().getLesSimulations(1).getNom());
	}

	@Test
	public void enregistrerRecritLeFichierOuvert() throws Exception {
		Menus m = Lancement.menus();
		Lancement.nouvelleEtude(m.getItemMenuFichierMageNew(), new File(dossier, "b"));
		appli.fermerEtude_sans_sauvegarde();
		File copie = new File(dossier, "x.xnt");
		Files.copy(new File(dossier, "b.mge").toPath(), copie.toPath());

		// Lancement.repondre supplies x.xnt as the answer to the file chooser that Open shows.
		Lancement.repondre(copie);
		Lancement.cliquer(m.getItemMenuFichierOuvrir());
		appli.getEtude().getLesBiefs(0).setNom("renomme");
		Lancement.cliquer(m.getItemMenuFichierSave());
		assertFalse(new File(dossier, "b.xnt").exists());
		assertTrue(new String(Files.readAllBytes(copie.toPath()), "UTF-8").contains("renomme"));
	}

	@Test
	public void nouvelleEtudeMagePasseLesMenusEnMage() {
		Menus m = Lancement.menus();
		// après une étude RubarBE, dont les menus retirent l'aide de MAGE
		Lancement.nouvelleEtude(m.getItemMenuFichierRubarBENew(), new File(dossier, "avant"));
		appli.fermerEtude_sans_sauvegarde();
		// A RubarBE study removes the MAGE help item, so this checks that closing that study puts
		// it back before the MAGE study is created.
		assertTrue(m.getMenuAide().isMenuComponent(m.getItemMenuAideMage()));
		Etude etude = Lancement.nouvelleEtude(m.getItemMenuFichierMageNew(), new File(dossier, "neuve"));
		assertTrue(m.getMenuAide().isMenuComponent(m.getItemMenuAideMage()));
		assertEquals("mage", etude.getTypeEtude());
		assertTrue(new File(dossier, "neuve.mge").exists());
		assertTrue(m.getMenuExecuter().isMenuComponent(m.getItemMenuExecuterMage()));
		assertFalse(m.getMenuExecuter().isMenuComponent(m.getItemMenuExecuterRubarBE()));
		assertTrue(m.getMenuHydraulique().isEnabled());
		assertFalse(m.getItemMenuFichierMageNew().isEnabled());
	}

	@Test
	public void laConfigurationEnregistreeEstRelueAuDemarrage() throws Exception {
		// The configuration and the Strickler set are saved as files in the working directory; the
		// test reads both back with XML.parseFile and InitFromXML instead of restarting.
		appli.getLaConfig().setMax_arch(7);
		appli.getLaConfig().setFreq_arch("01:30:00");
		Strickler k = new Strickler();
		k.setNom("prairie");
		appli.getLeJeuStrickler().appendLeStrickler(k);
		appli.sauverConfig();

		Config relue = new Config();
		relue.InitFromXML(XML.parseFile(new File(System.getProperty("user.dir"), Application.FICHIER_CONFIG).getPath()).getDocumentElement());
		assertEquals(7, relue.getMax_arch());
		assertEquals("01:30:00", relue.getFreq_arch());
		assertEquals(appli.getLaConfig().getCheminBackup(), relue.getCheminBackup());
		velnelia.applications.hydraulique.AM0.Classes.JeuStrickler jeu = new velnelia.applications.hydraulique.AM0.Classes.JeuStrickler();
		jeu.InitFromXML(XML.parseFile(new File(System.getProperty("user.dir"), Application.FICHIER_STRICKLERS).getPath()).getDocumentElement());
		assertEquals("prairie", jeu.getLeStrickler(jeu.cardLeStrickler() - 1).getNom());
		// Removes the added Strickler so the shared application's set stays as the other tests
		// expect it.
		appli.getLeJeuStrickler().eraseLeStrickler(k);
	}

	@Test
	public void uneArchiveEcriteSeRestaureParLeMenu() throws Exception {
		Menus m = Lancement.menus();
		Etude etude = Lancement.nouvelleEtude(m.getItemMenuFichierMageNew(), new File(dossier, "arch"));
		etude.getLesBiefs(0).setNom("avant");
		// Creates the simulation folder with one file in it, so the full archive must hold both
		// the .mge and that subfolder.
		File simu = new File(dossier, etude.getLeJeuSimulation().getActuelSimulation().getRepertoireMage());
		simu.mkdirs();
		new File(simu, "arch.NUM").createNewFile();
		Lancement.cliquer(m.getItemMenuFichierArchiverComplet());
		File[] archives = new File(appli.getLaConfig().getCheminBackup(), "arch").listFiles();
		assertEquals(1, archives.length);
		// The archive name is the study name, an underscore, year-month-day, an underscore and
		// hour-minute-second, with dashes between the parts.
		assertTrue(archives[0].getName().matches("arch_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.zip"));
		File deplie = new File(dossier, "deplie");
		Application.decompresser_archive(archives[0].getPath(), deplie.getPath());
		assertTrue(new File(deplie, "arch.mge").exists());
		assertTrue(new File(deplie, simu.getName() + "/arch.NUM").exists());

		// Fichier > Restaurer étude : les entrées sont construites au survol
		etude.getLesBiefs(0).setNom("apres");
		JMenu restaurer = (JMenu) m.getItemMenuFichierRestaurer();
		// The Restore submenu builds its entries when the mouse enters it, so the test sends
		// mouseEntered to each listener by hand.
		MouseEvent survol = new MouseEvent(restaurer, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false);
		for (MouseListener l : restaurer.getMouseListeners()) l.mouseEntered(survol);
		assertEquals(1, restaurer.getItemCount());
		// Answering OK to the confirmation replaces the current study, so the rename to apres must
		// be lost.
		Lancement.repondre(Integer.valueOf(JOptionPane.OK_OPTION));
		restaurer.getItem(0).doClick();
		assertNotSame(etude, appli.getEtude());
		assertEquals("avant", appli.getEtude().getLesBiefs(0).getNom());
		// The restored study is expected to point at the test folder again, not at the folder the
		// archive was unpacked into.
		assertEquals(dossier.getPath(), appli.getEtude().getChemin());
	}

	@Test
	public void lesNotesSontEnregistreesAvecLEtude() {
		Menus m = Lancement.menus();
		Etude etude = Lancement.nouvelleEtude(m.getItemMenuFichierRubarBENew(), new File(dossier, "notes"));
		Lancement.cliquer(m.getItemMenuNotesEditer());
		// Notes > Edit must open an internal window keyed by the study's note set.
		assertNotNull(FenetrePrincipale.trouverFenetre(etude.getLeJeuNote()));
		Note n = new Note();
		n.setNom("relevé");
		n.setDate(1234567890123L);
		// The comment holds XML special characters, quotes and a newline, so the round trip also
		// tests escaping and line breaks.
		n.setCommentaire("cote 12,5 < 13 & \"c\"\nau pont");
		etude.getLeJeuNote().appendLaNote(n);
		// The second note keeps its creation date and empty comment; after reopening it must still
		// be empty and not null.
		etude.getLeJeuNote().appendLaNote(new Note());
		// This save goes through the toolbar button rather than the File menu.
		Lancement.cliquer(m.getBSave());
		appli.fermerEtude_sans_sauvegarde();

		Lancement.cliquer(Lancement.menus().getItemMenuFichierLastFiles0());
		Etude relue = appli.getEtude();
		assertEquals("RubarBE", relue.getTypeEtude());
		assertEquals(2, relue.getLeJeuNote().cardLaNote());
		assertEquals("relevé", relue.getLeJeuNote().getLaNote(0).getNom());
		assertEquals(1234567890123L, relue.getLeJeuNote().getLaNote(0).getDate());
		assertEquals("cote 12,5 < 13 & \"c\"\nau pont", relue.getLeJeuNote().getLaNote(0).getCommentaire());
		assertEquals(etude.getLeJeuNote().getLaNote(1).getDate(), relue.getLeJeuNote().getLaNote(1).getDate());
		assertEquals("", relue.getLeJeuNote().getLaNote(1).getCommentaire());
	}

	@Test
	public void laSousEtudeRubar3DesactivePuisReactiveLesAutresBiefs() {
		Menus m = Lancement.menus();
		Etude etude = Lancement.nouvelleEtude(m.getItemMenuFichierMageNew(), new File(dossier, "r3"));
		Bief b1 = etude.getLesBiefs(0);
		Bief b2 = ajouterBief(etude, "deux");
		int noeuds = etude.cardLesNoeuds();

		// Opening a simulation is expected to add a third reach with two new nodes, make it
		// current and deactivate the others. Closing the simulation removes that reach and its
		// nodes, reactivates the others and makes the first reach current again.
		Lancement.cliquer(m.getItemMenuSimulationOuvrirSimulation());
		Bief b3 = etude.getBiefRubar3();
		assertNotNull(b3);
		assertSame(b3, etude.getLeBief());
		assertEquals(3, etude.cardLesBiefs());
		assertEquals(noeuds + 2, etude.cardLesNoeuds());
		assertTrue(b3.getActif());
		assertFalse(b1.getActif());
		assertFalse(b2.getActif());
		assertTrue(m.getItemMenuSimulationFermerSimulation().isEnabled());

		Lancement.cliquer(m.getItemMenuSimulationFermerSimulation());
		assertNull(etude.getBiefRubar3());
		assertEquals(2, etude.cardLesBiefs());
		assertEquals(noeuds, etude.cardLesNoeuds());
		assertTrue(b1.getActif());
		assertTrue(b2.getActif());
		assertSame(b1, etude.getLeBief());
	}

	@Test
	public void uneRestaurationIlliblePasseLErreurAuMenuEtNeLaissePasDEtude() {
		// vide.mge is never created, so ouvrirEtude must throw to its caller, leave no study open,
		// and keep the path out of the first recent-file slot.
		File faux = new File(dossier, "vide.mge");
		try {
			appli.ouvrirEtude(faux, true);
			fail("l'appelant de la restauration doit recevoir l'erreur");
		}
		catch (Exception e) {
		}
		assertNull(appli.getEtude());
		assertFalse(faux.getAbsolutePath().equals(appli.getLaConfig().getLastFiles(0)));
	}
}
