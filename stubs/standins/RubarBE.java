/*
 * Stand-in for the RubarBE solver, written from what the program writes for it
 * (Ihm/Extern/RubarBE.java, the <kind>.<case> files RubarBEImporter reads) and what it reads back
 * (ResRubarBE, PanneauAnimationRubarBE, Menus). It is not RubarBE.
 * It asks for the case name on standard input, then reads geomac-i, donnee, abshyd, tnprof, hydro,
 * condav, frot, frot2 and condin in the working directory. N sections give N+1 cells (an end cell at
 * each end section, one cell half-way between each pair of sections), as RubarBE.genereCentreMail.
 * Per cell and time the discharge is the upstream hydrograph delayed by the travel time at the
 * kinematic celerity (5/3 of the mean velocity at the peak discharge), the initial discharge of
 * condin before the wave arrives; the depth is the normal depth with the cell's minor-bed Strickler,
 * the bed slope and the two neighbouring sections (vertical walls above their ends); the last cell
 * is raised to the downstream level of condav when higher (code 3: Z(t), code 1: its Q(Z) law).
 * The bed does not move. It writes profil, envlop, hydlim, and according to the donnee flags
 * envlops, hydlims, profils, lindo and trajec, then visu-N and geomac-N at each constant-step output
 * time (under both the bare and the .<case> names).
 */
package standins;

import java.io.*;
import java.util.*;

public class RubarBE {

	static String cas;
	static Vector<String> geomLignes = new Vector<String>();
	static int nbSec;
	static double[] pkSec, fondSec, bergeSec;
	static double[][] xSec, ySec;
	static int nbMail;
	static double[] centre, fond, pente, kMin, qInit;
	static String[] donnee = new String[25];
	static double[] abshyd = new double[0], tnprof;
	static Vector<double[]> hydro = new Vector<double[]>(), condav = new Vector<double[]>();
	static int codeAval;

