/*
 * Builds icon-only Swing buttons and a vertical toolbar that drives zooming and printing of a
 * Graphique2D. setIcone loads an image from the classpath and strips the button's margin and
 * border. makeZoomToolBar wires five buttons to the graphic's tracing zone, looked up again on
 * every click. The two toggles start from the zone's current flags and, when switched on, also
 * refit the whole view at once.
 */
package velnelia.bibliotheque.Icones;

import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.visu2d.graphique.Graphique2D;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Description : boutons pourvus d'icone
 */
public class BoutonIcone extends JButton{

/**
 * One zero Insets instance is shared by every button passed to setIcone, so no button keeps a
 * margin around its icon.
 */
static Insets myInsets = new Insets(0,0,0,0);

public BoutonIcone(String nomFichier){
	super();
	this.setIcone(this,nomFichier);

}

public static  void setIcone(AbstractButton bouton,String nomFichier){
	try{
		// A name without a leading slash is resolved relative to this class's package, so
		// "gtk-zoom-in.png" is looked up beside BoutonIcone.
		bouton.setIcon(new ImageIcon(BoutonIcone.class.getResource(nomFichier)));
		bouton.setMargin(myInsets);
		bouton.setBorderPainted(false);
	}catch(Exception e){
	    // Any exception is only printed, and the margin and border calls after the load are
	    // skipped, so the button keeps its default look.
	    System.out.println("impossible de trouver l'icone "+nomFichier);
	}

}
/**crée une barre d'outils
* @param graphique une fenetre 2d à associer à la toolbar (pr zoom et imp)
* @return Jtoolbar
*/

public static JToolBar makeZoomToolBar(Graphique2D graphique){

	JToolBar toolBarZoom = new JToolBar();

	toolBarZoom.setOrientation(SwingConstants.VERTICAL);
	toolBarZoom.setBorder(null);
	toolBarZoom.setVisible(true);
	// Each listener reads getZoneTracage() when clicked, so it acts on whatever zone the graphic
	// holds at that moment.
	final Graphique2D graphiqueAction = graphique;

	JButton AZoomPlus     = new BoutonIcone("gtk-zoom-in.png");
	AZoomPlus.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				graphiqueAction.getZoneTracage().zoomPlus();
			}
	});

	JButton AZoomMoins    = new BoutonIcone("gtk-zoom-out.png");
	AZoomMoins.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				graphiqueAction.getZoneTracage().zoomMoins();
			}
	});

	JToggleButton AZoomVueGlobale = new JToggleButton();
	setIcone(AZoomVueGlobale,"gtk-zoom-fit.png");
	AZoomVueGlobale.setToolTipText("Vue Globale automatique");
	// The initial state mirrors the zone's flag so the toggle starts in agreement with the view.
	AZoomVueGlobale.setSelected(graphiqueAction.getZoneTracage().getAutoZoomVueGlobale());
	AZoomVueGlobale.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					graphiqueAction.getZoneTracage().setAutoZoomVueGlobale(
						((JToggleButton)e.getSource()).isSelected());
					// Switching off only clears the flag and leaves the current view unchanged.
					if (((JToggleButton)e.getSource()).isSelected()) graphiqueAction.getZoneTracage().zoomVueGlobale();
				}
	});

	JToggleButton AZoomISO        = new JToggleButton();
	setIcone(AZoomISO,"gtk-zoom-100.png");
	AZoomISO.setToolTipText("Vue isométrique automatique");
	AZoomISO.setSelected(graphiqueAction.getZoneTracage().getZoomISO());
	AZoomISO.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					graphiqueAction.getZoneTracage().setZoomISO((
						(JToggleButton)e.getSource()).isSelected());
					// Turning isometric on refits the whole view through zoomVueGlobale.
					if (((JToggleButton)e.getSource()).isSelected()) graphiqueAction.getZoneTracage().zoomVueGlobale();
				}
	});

	JButton AImprimer     = new BoutonIcone("gtk-print.png");
	AImprimer.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						graphiqueAction.imprimer("AM0");
					} catch(PrinterException ex) {
						ErreursIhm.manageException("impossible d'imprimmer!", ex);
					}
				}
	});

	// Insertion order gives the top-to-bottom order of the vertical toolbar.
	toolBarZoom.add(AZoomPlus,       null);
	toolBarZoom.add(AZoomMoins,      null);
	toolBarZoom.add(AZoomVueGlobale, null);
	toolBarZoom.add(AZoomISO,        null);
	toolBarZoom.add(AImprimer,		 null);

return toolBarZoom;
}


}
