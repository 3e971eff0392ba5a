/*
 * Tests the RubarBE runner through the running application. A case folder copied from the test
 * resources is imported with the Fichier menu and written by RubarBE.exportAll into the folder
 * given by getCheminFile. The written files are then imported again so the old and new Etude can
 * be compared field by field. Other tests compute cell centres with genereCentreMail, read result
 * files by typing a time or a pk into a PanneauGraphique, and drive the player of the animation
 * window. The Lancement helpers act on the one application instance, so each import replaces the
 * current study, and the test reads that study back from Application.
 */
package velnelia.applications.hydraulique.AM0.Ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.BuseCirculaire;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.OuvrageCompose;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilAC;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.TronconAL;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.ZoneSedimentaire;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.RubarBE;
import velnelia.applications.hydraulique.AM0.Ihm.Resultats.PanneauAnimationRubarBE;
import velnelia.applications.hydraulique.AM0.Ihm.Resultats.PanneauGraphique;
import velnelia.applications.hydraulique.AM0.Ihm.Resultats.Tracable2DResultat;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.visu2d.modele.interfaces.Segment2D;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * RubarBE runner: the input files it writes, its cell centres, and the reading of the result files.
 * The case "cas" under src/test/resources/rubarbe has 3 sections, hence 4 cells.
 */
public class RubarBETest {

