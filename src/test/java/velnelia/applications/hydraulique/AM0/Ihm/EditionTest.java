/*
 * Opens each editing window through the menus or toolbar of the started application and drives it
 * through its table models, text fields and buttons, including values that must be refused. It
 * then saves, closes and reopens the study through the first recent file and checks what was kept.
 * Helpers find buttons by text or tooltip, fetch an internal window's content by its key object,
 * and answer option panes shown in internal frames on the desktop. Each test makes a new MAGE
 * study in Lancement's folder, with backups sent to a folder under it.
 */
package velnelia.applications.hydraulique.AM0.Ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static velnelia.applications.hydraulique.AM0.Ihm.Lancement.tous;

import velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux.ApportLateral;
import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.Deversements.Deversement;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.OuvrageCompose;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.SeuilR;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilAC;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilLC;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilXY;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Ihm.ALIhm.PanneauApportLateralEdit;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.Menus;
import velnelia.applications.hydraulique.AM0.Ihm.CLIhm.PanneauCLedit;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.PanneauProfil;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.ProfilIhm;
import velnelia.applications.hydraulique.AM0.Ihm.ScenarioIhm.PanneauSimulation;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.visu2d.modele.interfaces.Segment2D;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;
import velnelia.bibliotheque.visu2d.tableau.ModeleTable;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Before;
import org.junit.Test;

/**
 * The editing windows of the Géométrie, Hydraulique and Exécuter menus: each opens from its menu,
 * takes one change (and refuses a wrong field), and the change comes back with the study.
 */
public class EditionTest {

	private Application appli;
	private Menus m;
	private File dossier;

	@Before
	public void demarrer() throws Exception {
		appli = Lancement.appli();
		m = Lancement.menus();
		dossier = Lancement.dossier();
		// Backups are sent to a folder under the test folder, as in the other tests that drive the
		// started application.
		appli.getLaConfig().setCheminBackup(new File(dossier, "backup").getPath());
	}

	private Etude nouvelle(String nom) {
		// Creates a MAGE study with the given name in the test folder through File > New MAGE.
		return Lancement.nouvelleEtude(m.getItemMenuFichierMageNew(), new File(dossier, nom));
	}

	/** Fichier > Enregistrer, close, then the first recent file. */
	private Etude rouvrir() {
		// Saving must come first, because the close that follows is the one without saving and the
		// study is then read back from the file.
		Lancement.cliquer(m.getItemMenuFichierSave());
		appli.fermerEtude_sans_sauvegarde();
		Lancement.cliquer(Lancement.menus().getItemMenuFichierLastFiles0());
		return appli.getEtude();
	}

	private static AbstractButton bouton(Component c, String texteOuBulle) {
		// Returns the first button below c whose text or tooltip equals texteOuBulle, or null when
		// none matches.
		for (AbstractButton b : tous(c, AbstractButton.class))
			if (texteOuBulle.equals(b.getText()) || texteOuBulle.equals(b.getToolTipText())) return b;
		return null;
	}

	private static Component contenu(Object cle) {
		// Looks up the internal window registered for cle and fails the test when none is open.
		JInternalFrame f = FenetrePrincipale.trouverFenetre(cle);
		assertNotNull("fenêtre ouverte", f);
		return f.getContentPane();
	}

	/** Answers the next internal (desktop) option pane with the value. */
	private static void repondreInterne(final Object reponse) {
		repondreInterne(reponse, 1);
	}

	/** Answers the next n internal (desktop) option panes, one after the other, with the value. */
	private static void repondreInterne(final Object reponse, final int n) {
		// Polls through Lancement.attendre. Each pass scans the desktop frames and sets the value
		// of the first option pane in each visible frame not yet answered. It records that pane in
		// faits so it is answered only once, and the wait ends when n panes have been answered.
		final Vector<JOptionPane> faits = new Vector<JOptionPane>();
		Lancement.attendre(new BooleanSupplier() {
			public boolean getAsBoolean() {
				for (JInternalFrame f : FenetrePrincipale.getDesktop().getAllFrames()) {
					Vector<JOptionPane> op = tous(f, JOptionPane.class);
					if (op.size() > 0 && f.isVisible() && !faits.contains(op.get(0))) {
						faits.add(op.get(0));
						op.get(0).setValue(reponse);
					}
				}
				return faits.size() == n;
			}
		});
	}

