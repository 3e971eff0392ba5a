package velnelia.bibliotheque.Mocahy.maille;

import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.ligne.LignePoints3d;
import velnelia.bibliotheque.Mocahy.ligneIHM.DialogEditLigne;
import velnelia.bibliotheque.Mocahy.transformation.Transformation;
import velnelia.bibliotheque.Mocahy.utils.StrForm;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JFrame;

/**
 * D?finition de la classe maille rectangulaire ? quatre c?t?s (3d simplifi?)
 * <p>Description : d?finit une maille rectangulaire quatre c?t?s dans un espace cart?sien ? trois dimensions.
 * <p>Une telle maille  h?rite de la classe LignePoints3d du package ligne.
 * <p>Elle ne d?finit pas de propri?t?s suppl?mentaires.
 *
 */
public class Maille4 extends LignePoints3d
{
  /**
   * initialisation d'une maille 3d 4 sommets
   */
  public Maille4()
  {
    // A mesh always starts with exactly four vertices, because point1..point4 read indices 0..3
    // without any check.
    super();
    init();
    super.ajoute(new Point3d());
    super.ajoute(new Point3d());
    super.ajoute(new Point3d());
    super.ajoute(new Point3d());
    // Cleared after the four additions so that a newly built mesh reports itself as unmodified.
    setModifie(false);
  }
  /**
   * initialisation d'une maille 3d 4 sommets
   *
   * @param p1 Point3d - premier point de la ligne
   * @param p2 Point3d - deuxi?me point de la ligne
   * @param p3 Point3d - troisi?me point de la ligne
   * @param p4 Point3d - quatri?me point de la ligne
   */
  public Maille4(Point3d p1,Point3d p2,Point3d p3,Point3d p4)
  {
    super();
    init();
    super.ajoute(p1);
    super.ajoute(p2);
    super.ajoute(p3);
    super.ajoute(p4);
    setModifie(false);
  }
  /**
   * d?finit le num?ro du point dans la maille
   * @param p Point3d - le point ajout?
   * @param no int - num?ro du point dans la maille
   */
  public void setPoint(Point3d p,int no)
  {
    // Indices outside 0..3 are silently ignored, so the mesh keeps its four vertices.
    if (no>=0 & no<=3)
      metElementA(p,no);
  }

  public Point3d point1()
  {
    return super.point(0);
  }

  public Point3d point2()
  {
    return super.point(1);
  }

  public Point3d point3()
  {
    return super.point(2);
  }

