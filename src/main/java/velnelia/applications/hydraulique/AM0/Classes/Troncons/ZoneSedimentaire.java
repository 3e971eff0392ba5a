package velnelia.applications.hydraulique.AM0.Classes.Troncons;

import velnelia.applications.hydraulique.AM0.Classes.Sections.Strate;
import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.util.Vector;

import org.w3c.dom.Node;

/**
 * Definit les Zone sedimentaires pour l'enfoncement
 */
public class ZoneSedimentaire
  extends TronconBase {
  /** Collection des strates de la zone sedimentaire */
  protected Vector strates;

  /**
   * i must lie in [0, cardStrates()); otherwise Vector throws ArrayIndexOutOfBoundsException.
   */
  public Strate getStrates(int i) {
    return (Strate) strates.elementAt(i);
  }

  public void setStrates(int i, Strate de) {
    strates.setElementAt(de, i);
  }

  public void appendStrates(Strate de) {
    strates.addElement(de);
  }

  /**
   * Removes only the first element equal to de; the others stay.
   */
  public void eraseStrates(Strate de) {
    strates.removeElement(de);
  }

  public void eraseStrates(int i) {
    strates.removeElementAt(i);
  }

  public int cardStrates() {
    return strates.size();
  }

  /**
   * Constructeur par defaut
   */
  public ZoneSedimentaire() {
    super();
    strates = new Vector();
  }

  /**
   * Cette fonction lit le noeud XML, et initialise les proprietes de la zone sedimentaire avec ses fils.
   */
  public void InitFromXML(Node nodeSource)
    throws Exception {
    // test nature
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

      // Strates are appended in document order. Reading into an existing zone adds to its current
      // list without clearing it.
      if (XML.isNodeClass(Fils, Strate.class)) {
        Strate laStr = new Strate();
        laStr.InitFromXML(Fils);
        appendStrates(laStr);
      }
    }
  }

  /**
   * Ecriture XML des donnees de la zone sedimentaire.
   */
  public void WriteXML(XMLPrintStream oSPRINT) {
    oSPRINT.addAttribute("pkDebut", pkDebut);
    oSPRINT.addAttribute("pkFin", pkFin);
    // Note
    if (getNoteTroncon().cardLaNote() > 0)
      oSPRINT.WriteSauvegardable(getNoteTroncon());
    // Strates
    for (int i = 0; i < strates.size(); i++) {
      // Written in index order, so a reload rebuilds the same order.
      oSPRINT.WriteSauvegardable(getStrates(i));
    }
  }

}
