package velnelia.bibliotheque.Mocahy.utilIHM;

import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.baseIHM.JPanelGeometrie;
import velnelia.bibliotheque.Mocahy.baseIHM.JPanelInfos;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
    Boite de dialogue qui contient un JPanel
    (avec un bouton de fermeture).
 */

public class JDialogC extends JDialog implements ActionListener
{
	/** Bouton Fermer */
	private JButton bClose;
	/** le Panneau de donnees */
	private JPanel panel;

	public JPanel getPanel()
	{
		return panel;
	}

	private void setPanel(JPanel p)
	{
		panel = p;
	}

	/**
	    Constructeur
	    @param up le JPanel qui figure dans la boite.
	    @param titre le titre de la boite.
	    */
	public JDialogC(JPanel up, String titre)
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
	    @param up le JPanel qui figure dans la boite.
	    @param titre le titre de la boite.
	    */
	public JDialogC(JFrame fen, boolean modal, JPanel up, String titre)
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
		// Only the close button acts. Other sources are ignored.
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
		this.getContentPane().add(getPanel(),BorderLayout.CENTER);
		// This replaces any border the panel already had.
		getPanel().setBorder(BorderFactory.createTitledBorder(""));

		// Bouttons
		JPanel panBouts = new JPanel();
		this.getContentPane().add(panBouts,BorderLayout.SOUTH);
		// The only button: closing discards nothing, because the panel applies no changes.
		panBouts.add(bClose = new JButton("Fermer"));
		bClose.setToolTipText("close");
		panBouts.setBorder(BorderFactory.createTitledBorder(""));

		// evenements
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
		JPanelInfos jp3d1 = new JPanelInfos(p3d);
		JDialogC dialPanel;
		// This dialog has no owner, so its show returns at once.
		dialPanel = new JDialogC(jp3d1,"Visu point 1");

		// Dialog Modal
		JPanelGeometrie jp3d2 = new JPanelGeometrie(p3d);
		JDialogC dialPanelM = new JDialogC(fen, true, jp3d2, "Geometrie");

		// affichage

		fen.show();
		dialPanel.show();
		// The modal dialog blocks main here until it is closed.
		dialPanelM.show();

	} // main
}
