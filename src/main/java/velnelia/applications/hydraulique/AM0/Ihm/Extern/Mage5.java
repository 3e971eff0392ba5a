/*
 * Exports a hydraulic study to a set of text input files for Mage, then passes control to the
 * inherited run logic. run first calls initModele, which checks active nodes, biefs, spills, works
 * and initial conditions. initModele fills the errors and warnings lists and sets the has* flags.
 * Only when no errors were collected does run call exportAll, which clears known files from the
 * simulation directory and writes REP, HYD, INI, NUM, RUG and the optional LIM, AVA, CAS, SIN, DEV
 * and LAT files. The file-writing export methods share the fw/pw writer fields, report failures
 * through ErreursIhm and set abandon. stopMage closes those writers and rewrites a NUM file with a
 * sentinel final date.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Extern;

import velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux.ApportLateral;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitiale;
import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.Deversements.Deversement;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Classes.LoiHauteurSurface;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.DeversoirOrificeMobil;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.DigueErodableBrecheRectangulaire;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.DigueErodableBrecheTrapeze;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.JeuOuvrage;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.LoiDebitCoteDonnee;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.LoiDebitTempsDonnee;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.OrificeR;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.OuvrageUnitaire;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Strickler;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.JeuTronconAL;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.JeuTronconFrot;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.TronconAL;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.TronconFrot;
import velnelia.applications.hydraulique.AM0.Classes.Utils.WarningsIhm;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Config;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.applications.hydraulique.AM0.Ihm.Grapheur.PanneauMultiBief;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

public class Mage5 extends Exec {

	protected Config config;
	protected Etude etude;

	/**
	 * Flags set by initModele and read by exportAll and exportREP. The same tests decide which
	 * optional files are written and which are listed in REP, so the two methods must stay in
	 * step.
	 */
	protected boolean hasCAS;
	protected boolean hasLIM;
	protected boolean hasAVA;
	protected boolean hasSIN;
	protected boolean hasLAT;
	protected boolean hasDEV;
	/**
	 * Holds the writer for whichever export file is open at the moment. Each writing export method
	 * replaces it, and stopMage closes it and sets it back to null.
	 */
	protected FileWriter fw = null;

	public FileWriter getFw() {
		return fw;
	}

	public void setFw(FileWriter fw) {
		this.fw = fw;
	}

	/**
	 * Returns 1 while a writer is held and 0 when the field is null.
	 */
	public int cardFw() {
		if (fw == null)
			return 0;
		return 1;

	}

	protected PrintWriter pw = null;

	/**
	 * True only when every active bief has a usable selected initial condition. It decides whether
	 * exportINI writes the points, and it is passed to the NUM writer.
	 */
	protected boolean hasCondInit;
	/**
	 * Both lists are created by initModele, so it must run before any export that adds warnings,
	 * such as exportDEV or exportLAT. Entries are message lines, with an empty string used as a
	 * separator between messages.
	 */
	protected Vector warnings;
	private Vector errors;

	/**
	 * Simulation directory path, taken from getCheminFile in relative mode with an empty
	 * extension, e.g. <study>/<repertoire>. stopMage builds its NUM path from it.
	 */
	protected String sousRep;

	public PrintWriter getPw() {
		return pw;
	}

	public void setPw(PrintWriter pw) {
		this.pw = pw;
	}

	public String getSousRep() {
		return sousRep;
	}

	public void setSousRep(String sousRep) {
		this.sousRep = sousRep;
	}

	public Mage5() {
		// Delegates with the configured Mage path. The study type can only be set after this call,
		// because this() must be the first statement of a constructor.
		this(Application.getAppli().getLaConfig().getCheminMAGE());
		// on initialise le type de l'étude ici
		Application.getAppli().getEtude().setTypeEtude("mage");

	}

	public Mage5(String chemin) {
		// The study path is passed to the superclass along with the given path. etude and config
		// are then cached from the application singleton.
		super(chemin, Application.getAppli().getEtude().getChemin());
		etude = Application.getAppli().getEtude();
		config = Application.getAppli().getLaConfig();
		sousRep = getCheminFile(etude, "", true);

	}

	/**
	 * Writes the AVA file. It has one block per active downstream node whose condition is of type
	 * 2, 4, 5 or 6, the same types for which initModele sets hasAVA.
	 */
	public void exportAVA() {
		String cheminFile = getCheminFile(etude, "AVA");
		Noeud lesNoeuds;
		ConditionLimite cl;
		int i;
		boolean clearAfter;
		String nomMage;

		try {
			fw = new FileWriter(cheminFile);
			pw = new PrintWriter(fw);

			for (i = 0; i < etude.cardLesNoeuds(); i++) {
				lesNoeuds = etude.getLesNoeuds(i);
				lesNoeuds.MAJ_CL();
				clearAfter = false;
				if (lesNoeuds.getActif() && lesNoeuds.isAval()) {
					cl = lesNoeuds.getCL();
					if (cl.getCLType().equals(ConditionLimite.getStringType(2))
							|| cl.getCLType().equals(ConditionLimite.getStringType(4))
							|| cl.getCLType().equals(ConditionLimite.getStringType(5))
							|| cl.getCLType().equals(ConditionLimite.getStringType(6))) {
						nomMage = lesNoeuds.getNomMage();
						pw.println("*" + lesNoeuds.getNom());

						pw.println("$" + nomMage);

						pw.println("*cotes(m) |Débit(m3/s)");
						pw.println("*---------++++++++++");

						// For type 4, the points are replaced by two points, at -9999 and 9999,
						// both with a value of 0. clearAfter empties the condition once it is
						// written, so the model keeps no points for it.
						if (cl.getCLType().equals(ConditionLimite.getStringType(4))) {
							cl.clear();
							cl.appendLePoint(new PointXY(-9999.0, 0.));
							cl.appendLePoint(new PointXY(9999.0, 0.));
							clearAfter = true;
						} else if (cl.getCLType().equals(ConditionLimite.getStringType(5))
								|| cl.getCLType().equals(ConditionLimite.getStringType(6))) {

							// Types 5 and 6 are computed only when the user gave no points. The
							// table then comes from the first active bief whose downstream node is
							// this node. It is cleared after writing, so it is rebuilt on each
							// export.
							if (cl.cardLePoint() <= 0) {
								clearAfter = true;
								Bief bief = null;
								int biefIndex = 0;
								while (bief == null && (biefIndex < etude.cardLesBiefs())) {
									if (etude.getLesBiefs(biefIndex).getActif()
											&& (etude.getLesBiefs(biefIndex).getLeNoeudAval()).equals(lesNoeuds))
										bief = etude.getLesBiefs(biefIndex);
									biefIndex++;
								}
								// When no active bief ends at this node, the whole file is
								// abandoned through the catch block below.
								if (bief == null) {
									throw new Exception(
											"Bief introuvable pour le calcul du " + cl.getCLType() + ".");
								}

								if (cl.getCLType().equals(ConditionLimite.getStringType(5)))
									cl.setRegimeUniforme(bief);
								else
									cl.setRegimeCritique(bief);
							}
						}

						cl.writeCL(pw);
						if (clearAfter)
							cl.clear();
					}
				}
			}
			pw.close();
			fw.close();

		} catch (Exception e) {
			ErreursIhm.manageException("impossible de créer le fichier " + cheminFile, e);
			abandon = true;
			try {
				if (fw != null)
					fw.close();
			} catch (IOException ioe) {
				ErreursIhm.manageException("impossible de créer le fichier " + cheminFile, ioe);
			}
		}
	}

	/**
	 * Creates the simulation directory if needed, makes it the working directory, deletes files
	 * left from a previous run, then writes each input file. The has* flags must already have been
	 * set by initModele.
	 */
	public void exportAll() {
		int i;
		String[] fichiers;

		File file = new File(etude.getChemin() + "/"
				+ etude.getLeJeuSimulation().getActuelSimulation().getRepertoireMage());

		if (!file.exists())
			file.mkdir();
		workingDir = file;

		// Each entry is either an extension, looked for as <nomMage>.<ext>, or a plain name looked
		// for directly in the directory; erase tries both forms.
		String[] ext = { "REP", "GEO", "LIM", "AVA", "HYD", "NUM", "RUG", "CAS", "SIN", "ERR", "ECR", "BIN", "RES",
				"M", "ST", "TRA", "LAT", "Mage_fin.ini", "Mage_fin.sin", "Mage_ini.ini" };

		fichiers = ext;
		for (i = 0; i < fichiers.length; i++)
			erase(fichiers[i]);

		// REP is written first. It names the other files using the same flag tests as the calls
		// below.
		exportREP();

		if (hasLIM)
			exportLIM();
		if (hasAVA)
			exportAVA();
		exportHYD();
		exportINI();
		exportNUM();
		exportRUG();

		if (hasCAS)
			exportCAS();
		if (hasSIN)
			exportSIN();
		// DEV is also written when walls are enabled, even with no spill, because exportDEV then
		// writes one line per active bief.
		if (etude.getMurs() || hasDEV)
			exportDEV();
		if (hasLAT)
			exportLAT();

	}

	/**
	 * Writes one height/surface table per active node that has a LoiHauteurSurface, the same test
	 * that sets hasCAS in initModele.
	 */
	public void exportCAS() {
		String cheminFile = getCheminFile(etude, "CAS");
		LoiHauteurSurface laLoiHS;
		Noeud lesNoeuds;
		String nomMage;
		int i;
		String nomNoeud = "";

		try {
			fw = new FileWriter(cheminFile);
			pw = new PrintWriter(fw);

			for (i = 0; i < etude.cardLesNoeuds(); i++) {
				lesNoeuds = etude.getLesNoeuds(i);
				// Kept outside the loop so that the error message can name the node being
				// processed when a failure occurred.
				nomNoeud = lesNoeuds.getNom();
				laLoiHS = lesNoeuds.getLaLoiHS();

				if (laLoiHS != null && lesNoeuds.getActif()) {
					nomMage = lesNoeuds.getNomMage();
					pw.println("*" + lesNoeuds.getNom());
					pw.println("$" + nomMage);
					pw.println("*hautr(mn)|Surf(m3/s)");
					pw.println("*---------++++++++++");
					laLoiHS.writeCAS(pw);
				}

			}
			pw.close();
			fw.close();

		} catch (Exception e) {
			ErreursIhm.manageException(
					"impossible de créer le fichier " + cheminFile + "\nErreur au noeud " + nomNoeud, e);
			abandon = true;
			try {
				if (fw != null)
					fw.close();
			} catch (IOException ioe) {
				ErreursIhm.manageException("impossible de créer le fichier " + cheminFile, ioe);
			}
		}
	}

	/**
	 * Writes the DEV file: wall lines for the active biefs, then one fixed-width record per spill
	 * that qualifies.
	 */
	public void exportDEV() {
		String cheminFile = getCheminFile(etude, "DEV");
		Deversement leDeversement;
		String texte;
		int i;

		try {
			fw = new FileWriter(cheminFile);
			pw = new PrintWriter(fw);

			// With walls enabled, each active bief gets a bare Y line with its three-character
			// bief number.
			if (etude.getMurs()) {
				for (i = 0; i < etude.cardLesBiefs(); i++) {
					if (etude.getLesBiefs(i).getActif())
						pw.println("Y" + utils.toFortranString((etude.getLesBiefs(i)).getBiefNum(), 3));
				}
			}
			if (hasDEV) {
				for (i = 0; i < etude.getLeJeuDevers().cardLeDeversement(); i++) {
					leDeversement = etude.getLeJeuDevers().getLeDeversement(i);
					// On top of biefsActifs and the bank test used in initModele, the spill itself
					// must be active here.
					if (leDeversement.getActif() && biefsActifs(leDeversement)
							&& (leDeversement.getActifGauche() || leDeversement.getActifDroite())) {

						texte = new String();

						// Spills of type 2, which go into another bief, start with Z; all other
						// types start with Y.
						if (leDeversement.getTypeDev().equals(Deversement.typeString(2)))
							texte += "Z";
						else
							texte += "Y";
						texte += utils.toFortranString(leDeversement.getLeBiefDepart().getBiefNum(), 3);
						// on prend le numero du biefMage nom du bief
						texte += " " + utils.toFortranString(leDeversement.getSecteurDebut(), 7, 2);
						texte += " " + utils.toFortranString(leDeversement.getSecteurFin(), 7, 2);

						// At bank level, both crest levels are written as zero. Each of these
						// numeric fields is 9 characters wide with 4 decimals (3 + 3 * 2).
						if (leDeversement.getActifCoteBerge()) {
							texte += (" ") + utils.toFortranString(0.0, 3 + 3 * 2, 4);
							texte += (" ") + utils.toFortranString(0.0, 3 + 3 * 2, 4);
						} else {
							texte += (" ") + utils.toFortranString(leDeversement.getCoteDeversSecteurDebut(), 3 + 3 * 2,
									4);
							texte += (" ") + utils.toFortranString(leDeversement.getCoteDeversSecteurFin(), 3 + 3 * 2,
									4);
						}

						texte += (" ") + utils.toFortranString(leDeversement.getCoeffDebit(), 3 + 3 * 2, 4);

						// The collapse depth and proportion are written only when collapse is
						// enabled; otherwise two zero fields keep the column layout.
						if (leDeversement.getActifAffaissement()) {
							texte += (" ") + utils.toFortranString(leDeversement.getProfondAffaissDigue(), 3 + 3 * 2, 4);
							texte += (" ")
									+ utils.toFortranString(leDeversement.getProportionLongAffaissDigue(), 3 + 3 * 2, 4);
						} else {
							texte += " " + utils.toFortranString(0.0, 3 + 3 * 2, 4);
							texte += " " + utils.toFortranString(0.0, 3 + 3 * 2, 4);
						}

						// Type 1 adds the casier's Mage name, and type 2 adds the receiving bief
						// number and its starting sector. Other types end after the collapse
						// fields.
						if (leDeversement.getTypeDev().equals(Deversement.typeString(1))) {
							texte += (" ") + utils.toFortranString((leDeversement.getLeCasier().getNomMage()), 3);
							// TODO gérer le casier franc
						} else if (leDeversement.getTypeDev().equals(Deversement.typeString(2))) {
							// deversement vers un autre bief
							texte += utils.toFortranString((leDeversement.getLeBiefRecepteur()).getBiefNum(), 3);
							texte += (" ") + utils.toFortranString(leDeversement.getSecteurRecepteurDeb(), 7, 2);

						}
						// The two comment lines above the record give the bief, name, type and
						// options in readable form.
						pw.println("* Bief n°" + leDeversement.getLeBiefDepart().getBiefNum());
						pw.println("* Déversement " + leDeversement.getNom() + " " + leDeversement.getTypeDev()
								+ (leDeversement.getActifCoteBerge() ? " à la cote de berge" : "")
								+ (leDeversement.getActifAffaissement() ? " avec" : " sans") + " affaissement");
						pw.println(texte);

						// The DEV record has no exponent field. Any value other than 1.5 at either
						// end is therefore dropped and reported as a warning.
						if (leDeversement.getExposantDebut() != 1.5 || leDeversement.getExposantFin() != 1.5) {
							warnings.add("Le déversement " + leDeversement.getNom() + " de type "
									+ leDeversement.getTypeDev() + " a un exposant modifié.");
							warnings.add("Mage ne peut gérer ce paramètre spécifique à RubarBE. Il sera donc ignoré.");
							warnings.add("");
						}

					}

				}

			}
			pw.close();
			fw.close();

		} catch (Exception e) {
			ErreursIhm.manageException("impossible de créer le fichier " + cheminFile, e);
			abandon = true;
			try {
				if (fw != null)
					fw.close();
			} catch (IOException ioe) {
				ErreursIhm.manageException("impossible de créer le fichier " + cheminFile, ioe);
			}
		}
	}

	public void exportDTU() {
		String cheminFile = getCheminFile(etude, "DTU");
	} // public void exportDTU()

	/**
	 * Writes time/flow tables for active upstream nodes of type 1 or 4 and for active intermediate
	 * nodes of type 7. All other nodes are skipped.
	 */
	public void exportHYD() {
		String cheminFile = getCheminFile(etude, "HYD");
		Noeud lesNoeuds;
		ConditionLimite cl;
		String nomMage, libelle;
		int i, j;
		PointXY point;

		int estAmont, estApport, estReflexion;
		boolean clearAfter;

		try {
			fw = new FileWriter(cheminFile);
			pw = new PrintWriter(fw);

			for (i = 0; i < etude.cardLesNoeuds(); i++) {
				lesNoeuds = etude.getLesNoeuds(i);
				lesNoeuds.MAJ_CL();
				clearAfter = false;

				if (lesNoeuds.getActif() && (lesNoeuds.isAmont() || lesNoeuds.isIntermediaire())) {
					cl = lesNoeuds.getCL();
					// Three 0/1 markers decide whether the node is written. The node is written if
					// any of them is set.
					estAmont = estApport = estReflexion = 0;

					if (lesNoeuds.isAmont()) {
						if (cl.getCLType().equals(ConditionLimite.getStringType(1)))
							estAmont = 1;
						else if (cl.getCLType().equals(ConditionLimite.getStringType(4)))
							estReflexion = 1;
					}

					String stringType = ConditionLimite.getStringType(7);
					// The null check covers intermediate nodes, which initModele allows to have no
					// condition.
					estApport = (cl != null && (lesNoeuds.isIntermediaire()) && cl.getCLType().equals(stringType)) ? 1
							: 0;

					if (estAmont != 0 || estReflexion != 0 || estApport != 0) {
						nomMage = lesNoeuds.getNomMage();
						// The label defaults to QdeT and is changed only for types 7 and 4.
						libelle = "QdeT";

						if (cl.getCLType().equals(ConditionLimite.getStringType(7)))
							libelle = "Apport ponctuel";

						else if (cl.getCLType().equals(ConditionLimite.getStringType(4)))
							libelle = "Réflexion amont";

						pw.println("* " + lesNoeuds.getNom() + " " + libelle);
						pw.println("$" + nomMage);

						pw.println("*temps(mn)|Débit(m3/s)");
						pw.println("*---------++++++++++");
						// Type 4 is written as the single point (0, 0) and emptied afterwards, so
						// the model keeps no points for it.
						if (cl.getCLType().equals(ConditionLimite.getStringType(4))) {
							cl.clear();
							cl.appendLePoint(new PointXY(0.0, 0.0));
							clearAfter = true;
						}

						// A selected condition with no points stops the file. The catch block
						// reports it and sets abandon.
						if (cl.cardLePoint() < 1) {
							throw new Exception("Une condition aux limites n'a pas été définie!");
						} else {
							for (j = 0; j < cl.cardLePoint(); j++) {
								point = cl.getLePoint(j);

								String ligneX;
								String ligneXY;

								// With offsets active, each point is shifted before it is
								// formatted into two 10-wide fields with 3 decimals. For example,
								// point (60, 5) with offsets (10, 0.5) gives 70.000 and 5.500.
								ligneX = utils
										.toFortranString(
												point.getX() + (cl.getDecalageActif() ? cl.getDecalageX() : 0.0), 10,
												3);
								ligneXY = ligneX + utils.toFortranString(
										point.getY() + (cl.getDecalageActif() ? cl.getDecalageY() : 0.0), 10, 3);
								pw.println(ligneXY);
							}
						}

						if (clearAfter)
							cl.clear();
					}
				}
			}
			pw.close();
			fw.close();

		} catch (Exception e) {
			ErreursIhm.manageException("impossible de créer le fichier " + cheminFile, e);
			abandon = true;
			try {
				if (fw != null)
					fw.close();
			} catch (IOException ioe) {
				ErreursIhm.manageException("impossible de créer le fichier " + cheminFile, ioe);
			}
		}
	}

	/**
	 * The INI file is written only when the numeric parameters do not request an initial state.
	 */
	public void exportINI() {
		String cheminFile = getCheminFile(etude, "INI");
		ConditionInitiale ci;
		int i, j, initbief;
		double debit, cote, pk;
		String l;

		try {

			if (!etude.getMageParamNum().getEtatInitial()) {
				fw = new FileWriter(cheminFile);
				pw = new PrintWriter(fw);

				// With usable conditions, every point of every active bief is written. Otherwise
				// only a marker line is written, saying the solver computes the initial state.
				if (hasCondInit) {
					pw.println("*********************************************");
					pw.println("*--- Condition initiale précisée dans AM0 ---");
					pw.println("*********************************************");
					pw.println("*                                           *");
					pw.println("$ date en minutes :       0.00");
					pw.println("*                                           *");
					for (i = 0; i < etude.cardLesBiefs(); i++) {
						if (etude.getLesBiefs(i).getActif()) {
							initbief = etude.getLesBiefs(i).getBiefNum();
							// Reads the condition at index getNumCIMage. When hasCondInit is true,
							// initModele found it to exist, be active and hold more than one entry
							// for every active bief.
							ci = etude.getLesBiefs(i).getLeJeuCInit()
									.getCI(etude.getLesBiefs(i).getLeJeuCInit().getNumCIMage());
							for (j = 0; j < ci.cardLePoint(); j++) {
								debit = ci.getLePoint(j).getDebit();
								cote = ci.getLePoint(j).getCote();
								pk = ci.getLePoint(j).getPk();
								// Each line holds a space, then the bief number and the 1-based
								// point index in 3 characters each, three spaces, the flow (10
								// wide, 5 decimals), the level (11, 6) and the pk (9, 2).
								l = new String(" ");
								l += utils.toFortranString(initbief, 3) + utils.toFortranString(j + 1, 3);
								l += "   " + utils.toFortranString(debit, 10, 5) + utils.toFortranString(cote, 11, 6)
										+ utils.toFortranString(pk, 9, 2);
								pw.println(l);
							}
						}
					}
				} else {
					pw.println("*--- Condition initiale calculée par le solveur ---");
				}
				pw.close();
				fw.close();
			}

		} catch (Exception e) {
			ErreursIhm.manageException("impossible de créer le fichier " + cheminFile, e);
			abandon = true;
		}
	}

	/**
	 * Writes the LAT file. For each active bief it gives a name line, then a record and point
	 * table for each troncon that carries a liquid apport.
	 */
	public void exportLAT() {
		String cheminFile = getCheminFile(etude, "LAT");
		JeuTronconAL leJeuTronconAL;
		PointXY point;
		TronconAL leTronconAL;
		ApportLateral unAL;
		String[] entetes;
		String ligneTroncon, ligneNom, ligneApport;
		int i, j, k;
		String nb = "";

		try {
			fw = new FileWriter(cheminFile);
			pw = new PrintWriter(fw);

			entetes = new String[3];
			entetes[0] = "*************** APPORTS LATERAUX ***************";
			entetes[1] = "*Bif  6X    pk déb    pk fin     rien   rien ou lettre E ou P";
			entetes[2] = "*=3=++++++----10----====10====----10----#";
			for (i = 0; i < entetes.length; i++)
				pw.println(entetes[i]);

			for (i = 0; i < etude.cardLesBiefs(); i++) {
				leJeuTronconAL = etude.getLesBiefs(i).getLeJeuTronconAL();
				if (etude.getLesBiefs(i).getActif()) {

					ligneNom = "*Bief: " + etude.getLesBiefs(i).getName();
					pw.println(ligneNom);

					for (j = 0; j < leJeuTronconAL.cardLeTronconAL(); j++) {
						leTronconAL = leJeuTronconAL.getLeTronconAL(j);
						unAL = leTronconAL.getUnAL();
						// Troncons without a liquid apport are skipped, which matches the hasLAT
						// test in initModele.
						if (unAL == null)
							continue;

						// The record starts with $, the bief number in 3 characters and seven
						// blanks, then the start and end pk, each 9 wide with 3 decimals.
						ligneTroncon = "$"
								+ utils.toFortranString(etude.getLesBiefs(i).getBiefNum(), 3)
								+ "      "
								+ " "
								+ utils.toFortranString(leTronconAL.getPkDebut(), 9, 3)
								+ " "
								+ utils.toFortranString(leTronconAL.getPkFin(), 9, 3);

						// Type 1 adds nothing. After ten blanks, type 2 appends P and any other
						// type appends E.
						if (!unAL.getALType().equals(ApportLateral.typeString(1))) {
							nb = new String("");
							if (unAL.getALType().equals(ApportLateral.typeString(2)))
								nb = "P";
							else
								nb = "E";
							ligneTroncon += "          " + nb;
						}
						pw.println(ligneTroncon);
						ligneNom = "* Nom: " + unAL.getNom() + "  Type: " + unAL.getALType();
						pw.println(ligneNom);
						for (k = 0; k < unAL.cardLePoint(); k++) {
							point = unAL.getLePoint(k);
							// Each point is written as two 9-wide fields with 3 decimals, preceded
							// and separated by a space.
							ligneApport = " " + utils.toFortranString(point.getX(), 9, 3) + " "
									+ utils.toFortranString(point.getY(), 9, 3);
							pw.println(ligneApport);
						}

						// A solid apport on the same troncon is not exported; it only produces a
						// warning.
						if (leTronconAL.getUnALsolide() != null) {
							warnings.add(new String(
									"Remarque : un apport latéral solide était modélisé sur le tronçon "
											+ leTronconAL.getNom() + "."));
							warnings.add(new String("Mage ne pouvant le prendre en compte, il a été ignoré."));
							warnings.add(new String(""));
						}
					}

				}
			}
			pw.close();
			fw.close();

		} catch (Exception e) {
			ErreursIhm.manageException("impossible de créer le fichier " + cheminFile, e);
			abandon = true;
			try {
				if (fw != null)
					fw.close();
			} catch (IOException ioe) {
				ErreursIhm.manageException("impossible de créer le fichier " + cheminFile, ioe);
			}
		}

	}

	/**
	 * Writes the LIM file: one time/level block, produced by writeCL, for each qualifying node.
	 */
	public void exportLIM() {
		String cheminFile = getCheminFile(etude, "LIM");
		Noeud lesNoeuds;
		ConditionLimite cl;
		String nomMage;
		int i;

		try {

			fw = new FileWriter(cheminFile);
			pw = new PrintWriter(fw);

			for (i = 0; i < etude.cardLesNoeuds(); i++) {
				lesNoeuds = etude.getLesNoeuds(i);
				lesNoeuds.MAJ_CL();
				cl = lesNoeuds.getCL();

				// Writes type 3 on active downstream nodes only, the only ones for which initModele
				// sets hasLIM.
				if (lesNoeuds.getActif() && lesNoeuds.isAval())
					if (cl != null && cl.getCLType().equals(ConditionLimite.getStringType(3))) {

						nomMage = lesNoeuds.getNomMage();
						pw.println("*" + lesNoeuds.getNom());
						pw.println("$" + nomMage);
						pw.println("*temps(s) |cotes(m)");
						pw.println("*---------++++++++++");

						cl.writeCL(pw);
					}
			}

			pw.close();
			fw.close();

		} catch (Exception e) {
			ErreursIhm.manageException("impossible de créer le fichier " + cheminFile, e);
			abandon = true;
			try {
				if (fw != null)
					fw.close();
			} catch (IOException ioe) {
				ErreursIhm.manageException("impossible de créer le fichier " + cheminFile, ioe);
			}
		}

	}

	public void exportMAJ() {
		String cheminFile = getCheminFile(etude, "MAJ");
	} // public void exportMAJ()

	/**
	 * Delegates writing to the numeric parameters object and passes hasCondInit. stopMage calls
	 * the same ecrire with false and a different path.
	 */
	public void exportNUM() {

		String cheminFile = getCheminFile(etude, "NUM");
		try {
			etude.getMageParamNum().ecrire(cheminFile, hasCondInit);
		} catch (Exception e) {
			ErreursIhm.manageException("impossible de créer le fichier " + cheminFile, e);
			abandon = true;
		}
	}

	/**
	 * Writes the REP file, which lists by type the files Mage reads and writes, all named after
	 * the study's Mage name.
	 */
	public void exportREP() {
		String cheminFile = getCheminFile(etude, "REP");
		String cheminFileRep2 = getCheminFile(etude, "REP2");
		String nomMage = (etude.getNomMage());

		int c;
		File file;

		try {
			fw = new FileWriter(cheminFile);
			pw = new PrintWriter(fw);

			pw.println("confirmation=non");
			// If a REP2 file exists, its characters are copied straight into fw. pw wraps fw with
			// no buffer of its own, so the copy lands after the confirmation line and before the
			// MIN and TIT lines.
			file = new File(cheminFileRep2);
			if (file.exists()) {
				FileReader f = new FileReader(file);
				while ((c = f.read()) != -1)
					fw.write(c);
				f.close();
			}

			printGeo(pw);

			if (etude.getMurs() || hasDEV)
				pw.println("DEV " + nomMage + ".DEV");
			pw.println("NUM " + nomMage + ".NUM");
			pw.println("RUG " + nomMage + ".RUG");
			pw.println("HYD " + nomMage + ".HYD");
			pw.println("INI " + nomMage + ".INI");
			if (hasLIM)
				pw.println("LIM " + nomMage + ".LIM");
			if (hasAVA)
				pw.println("AVA " + nomMage + ".AVA");
			if (hasCAS)
				pw.println("CAS " + nomMage + ".CAS");
			if (hasSIN)
				pw.println("SIN " + nomMage + ".SIN");
			if (hasLAT)
				pw.println("LAT " + nomMage + ".LAT");

			// Output files from a previous run are deleted here, before their names are written to
			// REP.
			effaceFichier(getCheminFile(etude, "TRA"));
			effaceFichier(getCheminFile(etude, "BIN"));
			effaceFichier(getCheminFile(etude, "ECR"));
			effaceFichier(getCheminFile(etude, "ENV"));

			pw.println("TRA " + nomMage + ".TRA");
			pw.println("BIN " + nomMage + ".BIN");
			pw.println("ERR " + nomMage + ".ERR");
			pw.println("ENV " + nomMage + ".ENV");
			String lignesSupREP = (etude.getMageParamNum().getLignesSupREP());

			// Extra lines from the numeric parameters are added only when they contain non-blank
			// text.
			if (lignesSupREP.trim().length() > 0)
				pw.println(lignesSupREP);

			pw.close();
			fw.close();

		} catch (Exception e) {
			ErreursIhm.manageException("impossible de créer le fichier " + cheminFile, e);
			abandon = true;
		}
	}

	/**
	 * Writes the RUG file: Strickler coefficients per pk interval, interpolated along each troncon
	 * of every active bief.
	 */
	public void exportRUG() {
		String cheminFile = getCheminFile(etude, "RUG");
		JeuTronconFrot leJeuTroncon;
		TronconFrot leTroncon;
		int i, j;
		double pkDebut, pkFin;
		double pkPrec, pkSuiv, kMineur, kMoyen, fraction;
		Strickler leStricklerDebut;
		Strickler leStricklerFin;
		JeuSection jeu_maille;
		Set set = new TreeSet();
		Iterator it;
		String[] entetes;
		String ligne, prefixeK;

		try {
			fw = new FileWriter(cheminFile);
			pw = new PrintWriter(fw);

			entetes = new String[3];
			entetes[0] = "**************** STRICKLERS **********************";
			entetes[1] = "*Bif        x deb     x fin     K min     K moy  ";
			entetes[2] = "*---======----------==========----------==========";
			for (i = 0; i < entetes.length; i++)
				pw.println(entetes[i]);

			for (i = 0; i < etude.cardLesBiefs(); i++) {

				leJeuTroncon = etude.getLesBiefs(i).getLeJeuTroncon();
				if (etude.getLesBiefs(i).getActif()) {
					// At most 999 troncons are written per bief.
					for (j = 0; j < (leJeuTroncon.cardLeTroncon()) && j < 999; j++) {
						prefixeK = "K" + utils.toFortranString(etude.getLesBiefs(i).getBiefNum(), 3)
								+ "      ";
						leTroncon = leJeuTroncon.getLeTroncon(j);
						leStricklerDebut = leTroncon.getLeStricklerDebut();
						leStricklerFin = leTroncon.getLeStricklerFin();
						pkDebut = leTroncon.getPkDebut();
						pkFin = leTroncon.getPkFin();
						// A reversed troncon is normalised by swapping both the pks and the two
						// Strickler ends. Interpolation therefore always runs from the smaller pk
						// to the larger.
						if (pkDebut > pkFin) {
							double pkTemp = pkDebut;
							pkDebut = pkFin;
							pkFin = pkTemp;
							Strickler stricklerTemp = leStricklerDebut;
							leStricklerDebut = leStricklerFin;
							leStricklerFin = stricklerTemp;
						}

						// on va scruter la géométrie pour voir où mettre les pas de progression de Mage
						if (pkFin - pkDebut < 0.001
								|| (Math.abs(leStricklerDebut.getLitMineur() - leStricklerFin.getLitMineur()) < 0.001
										&& Math.abs(leStricklerDebut.getLitMoyen() - leStricklerFin.getLitMoyen()) < 0.001)) {

							// A zero-length troncon, or one whose minor and medium coefficients
							// differ by less than 0.001 between its ends, becomes a single line
							// using the start values.
							ligne = prefixeK + " " + utils.toFortranString(pkDebut, 9, 2) + " "
									+ utils.toFortranString(pkFin, 9, 2) + " "
									+ utils.toFortranString(leStricklerDebut.getLitMineur(), 9, 3) + " "
									+ utils.toFortranString(leStricklerDebut.getLitMoyen(), 9, 3);
							pw.println(ligne);
						}

						else {

							// Otherwise the troncon is split at every section pk inside it. The
							// meshed geometry is used when present, and the raw sections
							// otherwise.
							jeu_maille = etude.getLesBiefs(i).getJeu_maille();
							if (jeu_maille == null)
								jeu_maille = etude.getLesBiefs(i).getJeu();

							// The TreeSet sorts the pks and drops duplicates, so an end is not
							// repeated when a section lies exactly on it.
							set.clear();
							set.add(new Double(pkDebut)); // ajout de la section debut
							for (int m = 0; m < jeu_maille.cardLaSection(); m++) {
								double pkCur = jeu_maille.getLaSection(m).getPk();
								if (pkDebut <= pkCur && pkCur <= pkFin) {
									set.add(new Double(pkCur));
								}
							}
							set.add(new Double(pkFin)); // ajout de la section fin
							it = set.iterator();
							// l'ensemble contient au moins la section debut
							pkSuiv = ((Double) it.next()).doubleValue();
							while (it.hasNext()) {
								pkPrec = pkSuiv;
								pkSuiv = ((Double) it.next()).doubleValue();
								// Each sub-interval gets coefficients interpolated at its
								// midpoint. For example, a troncon from 0 to 100 with sections at
								// 0, 40 and 100 and K min going from 20 to 30 gives 0–40 at
								// fraction 0.2 (K 22) and 40–100 at fraction 0.7 (K 27).
								fraction = ((pkPrec + pkSuiv) / 2 - pkDebut) / (pkFin - pkDebut);
								kMineur = leStricklerDebut.getLitMineur() + (leStricklerFin.getLitMineur()
										- leStricklerDebut.getLitMineur()) * fraction;

								kMoyen = leStricklerDebut.getLitMoyen() + (leStricklerFin.getLitMoyen()
										- leStricklerDebut.getLitMoyen()) * fraction;
								ligne = prefixeK + " " + utils.toFortranString(pkPrec, 9, 3) + " "
										+ utils.toFortranString(pkSuiv, 9, 3) + " "
										+ utils.toFortranString(kMineur, 9, 3) + " "
										+ utils.toFortranString(kMoyen, 9, 3);
								pw.println(ligne);
							}
						}
					}
				}
			}
			pw.close();
			fw.close();

		} catch (Exception e) {
			ErreursIhm.manageException("impossible de créer le fichier " + cheminFile, e);
			abandon = true;
		}

	}

	/**
	 * Writes the SIN file. Every active bief gets a banner, even without works, and each work
	 * writes its own lines given the padded bief number.
	 */
	public void exportSIN() {
		String cheminFile = getCheminFile(etude, "SIN");
		JeuOuvrage leJeuOuvrage;
		String[] entetes;
		int i, j;
		String numBief;

		try {
			fw = new FileWriter(cheminFile);
			pw = new PrintWriter(fw);

			entetes = new String[3];
			entetes[0] = "**************** SINGULARITES **********************";
			entetes[1] = "*BieSec Nb Longueur  Cote dev Cote charg Coef deb            Impression         ";
			entetes[2] = "*===---===----------==========----------==========----------------------------- ";
			for (i = 0; i < entetes.length; i++)
				pw.println(entetes[i]);

			for (i = 0; i < etude.cardLesBiefs(); i++)
				if (etude.getLesBiefs(i).getActif()) {

					leJeuOuvrage = etude.getLesBiefs(i).getLeJeuOuvrage();

					numBief = utils.toFortranString(etude.getLesBiefs(i).getBiefNum(), 3);
					pw.println("*****************************************************");
					pw.println("* Bief n°" + numBief);
					pw.println("*****************************************************");

					for (j = 0; j < leJeuOuvrage.cardOuvrage(); j++) {
						leJeuOuvrage.getOuvrage(j).writeSINLines(numBief, pw);
					}

				}
			pw.close();
			fw.close();

		} catch (Exception e) {
			ErreursIhm.manageException("impossible de créer le fichier " + cheminFile, e);
			abandon = true;
		}
	}

	public void exportVAR() {
		String cheminFile = getCheminFile(etude, "VAR");
	} // public void exportVAR()

	@Override
	public void run() {

		initModele(); // Identifie les données manquantes.

		// Exports and runs only when initModele collected no errors.
		if (errors.size() == 0) {

			String nomMage = (etude.getNomMage());

			// Question/answer pairs are registered before the files are written and super.run is
			// called. The REP and INI names match those the export methods produce.
			appendLaQR(new QuestionReponse("Nom du fichier REPertoire", nomMage + ".REP"));
			appendLaQR(new QuestionReponse("Nom du fichier des conditions INItiales", nomMage + ".INI"));
			appendLaQR(new QuestionReponse("arreter le programme", "0"));
			appendLaQR(new QuestionReponse("troncature ?", "O"));
			// This entry has an empty prompt. Its match shows any line containing "T : " or
			// "Iteration " as the status and returns that line's length; it returns -1 for any
			// other line.
			QuestionReponse reponse = new QuestionReponse("", null) {
				@Override
				public int match(String ligne) {
					if (ligne.indexOf("T : ") >= 0) {
						Mage5.this.setStatus(ligne);
						return ligne.length();
					}
					if (ligne.indexOf("Iteration ") >= 0) {
						Mage5.this.setStatus(ligne);
						return ligne.length();
					}

					return -1;
				}
			};
			appendLaQR(reponse);

			try {
				exportAll();

				// The multi-bief plot window is opened only when a size is stored in
				// Application.d_feg, and it is sent behind the other windows.
				if (Application.d_feg != null) {
					// ouvre la fenetre de multiplotage
					Fenetre fenetre = FenetrePrincipale.creerFenetre("Réseau", "MultiBief",
							PanneauMultiBief.class);
					fenetre.setSize(Application.d_feg);
					fenetre.toBack();
				}

				super.run();

				// Warnings gathered by initModele and by the exports are shown once the run
				// returns.
				if (warnings.size() > 0) {

					WarningsIhm ihm = new WarningsIhm();
					ihm.println("Messages d'alertes concernant le lancement de Mage :");

					for (int i = 0; i < warnings.size(); i++) {
						ihm.println((String) warnings.get(i));
					}
				}

			} catch (Exception e) {
				System.out.println("Erreur dans le lancement de Mage ");
				ErreursIhm.manageException("Erreur dans le lancement de Mage ", e);
				abandon = true;
			} finally {
				// The window is closed and the menus refreshed whether the run succeeded or
				// failed.
				FenetrePrincipale.fermerFenetre(this);
				Application.getAppli().getFenetrePrincipale().getLesMenus().updateMenuEnable();
			}

		} else {
			// With errors, nothing is exported: every collected message is shown and the run is
			// marked as abandoned.
			FenetrePrincipale.fermerFenetre(this);
			ErreursIhm ihm = new ErreursIhm();
			ihm.println("Certaines données sont manquantes ou erronées.");

			for (int i = 0; i < errors.size(); i++)
				ihm.println((String) errors.get(i));
			abandon = true;
		}
	} // public void run()

	/**
	 * Closes any open export writers, then rewrites the NUM file with a final date of
	 * -99:99:99:99.
	 */
	public void stopMage() {

		if (pw != null) {
			pw.close();
			pw = null;
		}

		try {
			if (fw != null) {
				fw.close();
				fw = null;
			}
		} catch (java.io.IOException e) {
			ErreursIhm.manageException("Fermeture de fichier impossible", e);
		}

		// The NUM path is the sousRep directory plus "/NUM", built here rather than through
		// getCheminFile in absolute mode.
		String cheminNum = sousRep + "/NUM";

		String dateFinale = etude.getMageParamNum().getDateFinale(); // On force l'arrêt du programme
		try {
			etude.getMageParamNum().setDateFinale("-99:99:99:99"); // dateFinale = -99:99:99:99
			etude.getMageParamNum().ecrire(cheminNum, false);
		} catch (Exception e) {
			ErreursIhm
					.manageException("Impossible de créer le fichier " + cheminNum + "\nMage a du être stoper brutalement.", e);
			abandon = true;
			destroy();
			return;
		} finally {
			// The saved date is restored in finally, so the study keeps its value even when
			// writing fails.
			etude.getMageParamNum().setDateFinale(dateFinale);
		}
	}

	/**
	 * Writes the MIN and TIT lines of REP, using a filtered copy of the study's Mage name.
	 */
	public void printGeo(PrintWriter pw) {

		String nomMage = (etude.getNomMage());
		int i;
		// The loop walks from the end, so removing a character never shifts positions still to be
		// checked. Characters are removed according to their code point ranges.
		for (i = nomMage.length() - 1; i >= 0; i--) {
			if (nomMage.codePointAt(i) <= 48 || ((nomMage.codePointAt(i) >= 58) && (nomMage.codePointAt(i) <= 64))
					|| ((nomMage.codePointAt(i) >= 90) && (nomMage.codePointAt(i) <= 96))
					|| (nomMage.codePointAt(i) >= 123))
				nomMage = nomMage.substring(0, i).concat(nomMage.substring(i + 1, nomMage.length()));
		}

		pw.println("MIN " + nomMage + ".MIN");
		pw.println("TIT " + nomMage + ".TIT");

	}

	/**
	 * Deletes <dir>/<nomMage>.<name> if it exists, and otherwise <dir>/<name>; at most one file is
	 * removed per call. For example, erase("HYD") checks <dir>/<nomMage>.HYD first, then
	 * <dir>/HYD.
	 */
	public void erase(String nomFichier) {

		String cheminFile = getCheminFile(etude, nomFichier, false);
		File file = new File(cheminFile);
		if (file.exists())
			file.delete();
		else {
			cheminFile = getCheminFile(etude, nomFichier, true);
			file = new File(cheminFile);
			if (file.exists())
				file.delete();
		}
	}

	/**
	 * Checks the active model against what Mage accepts and sets every has* flag. It fills errors,
	 * which stop run before any export, and warnings, which are shown after the run.
	 */
	public void initModele() {

		etude.majBiefNumMage();
		int i, j, k;

		// New lists are created on each call, so messages from an earlier run do not pile up.
		warnings = new Vector();
		errors = new Vector();

		Noeud lesNoeuds;
		Bief lesBiefs;
		JeuSection jeu_maille;
		OuvrageUnitaire element;
		Deversement leDeversement;

		hasLIM = hasAVA = hasCAS = false;

		for (k = 0; k < etude.cardLesNoeuds(); k++) {

			lesNoeuds = etude.getLesNoeuds(k);
			if (lesNoeuds.getActif()) {

				// Upstream nodes accept only types 4 and 1. A missing condition is also an error.
				if (lesNoeuds.isAmont()) {
					if (lesNoeuds.getCL() != null) {
						if (!ConditionLimite.getStringType(4).equals(lesNoeuds.getCL().getCLType())

								&& !ConditionLimite.getStringType(1).equals(lesNoeuds.getCL().getCLType())

						) {
							errors.add(new String("La condition limite amont du noeud " + lesNoeuds.getNom()
									+ " est d'un type non géré par Mage."));
							errors.add(new String(""));

						}

					} else {
						errors.add(new String(
								"La condition limite amont du noeud " + lesNoeuds.getNom() + " est d'un type non géré par Mage."));
						errors.add(new String(""));
					}

				} else if (lesNoeuds.isAval()) {
					// Downstream nodes accept types 2, 4, 5 and 6, which set hasAVA, or type 3,
					// which sets hasLIM. Any other type, or no condition at all, is an error.
					if (lesNoeuds.getCL() != null) {
						if (!ConditionLimite.getStringType(2).equals(lesNoeuds.getCL().getCLType())

								&& !ConditionLimite.getStringType(4).equals(lesNoeuds.getCL().getCLType())

								&& !ConditionLimite.getStringType(5).equals(lesNoeuds.getCL().getCLType())

								&& !ConditionLimite.getStringType(6).equals(lesNoeuds.getCL().getCLType())

						) {

							if (ConditionLimite.getStringType(3).equals(lesNoeuds.getCL().getCLType())) {
								hasLIM = true;
							} else {
								errors.add(new String(
										"La condition limite aval du noeud " + lesNoeuds.getNom() + " est d'un type non géré par Mage."));
								errors.add(new String(""));
							}
						} else
							hasAVA = true;
					} else {
						errors.add(new String(
								"La condition limite aval du noeud " + lesNoeuds.getNom() + " est d'un type non géré par Mage."));
						errors.add(new String(""));

					}

				} else {

					// Intermediate nodes produce only warnings: a type other than 7 is not passed
					// to Mage, and a missing condition is accepted without any message.
					if (lesNoeuds.getCL() != null)
						if (!ConditionLimite.getStringType(7).equals(lesNoeuds.getCL().getCLType())

						) {
							warnings.add(new String("Le noeud intermédiaire " + lesNoeuds.getNom()
									+ " ne peut reçevoir qu'une condition limite de type "
									+ ConditionLimite.getStringType(7) + "."));

							warnings.add(new String("La condition à la limite modélisé (de type " + lesNoeuds.getCL().getCLType()
									+ ") ne sera pas donné à Mage."));
							warnings.add(new String(""));
						}
				}
				if (lesNoeuds.getLaLoiHS() != null)
					hasCAS = true;
			}
		}

		// Each active bief must have its frictions defined and at least one raw section.
		for (k = 0; k < etude.cardLesBiefs(); k++) {

			lesBiefs = etude.getLesBiefs(k);
			if (lesBiefs.getActif()) {

				if (!lesBiefs.isDefinedFrot()) {

					errors.add("Certains frottements sont indéfinis sur le bief : " + lesBiefs.getNom());
					errors.add("");
				}
				if (lesBiefs.getJeu() == null || (lesBiefs.getJeu()).cardLaSection() < 1) {
					errors.add("Le nombre de sections définies pour le bief " + lesBiefs.getNom() + " est insuffisant");
					errors.add("");
				}
			}
		}

		// hasDEV is set by any spill that passes biefsActifs with at least one bank enabled. Type
		// 2 spills also warn about matching the mesh counts.
		hasDEV = false;
		if (etude.getLeJeuDevers() != null)
			for (k = 0; k < etude.getLeJeuDevers().cardLeDeversement(); k++) {
				leDeversement = etude.getLeJeuDevers().getLeDeversement(k);

				// A spill counts only if its biefs are active and at least one bank is enabled.
				if (biefsActifs(leDeversement)
						&& (leDeversement.getActifGauche() || leDeversement.getActifDroite())) {
					if (leDeversement.getTypeDev().equals(Deversement.typeString(2))) {

						warnings.add("Votre modélisation contient un déversement vers un autre tronçon.");
						warnings.add("N'oubliez pas d'ajuster le maillage de manière à avoir le même nombre");
						warnings.add("de mailles déversantes et de mailles réceptrices.");
						warnings.add("Vous pouvez pour cela utiliser l'outil de re-maillage plus fin");
						warnings.add("disponible sur le panneau de la géométrie maillée.");
						warnings.add("");
					}
					hasDEV = true;
				}
			}

		hasSIN = false;
		hasLAT = false;
		// hasCondInit starts as true. Any active bief without a usable condition turns it off for
		// the whole study.
		hasCondInit = true;
		jeu_maille = null;
		TronconAL leTronconAL;

		for (k = 0; k < etude.cardLesBiefs(); k++) {

			if (etude.getLesBiefs(k).getActif()) {
				lesBiefs = etude.getLesBiefs(k);
				jeu_maille = null;
				// The geometry check uses the raw sections when the mesh is not to be given to
				// Mage, and the mesh-or-raw set otherwise. Fewer than 2 sections is an error.
				if (etude.getPasDonnerMaillage()) {
					jeu_maille = lesBiefs.getJeu();

				} else {
					jeu_maille = lesBiefs.getJeuMailleOuPasMaille();

				}

				if (jeu_maille == null || jeu_maille.cardLaSection() < 2) {
					errors.add("Le bief " + lesBiefs.getNom() + " n'a pas de géométrie.");
					errors.add("");
				}

				// test des ouvrages
				if (lesBiefs.getLeJeuOuvrage().cardOuvrage() > 0)
					for (i = 0; i < lesBiefs.getLeJeuOuvrage().cardOuvrage(); i++) {
						if (lesBiefs.getLeJeuOuvrage().getOuvrage(i).cardElement() > 0)
							for (j = 0; j < lesBiefs.getLeJeuOuvrage().getOuvrage(i).cardElement(); j++) {
								element = lesBiefs.getLeJeuOuvrage().getOuvrage(i).getElement(j);
								// Active dike-breach and given-law works only raise warnings and
								// do not set hasSIN. A DeversoirOrificeMobil raises a warning but
								// still counts, as does every other active element.
								if (element.getActif()) {
									if (element instanceof DigueErodableBrecheRectangulaire
											|| element instanceof DigueErodableBrecheTrapeze
											|| element instanceof LoiDebitTempsDonnee
											|| element instanceof LoiDebitCoteDonnee) {
										String s = "";
										if (element instanceof DigueErodableBrecheTrapeze)
											s = DigueErodableBrecheTrapeze.getTypeOuvrageToString();
										else if (element instanceof DigueErodableBrecheRectangulaire)
											s = DigueErodableBrecheRectangulaire.getTypeOuvrageToString();
										else if (element instanceof LoiDebitCoteDonnee)
											s = LoiDebitCoteDonnee.getTypeOuvrageToString();
										else
											s = LoiDebitTempsDonnee.getTypeOuvrageToString();
										warnings.add("L'ouvrage " + element.getNom() + " de type " + s
												+ " ne peut être modélisé par Mage.");
										warnings.add("Il sera donc ignoré.");
										warnings.add("");
									} else {
										if (element instanceof DeversoirOrificeMobil) {

											warnings.add("L'ouvrage " + element.getNom() + " de type"
													+ DeversoirOrificeMobil.getTypeOuvrageToString());
											warnings.add("ne peut être entièrement modélisé par Mage.");
											warnings.add("Il sera modélisé par un " + OrificeR.getTypeOuvrageToString()
													+ " (non mobile).");
											warnings.add("");
										}
										hasSIN = true;
									}
								}
							}
					}

				// test des apports latéraux
				if (lesBiefs.getLeJeuTronconAL().cardLeTronconAL() > 0) {
					// The loop stops at the first troncon with a liquid apport. Once hasLAT is
					// true, later biefs skip this search.
					for (j = 0; (j < lesBiefs.getLeJeuTronconAL().cardLeTronconAL()) && !hasLAT; j++) {
						if ((leTronconAL = lesBiefs.getLeJeuTronconAL().getLeTronconAL(j)).getUnAL() != null) {
							hasLAT = true;
						}
					}
				}

				// test des conditions initiales

				if (lesBiefs.getLeJeuCInit().getNumCIMage() >= 0
						&& lesBiefs.getLeJeuCInit().getCI(lesBiefs.getLeJeuCInit().getNumCIMage()).getActif()
						&& (lesBiefs.getLeJeuCInit().getCI(lesBiefs.getLeJeuCInit().getNumCIMage())).cardDonnee() > 1) {

					if (jeu_maille != null && (lesBiefs.getLeJeuCInit().getCI(lesBiefs.getLeJeuCInit().getNumCIMage()).cardDonnee() != jeu_maille
							.cardLaSection()) && lesBiefs.getNumMailleur() == 0) {
						warnings.add("Les conditions initiales du bief " + lesBiefs.getNom()
								+ " ne correspondent pas à la géométrie donnée à Mage.");
						warnings.add(
								"Vous avez sans doute utilisé une condition initiale qui correspond à un maillage différent.");
						warnings.add("");
					}
				} else {
					hasCondInit = false;
				}

				if ((lesBiefs.getLeJeuLit()).cardLeLit() > 0) {
				}
				if ((lesBiefs.getLeJeuZoneSedimentaire()).cardLaZoneSedimentaire() > 0) {
				}

			}
		}

	}

	/**
	 * Absolute-style path: <study>/<repertoire>/<nomMage>.<extension>.
	 */
	public static String getCheminFile(Etude etude, String extension) {
		return getCheminFile(etude, extension, false);
	}

	/**
	 * For example, with study path /e, directory sim and Mage name riv: extension HYD gives
	 * /e/sim/riv.HYD. Relative mode with NUM gives /e/sim/NUM, and relative mode with a blank
	 * extension gives /e/sim.
	 */
	public static String getCheminFile(Etude etude, String extension, boolean relatif) {
		String chemin = etude.getChemin() + "/" + etude.getLeJeuSimulation().getActuelSimulation().getRepertoireMage();
		if (!relatif)
			chemin += "/" + (etude.getNomMage()) + "." + extension;
		else if (extension.trim().length() > 0)
			chemin += "/" + extension;

		return chemin;
	}

	/**
	 * Keeps every token except the last, each followed by /. For example, /a/b/c gives a/b/
	 * because the tokenizer drops the empty leading part, and a path with a single token gives an
	 * empty string.
	 */
	public static String getCheminParent(String chemin) {
		String s, res;

		StringTokenizer st;

		st = new StringTokenizer(chemin, "/");
		res = new String("");

		while (st.hasMoreTokens()) {
			s = st.nextToken();

			if (st.hasMoreTokens())
				res += s + "/";

		}
		return res;
	}

	/**
	 * Vrai si le bief de départ du déversement est actif et, pour un déversement vers un autre
	 * bief (type 2), si le bief récepteur l'est aussi.
	 */
	protected static boolean biefsActifs(Deversement d) {
		// Short-circuit order matters here: the receiving bief is read only for type 2 spills.
		return d.getLeBiefDepart() != null && d.getLeBiefDepart().getActif()
				&& (!d.getTypeDev().equals(Deversement.typeString(2)) || d.getLeBiefRecepteur().getActif());
	}

} // public class Mage5 extends Exec
