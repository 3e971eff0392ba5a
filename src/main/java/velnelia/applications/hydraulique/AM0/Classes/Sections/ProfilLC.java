package velnelia.applications.hydraulique.AM0.Classes.Sections;

import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Segment2D;
import velnelia.bibliotheque.visu2d.modele.simple.Donnee2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;

import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/**
 * ProfilLC est un profil a=abscisse l=largeur c=cote (aCl). Largeur=f(Z)
 * Les cotes doivent etre classees par ordre croissant.
 * 
 * 
 * @see ProfilXY, Profil
 *  
 */

public class ProfilLC extends ProfilXY {

  public ProfilLC(ProfilLC p) {
    super(p);
  }

  public ProfilLC() {
    super();
  }

  public String getColumnName(int i) { // nom de la colonne (tableau)
    switch (i) {
      case 0:
        return "Cote";
      case 1:
        return "Largeur";
      default:
        return "";
    }
  }

  /**
   * redefinition de getEchantillon pour le profil LC => les abscisses sont symetriques
   * par rapport a y. creation de nouveaux echantillons avec leur symetrique...
   */

  public Enumeration getEchantillon(Rectangle2D bornes) {
    int i;
    // p3 starts at (0,0), so with fewer than two points the bottom segment below is skipped.
    PointXY p1, p2, p3 = new PointXY(0, 0), p4;
    Vector s = new Vector();
    // echantillons moitie gauche
    for (i = cardDonnees() - 1; i > 0; i--) {

      // X holds a full width and Y a cote: (4,2) becomes (-2,2) on the left and (2,2) on the
      // right. The left half runs from the last index down, the right half from index 0 up.
      p2 = (PointXY) getDonnees(i);
      p4 = (PointXY) getDonnees(i - 1);

      p1 = new PointXY(-p2.getX() / 2, p2.getY(), p2.getNom());
      p3 = new PointXY(-p4.getX() / 2, p4.getY(), p4.getNom());

      if (bornes.intersectsLine(p1.getX(), p1.getY(), p3.getX(), p3.getY()))
        s.add(new Segment2DSimple(p1, p3));
    }

    // segment horizontal reliant les deux moities au point le plus bas
    if (p3.getX() != 0) {
      // After the left loop, p3 is the left point of index 0, mirrored here to close the bottom.
      p4 = new PointXY(-p3.getX(), p3.getY(), p3.getNom());
      if (bornes.intersectsLine(p3.getX(), p3.getY(), p4.getX(), p4.getY()))
        s.add(new Segment2DSimple(p3, p4));
    }

    //echantillons moitie droite
    int size = cardDonnees();
    for (i = 1; i < size; i++) {
      p4 = (PointXY) getDonnees(i - 1);
      p2 = (PointXY) getDonnees(i);
      p3 = new PointXY(p4.getX() / 2, p4.getY(), p4.getNom());
      p1 = new PointXY(p2.getX() / 2, p2.getY(), p2.getNom());
      if (bornes.intersectsLine(p3.getX(), p3.getY(), p1.getX(), p1.getY()))
        s.add(new Segment2DSimple(p3, p1));
    }
    return s.elements();
  }

  /**
   * Pour un profil LC, X est une largeur repartie symetriquement autour de l'axe
   * => les limites sont centrees sur l'axe.
   * @see PointXY
   */

  public Rectangle2D getLimites() {
    int i;
    Donnee2D xy;

    if (cardDonnees() > 0)
      xy = getDonnees(0);
    else
      xy = new Donnee2DSimple(0, 0);

    double minx = xy.getX(), maxx, // Largeur
    miny = xy.getY(), maxy; // Z

    maxx = minx;
    maxy = miny;
    int size = cardDonnees();
    for (i = 1; i < size; i++) {
      Donnee2D p = getDonnees(i);
      double xx = p.getX(), yy = p.getY();
      minx = Math.min(minx, xx);
      miny = Math.min(miny, yy);
      maxx = Math.max(maxx, xx);
      maxy = Math.max(maxy, yy);
    }

    double dx = (maxx);// largeur
    double dy = maxy - miny; // Z

    // Centred on the axis with 1% margins: maxx=10 and cotes 0..5 give x from -5.1, width 10.2, y
    // from -0.05, height 5.1. No data gives an empty rectangle at the origin.
    return new Rectangle2D.Double(-maxx / 2 - dx * 0.01, miny - 0.01 * dy, dx * 1.02, dy * 1.02);
  }

  public Donnee2D appendDonnees(int indice) {
    PointXY p;
    // A new point is one unit wider than the highest one, at a random cote redrawn until it is not
    // negative, or not below the highest cote when that one is negative. An empty profile starts at (0,0).
    if (LePoint.size() > 0) {
      PointXY pf = (PointXY) java.util.Collections.max(LePoint, PointXY.YComparator());
      double y = Double.NEGATIVE_INFINITY;
      while (y < Math.min(0, pf.getY()))
        y = pf.getY() + 10 * (3.0 - Math.random() * 4.0) / (1 + pf.getY());
      p = new PointXY(pf.getX() + 1, y);
    }
    else
      p = new PointXY(0, 0);

    LePoint.add(p);
    return p;
  }

  public void trier() {
    // Sorting by Y keeps the cotes ascending, as this profile type requires.
    Collections.sort(LePoint, PointXY.YComparator());
  }

  /**
   * Pas de ligne d'eau calculee pour ce type de profil.
   */

  public Segment2D getLigneEauAC(double Z) {
    return null;
  }
}
