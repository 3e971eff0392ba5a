/*
 * Shows a small non-modal control dialog that steers the map view of a FrameCarto. Each pan or
 * zoom button changes the frame's Transformation in three steps: it changes trans, calls
 * initScrollxy so the scrollbars match the new window, then repaints. Vue init. resets the
 * transformation. Zone only arms the frame's zoning mode and leaves the rectangle to mouse events
 * on the map. Close, the window close box and the Escape key all dispose of the dialog.
 */
package velnelia.bibliotheque.Mocahy.frameCarto;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Description :  Fenêtre  de zoom
 */

public class DialogJoystick extends JDialog {

    /**
     * Size in pixels, applied by setSize after pack, so it replaces the packed size.
     */
    static int HSIZE = 200; // Taille
    static int VSIZE = 150;

    protected FrameCarto frameCarto;
    public FrameCarto getFrameCarto() { return frameCarto;}
    protected void setFrameCarto(FrameCarto frameCarto) {this.frameCarto = frameCarto;}

    protected JButton bNord, bSud, bEst, bOuest, bVueInit, bZone, bClose, bZoomIn, bZoomOut;

    public class AlJoystickNord implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Passes 0.25 to translateNord, and the other three directions pass the same amount.
            // The order matters: initScrollxy reads the U window that trans now holds to place
            // both scrollbars. Without it the scrollbars would keep the old window, and the next
            // scrollbar event would rebuild the window from those stale values through
            // adjustmentValueChanged.
            getFrameCarto().trans.translateNord(0.25);
            getFrameCarto().initScrollxy();
            getFrameCarto().repaint();
        }
    }

    public class AlJoystickSud implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            getFrameCarto().trans.translateSud(0.25);
            getFrameCarto().initScrollxy();
            getFrameCarto().repaint();
        }
    }

    public class AlJoystickEst implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            getFrameCarto().trans.translateEst(0.25);
            getFrameCarto().initScrollxy();
            getFrameCarto().repaint();
         }
    }

    public class AlJoystickOuest implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            getFrameCarto().trans.translateOuest(0.25);
            getFrameCarto().initScrollxy();
            getFrameCarto().repaint();
        }
    }

    public class AlJoystickClose implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }

    public class AlJoystickZoomIn implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Uses the same three steps as the pans, with factor 1.25 here and 0.75 in ZoomOut,
            // the same factors as the frame's own < and > buttons.
            getFrameCarto().trans.zoom(1.25);
            getFrameCarto().initScrollxy();
            getFrameCarto().repaint();
        }
    }

    public class AlJoystickZoomOut implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            getFrameCarto().trans.zoom(0.75);
            getFrameCarto().initScrollxy();
            getFrameCarto().repaint();
        }
    }

    public class AlJoystickVueInit implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // initTransformation already calls initScrollxy itself before this line repeats it.
            getFrameCarto().initTransformation();
            getFrameCarto().initScrollxy();
            getFrameCarto().repaint();
        }
    }

    public class AlJoystickZone implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Only arms the mode. FrameCarto stores the drag origin on the next press on the map,
            // then applies the rectangle and clears the flag on release.
            getFrameCarto().zonage = true;
        }
    }

    /**
     * Gestionnaire d'evenement sur une fenetre
     */
    public class WlJoystick implements WindowListener {
        public void windowOpened(WindowEvent e)      {}
        public void windowClosing(WindowEvent e)     {dispose();}
        public void windowClosed(WindowEvent e)      {}
        public void windowIconified(WindowEvent e)   {}
        public void windowDeiconified(WindowEvent e) {}
        public void windowActivated(WindowEvent e)   {}
        public void windowDeactivated(WindowEvent e) {}
    }

    /**
     * Gestionnaire d'evenement clavier
     */
    public class KlJoystick implements KeyListener {
        public void keyTyped(KeyEvent e)      {}
        public void keyPressed(KeyEvent e)    {}
        public void keyReleased(KeyEvent e)   {
          // Acts on key release rather than press, and only for Escape.
          if (e.getKeyCode() == KeyEvent.VK_ESCAPE) dispose();
        }
    }

    /**
     * Constructeur de Joystick
     */
    public DialogJoystick(JFrame parent,FrameCarto carto) {
        // false makes the dialog non-modal, so the map keeps receiving mouse events while it is
        // open, which the Zone button relies on.
        super(parent, false);
        addWindowListener(new WlJoystick());
        addKeyListener(new KlJoystick());

        setTitle(" Manche a balai");
        setFrameCarto(carto);
        setBackground(new Color(156,180,196));
        // GridLayout fills row by row, so the fifteen adds below form five rows of three. Blank
        // labels fill the cells around Nord, Sud and Close.
        setLayout(new GridLayout(5,3));

        add(new Label(" ")); add(bNord=new JButton("Nord"));    add(new Label(" "));
        add(bOuest=new JButton("Ouest")); add(bVueInit=new JButton("Vue init.")); add(bEst=new JButton("Est"));
        add(new Label(" ")); add(bSud=new JButton("Sud"));                 add(new Label(" "));
        add(bZoomIn=new JButton("ZoomIn")); add(bZone=new JButton("Zone")); add(bZoomOut=new JButton("ZoomOut"));
        add(new Label(" ")); add(bClose=new JButton("Close"));  add(new Label(" "));
        bNord.addActionListener(new AlJoystickNord());
        bSud.addActionListener(new AlJoystickSud());
        bEst.addActionListener(new AlJoystickEst());
        bOuest.addActionListener(new AlJoystickOuest());
        bVueInit.addActionListener(new AlJoystickVueInit());
        bZone.addActionListener(new AlJoystickZone());

        bClose.addActionListener(new AlJoystickClose());
        bZoomIn.addActionListener(new AlJoystickZoomIn());
        bZoomOut.addActionListener(new AlJoystickZoomOut());
        pack();
        setSize(HSIZE, VSIZE);
    }
}
