package velnelia.bibliotheque.visu2d.graphique.echelles;

import static org.junit.Assert.assertEquals;

import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.Intervalle;

import java.util.Enumeration;

import org.junit.Test;

/**
 * Checks the ticks of a linear scale and of a date scale. Each test sets a data interval and walks
 * getGraduations, reading each Graduation's value and primary flag.
 */
public class EchelleLineaireTest {

	/**
	 * 12..48 : pas 10, demi-pas 5. Les bornes et les multiples de 10 sont primaires.
	 */
	@Test
	public void graduationsSurUnIntervalle() {
		EchelleLineaire e = new EchelleLineaire(new GrandeurDecimale("h", "m", 0.01), false);
		e.setIntervalleDonnees(new Intervalle(new double[] {12, 48}));
		// Each tick adds its value and "P" or "s", so one string comparison checks values, kinds
		// and order together.
		StringBuilder s = new StringBuilder();
		for (Enumeration en = e.getGraduations(); en.hasMoreElements();) {
			Graduation g = (Graduation) en.nextElement();
			s.append(g.getValeur()).append(g.getPrimaire() ? "P " : "s ");
		}
		assertEquals("12.0P 15.0s 20.0P 25.0s 30.0P 35.0s 40.0P 45.0s 48.0P ", s.toString());
	}

	/**
	 * The timeout fails the test if the enumeration over a zero-width interval does not end within
	 * 10 s.
	 */
	@Test(timeout = 10000)
	public void uneEchelleDateSurUnSeulInstantDonneUneSeuleGraduation() {
		long t = 1200000000000L;
		EchelleDate e = new EchelleDate(new GrandeurDecimale("t", "ms", 0), false);
		e.setIntervalleDonnees(new Intervalle(new double[] {t, t}));
		int n = 0;
		for (Enumeration en = e.getGraduations(); en.hasMoreElements(); n++)
			assertEquals(t, ((Graduation) en.nextElement()).getValeur(), 0);
		// A zero-width interval must give exactly one tick, at t itself.
		assertEquals(1, n);
	}
}
