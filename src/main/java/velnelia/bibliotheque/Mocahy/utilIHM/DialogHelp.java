/*
 * Shows a non-modal help box on DialogGenerique1, closed by its Ok button, Escape or Enter; the
 * constructor only adds two fixed text lines stacked in one centred column.
 */
package velnelia.bibliotheque.Mocahy.utilIHM;

import java.awt.GridLayout;
import java.awt.Label;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Une boîte d'aide (ou peut être non).
 *
 */
public class DialogHelp extends DialogGenerique1
{

	public DialogHelp(JFrame fen)
	{
		super(fen);

		// Constuction du panneau central
		JPanel pCenter = new JPanel();
		pCenter.setLayout(new GridLayout(0,1));
		pCenter.add(new Label(" Not Yet Implemented !", Label.CENTER));
		pCenter.add(new Label(" C'est sous Windows, donc c'est intuitif ...",
				      Label.CENTER));
		add("Center", pCenter);
	}

	public static  void  main(String[]  args)   {
	}
}
