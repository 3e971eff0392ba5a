/*
 * Imports a Mage study from a REP index file. importer() asks the user for the REP file and reads
 * keyword/file-name pairs from it. It then calls the per-format importers in a fixed order, all of
 * which write into the Etude held by Application.getAppli(). importerTAL must succeed first: it
 * builds the nodes and reaches that RUG, LAT, DEV and SIN address by reach number and that CL and
 * CAS look up by node name. Data lines are read by fixed columns through the utils.fortranRead*
 * helpers, with a whitespace-token fallback when that fails, and most errors are reported through
 * ErreursIhm instead of being thrown to the caller.
 */
package velnelia.applications.hydraulique.AM0.Ihm.MageIhm;

import velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux.ApportLateral;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitiale;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.PointCI;
import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.Deversements.Deversement;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.BiefFactory;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Classes.LoiHauteurSurface;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.BuseCirculaire;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.JeuOuvrage;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.Lateral;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.OrificeR;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.Orifice_Voute;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.OuvrageCompose;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.OuvrageUnitaire;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.Ouvrage_Utilisateur;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.PerteSingBORDA;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.Pompe;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.SeuilR;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.SeuilRT;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.SeuilT;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.VanneR;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Strickler;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.TronconAL;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.TronconFrot;
import velnelia.applications.hydraulique.AM0.Classes.Utils.WarningsIhm;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.WindowManager.GenericFileFilter;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;

/** Importer de fichier Mage */
public class MageImporter
{
	
	/** Importe un fichier REP Mage */
	public static void importer()
	{
		// The chooser opens in the folder stored in the configuration, and only ".rep" files are
		// offered as a filter.
		JFileChooser fd = new JFileChooser(Application.getAppli().getLaConfig().getChemin());
		fd.addChoosableFileFilter(new GenericFileFilter("rep","Fichier d'étude Mage .REP"));
		if (fd.showOpenDialog(FenetrePrincipale.getLaFenetrePrincipale()) == JFileChooser.APPROVE_OPTION)
		{
			try
			{
				File fichier;			
				fichier = fd.getSelectedFile();
				// The chosen folder is saved for the next dialog, and every file named inside the
				// REP is resolved relative to this same folder.
				Application.getAppli().getLaConfig().setChemin(fichier.getParent());
				
				
				/*--- Lecture du fichier REP ---*/
				String fTAL = null;
				// Each variable holds the file name given after its keyword, and a variable left
				// null means that import is skipped below.
				String fRUG = null;
				String fLIM = null;
				String fAVA = null;
				String fHYD = null;
				String fCAS = null;
				String fLAT = null;
				String fDEV = null;
				String fSIN = null;
				String fNUM = null;
				
				// vWarnings gathers every message shown at the end, and vLignesIgnorees keeps REP
				// lines whose keyword is not recognised.
				Vector<String> vWarnings = new Vector<String>();	
				Vector<String> vLignesIgnorees = new Vector<String>();
				
				FileReader file = new FileReader(fichier);
				LineNumberReader lecteur = new LineNumberReader(file);
				String ligne = lecteur.readLine();

				while (ligne != null)
				{					
					/*--- Lecture de la ligne ---*/
					StringTokenizer st = new StringTokenizer(ligne);
					// Lines with fewer than two whitespace tokens, such as blank lines or a
					// keyword with no file name, are skipped without a warning.
					if (st.countTokens() >= 2)
					{
						/*--- Première information sur la ligne : mot ---*/
						String mot = st.nextToken();
						
						// A MIN or TIT line only yields a geometry name while none is set; each
						// "MIN" in the name becomes "TAL", so "etude.MIN" gives "etude.TAL". A
						// later explicit TAL line still overrides it, and a second MIN line falls
						// through to the ignored lines.
						if ((mot.equals("MIN") || mot.equals("TIT")) && fTAL == null)
						{
							fTAL = st.nextToken().replaceAll("MIN","TAL");
							// cherche d'abord un fichier ".TAL"
							if (!(new File(fichier.getParent(), fTAL)).exists())
								{
								// ne l'a pas trouvé -> essaie ".tal"
								fTAL = fTAL.replaceAll("TAL","tal");
								// The lowercase retry replaces every "TAL" in the name, and if
								// neither spelling exists next to the REP file, the geometry name
								// stays null.
								if (!(new File(fichier.getParent(), fTAL)).exists())
								{
									fTAL = null;
								}
							}
						}
						else if (mot.equals("TAL")) fTAL = st.nextToken();
						else if (mot.equals("NUM")) fNUM = st.nextToken();
						else if (mot.equals("RUG")) fRUG = st.nextToken();
						else if (mot.equals("LIM")) fLIM = st.nextToken();
						else if (mot.equals("HYD")) fHYD = st.nextToken();
						else if (mot.equals("AVA")) fAVA = st.nextToken();
						else if (mot.equals("CAS")) fCAS = st.nextToken();
						else if (mot.equals("LAT")) fLAT = st.nextToken();
						else if (mot.equals("SIN")) fSIN = st.nextToken();
						else if (mot.equals("DEV")) fDEV = st.nextToken();
						else if (mot.startsWith("*")) ;
						else
						{
							// Lines starting with "*" are comments and are skipped silently, while
							// any other unknown keyword is copied as-is into the warning list.
							vLignesIgnorees.add(new String(ligne));
						}
						
					}
					ligne = lecteur.readLine();
				}
				
				// The ignored lines are framed by separator lines and a trailing blank line, so
				// they stand apart from the NUM block in the final window.
				if (vLignesIgnorees.size() > 0)
				{
					vWarnings.add(new String("----------------------------------------------------------------------------"));
					vWarnings.add(new String("ATTENTION ! Les lignes suivantes du fichier REP n'ont pas été prise en compte :"));
					vWarnings.addAll(vLignesIgnorees);
					vWarnings.add(new String("----------------------------------------------------------------------------"));
					vWarnings.add(new String(""));
				}
				
				// The REP file is fully read and closed before any study is created or any
				// sub-file is opened.
				file.close();
				
				/*--- Création de l'étude -- */
				if (Application.getAppli().getEtude() == null)
				{
					// A new study is made only when none is open; otherwise every sub-file is
					// merged into the study already loaded.
					Application.getAppli().setEtude(new Etude(fichier,"mage"));
					Application.getAppli().getFenetrePrincipale().getLesMenus().removeItemRubarBE();
				}
				
				/*--- Gestion des erreurs partielles ---*/				
				boolean erreurPartielle = false;
								
				/*-- Importation des fichiers -------*/
				if (fTAL != null) erreurPartielle = importerTAL(new File(fichier.getParent(), fTAL));
	
				// The flag holds importerTAL's result and stays false when no geometry name was
				// found, so a REP without a usable TAL file aborts here before any other import.
				if (!erreurPartielle)
					throw new IOException("Erreur dans l'importation de TAL : arrêt");
				
				if (fNUM != null)
				{
					// importerNUM returns the lines it could not parse, and the matching
					// parameters keep their default values.
					Vector<String> lignesMalImportees = Application.getAppli().getEtude().getMageParamNum().importerNUM(new File(fichier.getParent(), fNUM));
					if (lignesMalImportees.size() > 0)
					{
						vWarnings.add(new String("----------------------------------------------------------------------------"));
						vWarnings.add(new String("ATTENTION ! Les lignes suivantes du fichier NUM ont sans doute été mal importées :"));
						vWarnings.addAll(lignesMalImportees);
						vWarnings.add(new String("Les valeurs de ces paramètres ont été mises par défaut"));
						vWarnings.add(new String("----------------------------------------------------------------------------"));
					}
					
				}
				
				
				// Each importer below catches and reports its own errors, so a failure in one file
				// does not stop the files that follow. The order places the CL-type files after
				// RUG and before the LAT, DEV and SIN files.
				if (fRUG != null) importerRUG(new File(fichier.getParent(),fRUG));
				if (fHYD != null) importerHYD(new File(fichier.getParent(),fHYD));
				if (fLIM != null) importerLIM(new File(fichier.getParent(),fLIM));
				if (fAVA != null) importerAVA(new File(fichier.getParent(),fAVA));
				if (fCAS != null) importerCAS(new File(fichier.getParent(),fCAS));
				if (fLAT != null) importerLAT(new File(fichier.getParent(),fLAT));
				if (fDEV != null) importerDEV(new File(fichier.getParent(),fDEV));
				if (fSIN != null) importerSIN(new File(fichier.getParent(),fSIN));
				
				// One window lists both the ignored REP lines and the NUM lines that were poorly
				// imported.
				if (vWarnings.size() > 0)
				{
					WarningsIhm lesWarningsIhm = new WarningsIhm();
					lesWarningsIhm.println("Certains éléments ont été ignorés à l'importation :");
					for(int i=0; i<vWarnings.size();i++) lesWarningsIhm.println((String)vWarnings.get(i));
				}
			} catch (Exception ex)
			{
				// Any exception lands here, including the abort raised when TAL fails and a
				// missing REP file.
				ErreursIhm.manageException("Erreur dans l'importation:",ex);
			}
		}
	}

