/*
 * Drives the MAGE solver and the external mesher end to end through the running program. Each test
 * first copies a MAGE data set from the test resources into a new temporary directory, points the
 * configuration at the programs in stubs/bin, and imports it. It then fires menu items through
 * Lancement and checks the files written, the results read back and the frames opened. Dialog
 * answers are started on background threads, so each Lancement.repondre or saisir must come before
 * the click it answers. Runs are waited for by joining the job's thread with a time limit.
 */
package velnelia.applications.hydraulique.AM0.Ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitiale;
import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.Deversements.Deversement;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Strickler;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.TronconFrot;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Cartographie.PanneauCartographie;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.Mage5;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.Mage6;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.MailleurPF;
import velnelia.applications.hydraulique.AM0.Ihm.Resultats.PanneauAnimation;
import velnelia.applications.hydraulique.AM0.Ihm.Resultats.PanneauGraphique;
import velnelia.applications.hydraulique.AM0.Ihm.Resultats.Tracable2DResultat;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The MAGE and mesher jobs, driven through the started program on the study imported from the
 * MAGE example (ETU.* under src/test/resources/.../Ihm/Extern: one reach AAA -> BBB, sections at
 * pk 0, 100, 200, hydrograph 10-50-10 m3/s, Q(Z) downstream). The external programs are the
 * stand-ins of stubs/bin.
 */
public class MageEtMailleurTest {

	private Application appli;
	private Etude etude;

	@Before
	public void importer() throws Exception {
		// This is the default one-reach data set. Tests that need three reaches call importer
		// again, and Lancement.appli closes the first study before that.
		importer("ETU.TAL", "ETU.RUG");
	}

	/** Fichier > Importer on the MAGE data set, with the geometry and friction files named. */
	private void importer(String tal, String rug) throws Exception {
		appli = Lancement.appli();
		// The basedir property is used when set, otherwise the working directory, so the stubs are
		// found both from the build tool and from an IDE.
		String bin = new File(System.getProperty("basedir", System.getProperty("user.dir")), "stubs/bin").getAbsolutePath();
		appli.getLaConfig().setCheminMAGE(bin + "/mage");
		appli.getLaConfig().setCheminMAGE_Ext(bin + "/mage_extraire");
		appli.getLaConfig().setCheminMailleur(bin + "/mailleur");
		File d = Lancement.dossier();
		// The backup directory sits inside the temporary directory, so backups from one test never
		// reach another.
		appli.getLaConfig().setCheminBackup(new File(d, "backup").getPath());
		// The geometry and friction file names vary with the data set, while the other three are
		// fixed. Each call uses a new directory, so Files.copy never meets an existing target.
		for (String f : new String[] { tal, "ETU.NUM", rug, "ETU.HYD", "ETU.AVA" })
			Files.copy(MageEtMailleurTest.class.getResourceAsStream("Extern/" + f), new File(d, f).toPath());
		File rep = new File(d, "ETU.REP");
		FileWriter w = new FileWriter(rep);
		// The index file names one file per line as "KEY filename", matching the files just
		// copied.
		w.write("TAL " + tal + "\nNUM ETU.NUM\nRUG " + rug + "\nHYD ETU.HYD\nAVA ETU.AVA\n");
		w.close();
		// The answer thread is started before the click, so it is already polling when the
		// import's file chooser shows and selects ETU.REP.
		Lancement.repondre(rep);
		Lancement.cliquer(Lancement.menus().getItemMenuFichierImporter());
		etude = appli.getEtude();
	}

	private static List<String> lignes(String chemin) throws Exception {
		// ISO-8859-1 maps every byte to one char, so reading never fails on accented text in the
		// MAGE files.
		return Files.readAllLines(new File(chemin).toPath(), StandardCharsets.ISO_8859_1);
	}

	/** Exécuter > Solveur MAGE, waiting for the end of the run. */
	private Mage6 lancerMage() throws Exception {
		Lancement.cliquer(Lancement.menus().getItemMenuExecuterMage());
		Mage6 m = etude.getMage();
		// The wait is capped at 60 s. A run still going after that is returned alive and shows up
		// in the later assertions.
		m.join(60000);
		return m;
	}

