/*
 * Builds a non-modal Swing dialog to rename one geometric object and to open related dialogs on
 * it. The constructor places a name row in the north, with previous/next controls when the object
 * belongs to a parent set, and a button row in the south. actionPerformed routes each button to
 * its action. The fields og, noObj and jog are shared state: navigation changes noObj, fetches the
 * new object from jog into og, and refresh redraws the labels and field from og. Subclasses add a
 * centre panel and extend refresh and actionPerformed, and closing goes through the overridable
 * fermeture.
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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edition des proprietes d'un objetGeometrique
 */

public class DialogEditObjet extends JDialog implements ActionListener, KeyListener, WindowListener {

  /**
   * Default size applied at the end of the constructor; a subclass may resize afterwards.
   */
  static  protected int H_SIZE = 420;
  static protected  int V_SIZE = 400;
  /**
   * Index of og within jog, counted from 0; it stays 0 when the object has no parent set, and in
   * that case no navigation controls exist.
   */
  protected int noObj = 0;

  protected JFrame frame;
  protected JTextField tfNom;
  protected JButton bOk, bCancel, bInfos, bGeometrie, bSelect, bPrevious, bNext;
  protected JLabel lNom,lNo;
  protected ObjetGeometrique og;
  protected ObjetGeometrique ogBackup;
  protected JeuObjetGeometrique jog;





  /**
   * Constructeur et initialisation
   */

  public DialogEditObjet(JFrame frame, ObjetGeometrique og) {
    // Passing false makes the dialog non-modal, so the caller's frame stays usable while it is
    // open.
    super(frame, false);
    addWindowListener(this);
    addKeyListener(this);
    this.og = og;
    setFrame(frame);
    JPanel p1;


    // og must be non-null here. jog is only assigned when a parent set exists, and the navigation
    // methods depend on that, since their buttons are created only in the same case.
    if (og.getJeuPere()!= null) {
       jog = og.getJeuPere();
       noObj = og.getIndice();
    }
    setTitre();
    setBackground(new Color(156,180,196));
    setLayout(new BorderLayout());





    p1 = new JPanel();
    p1.setLayout(new GridLayout(0,2));

    if (og.getJeuPere() != null) {
        defPrecSuiv(p1);
    }

    lNom = new JLabel(" Nom du (de la) " + og.getNomClasse());
    p1.add(lNom);
    tfNom = new JTextField(og.getNom());
    p1.add(tfNom);
    add("North",p1);



    // The button row reads og.getGeometrieOk(), so it is built after og is set. refresh is not
    // called here; subclasses call it once their own fields exist.
    defButtons();

    setSize(H_SIZE,V_SIZE);
  }



  /**
   * les events et les autres...
   */


  public void actionPerformed(ActionEvent ev) {
    Object source = ev.getSource();
    // The name is only written back on Ok; Cancel, Escape and closing the window all discard the
    // typed text.
    if (source == bOk) {
      og.setNom(tfNom.getText());
      fermeture();
      return;
    }

    if (source == bInfos) {
      (new DialogInfos(getFrame(),og)).setVisible(true);
      return;
    }


    if (source == bCancel) {
      dispose();
      return;
    }


    if (source == bGeometrie) {
      (new DialogGeometrie(getFrame(),og)).setVisible(true);
      return;
    }

    // Clears every selection from the root down, selects this object alone, and repaints the frame
    // to show it.
    if (source == bSelect) {
      og.getRacine().toutDeselectionner();
      og.selectionner();
      getFrame().repaint();
      return;
    }

    // precedent and suivant already call refresh when they move; this extra call also runs when
    // the index is at a bound and nothing changed.
    if (source == bPrevious) {
      precedent();
      refresh();
      return;
    }

    if (source == bNext) {
      suivant();
      refresh();
      return;
    }

  }


  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowOpened(WindowEvent e) {}
  public void windowClosed(WindowEvent e)  { }
  /**
   * Closing from the title bar goes through fermeture, so a subclass override applies there too,
   * unlike Cancel, which disposes directly.
   */
  public void windowClosing(WindowEvent e) {
    fermeture();
  }




