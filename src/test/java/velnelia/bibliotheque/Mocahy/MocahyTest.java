/*
 * Tests four parts of the Mocahy cartography library: identifiers given by setAllId, the name
 * panel's round trip, the interpolation of z over a point set, and the Options menu the line
 * editor adds to the running application.
 */
package velnelia.bibliotheque.Mocahy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Lancement;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.baseIHM.JPanelNom;
import velnelia.bibliotheque.Mocahy.frameCarto.FrameEditLignes;
import velnelia.bibliotheque.Mocahy.ligne.LignePoints3d;
import velnelia.bibliotheque.Mocahy.point.JeuPoints3d;
import velnelia.bibliotheque.Mocahy.point.SemisPoints3d;

import java.awt.Component;

import javax.swing.JMenu;

import org.junit.Test;

/**
 * Numbering, naming, interpolation and the line editor's menus of the cartography library.
 */
public class MocahyTest {

	@Test
	public void unJeuPrendUnSeulNumeroAvantCeuxDeSesObjets() {
		JeuPoints3d vide = new JeuPoints3d();
		int avant = vide.getIdentifiant();
		// Even an empty set gets a new identifier from setAllId.
		vide.setAllId();
		assertTrue(vide.getIdentifiant() != avant);

		JeuPoints3d jeu = new JeuPoints3d();
		jeu.ajoute(new Point3d(0, 0, 0));
		jeu.ajoute(new Point3d(1, 0, 0));
		jeu.setAllId();
		// The set takes its identifier first, and its objects follow it as +1 and +2, in insertion
		// order.
		assertEquals(jeu.getIdentifiant() + 1, jeu.objet(0).getIdentifiant());
		assertEquals(jeu.getIdentifiant() + 2, jeu.objet(1).getIdentifiant());
	}

	@Test
	public void unNomValideSansChangementResteLeMeme() {
		Point3d p = new Point3d(1, 2, 3);
		p.setNom("borne");
		JPanelNom panneau = new JPanelNom(p);
		// Copying the panel to the object, back to the panel, and to the object again without any
		// edit must keep the name.
		panneau.updateObject();
		panneau.updatePanel();
		panneau.updateObject();
		assertEquals("borne", p.getNom());
	}

	@Test
	public void lInterpolationPeseLesPointsParLInverseDeLaDistance() {
		SemisPoints3d semis = new SemisPoints3d();
		semis.ajoute(new Point3d(0, 0, 10));
		semis.ajoute(new Point3d(1, 0, 20));
		// At x = 0.25 the distances are 0.25 and 0.75, giving weights 4 and 4/3: (4·10 +
		// 4/3·20)/(16/3) = 12.5.
		assertEquals(12.5, semis.interpol_z(new Point3d(0.25, 0, 0), 2), 1e-9);
		// A query exactly on a data point returns that point's z.
		assertEquals(10, semis.interpol_z(new Point3d(0, 0, 0), 2), 1e-9);
	}

	@Test
	public void lEditeurDeLigneMetSesOptionsDansLeMenuCartographie() {
		Lancement.appli();
		LignePoints3d ligne = new LignePoints3d();
		ligne.ajoute(new Point3d(0, 0, 0));
		ligne.ajoute(new Point3d(10, 10, 0));
		// Building the editor with a null owner is expected to add an "Options" submenu to the
		// main window's Cartographie menu.
		new FrameEditLignes(null, ligne);
		boolean options = false;
		for (Component c : Application.getAppli().getFenetrePrincipale().getLesMenus().getMenuCartographie().getMenuComponents())
			options |= c instanceof JMenu && ((JMenu) c).getText().equals("Options");
		assertTrue(options);
	}
}
