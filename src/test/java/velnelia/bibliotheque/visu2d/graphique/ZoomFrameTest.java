/*
 * Tests ZoomFrame against a ZoneTracage built with a linear x scale and one or two y scales. A
 * zoom rectangle is pushed for each y scale, the window is opened on the zone, and its fields are
 * compared with the rectangles. Calling the OK handler must then store rectangles equal to the
 * ones the fields were filled from.
 */
package velnelia.bibliotheque.visu2d.graphique;

import static org.junit.Assert.assertEquals;

import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimaleDate;
import velnelia.bibliotheque.visu2d.graphique.echelles.Echelle;
import velnelia.bibliotheque.visu2d.graphique.echelles.EchelleDate;
import velnelia.bibliotheque.visu2d.graphique.echelles.EchelleLineaire;

import java.awt.geom.Rectangle2D;
import java.util.GregorianCalendar;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * The zoom settings window: its fields show the current zoom of each repère, and OK applies what
 * they hold.
 */
public class ZoomFrameTest {

	private static ZoneTracage zone(Echelle... echellesY) throws Exception {
		// Two y labels are always passed, whatever the number of y scales.
		return new ZoneTracage(new EchelleLineaire(new GrandeurDecimale("x", "m", 0.001), false), new JLabel("x"),
				echellesY.length, echellesY, new JLabel[] { new JLabel("y1"), new JLabel("y2") }, false);
	}

	/**
	 * Rectangles are compared by their min and max, because the stored heights are negative:
	 * getMinY is then y + height.
	 */
	private static void memeRectangle(Rectangle2D a, Rectangle2D b) {
		assertEquals(a.getMinX(), b.getMinX(), 1e-12);
		assertEquals(a.getMinY(), b.getMinY(), 1e-12);
		assertEquals(a.getMaxX(), b.getMaxX(), 1e-12);
		assertEquals(a.getMaxY(), b.getMaxY(), 1e-12);
	}

	/** A zoom rectangle as ZoneTracage.appliquerZoom stores it: y at the top, negative height. */
	@Test
	public void lesPetitesValeursRestentQuandOnValideSansChanger() throws Exception {
		ZoneTracage z = zone(new EchelleLineaire(new GrandeurDecimale("c", "g/l", 1e-6), false));
		// y = 0.0005 with height −0.0004 puts the bottom at 0.0001. The scale precision of 1e-6 is
		// there so these values show in full.
		Rectangle2D r = new Rectangle2D.Double(0, 0.0005, 10, -0.0004);
		z.appendVecteurZoom(r);
		ZoomFrame f = new ZoomFrame(z);
		assertEquals("0.0001", f.getJTextFieldY1(0).getText());
		assertEquals("0.0005", f.getJTextFieldY1(1).getText());
		// OK is called with a null event, and the last stored rectangle must be equal to r.
		f.jButtonOk_actionPerformed(null);
		memeRectangle(r, z.getVecteurZoom(z.cardVecteurZoom() - 1));
	}

	@Test
	public void unPremierAxeDeDatesMontreSesPropresBornes() throws Exception {
		ZoneTracage z = zone(new EchelleDate(new GrandeurDecimaleDate("t", "ms", 0), false),
				new EchelleLineaire(new GrandeurDecimale("q", "m3/s", 0.001), false));
		// GregorianCalendar months start at zero, so 2 is March: from the 14th at 06:30 to the
		// 16th at 18:00.
		double debut = new GregorianCalendar(2020, 2, 14, 6, 30).getTimeInMillis();
		double fin = new GregorianCalendar(2020, 2, 16, 18, 0).getTimeInMillis();
		Rectangle2D dates = new Rectangle2D.Double(0, fin, 10, debut - fin);
		z.appendVecteurZoom(dates);
		z.appendVecteurZoom(new Rectangle2D.Double(0, 10, 10, -5));
		ZoomFrame f = new ZoomFrame(z);
		// Ten fields: day, month, year, hour and minute of the start, then the same for the end.
		String[] attendu = { "14", "03", "2020", "06", "30", "16", "03", "2020", "18", "00" };
		for (int i = 0; i < attendu.length; i++)
			assertEquals(attendu[i], f.getJTextFieldY1(i).getText());
		f.jButtonOk_actionPerformed(null);
		// The date axis's rectangle is expected second from last, before the rectangle of the
		// second axis.
		memeRectangle(dates, z.getVecteurZoom(z.cardVecteurZoom() - 2));
	}
}
