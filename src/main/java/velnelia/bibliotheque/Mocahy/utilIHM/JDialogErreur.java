package velnelia.bibliotheque.Mocahy.utilIHM;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
	Boite de dialogue pour afficher les messages d'erreur.
*/
public class JDialogErreur
{
  /**
	Constructeur 1 (fenetre)
	@param fen la fenetre qui contient la boite
	@param l1 le premier message
	@param l2 le second message
  */
  public JDialogErreur(JFrame fen, String l1, String l2)
  {
    // The message box is modal, so the constructor blocks until the user closes it. l1 and l2 are
    // shown on two lines.
    JOptionPane.showMessageDialog (fen, l1 + '\n' + l2, "Erreur !", JOptionPane.ERROR_MESSAGE );
  } 

  /**
	Constructeur 2 (sans fenetre)
	@param l1 le premier message
	@param l2 le second message
  */
  public JDialogErreur(String l1, String l2)
  {	  
    // A null parent makes JOptionPane use a default frame and centre the box on the screen.
    JOptionPane.showMessageDialog(null, l1 + '\n' + l2, "Erreur !", JOptionPane.ERROR_MESSAGE);
  } 

  /**
     Ne fait rien : la boite est affichee par le constructeur.
	 */
  public void show()
  {
  }

	/**
	 * le main ... juste pour la route (tests... ).
	 *
	 * @param args chaines de params pas utilisees.
	 */
  public static  void  main(String[]  args)
  {
    JFrame fen = new JFrame("Test ...");
    fen.setSize(500, 250);
    fen.show();
    JDialogErreur err = new JDialogErreur(fen,"Texte 1" , "Texte2");
    err.show();
    // The null argument still selects the three-argument constructor.
    JDialogErreur err2 = new JDialogErreur(null, "Texte3" , "Texte4 ...");

    // This prints only after both modal boxes have been closed.
    System.out.println("Fin des tests ...");
  }
}
