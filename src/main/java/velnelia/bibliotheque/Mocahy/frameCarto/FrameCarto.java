/*
 * Builds a map panel with a drawing area (PanelTrace), a status bar, two zoom buttons and two
 * scrollbars, all tied to the one Transformation in trans. Moving a scrollbar rewrites the U
 * window of trans, while zooms and pans change trans and then call initScrollxy so the scrollbars
 * follow. Press, drag and release on the drawing area run the mode armed by a boolean flag. Press
 * stores the pixel origin in xd1/yd1, drag shows running values in the status bar, and release
 * applies the result and clears the flag. Selection goes through jeuRacine and jeuSelection.
 */
package velnelia.bibliotheque.Mocahy.frameCarto;

import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.baseIHM.DialogConfirmDeplacement;
import velnelia.bibliotheque.Mocahy.transformation.Transformation;
import velnelia.bibliotheque.Mocahy.utilIHM.JPanelStatus;
import velnelia.bibliotheque.Mocahy.utilIHM.MenuHelp;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * Description : Une fenetre de representation R->R2 . Zoom par les boutons
 * et les curseurs - d'autres modifications (zones, distances, deplacements)
 * sont effectuees via souris.
 */
public class FrameCarto extends JPanel implements
				    MouseListener, MouseMotionListener, ActionListener,
				    AdjustmentListener {

  static double classVersion = 1.0;
  static public double getClassVersion() {return classVersion;}
  static void setClassVersion(double classVersion) {FrameCarto.classVersion = classVersion;}

  protected static int HSIZE = 600; //Taille
  public static int getHSIZE() {return HSIZE;}
  protected static void setHSIZE(int HSIZE) {FrameCarto.HSIZE = HSIZE;}

  protected static int VSIZE = 400;
  public static int getVSIZE() {return VSIZE;}
  protected static void setVSIZE(int VSIZE) {FrameCarto.VSIZE = VSIZE;}

  /**
   * Set from outside, for example by DialogJoystick's Zone button. Read on press, drag and
   * release, and cleared on release.
   */
  protected boolean zonage = false; // un zonage est il demande (posage zone en cours)
  public boolean getZonage()          {   return zonage;}
  void setZonage(boolean zonage)      {this.zonage = zonage;}

  /**
   * Works like zonage. When several flags are set, press tests zonage, then distance, then
   * deplacement. Release tests selectionEnCours, zonage, deplacement, then distance.
   */
  boolean distance = false; // un calcul de distance est il demande (en cours)
  public boolean getDistance() {return distance;}
  void setDistance(boolean distance) {this.distance = distance;}

  boolean deplacement = false;
  public boolean getDeplacement() {return deplacement;}
  void setDeplacement(boolean deplacement) {this.deplacement = deplacement;}

  
  protected JPanelStatus status;
  public JPanelStatus getStatus()   {return status;}
  protected void setStatus(JPanelStatus status) {this.status = status;}

  protected JeuObjetGeometrique jeuSelection; // Ensemble de selection
  public JeuObjetGeometrique getJeuSelection() {return jeuSelection;}
  public void setJeuSelection(JeuObjetGeometrique jeuSelection) {this.jeuSelection = jeuSelection;}

  // Declarations des menus de base
  // Attention faire la creation sur le sous-menu de la classe heritant
  // de FrameCarto en veillant que les declarations precedentes pointent
  // sur la bonne jPrincipale.menus.menuCartographie.

  protected MenuSelection menuSelection;
  public MenuSelection getMenuSelection() {return menuSelection;}
  protected void setMenuSelection(MenuSelection menuSelection) {this.menuSelection = menuSelection;}

  protected MenuOutils menuOutils;
  public MenuOutils getMenuOutils() {return menuOutils;}
  protected void setMenuOutils(MenuOutils menuOutils) {this.menuOutils = menuOutils;}

  protected MenuHelp menuHelp;
  public MenuHelp getMenuHelp() {return menuHelp;}
  protected void setMenuHelp(MenuHelp menuHelp) {this.menuHelp = menuHelp;}

  protected JMenuItem mQuit; // Menu Quit (a defaut)
  public JMenuItem getMQuit() {return mQuit;}
  protected void setMQuit(JMenuItem mQuit) {this.mQuit = mQuit;}

  protected Scrollbar scrollx, scrolly;
  public Scrollbar getScrollx() {return scrollx;}
  protected void setScrollx(Scrollbar scrollx) {this.scrollx = scrollx;}
  public Scrollbar getScrolly() {return scrolly;}
  protected void setScrolly(Scrollbar scrolly) {this.scrolly = scrolly;}

  protected JButton bZoomIn, bZoomOut;
  public JButton getBZoomIn() {return bZoomIn;}
  protected void setBZoomIn(JButton bZoomIn) {this.bZoomIn = bZoomIn;}
  public JButton getBZoomOut() {return bZoomOut;}
  protected void setBZoomOut(JButton bZoomOut) {this.bZoomOut = bZoomOut;}

  protected PanelTrace pTrace; // Panneau de trace
  public PanelTrace getPTrace() {return pTrace;}
  protected void setPTrace(PanelTrace pTrace) {this.pTrace = pTrace;}

  protected Transformation trans = new Transformation(); // Fonction de transformation
  public Transformation getTrans() {return trans;}
  protected void setTrans(Transformation trans) {this.trans = trans;}

  /**
   * Checked first on release. The object of jeuSelection nearest the release point then becomes
   * the selection.
   */
  protected boolean selectionEnCours = false; // Indique qu'une selection est en cours
  public boolean getSelectionEnCours() {return selectionEnCours;}
  protected void setSelectionEnCours(boolean selectionEnCours) {this.selectionEnCours = selectionEnCours;}

  /**
   * Pixel position on pTrace of the press that started the current drag. Drag and release measure
   * from it.
   */
  protected int xd1, yd1; // Origine d'un draggage
  public int getXd1() {return xd1;}
  protected void setXd1(int xd1) {this.xd1 = xd1;}
  public int getYd1() {return yd1;}
  protected void setYd1(int yd1) {this.yd1 = yd1;}

  protected JeuObjetGeometrique jeuRacine; // Ensemble racine
  public JeuObjetGeometrique getJeuRacine() {return jeuRacine;}
  public void setJeuRacine(JeuObjetGeometrique jeuRacine) {this.jeuRacine = jeuRacine;}

  protected ObjetGeometrique pressePapier; // Press-papier
  public ObjetGeometrique getPressePapier() {return pressePapier;}
  protected void setPressePapier(ObjetGeometrique pressePapier) {this.pressePapier = pressePapier;}

  protected JFrame parent;
  public JFrame getparent() {return parent;}
  public void setParent(JFrame parent) {this.parent = parent;}

 /**
 * Constructeur de FrameCarto
 */
 public FrameCarto(JFrame parent) {
   super(new BorderLayout());

   this.parent = parent;

   JPanel p = new JPanel();
   p.setLayout(new BorderLayout());

   // Created with an empty range (minimum and maximum 0), which initScrollxy later replaces with
   // real bounds.
   scrollx=new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 0);
   scrollx.addAdjustmentListener(this);

   JPanel pbtn=new JPanel();         // Boutons de zoom
     pbtn.add("East", bZoomIn=new JButton("<"));
     pbtn.add("West", bZoomOut=new JButton(">"));
     bZoomIn.addActionListener(this);
     bZoomOut.addActionListener(this);

   // Bottom strip: horizontal scrollbar along its top, zoom buttons at its right, and the status
   // bar filling the rest.
   p.add("East", pbtn);
   p.add("North", scrollx);

   this.status = new JPanelStatus();
   p.add("Center", this.status);

   add("South", p);

   p = new JPanel();  // Barre verticale
   p.setLayout(new BorderLayout());
     scrolly=new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 0);
     scrolly.addAdjustmentListener(this);
     p.add("West", scrolly);
   add("East", p);

   pTrace=new PanelTrace(this); // Panneau de trace
   add("Center", pTrace);

   // The mouse listeners go on pTrace rather than on this panel, so event coordinates are relative
   // to the drawing area.
   pTrace.addMouseListener(this);
   pTrace.addMouseMotionListener(this);

   this.status.affGa("Initialisation...");

   Dimension dim = (Dimension) pTrace.getSize(); // Invalide @ la construction
   this.trans.setCoordD(0, dim.width, 0, dim.height);
   this.trans.setCoordU(0., 1., 0., 1.);

   jeuSelection = jeuRacine;
}

  /**
   * Action sur la scrollbar associee
   */
  public void adjustmentValueChanged(AdjustmentEvent e) {
    Scrollbar source = (Scrollbar)e.getSource();
    if ((source == scrollx) | (source == scrolly)) {
      // The horizontal value is taken as the left U bound and the visible amount as the width,
      // matching what initScrollxy writes.
      final int Xgmin = scrollx.getValue(), Xgmax = Xgmin +scrollx.getVisibleAmount() ;
      // The vertical value grows downward, so it is mirrored as minimum + maximum - value.
      // Example: ygMin 0, ygMax 400, YuMin 50, YuSize 100 make initScrollxy set value 250, minimum
      // -200 and maximum 500, which gives back -200 + 500 - 250 = 50.
      final int Ygmin = scrolly.getMinimum() + scrolly.getMaximum() - scrolly.getValue(), Ygmax = Ygmin + scrolly.getVisibleAmount() ;
      // All four bounds are whole numbers here, because Scrollbar works in ints.
      this.trans.setCoordU(Xgmin,Xgmax, Ygmin,Ygmax); // Mise a l'heure de la transformation
      repaint();
    }
  }

  /**
   * Action sur les boutons de zoom
   */
  public void actionPerformed(ActionEvent e) {
      final Object activ = e.getSource();
      // Uses the same factors and the same zoom, initScrollxy, repaint order as DialogJoystick.
      // Note that the button labelled < is ZoomIn and > is ZoomOut.
      if (activ == bZoomIn) {
        this.trans.zoom(1.25);
        initScrollxy();
        repaint();
      }
      if (activ == bZoomOut) {
        this.trans.zoom(0.75);
        initScrollxy();
        repaint();
      }
    }

  /**
   * Action sur les boutons de la souris
   */
  public void mouseClicked(MouseEvent e) {
  };

  public void mouseEntered(MouseEvent e) {
  };

  public void mouseExited(MouseEvent e) {
  };

  /**
   * Only records the origin when one of the three drag modes is armed; with none armed, a press
   * does nothing.
   */
  public void mousePressed(MouseEvent e) {
    int x = e.getX(), y = e.getY();

    if (zonage)            {
      this.getStatus().affGa("Zonage: en cours...");
      this.getStatus().affCe(0., 0.);
      xd1 = x;
      yd1 = y;
      setCursor(new Cursor(Cursor.MOVE_CURSOR));
    }
    else if (distance) {
      this.getStatus().affGa("Distance: en cours...");
      this.getStatus().affCeDistance(0., 0., 0.);
      xd1 = x;
      yd1 = y;
      setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
    }

    else if (deplacement) {
      this.getStatus().affGa("D\u00e9placement: en cours...");
      this.getStatus().affCeDistance(0., 0., 0.);
      xd1 = x;
      yd1 = y;
      setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
    }
  }

  /**
   * Action sur les deux boutons de la souris
   */
  public void mouseReleased(MouseEvent e) {
    int x = e.getX(), y = e.getY();

    // Builds a point from trans.xu and trans.yu of the release pixel, selects the nearest object
    // of jeuSelection through setObjetSelecte, then shows that object's details.
    if (selectionEnCours) {
      Point3d p = new Point3d(this.trans.xu(x), this.trans.yu(y), 0);
      setObjetSelecte(jeuSelection.plusProche(p));
      this.getObjetSelecte().afficheInfos();
      selectionEnCours = false;
    }

    else if (zonage) {
      this.status.affGa("Zonage: fini");
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      zonage = false;
      // setCoordU sorts the bounds, so any drag direction works. A click without a drag, or a
      // drag along one axis only, keeps the current window.
      if (x != xd1 && y != yd1) {
        this.trans.setCoordU(this.trans.xu(xd1), this.trans.xu(x),  this.trans.yu(yd1), this.trans.yu(y));
        initScrollxy();
      }
      repaint();
    }

    else if (deplacement) {
      // Offsets in U units from press to release. Example: press giving (2, 3) and release giving
      // (5, 7) yields dx 3 and dy 4. These go to the status bar and, with the selected object, to
      // the confirmation dialog.
      Point3d p1 = new Point3d(this.trans.xu(xd1), this.trans.yu(yd1), 0);
      Point3d p2 = new Point3d(this.trans.xu(x), this.trans.yu(y), 0);
      double dx = p2.getX() - p1.getX();
      double dy = p2.getY() - p1.getY();
      this.status.affCeDistance(dx, dy, p1.distA(p2));

      this.status.affGa("D\u00e9placement: fini");
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      (new DialogConfirmDeplacement(parent, this.getObjetSelecte(), dx, dy)).setVisible(true);
      // The flag is cleared only after setVisible returns.
      deplacement = false;
    }

    else if (distance) {
      this.status.affGa("Distance: fini");
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      distance = false;
    }

    else this.status.affCe(this.trans.xu(x), this.trans.yu(y));
  }

