/*
 * Tests how Tracable2DResultat reads small MAGE result files into points and a legend. Each test
 * writes its text with fichier, loads it through one of the loaders, and checks the point count,
 * the coordinates and sometimes the legend. Time files are loaded with a type string, and the
 * tests expect it to set the time unit of x. Envelope and final-line files are loaded with a reach
 * number that decides which rows are kept.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Resultats;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reading of the MAGE result files the graphs show: the extractor's .res (header "Pk" in time,
 * "date" along the reach), the envelope .ENV and the water line Mage_fin.ini.
 */
public class Tracable2DResultatMageTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	/**
	 * Writes the text to a new file in the rule's temporary folder and returns its path, which is
	 * what the loaders take.
	 */
	private String fichier(String texte) throws Exception {
		File f = dossier.newFile();
		FileWriter w = new FileWriter(f);
		w.write(texte);
		w.close();
		return f.getPath();
	}

	@Test
	public void unResEnTempsEstEnHeuresEtConvertiSelonLeType() throws Exception {
		String res = fichier("* resultat Mage_Extraire\n* Pk =     150.000\n!interpolation\n0.0000 10.0\n2.0000 50.0\n"
				+ "* Volume hydrogramme: 2500000.0 \n");
		Tracable2DResultat t = new Tracable2DResultat();
		t.chargerFichierTemps(res, "QMT");
		assertEquals(2, t.cardDonnees());
		// The file's times are in hours, so with QMT the second point, at 2.0000 h, is expected at
		// 2 × 60 = 120.
		assertEquals(120, t.getDonnees(1).getX(), 1e-9);
		assertEquals(50, t.getDonnees(1).getY(), 1e-9);
		// The legend is expected with comma decimals: pk 150.000 becomes "150,00 m", and the
		// volume 2500000 becomes 2,50 Mm3.
		assertEquals("Mage Pk=   150,00 m ### V=  2,50 Mm3 ", t.getLegende());
		// Reloading the same object is expected to replace its points, since index 1 is still the
		// 2 h point, now in days (2/24) and then in hours (2).
		t.chargerFichierTemps(res, "QJT");
		assertEquals(2 / 24., t.getDonnees(1).getX(), 1e-9);
		t.chargerFichierTemps(res, "QHT");
		assertEquals(2, t.getDonnees(1).getX(), 1e-9);
	}

	@Test
	public void unResLeLongDuBiefPorteLaDate() throws Exception {
		Tracable2DResultat t = new Tracable2DResultat();
		// A "date" header marks a profile along the reach: its value 1.500 goes into the legend in
		// hours, and x is the pk column.
		t.chargerFichierTemps(fichier("*                        date              1.500\n0.000 9.3\n100.000 9.2\n"), "ZDX");
		assertEquals("Mage T=     1,50 h", t.getLegende());
		assertEquals(100, t.getDonnees(1).getX(), 1e-9);
		assertEquals(9.2, t.getDonnees(1).getY(), 1e-9);
	}

	@Test
	public void lEnveloppeEtLaLigneFinaleNeGardentQueLeBiefDemande() throws Exception {
		Tracable2DResultat env = new Tracable2DResultat();
		// Only the row of reach 2 is kept; x comes from its pk column (100.00) and y from the
		// seventh column (10.500).
		env.chargerFichierExterneENV(2, fichier("* enveloppe\n   1  1      0.00     9.000     50.000      1.000   11.793    4.000\n"
				+ "   2  1    100.00     8.000     51.000      1.000   10.500    1.500\n"));
		assertEquals(1, env.cardDonnees());
		assertEquals(100, env.getDonnees(0).getX(), 1e-9);
		assertEquals(10.5, env.getDonnees(0).getY(), 1e-9);

		Tracable2DResultat fin = new Tracable2DResultat();
		// Reach 1 has two rows and the third row, of reach 2, is dropped; x is the pk (100.00) and
		// y the level column (9.994794).
		fin.chargerFichierExterneINI(1, fichier("$ date en minutes :     360.00\n   1  1     10.00000  10.063209      0.00     8.000\n"
				+ "   1  2     10.50000   9.994794    100.00     7.900\n   2  1     11.00000   9.900000      0.00     7.800\n"));
		assertEquals(2, fin.cardDonnees());
		assertEquals(100, fin.getDonnees(1).getX(), 1e-9);
		assertEquals(9.994794, fin.getDonnees(1).getY(), 1e-9);
	}
}
