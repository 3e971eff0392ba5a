package velnelia.bibliotheque.WindowManager;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Fenetre sans bord, centree sur l'ecran, montrant une image pendant le demarrage. Elle s'affiche
 * des sa construction ; l'appelant la ferme par dispose().
 */
public class SpashScreen extends JWindow {

  public SpashScreen(Frame owner, ImageIcon image) {
    super(owner);
    getContentPane().add(new JLabel(image));
    pack();
    Dimension ecran = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation((ecran.width - getWidth()) / 2, (ecran.height - getHeight()) / 2);
    setVisible(true);
    toFront();
  }
}