	/** Importe un fichier geométrie .TAL (description partielle) structurellement : crée les noeuds et biefs décrits dans le fichier */
	public static boolean importerTAL(File fichier)
	{
		// JeuSection.importTAL calls this factory once per reach with the names of its two end
		// nodes. An existing node with the same name is reused, so reaches naming a common node
		// are joined at one Noeud object.
		BiefFactory factory = new BiefFactory()
		{
			@Override
			public Bief nouveauBief(String nomAmont, String nomAval)
			{
				Noeud amont = null;
				Noeud aval = null;
				Etude etude = Application.getAppli().getEtude();
				
				/*-- Recherche noeuds ----*/
				for(int j=0;j<etude.cardLesNoeuds();j++)
				{
					// If several nodes share a name, the last one in the list is used.
					if (etude.getLesNoeuds(j).getNom().equals(nomAmont))
					{
						amont = etude.getLesNoeuds(j);
					}
					if (etude.getLesNoeuds(j).getNom().equals(nomAval))
					{
						aval = etude.getLesNoeuds(j);
					}
				}
				
				/*-- Création noeuds si besoin ----*/
				if (amont == null) 
				{
					amont = new Noeud(nomAmont);
					etude.appendLesNoeuds(amont);
				}
				if (aval == null) 
				{
					aval = new Noeud(nomAval);
					etude.appendLesNoeuds(aval);
				}
				
				/*-- Création bief ----*/
				Bief bief = new Bief();
				bief.setLeNoeud(0, amont);
				bief.setLeNoeud(1, aval);
				etude.appendLesBiefs(bief);
				
				return(bief);				
			}			
		};

		/*-- Importation géométrie --*/
		try
		{
			// On a parse error the method returns false and leaves the study as it stands, which
			// makes importer() stop.
			JeuSection.importTAL(fichier.getPath(), factory);
		}
		catch (Exception ex)
		{
			ErreursIhm.manageException("Erreur dans l'importation de la géométrie:",ex);
			return false;
		}
		
		
		/*-- Finalisation des noeuds/biefs --*/
		Etude etude = Application.getAppli().getEtude();

		/*-- Suppression du bief 0 --*/
		etude.eraseLesBiefs(0);
		
		/*-- Suppression noeuds inutilisés --*/
		/*-- Recherche noeud a utiliser --*/
		boolean util_amont = false;
		boolean util_aval = false;
		// After reach 0 has been erased, node 0 and node 1 are checked against the two ends of
		// every remaining reach to see whether any reach still uses them.
		for(int j=0; j<etude.cardLesBiefs(); j++)
		{
			if ((etude.getLesBiefs(j).getLeNoeudAmont() == etude.getLesNoeuds(0)) ||
				(etude.getLesBiefs(j).getLeNoeudAval() == etude.getLesNoeuds(0))) util_amont = true;
			if ((etude.getLesBiefs(j).getLeNoeudAmont() == etude.getLesNoeuds(1)) ||
				(etude.getLesBiefs(j).getLeNoeudAval() == etude.getLesNoeuds(1))) util_aval = true;
		}
		// When both nodes are unused, index 0 is erased twice, and the second call removes
		// whichever node then sits at index 0.
		if (!util_amont) etude.eraseLesNoeuds(0);
		if (!util_aval)
		{
			if (!util_amont) etude.eraseLesNoeuds(0);
			else etude.eraseLesNoeuds(1);
		}
		
		/*-- Champs du bief courant --*/
		etude.setLeBief(etude.getLesBiefs(0));
		
		// True tells importer() that the geometry is loaded and the remaining files may be read.
		return true;
	}
	