	@Test
	public void unPointDeProfilAjouteDansLEditeurDeGeometrieRevientAvecLEtude() {
		Etude etude = nouvelle("geom");
		Lancement.cliquer(m.getBGeom());
		JeuSection jeu = etude.getLeBief().getJeu();
		JTable sections = tous(contenu(jeu), JTable.class).get(0);
		// A blank section is appended to the set that is shown. Row 0 of the section table then
		// gets pk 150 in column 1 and type ProfilAC in column 2. The non-numeric pk that follows
		// must be refused, so 150 is still there after reopening.
		jeu.appendLaSection(new Section());
		sections.getModel().setValueAt("150", 0, 1);
		sections.getModel().setValueAt("ProfilAC", 0, 2);
		sections.getModel().setValueAt("pas un nombre", 0, 1);

		// The point table model is driven directly, and each ajouter gets its own selection model.
		// The test expects two points, the second with x 1 and, after the edit, y 12.5.
		ModeleTable points = new ProfilIhm(jeu.getLaSection(0)).getT1().getModeleTable();
		points.ajouter(new JTable().getSelectionModel());
		points.ajouter(new JTable().getSelectionModel());
		points.setValueAt("12.5", 1, 1);

		ProfilXY relu = (ProfilXY) rouvrir().getLeBief().getJeu().getLaSection(0).getLeProfil();
		assertEquals(150, appli.getEtude().getLeBief().getJeu().getLaSection(0).getPk(), 0);
		assertEquals(2, relu.cardLePoint());
		assertEquals(1, relu.getLePoint(1).getX(), 0);
		assertEquals(12.5, relu.getLePoint(1).getY(), 0);
	}

	@Test
	public void uneGeometrieStImporteeParLeMenuAjouteSesSections() throws Exception {
		Etude etude = nouvelle("import");
		File st = new File(dossier, "riv.st");
		FileWriter w = new FileWriter(st);
		// Two sections at pk 100 and 300, each with two points rg and rd, and each closed by a
		// line of 999.999 values.
		w.write("     1     0     0     2     100.0000   amont\n"
				+ "       0.0000       0.0000      10.0000 rg\n"
				+ "       0.0000      20.0000      10.0000 rd\n"
				+ "     999.9990     999.9990     999.9990 \n"
				+ "     2     0     0     2     300.0000   aval\n"
				+ "     100.0000       0.0000       9.0000 rg\n"
				+ "     100.0000      20.0000       9.0000 rd\n"
				+ "     999.9990     999.9990     999.9990 \n");
		w.close();
		// The Geometry > Import chooser is answered with riv.st; the set is expected to record
		// that file's absolute path.
		Lancement.repondre(st);
		Lancement.cliquer(m.getItemMenuGeometrieImporter());
		JeuSection jeu = etude.getLeBief().getJeu();
		assertEquals(2, jeu.cardLaSection());
		assertEquals(300, jeu.getLaSection(1).getPk(), 0);
		assertEquals(2, jeu.getLaSection(1).getLeProfilXYZ().cardLePoint());
		assertEquals(st.getAbsolutePath(), jeu.getFichier());
	}

