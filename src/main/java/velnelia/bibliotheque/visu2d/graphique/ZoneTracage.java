package velnelia.bibliotheque.visu2d.graphique;

import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimaleDate;
import velnelia.bibliotheque.visu2d.graphique.echelles.Echelle;
import velnelia.bibliotheque.visu2d.graphique.reperes.Repere;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Axe;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Orientation;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Position;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Quadrillage;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.Intervalle;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.Marge;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.MouseInputAdapter;

/**
Zone de tracé graphique constituée d'un ou deux repères partageant la même échelle X,
d'un axe X, d'un axe Y par repère, d'un quadrillage et de courbes.

<p>Le zoom et le déplacement de la vue sont accessibles par des raccourcis clavier
(Ctrl + pavé numérique) et par l'ActionMap retournée par {@link #getActionMapZoom}.</p>
  
@see JPanel
@see Legende
@see Repere
@see Axe
@see Quadrillage
@see Courbe

*/

public class ZoneTracage extends JPanel implements Observer {
  
  /**
   * The constructor always overwrites this flag with its own argument and binds keys from that
   * argument. A value set through setDeclareKeyStrokes is therefore replaced by the next
   * construction.
   */
  protected static boolean declareKeyStrokes = true;
  
  public static void setDeclareKeyStrokes(boolean declareKeyStrokes) {
    ZoneTracage.declareKeyStrokes = declareKeyStrokes;
  }
  
  /**
   * The bundle is loaded once, when the class initialises; a missing bundle makes that
   * initialisation fail.
   */
  private static ResourceBundle bundle = ResourceBundle.getBundle("velnelia.bibliotheque.visu2d.i18n.ZoneTracageBundle");
  
/* ------------
  PROPRIETES
  ------------ */
  
  /************
  PROPRIETE : getCourbes
  ************/
  
  /** Vecteur des courbes 
  @serial 
  @see #getCourbes
  @see #setCourbes
  @see #appendCourbes
  @see #eraseCourbes
  @see #cardCourbes */
  private Vector courbes=new Vector();
  
  /** Retourne une courbe  
  @param index index de la Courbe
  @see #setCourbes
  @see #appendCourbes
  @see Courbe */
  public Courbe getCourbes(int index) {
    return (Courbe) courbes.elementAt(index);
  }
  
  /** Retourne le nombre de courbes
  @see #getCourbes
  @see #setCourbes
  @see #appendCourbes */
  public int cardCourbes() {
    return courbes.size();
  }

  /************
  PROPRIETE : getAxesY
  ************/
  
  /** Axes Y, associés aux échelles 
  @serial 
  @see #getAxesY
  @see #setAxesY
  @see #appendAxesY
  @see #cardAxesY
  @see #getReperes */
  private Vector axesY=new Vector(2);
  
  /** Retourne l'axe associé à l'échelle Y indiquée
  @param idxEchelleY index de l'échelle Y, compris entre 0 et cardAxesY
  @see #setAxesY
  @see #appendAxesY
  @see #cardAxesY */
  public Axe getAxesY(int idxEchelleY) {
    return(Axe) axesY.elementAt(idxEchelleY);
  }

  /** Retourne le nombre d'échelles Y
  @see #getAxesY
  @see #setAxesY
  @see #appendAxesY */
  public int cardAxesY(){
    return axesY.size();
  }
  
  /************
  PROPRIETE : getAxeX
  ************/
  
  /** Axe X
  @serial 
  @see #getAxeX
  @see #setAxeX */
  private Axe axeX;
  
  /** Retourne l'axe X
  @see #setAxeX */
  public Axe getAxeX() {
    return axeX;
  }
  
  /** Retourne le nombre de d'axe X (pour créer un composant GroupeLayout )
  @see #getAxeX
  @see #setAxeX */
  public int cardAxeX() {
    if (axeX==null) return 0;
    else return 1;
  }
  
  /** Objet permettant de determiner une couleur en fonction d'un index */
  private ColorFactory colorFactory=new ColorFactory();
  /** definit un classe fournissant des couleurs successives : la teinte varie
  d'abord, puis la luminosité, puis la saturation. Après 24 couleurs, le cycle
  recommence */
  public class ColorFactory {
	  // teintes réparties sur le cercle chromatique
	  private final float hues[]={0,1f/6,2f/6,3f/6,4f/6,5f/6};
	  private final float saturations[]={1f,.5f};
	  private final float brightnesses[]={0.8f,0.4f};
    private int hueIndex=0;
    private int saturationIndex=0;
    private int brightnessIndex=0;
    public boolean hasMoreElements() {
      // This always returns true: nextElement wraps every index back to 0, so colours repeat
      // rather than run out.
      return (hueIndex<hues.length && saturationIndex<saturations.length && brightnessIndex<brightnesses.length);
    }
    public Color nextElement() {
      // Hue changes fastest, then brightness, then saturation, giving 6 × 2 × 2 = 24 colours
      // before the cycle repeats. Example: the seventh call gives hue 0, brightness 0.4 and
      // saturation 1.
      Color c=new Color(Color.HSBtoRGB(hues[hueIndex], saturations[saturationIndex], brightnesses[brightnessIndex]));
      hueIndex++;
      if (hueIndex>=hues.length) {
        hueIndex=0;
        brightnessIndex++;
        if (brightnessIndex>=brightnesses.length) {
          brightnessIndex=0;
          saturationIndex++;
          if (saturationIndex>=saturations.length) saturationIndex=0;
        }
      }
      return c;
    }
  }
  
  /** Retourne une nouvelle couleur lorsque l'on ajoute une courbe. La ZoneTracage
	gére la couleur des courbes car lors de l'ajout d'une courbe son index n'est pas
	encore connu
  @see ColorFactory */
  public Color getCouleurAuto() {
    // Each call advances the shared sequence, so a call not followed by adding a curve skips a
    // colour.
    return colorFactory.nextElement();
  }
  
  /************
  PROPRIETE : getReperes
  ************/
  
  /** Tableau de repères 
  @serial 
  @see #getReperes
  @see #appendReperes
  @see #cardReperes
  @see #getReperePrimaire
  @see #getRepereSecondaire */
  protected Vector reperes=new Vector(2);
  
  /** Retourne un repere 
  @param idxRepere index de l'échelle, compris entre 0 et cardReperes
  @see #appendReperes
  @see #cardReperes */
  public Repere getReperes(int idxRepere) {
    return(Repere)reperes.elementAt(idxRepere);
  }
  
  /** Retourne le nombre d'échelles
  @see #getReperes
  @see #appendReperes */
  public int cardReperes() {
    return reperes.size();
  }
  