	@Test
	public void lesFichiersDEntreeDecriventLEtudeImportee() throws Exception {
		// Here the input files are only written (exportAll), without a run, and the Mage6 window
		// is then closed.
		Mage6 m = new Mage6();
		m.initModele();
		m.exportAll();
		FenetrePrincipale.fermerFenetre(m);
		List<String> rep = lignes(Mage5.getCheminFile(etude, "REP"));
		// The index must list every input and output file, and must have no LIM line for this
		// study.
		assertTrue(rep.containsAll(Arrays.asList("TAL ETU.TAL", "NUM ETU.NUM", "RUG ETU.RUG", "HYD ETU.HYD", "INI ETU.INI",
				"AVA ETU.AVA", "TRA ETU.TRA", "BIN ETU.BIN", "ERR ETU.ERR", "ENV ETU.ENV")));
		assertFalse(rep.contains("LIM ETU.LIM"));
		// The hydrograph is written in fixed-width fields of three decimals: times 0, 60 and 120
		// with flows 10, 50 and 10.
		assertTrue(lignes(Mage5.getCheminFile(etude, "HYD")).containsAll(Arrays.asList("$AAA", "     0.000    10.000", "    60.000    50.000", "   120.000    10.000")));
		assertTrue(lignes(Mage5.getCheminFile(etude, "AVA")).containsAll(Arrays.asList("$BBB", "     7.000     0.000", "     9.000    60.000")));
		List<String> tal = lignes(Mage5.getCheminFile(etude, "TAL"));
		// Fortran fields can touch, so "5.00010.000" holds 5.000 followed by 10.000. The study's
		// single AAA-BBB reach must give exactly one header line.
		assertTrue(tal.containsAll(Arrays.asList(" 100.00 0.000 5.00010.000", "  9.900 9.900 7.900 9.900")));
		assertEquals(1, tal.stream().filter(l -> l.startsWith("# AAABBB")).count());
		assertTrue(lignes(Mage5.getCheminFile(etude, "RUG")).contains("K  1            0.00    200.00    30.000    15.000"));
		assertTrue(lignes(Mage5.getCheminFile(etude, "NUM")).contains(" Instant final en JJJ:HH:MIN:SS........: 000:06:00:00"));
		assertTrue(lignes(Mage5.getCheminFile(etude, "INI")).get(0).startsWith("*"));
	}

	@Test
	public void leSolveurDonneLesGraphiquesDeResultats() throws Exception {
		Mage6 m = lancerMage();
		assertFalse(m.getAbandon());
		assertTrue(Lancement.menus().getItemMenuGraphiqueHydrogramme().isEnabled());
		assertTrue(Lancement.menus().getItemMenuGraphiqueLigneEauFinale().isEnabled());
		assertTrue(Lancement.menus().getItemMenuGraphiqueLigneEauEnveloppe().isEnabled());

		// Results are read by reach number. QMT must give 7 points, the second being (60, 50) like
		// the hydrograph peak. ZDX must give 3 points, one per section, the last at x 200.
		int bief = etude.getLeBief().getBiefNum();
		Tracable2DResultat q = new Tracable2DResultat();
		q.chargerPk("QMT", 0, bief);
		assertEquals(7, q.cardDonnees());
		assertEquals(60, q.getDonnees(1).getX(), 1e-6);
		assertEquals(50, q.getDonnees(1).getY(), 1e-6);
		Tracable2DResultat z = new Tracable2DResultat();
		z.chargerPk("ZDX", 1.0, bief);
		assertEquals(3, z.cardDonnees());
		assertEquals(200, z.getDonnees(2).getX(), 1e-6);
	}

	@Test
	public void leGraphiqueDeResultatsOuvreOnzeCourbes() throws Exception {
		lancerMage();
		// The final water line opens one graph frame with one curve. Ten newTable calls bring it
		// to 11 curves, and its tab pane is expected to hold one more tab than curves.
		Lancement.cliquer(Lancement.menus().getItemMenuGraphiqueLigneEauFinale());
		PanneauGraphique pg = null;
		for (JInternalFrame f : FenetrePrincipale.getDesktop().getAllFrames())
			if (f.getContentPane() instanceof PanneauGraphique) pg = (PanneauGraphique) f.getContentPane();
		for (int i = 1; i < 11; i++)
			pg.newTable();
		assertEquals(11, pg.cardLaCourbe());
		assertEquals(12, pg.getT1Panel().getTabCount());
	}

