/*
 * A named 2D point built on the vecmath Point2d, with a free comment and two comparators for
 * sorting by x or by y. It reads and writes x, y and the comment as XML attributes.
 */
package velnelia.applications.hydraulique.AM0.Classes.Sections;

import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;

import java.util.Comparator;

import org.w3c.dom.Node;

/** emplacement et note associee
 *
 */
public class PointXY extends javax.vecmath.Point2d
 implements Donnee2D, Nomme, Sauvegardable
{
  protected String nom="";
  public String getNom(){return nom;}
  public void setNom(String s){  nom=s;   }

  /**
   * Starts as an empty string; InitFromXML replaces it only when a com attribute exists, and
   * WriteXML skips it when it is null or empty.
   */
  protected String com="";
  public String getCom(){return com;}
  public void setCom(String s){  com=s;   }

  /**
   * initialise le nom et la position
   **/
  public PointXY(double x, double y, String nom) {
    super(x,y);

    this.nom=nom;
  }
  public PointXY() {
    super(0.,0.);
  }
  public PointXY(double x, double y) {
    super(x,y);
  }
  public PointXY(PointXY bm) {
    this(bm.x,bm.y,bm.nom);
    // The comment goes into a new String object, while x, y and the name come through the
    // three-argument constructor.
    com=new String(bm.com);
  }
  /**
   * @return un comparateur permettant de trier par x croissant
    **/
  public static Comparator XComparator()
  {
      return new Comparator() {
	  public int compare(Object o1, Object o2) {
	      // Double.compare gives ascending order, so points with x of 3 and 1 sort as 1 then 3; it
	      // also puts NaN after every other value.
	      return Double.compare(((PointXY) o1).x,((PointXY) o2).x);
	  }
      };
  }
  /**
   * @return un comparateur permettant de trier par y croissant
   **/
  public static Comparator YComparator()
  {
      return new Comparator() {
	  public int compare(Object o1, Object o2) {
	      return Double.compare(((PointXY) o1).y,((PointXY) o2).y);
	  }
      };
  }
  /**
   * Lecture dans un XML
   */
  public void InitFromXML(Node nXML) throws Exception {
    XML.assertNodeClass(nXML, this);
    setNom(XML.getNodeAttributeValue(nXML, "nom"));
    setX(XML.getNodeAttributeValueDouble(nXML, "x"));
    setY(XML.getNodeAttributeValueDouble(nXML, "y"));
    if(XML.hasNodeAttribute(nXML, "com")) {
      setCom(XML.getNodeAttributeValue(nXML, "com"));
    }
  }

  /**
   * sauvegarde dans le XML
   **/
  public void WriteXML(XMLPrintStream strXML) {

    strXML.addAttribute("x", x);
    strXML.addAttribute("y", y);
    if (com != null && com.length()>0) strXML.addAttribute("com", com);
  }
}