  /************
  PROPRIETE : getQuadrillage
  ************/
  
  /** Quadrillage
  @serial 
  @see #getQuadrillage
  @see #setQuadrillage */
  private Quadrillage quadrillage;
  
  /** Retourne le quadrillage associé au graphique 
  @see #setQuadrillage
  @see cardQuadrillage */
  public Quadrillage getQuadrillage() {
    return quadrillage;
  }

  /** Retourne le nombre de Quadrillage (utile pour créer un composant GroupeLayout)
  @see #getQuadrillage
  @see #setQuadrillage
  @see cardQuadrillage */
  public int cardQuadrillage() {
    if (quadrillage==null) return 0;
    else return 1;
    
  }
  
  /************
  PROPRIETE : getInvalidateCurrentPainting
  ************/
  
  /** When to true, déclenche un recalcul de l'ensemble des composants 
  et de leur tracé (boite englobante, marge, axes, collange des courbes, ...) 
  @serial 
  @see #getInvalidateCurrentPainting
  @see #setInvalidateCurrentPainting
  @see #paintComponent */
  private boolean invalidateCurrentPainting=true;
  
  /** Doit-on vraiment tager le graphique 
  @see #getInvalidateCurrentPainting
  @see #setInvalidateCurrentPainting
  @see #paintComponent */
  public boolean getInvalidateCurrentPainting() {
    return invalidateCurrentPainting;
  }
  
  /** Définit si l'ensemble des composants doit être retracé 
  @see #getInvalidateCurrentPainting
  @see #setInvalidateCurrentPainting
  @see #paintComponent */
  protected void setInvalidateCurrentPainting(boolean _invalidateCurrentPainting) {
    invalidateCurrentPainting=_invalidateCurrentPainting;
  }
  
  
  /************
  PROPRIETE : getVecteurZoom
  ************/
  
/** Vecteur contenant des rectangles permettant de définir l'espace de vue de chaque 
repère au cours des zoom. 
@serial 
@see #getVecteurZoom
@see #setVecteurZoom
@see #appendVecteurZoom
@see #eraseVecteurZoom
@see #cardVecteurZoom
@see #creerRepere */
// un rectangle par repère pour chaque zoom appliqué
  private Vector vecteurZoom=new Vector();

/** Retourne l'élément indiqué 
@param idx index du rectangle
@see #setVecteurZoom
@see #appendVecteurZoom
@see #eraseVecteurZoom
@see Rectangle2D */
  public Rectangle2D getVecteurZoom(int idx) {
      return (Rectangle2D) vecteurZoom.elementAt(idx);
  }
  
/** Définit un rectangle au vecteur de zoom 
@see #getVecteurZoom
@see #appendVecteurZoom
@see #eraseVecteurZoom
@see Rectangle2D */
  protected void setVecteurZoom(int idx, Rectangle2D z) {
    vecteurZoom.setElementAt(z,idx);
  }
  
/** Ajoute un rectangle a la fin du vecteur de zoom 
@see #getVecteurZoom
@see #setVecteurZoom
@see #eraseVecteurZoom
@see Rectangle2D */
  protected void appendVecteurZoom(Rectangle2D z) {
    vecteurZoom.addElement(z);
  }
  
/** Efface un rectangle dans le vecteur de zoom 
@see #getVecteurZoom
@see #setVecteurZoom
@see #appendVecteurZoom
@see Rectangle2D */
  protected void eraseVecteurZoom(Rectangle2D z) {
    // Rectangle2D equality compares coordinates, so this removes the first entry with the same
    // bounds, not necessarily the same object.
    vecteurZoom.removeElement(z);
  }
  
/** Efface un rectangle dans le vecteur de zoom 
@see #getVecteurZoom
@see #setVecteurZoom
@see #appendVecteurZoom
@see Rectangle2D */
  protected void eraseVecteurZoom(int idx) {
    vecteurZoom.removeElementAt(idx);
  }
  
/** Retourne le nombre de rectangles dans le vecteur de zoom 
@see getVecteurZoom
@see setVecteurZoom
@see appendVecteurZoom
@see eraseVecteurZoom
@see Rectangle2D */
  public int cardVecteurZoom() {
    return vecteurZoom.size();
  }
  
  
/************
PROPRIETE : actionMapZoom
************/
  
  /** objet de mapping de touches clavier pour le zoom 
  @see cardActionMapZoom */
  public ActionMap getActionMapZoom() {
    return actionMapZoom;
  }
  
  /** Retourne le nombre de groupe d'action pour le zoom */
  public int cardActionMapZoom() {
    if (actionMapZoom==null) return 0;
    else return 1;
  }
  
  
/* ----------------
 VARIABLES LOCALES
 ---------------- */
  
/** rectangle utilisé pour le zoom intéractif */
  private Rectangle currentRect=null;

/** rectangle utilisé pour le zoom intéractif */
  private Rectangle rectToDraw=null;

/** rectangle utilisé pour le zoom intéractif */
  private Rectangle previousRectDrawn=new Rectangle();

/** action à faire lors d'un clic de la souris */
  private MyMouseListener mouseListener=new MyMouseListener();

/** Objet de mapping de touches clavier utilisées par la classe pour le zoom */
  protected ActionMap actionMapZoom=new ActionMap();


/* ------------
  METHODES
  ------------ */
  
/********** getLegende **********/
  
  /** Légende du graphique
  @see #getLegende
  @see #setLegende */
  private Legende legende;
  
  /** Retourne la légende
  @see #setLegende */
  public Legende getLegende() {
    return legende;
  }
  
/********** setLegende **********/
  
  /** Définit la légende
  @see #getLegende */
  protected void setLegende(Legende _legende) {
    legende=_legende;
  }

/********** cardLegende **********/
  
  /** Retourne le nombre de Legende 
  @see #getLegende
  @see #setLegende */
  public int cardLegende() {
    if (legende==null) return 0;
    else return 1;
  }
  
/********** marge **********/
  
  /** Marges disponibles autour du graphe 
  @serial
  @see #getMarge 
  @see #setMarge
  @see #cardMarge */
  protected Marge marge=null;
  
/********** getMarge **********/
  
  /** Retourne les marges autour du graphe.
  @see #getMarge 
  @see #setMarge
  @see #cardMarge */
  public Marge getMarge() {
    return marge;
  }
  
/********** setMarge **********/
  
  /** Définit les marges autour du graphe.
  @see #getMarge */
  public void setMarge(Marge marge) {
    this.marge=marge;
  }
  
/********** cardMarge **********/
  
