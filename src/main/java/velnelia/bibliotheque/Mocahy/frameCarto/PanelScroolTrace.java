/*
 * Puts together one drawing view. A PanelTrace2 sits in a JScrollPane at the centre, a
 * PanelNavigation on the west drives that same panel, and a status bar sits at the bottom. Mouse
 * presses and releases on the trace panel are converted from pixels to user coordinates by the
 * panel's transformation and shown in the status bar. main builds a six-point test line and shows
 * it in two stacked views: one using Transformation2 and one using TransformationIso2.
 */
package velnelia.bibliotheque.Mocahy.frameCarto;

import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.ligne.LignePoints3d;
import velnelia.bibliotheque.Mocahy.transformation.Transformation;
import velnelia.bibliotheque.Mocahy.transformation.Transformation2;
import velnelia.bibliotheque.Mocahy.transformation.TransformationIso2;
import velnelia.bibliotheque.Mocahy.utilIHM.JPanelStatus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Carto= (JScrollPane + PanelTrace2 + PanelNavigation).<br>
 * En construction.
 * @see PanelNavigation
 * @see PanelTrace
 * @see PanelTrace2
 * @see JScrollPane
 */
public class PanelScroolTrace extends JPanel implements MouseListener {

   private PanelTrace2 panelTrace;
   /**
    * Status bar at the bottom. The mouse handlers write the converted click position into it.
    */
   private JPanelStatus status;
   // Accesseurs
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

    public PanelScroolTrace(Transformation2 trans) {
        super();
        this.setLayout(new BorderLayout());
        setPanelTrace( new PanelTrace2(trans) );
        // The listener is on the trace panel, not on this container. Event x and y are therefore
        // in the panel's own pixel space, which is what the transformation converts.
        getPanelTrace().addMouseListener(this);
        // This 4000 by 4000 size replaces the 400 by 250 set by PanelTrace2 itself. Being much
        // larger than the 300 by 150 viewport, it makes the scroll bars appear.
        getPanelTrace().setPreferredSize(new Dimension(4000,4000)); // essai!!!
        JScrollPane jsp = new JScrollPane(getPanelTrace());
        jsp.setPreferredSize(new Dimension(300,150));
        add(jsp,BorderLayout.CENTER);
        // Le panelNavigation
        JPanel pWest = new JPanel();
        // The navigation buttons get the same panel, so they change the very transformation the
        // mouse handlers read. Inside pWest's default flow layout, the buttons keep their
        // preferred size.
        pWest.add(new PanelNavigation( getPanelTrace() ));
        pWest.add(new JPanel());
        this.add(pWest,BorderLayout.WEST);
        // Le JLabelStatus
        this.add( status = new JPanelStatus(),BorderLayout.SOUTH);
        // The title reuses the panel's number, so it matches the panel's own titled border.
        this.setBorder( BorderFactory.createTitledBorder("Vue "+getPanelTrace().getNoPanelTrace()) );
    }

    // L'objet Transformation2
     public Transformation getTrans(){
        // Returned as the Transformation type, which is all the mouse handlers need for xu and yu.
        return getPanelTrace().getTrans();
     }

     // Only mouse Listeners
    public void mouseClicked (MouseEvent e) {
       // rien
    }
    public void mousePressed (MouseEvent e) {
       int x= e.getX();
       int y= e.getY();
       // Pixel (x, y) becomes user coordinates via xu and yu before display.
       status.affCe(getTrans().xu(x), getTrans().yu(y));
    }

    public void mouseReleased (MouseEvent e) {
       int x= e.getX();
       int y= e.getY();
       // Running the same conversion on release leaves the release point shown after a drag.
       status.affCe(getTrans().xu(x), getTrans().yu(y));
    }
    public void mouseEntered (MouseEvent e) {
       // rien ???
    }
    public void mouseExited (MouseEvent e) {
       // rien ???
    }

    public static void main(String[] args) {
        Point3d p1 = new Point3d(100,100, 50);
        Point3d p2 = new Point3d(120,200, 40);
        p2.setNom("Rive 1");
        Point3d p3 = new Point3d(130,300, 20);
        Point3d p4 = new Point3d(140,400, 20);
        Point3d p5 = new Point3d(150,500, 40);
        p5.setNom("Rive 2");
        Point3d p6 = new Point3d(200,600, 60);

        LignePoints3d ligP = new LignePoints3d("Ligne Test");
        ligP.ajoute(p1);
        ligP.ajoute(p2);
        ligP.ajoute(p3);
        ligP.ajoute(p4);
        ligP.ajoute(p5);
        ligP.ajoute(p6);
        ligP.afficheInfos();
        ligP.setTraceObjet(true);
        ligP.setTraceCote(true);

        JFrame f=new JFrame("Test ...");
        f.setSize(600, 400) ;

        Transformation2 t2D = new Transformation2();
        TransformationIso2 tIso = new TransformationIso2();

        PanelScroolTrace ptD=new PanelScroolTrace(t2D);
        // The same line object goes into both views, so any change to it shows in both.
        ptD.getPanelTrace().appendObjet(ligP);
        // Fits the view to the line's bounds: x from 100 to 200, y from 100 to 600.
        ptD.panelTrace.initTransformation();

        PanelScroolTrace ptIso=new PanelScroolTrace(tIso);
        ptIso.getPanelTrace().appendObjet(ligP);
        ptIso.panelTrace.initTransformation();

        JSplitPane jSP=new JSplitPane(JSplitPane.VERTICAL_SPLIT,ptD,ptIso);
        f.getContentPane().add(jSP);

        // Runs after the fit, so the iso view shows user coordinates 0 to 350 on both axes instead
        // of the fitted bounds.
        ptIso.getPanelTrace().getTrans().setCoordU(0,350,0,350);
        // pack sizes the frame from the preferred sizes and overrides the earlier setSize of 600
        // by 400.
        f.pack();
        f.setVisible(true);
    }

}