	/** Importe un fichier rugosité .RUG */
	public static void importerRUG(File fichier)
	{
		/*--- Lecture du fichier d'entrée ---*/
		FileReader file;
		LineNumberReader fichierReader = null;
		// The counter names newly created Strickler sets "Strickler_Importé 1", "Strickler_Importé
		// 2" and so on, and it runs across the whole file.
		int compteurStrickler=1;

		try
		{
			Etude etude = Application.getAppli().getEtude();

			file = new FileReader(fichier);
			fichierReader = new LineNumberReader(file);
			String ligne = fichierReader.readLine();
			
			while (ligne != null)
			{
				// Lines starting with "*" are comments, and only lines starting with "K" create a
				// friction segment; all other lines are ignored.
				if(ligne.charAt(0)!='*')
				{
					if(ligne.charAt(0)=='K')
					{
						/*--- Creation d'un tronçon ---*/
						int numbief = utils.fortranReadInteger(ligne, 2, 4);
						// The reach number from columns 2–4 is 1-based, so "K  3" addresses index
						// 2. A number above the reach count throws, which stops the rest of the
						// file.
						if (numbief > etude.cardLesBiefs()) throw new Exception("bief inconnu!");
						Bief bief = etude.getLesBiefs(numbief-1);
						
						double pkDebut, pkFin;
						// Blank PK columns default to the PK of the reach's first or last section,
						// so a K line holding only coefficients covers the whole reach.
						if (utils.fortranIsEmpty(ligne, 11, 20)) pkDebut = bief.getJeu().getLaSection(0).getPk();
						else pkDebut = utils.fortranReadDouble(ligne, 11, 20);
						if (utils.fortranIsEmpty(ligne, 21, 30)) pkFin = bief.getJeu().getLaSection(bief.getJeu().cardLaSection()-1).getPk();
						else pkFin = utils.fortranReadDouble(ligne, 21, 30);
						
						// Columns 31–40 give the coefficient passed to setLitMineur and columns
						// 41–50 the one passed to setLitMoyen.
						double stricklerMin = utils.fortranReadDouble(ligne, 31, 40);
						double stricklerMaj = utils.fortranReadDouble(ligne, 41, 50);

						/*--- Recherche de la strickler ---*/
						
						Strickler strickler = null;
						// An existing Strickler is reused only when both values match exactly as
						// doubles, so two K lines with 30/15 share one object and the last match
						// wins.
						for(int j=0; j<etude.getLeJeuStrickler().cardLeStrickler();j++)
						{
							if ((etude.getLeJeuStrickler().getLeStrickler(j).getLitMineur() == stricklerMin)
									&&(etude.getLeJeuStrickler().getLeStrickler(j).getLitMoyen() == stricklerMaj))
										strickler = etude.getLeJeuStrickler().getLeStrickler(j);
						}
						
						/*--- Si inexistante, on la crée ---*/
						if (strickler == null)
						{
							strickler = new Strickler();
							etude.getLeJeuStrickler().appendLeStrickler(strickler);
							strickler.setNom("Strickler_Importé "+compteurStrickler++);
							strickler.setLitMineur(stricklerMin);
							strickler.setLitMoyen(stricklerMaj);
						}
						
						// The same Strickler is set at both ends, so the coefficient stays
						// constant along the segment.
						TronconFrot troncon = new TronconFrot();
						troncon.setPkDebut(pkDebut);
						troncon.setPkFin(pkFin);
						troncon.setLeStricklerDebut(strickler);
						troncon.setLeStricklerFin(strickler);
						bief.getLeJeuTroncon().appendLeTroncon(troncon);
					}
				}
				ligne = fichierReader.readLine();
			}
			file.close();
			
			/*--- simplification des tronçons (fusion/suppression de tronçons égaux) ---*/
			for(int i=0; i<etude.cardLesBiefs(); i++)
			{
				// Simplification runs once all lines are read, so it sees every segment of each
				// reach together.
				etude.getLesBiefs(i).getLeJeuTroncon().simplifier();
			}
			
		}
		catch (Exception ex)
		{
			// The error message gets the reader's current line number, for example " l12".
			String ligne = "";
			if (fichierReader != null) ligne = " l"+fichierReader.getLineNumber();
			ErreursIhm.manageException("Erreur dans l'importation:"+ligne,ex);
		}
		finally
		{
			// utils.fermer closes the reader on success and on failure alike.
			utils.fermer(fichierReader);
		}
	}

	/**
	 * LIM files become conditions of the type returned by getStringType(3).
	 */
	public static void importerLIM(File fichier)
	{
		importerCL(fichier, ConditionLimite.getStringType(3));
	}
	
	/**
	 * AVA files become conditions of the type returned by getStringType(2).
	 */
	public static void importerAVA(File fichier)
	{
		importerCL(fichier, ConditionLimite.getStringType(2));
	}
	
	/**
	 * HYD files become conditions of the type returned by getStringType(1).
	 */
	public static void importerHYD(File fichier)
	{
		importerCL(fichier, ConditionLimite.getStringType(1));
	}
	
	/** Importe un fichier conditions aux limites (LIM, AVA, HYD) */
	public static void importerCL(File fichier, String type)
	{
		// With no node and no previous condition given, every "$" line must name an existing node,
		// and each block fills that node's condition.
		importerCL(fichier, type, null, null);
	}
	
