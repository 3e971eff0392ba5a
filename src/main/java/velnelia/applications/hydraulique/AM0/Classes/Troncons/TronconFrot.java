package velnelia.applications.hydraulique.AM0.Classes.Troncons;

import velnelia.applications.hydraulique.AM0.Classes.Strickler;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;

import org.w3c.dom.Node;

/**
 * Definit les troncons pour le frottement
 */
public class TronconFrot
  extends TronconBase
  implements Sauvegardable, Donnee2D, Nomme
{
  /** Reference vers le premier multiplicateur de strickler */
  protected Strickler leStricklerDebut;

  public Strickler getLeStricklerDebut() {
    return leStricklerDebut;
  }

  /**
   * retourne la cardinalité de la propriété leStricklerDebut
   */
  public int cardLeStricklerDebut() {
    return leStricklerDebut == null ? 0 : 1;
  }

  public void setLeStricklerDebut(Strickler de) {
    leStricklerDebut = de;
  }

  /** Multiplicateur du K a la fin du biez */
  protected Strickler leStricklerFin;

  public Strickler getLeStricklerFin() {
    return leStricklerFin;
  }

  /**
   * retourne la cardinalité de la propriété leStricklerFin
   */
  public int cardLeStricklerFin() {
    return leStricklerFin == null ? 0 : 1;
  }

  public void setLeStricklerFin(Strickler de) {
    leStricklerFin = de;
  }

  /**
   * Constructeur par défaut
   */
  public TronconFrot() {
    super();
    leStricklerDebut = null;
    leStricklerFin = null;
  }

  /**
   * Constructeur standard
   * @param leNom nom du Troncon
   * @param pkdeb PkDebut du Troncon
   * @param pkfin PkFin du Troncon
   */
  public TronconFrot(String leNom, float pkdeb, float pkfin) {
    // Both Stricklers stay null here, as with the default constructor.
    super(leNom, pkdeb, pkfin);
  }

  /**
   * Ecriture XML des donnees du troncon.
   */
  public void WriteXML(XMLPrintStream oSPRINT) {
    // Fields are written directly, not through the rounding getters, so a value set by setX or the
    // constructor goes out unrounded.
    oSPRINT.addAttribute("pkDebut", pkDebut);
    oSPRINT.addAttribute("pkFin", pkFin);
    // Note
    if (getNoteTroncon().cardLaNote() > 0)
      oSPRINT.WriteSauvegardable(getNoteTroncon());
    // Strickler
    if (getLeStricklerDebut() != null) {
      oSPRINT.WriteSauvegardable(getLeStricklerDebut());
    }
    // Strickler
    if (getLeStricklerFin() != null) {
      oSPRINT.WriteSauvegardable(getLeStricklerFin());
    }
  }

  /**
   * Cette fonction lit le noeud XML, et initialise les proprietes du troncon avec ses fils.
   */
  public void InitFromXML(Node nodeSource)
    throws Exception {
    // The first Strickler child becomes the start multiplier; every later one overwrites the end,
    // so with three children the last one wins.
    boolean bFirst = true;
    // test nature
    if (!nodeSource.getNodeName().equals("Troncon"))
      XML.assertNodeClass(nodeSource, this);
    // nom
    setNom(XML.getNodeAttributeValue(nodeSource, "nom"));
    // PkDebut
    setPkDebut(XML.getNodeAttributeValueDouble(nodeSource, "pkDebut"));
    // PkFin
    setPkFin(XML.getNodeAttributeValueDouble(nodeSource, "pkFin"));

    // Initialisation des Noeuds fils
    for (Node Fils = nodeSource.getFirstChild(); Fils != null;
         Fils = Fils.getNextSibling()) {
      // Note
      if (XML.isNodeClass(Fils, JeuNote.class))
        getNoteTroncon().InitFromXML(Fils);
      if (XML.isNodeClass(Fils, Strickler.class)) {
        // The parsed Strickler only serves as a lookup key. The reference kept is whatever
        // findStrickler returns from the current study's set, so that study must already exist
        // when troncons are read.
        Strickler leSkl = new Strickler();
        leSkl.InitFromXML(Fils);
        if (bFirst) {
          setLeStricklerDebut((Strickler) Application.getAppli().getEtude().
                              getLeJeuStrickler().findStrickler(leSkl));
          bFirst = false;
        }
        else {
          setLeStricklerFin((Strickler) Application.getAppli().getEtude().
                            getLeJeuStrickler().findStrickler(leSkl));
        }
      }
    }
    // With a single Strickler child the end reuses the start, so K is uniform along the troncon.
    // With none, both stay as they were.
    if (leStricklerFin == null)
      leStricklerFin = leStricklerDebut;
  }

  /**
   * Methode toString de la classe
   * @return une representation textuelle de tout l'objet
   */
  public String toString() {
    // Null-safe concatenation; a trailing space remains when leStricklerFin is null.
    String tmp = "";
    if (nom != null)
      tmp += nom + " ";
    if (leStricklerDebut != null)
      tmp += leStricklerDebut.toString() + " ";
    if (leStricklerFin != null)
      tmp += leStricklerFin.toString();
    return tmp;
  }
}