	@Test
	public void unPointDHydrogrammeAjouteALaConditionAmontRevientAvecSonNoeud() {
		Etude etude = nouvelle("cl");
		Lancement.cliquer(m.getBCL());
		Noeud amont = etude.getLeBief().getLeNoeudAmont();
		ConditionLimite cl = amont.getCL();
		// Opening the boundary-condition list is expected to give the upstream node a condition
		// when it had none.
		assertNotNull("la liste crée les conditions manquantes", cl);
		TableModel liste = tous(contenu(etude.getLeJeuCL()), JTable.class).get(0).getModel();
		// Column 1 of the list row for this condition sets its type; the row is the condition's
		// number in the study.
		liste.setValueAt(ConditionLimite.getStringType(ConditionLimite.QDET), etude.getNumCL(cl), 1);

		ModeleTable points = tous(new PanneauCLedit(cl), Tableau2D.class).get(0).getModeleTable();
		points.ajouter(new JTable().getSelectionModel());
		// The time 0:01:30:00 comes back as x 90, so 1 h 30 is stored as 90. The abc entry in each
		// column must be refused, leaving 90 and 42.
		points.setValueAt("0:01:30:00", 0, 0);
		points.setValueAt("abc", 0, 0);
		points.setValueAt("42", 0, 1);
		points.setValueAt("abc", 0, 1);

		ConditionLimite relue = rouvrir().getLeBief().getLeNoeudAmont().getCL();
		assertNotNull("le noeud garde sa condition", relue);
		assertEquals("QdeT", relue.getCLType());
		assertEquals(1, relue.cardLePoint());
		assertEquals(90, relue.getLePoint(0).getX(), 1e-9);
		assertEquals(42, relue.getLePoint(0).getY(), 0);
	}

	@Test
	public void unStricklerDeLEtudeModifieRevientEtUnNomEnDoubleEstRefuse() {
		Etude etude = nouvelle("frot");
		Lancement.cliquer(m.getBStricklers());
		Vector<Tableau2D> tables = tous(contenu(etude.getLeJeuStrickler()), Tableau2D.class);
		// The window shows the application's set first and the study's set second, so only the
		// second table is edited.
		assertEquals("jeu de l'application puis jeu de l'étude", 2, tables.size());
		ModeleTable t = tables.get(1).getModeleTable();
		int n = etude.getLeJeuStrickler().cardLeStrickler();
		t.ajouter(new JTable().getSelectionModel());
		t.ajouter(new JTable().getSelectionModel());
		t.setValueAt("prairie", 0, 0);
		// The duplicate name prairie on row 1 must be refused. After reopening, row 0 holds
		// prairie with a minor-bed coefficient of 25, and row 1 holds another name.
		t.setValueAt("prairie", 1, 0);
		t.setValueAt("25", 0, 1);
		assertEquals(n + 2, etude.getLeJeuStrickler().cardLeStrickler());

		Etude relue = rouvrir();
		assertEquals(n + 2, relue.getLeJeuStrickler().cardLeStrickler());
		assertEquals("prairie", relue.getLeJeuStrickler().getLeStrickler(0).getNom());
		assertEquals(25, relue.getLeJeuStrickler().getLeStrickler(0).getLitMineur(), 0);
		assertTrue(!"prairie".equals(relue.getLeJeuStrickler().getLeStrickler(1).getNom()));
	}

	@Test
	public void unApportLateralSansNomEstSignalePuisSonHydrogrammeRevient() {
		Etude etude = nouvelle("al");
		Lancement.cliquer(m.getBAL());
		contenu(etude.getLeJeuApportsLateraux());
		ApportLateral al = (ApportLateral) etude.getLeJeuApportsLateraux().appendDonnee(0);
		al.setALType(ApportLateral.typeString(1));
		// With a type set but no name, the first label of the edit panel asks for a name.
		assertEquals(" Veuillez entrer un nom", tous(new PanneauApportLateralEdit(al), JLabel.class).get(0).getText());

		al.setNom("affluent");
		ModeleTable points = tous(new PanneauApportLateralEdit(al), Tableau2D.class).get(0).getModeleTable();
		points.ajouter(new JTable().getSelectionModel());
		// One point at 0:02:00:00 with value 3 comes back as x 120, y 3, on the same minute scale
		// as the boundary condition.
		points.setValueAt("0:02:00:00", 0, 0);
		points.setValueAt("3", 0, 1);

		ApportLateral relu = rouvrir().getLeJeuApportsLateraux().getUnApportLateral(0);
		assertEquals("affluent", relu.getNom());
		assertEquals(120, relu.getLePoint(0).getX(), 1e-9);
		assertEquals(3, relu.getLePoint(0).getY(), 0);
	}

