/*
 * Builds the "Outils" menu for a JFrameCarto with two items, printing and distance measuring, and
 * routes their actions back to the frame. Printing renders the frame's own affichage onto the page
 * Graphics of an AWT PrintJob. Distance measuring only shows a prompt and sets the frame's
 * distance flag.
 */
package velnelia.bibliotheque.Mocahy.frameCarto;

import velnelia.applications.hydraulique.AM0.Ihm.Application;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class JMenuOutils extends JMenu implements ActionListener {

   private JMenuItem mRefresh, mInitView, mJoystick, mDistance, mZone, mPrint;
   private JFrameCarto frameCarto;
   JFrame fenetre_principale;
   
   public JMenuItem getMDistance() {
      return mDistance;
   }
   
   public JFrameCarto getFrameCarto()  { return frameCarto; }
       private void setFrameCarto(JFrameCarto frameCarto) { this.frameCarto = frameCarto; }

   /* **************************************************
    * Constructeur
    * ***************************************************/
   JMenuOutils(JFrame fenetre_principale, JFrameCarto frame)  {
      super("Outils");

      this.fenetre_principale = fenetre_principale;
      this.frameCarto = frame;

    initMenuOutils();

   }


/* **********************************************************************
    * Evenement : actionPerformed
    * ***********************************************************************/

    public void actionPerformed(ActionEvent evt) {

       // The cast assumes that only JMenuItems register this listener.
       JMenuItem source = (JMenuItem)(evt.getSource());

        if       (source == mRefresh) { getFrameCarto().initTransformation(); getFrameCarto().repaint(); }
        else if (source == mInitView) { getFrameCarto().initTransformation(); getFrameCarto().initScrollxy(); getFrameCarto().repaint(); }

        else if (source == mPrint) {
           PrintJob  pjob;
       Dimension d;

           Graphics pg;

       // The print dialog is owned by the application's main window, obtained from
       // Application.getAppli(). getPrintJob returns null when the user cancels that dialog.
       pjob = Application.getAppli().getFenetrePrincipale().getToolkit().getPrintJob(Application.getAppli().getFenetrePrincipale(),
                "Impression... ",null);
       if (pjob != null) {
                System.out.println(
                  "Taille papier " + pjob.getPageDimension()
                );
                System.out.println(
                  "Resolution " +  pjob.getPageResolution()
                );
          pg = pjob.getGraphics();
           d = pjob.getPageDimension();
          // When the page height is reported as 0, the page is treated as a square of twice the
          // width. A width of 300 gives 600 by 600.
          if (d.height==0) {d.width = 2*d.width; d.height=d.width;}
          // affichage then sets the device coordinates to the page size, so the drawing is scaled
          // to the page.
          getFrameCarto().affichage(pg,d);
          // Disposing the page Graphics sends the page, and end() closes the job.
          pg.dispose();
          pjob.end();
       }  // fin non null
       else
          System.out.println(" no Print Job...");
    } // fin print


   else if (source == mJoystick)
    {
       return;
      }
    else if (source == mDistance) { getFrameCarto().status.affGa("Distance: pointez 1er pt..."); getFrameCarto().distance = true; }
    else if (source == mZone)            getFrameCarto().zonage = true;

    } // actionPerformed


 /* **********************************************************************
    * Methode:  initMenuOutils
    * ***********************************************************************/

    private void initMenuOutils()
   {
       // Only these two items are created and listened to.
       add(mPrint = new JMenuItem("Imprimer..."));
      mPrint.addActionListener(this);
      add(mDistance = new JMenuItem("Distance"));
      mDistance.addActionListener(this);

   } // initMenuOutils

}
