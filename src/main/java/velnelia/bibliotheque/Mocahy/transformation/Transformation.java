package velnelia.bibliotheque.Mocahy.transformation;

import velnelia.applications.hydraulique.AM0.Ihm.Cartographie.Carte;
import velnelia.bibliotheque.Mocahy.utils.StrForm;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 *	Mocahy.Transformation définit la transformation des coordonnées du 
 * repére localisable en coordonnées device. La transformation des 
 * coordonnées device en coordonnées utilisateurs s'y trouvent aussi.
 * 
 * 
 */

public class Transformation {
	/**
	 * Optional map; only zoom reads it, and only when it is non-null.
	 */
	protected Carte ma_carte = null;
	/**
     * @return
     */
    public Carte getMa_carte() {
        return ma_carte;
    }
	/**
     * @param ma_carte
     */
    public void setMa_carte(Carte ma_carte) {
        this.ma_carte = ma_carte;
    }

    
    
    
    // numero de version de la classe
    static double classVersion = 1.0;

    /** 
     * accesseur en lecture/écriture
     * 
     * @return
     */
    public static double getClassVersion() {return classVersion; }

    /** 
     * accesseur en lecture/écriture
     * 
     * @param dbl
     */
    static void setClassVersion(double dbl) { classVersion = dbl; }
 
	// propriétés de présentation des repéres de la transformation
    protected static Font FONTE_REPERE = new Font("DejaVu Sans", Font.PLAIN, 8);
    
    /** Valeur minimum de la coordonnée X dans le repére Device */
    protected double xdMin = 0;
	/**
	 *  accesseur en lecture pour la propriété <strong>xdMin</strong>.
	 *  Valeur minimum de la coordonnée X dans le repére Device
	 * 
	 * @return
	 */
	public double getXdMin() { return xdMin; }
    /**
     *  accesseur en écriture pour la propriété <strong>xdMin</strong>.
     *  Valeur minimum de la coordonnée X dans le repére Device
     * 
     * @param xdMin
     */
    protected void setXdMin(double xdMin) { this.xdMin = xdMin; }
    
    /** Valeur maximum de la coordonnée X dans le repére Device */
	protected double xdMax = 400;

	/**
	 *  accesseur en lecture pour la propriété <strong>xdMax</strong>.
	 *  Valeur maximum de la coordonnée X dans le repére Device
	 * 
	 * @return
	 */
	public double getXdMax() { return xdMax; }
	/**
	 *  accesseur en écriture pour la propriété <strong>xdMax</strong>.
	 *  Valeur maximum de la coordonnée X dans le repére Device
	 * 
	 * @param xdMax
	 */
	protected void setXdMax(double xdMax) { this.xdMax = xdMax; }
	
    /** valeur minimum de la coordonnée Y dans le repére Device */
    protected double ydMin = 0;
	/**
	 *  accesseur en lecture pour la propriété <strong>ydMin</strong>.
	 *  Valeur minimum de la coordonnée Y dans le repére Device
	 * 
	 * @return
	 */
	public double getYdMin() { return ydMin; }
    /**
     *  accesseur en écriture pour la propriété <strong>ydMin</strong>.
     *  Valeur minimum de la coordonnée Y dans le repére Device
     * 
     * @param ydMin
     */
    protected void setYdMin(double ydMin) { this.ydMin = ydMin; }
    
    /** valeur maximum de la coordonnée Y dans le repére Device 	 */
    protected double ydMax = 400;
	/**
	 *  accesseur en lecture pour la propriété <strong>ydMax</strong>.
	 *  valeur maximum de la coordonnée Y dans le repére Device
	 * 
	 * @return
	 */
	public double getYdMax() { return ydMax; }
	/**
	 *  accesseur en écriture pour la propriété <strong>ydMax</strong>.
	 *  valeur maximum de la coordonnée Y dans le repére Device
	 * 
	 * @param ydMax
	 */
	protected void setYdMax(double ydMax) { this.ydMax = ydMax; }

	/** valeur minimum de la coordonnée X dans le repére Utilisateur */
    protected double xuMin = 0;
	/**
	 *  accesseur en lecture pour la propriété <strong>xuMin</strong>.
	 *  Valeur minimum de la coordonnée X dans le repére Utilisateur
	 * 
	 * @return
	 */
	public double getXuMin() { return xuMin; }
    /**
     *  accesseur en écriture pour la propriété <strong>xuMin</strong>.
     *  Valeur minimum de la coordonnée X dans le repére Utilisateur
     * 
     * @param xuMin
     */
    protected void setXuMin(double xuMin) { this.xuMin = xuMin; }
    