  /** Retourne le nombre de définition de marges par défaut autour du graphe
  @see #getMarge 
  @see #setMarge
  @see #cardMarge */
  public int cardMarge() {
    if (marge==null) return 0;
    else return 1;
  }
  
  
/********** autoZoomVueGlobale **********/
  
  /** vrai si l'intervalle de la courbe recouvre automatiquement 
  l'ensemble de l'affichage graphique du composant
  @serial 
  @see #getAutoZoomVueGlobale
  @see #setAutoZoomVueGlobale */
  
  protected boolean autoZoomVueGlobale=false;
  
/********** getAutoZoomVueGlobale **********/
  
  /** Adapte automatiquement l'intervalle de l'échelle au domaine de la courbe
  @see #setAutoZoomVueGlobale */
  public boolean getAutoZoomVueGlobale() {
    return (autoZoomVueGlobale);
  }
  
/********** setAutoZoomVueGlobale **********/
  
  /** Définit si l'intervalle  doit recouvrir automatiquement l'ensemble de 
  l'affichage graphique du composant
  @see #getAutoZoomVueGlobale */
  public void setAutoZoomVueGlobale(boolean ZoomVueGlobale_Yes_No) {
    autoZoomVueGlobale=ZoomVueGlobale_Yes_No ;
  }
  
/********** ZoomISO **********/
  
  /** vrai si les axes doivent avoir la meme amplitude en cas de zoom */
  protected boolean ZoomISO=false;

/********** getZoomISO **********/
  
  /** retourne vrai si les axes doivent avoir la meme amplitude en cas 
  de zoom
  @see setZoomISO */
  public boolean getZoomISO() {
    return (ZoomISO);
  }
  
/********** setZoomISO **********/
  
  /** definit si les axes doivent avoir la meme amplitude en cas de zoom
  @see getZoomISO */
  public void setZoomISO(boolean ZoomISO)  {
    this.ZoomISO=ZoomISO;
  }
  
/********** Constructeur **********/
  
  public ZoneTracage(Echelle echelleX, JLabel legendeX, int cardAxesY, Echelle[] echellesY, JLabel[] legendesY, boolean declareKeyStrokes) throws Exception {
    
    // cardAxesY must be at least 1, since repère 0 is used for the X axis and the grid. It must be
    // at most 2, since only two Y axis positions exist. echellesY and legendesY need at least
    // cardAxesY entries.
    ZoneTracage.declareKeyStrokes=declareKeyStrokes;
    
    // création des reperes
    for (int i=0; i<cardAxesY; i++) appendReperes(creerRepere(echelleX,echellesY[i]));
    
    // création de l'axe X
    setAxeX(creerAxeX(getReperes(0),legendeX));
    
    // création des axes y
    Position[] positions={Position.INFERIEURE,Position.SUPERIEURE};
    // The first Y axis goes on the INFERIEURE side and the second on SUPERIEURE.
    for (int i=0; i<cardAxesY; i++) {
      appendAxesY(creerAxeY(getReperes(i),legendesY[i],positions[i]));
    }
    
    // création du quadrillage
    setQuadrillage(new Quadrillage(getReperes(0)));
    
    
    // Raccourcis clavier pour le zoom
    Action zoom_in=new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        zoomPlus();
      }
    };
    zoom_in.putValue(Action.NAME,bundle.getString("zoom.in"));
    zoom_in.putValue(Action.ACTION_COMMAND_KEY,"zoom_in");
    zoom_in.putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD3, InputEvent.CTRL_MASK));
    // WHEN_IN_FOCUSED_WINDOW lets the shortcut fire whenever the window holding the panel has
    // focus, not only the panel itself. The accelerator set above only describes the key for menus
    // or buttons built from the action.
    if (declareKeyStrokes) getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD3, InputEvent.CTRL_MASK),"zoom_in");
    
    Action zoom_out=new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        zoomMoins();
      }
    };
    zoom_out.putValue(Action.NAME,bundle.getString("zoom.out"));
    zoom_out.putValue(Action.ACTION_COMMAND_KEY,"zoom_out");
    zoom_out.putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD9, InputEvent.CTRL_MASK));
    if (declareKeyStrokes) getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD9, InputEvent.CTRL_MASK),"zoom_out");
    
    Action init_vue=new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        zoomVueGlobale();
      }
    };
    init_vue.putValue(Action.NAME,bundle.getString("vue.globale"));
    init_vue.putValue(Action.ACTION_COMMAND_KEY,"init_vue");
    init_vue.putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD5, InputEvent.CTRL_MASK));
    if (declareKeyStrokes) getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD5, InputEvent.CTRL_MASK),"init_vue");
    
    Action compte=new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        ZoomFrame f=new ZoomFrame(ZoneTracage.this);
        ZoneTracage.this.add(f,new Integer(1));
        f.show();
      }
    };
    compte.putValue(Action.NAME,bundle.getString("zoom.parametre"));
    compte.putValue(Action.ACTION_COMMAND_KEY,"zoom_param");
    compte.putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD0, InputEvent.CTRL_MASK));
    if (declareKeyStrokes) getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD0, InputEvent.CTRL_MASK),"zoom_param");
    
    Action decale_gauche=new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        // Each press pans by 10 percent of the current view size.
        decalerZoom(Direction.GAUCHE,10);
      }
    };
    decale_gauche.putValue(Action.NAME,bundle.getString("gauche"));
    decale_gauche.putValue(Action.ACTION_COMMAND_KEY,"decale_gauche");
    decale_gauche.putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD4, InputEvent.CTRL_MASK));
    if (declareKeyStrokes) getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD4, InputEvent.CTRL_MASK),"decale_gauche");
    
    Action decale_droite=new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        decalerZoom(Direction.DROITE,10);
      }
    };
    decale_droite.putValue(Action.NAME,bundle.getString("droite"));
    decale_droite.putValue(Action.ACTION_COMMAND_KEY,"decale_droite");
    decale_droite.putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD6, InputEvent.CTRL_MASK));
    if (declareKeyStrokes) getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD6, InputEvent.CTRL_MASK),"decale_droite");
    
    Action decale_haut=new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        decalerZoom(Direction.HAUT,10);
      }
    };
    decale_haut.putValue(Action.NAME,bundle.getString("haut"));
    decale_haut.putValue(Action.ACTION_COMMAND_KEY,"decale_haut");
    decale_haut.putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD8, InputEvent.CTRL_MASK));
    if (declareKeyStrokes) getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD8, InputEvent.CTRL_MASK),"decale_haut");
    
    Action decale_bas=new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        decalerZoom(Direction.BAS,10);
      }
    };
    decale_bas.putValue(Action.NAME,bundle.getString("bas"));
    decale_bas.putValue(Action.ACTION_COMMAND_KEY,"decale_bas");
    decale_bas.putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD2, InputEvent.CTRL_MASK));
    if (declareKeyStrokes) getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD2, InputEvent.CTRL_MASK),"decale_bas");
    
    
    // These keys must match the names used in the input map above, or the shortcuts resolve to
    // nothing.
    actionMapZoom.put("zoom_in",zoom_in);
    actionMapZoom.put("zoom_out",zoom_out);
    actionMapZoom.put("init_vue",init_vue);
    actionMapZoom.put("zoom_param",compte);
    actionMapZoom.put("decale_gauche",decale_gauche);
    actionMapZoom.put("decale_droite",decale_droite);
    actionMapZoom.put("decale_haut",decale_haut);
    actionMapZoom.put("decale_bas",decale_bas);
    
    // The panel's action map is replaced by actionMapZoom, the same object getActionMapZoom
    // returns. Actions added to it are therefore reachable from this panel's input map.
    this.setActionMap(actionMapZoom);
  }
  
  
