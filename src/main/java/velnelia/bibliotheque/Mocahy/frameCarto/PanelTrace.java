package velnelia.bibliotheque.Mocahy.frameCarto;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * JPanel utilise pour rediriger le graphics.
 *
 * @see FrameCarto
 */
public class PanelTrace extends JPanel  {

   /** Version de la classe */
   static double classVersion = 1.0;
   /** frame cartographie affecte a cette classe */
   protected FrameCarto frameCarto;

   // Accesseurs
    public static  double getClassVersion() {
        return classVersion;
    }
    static void setClassVersion(double classVersion) {
        PanelTrace.classVersion = classVersion;
    }
    public FrameCarto getFrameCarto() {
        return frameCarto;
    }
    protected void setFrameCarto(FrameCarto frameCarto) {
        this.frameCarto = frameCarto;
    }

    public PanelTrace(FrameCarto frameCarto0) {
        frameCarto = frameCarto0;
    }

    /** LA SEULE(rappel: (classVersion = 1.0)) methode concernee */
    public void paint (Graphics g) {
        // paint is overridden, not paintComponent, and all drawing is handed to frameCarto, which
        // must be set; this trace prints on every repaint.
        System.out.println("paint de PanelTrace...");
        // Passes the size of frameCarto.pTrace, not of this panel; the two agree only when this
        // panel is that pTrace.
        frameCarto.affichage(g, frameCarto.pTrace.getSize() );
    }

}