	/** Importe un fichier condition de cascade (CAS) */
	public static void importerCAS(File fichier)
	{

		/*--- Lecture du fichier d'entrées ---*/
		FileReader file = null;
		LineNumberReader fichierReader = null;

		try
		{
			Etude etude = Application.getAppli().getEtude();

			file = new FileReader(fichier);
			fichierReader = new LineNumberReader(file);
			String ligne = fichierReader.readLine();
			// cl points to the law of the node named by the most recent "$" line, and data lines
			// append to it.
			LoiHauteurSurface cl = null;
			
			while (ligne != null)
			{
				if(ligne.charAt(0)!='*')
				{
					if (ligne.charAt(0) == '$')
					{
						// The node name sits in columns 2–4. The law is created when missing and
						// then cleared, so importing again replaces the points instead of adding
						// to them.
						String nomNoeud = utils.fortranReadString(ligne,2, 4);
						
						/*--- Recherche du noeud correspondant ---*/
						for(int j=0; j<etude.cardLesNoeuds();j++)
						{
							if (nomNoeud.equals(etude.getLesNoeuds(j).getNom()))
							{
								if (etude.getLesNoeuds(j).getLaLoiHS() == null)
								etude.getLesNoeuds(j).setLaLoiHS(new LoiHauteurSurface());
								
								cl = etude.getLesNoeuds(j).getLaLoiHS();
								cl.clear();
							}
						}
					}
					else
					{
						/*---- tentative de lecture selon la norme FORTRAN (repérage par pas de 10 caractères) ---*/
						try
						{
							/*-- Lecture de chacun des champs --*/
							double hAmont = utils.fortranReadDouble(ligne,1, 10);
							// Each point pairs the value in columns 1–10 with the value in columns
							// 11–20.
							double hAval = utils.fortranReadDouble(ligne, 11, 20);
							
							/*--- ajout du point ---*/
							PointXY debit = new PointXY(hAmont, hAval);
							cl.appendLePoint(debit);
						}
						/*-- si problème, on tente de lire avec un séparateur quelconque --*/
						catch (Exception ex)
						{
							// The fallback splits on blanks or tabs and takes the first two
							// tokens, so "1.0 2.0" gives the point (1.0, 2.0). A line with fewer
							// than two tokens is dropped.
							StringTokenizer st = new StringTokenizer(ligne);
							if (st.countTokens() >= 2)
							{
								double hAmont = Double.parseDouble(st.nextToken());
								double hAval = Double.parseDouble(st.nextToken());
								
								/*--- ajout du point ---*/
								PointXY debit = new PointXY(hAmont, hAval);
								cl.appendLePoint(debit);
							}
						}
					}
				}
				ligne = fichierReader.readLine();
			}
			file.close();
		}
		catch (Exception ex)
		{
			ErreursIhm.manageException("Erreur dans l'importation:",ex);
		}
		finally
		{
			utils.fermer(fichierReader);
		}
	}

	
	/** Importe un fichier latéral */
	public static void importerLAT(File fichier)
	{
		/*--- Lecture du fichier d'entrées ---*/
		FileReader file = null;
		LineNumberReader fichierReader = null;
		
		try
		{
			Etude etude = Application.getAppli().getEtude();
			
			
			file = new FileReader(fichier);
			fichierReader = new LineNumberReader(file);
			String ligne = fichierReader.readLine();
			Bief bief = null;
			TronconAL troncon = null;
			ApportLateral al = null;
			// One counter names both the segment and its inflow, so "Tronçon 1" carries "AppLat
			// 1".
			int compteurApport = 1;
			
			while (ligne != null)
			{
				if(ligne.charAt(0)!='*')
				{
					if (ligne.charAt(0) == '$')
					{
						/*--- Lecture du nom et du type de contrainte  ---*/
						int numbief = utils.fortranReadInteger(ligne, 2, 4);
						// The PK range is read from columns 11–20 and 21–30, and the single type
						// letter is read from column 47.
						double pkDebut = utils.fortranReadDouble(ligne, 11, 20);
						double pkFin = utils.fortranReadDouble(ligne, 21,30);
						String type = utils.fortranReadString(ligne, 47, 47);
						
						/*--- Recherche du bief correspondant ---*/
						if (etude.cardLesBiefs() < numbief) throw new Exception("Bief Introuvable !");
						// The reach number is 1-based, and a number above the reach count is
						// rejected by the check above.
						bief = etude.getLesBiefs(numbief-1);
					
						/*--- Création d'un Tronçon ---*/
						troncon = new TronconAL("Tronçon "+compteurApport,(float)pkDebut,(float)pkFin);
						
						/*--- Création d'un apport latéral pour ce tronçon ---*/
						al = new ApportLateral();
						// The counter only advances on "$" lines, so names follow the order of the
						// blocks in the file.
						al.setNom("AppLat "+compteurApport);
						compteurApport++;

						// "P" selects typeString(2), "E" selects typeString(3), and any other
						// letter, a blank included, selects typeString(1).
						if (type.equals("P")) al.setALType(ApportLateral.typeString(2));
						else if (type.equals("E")) al.setALType(ApportLateral.typeString(3));
						else al.setALType(ApportLateral.typeString(1));
						
						// The inflow is registered in the study's set and attached to the new
						// segment, and the data lines that follow append their points to this same
						// object.
						etude.getLeJeuApportsLateraux().appendUnApportLateral(al);
						
						/*--- Ajout de l'apport latéral au tronçon ---*/
						troncon.setUnAL(al);				
						bief.getLeJeuTronconAL().appendLeTronconAL(troncon);
					}
					else
					{
						/*---- tentative de lecture selon la norme FORTRAN (repérage par pas de 10 caractères) ---*/
						try
						{
							/*-- Lecture de chacun des champs --*/
							double q = utils.fortranReadDouble(ligne, 1, 10);
							// Columns 1–10 and 11–20 form one point of the current block's inflow.
							double z = utils.fortranReadDouble(ligne, 11, 20);
							
							/*--- création du débit ---*/
							PointXY debit = new PointXY(q, z);
							al.appendLePoint(debit);
						}
						/*-- si problème, on tente de lire en découpant la ligne en mots (séparateurs : blancs) --*/
						catch (Exception ex)
						{
							// The fallback takes the first two blank-separated numbers, and a line
							// with fewer tokens is skipped.
							StringTokenizer st = new StringTokenizer(ligne);
							if (st.countTokens() >= 2)
							{
								double q = Double.parseDouble(st.nextToken());
								double z = Double.parseDouble(st.nextToken());
								
								/*--- création du débit ---*/
								PointXY debit = new PointXY(q, z);
								al.appendLePoint(debit);
							}
						}
					}
				}
				ligne = fichierReader.readLine();
			}
			file.close();
		}
		catch (Exception ex)
		{
			ErreursIhm.manageException("Erreur dans l'importation:",ex);
		}
		finally
		{
			utils.fermer(fichierReader);
		}
	}
	