	@Test
	public void unDeversementDUnBiefInactifNEstPasDonneAMage() throws Exception {
		// In the three-reach set, reach 1 is deactivated, then one overflow of type index 3 is
		// added from each of reaches 1 and 2.
		importer("ETU3.TAL", "ETU3.RUG");
		etude.getLesBiefs(1).setActif(false);
		for (int i = 1; i < 3; i++) {
			Deversement d = new Deversement();
			d.setTypeDev(Deversement.typeString(3));
			d.setLeBiefDepart(etude.getLesBiefs(i));
			etude.getLeJeuDevers().appendLeDeversement(d);
		}
		lancerMage();
		List<String> dev = lignes(Mage5.getCheminFile(etude, "DEV"));
		// The DEV file must contain no "-1" and exactly two Y lines, both starting "YD  2" or "YG
		// 2".
		assertFalse(dev.toString(), dev.stream().anyMatch(l -> l.contains("-1")));
		assertEquals(dev.toString(), 2, dev.stream().filter(l -> l.startsWith("YD  2") || l.startsWith("YG  2")).count());
		assertEquals(dev.toString(), 2, dev.stream().filter(l -> l.startsWith("Y")).count());
	}

	@Test
	public void unFrottementSaisiDeLAvalVersLAmontGardeSesStricklersAChaqueBout() throws Exception {
		// The downstream condition is set to a uniform regime and run once. That way the AVA file
		// from this condition can be compared after the friction change.
		ConditionLimite cl = etude.getLeNoeud("BBB").getCL();
		cl.clear();
		cl.setCLType(ConditionLimite.getStringType(ConditionLimite.R_UNIFORME));
		lancerMage();
		List<String> ava = lignes(Mage5.getCheminFile(etude, "AVA"));
		TronconFrot t = etude.getLeBief().getLeJeuTroncon().getLeTroncon(0);
		// The friction range is entered from pk 200 back to 0. The expected RUG values equal a
		// linear interpolation at each sub-range's middle: at pk 50, 40 + (30 − 40)·50/200 = 37.5,
		// and 20 + (15 − 20)·50/200 = 18.75.
		t.setPkDebut(200);
		t.setPkFin(0);
		t.setLeStricklerDebut(new Strickler("aval", 30, 15));
		t.setLeStricklerFin(new Strickler("amont", 40, 20));
		lancerMage();
		List<String> rug = lignes(Mage5.getCheminFile(etude, "RUG"));
		assertTrue(rug.toString(), rug.containsAll(Arrays.asList("K  1           0.000   100.000    37.500    18.750",
				"K  1         100.000   200.000    32.500    16.250")));
		// Changing the friction must leave the downstream condition file unchanged.
		assertEquals(ava, lignes(Mage5.getCheminFile(etude, "AVA")));
	}

	@Test
	public void stopSolveurArreteLeCalcul() throws Exception {
		// A final date of 10 days keeps the run going long enough to be stopped. The loop waits up
		// to 30 s for the BIN file to get its first bytes, a sign that the solver has started.
		etude.getMageParamNum().setDateFinale("010:00:00:00");
		Lancement.cliquer(Lancement.menus().getItemMenuExecuterMage());
		File bin = new File(Mage5.getCheminFile(etude, "BIN"));
		for (int i = 0; i < 300 && bin.length() == 0; i++)
			Thread.sleep(100);
		Lancement.cliquer(Lancement.menus().getItemMenuExecuterSolveurStop());
		etude.getMage().join(20000);
		assertFalse(etude.getMage().isAlive());
		// Stopping must leave the stored final date as it was. The minute date on the second line
		// of Mage_fin.ini must be below 10·24·60 = 14400, that is, before the planned end.
		assertEquals("010:00:00:00", etude.getMageParamNum().getDateFinale());
		String date = lignes(Mage5.getCheminFile(etude, "Mage_fin.ini", true)).get(1);
		assertTrue(date.startsWith("$ date en minutes"));
		assertTrue(Double.parseDouble(date.substring(date.indexOf(':') + 1)) < 10 * 24 * 60);
	}

	@Test
	public void sansConditionAvalLeCalculEstRefuse() throws Exception {
		Noeud bbb = etude.getLeNoeud("BBB");
		// The downstream condition is removed both from the condition set and from the node, and
		// then the set is cleaned. The run must then be refused before any REP file is written.
		etude.getLeJeuCL().eraseCL(bbb.getCL());
		bbb.setCL(null);
		etude.cleanCL();
		Mage6 m = lancerMage();
		assertTrue(m.getAbandon());
		assertFalse(new File(Mage5.getCheminFile(etude, "REP")).exists());
	}

