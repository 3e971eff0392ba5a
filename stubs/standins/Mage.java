/*
 * Stand-in for the MAGE solver, written from what the program writes for it (Ihm/Extern/Mage5.java,
 * Mage6.java: N.REP and the files it names) and what it reads back (Tracable2DResultat, MageImporter,
 * PanneauListing, Menus). It is not MAGE: for each active reach, section and output time it takes
 * the discharge from the upstream hydrograph (plus the reaches flowing in and the lateral inflows),
 * and the level from the normal depth with the reach's Strickler and mean bed slope, raised to the
 * downstream imposed level (LIM, AVA or the next reach) when that is higher.
 * Output times run from the NUM initial date to its final date by the TRA step. N.BIN is in its own
 * layout, read only by the extractor stand-in (MageExtraire): int number of reaches, per reach int
 * number, int number of sections and (pk, bed) doubles, then per output time the time in hours and,
 * per section, Z Q V Qmedium Vmedium Vminor doubles.
 * The run stops early when the bare NUM file is rewritten with the final date -99:99:99:99
 * (Mage5.stopMage).
 */
package standins;

import java.io.*;
import java.util.*;

public class Mage {

	static class Section {
		double pk, berge, fond;
		double[] x, y;
	}

	static class Bief {
		int num;
		String amont, aval;
		Vector<Section> sections = new Vector<Section>();
		double pente;
		double[] z, q, zMax, zMin, qMax, tMax, vMax;
		boolean fait;
	}

	static Map<String, String> rep = new HashMap<String, String>();
	static Vector<Bief> biefs = new Vector<Bief>();
	static Map<String, Vector<double[]>> hyd, lim, ava;
	static Vector<String[]> lat = new Vector<String[]>();
	static Vector<Vector<double[]>> loisLat = new Vector<Vector<double[]>>();
	static Vector<double[]> rug = new Vector<double[]>();
	static Map<String, double[]> ini = new HashMap<String, double[]>();
	static PrintWriter tra;
	static String nom;

