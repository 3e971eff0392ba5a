/*
 * Builds a titled view around a PanelTrace2, with the trace panel in the centre, a PanelNavigation
 * bound to that same trace panel at the west, and a JPanelStatus along the bottom. This outer
 * panel listens to mouse presses and releases on the trace panel and passes each pixel position
 * through the panel's Transformation2 (xu, yu) to the status bar's affCe. The main method shows
 * one test line in two such views, one using a Transformation2 and one using a TransformationIso2.
 */
package velnelia.bibliotheque.Mocahy.frameCarto;

import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.ligne.LignePoints3d;
import velnelia.bibliotheque.Mocahy.transformation.Transformation2;
import velnelia.bibliotheque.Mocahy.transformation.TransformationIso2;
import velnelia.bibliotheque.Mocahy.utilIHM.JPanelStatus;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class PanelTraceInter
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

	public PanelTraceInter(Transformation2 trans)
	{
		super() ;
		JPanel p2 ;
		setLayout(new BorderLayout()) ;

//		 le panel d'affichage
		setPanelTrace(new PanelTrace2(trans)) ;
		add(getPanelTrace(), BorderLayout.CENTER) ;

//		le listener pour le status
		getPanelTrace().addMouseListener(this) ;
//        le panel de navigation
        p2 = new JPanel();
        p2.add(new PanelNavigation(getPanelTrace()));
        p2.add(new JPanel());
        add(p2,BorderLayout.WEST) ;
//      le panel d'informations

		add(status = new JPanelStatus(), BorderLayout.SOUTH) ;
		setBorder(BorderFactory.createTitledBorder("Vue "+getPanelTrace().getNoPanelTrace())) ;
	}
	/**
	 * Fetched from the trace panel on every call rather than cached, so the handlers use whatever
	 * transformation the trace panel holds at that moment.
	 */
	public Transformation2 getTrans()
	{
		return getPanelTrace().getTrans();
	}

	public void mouseClicked(MouseEvent e)
	{
	}
	public void mousePressed(MouseEvent e)
	{
		double x,y ;
		x = e.getX() ;
		y = e.getY() ;

		status.affCe(getTrans().xu((int) x),getTrans().yu((int) y)) ;
	}

	/**
	 * Press and release both refresh the status, so after a drag from (40, 25) to (90, 60) the
	 * status shows the values computed from (90, 60).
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
		PanelTraceInter panel1 = new PanelTraceInter(trans1) ;
		// The same l1 instance goes into both views, and initTransformation is called only after
		// appendObjet, so the line is already in the panel when the transformation is set up.
		panel1.getPanelTrace().appendObjet(l1) ;
		panel1.getPanelTrace().initTransformation() ;

		PanelTraceInter panel2 = new PanelTraceInter(transIso) ;
		panel2.getPanelTrace().appendObjet(l1) ;
		panel2.getPanelTrace().initTransformation() ;

		JSplitPane panel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panel1, panel2) ;
		f.getContentPane().add(panel) ;
  		panel2.getPanelTrace().getTrans().setCoordU(0,350,0,350) ;

		// pack resizes the frame to its components' preferred sizes, so the 600 by 400 set above
		// does not stay.
		f.pack() ;
		f.setVisible(true) ;
	}


}
