package velnelia.applications.hydraulique.AM0.Ihm.Extern;

import velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux.ApportLateral;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitiale;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitialeSolide;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.PointCI;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.PointCIsolide;
import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.Deversements.Deversement;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.JeuOuvrage;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuLit;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilAC;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Strate;
import velnelia.applications.hydraulique.AM0.Classes.Strickler;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.TronconAL;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.ZoneSedimentaire;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.applications.hydraulique.AM0.Ihm.RubarBEIhm.RubarBE_ParamNum;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Writes the RubarBE input files of the current study (<kind>.<nomRubar>, the names RubarBEImporter
 * reads) into the simulation's RubarBE directory, or its Rubar3 directory for a Rubar3 sub-study,
 * and runs the RubarBE solver there through Exec. The solver asks for the case name on its
 * standard input.
 */
public class RubarBE extends Exec {

	/** Prompt of the solver, answered with the case name. */
	public static final String QUESTION_NOM_CAS = "Nom du cas";

	/**
	 * Files erased before a run: the results, visu-N and geomac-N as well, and the inputs a study may
	 * not write again.
	 */
	protected static final String[] anciens = { "profil", "profils", "envlop", "envlops", "hydlim", "hydlims",
			"trajec", "lindo", "hydro", "hamont", "condav", "condin", "devers", "hydevs", "ouvrag", "condins", "hydros" };

	protected Etude etude;

	public RubarBE() {
		super(Application.getAppli().getLaConfig().getCheminRUBARBE(), Application.getAppli().getEtude().getChemin());
		etude = Application.getAppli().getEtude();
	}

	@Override
	public void run() {
		appendLaQR(new QuestionReponse(QUESTION_NOM_CAS, etude.getNomRubar()));
		// Progress lines "T = <time> s" are shown in the status label and get no answer.
		appendLaQR(new QuestionReponse("", null) {
			@Override
			public int match(String ligne) {
				if (ligne.indexOf("T = ") >= 0) {
					RubarBE.this.setStatus(ligne.trim());
					return ligne.length();
				}
				return -1;
			}
		});
		try {
			exportAll();
			super.run();
		} catch (Exception e) {
			ErreursIhm.manageException("Erreur dans le lancement de RubarBE ", e);
			abandon = true;
		} finally {
			FenetrePrincipale.fermerFenetre(this);
			Application.getAppli().getFenetrePrincipale().getLesMenus().updateMenuEnable();
		}
	}

	/**
	 * Stops the solver: the process is killed, and the results it wrote so far stay in place.
	 */
	public void stopRubarBE() {
		abandon = true;
		destroy();
	}

