/*
 * Shows one LignePoints3d at a time in a map window and lets the user step to the neighbouring
 * lines of the same parent set, overlay the previous, next or all lines, and pick a point with the
 * mouse. The constructor builds the menus and then calls init(ligne). init sets the current line,
 * derives ligneLz from it, makes ligneLz the selection set and fits the view to its extent.
 * affichage redraws from the shared trans and the menu check states. actionPerformed and
 * mouseReleased handle the navigation items and clicks, and pass every other event to JFrameCarto.
 * Picking searches ligneLz but records the point with the same index in ligne, so the code relies
 * on the two lines having matching point indices.
 */
package velnelia.bibliotheque.Mocahy.frameCarto;

import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.ligne.LignePoints3d;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class JFrameEditLignes extends JFrameCarto  implements ItemListener {

   private JMenuItem mNext, mPrevious;
   private JMenu mOptions;
   private JCheckBoxMenuItem   mDrawNext, mDrawPrevious, mDrawAll,
                             mDrawName, mDrawAltitude;
   private JRadioButtonMenuItem mSelectPoint ;

   /**
    * The line being edited. Its getIndice() and getJeuPere() drive the next/previous navigation
    * and the overlays, and its selection marks the highlighted point.
    */
   private LignePoints3d ligne = new LignePoints3d();
   public LignePoints3d getLigne() { return ligne; }
   private void setLigne(LignePoints3d ligne) { this.ligne = ligne; }

   /**
    * Rebuilt from ligne by convLz() on each init. It is what affichage draws, what the view is
    * fitted to and what mouse picking searches.
    */
   private LignePoints3d ligneLz = new LignePoints3d();
   public LignePoints3d getLigneLz() { return ligneLz; }
   private void setLigneLz(LignePoints3d ligneLz) { this.ligneLz = ligneLz; }

   /* **************************************************
    * Methodes
    * ***************************************************/

   public JFrameEditLignes(LignePoints3d ligne, JFrame appli) {

      // Must run first, because the menu, status and trans fields used below come from
      // JFrameCarto.
      super(appli, 1);

      HSIZE = 600;
      VSIZE = 300;

      super.initMenuFile();
      initMenuSelection();
      super.initMenuOutils();
      super.initMenuHelp();

      // mOptions has to exist and this.ligne has to be set before initMenuOptions runs, since that
      // method adds its items to mOptions and reads ligne.getJeuPere() to disable navigation.
      mOptions = new JMenu("Options");
      this.ligne = ligne;
      initMenuOptions();
      menuBar.add(mOptions);


      // initialisation de l'appli
      init(ligne);

      // affichage de la fenetre
      setSize(HSIZE,VSIZE);
      initTransformation();
      setVisible(true);

   } // constructeur


   public void affichage(Graphics g, Dimension d) {

      status.affGa("Affichage...");
      System.out.println(
       "Affichage dans " +d.height+ "\t" +d.width
      );

      // Maps the device range to the Dimension received. The same method therefore draws on the
      // screen panel and, through the Outils menu, on a printed page.
      trans.setCoordD(0,d.width,0,d.height);

      LignePoints3d unJeu;

      // -------- ligne  de tous
      if  (mDrawAll.getState())   {
         // Draws every line of the parent set in grey, the current one included. The menu item is
         // disabled when there is no parent set. The cast assumes every member is a LignePoints3d.
         int n = ligne.getJeuPere().getNbObjets();
         for (int i=0; i<n; i++) {
            unJeu =
             (LignePoints3d)((LignePoints3d) ligne.getJeuPere().objet(i));

             unJeu.traceLz(g, trans, new Color(.6f,.6f,.6f));

        } // tous
     } // draw all

      // -------- ligne  precedente
      if  (mDrawPrevious.getState())   {
        // On the first line, index 0 gives i = -1, so nothing is drawn.
        int i = ligne.getIndice()-1;
        if (i>=0) {
           unJeu=
            (LignePoints3d)
            ((LignePoints3d) ligne.getJeuPere().objet(i));
        unJeu.traceLz(g, trans, new Color(0.f,0.5f,0.f));
     } // prev
     } // draw prev

      // -------- ligne  suivant
      if  (mDrawNext.getState())   {
         // With 5 lines in the parent set and the current index at 4, i = 5 fails the test and no
         // next line is drawn.
         int i = ligne.getIndice()+1;
         if (i<ligne.getJeuPere().getNbObjets()) {
            unJeu =
             (LignePoints3d)
             ((LignePoints3d) ligne.getJeuPere().objet(i));
        unJeu.traceLz(g, trans, new Color(0.f,1.f,0.f));
     } // next
     } // draw next

     // -------- objet courant
     ligneLz.traceXY(g,trans,new Color(0.f,0.f,0.f));

     // Name and altitude labels are drawn over the black current line, but only for the current
     // line.
     if  (mDrawName.getState()) ligneLz.traceNom(g,trans,new Color(0.f,0.f,0.f));
     if  (mDrawAltitude.getState()) ligneLz.traceCote(g,trans,new Color(0.f,0.f,0.f));

     // --------- objet selectionne
     ObjetGeometrique objet;
     // The selection lives in ligne. Its index locates the matching point of ligneLz, which is
     // redrawn in red.
     objet = ligne.getSelection();
     if (objet != null){
        ligneLz.point(objet.getIndice()).traceXY(g,trans,new Color(1.f,0.f,0.f));
     } // fin if objet non nul
     
    // ------------ repere
    trans.traceRepere(0.,0.,g,new Color(1.f,0.f,0.f));

    status.affGa("Affichage fini.");

   } // affichage

  /**
   * The >> and << items reload the window through init with the neighbouring line. An index out of
   * range leaves the window unchanged.
   */
  public void actionPerformed(ActionEvent evt) {

      Object source = evt.getSource();
       int i;

      // -------------------- boutons
         if (source == mNext) {
        // At index 2, the next line is object 3 of the parent set, provided the set holds at least
        // 4 objects.
        i=ligne.getIndice()+1;
        if (i<ligne.getJeuPere().getNbObjets()) init((LignePoints3d)
                                          ((LignePoints3d)
                                          ligne.getJeuPere().objet(i)));
      } // fin next
      else if (source == mPrevious) {
         i=ligne.getIndice()-1;
        if (i>=0) init((LignePoints3d)
                                          ((LignePoints3d)
                                          ligne.getJeuPere().objet(i)));

      } // fin prev
       else {
      super.actionPerformed(evt);
      } // fin else

   } // actionPerformed

/**
 * The check boxes only need a repaint because affichage reads their states directly.
 */
public void itemStateChanged(ItemEvent evt) {

  Object source = evt.getSource();

 if       (source == mDrawAll)       { repaint(); }
 else if (source == mDrawAltitude) { repaint(); }
 else if (source == mDrawName)       { repaint(); }
 else if (source == mDrawNext)       { repaint(); }
 else if (source == mDrawPrevious)   { repaint(); }
 else if (source == mSelectPoint) {
    // Points the frame's selection set back at the displayed ligneLz, so the next pick searches
    // its points.
    jeuSelection = ligneLz;
  }

} // itemStateChanged


/**
 * A selection is open only after the Selection menu has set selectionEnCours. Any other release is
 * handled by the superclass.
 */
public void mouseReleased(MouseEvent evt) {

      int xs, ys;

      xs = evt.getX();
      ys = evt.getY();

// --------------------- fin de selection
if  (selectionEnCours) {
   double x,y;
   // Converts the screen pixel into user coordinates with the inverse of the current
   // transformation, at z = 0.
   x = trans.xu(xs);
   y = trans.yu(ys);
   Point3d p = new Point3d(x,y,0.);
   ObjetGeometrique objet;

   // The nearest point is taken from ligneLz. Only its index is used, to select the corresponding
   // point of ligne.
   objet = (Point3d) ligneLz.plusProche(p);

       int i = objet.getIndice();
       setObjetSelecte(ligne.point(i));

    repaint();
    // Clearing the flag makes each menu "Sélection" choose a single point.
    selectionEnCours = false;
    return;
  } // selection objet
// ---------------------
else {
  super.mouseReleased(evt);
  return;
}

} // mouseReleased



 /**
  * The order matters. ligneLz must be rebuilt before it becomes the selection set and before
  * initTransformation reads its extent. repaint comes last so the new line is drawn with the new
  * view.
  */
 protected void init(LignePoints3d ligne)
  {
     this.ligne = ligne;

      // -------- initialisation geometrie
      jeuRacine = ligne;
      // A new ligneLz replaces the previous one, so earlier highlighting on it does not carry
      // over.
      ligneLz = ligne.convLz();

      jeuSelection = ligneLz;

      // -------- status
      status.affDr(ligne.getNomClasse()+" :("+ligne.getIndice()+")"+ ligne.getNom());

      initTransformation();


      repaint();

   } // fin init

    /**
     * Fits the view to the bounding box of ligneLz plus a 10% margin on each side. For x from 100
     * to 200, dx = 10 and the x range becomes 90 to 210.
     */
    protected void initTransformation() {
    double xmin,xmax,ymin,ymax,dx,dy;
    xmin = ligneLz.getXMin();
        xmax = ligneLz.getXMax();
        ymin = ligneLz.getYMin();
        ymax = ligneLz.getYMax();

    dx = (xmax-xmin)/10.;
    dy = (ymax-ymin)/10.;

        // If either extent is zero, for example a single point or an exactly horizontal line, the
        // margins would be zero and the range empty. The unit square is used instead.
        if ( (xmin!=xmax)  &  (ymin!=ymax) ) {
          trans.setCoordG(xmin-dx, xmax+dx, ymin-dy, ymax+dy);
      trans.setCoordU(xmin-dx, xmax+dx, ymin-dy, ymax+dy);
    }   else   {
       trans.setCoordG(0.d, 1.d, 0.d, 1.d);
       trans.setCoordU(0.d, 1.d, 0.d, 1.d);
    }

    // Called after the coordinates are set, so the scroll state matches the new view.
    initScrollxy();

  }     //initTransformation

 /**
  * Adds a "...un point" choice to the submenu built by the superclass. It is selected from the
  * start, matching init, which already sets jeuSelection to ligneLz.
  */
 protected void initMenuSelection()  {

     super.initMenuSelection();

     ButtonGroup bg = new ButtonGroup();
      menuSelection.mChoixSelection.add(mSelectPoint = new JRadioButtonMenuItem("...un point"));
      mSelectPoint.setSelected(true);
      mSelectPoint.addItemListener(this);
      bg.add(mSelectPoint);

  } // initMenuSelection

 /**
  * The navigation items go before the display toggles. Every item reports to this frame's
  * actionPerformed or itemStateChanged.
  */
 protected void initMenuOptions()   {

   mOptions.add(mNext = new JMenuItem(">>") );
   mNext.addActionListener(this);

   mOptions.add(mPrevious = new JMenuItem("<<") );
   mPrevious.addActionListener(this);

   mOptions.add(mDrawPrevious = new JCheckBoxMenuItem("Aff. precedent")
                                   );
   mDrawPrevious.addItemListener(this);

   mOptions.add(mDrawNext = new JCheckBoxMenuItem("Aff. suivant")
                                   );
   mDrawNext.addItemListener(this);

   mOptions.add(mDrawAll = new JCheckBoxMenuItem("Aff. tous")            );
   mDrawAll.addItemListener(this);

   mOptions.add(mDrawName = new JCheckBoxMenuItem("Tracer Nom")       );
   mDrawName.addItemListener(this);

   mOptions.add(mDrawAltitude = new JCheckBoxMenuItem("Tracer Cote") );
   mDrawAltitude.addItemListener(this);

    // Without a parent set there are no neighbours. Every option that calls getJeuPere() is
    // disabled, and only the name and altitude toggles stay usable.
    if (ligne.getJeuPere() == null){
        mNext.setEnabled(false);
        mPrevious.setEnabled(false);
        mDrawPrevious.setEnabled(false);
        mDrawNext.setEnabled(false);
        mDrawAll.setEnabled(false);
    }

 } // initMenuOptions

 
   public static void main(String[] args) {
   }

}