/**
 * Action sur les deux boutons de la souris avec mouvement
 */
  public void mouseDragged(MouseEvent e) {
    int x = e.getX(), y = e.getY();

    // Shows the size of the rectangle dragged so far; the window itself changes only on release.
    if (zonage) {
      this.getStatus().affCe(this.trans.xu(x)-this.trans.xu(xd1),this.trans.yu(y)-this.trans.yu(yd1));
      return;
    }

    else if (distance | deplacement) {
      // Shows the live dx, dy and distance from the press point to the cursor.
      setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
      Point3d p1 = new Point3d(this.trans.xu(xd1), this.trans.yu(yd1), 0);
      Point3d p2 = new Point3d(this.trans.xu(x), this.trans.yu(y), 0);
      this.status.affCeDistance(p2.getX() - p1.getX() ,p2.getY() - p1.getY(), p1.distA(p2));
      return;
    }
    else this.status.affCe(this.trans.xu(x), this.trans.yu(y));
  }

  /**
   * Action sur le mouvement de la souris
   */
  public void mouseMoved(MouseEvent e) {
  };

  /**
   * Writes a trace line to standard output and draws nothing.
   */
  public void affichage(Graphics g, Dimension dim) {
    System.out.println("affichage de frame carto...");
  }

  /**
   * Affichage de la fenetre
   */
  public void paint(Graphics g) {
    System.out.println("paint de frame carto...");
    // super.paint draws the child components (buttons, status), then pTrace is repainted.
    super.paint(g);
    pTrace.repaint();
  }

