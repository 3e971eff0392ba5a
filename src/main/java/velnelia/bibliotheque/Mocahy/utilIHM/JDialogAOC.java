package velnelia.bibliotheque.Mocahy.utilIHM;

import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.baseIHM.JPanelPoint3d;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
    Boite de dialogue qui contient un UpdatableObject
    (avec la necessite de bouttons d'application).
 */

public class JDialogAOC extends JDialog implements ActionListener
{
	/** Bouton Appliquer */
	private JButton bApply;
	/** Bouton Ok */
	private JButton bOk;
	/** Bouton Fermer */
	private JButton bClose;
	/** le Panneau de donnees */
	private UpdatableObject panel;

	/**
	 * The same object is cast to JPanel in defChamps.
	 */
	public UpdatableObject getPanel()
	{
		return panel;
	}

	private void setPanel(UpdatableObject p)
	{
		panel = p;
	}

	/**
	    Constructeur
	    @param up l'UpdatableObject qui figure dans la boite.
	    @param titre le titre de la boite.
	    */
	public JDialogAOC(UpdatableObject up, String titre)
	{
		// With no owner window, the dialog is non-modal and Swing gives it a hidden shared owner
		// frame.
		setTitle(titre);
		// The panel must be set before defChamps, which reads it.
		setPanel(up);

		defChamps();
	}

	/**
	    Constructeur
	    @param fen la fenetre qui contient la boite.
	    @param modal la boite est elle modale?
	    @param up l'UpdatableObject qui figure dans la boite.
	    @param titre le titre de la boite.
	    */
	public JDialogAOC(JFrame fen, boolean modal, UpdatableObject up, String titre)
	{
		super(fen, modal);
		setTitle(titre);
		setPanel(up);
		defChamps();
	}

	/**
	    Realisation des actions suivant les boutons.
	    @param e evenement
	    */
	public void actionPerformed(ActionEvent e)
	{
		Object o = e.getSource();
		if (o == bApply) {
			// application du changement
			getPanel().updateObject();
			return;
		}
		if (o == bOk) {
			// application du changement puis fermeture
			getPanel().updateObject();
			// dispose runs only after updateObject returns. If updateObject throws, the dialog
			// stays open.
			this.dispose();
			return;
		}
		if (o == bClose) {
			// fermeture de la boite
			this.dispose();
			return;
		}
	} // actionPerformed()

	/**
	    Definition des champs et positionnement de la boite.
	 */
	private void defChamps()
	{
		// defition de la fenetre
		this.getContentPane().setLayout(new BorderLayout());
		// up must also be a JPanel, otherwise this cast throws a ClassCastException.
		this.getContentPane().add((JPanel)getPanel(),BorderLayout.CENTER);
		((JPanel)getPanel()).setBorder(BorderFactory.createTitledBorder(""));

		// Bouttons
		JPanel panBouts = new JPanel();
		this.getContentPane().add(panBouts,BorderLayout.SOUTH);
		panBouts.add(bApply = new JButton("Appliquer"));
		bApply.setToolTipText("apply");
		panBouts.add(bOk = new JButton("Ok"));
		bOk.setToolTipText("ok");
		panBouts.add(bClose = new JButton("Fermer"));
		bClose.setToolTipText("close");
		panBouts.setBorder(BorderFactory.createTitledBorder(""));

		// evenements
		bApply.addActionListener(this);
		bOk.addActionListener(this);
		// The dialog listens to its own three buttons. Any other source falls through
		// actionPerformed.
		bClose.addActionListener(this);

		// Organisation
		pack();

	} // defChamps()

	// Comme d'hab. pour les tests ...

	public static  void  main(String[]  args)
	{

		// Fenetre mere
		JFrame fen = new JFrame("Test ...");
		fen.setSize(400, 200);

		// Dialog
		Point3d p3d = new Point3d(123,456,789);
		p3d.setNom("PointTest1");
		JPanelPoint3d jp3d1 = new JPanelPoint3d(p3d, false);
		JDialogAOC dialPanel;
		// This dialog has no owner and is non-modal. Its show returns at once.
		dialPanel = new JDialogAOC(jp3d1,"Visu point 1");

		// Dialog Modal
		JPanelPoint3d jp3d2 = new JPanelPoint3d(p3d, true);
		JDialogAOC dialPanelM = new JDialogAOC(fen, true, jp3d2,"Visu point 2");

		// affichage

		fen.show();
		dialPanel.show();
		// The modal dialog blocks main here until it is closed.
		dialPanelM.show();

	} // main
}
