/*
 * A small grid of icon buttons that pan, zoom or reset the view of one PanelTrace2. None of the
 * view state is kept here. Each click calls a method on the Transformation2 fetched from the
 * panel, or asks the panel to refit, and then repaints the panel's root pane so the drawing is
 * redone with the changed mapping. The constructor fixes both the grid layout and the listener
 * wiring, so the order of its add calls decides where each button sits.
 */
package velnelia.bibliotheque.Mocahy.frameCarto;

import velnelia.bibliotheque.Mocahy.transformation.Transformation2;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Bouton de navigation du <b>PanelScroolTrace</b>.
 *
 *<br> Utilise des images (icons) contenues dans le fichier "velnelia.bibliotheque.Mocahy.icons".
 *<br> Le facteur de multiplication des translations et des facteurs d'echelle sont "en dur", a voir ...
 *
 *
 * @see PanelScroolTrace
 * @see velnelia.bibliotheque.Mocahy.frameCarto.PanelTrace2
 */
public class PanelNavigation extends JPanel implements ActionListener{

    /**
     * The panel whose transformation the buttons change. It is set only by the constructor and
     * must be non-null, because every click dereferences it.
     */
    private PanelTrace2 panelTrace;

   // Accesseurs
    public PanelTrace2 getPanelTrace(){
        return panelTrace;
    }
    /**
     * Private, so the target panel cannot change after construction.
     */
    private void setPanelTrace(PanelTrace2 panelTrace){
        this.panelTrace = panelTrace;
    }

    /** Les boutons */
    private JButton bNord;
    private JButton bSud;
    private JButton bEst;
    private JButton bOuest;
    private JButton bVueInit;
    private JButton bZone;
    private JButton bZoomIn;
    private JButton bZoomOut;
    

    /**
     * The transformation is not cached. getTrans asks pTrace for it on every click, so the buttons
     * act on whatever the panel holds at that moment.
     */
    public PanelNavigation(PanelTrace2 pTrace) {

        setPanelTrace(pTrace);

        // GridLayout fills its cells left to right, then top to bottom. The twelve add calls below
        // (four empty labels and eight buttons) place north above the centre, west-init-east in
        // the middle row, south below it, and the zoom row last.
        this.setLayout( new GridLayout(4,3) );
        // 1ere ligne
        this.add( new JLabel("") );
        // ImageIcon(String, String) reads the image from the given file name. The second argument
        // is only the icon's description.
        this.add( bNord = new JButton(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/nord.gif","Nord")) );
        bNord.setPressedIcon( new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/nord_p.gif") );
        bNord.setToolTipText("go North");
        // With border and focus painting off, only the icon is visible. The pressed icon gives the
        // feedback on a click.
        bNord.setBorderPainted(false);
        bNord.setFocusPainted(false);
        this.add( new JLabel("") );
        // 2eme ligne
        this.add( bOuest = new JButton(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/ouest.gif","Ouest")) );
        bOuest.setPressedIcon( new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/ouest_p.gif") );
        bOuest.setToolTipText("go West");
        bOuest.setBorderPainted(false);
        bOuest.setFocusPainted(false);
        // Unlike the four direction buttons, this one and the bottom-row buttons have no pressed
        // icon.
        this.add( bVueInit = new JButton(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/vue_init.gif","Vue init")) );
        bVueInit.setToolTipText("init vue");
        bVueInit.setBorderPainted(false);
        bVueInit.setFocusPainted(false);
        this.add( bEst = new JButton(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/est.gif","Est")) );
        bEst.setPressedIcon( new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/est_p.gif") );
        bEst.setToolTipText("go East");
        bEst.setBorderPainted(false);
        bEst.setFocusPainted(false);
        // 3eme ligne
        this.add( new JLabel("") );
        this.add( bSud = new JButton(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/sud.gif","Sud")) );
        bSud.setPressedIcon( new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/sud_p.gif") );
        bSud.setToolTipText("go South");
        bSud.setBorderPainted(false);
        bSud.setFocusPainted(false);
        this.add( new JLabel("") );
        // 4eme ligne
        this.add( bZoomIn = new JButton(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/zoom_in.gif","Zoom in")) );
        bZoomIn.setToolTipText("zoom in");
        bZoomIn.setBorderPainted(false);
        bZoomIn.setFocusPainted(false);
        this.add( bZone = new JButton(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/zone.gif","Zone")) );
        bZone.setToolTipText("zone");
        bZone.setBorderPainted(false);
        bZone.setFocusPainted(false);
        this.add( bZoomOut = new JButton(new ImageIcon(" velnelia.bibliotheque.Mocahy/icons/zoom_out.gif","Zoom out")) );
        bZoomOut.setToolTipText("zoom out");
        bZoomOut.setBorderPainted(false);
        bZoomOut.setFocusPainted(false);

        this.setBorder( BorderFactory.createTitledBorder("Navigation"));

        // actionListener
        bNord.addActionListener(this);
        bSud.addActionListener(this);
        bEst.addActionListener(this);
        bOuest.addActionListener(this);
        bVueInit.addActionListener(this);
        bZone.addActionListener(this);
        bZoomIn.addActionListener(this);
        bZoomOut.addActionListener(this);
        // The fixed preferred size is 85 by 125 pixels. Across a 4 by 3 grid that gives cells of
        // about 28 by 31 pixels, less the insets of the titled border.
        this.setPreferredSize(new Dimension(85,125));
    }

    /**
     * Dispatch compares references against the eight stored buttons. A source that matches none
     * does nothing.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == bNord)
            { getTrans().translateNord(0.25);
                // The whole root pane is repainted, not just the panel, so the enclosing window is
                // redrawn along with the trace.
                getPanelTrace().getRootPane().repaint();}
        else if (source == bSud)
            { getTrans().translateSud(0.25);
                getPanelTrace().getRootPane().repaint();}
        else if (source == bEst )
            { getTrans().translateEst(0.25);
                getPanelTrace().getRootPane().repaint();}
        else if (source == bOuest)
            { getTrans().translateOuest(0.25);
                getPanelTrace().getRootPane().repaint();}
        else if (source == bVueInit)
            { getPanelTrace().initTransformation();
                getPanelTrace().getRootPane().repaint();}
        else if (source == bZone)
            {; }  // faux resoudre ......
        else if (source == bZoomIn)
            { getTrans().zoom(1.25); // zoomPlus à faire ...
                getPanelTrace().getRootPane().repaint();}
        else if (source == bZoomOut)
            { getTrans().zoom(0.75); // zoomMoins à faire ...
                getPanelTrace().getRootPane().repaint();}
    }

    /**
     * Looked up through the panel on every call rather than stored.
     */
    public Transformation2 getTrans(){
        return getPanelTrace().getTrans();
    }

}