    /** valeur maximum de la coordonnée X dans le repére Utilisateur 	 */
    protected double xuMax = 1;
	/**
	 *  accesseur en lecture pour la propriété <strong>xuMax</strong>.
	 *  valeur maximum de la coordonnée X dans le repére Utilisateur
	 * 
	 * @return
	 */
	public double getXuMax() { return xuMax; }
	/**
	 *  accesseur en écriture pour la propriété <strong>xuMax</strong>.
	 *  valeur maximum de la coordonnée X dans le repére Utilisateur
	 * 
	 * @param xuMax
	 */
	protected void setXuMax(double xuMax) { this.xuMax = xuMax; }
	
	/** valeur minimum de la coordonnée Y dans le repére Utilisateur */
    protected double yuMin = 0;
	/**
	 *  accesseur en lecture pour la propriété <strong>yuMin</strong>.
	 *  Valeur minimum de la coordonnée Y dans le repére Utilisateur
	 * 
	 * @return
	 */
	public double getYuMin() { return yuMin; }
    /**
     *  accesseur en écriture pour la propriété <strong>yuMin</strong>.
     *  Valeur minimum de la coordonnée Y dans le repére Utilisateur
     * 
     * @param yuMin
     */
    protected void setYuMin(double yuMin) { this.yuMin = yuMin; }
    
    /** valeur maximum de la coordonnée Y dans le repére Utilisateur 	 */
    protected double yuMax = 1;
	/**
	 *  accesseur en lecture pour la propriété <strong>yuMax</strong>.
	 *  valeur maximum de la coordonnée Y dans le repére Utilisateur
	 * 
	 * @return
	 */
	public double getYuMax() { return yuMax; }
	/**
	 *  accesseur en écriture pour la propriété <strong>yuMax</strong>.
	 *  valeur maximum de la coordonnée Y dans le repére Utilisateur
	 * 
	 * @param yuMax
	 */
	protected void setYuMax(double yuMax) { this.yuMax = yuMax; }

	/** valeur minimum de la coordonnée X dans le repére Utilisateur Global*/
    protected double xgMin = 0;
	/**
	 * accesseur en lecture pour la propriété <strong>xgMin</strong>.
	 *  Valeur minimum de la coordonnée X dans le repére Utilisateur Global
	 * 
	 * @return
	 */
	public double getXgMin() { return xgMin; }
    /**
     * accesseur en écriture pour la propriété <strong>xgMin</strong>.
     *  Valeur minimum de la coordonnée X dans le repére Utilisateur Global
     * 
     * @param xgMin
     */
    protected void setXgMin(double xgMin) { this.xgMin = xgMin; }
    
    /** valeur maximum de la coordonnée X dans le repére Utilisateur Global 	 */
    protected double xgMax = 1;
	/**
	 * accesseur en lecture pour la propriété <strong>xgMax</strong>.
	 *  valeur maximum de la coordonnée X dans le repére Utilisateur Global
	 * 
	 * @return
	 */
	public double getXgMax() { return xgMax; }
	/**
	 * accesseur en écriture pour la propriété <strong>xgMax</strong>.
	 *  valeur maximum de la coordonnée X dans le repére Utilisateur Global
	 * 
	 * @param xgMax
	 */
	protected void setXgMax(double xgMax) { this.xgMax = xgMax; }
	
	/** valeur minimum de la coordonnée Y dans le repére Utilisateur Global*/
    protected double ygMin = 0;
	/**
	 * accesseur en lecture pour la propriété <strong>ygMin</strong>.
	 *  Valeur minimum de la coordonnée Y dans le repére Utilisateur Global
	 * 
	 * @return
	 */
	public double getYgMin() { return ygMin; }
    /**
     * accesseur en écriture pour la propriété <strong>ygMin</strong>.
     *  Valeur minimum de la coordonnée Y dans le repére Utilisateur Global
     * 
     * @param ygMin
     */
    protected void setYgMin(double ygMin) { this.ygMin = ygMin; }
    