	@Test
	public void unDeversementRefuseUnChampFauxEtRevientAvecSesValeurs() {
		Etude etude = nouvelle("dev");
		Lancement.cliquer(m.getBDevers());
		contenu(etude.getLeJeuDevers());
		Deversement d = (Deversement) etude.getLeJeuDevers().appendDonnees(0);
		d.setTypeDev(Deversement.typeString(3));
		d.setLeBiefDepart(etude.getLeBief());
		Component edition = new velnelia.applications.hydraulique.AM0.Ihm.DeversIhm.PanneauDevEdit(d);
		Vector<JTextField> champs = tous(edition, JTextField.class);
		// Type 3 overflow from the current reach: fields 0 and 1 take a start of 20 and an end of
		// 80, and field 2 gets text that is not a number.
		champs.get(0).setText("20");
		champs.get(1).setText("80");
		champs.get(2).setText("pas un nombre");
		bouton(edition, "Valider").doClick();
		assertEquals(80, d.getSecteurFin(), 0);
		// Valider keeps the numeric fields, and the refused field shows the value that was kept,
		// 0, again.
		assertEquals("le champ refusé reprend la valeur gardée", "0", tous(edition, JTextField.class).get(2).getText());

		Deversement relu = rouvrir().getLeJeuDevers().getLeDeversement(0);
		assertEquals(Deversement.typeString(3), relu.getTypeDev());
		assertEquals(20, relu.getSecteurDebut(), 0);
		assertEquals(80, relu.getSecteurFin(), 0);
	}

	@Test
	public void unSeuilRefuseUneCoteIlliblePuisRevientAvecSaCote() {
		Etude etude = nouvelle("ouv");
		Lancement.cliquer(m.getBOuvrages());
		contenu(etude.getLeBief().getLeJeuOuvrage());
		OuvrageCompose o = (OuvrageCompose) etude.getLeBief().getLeJeuOuvrage().appendDonnee(0);
		o.setPk(100);
		SeuilR seuil = new SeuilR();
		o.appendElement(seuil);
		Component param = new PanneauParam(seuil);
		JTextField cote = tous(param, JTextField.class).get(0);
		// Applying an unreadable crest level leaves it at 0; then 9.5 is applied and comes back
		// after reopening, with the structure still at pk 100.
		cote.setText("abc");
		bouton(param, "Appliquer").doClick();
		assertEquals(0, seuil.getCoteDebordement(), 0);
		cote.setText("9.5");
		bouton(param, "Appliquer").doClick();

		OuvrageCompose relu = rouvrir().getLeBief().getLeJeuOuvrage().getOuvrage(0);
		assertEquals(100, relu.getPk(), 0);
		assertEquals(9.5, ((SeuilR) relu.getElement(0)).getCoteDebordement(), 0);
	}

	@Test
	public void unBiefRetourneGardeSonSensApresReouverture() {
		Bief b = nouvelle("sens").getLeBief();
		String amont = b.getLeNoeudAmont().getNom(), aval = b.getLeNoeudAval().getNom();
		// After reopening, the node names read before the flow flag was set are expected to swap
		// between upstream and downstream.
		b.setSensEcoulement(true);

		Bief relu = rouvrir().getLeBief();
		assertTrue(relu.getSensEcoulement());
		assertEquals(aval, relu.getLeNoeudAmont().getNom());
		assertEquals(amont, relu.getLeNoeudAval().getNom());
	}

