package velnelia.bibliotheque.Mocahy.utilIHM;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 *	Construit une boite de message "a propos" de l'application.
 */
public class JDialogAbout
{
  public JDialogAbout(JFrame fen)
  {

    // lecture de l'image
    String fichier = "/velnelia/bibliotheque/Mocahy/utilIHM/cema.gif";
    // ImageIcon loads the resource before returning. A missing resource gives an icon sized -1.
    URL url = JDialogAbout.class.getResource(fichier);
    ImageIcon icone = (url != null) ? new ImageIcon(url, "Velnelia")
                                    : new ImageIcon(fichier, "Velnelia");
    System.out.println(icone.getIconHeight());

    // l'affichage
    String message = " MO CA HY  " 
	    + "\n Modeleur Cartographique pour l'Hydraulique "
	    + "\n  Version: Betelgeuse Swing  "
            + "\n  HHLY pF"
            ;

    // The message box is modal, so the constructor returns only after it is closed.
    JOptionPane.showMessageDialog(fen, message,
                                  "About",JOptionPane.INFORMATION_MESSAGE, icone);

  } // ()


  /**
   * Does nothing: the box has already been shown by the constructor.
   */
  public void show()
  {
  }

  public static  void  main(String[]  args)
  {
  }
}