	@Test
	public void lEtatFinalDevientLEtatInitial() throws Exception {
		lancerMage();
		// After importing the final state, the last line of Mage_fin.ini gives the expected values
		// at the section at pk 200. The level is in columns 21–31 and the flow in 11–20, and the
		// depth is expected as the level minus 7.8.
		Lancement.cliquer(Lancement.menus().getItemMenuHydrauliqueImporterCI());
		Bief b = etude.getLeBief();
		ConditionInitiale ci = b.getLeJeuCInit().getCI(b.getLeJeuCInit().getNumCIMage());
		List<String> fin = lignes(Mage5.getCheminFile(etude, "Mage_fin.ini", true));
		String l = fin.get(fin.size() - 1);
		assertEquals(3, ci.cardLePoint());
		assertEquals(200, ci.getLePoint(2).getPk(), 1e-6);
		assertEquals(utils.fortranReadDouble(l, 21, 31), ci.getLePoint(2).getCote(), 1e-6);
		assertEquals(utils.fortranReadDouble(l, 21, 31) - 7.8, ci.getLePoint(2).getTirant(), 1e-6);
		assertEquals(utils.fortranReadDouble(l, 11, 20), ci.getLePoint(2).getDebit(), 1e-6);
	}

	@Test
	public void lEtatFinalDeTroisBiefsDevientLEtatInitialExporte() throws Exception {
		importer("ETU3.TAL", "ETU3.RUG");
		assertEquals(3, etude.cardLesBiefs());
		lancerMage();
		Lancement.cliquer(Lancement.menus().getItemMenuHydrauliqueImporterCI());
		for (int i = 0; i < 3; i++) {
			Bief b = etude.getLesBiefs(i);
			assertEquals(3, b.getLeJeuCInit().getCI(b.getLeJeuCInit().getNumCIMage()).cardLePoint());
		}

		// Hydraulique > Activer l'export des conditions initiales, then a new run
		JCheckBoxMenuItem activer = (JCheckBoxMenuItem) Lancement.menus().getItemMenuHydrauliqueActiverCI();
		// cliquer sends a bare ActionEvent that does not toggle the item, so the state is set
		// first for the handler to read.
		activer.setState(true);
		Lancement.cliquer(activer);
		lancerMage();
		List<String> ini = lignes(Mage5.getCheminFile(etude, "INI"));
		for (int i = 0; i < 3; i++) {
			// The prefix matches the INI layout: a space, then the reach number in a 3-wide
			// Fortran field. Each of the three reaches must have 3 lines.
			final String bief = " " + utils.toFortranString(etude.getLesBiefs(i).getBiefNum(), 3);
			assertEquals(3, ini.stream().filter(l -> l.startsWith(bief)).count());
		}
	}

	@Test
	public void leMailleurDonneLaGeometrieMailleeEtLEnregistrementLaGardeSurDemande() throws Exception {
		Bief b = etude.getLeBief();
		JeuSection js = new JeuSection();
		b.setJeu_maille(js);
		// A step of 25 over sections at pk 0, 100 and 200 is expected to give 9 sections (0, 25,
		// …, 200), the second at pk 25.
		MailleurPF m = new MailleurPF(b, b.getJeu(), js);
		m.run(25.0);
		assertFalse(m.getAbandon());
		assertEquals(9, js.cardLaSection());
		assertEquals(25, js.getLaSection(1).getPk(), 1e-6);

		File f = new File(etude.getChemin(), etude.getNom() + ".mge");
		// The study is saved once with the "keep meshed geometry" item selected and once cleared,
		// then reopened from the .mge file each time. etude is updated because reopening gives a
		// new study object.
		for (boolean garder : new boolean[] { true, false }) {
			JCheckBoxMenuItem sauvMail = (JCheckBoxMenuItem) Lancement.menus().getItemMenuFichierSauvMail();
			sauvMail.setSelected(garder);
			Lancement.cliquer(sauvMail);
			Lancement.cliquer(Lancement.menus().getItemMenuFichierSave());
			appli.fermerEtude_sans_sauvegarde();
			appli.ouvrirEtude(f, true);
			JeuSection relu = appli.getEtude().getLeBief().getJeu_maille();
			if (garder) assertEquals(9, relu.cardLaSection());
			else assertNull(relu);
			etude = appli.getEtude();
		}
	}

	/** Géométrie > Lancer le mailleur externe, the step prompt answered with texte. */
	private MailleurPF mailler(String texte) throws Exception {
		// The step prompt's answer thread starts before the click. The loop then waits up to 5 s
		// for the mesher thread to start, and the join waits up to 20 s for it to end.
		Lancement.saisir(texte);
		Lancement.cliquer(Lancement.menus().getItemMenuGeometrieMailleurPF());
		for (int i = 0; i < 100 && (etude.getMailleur() == null || !etude.getMailleur().isAlive()); i++)
			Thread.sleep(50);
		etude.getMailleur().join(20000);
		return etude.getMailleur();
	}