    /** valeur maximum de la coordonnée Y dans le repére Utilisateur Global 	 */
    protected double ygMax = 1;
	/**
	 * accesseur en lecture pour la propriété <strong>ygMax</strong>.
	 *  valeur maximum de la coordonnée Y dans le repére Utilisateur Global
	 * 
	 * @return
	 */
	public double getYgMax() { return ygMax; }
	/**
	 * accesseur en écriture pour la propriété <strong>ygMax</strong>.
	 *  valeur maximum de la coordonnée Y dans le repére Utilisateur Global
	 * 
	 * @param ygMax
	 */
	protected void setYgMax(double ygMax) { this.ygMax = ygMax; }
    
    /** calcul automatique taille du repére device en axe x. */
    protected double xdSize;
	/**
	 *  accesseur en lecture pour la propriété <strong>xdSize</strong>.
	 *  calcul automatique taille du repére device en axe x.
	 * 
	 * @return
	 */
	public double getXdSize() { return xdSize; }
	/**
	 *  accesseur en écriture pour la propriété <strong>xdSize</strong>.
	 *  calcul automatique taille du repére device en axe x.
	 * 
	 * @param xdSize
	 */
	protected void setXdSize(double xdSize) { this.xdSize = xdSize; }
	
	/** calcul automatique taille du repére device en axe y. */
	protected double ydSize;
	/**
	 *  accesseur en lecture pour la propriété <strong>ydSize</strong>.
	 *  calcul automatique taille du repére device en axe y.
	 * 
	 * @return
	 */
	public double getYdSize() { return ydSize; }
	/**
	 *  accesseur en écriture pour la propriété <strong>ydSize</strong>.
	 *  calcul automatique taille du repére device en axe y.
	 * 
	 * @param ydSize
	 */
	protected void setYdSize(double ydSize) { this.ydSize = ydSize; }
    
	/** calcul automatique dimension du repére utilisateur en axe x.*/
	protected double xuSize;
	/**
	 *  accesseur en lecture pour la propriété <strong>xuSize</strong>.
	 *  calcul automatique dimension du repére utilisateur en axe x.
	 * 
	 * @return
	 */
	public double getXuSize() { return xuSize; }
	/**
	 *  accesseur en écriture pour la propriété <strong>xuSize</strong>.
	 *  calcul automatique dimension du repére utilisateur en axe x.
	 * 
	 * @param xuSize
	 */
	protected void setXuSize(double xuSize) { this.xuSize = xuSize; }
    
	/** calcul automatique dimension du repére utilisateur en axe y.	*/
	protected double yuSize;
	/**
	 *  accesseur en lecture pour la propriété <strong>yuSize</strong>.
	 *  calcul automatique dimension du repére utilisateur en axe y.
	 * 
	 * @return
	 */
	public double getYuSize() { return yuSize; }
	/**
	 *  accesseur en écriture pour la propriété <strong>yuSize</strong>.
	 *  calcul automatique dimension du repére utilisateur en axe y.
	 * 
	 * @param yuSize
	 */
	protected void setYuSize(double yuSize) { this.yuSize = yuSize; }
	

	/** calcul automatique dimension du repére utilisateur glolal en axe x.*/
	protected double xgSize;
	/**
	 *  accesseur en lecture pour la propriété <strong>xgSize</strong>.
	 *  calcul automatique dimension du repére utilisateur global en axe x.
	 * 
	 * @return
	 */
	public double getXgSize() { return xgSize; }
	/**
	 *  accesseur en écriture pour la propriété <strong>xgSize</strong>.
	 *  calcul automatique dimension du repére utilisateur global en axe x.
	 * 
	 * @param xgSize
	 */
	protected void setXgSize(double xgSize) { this.xgSize = xgSize; }
    
	/** calcul automatique dimension du repére utilisateur global en axe y.*/
	protected double ygSize;
	/**
	 *  accesseur en lecture pour la propriété <strong>ygSize</strong>.
	 *  calcul automatique dimension du repére utilisateur global en axe y.
	 * 
	 * @return
	 */
	public double getYgSize() { return ygSize; }
	/**
	 *  accesseur en écriture pour la propriété <strong>ygSize</strong>.
	 *  calcul automatique dimension du repére utilisateur global en axe y.
	 * 
	 * @param ygSize
	 */
	protected void setYgSize(double ygSize) { this.ygSize = ygSize; }
	
	
	/** calcul automatique rapport des dimensions device/utilisateur en axe x.*/
	protected double ratioX;
	/**
	 *  accesseur en lecture pour la propriété <strong>ratioX</strong>.
	 *  calcul automatique rapport des dimensions device/utilisateur en axe x.
	 * 
	 * @return
	 */
	public double getRatioX() { return ratioX; }
	/**
	 *  accesseur en écriture pour la propriété <strong>ratioX</strong>.
	 *  calcul automatique rapport des dimensions device/utilisateur en axe x.
	 * 
	 * @param ratioX
	 */
	protected void setRatioX(double ratioX) { this.ratioX = ratioX; }
    