	public static void main(String[] args) throws Exception {
		long debut = System.currentTimeMillis();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		System.out.println(" Stand-in MAGE");
		System.out.println(" Nom du fichier REPertoire : ");
		System.out.flush();
		String nomRep = in.readLine();
		if (nomRep == null) return;
		nomRep = nomRep.trim();
		nom = nomRep.indexOf('.') > 0 ? nomRep.substring(0, nomRep.lastIndexOf('.')) : nomRep;
		PrintWriter err = new PrintWriter(new FileWriter(nom + ".ERR"));
		try {
			for (String l : lignes(nomRep)) {
				StringTokenizer st = new StringTokenizer(l);
				if (st.countTokens() >= 2) rep.put(st.nextToken().toUpperCase(), st.nextToken());
			}
			lireTAL(fichier("TAL"));
			String[] num = lireNUM(fichier("NUM"));
			hyd = lireLois(fichier("HYD"));
			lim = lireLois(fichier("LIM"));
			ava = lireLois(fichier("AVA"));
			lireLAT(fichier("LAT"));
			for (String l : lignes(fichier("RUG")))
				if (l.startsWith("K")) rug.add(new double[] { reel(l, 2, 4), reel(l, 11, 20), reel(l, 21, 30), reel(l, 31, 40), reel(l, 41, 50) });
			for (String l : lignes(fichier("INI")))
				if (l.startsWith(" ") && l.trim().length() > 0) ini.put((int) reel(l, 2, 4) + "/" + (int) reel(l, 5, 7), new double[] { reel(l, 11, 20), reel(l, 21, 31) });

			double t0 = date(num[1]), tFin = date(num[2]);
			double pas = reel(num[4], 1, num[4].length()), dt = Double.parseDouble(new StringTokenizer(num[3]).nextToken());
			pas = pas > 0 ? pas : dt > 0 ? dt : 3600;
			tra = new PrintWriter(new FileWriter(fichier("TRA")));
			tra.println(" Stand-in MAGE : " + biefs.size() + " biefs, de " + num[1] + " a " + num[2] + ", pas de sortie " + pas + " s");
			DataOutputStream bin = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fichier("BIN"))));
			bin.writeInt(biefs.size());
			for (Bief b : biefs) {
				bin.writeInt(b.num);
				bin.writeInt(b.sections.size());
				for (Section s : b.sections) {
					bin.writeDouble(s.pk);
					bin.writeDouble(s.fond);
				}
				Section s0 = b.sections.firstElement(), s1 = b.sections.lastElement();
				b.pente = Math.max(1e-4, (s0.fond - s1.fond) / Math.max(1.0, Math.abs(s1.pk - s0.pk)));
				int n = b.sections.size();
				b.zMax = new double[n]; b.zMin = new double[n]; b.qMax = new double[n]; b.tMax = new double[n]; b.vMax = new double[n];
				Arrays.fill(b.zMax, -1e30); Arrays.fill(b.zMin, 1e30); Arrays.fill(b.qMax, -1e30);
			}
			double t = t0;
			boolean arret = false;
			while (true) {
				calculer(t, t == t0);
				if (t == t0) ecrireINI("Mage_ini.ini", t);
				bin.writeDouble(t / 3600);
				for (Bief b : biefs)
					for (int i = 0; i < b.sections.size(); i++) {
						double[] e = elements(b, b.sections.get(i), b.z[i], b.q[i]);
						for (int k = 0; k < 6; k++) bin.writeDouble(e[k]);
						if (e[0] > b.zMax[i]) { b.zMax[i] = e[0]; b.tMax[i] = t / 3600; }
						b.zMin[i] = Math.min(b.zMin[i], e[0]);
						b.qMax[i] = Math.max(b.qMax[i], e[1]);
						b.vMax[i] = Math.max(b.vMax[i], e[2]);
					}
				bin.flush();
				ecrireTRA(t);
				Bief b0 = biefs.firstElement();
				System.out.println(" T : " + dateTexte(t) + "   Q = " + f(b0.q[0], 10, 3) + "   Z = " + f(b0.z[0], 9, 3));
				System.out.flush();
				if (t >= tFin) break;
				Thread.sleep(100);
				if (arretDemande(debut)) {
					arret = true;
					break;
				}
				t = Math.min(t + pas, tFin);
			}
			bin.close();
			ecrireINI("Mage_fin.ini", t);
			ecrireENV(fichier("ENV"));
			PrintWriter sin = new PrintWriter(new FileWriter("Mage_fin.sin"));
			sin.println("* singularites en fin de calcul (stand-in MAGE : inchangees)");
			for (String l : lignes(fichier("SIN")))
				if (l.trim().length() > 0) sin.println(l);
			sin.close();
			String fin = arret ? " Calcul arrete par l'utilisateur a T = " + dateTexte(t) : " Fin normale du calcul a T = " + dateTexte(t);
			tra.println(fin);
			tra.close();
			err.println(" Aucune erreur");
			System.out.println(fin);
		} catch (Exception e) {
			err.println(" Erreur : " + e);
			System.out.println(" Erreur fatale : " + e);
		}
		err.close();
		System.out.flush();
	}

	/** Discharge then levels of every reach at time t (s), from upstream down and back. */
	static void calculer(double t, boolean initial) {
		for (Bief b : biefs) {
			b.fait = false;
			b.q = new double[b.sections.size()];
			b.z = new double[b.sections.size()];
		}
		for (int passe = 0; passe <= biefs.size(); passe++)
			for (Bief b : biefs) {
				if (b.fait) continue;
				double qAmont = loi(hyd.get(b.amont), t / 60);
				boolean pret = true;
				for (Bief c : biefs)
					if (c.aval.equals(b.amont)) {
						pret &= c.fait;
						if (c.fait) qAmont += c.q[c.q.length - 1];
					}
				if (!pret && passe < biefs.size()) continue;
				for (int i = 0; i < b.q.length; i++) {
					double pk = b.sections.get(i).pk;
					b.q[i] = qAmont;
					for (int j = 0; j < lat.size(); j++) {
						String[] l = lat.get(j);
						if (Integer.parseInt(l[0]) != b.num) continue;
						double d = Double.parseDouble(l[1]), e = Double.parseDouble(l[2]);
						double part = e > d ? Math.max(0, Math.min(1, (pk - d) / (e - d))) : (pk >= d ? 1 : 0);
						b.q[i] += (l.length > 3 && l[3].equals("E") ? -1 : 1) * part * loi(loisLat.get(j), t / 60);
					}
				}
				b.fait = true;
			}
		for (Bief b : biefs) b.fait = false;
		for (int passe = 0; passe <= biefs.size(); passe++)
			for (int k = biefs.size() - 1; k >= 0; k--) {
				Bief b = biefs.get(k);
				if (b.fait) continue;
				int n = b.q.length;
				double zAval = -1e30;
				if (lim.get(b.aval) != null) zAval = loi(lim.get(b.aval), t / 60);
				else if (ava.get(b.aval) != null) zAval = coteAval(ava.get(b.aval), b.q[n - 1]);
				boolean pret = true;
				for (Bief c : biefs)
					if (c.amont.equals(b.aval)) {
						pret &= c.fait;
						if (c.fait) zAval = Math.max(zAval, c.z[0]);
					}
				if (!pret && passe < biefs.size()) continue;
				for (int i = 0; i < n; i++) {
					double[] v = ini.get(b.num + "/" + (i + 1));
					if (initial && v != null) {
						b.q[i] = v[0];
						b.z[i] = v[1];
					} else
						b.z[i] = Math.max(coteNormale(b, b.sections.get(i), Math.abs(b.q[i])), zAval);
				}
				b.fait = true;
			}
	}

	/** Z Q V Qmedium Vmedium Vminor at level z for discharge q, split between beds by conveyance. */
	static double[] elements(Bief b, Section s, double z, double q) {
		double[] g = geometrie(b, s, z);
		double qMoy = g[4] + g[5] > 0 ? q * g[5] / (g[4] + g[5]) : 0;
		double a = g[0] + g[2];
		return new double[] { z, q, a > 0 ? q / a : 0, qMoy, g[2] > 0 ? qMoy / g[2] : 0, g[0] > 0 ? (q - qMoy) / g[0] : 0 };
	}

	/** Area and wetted perimeter of the minor bed (bed below the bank level) and of the medium bed, then their conveyances. */
	static double[] geometrie(Bief b, Section s, double z) {
		double[] g = new double[6];
		for (int i = 0; i + 1 < s.x.length; i++) {
			double dx = Math.abs(s.x[i + 1] - s.x[i]), bas = Math.min(s.y[i], s.y[i + 1]), haut = Math.max(s.y[i], s.y[i + 1]);
			if (z <= bas) continue;
			double l = Math.hypot(dx, haut - bas), a;
			if (z >= haut) a = dx * (z - (bas + haut) / 2);
			else {
				double f = (z - bas) / (haut - bas);
				a = dx * f * (z - bas) / 2;
				l *= f;
			}
			int lit = (s.y[i] + s.y[i + 1]) / 2 < s.berge ? 0 : 2;
			g[lit] += a;
			g[lit + 1] += l;
		}
		double[] k = strickler(b.num, s.pk);
		if (g[1] > 0) g[4] = k[0] * g[0] * Math.pow(g[0] / g[1], 2.0 / 3);
		if (g[3] > 0) g[5] = k[1] * g[2] * Math.pow(g[2] / g[3], 2.0 / 3);
		return g;
	}

	/** Level where the Manning-Strickler discharge with the reach slope equals q (bisection). */
	static double coteNormale(Bief b, Section s, double q) {
		double bas = s.fond, h = 1;
		while (h < 1e4 && debit(b, s, s.fond + h) < q) h *= 2;
		double haut = s.fond + h;
		for (int i = 0; i < 60; i++) {
			double m = (bas + haut) / 2;
			if (debit(b, s, m) < q) bas = m;
			else haut = m;
		}
		return (bas + haut) / 2;
	}

	static double debit(Bief b, Section s, double z) {
		double[] g = geometrie(b, s, z);
		return (g[4] + g[5]) * Math.sqrt(b.pente);
	}

	static double[] strickler(int bief, double pk) {
		double[] k = { 30, 15 };
		for (double[] r : rug)
			if ((int) r[0] == bief) {
				k = new double[] { r[3], r[4] };
				if (pk >= Math.min(r[1], r[2]) - 1e-6 && pk <= Math.max(r[1], r[2]) + 1e-6) break;
			}
		return k;
	}

	/** Level read from a Z, Q curve (AVA) for discharge q; none when q is out of its range. */
	static double coteAval(Vector<double[]> courbe, double q) {
		for (int i = 0; i + 1 < courbe.size(); i++) {
			double[] a = courbe.get(i), c = courbe.get(i + 1);
			if (a[1] != c[1] && (q - a[1]) * (q - c[1]) <= 0) return a[0] + (c[0] - a[0]) * (q - a[1]) / (c[1] - a[1]);
		}
		return -1e30;
	}

	/** Linear interpolation of a law, held constant beyond its ends; 0 without a law. */
	static double loi(Vector<double[]> p, double x) {
		if (p == null || p.isEmpty()) return 0;
		if (x <= p.firstElement()[0]) return p.firstElement()[1];
		for (int i = 0; i + 1 < p.size(); i++) {
			double[] a = p.get(i), c = p.get(i + 1);
			if (x <= c[0]) return c[0] == a[0] ? c[1] : a[1] + (c[1] - a[1]) * (x - a[0]) / (c[0] - a[0]);
		}
		return p.lastElement()[1];
	}

	static void lireTAL(String nomFichier) throws IOException {
		int etat = 0;
		boolean plus = false;
		Section s = null;
		double berge = Double.NaN;
		Vector<Double> v = new Vector<Double>();
		for (String l : lignes(nomFichier)) {
			if (l.trim().length() == 0) continue;
			char c = l.charAt(0);
			if (c == '#') {
				Bief b = new Bief();
				b.num = biefs.size() + 1;
				b.amont = champ(l, 3, 5).trim();
				b.aval = champ(l, 6, 8).trim();
				biefs.add(b);
				etat = 0;
			} else if ((c == ' ' || c == '+' || c == 'S') && !biefs.isEmpty()) {
				if (etat == 0) {
					s = new Section();
					plus = c == '+';
					s.pk = reel(l, 2, 7);
					v.clear();
				} else if (etat == 2) {
					s.x = tableau(v);
					v.clear();
					if (champ(l, 2, 7).trim().length() > 0) berge = reel(l, 2, 7);
				}
				for (int h = 0; h < 12; h++)
					if (champ(l, 8 + 6 * h, 13 + 6 * h).trim().length() > 0) v.add(reel(l, 8 + 6 * h, 13 + 6 * h));
				etat = etat == 0 ? (plus ? 1 : 2) : etat == 1 ? 2 : etat == 2 && plus ? 3 : 0;
				if (etat == 0) {
					s.y = tableau(v);
					s.fond = 1e30;
					double sommet = -1e30;
					for (double y : s.y) {
						s.fond = Math.min(s.fond, y);
						sommet = Math.max(sommet, y);
					}
					s.berge = Double.isNaN(berge) ? sommet : berge;
					biefs.lastElement().sections.add(s);
				}
			}
		}
		if (biefs.isEmpty()) throw new IOException("pas de bief dans " + nomFichier);
		for (Bief b : biefs)
			if (b.sections.size() < 2) throw new IOException("le bief " + b.num + " a moins de deux sections");
	}

	/** True when the bare NUM file was rewritten since the start with the final date -99:99:99:99. */
	static boolean arretDemande(long debut) {
		File f = new File("NUM");
		try {
			return f.exists() && f.lastModified() >= debut && lireNUM(f.getPath())[2].equals("-99:99:99:99");
		} catch (Exception e) {
			return false;
		}
	}

	/** Values (after column 41) of the NUM lines, in the order Mage_ParamNum.ecrire writes them. */

	static String[] lireNUM(String f) throws IOException {
		Vector<String> v = new Vector<String>();
		for (String l : lignes(f))
			if (l.length() > 40 && !l.startsWith("*")) v.add(l.substring(41).trim());
		if (v.size() < 5) throw new IOException("fichier NUM incomplet : " + f);
		return v.toArray(new String[0]);
	}

	/** Blocks "$name" followed by "x y" lines (columns 1-10 and 11-20), as HYD, LIM and AVA are written. */
	static Map<String, Vector<double[]>> lireLois(String f) throws IOException {
		Map<String, Vector<double[]>> m = new HashMap<String, Vector<double[]>>();
		Vector<double[]> p = null;
		for (String l : lignes(f)) {
			if (l.trim().length() == 0 || l.startsWith("*")) continue;
			if (l.startsWith("$")) m.put(l.substring(1).trim(), p = new Vector<double[]>());
			else if (p != null) p.add(new double[] { reel(l, 1, 10), reel(l, 11, 20) });
		}
		return m;
	}

	/** "$ bief pkStart pkEnd [P|E]" lines, then "time q" points. */
	static void lireLAT(String f) throws IOException {
		for (String l : lignes(f)) {
			if (l.trim().length() == 0 || l.startsWith("*")) continue;
			StringTokenizer st = new StringTokenizer(l.startsWith("$") ? l.substring(1) : l);
			Vector<String> t = new Vector<String>();
			while (st.hasMoreTokens()) t.add(st.nextToken());
			if (l.startsWith("$")) {
				lat.add(t.toArray(new String[0]));
				loisLat.add(new Vector<double[]>());
			} else if (!loisLat.isEmpty() && t.size() >= 2)
				loisLat.lastElement().add(new double[] { Double.parseDouble(t.get(0)), Double.parseDouble(t.get(1)) });
		}
	}

	static void ecrireINI(String f, double t) throws IOException {
		PrintWriter p = new PrintWriter(new FileWriter(f));
		p.println("* ligne d'eau du stand-in MAGE a T = " + dateTexte(t));
		p.println("$ date en minutes : " + f(t / 60, 10, 2));
		for (Bief b : biefs)
			for (int i = 0; i < b.sections.size(); i++) {
				Section s = b.sections.get(i);
				p.println(" " + f(b.num, 3, 0) + f(i + 1, 3, 0) + "   " + f(b.q[i], 10, 5) + f(b.z[i], 11, 6) + f(s.pk, 10, 2) + f(s.fond, 10, 3));
			}
		p.close();
	}

	static void ecrireENV(String f) throws IOException {
		PrintWriter p = new PrintWriter(new FileWriter(f));
		p.println("* enveloppe du stand-in MAGE");
		p.println("*bf sec      pk      Zmin       Qmax  T Zmax(h)     Zmax     Vmax");
		for (Bief b : biefs)
			for (int i = 0; i < b.sections.size(); i++)
				p.println(" " + f(b.num, 3, 0) + f(i + 1, 3, 0) + "  " + f(b.sections.get(i).pk, 8, 2) + f(b.zMin[i], 10, 3) + f(b.qMax[i], 11, 3)
						+ f(b.tMax[i], 11, 3) + f(b.zMax[i], 9, 3) + f(b.vMax[i], 9, 3));
		p.close();
	}

	static void ecrireTRA(double t) {
		tra.println();
		tra.println(" T : " + dateTexte(t));
		tra.println("  bief sec        pk         Z         Q         V");
		for (Bief b : biefs)
			for (int i = 0; i < b.sections.size(); i++) {
				double[] e = elements(b, b.sections.get(i), b.z[i], b.q[i]);
				tra.println(" " + f(b.num, 5, 0) + f(i + 1, 4, 0) + f(b.sections.get(i).pk, 10, 2) + f(e[0], 10, 3) + f(e[1], 10, 3) + f(e[2], 10, 3));
			}
	}

	/** JJJ:HH:MM:SS to seconds. */
	static double date(String d) {
		String[] c = d.trim().split(":");
		double s = 0;
		for (int i = 0; i < c.length; i++) s = s * (i == 1 ? 24 : 60) + Double.parseDouble(c[i].trim());
		return s;
	}

	static String dateTexte(double t) {
		long s = Math.round(t);
		return String.format(Locale.ROOT, "%03d:%02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60);
	}

	/** Fixed width number, with fewer decimals when it does not fit. */
	static String f(double v, int w, int d) {
		String s = String.format(Locale.ROOT, "%" + w + "." + d + "f", v);
		while (s.length() > w && d > 0) s = String.format(Locale.ROOT, "%" + w + "." + (--d) + "f", v);
		return s;
	}

	static String fichier(String cle) {
		String f = rep.get(cle);
		return f == null ? nom + "." + cle : f;
	}

	static Vector<String> lignes(String f) throws IOException {
		Vector<String> v = new Vector<String>();
		if (!new File(f).exists()) return v;
		BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), "ISO-8859-1"));
		for (String l = r.readLine(); l != null; l = r.readLine()) v.add(l);
		r.close();
		return v;
	}

	static String champ(String l, int c1, int c2) {
		return c1 > l.length() ? "" : l.substring(c1 - 1, Math.min(c2, l.length()));
	}

	static double reel(String l, int c1, int c2) {
		String s = champ(l, c1, c2).trim();
		return s.length() == 0 ? 0 : Double.parseDouble(s);
	}

	static double[] tableau(Vector<Double> v) {
		double[] t = new double[v.size()];
		for (int i = 0; i < t.length; i++) t[i] = v.get(i);
		return t;
	}
}