	/** Importe un fichier conditions aux limite standard */
	public static void importerCL(File fichier, String type, Noeud noeud, ConditionLimite clPrec)
	{
		/*--- Lecture du fichier d'entrées ---*/
		FileReader file = null;
		LineNumberReader fichierReader = null;
		
		try
		{
			Etude etude = Application.getAppli().getEtude();
			
			file = new FileReader(fichier);
			fichierReader = new LineNumberReader(file);
			String ligne = fichierReader.readLine();
			
			// A node's own condition takes precedence over clPrec. When either one supplies a
			// condition, it is cleared and retyped now, and "$" lines are then treated as block
			// markers instead of node names.
			ConditionLimite cl = clPrec;
			boolean dejaDecouvert = false;
			if (noeud != null) cl = noeud.getCL();
			if (cl != null)
			{
				dejaDecouvert = true;
				cl.clear();
				cl.setCLType(type);				
			}
			
			// With a known target, the first "$" line is passed over and the second ends the read.
			// For example, in "$A, data, $B, data" only the data before "$B" is imported.
			boolean entete = true;
			boolean stop = false;

			while (ligne != null)
			{
				//!!! saute les lignes vides : déclare des erreur sur certains fichiers MAGE sinon
				if (ligne.trim().length() > 0)
				{
					if(ligne.charAt(0)!='*')
					{
						if (ligne.charAt(0) == '$')
						{
							if (!dejaDecouvert)
							{
								/*--- Lecture du nom et du type de contrainte  ---*/
								String nom = utils.fortranReadString(ligne, 2, 4);
								// A node matches when its name equals the name read, either
								// exactly or after trimming its own spaces. If several nodes
								// match, cl ends on the last one.
								boolean existe = false;
								
								/*--- Recherche de la condition limite correspondante ---*/
								for(int j=0; j<etude.cardLesNoeuds();j++)
								{
									if ((etude.getLesNoeuds(j).getNom().equals(nom))
											||(etude.getLesNoeuds(j).getNom().trim().equals(nom)))
										{
											existe = true;
											// A new condition is stored both on the node and in
											// the study's condition set, while an existing one is
											// reused and cleared.
											if (etude.getLesNoeuds(j).getCL() == null)
											{
												cl = new ConditionLimite();
												etude.getLesNoeuds(j).setCL(cl);
												etude.getLeJeuCL().appendCL(cl);
											}
										cl = etude.getLesNoeuds(j).getCL();
										cl.clear();					
										cl.setCLType(type);
									}
								}
								
								/*--- S'il n'existe pas, on renvoi une erreur ---*/
								if (!existe)
								{
									// An unknown node name throws, which ends the import of the
									// whole file.
									throw new Exception("Noeud Introuvable !");
								}
							}
							/*--- cas de l'entête Référence+Path et haut d'eau ---*/
							else
							{
								if (entete) entete = false;
								else stop = true;
							}
								
						}
						/*--- Fichier contenant un timelapse ---*/
						else
						{
							try
							{
								/*-- Lecture de chacun des champs --*/
								double t;
								// A ":" in column 4 marks a day:hour:minute time that is converted
								// to minutes. For example, "  1:02:30" gives (1×24+2)×60+30 =
								// 1590; otherwise columns 1–10 hold a plain number.
								if (utils.fortranReadString(ligne, 4, 4).equals(":"))
								{
									int j, h, min;
									j   = utils.fortranReadInteger(ligne, 1, 3);
									h   = utils.fortranReadInteger(ligne, 5, 6);
									min = utils.fortranReadInteger(ligne, 8, 9);
									t = (j*24.0 + h)*60.0 + min;
								}
								else t = utils.fortranReadDouble(ligne, 1, 10);
								// The value paired with the time is read from columns 11–20.
								double q = utils.fortranReadDouble(ligne, 11, 20);
								
								/*--- création du débit ---*/
								PointXY debit = new PointXY(t, q);
								cl.appendLePoint(debit);
							}
							catch (Exception ex1)
							{
								/*-- si problème, on tente de lire en découpant la ligne en mots (search : ' ','\t') --*/
								StringTokenizer st = new StringTokenizer(ligne);
								// The token fallback parses both values as plain doubles, so the
								// day:hour:minute form is not recognised on this path.
								if (st.countTokens() >= 2)
								{
									double t = Double.parseDouble(st.nextToken());
									double q = Double.parseDouble(st.nextToken());
									
									/*--- création du débit ---*/
									PointXY debit = new PointXY(t, q);
									cl.appendLePoint(debit);
								}
							}
						}
					}
					
				}
				// Setting ligne to null ends the loop without reading any further lines.
				if (stop) ligne = null;
				else ligne = fichierReader.readLine();
			}
			file.close();
		}
		catch (Exception ex)
		{
			ErreursIhm.manageException("Erreur dans l'importation:",ex);
		}
		finally
		{
			utils.fermer(fichierReader);
		}
	}
	