	/** The case files copied into a new folder. */
	private static File cas() throws Exception {
		// REPLACE_EXISTING lets the copy succeed even when the folder given by Lancement.dossier
		// already holds files with these names.
		File d = Lancement.dossier();
		for (File f : new File(RubarBETest.class.getResource("/rubarbe").toURI()).listFiles())
			Files.copy(f.toPath(), new File(d, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		return d;
	}

	/** Fichier > Importer un jeu de données RubarBE, answered with the geometry file. */
	private static Etude importer(File geometrie) {
		Lancement.appli();
		// The answer is set before the menu click so that the file request opened by the import
		// gets the geometry file.
		Lancement.repondre(geometrie);
		Lancement.cliquer(Lancement.menus().getItemMenuFichierImporterRubarBE());
		return Application.getAppli().getEtude();
	}

	/**
	 * Writes the numeric parameters to a string, so two studies can be compared by the exact text
	 * the solver would read.
	 */
	private static String donnee(Etude e) throws Exception {
		StringWriter s = new StringWriter();
		PrintWriter pw = new PrintWriter(s);
		e.getRubarParamNum().ecrire(pw);
		pw.close();
		return s.toString();
	}

	/**
	 * Compares two boundary conditions by type, by point count, and by each point's x and y within
	 * 1e-3.
	 */
	private static void memesPoints(ConditionLimite a, ConditionLimite b) {
		assertEquals(a.getCLType(), b.getCLType());
		assertEquals(a.cardLePoint(), b.cardLePoint());
		for (int i = 0; i < a.cardLePoint(); i++) {
			assertEquals(a.getLePoint(i).getX(), b.getLePoint(i).getX(), 1e-3);
			assertEquals(a.getLePoint(i).getY(), b.getLePoint(i).getY(), 1e-3);
		}
	}

	@Test
	public void lesFichiersEcritsPourLeSolveurSeReimportentALIdentique() throws Exception {
		Etude e1 = importer(new File(cas(), "geomac-i.cas"));
		RubarBE r = new RubarBE();
		// The export writes every input file into the study's RubarBE folder, and the runner
		// window is closed as soon as the files are written.
		r.exportAll();
		FenetrePrincipale.fermerFenetre(r);
		File rep = new File(RubarBE.getCheminFile(e1, "", true));

		// Re-imports from the folder just written; the assertion below checks that this gives a
		// new Etude instance and not the same one.
		Etude e2 = importer(new File(rep, "geomac-i.cas"));
		assertTrue(e1 != e2);
		JeuSection j1 = e1.getLeBief().getJeu(), j2 = e2.getLeBief().getJeu();
		assertEquals(3, j2.cardLaSection());
		// For each of the 3 sections, the pk must match within 1e-4, and each cross-profile point
		// must keep its y and its name.
		for (int i = 0; i < 3; i++) {
			assertEquals(j1.getLaSection(i).getPk(), j2.getLaSection(i).getPk(), 1e-4);
			ProfilAC p1 = j1.getLaSection(i).getLeProfil().getProfilAC(), p2 = j2.getLaSection(i).getLeProfil().getProfilAC();
			assertEquals(p1.cardLePoint(), p2.cardLePoint());
			for (int k = 0; k < p1.cardLePoint(); k++) {
				assertEquals(p1.getLePoint(k).getY(), p2.getLePoint(k).getY(), 1e-4);
				assertEquals(p1.getLePoint(k).getNom(), p2.getLePoint(k).getNom());
			}
		}
		// The single sediment zone must come back with two strata: the first with a constant
		// thickness of 1.0, the second with a median diameter of 0.002.
		ZoneSedimentaire z = e2.getLeBief().getLeJeuZoneSedimentaire().getZone(100);
		assertEquals(1, e2.getLeBief().getLeJeuZoneSedimentaire().cardLaZoneSedimentaire());
		assertEquals(2, z.cardStrates());
		assertTrue(z.getStrates(0).getEpaisseurCST());
		assertEquals(1.0, z.getStrates(0).getEpaissOUcote(), 1e-6);
		assertEquals(0.002, z.getStrates(1).getDiametreMedian(), 1e-9);
		// The numeric parameters must give exactly the same text once written and read again.
		assertEquals(donnee(e1), donnee(e2));
		assertEquals(3, e2.getLeBief().getLeNoeudAmont().getCL().cardLePoint());
		memesPoints(e1.getLeBief().getLeNoeudAmont().getCL(), e2.getLeBief().getLeNoeudAmont().getCL());
		memesPoints(e1.getLeBief().getLeNoeudAval().getCL(), e2.getLeBief().getLeNoeudAval().getCL());
		assertEquals("QdeZ", e2.getLeBief().getLeNoeudAval().getCL().getCLType());
		assertEquals(30, e2.getLeJeuStrickler().getLeStrickler(0).getLitMineur(), 1e-6);
		assertEquals(15, e2.getLeJeuStrickler().getLeStrickler(0).getLitMoyen(), 1e-6);
		assertEquals(1, e2.getLeJeuDevers().cardLeDeversement());
		assertEquals(100, e2.getLeJeuDevers().getLeDeversement(0).getSecteurFin(), 1e-9);
		assertEquals(0.4, e2.getLeJeuDevers().getLeDeversement(0).getCoeffDebit(), 1e-9);
		TronconAL t = e2.getLeBief().getLeJeuTronconAL().getLeTronconAL(0);
		assertEquals(100, t.getPkDebut(), 1e-9);
		assertEquals(200, t.getPkFin(), 1e-9);
		assertEquals(60, t.getUnAL().getLePoint(1).getX(), 1e-9);
		// The RubarBE initial condition must hold 4 points, one per cell of the 3-section case,
		// and its last point a discharge of 10.
		int n = e2.getLeBief().getLeJeuCInit().getNumCIRubarBE();
		assertEquals(4, e2.getLeBief().getLeJeuCInit().getCI(n).cardLePoint());
		assertEquals(10, e2.getLeBief().getLeJeuCInit().getCI(n).getLePoint(3).getDebit(), 1e-6);
	}

	@Test
	public void uneCoteAmontImposeeSeReimporteAvecSesPoints() throws Exception {
		Etude e1 = importer(new File(cas(), "geomac-i.cas"));
		// Builds an imposed upstream level law with the points (0, 10) and (60, 11). It is added
		// to the study's set of conditions and attached to the upstream node before the export.
		ConditionLimite z = new ConditionLimite();
		z.setCLType(ConditionLimite.getStringType(ConditionLimite.ZDET));
		z.appendLePoint(new PointXY(0, 10));
		z.appendLePoint(new PointXY(60, 11));
		e1.getLeJeuCL().appendCL(z);
		e1.getLeBief().getLeNoeudAmont().setCL(z);
		RubarBE r = new RubarBE();
		r.exportAll();
		FenetrePrincipale.fermerFenetre(r);

		Etude e2 = importer(new File(RubarBE.getCheminFile(e1, "", true), "geomac-i.cas"));
		// The type is read back as the string "ZdeT", and memesPoints then checks both points.
		assertEquals("ZdeT", e2.getLeBief().getLeNoeudAmont().getCL().getCLType());
		memesPoints(z, e2.getLeBief().getLeNoeudAmont().getCL());
	}

	@Test
	public void uneBuseCirculaireNonEnvaseeEstExporteeAvecLaSurfaceDuCercle() throws Exception {
		Etude e = importer(new File(cas(), "geomac-i.cas"));
		// A culvert of diameter 1 with its bottom at level 2 is placed at pk 150 inside a
		// composite structure.
		BuseCirculaire b = new BuseCirculaire();
		b.setDiametre(1);
		b.setCoteFondBuse(2);
		OuvrageCompose o = new OuvrageCompose();
		o.setPk(150);
		o.appendElement(b);
		e.getLeBief().getLeJeuOuvrage().appendOuvrage(o);
		RubarBE r = new RubarBE();
		r.exportAll();
		FenetrePrincipale.fermerFenetre(r);

		String d = null;
		// Keeps the last line of the structure file that starts with "D".
		for (String l : Files.readAllLines(new File(RubarBE.getCheminFile(e, "ouvrag")).toPath()))
			if (l.startsWith("D")) d = l;
		// The fourth field must be the circle's area minus the bottom level: π·1²/4 − 2 ≈ 0.785 −
		// 2 = −1.215.
		assertEquals(Math.PI / 4 - 2, Double.parseDouble(d.trim().split("\\s+")[3]), 1e-3);
	}

	@Test
	public void laViscositeDuTransportSolideResteLaMemeApresValiderEnAnglais() throws Exception {
		// The default locale is switched to English for this test and put back in the finally
		// block, so later tests run with the old one.
		Locale avant = Locale.getDefault();
		Locale.setDefault(Locale.ENGLISH);
		Lancement.appli();
		try {
			Etude etude = Lancement.nouvelleEtude(Lancement.menus().getItemMenuFichierRubarBENew(), new File(Lancement.dossier(), "visco"));
			etude.getRubarParamNumSolide().editer();
			// Finds the solid transport window by its title and presses its "Valider" button
			// without changing any field.
			for (JInternalFrame f : FenetrePrincipale.getDesktop().getAllFrames())
				if (f.getTitle().contains("transport solide"))
					for (JButton b : Lancement.tous(f, JButton.class))
						if (b.getText().equals("Valider")) b.doClick();
			StringWriter s = new StringWriter();
			PrintWriter pw = new PrintWriter(s);
			etude.getRubarParamNumSolide().ecrire(pw);
			pw.close();
			// The viscosity must still be 1.3e-6 once formatted by toFortranString with width 10
			// and 8 decimals.
			assertTrue(s.toString().contains(utils.toFortranString(1.3e-6, 10, 8)));
		}
		finally {
			Locale.setDefault(avant);
		}
	}

	@Test
	public void uneMailleParSectionPlusUne() {
		// Sections are at pk 0, 100, 300 and 400, and the last one is made inactive.
		JeuSection js = new JeuSection();
		double[] pks = { 0, 100, 300, 400 };
		for (int i = 0; i < pks.length; i++) {
			Section s = new Section();
			s.setPk(pks[i]);
			js.appendLaSection(s);
		}
		js.getLaSection(3).setActif(false);
		// Three active sections give 4 centres. The first is at the first pk (0), then come the
		// midpoints 50 and 200, and the last is at the last active pk (300). The inactive section
		// at 400 is not used.
		Vector c = RubarBE.genereCentreMail(js);
		assertEquals(4, c.size());
		double[] attendu = { 0, 50, 200, 300 };
		for (int i = 0; i < 4; i++)
			assertEquals(attendu[i], ((Double) c.get(i)).doubleValue(), 1e-9);
	}

	/** The entry field at the bottom of the RubarBE result chooser (a BorderLayout panel). */
	private static JTextField saisie(Container c) {
		// Searches depth first for a container whose BorderLayout SOUTH component is a text field.
		if (c.getLayout() instanceof BorderLayout) {
			Component s = ((BorderLayout) c.getLayout()).getLayoutComponent(BorderLayout.SOUTH);
			if (s instanceof JTextField)
				return (JTextField) s;
		}
		for (Component f : c.getComponents())
			if (f instanceof Container && saisie((Container) f) != null)
				return saisie((Container) f);
		// Returns null when no such field exists, and courbe would then fail on setText.
		return null;
	}

	/** A result graph window's first curve, after the user enters a time or a pk. */
	private static Tracable2DResultat courbe(String type, String valeur) {
		PanneauGraphique pg = new PanneauGraphique(type);
		JTextField champ = saisie(pg);
		// postActionEvent fires the field's action listeners as pressing Enter would, and the
		// panel then loads the matching result into its first curve.
		champ.setText(valeur);
		champ.postActionEvent();
		return pg.getLaCourbe(0);
	}

	@Test
	public void lesResultatsSontLusParMailleEtParPk() throws Exception {
		File d = cas();
		Etude e = importer(new File(d, "geomac-i.cas"));
		File rep = new File(RubarBE.getCheminFile(e, "", true));
		// The result files profil, envlop and hydlim from the case are copied under the names the
		// runner reads in the study's folder.
		rep.mkdirs();
		for (String k : new String[] { "profil", "envlop", "hydlim" })
			Files.copy(new File(d, k + ".cas").toPath(), new File(RubarBE.getCheminFile(e, k)).toPath());

		// ligne d'eau à 1800 s : h + fond, au centre des 4 mailles
		Tracable2DResultat z = courbe("ZDX", "1800.0");
		// One point per cell centre: cell 2 sits at pk 150, and its level is depth 2.2 plus bed
		// 7.85.
		assertEquals(4, z.cardDonnees());
		assertEquals(150, z.getDonnees(2).getX(), 1e-9);
		assertEquals(2.2 + 7.85, z.getDonnees(2).getY(), 1e-9);

		// hydrogramme au pk 150 (2e point abshyd), temps en heures
		Tracable2DResultat q = courbe("QDT", "150");
		// The hydrograph at pk 150 has two points; the second is at 1 h with a discharge of 32.
		assertEquals(2, q.cardDonnees());
		assertEquals(1, q.getDonnees(1).getX(), 1e-9);
		assertEquals(32, q.getDonnees(1).getY(), 1e-9);

		// charge au pk 150 : fond + h + v²/2g
		Tracable2DResultat c = courbe("CMT", "150");
		// Head = bed 7.85 + depth 2.1 + 0.95²/(2·9.81) ≈ 9.95 + 0.046 = 9.996.
		assertEquals(7.85 + 2.1 + 0.95 * 0.95 / 19.62, c.getDonnees(1).getY(), 1e-9);
	}

	/** The player of an animation window, which takes the place of the progress bar once loaded. */
	static JToolBar lecteur(Container animation) throws Exception {
		JProgressBar chargement = Lancement.tous(animation, JProgressBar.class).get(0);
		// Waits at most 300 × 100 ms = 30 s for the progress bar to be hidden.
		for (int i = 0; i < 300 && chargement.isVisible(); i++)
			Thread.sleep(100);
		assertFalse("chargement fini", chargement.isVisible());
		// Once loading ends, the player toolbar is expected in the SOUTH position of the animation
		// panel's BorderLayout.
		return (JToolBar) ((BorderLayout) animation.getLayout()).getLayoutComponent(BorderLayout.SOUTH);
	}

	/** A Ctrl-click on the play button, which exports the images. */
	static void exporter(JToolBar lecteur) {
		JButton lire = Lancement.tous(lecteur, JButton.class).get(0);
		// The listeners are called directly with CTRL_MASK, because doClick does not set that
		// modifier.
		for (ActionListener l : lire.getActionListeners())
			l.actionPerformed(new ActionEvent(lire, ActionEvent.ACTION_PERFORMED, "", ActionEvent.CTRL_MASK));
	}

	/**
	 * Graphiques > Animation RubarBE on a reach whose pk decrease, with three results of which the
	 * second geometry is unreadable.
	 */
	@Test
	public void lAnimationMontreChaqueResultatAvecSaLigneDEauEtLesExporteTous() throws Exception {
		File d = cas();
		File geomac = new File(d, "geomac-i.cas");
		// Swaps the pks of sections 1 and 3 (0 and 200), so the reach's pk decrease from upstream
		// to downstream.
		String g = new String(Files.readAllBytes(geomac.toPath()), StandardCharsets.ISO_8859_1)
				.replace("     1     0.000    3", "     1   200.000    3").replace("     3   200.000    3", "     3     0.000    3");
		Files.write(geomac.toPath(), g.getBytes(StandardCharsets.ISO_8859_1));
		Etude e = importer(geomac);
		File rep = new File(RubarBE.getCheminFile(e, "", true));
		rep.mkdirs();
		// the visu row of the middle section lies at pk 110, between the sections at 200 and 100
		double[] pk = { 200, 110, 0 };
		for (int n = 1; n <= 3; n++) {
			// Writes three geometries, the second of them unreadable text, and three visu files.
			// Each visu file starts with its time 60·n and a title line, then has one row per pk
			// with the level 8 + n/10 + k/2.
			Files.write(new File(rep, "geomac-" + n).toPath(), (n == 2 ? "illisible\n     2   pk    3\n" : g).getBytes(StandardCharsets.ISO_8859_1));
			StringBuilder v = new StringBuilder(60 * n + " temps\ntitres\n");
			for (int k = 0; k < 3; k++)
				v.append(pk[k] + " 7 10 " + (8 + n / 10.0 + k / 2.0) + " 0 0 0 0 0 0 0 0 0 0 0 0 0\n");
			Files.write(new File(rep, "visu-" + n).toPath(), v.toString().getBytes());
		}

		Lancement.cliquer(Lancement.menus().getItemMenuGraphiqueAnimationRubarBE());
		final PanneauAnimationRubarBE a = (PanneauAnimationRubarBE) FenetrePrincipale.trouverFenetre("Animation RubarBE").getContentPane();
		final JToolBar lecteur = lecteur(a);
		final JSlider temps = Lancement.tous(lecteur, JSlider.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			temps.setValue(1);
			a.getPanneauProfil().getSlider().setValue(1);
		});
		// Time slider position 1 is expected to show 180 = 60·3, the time of visu-3, formatted
		// with the default locale's NumberFormat.
		assertEquals("T: " + NumberFormat.getInstance().format(180.0), Lancement.tous(lecteur, JLabel.class).get(0).getText());
		Segment2D ligne = (Segment2D) ((Tracable2DSegments) a.getTracableProfil(1)).getEchantillon().get(0);
		// The middle section is at pk 100, between the visu-3 rows at pk 110 (level 8.8) and pk 0
		// (level 9.3). Its level is 8.8 + (9.3 − 8.8)·(110 − 100)/110.
		assertEquals(8.8 + 0.5 * 10 / 110, ligne.getOrigine().getY(), 1e-9);

		final Vector<Boolean> surEdt = new Vector<Boolean>();
		// The observer records whether each notification from getClo arrives on the event dispatch
		// thread. The wait below is at most 100 × 50 ms = 5 s.
		a.getClo().addObserver((o, arg) -> surEdt.add(SwingUtilities.isEventDispatchThread()));
		SwingUtilities.invokeAndWait(() -> Lancement.tous(lecteur, JButton.class).get(0).doClick());
		for (int i = 0; i < 100 && surEdt.isEmpty(); i++)
			Thread.sleep(50);
		assertTrue(surEdt.get(0));

		final int[] fin = new int[1];
		// The image export runs on the event dispatch thread. Afterwards playback must be stopped,
		// the time slider must be at its maximum, and 2.png must exist in the result folder.
		SwingUtilities.invokeAndWait(() -> {
			exporter(lecteur);
			fin[0] = temps.getValue();
		});
		assertFalse(a.getPlay());
		assertEquals(temps.getMaximum(), fin[0]);
		assertTrue(new File(rep, "2.png").exists());
	}
}