	/**
	 * Writes every input file of the current bief into the simulation directory, which becomes the
	 * working directory, after erasing the results of a previous run.
	 */
	public void exportAll() throws Exception {
		File rep = new File(getCheminFile(etude, "", true));
		if (!rep.exists())
			rep.mkdirs();
		workingDir = rep;
		for (int i = 0; i < anciens.length; i++) {
			new File(getCheminFile(etude, anciens[i])).delete();
			new File(getCheminFile(etude, anciens[i], true)).delete();
		}
		for (int k = 1; new File(getCheminFile(etude, "visu-" + k, true)).exists(); k++) {
			new File(getCheminFile(etude, "visu-" + k, true)).delete();
			new File(getCheminFile(etude, "visu-" + k)).delete();
			new File(getCheminFile(etude, "geomac-" + k, true)).delete();
			new File(getCheminFile(etude, "geomac-" + k)).delete();
		}

		Bief bief = etude.getLeBief();
		JeuSection jeu = bief.getJeuMailleOuPasMaille();
		Vector centres = genereCentreMail(jeu);
		RubarBE_ParamNum param = etude.getRubarParamNum();
		Noeud amont = bief.getLeNoeudAmont();
		Noeud aval = bief.getLeNoeudAval();
		ConditionLimite clAmont = amont.getCL();
		ConditionLimite clAval = aval.getCL();
		// The codes in donnee follow the boundary conditions of the nodes, as the importer maps them.
		int codeAmont = codeCL(clAmont, new int[] { ConditionLimite.QDET, ConditionLimite.ZDET }, new int[] { 1, 2 });
		if (codeAmont >= 0)
			param.setCondLimAmont(codeAmont);
		int codeAval = codeCL(clAval, new int[] { ConditionLimite.FLUX_LIBRE, ConditionLimite.QDEZ, ConditionLimite.REFLEXION,
				ConditionLimite.ZDET, ConditionLimite.R_UNIFORME, ConditionLimite.R_CRITIQUE }, new int[] { 0, 1, 2, 3, 5, 7 });
		if (codeAval >= 0)
			param.setCondLimAval(codeAval);

		ecrireGeomac(getCheminFile(etude, "geomac-i"), jeu, bief, "geometrie " + etude.getNomRubar());

		PrintWriter pw = ouvrir("donnee");
		param.ecrire(pw);
		pw.close();
		pw = ouvrir("abshyd");
		param.ecrireAbshyd(pw, false);
		pw.close();
		pw = ouvrir("tnprof");
		param.ecrireTnProf(pw);
		pw.close();
		pw = ouvrir("ts");
		etude.getRubarParamNumSolide().ecrire(pw);
		pw.close();

		if (codeAmont == 1)
			ecrireCL("hydro", "hydrogramme amont (debit, temps en s)", clAmont, true, false);
		ConditionLimite clZ = amont.getCL2_ZdeT();
		if (clZ == null && codeAmont == 2)
			clZ = clAmont;
		if (clZ != null)
			ecrireCL("hamont", "limnigramme amont (cote, temps en s)", clZ, true, false);
		if (codeAval == 1)
			ecrireCL("condav", "loi aval (debit, cote)", clAval, false, false);
		if (codeAval == 3)
			ecrireCL("condav", "limnigramme aval (temps en s, cote)", clAval, true, true);

		ecrireFrottements(bief, centres);
		ecrireCondin(bief, jeu, centres);
		ecrireDevers(bief, centres);
		ecrireApports(bief, jeu);
		ecrireOuvrages(bief);
		ecrireSolide(bief, amont);
	}

	/**
	 * Writes the current bief's sections in the geomac layout read by JeuSection.importGEOMAC.
	 */
	public void exportGeom(String chemin) throws Exception {
		Bief bief = etude.getLeBief();
		ecrireGeomac(chemin, bief.getJeu(), bief, "geometrie " + etude.getNomRubar());
	}

	public static String getCheminFile(Etude etude, String kind) {
		return getCheminFile(etude, kind, false);
	}

	/**
	 * With study path P, RubarBE directory R and case name N, "donnee" gives P/R/donnee.N, or P/R/donnee
	 * when relatif is true (just P/R for a blank kind). R is the Rubar3 directory when a Rubar3
	 * sub-study is open on a MAGE study.
	 */
	public static String getCheminFile(Etude etude, String kind, boolean relatif) {
		String rep = etude.getLeJeuSimulation().getActuelSimulation().getRepertoireRubarBE();
		if ("mage".equals(etude.getTypeEtude()) && etude.getBiefRubar3() != null)
			rep = etude.getLeJeuSimulation().getActuelSimulation().getRepertoireRubar3();
		String chemin = etude.getChemin() + "/" + rep;
		if (!relatif)
			chemin += "/" + kind + "." + etude.getNomRubar();
		else if (kind.trim().length() > 0)
			chemin += "/" + kind;
		return chemin;
	}