	public static void main(String[] args) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		System.out.println(" Stand-in RubarBE");
		System.out.print(" Nom du cas : ");
		System.out.flush();
		cas = in.readLine();
		if (cas == null)
			return;
		System.out.println(cas);
		try {
			calculer();
			System.out.println(" Fin normale du calcul");
		} catch (Exception e) {
			System.out.println(" Erreur : " + e);
		}
		System.out.flush();
	}

	static void calculer() throws Exception {
		lireGeometrie();
		List<String> l = lignes("donnee");
		for (int i = 0; i < 25; i++)
			donnee[i] = i < l.size() ? valeur(l.get(i)) : "N";
		codeAval = (int) reel(2);
		Vector<double[]> v = table("abshyd", true);
		abshyd = new double[v.size()];
		for (int i = 0; i < v.size(); i++)
			abshyd[i] = v.get(i)[1];
		v = table("tnprof", true);
		tnprof = new double[v.size()];
		for (int i = 0; i < v.size(); i++)
			tnprof[i] = v.get(i)[1];
		hydro = table("hydro", true);
		condav = table("condav", true);
		kMin = parMaille("frot", 1, 30);
		double[] kMoy = parMaille("frot2", 1, 30);
		for (int i = 0; i < nbMail; i++)
			if (kMin[i] <= 0)
				kMin[i] = kMoy[i] > 0 ? kMoy[i] : 30;
		double[] vIni = parMaille("condin", 2, 0);
		qInit = new double[nbMail];
		for (int i = 0; i < nbMail; i++)
			qInit[i] = vIni[i] > 1000 ? vIni[i] - 1000 : qAmont(reel(8));

		double t0 = reel(8), tf = reel(9);
		double[] tEau = grille(t0, tf, reel(13));
		double[] tHyd = grille(t0, tf, reel(14));
		if (tnprof.length == 0)
			tnprof = new double[] { t0 };

		// célérité à partir du débit de pointe, au milieu du bief
		double qMax = 0;
		for (double[] p : hydro)
			qMax = Math.max(qMax, p[0]);
		int m = nbMail / 2;
		double celerite = 0;
		if (qMax > 0) {
			double[] g = hydraulique(m, hauteurNormale(m, qMax));
			celerite = g[0] > 0 ? 5. / 3. * qMax / g[0] : 0;
		}

		// enveloppes et fronts sur toutes les dates de sortie
		TreeSet<Double> dates = new TreeSet<Double>();
		for (double t : tEau) dates.add(t);
		for (double t : tHyd) dates.add(t);
		for (double t : tnprof) dates.add(t);
		double[][] env = new double[nbMail][6];
		double[][] fronts = new double[nbMail][3];
		double[] qFront = { reel(15), reel(16), reel(17) };
		double[] zMin = new double[nbMail];
		for (int k = 0; k < nbMail; k++) {
			Arrays.fill(fronts[k], -1);
			zMin[k] = Double.MAX_VALUE;
			for (int j = 0; j < 6; j += 2)
				env[k][j + 1] = -1;
			for (double t : dates) {
				double[] r = etat(k, t, celerite);
				for (int j = 0; j < 3; j++) {
					if (r[j] > env[k][2 * j + 1]) {
						env[k][2 * j] = t;
						env[k][2 * j + 1] = r[j];
					}
					if (fronts[k][j] < 0 && qFront[j] > 0 && r[2] >= qFront[j])
						fronts[k][j] = t;
				}
				zMin[k] = Math.min(zMin[k], fond[k] + r[0]);
			}
		}

		// visu-N et geomac-N au fil du calcul
		for (int n = 0; n < tEau.length; n++) {
			double t = tEau[n];
			String[] noms = { "visu-" + (n + 1), "visu-" + (n + 1) + "." + cas };
			for (String nom : noms) {
				PrintWriter pw = new PrintWriter(new FileWriter(nom));
				pw.println(f(t, 3) + " visu-" + (n + 1) + " : temps (s) puis une ligne par section de geomac-" + (n + 1));
				pw.println("pk zfond zberge cote_eau S Sl Sr B Bl Br Q QS QL QR Vx Vy X");
				for (int s = 0; s < nbSec; s++) {
					double[] a = etat(s, t, celerite), b = etat(s + 1, t, celerite);
					double z = (fond[s] + a[0] + fond[s + 1] + b[0]) / 2;
					double[] g = geometrie(s, z - fondSec[s]);
					double q = (a[2] + b[2]) / 2;
					pw.println(f(pkSec[s], 3) + " " + f(fondSec[s], 3) + " " + f(bergeSec[s], 3) + " " + f(z, 3) + " "
							+ f(g[0], 3) + " 0 0 " + f(g[2], 3) + " 0 0 " + f(q, 3) + " 0 0 0 "
							+ f(g[0] > 0 ? q / g[0] : 0, 3) + " 0 0");
				}
				pw.close();
			}
			noms = new String[] { "geomac-" + (n + 1), "geomac-" + (n + 1) + "." + cas };
			for (String nom : noms) {
				PrintWriter pw = new PrintWriter(new FileWriter(nom));
				pw.println("geomac-" + (n + 1) + " : geometrie au temps " + f(t, 3) + " s (fond inchange)");
				for (int i = 1; i < geomLignes.size(); i++)
					pw.println(geomLignes.get(i));
				pw.close();
			}
			System.out.println(" T = " + f(t, 3) + " s");
			System.out.flush();
			Thread.sleep(Math.max(5, 3000 / tEau.length));
		}

		// profil : blocs "temps étiquette" puis h v q zfond par maille
		PrintWriter pw = new PrintWriter(new FileWriter("profil." + cas));
		boolean premier = true;
		for (int p = 0; p < 2; p++) {
			double[] ts = p == 0 ? tnprof : tEau;
			for (double t : ts) {
				pw.println(f(t, 3) + (p == 0 ? " tnprof" : " pas")
						+ (premier ? "   profil : par maille h (m) v (m/s) q (m3/s) zfond (m)" : ""));
				premier = false;
				for (int k = 0; k < nbMail; k++) {
					double[] r = etat(k, t, celerite);
					pw.println(f(r[0], 4) + " " + f(r[1], 4) + " " + f(r[2], 4) + " " + f(fond[k], 4));
				}
			}
		}
		pw.close();

		pw = new PrintWriter(new FileWriter("envlop." + cas));
		pw.println("envlop : maille, t(Hmax) s, Hmax m, t(Vmax) s, Vmax m/s, t(Qmax) s, Qmax m3/s");
		for (int k = 0; k < nbMail; k++)
			pw.println(i(k + 1, 6) + fw(env[k][0], 17, 3) + fw(env[k][1], 16, 4) + fw(env[k][2], 16, 3)
					+ fw(env[k][3], 16, 4) + fw(env[k][4], 16, 3) + fw(env[k][5], 16, 4));
		pw.close();

		if (oui(20)) {
			pw = new PrintWriter(new FileWriter("envlops." + cas));
			pw.println("envlops : section, zfond a Zmax, Zmax, V a Zmax, zfond max, Zmin, zfond min");
			for (int s = 0; s < nbSec; s++) {
				double zMax = (fond[s] + env[s][1] + fond[s + 1] + env[s + 1][1]) / 2;
				double vMax = (env[s][3] + env[s + 1][3]) / 2;
				pw.println((s + 1) + " " + f(fondSec[s], 4) + " " + f(zMax, 4) + " " + f(vMax, 4) + " " + f(fondSec[s], 4)
						+ " " + f((zMin[s] + zMin[s + 1]) / 2, 4) + " " + f(fondSec[s], 4));
			}
			pw.close();
		}

		for (int p = 0; p < 2; p++) {
			if (p == 1 && !oui(19))
				break;
			pw = new PrintWriter(new FileWriter((p == 0 ? "hydlim." : "hydlims.") + cas));
			for (int n = 0; n < tHyd.length; n++) {
				double t = tHyd[n];
				pw.println(fw(t, 24, 3) + (n > 0 ? "" : p == 0 ? "   hydlim : temps (s) puis Q, V, H aux pk abshyd"
						: "   hydlims : temps (s) puis zfond, debit solide, 0 aux pk abshyd"));
				String[] l3 = { "", "", "" };
				for (double pk : abshyd) {
					double[] r = p == 0 ? etatPk(pk, t, celerite) : new double[] { fondPk(pk), 0, 0 };
					double[] ordre = p == 0 ? new double[] { r[2], r[1], r[0] } : r;
					for (int j = 0; j < 3; j++)
						l3[j] += fw(ordre[j], 16, 4);
				}
				for (int j = 0; j < 3; j++)
					pw.println(l3[j]);
			}
			pw.close();
		}

		if (oui(23)) {
			pw = new PrintWriter(new FileWriter("trajec." + cas));
			pw.println("Q1= " + f(qFront[0], 3) + " Q2= " + f(qFront[1], 3) + " Q3= " + f(qFront[2], 3));
			pw.println("trajec : maille, temps d'arrivee (s) des fronts Q1 Q2 Q3, -1 si non atteint");
			for (int k = 0; k < nbMail; k++)
				pw.println(i(k + 1, 6) + fw(fronts[k][0], 16, 3) + fw(fronts[k][1], 16, 3) + fw(fronts[k][2], 16, 3));
			pw.close();
		}

		if (oui(21)) {
			pw = new PrintWriter(new FileWriter("profils." + cas));
			pw.println("profils : cote du fond par maille aux temps tnprof");
			for (double t : tnprof) {
				pw.println(f(t, 3) + " tnprof");
				for (int k = 0; k < nbMail; k++)
					pw.println(f(fond[k], 4));
			}
			pw.close();
		}

		if (oui(22)) {
			pw = new PrintWriter(new FileWriter("lindo." + cas));
			pw.println("lindo : temps (s) puis cote de l'eau par maille");
			for (double t : tEau) {
				String s = f(t, 3);
				for (int k = 0; k < nbMail; k++)
					s += " " + f(fond[k] + etat(k, t, celerite)[0], 4);
				pw.println(s);
			}
			pw.close();
		}
	}

	/** h, v, q of cell k at time t. */
	static double[] etat(int k, double t, double celerite) {
		double t0 = reel(8);
		double retard = celerite > 0 ? Math.abs(centre[k] - centre[0]) / celerite : 0;
		double q = (t - retard >= t0) ? qAmont(t - retard) : qInit[k];
		double h = hauteurNormale(k, q);
		if (k == nbMail - 1 && condav.size() > 0) {
			if (codeAval == 3)
				h = Math.max(h, interpole(condav, 0, 1, t) - fond[k]);
			else if (codeAval == 1)
				h = Math.max(h, interpole(condav, 0, 1, q) - fond[k]);
		}
		double[] g = hydraulique(k, h);
		return new double[] { h, g[0] > 0 ? q / g[0] : 0, q };
	}

	/** h, v, q at a pk, interpolated between the two cells around it. */
	static double[] etatPk(double pk, double t, double celerite) {
		int k = 0;
		while (k < nbMail - 2 && (pk - centre[k + 1]) * (centre[nbMail - 1] - centre[0]) > 0)
			k++;
		double a = centre[k + 1] != centre[k] ? (pk - centre[k]) / (centre[k + 1] - centre[k]) : 0;
		a = Math.max(0, Math.min(1, a));
		double[] r1 = etat(k, t, celerite), r2 = etat(k + 1, t, celerite);
		return new double[] { r1[0] + a * (r2[0] - r1[0]), r1[1] + a * (r2[1] - r1[1]), r1[2] + a * (r2[2] - r1[2]) };
	}

	static double fondPk(double pk) {
		Vector<double[]> v = new Vector<double[]>();
		for (int k = 0; k < nbMail; k++)
			v.add(new double[] { centre[k], fond[k] });
		return interpole(v, 0, 1, pk);
	}

	static double qAmont(double t) {
		return hydro.size() == 0 ? 0 : interpole(hydro, 1, 0, t);
	}

	/** Normal depth of cell k for discharge q (Strickler), by bisection. */
	static double hauteurNormale(int k, double q) {
		if (q <= 0)
			return 0;
		double h1 = 0, h2 = 1;
		while (debit(k, h2) < q && h2 < 1e4)
			h2 *= 2;
		for (int i = 0; i < 60; i++) {
			double h = (h1 + h2) / 2;
			if (debit(k, h) < q)
				h1 = h;
			else
				h2 = h;
		}
		return (h1 + h2) / 2;
	}

	static double debit(int k, double h) {
		double[] g = hydraulique(k, h);
		if (g[1] <= 0)
			return 0;
		return kMin[k] * g[0] * Math.pow(g[0] / g[1], 2. / 3.) * Math.sqrt(pente[k]);
	}

	/** Area, wetted perimeter, width of cell k at depth h: mean of its neighbouring sections. */
	static double[] hydraulique(int k, double h) {
		int s1 = Math.max(0, k - 1), s2 = Math.min(nbSec - 1, k);
		double[] a = geometrie(s1, h), b = geometrie(s2, h);
		return new double[] { (a[0] + b[0]) / 2, (a[1] + b[1]) / 2, (a[2] + b[2]) / 2 };
	}

	/** Area, wetted perimeter, width of section s at depth h above its lowest point. */
	static double[] geometrie(int s, double h) {
		double z = fondSec[s] + h, aire = 0, per = 0, larg = 0;
		double[] x = xSec[s], y = ySec[s];
		int n = x.length;
		for (int i = -1; i < n; i++) {
			// murs verticaux au-dessus des extrémités
			double x1 = i < 0 ? x[0] : x[i], y1 = i < 0 ? Math.max(z, y[0]) + 1 : y[i];
			double x2 = i == n - 1 ? x[n - 1] : x[i + 1], y2 = i == n - 1 ? Math.max(z, y[n - 1]) + 1 : y[i + 1];
			double d1 = z - y1, d2 = z - y2, dx = Math.abs(x2 - x1), l = Math.hypot(x2 - x1, y2 - y1);
			if (d1 >= 0 && d2 >= 0) {
				aire += dx * (d1 + d2) / 2;
				per += l;
				larg += dx;
			} else if (d1 > 0 || d2 > 0) {
				double dp = Math.max(d1, d2), fr = dp / (dp - Math.min(d1, d2));
				aire += dx * fr * dp / 2;
				per += l * fr;
				larg += dx * fr;
			}
		}
		return new double[] { aire, per, larg };
	}

	static void lireGeometrie() throws Exception {
		geomLignes.addAll(lignes("geomac-i"));
		Vector<double[]> pk = new Vector<double[]>();
		Vector<double[][]> pts = new Vector<double[][]>();
		int i = 1;
		while (i < geomLignes.size()) {
			StringTokenizer st = new StringTokenizer(geomLignes.get(i++));
			if (!st.hasMoreTokens())
				continue;
			st.nextToken();
			double p = Double.parseDouble(st.nextToken());
			int nb = Integer.parseInt(st.nextToken());
			double[][] xy = new double[2][nb];
			for (int j = 0; j < nb; j++) {
				StringTokenizer sp = new StringTokenizer(geomLignes.get(i++).substring(1));
				xy[0][j] = Double.parseDouble(sp.nextToken());
				xy[1][j] = Double.parseDouble(sp.nextToken());
			}
			pk.add(new double[] { p });
			pts.add(xy);
		}
		nbSec = pk.size();
		if (nbSec == 0)
			throw new Exception("pas de section dans geomac-i." + cas);
		pkSec = new double[nbSec];
		fondSec = new double[nbSec];
		bergeSec = new double[nbSec];
		xSec = new double[nbSec][];
		ySec = new double[nbSec][];
		for (int s = 0; s < nbSec; s++) {
			pkSec[s] = pk.get(s)[0];
			xSec[s] = pts.get(s)[0];
			ySec[s] = pts.get(s)[1];
			fondSec[s] = Double.MAX_VALUE;
			for (double y : ySec[s])
				fondSec[s] = Math.min(fondSec[s], y);
			bergeSec[s] = Math.min(ySec[s][0], ySec[s][ySec[s].length - 1]);
		}
		nbMail = nbSec + 1;
		centre = new double[nbMail];
		fond = new double[nbMail];
		pente = new double[nbMail];
		for (int k = 0; k < nbMail; k++) {
			int s1 = Math.max(0, k - 1), s2 = Math.min(nbSec - 1, k);
			centre[k] = (pkSec[s1] + pkSec[s2]) / 2;
			fond[k] = (fondSec[s1] + fondSec[s2]) / 2;
		}
		double longueur = Math.abs(pkSec[nbSec - 1] - pkSec[0]);
		double penteMoy = longueur > 0 ? (fondSec[0] - fondSec[nbSec - 1]) / longueur : 0;
		for (int k = 0; k < nbMail; k++) {
			int s1 = Math.max(0, Math.min(k - 1, nbSec - 2)), s2 = Math.min(nbSec - 1, s1 + 1);
			double d = Math.abs(pkSec[s2] - pkSec[s1]);
			double p = d > 0 ? (fondSec[s1] - fondSec[s2]) / d : 0;
			pente[k] = p > 1e-5 ? p : penteMoy > 1e-5 ? penteMoy : 1e-4;
		}
	}

	/** Column col of the per-cell file kind (count line first), or defaut. */
	static double[] parMaille(String kind, int col, double defaut) throws Exception {
		double[] r = new double[nbMail];
		Arrays.fill(r, defaut);
		List<String> l = lignes(kind);
		for (int i = 1; i < l.size() && i <= nbMail; i++) {
			StringTokenizer st = new StringTokenizer(l.get(i));
			for (int j = 0; j < col && st.hasMoreTokens(); j++)
				st.nextToken();
			if (st.hasMoreTokens())
				r[i - 1] = Double.parseDouble(st.nextToken());
		}
		return r;
	}

	/** Pairs of numbers of kind, after its first line. */
	static Vector<double[]> table(String kind, boolean titre) throws Exception {
		Vector<double[]> v = new Vector<double[]>();
		List<String> l = lignes(kind);
		for (int i = titre ? 1 : 0; i < l.size(); i++) {
			StringTokenizer st = new StringTokenizer(l.get(i));
			if (st.countTokens() >= 2)
				v.add(new double[] { Double.parseDouble(st.nextToken()), Double.parseDouble(st.nextToken()) });
		}
		return v;
	}

	static List<String> lignes(String kind) throws Exception {
		File f = new File(kind + "." + cas);
		List<String> l = new Vector<String>();
		if (!f.exists())
			return l;
		BufferedReader r = new BufferedReader(new FileReader(f));
		for (String s = r.readLine(); s != null; s = r.readLine())
			l.add(s);
		r.close();
		return l;
	}

	/** Value of a donnee line: columns 49-63, else its last token. */
	static String valeur(String l) {
		String s = l.length() >= 49 ? l.substring(48, Math.min(63, l.length())).trim() : "";
		if (s.length() == 0) {
			StringTokenizer st = new StringTokenizer(l);
			while (st.hasMoreTokens())
				s = st.nextToken();
		}
		return s;
	}

	static double reel(int i) {
		try {
			return Double.parseDouble(donnee[i]);
		} catch (Exception e) {
			return 0;
		}
	}

	static boolean oui(int i) {
		return !donnee[i].toLowerCase().startsWith("n");
	}

	static double[] grille(double t0, double tf, double dt) {
		if (dt <= 0)
			dt = (tf - t0) / 10;
		int n = dt > 0 ? (int) Math.floor((tf - t0) / dt + 1e-6) + 1 : 1;
		double[] t = new double[n];
		for (int i = 0; i < n; i++)
			t[i] = t0 + i * dt;
		return t;
	}

	/** y(x) from the columns cx, cy of a table, linear, constant beyond its ends. */
	static double interpole(Vector<double[]> v, int cx, int cy, double x) {
		if (v.size() == 0)
			return 0;
		double[] p0 = v.get(0), pn = v.get(v.size() - 1);
		for (int i = 1; i < v.size(); i++) {
			double[] a = v.get(i - 1), b = v.get(i);
			if ((x - a[cx]) * (x - b[cx]) <= 0 && a[cx] != b[cx])
				return a[cy] + (b[cy] - a[cy]) * (x - a[cx]) / (b[cx] - a[cx]);
		}
		return Math.abs(x - p0[cx]) < Math.abs(x - pn[cx]) ? p0[cy] : pn[cy];
	}

	static String f(double x, int d) {
		return String.format(Locale.ROOT, "%." + d + "f", x);
	}

	static String fw(double x, int w, int d) {
		return String.format(Locale.ROOT, "%" + w + "." + d + "f", x);
	}

	static String i(int x, int w) {
		return String.format(Locale.ROOT, "%" + w + "d", x);
	}
}