/********** appendCourbes **********/
  
  /** Ajoute une courbe au graphique 
  @see #setCourbes
  @see #getCourbes
  @see #eraseCourbes */
  public void appendCourbes(Courbe crb) {
    // Observing both the curve and its data source makes a change in either repaint the chart. The
    // legend must be set before the first curve is added.
    crb.addObserver(this);
    crb.getSourceDonnees().addObserver(this);
    courbes.add(crb);
    getLegende().appendCourbes(crb);
  }
  
  
/********** setCourbes **********/
  
  /** Définit une courbe
  @see #appendCourbes
  @see #getCourbes
  @see #eraseCourbes */
  public void setCourbes(int idxCourbe, Courbe crb) {
    crb.addObserver(this);
    crb.getSourceDonnees().addObserver(this);
    // The index must already exist. The replaced curve stops being observed after the new one is
    // registered.
    Courbe oldCrb=(Courbe)courbes.set(idxCourbe, crb);
    oldCrb.deleteObserver(this);
    oldCrb.getSourceDonnees().deleteObserver(this);
  }
  
  
/********** eraseCourbes **********/
  
  /** Efface une courbe au graphique 
  @see #appendCourbes
  @see #getCourbes
  @see #setCourbes */
  public void eraseCourbes(int indexCourbeAsupprimer) {
    Courbe crb=(Courbe)courbes.remove(indexCourbeAsupprimer);
    crb.deleteObserver(this);
    crb.getSourceDonnees().deleteObserver(this);
  }

  /********** eraseCourbes **********/
  
  /** Efface une courbe au graphique 
  @see #appendCourbes
  @see #getCourbes
  @see #setCourbes */
  public void eraseCourbes(Courbe crb) {
    // A curve not in the list gives index -1, and remove throws before any observer is detached.
    courbes.remove(courbes.indexOf(crb));
    crb.deleteObserver(this);
    crb.getSourceDonnees().deleteObserver(this);
  }
    
  
/********** getReperePrimaire **********/
  
  /** Retourne le repère primaire (abscisse et ordonnée primaire)
  @see #getRepereSecondaire */
  public Repere getReperePrimaire() {
    return(Repere)getReperes(0);
  }
  
  
/********** getRepereSecondaire **********/
  
  /** Retourne le repère secondaire, ou null s'il n'existe pas
  @see #getReperePrimaire */
  public Repere getRepereSecondaire() {
    // Only exactly two repères count as having a secondary one.
    if (cardReperes()==2) {
      return(Repere)getReperes(1);
    } else {
      return null;
    }
  }
  
  
/********** appendReperes **********/
  
  /** Ajoute un repere
  @see #getReperes */
  public void appendReperes(Repere repere) {
    repere.addObserver(this);
    reperes.add(repere);
  }
  
  
/********** setAxeX **********/
  
  /** Ajoute un axe
  @see #getAxeX
  @see #setAxesY
  @see #getAxesY */
  public void setAxeX(Axe axe) {
    // Detaching the old axis stops it from triggering repaints, which matters because ajusteAxes
    // replaces the axes on every zoom. A null axe throws on addObserver.
    if (axeX!=null) axeX.deleteObserver(this);
    axe.addObserver(this);
    axeX=axe;
  }
  
/********** setQuadrillage **********/
  
  /** Ajout un quadrillage
  @see #getQuadrillage */
  public void setQuadrillage(Quadrillage _quadrillage) {
    if (quadrillage!=null) quadrillage.deleteObserver(this);
    _quadrillage.addObserver(this);
    quadrillage=_quadrillage;
  }
 
  
/********** update **********/
  
  /** Methode exécutée lors d'une modification d'un élément observé
  (courbe, source de données, repère, axe, quadrillage)
  @see ZoneTracage */
  public void update(Observable originator, Object obj) {
    // When autoZoomVueGlobale is on, every observed change recomputes the global view, which also
    // clears the zoom history. Any change always forces a full recomputation at the next paint.
    if (autoZoomVueGlobale) zoomVueGlobale();
    setInvalidateCurrentPainting(true);
    repaint();
    return;
  }
  
  
/********** paintComponent **********/
  
  /** Procedure de tracé de la courbe 
  @see ZoneTracage */
  public void paintComponent(Graphics g) {
    
    // appelle la méthode parent
    super.paintComponent(g);
    
    // anti-aliasing
    Graphics2D g2d=(Graphics2D) g;
    // Antialiasing is switched on before any drawing, so curves, axes and legend all use it.
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    
    
    // rectangle de selection en cours, servira pour le zoom
    if (currentRect != null) {
      g.setColor(Color.darkGray);
      // The outline is drawn before the chart, so plot elements painted afterwards cover it where
      // they overlap. Using width-1 and height-1 keeps the stroke inside the rectangle that
      // updateSize repaints.
      g.drawRect(rectToDraw.x, rectToDraw.y, rectToDraw.width-1, rectToDraw.height-1);
    }
    
    // Everything except the selection outline is drawn only while invalidateCurrentPainting is
    // true.
    if (invalidateCurrentPainting) {
      
      // build the graphic environment of the repere primary
      for (int i=0; i<cardReperes(); i++) {
        // Each paint gets a new Graphics, so it must reach every repère before the plotting area
        // is computed and anything is drawn.
        getReperes(i).setGraphic(g2d);
      }
      
      // determiner la zone de tracé et l'enregistrer dans chaque repere 
      determineEspaceTracage();
      
      // tracer les elements de base
      getQuadrillage().tracer();
      
      // définir les bornes pour le tracé (en coordonnées écran)
      Shape oldClip=g.getClip();
      // Curves are clipped to repère 0's plotting area, which every repère shares because
      // determineEspaceTracage gives them all the same rectangle. The grid is drawn before
      // clipping, and the axes after the clip is restored, so their labels can sit outside the
      // area.
      g.setClip(getReperes(0).getEspaceTracage());
      
      // tracer tous les elements
      for (int i=0; i<cardCourbes(); i++) {
        getCourbes(i).tracer();
      }
      
      // rétablir les bornes de tracé
      g.setClip(oldClip);
      
      // tracer les axes et la légende
      getAxeX().tracer();
      for (int i=0; i<cardAxesY(); i++) getAxesY(i).tracer();
      // The legend is drawn unconditionally here, so it must be set before the first paint.
      getLegende().tracer();
    }
  }
  