	@Test
	public void unFacteurDePrecisionDecimalDuSolveurRevientAvecLEtude() {
		// 0.5 is exact as a float, so the round trip is compared with no tolerance.
		nouvelle("precision").getMageParamNum().setFactReductionPrecisionZ(0.5f);
		assertEquals(0.5, rouvrir().getMageParamNum().getFactReductionPrecisionZ(), 0);
	}

	@Test
	public void uneValeurAPlusDeTroisDecimalesResteQuandOnValideSansLaChanger() {
		Etude etude = nouvelle("decimales");
		// 0.0005 has more than three decimals. Pressing Valider on the numeric-parameters window
		// without editing must keep it, and Apply on a weir whose crest level is 9.12345 must keep
		// that value too. Field 3 is only used to find the enclosing window.
		etude.getMageParamNum().setTirantEauMin(0.0005f);
		Lancement.cliquer(m.getItemMenuExecuterParamNum());
		bouton(SwingUtilities.getAncestorOfClass(JInternalFrame.class, etude.getMageParamNum().getTfChamps(3)), "Valider").doClick();
		assertEquals(0.0005f, etude.getMageParamNum().getTirantEauMin(), 0);

		SeuilR seuil = new SeuilR();
		seuil.setCoteDebordement(9.12345);
		bouton(new PanneauParam(seuil), "Appliquer").doClick();
		assertEquals(9.12345, seuil.getCoteDebordement(), 0);
	}

	@Test
	public void uneSimulationAjouteeEtChoisieDevientLaCouranteDeLEtudeRouverte() {
		Etude etude = nouvelle("simu");
		Lancement.cliquer(m.getItemMenuGestionRepSimul());
		Component p = contenu(etude.getLeJeuSimulation());
		// Adding a simulation makes two. Answering Yes to the internal pane and picking index 1 in
		// the combo makes the new one current.
		bouton(p, "Ajouter une simulation").doClick();
		assertEquals(2, etude.getLeJeuSimulation().cardLesSimulations());
		repondreInterne(Integer.valueOf(JOptionPane.YES_OPTION));
		tous(p, JComboBox.class).get(0).setSelectedIndex(1);
		assertEquals(1, etude.getLeJeuSimulation().getNumSimulationActuel());
		// The state that was left is expected to be kept as the first simulation's scenario.
		assertNotNull("l'état quitté est gardé", etude.getLeJeuSimulation().getLesSimulations(0).getScenario());
		String nom = etude.getLeJeuSimulation().getLesSimulations(1).getNom();

		Etude relue = rouvrir();
		assertEquals(2, relue.getLeJeuSimulation().cardLesSimulations());
		assertEquals(1, relue.getLeJeuSimulation().getNumSimulationActuel());
		assertEquals(nom, relue.getLeJeuSimulation().getActuelSimulation().getNom());
	}