	@Test
	public void lePasSaisiAvecUneVirguleMailleEtAnnulerArreteLeMailleur() throws Exception {
		Bief b = etude.getLeBief();
		// A step typed with a decimal comma must be read as 75.5, and it is expected to give 3
		// meshed sections.
		assertFalse(mailler("75,5").getAbandon());
		assertEquals(75.5, b.getPas_maillage_manuel(), 1e-9);
		JeuSection maille = b.getJeu_maille();
		assertEquals(3, maille.cardLaSection());

		// A null answer presses Cancel, so the mesher must abandon. The earlier mesh and step must
		// stay, and no "Votre attention" frame may be left open.
		assertTrue(mailler(null).getAbandon());
		// the mesher process is ended (a process left waiting for the step would time out)
		for (ProcessHandle p : ProcessHandle.current().descendants().toArray(ProcessHandle[]::new))
			p.onExit().get(5, TimeUnit.SECONDS);
		// This polls for up to 5 s, in case the earlier mesh is put back after the thread ends.
		for (int i = 0; i < 100 && b.getJeu_maille() != maille; i++) Thread.sleep(50);
		assertSame(maille, b.getJeu_maille());
		assertEquals(75.5, b.getPas_maillage_manuel(), 1e-9);
		for (JInternalFrame f : FenetrePrincipale.getDesktop().getAllFrames())
			assertFalse(f.getTitle(), f.getTitle().startsWith("Votre attention"));
	}

	@Test
	public void laCarteDuBiefCourantSOuvreSurDesSectionsDeTroisPoints() throws Exception {
		// The map is opened after a run and a 25-step mesh. Its "Cartographie bief" frame must
		// hold a map panel, with no warning frame open.
		lancerMage();
		Bief b = etude.getLeBief();
		b.setJeu_maille(new JeuSection());
		new MailleurPF(b, b.getJeu(), b.getJeu_maille()).run(25.0);
		Lancement.cliquer(Lancement.menus().getItemMenuCartographieCarto_bief());
		JInternalFrame carte = null;
		for (JInternalFrame f : FenetrePrincipale.getDesktop().getAllFrames()) {
			assertFalse(f.getTitle(), f.getTitle().startsWith("Votre attention"));
			if (f.getTitle().startsWith("Cartographie bief")) carte = f;
		}
		assertTrue(carte.getContentPane() instanceof PanneauCartographie);
	}

	@Test
	public void unMailleurAbsentNeDonnePasDeMaillage() throws Exception {
		// The mesher path points into a new, empty temporary directory, so the run must abandon
		// and leave the section set empty.
		appli.getLaConfig().setCheminMailleur(new File(Lancement.dossier(), "absent").getPath());
		Bief b = etude.getLeBief();
		JeuSection js = new JeuSection();
		MailleurPF m = new MailleurPF(b, b.getJeu(), js);
		m.run(25.0);
		assertTrue(m.getAbandon());
		assertEquals(0, js.cardLaSection());
	}

	/** Graphiques > Animation with equal start and end dates, then a Ctrl-click on play. */
	@Test
	public void uneAnimationSurUnSeulInstantSeChargeEtSExporteEnEntier() throws Exception {
		lancerMage();
		// The three prompts are answered in order with "1", "1" and "2". faits records the panes
		// already answered, so none is answered twice, and polling stops after the third.
		final String[] reponses = { "1", "1", "2" };
		final Vector<JOptionPane> faits = new Vector<JOptionPane>();
		Lancement.attendre(() -> {
			for (JOptionPane op : Lancement.tous(FenetrePrincipale.getDesktop(), JOptionPane.class))
				if (op.isShowing() && !faits.contains(op)) {
					faits.add(op);
					op.setInputValue(reponses[faits.size() - 1]);
					op.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
				}
			return faits.size() == 3;
		});
		Lancement.cliquer(Lancement.menus().getItemMenuGraphiqueAnimation());
		PanneauAnimation a = (PanneauAnimation) FenetrePrincipale.trouverFenetre("Animation MAGE").getContentPane();
		final JToolBar lecteur = RubarBETest.lecteur(a);
		// The animation is expected to load three longitudinal traces.
		assertEquals(3, a.cardTracableEnLong());

		// The export runs on the event thread. Afterwards playback must be stopped and image 2.png
		// must exist in the current simulation's MAGE directory.
		SwingUtilities.invokeAndWait(() -> RubarBETest.exporter(lecteur));
		assertFalse(a.getPlay());
		File images = new File(etude.getChemin(), etude.getLeJeuSimulation().getActuelSimulation().getRepertoireMage());
		assertTrue(new File(images, "2.png").exists());
	}
}