/********** determineEspaceTracage **********/
  
  /** détermine l'espace logique de tracage à partir des axes
  uniquement utile lorsque les axes sont modifiés. est utilisé
  dans paintComponent du composant
  @see paintComponent */
  public void determineEspaceTracage() {
    // Each side takes the largest margin asked for by the X axis or any Y axis, so the widest axis
    // fits.
    int axesLeft=0, axesRight=0, axesTop=0, axesBottom=0;
    Insets margesAxeXY;
    
    // choisir les marges max
    margesAxeXY=axeX.getMarges();
    axesLeft=Math.max(axesLeft,margesAxeXY.left);
    axesRight=Math.max(axesRight,margesAxeXY.right);
    axesTop=Math.max(axesTop,margesAxeXY.top);
    axesBottom=Math.max(axesBottom,margesAxeXY.bottom);
    for (int i=0; i<cardAxesY(); i++) {
      margesAxeXY=getAxesY(i).getMarges();
      axesLeft=Math.max(axesLeft,margesAxeXY.left);
      axesRight=Math.max(axesRight,margesAxeXY.right);
      axesTop=Math.max(axesTop,margesAxeXY.top);
      axesBottom=Math.max(axesBottom,margesAxeXY.bottom);
    }
    
    // marges de la bordure du composant
    Insets margesPersonnelles=getInsets();
    
    // determiner l'espace de tracage et le préciser à chaque repere
    double xz, yz;
    // A gap of 3 pixels plus the component's border insets is left on each side. Example: width
    // 400, left margin 40, right margin 10 and no insets give x=43 and width 400-10-3-43=344.
    xz=axesLeft+3+margesPersonnelles.left;
    yz=axesTop+3+margesPersonnelles.top;
    Rectangle2D.Double espaceTracage;
    // The width or height becomes negative when the component is smaller than the margins plus
    // gaps.
    espaceTracage=new Rectangle2D.Double(xz,yz,this.getWidth()-axesRight-3-margesPersonnelles.right-xz,this.getHeight()-axesBottom-3-margesPersonnelles.bottom-yz);
    
    // Every repère gets the same rectangle, so all curves share one plotting area.
    for (int i=0; i<cardReperes(); i++) {
      getReperes(i).setEspaceTracage(espaceTracage);
    }
  }
  
  
/********** creer repere **********/
    
  /** Crée un repere * permet de simplifier un héritage de la classe 
  cette méthode peut être appelé plusieurs fois dans le cas de courbe
  tracées sur des échelles Y différentes (échelles secondaires) 
  @see #ZoneTracage
  @see #creerAxeX
  @see #creerAxeY */
  protected Repere creerRepere(Echelle ox, Echelle yo){
    // These factory methods run from the constructor, before a subclass's own field initialisers,
    // so an override must not rely on subclass fields.
    return new Repere(ox,yo);
  }
  
  /** Crée un axe X * permet de simplifier un héritage de la classe
  cette méthode peut n'être appelé qu'une fois (1 axe X)
  Créée un axe en bas
  @see #ZoneTracage
  @see #creerRepere
  @see #creerAxeY */
  protected Axe creerAxeX(Repere repere, JLabel l) {
    return new Axe(Orientation.HORIZONTAL,Position.INFERIEURE,repere,l);
  }
    
  
  /** Crée un axe Y * permet de simplifier un héritage de la classe
  cette méthode peut être appelé plusieurs fois dans le cas de courbe
  tracées sur des échelles Y différentes (échelles secondaires) 
  @see #ZoneTracage
  @see #creerRepere
  @see #creerAxeX */
  protected Axe creerAxeY(Repere repere, JLabel l, Position position) {
    return new Axe(Orientation.VERTICAL,position,repere,l);
  }
  
  
  /** Crée un quadrillage
  @see #ZoneTracage
  @see #creerRepere
  @see #creerAxeY */
  protected Quadrillage creerQuadrillage(Repere repere) {
    return new Quadrillage(repere);
  }
  
  
/********** appendAxesY **********/
  
  /** Ajout l'axe 
  @see #getAxesY
  @see #setAxesY */
  protected void appendAxesY(Axe AxeY) {
    axesY.add(AxeY);
    AxeY.addObserver(this);
  }


/* ------------
LISTENER SOURIS
------------ */

