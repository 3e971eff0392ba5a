/*
 * Each test starts from a new study created in a temporary folder, after Lancement.appli has
 * closed any study left open. It then edits the study only through the vertex and edge sets and
 * their factories, so what gets checked is the sets' own rules: naming, refused removal,
 * deactivation, and the order of a reach's ends.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Grapheur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilLC;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.applications.hydraulique.AM0.Ihm.Lancement;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractEdge;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractEdgeSet;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertex;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertexSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Network edits made the way the network editor makes them: through the sets' factories and
 * add/remove, on a new study (nodes "aaa" and "bbb", one bief aaa->bbb).
 */
public class ReseauTest {

	/**
	 * JUnit gives each test a new directory and deletes it afterwards, so the studies never share
	 * files.
	 */
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	private Etude etude;
	private AbstractVertexSet noeuds;
	private AbstractEdgeSet biefs;

	/**
	 * The sets are read from this test's study after it is made current, so they never point at a
	 * study closed by an earlier test.
	 */
	@Before
	public void setUp() throws Exception {
		Application appli = Lancement.appli();
		etude = new Etude(dossier.getRoot().getPath(), "essai");
		appli.setEtude(etude);
		noeuds = etude.getLeNoeudSet();
		biefs = etude.getLeBiefSet();
	}

	private Noeud nouveauNoeud(double x, double y) {
		AbstractVertex v = noeuds.getFactory().newAbstractVertex(x, y);
		// Asserting that add succeeded makes a refused addition fail here instead of at the cast
		// or at a later assertion.
		assertTrue(noeuds.add(v));
		return (Noeud) v;
	}

	private Bief nouveauBief(AbstractVertex amont, AbstractVertex aval) {
		AbstractEdge e = biefs.getFactory().newAbstractEdge(amont, aval);
		assertTrue(biefs.add(e));
		return (Bief) e;
	}

	@Test
	public void unNouveauNoeudPrendLePremierNomLibre() {
		// With a node renamed "Noeud 3", the new node is expected to be named "Noeud 4", to be
		// found under that name, and to keep the x it was created with.
		etude.getLesNoeuds(1).setNom("Noeud 3");
		Noeud n = nouveauNoeud(120, 80);
		assertEquals("Noeud 4", n.getNom());
		assertSame(n, etude.getLeNoeud("Noeud 4"));
		assertEquals(120, n.getX(), 0);
	}

	@Test
	public void unBiefActifAvecGeometrieEstDesactiveSansEtreSupprime() {
		Bief avecGeometrie = etude.getLesBiefs(0);
		// Appending a section gives this reach a geometry, which is what makes the set refuse to
		// delete it.
		avecGeometrie.getJeu().appendLaSection(new Section());
		Bief sansGeometrie = nouveauBief(etude.getLesNoeuds(1), nouveauNoeud(200, 0));

		// Removing the reach with geometry returns false but clears its active flag. The reach
		// without geometry is really deleted, so one reach is left, still the original at index 0.
		assertFalse(biefs.remove(avecGeometrie));
		assertFalse(avecGeometrie.getActif());
		assertTrue(biefs.remove(sansGeometrie));
		assertEquals(1, etude.cardLesBiefs());
		assertSame(avecGeometrie, etude.getLesBiefs(0));
	}

	@Test
	public void unNoeudNEstSupprimeQueSiSesBiefsLeSont() {
		etude.getLesBiefs(0).getJeu().appendLaSection(new Section());
		Noeud ccc = nouveauNoeud(200, 0);
		nouveauBief(etude.getLesNoeuds(1), ccc);

		// Node 0 ends the reach with geometry, so its removal is refused and all three nodes stay.
		// ccc only ends the reach without geometry, so removing it also takes that reach, leaving
		// one.
		assertFalse(noeuds.remove(etude.getLesNoeuds(0)));
		assertEquals(3, etude.cardLesNoeuds());
		assertTrue(noeuds.remove(ccc));
		assertEquals(2, etude.cardLesNoeuds());
		assertEquals(1, etude.cardLesBiefs());
	}

	@Test
	public void lesExtremitesDUnBiefInverseSuiventLEcoulement() {
		Noeud n1 = etude.getLesNoeuds(0);
		Noeud n2 = etude.getLesNoeuds(1);
		Bief b = nouveauBief(n1, n2);
		assertSame(n1, b.getTail());
		assertSame(n2, b.getHead());

		// With the flow flag set, the tail and the vertex array follow the flow (n2 first).
		// Swapping the stored ends afterwards brings n1 back as the tail while the flag stays set.
		b.setSensEcoulement(true);
		assertSame(n2, b.getTail());
		assertSame(n2, b.getAbstractVertices()[0]);
		assertSame(n1, b.getAbstractVertices()[1]);

		// "Inverser le sens du bief" swaps the two stored ends.
		b.setLeNoeud(0, n2);
		b.setLeNoeud(1, n1);
		assertSame(n1, b.getTail());
		assertSame(n2, b.getHead());
		assertSame(n1, b.getAbstractVertices()[0]);
	}

	@Test
	public void unNoeudSansNomALeNomMageSouligne() {
		Noeud n = etude.getLesNoeuds(0);
		// An empty name is expected to come out as "___" in the MAGE name.
		n.setNom("");
		assertEquals("___", n.getNomMage());
	}

	/**
	 * The timeout turns an appendDonnees that never returns into a failure instead of a hung run.
	 */
	@Test(timeout = 10000)
	public void unPointAjouteAUnProfilLCSousLeZeroNeDescendPasSousLePlusHaut() {
		ProfilLC profil = new ProfilLC();
		profil.appendLePoint(new PointXY(10, -6));
		profil.appendLePoint(new PointXY(12, -5));
		// After points (10,-6) and (12,-5), the new point is expected at x 13 and not below -5,
		// the higher of the two existing heights.
		PointXY p = (PointXY) profil.appendDonnees(2);
		assertEquals(13, p.getX(), 0);
		assertTrue(p.getY() >= -5);
		assertEquals(3, profil.cardLePoint());
	}
}