  public void keyPressed(KeyEvent k) {
  }
  public void keyReleased(KeyEvent k) {
    // Escape closes without saving the name.
    if (k.getKeyCode() == KeyEvent.VK_ESCAPE) fermeture();
  }
  public void keyTyped(KeyEvent k) {
  }


  /* navigation vers l'objet precedent / suivant du jeu pere */

  protected void defPrecSuiv(JPanel p) {
    JPanel p2  = new JPanel();
    p2.setLayout(new GridLayout(0,3));
    p2.add(bPrevious = new JButton("<<"));
    bPrevious.addActionListener(this);
    // Shows the index of the current object in its set, starting at 0.
    p2.add(lNo = new JLabel(noObj + " "));
    p2.add(bNext = new JButton(">>"));
    bNext.addActionListener(this);
    p.add(p2);
    // The outer panel has two columns, so the three-cell navigation row fills the left one and
    // this blank label fills the right, keeping each name label beside its field.
    p.add(new Label(" "));
  }


 /**
  * Rereads everything from og after navigation, so text typed into the name field and not
  * confirmed with Ok is overwritten. lNo only exists when a parent set was present at
  * construction, hence the check.
  */
 protected void refresh() {
   setTitre();
   lNom.setText(" Nom du (de la) " + og.getNomClasse());
   tfNom.setText(og.getNom());
   bGeometrie.setEnabled(og.getGeometrieOk());
   if (og.getJeuPere() != null)lNo.setText(noObj + " "); //  a revoir....
  }




  public int getNoObj() {
    return this.noObj;
  }

  protected void setNoObj(int value) {
    this.noObj = value;
  }

  public JFrame getFrame() {
    return this.frame;
  }

  protected void setFrame(JFrame value) {
    this.frame = value;
  }

  public ObjetGeometrique getOg() {
    return this.og;
  }

  protected void setOg(ObjetGeometrique value) {
    this.og = value;
  }

  public ObjetGeometrique getOgBackup() {
    return this.ogBackup;
  }

  protected void setOgBackup(ObjetGeometrique value) {
    this.ogBackup = value;
  }

  public JeuObjetGeometrique getJog() {
    return this.jog;
  }

  protected void setJog(JeuObjetGeometrique value) {
    this.jog = value;
  }


  protected void defButtons() {
     JPanel p2 = new JPanel();
    p2.add(bInfos = new JButton("Infos"));
    bInfos.addActionListener(this);
    p2.add(bSelect = new JButton("Selecter"));
    bSelect.addActionListener(this);
    p2.add(bOk = new JButton("Ok"));
    bOk.addActionListener(this);
    p2.add(bCancel = new JButton("Abandon"));
    bCancel.addActionListener(this);
    p2.add(bGeometrie = new JButton("Geometrie"));
    bGeometrie.addActionListener(this);
    bGeometrie.setEnabled(og.getGeometrieOk());
    add("South",p2);
  }


  /**
   * Stays within 0..getNbObjets()-1, so at index 0 nothing happens. Example: with noObj 2, it
   * moves to 1 and og becomes jog.objet(1).
   */
  protected  void precedent() {
    if (noObj > 0 ) {
      noObj--;
      og = jog.objet(noObj);
      refresh();
    }
  }

 /**
  * With 5 objects, index 4 is the last, so the call does nothing there; from 3 it moves to 4.
  */
 protected void suivant() {
   if (noObj < jog.getNbObjets()-1) {
     noObj++;
     og = jog.objet(noObj);;
     refresh();
   }
 }

 /**
  * Shared by Ok, window closing and Escape, so a subclass can override it to run code on each of
  * these closes.
  */
 protected  void fermeture() {
    dispose();
  }


  /**
   * Empty hook called by the constructor and by refresh; an override runs from this constructor
   * before the subclass's field initializers have run.
   */
  protected void setTitre() {
    // rien
  }
}