/** Classe pour le zoom intéractif de la ZoneTracage */
  private class MyMouseListener extends MouseInputAdapter {
    protected Point2D origine;
    protected Point2D destination;
    public void mousePressed(MouseEvent e) {
      int x = e.getX();
      int y = e.getY();
      currentRect = new Rectangle(x, y, 0, 0);
      updateDrawableRect(getWidth(), getHeight());
      repaint();
      origine=e.getPoint();
    }
    
    public void mouseDragged(MouseEvent e) {
      updateSize(e);
    }
    
    public void mouseReleased(MouseEvent e) {
      // Clearing currentRect stops paintComponent from drawing the selection outline.
      currentRect = null;
      destination=e.getPoint();
      // This normalises a drag made in any direction. Example: press at (100,50) and release at
      // (40,80) give x=40, y=50, w=60, h=30. A click without a drag gives a zero-size rectangle.
      double x=Math.min(origine.getX(),destination.getX());
      double y=Math.min(origine.getY(),destination.getY());
      double w=Math.abs(origine.getX()-destination.getX());
      double h=Math.abs(origine.getY()-destination.getY());
      Rectangle2D.Double z=new Rectangle2D.Double(x,y,w,h);
      // The same screen rectangle serves both repères; appliquerZoom converts it through each
      // repère.
      Rectangle2D[] bornes={z,z};
      appliquerZoom(bornes);
      // The listeners are removed after one selection, so each zoomPlus call arms exactly one
      // zoom.
      effaceEcouteursSouris();
      Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
      setCursor(cursor);
    }
    
    public void updateSize(MouseEvent e) {
      int x = e.getX();
      int y = e.getY();
      // The size goes negative when dragging left or up; updateDrawableRect makes it positive.
      currentRect.setSize(x - currentRect.x, y - currentRect.y);
      updateDrawableRect(getWidth(), getHeight());
      // Repainting the union of the old and new rectangles erases the stale outline without
      // repainting the whole panel.
      Rectangle totalRepaint = rectToDraw.union(previousRectDrawn);
      repaint(totalRepaint.x, totalRepaint.y,
      totalRepaint.width, totalRepaint.height);
    }
  }
  
  private void effaceEcouteursSouris() {
    removeMouseListener(mouseListener);
    removeMouseMotionListener(mouseListener);
  }
  
  private void updateDrawableRect(int componentWidth, int componentHeight) {
    int x = currentRect.x;
    int y = currentRect.y;
    int width = currentRect.width;
    int height = currentRect.height;
    
    // Make the width and height positive, if necessary.
    if (width < 0) {
      // Dragging left or up leaves a negative size, which is flipped and the start moved back.
      // Example: press at x=100 and drag to x=60 give width 40 and x=61. A start pushed below 0 is
      // cut to 0 and the width shortened by the same amount.
      width = 0 - width;
      x = x - width + 1;
      if (x < 0) {
        width += x;
        x = 0;
      }
    }
    if (height < 0) {
      height = 0 - height;
      y = y - height + 1;
      if (y < 0) {
        height += y;
        y = 0;
      }
    }
    
    // The rectangle shouldn't extend past the drawing area.
    if ((x + width) > componentWidth) {
      // Clamping keeps the rectangle from extending past the component's right or bottom edge.
      width = componentWidth - x;
    }
    if ((y + height) > componentHeight) {
      height = componentHeight - y;
    }
    
    //Update rectToDraw after saving old value.
    if (rectToDraw != null) {
      // The previous rectangle is kept so that updateSize can repaint the union of the old and new
      // outlines.
      previousRectDrawn.setBounds(rectToDraw.x, rectToDraw.y, rectToDraw.width, rectToDraw.height);
      rectToDraw.setBounds(x, y, width, height);
    } else {
      rectToDraw = new Rectangle(x, y, width, height);
    }
  }
  
  
  // méthodes de navigation globale dans la vue
  
  /********** initVue **********/
  /** Définit le zoom en fonction de la <a href="Marge.html">marge</a> paramétrée.
  @see #getMarge 
  @see #zoomVueGlobale()
  @see #setMarge */
  public void zoomVueGlobale(Marge _marge) {
    
    // The margin given here is stored, so later calls to zoomVueGlobale() without an argument
    // reuse it.
    marge=_marge;
    // The plotting area is recomputed first, so the repères work against the current component
    // size.
    determineEspaceTracage();
    
    // These arrays have length two, so this method handles at most two repères.
    boolean[] init_flag={false,false};
    Intervalle intervalleX[]={null,null},intervalleY[]={null,null};
    // One slot per repère; a repère without any qualifying curve leaves its slot null.
    Rectangle2D zoomVueGlobale[] = new Rectangle2D[cardReperes()];
    
    // determiner l'intervalle X et Y min et max parmi les valeurs des courbes
    for (int idxRepere=0; idxRepere<cardReperes(); idxRepere++) {
      for (int idxCourbe=0; idxCourbe<cardCourbes(); idxCourbe++) {
        Courbe crb=getCourbes(idxCourbe);
        // Only curves attached to this repère whose estDelimitee is true widen its bounds. The
        // first such curve seeds the intervals and later ones are merged in.
        if (crb.getRepere().equals(getReperes(idxRepere)) && crb.estDelimitee()) {
          // enregistrer les valeur min et max globales de la courbe dans un intervalle global
          // (on travaille sur un rectangle pour optimiser les calculs)
          Rectangle2D z=crb.getEspaceVueGlobale();
          
          if (!init_flag[idxRepere]) {
            init_flag[idxRepere]=true;
            intervalleX[idxRepere]=Intervalle.getIntervalleX(z);
            intervalleY[idxRepere]=Intervalle.getIntervalleY(z);
          } else {  // fusionner les 2 intervalles
            intervalleX[idxRepere].unionAvec(Intervalle.getIntervalleX(z));
            intervalleY[idxRepere].unionAvec(Intervalle.getIntervalleY(z));
          }
        }
      }
      // pour le second repere, l'intervalle X est unifié avec celui du premier repere
      if (idxRepere==1 && init_flag[0] && init_flag[1]) {
        // Both repères end with the same X interval, because they share one X scale. It is built
        // from repère 0's bounds after merging in those of repère 1.
        intervalleX[0].unionAvec(intervalleX[idxRepere]);
        intervalleX[idxRepere]=new Intervalle(intervalleX[0].getBornes());
        zoomVueGlobale[0]=Intervalle.creerRectangle2D(intervalleX[0],intervalleY[0]);
      }
      
      // s'il y a des courbes correspondantes, alors effectuer le zoom vue global
      if (init_flag[idxRepere]) {
        
        // élargir les intervalles (X et Y)
        marge.elargir(intervalleX[idxRepere],intervalleY[idxRepere]);
        
        // transformer les intervalles élargi en un unique rectangle 
        zoomVueGlobale[idxRepere]=Intervalle.creerRectangle2D(intervalleX[idxRepere],intervalleY[idxRepere]);
      }
    }
    
    // vider le vecteur de zoom
    if (init_flag[0]) {
      // The history is emptied and the global view applied only when repère 0 has at least one
      // qualifying curve; otherwise the view is left unchanged. The global view then becomes the
      // only stored view.
      int oldNumberOfZoom = cardVecteurZoom();
      for (int idxZoom=oldNumberOfZoom; idxZoom>0; idxZoom--) vecteurZoom.removeAllElements();
      
      // appliquer le zoom
      if (cardReperes()>1 && zoomVueGlobale[1]==null) zoomVueGlobale[1]=getReperes(1).getEspaceTracage().getBounds2D();
      appliquerZoom(zoomVueGlobale);
    }
  }
  
  
