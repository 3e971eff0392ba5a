package velnelia.applications.hydraulique.AM0.Classes.Sections;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StreamTokenizer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The two files exchanged with the mesher: the .ST written by exportST and the .M read by
 * importST (same layout, with interpolated sections).
 */
public class JeuSectionSTTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	private static JeuSection lire(File f) throws Exception {
		BufferedReader r = new BufferedReader(new FileReader(f));
		JeuSection j = new JeuSection();
		j.importST(new StreamTokenizer(r));
		r.close();
		return j;
	}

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
		Section inactive = section(50, "x", 7.95);
		inactive.setActif(false);
		j.appendLaSection(inactive);
		j.appendLaSection(section(100, "2b", 7.9));
		File st = dossier.newFile("Bief_1.ST");
		j.exportST(st.getPath());

		JeuSection relu = lire(st);
		assertEquals(2, relu.cardLaSection());
		Section s = relu.getLaSection(1);
		assertEquals(100, s.getPk(), 1e-4);
		assertEquals("s2b", s.getNom());
		assertEquals(3, s.getLeProfilXYZ().cardLePoint());
		assertEquals("fon", s.getLeProfilXYZ().getLePoint(1).getNom());
		assertEquals(7.9, s.getLeProfilXYZ().getLePoint(1).getZ(), 1e-4);
	}

	@Test
	public void unMaillageAvecSectionsInterpoleesSeLit() throws Exception {
		File m = dossier.newFile("Bief_1.M");
		FileWriter w = new FileWriter(m);
		w.write("     1     0     0     2       0.0000   amont\n"
				+ "       0.0000       0.0000      10.0000 rg\n       5.0000       0.0000       8.0000 fon\n"
				+ "     999.9990     999.9990     999.9990 \n"
				+ "     2     1     2     2      50.0000   \n"
				+ "       0.0000      50.0000       9.9500 rg\n       5.0000      50.0000       7.9500 fon\n"
				+ "     999.9990     999.9990     999.9990 \n"
				+ "     3     0     0     2     100.0000   \n"
				+ "       0.0000     100.0000       9.9000 rg\n       5.0000     100.0000       7.9000 fon\n"
				+ "     999.9990     999.9990     999.9990 \n");
		w.close();

		JeuSection j = lire(m);
		assertEquals(3, j.cardLaSection());
		assertEquals(50, j.getLaSection(1).getPk(), 1e-4);
		assertEquals(2, j.getLaSection(1).getLeProfilXYZ().cardLePoint());
		assertEquals(7.95, j.getLaSection(1).getLeProfilXYZ().getLePoint(1).getZ(), 1e-4);
		assertEquals("rg", j.getLaSection(2).getLeProfilXYZ().getLePoint(0).getNom());
	}
}
