/*
 * Internal frame that carries an associated object, which FenetrePrincipale uses to find, reuse
 * and clean up the windows tied to that object, plus an optional OK row that disposes the frame.
 */
package velnelia.bibliotheque.WindowManager;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Fenetre extends JInternalFrame{
	public Fenetre getLaFenetre(){return this;}
	/**
	 * Self-reference kept in a field so the anonymous listener below can reach the frame.
	 */
	public Fenetre fenetre = getLaFenetre();
	protected Object lObject;
	public Object getLObject(){return lObject;}
	public int cardLObject(){if (lObject==null) return 0;else return 1;}
	
	public JButton valider = new JButton("OK");
	public JPanel panelValider = new JPanel(new GridLayout(0,5));
	
	public Fenetre(String titre,Object lObject){
		// All four flags are on: resizable, closable, maximizable and iconifiable.
		super (titre,true,true,true,true);
		this.lObject = lObject;
		setDefaultCloseOperation(Fenetre.DISPOSE_ON_CLOSE);
	}
	
	public void setMaximum() {
		try {
			// setMaximum(boolean) can be vetoed by a listener; such a failure is only printed.
			this.setMaximum(true);
		}
		catch (Exception e) {
			System.out.println("ca ne devrait pas arriver!!");
			e.printStackTrace();
		}
	}
	public void fermerLaFenetre(){
		// The five-column grid puts the OK button in the middle cell, with empty labels filling
		// the two cells on each side.
		add(panelValider,BorderLayout.SOUTH);
	    panelValider.add(new JLabel(""));
	    panelValider.add(new JLabel(""));
	    panelValider.add(valider);
	    panelValider.add(new JLabel(""));
	    panelValider.add(new JLabel(""));
	    valider.setToolTipText("fermeture de la fenetre");
	    valider.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				fenetre.dispose();
		}});
	}
}
