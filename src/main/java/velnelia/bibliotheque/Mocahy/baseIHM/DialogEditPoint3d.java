/*
 * Extends the object editor with x, y and z fields for a point. The fields go in the centre after
 * the parent's panels, are filled by an extended refresh, and are parsed on Ok by majCoord before
 * the parent's Ok handling renames the point and closes. When the point belongs to a set, a
 * checkbox makes the entered position move the whole set instead of the single point.
 */
package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.utilIHM.DialogErreur;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DialogEditPoint3d extends DialogEditObjet {

  protected JTextField tfX;
  protected JTextField tfY;
  protected JTextField tfZ;
  protected JCheckBox cbToutDeplacer;





  /**
   * The parent constructor has already sized to 420x400, so setSize is called again below.
   */
  public DialogEditPoint3d(JFrame frame, Point3d pt) {

    // The parent builds the name row and buttons; defChamps then adds the coordinate fields, which
    // refresh fills.
    super(frame,pt);

    defChamps();
    refresh();
    setSize(300,180);

  }

  /**
   * Gestion des clics
   */

  public void actionPerformed(ActionEvent ev) {
    // Parsing runs first. On failure the method returns, so the dialog stays open with the typed
    // values; on success the frame is repainted and the parent then saves the name and closes.
    if (ev.getSource() == bOk) {
      // la case n'existe que si le point appartient a un jeu
      if (majCoord(cbToutDeplacer != null && cbToutDeplacer.isSelected())) getFrame().repaint();
      else return;
    }
    super.actionPerformed(ev);
  }




  protected void defChamps() {
         JPanel p2;

    p2 = new JPanel();
    p2.setLayout(new GridLayout(0,2));
    p2.add(new Label(" Coordonnee x:"));
    // This placeholder is replaced by refresh in the constructor before the dialog is shown.
    p2.add(tfX = new JTextField(" "));
    p2.add(new Label(" Coordonnee y:"));
    p2.add(tfY = new JTextField(" "));
    p2.add(new Label(" Coordonnee z:"));
    p2.add(tfZ = new JTextField(" "));

    // deplacement de tout le jeu ?
    if (getPt().getJeuPere() != null) {
      p2.add(cbToutDeplacer = new JCheckBox("Déplacer toute le/la " + getPt().getNomJeuPere()));
      cbToutDeplacer.setSelected(false);
    }
    add("Center",p2);
  }




 protected void refresh() {
   super.refresh();
   tfX.setText(getPt().getX() + " ");
   tfY.setText(getPt().getY() + " ");
   tfZ.setText(getPt().getZ() + " ");

 }

 protected boolean  majCoord(boolean toutDeplacer) {
   Double x, y, z;
   try {
     // Double's string parsing ignores leading and trailing spaces, so the trailing space written
     // by refresh parses. All three values must parse before anything changes.
     x = new Double(tfX.getText());
     y = new Double(tfY.getText());
     z = new Double(tfZ.getText());
   } catch (NumberFormatException ex) {
     (new DialogErreur(getFrame(),"Erreur de décodage:","Champs x,y ou z invalide(s)")).setVisible(true);
     return false;
   }
   catch (Exception e) {
        (new DialogErreur(getFrame(),"Erreur de décodage:",e.getMessage())).setVisible(true);
     return false;
   }


    // The parent set is translated by the difference between the entered and current coordinates.
    // Example: point (1,2,3) with entries 4, 2, 5 gives a shift of (3,0,2) for the whole set.
    if (toutDeplacer) {
      double dx, dy, dz;
      dx = x - getPt().getX();
      dy = y -  getPt().getY();
      dz = z - getPt().getZ();
      System.out.println(" Translation " + dx + " " + dy + " " + dz);

      getPt().getJeuPere().translateXY(dx,dy);
      getPt().getJeuPere().translateZ(dz);
    }else {
      getPt().setX(x);
      getPt().setY(y);
      getPt().setZ(z);
    }
    return true;
 }

 /**
  * Casts og to Point3d, the type passed to the constructor.
  */
 protected Point3d getPt() {
   return (Point3d)og;
 }


  /**
   * Opens an empty frame and edits a sample point with no parent set, so no checkbox appears.
   */
  public static void main(String[] args) {
    // preparation pour les tests
    JFrame f = new JFrame("Test ...");
    f.setSize(200,100);
    f.show();

    Point3d pt = new Point3d(123.,456.,789.);
    pt.setNom("PointTest1");
    DialogEditPoint3d dp = new DialogEditPoint3d(f,pt);

    // lancement du test

    dp.show();

  }
}