  public Point3d point4()
  {
    return super.point(3);
  }
  /**
   * point num?ro..
   * @param no int
   * @return Point3d
   */
  public Point3d point(int no)
  {
    // Returns null for an index outside 0..3 instead of delegating to the parent.
    if (no>=0 & no<=3)
      return super.point(no);
    return null;
  }
  /**
   * codage de la maille en chaine de caract?res
   * @return codage
   */
  public String toString()
  {
    StrForm sf=new StrForm();
    Point3d p=centreMaille();
    String s="";
    if (estModifie()) s=" *";
    return " x= "+sf.F12_4(p.getX())+" y= "+sf.F12_4(p.getY())+" z= "+sf.F12_4(p.getZ())+" "+getNom()+" S:"+sf.F12_4(surface())+s;
  }
  /**
   * distance de cet objet ? un point de l'espace
   * @param p Point3d
   * @return distance
   */
  public double distA(Point3d p)
  {
    return p.distA(centreMaille());
  }
  /**
   * centre de la maille.
   * @return centre
   */
  public Point3d centreMaille()
  {
    // Plain average of the four vertices. For example, (0,0), (2,0), (2,2) and (0,2) give a centre
    // at (1,1).
    double px=(point1().getX()+point2().getX()+point3().getX()+point4().getX())/4.0;
    double py=(point1().getY()+point2().getY()+point3().getY()+point4().getY())/4.0;
    double pz=(point1().getZ()+point2().getZ()+point3().getZ()+point4().getZ())/4.0;
    return new Point3d(px,py,pz);
  }
  /**
   * barycentre des sommets de la ligne.
   * @param p Point3d - sommet concern?
   * @return double - poids dans le barycentre
   */
  public double barycentre(Point3d p)
  {
    // Writes the centre into p and returns 4.0, the vertex count, as its weight.
    Point3d m=centreMaille();
    p.setXYZ(m.getX(),m.getY(),m.getZ());
    return 4.0;
  }
  /**
   * donne la valeur associ?e ? cet objet (initialis? ? z moyen)..
   * @return r?el
   */
  public double getValeur()
  {
    // Mean altitude of the four vertices, equal to the z of centreMaille().
    double z=(point1().getZ()+point2().getZ()+point3().getZ()+point4().getZ())/4.0;
    return z;
  }
  /**
   * Calcul de la surface de la maille projetee sur le plan XY (methode des trapezes).
   * @return double - surface
   */
  public double surface()
  {
    // Trapezoid sum over the closed contour 1-2-3-4-1, using X and Y only, so the vertices must
    // follow contour order. The unit square (0,0), (1,0), (1,1), (0,1) sums to -1, and abs gives 1
    // whatever the direction of travel.
    double s=0.0;
    s+=(point2().getX()-point1().getX())*(point2().getY()+point1().getY())/2.0;
    s+=(point3().getX()-point2().getX())*(point3().getY()+point2().getY())/2.0;
    s+=(point4().getX()-point3().getX())*(point4().getY()+point3().getY())/2.0;
    s+=(point1().getX()-point4().getX())*(point1().getY()+point4().getY())/2.0;
    return Math.abs(s);
  }
  /**
   * dessin XY de la ligne sur la fen?tre graphique, en cours de trac?.
   * @param g Graphics
   * @param t Transformation
   * @param c Color
   */
  public void traceXY(Graphics g,Transformation t,Color c)
  {
    g.setColor(c);
    // In the XY view the quadrilateral is filled rather than outlined.
    int n=4;
    int lesX[]=new int[n];
    int lesY[]=new int[n];
    lesX[0]=t.xd(point1().getX());
    lesX[1]=t.xd(point2().getX());
    lesX[2]=t.xd(point3().getX());
    lesX[3]=t.xd(point4().getX());
    lesY[0]=t.yd(point1().getY());
    lesY[1]=t.yd(point2().getY());
    lesY[2]=t.yd(point3().getY());
    lesY[3]=t.yd(point4().getY());
    g.fillPolygon(lesX,lesY,n);
  }
  /**
   * dessin XZ de la ligne sur la fen?tre graphique, en cours de trac?.
   * @param g Graphics
   * @param t Transformation
   * @param c Color
   */
  public void traceXZ(Graphics g,Transformation t,Color c)
  {
    // The extra segment from point4 back to point1 closes the quadrilateral in this view.
    super.traceXZ(g,t,c);
    g.setColor(c);
    int x0=t.xd(point1().getX());
    int z0=t.yd(point1().getZ());
    g.drawLine(t.xd(point4().getX()),t.yd(point4().getZ()),x0,z0);
  }
  /**
   * dessin YZ de la ligne sur la fen?tre graphique, en cours de trac?.
   * @param g Graphics
   * @param t Transformation
   * @param c Color
   */
  public void traceYZ(Graphics g,Transformation t,Color c)
  {
    super.traceYZ(g,t,c);
    g.setColor(c);
    // Y goes through the horizontal mapping xd and Z through the vertical mapping yd.
    int y0=t.xd(point1().getY());
    int z0=t.yd(point1().getZ());
    g.drawLine(t.xd(point4().getY()),t.yd(point4().getZ()),y0,z0);
  }
  /**
   * boite de dialogue d'?dition de cette maille (acc?s aux points de la maille).
   * @param f JFrame - fenetre parente
   */
  public void dialogEdit(JFrame f)
  {
    //on ouvre une boite de dialogue dessus
    (new DialogEditLigne(f,this)).setVisible(true);
  }
  /**
   * identifiant du type d'objet simul?.
   * @return nom
   */
  public String getNomClasse()
  {
    return "maille4";
  }
  /**
   * nom des ?l?ments constitutifs de la ligne.
   * @return points3d
   */
  public String getNomElementsJeu()
  {
    return "points3d";
  }
  /**
   * r?alise l'initalisation des options de la classe (interne).
   */
  protected void init()
  {
    // A single mesh allows editing and drawing; delete, insert and permute are off, so its four
    // vertices are not added, removed or reordered.
    editeOk=true;
    supprimeOk=false;
    insereOk=false;
    graphiqueOk=true;
    geometrieOk=false;
    permutOk=false;
  }
}
