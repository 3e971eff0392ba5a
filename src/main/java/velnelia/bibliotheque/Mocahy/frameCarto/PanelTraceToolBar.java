/*
 * Wraps a PanelTrace2 with a ToolBarNavigation across the top and a JPanelStatus under the
 * drawing. The titled border goes around an inner panel that holds only the trace panel and the
 * status, so the toolbar sits outside that border. Mouse presses and releases on the trace panel
 * go through its Transformation2 (xu, yu) into affCe on the status. The main method places two
 * such views, one plain and one isometric, in internal frames laid side by side.
 */
package velnelia.bibliotheque.Mocahy.frameCarto;

import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.ligne.LignePoints3d;
import velnelia.bibliotheque.Mocahy.transformation.Transformation2;
import velnelia.bibliotheque.Mocahy.transformation.TransformationIso2;
import velnelia.bibliotheque.Mocahy.utilIHM.JPanelStatus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

public class PanelTraceToolBar
extends JPanel
implements MouseListener
{
	private PanelTrace2 panelTrace ;
	private JPanelStatus status ;

	public PanelTrace2 getPanelTrace() {
		return panelTrace;
	}

	private void setPanelTrace(PanelTrace2 panelTrace) {
		this.panelTrace = panelTrace;
	}

	public JPanelStatus getStatus() {
		return status;
	}

	private void setStatus(JPanelStatus status) {
		this.status = status;
	}

	public PanelTraceToolBar(Transformation2 trans)
	{
		super() ;
		JPanel p3 ;
//        taille des vues
        this.setPreferredSize(new Dimension(300,200));
		setLayout(new BorderLayout()) ;
// panel pour la vue et le satus
		p3 = new JPanel(new BorderLayout()) ;
//		 le panel d'affichage
		setPanelTrace(new PanelTrace2(trans)) ;
		p3.add(getPanelTrace(), BorderLayout.CENTER) ;
//		le listener pour le status
		getPanelTrace().addMouseListener(this) ;
//      le panel d'informations
		p3.add(status = new JPanelStatus(), BorderLayout.SOUTH) ;
		p3.setBorder(BorderFactory.createTitledBorder("Vue "+getPanelTrace().getNoPanelTrace())) ;
		add(p3,BorderLayout.CENTER) ;
//        Toolbar de gestion de navigagtion
        add(new ToolBarNavigation(getPanelTrace()),BorderLayout.NORTH) ;
	}
	public Transformation2 getTrans()
	{
		return getPanelTrace().getTrans();
	}

	public void mouseClicked(MouseEvent e)
	{
	}
	/**
	 * e.getX and e.getY are ints; storing them as doubles and casting back to int leaves them
	 * unchanged before xu and yu receive them.
	 */
	public void mousePressed(MouseEvent e)
	{
		double x,y ;
		x = e.getX() ;
		y = e.getY() ;

		status.affCe(getTrans().xu((int) x),getTrans().yu((int) y)) ;
	}

	/**
	 * Release repeats the press update, so the status ends on the point where the button was let
	 * go.
	 */
	public void mouseReleased(MouseEvent e)
	{
		double x,y ;
		x = e.getX() ;
		y = e.getY() ;

		status.affCe(getTrans().xu((int) x),getTrans().yu((int) y)) ;
	}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}


	public static void main(String [] arg)
	{
//		des points pour le test
		Point3d p11 = new Point3d(100,100,50) ;
		Point3d p12 = new Point3d(120,200,40) ;
		p12.setNom("Rive 1") ;
		Point3d p13 = new Point3d(130,300,20) ;
		Point3d p14 = new Point3d(140,400,20) ;
		Point3d p15 = new Point3d(150,500,40) ;
		p15.setNom("Rive 2") ;
		Point3d p16 = new Point3d(200,600,60) ;
		LignePoints3d l1 = new LignePoints3d("Ligne Test") ;
		l1.ajoute(p11) ;
		l1.ajoute(p12) ;
		l1.ajoute(p13) ;
		l1.ajoute(p14) ;
		l1.ajoute(p15) ;
		l1.ajoute(p16) ;
		l1.afficheInfos() ;

		l1.setTraceObjet(true) ;
  		l1.setTraceCote(true) ;


		JFrame f = new JFrame("Test ...") ;
		f.setSize(600,400) ;
//		iso
		Transformation2 trans1 = new Transformation2() ;
		TransformationIso2 transIso = new TransformationIso2() ;
		PanelTraceToolBar pt1 = new PanelTraceToolBar(trans1) ;
		// appendObjet comes before initTransformation, so the line already belongs to the panel
		// when the view is initialised.
		pt1.getPanelTrace().appendObjet(l1) ;
//        charge l'enveloppe
		pt1.getPanelTrace().initTransformation() ;

		PanelTraceToolBar pt2 = new PanelTraceToolBar(transIso) ;
		pt2.getPanelTrace().appendObjet(l1) ;
		pt2.getPanelTrace().initTransformation() ;
  		// setCoordU is applied to the isometric view only, and after its initTransformation, so
  		// these values are set last rather than being replaced by the initialisation.
  		pt2.getPanelTrace().getTrans().setCoordU(0,350,0,350) ;

        JInternalFrame jif1 = new JInternalFrame("Vue1",true,true,true,true) ;
        jif1.getContentPane().add(pt1) ;
        JInternalFrame jif2 = new JInternalFrame("Vue1",true,true,true,true) ;
        jif2.getContentPane().add(pt2) ;
        // Internal frames start hidden; the two views sit side by side.
        jif1.setVisible(true) ;
        jif2.setVisible(true) ;
		// GridLayout(1,2) splits the 600-pixel frame width into two 300-pixel cells, one per
		// internal frame; pack is not called, so the frame keeps the 600 by 400 set above.
		f.getContentPane().setLayout(new GridLayout(1,2)) ;
		f.getContentPane().add(jif1) ;
		f.getContentPane().add(jif2) ;

        f.setVisible(true) ;
	}


}
