package velnelia.bibliotheque.Mocahy.frameCarto;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.ligne.LignePoints3d;
import velnelia.bibliotheque.Mocahy.transformation.Transformation2;
import velnelia.bibliotheque.Mocahy.transformation.TransformationIso2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 *Un PanelTrace est un JPanel lie a un <b>Transformation</b>.
 *<br>
 *<br>
 *On ajoute un <b>Vector </b> d' <b>JeuxObjetsGeometriques</b>.
 * <br>
 *version dérivee de PanelTrace.
 *@see PanelScroolTrace
 *@see Transformation
 *@see Transformation2
 *@see TransformationIso2
 */
public class PanelTrace2 extends JPanel implements Observer {

    /** Version de la classe */
    private static final double classVersion = 1.0;
    /**
     * Shared counter for panel numbers; the first panel built gets 1. It is a plain static field,
     * not synchronized.
     */
    private static int nbNewPanelTrace = 1;

    /**
     * Un ensemble (unique)  d'objet <b>JeuObjetGeometrique</b>. <br>
     *@see JeuObjetGeometrique
     */
    protected Vector objet = new Vector();      // vector d'object
    /** La transformation associee a ce panneau*/
    private Transformation2 trans;
    /** Son No (unique) */
    private final int noPanelTrace;

    /** Version de la classe */
    public static double getClassVersion() {
        return classVersion;
    }

    /** Accesseurs sur l' <b>objet</b> : JeuObjetGeoemtrique. */
    public JeuObjetGeometrique getObjet(int i) {
        // Out-of-range indexes, negative or not below size, give null instead of an exception.
        try {
            return (JeuObjetGeometrique)objet.elementAt(i);
        } catch (ArrayIndexOutOfBoundsException excep) {
            return null;
        }
    }
    /**
     * An out-of-range index is ignored silently; this cannot append.
     */
    public void setObjet(int i, JeuObjetGeometrique jog) {
        try {
            objet.setElementAt(jog, i);
        } catch (ArrayIndexOutOfBoundsException excep) {
        }
    }
    public void appendObjet(JeuObjetGeometrique jog) {
        objet.addElement(jog);
    }
    public void eraseObjet(JeuObjetGeometrique jog) {
        objet.removeElement(jog);
    }
    public void eraseObjet(int i) {
        // An out-of-range index is ignored silently.
        try {
            objet.removeElementAt(i);
        } catch (ArrayIndexOutOfBoundsException excep) {
        }
    }
    public int cardObjet() {
        return objet.size();
    }

    /** Accesseur en lecture du champ <b>trans</b>.
    * @return la Transformation : UV-Graphique
    * @see Transformation2
    */
    public Transformation2 getTrans(){
        return trans;
    }
    private void setTrans(Transformation2 trans){
        this.trans = trans;
    }
    public int getNoPanelTrace(){
        return noPanelTrace;
    }
    /**
     * new avec un panneau vide ...<br>
     * (!! ne pas mettre setSize() sinon le scrollPane ne peut pas marcher ... )
     */
    public PanelTrace2(Transformation2 transformation) { // Transformation? TransformationIso2?
        // Post-increment: this panel takes the current value and the next panel gets one more.
        noPanelTrace = nbNewPanelTrace++;
        setTrans(transformation);
        // Preferred size, not setSize, so an enclosing JScrollPane can size and scroll the panel.
        setPreferredSize(new Dimension(400,250)); // essai de dimension par defaut
        setBorder( BorderFactory.createTitledBorder("Vue "+noPanelTrace) );
    }

    /**
     * Overrides paint and calls super first, so Swing paints the background and the titled
     * border before the tracing.
     */
    public void paint (Graphics g) {
        super.paint(g);
        Dimension d = getSize();
        // Device coordinates are reset to the current size on every paint, before any tracing, so
        // the drawing follows resizes.
        trans.setCoordD(0,d.width,0,d.height);
        for (int i=0;i<cardObjet();i++)
            getObjet(i).trace(g, trans);
        // trace quand meme un petit repere
        trans.traceRepere(0,0,g,new Color(1.0f, 0.0f, 0.0f) );
    }
    public void initTransformation(){
        // -Double.MAX_VALUE, not Double.MIN_VALUE, which is the smallest positive double; any real
        // coordinate then replaces these starting values.
        double minx = Double.MAX_VALUE; double maxx = -Double.MAX_VALUE;
        double miny = Double.MAX_VALUE; double maxy = -Double.MAX_VALUE;
        for (int i=0;i<cardObjet();i++) {
            minx = Math.min(minx, getObjet(i).getXMin());
            maxx = Math.max(maxx, getObjet(i).getXMax());
            miny = Math.min(miny, getObjet(i).getYMin());
            maxy = Math.max(maxy, getObjet(i).getYMax());
        }
        // With no objects the bounds would still be the MAX_VALUE extremes, so a 0..1 unit square
        // is used instead.
        if (cardObjet() != 0) {
            // Graphic and user windows both get the same fitted extent, overwriting any earlier
            // setCoordU.
            trans.setCoordG(minx,maxx,miny,maxy);
            trans.setCoordU(minx,maxx,miny,maxy);
        } else {
            trans.setCoordG(0,1,0,1);
            trans.setCoordU(0,1,0,1);
        }
    }

    /** A implementer. */
    public void update(Observable o, Object arg){
    }

    public static void main(String[] args) {
        // Pour test ...
        Point3d p1 = new Point3d(100,100, 50);
        Point3d p2 = new Point3d(120,200, 40);
        p2.setNom("Rive 1");
        Point3d p3 = new Point3d(130,300, 20);
        Point3d p4 = new Point3d(140,400, 20);
        Point3d p5 = new Point3d(150,500, 40);
        p5.setNom("Rive 2");
        Point3d p6 = new Point3d(200,600, 60);

        LignePoints3d ligP = new LignePoints3d("Ligne Test");
        ligP.ajoute(p1);
        ligP.ajoute(p2);
        ligP.ajoute(p3);
        ligP.ajoute(p4);
        ligP.ajoute(p5);
        ligP.ajoute(p6);
        ligP.afficheInfos();
        ligP.setTraceObjet(true);
        ligP.setTraceCote(true);

        JFrame f=new JFrame("Test ...");
        f.setSize(600, 400) ;
        Transformation2 t2D = new Transformation2();
        TransformationIso2 tIso = new TransformationIso2();

        PanelTrace2 ptD=new PanelTrace2(t2D);
        ptD.appendObjet(ligP);
        ptD.initTransformation();

        PanelTrace2 ptIso=new PanelTrace2(tIso);
        ptIso.appendObjet(ligP);
        ptIso.initTransformation();

        // One column with as many rows as added panels, here two.
        f.getContentPane().setLayout(new GridLayout(0, 1)); // Fenetre sur 2 lignes ...
        f.getContentPane().add(ptD);
        f.getContentPane().add(ptIso);

        ptIso.getTrans().setCoordU(0,350,0,350);

        f.pack();
        f.setVisible(true);
  }

}
