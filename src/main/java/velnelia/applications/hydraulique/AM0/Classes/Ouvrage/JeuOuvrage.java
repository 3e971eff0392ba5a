/*
 * Ordered set of composite structures (OuvrageCompose) that can be edited through the Donnee
 * interface, saved to and loaded from XML, and drawn as labelled vertical segments. The typed
 * accessors and the Donnee methods work on the same list with the same indices. The two static y
 * values are shared by every set and fix where segments and labels are drawn. Being an Observer,
 * the set marks itself modified whenever an observed object notifies it.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;
import velnelia.bibliotheque.visu2d.modele.simple.Editable2DAbstrait;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import org.w3c.dom.Node;

public class JeuOuvrage extends Editable2DAbstrait implements Sauvegardable,
Observer {

    /**
     * Static, so all sets share it: this is the y of the lower segment end, which carries the pk
     * label. It is 0 until set.
     */
    protected static float yAffOuvrage;
    /**
     * Valeur y des labels (noms des ouvrages)
     * 
     */
    protected static float y2AffOuvrage = 0;
    protected String nom;

    /**
     * @return the yAffOuvrage
     */
    public static float getYAffOuvrage() {
        return yAffOuvrage;
    }

    /**
     * @param affOuvrage
     *                the yAffOuvrage to set
     */
    public static void setYAffOuvrage(float affOuvrage) {
        yAffOuvrage = affOuvrage;
    }

    /**
     * @return the y2AffOuvrage
     */
    public static float getY2AffOuvrage() {
        return y2AffOuvrage;
    }

    /**
     * @param affOuvrage
     *                the y2AffOuvrage to set
     */
    public static void setY2AffOuvrage(float affOuvrage) {
        y2AffOuvrage = affOuvrage;
    }

    /**
     * @return the nom
     */
    @Override
    public String getNom() {
        return nom;
    }

    /**
     * @param nom
     *                the nom to set
     */
    @Override
    public void setNom(String nom) {
        this.nom = nom;
    }

    /**
     * Raw Vector. getOuvrage casts every element to OuvrageCompose, so only such objects may be
     * stored, including those passed to insertDonneeAt.
     */
    protected Vector ouvrage = new Vector();

    /**
     * An index outside 0..cardOuvrage()-1 throws ArrayIndexOutOfBoundsException from Vector.
     */
    public OuvrageCompose getOuvrage(int index) {
        return (OuvrageCompose) ouvrage.elementAt(index);
    }

    public void setOuvrage(int index, OuvrageCompose ouvrage) {
        this.ouvrage.setElementAt(ouvrage, index);
    }

    public void appendOuvrage(OuvrageCompose ouvrage) {
        this.ouvrage.addElement(ouvrage);
    }

    /**
     * Removes only the first element equal to the argument, and does nothing if none is found.
     */
    public void eraseOuvrage(OuvrageCompose ouvrage) {
        this.ouvrage.removeElement(ouvrage);
    }

    public void eraseOuvrage(int index) {
        this.ouvrage.removeElementAt(index);
    }

    public int cardOuvrage() {
        return ouvrage.size();
    }

    public JeuOuvrage() {
        super("Jeu Strikler");
    }

    /**
     * Writes each structure as a child element in list order. Reloading through InitFromXML
     * restores that same order.
     */
    @Override
    public void WriteXML(XMLPrintStream buffer) {

        for (int i = 0; i < this.cardOuvrage(); i++) {
            buffer.WriteSauvegardable(this.getOuvrage(i));
        }
    }

    /**
     * The class assertion runs before the list is cleared, so a node of the wrong class leaves the
     * current contents intact. Children that are not OuvrageCompose nodes are skipped.
     */
    @Override
    public void InitFromXML(Node node) throws Exception {

        XML.assertNodeClass(node, this);
        ouvrage.removeAllElements();
        this.setNom(XML.getNodeAttributeValue(node, "nom"));
        for (Node enf = node.getFirstChild(); enf != null; enf = enf
                .getNextSibling()) {

            if (XML.isNodeClass(enf, OuvrageCompose.class)) {
                OuvrageCompose o = new OuvrageCompose();
                o.InitFromXML(enf);
                this.appendOuvrage(o);
            }
        }
    }

    @Override
    public Donnee getDonnee(int indDonnee) {

        return getOuvrage(indDonnee);
    }

    @Override
    public int cardDonnee() {

        return cardOuvrage();
    }

    /**
     * The new structure always goes at the end of the list, whatever indAppend is, and it starts
     * with the name "sans Nom".
     */
    @Override
    public Donnee appendDonnee(int indAppend) {
        OuvrageCompose o;
        ouvrage.add(o = new OuvrageCompose());
        o.setNom("sans Nom");
        return o;
    }

    @Override
    public void eraseDonnee(int indDonnee) {
        ouvrage.remove(indDonnee);
    }

    @Override
    public void insertDonneeAt(Donnee d, int indInsert) {
        ouvrage.insertElementAt(d, indInsert);
    }

    /**
     * The samples are recomputed on each getEchantillon call, so they always follow the current
     * list and the static y values. Each structure gets a vertical segment at x = pk, with its pk
     * written at the lower end and its name at the upper end.
     */
    public Tracable2D getProfilsOuvrage() {
        Tracable2DSegments profilsOuvrage = new Tracable2DSegments("Ouvrages") {

            @Override
            public Vector getEchantillon() {
                Vector res = new Vector();
                double pk1 = JeuOuvrage.getYAffOuvrage();
                double pk2 = JeuOuvrage.getY2AffOuvrage();
                // Each structure widens the span by one fifteenth of the initial gap at both ends.
                // With y1 = 0 and y2 = 15, dy2 = 1, so the segments run 0..15, then -1..16, then
                // -2..17, and neighbouring labels do not overlap.
                double dy2 = (pk2 - pk1) / 15;
                for (int i = 0; i < JeuOuvrage.this.cardOuvrage(); i++) {
                    OuvrageCompose o = JeuOuvrage.this.getOuvrage(i);
                    double pk = o.getPk();
                    String nom = o.getNom();
                    PointXY p1 = new PointXY(pk, pk1, " " + pk);
                    PointXY p2 = new PointXY(pk, pk2, " " + nom);
                    // décale les labels d'un ouvrage à l'autre
                    pk2 += dy2;
                    pk1 -= dy2;
                    // The segment is added twice with its ends swapped, so each sample appears
                    // once in each direction.
                    res.add(new Segment2DSimple(p1, p2));
                    res.add(new Segment2DSimple(p2, p1));
                }
                return res;
            }
        };
        // Registers the trace's observer on this set, so that changes to the set can reach the
        // drawing.
        this.addObserver(profilsOuvrage.getLObserveur());
        return profilsOuvrage;
    }

    /**
     * Any notification from an observed object is treated as a change to this set.
     */
    @Override
    public void update(Observable obs, Object diff) {
        modifie();
    }
}
