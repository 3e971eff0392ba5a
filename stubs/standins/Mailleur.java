/*
 * Stand-in for the MailleurPF mesher, written from what the program sends it
 * (Ihm/Extern/MailleurPF.java: three prompts, the sections file written by JeuSection.exportST) and
 * what it reads back (JeuSection.importST: the mesh file in the same layout). Between two given
 * sections it inserts sections so that the spacing is near the requested mean mesh size; their
 * points and levels are interpolated linearly, point by point when both sections have the same
 * number of points, otherwise along the normalised distance across the section with the points of
 * the section that has more of them (whose names are kept). A size <= 0 is refused and asked again.
 */
package standins;

import java.io.*;
import java.util.*;

public class Mailleur {

	static class Section {
		double pk;
		String nom = "";
		int origine, intermediaire;
		Vector<double[]> points = new Vector<double[]>();
		Vector<String> noms = new Vector<String>();
	}

	public static void main(String[] args) {
		try {
			mailler();
		} catch (Exception e) {
			System.out.println(" ERREUR du mailleur : " + e);
		}
		System.out.flush();
	}

	static void mailler() throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String st = question(in, "NOM DU FICHIER DE SECTIONS .ST: ");
		String m = question(in, "NOM DU FICHIER DE MAILLES EN SORTIE :");
		double pas = 0;
		while (pas <= 0) {
			String r = question(in, "TAILLE DE LA MAILLE MOYENNE:");
			try {
				pas = Double.parseDouble(r);
			} catch (NumberFormatException e) {
			}
			if (pas <= 0) System.out.println(" TAILLE DE MAILLE INCORRECTE : " + r + " (elle doit etre positive)");
		}

		Vector<Section> donnees = lireST(st);
		Vector<Section> maillage = new Vector<Section>();
		for (int i = 0; i < donnees.size(); i++) {
			Section a = donnees.get(i);
			maillage.add(a);
			if (i + 1 == donnees.size()) break;
			Section b = donnees.get(i + 1);
			int n = a.points.isEmpty() || b.points.isEmpty() ? 1 : Math.max(1, (int) Math.round(Math.abs(b.pk - a.pk) / pas));
			for (int k = 1; k < n; k++) maillage.add(interpoler(a, b, (double) k / n, i + 1, i + 2));
		}
		PrintWriter p = new PrintWriter(new FileWriter(m));
		for (int i = 0; i < maillage.size(); i++) {
			Section s = maillage.get(i);
			p.println(String.format(Locale.ROOT, "%6d%6d%6d%6d%13.4f   %s", i + 1, s.origine, s.intermediaire, s.points.size(), s.pk, s.nom));
			for (int j = 0; j < s.points.size(); j++) {
				double[] c = s.points.get(j);
				p.println(String.format(Locale.ROOT, "%13.4f%13.4f%13.4f %s", c[0], c[1], c[2], s.noms.get(j)));
			}
			p.println("     999.9990     999.9990     999.9990 ");
		}
		p.close();
		System.out.println(" " + donnees.size() + " sections lues dans " + st + ", " + maillage.size() + " sections ecrites dans " + m);
	}

	static String question(BufferedReader in, String q) throws IOException {
		System.out.println(q);
		System.out.flush();
		String r = in.readLine();
		if (r == null) throw new EOFException("pas de reponse a " + q);
		return r.trim();
	}

	/** Header "num 0 0 nbPoints pk [name]", then "x y z [name]" lines up to x = 999.999. */
	static Vector<Section> lireST(String f) throws IOException {
		Vector<Section> v = new Vector<Section>();
		BufferedReader r = new BufferedReader(new FileReader(f));
		Section s = null;
		for (String l = r.readLine(); l != null; l = r.readLine()) {
			String[] t = l.trim().split("\\s+");
			if (t.length < 3) continue;
			if (s == null) {
				s = new Section();
				s.pk = Double.parseDouble(t[4]);
				if (t.length > 5) s.nom = t[5];
				v.add(s);
			} else if (Math.abs(Double.parseDouble(t[0]) - 999.999) < 1e-6) s = null;
			else {
				s.points.add(new double[] { Double.parseDouble(t[0]), Double.parseDouble(t[1]), Double.parseDouble(t[2]) });
				s.noms.add(t.length > 3 ? t[3] : "");
			}
		}
		r.close();
		return v;
	}

	static Section interpoler(Section a, Section b, double c, int origine, int intermediaire) {
		Section s = new Section();
		s.pk = a.pk + c * (b.pk - a.pk);
		s.origine = origine;
		s.intermediaire = intermediaire;
		Section ref = b.points.size() > a.points.size() ? b : a;
		double[] u = abscisses(ref);
		for (int j = 0; j < ref.points.size(); j++) {
			double[] pa = a.points.size() == b.points.size() ? a.points.get(j) : point(a, u[j]);
			double[] pb = a.points.size() == b.points.size() ? b.points.get(j) : point(b, u[j]);
			s.points.add(new double[] { pa[0] + c * (pb[0] - pa[0]), pa[1] + c * (pb[1] - pa[1]), pa[2] + c * (pb[2] - pa[2]) });
			s.noms.add(ref.noms.get(j));
		}
		return s;
	}

	/** Normalised distance of each point from the first one, across the section (by index if the section has no width). */
	static double[] abscisses(Section s) {
		int n = s.points.size();
		double[] u = new double[n];
		for (int j = 1; j < n; j++) {
			double[] p = s.points.get(j - 1), q = s.points.get(j);
			u[j] = u[j - 1] + Math.sqrt((q[0] - p[0]) * (q[0] - p[0]) + (q[1] - p[1]) * (q[1] - p[1]) + (q[2] - p[2]) * (q[2] - p[2]));
		}
		for (int j = 0; j < n; j++) u[j] = u[n - 1] > 0 ? u[j] / u[n - 1] : n > 1 ? (double) j / (n - 1) : 0;
		return u;
	}

	/** Point of the section at normalised distance v. */
	static double[] point(Section s, double v) {
		double[] u = abscisses(s);
		for (int j = 1; j < u.length; j++)
			if (v <= u[j] || j == u.length - 1) {
				double c = u[j] > u[j - 1] ? Math.max(0, Math.min(1, (v - u[j - 1]) / (u[j] - u[j - 1]))) : 0;
				double[] p = s.points.get(j - 1), q = s.points.get(j);
				return new double[] { p[0] + c * (q[0] - p[0]), p[1] + c * (q[1] - p[1]), p[2] + c * (q[2] - p[2]) };
			}
		return s.points.firstElement();
	}
}