	/**
	 * Pk of the cell centres: N active sections give N+1 cells, an end cell at each end section and
	 * one cell between each pair of neighbouring sections, centred half-way. Cell k (from 0) lies
	 * between sections k-1 and k, the mapping RubarBEImporter uses for devers and hydevs.
	 */
	public static Vector genereCentreMail(JeuSection js) {
		Vector pks = new Vector();
		for (int i = 0; i < js.cardLaSection(); i++)
			if (js.getLaSection(i).getActif())
				pks.add(new Double(js.getLaSection(i).getPk()));
		Vector centres = new Vector();
		if (pks.size() == 0)
			return centres;
		centres.add(pks.get(0));
		for (int i = 1; i < pks.size(); i++)
			centres.add(new Double((((Double) pks.get(i - 1)).doubleValue() + ((Double) pks.get(i)).doubleValue()) / 2));
		centres.add(pks.get(pks.size() - 1));
		return centres;
	}

	protected PrintWriter ouvrir(String kind) throws Exception {
		return new PrintWriter(new FileWriter(getCheminFile(etude, kind)));
	}

	/**
	 * Code matching the condition's type among types (ConditionLimite codes), or -1 for no condition
	 * or another type.
	 */
	protected static int codeCL(ConditionLimite cl, int[] types, int[] codes) {
		if (cl != null)
			for (int i = 0; i < types.length; i++)
				if (ConditionLimite.getStringType(types[i]).equals(cl.getCLType()))
					return codes[i];
		return -1;
	}

	/**
	 * A title line, then one line per point: the value in columns 1-15 and the time in seconds (x in
	 * minutes) in columns 16-31, or the time first when tempsDabord. A table (QdeZ: x = cote, y =
	 * debit) is written debit first, without conversion.
	 */
	protected void ecrireCL(String kind, String titre, ConditionLimite cl, boolean enMinutes, boolean tempsDabord)
			throws Exception {
		PrintWriter pw = ouvrir(kind);
		pw.println(titre);
		for (int i = 0; i < cl.cardLePoint(); i++) {
			double x = cl.getLePoint(i).getX();
			if (enMinutes)
				x *= 60;
			double y = cl.getLePoint(i).getY();
			if (tempsDabord)
				pw.println(utils.toFortranString(x, 15, 3) + utils.toFortranString(y, 16, 3));
			else
				pw.println(utils.toFortranString(y, 15, 3) + utils.toFortranString(x, 16, 3));
		}
		pw.close();
	}

	/**
	 * frot (minor bed) and frot2 (medium bed): the cell count, then the Strickler interpolated at
	 * each cell centre from the bief's friction tronçons (the study's first Strickler, else 30, where
	 * none covers the cell).
	 */
	protected void ecrireFrottements(Bief bief, Vector centres) throws Exception {
		double mineur = 30;
		double moyen = 30;
		if (etude.getLeJeuStrickler().cardLeStrickler() > 0) {
			mineur = etude.getLeJeuStrickler().getLeStrickler(0).getLitMineur();
			moyen = etude.getLeJeuStrickler().getLeStrickler(0).getLitMoyen();
		}
		PrintWriter pw1 = ouvrir("frot");
		PrintWriter pw2 = ouvrir("frot2");
		pw1.println(utils.toFortranString(centres.size(), 6));
		pw2.println(utils.toFortranString(centres.size(), 6));
		for (int i = 0; i < centres.size(); i++) {
			Strickler s = bief.getLeJeuTroncon().getStricklerInterpol(((Double) centres.get(i)).doubleValue());
			pw1.println(utils.toFortranString(i + 1, 5) + utils.toFortranString(s == null ? mineur : s.getLitMineur(), 13, 3));
			pw2.println(utils.toFortranString(i + 1, 5) + utils.toFortranString(s == null ? moyen : s.getLitMoyen(), 13, 3));
		}
		pw1.close();
		pw2.close();
	}

