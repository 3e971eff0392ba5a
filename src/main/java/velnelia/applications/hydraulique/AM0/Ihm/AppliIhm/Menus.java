/*
 * Builds the main window's menu bar and a set of toolbar buttons, and keeps their layout and
 * enabled state in step with the open study and with the solver result files on disk. Every
 * component has a getter, and most have a card method that returns 1 once the component exists and
 * 0 before. initBarreDeMenu must run first: it creates the components, registers the Application
 * singleton as their action listener and ends by calling updateMenuEnable. updateMenuEnable is the
 * central refresh: it rebuilds the Fichier menu through updateMenuFichier, sets the window title,
 * enables items from the study's state and from which result files exist, and reshapes Exécuter
 * and Graphiques through removeItemRubarBE or removeItemMage. A shared mouse listener re-runs that
 * refresh whenever the bar or a menu header is pressed, and updateListeBiefs and
 * reinitialiser_menu_cartographie rebuild the Réseau and Cartographie menus after the current bief
 * changes.
 */
package velnelia.applications.hydraulique.AM0.Ihm.AppliIhm;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.Mage5;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.RubarBE;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

public class Menus {
	/**
	 * Toolbar buttons. initBarreDeMenu creates them, but this class adds none of them to a
	 * container; they are reached through the getters. Like every component here, each stays null
	 * until initBarreDeMenu runs, and updateMenuEnable switches them on together when a study with
	 * a current bief is open and off otherwise.
	 */
	private JButton bCL;
	private BoutonIcone bExit;
	private BoutonIcone bOpen;
	private JButton bGeom;
	private JButton bGraphe;
	private BoutonIcone bHelp;
	private BoutonIcone bListing;
	private JButton bMaillage;
	private BoutonIcone bMailleur;
	private BoutonIcone bSave;
    	private BoutonIcone bClose;
	private JButton bOuvrages;
	private BoutonIcone bStart;
	private BoutonIcone bStop;
	private JButton bStricklers;
	private JButton bTronc;
	/**
	 * Root of every menu built here. It is created at the very start of initBarreDeMenu, so
	 * cardBarreDeMenu is a cheap test of whether that method has run.
	 */
	private JMenuBar barreDeMenu;
	private JMenuItem itemMenuAideAPropos;
	private JMenuItem itemMenuAideNew;
	private JMenuItem itemMenuAideEnLigne;
	private JMenuItem itemMenuAideMage;
	private JMenuItem itemMenuSimulationFermerSimulation;
	private JMenuItem itemMenuSimulationOuvrirSimulation;

	/**
	 * Items of the Exécuter menu. Their order inside the menu is not fixed: removeItemRubarBE,
	 * removeItemMage and addItemXnt each clear Exécuter and refill it with their own subset of
	 * these items.
	 */
	private JMenuItem itemMenuExecuterMage;
	private JMenuItem itemMenuExecuterParamNum;
	private JMenuItem itemMenuExecuterSolveurListing;
	private JMenuItem itemMenuExecuterSolveurStop;
	private JMenuItem itemMenuFichierConfig;
	private JMenuItem itemMenuFichierFermer;
	/**
	 * Archiver and Restaurer are declared as JMenuItem but hold JMenu instances, so they open
	 * submenus. A caller that needs JMenu methods, such as getItem or getItemCount, must cast the
	 * value returned by the getter.
	 */
	private JMenuItem itemMenuFichierArchiver;
	private JMenuItem itemMenuFichierRestaurer;
	private JMenuItem itemMenuFichierArchiverSimple;
	private JMenuItem itemMenuFichierArchiverComplet;
	private JMenuItem itemMenuFichierImporter;
	private JMenuItem itemMenuFichierNew;
	/**
	 * These Fichier entries are created once in initBarreDeMenu, but only updateMenuFichier
	 * inserts them into menuFichier. It clears and refills that menu whenever the open or closed
	 * state of the study changes.
	 */
	private JMenuItem itemMenuFichierMageNew;
	private JMenuItem itemMenuFichierRubarBENew;
	private JMenuItem itemMenuFichierOuvrir;
	private JMenuItem itemMenuFichierQuitter;
	private JMenuItem itemMenuFichierSave;
	private JMenuItem itemMenuFichierSaveAs;

	private JMenuItem itemMenuGeometrieEditer;
	/**
	 * Generer and PasMaillage hold JCheckBoxMenuItem instances behind a JMenuItem type.
	 * updateMenuEnable casts them to copy the study's getExportGeo and getPasDonnerMaillage flags
	 * into their check marks, so the cast fails if either field is given a plain JMenuItem.
	 */
	private JMenuItem itemMenuGeometrieGenerer;
	private JMenuItem itemMenuGeometrieImporter;
	private JMenuItem itemMenuGeometrieMailleurLineaire;
	private JMenuItem itemMenuGeometrieMailleurPF;
	private JMenuItem itemMenuGeometrieSauver;
	private JMenuItem itemMenuGeometrieVisualiser;
	/**
	 * Comparer and ComparerPT also hold JMenu instances. They form the chain Géométrie > Comparer
	 * > profils en travers > {Abscisse-Cote, XYZ}, and only the two leaves carry the action
	 * listener.
	 */
	private JMenuItem itemMenuGeometrieComparer;
	private JMenuItem itemMenuGeometrieComparerPTAC;
	private JMenuItem itemMenuGeometrieComparerPTXYZ;
	private JMenuItem itemMenuGeometrieComparerPT;


	private JMenuItem itemMenuGraphiqueHydrogrammeChoix;
	private JMenuItem itemMenuGraphiqueHydrogrammeHeure;
	private JMenuItem itemMenuGraphiqueHydrogrammeMinute;
	private JMenuItem itemMenuGraphiqueHydrogrammeSeconde;
	private JMenuItem itemMenuGraphiqueHydrogrammeJour;
	/**
	 * Submenus of Graphiques whose leaf items choose the time unit of a curve at a fixed Pk: days,
	 * hours, minutes or seconds. Enabling or disabling the JMenu itself governs access to all four
	 * leaves at once.
	 */
	private JMenu itemMenuGraphiqueHydrogramme;

	private JMenuItem itemMenuGraphiqueLigneEau;
	private JMenuItem itemMenuGraphiqueLigneEauEnveloppe;
	private JMenuItem itemMenuGraphiqueLigneEauFinale;
	private JMenu itemMenuGraphiqueLimnigramme;
	private JMenuItem itemMenuGraphiqueLimnigrammeChoix;
	private JMenuItem itemMenuGraphiqueLimnigrammeHeure;
	private JMenuItem itemMenuGraphiqueLimnigrammeMinute;
	private JMenuItem itemMenuGraphiqueLimnigrammeSeconde;
	private JMenuItem itemMenuGraphiqueLimnigrammeJour;
	private JMenuItem itemMenuGraphiqueAnimation;

	private JMenuItem itemMenuHydrauliqueCL;
	private JMenuItem itemMenuHydrauliqueImporterCI;
	/**
	 * Holds a JCheckBoxMenuItem and sits in the Fichier menu. Each time updateMenuFichier rebuilds
	 * Fichier while a study exists, it copies Etude.getSauvMail into the check mark.
	 */
	private JMenuItem itemMenuFichierSauvMail;
	private JMenuItem itemMenuHydrauliqueOuvrageEdition;
	/**
	 * Its check mark is set by updateMenuEnable from the first bief's MAGE initial-condition
	 * active flag. The bief-0 value is used to represent the whole study.
	 */
	private JCheckBoxMenuItem itemMenuHydrauliqueActiverCI;
	private JMenuItem itemMenuHydrauliqueStricklers;
	private JMenuItem itemMenuHydrauliqueZoneHomogene;
	private JMenuItem itemMenuMultiBiefEditer;

	private JMenuItem itemMenuGeometrieSuppMaillages;
	/**
	 * SuppMaillage_courant follows the current bief alone, while SuppMaillages is enabled when at
	 * least one bief of the study has a mesh.
	 */
	private JMenuItem itemMenuGeometrieSuppMaillage_courant;
    	private JMenuItem itemMenuNotesEditer;
	private JMenu menuAide;
	/**
	 * Never added to the menu bar itself. It lives inside Exécuter, where removeItemRubarBE
	 * appends it, and where updateMenuEnable appends it again after removeItemMage when a Rubar3
	 * sub-study is open on a MAGE study.
	 */
	private JMenu menuSimulation;
	/**
	 * The three item fields below are replaced by new instances each time
	 * reinitialiser_menu_cartographie runs, so they refer to whatever that method built last.
	 */
	private JMenu menuCartographie;
    	private JMenuItem itemMenuCartographieCarto_bief;
    	private JMenuItem itemMenuCartographieCarto_etude;
    	private JMenuItem itemMenuCartographieCarto_stand_alone;
	private JMenu menuExecuter;
	private JMenu menuFichier;
	private JMenu menuGeometrie;
	private JMenu menuGraphique;
	private JMenu menuHydraulique;
	private JMenu menuMultiBief;
	private JMenu menuNotes;
	private JMenuItem itemMenuGeometriePasMaillage;
	/**
	 * Recent-study entries of the Fichier menu, up to eight. updateMenuFichier creates a new
	 * JMenuItem for each non-empty entry of the configuration's recent list, stopping at the first
	 * empty one. Each field stays null until its entry has been non-empty during a rebuild.
	 */
	private JMenuItem itemMenuFichierLastFiles0 ;
	private JMenuItem itemMenuFichierLastFiles1 ;
	private JMenuItem itemMenuFichierLastFiles2 ;
	private JMenuItem itemMenuFichierLastFiles3 ;
	private JMenuItem itemMenuFichierLastFiles4 ;
	private JMenuItem itemMenuFichierLastFiles5 ;
	private JMenuItem itemMenuFichierLastFiles6 ;
	private JMenuItem itemMenuFichierLastFiles7 ;


	public JButton getBCL() {
		return bCL;
	}

	/**
	 * Reports presence as a count: 0 before initBarreDeMenu has created the button and 1
	 * afterwards. The other card methods in this class follow the same pattern for their own
	 * field.
	 */
	public int cardBCL() {
		if (bCL == null)
			return 0;
		else
			return 1;
	}

	public BoutonIcone getBExit() {
		return bExit;
	}

	public int cardBExit() {
		if (bExit == null)
			return 0;
		else
			return 1;
	}

	public BoutonIcone getBOpen() {
		return bOpen;
	}

	public int cardBOpen() {
		if (bOpen == null)
			return 0;
		else
			return 1;
	}

	public JButton getBGeom() {
		return bGeom;
	}

	public int cardBGeom() {
		if (bGeom == null)
			return 0;
		else
			return 1;
	}

	public JButton getBGraphe() {
		return bGraphe;
	}

	public int cardBGraphe() {
		if (bGraphe == null)
			return 0;
		else
			return 1;
	}

	public BoutonIcone getBHelp() {
		return bHelp;
	}

	public int cardBHelp() {
		if (bHelp == null)
			return 0;
		else
			return 1;
	}

	public BoutonIcone getBListing() {
		return bListing;
	}

	public int cardBListing() {
		if (bListing == null)
			return 0;
		else
			return 1;
	}

	public JButton getBMaillage() {
		return bMaillage;
	}

	public int cardBMaillage() {
		if (bMaillage == null)
			return 0;
		else
			return 1;
	}

	public BoutonIcone getBMailleur() {
		return bMailleur;
	}

	public int cardBMailleur() {
		if (bMailleur == null)
			return 0;
		else
			return 1;
	}

	public BoutonIcone getBSave() {
		return bSave;
	}


	public int cardBSave() {
		if (bSave == null)
			return 0;
		else
			return 1;
	}

	public BoutonIcone getBClose() {
		return bClose;
     	}

	public int cardBClose() {
		if (bClose == null)
			return 0;
		else
			return 1;
	}

	public JButton getBOuvrages() {
		return bOuvrages;
	}
	

	public int cardBOuvrages() {
		if (bOuvrages == null)
			return 0;
		else
			return 1;
	}

	public BoutonIcone getBStart() {
		return bStart;
	}

	public int cardBStart() {
		if (bStart == null)
			return 0;
		else
			return 1;
	}

	public BoutonIcone getBStop() {
		return bStop;
	}

	public int cardBStop() {
		if (bStop == null)
			return 0;
		else
			return 1;
	}

	public JButton getBStricklers() {
		return bStricklers;
	}

	public int cardBStricklers() {
		if (bStricklers == null)
			return 0;
		else
			return 1;
	}

	public JButton getBTronc() {
		return bTronc;
	}

	public int cardBTronc() {
		if (bTronc == null)
			return 0;
		else
			return 1;
	}

	/**
	 * Null until initBarreDeMenu runs. After it, the bar holds Fichier, Réseau, Géométrie,
	 * Hydraulique, Exécuter, Graphiques, Cartographie, the window menu supplied by
	 * FenetrePrincipale, Notes and Aide, in that order.
	 */
	public JMenuBar getBarreDeMenu() {
		return barreDeMenu;
	}