	/** calcul automatique rapport des dimensions device/utilisateur en axe y.*/
	protected double ratioY;
	/**
	 *  accesseur en lecture pour la propriété <strong>ratioY</strong>.
	 *  calcul automatique rapport des dimensions device/utilisateur en axe y.
	 * 
	 * @return
	 */
	public double getRatioY() { return ratioY; }
	/**
	 *  accesseur en écriture pour la propriété <strong>ratioY</strong>.
	 *  calcul automatique rapport des dimensions device/utilisateur en axe y.
	 * 
	 * @param ratioY
	 */
	protected void setRatioY(double ratioY) { this.ratioY = ratioY; }
    
    /**
     * Default bounds: device 0..400 on both axes, user 0..1, so both ratios start at 400.
     */
    public Transformation() {
        calcRatio();
    }

    /** Constructeur crée un "objet" Transformation.
	 * @param x1 abscisse du premier point définissant la fenêtre d'affichage sur le device 
	 * @param x2 abscisse du second point définissant la fenêtre d'affichage sur le device
	 * @param y1 ordonnée du premier point définissant la fenêtre d'affichage sur le device
	 * @param y2 ordonnée du second point définissant la fenêtre d'affichage sur le device
	 */
    public Transformation(int x1 , int x2 , int y1 , int y2) {
        // The corners may come in any order; min/max sort them.
        this.xdMin = Math.min(x1,x2);
        this.xdMax = Math.max(x1,x2);
        this.ydMin = Math.min(y1,y2);
        this.ydMax = Math.max(y1,y2);
        // Every bound change must end with calcRatio, or xd, yd, xu and yu keep using stale
        // ratios.
        calcRatio();
    }

	/**Deux points en coordonnees utilisateur.
	 * @param x1 abscisse de la premiere extremite
	 * @param x2 abscisse de la seconde extremite
	 * @param y1 ordonnee de la premiere extremite
	 * @param y2 ordonnee de la seconde extremite
	 */
	public void setCoordU(double x1 , double x2 , double y1 , double y2) {
        this.xuMin = Math.min(x1,x2);
        this.xuMax = Math.max(x1,x2);
        this.yuMin = Math.min(y1,y2);
        this.yuMax = Math.max(y1,y2);
        calcRatio();
    }
	
	/**Deux points en coordonnees globales (metres)
	 * @param x1 abscisse de la premiere extremite
	 * @param x2 abscisse de la seconde extremite
	 * @param y1 ordonnee de la premiere extremite
	 * @param y2 ordonnee de la seconde extremite
	 */
	public void setCoordG(double x1 , double x2 , double y1 , double y2) {
		// calcRatio is not called here: the global bounds feed no ratio, so only their sizes are
		// updated.
		xgMin = Math.min(x1,x2);
		xgMax = Math.max(x1,x2);
		ygMin = Math.min(y1,y2);
		ygMax = Math.max(y1,y2);
		xgSize = xgMax - xgMin;
        ygSize = ygMax - ygMin;

    }
    
	/** defini la zone de dessin en pixels a utiliser
	 * @param x1 abscisse de la premiere extremite
	 * @param x2 abscisse de la seconde extremite
	 * @param y1 ordonnee de la premiere extremite
	 * @param y2 ordonnee de la seconde extremite
	 */
	public void setCoordD(int x1 , int x2 , int y1 , int y2) {
        this.xdMin = Math.min(x1,x2);
        this.xdMax = Math.max(x1,x2);
        this.ydMin = Math.min(y1,y2);
        this.ydMax = Math.max(y1,y2);
        calcRatio();
    }

	/** donne labscisse du point de coordonnee X=x du repere utilisateur dans le repere device
	 * @param x 
	 */
	public int xd(double x) {
    	// Example with the defaults: x=0.5 gives 0 + 0.5*400 = 200. The cast truncates toward
    	// zero.
    	int i = (int)(xdMin + (x -xuMin) * ratioX);
    	return i;
    }

