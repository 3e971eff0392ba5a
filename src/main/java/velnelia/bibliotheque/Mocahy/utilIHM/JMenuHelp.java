package velnelia.bibliotheque.Mocahy.utilIHM;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
	Menu d'affichage de l'aide des programmes.
*/
public class JMenuHelp extends JMenu
			implements ActionListener
{
  /** La fenetre qui contient le menu */
  private JFrame frame;

  /** Affichage */
  private JMenuItem mHelp;

  /** Affichage */
  private JMenuItem mAbout;

  /**
	@return Retourne la fenetre qui contient la zone d'affichage.
  */
  public JFrame getFrame()
  {
    return frame;
  }

  /**
	@param fen la fenetre qui contient la zone d'affichage.
  */
  private void setFrame(JFrame fen)
  {
    frame = fen;
  }

  /**
	Construit un menu auquel sera associee une fenetre.
	@param fen la fenetre
  */
  public JMenuHelp(JFrame fen)
  {
    super("Help...");
    // Sets the field directly, the same as setFrame.
    this.frame = fen;

    // associe un menu
    initMenuHelp();

  } // JMenuHelp()

  /**
	Evenements du menu (Help et About).
	@param e l'evenement
  */
  public void actionPerformed(ActionEvent e) 
  {
    // This assumes the listener is registered only on JMenuItems. Any other source throws a
    // ClassCastException.
    JMenuItem mc = (JMenuItem) (e.getSource());
    if (mc == mHelp) {
	// A modal warning box owned by the menu's window.
	JOptionPane.showMessageDialog(getFrame(),
		      "Not Yet Implemented... \n...mais j'y travaille", "Help :-O",JOptionPane.WARNING_MESSAGE);
    }
    // JDialogAbout shows its box in its constructor, so the object is not kept.
    if (mc == mAbout) {
	// Panneau d'aide about ...
	JDialogAbout propos = new JDialogAbout(getFrame());
    }
  } // actionPerformed()

  /**
	Definit le menu contextuel.
   */
  protected void initMenuHelp()
  {
    // 'H' and 'A' are the keyboard mnemonics of the items.
    add(mHelp = new JMenuItem("Help",'H'));
    add(mAbout = new JMenuItem("About...",'A'));	
    mHelp.addActionListener(this);
    mAbout.addActionListener(this);
  } // initMenuHelp()

	public static  void  main(String[]  args)   {
		JFrame fen = new JFrame("Test ...");
		fen.setSize(200, 100);

		JMenuBar menuBar = new JMenuBar();
		fen.setJMenuBar(menuBar);
		JMenuHelp mh = new JMenuHelp(fen);
		menuBar.add(mh);
		fen.show();
	}
}
