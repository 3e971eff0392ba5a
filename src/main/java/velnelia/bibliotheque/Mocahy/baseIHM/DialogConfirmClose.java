/*
 * Asks the user to confirm closing a geometric set. The prompt shows the set's class label and
 * name, and a warning line appears when the set is flagged as modified. On OK the set is
 * reinitialised, the owner frame is repainted and the dialog closes. Every other button is handled
 * by DialogGenerique2.
 */
package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.point.JeuPoints3d;
import velnelia.bibliotheque.Mocahy.utilIHM.DialogGenerique2;

import java.awt.Label;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * Dialog de Confirmation de la fermeture d'un <code>JeuObjetGeometriqe</code>
 *
 *
 */
public class DialogConfirmClose
	extends DialogGenerique2 {
    protected ObjetGeometrique og;
    
    public ObjetGeometrique getOg(){
        return og;
    }
    
    public void setOg(ObjetGeometrique og){
        this.og = og;
    }
	
	public DialogConfirmClose(JFrame fme, JeuObjetGeometrique jog) {
		super(fme);
		// Overwrites the inherited size fields; setSize at the end of the constructor applies
		// them.
		H_SIZE = 400;
		V_SIZE = 120;
	
            // Must come before the labels, which read og's class name, name and modified flag.
            setOg(jog);
		
		setTitle(" Confirmation de la fermeture");
		
		add("North", new Label("Voulez vous fermer la/le "
			+ og.getNomClasse() + ": " + og.getNom()));
			
		if (og.estModifie())
			add("Center", new Label("ATTENTION Cet objet a ete modifie"));
		setSize(H_SIZE, V_SIZE);
	}
	
	/**
	 * Gestion des evenements Buttons.
	 */
	@Override public void actionPerformed(ActionEvent ev) {
		if (ev.getSource() == bOk) {
			og.reinitialise();
			// Repaints the owner frame so its drawing reflects the reinitialised set.
			getFrame().repaint();
			this.dispose();
		}
		else {
			super.actionPerformed(ev);
		}
	}

	public static void main(String[] args) {
		JFrame fme = new JFrame("Test ...");
		fme.setSize(200, 100);
		fme.show();

		JeuPoints3d jp3d = new JeuPoints3d();
		jp3d.setNom("Point de test");
		new DialogConfirmClose(fme, jp3d).show();
	}
}
