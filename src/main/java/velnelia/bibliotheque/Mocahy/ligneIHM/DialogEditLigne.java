package velnelia.bibliotheque.Mocahy.ligneIHM;

import velnelia.bibliotheque.Mocahy.baseIHM.DialogEditJeuObjets;
import velnelia.bibliotheque.Mocahy.frameCarto.FrameEditLignes;
import velnelia.bibliotheque.Mocahy.ligne.LignePoints3d;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
* <p>Description : boîte de dialogue pour l'&eacute;dition
* d'un objet ligne de points 3d. </p>
* <p>Dérivée de la classe DialogEditJeuObjets.</p>
*/

public class DialogEditLigne extends DialogEditJeuObjets  {

  /** référence de la frame d'edition */
  protected JFrame fGraphique;
  public JFrame getFGraphique() { return fGraphique; }
  protected void setFGraphique(JFrame fr) { fGraphique = fr; }

  protected JFrame parent;

  /** Constructeur */
  public DialogEditLigne(JFrame parent, LignePoints3d ligne) {
    super(parent, ligne);
    this.parent = parent;
  }

  /** bouton de click*/
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == bGraphique) {
      // The frame is kept so fermeture can dispose of it. The method returns so the base class
      // does not handle the same button.
      fGraphique = new FrameEditLignes(parent, getLigne()).getparent();
      return;
    }
    super.actionPerformed(e);
  }

  /** remplace "og" */
  protected LignePoints3d getLigne() {
    // The cast holds because the constructor only accepts a LignePoints3d.
    return (LignePoints3d) og;
  }

  protected void refresh() {
    super.refresh();
    if (fGraphique != null) {
    }
  }

  /** fermeture */
  protected void fermeture() {
    // The graphic frame is closed together with the dialog.
    if (fGraphique != null) fGraphique.dispose();
    super.fermeture();
  }

}
