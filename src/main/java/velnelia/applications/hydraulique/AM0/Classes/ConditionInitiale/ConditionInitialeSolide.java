/*
 * Holds a sediment initial condition as an ordered list of PointCIsolide, with a name, an active
 * flag, a note set and an index numDansJeu, and serves it as an editable 2D data set and as a
 * saved XML element. InitFromXML rebuilds the points and notes from a node, and WriteXML writes
 * them back. The Donnee methods edit the list by index. The three getCourbe methods return curves
 * of Qs, D50 and S against pk that reread the live list each time they are sampled, and each
 * curve's observer is added to this object.
 */
package velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale;

import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;
import velnelia.bibliotheque.visu2d.modele.simple.Editable2DAbstrait;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;

import java.util.Collections;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * Condition initiale solide
 **/
public class ConditionInitialeSolide extends Editable2DAbstrait implements Sauvegardable
{
    /**
     * Observation de la condition initiale
     **/
    protected JeuNote jeuNotes;
    public JeuNote getJeuNotes() {return jeuNotes;}
    /**
     * Gives 1 while jeuNotes is set, which both constructors do, and 0 only if it is later set to
     * null.
     */
    public int cardJeuNotes() {if (jeuNotes == null) return 0; else return 1;}
    /**
     * Nom de la condition initiale
     **/
    protected String nom;
    public String getNom()
    {
        return nom;
    }
    public void setNom(String nom)
    {
        this.nom=nom;
    }
    /**
     * Indique si la condition initiale est active
     **/
    protected boolean actif=false;
    public boolean getActif(){return actif;}
    public void setActif(boolean actif){this.actif=actif;}
    /**
     * Vrai tableau de points qui constitutent la condition initiale
     **/
    protected Vector lePointSol=new Vector();
    /**
     * indice dans le jeu de courbes de points du pointCI solide
     */
    protected int numDansJeu;
    /**
     * Accessors cast elements to PointCIsolide, so an element of another Donnee type added through
     * insertDonneeAt would fail here with a ClassCastException.
     */
    public PointCIsolide getLePointSol (int i){return (PointCIsolide)lePointSol.elementAt(i);}
    public void setLePointSol(int i,PointCIsolide x){lePointSol.setElementAt(x,i);}
    public void appendLePointSol(PointCIsolide x){lePointSol.addElement(x);}
    public void eraseLePointSol(PointCIsolide x){lePointSol.removeElement(x);}
    public void eraseLePointSol(int i){lePointSol.removeElementAt(i);}
    public int cardLePointSol(){return lePointSol.size();}
    /**
     * numDansJeu is not copied by the copy constructor and is neither written nor read by the XML
     * methods, so callers must set it themselves.
     */
    public int getNumDansJeu(){return numDansJeu;}
    public void setNumDansJeu(int newNum){numDansJeu=newNum;}
    /**
     * constructeur par defaut
     */
    public ConditionInitialeSolide()
    {
        jeuNotes=new JeuNote();
    }
    /**
     * constructeur par copie d'une condition initiale solide
     */
    public ConditionInitialeSolide(ConditionInitialeSolide x)
    {
        // Only the points are copied, each through the PointCIsolide copy constructor; nom, actif,
        // numDansJeu and the notes keep their defaults.
        this();
        for (int i=0;i<x.cardLePointSol();i++)
        {
            appendLePointSol(new PointCIsolide(x.getLePointSol(i)));
        }
    }
    //---------------------------------------------------------------------------------------
    //	Methode de l'interface Sauvegardable
    //---------------------------------------------------------------------------------------
    /**
     * initialisation d'une condition initiale particuliere a partir d'un noeud de sauvegarde XML
     */
    public void InitFromXML(org.w3c.dom.Node node) throws Exception
    {
        // The node class is checked before the points are cleared, so if assertNodeClass throws,
        // the current points stay in place.
        XML.assertNodeClass(node,this);
        lePointSol.removeAllElements();
        setNom(XML.getNodeAttributeValue(node,"nom"));
        // actif changes only when the attribute is present; otherwise the current value is kept.
        if (XML.hasNodeAttribute(node,"actif")) {setActif(XML.getNodeAttributeValueBoolean(node,"actif"));}
        for (Node n=node.getFirstChild();n!=null;n=n.getNextSibling())
        {
            // All JeuNote children feed the one existing note set, and PointCIsolide children are
            // appended in document order.
            if (XML.isNodeClass(n,JeuNote.class)) {getJeuNotes().InitFromXML(n);}
            if (XML.isNodeClass(n,PointCIsolide.class))
            {
                PointCIsolide leXX=new PointCIsolide();
                leXX.InitFromXML(n);
                lePointSol.addElement(leXX);
            }
        }
        modifie();
    }
    /**
     * sauvegarde une condition initiale de solide particuliere
     */
    public void WriteXML(XMLPrintStream out)
    {
        // Writes actif, then the notes only when the set is not empty, then each point in list
        // order.
        out.addAttribute("actif",""+getActif());
        if (getJeuNotes().cardLaNote()>0) {out.WriteSauvegardable(getJeuNotes());}
        for (int i=0;i<this.cardDonnee();i++) {out.WriteSauvegardable(getLePointSol(i));}
    }
    /** remet la condition initiale a vide **/
    public void clear()
    {
        lePointSol.removeAllElements();
        modifie();
    }
    /** m√©thodes de l'interface Editable2D **/
    public Donnee appendDonnee(int pos)
    {
        PointCIsolide nouveau_point;
        // The new point copies the neighbour before pos when pos>0. At pos 0 it copies index 1
        // when there are at least two points. Otherwise it is built from fixed default values.
        // Example: pos 0 in an empty list gets the default point, and pos 2 in a list of 4 copies
        // index 1.
        if (pos>0) {nouveau_point=new PointCIsolide(getLePointSol(pos-1));}
        else if (pos<cardLePointSol()-1) {nouveau_point=new PointCIsolide(getLePointSol(pos+1));}
        else {nouveau_point=new PointCIsolide(0,0.001,1,0,"","");}
        // pos may range from 0 to cardLePointSol(); later points shift up by one.
        lePointSol.insertElementAt(nouveau_point,pos);
        return nouveau_point;
    }
    public int cardDonnee() {return lePointSol.size();}
    /**
     * insertDonneeAt, eraseDonnee and trier change the list without calling modifie(), unlike
     * clear and InitFromXML.
     */
    public void insertDonneeAt(Donnee d,int pos)
    {
        lePointSol.insertElementAt(d,pos);
    }
    public void eraseDonnee(int pos)
    {
        lePointSol.remove(pos);
    }
    public Donnee getDonnee(int pos)
    {
        return (Donnee)lePointSol.get(pos);
    }

