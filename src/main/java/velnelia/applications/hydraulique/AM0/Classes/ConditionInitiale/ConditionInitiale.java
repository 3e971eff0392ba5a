/*
 * Holds a hydraulic initial condition as an ordered list of PointCI, with a name, an active flag
 * and a note set, and serves it both as an editable 2D data set and as a saved XML element.
 * InitFromXML rebuilds the points and notes from a node, and WriteXML writes them back. The Donnee
 * methods let an editor insert, remove and read points by index. The four getCourbe methods return
 * curves against pk whose segments are rebuilt from the live point list each time they are
 * sampled, and each curve's observer is added to this object.
 */
package velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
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
 * Condition initiale hydraulique
 **/
public class ConditionInitiale extends Editable2DAbstrait implements Sauvegardable
{
    /**
     * Observation de la condition initiale
     **/
    protected JeuNote noteCI;
    public JeuNote getNoteCI() {return noteCI;}
    /**
     * Counts the note set as 0 or 1 by a null check; both constructors create one, so it gives 1
     * unless noteCI is later set to null.
     */
    public int cardNoteCI() {if (noteCI == null) return 0; else return 1;}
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
    protected Vector lePoint=new Vector();
    /**
     * These accessors cast elements to PointCI, so an element of another Donnee type added through
     * insertDonneeAt would fail here with a ClassCastException.
     */
    public PointCI getLePoint (int i){return (PointCI)lePoint.elementAt(i);}
    public void setLePoint(int i,PointCI x){lePoint.setElementAt(x,i);}
    public void appendLePoint(PointCI x){lePoint.addElement(x);}
    public void eraseLePoint(PointCI x){lePoint.removeElement(x);}
    public void eraseLePoint(int i){lePoint.removeElementAt(i);}
    public int cardLePoint(){return lePoint.size();}
    /**
     * constructeur par defaut
     */
    public ConditionInitiale()
    {
        // Each condition starts with an empty note set, so InitFromXML and WriteXML can use
        // getNoteCI() without a null check.
        noteCI=new JeuNote();
    }
    /**
     * constructeur par copie d'une condition initiale
     */
    public ConditionInitiale(ConditionInitiale x)
    {
        // Only the points are copied, each through the PointCI copy constructor; nom stays null,
        // actif stays false and the notes start empty.
        this();
        for (int i=0;i<x.cardLePoint();i++)
        {
            appendLePoint(new PointCI(x.getLePoint(i)));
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
        // Points are cleared before the node class is checked, so if assertNodeClass rejects the
        // node by throwing, this condition is left with no points.
        lePoint.removeAllElements();
        XML.assertNodeClass(node,this);
        setNom(XML.getNodeAttributeValue(node,"nom"));
        // actif is overwritten only when the attribute exists, so a node without it keeps the
        // current value, which is false for a new object.
        if (XML.hasNodeAttribute(node,"actif")) {setActif(XML.getNodeAttributeValueBoolean(node,"actif"));}
        for (Node n=node.getFirstChild();n!=null;n=n.getNextSibling())
        {
            // Every JeuNote child is read into the same existing note set, and PointCI children
            // are appended in document order, which becomes the point order the curves follow.
            if (XML.isNodeClass(n,JeuNote.class)) {getNoteCI().InitFromXML(n);}
            if (XML.isNodeClass(n,PointCI.class))
            {
                PointCI leXX=new PointCI();
                leXX.InitFromXML(n);
                lePoint.addElement(leXX);
            }
        }
        // modifie() runs once, after the whole list has been rebuilt, not once per point.
        modifie();
    }
    /**
     * sauvegarde une condition initiale particuliere
     */
    public void WriteXML(XMLPrintStream out)
    {
        // actif is written as an attribute, then the notes only when there is at least one, then
        // every point in list order.
        out.addAttribute("actif",""+getActif());
        if (getNoteCI().cardLaNote()>0) out.WriteSauvegardable(getNoteCI());
        for (int i=0;i<this.cardDonnee();i++) out.WriteSauvegardable(getLePoint(i));
    }
    /** remet la condition initiale a vide **/
    public void clear()
    {
        // clear and InitFromXML call modifie(), but the index-based Donnee methods below change
        // the list without calling it.
        lePoint.removeAllElements();
        modifie();
    }
    /** m√©thodes de l'interface Editable2D **/
    public Donnee appendDonnee(int pos)
    {
        PointCI nouveau_point;
        // The new point copies a neighbour. When pos>0 it copies the point before pos. At pos 0 it
        // copies index 1 when the list has at least two points. Otherwise, as for an empty or
        // single-point list, it is built from fixed default values. Example: pos 3 in a list of 5
        // copies index 2, and pos 0 in a list of 1 gets the default point.
        if (pos>0) nouveau_point=new PointCI(getLePoint(pos-1));
        else if (pos<cardLePoint()-1) nouveau_point=new PointCI(getLePoint(pos+1));
        else nouveau_point=new PointCI(0,0,0,0,0,"",1,1);
        // pos must lie between 0 and cardLePoint(); the point previously at pos and those after it
        // shift up by one.
        lePoint.insertElementAt(nouveau_point,pos);
        return nouveau_point;
    }
    public int cardDonnee() {return lePoint.size();}
    public void insertDonneeAt(Donnee d,int pos)
    {
        lePoint.insertElementAt(d,pos);
    }
    public void eraseDonnee(int pos)
    {
        lePoint.remove(pos);
    }
    public Donnee getDonnee(int pos)
    {
        return (Donnee)lePoint.get(pos);
    }

    /**
     * Construit la courbe hauteur d'eau en fonction des pk a partir de la condition initiale
     **/
    public Tracable2D getCourbeHDpk(String titre,final Bief bief)
    {
        // Bottoms are interpolated on the meshed section set when the bief has one, otherwise on
        // its raw set; the choice is made once, when the curve is built.
        final JeuSection monJeuSect=(bief.getJeu_maille()!=null)?bief.getJeu_maille():bief.getJeu();
        Tracable2DSegments outCourbe=new Tracable2DSegments(titre)
        {
            // Rebuilt from lePoint on every call, so the curve follows later edits of this
            // condition.
            public Vector getEchantillon()
            {
                Vector outVector=new Vector();
                double pk;
                PointXY pamont=null,paval=null;
                if (cardDonnee()>=1)
                {
                    pk=((PointCI)lePoint.get(0)).getPk();
                    pamont=new PointXY(pk,((PointCI)lePoint.get(0)).getTirant());
                    pamont.setNom(((PointCI)lePoint.get(0)).getNom());
                    // A zero-length segment on the first point opens the curve and carries its
                    // name; a matching one on the last point closes it.
                    Segment2DSimple pointE=new Segment2DSimple(pamont,pamont);
                    outVector.add(pointE);
                    for (int i=1;i<cardDonnee();i++)
                    {
                        pk=((PointCI)lePoint.get(i)).getPk();
                        // A point with typeZH 2 adds two vertices at the same pk, giving a
                        // vertical step: first its cote minus the interpolated bottom, then its
                        // tirant. Example: cote 52.0 over a bottom of 50.5 gives (pk, 1.5), then
                        // (pk, tirant).
                        if (((PointCI)lePoint.get(i)).getTypeZH()==2)
                        {
                            double zfond=monJeuSect.getInterpolFond(pk);
                            paval=new PointXY(pk,((PointCI)lePoint.get(i)).getCote()-zfond);
                            paval.setNom(((PointCI)lePoint.get(i)).getNom());
                            pointE=new Segment2DSimple(pamont,paval);
                            outVector.add(pointE);
                            pamont=paval;
                        }
                        paval=new PointXY(pk,((PointCI)lePoint.get(i)).getTirant());
                        paval.setNom(((PointCI)lePoint.get(i)).getNom());
                        pointE=new Segment2DSimple(pamont,paval);
                        outVector.add(pointE);
                        pamont=paval;
                    }
                    // With a single point paval stays null, so only the opening segment is
                    // produced.
                    if (paval!=null)
                    {
                        pointE=new Segment2DSimple(paval,paval);
                        outVector.add(pointE);
                    }
                }
                return outVector;
            }
        };
        // The curve's observer is added to this condition, tying the curve to its updates.
        addObserver(outCourbe.getLObserveur());
        return outCourbe;
    }

    /**
     * Construit la courbe de cote en fonction des pk a partir de la condition initiale
     **/
    public Tracable2D getCourbeZDpk(String titre,final Bief bief)
    {
        // Same section set choice as the depth curve: the meshed set when present, else the raw
        // one.
        final JeuSection monJeuSect=(bief.getJeu_maille()!=null)?bief.getJeu_maille():bief.getJeu();
        Tracable2DSegments outCourbe=new Tracable2DSegments(titre)
        {
            public Vector getEchantillon()
            {
                Vector outVector=new Vector();
                double pk;
                PointXY pamont=null,paval=null;
                if (cardDonnee()>=1)
                {
                    pk=((PointCI)lePoint.get(0)).getPk();
                    pamont=new PointXY(pk,((PointCI)lePoint.get(0)).getCote());
                    pamont.setNom(((PointCI)lePoint.get(0)).getNom());
                    Segment2DSimple pointE=new Segment2DSimple(pamont,pamont);
                    outVector.add(pointE);
                    for (int i=1;i<cardDonnee();i++)
                    {
                        pk=((PointCI)lePoint.get(i)).getPk();
                        paval=new PointXY(pk,((PointCI)lePoint.get(i)).getCote());
                        paval.setNom(((PointCI)lePoint.get(i)).getNom());
                        pointE=new Segment2DSimple(pamont,paval);
                        outVector.add(pointE);
                        pamont=paval;
                        // The order is reversed from the depth curve: the cote vertex comes first,
                        // and for typeZH 2 it is followed at the same pk by tirant plus the
                        // interpolated bottom. Example: tirant 1.2 over a bottom of 50.5 gives
                        // 51.7.
                        if (((PointCI)lePoint.get(i)).getTypeZH()==2)
                        {
                            double zfond=monJeuSect.getInterpolFond(pk);
                            paval=new PointXY(pk,((PointCI)lePoint.get(i)).getTirant()+zfond);
                            paval.setNom(((PointCI)lePoint.get(i)).getNom());
                            pointE=new Segment2DSimple(pamont,paval);
                            outVector.add(pointE);
                            pamont=paval;
                        }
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
        addObserver(outCourbe.getLObserveur());
        return outCourbe;
    }

    /**
     * Construit la courbe de vitesse en fonction des pk a partir de la condition initiale
     **/
    public Tracable2D getCourbeVDpk(String titre)
    {
        Tracable2DSegments outCourbe=new Tracable2DSegments(titre)
        {
            public Vector getEchantillon()
            {
                Vector outVector=new Vector();
                double pk;
                PointXY pamont,paval;
                if (cardDonnee()>=1)
                {
                    int i=0;
                    while (i<cardDonnee() && ((PointCI)lePoint.get(i)).getTypeQV()==1) i++;
                    if (i<cardDonnee())
                    {
                        pk=((PointCI)lePoint.get(i)).getPk();
                        pamont=new PointXY(pk,((PointCI)lePoint.get(i)).getVitesse());
                        pamont.setNom(((PointCI)lePoint.get(i)).getNom());
                        paval=null;
                        Segment2DSimple pointE=new Segment2DSimple(pamont,pamont);
                        outVector.add(pointE);
                        for (int j=i+1;j<cardDonnee();j++)
                        {
                            if (((PointCI)lePoint.get(j)).getTypeQV()>=2)
                            {
                                pk=((PointCI)lePoint.get(j)).getPk();
                                paval=new PointXY(pk,((PointCI)lePoint.get(j)).getVitesse());
                                paval.setNom(((PointCI)lePoint.get(j)).getNom());
                                pointE=new Segment2DSimple(pamont,paval);
                                outVector.add(pointE);
                                pamont=paval;
                            }
                        }
                        // When no later point qualifies, paval is still null and the curve is only
                        // the opening zero-length segment.
                        if (paval!=null)
                        {
                            pointE=new Segment2DSimple(paval,paval);
                            outVector.add(pointE);
                        }
                    }
                }
                return outVector;
            }
        };
        addObserver(outCourbe.getLObserveur());
        return outCourbe;
    }
    /**
     * Construit la courbe du debit en fonction des pk a partir de la condition initiale
     **/
    public Tracable2D getCourbeQDpk(String titre)
    {
        Tracable2DSegments outCourbe=new Tracable2DSegments(titre)
        {
            public Vector getEchantillon()
            {
                Vector outVector=new Vector();
                double pk;
                PointXY pamont,paval;
                if (cardDonnee()>=1)
                {
                    int i=0;
                    while (i<cardDonnee() && ((PointCI)lePoint.get(i)).getTypeQV()==3) i++;
                    if (i<cardDonnee())
                    {
                        pk=((PointCI)lePoint.get(i)).getPk();
                        pamont=new PointXY(pk,((PointCI)lePoint.get(i)).getDebit());
                        pamont.setNom(((PointCI)lePoint.get(i)).getNom());
                        paval=null;
                        Segment2DSimple pointE=new Segment2DSimple(pamont,pamont);
                        outVector.add(pointE);
                        for (int j=i+1;j<cardDonnee();j++)
                        {
                            if (((PointCI)lePoint.get(j)).getTypeQV()<=2)
                            {
                                pk=((PointCI)lePoint.get(j)).getPk();
                                paval=new PointXY(pk,((PointCI)lePoint.get(j)).getDebit());
                                paval.setNom(((PointCI)lePoint.get(j)).getNom());
                                pointE=new Segment2DSimple(pamont,paval);
                                outVector.add(pointE);
                                pamont=paval;
                            }
                        }
                        if (paval!=null)
                        {
                            pointE=new Segment2DSimple(paval,paval);
                            outVector.add(pointE);
                        }
                    }
                }
                return outVector;
            }
        };
        addObserver(outCourbe.getLObserveur());
        return outCourbe;
    }

    public void trier(boolean sensDecroissant)
    {
        // Sorts lePoint in place by pk using the PointCI comparators, descending when
        // sensDecroissant is true; it does not call modifie().
        if (sensDecroissant) Collections.sort(lePoint,PointCI.pkPkDecComparator());
        else Collections.sort(lePoint,PointCI.pkPkComparator());
    }
    public void trier()
    {
        trier(false);
    }
    /**
     * Returns the field itself, not a copy, so changes made through it bypass modifie().
     */
    public Vector getLePoint() {return lePoint;}
}