	/** donne lordonnee du point de coordonnee Y=y du repére utilisateur dans le repére device
	 * @param y  
	 */
	public int yd(double y) {
		// The Y axis is flipped: yuMin maps to ydMax, the bottom edge. With the defaults, y=0.25
		// gives 400 - 0.25*400 = 300.
		return (int)(ydMax - (y -yuMin) * ratioY);
    }
    
	/** donne abscisse du point d'abscisse X=x du repére Device dans le repére Utilisateur */
	public double xu(int x) {
    	// Inverse of xd, except for the truncation xd applies. A zero-width user range makes
    	// ratioX infinite.
    	return (xuMin + (x - xdMin) / ratioX);
    }
    
	/** donne ordonnee du point d'ordonnee Y=y du repére Device dans le repére Utilisateur */
	public double yu(int y) {
		// Inverse of yd: ydMin (top) maps back to yuMax. For example, 300 gives 1 - 300/400 =
		// 0.25.
		return (yuMax - (y - ydMin) / ratioY);
    }
    
    /** permet d'obtenir une vue plus grosse ou plus petite. 
     *  factor > 1 : zoom. 
     *  0 < factor < 1 : dézoom.
     * @param factor Facteur de zoom.
     */
    public void zoom(double factor){
		// The centre stays fixed. With size 1 and factor 1.25, delta is -0.125, so the range narrows
		// to 0.75. Factor 0.75 gives +0.125 and widens it to 1.25. Factor 1 changes nothing.
		double deltaX = xuSize * (1 - factor) / 2;
		double deltaY = yuSize * (1 - factor) / 2;
    	xuMin = xuMin - deltaX;
    	xuMax = xuMax + deltaX;
    	yuMin = yuMin - deltaY;
    	yuMax = yuMax + deltaY;
    	// Must run before the map update below, which uses the recomputed ratios.
    	calcRatio();
		
		
		if (ma_carte != null) {	
			ma_carte.setImage_width(ma_carte.getImage_width() - 2*deltaX*ratioX);
			ma_carte.setImage_height(ma_carte.getImage_height() - 2*deltaY*ratioY);
		}
    }


    /** déplacement de l'origine du repére utilisateur vers l'Est. 
     * @param factor Facteur de déplacement.
     */
    public void translateEst(double factor){
    	// The shift is a fraction of the current width. Size 1 and factor 0.1 move both bounds by
    	// 0.1. The width, and so the ratio, is unchanged.
    	double  deltaX = xuSize * factor;
        xuMin = xuMin + deltaX;
        xuMax = xuMax + deltaX;
        calcRatio();
    }
    
	/** deplacement de l'origine du repére utilisateur vers l'Ouest. 
	 * @param factor Facteur de déplacement.
	 */
	public void translateOuest(double factor){
		double  deltaX = xuSize * factor;
        xuMin = xuMin - deltaX;
        xuMax = xuMax - deltaX;
        calcRatio();
    }
    
    /** deplacement de l'origine du repére utilisateur vers le Nord. 
     * @param factor Facteur de déplacement.
     */
    public void translateNord(double factor){
		// Raises both Y bounds. Because yd flips Y, higher values then appear at the top.
		double  deltaY = yuSize * factor;
        yuMin = yuMin + deltaY;
        yuMax = yuMax + deltaY;
        calcRatio();
    }
    
    /** deplacement de l'origine du repére utilisateur vers le Sud. 
     * @param factor Facteur de déplacement.
     */
    public void translateSud(double factor){
    	double  deltaY = yuSize * factor;
        yuMin = yuMin - deltaY;
        yuMax = yuMax - deltaY;
        calcRatio();
    }
    
    /** affiche sur la sortie standard les bornes des repéres device, utilisateur et global.
     */
    public void affichage(){
    	System.out.println("Coordonnees device :");
    	System.out.println("	XMin : " + this.getXdMin() + "	 XMax : " + this.getXdMax());
    	System.out.println("	YMin : " + this.getYdMin() + "	 YMax : " + this.getYdMax());
    	System.out.println("Coordonnees utilisateur :");
    	System.out.println("	XMin : " + this.getXuMin() + "	 XMax : " + this.getXuMax());
    	System.out.println("	YMin : " + this.getYuMin() + "	 YMax : " + this.getYuMax());
    	System.out.println("Coordonnees utilisateur globales:");
    	System.out.println("	XMin : " + this.getXgMin() + "	 XMax : " + this.getXgMax());
    	System.out.println("	YMin : " + this.getYgMin() + "	 YMax : " + this.getYgMax());
    }
    