	/** Importe un fichier déversements latéraux */
	public static void importerDEV(File fichier)
	{
		/*--- Lecture du fichier d'entrées ---*/
		FileReader file;
		LineNumberReader fichierReader = null;
		
		try
		{
			Etude etude = Application.getAppli().getEtude();
			
			file = new FileReader(fichier);
			fichierReader = new LineNumberReader(file);
			String ligne = fichierReader.readLine();
			while (ligne != null)
			{
				if(ligne.charAt(0)!='*')
				{
					/*--- deversement de type mur ---*/
					
					if (ligne.charAt(0) == 'Y' || ligne.charAt(0) == 'Z')
					{
						// A "Y" or "Z" line shorter than 7 characters only sets the study's wall
						// flag and creates no overflow.
						if (ligne.length() < 7) etude.setMurs(true);
						else
						{
							int offset = 0;
							boolean actifGauche = true;
							boolean actifDroite = true;
							
							// An optional "D" or "G" in column 2 shifts every later column right
							// by one. "D" disables the left side and "G" disables the right side.
							if (ligne.charAt(1) == 'D' || ligne.charAt(1) == 'G')
							{
								offset++;
								if (ligne.charAt(1) == 'D') 
								{
									actifGauche = false;
								}
								else 
								{
									actifDroite = false;
								}
							}
							
							// A value of -1 marks a field that was not read, and the validity test
							// below checks these markers.
							int numbief=-1, numbiefrecept=-1;
							double secteurDeb=-1, secteurFin=-1, secteurRecept=-1, coteDeb=-1, coteFin=-1, coeff=-1, profondAffaiss=-1, proportionAffaiss=-1;
							String nomCasierRecept = "";
							try
							{
								// "Z" lines end with a receiving reach in columns 71–73 and a
								// sector in columns 74–80. Other lines take the rest of the line
								// from column 71 as a storage-cell name, but only when the line is
								// longer than 72+offset.
								numbief = utils.fortranReadInteger(ligne, 2+offset, 4+offset);
								secteurDeb = utils.fortranReadDouble(ligne, 5+offset, 12+offset);
								secteurFin = utils.fortranReadDouble(ligne, 13+offset, 20+offset);
								coteDeb = utils.fortranReadDouble(ligne, 21+offset, 30+offset);
								coteFin = utils.fortranReadDouble(ligne, 31+offset, 40+offset);
								coeff = utils.fortranReadDouble(ligne, 41+offset, 50+offset);
								profondAffaiss = utils.fortranReadDouble(ligne, 51+offset, 60+offset);
								proportionAffaiss = utils.fortranReadDouble(ligne, 61+offset, 70+offset);
								if (ligne.charAt(0) == 'Z')
								{
									numbiefrecept = utils.fortranReadInteger(ligne, 71+offset, 73+offset);
									secteurRecept = utils.fortranReadDouble(ligne, 74+offset, 80+offset);
								}else{				
									if (ligne.length() > (72+offset))
										nomCasierRecept = utils.fortranReadString(ligne, 71+offset,ligne.length());
								}
							}
							catch (Exception ex)
							{
								// The fallback needs at least 9 tokens and skips the first one,
								// the code letter. Then it reads either a reach/sector pair for
								// "Z" or an optional name.
								StringTokenizer st = new StringTokenizer(ligne);
								if (st.countTokens() >= 9)
								{
									st.nextToken();
									numbief = Integer.parseInt(st.nextToken());
									secteurDeb = Double.parseDouble(st.nextToken());
									secteurFin = Double.parseDouble(st.nextToken());
									coteDeb = Double.parseDouble(st.nextToken());
									coteFin = Double.parseDouble(st.nextToken());
									coeff = Double.parseDouble(st.nextToken());
									profondAffaiss = Double.parseDouble(st.nextToken());
									proportionAffaiss = Double.parseDouble(st.nextToken());
									if ((ligne.charAt(0) == 'Z') && (st.countTokens() >= 2))
									{
										numbiefrecept = Integer.parseInt(st.nextToken());
										secteurRecept = Double.parseDouble(st.nextToken());
									}
									else if (st.countTokens() >= 1)
									{
										nomCasierRecept = st.nextToken().trim();
									}
								}
							}
							
							
							// An overflow is built only when the reach, the sectors, the
							// coefficient and both collapse values were read; the two crest
							// elevations are not part of this check.
							if (numbief >=0 && secteurDeb!=-1 && secteurFin!=-1 && coeff!=-1 && profondAffaiss!=-1 && proportionAffaiss!=-1)
							{
								Deversement dev = new Deversement();
								dev.setLeBiefDepart(etude.getLesBiefs(numbief-1));
								dev.setSecteurDebut(secteurDeb);
								dev.setSecteurFin(secteurFin);
								dev.setCoteDeversSecteurDebut(coteDeb);
								dev.setCoteDeversSecteurFin(coteFin);
								// Crest elevations of 0.0 at both ends turn on the bank-elevation
								// option.
								if ((coteDeb==0.0)&&(coteFin==0.0))dev.setActifCoteBerge(true);
								dev.setProfondAffaissDigue(profondAffaiss);
								dev.setProportionLongAffaissDigue(proportionAffaiss);
								// Any non-zero collapse depth or proportion turns on the collapse
								// option.
								if ((profondAffaiss!=0.0)||(proportionAffaiss!=0.0))dev.setActifAffaissement(true);
								dev.setCoeffDebit(coeff);
								// With no receiver, the type is typeString(3). A "Z" line gives
								// typeString(2) with a 1-based receiving reach, and otherwise
								// typeString(1) is used with the node named by characters 1–2 of
								// the cell name, so "cNOx" looks up "NO".
								if ((nomCasierRecept.length()==0)&&(numbiefrecept == -1)){
									dev.setTypeDev(Deversement.typeString(3));
								}else if (ligne.charAt(0) == 'Z'){
									dev.setTypeDev(Deversement.typeString(2));
									dev.setLeBiefRecepteur(etude.getLesBiefs(numbiefrecept-1));
									dev.setSecteurRecepteurDeb(secteurRecept);
								}else{
									dev.setTypeDev(Deversement.typeString(1));
									dev.setLeCasier(etude.getLeNoeud(nomCasierRecept.substring(1,3)));
								}
								dev.setActifDroite(actifDroite);
								dev.setActifGauche(actifGauche);
								// When the set already holds a matching overflow, the new one is
								// dropped and the existing one is made active on both sides.
								Deversement dev2=etude.getLeJeuDevers().findLeDeversement(dev);
								if (dev2 == null)etude.getLeJeuDevers().appendLeDeversement(dev);
								else
								{
									dev2.setActifDroite(true);
									dev2.setActifGauche(true);
								}
							}
						}
					}
				}
				ligne = fichierReader.readLine();
			}
			file.close();
		}
		catch (Exception ex)
		{
			String ligne = "";
			if (fichierReader != null) ligne = " l"+fichierReader.getLineNumber();
			ErreursIhm.manageException("Erreur dans l'importation:"+ligne,ex);
		}
		finally
		{
			utils.fermer(fichierReader);
		}
	}
	
