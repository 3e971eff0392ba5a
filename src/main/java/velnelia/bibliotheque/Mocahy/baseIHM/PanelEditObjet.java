/*
 * Provides a panel that edits the name of one ObjetGeometrique and, when the object belongs to a
 * set, steps through that set's objects with the << and >> buttons. The constructor builds the
 * name row, plus the navigation row when there is a parent set, in the north and the action
 * buttons in the south; refresh rewrites these widgets for the current og after each step. OK,
 * Escape on key release and window closing all call fermeture, which, like setTitre, has an empty
 * body here and is protected so a subclass can override it.
 */
package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PanelEditObjet  extends JPanel implements ActionListener, KeyListener, WindowListener
{
 	// Constantes
	protected static int H_SIZE=420;
	protected static int V_SIZE=400;

	/**
	 * Index of og inside jog; it stays 0 and jog stays null when og has no parent set.
	 */
	protected int noObj=0;
	protected JFrame frame;
	protected JTextField tfNom;
	protected JButton bOk, bCancel, bInfos, bGeometrie, bSelect, bPrevious, bNext;
	protected JLabel lNom, lNo;
	protected ObjetGeometrique og;
	protected ObjetGeometrique ogBackup;
	protected JeuObjetGeometrique jog;

	// acces
	public int getNoObj() {return noObj;}
	protected void setNoObj(int noObj) {this.noObj = noObj;}

	public JFrame getFrame() {return frame;}
	protected void setFrame(JFrame frame) {this.frame = frame;}

	public ObjetGeometrique getOg() {return og;}
	protected void setOg(ObjetGeometrique og) {this.og = og;}
	public ObjetGeometrique getOgBackup() {return ogBackup;}
	protected void setOgBackup(ObjetGeometrique ogBackup) {this.ogBackup = ogBackup;}

	public JeuObjetGeometrique getJog() {return jog;}
	protected void setJog(JeuObjetGeometrique jog) {this.jog= jog;}

	/**
	* Constructeur.
 	*/
 	public PanelEditObjet(JFrame frame, ObjetGeometrique og)
 	{
 		addKeyListener(this);
 		this.og= og;
 		setFrame(frame);
		// jog and noObj are taken from the parent before defPrecSuiv, which shows the index in
		// lNo. Without a parent, bPrevious, bNext and lNo are never created and stay null.
		if (og.getJeuPere() != null)
		{
			jog = og.getJeuPere();
			noObj = og.getIndice();
		}
 		setTitre();
 		setBackground(new Color(156,180,196));
 		setLayout(new BorderLayout());

		JPanel p = new JPanel(); p.setLayout(new GridLayout(0,2));

		if (og.getJeuPere() != null) defPrecSuiv(p);
 		// Nom
 		lNom = new JLabel(" Nom du (de la) " + og.getNomClasse()); p.add(lNom);
 		p.add(tfNom = new JTextField(og.getNom()));
 		add("North",p);

 		defButtons();

		this.setSize(H_SIZE,V_SIZE);
 	}

	/**
	* ActionListener.
 	*/
 	public void actionPerformed(ActionEvent event)
 	{
 		Object source = event.getSource();
 		if (source == bOk)
	 	{
 			// OK writes the text field back as the name of the object currently shown, which after
 			// stepping may not be the one passed to the constructor, then closes.
 			og.setNom(tfNom.getText());
 			fermeture();
 		}
 		else if (source == bInfos)
 		{
 			new DialogInfos(getFrame(), og).setVisible(true);
 		}
 		else if (source == bGeometrie)
 		{
 			new DialogGeometrie(getFrame(), og).setVisible(true);
 		}
 		else if (source == bSelect)
 		{
 			// Selection is exclusive: everything under the object's root is deselected before this
 			// object is selected.
 			og.getRacine().toutDeselectionner();
 			og.selectionner();
 			getFrame().repaint();
 		}
 		else if (source == bPrevious) {precedent(); refresh();}
 		else if (source == bNext) {suivant(); refresh();}
 	}

	/**
	* WindowListener.
 	*/
 	public void windowActivated(WindowEvent event){};
 	public void windowDeactivated(WindowEvent event){};
 	public void windowIconified(WindowEvent event){};
 	public void windowDeiconified(WindowEvent event){};
 	public void windowOpened(WindowEvent event){};
 	public void windowClosed(WindowEvent event){};

 	public void windowClosing (WindowEvent event) {fermeture();}

 	public void keyPressed(KeyEvent event) {};
	/**
	 * Escape closes on key release only, and only while this panel holds the key focus, since the
	 * listener is on the panel.
	 */
	public void keyReleased(KeyEvent event) {if (event.getKeyCode()==KeyEvent.VK_ESCAPE) fermeture();}
	public void keyTyped(KeyEvent event){};

	//
	// Divers
 	//
 	protected void defPrecSuiv(JPanel p)
 	{
 		JPanel p2 = new JPanel(); p2.setLayout(new GridLayout(0,3));
 		p2.add(bPrevious = new JButton("<<")); bPrevious.addActionListener(this);
 		p2.add(lNo = new JLabel(noObj+" "));
 		p2.add(bNext = new JButton(">>")); bNext.addActionListener(this);
 		p.add(p2);
 		p.add(new Label(" "));
 	}

	protected void refresh()
	{
		setTitre();
 		lNom.setText(" Nom du (de la) " + og.getNomClasse());
 		tfNom.setText(og.getNom());
 		// The geometry button follows the current object, because stepping can land on one without
 		// geometry; lNo exists only when there is a parent set.
 		bGeometrie.setEnabled(og.getGeometrieOk());
 		if (og.getJeuPere() != null) lNo.setText(noObj+" ");
	}

 	protected void defButtons()
 	{
 		// Buttons
 		JPanel pb = new JPanel();
 		pb.add(bInfos = new JButton("Infos"));
 		bInfos.addActionListener(this);
 		pb.add(bSelect = new JButton("Selecter"));
 		bSelect.addActionListener(this);
 		pb.add(bOk = new JButton("Ok"));
 		bOk.addActionListener(this);
 		pb.add(bCancel = new JButton("Abandon"));
 		bCancel.addActionListener(this);
 		pb.add(bGeometrie = new JButton("Geometrie"));
 		bGeometrie.addActionListener(this);
 		bGeometrie.setEnabled(og.getGeometrieOk());
 		add("South",pb);
 	}

	/**
	 * Keeps noObj within 0..getNbObjets()-1: with three objects, >> from index 2 and << from index
	 * 0 do nothing. Otherwise the new og is fetched by index from jog and the widgets refreshed.
	 */
	protected void precedent()
	{
		if (noObj> 0)
		{
			noObj--;
			og = (ObjetGeometrique) jog.objet(noObj);
			refresh();
		}
	}

	protected void suivant()
	{
		if (noObj < jog.getNbObjets()-1)
		{
			noObj++;
			og = (ObjetGeometrique) jog.objet(noObj);
			refresh();
		}
	}

 	protected void fermeture() {}
	protected void setTitre() {}
}
