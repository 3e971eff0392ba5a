/*
 * A toolbar of eight icon buttons that pans, zooms or resets the view of a single PanelTrace2. The
 * constructor builds every button and registers this object as the one ActionListener for all of
 * them. actionPerformed identifies the pressed button by reference, changes the Transformation2
 * that the trace panel returns from getTrans, and then repaints from the panel's root pane. The
 * toolbar keeps no transformation of its own, so it always acts on the one the panel holds when
 * the button is clicked.
 */
package velnelia.bibliotheque.Mocahy.frameCarto;

import velnelia.bibliotheque.Mocahy.transformation.Transformation2;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * <p>Description :
 *      panel de navigation pour panel de trace
 * </p>
 */

public class ToolBarNavigation extends JToolBar
implements ActionListener
{
       /**
        * Le panneau auquel il est attache
        */
       private PanelTrace2 panelTrace ;

       /**
        * les boutons
        */
       private JButton bNord ;
       private JButton bSud ;
       private JButton bEst ;
       private JButton bOuest ;
       private JButton bVueInit ;
       private JButton bZone ;
       private JButton bZoomIn ;
       private JButton bZoomOut ;

       /* getters & setters
        *
        */

	public PanelTrace2 getPanelTrace() {
      return panelTrace;
    }

	private void setPanelTrace(PanelTrace2 panelTrace) {
        this.panelTrace = panelTrace;
    }


    /**
     * Buttons are added in the order north, west, initial view, east, south, zoom in, zone, zoom
     * out, which is their left-to-right order on the horizontal toolbar.
     */
    public ToolBarNavigation(PanelTrace2 panelTrace)
    {
      super() ;
      this.setPanelTrace(panelTrace);
      // Each ImageIcon takes a file path and a description. Only the four direction buttons get a
      // separate pressed icon, and borders and focus rings are turned off so that only the icons
      // show.
      add(bNord    = new JButton(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/nord.gif","Nord"))) ;
      bNord.setPressedIcon(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/nord_p.gif"));
      bNord.setToolTipText("go North") ;
      bNord.setBorderPainted(false) ;
      bNord.setFocusPainted(false);
      add(bOuest   =  new JButton(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/ouest.gif","Ouest"))) ;
      bOuest.setPressedIcon(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/ouest_p.gif"));
      bOuest.setToolTipText("go West") ;
      bOuest.setBorderPainted(false) ;
      bOuest.setFocusPainted(false);
      add(bVueInit   =  new JButton(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/vue_init.gif","Vue init"))) ;
      bVueInit.setToolTipText("init vue") ;
      bVueInit.setBorderPainted(false) ;
      bVueInit.setFocusPainted(false);
      add(bEst   =  new JButton(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/est.gif","Est"))) ;
      bEst.setPressedIcon(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/est_p.gif"));
      bEst.setToolTipText("go East") ;
      bEst.setBorderPainted(false) ;
      bEst.setFocusPainted(false);
      add(bSud   =   new JButton(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/sud.gif","Sud"))) ;
      bSud.setPressedIcon(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/sud_p.gif"));
      bSud.setToolTipText("go South") ;
      bSud.setBorderPainted(false) ;
      bSud.setFocusPainted(false);
      add(bZoomIn =  new JButton(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/zoom_in.gif","Zoom in"))) ;
      bZoomIn.setToolTipText("zoom in") ;
      bZoomIn.setBorderPainted(false) ;
      bZoomIn.setFocusPainted(false);
      add(bZone   =  new JButton(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/zone.gif","Zone"))) ;
      bZone.setToolTipText("zone") ;
      bZone.setBorderPainted(false) ;
      bZone.setFocusPainted(false);
      add(bZoomOut=  new JButton(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/zoom_out.gif","Zoom out"))) ;
      bZoomOut.setToolTipText("zoom out") ;
      bZoomOut.setBorderPainted(false) ;
      bZoomOut.setFocusPainted(false);

      // This one object listens to all eight buttons, and actionPerformed tells them apart by the
      // event source.
      bNord.addActionListener(this) ;
      bSud.addActionListener(this) ;
      bEst.addActionListener(this) ;
      bOuest.addActionListener(this) ;
      bVueInit.addActionListener(this) ;
      bZone.addActionListener(this) ;
      bZoomIn.addActionListener(this) ;
      bZoomOut.addActionListener(this) ;

      // One pixel of margin on each side between the toolbar border and its buttons.
      this.setMargin(new Insets(1,1,1,1));
      this.setBorderPainted(true) ;
    }


    /**
     * Compares the source by reference with each button field in turn; the matching branch runs
     * and returns, and a source that matches none does nothing. Each move or zoom changes the
     * panel's transformation first and only then repaints from its root pane, so everything under
     * that root pane is redrawn, not only this trace panel.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource() ;
        if (obj == bNord )
        {
          // All four pans pass the same 0.25 to the transformation; only the direction method
          // differs.
          getTrans().translateNord(0.25) ;
          getPanelTrace().getRootPane().repaint() ;
          return ;
        }
        if (obj == bSud )
        {
          getTrans().translateSud(0.25) ;
          getPanelTrace().getRootPane().repaint() ;
          return ;
        }
        if (obj == bEst )
        {
          getTrans().translateEst(0.25) ;
          getPanelTrace().getRootPane().repaint() ;
          return ;
        }
        if (obj == bOuest )
        {
          getTrans().translateOuest(0.25) ;
          getPanelTrace().getRootPane().repaint() ;
          return ;
        }
        if (obj == bVueInit )
        {
          // The initial view is rebuilt by the trace panel's initTransformation, not by a method
          // of the transformation itself.
          getPanelTrace().initTransformation() ;
          getPanelTrace().getRootPane().repaint() ;
          return ;
        }
        if (obj == bZone )
        {
          // la selection de zone n'a pas d'action
          return ;
        }
        if (obj == bZoomIn )
        {
          // Zoom in passes 1.25 and zoom out passes 0.75; these two factors are not reciprocals,
          // since 1/1.25 is 0.8.
          getTrans().zoom(1.25) ;
          getPanelTrace().getRootPane().repaint() ;
          return ;
        }
        if (obj == bZoomOut )
        {
          getTrans().zoom(0.75) ;
          getPanelTrace().getRootPane().repaint() ;
          return ;
        }
    }

	/**
	 * Looked up through the panel on every call, so the buttons always reach the panel's current
	 * transformation.
	 */
	public Transformation2 getTrans()
	{
        return getPanelTrace().getTrans() ;
	}
}