/********** appliquerZoom **********/
  /** calcul le nouvel espace de données et l'applique 
  @see ZoneTracage */
  public void appliquerZoom(Rectangle2D[] bornes) {
    
    // Each call appends exactly one rectangle per repère, in repère order, so the last
    // cardReperes() entries of vecteurZoom are the current view. zoomMoins and decalerZoom index
    // from the end of the vector on that basis.
    Rectangle2D ptOrig, z;
    
    // convertir les bornes écran en bornes utilisateur
    ptOrig = getReperes(0).transformInv(bornes[0]);
    
    // adapter ces bornes en un domaine carré (ZoomISO)
    if (getZoomISO()) {
      // ZoomISO turns the view into a square by growing the shorter side around its centre.
      // Example: width 10 and height 4 give delta 6, so Y moves by -3 and the height becomes 10.
      if (Math.abs(ptOrig.getWidth())>Math.abs(ptOrig.getHeight())) {
        double delta=(ptOrig.getWidth()-ptOrig.getHeight());
        ptOrig.setFrame(ptOrig.getX(),ptOrig.getY()-delta/2,ptOrig.getWidth(),ptOrig.getWidth());
        System.out.println(1);
      } else {
        double delta=(ptOrig.getHeight()-ptOrig.getWidth());
        ptOrig.setFrame(ptOrig.getX()-delta/2,ptOrig.getY(),ptOrig.getHeight(),ptOrig.getHeight());
      }
    }
    
    // transformer les bornes pixels en bornes utilisateur
    for (int idxRepere=0; idxRepere<cardReperes(); idxRepere++) {
      
      // The second repère keeps the X range computed for repère 0, since both share the X scale.
      // Its Y bounds are converted through its own Y scale, from the screen rectangle given for
      // it.
      if (idxRepere==1) {
        double sommetGauche=(double)bornes[idxRepere].getY();
        double y=getReperes(idxRepere).transformYInv((double)sommetGauche);
        z=new Rectangle2D.Double(ptOrig.getX(),y,ptOrig.getWidth(),getReperes(idxRepere).transformYInv(sommetGauche+bornes[idxRepere].getHeight())-y);
      } else z=ptOrig;
      
      // sauver l'espace de données calculé
      appendVecteurZoom(z);
      
      // définir l'espace de données du repere
      getReperes(idxRepere).setEspaceDonnees(z);
      
    }
    
    // adapter les axes (changement d'unité initial, échelle de date)
    ajusteAxes();
    
    // redessiner
    repaint();
  }
  
  
  /********** zoomPlus **********/
  /** Active la sélection à la souris du rectangle de zoom */
  public void zoomPlus() {
    // dessiner un rectangle pour le zoom in
    
    Cursor cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
    // This only arms the mouse listeners; the zoom itself happens on mouse release.
    setCursor(cursor);
    addMouseListener(mouseListener);
    addMouseMotionListener(mouseListener);
    
  }
  
  
  /********** zoomMoins **********/
  
  /** Retrouve l'espace de données du vecteur de zoom 
  s'il n'y en a pas, execute un zoomVueGlobal 
  @see ZoneTracage */
  public void zoomMoins() {
    // s'il n'y a pas de zoom précédent, alors on effectue une fonction vue globale
    
    if (cardVecteurZoom()<=2*cardReperes()) zoomVueGlobale();
    else {
      // sinon on recupere l'espace de données du zoom précédent dans le vecteur de zoom
      for (int i=cardReperes()-1; i>=0; i--) {
        // Walking the repères from last to first makes these indices line up. With two repères and
        // six entries (three views), repère 1 gets entry 3 and entry 5 is dropped, then repère 0
        // gets entry 2 and entry 4 is dropped. That leaves four entries whose last two are the
        // restored view. When two or fewer views are stored, zoomMoins rebuilds the global view
        // instead, which also resets the history.
        Rectangle2D z=getVecteurZoom(cardVecteurZoom()-cardReperes()-1);
        eraseVecteurZoom(cardVecteurZoom()-1);
        getReperes(i).setEspaceDonnees(z);
      }
      
      // adapter les axes (changement d'unité initial, échelle de date)
      ajusteAxes();
      
      // redessiner
      repaint();
    }
  }
  