	@Test
	public void unDeversementGardeSesBiefsApresUnAllerRetourDeSimulation() {
		Etude etude = nouvelle("devers");
		Noeud aval = new Noeud("ccc");
		etude.appendLesNoeuds(aval);
		Bief b2 = new Bief();
		b2.setLeNoeud(0, etude.getLesNoeuds(1));
		b2.setLeNoeud(1, aval);
		etude.appendLesBiefs(b2);
		Deversement d = new Deversement();
		d.setTypeDev(Deversement.typeString(2));
		d.setLeBiefDepart(etude.getLesBiefs(0));
		d.setLeBiefRecepteur(b2);
		etude.getLeJeuDevers().appendLeDeversement(d);

		Lancement.cliquer(m.getItemMenuGestionRepSimul());
		Component p = contenu(etude.getLeJeuSimulation());
		bouton(p, "Ajouter une simulation").doClick();
		repondreInterne(Integer.valueOf(JOptionPane.YES_OPTION));
		tous(p, JComboBox.class).get(0).setSelectedIndex(1);
		// Going back to simulation 0 raises two panes, and both are answered Yes. The overflow
		// must still have reach 0 as its start and reach 1 as its receiver, found by their
		// positions in the study.
		repondreInterne(Integer.valueOf(JOptionPane.YES_OPTION), 2);
		tous(p, JComboBox.class).get(0).setSelectedIndex(0);
		Deversement repris = etude.getLeJeuDevers().getLeDeversement(0);
		assertEquals(0, etude.getNumVectBief(repris.getLeBiefDepart()));
		assertEquals(1, etude.getNumVectBief(repris.getLeBiefRecepteur()));

		// after save and reopen, in the study and in the stored simulation
		Etude relue = rouvrir();
		// The first pass checks the study as reopened (simulation 0 current). It then switches to
		// stored simulation 1, answering its two panes, and checks again; break ends the loop
		// after that second check.
		for (int simu = 1; simu >= 0; simu--) {
			Deversement relu = relue.getLeJeuDevers().getLeDeversement(0);
			assertEquals(0, relue.getNumVectBief(relu.getLeBiefDepart()));
			assertEquals(1, relue.getNumVectBief(relu.getLeBiefRecepteur()));
			if (simu == 0) break;
			Lancement.cliquer(m.getItemMenuGestionRepSimul());
			repondreInterne(Integer.valueOf(JOptionPane.YES_OPTION), 2);
			tous(contenu(relue.getLeJeuSimulation()), JComboBox.class).get(0).setSelectedIndex(1);
		}
	}

	@Test
	public void laDerniereSimulationNeSeSupprimePas() {
		Etude etude = nouvelle("seule");
		Component p = new PanneauSimulation(etude.getLeJeuSimulation());
		// Selecting the only row and pressing delete must leave one simulation.
		tous(p, JTable.class).get(0).setRowSelectionInterval(0, 0);
		bouton(p, "<html>Supprimer les simulations sélectionnées<br>Remarque : cette opération ne détruira ni le répertoire de simulation, ni les fichiers associés.</html>").doClick();
		assertEquals(1, etude.getLeJeuSimulation().cardLesSimulations());
	}

	@Test
	public void unPasDeTempsVideEstSignaleSansToucherAuBilanDeVolume() {
		Etude etude = nouvelle("num");
		Lancement.cliquer(m.getItemMenuExecuterParamNum());
		// The time step is read before field 3 is emptied. Valider must leave it unchanged and
		// keep the volume-balance flag at O or N, and an information-message window must open.
		float pas = etude.getMageParamNum().getTimeStep(1);
		etude.getMageParamNum().getTfChamps(3).setText("");
		JInternalFrame f = null;
		for (JInternalFrame g : FenetrePrincipale.getDesktop().getAllFrames())
			if ("Paramètres numériques du solveur".equals(g.getTitle())) f = g;
		assertNotNull(f);
		bouton(f, "Valider").doClick();
		assertEquals(pas, etude.getMageParamNum().getTimeStep(1), 0);
		assertTrue("O ou N", "ON".contains(etude.getMageParamNum().getFlagBilanVolume()));
		boolean signale = false;
		for (JInternalFrame g : FenetrePrincipale.getDesktop().getAllFrames())
			signale |= "Messages d'information".equals(g.getTitle());
		assertTrue(signale);
	}

	@Test
	public void lesConditionsInitialesOntLesOngletsDuTypeDEtudeEtLExportSeCoche() {
		Etude etude = nouvelle("ci");
		Bief b = etude.getLeBief();
		Lancement.cliquer(m.getItemMenuHydrauliqueCondInit());
		JTabbedPane onglets = tous(contenu(b.getLeJeuCInit()), JTabbedPane.class).get(0);
		// A MAGE study shows only the Mage tab of the initial conditions.
		assertEquals(1, onglets.getTabCount());
		assertEquals("Mage", onglets.getTitleAt(0));

		// The item is checked before the click, and the click must then make the current reach's
		// Mage initial condition active.
		m.getItemMenuHydrauliqueActiverCI().setSelected(true);
		Lancement.cliquer(m.getItemMenuHydrauliqueActiverCI());
		assertTrue(b.getLeJeuCInit().getCI(b.getLeJeuCInit().getNumCIMage()).getActif());
	}

