/*
 * Applies a translation, then a rotation about the z axis, then a scaling to one geometric object.
 * The values are read from seven text fields when Ok is pressed. They are stored in static fields,
 * so the next dialog opened in the same run starts from the last accepted values. The Defaut
 * button resets the fields to the identity transform without applying anything, and any other
 * event is passed to DialogGenerique2.
 */
package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.utilIHM.DialogErreur;
import velnelia.bibliotheque.Mocahy.utilIHM.DialogGenerique2;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Une boite pour les transformations geometriques possibles sur un itemGeometrique
 */
public class DialogGeometrie extends DialogGenerique2 {
  /**
   * Static, so these values carry over between dialog instances; they are only assigned after
   * every field parses.
   */
  private static double dx = 0.;
  private static double dy = 0.;
  private static double dz = 0.;
  private static double rot = 0.;
  /**
   * Scale factors default to 1, so the initial values leave the object unchanged.
   */
  private static double scx = 1.;
  private static double scy = 1.;
  private static double scz = 1.;


  protected ObjetGeometrique og;

  /**Getter and setter */
  public ObjetGeometrique getOg() {
    return this.og;
  }

  protected void setOg(ObjetGeometrique value) {
    this.og = value;
  }

  /**
    * tous les champs de saisie
    */

  private JTextField tfdx,tfdy,tfdz,tfrot,tfscx,tfscy,tfscz;
  private JButton bDefault;


  /**
   * Constructeur = constructeur pere + l'initialisation
   */

  public DialogGeometrie(JFrame frame, ObjetGeometrique og) {
    super(frame);
    JPanel p2;
    // Size used by setBounds at the end of the constructor to centre the window.
    H_SIZE = 400;
    V_SIZE = 300;
    this.og = og;

    setTitle("Opérations géométriques pour un(e) " + og.getNomClasse());

     /* Creation */

       p2 = new JPanel();
    p2.setLayout(new GridLayout(0,2));


    p2.add(new Label("Nom du(de la) " + og.getNomClasse() + ": "));
    p2.add(new Label(og.getNom()));


    //prem
    p2.add(new Label("1: Translation"));
    p2.add(new Label(" "));
    p2.add(new Label(" \t  sur x: "));
    tfdx = new JTextField(" " + dx);
    p2.add(tfdx);
    p2.add(new Label(" \t  sur y: "));
    tfdy = new JTextField(" " + dy);
    p2.add(tfdy);
    p2.add(new Label(" \t  sur z: "));
    tfdz = new JTextField(" " + dz);
    p2.add(tfdz);

    // puis
    p2.add(new Label("2: Rotation (axe z)"));
    p2.add(new Label(" "));
    p2.add(new Label(" \t  angle (degrés): "));
    tfrot = new JTextField(" " + rot);
    p2.add(tfrot);


    // enfin
    p2.add(new Label("3: Mise a l'échelle"));
    p2.add(new Label(" "));
    p2.add(new Label(" \t  sur x: "));
    tfscx = new JTextField(" " + scx);
    p2.add(tfscx);
    p2.add(new Label(" \t  sur y: "));
    tfscy = new JTextField(" " + scy);
    p2.add(tfscy);
    p2.add(new Label(" \t  sur z: "));
    tfscz = new JTextField(" " + scz);
    p2.add(tfscz);
    p2.add(new Label(" "));
    p2.add(bDefault = new JButton("Defaut"));
    bDefault.addActionListener(this);

    add("Center",p2);

     // centrer la fenetre
    Dimension screenSize = getToolkit().getScreenSize();
    // Centres the window on the screen. Example: on a 1920x1080 screen a 400x300 window gets its
    // origin at (760, 390).
    setBounds((screenSize.width - H_SIZE)/2,
    (screenSize.height - V_SIZE)/2, H_SIZE, V_SIZE);

  }



  /**
   * Reaction a l'appui sur le bouton
   */

  public void actionPerformed(ActionEvent ev){
    Object source = ev.getSource();
    if (source == bDefault) {
      // Only the field text changes; the static values keep their old contents until Ok succeeds.
      tfdx.setText(" 0.");
      tfdy.setText(" 0.");
      tfdz.setText(" 0.");
      tfrot.setText(" 0.");
      tfscx.setText(" 1.");
      tfscy.setText(" 1.");
      tfscz.setText(" 1.");
      return;

    }

    if (source == bOk) {
      try {
        // Parsed into locals first, so one bad entry leaves all seven static values as they were.
        // Double's string parsing ignores the leading space in the field text.
        double ndx = new Double(tfdx.getText()).doubleValue();
        double ndy = new Double(tfdy.getText()).doubleValue();
        double ndz = new Double(tfdz.getText()).doubleValue();
        double nrot = new Double(tfrot.getText()).doubleValue();
        double nscx = new Double(tfscx.getText()).doubleValue();
        double nscy = new Double(tfscy.getText()).doubleValue();
        double nscz = new Double(tfscz.getText()).doubleValue();
        dx = ndx;
        dy = ndy;
        dz = ndz;
        rot = nrot;
        scx = nscx;
        scy = nscy;
        scz = nscz;
      }catch(NumberFormatException ex) {
        (new DialogErreur(getFrame(),"Erreur de décodage:","Champs numérique(s) invalide(s)")).setVisible(true);
        return;
      }

      // Translation comes first, so the centre used by the rotation is taken after the object has
      // moved, and the scaling centre is taken after the rotation.
      if ((dx != 0) | (dy != 0)) og.translateXY(dx, dy);
      if (dz != 0) og.translateZ(dz);
      // Angle in degrees, as labelled, about the object's current geometric centre; skipped when
      // it is 0.
      if (rot != 00) og.rotate(og.centreGeometrique(),rot);

      if ((scx != 0) | (scy != 0) | (scz != 0))
      {
        og.scale(og.centreGeometrique(),scx,scy,scz);
      }
      getFrame().repaint();
      dispose();
      return;
    }
    // Events other than Defaut and Ok are left to DialogGenerique2.
    super.actionPerformed(ev);
  }




  /**
   * Methode main pour les tests
   */
  public static void main(String[] args){
    // preparation pour les tests
    JFrame f = new JFrame("Test ...");
    f.setSize(200,100);
    f.show();
    // Test run on a default-constructed point.
    Point3d pt = new Point3d();
    DialogGeometrie pp = new DialogGeometrie(f,pt);

    // lancement du test
        pp.show();
  }
}
