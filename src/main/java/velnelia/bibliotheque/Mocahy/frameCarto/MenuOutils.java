/*
 * Builds the "Outils" menu for a FrameCarto with six items: refresh, initial view, print,
 * joystick, distance and zone, all dispatched in actionPerformed. Refresh and initial view both
 * refit the transformation; initial view also resets scrolling. Print renders the frame's
 * affichage onto an AWT print page. Joystick opens a DialogJoystick, while distance and zone only
 * set flags on the frame for later interaction.
 */
package velnelia.bibliotheque.Mocahy.frameCarto;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Le menu outils d'une application
 */
public class MenuOutils extends JMenu implements ActionListener {

  protected JMenuItem mRefresh, mInitView, mJoystick, mDistance, mZone, mPrint;
  protected FrameCarto frameCarto;
  protected JFrame parent;

  public FrameCarto getFrameCarto()  { return frameCarto; }
  protected void setFrameCarto(FrameCarto frameCarto)  { this.frameCarto = frameCarto; }

   /**
    * Constructeur du menu Outils
    */
   MenuOutils(JFrame frame, FrameCarto frameCarto)  {
      super("Outils");

      this.parent = frame;
      this.frameCarto = frameCarto;

      initMenuOutils();
    }

   /* **********************************************************************
    * Evenement : actionPerformed
    * ***********************************************************************/

    public void actionPerformed(ActionEvent evt) {

       JMenuItem source = (JMenuItem)(evt.getSource());

        // Refresh refits the view without touching the scroll state. Initial view also calls
        // initScrollxy.
        if       (source == mRefresh) { getFrameCarto().initTransformation(); getFrameCarto().repaint(); }
        else if (source == mInitView) { getFrameCarto().initTransformation(); getFrameCarto().initScrollxy(); getFrameCarto().repaint(); }

        else if (source == mPrint){
           PrintJob  pjob;
       Dimension d;

           Graphics pg;

       // The print dialog is owned by the parent window given to the constructor. A null job means
       // the dialog was cancelled.
       pjob = getFrameCarto().getToolkit().getPrintJob(parent,"Impression... ",null);
       if (pjob != null) {
                System.out.println(
                  "Taille papier " + pjob.getPageDimension()
                );
                System.out.println(
                  "Resolution " +  pjob.getPageResolution()
                );
          pg = pjob.getGraphics();
           d = pjob.getPageDimension();
          // A zero page height is replaced by a square of twice the width. A width of 400 gives
          // 800 by 800.
          if (d.height==0) {d.width = 2*d.width; d.height=d.width;}
          getFrameCarto().affichage(pg,d);
          pg.dispose();
          pjob.end();
       }  // fin non null
       else
          System.out.println(" no Print Job...");
    } // fin print

     else if (source == mJoystick)  new DialogJoystick(parent,getFrameCarto()).setVisible(true);
     else if (source == mDistance) { getFrameCarto().status.affGa("Distance: pointez 1er pt..."); getFrameCarto().distance = true; }
     else if (source == mZone)            getFrameCarto().zonage = true;

    } // actionPerformed


 /* **********************************************************************
    * Methode:  initMenuOutils
    * ***********************************************************************/

    protected void initMenuOutils()
   {
      // Every item is created here and gets this menu as listener. Print registers at once; the
      // others are registered below.
      add(mRefresh = new JMenuItem("Rafraichir"));
      add(mInitView = new JMenuItem("Vue init."));
      add(mPrint = new JMenuItem("Imprimer..."));
      mPrint.addActionListener(this);
      add(mJoystick = new JMenuItem("Joystick"));
      add(mDistance = new JMenuItem("Distance"));
      add(mZone = new JMenuItem("Zone"));

      // Ajout ecouteurs
      mRefresh.addActionListener(this);
      mInitView.addActionListener(this);

      mJoystick.addActionListener(this);
      mDistance.addActionListener(this);
      mZone.addActionListener(this);

   } // initMenuOutils

} // Class MenuOutils
