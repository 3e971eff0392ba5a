/*
 * Checks that the transform panel, filled in through its text fields and applied with its button,
 * moves the points of a selected section's profile in place, applying translation, then rotation
 * about the given centre, then scaling.
 */
package velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm;

import static org.junit.Assert.assertEquals;

import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXYZ;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilXYZ;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;

import java.util.Vector;

import org.junit.Test;

public class PanneauTransformTest {

	/**
	 * Translation (1,2,3), puis rotation de 90 degres autour de (1,0), puis echelle (2,1,0.5).
	 * (1,0,10) -> (2,2,13) -> (-1,1,13) -> (-2,1,6.5).
	 */
	@Test
	public void translationRotationEchelle() {
		ProfilXYZ p = new ProfilXYZ();
		p.appendLePoint(new PointXYZ(1, 0, 10));
		p.appendLePoint(new PointXYZ(0, 0, 20));
		Section s = new Section();
		s.setLeProfil(p);
		Vector sel = new Vector();
		sel.add(s);

		PanneauTransform pt = new PanneauTransform(sel);
		pt.tfdx.setText("1");
		pt.tfdy.setText("2");
		pt.tfdz.setText("3");
		pt.tfAngle.setText("90");
		pt.tfcx.setText("1");
		pt.tfcy.setText("0");
		pt.tfscx.setText("2");
		pt.tfscy.setText("1");
		pt.tfscz.setText("0.5");
		// doClick fires the button's listeners on the calling thread before returning, so the
		// profile is already changed when the assertions run.
		pt.bAppliquer.doClick();

		// Rotation step for the first point: (2,2) minus the centre (1,0) is (1,2), turned 90
		// degrees gives (-2,1), plus the centre gives (-1,1), and x scaled by 2 gives -2.
		assertEquals(-2, p.getLePoint(0).x, 1e-9);
		assertEquals(1, p.getLePoint(0).y, 1e-9);
		assertEquals(6.5, p.getLePoint(0).z, 1e-9);
		// (0,0,20) -> (1,2,23) -> (-1,0,23) -> (-2,0,11.5)
		assertEquals(-2, p.getLePoint(1).x, 1e-9);
		assertEquals(0, p.getLePoint(1).y, 1e-9);
		assertEquals(11.5, p.getLePoint(1).z, 1e-9);
	}
}
