package velnelia.bibliotheque.Mocahy.utilIHM;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Menu Affichage d'une fenetre...
 *
 */
public class MenuHelp extends JMenu
           implements ActionListener {
    /**
     * Fenetre contenant la zone d'affichage.
     */
    private JFrame frame;

    /**
     * Menu item Affichage
     */
    private JMenuItem mHelp;

    /**
     * Menu item Affichage
     */
    private JMenuItem mAbout;


    /**
     * @return la fenetre contenant la zone d'affichage.
     */
    public JFrame getFrame()
    {
	    return frame;
    }

    /**
     * @param fen la fenetre contenant la zone d'affichage.
     */
   private void setFrame(JFrame fen)
   {
	   frame = fen;
   }

    /**
     * Menu help associe a la fenetre.
     *
     */
    public MenuHelp(JFrame fen) {
        // The menu title stays "Help..." whatever the frame.
        super("Help...");
	frame = fen;
        initMenuHelp();
    }

    public void actionPerformed(ActionEvent e) {
        // This assumes the listener is registered only on JMenuItems. Any other source throws a
        // ClassCastException.
        JMenuItem mc = (JMenuItem) (e.getSource());
        if (mc == mHelp) {
            // Each click builds a new dialog. Earlier ones stay open.
            DialogHelp dR = new DialogHelp(getFrame());
	    dR.setVisible(true);
            // The dialog is non-modal, so this runs right after display. It moves the dialog from
            // (0,0) to (300,250).
            dR.setLocation(300, 250);
        }
        if (mc == mAbout) {
            DialogAbout ddv = new DialogAbout(getFrame());
	    ddv.setVisible(true);
            // Same move as for help: the about box first appears at the top-left corner.
            ddv.setLocation(300, 250);
        }
    }

    /**
     * Unlike JMenuHelp, these items have no mnemonics.
     */
    protected void initMenuHelp() {
        add(mHelp = new JMenuItem("Help"));
        add(mAbout = new JMenuItem("About..."));
        mHelp.addActionListener(this);
        mAbout.addActionListener(this);
    }

    public static  void  main(String[]  args)   {
    }
}
