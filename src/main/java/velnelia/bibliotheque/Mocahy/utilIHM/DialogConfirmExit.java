package velnelia.bibliotheque.Mocahy.utilIHM;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * Une boîte de confirmation pour quitter un programme,
 * avec option Labels en options.
 *
 */
public class DialogConfirmExit extends DialogGenerique2
{
	public DialogConfirmExit(JFrame fen, String label1, String label2)
	{
		super(fen, label1, label2);
		setTitle(" Confirmation:");
	}

	public void actionPerformed(ActionEvent e)
	{
		// Ok ends the whole program with status 0 and never returns.
		if (e.getSource() == bOk) {
			// sortir
			System.out.println(" bye bye :-) ");
			System.exit(0);
		}

		// Any other source goes to the parent, so Cancel still closes the dialog.
		super.actionPerformed(e);

	} // actionPerformed()


	public static  void  main(String[]  args)   {

		// Fenetre mere
		JFrame fen = new JFrame("Test ...");
		fen.setSize(200, 100);
		fen.show();

		// modale
		DialogConfirmExit dR = new DialogConfirmExit(fen,
							 "Voulez vous vraiment quitter ?",
							 "Vraiment vraiment ???");
		dR.show();

	}
}
