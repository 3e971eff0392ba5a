/*
 * Builds a longitudinal profile chart of a section set, plotting Pk against elevation (Cote), with
 * a zoom toolbar on its east side. The two-argument constructor draws the set's profiles and an
 * optional water line. The three-argument one runs it first and then overlays hydraulic
 * structures, so it relies on zt1 having been built.
 */
package velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm;

import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.JeuOuvrage;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Utils.PaletteAM0;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.graphique.ZoneTracage;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.FormeSymbole;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;

public  class PanneauEnLong extends JPanel {

	//  Les Attributs	

	protected ZoneTracage zt1;
	 public ZoneTracage getZt1(){ return zt1;}
	 public int cardZt1(){ if (zt1==null) return 0; return 1;}
		
//	  Les méthodes
	// Le Constructeur
	public PanneauEnLong(JeuSection lesSP, Tracable2D ligneDeau) {

			setLayout( new BorderLayout() );
			
			try {
	       		// La palette de couleurs:
	       		PaletteAM0 tab;
	       		// Without a running application a default palette is used, so the panel can still
	       		// be built.
	       		Application laAppli = Application.getAppli();
	       		if (laAppli != null)
	       			tab = Application.getAppli().getLaConfig().getPalette();
	       		else
	       			tab = new PaletteAM0();;
	       		
	       		// -------------------------------------------------- Construction du graphique
	       		GrandeurDecimale grandeurX = new GrandeurDecimale("Pk", "m", 0.001);
	       		GrandeurDecimale grandeurY = new GrandeurDecimale("Cote", "m", 0.001);	       		
	       		velnelia.bibliotheque.visu2d.graphique.Graphique2D gr1 = new velnelia.bibliotheque.visu2d.graphique.Graphique2D("Plan", grandeurX, velnelia.bibliotheque.visu2d.graphique.TypeEchelle.echelleLineaire,
	       				grandeurY, velnelia.bibliotheque.visu2d.graphique.TypeEchelle.echelleLineaire);
	       		
	       		zt1 = gr1.getZoneTracage(); 
	       		Tracable2D LProfil22 = lesSP.getEnLongProfil2Elag();
	       			// Appended before the section count check, so this curve is added even for an
	       			// empty set.
	       			zt1.appendCourbes(new Courbe(LProfil22, zt1.getReperePrimaire(),tab.getColorAM0(4) , velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe.CONTINU));
//	       		 Profils 3
	       		if (lesSP.cardLaSection()>0) {
		       		
	       		 Vector profils3 = new Vector();
	       		 int nbPoints = 0;
			     // Resets a shared static cursor on JeuSection before stepping through the extra
			     // profiles; without the reset the loop would start where an earlier call left
			     // off.
			     JeuSection.setNumPointUnParUn(0);

	       		 Tracable2D profil3;
	       		 // Collects up to 15 profiles, stopping after the first one that is not delimited,
	       		 // which is still kept and drawn. Colours start at index 11, so 15 profiles use
	       		 // palette entries 11 to 25.
	       		 do {
	        		profil3 =   lesSP.getEnLongProfil3UnParUn();
	
	               profils3.addElement( profil3);
	               nbPoints++;
	               } while ((nbPoints<15) && (profil3.estDelimite()));
	       		 for (int i = 0; i < profils3.size();i++) {
           	       zt1.appendCourbes(new Courbe((Tracable2D)profils3.get(i), zt1.getReperePrimaire(),tab.getColorAM0(11+i)));
	       		}
				Tracable2D LProfil2 = lesSP.getEnLongProfil();
	       		zt1.appendCourbes(new Courbe(LProfil2, zt1.getReperePrimaire(),tab.getColorAM0(9) , velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe.GROS_CONTINU));	       
	       		// Hauteur d'eau
	       		if (ligneDeau!=null) {
	       			zt1.appendCourbes(new Courbe(ligneDeau,zt1.getReperePrimaire(),tab.getColorAM0(1) , velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe.GROS_CONTINU));
	       			ligneDeau.addObserver(zt1);
	       		};
	       		};
				add(gr1);
	       		add(velnelia.bibliotheque.Icones.BoutonIcone.makeZoomToolBar (gr1), BorderLayout.EAST);
		   		zt1.setAutoZoomVueGlobale(false);
		   		gr1.getZoneTracage().zoomVueGlobale(5);

					} catch (Exception e) {
						// Errors are reported rather than thrown, so a failure can leave the panel
						// partly built.
						ErreursIhm.manageException(e);
				}			
			}; //PanneauEnlong

			// Le Constructeur

			public PanneauEnLong(JeuSection lesSP, Tracable2D ligneDeau,JeuOuvrage ouvr) {
				// Construction de base
				this(lesSP,ligneDeau);
				//	Ouvrage
	       		float y1_aff_ouvrage = (float) zt1.getReperePrimaire().getEchelleY().getIntervalleDonnees().getBorneInf();
	       		float y2_aff_ouvrage = (float) zt1.getReperePrimaire().getEchelleY().getIntervalleDonnees().getBorneSup();
	       		float ecart = (y2_aff_ouvrage - y1_aff_ouvrage)/20; // un vingtieme de l'intervalle a l'interieur de chaque borne
	       		float y1_ouvr_new = y1_aff_ouvrage + ecart;
	       		float y2_ouvr_new = y2_aff_ouvrage - ecart;	       	
	       		// Static setters, so these bounds are shared across JeuOuvrage; they are set
	       		// before getProfilsOuvrage is called.
	       		JeuOuvrage.setYAffOuvrage(y1_ouvr_new);
	       		JeuOuvrage.setY2AffOuvrage(y2_ouvr_new);
	       		
	       		Tracable2DSegments profilOuvrage = (Tracable2DSegments) ouvr.getProfilsOuvrage();
	       		// The same profile is appended twice: once dotted with NOM symbols, then with
	       		// style VIDE and FLECHE_PLEINE symbols.
	       		zt1.appendCourbes(new Courbe(profilOuvrage, zt1.getReperePrimaire(),Application.getAppli().getLaConfig().getPalette().getColorAM0(5) , velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe.POINTILLES, FormeSymbole.NOM));
	       		zt1.appendCourbes(new Courbe(profilOuvrage, zt1.getReperePrimaire(),Application.getAppli().getLaConfig().getPalette().getColorAM0(5) , velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe.VIDE, FormeSymbole.FLECHE_PLEINE));
	       		// Zooms again so the view takes in the structure curves.
	       		zt1.zoomVueGlobale();
			}; //PanneauEnlong
	

}
