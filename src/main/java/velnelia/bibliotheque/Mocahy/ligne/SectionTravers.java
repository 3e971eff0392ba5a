/*
 * Holds a cross-section as a line of 3D points with a PK value, read and written in a text format.
 * A header of five numbers, then an optional name, comes first, followed by the points, which the
 * parent line reader takes up to its 999.999 sentinel. The constructors clear the modified flag
 * once the section is built. setPk leaves that flag alone, while setPk0 sets it. convLz turns the
 * section into a profile of distance against Z for plotting.
 */
package velnelia.bibliotheque.Mocahy.ligne;

import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.ligneIHM.DialogEditSection;
import velnelia.bibliotheque.Mocahy.utils.StrForm;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StreamTokenizer;

import javax.swing.JFrame;

public class SectionTravers extends LignePoints3d {

  /** pk de la section  */
  protected double pk;

  /** renvoie le PK de la section */
  public double getPk() {
    return pk;
  }

  /** set du PK de la section */
  public void setPk(double val) {
    pk = val;
  }

  /** constructeur par défaut */
  public SectionTravers() {
  }

  /** constructeur */
  public SectionTravers(String nom) {
    super(nom);
  }

  /** constructeur */
  public SectionTravers(String nom, double pk) {
    super(nom);
    // setPk, unlike setPk0, does not raise the modified flag, so a new section starts unmodified.
    setPk(pk);
    setModifie(false);
  }

  /** constructeur partir d'un fichier */
  public SectionTravers(StreamTokenizer st) throws IOException {
    lecture(st);
    setModifie(false);
  }

  /** constructeur par recopie partielle */
  public SectionTravers(SectionTravers st0, int no1, int no2) {
    super(st0, no1, no2);
    setPk(st0.pk);
    setModifie(false);
  }

  /** modifier le PK */
  public void setPk0(double val) {
    pk = val;
    setModifie(true);
  }

  /** convertit la courbe en une courbe dont les abscisses sont les abscisses curvilignes */
  public LignePoints3d convLz() {
    LignePoints3d lignenew = new LignePoints3d();
    int nb = getNbPoints();
    Point3d p0 = point(0);
    for (int i=0; i<nb; i++) {
      // distance au premier point de la section
      double lg = point(i).distA(p0);
      Point3d p3lz = new Point3d(lg, point(i).getZ(), point(i).getZ());
      p3lz.setNom(point(i).getNom());
      lignenew.ajoute(p3lz);
    }
    // décalage pour que le point de Z min soit à l'abscisse 0
    double zmin = lignenew.getYMin();
    // When several points share the lowest Z, the last one wins. With abscissas 0, 3, 5 and Z
    // values 2, 1, 1, noYmin is 2 and the shift gives -5, -2, 0.
    int noYmin = 0;
    for (int i=0; i<nb; i++) {
      if (lignenew.point(i).getY() == zmin) {
        noYmin = i;
      }
    }
    lignenew.translateXY(-lignenew.point(noYmin).getX(), 0.0);
    return lignenew;
  }

  public String toString() {
    String chmod = "";
    if (estModifie()) chmod = " *";
    return getNomClasse() + ' ' + getNom() + " Pk:" + getPk() + " " +
           '(' + getNbObjets() + ')' + chmod;
  }

  public void afficheInfos() {
    super.afficheInfos();
    System.out.println("   PK       : " + getPk());
  }

  public void lecture(StreamTokenizer st) throws IOException {
    // Only the PK and the name are stored. The other header numbers are read so that the tokenizer
    // moves past them.
    int noSection = 0, origine = 0, intermed = 0, nbPoints = 0;
    double vPk = 0;
    String nom = " ";
    if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
      noSection = (int) st.nval;
    }
    else {
      throw new ErreurEnteteSectionException("Numero de section dans l'entete non valide");
    }
    if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
      origine = (int) st.nval;
    }
    else {
      throw new ErreurEnteteSectionException("Numero de section origine non valide section:" + noSection);
    }
    if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
      intermed = (int) st.nval;
    }
    else {
      throw new ErreurEnteteSectionException("Numero de section intermediaire non valide section:" + noSection);
    }
    if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
      nbPoints = (int) st.nval;
    }
    else {
      throw new ErreurEnteteSectionException("Nombre de points non valide section:" + noSection);
    }
    if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
      vPk = st.nval;
    }
    else {
      throw new ErreurEnteteSectionException("PK non valide section:" + noSection);
    }
    if (st.nextToken() == StreamTokenizer.TT_WORD) {
      nom = st.sval;
    }
    else {
      // With no name present, the token goes back so that the point reader sees it as the first
      // coordinate.
      st.pushBack();
    }
    setPk(vPk);
    setNom(nom);
    super.lecture(st);
  }

  public void ecriture(PrintWriter pw) {
    int no = 0;
    // The number is the position in the parent set plus one, or 0 when the section has no parent.
    // The name is not written, and both middle fields are written as 0.
    if (getJeuPere() != null) no = getIndice() + 1;
    StrForm str = new StrForm();
    pw.println(' ' + str.I5(no) + ' ' + str.I5(0L) + ' ' + str.I5(0L) + ' ' +
               str.I5(getNbPoints()) + ' ' + str.F12_4(getPk()));
    super.ecriture(pw);
  }

  /**
   * Fonctions graphiques
   */

  public void dialogEdit(JFrame parent) {
    new DialogEditSection(parent, this).setVisible(true);
  }

  public String getNomClasse() {
    return "section en travers";
  }
}
