/*
 * A named 3D point built on the vecmath Point3d, with a comment and XML reading and writing of x,
 * y, z and the comment. It has helpers that work in the horizontal plane: a distance and an
 * equality test that both ignore z. Four comparators sort by x or by y, in rising or falling
 * order.
 */
package velnelia.applications.hydraulique.AM0.Classes.Sections;

import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee3D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;

import java.util.Comparator;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.w3c.dom.Node;

public class PointXYZ extends Point3d implements Nomme, Donnee3D, Sauvegardable {
  protected String nom="";
  public String getNom(){return nom;}
  public void setNom(String s){  nom=s;   }

  protected String com="";
  public String getCom(){return com;}
  public void setCom(String s){  com=s;   }
  /**
   * initialise le nom et la position
   **/
  public PointXYZ(double x, double y, double z, String nom) {
    this.x=x;this.y=y;this.z=z;
    this.nom=nom;
  }
  public PointXYZ(double x, double y, double z) {
    this.x=x;this.y=y;this.z=z;
  }
  public PointXYZ() {
  }
  public PointXYZ(PointXYZ m) {
    this(m.x,m.y,m.z, m.nom);
    // The copy shares the comment reference; the name and coordinates come through the
    // four-argument constructor.
    com=m.com;
  }

  /**
   * Measures distance in the x, y plane only: from (0,0,5) to (3,4,-2) it gives 5, whatever the
   * heights.
   */
  public double distA(PointXYZ b){
    double dx=getX()-b.getX(),dy=getY()-b.getY();
    return Math.sqrt(dx*dx+dy*dy);
  }

  /**
   * @return un comparateur permettant de trier par x croissant
    **/
  public static Comparator xXComparator()
  {
      return new Comparator() {
	  public int compare(Object o1, Object o2) {
	      return Double.compare(((PointXYZ) o1).x,((PointXYZ) o2).x);
	  }
      };
  }
  /**
   * @return un comparateur permettant de trier par y croissant
   **/
  public static Comparator yYComparator()
  {
      return new Comparator() {
	  public int compare(Object o1, Object o2) {
	      return Double.compare(((PointXYZ) o1).y,((PointXYZ) o2).y);
	  }
      };
  }
  /**
   * @return un comparateur permettant de trier par x decroissant
    **/
  public static Comparator XxComparator()
  {
      return new Comparator() {
	  public int compare(Object o1, Object o2) {
	      // Passing the second point's value first reverses the order, so x values 1 and 3 sort as
	      // 3 then 1.
	      double d= ((PointXYZ) o1).x;
	      return Double.compare(((PointXYZ) o2).x,d);
	  }
      };
  }
  /**
   * @return un comparateur permettant de trier par y decroissant
   **/
  public static Comparator YyComparator()
  {
      return new Comparator() {
	  public int compare(Object o1, Object o2) {
	      double d= ((PointXYZ) o1).y;
	      return Double.compare(((PointXYZ) o2).y,d);
	  }
      };
  }

  public boolean equalsplan(PointXYZ b) {
    // Builds b minus this with z set to 0, then compares its length with 1e-5: (1,2,0) and (1,2,9)
    // count as equal in plan, while (1,2,0) and (1,2.0001,0) do not, being 0.0001 apart.
    Vector3d v=new Vector3d(this); v.negate(); v.add(b); v.z=0; // distance dans le plan
    if (v.length()<1.e-5)
      return true;
    return false;
  }
  /**
   * Lecture dans un XML
   */
  public void InitFromXML(Node nXML) throws Exception {
    XML.assertNodeClass(nXML, this);
    setNom(XML.getNodeAttributeValue(nXML, "nom"));
    setX(XML.getNodeAttributeValueDouble(nXML, "x"));
    setY(XML.getNodeAttributeValueDouble(nXML, "y"));
    setZ(XML.getNodeAttributeValueDouble(nXML, "z"));
    // The comment is optional in the file and stays empty when absent, while x, y and z are read
    // without checking that they exist.
    if(XML.hasNodeAttribute(nXML, "com")){
      setCom(XML.getNodeAttributeValue(nXML, "com"));
    }
  }

  /**
   * sauvegarde dans le XML
   **/
  public void WriteXML(XMLPrintStream strXML) {

    strXML.addAttribute("x", x);
    strXML.addAttribute("y", y);
    strXML.addAttribute("z", z);
    if (com != null && com.length()>0) strXML.addAttribute("com", com);
  }

}
