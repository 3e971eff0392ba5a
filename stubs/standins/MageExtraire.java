/*
 * Stand-in for the MAGE result extractor (Mage6_Extraire), written from what the program sends it
 * (Ihm/Extern/Extraction.java: study name, type, reach number, pk or time in hours, range) and what
 * it reads back (Tracable2DResultat.chargerFichierTemps: N.res with a "Pk" or "date" header, then
 * "x y" lines, times in hours). It reads the N.BIN written by the MAGE stand-in (standins.Mage).
 * Type: 1st letter Z level, Q discharge, V velocity, H depth, C head, M medium bed discharge,
 * W medium bed velocity, U minor bed velocity; 3rd letter T = in time at a pk, X = along the reach
 * at a time. Values between sections or output times are interpolated and marked "!interpolation".
 */
package standins;

import java.io.*;
import java.util.*;

public class MageExtraire {

	public static void main(String[] args) {
		try {
			extraire();
		} catch (Exception e) {
			System.out.println(" ERREUR de l'extracteur : " + e);
		}
		System.out.flush();
	}

	static void extraire() throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		System.out.println(" Programme Mage6_Extraire (stand-in)");
		System.out.flush();
		String nom = in.readLine().trim(), type = in.readLine().trim();
		int bief = Integer.parseInt(in.readLine().trim());
		double valeur = Double.parseDouble(in.readLine().trim());
		in.readLine();
		File fBin = new File(nom + ".BIN");
		if (!fBin.exists() || fBin.length() == 0 || type.length() < 3 || "ZQVHCMWU".indexOf(type.charAt(0)) < 0) {
			System.out.println(" Extraction impossible : " + fBin + " absent ou type " + type + " inconnu");
			return;
		}

		DataInputStream bin = new DataInputStream(new BufferedInputStream(new FileInputStream(fBin)));
		int nbBiefs = bin.readInt(), avant = 0, n = 0, apres = 0;
		double[] pk = null, fond = null;
		for (int b = 0; b < nbBiefs; b++) {
			int num = bin.readInt(), nb = bin.readInt();
			if (pk != null) apres += nb;
			else if (num == bief) {
				n = nb;
				pk = new double[n];
				fond = new double[n];
				for (int i = 0; i < n; i++) {
					pk[i] = bin.readDouble();
					fond[i] = bin.readDouble();
				}
				continue;
			} else avant += nb;
			bin.skipBytes(16 * nb);
		}
		if (pk == null) {
			System.out.println(" Bief " + bief + " absent de " + fBin);
			return;
		}
		Vector<Double> temps = new Vector<Double>();
		Vector<double[]> y = new Vector<double[]>();
		try {
			while (true) {
				double t = bin.readDouble();
				bin.skipBytes(48 * avant);
				double[] v = new double[n];
				for (int i = 0; i < n; i++) {
					double z = bin.readDouble(), q = bin.readDouble(), vit = bin.readDouble(), qMoy = bin.readDouble(), vMoy = bin.readDouble(), vMin = bin.readDouble();
					double[] grandeurs = { z, q, vit, z - fond[i], z + vit * vit / 19.62, qMoy, vMoy, vMin };
					v[i] = grandeurs["ZQVHCMWU".indexOf(type.charAt(0))];
				}
				bin.skipBytes(48 * apres);
				temps.add(t);
				y.add(v);
			}
		} catch (EOFException e) {
			bin.close();
		}

		PrintWriter res = new PrintWriter(new FileWriter(nom + ".res"));
		res.println("* resultat Mage_Extraire (stand-in) " + type + " bief " + bief);
		if (type.charAt(2) == 'X') {
			int r = indice(temps, valeur);
			double c = coefficient(temps, r, valeur);
			res.println("*" + String.format("%24s", "") + "date" + String.format("%10s", "") + f(valeur, 9, 3));
			if (c > 0) res.println("!interpolation");
			for (int i = 0; i < n; i++) res.println(f(pk[i], 0, 3) + " " + f(y.get(r)[i] + c * (y.get(Math.min(r + 1, y.size() - 1))[i] - y.get(r)[i]), 0, 4));
		} else {
			Vector<Double> pks = new Vector<Double>();
			for (double p : pk) pks.add(p);
			int i = indice(pks, valeur);
			double c = coefficient(pks, i, valeur);
			int j = Math.min(i + 1, n - 1);
			res.println("* Pk =" + f(valeur, 12, 3));
			if (c > 0) res.println("!interpolation");
			double volume = 0;
			for (int r = 0; r < temps.size(); r++) {
				double v = y.get(r)[i] + c * (y.get(r)[j] - y.get(r)[i]);
				if (r > 0) volume += (temps.get(r) - temps.get(r - 1)) * 3600 * (v + y.get(r - 1)[i] + c * (y.get(r - 1)[j] - y.get(r - 1)[i])) / 2;
				res.println(f(temps.get(r), 0, 4) + " " + f(v, 0, 4));
			}
			if (type.charAt(0) == 'Q') res.println("* Volume hydrogramme: " + f(volume, 0, 1) + " ");
		}
		res.close();
		System.out.println(" " + nom + ".res ecrit");
	}

	/** Index of the interval [i, i+1] holding v (clamped to the ends). */
	static int indice(Vector<Double> x, double v) {
		for (int i = 0; i < x.size(); i++)
			if (Math.abs(v - x.get(i)) < 1e-6) return i;
		for (int i = 0; i + 1 < x.size(); i++)
			if ((v - x.get(i)) * (v - x.get(i + 1)) <= 0) return i;
		return Math.abs(v - x.firstElement()) < Math.abs(v - x.lastElement()) ? 0 : x.size() - 1;
	}

	/** Interpolation weight of i+1 at v, 0 at a stored value or outside. */
	static double coefficient(Vector<Double> x, int i, double v) {
		if (i + 1 >= x.size() || Math.abs(v - x.get(i)) < 1e-6) return 0;
		double c = (v - x.get(i)) / (x.get(i + 1) - x.get(i));
		return c < 0 || c > 1 || Double.isNaN(c) ? 0 : c;
	}

	static String f(double v, int w, int d) {
		return String.format(Locale.ROOT, "%" + (w > 0 ? w : "") + "." + d + "f", v);
	}
}
