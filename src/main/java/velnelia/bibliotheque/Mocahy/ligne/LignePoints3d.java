package velnelia.bibliotheque.Mocahy.ligne;

import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.ligneIHM.DialogEditLigne;
import velnelia.bibliotheque.Mocahy.point.JeuPoints3d;
import velnelia.bibliotheque.Mocahy.transformation.Transformation;

import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StreamTokenizer;

import javax.swing.JFrame;

/**
* <p>Description : classe définissant l'objet "ligne de points 3d",
* dérivée de JeuPoints3d. On ajoute la fonction de tracé Xy (vue de dessus).</p>
*/

public class LignePoints3d extends JeuPoints3d {

  protected InterpolateurCourbe3d interpolateur;
  public InterpolateurCourbe3d getInterpolateur() { return interpolateur; }
  protected void setInterpolateur(InterpolateurCourbe3d interpolateur) { this.interpolateur = interpolateur; }

  /** constructeur par défaut */
  public LignePoints3d() {
    defProprietes();
  }

  /** constructeur */
  public LignePoints3d(String nom) {
    super(nom);
    defProprietes();
  }

  /** constructeur par recopie partielle */
  public LignePoints3d(LignePoints3d lig, int no1, int no2) {
    super(lig.getNom() + " reduit");
    defProprietes();
    // Both bounds are inclusive: no1=2, no2=4 copies points 2, 3 and 4, so both must be valid
    // indices of lig.
    for (int i = no1; i <= no2; i++) {
      ajoute(lig.point(i));
    }
  }

  /** constructeur par lecture sur fichier texte */
  public LignePoints3d(StreamTokenizer st) throws IOException {
    defProprietes();
    lecture(st);
  }

  /** longueur de courbe d'un segment */
  public double longSegment(int no) {
    // Segment no joins point no to point no+1, so no runs from 0 to getNbPoints()-2.
    return point(no).dist3dA(point(no+1));
  }

  /** longueur d'une portion de ligne */
  public double longCourbe(int no1, int no2) {
    double lgsomme = 0;
    // Sums segments no1 to no2-1, which is the length from node no1 to node no2. If no1 >= no2 the
    // result is 0.
    for (int j=no1; j < no2; j++) {
      lgsomme += longSegment(j);
    }
    return lgsomme;
  }

  /** longueur de la portion de ligne depuis le début jusqu'au noeud i */
  public double _longueur(int i) {
    double lgsomme = 0;
    // _longueur(0) is 0 and _longueur(getNbPoints()-1) equals longCourbe().
    for (int j=0; j<i; j++) {
      lgsomme += longSegment(j);
    }
    return lgsomme;
  }

  /** longueur totale de la ligne */
  public double longCourbe() {
    double lgsomme = 0;
    // With fewer than two points the loop does not run and the length is 0.
    for (int j=0; j<getNbPoints()-1; j++) {
      lgsomme += longSegment(j);
    }
    return lgsomme;
  }

  /** longueur de segment dans le plan 2d */
  public double long2dSegment(int no) {
    return point(no).distA(point(no+1));
  }

  /** longueur d'une portion de ligne dans le plan des abscisses */
  public double long2dCourbe(int no1, int no2) {
    double lgsomme = 0;
    for (int j=no1; j < no2; j++) {
      lgsomme += long2dSegment(j);
    }
    return lgsomme;
  }

  /** longueur (dans le plan des abscisses) de la portion de ligne depuis
   * le début jusqu'au noeud i
   */
  public double _longueur2d(int i) {
    double lgsomme = 0;
    for (int j=0; j<i; j++) {
      lgsomme += long2dSegment(j);
    }
    return lgsomme;
  }

  /** longueur totale de la ligne dans le plan des abscisses */
  public double long2dCourbe() {
    double lgsomme = 0;
    for (int j=0; j<getNbPoints()-1; j++) {
      lgsomme += long2dSegment(j);
    }
    return lgsomme;
  }

  /** renvoie le point interpolé à l'abscisse "abs" définie comme l'abscisse
   * à une dimension en cumulant les longueurs (dimension 2) des segments.
   */
  public Point3d aLong2d(double abs) {
    // A new linear 2d interpolator is built on each call. The interpolateur field is not used
    // here.
    return new InterpolateurLineaire2d().interpoleAbs(this, abs);
  }

  /** convertit la courbe en une courbe dont les abscisses sont les abscisses curvilignes */
  public LignePoints3d convLz() {
    LignePoints3d lignenew = new LignePoints3d();
    int nb = getNbPoints();
    double lg;
    Point3d p0 = point(0);
    for (int i=0; i<nb; i++) {
      // The abscissa of point i is the cumulated 2d length up to it. Segments of 3 and 4 give
      // abscissas 0, 3 and 7.
      lg = _longueur2d(i);
      // Z is copied into Y, so traceXY on the result draws Z against the abscissa.
      Point3d p3lz = new Point3d(lg, point(i).getZ(), point(i).getZ());
      p3lz.setNom(point(i).getNom());
      lignenew.ajoute(p3lz);
    }
    return lignenew;
  }

/**
 * OBJETS GRAPHIQUES
 */