// Utilitaires internes
  /**
   * Construction des menus
   */
  protected void initMenuFile() {
    // Builds a File menu holding Quit, with this panel as its listener.
    JMenu menuFile = new JMenu("File");
    menuFile.add(mQuit = new JMenuItem("Quit"));
    mQuit.addActionListener(this);
  }

  /**
   * Reaches the main window through the Application singleton, so it can run only once that window
   * and its cartography menu exist. Each call adds another MenuSelection.
   */
  protected void initMenuSelection() {
    this.menuSelection = new MenuSelection(parent, this);
    Application.getAppli().getFenetrePrincipale().getLesMenus().getMenuCartographie().add(this.menuSelection);
  }

  protected void initMenuOutils() {
    this.menuOutils = new MenuOutils(parent, this);
    Application.getAppli().getFenetrePrincipale().getLesMenus().getMenuCartographie().add(this.menuOutils);
  }

  protected void initMenuHelp() {
  }

  /**
   * Initialisation de frameCarto et des boutons/scrollbar associes
   */
  protected void initTransformation() {
    // Both the G and U windows of trans go back to the unit square before the scrollbars are
    // synced from them.
    this.trans.setCoordG(0., 1., 0., 1.);
    this.trans.setCoordU(0., 1., 0., 1.);
    initScrollxy();
  }

  /**
   * The horizontal value is the left U bound and the visible amount the U width. The range is the
   * G extent widened by half its width on each side, with the visible amount taken off the top.
   * Example: G 0..600 and U 100..300 give dxMin 300, value 100, visible 200, minimum -300 and
   * maximum 700. The casts truncate every bound to an int.
   */
  public void initScrollxy() {
    final int xgMin = (int) this.trans.getXgMin(), xgMax = (int) this.trans.getXgMax();
    final int dxMin = (xgMax - xgMin) / 2;
    final int dxmin = (int) this.trans.getXuMin(), dxmax = (int) this.trans.getXuSize();
    scrollx.setValues(dxmin, dxmax, xgMin - dxMin, xgMax + dxMin - dxmax);

    final int ygMin = (int) this.trans.getYgMin(), ygMax = (int) this.trans.getYgMax();
    final int dyMin = (ygMax - ygMin) / 2;
    final int dymax = (int) this.trans.getYuSize();
    // Axe vertical inverse : la valeur de la scrollbar croit vers le bas
    scrolly.setValues((int) (ygMin+ygMax - dymax - this.trans.getYuMin()), dymax, ygMin - dyMin, ygMax + dyMin - dymax);
  }

  /**
   * Clears every selection in jeuRacine before selecting the given object, so only that object
   * stays selected. Both jeuRacine and objetSelect are dereferenced, so neither may be null.
   */
  protected void setObjetSelecte(ObjetGeometrique objetSelect) {
    jeuRacine.toutDeselectionner();
    objetSelect.selectionner();
    repaint();
  }

  /**
   * Reads the selection back from jeuRacine, not from jeuSelection.
   */
  protected ObjetGeometrique getObjetSelecte() {return jeuRacine.getSelection();}
}