	/** trace le quadrillage en pointillés du repére et ses graduations,
	 *  dans les coordonnees utilisateur. Un pas <= 0 est calculé automatiquement.
	 * @param stepx pas du quadrillage en X
	 * @param stepy pas du quadrillage en Y
	 * @param g graphique a utiliser
	 * @param color de la grille
	 */
	public void traceRepere(double stepx, double stepy, Graphics g, Color color){
		g.setColor(color);
		// The caller's font is saved and restored after drawing.
		Font fonteBase = g.getFont();
		g.setFont(FONTE_REPERE);
		double autoStepX = stepx;
	    // A step of zero or less is chosen from the current user range.
	    if (autoStepX <= 0.0) {
	    	autoStepX = autoStepX();
        }
	    double autoStepY = stepy;
	    if (autoStepY <= 0.0) {
	    	autoStepY = autoStepY();
        }
       	//trace repere
	    double firstX = (int)(xuMin / autoStepX) - 1;
	    firstX *= autoStepX;
	    double firstY = (int)(yuMin / autoStepY) - 1;
	    firstY *= autoStepY;
	    // Upper limits are the device edges mapped back. The top edge ydMin gives the highest Y.
	    double maxX = xu((int)getXdMax());
	    double maxY = yu((int)getYdMin());
         for (double j = (double)firstY; j < maxY; j += autoStepY) {
            for (double i = (double)firstX; i < maxX; i += autoStepX) {
            	int xdevice = xd(i);
            	int ydevice = yd(j);
            	// A one-pixel line draws a single dot at each grid node.
            	g.drawLine(xdevice, ydevice, xdevice, ydevice);
            }
        }
         
         StrForm sform = new StrForm();
         int idevice = (int) xdMin;
         // Y labels go on the left device edge, on every second grid line only.
         for (double j = (double)firstY; j < maxY; j += 2 * autoStepY) {
             	int jdevice = yd(j);
             	g.drawString(sform.F7_2(j*1.d),idevice,jdevice);
         }
         
         int jdevice = (int) ydMax;
         // X labels go on the bottom edge, every second column, moved 10 px left.
         for (double i = (double)firstX; i < maxX; i += 2 * autoStepX) {
         	idevice = xd(i);
         	g.drawString(sform.F7_2(i*1.d),idevice -10,jdevice);
         }
         g.setFont(fonteBase);

    }
	
	/** Calcul la taille du repére device en x et y.
	 */
	protected void calcRatio(){
        // A zero user size makes the ratio infinite, or NaN when the device size is zero too.
        xdSize = xdMax - xdMin;
        ydSize = ydMax - ydMin;
        xuSize = xuMax - xuMin;
        yuSize = yuMax - yuMin;
        ratioX = xdSize / xuSize;
        ratioY = ydSize / yuSize;
	}
    
	/** determine l'intervalle entre les pointillés de la grille en repère utilisateur en axe Y.
	 */
	protected double autoStepY(){
		// Takes about a tenth of the range, truncated to one significant digit. 25000 gives 2000,
		// 350 gives 30, 5 gives 0.5. A range below 1 falls back to 0.1.
		double tmp = (int)(yuSize / 10000) * 1000;
        if (tmp == 0) tmp = (int)(yuSize / 1000) * 100;
        if (tmp == 0) tmp = (int)(yuSize / 100) * 10;
        if (tmp == 0) tmp = (int)(yuSize / 10) * 1;
        if (tmp == 0) tmp = (int)(yuSize / 1) * 0.1;
        if (tmp == 0) tmp = 0.1;
		return tmp;
	}
    
	/** determine l'intervalle entre les pointillés de la grille en repère utilisateur en axe X.
	 */
	protected double autoStepX(){
		// Same rule as autoStepY on the X range. 25000 gives 2000, 350 gives 30, 0.5 gives 0.1.
		double tmp = (int)(xuSize / 10000) * 1000;
        if (tmp == 0) tmp = (int)(xuSize / 1000) * 100;
        if (tmp == 0) tmp = (int)(xuSize / 100) * 10;
        if (tmp == 0) tmp = (int)(xuSize / 10) * 1;
        if (tmp == 0) tmp = (int)(xuSize / 1) * 0.1;
        if (tmp == 0) tmp = 0.1;
		return tmp;
	}
    
}