	/**
	 * condin: the cell count, then per cell "index depth value", the value being the discharge plus
	 * 1000 for a discharge point and the velocity otherwise. Depth and value are interpolated along
	 * the bief's RubarBE initial condition; nothing is written without one.
	 */
	protected void ecrireCondin(Bief bief, JeuSection jeu, Vector centres) throws Exception {
		int num = bief.getLeJeuCInit().getNumCIRubarBE();
		if (num < 0 || num >= bief.getLeJeuCInit().cardCI())
			return;
		ConditionInitiale ci = bief.getLeJeuCInit().getCI(num);
		if (ci.cardLePoint() == 0)
			return;
		double[] h = new double[ci.cardLePoint()];
		double[] v = new double[ci.cardLePoint()];
		double[] x = new double[ci.cardLePoint()];
		for (int j = 0; j < ci.cardLePoint(); j++) {
			PointCI p = ci.getLePoint(j);
			x[j] = p.getPk();
			h[j] = p.getTypeZH() == 3 ? p.getTirant() : p.getCote() - jeu.getInterpolFond(p.getPk());
			v[j] = p.getTypeQV() == 1 ? p.getDebit() + 1000 : p.getVitesse();
		}
		PrintWriter pw = ouvrir("condin");
		pw.println(utils.toFortranString(centres.size(), 13));
		for (int i = 0; i < centres.size(); i++) {
			double pk = ((Double) centres.get(i)).doubleValue();
			pw.println(utils.toFortranString(i + 1, 5) + " " + utils.toFortranString(interpole(x, h, pk), 12, 4) + " "
					+ utils.toFortranString(interpole(x, v, pk), 12, 4));
		}
		pw.close();
	}

	/**
	 * devers: the cell count, then per cell "index level coefficient exponent", from the bief's
	 * overflows covering the cell centre (zeros elsewhere); nothing is written without overflow.
	 */
	protected void ecrireDevers(Bief bief, Vector centres) throws Exception {
		Vector devs = new Vector();
		for (int i = 0; i < etude.getLeJeuDevers().cardLeDeversement(); i++)
			if (etude.getLeJeuDevers().getLeDeversement(i).getLeBiefDepart() == bief)
				devs.add(etude.getLeJeuDevers().getLeDeversement(i));
		if (devs.size() == 0)
			return;
		PrintWriter pw = ouvrir("devers");
		pw.println(utils.toFortranString(centres.size(), 6));
		for (int i = 0; i < centres.size(); i++) {
			double pk = ((Double) centres.get(i)).doubleValue();
			double cote = 0, coef = 0, exp = 0;
			for (int j = 0; j < devs.size(); j++) {
				Deversement d = (Deversement) devs.get(j);
				double deb = Math.min(d.getSecteurDebut(), d.getSecteurFin());
				double fin = Math.max(d.getSecteurDebut(), d.getSecteurFin());
				if (deb <= pk && pk <= fin) {
					double a = (fin > deb) ? (pk - d.getSecteurDebut()) / (d.getSecteurFin() - d.getSecteurDebut()) : 0;
					cote = d.getCoteDeversSecteurDebut() + a * (d.getCoteDeversSecteurFin() - d.getCoteDeversSecteurDebut());
					exp = d.getExposantDebut() + a * (d.getExposantFin() - d.getExposantDebut());
					coef = d.getCoeffDebit();
				}
			}
			pw.println(utils.toFortranString(i + 1, 5) + " " + utils.toFortranString(cote, 12, 4) + " "
					+ utils.toFortranString(coef, 10, 4) + " " + utils.toFortranString(exp, 10, 4));
		}
		pw.close();
	}

