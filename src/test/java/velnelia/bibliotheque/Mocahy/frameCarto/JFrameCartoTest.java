/*
 * Tests JFrameCarto's zoom, rectangle zoom, nearest-section selection and distance measure by
 * calling its mouse handlers directly. Each event is placed through the window's Transformation,
 * from user coordinates. init gives every test the same view: 600 × 400 device pixels showing
 * 0..100 on both axes. Each mode is switched on either by setting its public flag or through the
 * tools menu, and the tests check that the flag is cleared once the mouse is released.
 */
package velnelia.bibliotheque.Mocahy.frameCarto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import velnelia.bibliotheque.Mocahy.attribut.JeuVitesse2d;
import velnelia.bibliotheque.Mocahy.attribut.Vitesse2d;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.ligne.JeuSections;
import velnelia.bibliotheque.Mocahy.ligne.SectionTravers;
import velnelia.bibliotheque.Mocahy.transformation.Transformation;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Zoom, selection a la souris et mesure de distance d'une fenetre cartographique J.
 */
public class JFrameCartoTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	private JFrameCarto carto;
	private Transformation trans;

	@Before
	public void init() {
		carto = new JFrameCarto(null, 1);
		trans = carto.getTrans();
		// With 600 px over 100 units on x and 400 px over 100 units on y, user 50 maps to x = 300
		// and y = 200.
		trans.setCoordD(0, 600, 0, 400);
		trans.setCoordG(0, 100, 0, 100);
		trans.setCoordU(0, 100, 0, 100);
	}

	/**
	 * Converts user coordinates to pixels with xd and yd, and sends the event to the pressed or
	 * dragged handler; any other id goes to mouseReleased.
	 */
	private void souris(int id, double xu, double yu) {
		MouseEvent e = new MouseEvent(carto.getPTrace(), id, 0, 0, trans.xd(xu), trans.yd(yu), 1, false);
		if (id == MouseEvent.MOUSE_PRESSED) carto.mousePressed(e);
		else if (id == MouseEvent.MOUSE_DRAGGED) carto.mouseDragged(e);
		else carto.mouseReleased(e);
	}

	@Test
	public void leZoomAvantGardeLeCentreEtAgranditDe125() {
		// Before zooming there are 6 px per unit (60 → 360). After zooming, 60 → 380 means 8 px
		// per unit, while the centre 50 stays at 300.
		assertEquals(300, trans.xd(50));
		assertEquals(360, trans.xd(60));
		carto.getBZoomIn().doClick();
		assertEquals(300, trans.xd(50));
		assertEquals(380, trans.xd(60));
		assertEquals(200, trans.yd(50));
	}

	@Test
	public void unZonageCadreLaVueSurLeRectangleTire() {
		carto.zonage = true;
		// The press is at the top-left (20, 70) and the release at the bottom-right (40, 30). The
		// new bounds must still come out ordered, x 20..40 and y 30..70, within half a unit.
		souris(MouseEvent.MOUSE_PRESSED, 20, 70);
		souris(MouseEvent.MOUSE_RELEASED, 40, 30);
		assertFalse(carto.getZonage());
		assertEquals(20, trans.getXuMin(), 0.5);
		assertEquals(40, trans.getXuMax(), 0.5);
		assertEquals(30, trans.getYuMin(), 0.5);
		assertEquals(70, trans.getYuMax(), 0.5);
	}

	@Test
	public void unClicSelectionneLaSectionLaPlusProcheEtElleSeule() {
		// Two vertical sections, at x = 10 and x = 90. A is selected first, and the release at
		// (80, 50) is 10 from B and 70 from A.
		JeuSections jeu = new JeuSections();
		SectionTravers a = new SectionTravers("A", 0.);
		a.ajoute(new Point3d(10, 0, 5));
		a.ajoute(new Point3d(10, 100, 5));
		SectionTravers b = new SectionTravers("B", 1.);
		b.ajoute(new Point3d(90, 0, 5));
		b.ajoute(new Point3d(90, 100, 5));
		jeu.ajoute(a);
		jeu.ajoute(b);
		carto.setJeuRacine(jeu);
		carto.setJeuSelection(jeu);
		a.selectionner();

		carto.selectionEnCours = true;
		souris(MouseEvent.MOUSE_RELEASED, 80, 50);

		assertFalse(carto.getSelectionEnCours());
		assertSame(b, carto.getObjetSelecte());
		assertFalse(a.isSelectionne());
	}

	@Test
	public void leMenuDistanceMesureEntreAppuiEtGlisse() {
		// initMenuOutils builds the static tools menu, and its distance item turns on distance
		// mode.
		carto.initMenuOutils();
		JFrameCarto.menuOutils_modelisation.getMDistance().doClick();
		assertTrue(carto.getDistance());
		souris(MouseEvent.MOUSE_PRESSED, 10, 10);
		souris(MouseEvent.MOUSE_DRAGGED, 40, 50);
		String texte = ((JLabel) carto.getStatus().getComponent(1)).getText();
		// From (10, 10) to (40, 50) the distance is √(30² + 40²) = 50. Commas are mapped to dots
		// so the check works with either decimal separator.
		assertTrue(texte, texte.replace(',', '.').matches(".*D: *50\\.\\d+.*"));
		souris(MouseEvent.MOUSE_RELEASED, 40, 50);
		assertFalse(carto.getDistance());
	}

	@Test
	public void unFichierDeVitessesDonneUneVitesseParSection() throws Exception {
		JeuSections jeu = new JeuSections();
		jeu.ajoute(new SectionTravers("A", 0.));
		jeu.ajoute(new SectionTravers("B", 1.));
		File f = dossier.newFile("vitesses");
		// Two lines of two values give one velocity per section, and the second section's x
		// velocity is 3.
		Files.writeString(f.toPath(), "1 2\n3 4\n");
		JeuVitesse2d vitesses = new JeuVitesse2d(jeu);
		vitesses.lecture(f.getPath());
		assertEquals(2, vitesses.getNbAttributs());
		assertEquals(3, ((Vitesse2d) vitesses.attribut(1)).getVitesseX(), 0);
	}

	@Test
	public void lesPkDesSectionsEcritesSontArrondisEtSignes() throws Exception {
		JeuSections jeu = new JeuSections();
		jeu.ajoute(new SectionTravers("A", 1.99996));
		jeu.ajoute(new SectionTravers("B", -0.5));
		File f = dossier.newFile("sections");
		// The test expects the first and third lines to carry sections 1 and 2, with pks rounded
		// to 4 decimals (1.99996 → 2.0000) and signed (−0.5000).
		jeu.ecriture(f.getPath());
		List<String> lignes = Files.readAllLines(f.toPath());
		assertEquals("     1     0     0     0       2.0000", lignes.get(0));
		assertEquals("     2     0     0     0      -0.5000", lignes.get(2));
	}
}