/********** ajusteAxes **********/
  
  /** Adapte les axes aux nouvelles coordonnée par échelle (changement 
  d'unité initial, échelle de date) 
  @see ZoneTracage */
  public void ajusteAxes() {
    for(int i=0;i<cardReperes();i++) {
      if (getReperes(i).getEchelleX().getGrandeur() instanceof GrandeurDecimaleDate) {
        // This local bundle holds the date labels, is separate from the class bundle, and is
        // looked up on every call.
        ResourceBundle bundle=ResourceBundle.getBundle("velnelia.bibliotheque.visu2d.i18n.EchelleDateBundle");
        // The bounds are divided by 3600000 milliseconds per hour, so the thresholds below are
        // compared in hours.
        double borneInfHeures=getReperes(i).getEchelleX().getIntervalleDonnees().getBorneInf()/3600000;
        double borneSupHeures=getReperes(i).getEchelleX().getIntervalleDonnees().getBorneSup()/3600000;
        double deltaHeures=borneSupHeures-borneInfHeures;
        // The thresholds are inclusive and checked in increasing order. A 48-hour range still uses
        // hour labels, while a 72-hour range uses day labels. Only the hour level uses resolution
        // 2.
        if (deltaHeures<=48) { 
          getReperes(i).getEchelleX().getGrandeur().setNom(bundle.getString("hour_lib"));
          getReperes(i).getEchelleX().getGrandeur().setResolution(2.0);
          getReperes(i).getEchelleX().getGrandeur().setUnite("");
        } else if (deltaHeures<=2190.0024000000003) {
          getReperes(i).getEchelleX().getGrandeur().setNom(bundle.getString("day_lib"));
          getReperes(i).getEchelleX().getGrandeur().setResolution(1.0);
          getReperes(i).getEchelleX().getGrandeur().setUnite("");
        } else if (deltaHeures<=43830.0) {
          getReperes(i).getEchelleX().getGrandeur().setNom(bundle.getString("month_lib"));
          getReperes(i).getEchelleX().getGrandeur().setResolution(1.0);
          getReperes(i).getEchelleX().getGrandeur().setUnite("");
        } else {
          getReperes(i).getEchelleX().getGrandeur().setNom(bundle.getString("year_lib"));
          getReperes(i).getEchelleX().getGrandeur().setResolution(1.0);
          getReperes(i).getEchelleX().getGrandeur().setUnite("");
        }
        // The axis is rebuilt so that it reflects the new name and resolution, and setAxeX moves
        // the observer to the new axis. With two repères the loop runs twice, so the X axis ends
        // up built on the last repère.
        setAxeX(new Axe(
        getAxeX().getOrientation(),
        getAxeX().getPosition(),
        getReperes(i),
        getAxeX().getLegende()));
      } else {
        // The first axis is built while the name is empty and is at once replaced by one built
        // with the name restored; only the second is kept.
        String nom=getReperes(i).getEchelleX().getGrandeur().getNom();
        getReperes(i).getEchelleX().getGrandeur().setNom("");
        setAxeX(new Axe(
        getAxeX().getOrientation(),
        getAxeX().getPosition(),
        getReperes(i),
        getAxeX().getLegende()));
        getReperes(i).getEchelleX().getGrandeur().setNom(nom);
        setAxeX(new Axe(
        getAxeX().getOrientation(),
        getAxeX().getPosition(),
        getReperes(i),
        getAxeX().getLegende()));
      }
      
      // pareil pour les axes Y
      if (getReperes(i).getEchelleY().getGrandeur() instanceof GrandeurDecimaleDate) {
        // The same thresholds and rebuild as for X apply here, to this repère's own Y axis at the
        // same index.
        ResourceBundle bundle=ResourceBundle.getBundle("velnelia.bibliotheque.visu2d.i18n.EchelleDateBundle");
        double borneInfHeures=getReperes(i).getEchelleY().getIntervalleDonnees().getBorneInf()/3600000;
        double borneSupHeures=getReperes(i).getEchelleY().getIntervalleDonnees().getBorneSup()/3600000;
        double deltaHeures=borneSupHeures-borneInfHeures;
        if (deltaHeures<=48) {
          getReperes(i).getEchelleY().getGrandeur().setNom(bundle.getString("hour_lib"));
          getReperes(i).getEchelleY().getGrandeur().setResolution(2.0);
          getReperes(i).getEchelleY().getGrandeur().setUnite("");
        } else if (deltaHeures<=2190.0024000000003) {
          getReperes(i).getEchelleY().getGrandeur().setNom(bundle.getString("day_lib"));
          getReperes(i).getEchelleY().getGrandeur().setResolution(1.0);
          getReperes(i).getEchelleY().getGrandeur().setUnite("");
        } else if (deltaHeures<=43830.0) {
          getReperes(i).getEchelleY().getGrandeur().setNom(bundle.getString("month_lib"));
          getReperes(i).getEchelleY().getGrandeur().setResolution(1.0);
          getReperes(i).getEchelleY().getGrandeur().setUnite("");
        } else {
          getReperes(i).getEchelleY().getGrandeur().setNom(bundle.getString("year_lib"));
          getReperes(i).getEchelleY().getGrandeur().setResolution(1.0);
          getReperes(i).getEchelleY().getGrandeur().setUnite("");
        }
        setAxesY(i,new Axe(
          getAxesY(i).getOrientation(),
          getAxesY(i).getPosition(),
          getReperes(i),
          getAxesY(i).getLegende()));
      } else {
        String nom=getReperes(i).getEchelleY().getGrandeur().getNom();
        getReperes(i).getEchelleY().getGrandeur().setNom("");
        setAxesY(i,new Axe(
        getAxesY(i).getOrientation(),
        getAxesY(i).getPosition(),
        getReperes(i),
        getAxesY(i).getLegende()));
        getReperes(i).getEchelleY().getGrandeur().setNom(nom);
        setAxesY(i,new Axe(
        getAxesY(i).getOrientation(),
        getAxesY(i).getPosition(),
        getReperes(i),
        getAxesY(i).getLegende()));
      }
    }
  }
  
  
/********** setAxesY **********/
  
  /** Ajoute un axe
  @see #getAxesY(int)
  @see #setAxeX
  @see #getAxeX */
  public void setAxesY(int idx,Axe axe) {
    if (axesY.elementAt(idx)!=null) {
      ((Axe)axesY.elementAt(idx)).deleteObserver(this);
    }
    axe.addObserver(this);
    axesY.setElementAt(axe,idx);
  }
  
  /** déplacement du zoom */
  public void decalerZoom(Direction direction, int facteur) {
    // index des données correspondant au jeu de données sur laquelle on va se décaler
    if (cardVecteurZoom()<cardReperes()) return;
    for(int idx=0; idx<cardReperes(); idx++) {
      // on stoque la valeur du tableau de bornes pour l'utiliser dans le calcul des boites englobantes
      Rectangle2D vecteur=getVecteurZoom(cardVecteurZoom()-cardReperes()+idx);
      // Panning reads the current view from the tail of vecteurZoom and overwrites it in place, so
      // it adds no history step. With an empty history there is no view to pan, so nothing is done.
      double x_min = vecteur.getX();
      double y_min = vecteur.getY();
      // facteur is a percentage of the current size. Example: facteur 10 on a width of 50 moves
      // x_min by 5 data units. Width and height never change.
      double l = vecteur.getWidth();
      double h = vecteur.getHeight();
      
      // décalage simple avec pourcentage de l'espace en argument
      if (direction==Direction.GAUCHE) x_min -= (l*facteur/100.0);
      else if (direction==Direction.DROITE) x_min += (l*facteur/100.0);
      else if (direction==Direction.HAUT) y_min -= (h*facteur/100.0);
      else if (direction==Direction.BAS) y_min += (h*facteur/100.0);
      
      // calculer les nouvelles abscisses
      Rectangle2D.Double z=new Rectangle2D.Double(x_min,y_min,l,h);
      
      // definir dans le vecteur de zoom
      setVecteurZoom(cardVecteurZoom()-cardReperes()+idx,z);
      
      // re-définir les données de l'échelle
      getReperes(idx).setEspaceDonnees(z);
    }
    
    // adapter les axes (changement d'unité initial, échelle de date)
    ajusteAxes();
    
    // redessiner
    repaint();
  }
  
  
/********** zoomVueGlobale **********/
  /** Définit le zoom en fonction automatique de la <a href="Marge.html">marge</a>.
  @see zoomVueGlobale(Marge)
  @see #getMarge 
  @see #setMarge */
  public void zoomVueGlobale() {
    // With no margin set, a zero margin is used. zoomVueGlobale(Marge) then stores it, so marge is
    // no longer null afterwards.
    if (marge==null) zoomVueGlobale(new Marge(0.0,0.0,0.0,0.0));
    else zoomVueGlobale(marge);
  }
  
  
/********** zoomVueGlobale **********/
  /** Définit le zoom en fonction automatique de la <a href="Marge.html">marge</a>.
  @see zoomVueGlobale(Marge)
  @see #getMarge 
  @see #setMarge 
  @see Marge */
  public void zoomVueGlobale(double facteur) {
    // This replaces the stored margin with one built from facteur.
    zoomVueGlobale(new Marge(facteur));
  }
}