	/** Importe un fichier singularité */
	public static void importerSIN(File fichier)
	{
		/*--- Lecture du fichier d'entrées ---*/
		FileReader file;
		LineNumberReader fichierReader = null;
		
		try
		{
			Etude etude = Application.getAppli().getEtude();
			
			file = new FileReader(fichier);
			fichierReader = new LineNumberReader(file);
			String ligne = fichierReader.readLine();
			Bief bief = null;
			while (ligne != null)
			{
				System.out.println("importerSIN : lecture ligne "+ligne);
				if(ligne.charAt(0)!='*')
				{
					// Any uppercase code letter starts a structure line. A letter without a branch
					// below still creates or reuses the composite structure at that PK but adds no
					// unit to it.
					if (ligne.charAt(0) >= 'A' && ligne.charAt(0) <= 'Z')
					{
						/*--- Lecture des champs génériques ---*/
						
						int numBief=-1;
						// These values act as markers for fields that were not read, and
						// idxFinParam is the column where the trailing name starts, which is 66 by
						// default.
						double PK=-99999999;
						double param1=-1;
						double param2=-1;
						double param3=-1;
						double param4=-1;
						double param5=-1;
						double param6=-1;
						int numBiefRef = -1;
						double PKRef = -1;
						int idxFinParam = 66;
						
						String nom = "";
						try
						{
							numBief = utils.fortranReadInteger(ligne, 2, 4);
							PK = utils.fortranReadDouble(ligne, 5, 14);
							param1 = utils.fortranReadDouble(ligne, 15, 24);
							param2 = utils.fortranReadDouble(ligne, 25, 34);
							param3 = utils.fortranReadDouble(ligne, 35, 44);
							param4 = utils.fortranReadDouble(ligne, 45, 54);
							
							// param5 defaults to 0.0 when the trimmed line ends at or before
							// column 54.
							if (ligne.trim().length() > 54){
								param5 = utils.fortranReadDouble(ligne, 55, 64);
							}else{
								param5 = 0.0;
							}
							
							// "P" and "L" lines also read param6 from columns 62–71 and an
							// optional reference reach and PK from columns 73–85. When those are
							// present the name starts at column 86; otherwise it starts at column
							// 72.
							if (ligne.charAt(0) == 'P' || ligne.charAt(0) == 'L')
							{
								param6 = utils.fortranReadDouble(ligne, 62, 71);
							
								try{
									numBiefRef = utils.fortranReadInteger(ligne, 73, 75);
									PKRef = utils.fortranReadDouble(ligne, 76, 85);
									idxFinParam = 86;
								}catch(Exception e){
									idxFinParam = 72;
								}
		
							}
							
							nom = utils.fortranReadString(ligne, idxFinParam,ligne.length()).trim();
						}
						catch (Exception ex)
						{
							/*-- si problème, on tente de lire en découpant la ligne en mots (format : ' ' ou '\t') --*/
							System.out.println("importerSIN : déclenchement exception");
							StringTokenizer st = new StringTokenizer(ligne);
							// The token fallback needs at least 8 tokens and skips the code
							// letter. For "P" and "L", param6 is read only if at least 2 tokens
							// remain, and the reference pair only if at least 3 remain after that.
							// Any leftover token becomes the name.
							if (st.countTokens() >= 8)
							{
								st.nextToken();
								numBief = Integer.parseInt(st.nextToken());
								PK = Double.parseDouble(st.nextToken());
								param1 = Double.parseDouble(st.nextToken());
								param2 = Double.parseDouble(st.nextToken());
								param3 = Double.parseDouble(st.nextToken());
								param4 = Double.parseDouble(st.nextToken());
								param5 = Double.parseDouble(st.nextToken());
								if ((ligne.charAt(0) == 'P' || ligne.charAt(0) == 'L'))
								{
									if(st.countTokens() >= 2)
									{
										param6 = Double.parseDouble(st.nextToken());
									}
									if(st.countTokens() >= 3)
									{
										numBiefRef = Integer.parseInt(st.nextToken());
										PKRef = Double.parseDouble(st.nextToken());
									}
								}
								/*--- nom de l'ouvrage, s'il est présent ---*/
								if (st.hasMoreTokens())
								{
									nom = st.nextToken().trim();
								}
								else
								{
									nom = "";
								}
							}
							else
							{
								System.out.println("La ligne suivante n'a pas été importée :");
								System.out.println(ligne);
							}
						}
						
						/*--- création du bon type d'ouvrage ---*/
						if (numBief >=0 && PK!=-99999999 && param1!=-1 && param2!=-1 && param3!=-1 && param4!=-1 && param5!=-1)
						{
							/*--- Recherche du bon bief et de l'ouvrage Composé associé ---*/
							if (etude.cardLesBiefs() < numBief) throw new Exception("Bief Introuvable !");
							// getIndexBief maps the file's reach number to an index. Only a result
							// greater than 0 is accepted; any other value ends in the exception
							// below.
							int numero = etude.getIndexBief(numBief);
							
							bief = null;
							if (numero > 0)
							{
								bief = etude.getLesBiefs(numero);
								JeuOuvrage jo = bief.getLeJeuOuvrage();
								OuvrageCompose oc = null;
								
								/*--- Recherche d'un ouvrage composé du même PK ---*/
								for(int j=0; j<jo.cardOuvrage();j++)
								{
									// A composite within 0.1 of the PK is reused, with the first
									// match winning, so a unit at 1200.05 joins the composite at
									// 1200.0.
									if (Math.abs(jo.getOuvrage(j).getPk() - PK) < 0.1)
									{
										oc = jo.getOuvrage(j);
										System.out.println("Import d'un ouvrage dans l'ouvrage composé du pk "+PK);
										break;
									}
								}
								
								/*--- S'il n'existe pas, on le crée ---*/
								if (oc == null)
								{
									oc = new OuvrageCompose();
									oc.setPk(PK);
									
									/*--- Cherche si une section PK se trouve a moins de 1 m du PK ouvrage ---*/
									int[] sect = bief.getJeu().getDeuxProchesSections(PK);
									// The composite is flagged singular when either of the two
									// nearest sections lies within 1.0 of the PK and has a name
									// starting with "S".
									if ((Math.abs(bief.getJeu().getLaSection(sect[0]).getPk() - PK) <= 1.0
											&& bief.getJeu().getLaSection(sect[0]).getNom().startsWith("S"))
										||
										 (Math.abs(bief.getJeu().getLaSection(sect[1]).getPk() - PK) <= 1.0 
											&& bief.getJeu().getLaSection(sect[1]).getNom().startsWith("S")) )
									{
										oc.setSectionSinguliere(true);
									}
									
									jo.appendOuvrage(oc);
								}
								
								
								/*--- Création de l'ouvrage unitaire ---*/
								OuvrageUnitaire ou = null;
								// Each letter maps the generic parameters to its own setters.
								// Parameters a type does not use, such as param3 for "A" and "D",
								// are ignored.
								if (ligne.charAt(0) == 'A')
								{
									ou = new PerteSingBORDA();
									((PerteSingBORDA)ou).setPasEspace(param1);
									((PerteSingBORDA)ou).setSeuilElarg(param2);
									((PerteSingBORDA)ou).setCoeff(param4);
								}
								
								else if (ligne.charAt(0) == 'B')
								{
									ou = new BuseCirculaire();
									((BuseCirculaire)ou).setDiametre(param1);
									((BuseCirculaire)ou).setCoteFondBuse(param2);
									((BuseCirculaire)ou).setHauteurEnvasement(param3);
									((BuseCirculaire)ou).setCoeffDebit(param4);
								}
								
								else if (ligne.charAt(0) == 'D')
								{
									ou = new SeuilR();
									((SeuilR)ou).setLargeur(param1);
									((SeuilR)ou).setCoteDebordement(param2);
									((SeuilR)ou).setCoeffDebit(param4);
								}
								
								else if (ligne.charAt(0) == 'F')
								{
									ou = new Orifice_Voute();
									((Orifice_Voute)ou).setLargeur(param1);
									((Orifice_Voute)ou).setCoteDebordement(param2);
									((Orifice_Voute)ou).setCoteBasVoute(param3);
									((Orifice_Voute)ou).setCoeffDebit(param4);
									((Orifice_Voute)ou).setCoteHautVoute(param5);
								}
								
								else if (ligne.charAt(0) =='L')
								{
									ou = new Lateral();
									((Lateral)ou).setLongueurDevers(param1);
									((Lateral)ou).setCoteMinDevers(param2);
									((Lateral)ou).setCoteMiseEnCharge(param3);
									((Lateral)ou).setCoeffDebit(param4);
									
									// The reception target is stored only when both the reach and
									// the PK were read, and the reach is stored 0-based.
									if(numBiefRef!=-1 && PKRef != -1 ) 
										{
											((Lateral)ou).setLastParam(true);
											((Lateral)ou).setNumBiefRecept(numBiefRef -1);
											
											((Lateral)ou).setPkSectionRecept(PKRef);
										}else{
											((Lateral)ou).setLastParam(false);
										}
								}
								
								else if (ligne.charAt(0) =='O')
								{
									ou = new OrificeR();
									((OrificeR)ou).setLargeur(param1);
									((OrificeR)ou).setCoteDebordement(param2);
									((OrificeR)ou).setCoteCharge(param3);
									((OrificeR)ou).setCoeffDebit(param4);
									((OrificeR)ou).setCoteChargeMax(param5);
								}
								
								else if (ligne.charAt(0) =='P')
								{
									ou = new Pompe();
									((Pompe)ou).setDebitNominal(param1);
									((Pompe)ou).setDureeMonteePuiss(param2);
									((Pompe)ou).setDureeArret(param3);
									((Pompe)ou).setCoteDemarrage(param4);
									((Pompe)ou).setCoteArret(param5);
									((Pompe)ou).setTirantEauDesamorcage(param6);
									if(numBiefRef!=-1 && PKRef != -1 ) 
									{
										((Pompe)ou).setLastParam(true);
										((Pompe)ou).setNumBiefSectionRef(numBiefRef -1);
										((Pompe)ou).setPkSectionRef(PKRef);
									}else{
										((Pompe)ou).setLastParam(false);
									}
								}
								
								else if (ligne.charAt(0) == 'T')
								{
									// A width param1 of exactly 0 selects SeuilT, and any other
									// width selects SeuilRT with that width.
									if ((param1) == 0) 
									{
										ou = new SeuilT();
										((SeuilT)ou).setCoteDebordement(param2);
										((SeuilT)ou).setCoeffDebit(param4);
										((SeuilT)ou).setTangenteDemiAngle(param5);
									}
									else
									{					
										ou = new SeuilRT();
										((SeuilRT)ou).setLargeur(param1);
										((SeuilRT)ou).setCoteDebordement(param2);
										((SeuilRT)ou).setCoeffDebit(param4);
										((SeuilRT)ou).setTangenteDemiAngle(param5);
										
									}
								}
								
								else if (ligne.charAt(0) == 'W' || ligne.charAt(0) == 'V')
								{
									// "W" and "V" both create VanneR, and the opening is param3
									// minus param2, so 12.5 and 11.0 give 1.5. Only the type flag
									// tells the two letters apart.
									ou = new VanneR();
									((VanneR)ou).setLargeur(param1);
									((VanneR)ou).setCoteFond(param2);
									((VanneR)ou).setOuverture(param3-param2);
									((VanneR)ou).setCoeffDebit(param4);
									
									if (ligne.charAt(0) == 'W') ((VanneR)ou).setTypeVanne(true);
									else ((VanneR)ou).setTypeVanne(false);	
								}
								
								else if (ligne.charAt(0) == 'X')
								{
									ou = new Ouvrage_Utilisateur();
									((Ouvrage_Utilisateur)ou).setParametre1(param1);
									((Ouvrage_Utilisateur)ou).setParametre2(param2);
									((Ouvrage_Utilisateur)ou).setParametre3(param3);
									((Ouvrage_Utilisateur)ou).setParametre4(param4);
									((Ouvrage_Utilisateur)ou).setParametre5(param5);
								}
								
								// Only a unit that was actually built gets the parsed name and is
								// added to the composite.
								if (ou != null)
								{
									ou.setNom(nom);
									oc.appendElement(ou);
									System.out.println("importation de l'ouvrage "+ou.getNom()+" au pk "+PK);
								}
							}
							else
							{
								System.out.println("Erreur lors de l'import de Mage_fin.sin : le bief numéro "+numBief+" est introuvable");
								// A rejected reach index throws, which stops the import of the
								// rest of the file.
								throw new Exception("Bief "+numBief+" introuvable !");
							}
						}
					}
				}
				ligne = fichierReader.readLine();
			}
			file.close();
		}
		catch (Exception ex)
		{
			String ligne = "";
			if (fichierReader != null) ligne = " l"+fichierReader.getLineNumber();
			ErreursIhm.manageException("Erreur dans l'importation:"+ligne,ex);
		}
		finally
		{
			utils.fermer(fichierReader);
		}
	}
	
