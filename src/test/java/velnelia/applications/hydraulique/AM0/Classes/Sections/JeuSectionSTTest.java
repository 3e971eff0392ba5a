/*
 * Round-trips a set of sections through the ST format. It builds three sections, marks the middle
 * one inactive, exports them to a temporary file and reads that file back through importST. It
 * then checks which sections remain and what their name, pk and profile points hold.
 */
package velnelia.applications.hydraulique.AM0.Classes.Sections;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StreamTokenizer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file handed to the mesher: the .ST written by exportST, read back by importST (the .M the
 * mesher returns has the same layout; MageEtMailleurTest reads one).
 */
public class JeuSectionSTTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	/**
	 * Builds a JeuSection by handing importST a StreamTokenizer over the file, then closes the
	 * reader.
	 */
	private static JeuSection lire(File f) throws Exception {
		BufferedReader r = new BufferedReader(new FileReader(f));
		JeuSection j = new JeuSection();
		j.importST(new StreamTokenizer(r));
		r.close();
		return j;
	}

	/**
	 * Makes a section at the given pk with a three-point V profile: banks rg at x 0 and rd at x 10
	 * sit 2 above the bottom fon at x 5, and every point has y equal to pk.
	 */
	private static Section section(double pk, String nom, double z) {
		Section s = new Section();
		s.setPk(pk);
		s.setNom(nom);
		ProfilXYZ p = new ProfilXYZ();
		p.appendLePoint(new PointXYZ(0, pk, z + 2, "rg"));
		p.appendLePoint(new PointXYZ(5, pk, z, "fon"));
		p.appendLePoint(new PointXYZ(10, pk, z + 2, "rd"));
		s.setLeProfil(p);
		return s;
	}

	@Test
	public void lesSectionsActivesEcritesEnSTSeRelisent() throws Exception {
		JeuSection j = new JeuSection();
		j.appendLaSection(section(0, "amont", 8));
		// The inactive section at pk 50 is expected to be left out of the export, so only two
		// sections come back.
		Section inactive = section(50, "x", 7.95);
		inactive.setActif(false);
		j.appendLaSection(inactive);
		j.appendLaSection(section(100, "2b", 7.9));
		File st = dossier.newFile("Bief_1.ST");
		j.exportST(st.getPath());

		JeuSection relu = lire(st);
		assertEquals(2, relu.cardLaSection());
		// Index 1 is the section at pk 100; it is written as 2b and the test expects s2b when it
		// is read back.
		Section s = relu.getLaSection(1);
		assertEquals(100, s.getPk(), 1e-4);
		assertEquals("s2b", s.getNom());
		assertEquals(3, s.getLeProfilXYZ().cardLePoint());
		assertEquals("fon", s.getLeProfilXYZ().getLePoint(1).getNom());
		assertEquals(7.9, s.getLeProfilXYZ().getLePoint(1).getZ(), 1e-4);
	}
}