	/**
	 * hydevs: per lateral-inflow tronçon of the bief, "first-cell last-cell point-count diameter"
	 * (cells numbered from 1, cell k+1 between sections k-1 and k), then per point "discharge time
	 * solid-discharge solid-time" (times in s), the solid values from the tronçon's solid inflow
	 * when it has as many points, zero otherwise.
	 */
	protected void ecrireApports(Bief bief, JeuSection jeu) throws Exception {
		if (bief.getLeJeuTronconAL() == null || bief.getLeJeuTronconAL().cardLeTronconAL() == 0)
			return;
		PrintWriter pw = ouvrir("hydevs");
		for (int i = 0; i < bief.getLeJeuTronconAL().cardLeTronconAL(); i++) {
			TronconAL t = bief.getLeJeuTronconAL().getLeTronconAL(i);
			ApportLateral al = t.getUnAL();
			if (al == null)
				continue;
			ApportLateral sol = t.getUnALsolide();
			if (sol != null && sol.cardLePoint() != al.cardLePoint())
				sol = null;
			pw.println((indiceSection(jeu, t.getPkDebut()) + 2) + " " + (indiceSection(jeu, t.getPkFin()) + 1) + " "
					+ al.cardLePoint() + " " + al.getDiametre());
			for (int j = 0; j < al.cardLePoint(); j++) {
				PointXY p = al.getLePoint(j);
				PointXY q = sol == null ? new PointXY(p.getX(), 0) : sol.getLePoint(j);
				pw.println(utils.toFortranString(p.getY(), 12, 4) + " " + utils.toFortranString(p.getX() * 60, 12, 3) + " "
						+ utils.toFortranString(q.getY(), 12, 6) + " " + utils.toFortranString(q.getX() * 60, 12, 3));
			}
		}
		pw.close();
	}

	/**
	 * Index, among the active sections, of the one nearest to pk.
	 */
	protected static int indiceSection(JeuSection jeu, double pk) {
		int n = -1, res = 0;
		double d = Double.MAX_VALUE;
		for (int i = 0; i < jeu.cardLaSection(); i++)
			if (jeu.getLaSection(i).getActif()) {
				n++;
				if (Math.abs(jeu.getLaSection(i).getPk() - pk) < d) {
					d = Math.abs(jeu.getLaSection(i).getPk() - pk);
					res = n;
				}
			}
		return res;
	}

	/**
	 * condins (title, then per section "number qs d50 s" of the bief's RubarBE solid initial
	 * condition) and hydros (title, then "QS time-in-s D50 S" per point of the upstream solid
	 * condition); each only when the study has it.
	 */
	protected void ecrireSolide(Bief bief, Noeud amont) throws Exception {
		int num = bief.getLeJeuCInit().getNumCIRubarBEsol();
		if (num >= 0 && num < bief.getLeJeuCInit().cardCIsol()) {
			ConditionInitialeSolide ci = bief.getLeJeuCInit().getCIsol(num);
			PrintWriter pw = ouvrir("condins");
			pw.println("conditions initiales du lit mobile (qs, d50, s)");
			for (int i = 0; i < ci.cardLePointSol(); i++) {
				PointCIsolide p = ci.getLePointSol(i);
				pw.println((i + 1) + " " + p.getQs() + " " + p.getD50() + " " + p.getS());
			}
			pw.close();
		}
		ConditionInitialeSolide cl = amont.getCLamontSolide();
		if (cl != null && cl.cardLePointSol() > 0) {
			PrintWriter pw = ouvrir("hydros");
			pw.println("condition amont du lit mobile (qs, temps en s, d50, s)");
			for (int i = 0; i < cl.cardLePointSol(); i++) {
				PointCIsolide p = cl.getLePointSol(i);
				pw.println(p.getQs() + " " + (p.getTps() * 60) + " " + p.getD50() + " " + p.getS());
			}
			pw.close();
		}
	}

	/**
	 * ouvrag: each composite structure of the bief through OuvrageCompose.writeRubarBE, whose second
	 * line carries the number of elementary structures that follow, as the importer reads it.
	 */
	protected void ecrireOuvrages(Bief bief) throws Exception {
		JeuOuvrage jo = bief.getLeJeuOuvrage();
		if (jo == null || jo.cardOuvrage() == 0)
			return;
		PrintWriter pw = ouvrir("ouvrag");
		for (int i = 0; i < jo.cardOuvrage(); i++)
			jo.getOuvrage(i).writeRubarBE(pw, jo.getOuvrage(i).cardElementRubarBE(), false);
		pw.close();
	}