	/**
	 * Because the bar is the first component created by initBarreDeMenu, a result of 1 shows that
	 * the components built after it are being, or have been, built.
	 */
	public int cardBarreDeMenu() {
		if (barreDeMenu == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuAideAPropos() {
		return itemMenuAideAPropos;
	}

	public int cardItemMenuAideAPropos() {
		if (itemMenuAideAPropos == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuAideNew() {
		return itemMenuAideNew;
	}

	public int cardItemMenuAideNew() {
		if (itemMenuAideNew == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuAideEnLigne() {
		return itemMenuAideEnLigne;
	}

	public int cardItemMenuAideEnLigne() {
		if (itemMenuAideEnLigne == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuAideMage() {
		return itemMenuAideMage;
	}

	public int cardItemMenuAideMage() {
		if (itemMenuAideMage == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuSimulationFermerSimulation() {
		return itemMenuSimulationFermerSimulation;
	}

	public int cardItemMenuSimulationFermerSimulation() {
		if (itemMenuSimulationFermerSimulation == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuSimulationOuvrirSimulation() {
		return itemMenuSimulationOuvrirSimulation;
	}

	public int cardItemMenuSimulationOuvrirSimulation() {
		if (itemMenuSimulationOuvrirSimulation == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuExecuterMage() {
		return itemMenuExecuterMage;
	}

	public int cardItemMenuExecuterMage() {
		if (itemMenuExecuterMage == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuExecuterParamNum() {
		return itemMenuExecuterParamNum;
	}

	public int cardItemMenuExecuterParamNum() {
		if (itemMenuExecuterParamNum == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuExecuterSolveurListing() {
		return itemMenuExecuterSolveurListing;
	}

	public int cardItemMenuExecuterSolveurListing() {
		if (itemMenuExecuterSolveurListing == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuExecuterSolveurStop() {
		return itemMenuExecuterSolveurStop;
	}

	public int cardItemMenuExecuterSolveurStop() {
		if (itemMenuExecuterSolveurStop == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuFichierConfig() {
		return itemMenuFichierConfig;
	}

	public int cardItemMenuFichierConfig() {
		if (itemMenuFichierConfig == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuFichierFermer() {
		return itemMenuFichierFermer;
	}

	public int cardItemMenuFichierFermer() {
		if (itemMenuFichierFermer == null)
			return 0;
		else
			return 1;
	}

	/**
	 * Returns the Archiver submenu typed as JMenuItem. It holds two entries: archive the study
	 * alone, or the study together with its simulations.
	 */
	public JMenuItem getItemMenuFichierArchiver() {
		return itemMenuFichierArchiver;
	}
	
	/**
	 * The submenu returned here is emptied and refilled on every mouse-enter while it is enabled,
	 * so its child items are short-lived and should not be cached by callers.
	 */
	public JMenuItem getItemMenuFichierRestaurer() {
		return itemMenuFichierRestaurer;
	}

	public JMenuItem getItemMenuFichierArchiverSimple() {
		return itemMenuFichierArchiverSimple;
	}

	public int cardItemMenuFichierArchiverSimple() {
		if (itemMenuFichierArchiverSimple == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuFichierArchiverComplet() {
		return itemMenuFichierArchiverComplet;
	}

	public int cardItemMenuFichierArchiverComplet() {
		if (itemMenuFichierArchiverComplet == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuFichierImporter() {
		return itemMenuFichierImporter;
	}

	public int cardItemMenuFichierImporter() {
		if (itemMenuFichierImporter == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuFichierNew() {
		return itemMenuFichierNew;
	}

	public int cardItemMenuFichierNew() {
		if (itemMenuFichierNew == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuFichierMageNew() {
		return itemMenuFichierMageNew;
	}

	public int cardItemMenuFichierMageNew() {
		if (itemMenuFichierMageNew == null)
			return 0;
		else
			return 1;
	}
	
	public JMenuItem getItemMenuFichierRubarBENew() {
		return itemMenuFichierRubarBENew;
	}

	public int cardItemMenuFichierRubarBENew() {
		if (itemMenuFichierRubarBENew == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuFichierOuvrir() {
		return itemMenuFichierOuvrir;
	}

	public int cardItemMenuFichierOuvrir() {
		if (itemMenuFichierOuvrir == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuFichierQuitter() {
		return itemMenuFichierQuitter;
	}

	public int cardItemMenuFichierQuitter() {
		if (itemMenuFichierQuitter == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuFichierSave() {
		return itemMenuFichierSave;
	}

	public int cardItemMenuFichierSave() {
		if (itemMenuFichierSave == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuFichierSaveAs() {
		return itemMenuFichierSaveAs;
	}

	public int cardItemMenuFichierSaveAs() {
		if (itemMenuFichierSaveAs == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGeometrieEditer() {
		return itemMenuGeometrieEditer;
	}

	public int cardItemMenuGeometrieEditer() {
		if (itemMenuGeometrieEditer == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGeometrieGenerer() {
		return itemMenuGeometrieGenerer;
	}

	public int cardItemMenuGeometrieGenerer() {
		if (itemMenuGeometrieGenerer == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGeometrieImporter() {
		return itemMenuGeometrieImporter;
	}

	public int cardItemMenuGeometrieImporter() {
		if (itemMenuGeometrieImporter == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGeometrieMailleurLineaire() {
		return itemMenuGeometrieMailleurLineaire;
	}

	public int cardItemMenuGeometrieMailleurLineaire() {
		if (itemMenuGeometrieMailleurLineaire == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGeometrieMailleurPF() {
		return itemMenuGeometrieMailleurPF;
	}

	public int cardItemMenuGeometrieMailleurPF() {
		if (itemMenuGeometrieMailleurPF == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGeometrieSauver() {
		return itemMenuGeometrieSauver;
	}

	public int cardItemMenuGeometrieSauver() {
		if (itemMenuGeometrieSauver == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGeometrieVisualiser() {
		return itemMenuGeometrieVisualiser;
	}

	public int cardItemMenuGeometrieVisualiser() {
		if (itemMenuGeometrieVisualiser == null)
			return 0;
		else
			return 1;
	}

	/**
	 * Returns the Comparer JMenu typed as JMenuItem. updateMenuEnable enables it whenever a study
	 * with a current bief is open.
	 */
	public JMenuItem getItemMenuGeometrieComparer() {
		return itemMenuGeometrieComparer;
	}

	public JMenuItem getItemMenuGeometrieComparerPTAC() {
		return itemMenuGeometrieComparerPTAC;
	}
	public JMenuItem getItemMenuGeometrieComparerPTXYZ() {
		return itemMenuGeometrieComparerPTXYZ;
	}
	
	public JMenuItem getItemMenuGeometrieComparerPT() {
		return itemMenuGeometrieComparerPT;
	}


	public JMenuItem getItemMenuGraphiqueHydrogrammeChoix() {
		return itemMenuGraphiqueHydrogrammeChoix;
	}

	public JMenuItem getItemMenuGraphiqueHydrogrammeHeure() {
		return itemMenuGraphiqueHydrogrammeHeure;
	}

	public int cardItemMenuGraphiqueHydrogrammeHeure() {
		if (itemMenuGraphiqueHydrogrammeHeure == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGraphiqueHydrogrammeMinute() {
		return itemMenuGraphiqueHydrogrammeMinute;
	}

	public int cardItemMenuGraphiqueHydrogrammeMinute() {
		if (itemMenuGraphiqueHydrogrammeMinute == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGraphiqueHydrogrammeSeconde() {
		return itemMenuGraphiqueHydrogrammeSeconde;
	}

	public int cardItemMenuGraphiqueHydrogrammeSeconde() {
		if (itemMenuGraphiqueHydrogrammeSeconde == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGraphiqueHydrogrammeJour() {
		return itemMenuGraphiqueHydrogrammeJour;
	}

	public int cardItemMenuGraphiqueHydrogrammeJour() {
		if (itemMenuGraphiqueHydrogrammeJour == null)
			return 0;
		else
			return 1;
	}

	/**
	 * Returns the Hydrogramme submenu. updateMenuEnable enables it when the MAGE binary result
	 * file is non-empty, or when the RubarBE hydlim file exists, depending on the study type.
	 */
	public JMenu getItemMenuGraphiqueHydrogramme() {
		return itemMenuGraphiqueHydrogramme;
	}

	public int cardItemMenuGraphiqueHydrogramme() {
		if (itemMenuGraphiqueHydrogramme == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGraphiqueLigneEau() {
		return itemMenuGraphiqueLigneEau;
	}

	public int cardItemMenuGraphiqueLigneEau() {
		if (itemMenuGraphiqueLigneEau == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGraphiqueLigneEauEnveloppe() {
		return itemMenuGraphiqueLigneEauEnveloppe;
	}

	public int cardItemMenuGraphiqueLigneEauEnveloppe() {
		if (itemMenuGraphiqueLigneEauEnveloppe == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGraphiqueLigneEauFinale() {
		return itemMenuGraphiqueLigneEauFinale;
	}

	public int cardItemMenuGraphiqueLigneEauFinale() {
		if (itemMenuGraphiqueLigneEauFinale == null)
			return 0;
		else
			return 1;
	}

	public JMenu getItemMenuGraphiqueLimnigramme() {
		return itemMenuGraphiqueLimnigramme;
	}

	public int cardItemMenuGraphiqueLimnigramme() {
		if (itemMenuGraphiqueLimnigramme == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGraphiqueLimnigrammeChoix() {
		return itemMenuGraphiqueLimnigrammeChoix;
	}

	public JMenuItem getItemMenuGraphiqueLimnigrammeHeure() {
		return itemMenuGraphiqueLimnigrammeHeure;
	}

	
	public int cardItemMenuGraphiqueLimnigrammeHeure() {
		if (itemMenuGraphiqueLimnigrammeHeure == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGraphiqueLimnigrammeMinute() {
		return itemMenuGraphiqueLimnigrammeMinute;
	}

	public int cardItemMenuGraphiqueLimnigrammeMinute() {
		if (itemMenuGraphiqueLimnigrammeMinute == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGraphiqueLimnigrammeSeconde() {
		return itemMenuGraphiqueLimnigrammeSeconde;
	}

	public int cardItemMenuGraphiqueLimnigrammeSeconde() {
		if (itemMenuGraphiqueLimnigrammeSeconde == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGraphiqueLimnigrammeJour() {
		return itemMenuGraphiqueLimnigrammeJour;
	}

	public int cardItemMenuGraphiqueLimnigrammeJour() {
		if (itemMenuGraphiqueLimnigrammeJour == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGraphiqueAnimation() {
		return itemMenuGraphiqueAnimation;
	}

	public int cardItemMenuGraphiqueAnimation() {
		if (itemMenuGraphiqueAnimation == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuHydrauliqueCL() {
		return itemMenuHydrauliqueCL;
	}

	public int cardItemMenuHydrauliqueCL() {
		if (itemMenuHydrauliqueCL == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuHydrauliqueImporterCI() {
		return itemMenuHydrauliqueImporterCI;
	}

	public int cardItemMenuHydrauliqueImporterCI() {
		if (itemMenuHydrauliqueImporterCI == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuFichierSauvMail() {
		return itemMenuFichierSauvMail;
	}

	public int cardItemMenuFichierSauvMail() {
		if (itemMenuFichierSauvMail == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuHydrauliqueOuvrageEdition() {
		return itemMenuHydrauliqueOuvrageEdition;
	}

	public int cardItemMenuHydrauliqueOuvrageEdition() {
		if (itemMenuHydrauliqueOuvrageEdition == null)
			return 0;
		else
			return 1;
	}

	public JCheckBoxMenuItem getItemMenuHydrauliqueActiverCI() {
		return itemMenuHydrauliqueActiverCI;
	}

	public int cardItemMenuHydrauliqueActiverCI() {
		if (itemMenuHydrauliqueActiverCI == null)
			return 0;
		else
			return 1;
	}
	
	public JMenuItem getItemMenuHydrauliqueStricklers() {
		return itemMenuHydrauliqueStricklers;
	}

	public int cardItemMenuHydrauliqueStricklers() {
		if (itemMenuHydrauliqueStricklers == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuHydrauliqueZoneHomogene() {
		return itemMenuHydrauliqueZoneHomogene;
	}

	public int cardItemMenuHydrauliqueZoneHomogene() {
		if (itemMenuHydrauliqueZoneHomogene == null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuMultiBiefEditer() {
		return itemMenuMultiBiefEditer;
	}

	public int cardItemMenuMultiBiefEditer() {
		if (itemMenuMultiBiefEditer == null)
			return 0;
		else
			return 1;
	}

	
	/**
	 * The item returned is enabled by updateMenuEnable only when at least one bief of the study
	 * has a non-null getJeu_maille.
	 */
	public JMenuItem getitemMenuGeometrieSuppMaillages() {
		return itemMenuGeometrieSuppMaillages;
	}

	public int carditemMenuGeometrieSuppMaillages() {
		if (itemMenuGeometrieSuppMaillages == null)
			return 0;
		else
			return 1;
    	}

	/**
	 * Enabled by updateMenuEnable only while the current bief has a non-null getJeu_maille.
	 */
	public JMenuItem getitemMenuGeometrieSuppMaillage_courant() {
		return itemMenuGeometrieSuppMaillage_courant;
	}

	public JMenuItem getItemMenuNotesEditer() {
		return itemMenuNotesEditer;
    	}

	public int cardItemMenuNotesEditer() {
		if (itemMenuNotesEditer == null)
			return 0;
		else
			return 1;
	}

	public JMenu getMenuAide() {
		return menuAide;
	}

	public int cardMenuAide() {
		if (menuAide == null)
			return 0;
		else
			return 1;
	}

	public JMenu getMenuSimulation() {
		return menuSimulation;
	}

	public int cardMenuSimulation() {
		if (menuSimulation == null)
			return 0;
		else
			return 1;
	}

   	/**
   	 * Tests the Cartographie menu. That menu is created late in initBarreDeMenu, after all the
   	 * other top-level menus except Notes and Aide.
   	 */
   	public int cardmenuCartographie() {
		if (menuCartographie == null)
			return 0;
		else
			return 1;
	}

	/**
	 * updateMenuEnable disables this menu when no study with a current bief is open, and also when
	 * the study type is anything other than null or "mage".
	 */
	public JMenu getMenuCartographie() {
		return menuCartographie;
	}
    
    	/**
    	 * Returns the instance built by the latest reinitialiser_menu_cartographie or
    	 * initBarreDeMenu. A reference taken before a bief switch points to an item that is no
    	 * longer shown in the menu.
    	 */
    	public JMenuItem getItemMenuCartographieCarto_bief() {
		return itemMenuCartographieCarto_bief;
    	}

    	public JMenuItem getItemMenuCartographieCarto_etude() {
		return itemMenuCartographieCarto_etude;
    	}

	/**
	 * This item is hidden with setVisible(false) each time it is built, yet updateMenuEnable and
	 * reinitialiser_menu_cartographie enable it unconditionally.
	 */
	public JMenuItem getItemMenuCartographieCarto_stand_alone() {
		return itemMenuCartographieCarto_stand_alone;
	}

    	/**
    	 * The content of the menu returned here depends on which of removeItemRubarBE,
    	 * removeItemMage or addItemXnt ran last. The initial layout built by initBarreDeMenu
    	 * matches addItemXnt, apart from the position of menuSimulation.
    	 */
    	public JMenu getMenuExecuter() {
		return menuExecuter;
	}

	public int cardMenuExecuter() {
		if (menuExecuter == null)
			return 0;
		else
			return 1;
	}

	public JMenu getMenuFichier() {
		return menuFichier;
	}

	public int cardMenuFichier() {
		if (menuFichier == null)
			return 0;
		else
			return 1;
	}

	public JMenu getMenuGeometrie() {
		return menuGeometrie;
	}

	public int cardMenuGeometrie() {
		if (menuGeometrie == null)
			return 0;
		else
			return 1;
	}

	/**
	 * As with Exécuter, the children of the menu returned here are rebuilt by whichever layout
	 * method ran last, so a given item may be missing from it at a given time.
	 */
	public JMenu getMenuGraphique() {
		return menuGraphique;
	}

	public int cardMenuGraphique() {
		if (menuGraphique == null)
			return 0;
		else
			return 1;
	}

	/**
	 * The two initial-condition items move in and out of this menu. removeItemRubarBE inserts them
	 * at index 3, removeItemMage removes them, and addItemXnt re-inserts only the import item, and
	 * only if it is absent.
	 */
	public JMenu getMenuHydraulique() {
		return menuHydraulique;
	}

	public int cardMenuHydraulique() {
		
		if (menuHydraulique == null)
			return 0;
		else
			return 1;
	}

	public JMenu getMenuMultiBief() {
		return menuMultiBief;
	}

	public int cardMenuMultiBief() {
		if (menuMultiBief == null)
			return 0;
		else
			return 1;
	}

	public JMenu getMenuNotes() {
		return menuNotes;
	}

	public int cardMenuNotes() {
		if (menuNotes == null)
			return 0;
		else
			return 1;
	}

	/**
	 * The item returned is a JCheckBoxMenuItem. updateMenuEnable sets its state from
	 * Etude.getPasDonnerMaillage.
	 */
	public JMenuItem getItemMenuGeometriePasMaillage() {
		return itemMenuGeometriePasMaillage;
	}

	public int cardItemMenuGeometriePasMaillage() {
		if (itemMenuGeometriePasMaillage == null)
			return 0;
		else
			return 1;
	}

	/**
	 * Returns the most recent entry's item as built by the latest Fichier rebuild. A new object
	 * replaces the old one on each rebuild whose first recent entry is non-empty.
	 */
	public JMenuItem getItemMenuFichierLastFiles0(){
		return itemMenuFichierLastFiles0;
	}

	/**
	 * The field is not reset to null when the configuration entry later becomes empty, so a result
	 * of 1 means an item was built at some point, not that it is currently in the menu.
	 */
	public int cardItemMenuFichierLastFiles0(){
		if (itemMenuFichierLastFiles0==null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuFichierLastFiles1(){
		return itemMenuFichierLastFiles1;
	}

	public int cardItemMenuFichierLastFiles1(){
		if (itemMenuFichierLastFiles1==null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuFichierLastFiles2(){
		return itemMenuFichierLastFiles2;
	}

	public int cardItemMenuFichierLastFiles2(){
		if (itemMenuFichierLastFiles2==null)
			return 0;
		else
			return 1;
	}


	public JMenuItem getItemMenuFichierLastFiles3(){
		return itemMenuFichierLastFiles3;
	}

	public int cardItemMenuFichierLastFiles3(){
		if (itemMenuFichierLastFiles3==null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuFichierLastFiles4(){
		return itemMenuFichierLastFiles4;
	}

	public int cardItemMenuFichierLastFiles4(){
		if (itemMenuFichierLastFiles4==null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuFichierLastFiles5(){
		return itemMenuFichierLastFiles5;
	}

	public int cardItemMenuFichierLastFiles5(){
		if (itemMenuFichierLastFiles5==null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuFichierLastFiles6(){
		return itemMenuFichierLastFiles6;
	}

	public int cardItemMenuFichierLastFiles6(){
		if (itemMenuFichierLastFiles6==null)
			return 0;
		else
			return 1;
	}

	/**
	 * The deepest entry of the chain. It is created only when configuration entries 0 to 7 are all
	 * non-empty, because each level is nested inside the test of the one before.
	 */
	public JMenuItem getItemMenuFichierLastFiles7(){
		return itemMenuFichierLastFiles7;
	}

	public int cardItemMenuFichierLastFiles7(){
		if (itemMenuFichierLastFiles7==null)
			return 0;
		else
			return 1;
	}



/**
     Booléen de l'état précédent du fichier.(fermé ou ouvert)
     */
    private boolean etatPrec=true;


    /**
     * etatPrec holds the open or closed state that the Fichier menu was last built for. It starts
     * true, so the first updateMenuFichier(false) with no study open sees a change (false versus
     * true) and builds the menu.
     */
    private boolean getEtatPrec() {
	    return etatPrec;
	}

    /**
     * Written only by updateMenuFichier, just before it rebuilds the menu, so the next call
     * compares against the state that was actually built.
     */
    private void setEtatPrec(boolean res) {
		etatPrec = res;
	}

    /**
     * Velocity plots. Vpk is a single item for a fixed time, and menuGraphiqueVt is a submenu of
     * four time-unit leaves for a fixed Pk.
     */
    private JMenuItem itemMenuGraphiqueVpk;
    private JMenu menuGraphiqueVt;
    private JMenuItem itemMenuGraphiqueVtChoix;
    private JMenuItem itemMenuGraphiqueVtHeure;
    private JMenuItem itemMenuGraphiqueVtMinute;
    private JMenuItem itemMenuGraphiqueVtSeconde;
    private JMenuItem itemMenuGraphiqueVtJour;
	private JMenuItem itemMenuGraphiqueCartographie;
    private JMenuItem itemMenuHydrauliqueApportsLateraux;
    private JMenuItem itemMenuHydrauliqueDeversement;
    /**
     * Text toolbar buttons for lateral inflows and overflows, enabled and disabled together with
     * the other editor buttons in updateMenuEnable.
     */
    private JButton bAL;
    private JButton bDevers;
    /**
     * Solver entries for the RubarBE type. removeItemMage and addItemXnt place them in Exécuter;
     * removeItemRubarBE leaves them out.
     */
    private JMenuItem itemMenuExecuterRubarBE;
    private JMenuItem itemMenuExecuterParamNumRubarBE;
    private JMenuItem itemMenuFichierImporterRubarBE;
    private JMenuItem itemMenuHydrauliqueCondInit;
    /**
     * Present in all three Exécuter layouts, always placed after the stop and listing items.
     */
    private JMenuItem itemMenuGestionRepSimul;
    /**
     * Submenu of four time-unit leaves. It is enabled from the RubarBE trajec file, or, for a
     * study with a null type, from trajec or envlop.
     */
    private JMenu itemMenuGraphiqueFront;
    private JMenuItem itemMenuGraphiqueFrontJ;
    private JMenuItem itemMenuGraphiqueFrontH;
    private JMenuItem itemMenuGraphiqueFrontM;
    private JMenuItem itemMenuGraphiqueFrontS;
    /**
     * Geometry editor entry for the RubarBE type. removeItemRubarBE takes it out of Géométrie,
     * removeItemMage appends it at the end, and addItemXnt puts it back at index 2.
     */
    private JMenuItem itemMenuGeometrieEditerSolide;
    private JMenuItem itemMenuGeometrieChoixMailleurParBief;
    /**
     * Enabled only when the RubarBE visu-1 file exists; when that file is absent in the
     * RubarBE-layout and null-type branches, updateMenuEnable explicitly disables it.
     */
    private JMenuItem itemMenuGraphiqueAnimationRubarBE;
    private JMenuItem itemMenuGraphiqueProfilTravers;
    private JMenuItem itemMenuGraphiqueProfilLong;
    private JMenuItem itemMenuGraphiqueTirantEauPK;
    /**
     * Declared as a JMenu, unlike the TirantEauPK item. It holds the four time-unit leaves below
     * it.
     */
    private JMenu itemMenuGraphiqueTirantEauT;
    private JMenuItem itemMenuGraphiqueTirantEauHeure;
    private JMenuItem itemMenuGraphiqueTirantEauMinute;
    private JMenuItem itemMenuGraphiqueTirantEauSeconde;
    private JMenuItem itemMenuGraphiqueTirantEauJour;
    /**
     * Declared as JMenuItem but assigned a JMenu holding the Qmoyen, Vmoyen and Vmineur submenus.
     * Only removeItemRubarBE places it into Graphiques, where updateMenuEnable enables it from the
     * MAGE binary result file.
     */
    private JMenuItem itemMenuGraphiqueAutresMage;
    private JMenuItem itemMenuGraphiqueQmoyen;
    private JMenuItem itemMenuGraphiqueQmoyenPk;
    private JMenuItem itemMenuGraphiqueQPk;
    private JMenuItem itemMenuGraphiqueQtotalPk;
    private JMenuItem itemMenuGraphiqueQmoyenHeure;
    private JMenuItem itemMenuGraphiqueQmoyenMinute;
    private JMenuItem itemMenuGraphiqueQmoyenSeconde;
    private JMenuItem itemMenuGraphiqueQmoyenJour;
    private JMenuItem itemMenuGraphiqueVmoyen;
    private JMenuItem itemMenuGraphiqueVmoyenPk;
    private JMenuItem itemMenuGraphiqueVmoyenHeure;
    private JMenuItem itemMenuGraphiqueVmoyenMinute;
    private JMenuItem itemMenuGraphiqueVmoyenSeconde;
    private JMenuItem itemMenuGraphiqueVmoyenJour;
    private JMenuItem itemMenuGraphiqueVmineur;
    private JMenuItem itemMenuGraphiqueVmineurPk;
    private JMenuItem itemMenuGraphiqueVmineurHeure;
    private JMenuItem itemMenuGraphiqueVmineurMinute;
    private JMenuItem itemMenuGraphiqueVmineurSeconde;
    private JMenuItem itemMenuGraphiqueVmineurJour;
    /**
     * Hydraulic head plots: CHpk for a fixed time, and the CHt submenu with four time-unit leaves
     * for a fixed Pk.
     */
    private JMenuItem itemMenuGraphiqueCHpk;
    private JMenuItem itemMenuGraphiqueCHtJ;
    private JMenuItem itemMenuGraphiqueCHtH;
    private JMenuItem itemMenuGraphiqueCHtM;
    private JMenuItem itemMenuGraphiqueCHtS;

	/**
	 * In the RubarBE-layout branch, updateMenuEnable enables the item returned here only when the
	 * profil file exists; for the mage type it needs a non-empty binary result file.
	 */
	public JMenuItem getItemMenuGraphiqueVpk() {
		return itemMenuGraphiqueVpk;
	}

    public int cardItemMenuGraphiqueVpk() {
		if (itemMenuGraphiqueVpk==null)
			return 0;
		else
			return 1;
	}

    public JMenu getMenuGraphiqueVt() {
		return menuGraphiqueVt;
	}

    /**
     * Tests menuGraphiqueVt, the velocity-over-time submenu, despite the ItemMenu spelling of its
     * name.
     */
    public int cardItemMenuGraphiqueVt() {
		if (menuGraphiqueVt==null)
			return 0;
		else
			return 1;
	}

    public JMenuItem getItemMenuGraphiqueVtChoix() {
		return itemMenuGraphiqueVtChoix;
	}

    public JMenuItem getItemMenuGraphiqueVtHeure() {
		return itemMenuGraphiqueVtHeure;
	}

    public int cardItemMenuGraphiqueVtHeure() {
		if (itemMenuGraphiqueVtHeure==null)
			return 0;
		else
			return 1;
	}

    public JMenuItem getItemMenuGraphiqueVtMinute() {
		return itemMenuGraphiqueVtMinute;
	}

    public int cardItemMenuGraphiqueVtMinute() {
		if (itemMenuGraphiqueVtMinute==null)
			return 0;
		else
			return 1;
	}

    public JMenuItem getItemMenuGraphiqueVtSeconde() {
		return itemMenuGraphiqueVtSeconde;
	}

    public int cardItemMenuGraphiqueVtSeconde() {
		if (itemMenuGraphiqueVtSeconde==null)
			return 0;
		else
			return 1;
	}

    public JMenuItem getItemMenuGraphiqueVtJour() {
		return itemMenuGraphiqueVtJour;
	}

    public int cardItemMenuGraphiqueVtJour() {
		if (itemMenuGraphiqueVtJour==null)
			return 0;
		else
			return 1;
	}

	public JMenuItem getItemMenuGraphiqueCartographie() {
    return itemMenuGraphiqueCartographie;
}

    public JMenuItem getItemMenuHydrauliqueApportsLateraux() {
		return itemMenuHydrauliqueApportsLateraux;
	}

    public int cardItemMenuHydrauliqueApportsLateraux() {
		if (itemMenuHydrauliqueApportsLateraux==null)
			return 0;
		else
			return 1;
	}
    public JMenuItem getItemMenuHydrauliqueDeversement() {
		return itemMenuHydrauliqueDeversement;
	}
    public int cardItemMenuHydrauliqueDeversement() {
		if (itemMenuHydrauliqueDeversement==null)
			return 0;
		else
			return 1;
	}
    public JButton getBAL() {
		return bAL;
	}

    public int cardBAL() {
		if (bAL==null)
			return 0;
		else
			return 1;
	}
    public JButton getBDevers() {
		return bDevers;
	}

    public int cardBDevers() {
		if (bDevers==null)
			return 0;
		else
			return 1;
	}

    /**
     * Reads a field declared just below this pair of methods; Java allows members to appear in any
     * order within the class.
     */
    public JMenuItem getItemMenuGeometrieSauverMaillage() {
		return itemMenuGeometrieSauverMaillage;
	}

    public int cardItemMenuGeometrieSauverMaillage() {
		if (itemMenuGeometrieSauverMaillage==null)
			return 0;
		else
			return 1;
	}
    /**
     * Exporter le maillage. updateMenuEnable enables it together with Visualiser and the Maillage
     * button only while the current bief has a mesh.
     */
    private JMenuItem itemMenuGeometrieSauverMaillage;

    /**
     * Placed in Exécuter only by removeItemMage and addItemXnt, so it is absent from the MAGE
     * layout.
     */
    public JMenuItem getItemMenuExecuterRubarBE() {
		return itemMenuExecuterRubarBE;
	}

    public int cardItemMenuExecuterRubarBE() {
		if (itemMenuExecuterRubarBE==null)
			return 0;
		else
			return 1;
	}

    public JMenuItem getItemMenuExecuterParamNumRubarBE() {
		return itemMenuExecuterParamNumRubarBE;
	}

    public int cardItemMenuExecuterParamNumRubarBE() {
		if (itemMenuExecuterParamNumRubarBE==null)
			return 0;
		else
			return 1;
	}

    /**
     * Enabled only while no study is open, as set by the closed-state branch of updateMenuFichier.
     */
    public JMenuItem getItemMenuFichierImporterRubarBE(){
    	return itemMenuFichierImporterRubarBE;
    }

    public int cardItemMenuFichierImporterRubarBE(){
    	if (itemMenuFichierImporterRubarBE==null){
    		return 0;
    	}
    	else{
    		return 1;
    	}
    }

    /**
     * Stays in Hydraulique in every layout; only the import and activate initial-condition items
     * move.
     */
    public JMenuItem getItemMenuHydrauliqueCondInit(){
    	return itemMenuHydrauliqueCondInit;
    }

    public int cardItemMenuHydrauliqueCondInit(){
    	if (itemMenuHydrauliqueCondInit==null){
    		return 0;
    	}
    	else{
    		return 1;
    	}
    }

    /**
     * Added by initBarreDeMenu and re-added by all three layout methods, each after the stop and
     * listing items.
     */
    public JMenuItem getItemMenuGestionRepSimul(){
    	return itemMenuGestionRepSimul;
    }

    public int cardItemMenuGestionRepSimul(){
    	if (itemMenuGestionRepSimul==null){
    		return 0;
    	}
    	else{
    		return 1;
    	}
    }

    /**
     * Returns the Front submenu. The four getters after it return its time-unit leaves.
     */
    public JMenu getItemMenuGraphiqueFront() {
		return itemMenuGraphiqueFront;
	}

    public int cardItemMenuGraphiqueFront() {
		if (itemMenuGraphiqueFront==null)
			return 0;
		else
			return 1;
	}

    public JMenuItem getItemMenuGraphiqueFrontH() {
		return itemMenuGraphiqueFrontH;
	}

    public JMenuItem getItemMenuGraphiqueFrontJ() {
		return itemMenuGraphiqueFrontJ;
	}

    public JMenuItem getItemMenuGraphiqueFrontM() {
		return itemMenuGraphiqueFrontM;
	}

    public JMenuItem getItemMenuGraphiqueFrontS() {
		return itemMenuGraphiqueFrontS;
	}

    /**
     * Its position in Géométrie depends on the last layout method that ran: absent, last, or index
     * 2.
     */
    public JMenuItem getItemMenuGeometrieEditerSolide(){
    	return itemMenuGeometrieEditerSolide;
    }

    public int cardItemMenuGeometrieEditerSolide(){
    	if (itemMenuGeometrieEditerSolide==null){
    		return 0;
    	}
    	else{
    		return 1;
    	}
    }

    /**
     * Added once to Géométrie by initBarreDeMenu and moved by none of the layout methods.
     */
    public JMenuItem getItemMenuGeometrieChoixMailleurParBief(){
    	return itemMenuGeometrieChoixMailleurParBief;
    }

    public int cardItemMenuGeometrieChoixMailleurParBief(){
    	if (itemMenuGeometrieChoixMailleurParBief==null){
    		return 0;
    	}
    	else{
    		return 1;
    	}
    }

    
    /**
     * Placed in Graphiques by removeItemMage and addItemXnt, and removed by removeItemRubarBE.
     */
    public JMenuItem getItemMenuGraphiqueAnimationRubarBE(){
    	return itemMenuGraphiqueAnimationRubarBE;
    }

    public int cardItemMenuGraphiqueAnimationRubarBE(){
    	if (itemMenuGraphiqueAnimationRubarBE==null){
    		return 0;
    	}
    	else{
    		return 1;
    	}
    }
    
    /**
     * In the RubarBE-layout branch this item is enabled when either the profils file or the
     * geomac-1 file exists.
     */
    public JMenuItem getItemMenuGraphiqueProfilLong(){
    	return itemMenuGraphiqueProfilLong;
    }
    
    /**
     * Enabled only when the geomac-1 file exists, in both the null-type and RubarBE-layout
     * branches.
     */
    public JMenuItem getItemMenuGraphiqueProfilTravers(){
    	return itemMenuGraphiqueProfilTravers;
    }
    
    /**
     * Enabled when the profil file exists in the RubarBE-layout branch, or when any of lindo,
     * envlop or profil exists for a study with a null type.
     */
    public JMenuItem getItemMenuGraphiqueTirantEauPK(){
    	return itemMenuGraphiqueTirantEauPK;
    }

    /**
     * Returns the TirantEauT JMenu through a JMenuItem type. Enabling it controls access to its
     * four leaves.
     */
    public JMenuItem getItemMenuGraphiqueTirantEauT(){
    	return itemMenuGraphiqueTirantEauT;
    }
    
    public JMenuItem getItemMenuGraphiqueTirantEauHeure(){
    	return itemMenuGraphiqueTirantEauHeure;
    	
    }

    public JMenuItem getItemMenuGraphiqueTirantEauJour(){
    	return itemMenuGraphiqueTirantEauJour;
    	
    }

    public JMenuItem getItemMenuGraphiqueTirantEauMinute(){
    	return itemMenuGraphiqueTirantEauMinute;
    	
    }

    public JMenuItem getItemMenuGraphiqueTirantEauSeconde(){
    	return itemMenuGraphiqueTirantEauSeconde;
    }
    
    /**
     * Lives under Autres résultats MAGE > Débit en lit moyen. That branch is reachable only in the
     * layout built by removeItemRubarBE.
     */
    public JMenuItem getItemMenuGraphiqueQmoyenPk(){
    	return itemMenuGraphiqueQmoyenPk;
    }
    
    /**
     * Added to Graphiques by initBarreDeMenu and by removeItemMage only. In the RubarBE-layout
     * branch it is disabled first and then enabled when the profil file exists.
     */
    public JMenuItem getItemMenuGraphiqueQPk(){
    	return itemMenuGraphiqueQPk;
    }
    
    /**
     * Sits first in the Débit en lit moyen submenu, ahead of QmoyenPk and the four time-unit
     * leaves.
     */
    public JMenuItem getItemMenuGraphiqueQtotalPk(){
    	return itemMenuGraphiqueQtotalPk;
    }

    public JMenuItem getItemMenuGraphiqueQmoyenHeure(){
    	return itemMenuGraphiqueQmoyenHeure;
    	
    }

    public JMenuItem getItemMenuGraphiqueQmoyenJour(){
    	return itemMenuGraphiqueQmoyenJour;
    	
    }

    public JMenuItem getItemMenuGraphiqueQmoyenMinute(){
    	return itemMenuGraphiqueQmoyenMinute;
    	
    }

    public JMenuItem getItemMenuGraphiqueQmoyenSeconde(){
    	return itemMenuGraphiqueQmoyenSeconde;
    }
    

    /**
     * Leaf of the Vitesse en lit moyen submenu inside Autres résultats MAGE.
     */
    public JMenuItem getItemMenuGraphiqueVmoyenPk(){
    	return itemMenuGraphiqueVmoyenPk;
    }
    

    public JMenuItem getItemMenuGraphiqueVmoyenHeure(){
    	return itemMenuGraphiqueVmoyenHeure;
    	
    }

    public JMenuItem getItemMenuGraphiqueVmoyenJour(){
    	return itemMenuGraphiqueVmoyenJour;
    	
    }

    public JMenuItem getItemMenuGraphiqueVmoyenMinute(){
    	return itemMenuGraphiqueVmoyenMinute;
    	
    }

    public JMenuItem getItemMenuGraphiqueVmoyenSeconde(){
    	return itemMenuGraphiqueVmoyenSeconde;
    }
    
    /**
     * Leaf of the Vitesse en lit mineur submenu inside Autres résultats MAGE.
     */
    public JMenuItem getItemMenuGraphiqueVmineurPk(){
    	return itemMenuGraphiqueVmineurPk;
    }
    

    public JMenuItem getItemMenuGraphiqueVmineurHeure(){
    	return itemMenuGraphiqueVmineurHeure;
    	
    }

    public JMenuItem getItemMenuGraphiqueVmineurJour(){
    	return itemMenuGraphiqueVmineurJour;
    	
    }

    public JMenuItem getItemMenuGraphiqueVmineurMinute(){
    	return itemMenuGraphiqueVmineurMinute;
    	
    }

    public JMenuItem getItemMenuGraphiqueVmineurSeconde(){
    	return itemMenuGraphiqueVmineurSeconde;
    }

    /**
     * Part of every Graphiques layout. It is enabled from the binary result file for the mage type
     * and from the profil-type files for the other types.
     */
    public JMenuItem getItemMenuGraphiqueCHpk() {
    return itemMenuGraphiqueCHpk;
}

    public int cardItemMenuGraphiqueCHpk() {
    	if (itemMenuGraphiqueCHpk==null)
    		return 0;
    	else
    		return 1;
    }

    /**
     * Declared as a JMenu but returned as a JMenuItem by its getter. It holds four time-unit
     * leaves.
     */
    private JMenu itemMenuGraphiqueCHt;
    public JMenuItem getItemMenuGraphiqueCHt() {
		return itemMenuGraphiqueCHt;
	}

    public int cardItemMenuGraphiqueCHt() {
		if (itemMenuGraphiqueCHt==null)
			return 0;
		else
			return 1;
	}

    /**
     * The CHt leaves each forward their action events to the Application instance; they are
     * enabled only through their parent submenu.
     */
    public JMenuItem getItemMenuGraphiqueCHtH() {
		return itemMenuGraphiqueCHtH;
	}

	public JMenuItem getItemMenuGraphiqueCHtJ() {
		return itemMenuGraphiqueCHtJ;
	}

	public JMenuItem getItemMenuGraphiqueCHtM() {
		return itemMenuGraphiqueCHtM;
	}

    public JMenuItem getItemMenuGraphiqueCHtS() {
		return itemMenuGraphiqueCHtS;
	}

	/**
	 * Reads a field declared a few lines below. The item moves between Aide layouts:
	 * removeItemRubarBE removes it, removeItemMage appends it, and addItemXnt moves it to the end.
	 */
	public JMenuItem getItemMenuAideRubarBE(){
	    	return itemMenuAideRubarBE;
	    }

  	public int cardItemMenuAideRubarBE(){
	    if (itemMenuAideRubarBE==null){
	    	return 0;
	    }
	    else{
	    	return 1;
	    }

    }

	private JMenuItem  itemMenuAideRubarBE;
	/**
	 * Toggle button built in the pressed state (second constructor argument true). Its presence is
	 * reported by cardBPointToVirgule.
	 */
	private JToggleButton bPointToVirgule;

	/**
	 * Retourne le bouton Point <=> virgule
	 *
	 * @return	le bouton Point <=> virgule
	 */
	public JToggleButton getBPointToVirgule() {
		return bPointToVirgule;
	}

	/**
	 * Retourne une valeur indiquant si le bouton Point <=> virgule existe
	 *
	 * @return 1 si le bouton existe, 0 sinon
	 */
	public int cardBPointToVirgule() {
		if (bPointToVirgule == null)
			return 0;
		else
			return 1;
	}

    /**
   	 * Initialise la barre de menu.
   	 */
   	public void initBarreDeMenu() {
   		/*
   		 * Definition du ActionListener permettant de traiter les evenements
		 * generes par les elements de la barre de menu.
		 */
		Application appli = Application.getAppli();
		// This method must run before updateMenuEnable, updateMenuFichier or the layout methods,
		// because those dereference the fields assigned below without null checks.
		barreDeMenu = new JMenuBar();
		// One adapter is shared by the bar, every top-level menu and several submenus. Pressing
		// any of them re-runs updateMenuEnable, so enabled states are recomputed from disk and
		// study state just before a popup opens.
		MouseAdapter o = new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					updateMenuEnable();
				}
		};
		barreDeMenu.addMouseListener(o);

		// -----------------
		// --- MENU FICHIER
		// -----------------

		menuFichier = new JMenu("Fichier");
		// Added to the bar empty, apart from Archiver and Restaurer. The remaining entries are
		// inserted by updateMenuFichier, reached through updateMenuEnable at the end of this
		// method.
		barreDeMenu.add(menuFichier);
		menuFichier.addMouseListener(o);
		
	
		// Items up to Quitter are created here but not placed. updateMenuFichier later adds them
		// to menuFichier in a fixed order with separators.
		itemMenuFichierMageNew = new JMenuItem("Nouvelle étude MAGE");
		itemMenuFichierMageNew.addActionListener(appli);

		itemMenuFichierRubarBENew = new JMenuItem("Nouvelle étude RubarBE");
		itemMenuFichierRubarBENew.addActionListener(appli);

		itemMenuFichierOuvrir = new JMenuItem("Ouvrir une étude");
		itemMenuFichierOuvrir.addActionListener(appli);
		// Ctrl+O triggers this item only while it is enabled. updateMenuFichier disables it while
		// a study is open, so the shortcut is inert then; the same applies to Ctrl+F and Ctrl+S in
		// reverse.
		itemMenuFichierOuvrir.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,Event.CTRL_MASK));

		itemMenuFichierImporter = new JMenuItem("Importer un jeu de données MAGE");
		itemMenuFichierImporter.setToolTipText("permet de créer une étude MAGE \u00e0\u00a0 partir de ce jeu de données");
		itemMenuFichierImporter.addActionListener(appli);

		itemMenuFichierImporterRubarBE = new JMenuItem("Importer un jeu de données RubarBE");
		itemMenuFichierImporterRubarBE.setToolTipText("permet de créer une étude RubarBE \u00e0\u00a0 partir de ce jeu de données");
		itemMenuFichierImporterRubarBE.addActionListener(appli);

		itemMenuFichierFermer = new JMenuItem("Fermer");
		itemMenuFichierFermer.addActionListener(appli);
		itemMenuFichierFermer.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,Event.CTRL_MASK));

		// A JCheckBoxMenuItem stored in a JMenuItem field. updateMenuFichier casts it back to copy
		// the study's getSauvMail flag into its check state.
		itemMenuFichierSauvMail=new JCheckBoxMenuItem("Enregistrer le maillage");
		itemMenuFichierSauvMail.addActionListener(appli);
		
		itemMenuFichierSave = new JMenuItem("Enregistrer");
		itemMenuFichierSave.addActionListener(appli);
		itemMenuFichierSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,Event.CTRL_MASK));

		itemMenuFichierSaveAs = new JMenuItem("Enregistrer sous ...");
		itemMenuFichierSaveAs.addActionListener(appli);

		// A submenu, added to menuFichier at once. updateMenuFichier's removeAll and re-add then
		// move it to its final place after Enregistrer sous.
		itemMenuFichierArchiver = new JMenu("Archiver");
		itemMenuFichierArchiver.addMouseListener(o);
		menuFichier.add(itemMenuFichierArchiver);

		itemMenuFichierRestaurer = new JMenu("Restaurer étude");
		// Only mouseEntered does work. The archive list is rebuilt on every hover, so backups
		// created since the last hover appear without any other refresh.
		itemMenuFichierRestaurer.addMouseListener(new MouseListener(){
				public void mouseClicked(MouseEvent e){
				}
				public void mousePressed(MouseEvent e){

				}
				public void mouseReleased(MouseEvent e){

				}
				public void mouseEntered(MouseEvent e){
					// Reconstruit la liste des archives a chaque survol du menu
					if(itemMenuFichierRestaurer.isEnabled()){
						// RAZ_liste_backup is called on the study before the size and the Vector
						// are read, and nb_backup drives the loop, so both reads must come from
						// the same list state.
						Application.getAppli().getEtude().RAZ_liste_backup();
						itemMenuFichierRestaurer.removeAll();
						int nb_backup = Application.getAppli().getEtude().getListe_backup().size();

						final Vector liste_backup = Application.getAppli().getEtude().getListe_backup();

						// With no backups, the submenu is left empty after the removeAll above.
						if(nb_backup > 0){
							itemMenuFichierRestaurer.removeAll();
							JMenuItem liste_sup = itemMenuFichierRestaurer;
							// The loop walks from the last index down to 0, showing the end of the
							// list first. With 45 archives: indices 44 to 25 fill the top level,
							// index 24 opens a first Suite ... submenu holding 24 to 5, and index
							// 4 opens a nested one holding 4 to 0.
							for(int i = nb_backup - 1; i >= 0; i --){
								// 20 archives au plus par sous-menu
								if((nb_backup - 1 - i)%20 == 0 && i != (nb_backup - 1)){
									JMenuItem liste_sup_bis = new JMenu("Suite ...");

									liste_sup.add(liste_sup_bis);
									liste_sup = liste_sup_bis;


								}
								String cle = (String) liste_backup.get(i);

								// The key is split on "_", and only its last two tokens are read,
								// so a base name that itself contains "_" still parses. A key with
								// no "_" gives a single token and is skipped with no menu item.
								String[] tableau = cle.split("_");
								if(tableau.length >1){
									final String heure_1_tmp = tableau[tableau.length - 1];
									// The last token is the time with its extension. Dropping the
									// last four characters assumes an extension of exactly four
									// characters, dot included.
									String heure_sans_ext = heure_1_tmp.substring(0, heure_1_tmp.length() - 4);
									final String date_1 = tableau[tableau.length - 2];

									// Date and time are each split on "-" into three parts. A
									// non-numeric part makes Integer.parseInt throw
									// NumberFormatException, and a missing part throws
									// ArrayIndexOutOfBoundsException; either ends mouseEntered, so
									// the remaining archives get no item.
									String[] tab = date_1.split("-");
									String[] tab2 = heure_sans_ext.split("-");


									Integer.parseInt(tab[0]);
									int mois = Integer.parseInt(tab[1]);
									int jour = Integer.parseInt(tab[2]);

									int h_heure = Integer.parseInt(tab2[0]);
									int min = Integer.parseInt(tab2[1]);
									int sec = Integer.parseInt(tab2[2]);
									String add_str = "";

									// Only the month is zero-padded: month 3 becomes "03" while 11
									// stays "11". Day, hour, minute and second are printed as
									// parsed, so 7 stays "7".
									if(mois < 10){
										add_str = "0";
									}

									final String message = "le "+jour+"/"+add_str+mois+" \u00e0\u00a0 "+h_heure+"h "+min+"mn "+sec+"s";

									JMenuItem item = new JMenuItem(message);

									// The listener captures the final date_1 and heure_1_tmp
									// strings. It rebuilds the archive file name from them and the
									// current study name, not from the original key.
									item.addActionListener(new ActionListener(){
											public void actionPerformed(ActionEvent evt) {
												String repertoire_courant = Application.getAppli().getEtude().getChemin();
												String base = Application.getAppli().getEtude().getNom();

												// Because the name is rebuilt from getNom, an
												// archive is found only if it sits under
												// backup-dir/base/ and starts with the current
												// study's name.
												String bck = base+"_"+date_1+"_"+heure_1_tmp;

												// Chemin de l'archive
												String chemin_bck = Application.getAppli().getLaConfig().getCheminBackup()+"/"+base;
												String chemin = Application.getAppli().getLaConfig().getCheminBackup()+"/"+base+"/"+bck;
												String path_temp = chemin_bck+"/unzip_temp";
												// The return value of mkdir is not checked. If
												// unzip_temp already exists, extraction proceeds
												// into it.
												new File(path_temp).mkdir();

												try {
													Application.decompresser_archive(chemin, path_temp);
													String type_fichier = "";
													// The extension of the study file to reopen follows
													// the study type: "mage" gives .mge, "RubarBE" gives
													// .rbe, and any other type, including null, gives
													// .xnt. The extracted archive must contain base plus
													// that extension.
													if(Application.getAppli().getEtude().getTypeEtude() != null){
														if(Application.getAppli().getEtude().getTypeEtude().equals("mage")){
														type_fichier = ".mge";
														}
														else if(Application.getAppli().getEtude().getTypeEtude().equals("RubarBE")){
														type_fichier = ".rbe";
														}
														else{
														type_fichier = ".xnt";
														}
													}
													else{
													type_fichier = ".xnt";
													}
													String path_temp_bck = path_temp+"/"+base+type_fichier;
													File arch_bck = new File(path_temp_bck);


													// The current study is closed without saving before
													// the extracted copy is opened, so its unsaved
													// changes are discarded.
													Application.getAppli().fermerEtude_sans_sauvegarde();

													Application.getAppli().ouvrirEtude(arch_bck, true);

													// The temporary folder is deleted only on this
													// success path. If an earlier step throws, the catch
													// below runs and unzip_temp stays on disk.
													Application.supprimer_dossier(path_temp);

													// The study was opened from unzip_temp. Restoring
													// the saved path makes the next save write to the
													// study's original directory instead of the deleted
													// temporary folder.
													Application.getAppli().getEtude().setChemin(repertoire_courant);

													// The menus are refreshed because closing and
													// reopening may change the study type and which
													// result files exist.
													updateMenuEnable();

													// The message warns that the restored state is only
													// in memory until the study is saved.
													JOptionPane.showMessageDialog(AM0Frame.getDesktop(),
																		  ("<html>L'archive "+bck+"<br>"+"a correctement été restaurée<br>"+"<br>"+"Attention !!! L'étude courante doit être sauvegardée<br>"+"pour que les modifications soient prises en compte</html>"),
																		  " ",
																		  JOptionPane.ERROR_MESSAGE);
												} catch(Exception exc) {
													// Any exception from extraction, closing or
													// reopening lands here. The previous study may
													// already be closed at that point, since no step is
													// rolled back.
													exc.printStackTrace();
													JOptionPane.showMessageDialog(AM0Frame.getDesktop(),
																		  ("<html>L'archive "+bck+"<br>"+"n'a pas pu être ouverte...</html>"),
																		  "Erreur d'ouverture de fichier",
																		  JOptionPane.ERROR_MESSAGE);
												}
											}
									});
									// The item goes into the submenu currently being filled: the
									// top-level Restaurer or the latest Suite ... level.
									liste_sup.add(item);
								}
							}

						}

					}
				}

				public void mouseExited(MouseEvent e){

				}
			});
		// Added after Archiver. updateMenuFichier re-adds both in that order each time it rebuilds
		// Fichier.
		menuFichier.add(itemMenuFichierRestaurer);

		// The two archive variants: the study alone, or the study and its simulations. Both
		// forward to the Application listener.
		itemMenuFichierArchiverSimple = new JMenuItem("L'étude");
		itemMenuFichierArchiverSimple.addActionListener(appli);
		itemMenuFichierArchiver.add(itemMenuFichierArchiverSimple);

		itemMenuFichierArchiverComplet = new JMenuItem("L'étude et les simulations");
		itemMenuFichierArchiverComplet.addActionListener(appli);
		itemMenuFichierArchiver.add(itemMenuFichierArchiverComplet);

		itemMenuFichierConfig = new JMenuItem("Configuration de PAMHYR");
		itemMenuFichierConfig.addActionListener(appli);

		itemMenuFichierQuitter = new JMenuItem("Quitter");
		itemMenuFichierQuitter.addActionListener(appli);
		itemMenuFichierQuitter.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,Event.CTRL_MASK));


	    	// -----------------
		// --- MENU BIEF
	    	// -----------------
	    	menuMultiBief = new JMenu("Réseau");
		// Réseau comes second on the bar, after Fichier.
		barreDeMenu.add(menuMultiBief);
		menuMultiBief.addMouseListener(o);
		// Called here so the bief list is filled if a study is already open. With no study open,
		// it does nothing and the menu keeps only what is added below.
		updateListeBiefs();

		itemMenuMultiBiefEditer = new JMenuItem("Éditer le réseau");
		itemMenuMultiBiefEditer.addActionListener(appli);
		menuMultiBief.add(itemMenuMultiBiefEditer);

		// Separates the edit item from the bief list that updateListeBiefs appends after it.
		menuMultiBief.addSeparator();

		// -----------------
		// --- MENU GEOMETRIE
		// -----------------

		menuGeometrie = new JMenu("Géométrie");
		// Initial order: Editer, EditerSolide, separator, Importer and Exporter, separator, then
		// the mesh items, separator, and Comparer.
		barreDeMenu.add(menuGeometrie);
		menuGeometrie.addMouseListener(o);

		itemMenuGeometrieEditer = new JMenuItem("Éditer la géométrie");
		itemMenuGeometrieEditer.addActionListener(appli);
		menuGeometrie.add(itemMenuGeometrieEditer);

		// Starts at index 1. removeItemRubarBE removes it, removeItemMage appends it at the end,
		// and addItemXnt reinserts it at index 2.
		itemMenuGeometrieEditerSolide = new JMenuItem("Éditer les limites de lits et les couches sédimentaires (RubarBE)");
		itemMenuGeometrieEditerSolide.addActionListener(appli);
		menuGeometrie.add(itemMenuGeometrieEditerSolide);

		menuGeometrie.addSeparator();

		itemMenuGeometrieImporter = new JMenuItem("Importer une géométrie");
		itemMenuGeometrieImporter.addActionListener(appli);
		menuGeometrie.add(itemMenuGeometrieImporter);

		itemMenuGeometrieSauver = new JMenuItem("Exporter la géométrie");
		itemMenuGeometrieSauver.addActionListener(appli);
		menuGeometrie.add(itemMenuGeometrieSauver);

		menuGeometrie.addSeparator();

		// updateMenuEnable enables this item and the bMailleur button only when the current bief's
		// geometry has at least one section (cardLaSection greater than 0).
		itemMenuGeometrieMailleurPF = new JMenuItem("Lancer le mailleur externe");
		itemMenuGeometrieMailleurPF.addActionListener(appli);
		menuGeometrie.add(itemMenuGeometrieMailleurPF);

		itemMenuGeometrieChoixMailleurParBief = new JMenuItem("Choix du mailleur par bief");
		itemMenuGeometrieChoixMailleurParBief.addActionListener(appli);
		menuGeometrie.add(itemMenuGeometrieChoixMailleurParBief);


		// This item, Exporter le maillage and the Maillage button share one rule: enabled only
		// while the current bief has a mesh.
		itemMenuGeometrieVisualiser = new JMenuItem("Visualiser la géométrie maillée");
		itemMenuGeometrieVisualiser.addActionListener(appli);
		menuGeometrie.add(itemMenuGeometrieVisualiser);

		itemMenuGeometrieSauverMaillage = new JMenuItem("Exporter le maillage");
		itemMenuGeometrieSauverMaillage.addActionListener(appli);
		menuGeometrie.add(itemMenuGeometrieSauverMaillage);

		itemMenuGeometrieSuppMaillage_courant=new JMenuItem("Supprimer le maillage du bief courant");
		itemMenuGeometrieSuppMaillage_courant.addActionListener(appli);
		menuGeometrie.add(itemMenuGeometrieSuppMaillage_courant);

		itemMenuGeometrieSuppMaillages=new JMenuItem("Supprimer l'ensemble des maillages");
		itemMenuGeometrieSuppMaillages.addActionListener(appli);
		menuGeometrie.add(itemMenuGeometrieSuppMaillages);

		menuGeometrie.addSeparator();

		// Comparer and profils en travers are plain JMenus with no listener. Only the leaves
		// Abscisse-Cote and XYZ fire actions.
		itemMenuGeometrieComparer = new JMenu("Comparer");
		menuGeometrie.add(itemMenuGeometrieComparer);

		itemMenuGeometrieComparerPT = new JMenu("profils en travers");
		itemMenuGeometrieComparer.add(itemMenuGeometrieComparerPT);

		itemMenuGeometrieComparerPTAC = new JMenuItem("Abscisse-Cote");
		itemMenuGeometrieComparerPTAC.addActionListener(appli);
		itemMenuGeometrieComparerPT.add(itemMenuGeometrieComparerPTAC);

		itemMenuGeometrieComparerPTXYZ = new JMenuItem("XYZ");
		itemMenuGeometrieComparerPTXYZ.addActionListener(appli);
		itemMenuGeometrieComparerPT.add(itemMenuGeometrieComparerPTXYZ);

		// -----------------
		// --- MENU HYDRAULIQUE
		// -----------------

		menuHydraulique = new JMenu("Hydraulique");
		// Initial Hydraulique order: CL, separator, CondInit, ActiverCI, separator, Stricklers,
		// ApportsLateraux, Deversement, ZoneHomogene, separator, OuvrageEdition.
		barreDeMenu.add(menuHydraulique);
		menuHydraulique.addMouseListener(o);

		itemMenuHydrauliqueCL = new JMenuItem("Conditions aux Limites & Apports Ponctuels");
		itemMenuHydrauliqueCL.addActionListener(appli);
		menuHydraulique.add(itemMenuHydrauliqueCL);

		menuHydraulique.addSeparator();

		itemMenuHydrauliqueCondInit = new JMenuItem("Conditions initiales");
		itemMenuHydrauliqueCondInit.addActionListener(appli);
		menuHydraulique.add(itemMenuHydrauliqueCondInit);


		// Created but not added here. removeItemRubarBE and addItemXnt insert it into Hydraulique
		// at index 3.
		itemMenuHydrauliqueImporterCI = new JMenuItem("Importer l'état final comme état initial");
		itemMenuHydrauliqueImporterCI.setToolTipText("<html>Importer l'état final complet de la dernière simulation de MAGE<br>ligne d'eau + positions des ouvrages (c'est \u00e0\u00a0dire les fichiers Mage_fin.ini et Mage_fin.sin)</html>");
		itemMenuHydrauliqueImporterCI.addActionListener(appli);


		// A check box whose state updateMenuEnable copies from the first bief's MAGE
		// initial-condition active flag. Its action events go to the Application listener.
		itemMenuHydrauliqueActiverCI = new JCheckBoxMenuItem("Activer / Désactiver l'export des conditions initiales");

		itemMenuHydrauliqueActiverCI.setToolTipText("<html>Si désactivé MAGE construira lui même une condition initiale \u00e0\u00a0partir des débits amont \u00e0\u00a0l'instant initial<br>Cette méthode peut échouer. Cocher ici pour donner \u00e0\u00a0MAGE les conditions initiales définies à l'aide du menu Conditions Initiales<BR><BR>L'export des C.I. n'est effectif que si vous avez défini explicitement ces C.I.par exemple à l'aide du menu <i>Importer les conditions initiales</i><BR><b>Par défaut les C.I. ne sont pas définies.</b></html>");

		itemMenuHydrauliqueActiverCI.addActionListener(appli);
		menuHydraulique.add(itemMenuHydrauliqueActiverCI);

		menuHydraulique.addSeparator();
		itemMenuHydrauliqueStricklers = new JMenuItem("Édition des Frottements");
		itemMenuHydrauliqueStricklers.addActionListener(appli);
		menuHydraulique.add(itemMenuHydrauliqueStricklers);

		itemMenuHydrauliqueApportsLateraux = new JMenuItem("Édition des Apports Latéraux");
		itemMenuHydrauliqueApportsLateraux.addActionListener(appli);
		menuHydraulique.add(itemMenuHydrauliqueApportsLateraux);

		itemMenuHydrauliqueDeversement = new JMenuItem("Édition des déversements");
		itemMenuHydrauliqueDeversement.addActionListener(appli);
		menuHydraulique.add(itemMenuHydrauliqueDeversement);

		itemMenuHydrauliqueZoneHomogene = new JMenuItem("Édition des Tronçons");
		itemMenuHydrauliqueZoneHomogene.addActionListener(appli);
		menuHydraulique.add(itemMenuHydrauliqueZoneHomogene);

		menuHydraulique.addSeparator();

		itemMenuHydrauliqueOuvrageEdition = new JMenuItem("Édition des ouvrages en travers");
		itemMenuHydrauliqueOuvrageEdition.addActionListener(appli);
		menuHydraulique.add(itemMenuHydrauliqueOuvrageEdition);


	    	//--------------------
		//-- MENU Sous-étude Rubar3
		//---------------------
		menuSimulation = new JMenu("Sous-étude Rubar3");
		// Not attached to the bar. It reaches the user only inside Exécuter, where
		// removeItemRubarBE or the Rubar3 branch of updateMenuEnable appends it.
		menuSimulation.addMouseListener(o);

		itemMenuSimulationOuvrirSimulation = new JMenuItem("Ouvrir");
		itemMenuSimulationOuvrirSimulation.addActionListener(appli);
		itemMenuSimulationOuvrirSimulation.setToolTipText("<html>Ouvre une sous étude Rubar3 sur le bief courant.<br>Tous les autres biefs seront désactivés</html>");
		menuSimulation.add(itemMenuSimulationOuvrirSimulation);

		itemMenuSimulationFermerSimulation = new JMenuItem("Fermer");
		itemMenuSimulationFermerSimulation.addActionListener(appli);
		menuSimulation.add(itemMenuSimulationFermerSimulation);
		itemMenuSimulationFermerSimulation.setToolTipText("Ferme la sous-étude Rubar3 et supprime le bief Rubar3");


		// Closing is disabled until a Rubar3 sub-study is open. updateMenuEnable toggles this item
		// and Ouvrir in opposite directions.
		itemMenuSimulationFermerSimulation.setEnabled(false);

		// -----------------
		// --- MENU EXECUTER
		// -----------------

		menuExecuter = new JMenu("Exécuter");
		// Initial order: MAGE parameters, MAGE solver, separator, RubarBE parameters, RubarBE
		// solver, separator, stop, listings and directory management. addItemXnt rebuilds the same
		// order.
		barreDeMenu.add(menuExecuter);
		menuExecuter.addMouseListener(o);

		itemMenuExecuterParamNum = new JMenuItem("Paramètres numériques du solveur MAGE");
		itemMenuExecuterParamNum.addActionListener(appli);
		menuExecuter.add(itemMenuExecuterParamNum);

		// A check box selected by default but not added to any menu here. updateMenuEnable
		// overwrites its state with Etude.getExportGeo on each refresh while a study is open.
		itemMenuGeometrieGenerer = new JCheckBoxMenuItem("Générer la géométrie pour le solveur MAGE");
		itemMenuGeometrieGenerer.setSelected(true);

		itemMenuGeometrieGenerer.setToolTipText("<html> si décoché, PAMHYR  ne génèrera pas le fichier TAL.<br>Utile si le fichier TAL n'a pas a être changé </html>");
		itemMenuGeometrieGenerer.addActionListener(appli);

		
		itemMenuExecuterMage = new JMenuItem("Solveur MAGE");
		itemMenuExecuterMage.addActionListener(appli);
		menuExecuter.add(itemMenuExecuterMage);

		menuExecuter.addSeparator();

		itemMenuExecuterParamNumRubarBE=new JMenuItem("Paramètres numériques de RubarBE");
		itemMenuExecuterParamNumRubarBE.addActionListener(appli);
		menuExecuter.add(itemMenuExecuterParamNumRubarBE);

		itemMenuExecuterRubarBE = new JMenuItem("Solveur RubarBE");
		itemMenuExecuterRubarBE.addActionListener(appli);
		menuExecuter.add(itemMenuExecuterRubarBE);

		menuExecuter.addSeparator();

		// Also a check box placed in no menu here. Its state is overwritten from
		// Etude.getPasDonnerMaillage by updateMenuEnable.
		itemMenuGeometriePasMaillage = new JCheckBoxMenuItem("Donner la géométrie brute (non maillée) au solveur.");
		itemMenuGeometriePasMaillage.setToolTipText("<html>si coché, PAMHYR  génèrera le fichier de géométrie <br>\u00e0\u00a0 partir de la géométrie éditée et non pas avec celle maillée.<br>Utile si la géométrie éditable est déja maillée </html>");
		itemMenuGeometriePasMaillage.addActionListener(appli);

		// Stop has no enabling rule of its own; it is reachable whenever Exécuter is enabled.
		itemMenuExecuterSolveurStop = new JMenuItem("Stop Solveur");
		itemMenuExecuterSolveurStop.setToolTipText("Interrompt la simulation en cours");
		itemMenuExecuterSolveurStop.addActionListener(appli);
		menuExecuter.add(itemMenuExecuterSolveurStop);

		itemMenuExecuterSolveurListing = new JMenuItem("Afficher les listings");
		itemMenuExecuterSolveurListing.addActionListener(appli);
		menuExecuter.add(itemMenuExecuterSolveurListing);

		itemMenuGestionRepSimul = new JMenuItem("Gestion des répertoires de simulation");
		itemMenuGestionRepSimul.addActionListener(appli);
		menuExecuter.add(itemMenuGestionRepSimul);
		
		// -----------------
		// --- MENU GRAPHIQUE
		// -----------------

		menuGraphique = new JMenu("Graphiques");
		// The Graphiques layout built here is temporary. The layout methods clear this menu and
		// re-add a subset when the study type is applied.
		barreDeMenu.add(menuGraphique);
		menuGraphique.addMouseListener(o);

		itemMenuGraphiqueHydrogramme = new JMenu("Hydrogramme");
		itemMenuGraphiqueHydrogramme.addMouseListener(o);
		menuGraphique.add(itemMenuGraphiqueHydrogramme);

		itemMenuGraphiqueHydrogrammeJour = new JMenuItem("En jours à Pk fixé");
		itemMenuGraphiqueHydrogrammeJour.addActionListener(appli);
		itemMenuGraphiqueHydrogramme.add(itemMenuGraphiqueHydrogrammeJour);

		itemMenuGraphiqueHydrogrammeHeure = new JMenuItem("En heures à Pk fixé");
		itemMenuGraphiqueHydrogrammeHeure.addActionListener(appli);
		itemMenuGraphiqueHydrogramme.add(itemMenuGraphiqueHydrogrammeHeure);

		itemMenuGraphiqueHydrogrammeMinute = new JMenuItem("En minutes à Pk fixé");
		itemMenuGraphiqueHydrogrammeMinute.addActionListener(appli);
		itemMenuGraphiqueHydrogramme.add(itemMenuGraphiqueHydrogrammeMinute);

		itemMenuGraphiqueHydrogrammeSeconde = new JMenuItem("En secondes à Pk fixé");
		itemMenuGraphiqueHydrogrammeSeconde.addActionListener(appli);
		itemMenuGraphiqueHydrogramme.add(itemMenuGraphiqueHydrogrammeSeconde);

		itemMenuGraphiqueLimnigramme = new JMenu("Limnigramme");
		itemMenuGraphiqueLimnigramme.addMouseListener(o);
		menuGraphique.add(itemMenuGraphiqueLimnigramme);

		itemMenuGraphiqueLimnigrammeJour = new JMenuItem("En jours à Pk fixé");
		itemMenuGraphiqueLimnigrammeJour.addActionListener(appli);
		itemMenuGraphiqueLimnigramme.add(itemMenuGraphiqueLimnigrammeJour);

		itemMenuGraphiqueLimnigrammeHeure = new JMenuItem("En heures à Pk fixé");
		itemMenuGraphiqueLimnigrammeHeure.addActionListener(appli);
		itemMenuGraphiqueLimnigramme.add(itemMenuGraphiqueLimnigrammeHeure);

		itemMenuGraphiqueLimnigrammeMinute = new JMenuItem("En minutes à Pk fixé");
		itemMenuGraphiqueLimnigrammeMinute.addActionListener(appli);
		itemMenuGraphiqueLimnigramme.add(itemMenuGraphiqueLimnigrammeMinute);

		itemMenuGraphiqueLimnigrammeSeconde = new JMenuItem("En secondes à Pk fixé");
		itemMenuGraphiqueLimnigrammeSeconde.addActionListener(appli);
		itemMenuGraphiqueLimnigramme.add(itemMenuGraphiqueLimnigrammeSeconde);

		itemMenuGraphiqueLigneEau = new JMenuItem("Ligne d'eau");
		itemMenuGraphiqueLigneEau.addActionListener(appli);
		menuGraphique.add(itemMenuGraphiqueLigneEau);

		menuGraphique.addSeparator();

		itemMenuGraphiqueLigneEauFinale = new JMenuItem("Ligne d'eau finale");
		itemMenuGraphiqueLigneEauFinale.addActionListener(appli);
		menuGraphique.add(itemMenuGraphiqueLigneEauFinale);

		itemMenuGraphiqueLigneEauEnveloppe = new JMenuItem("Ligne d'eau enveloppe");
		itemMenuGraphiqueLigneEauEnveloppe.addActionListener(appli);
		menuGraphique.add(itemMenuGraphiqueLigneEauEnveloppe);

		menuGraphique.addSeparator();

		// Placed right after the final and envelope water lines in this first layout.
		// removeItemMage later puts it just before Vpk.
		itemMenuGraphiqueQPk = new JMenuItem("Débit(pk) à T fixé");
		itemMenuGraphiqueQPk.addActionListener(appli);
		menuGraphique.add(itemMenuGraphiqueQPk);
		
		itemMenuGraphiqueVpk = new JMenuItem("Vitesse(pk) à t fixé");
		itemMenuGraphiqueVpk.addActionListener(appli);
		menuGraphique.add(itemMenuGraphiqueVpk);

		menuGraphiqueVt = new JMenu("Vitesse(t) à Pk fixé");
		menuGraphiqueVt.addMouseListener(o);
		menuGraphique.add(menuGraphiqueVt);

		itemMenuGraphiqueVtJour = new JMenuItem("En jours à Pk fixé");
		itemMenuGraphiqueVtJour.addActionListener(appli);
		menuGraphiqueVt.add(itemMenuGraphiqueVtJour);

		itemMenuGraphiqueVtHeure = new JMenuItem("En heures à Pk fixé");
		itemMenuGraphiqueVtHeure.addActionListener(appli);
		menuGraphiqueVt.add(itemMenuGraphiqueVtHeure);

		itemMenuGraphiqueVtMinute = new JMenuItem("En minutes à Pk fixé");
		itemMenuGraphiqueVtMinute.addActionListener(appli);
		menuGraphiqueVt.add(itemMenuGraphiqueVtMinute);

		itemMenuGraphiqueVtSeconde = new JMenuItem("En secondes à Pk fixé");
		itemMenuGraphiqueVtSeconde.addActionListener(appli);
		menuGraphiqueVt.add(itemMenuGraphiqueVtSeconde);

		menuGraphique.addSeparator();

		itemMenuGraphiqueCHpk = new JMenuItem("Charge hydraulique(pk) à t fixé");
		itemMenuGraphiqueCHpk.addActionListener(appli);
		menuGraphique.add(itemMenuGraphiqueCHpk);

		itemMenuGraphiqueCHt = new JMenu("Charge hydraulique(t) à Pk fixé");
		itemMenuGraphiqueCHt.addMouseListener(o);
		menuGraphique.add(itemMenuGraphiqueCHt);

		itemMenuGraphiqueCHtJ = new JMenuItem("En jours à Pk fixé");
		itemMenuGraphiqueCHtJ.addActionListener(appli);
		itemMenuGraphiqueCHt.add(itemMenuGraphiqueCHtJ);

		itemMenuGraphiqueCHtH = new JMenuItem("En heures à Pk fixé");
		itemMenuGraphiqueCHtH.addActionListener(appli);
		itemMenuGraphiqueCHt.add(itemMenuGraphiqueCHtH);

		itemMenuGraphiqueCHtM = new JMenuItem("En minutes à Pk fixé");
		itemMenuGraphiqueCHtM.addActionListener(appli);
		itemMenuGraphiqueCHt.add(itemMenuGraphiqueCHtM);

		itemMenuGraphiqueCHtS = new JMenuItem("En secondes à Pk fixé");
		itemMenuGraphiqueCHtS.addActionListener(appli);
		itemMenuGraphiqueCHt.add(itemMenuGraphiqueCHtS);



		menuGraphique.addSeparator();


		// The MAGE animation is enabled only from a non-empty MAGE binary result file.
		itemMenuGraphiqueAnimation = new JMenuItem("Voir l'animation (MAGE)");
		itemMenuGraphiqueAnimation.setToolTipText("Zones inondées au cours du temps");
		itemMenuGraphiqueAnimation.addActionListener(appli);
		menuGraphique.add(itemMenuGraphiqueAnimation);

		
		itemMenuGraphiqueTirantEauPK = new JMenuItem("Tirant d'eau (pk)");
		itemMenuGraphiqueTirantEauPK.addActionListener(appli);
		menuGraphique.add(itemMenuGraphiqueTirantEauPK);
		
		itemMenuGraphiqueTirantEauT = new JMenu("Tirant d'eau (t)");
		itemMenuGraphiqueTirantEauT.addMouseListener(o);
		menuGraphique.add(itemMenuGraphiqueTirantEauT);

		itemMenuGraphiqueTirantEauJour = new JMenuItem("En jours à Pk fixé");
		itemMenuGraphiqueTirantEauJour.addActionListener(appli);
		itemMenuGraphiqueTirantEauT.add(itemMenuGraphiqueTirantEauJour);

		itemMenuGraphiqueTirantEauHeure = new JMenuItem("En heures à Pk fixé");
		itemMenuGraphiqueTirantEauHeure.addActionListener(appli);
		itemMenuGraphiqueTirantEauT.add(itemMenuGraphiqueTirantEauHeure);

		itemMenuGraphiqueTirantEauMinute = new JMenuItem("En minutes à Pk fixé");
		itemMenuGraphiqueTirantEauMinute.addActionListener(appli);
		itemMenuGraphiqueTirantEauT.add(itemMenuGraphiqueTirantEauMinute);

		itemMenuGraphiqueTirantEauSeconde = new JMenuItem("En secondes à Pk fixé");
		itemMenuGraphiqueTirantEauSeconde.addActionListener(appli);
		itemMenuGraphiqueTirantEauT.add(itemMenuGraphiqueTirantEauSeconde);
		
		itemMenuGraphiqueProfilTravers = new JMenuItem("Profils en travers à t fixé");
		itemMenuGraphiqueProfilTravers.addActionListener(appli);
		menuGraphique.add(itemMenuGraphiqueProfilTravers);
		
		itemMenuGraphiqueProfilLong = new JMenuItem("Cotes du fond Min, Max et à t fixé");
		itemMenuGraphiqueProfilLong.addActionListener(appli);
		menuGraphique.add(itemMenuGraphiqueProfilLong);
		

		menuGraphique.addSeparator();

		// The front-arrival submenu has no mouse listener, unlike the other Graphiques submenus.
		// Its leaves still forward to the Application listener.
		itemMenuGraphiqueFront = new JMenu("Temps d'arrivée des fronts ");
		menuGraphique.add(itemMenuGraphiqueFront);

		itemMenuGraphiqueFrontJ = new JMenuItem("En jours à Pk fixé");
		itemMenuGraphiqueFrontJ.addActionListener(appli);
		itemMenuGraphiqueFront.add(itemMenuGraphiqueFrontJ);

		itemMenuGraphiqueFrontH= new JMenuItem("En heures à Pk fixé");
		itemMenuGraphiqueFrontH.addActionListener(appli);
		itemMenuGraphiqueFront.add(itemMenuGraphiqueFrontH);

		itemMenuGraphiqueFrontM= new JMenuItem("En minutes à Pk fixé");
		itemMenuGraphiqueFrontM.addActionListener(appli);
		itemMenuGraphiqueFront.add(itemMenuGraphiqueFrontM);

		itemMenuGraphiqueFrontS= new JMenuItem("En secondes à Pk fixé");
		itemMenuGraphiqueFrontS.addActionListener(appli);
		itemMenuGraphiqueFront.add(itemMenuGraphiqueFrontS);

		itemMenuGraphiqueAnimationRubarBE = new JMenuItem("Voir l'animation (RubarBE)");
		itemMenuGraphiqueAnimationRubarBE.setToolTipText("Zones inondées au cours du temps et évolution du lit de la rivière");
		itemMenuGraphiqueAnimationRubarBE.addActionListener(appli);
		menuGraphique.add(itemMenuGraphiqueAnimationRubarBE);

		menuGraphique.addSeparator();

		// Not added to Graphiques here. removeItemRubarBE appends it last, and the other layout
		// methods leave it out.
		itemMenuGraphiqueAutresMage = new JMenu("Autres résultats MAGE");
		itemMenuGraphiqueAutresMage.addMouseListener(o);
		
		itemMenuGraphiqueQmoyen=new JMenu("Débit en lit moyen");
		itemMenuGraphiqueQmoyen.addMouseListener(o);
		itemMenuGraphiqueAutresMage.add(itemMenuGraphiqueQmoyen);
		
		itemMenuGraphiqueQtotalPk = new JMenuItem("Débit Total (Pk) à T fixé");
		itemMenuGraphiqueQtotalPk.addActionListener(appli);
		itemMenuGraphiqueQmoyen.add(itemMenuGraphiqueQtotalPk);
		
		itemMenuGraphiqueQmoyenPk = new JMenuItem("Débit lit moyen (Pk) à T fixé");
		itemMenuGraphiqueQmoyenPk.addActionListener(appli);
		itemMenuGraphiqueQmoyen.add(itemMenuGraphiqueQmoyenPk);

		itemMenuGraphiqueQmoyenJour = new JMenuItem("En jours à Pk fixé");
		itemMenuGraphiqueQmoyenJour.addActionListener(appli);
		itemMenuGraphiqueQmoyen.add(itemMenuGraphiqueQmoyenJour);

		itemMenuGraphiqueQmoyenHeure = new JMenuItem("En heures à Pk fixé");
		itemMenuGraphiqueQmoyenHeure.addActionListener(appli);
		itemMenuGraphiqueQmoyen.add(itemMenuGraphiqueQmoyenHeure);

		itemMenuGraphiqueQmoyenMinute = new JMenuItem("En minutes à Pk fixé");
		itemMenuGraphiqueQmoyenMinute.addActionListener(appli);
		itemMenuGraphiqueQmoyen.add(itemMenuGraphiqueQmoyenMinute);

		itemMenuGraphiqueQmoyenSeconde = new JMenuItem("En secondes à Pk fixé");
		itemMenuGraphiqueQmoyenSeconde.addActionListener(appli);
		itemMenuGraphiqueQmoyen.add(itemMenuGraphiqueQmoyenSeconde);
		
		itemMenuGraphiqueVmoyen=new JMenu("Vitesse en lit moyen");
		itemMenuGraphiqueVmoyen.addMouseListener(o);
		itemMenuGraphiqueAutresMage.add(itemMenuGraphiqueVmoyen);

		itemMenuGraphiqueVmoyenPk = new JMenuItem("Vitesse lit moyen (Pk)");
		itemMenuGraphiqueVmoyenPk.addActionListener(appli);
		itemMenuGraphiqueVmoyen.add(itemMenuGraphiqueVmoyenPk);

		itemMenuGraphiqueVmoyenJour = new JMenuItem("En jours à Pk fixé");
		itemMenuGraphiqueVmoyenJour.addActionListener(appli);
		itemMenuGraphiqueVmoyen.add(itemMenuGraphiqueVmoyenJour);

		itemMenuGraphiqueVmoyenHeure = new JMenuItem("En heures à Pk fixé");
		itemMenuGraphiqueVmoyenHeure.addActionListener(appli);
		itemMenuGraphiqueVmoyen.add(itemMenuGraphiqueVmoyenHeure);

		itemMenuGraphiqueVmoyenMinute = new JMenuItem("En minutes à Pk fixé");
		itemMenuGraphiqueVmoyenMinute.addActionListener(appli);
		itemMenuGraphiqueVmoyen.add(itemMenuGraphiqueVmoyenMinute);

		itemMenuGraphiqueVmoyenSeconde = new JMenuItem("En secondes à Pk fixé");
		itemMenuGraphiqueVmoyenSeconde.addActionListener(appli);
		itemMenuGraphiqueVmoyen.add(itemMenuGraphiqueVmoyenSeconde);
		
		
		itemMenuGraphiqueVmineur=new JMenu("Vitesse en lit mineur");
		itemMenuGraphiqueVmineur.addMouseListener(o);
		itemMenuGraphiqueAutresMage.add(itemMenuGraphiqueVmineur);
		
		itemMenuGraphiqueVmineurPk = new JMenuItem("Vitesse lit mineur (Pk)");
		itemMenuGraphiqueVmineurPk.addActionListener(appli);
		itemMenuGraphiqueVmineur.add(itemMenuGraphiqueVmineurPk);
		
		itemMenuGraphiqueVmineurJour = new JMenuItem("En jours à Pk fixé");
		itemMenuGraphiqueVmineurJour.addActionListener(appli);
		itemMenuGraphiqueVmineur.add(itemMenuGraphiqueVmineurJour);

		itemMenuGraphiqueVmineurHeure = new JMenuItem("En heures à Pk fixé");
		itemMenuGraphiqueVmineurHeure.addActionListener(appli);
		itemMenuGraphiqueVmineur.add(itemMenuGraphiqueVmineurHeure);

		itemMenuGraphiqueVmineurMinute = new JMenuItem("En minutes à Pk fixé");
		itemMenuGraphiqueVmineurMinute.addActionListener(appli);
		itemMenuGraphiqueVmineur.add(itemMenuGraphiqueVmineurMinute);

		itemMenuGraphiqueVmineurSeconde = new JMenuItem("En secondes à Pk fixé");
		itemMenuGraphiqueVmineurSeconde.addActionListener(appli);
		itemMenuGraphiqueVmineur.add(itemMenuGraphiqueVmineurSeconde);

	    	// -----------------
		// --- MENU CARTOGRAPHIE
	    	// -----------------

      		menuCartographie = new JMenu("Cartographie");
   		// Cartographie is added before the window menu, so the window menu sits between it and
   		// Notes.
   		barreDeMenu.add(menuCartographie);
  		menuCartographie.addMouseListener(o);

  		itemMenuCartographieCarto_bief = new JMenuItem("Cartographier le bief courant");
   		itemMenuCartographieCarto_bief.addActionListener(appli);
   		menuCartographie.add(itemMenuCartographieCarto_bief);

  		itemMenuCartographieCarto_etude = new JMenuItem("Cartographier l'ensemble des biefs");
  		itemMenuCartographieCarto_etude.addActionListener(appli);
    		menuCartographie.add(itemMenuCartographieCarto_etude);
		// The whole-study and stand-alone items are hidden on creation.
		// reinitialiser_menu_cartographie recreates them hidden as well.
		itemMenuCartographieCarto_etude.setVisible(false);

		itemMenuCartographieCarto_stand_alone = new JMenuItem("Visualiser une cartographie en stand alone");
		itemMenuCartographieCarto_stand_alone.addActionListener(appli);
		menuCartographie.add(itemMenuCartographieCarto_stand_alone);
		itemMenuCartographieCarto_stand_alone.setVisible(false);

		// Menu Fenêtre de la fenêtre principale
		barreDeMenu.add(FenetrePrincipale.getLaFenetrePrincipale().getMenuFenetre());

	    	// -----------------
		// --- MENU NOTES
	    	// -----------------
	    	menuNotes=new JMenu("Notes");
	    	// Notes follows the window menu and is enabled only while a study with a current bief
	    	// is open.
	    	barreDeMenu.add(menuNotes);
	    	menuNotes.addMouseListener(o);

	    	itemMenuNotesEditer=new JMenuItem("Éditer les notes de l'étude");
	    	itemMenuNotesEditer.addActionListener(appli);
	    	menuNotes.add(itemMenuNotesEditer);

	    //--------------------
		//-- MENU A PROPOS
		//---------------------
		menuAide = new JMenu("Aide");
		// Aide is the last menu on the bar. Its initial order puts the MAGE help at index 1, which
		// removeItemRubarBE preserves when it re-adds that item at index 1.
		barreDeMenu.add(menuAide);
		menuAide.addMouseListener(o);

		itemMenuAideEnLigne = new JMenuItem("Aide de PAMHYR ");
		itemMenuAideEnLigne.addActionListener(appli);
		menuAide.add(itemMenuAideEnLigne);

		itemMenuAideMage = new JMenuItem("Aide de MAGE");
		itemMenuAideMage.addActionListener(appli);
		menuAide.add(itemMenuAideMage);

		itemMenuAideRubarBE = new JMenuItem("Aide de RubarBE");
		itemMenuAideRubarBE.addActionListener(appli);
		menuAide.add(itemMenuAideRubarBE);

		itemMenuAideNew = new JMenuItem("Quoi de neuf ?");
		itemMenuAideNew.addActionListener(appli);
		menuAide.add(itemMenuAideNew);

		itemMenuAideAPropos = new JMenuItem("À propos");
		itemMenuAideAPropos.addActionListener(appli);
		menuAide.add(itemMenuAideAPropos);

		// -----------------
		// --- BARRE D'OUTILS
		// -----------------

		bStart = new BoutonIcone("gtk-execute.png");
		// Each toolbar button gets the same Application listener as the menu items.
		bStart.setToolTipText("Lance le solveur pour réaliser une simulation");
		bStart.addActionListener(appli);

		// Remplacement du point du pavé numérique par une virgule dans les champs de saisie
		bPointToVirgule = new JToggleButton(". => ,", true);
		bPointToVirgule.setToolTipText ("<html>Si ce bouton est appuyé le point du pavé numérique <br>est remplacé par une virgule (séparateur décimal français)<br>dans les champs de saisie clavier. <br><b>N'a aucune influence sur l'affichage</b></html>");
		// The toggle state is not read anywhere in this class; its action events are forwarded to
		// the Application listener.
		bPointToVirgule.addActionListener(appli);

		bStop = new BoutonIcone("gtk-stop.png");
		bStop.setToolTipText("Interrompt la simulation en cours");
		bStop.addActionListener(appli);

		bExit = new BoutonIcone("gtk-quit.png");
		bExit.setToolTipText("Quitter l'application (Ctrl+Q)");
		bExit.addActionListener(appli);

		bHelp = new BoutonIcone("gtk-help.png");
		bHelp.setToolTipText("L'aide en ligne du solveur");
		bHelp.addActionListener(appli);

		bListing = new BoutonIcone("gnome-stock-edit.png");
		bListing.setToolTipText("Affiche les listings de la simulation courante");
		bListing.addActionListener(appli);
		// Border painting is turned off on the listing button and on most text buttons below, but
		// left on for the other icon buttons.
		bListing.setBorderPainted(false);

		bMailleur = new BoutonIcone("gnome-stock-insert-table.png");
		bMailleur.setToolTipText("Lance le mailleur externe sur la géométrie du bief courant");
		bMailleur.addActionListener(appli);

		bSave = new BoutonIcone("gtk-save.png");
		bSave.setToolTipText("Enregistre l'étude en cours (Ctrl+S)");
		bSave.addActionListener(appli);
	
		bClose = new BoutonIcone("gtk-close.png");
		bClose.setToolTipText("Ferme l'étude en cours (Ctrl+F)");
		bClose.addActionListener(appli);

		bOpen = new BoutonIcone("gtk-open.png");
		bOpen.setToolTipText("Ouvre une étude (Ctrl+O)");
		bOpen.addActionListener(appli);

		bGeom = new JButton("Géométrie");
		bGeom.setToolTipText("Ouvre l'éditeur de géométrie");
		bGeom.setBorderPainted(false);
		bGeom.addActionListener(appli);

		bMaillage = new JButton("Maillage");
		bMaillage.setToolTipText("Affiche le maillage");
		bMaillage.addActionListener(appli);
		bMaillage.setBorderPainted(false);

		bCL = new JButton("Cond. Limites");
		bCL.setToolTipText("Ouvre l'éditeur des Conditions aux Limites & Apports Ponctuels");
		bCL.addActionListener(appli);
		bCL.setBorderPainted(false);


   		bAL = new JButton("App. Latéraux");
   		bAL.setToolTipText("Ouvre l'éditeur des Apports Latéraux Distribués");
		bAL.addActionListener(appli);
		bAL.setBorderPainted(false);

   		bDevers = new JButton("Déversements");
   		bDevers.setToolTipText("Ouvre l'éditeur des Déversements Latéraux");
		bDevers.addActionListener(appli);
		bDevers.setBorderPainted(false);

		bTronc = new JButton("Tronçons");
		bTronc.setToolTipText("Ouvre l'éditeur des tronçons pour les frottements et pour les apports latéraux");
		bTronc.addActionListener(appli);
		bTronc.setBorderPainted(false);

		bStricklers = new JButton("Frottements");
		bStricklers.setToolTipText("Ouvre l'éditeur des Frottements au fond");
		bStricklers.addActionListener(appli);
		bStricklers.setBorderPainted(false);

		bOuvrages = new JButton("Ouvrages");
		bOuvrages.setToolTipText("Ouvre l'éditeur des ouvrages (seuils, vannes, etc.), singularités et pompes");
		bOuvrages.addActionListener(appli);
		bOuvrages.setBorderPainted(false);

		bGraphe = new JButton("Réseau");
		bGraphe.setToolTipText("Ouvre l'éditeur de la topologie du réseau");
		bGraphe.addActionListener(appli);
		bGraphe.setBorderPainted(false);

		// This call reaches updateMenuFichier. With no study open, etatPrec (true) differs from
		// the current state (false), so Fichier is filled here for the first time.
		updateMenuEnable();
	}

	/**
	 * Mise à jour du contenu des menuItem de la liste des biefs.
	 */
	public void updateListeBiefs() {
		// Acts only when exactly one study is open. With no study, the Réseau menu keeps whatever
		// it held before.
		if (Application.getAppli().cardEtude() == 1) {
			final Etude etude = Application.getAppli().getEtude();
			// The menu is cleared and rebuilt completely. This re-adds the edit item and
			// re-enables it, since removeAll also drops it.
			this.menuMultiBief.removeAll();
			menuMultiBief.add(itemMenuMultiBiefEditer);
			itemMenuMultiBiefEditer.setEnabled(true);
			menuMultiBief.addSeparator();
			// The count label is pluralised only above one: 1 gives "1 Bief" and 3 gives "3
			// Biefs". Both labels are disabled, so they act as read-only captions.
			JMenuItem item = new JMenuItem(etude.cardLesBiefs() + " Bief" + (etude.cardLesBiefs() > 1 ? "s" : ""));
			item.setEnabled(false);
			menuMultiBief.add(item);
			item = new JMenuItem("Bief courant: " + etude.getLeBief().getNom());
			item.setEnabled(false);
			menuMultiBief.add(item);
			menuMultiBief.addSeparator();

			JMenu liste_supp = menuMultiBief;
			int num_biefs_courant_nom = 0;
			// A fresh ButtonGroup keeps the radio items mutually exclusive, including across the
			// Suite... submenus, because every item joins the same group.
			ButtonGroup group = new ButtonGroup();

			for (int i = 0; i < etude.cardLesBiefs(); i++) {
				final Bief b = etude.getLesBiefs(i);

				String nom_jtr = "Bief " + b.getNom();

				JRadioButtonMenuItem item2 = new JRadioButtonMenuItem(nom_jtr);
				// Compared by reference. The current bief's item is selected and gets no listener,
				// so choosing it again does nothing.
				if (b == etude.getLeBief()) {
					item2.setSelected(true);
				} else {
					// Switching bief requires this order: set the new current bief, rebuild this
					// list so the radio mark moves, recreate the Cartographie items, then refresh
					// enabled states for the new bief's mesh and sections.
					item2.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {
								etude.setLeBief(b);
								updateListeBiefs();
								reinitialiser_menu_cartographie();
								updateMenuEnable();
							}
						}
				);
				}

				liste_supp.add(item2);
				group.add(item2);

				// Passe à un sous-menu "Suite..." au-delà de quelques biefs
				if (num_biefs_courant_nom++ > 20) {
					// Because the test reads the counter before incrementing it, the first
					// Suite... submenu is added after the 22nd bief. The counter then resets to 0,
					// so each later level also holds 22 biefs before nesting again.
					JMenu m2 = new JMenu("Suite...");
					liste_supp.add(m2);
					liste_supp = m2;
					num_biefs_courant_nom = 0;
				}

			}
		}
	}


	/**
	 * Mise a jour du statut enable/disable des menuItem.
	 */
	public void updateMenuEnable() {
		// The overall refresh is: Fichier layout first, then either the open-study branch or the
		// closed branch, then the Cartographie items, which are set on both paths.
		final Application appli = Application.getAppli();
		// Passing false rebuilds Fichier only when the open or closed state has changed since its
		// last build.
		updateMenuFichier(false);
		// Open means exactly one study with exactly one current bief. A study whose current bief
		// is not set falls into the closed branch.
		if (appli.cardEtude() == 1 && appli.getEtude().cardLeBief() == 1) {
			final Etude etude = appli.getEtude();
			// The first two branches give the same title. Any other type gets a title that names
			// both the MAGE and RubarBE data sets through getNomMage and getNomRubar.
			if (etude.getTypeEtude() == "mage") {
				appli.getFenetrePrincipale().setTitle("PAMHYR : " + etude.getBase() + "  -  Bief courant :  " + etude.getLeBief().getNom());
			}
			else if (etude.getTypeEtude() == "RubarBE") {
				appli.getFenetrePrincipale().setTitle("PAMHYR : " + etude.getBase() + "  -  Bief courant :  " + etude.getLeBief().getNom());
			}
			else {
				appli.getFenetrePrincipale().setTitle("PAMHYR  : " + etude.getBase() + "        (MAGE : " + etude.getNomMage() + ".REP) (RubarBE : ETUDE." + etude.getNomRubar() + ")    Bief courant:  " + etude.getLeBief().getNom());
			}

			// Menu Multi-bief //
			menuMultiBief.setEnabled(true);

			// Menu Géométrie //
			menuGeometrie.setEnabled(true);
      			// The current bief's mesh drives Visualiser, the Maillage button and mesh export
      			// together: all three are on only when getJeu_maille is non-null.
      			if(etude.getLeBief().getJeu_maille()==null){
				itemMenuGeometrieVisualiser.setEnabled(false);
				bMaillage.setEnabled(false);
				itemMenuGeometrieSauverMaillage.setEnabled(false);

			}else{
				itemMenuGeometrieVisualiser.setEnabled(true);
				bMaillage.setEnabled(true);
				itemMenuGeometrieSauverMaillage.setEnabled(true);
			}
			((JCheckBoxMenuItem) itemMenuGeometrieGenerer).setState(etude.getExportGeo());
			((JCheckBoxMenuItem) itemMenuGeometriePasMaillage).setState(etude.getPasDonnerMaillage());
			if(etude.getLeBief()!=null){
				if(etude.getLeBief().getJeu_maille()!=null){
				itemMenuGeometrieSuppMaillage_courant.setEnabled(true);
				}
				else{
				itemMenuGeometrieSuppMaillage_courant.setEnabled(false);
				}
			}

			boolean maillage=false;
			// The loop scans every bief, so Supprimer l'ensemble des maillages is enabled as soon
			// as any bief has a mesh.
			for(int i = 0; i < etude.cardLesBiefs(); i++){
				 if(etude.getLesBiefs(i).getJeu_maille()!=null){
				 maillage=true;
				 }
			}
			if(maillage==true){
				itemMenuGeometrieSuppMaillages.setEnabled(true);
			}
			else{
				itemMenuGeometrieSuppMaillages.setEnabled(false);
			}
		

			itemMenuGeometrieComparer.setEnabled(true);

			// Menu Hydraulique //
			menuHydraulique.setEnabled(true);
			// majBiefNumMage runs before bief 0 is read. getLesBiefs(0) needs the study to hold at
			// least one bief, which the current-bief test above implies.
			etude.majBiefNumMage();
			final Bief b = etude.getLesBiefs(0);

			// Crée une condition initiale par défaut si aucune n'est désignée pour MAGE
			final boolean actif = b.getLeJeuCInit().getCIMage().getActif();
			// Only the flag of bief 0 sets the check box; the other biefs' initial-condition flags
			// are not consulted.
			itemMenuHydrauliqueActiverCI.setState(actif);




			// Menu Exécuter //
			menuExecuter.setEnabled(true);

			// Listings become available if any one of eight solver files exists in the MAGE
			// simulation folder, or if the study holds a Rubar, Mage or Talweg object. Each test
			// can only set the flag, never clear it.
			boolean C_Resultats = false;
			if (new File(Mage5.getCheminFile(etude,"output",true)).exists()) C_Resultats = true;
			if (new File(Mage5.getCheminFile(etude,"geo")).exists()) C_Resultats = true;
			if (new File(Mage5.getCheminFile(etude,"TRA")).exists()) C_Resultats = true;
			if (new File(Mage5.getCheminFile(etude,"ERR")).exists()) C_Resultats = true;
			if (new File(Mage5.getCheminFile(etude,"ENV")).exists()) C_Resultats = true;
			if (new File(Mage5.getCheminFile(etude,"Mage_ini.ini",true)).exists()) C_Resultats = true;
			if (new File(Mage5.getCheminFile(etude,"Mage_fin.ini",true)).exists()) C_Resultats = true;
			if (new File(Mage5.getCheminFile(etude,"Mage_fin.sin",true)).exists()) C_Resultats = true;
			if (etude.getRubar() != null || etude.getMage() != null || etude.getTalweg() != null) C_Resultats = true;
			itemMenuExecuterSolveurListing.setEnabled(C_Resultats);


			// With no Rubar3 bief, opening a sub-study is allowed and closing is not. The Rubar3
			// branch further down sets the reverse.
			if(Application.getAppli().getEtude().getBiefRubar3()==null){
				itemMenuSimulationOuvrirSimulation.setEnabled(true);
			itemMenuSimulationFermerSimulation.setEnabled(false);
			}
			// Menu Graphique //
			menuGraphique.setEnabled(true);

			final File fichier_BIN;
			final File fichier_Mage_fin;
			// le type d'étude est mage, rubarbe ou xnt
			String type_Etude;
			// The study type is normalised into three cases: null gives "xnt", "mage" gives
			// "mage", and any other string, including "RubarBE", gives "rubarbe".
			if(etude.getTypeEtude()==null){
				type_Etude="xnt";
			}
			else if(etude.getTypeEtude().equals("mage")){
				type_Etude="mage";
			}
			else{
				type_Etude="rubarbe";
			}



			// For a null type, every Graphiques entry is first disabled, then re-enabled from
			// whichever MAGE or RubarBE result files exist. The menu layout itself is not changed
			// here.
			if(type_Etude.equals("xnt")){
				itemMenuGraphiqueHydrogramme.setEnabled(false);
			    	menuGraphiqueVt.setEnabled(false);
				itemMenuGraphiqueLimnigramme.setEnabled(false);
				itemMenuGraphiqueCHt.setEnabled(false);
				itemMenuGraphiqueLigneEau.setEnabled(false);
				itemMenuGraphiqueLigneEauFinale.setEnabled(false);
				itemMenuGraphiqueVpk.setEnabled(false);
				itemMenuGraphiqueCHpk.setEnabled(false);
				itemMenuGraphiqueLigneEauEnveloppe.setEnabled(false);
				itemMenuGraphiqueFront.setEnabled(false);
				itemMenuGraphiqueLigneEauEnveloppe.setEnabled(false);
				itemMenuGraphiqueAnimation.setEnabled(false);
				itemMenuGraphiqueTirantEauT.setEnabled(false);
				itemMenuGraphiqueTirantEauPK.setEnabled(false);
				itemMenuGraphiqueProfilTravers.setEnabled(false);
				itemMenuGraphiqueProfilLong.setEnabled(false);
				itemMenuGraphiqueAnimationRubarBE.setEnabled(false);

				// A binary result file that exists but is empty (length 0) leaves the MAGE curves
				// disabled, as if it were absent.
				fichier_BIN = new File(Mage5.getCheminFile(etude, "BIN"));
				if (fichier_BIN.exists()) {
					if (fichier_BIN.length() > 0L) {
						itemMenuGraphiqueHydrogramme.setEnabled(true);
						itemMenuGraphiqueLigneEau.setEnabled(true);
						itemMenuGraphiqueLimnigramme.setEnabled(true);
						itemMenuGraphiqueVpk.setEnabled(true);
						menuGraphiqueVt.setEnabled(true);
						itemMenuGraphiqueCHpk.setEnabled(true);
						itemMenuGraphiqueCHt.setEnabled(true);
						itemMenuGraphiqueAnimation.setEnabled(true);
					}
				}
				fichier_Mage_fin = new File(Mage5.getCheminFile(etude, "Mage_fin.ini",true));
				if (fichier_Mage_fin.exists()) {
					if (fichier_Mage_fin.length() > 0L) {
						itemMenuGraphiqueLigneEauFinale.setEnabled(true);
					}
				}
				File fichier_ENV = new File(Mage5.getCheminFile(etude, "ENV"));
				if (fichier_ENV.exists()) {
					if (fichier_ENV.length() > 0L) itemMenuGraphiqueLigneEauEnveloppe.setEnabled(true);
				}

				final File rubar_hydlim;
				final File rubar_lindo;
				final File rubar_envlop;
				final File rubar_profil;
				final File rubar_trajec;
				final File rubar_geomac_1;
				final File rubar_visu;

				// For RubarBE results, existence alone counts; file length is not checked.
				rubar_hydlim = new File(RubarBE.getCheminFile(etude, "hydlim"));
				if (rubar_hydlim.exists()) {
						itemMenuGraphiqueHydrogramme.setEnabled(true);
						itemMenuGraphiqueLimnigramme.setEnabled(true);
						menuGraphiqueVt.setEnabled(true);
						itemMenuGraphiqueCHt.setEnabled(true);
						itemMenuGraphiqueTirantEauT.setEnabled(true);
				}
				rubar_lindo = new File(RubarBE.getCheminFile(etude, "lindo"));
				rubar_envlop = new File(RubarBE.getCheminFile(etude, "envlop"));
				rubar_profil = new File(RubarBE.getCheminFile(etude, "profil"));

				// Any one of lindo, envlop or profil enables the Pk-based curves for this study
				// type.
				if (rubar_lindo.exists() ||  rubar_envlop.exists() || rubar_profil.exists() ) {
					itemMenuGraphiqueLigneEau.setEnabled(true);

					itemMenuGraphiqueVpk.setEnabled(true);
					itemMenuGraphiqueCHpk.setEnabled(true);
					itemMenuGraphiqueTirantEauPK.setEnabled(true);
				}

				if (rubar_envlop.exists()) {
				}

				rubar_geomac_1 = new File(RubarBE.getCheminFile(etude, "geomac-1",false));
				if (rubar_geomac_1.exists()) {
					itemMenuGraphiqueProfilTravers.setEnabled(true);
					itemMenuGraphiqueProfilLong.setEnabled(true);

				}

				rubar_trajec = new File(RubarBE.getCheminFile(etude, "trajec"));
				// In this branch the front-arrival submenu opens on trajec or envlop; in the
				// RubarBE-layout branch only trajec counts.
				if (rubar_trajec.exists() || rubar_envlop.exists() ){
					itemMenuGraphiqueFront.setEnabled(true);
				}

				// Set in both directions, so the RubarBE animation item follows the current
				// existence of visu-1.
				rubar_visu= new File(RubarBE.getCheminFile(etude, "visu-1", false));
				if (rubar_visu.exists()){
					itemMenuGraphiqueAnimationRubarBE.setEnabled(true);
				}
				else{
					itemMenuGraphiqueAnimationRubarBE.setEnabled(false);
				}
			}



			else if(type_Etude.equals("mage") && Application.getAppli().getEtude().getBiefRubar3()==null){
				// The MAGE layout is rebuilt on every refresh, and menuSimulation is appended at
				// the end of Exécuter each time.
				removeItemRubarBE();
				itemMenuSimulationFermerSimulation.setEnabled(false);
			itemMenuSimulationOuvrirSimulation.setEnabled(true);

				fichier_BIN = new File(Mage5.getCheminFile(etude, "BIN"));
				// Both outcomes are set explicitly, so removing or truncating the binary result
				// file disables these curves on the next refresh.
				if (fichier_BIN.exists() && fichier_BIN.length() != 0L) {
						itemMenuGraphiqueHydrogramme.setEnabled(true);
						itemMenuGraphiqueAutresMage.setEnabled(true);
						itemMenuGraphiqueLigneEau.setEnabled(true);
						itemMenuGraphiqueLimnigramme.setEnabled(true);
						itemMenuGraphiqueVpk.setEnabled(true);
						menuGraphiqueVt.setEnabled(true);
						itemMenuGraphiqueCHpk.setEnabled(true);
						itemMenuGraphiqueCHt.setEnabled(true);
						itemMenuGraphiqueAnimation.setEnabled(true);

				} else {
						itemMenuGraphiqueHydrogramme.setEnabled(false);
						itemMenuGraphiqueAutresMage.setEnabled(false);
						itemMenuGraphiqueLigneEau.setEnabled(false);
						itemMenuGraphiqueLimnigramme.setEnabled(false);
						itemMenuGraphiqueVpk.setEnabled(false);
						menuGraphiqueVt.setEnabled(false);
						itemMenuGraphiqueCHpk.setEnabled(false);
						itemMenuGraphiqueCHt.setEnabled(false);
						itemMenuGraphiqueAnimation.setEnabled(false);
				}
				fichier_Mage_fin = new File(Mage5.getCheminFile(etude, "Mage_fin.ini",true));
				if (fichier_Mage_fin.exists() && fichier_Mage_fin.length() != 0L) {
						itemMenuGraphiqueLigneEauFinale.setEnabled(true);
				} else {
						itemMenuGraphiqueLigneEauFinale.setEnabled(false);
				}
				File fichier_ENV = new File(Mage5.getCheminFile(etude, "ENV"));
				if (fichier_ENV.exists() && fichier_ENV.length() != 0L) {
						itemMenuGraphiqueLigneEauEnveloppe.setEnabled(true);
				} else {
						itemMenuGraphiqueLigneEauEnveloppe.setEnabled(false);
				}

			}

			else if(type_Etude.equals("rubarbe") || type_Etude.equals("mage") && Application.getAppli().getEtude().getBiefRubar3()!=null){

				// une sous-étude Rubar3 est ouverte sur une étude MAGE
				if(type_Etude.equals("mage") && Application.getAppli().getEtude().getBiefRubar3()!=null){

					// removeItemMage drops menuSimulation from Exécuter, so it is appended back
					// here, with Ouvrir disabled and Fermer enabled while the sub-study is open.
					removeItemMage();
			menuExecuter.add(menuSimulation);
			itemMenuSimulationOuvrirSimulation.setEnabled(false);
			itemMenuSimulationFermerSimulation.setEnabled(true);

				}
				final File rubar_hydlim;
				final File rubar_lindo;
				final File rubar_envlop;
				final File rubar_profil;
				final File rubar_trajec;
				final File rubar_geomac_1;
				final File rubar_visu;
				final File rubar_profils;

				// Starts from everything disabled, QPk included, then re-enables each entry from
				// the RubarBE files found.
				itemMenuGraphiqueHydrogramme.setEnabled(false);
				itemMenuGraphiqueAutresMage.setEnabled(false);
				menuGraphiqueVt.setEnabled(false);
				itemMenuGraphiqueLimnigramme.setEnabled(false);
				itemMenuGraphiqueCHt.setEnabled(false);
				itemMenuGraphiqueLigneEau.setEnabled(false);
				itemMenuGraphiqueLigneEauFinale.setEnabled(false);
				itemMenuGraphiqueVpk.setEnabled(false);
				itemMenuGraphiqueCHpk.setEnabled(false);
				itemMenuGraphiqueLigneEauEnveloppe.setEnabled(false);
				itemMenuGraphiqueFront.setEnabled(false);
				itemMenuGraphiqueLigneEauEnveloppe.setEnabled(false);
				itemMenuGraphiqueAnimation.setEnabled(false);
				itemMenuGraphiqueTirantEauT.setEnabled(false);
				itemMenuGraphiqueTirantEauPK.setEnabled(false);
				itemMenuGraphiqueProfilTravers.setEnabled(false);
				itemMenuGraphiqueProfilLong.setEnabled(false);
				itemMenuGraphiqueQPk.setEnabled(false);

				rubar_hydlim = new File(RubarBE.getCheminFile(etude, "hydlim"));
				if (rubar_hydlim.exists()) {
					itemMenuGraphiqueHydrogramme.setEnabled(true);
					itemMenuGraphiqueLimnigramme.setEnabled(true);
					menuGraphiqueVt.setEnabled(true);
					itemMenuGraphiqueCHt.setEnabled(true);
					itemMenuGraphiqueTirantEauT.setEnabled(true);
				}
				rubar_lindo = new File(RubarBE.getCheminFile(etude, "lindo"));
				rubar_envlop = new File(RubarBE.getCheminFile(etude, "envlop"));
				rubar_profil = new File(RubarBE.getCheminFile(etude, "profil"));

				// In this branch only the profil file unlocks the Pk-based curves; lindo and
				// envlop are built but not tested for that.
				if (rubar_profil.exists() ) {
					itemMenuGraphiqueLigneEau.setEnabled(true);
					itemMenuGraphiqueVpk.setEnabled(true);
					itemMenuGraphiqueCHpk.setEnabled(true);
					itemMenuGraphiqueTirantEauPK.setEnabled(true);
					itemMenuGraphiqueQPk.setEnabled(true);
				}

				if (rubar_envlop.exists()) {
				}

				// ProfilLong can be enabled by either the profils file or geomac-1, while
				// ProfilTravers needs geomac-1.
				rubar_profils = new File(RubarBE.getCheminFile(etude, "profils"));
				if (rubar_profils.exists()) {
					itemMenuGraphiqueProfilLong.setEnabled(true);
				}
				rubar_geomac_1 = new File(RubarBE.getCheminFile(etude, "geomac-1",true));
				if (rubar_geomac_1.exists()) {
					itemMenuGraphiqueProfilTravers.setEnabled(true);
					itemMenuGraphiqueProfilLong.setEnabled(true);
				}
				rubar_trajec = new File(RubarBE.getCheminFile(etude, "trajec"));
				if (rubar_trajec.exists() ){
					itemMenuGraphiqueFront.setEnabled(true);
				}
				rubar_visu= new File(RubarBE.getCheminFile(etude, "visu-1",true));

				if (rubar_visu.exists()){

					itemMenuGraphiqueAnimationRubarBE.setEnabled(true);

				}
				else{
					itemMenuGraphiqueAnimationRubarBE.setEnabled(false);
				}
			}


			// Menu Cartographie
			menuCartographie.setEnabled(true);
			// Cartographie is enabled for a null type and for "mage", including a MAGE study with
			// a Rubar3 sub-study, and disabled for the "rubarbe" type.
			if(type_Etude.equals("rubarbe")){
				menuCartographie.setEnabled(false);
			}


			// Menu Notes //
			menuNotes.setEnabled(true);

			// Tous les boutons de la barre d'outils autoriser
			bStart.setEnabled(true);
			bStop.setEnabled(true);
			bSave.setEnabled(true);
			bClose.setEnabled(true);

			// bouton mailleur
			if (etude.getLeBief().getJeu().cardLaSection()>0){
				bMailleur.setEnabled(true);
				itemMenuGeometrieMailleurPF.setEnabled(true);
			}
			else{
				bMailleur.setEnabled(false);
				itemMenuGeometrieMailleurPF.setEnabled(false);
			}


			bListing.setEnabled(true);

			bGeom.setEnabled(true);

			bCL.setEnabled(true);
			bAL.setEnabled(true);
			bDevers.setEnabled(true);
			bTronc.setEnabled(true);
			bStricklers.setEnabled(true);
			bOuvrages.setEnabled(true);


			bGraphe.setEnabled(true);

		} else {
			// Checked because updateMenuEnable can run before the main window exists, for example
			// from initBarreDeMenu.
			if(appli.getFenetrePrincipale()!= null){
				Application.getAppli().getFenetrePrincipale().setTitle("PAMHYR " );
			}

			
			// Menu Bief //
			menuMultiBief.setEnabled(false);
			// Menu Géométrie //
			menuGeometrie.setEnabled(false);
			// Menu Hydraulique //
			menuHydraulique.setEnabled(false);
			// Menu Exécuter //
			menuExecuter.setEnabled(false);

			// Menu Graphique //
			menuGraphique.setEnabled(false);
			//Menu Cartographie
			menuCartographie.setEnabled(false);

			
			// Menu Notes //
			menuNotes.setEnabled(false);
			// Tous les boutons de la barre d'outils interdire
			bStart.setEnabled(false);
			bStop.setEnabled(false);

			bGeom.setEnabled(false);
			bMaillage.setEnabled(false);
			bGraphe.setEnabled(false);

			bMailleur.setEnabled(false);

			bSave.setEnabled(false);
	
		
			bClose.setEnabled(false);
			bCL.setEnabled(false);
			bAL.setEnabled(false);
			bDevers.setEnabled(false);
			bTronc.setEnabled(false);
			bStricklers.setEnabled(false);
			bOuvrages.setEnabled(false);
			bListing.setEnabled(false);
			menuCartographie.setEnabled(false);
			itemMenuCartographieCarto_bief.setEnabled(false);
		}

		// Runs on both paths. When a study exists but has no current bief, carto_bief ends up
		// enabled even though the closed branch disabled it and its parent menu stays disabled.
		boolean reponse = false;
		if (Application.getAppli().getEtude() != null) {
			reponse = true;
		}
		itemMenuCartographieCarto_bief.setEnabled(reponse);
		itemMenuCartographieCarto_etude.setEnabled(reponse);
		// Enabled unconditionally, although the item remains hidden by setVisible(false).
		itemMenuCartographieCarto_stand_alone.setEnabled(true);


	}


	/**
	 * Switches the menus to the MAGE-only layout. It rebuilds Exécuter and Graphiques from
	 * scratch, drops the RubarBE animation, front, solid-geometry and RubarBE help items, and puts
	 * the MAGE help and the two initial-condition items back.
	 */
	public void removeItemRubarBE(){
		// Exécuter is emptied before it is refilled, so calling this method on every refresh does
		// not pile up duplicate entries.
		menuExecuter.removeAll();
		menuGraphique.remove(itemMenuGraphiqueAnimationRubarBE);
		menuGraphique.remove(itemMenuGraphiqueFront);
		menuGeometrie.remove(itemMenuGeometrieEditerSolide);
		menuAide.remove(itemMenuAideRubarBE);
		menuAide.remove(itemMenuGeometrieEditerSolide);
		// Inserted at index 1, directly after the application help, matching the initial Aide
		// order.
		menuAide.add(itemMenuAideMage, 1);

		// Both initial-condition items go in at index 3, after CondInit. Container.add moves a
		// component that already has a parent, so repeated calls reposition the items rather than
		// duplicating them.
		menuHydraulique.add(itemMenuHydrauliqueImporterCI,3);
		menuHydraulique.add(itemMenuHydrauliqueActiverCI,3);

		menuExecuter.add(itemMenuExecuterParamNum);
		menuExecuter.add(itemMenuExecuterMage);
		menuExecuter.addSeparator();
		menuExecuter.add(itemMenuExecuterSolveurStop);
		menuExecuter.add(itemMenuExecuterSolveurListing);
		menuExecuter.add(itemMenuGestionRepSimul);
		menuExecuter.addSeparator();
		// menuSimulation is appended last, after a separator, which is how the Rubar3 sub-study
		// entries reach the user in MAGE mode.
		menuExecuter.add(menuSimulation);


		// The MAGE layout leaves out QPk, the tirant d'eau, cross-section and long-profile
		// entries, the RubarBE animation and the front submenu, and adds Autres résultats MAGE at
		// the end.
		menuGraphique.removeAll();
		menuGraphique.add(itemMenuGraphiqueHydrogramme);

		menuGraphique.add(itemMenuGraphiqueLimnigramme);
		menuGraphique.addSeparator();
		menuGraphique.add(itemMenuGraphiqueLigneEau);
		menuGraphique.add(itemMenuGraphiqueLigneEauFinale);
		menuGraphique.add(itemMenuGraphiqueLigneEauEnveloppe);

		menuGraphique.addSeparator();
		menuGraphique.add(itemMenuGraphiqueVpk);
		menuGraphique.add(menuGraphiqueVt);

		menuGraphique.addSeparator();
		menuGraphique.add(itemMenuGraphiqueCHpk);
		menuGraphique.add(itemMenuGraphiqueCHt);

		menuGraphique.addSeparator();
		menuGraphique.add(itemMenuGraphiqueAnimation);

		menuGraphique.addSeparator();
		menuGraphique.add(itemMenuGraphiqueAutresMage);


	}


	/**
	 * Switches the menus to the RubarBE layout. Exécuter gets the RubarBE solver entries,
	 * Graphiques gets the Pk, tirant d'eau, profile, animation and front entries, and the MAGE
	 * animation, MAGE help and initial-condition items are taken out.
	 */
	public void removeItemMage(){
		menuExecuter.removeAll();
		menuGraphique.remove(itemMenuGraphiqueAnimation);
		menuAide.remove(itemMenuAideMage);

		menuExecuter.add(itemMenuExecuterParamNumRubarBE);
		menuExecuter.add(itemMenuExecuterRubarBE);
		menuExecuter.addSeparator();
		menuExecuter.add(itemMenuExecuterSolveurStop);
		menuExecuter.add(itemMenuExecuterSolveurListing);
		menuExecuter.add(itemMenuGestionRepSimul);
		// menuSimulation is absent from this layout. updateMenuEnable appends it again when a
		// Rubar3 sub-study is open on a MAGE study.
		menuExecuter.remove(menuSimulation);


		menuGraphique.removeAll();
		menuGraphique.add(itemMenuGraphiqueHydrogramme);

		menuGraphique.add(itemMenuGraphiqueLimnigramme);
	menuGraphique.addSeparator();
		menuGraphique.add(itemMenuGraphiqueLigneEau);
		menuGraphique.addSeparator();
		menuGraphique.add(itemMenuGraphiqueQPk);
		menuGraphique.add(itemMenuGraphiqueVpk);
		menuGraphique.add(menuGraphiqueVt);

		menuGraphique.addSeparator();
		menuGraphique.add(itemMenuGraphiqueCHpk);
		menuGraphique.add(itemMenuGraphiqueCHt);

		menuGraphique.addSeparator();
		menuGraphique.add(itemMenuGraphiqueTirantEauPK);
		menuGraphique.add(itemMenuGraphiqueTirantEauT);
		menuGraphique.addSeparator();
		menuGraphique.add(itemMenuGraphiqueProfilTravers);
		menuGraphique.add(itemMenuGraphiqueProfilLong);

		menuGraphique.addSeparator();

		menuGraphique.add(itemMenuGraphiqueAnimationRubarBE);

		menuGraphique.add(itemMenuGraphiqueFront);

    	// Appended at the end of Aide and of Géométrie respectively. Since Container.add moves an
    	// existing child, repeated calls keep a single copy of each, placed last.
    	menuAide.add(itemMenuAideRubarBE);

    	menuGeometrie.add(itemMenuGeometrieEditerSolide);

		// Initial conditions are edited through CondInit only in this layout; the MAGE import and
		// activation items are removed.
		menuHydraulique.remove(itemMenuHydrauliqueImporterCI);
		menuHydraulique.remove(itemMenuHydrauliqueActiverCI);

	}


	/**
	 * Builds the layout for a study with a null type, offering both solvers. Exécuter and
	 * Graphiques get the union of the MAGE and RubarBE entries, without Autres résultats MAGE or
	 * menuSimulation.
	 */
	public void addItemXnt(){
		menuExecuter.removeAll();
		menuExecuter.add(itemMenuExecuterParamNum);
		menuExecuter.add(itemMenuExecuterMage);
		menuExecuter.addSeparator();
		menuExecuter.add(itemMenuExecuterParamNumRubarBE);
		menuExecuter.add(itemMenuExecuterRubarBE);
		menuExecuter.addSeparator();
		menuExecuter.add(itemMenuExecuterSolveurStop);
		menuExecuter.add(itemMenuExecuterSolveurListing);
		menuExecuter.add(itemMenuGestionRepSimul);
		menuExecuter.remove(menuSimulation);


		// Removing and re-adding moves each help item to the end of Aide, so the MAGE help comes
		// after À propos and the RubarBE help comes last.
		menuAide.remove(itemMenuAideMage);
		menuAide.add(itemMenuAideMage);

		menuAide.remove(itemMenuAideRubarBE);
		menuAide.add(itemMenuAideRubarBE);



		menuGraphique.removeAll();
		menuGraphique.add(itemMenuGraphiqueHydrogramme);

		menuGraphique.add(itemMenuGraphiqueLimnigramme);
		menuGraphique.addSeparator();
		menuGraphique.add(itemMenuGraphiqueLigneEau);
		menuGraphique.add(itemMenuGraphiqueLigneEauFinale);
		menuGraphique.add(itemMenuGraphiqueLigneEauEnveloppe);

		menuGraphique.addSeparator();
		menuGraphique.add(itemMenuGraphiqueVpk);
		menuGraphique.add(menuGraphiqueVt);

		menuGraphique.addSeparator();
		menuGraphique.add(itemMenuGraphiqueCHpk);
		menuGraphique.add(itemMenuGraphiqueCHt);

		menuGraphique.addSeparator();
		menuGraphique.add(itemMenuGraphiqueTirantEauPK);
		menuGraphique.add(itemMenuGraphiqueTirantEauT);

		menuGraphique.addSeparator();
		menuGraphique.add(itemMenuGraphiqueProfilTravers);
		menuGraphique.add(itemMenuGraphiqueProfilLong);

menuGraphique.addSeparator();
		menuGraphique.add(itemMenuGraphiqueAnimation);
		menuGraphique.add(itemMenuGraphiqueAnimationRubarBE);
		menuGraphique.add(itemMenuGraphiqueFront);




		menuGraphique.addSeparator();

		// After the removal, Géométrie starts with Editer followed by a separator, so index 2
		// places the solid editor just after that separator, not back at its original index 1.
		menuGeometrie.remove(itemMenuGeometrieEditerSolide);
		menuGeometrie.add(itemMenuGeometrieEditerSolide,2);
		// Only the import item is reinserted, and only if absent. The activate check box stays
		// wherever the last layout left it, or absent after removeItemMage.
		if(!menuHydraulique.isMenuComponent(itemMenuHydrauliqueImporterCI)){
                menuHydraulique.add(itemMenuHydrauliqueImporterCI,3);
		}

	}

	/**
	   MAJ du Menu Fichier en tenant compte si le fichier est ouvert ou fermé et si
	   il a été modifié (état sauvegardé).
	   @param force Force la mise à jour
	*/
	public void updateMenuFichier(boolean force) {
		final Application appli = Application.getAppli();
		// The same open test as updateMenuEnable: exactly one study and exactly one current bief.
		final boolean etatCourant = (appli.cardEtude() == 1 && appli.getEtude().cardLeBief() == 1);



		// The menu is rebuilt only on a change of state or when forced. An unforced call while the
		// state is unchanged keeps the existing items, along with their enabled flags and
		// recent-file labels.
		if (etatCourant != getEtatPrec() || force) {
			setEtatPrec(etatCourant);

			// Everything, including Archiver and Restaurer, is removed and re-added in a fixed
			// order, ending with Quitter and the recent-file list.
			menuFichier.removeAll();

			menuFichier.add(itemMenuFichierMageNew);
			menuFichier.add(itemMenuFichierRubarBENew);
			menuFichier.addSeparator();
			menuFichier.add(itemMenuFichierOuvrir);
			menuFichier.addSeparator();
			menuFichier.add(itemMenuFichierImporter);
			menuFichier.add(itemMenuFichierImporterRubarBE);
			menuFichier.addSeparator();
			menuFichier.add(itemMenuFichierFermer);
			menuFichier.addSeparator();
			menuFichier.add(itemMenuFichierSauvMail);
			// Guarded by a null check on the study, because this rebuild also runs when no study
			// is open. In that case the check mark keeps its previous state.
			if(appli.getEtude() != null)
				((JCheckBoxMenuItem)itemMenuFichierSauvMail).setState(appli.getEtude().getSauvMail());
			menuFichier.add(itemMenuFichierSave);
			menuFichier.add(itemMenuFichierSaveAs);

			menuFichier.add(itemMenuFichierArchiver);
			menuFichier.add(itemMenuFichierRestaurer);

			menuFichier.addSeparator();
			menuFichier.add(itemMenuFichierConfig);
			menuFichier.addSeparator();
			menuFichier.add(itemMenuFichierQuitter);
			///les derniers fichiers utilisés
			if (!appli.getLaConfig().getLastFiles(0).equals("")) {
				menuFichier.addSeparator();
				// A new JMenuItem is created on each rebuild, replacing the previous field value.
				// Its label is the configuration string, which is passed to the Application
				// listener with the item.
				itemMenuFichierLastFiles0 = new JMenuItem(appli.getLaConfig().getLastFiles(0));
				itemMenuFichierLastFiles0.addActionListener(appli);
				menuFichier.add(itemMenuFichierLastFiles0);
				if (!appli.getLaConfig().getLastFiles(1).equals("")) {
					itemMenuFichierLastFiles1 = new JMenuItem(appli.getLaConfig().getLastFiles(1));
					itemMenuFichierLastFiles1.addActionListener(appli);
					menuFichier.add(itemMenuFichierLastFiles1);
					if (!appli.getLaConfig().getLastFiles(2).equals("")) {
						itemMenuFichierLastFiles2 = new JMenuItem(appli.getLaConfig().getLastFiles(2));
						itemMenuFichierLastFiles2.addActionListener(appli);
						menuFichier.add(itemMenuFichierLastFiles2);
						if (!appli.getLaConfig().getLastFiles(3).equals("")) {
							itemMenuFichierLastFiles3 = new JMenuItem(appli.getLaConfig().getLastFiles(3));
							itemMenuFichierLastFiles3.addActionListener(appli);
							menuFichier.add(itemMenuFichierLastFiles3);
							if (!appli.getLaConfig().getLastFiles(4).equals("")) {
								itemMenuFichierLastFiles4 = new JMenuItem(appli.getLaConfig().getLastFiles(4));
								itemMenuFichierLastFiles4.addActionListener(appli);
								menuFichier.add(itemMenuFichierLastFiles4);
								if (!appli.getLaConfig().getLastFiles(5).equals("")) {
									itemMenuFichierLastFiles5 = new JMenuItem(appli.getLaConfig().getLastFiles(5));
									itemMenuFichierLastFiles5.addActionListener(appli);
									menuFichier.add(itemMenuFichierLastFiles5);
									if (!appli.getLaConfig().getLastFiles(6).equals("")) {
										itemMenuFichierLastFiles6 = new JMenuItem(appli.getLaConfig().getLastFiles(6));
										itemMenuFichierLastFiles6.addActionListener(appli);
										menuFichier.add(itemMenuFichierLastFiles6);
										if (!appli.getLaConfig().getLastFiles(7).equals("")) {
											itemMenuFichierLastFiles7 = new JMenuItem(appli.getLaConfig().getLastFiles(7));
											itemMenuFichierLastFiles7.addActionListener(appli);
											menuFichier.add(itemMenuFichierLastFiles7);
										}
									}
								}
							}
						}
					}
				}
			}

			// With a study open, creation, opening and import are blocked, and closing, saving and
			// archiving are allowed. The recent-file entries are disabled below.
			if (etatCourant) {
				itemMenuFichierMageNew.setEnabled(false);
				itemMenuFichierRubarBENew.setEnabled(false);
				itemMenuFichierOuvrir.setEnabled(false);
				itemMenuFichierImporter.setEnabled(false);
				itemMenuFichierImporterRubarBE.setEnabled(false);
				itemMenuFichierFermer.setEnabled(true);
				itemMenuFichierSauvMail.setEnabled(true);
				itemMenuFichierSave.setEnabled(true);
				itemMenuFichierSaveAs.setEnabled(true);
				itemMenuFichierArchiver.setEnabled(true);
				itemMenuFichierRestaurer.setEnabled(true);

				///les derniers fichiers utilisés

				if (!appli.getLaConfig().getLastFiles(0).equals("")) {
					itemMenuFichierLastFiles0.setEnabled(false);
					if (!appli.getLaConfig().getLastFiles(1).equals("")) {
						itemMenuFichierLastFiles1.setEnabled(false);
						if (!appli.getLaConfig().getLastFiles(2).equals("")) {
							itemMenuFichierLastFiles2.setEnabled(false);
							if (!appli.getLaConfig().getLastFiles(3).equals("")) {
								itemMenuFichierLastFiles3.setEnabled(false);
								if (!appli.getLaConfig().getLastFiles(4).equals("")) {
									itemMenuFichierLastFiles4.setEnabled(false);
									if (!appli.getLaConfig().getLastFiles(5).equals("")) {
										itemMenuFichierLastFiles5.setEnabled(false);
										if (!appli.getLaConfig().getLastFiles(6).equals("")) {
											itemMenuFichierLastFiles6.setEnabled(false);
											if (!appli.getLaConfig().getLastFiles(7).equals("")) {
												itemMenuFichierLastFiles7.setEnabled(false);
											}
										}
									}
								}
							}
						}
					}
				}

			}
			else {
				// With no study open, the reverse rule applies. This branch re-enables entries 0
				// to 3 explicitly; entries 4 to 7 were just created and a new JMenuItem is enabled
				// by default.
				itemMenuFichierMageNew.setEnabled(true);
				itemMenuFichierRubarBENew.setEnabled(true);
				itemMenuFichierOuvrir.setEnabled(true);
				itemMenuFichierImporter.setEnabled(true);
				itemMenuFichierImporterRubarBE.setEnabled(true);
				itemMenuFichierFermer.setEnabled(false);
				itemMenuFichierSauvMail.setEnabled(false);
				itemMenuFichierSave.setEnabled(false);
				itemMenuFichierSaveAs.setEnabled(false);
				itemMenuFichierArchiver.setEnabled(false);
				itemMenuFichierRestaurer.setEnabled(false);

				//les derniers fichiers

				if (!appli.getLaConfig().getLastFiles(0).equals("")) {
					itemMenuFichierLastFiles0.setEnabled(true);
					if (!appli.getLaConfig().getLastFiles(1).equals("")) {
						itemMenuFichierLastFiles1.setEnabled(true);
						if (!appli.getLaConfig().getLastFiles(2).equals("")) {
							itemMenuFichierLastFiles2.setEnabled(true);
							if (!appli.getLaConfig().getLastFiles(3).equals("")) {
								itemMenuFichierLastFiles3.setEnabled(true);
							}
						}
					}
				}



			}
		}
	}

	/**
	 * Remise à zero du menu de cartographie
	 */
	public void reinitialiser_menu_cartographie(){
		// Recreates the Cartographie items after the current bief changes. The three item fields
		// receive new instances, so getters return the new objects and earlier references become
		// detached from the menu.
		Application appli = Application.getAppli();
    menuCartographie.removeAll();
	// A fresh instance rather than a reuse of the old one; it gets the same label and listener as
	// in initBarreDeMenu.
	itemMenuCartographieCarto_bief = new JMenuItem("Cartographier le bief courant");
	itemMenuCartographieCarto_bief.addActionListener(appli);
	menuCartographie.add(itemMenuCartographieCarto_bief);

	itemMenuCartographieCarto_etude = new JMenuItem("Cartographier l'ensemble des biefs");
	itemMenuCartographieCarto_etude.addActionListener(appli);
	menuCartographie.add(itemMenuCartographieCarto_etude);
	itemMenuCartographieCarto_etude.setVisible(false);

	 itemMenuCartographieCarto_stand_alone=new JMenuItem("Visualiser une cartographie en stand alone");
    	 itemMenuCartographieCarto_stand_alone.addActionListener(appli);
   	 menuCartographie.add(itemMenuCartographieCarto_stand_alone);
    	 itemMenuCartographieCarto_stand_alone.setVisible(false);


	// The same enable rule as the tail of updateMenuEnable: bief and whole-study items follow the
	// presence of a study, and the stand-alone item is enabled even though it is hidden.
	boolean reponse = false;
		if (Application.getAppli().getEtude() != null) {
			reponse = true;
		}
	itemMenuCartographieCarto_bief.setEnabled(reponse);
	itemMenuCartographieCarto_etude.setEnabled(reponse);
	itemMenuCartographieCarto_stand_alone.setEnabled(true);
   }
}
