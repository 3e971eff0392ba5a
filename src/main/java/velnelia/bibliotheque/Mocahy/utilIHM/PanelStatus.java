/*
 * Shows a status bar of three labels in one row, aligned left, centre and right, each starting as
 * "...". Callers replace a label's text through the setter methods. The centre label also has
 * numeric variants that format each value with StrForm.F7_2 into a fixed-width field. Every setter
 * calls validate afterwards, so the new text is laid out at once. A main method opens a test frame
 * to show the layout.
 */
package velnelia.bibliotheque.Mocahy.utilIHM;

import velnelia.bibliotheque.Mocahy.utils.StrForm;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PanelStatus extends JPanel {
  protected JLabel statusDroit;
  protected JLabel statusCentre;
  protected JLabel statusGauche;


  private StrForm formatter = new StrForm();

  public PanelStatus(){
    super();
    this.setBackground(Color.lightGray);
    // Zero rows with three columns lets GridLayout add rows as components need them, so the three
    // labels share one row in equal-width cells.
    this.setLayout(new GridLayout(0,3));
    statusGauche = new JLabel("...",SwingConstants.LEFT);
    this.add(statusGauche);
    statusCentre = new JLabel("...",SwingConstants.CENTER);
    this.add(statusCentre);
    statusDroit = new JLabel("...",SwingConstants.RIGHT);
    this.add(statusDroit);
  }

  public void affDr(String s){
    statusDroit.setText(s);
    this.validate();
  }
  public void effDr() {
    statusDroit.setText(" ");
    this.validate();
  }

  public void affGa(String s){
    statusGauche.setText(s);
    this.validate();
  }
  public void effGa() {
    statusGauche.setText(" ");
    this.validate();
  }
  public void affCe(String s){
    statusCentre.setText(s);
    this.validate();
  }
  /**
   * Each value comes out as four integer characters, a point and two decimals, so affCe(1.5, -2)
   * shows " X:    1.50 Y:   -2.00".
   */
  public void affCe(double x, double y){
    statusCentre.setText(
                         " X: "+ formatter.F7_2(x) +" Y: "+ formatter.F7_2(y));

    this.validate();
   }
   public void affCePoint(double x, double y,double z){
     statusCentre.setText(" X: "+ formatter.F7_2(x) +
                          " Y: "+ formatter.F7_2(y) +
                          " Z: "+ formatter.F7_2(z));
     this.validate();
   }
   public void affCeLz(double l,double z){
     statusCentre.setText(" L: "+ formatter.F7_2(l) +
                          " Z: "+ formatter.F7_2(z));
     this.validate();
   }

   public void affCeDistance(double dx, double dy, double d){
     statusCentre.setText("dx: "+ formatter.F7_2(dx) +
                          " dy: "+ formatter.F7_2(dy) +
                          " D: "+ formatter.F7_2(d));
     this.validate();
   }

  public void effCe() {
    statusCentre.setText(" ");
    this.validate();
  }
  /**
   * Fills the labels after the frame is shown; 567.560 in the centre prints as " 567.56" because
   * F7_2 keeps two decimals.
   */
  public static void main(String args[]){
    Frame f = new Frame("Test ...");
    f.setSize(400,200);
     PanelStatus unPanelStatus = new PanelStatus();
    f.add(unPanelStatus);
    f.show();
    unPanelStatus.affDr("Texte a Droite");
    unPanelStatus.affCePoint(123.12,345.34,567.560);
   unPanelStatus.affGa("Texte a Gauche");

    
  }
}