  public void traceXY(Graphics g, Transformation transf, Color coul) {
    g.setColor(coul);
    int nb = getNbPoints();
    // An empty line draws nothing. This also guards point(nb-1) below.
    if (nb<=0) return;
    for (int i=0; i<nb-1; i++) {
      g.drawLine(transf.xd(point(i).getX()), transf.yd(point(i).getY()),
      transf.xd(point(i+1).getX()), transf.yd(point(i+1).getY()));
      point(i).traceXY(g, transf, coul);
    }
    // The last node has no outgoing segment, so its marker is drawn after the loop.
    point(nb-1).traceXY(g, transf, coul);
  }

  public void traceNom(Graphics g, Transformation transf, Color coul) {
    int nb = getNbObjets();
    g.setColor(coul);
    if ((getNom() != "") & (nb > 0)) {
      // The label sits halfway between the middle node and the one before it. With nb=5 that is
      // nodes 1 and 2. With nb=1 both are node 0.
      int noMilieu = nb/2;
      int precNo = noMilieu -1;
      if (precNo <0) {
        precNo = 0;
      }
      double xTmp = (point(noMilieu).getX() + point(precNo).getX())/2d;
      double yTmp = (point(noMilieu).getY() + point(precNo).getY())/2d;
      g.setFont(FONTE_NOM);
      g.drawString(getNom(), transf.xd(xTmp), transf.yd(yTmp));
    }
    for (int no=0; no < nb; no++) objet(no).traceNom(g, transf, coul);
  }

  // tracé de la ligne convertie en abscisses curvilignes
  public void traceLz(Graphics g, Transformation transf, Color coul) {
    LignePoints3d lignenew = convLz();
     lignenew.traceXY(g, transf, coul);
  }

  public void lecture(StreamTokenizer st) throws IOException {
    boolean fini = false;
    while (!fini) {
      Point3d pp = new Point3d(st);
      // Reading stops at a point whose X is 999.999 (the end sentinel written by ecriture) or at
      // end of file. That point is not added.
      if ((pp.getX() != 999.999) & (st.ttype != st.TT_EOF)) {
        ajoute(pp);
      }
      else {
        fini = true;
        ajusteJeu();
      }
    }
  }

  public void ecriture(PrintWriter pw) {
    super.ecriture(pw);
    // Must stay equal to the value tested in lecture, or reading runs past the end of the line.
    Point3d pp = new Point3d(999.999, 999.999, 999.999);  // sentinelle de fin
    pp.ecriture(pw);
  }

  // calcul les nouveaux points d'une discretisation de la ligne avec un interpolateur
  public void discretise(InterpolateurCourbe3d interpolateur, double pas,
                         LignePoints3d nouvellege) {
      nouvellege.setNom(getNom() + " discretise");
      double d=0;
      // pas must be positive or the loop never ends. The 0.9999 bound stops a step that only
      // rounding keeps under 1. With pas 0.1, d reaches 0.9999999999999999 after ten steps and no
      // extra point is made. With pas 0.25 the result is 4 interpolated points plus the last node.
      while (d < 0.9999) {
        nouvellege.ajoute(interpolateur.interpole(this, d));
        d += pas;
      }
      // The line always ends exactly on its own last node.
      nouvellege.ajoute(point(getNbPoints()-1));
  }

  /**
   * Inside the line, the new point interpolates its two neighbours at 0.5. Before the first node
   * the first pair is used with -0.5. After the last node the last pair is used with 1.5. With
   * fewer than two points a default point is inserted.
   */
  public void insereNouveauNo(int noAvant) {
    Point3d pt;
    if (getNbPoints() >= 2) {
      int no0 = noAvant - 1;
      int no1 = noAvant;
      double iTot = 0.5;
      if (noAvant == 0) {
        no0 = noAvant;
        no1 = noAvant+1;
        iTot = -0.5;
      }
      if (noAvant == getNbPoints()) {
        no0 = noAvant - 2;
        no1 = noAvant - 1;
        iTot = 1.5;
      }
      pt = point(no0).interpole(point(no1), iTot);
    }
    else {
      pt = new Point3d();
    }
    insereNo(pt, noAvant);
  }

  /**
   * Fonctions graphiques
   */

  public void dialogEdit(JFrame parent) {
    new DialogEditLigne(parent, this).setVisible(true);
  }

  public String getNomClasse() {
    return "ligne de points 3d";
  }

/**
 * PROPRIETES
 */

   protected void defProprietes() {
    editeOk = true;
    supprimeOk = true;
    insereOk = true;
    graphiqueOk = true;
    permutOk = false;
    traceOptionsInter = false;
    setTraceObjet(false);
    setTraceCouleur(false);
    // Same value as the file end sentinel.
    setValeurNonTrace(999.999);
    depuisFichier = false;
  }
}