	@Test
	public void leTableauDUnProfilDUnSeulPointGardeDesColonnesLisibles() {
		Section s = new Section();
		ProfilAC p = new ProfilAC();
		p.appendLePoint(new PointXY(0, 10, "RG"));
		s.setLeProfil(p);
		Tableau2D t = new ProfilIhm(s).getT1();
		// Even with one point, the profile table must be at least 80 pixels wide for each column.
		assertTrue(t.getPreferredSize().width >= 80 * t.getTable().getColumnCount());
	}

	/** Purger on a width-height section at pk 0 holding a double point. */
	@Test
	public void laPurgeDUnProfilLCRetireLePointLeMoinsUtile() {
		Section s = new Section();
		s.setPk(0);
		ProfilLC lc = new ProfilLC();
		double[][] points = { { 2, 0 }, { 2, 0 }, { 4, 1 }, { 6, 2.5 }, { 8, 2.6 } };
		for (double[] xy : points)
			lc.appendLePoint(new PointXY(xy[0], xy[1]));
		s.setLeProfil(lc);
		// purge(3) must reduce the five points to three: the second (2,0) and the point (4,1) go,
		// leaving (2,0), (6,2.5) and (8,2.6).
		s.purge(3);
		double[][] reste = { { 2, 0 }, { 6, 2.5 }, { 8, 2.6 } };
		assertEquals(3, lc.cardLePoint());
		for (int i = 0; i < 3; i++) {
			assertEquals(reste[i][0], lc.getLePoint(i).getX(), 0);
			assertEquals(reste[i][1], lc.getLePoint(i).getY(), 0);
		}
	}

	/** The profile view names the points of the section chosen with its slider, at every repaint. */
	@Test
	public void lesPointsNommesSuiventLaSectionChoisie() {
		JeuSection jeu = new JeuSection();
		// Two sections whose end points sit at height 10 and middle points at 8. The second
		// section, picked with the slider, has four named points.
		String[][] noms = { { "RG", "", "RD" }, { "RG", "A", "B", "RD" } };
		for (String[] n : noms) {
			Section s = new Section();
			ProfilAC p = new ProfilAC();
			for (int i = 0; i < n.length; i++)
				p.appendLePoint(new PointXY(i, i == 0 || i == n.length - 1 ? 10 : 8, n[i]));
			s.setLeProfil(p);
			jeu.appendLaSection(s);
		}
		PanneauProfil pp = new PanneauProfil(jeu);
		pp.getSlider().setValue(1);
		Vector<Tracable2DSegments> labels = new Vector<Tracable2DSegments>();
		// The point labels are the curves whose source is a Tracable2DSegments with the legend
		// UnPoint.
		for (int i = 0; i < pp.getZt1().cardCourbes(); i++)
			if (pp.getZt1().getCourbes(i).getSourceDonnees() instanceof Tracable2DSegments
					&& ((Tracable2DSegments) pp.getZt1().getCourbes(i).getSourceDonnees()).getLegende().equals("UnPoint"))
				labels.add((Tracable2DSegments) pp.getZt1().getCourbes(i).getSourceDonnees());
		assertEquals(2, labels.size());
		// Two labels are expected, whose first segments start at RG and A in the chosen section;
		// they are read twice to check that the names stay the same.
		for (int fois = 0; fois < 2; fois++)
			for (int i = 0; i < 2; i++)
				assertEquals(noms[1][i], ((PointXY) ((Segment2D) labels.get(i).getEchantillon().get(0)).getOrigine()).getNom());
	}
}