	/** Importe un fichier conditions initiales au format mage */
	public static void importerINI_CondInit(File fichier, ConditionInitiale cond, int numBief)
	{	
	
		/*--- Lecture du fichier d'entrées ---*/
		FileReader file;
		LineNumberReader fichierReader = null;
		
		try
		{
			// A reach number of 0 or less returns at once, before any file is opened.
			if (numBief <= 0) return;
			
			Application.getAppli().getEtude();
			
			file = new FileReader(fichier);
			fichierReader = new LineNumberReader(file);
			String ligne = fichierReader.readLine();
			// A condition that is passed in is cleared, so the new points replace its earlier
			// contents.
			if (cond == null) cond = new ConditionInitiale();
			else cond.clear();
			
			while (ligne != null)
			{
				// Lines starting with "*" or "$" are skipped, and every other line is read as a
				// point.
				if((ligne.charAt(0)!='*') && (ligne.charAt(0)!='$'))
				{
					double x = 0;
					double z = 0;
					double q = 0;
					double cf = 0;
					int bief = 0;
					// The fixed layout puts the reach in columns 2–4, x in 11–20, z in 21–31, q in
					// 32–41 and cf in 42–51.
					try
					{
						/*-- Lecture de chacun des champs --*/
						bief = utils.fortranReadInteger(ligne, 2, 4);
						x    = utils.fortranReadDouble(ligne, 11, 20);
						z    = utils.fortranReadDouble(ligne, 21, 31);
						q    = utils.fortranReadDouble(ligne, 32, 41);
						cf   = utils.fortranReadDouble(ligne, 42, 51);
					}
					catch (Exception ex)
					{
						/*-- si problème, on tente de lire en découpant la ligne en mots (format : ' ' ou '\t') --*/
						StringTokenizer st = new StringTokenizer(ligne);
						// The fallback needs 5 tokens: the reach, one skipped token, x, z and q,
						// plus an optional cf that defaults to 0.0.
						if (st.countTokens() >= 5)
						{
							bief = Integer.parseInt(st.nextToken());
							st.nextToken();
							x    = Double.parseDouble(st.nextToken());
							z    = Double.parseDouble(st.nextToken());
							q    = Double.parseDouble(st.nextToken());
							if (st.countTokens() >= 1)
							{
								cf   = Double.parseDouble(st.nextToken());
							}
							else cf = 0.0;
						}
					}
						
					// Only rows of the requested reach are kept. A row that fails both readings
					// keeps bief 0, so it never matches, because numBief is always positive here.
					if (bief == numBief)
					{
						// The second argument is z minus cf, so z = 105.2 and cf = 2.2 give 103.0.
						// The remaining arguments are fixed values.
						PointCI point = new PointCI(z, z - cf, x, 0.0, q, "", 1, 1);							
						cond.appendLePoint(point);
					}
				}
				ligne = fichierReader.readLine();
			}
			
			// The reader and the file are closed here on success, and utils.fermer in the finally
			// block runs on every path.
			fichierReader.close();
			file.close();
		}
		catch (Exception ex)
		{
			ErreursIhm.manageException("Erreur dans l'importation du fichier "+fichier.getName(),ex);
		}
		finally
		{
			utils.fermer(fichierReader);
		}
	}
}
