/*
 * Describes a cross-section by three numbers, a width, a height and a bottom level, instead of
 * stored points: cardDonnees reports zero and getDonnees returns null, so the drawn shape comes
 * only from each subclass's getEchantillon. Construction registers the class with ClasseParametree
 * and fills its parameter list through initParam. The XML read and write both walk that same list,
 * so a parameter appended in initParam is saved and loaded with no other change.
 */
package velnelia.applications.hydraulique.AM0.Classes.Sections;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;

import java.awt.geom.Rectangle2D;

import org.w3c.dom.Node;

/**
 * Profil decrit de maniere parametree
 * @see ProfilT, ProfilR, ProfilRT
 *  
 */
public abstract class ProfilParam extends Profil {

  protected double Largeur = 10;

  public double getLargeur() {
    return Largeur;
  }

  public void setLargeur(double largeur) {
    Largeur = largeur;
  }

  protected double Hauteur = 10;

  public double getHauteur() {
    return Hauteur;
  }

  public void setHauteur(double hauteur) {
    Hauteur = hauteur;
  }

  protected double CoteDeFond = 0;

  public double getCoteDeFond() {
    return CoteDeFond;
  }

  public void setCoteDeFond(double coteDeFond) {
    CoteDeFond = coteDeFond;
  }

  /**
   * initParam runs only when declareClass returns an object; otherwise the parameter list is left
   * untouched.
   */
  public ProfilParam() {
    super();
    ClasseParametree cp;
    if ((cp = ClasseParametree.declareClass(this)) == null)
      return;
    else
      initParam(cp);
  }

  /**
   * this() runs first, so parameter registration happens before the three base fields are copied;
   * fields added by a subclass must be copied by that subclass's constructor, as ProfilRT does.
   */
  public ProfilParam(ProfilParam p) {
    this();
    this.CoteDeFond = p.CoteDeFond;
    this.Hauteur = p.Hauteur;
    this.Largeur = p.Largeur;
  }

  public boolean estDelimite() {
    return true;
  }

  public Rectangle2D getLimites() {
    // With the defaults, Largeur 10, Hauteur 10 and CoteDeFond 0, the box spans x 0 to 10 and y 0
    // to 10, with no margin around the shape.
    double dx = Largeur, dy = Hauteur;
    return new Rectangle2D.Double(0, CoteDeFond, dx, dy);
  }

  /**
   * @param node un noeud donnee d'un document XML
   */
  public void InitFromXML(Node node) throws Exception {
    XML.assertNodeClass(node,this);
    String s_attribut = null;
    
    s_attribut = (String) XML.getNodeAttributeValue(node, "nom");
	setNom(s_attribut);
   
    ClasseParametree cp = ClasseParametree.getParams(this);
    for (int i = 0; i < cp.cardLeParam(); i++)
      ((Parametre) cp.getLeParam(i)).loadXML(node, this);
   
    // Observers are notified once, after every parameter has been loaded.
    modifie();
  }

  /**
   * @param xps un PrintStream Xml
   */
  public void WriteXML(XMLPrintStream xps) {
    ClasseParametree cp = ClasseParametree.getParams(this);
    Parametre par;
    for (int i = 0; i < cp.cardLeParam(); i++) {
      par = (Parametre) cp.getLeParam(i);
      par.writeXML(xps, this);
    }
  }

  /**
   * @param classeparam la classe parametree a laquelle ajouter les parametres du profil
   */
  public void initParam(ClasseParametree classeparam) {
    classeparam.appendLeParam(new Parametre("Largeur", "Largeur de la section", "Largeur", "double"));
    classeparam.appendLeParam(new Parametre("Hauteur", "Hauteur de la section", "Hauteur", "double"));
    classeparam.appendLeParam(new Parametre("Cote de fond", "Cote de fond de la section", "CoteDeFond", "double"));
  }

  /**
   * un profil parametre n'a pas de donnees ponctuelles
   * @see Donnee2D
   */
  public Donnee2D getDonnees(int i) {
    return null;
  }

  public int cardDonnees() {
    return 0;
  }
}
