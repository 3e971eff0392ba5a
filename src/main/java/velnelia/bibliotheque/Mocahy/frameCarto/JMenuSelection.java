/*
 * Builds the "Selection" menu of a JFrameCarto. Its handlers act directly on fields shared with
 * the frame: jeuSelection, jeuRacine, selectionEnCours, status, pressePapier and deplacement. The
 * selected object always comes from the frame through getObjetSelecte. mChoixSelection is public
 * so that frames can add their own selection modes, as JFrameEditLignes does with its point
 * choice. initMenuSelection adds three items, opening a selection, cancelling it and showing
 * information on the selected object, and registers this menu as their listener.
 */
package velnelia.bibliotheque.Mocahy.frameCarto;

import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.baseIHM.JPanelInfos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class JMenuSelection extends JMenu implements ActionListener
{

   /**
    * A submenu left empty here. Frames fill it with their selection-mode items.
    */
   public JMenu mChoixSelection;
   private JMenuItem openSl, closeSl, infosSl, editSl, cutSl, copySl, pasteSl, delSl, moveSl;

   private JFrameCarto frameCarto;
   public JFrameCarto getFrameCarto()  { return frameCarto; }
       private void setFrameCarto(JFrameCarto frameCarto) { this.frameCarto = frameCarto; }

   JFrame fenetre_parent;

   /* **************************************************
    * Constructeur
    * ***************************************************/
   JMenuSelection(JFrameCarto frame, JFrame fenetre_appli) {
      super("Selection");

      this.fenetre_parent = fenetre_appli;
      setFrameCarto(frame);
      initMenuSelection();
    }

   /* **********************************************************************
    * actionPerformed
    * ***********************************************************************/

    public void actionPerformed(ActionEvent evt) {

       JMenuItem source = (JMenuItem)(evt.getSource());

       if          (source == openSl) { 
                                       // A selection can only start when the current selection set
                                       // holds at least one object. Otherwise only a status
                                       // message is shown.
                                       if (this.getFrameCarto().jeuSelection.getNbObjets()!= 0) {
                                          this.getFrameCarto().status.affGa("Selection en cours ...");
                                          // The frame's mouse handling reads this flag on the next
                                          // release.
                                          this.getFrameCarto().selectionEnCours = true;
                                       }
                                       else {
                                          this.getFrameCarto().status.affGa("Selection impossible ...");
                                       }
                                      }
       else if (source == closeSl) {  this.getFrameCarto().status.affGa("Selection annulee");
                                      // Deselects across the whole root set, not only the current
                                      // selection set.
                                      this.getFrameCarto().jeuRacine.toutDeselectionner();
                                      this.getFrameCarto().repaint();
                                   }
       else if (source == infosSl) {
                                      // With no selected object an error dialog is shown.
                                      // Otherwise a JPanelInfos built on the object is displayed
                                      // in an information dialog.
                                      ObjetGeometrique objet1 = getObjetSelecte(); 
                                      if ( objet1 == null ) {
                                         JOptionPane.showMessageDialog(getFrameCarto(),"Aucun objet sélecté !","Erreur ...",JOptionPane.ERROR_MESSAGE);
                                         }
                                      else {
                                         JPanelInfos infos = new JPanelInfos(objet1);
                                         JOptionPane.showMessageDialog(getFrameCarto(), infos, "Infos...", JOptionPane.INFORMATION_MESSAGE);
                                      }
                                   }
     else if (source == editSl) {
                                      ObjetGeometrique objet2 = getObjetSelecte(); 
                                      if ( objet2 == null ) {
                                         JOptionPane.showMessageDialog(this.getFrameCarto(),"Aucun objet sélecté !","Erreur ...",JOptionPane.ERROR_MESSAGE);
                                         }
                                      else {
                                         // The edit dialog is owned by the application window
                                         // passed to the constructor.
                                         objet2.dialogEdit(fenetre_parent);
                                         }
                                   }
     else if (source ==  cutSl)  {
                                      JOptionPane.showMessageDialog(this.getFrameCarto(),"Not yet implemented","Désolé ...",JOptionPane.WARNING_MESSAGE);
                                   }
    // A new if chain starts here, so the tests below are evaluated for every source, including
    // those already handled above.
    if (source ==  copySl) {
                                JOptionPane.showMessageDialog(this.getFrameCarto(),"Not yet implemented","Désolé ...",JOptionPane.WARNING_MESSAGE);
                            return;
                        }
      else if (source.equals(pasteSl)) {
                            // Adds the frame's clipboard content to the current selection set and
                            // repaints.
                            getFrameCarto().jeuSelection.ajoute( this.getFrameCarto().pressePapier );
                            getFrameCarto().repaint();
                            return;
    }
      else  if (source == delSl) { 
                                 ObjetGeometrique objet3 = getObjetSelecte(); 
                                 // A selected object whose parent set refuses deletion is left in
                                 // place silently, before the null check below.
                                 if (objet3 != null && objet3.getJeuPere() != null && ! objet3.getJeuPere().getSupprimeOk()) return;
                                 if (objet3 == null) { JOptionPane.showMessageDialog(this.getFrameCarto(),"Aucun objet sélecté !","Erreur ...",JOptionPane.ERROR_MESSAGE); }
                                 else { objet3.getJeuPere().enleve(objet3); getFrameCarto().repaint(); }
                    }
      else if (source == moveSl) { if (getObjetSelecte() == null) { JOptionPane.showMessageDialog(this.getFrameCarto(),"Aucun objet sélecté !","Erreur ...",JOptionPane.ERROR_MESSAGE); }
                                 else { getFrameCarto().status.affGa("Deplacement: pointez 1er pt..."); getFrameCarto().deplacement = true; }
                           }

   } // actionPerformed


 /* **********************************************************************
    * Methode:  initMenuSelection
    * ***********************************************************************/

    protected void initMenuSelection()
    {

       // Only these three entries are added, and only they get this menu as listener.
       add(mChoixSelection = new JMenu("Sélectionner..."));
       add(openSl  = new JMenuItem("Sélection"));
       add(closeSl = new JMenuItem("Annuler sélection"));
       add(infosSl = new JMenuItem("Infos sélection"));

       // Ajout ecouteurs
       openSl.addActionListener(this);
       closeSl.addActionListener(this);
       infosSl.addActionListener(this);

    } // initMenuSelection


   /**
    * Delegates to the frame, which holds the selection.
    */
   protected ObjetGeometrique getObjetSelecte() {
    return getFrameCarto().getObjetSelecte();
   }

} // class JMenuSelection