    /**
     * Construit la courbe de debit solide en fonction des pk a partir de la condition initiale
     **/
    public Tracable2D getCourbeQsDpk(String titre)
    {
        Tracable2DSegments tracableQs=new Tracable2DSegments(titre)
        {
            public Vector getEchantillon()
            {
                Vector outVector=new Vector();
                // Every point is joined in list order, with no filtering by type. A zero-length
                // segment opens on the first point and another closes on the last. Example: points
                // at pk 0 and 200 give three segments, while a single point gives only the opening
                // one because paval stays null.
                if (cardDonnee()>=1)
                {
                    double pk=((PointCIsolide)lePointSol.get(0)).getPk();
                    PointXY pamont=new PointXY(pk,((PointCIsolide)lePointSol.get(0)).getQs());
                    pamont.setNom(((PointCIsolide)lePointSol.get(0)).getNom());
                    Segment2DSimple pointE=new Segment2DSimple(pamont,pamont);
                    outVector.add(pointE);
                    PointXY paval=null;
                    // cardLePointSol() and cardDonnee() both return lePointSol.size(), so the
                    // guard and the loop agree.
                    for (int i=1;i<cardLePointSol();i++)
                    {
                        pk=((PointCIsolide)lePointSol.get(i)).getPk();
                        paval=new PointXY(pk,((PointCIsolide)lePointSol.get(i)).getQs());
                        paval.setNom(((PointCIsolide)lePointSol.get(i)).getNom());
                        pointE=new Segment2DSimple(pamont,paval);
                        outVector.add(pointE);
                        pamont=paval;
                    }
                    if (paval!=null)
                    {
                        pointE=new Segment2DSimple(paval,paval);
                        outVector.add(pointE);
                    }
                }
                return outVector;
            }
        };
        // The curve's observer is added to this condition; each getEchantillon call rereads
        // lePointSol, so later edits appear.
        addObserver(tracableQs.getLObserveur());
        return tracableQs;
    }
    /**
     * Construit la courbe d50 en fonction des pk a partir de la condition initiale
     **/
    public Tracable2D getCourbeD50Dpk(String titre)
    {
        Tracable2DSegments tracableD50=new Tracable2DSegments(titre)
        {
            public Vector getEchantillon()
            {
                Vector outVector=new Vector();
                // Same construction as the Qs curve, with getD50() as the ordinate of every point.
                if (cardDonnee()>=1)
                {
                    double pk=((PointCIsolide)lePointSol.get(0)).getPk();
                    PointXY pamont=new PointXY(pk,((PointCIsolide)lePointSol.get(0)).getD50());
                    pamont.setNom(((PointCIsolide)lePointSol.get(0)).getNom());
                    Segment2DSimple pointE=new Segment2DSimple(pamont,pamont);
                    outVector.add(pointE);
                    PointXY paval=null;
                    for (int i=1;i<cardLePointSol();i++)
                    {
                        pk=((PointCIsolide)lePointSol.get(i)).getPk();
                        paval=new PointXY(pk,((PointCIsolide)lePointSol.get(i)).getD50());
                        paval.setNom(((PointCIsolide)lePointSol.get(i)).getNom());
                        pointE=new Segment2DSimple(pamont,paval);
                        outVector.add(pointE);
                        pamont=paval;
                    }
                    if (paval!=null)
                    {
                        pointE=new Segment2DSimple(paval,paval);
                        outVector.add(pointE);
                    }
                }
                return outVector;
            }
        };
        // Registers the D50 curve's observer on this condition, as for the Qs curve.
        addObserver(tracableD50.getLObserveur());
        return tracableD50;
    }
    /**
     * Construit la courbe s en fonction des pk a partir de la condition initiale
     **/
    public Tracable2D getCourbeSDpk(String titre)
    {
        Tracable2DSegments tracableS=new Tracable2DSegments(titre)
        {
            public Vector getEchantillon()
            {
                Vector outVector=new Vector();
                // Same construction again, with getS() as the ordinate of every point.
                if (cardDonnee()>=1)
                {
                    double pk=((PointCIsolide)lePointSol.get(0)).getPk();
                    PointXY pamont=new PointXY(pk,((PointCIsolide)lePointSol.get(0)).getS());
                    pamont.setNom(((PointCIsolide)lePointSol.get(0)).getNom());
                    Segment2DSimple pointE=new Segment2DSimple(pamont,pamont);
                    outVector.add(pointE);
                    PointXY paval=null;
                    for (int i=1;i<cardLePointSol();i++)
                    {
                        pk=((PointCIsolide)lePointSol.get(i)).getPk();
                        paval=new PointXY(pk,((PointCIsolide)lePointSol.get(i)).getS());
                        paval.setNom(((PointCIsolide)lePointSol.get(i)).getNom());
                        pointE=new Segment2DSimple(pamont,paval);
                        outVector.add(pointE);
                        pamont=paval;
                    }
                    if (paval!=null)
                    {
                        pointE=new Segment2DSimple(paval,paval);
                        outVector.add(pointE);
                    }
                }
                return outVector;
            }
        };
        // Registers the S curve's observer on this condition, as for the other two curves.
        addObserver(tracableS.getLObserveur());
        return tracableS;
    }
    public void trier()
    {
        // Sorts in place by ascending pk only; unlike the hydraulic condition, there is no
        // descending option here.
        Collections.sort(lePointSol,PointCIsolide.pkPkComparator());
    }
    /**
     * Returns the field itself rather than a copy, so changes made through it bypass modifie().
     */
    public Vector getLePointSol() {return lePointSol;}
}
