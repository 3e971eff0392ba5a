/*
 * Shows one altitude–surface law as an editable table on the left and a plotted curve on the
 * right, inside a split pane. The table and the curve work on the same law object, and the plot's
 * drawing zone is registered as its observer, so any change is redrawn, whether it comes from this
 * table or from elsewhere. Everything is built in the constructor. If any step throws, the
 * exception goes to the shared error handler, and the panel keeps whatever was added before the
 * failure.
 */
package velnelia.applications.hydraulique.AM0.Ihm.HSIhm;

import velnelia.applications.hydraulique.AM0.Classes.LoiHauteurSurface;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.ProfilIhm;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.graphique.Graphique2D;
import velnelia.bibliotheque.visu2d.graphique.TypeEchelle;
import velnelia.bibliotheque.visu2d.graphique.ZoneTracage;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.FormeSymbole;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe;
import velnelia.bibliotheque.visu2d.tableau.ColonneX;
import velnelia.bibliotheque.visu2d.tableau.ColonneY;
import velnelia.bibliotheque.visu2d.tableau.ModeleTable;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class PanneauHS extends JPanel {

	/* Constructeur */
	 public PanneauHS(LoiHauteurSurface uneLoi) {
		 
		this.setLayout(new BorderLayout()) ;
		
		GrandeurDecimale grandeurAlt ;
		GrandeurDecimale grandeurSurf ;
		
		try {
		    // Both quantities are created once and then shared by the graph axes and the table
		    // columns, so both views use the same names and units: metres for altitude and
		    // hectares for surface.
		    grandeurAlt = new GrandeurDecimale("altitude","m",0.0001);
		    grandeurSurf = new GrandeurDecimale("surface","hectare",0.0001) ;
		    
		    JPanel panelG = new JPanel(new BorderLayout()) ;
		    Graphique2D graphique = new Graphique2D("Loi Altitude-Surface",grandeurAlt,TypeEchelle.echelleLineaire,grandeurSurf,TypeEchelle.echelleLineaire) ;
		    panelG.add(graphique, BorderLayout.CENTER) ;
		    
		    ZoneTracage zt = graphique.getZoneTracage() ;
		    Color couleurCourbe = Application.getAppli().getLaConfig().getPalette().getColorAM0(0);
		    // The curve is attached to the drawing zone's primary frame and takes the first colour
		    // of the application palette.
		    zt.appendCourbes(new Courbe(uneLoi,zt.getReperePrimaire(),couleurCourbe,StyleCourbe.GROS_CONTINU,FormeSymbole.CROIX));
		    graphique.getZoneTracage().zoomVueGlobale(5.);
		    graphique.getZoneTracage().setAutoZoomVueGlobale(true);
		    // on fait en sorte qu'elle regarde la LoiAltSurf si elle est changee ailleurs
		    uneLoi.addObserver(graphique.getZoneTracage()) ;
		    
		    panelG.add(BoutonIcone.makeZoomToolBar(graphique), BorderLayout.EAST) ;
		    
		    
		    // The no-argument split pane places its children side by side. LEFT receives the
		    // table, and RIGHT receives the graph with its zoom toolbar on the east edge.
		    JSplitPane splitPane = new JSplitPane() ;
		    this.add(splitPane, BorderLayout.CENTER) ;
		    splitPane.add(panelG, JSplitPane.RIGHT) ;
		    
		    Tableau2D tableau = new Tableau2D() ;
		    
		    ModeleTable modele = tableau.getModeleTable();
		   //l'altitude en abscisse
		    modele.appendColonnes(new ColonneX(grandeurAlt,true));
		    //la surface en ordonnee
		     modele.appendColonnes(new ColonneY(grandeurSurf,true));
		     
		     // Registering the law as the editable rows means table edits act on the same object
		     // the curve draws and the drawing zone observes.
		     modele.appendEditables(uneLoi) ;
		     
		     ProfilIhm.ChangeIcones(tableau) ;
		     
		    splitPane.add(tableau, JSplitPane.LEFT) ;
		    splitPane.setDividerSize(5) ;
		    // The divider starts 300 pixels from the left edge, which fixes the table's initial
		    // width.
		    splitPane.setDividerLocation(300) ;
		    
		} catch (Exception e) {
		    ErreursIhm.manageException(e);
		}
		
	}

}
