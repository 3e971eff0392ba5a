package velnelia.bibliotheque.Mocahy.frameCarto;

import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

/**
 * Fenetre cartographique de la famille J (PanneauCartographie, PanneauCartographie_ImageFixe,
 * JFrameEditLignes). Le panneau, la transformation et les modes souris sont ceux de FrameCarto ;
 * s'y ajoutent le numero de vue, une barre de menus propre ou vont JMenuSelection et JMenuOutils,
 * les menus Outils publies par vue et la fenetre cartographique courante.
 *
 * @see FrameCarto
 */
public class JFrameCarto extends FrameCarto {

  /** Fenetre cartographique courante : la derniere construite ou mise a l'ecran */
  protected static JFrameCarto frame_carto;
  public static JFrameCarto getFrame_carto() {return frame_carto;}

  /** Menus Outils de la vue modelisation (1) et de la vue image fixe (2) */
  public static JMenuOutils menuOutils_modelisation;
  public static JMenuOutils menuOutils_image_fixe;

  protected JFrame fenetre_parent;

  /** Vue : 1 modelisation, 2 image fixe */
  protected int vue;

  protected JMenuBar menuBar;

  protected JMenuSelection menuSelection;

  protected JMenuOutils menuOutils;

  /**
   * Constructeur. La transformation n'est pas initialisee ici : les sous-classes le font une fois
   * leurs donnees en place.
   */
  public JFrameCarto(JFrame fenetre_parent, int vue) {
    super(fenetre_parent);
    this.fenetre_parent = fenetre_parent;
    this.vue = vue;
    menuBar = new JMenuBar();
    add("North", menuBar);
    frame_carto = this;
  }

  /**
   * Un panneau mis a l'ecran (creation de la fenetre, changement de vue) devient la fenetre
   * cartographique courante.
   */
  public void addNotify() {
    super.addNotify();
    frame_carto = this;
  }

  /**
   * Trace complet et immediat du panneau : fond, trace, ascenseurs, boutons de zoom et barre
   * d'etat. La generation de l'image fixe peint ainsi le panneau dans une image.
   */
  public void paint(Graphics g) {
    paintComponent(g);
    paintChildren(g);
  }

  protected void initMenuSelection() {
    menuSelection = new JMenuSelection(this, fenetre_parent);
    menuBar.add(menuSelection);
  }

  /**
   * Le menu Outils cree est aussi publie dans le menu statique de la vue.
   */
  protected void initMenuOutils() {
    menuOutils = new JMenuOutils(fenetre_parent, this);
    if (vue == 1) menuOutils_modelisation = menuOutils;
    else if (vue == 2) menuOutils_image_fixe = menuOutils;
    menuBar.add(menuOutils);
  }
}
