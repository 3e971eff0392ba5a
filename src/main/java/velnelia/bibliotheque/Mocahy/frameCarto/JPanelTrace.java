/*
 * Drawing panel whose paint hands its Graphics to the owning frame's affichage, sized from the
 * frame's pTrace panel.
 */
package velnelia.bibliotheque.Mocahy.frameCarto;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 *  JPanelTrace
 *  Panel pour la zone de trace
 */

public class JPanelTrace extends JPanel {

    private static final double classVersion = 1.0;
    public  static double getClassVersion() { return classVersion; }

    private JFrameCarto frameCarto;
    public  JFrameCarto getFrameCarto()  { return frameCarto; }
        private void setFrameCarto(JFrameCarto frameCarto) { this.frameCarto = frameCarto; }

    public JPanelTrace (JFrameCarto frame) {
     this.frameCarto = frame;
    }

    public void paint(Graphics g)  {
      // The dimension comes from the frame's pTrace field, not from this panel.
      getFrameCarto().affichage(g,frameCarto.pTrace.getSize());
    }

} // class JPanelTrace