	/**
	 * A title line, then per active section "number pk point-count" and per point its one-letter
	 * name in column 1, x y, and the sediment layers of the zone covering the section. A point
	 * keeps a one-character name; a point on a guide line of the minor or active bed (indices in
	 * JeuSection.getVectLigneDirectrice) gets G/D or g/d; other points get a blank.
	 */
	protected static void ecrireGeomac(String chemin, JeuSection jeu, Bief bief, String titre) throws Exception {
		Vector lignes = JeuSection.getVectLigneDirectrice(jeu);
		String lettres = "GDgd";
		JeuLit jl = bief.getLeJeuLit();
		int[] lits = { jl.getNumLitMineur(), jl.getNumLitMineur(), jl.getNumLitActif(), jl.getNumLitActif() };
		int[] guides = { -1, -1, -1, -1 };
		for (int k = 0; k < 4; k++)
			if (lits[k] >= 0 && lits[k] < jl.cardLeLit())
				guides[k] = (k % 2 == 0) ? jl.getLeLit(lits[k]).getLigneRG() : jl.getLeLit(lits[k]).getLigneRD();
		PrintWriter pw = new PrintWriter(new FileWriter(chemin));
		pw.println(titre);
		int num = 0;
		for (int i = 0; i < jeu.cardLaSection(); i++) {
			Section s = jeu.getLaSection(i);
			if (!s.getActif())
				continue;
			ProfilAC p = s.getLeProfil().getProfilAC();
			pw.println(utils.toFortranString(++num, 6) + " " + utils.toFortranString(s.getPk(), 13, 4) + " "
					+ utils.toFortranString(p.cardLePoint(), 5));
			for (int j = 0; j < p.cardLePoint(); j++) {
				PointXY pt = p.getLePoint(j);
				String nom = pt.getNom() == null ? "" : pt.getNom();
				String lettre = " ";
				if (nom.length() == 1)
					lettre = nom;
				else
					for (int k = 0; k < 4; k++) {
						int l = guides[k];
						// premier et dernier éléments : premier et dernier points de la section
						if (l == 0 && j == 0 || l == lignes.size() - 1 && j == p.cardLePoint() - 1
								|| l > 0 && l < lignes.size() - 1 && lignes.get(l).equals(nom))
							lettre = lettres.substring(k, k + 1);
					}
				String ligne = lettre + " " + utils.toFortranString(pt.getX(), 13, 4) + " " + utils.toFortranString(pt.getY(), 13, 4);
				// Couches sédimentaires de la zone : sommet (la cote du point pour la première),
				// diamètre médian, étendue, contrainte critique.
				ZoneSedimentaire zs = bief.getLeJeuZoneSedimentaire().getZone(s.getPk());
				double sommet = pt.getY();
				for (int k = 0; zs != null && k < zs.cardStrates(); k++) {
					Strate st = zs.getStrates(k);
					if (k > 0)
						ligne += " " + utils.toFortranString(sommet, 13, 4);
					ligne += " " + utils.toFortranString(st.getDiametreMedian(), 10, 6) + " "
							+ utils.toFortranString(st.getEtendueGranulometrique(), 10, 4) + " "
							+ utils.toFortranString(st.getContrainteCritique(), 10, 4);
					sommet = st.getEpaisseurCST() ? sommet - st.getEpaissOUcote() : st.getEpaissOUcote();
				}
				pw.println(ligne);
			}
		}
		pw.close();
	}

	/**
	 * Linear interpolation of y(x) at x0, x sorted either way; constant beyond the ends.
	 */
	protected static double interpole(double[] x, double[] y, double x0) {
		if (x.length == 1)
			return y[0];
		for (int i = 1; i < x.length; i++) {
			double a = x[i - 1], b = x[i];
			if ((x0 - a) * (x0 - b) <= 0 && a != b)
				return y[i - 1] + (y[i] - y[i - 1]) * (x0 - a) / (b - a);
		}
		return Math.abs(x0 - x[0]) < Math.abs(x0 - x[x.length - 1]) ? y[0] : y[x.length - 1];
	}
}
