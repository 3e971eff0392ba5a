/*
 * Treats a set of cross sections as a structured grid. Point j of every section is joined along
 * the reach into a curve, and neighbouring sections and points form quadrilateral cells. lecture
 * reads the sections through JeuSections, then majCourbes and majMailles rebuild the curves and
 * cells, and insertion and deletion are switched off so the grid keeps its shape. Cells are stored
 * section by section, and maille(is, ic) relies on that order to find a cell by its two indexes.
 * Drawing, selection and reset pass through to the sections, curves and cells in turn.
 */
package velnelia.bibliotheque.Mocahy.bief;

import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.ligne.Directrice;
import velnelia.bibliotheque.Mocahy.ligne.JeuDirectrices;
import velnelia.bibliotheque.Mocahy.ligne.JeuSections;
import velnelia.bibliotheque.Mocahy.maille.JeuMailles4;
import velnelia.bibliotheque.Mocahy.maille.Maille4;
import velnelia.bibliotheque.Mocahy.transformation.Transformation;

import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFrame;

/**
 * Classe representant un maillage. <BR>
 * C'est a dire un jeu de sections en travers, avec les courbes et les mailles qui en sont deduites.
 */
public class Maillage extends JeuSections {
    /**
     * Cells lying between consecutive sections. majMailles refills this same object rather than
     * replacing it, so sets built on it before reading see the new cells.
     */
    protected JeuMailles4 mailles = new JeuMailles4();

    public JeuMailles4 getMailles() {
        return mailles;
    }

    protected void setMailles(JeuMailles4 mailles) {
        this.mailles = mailles;
    }

    public int cardMailles() {
        if (mailles == null) return 0;
        else return 1;
    }

    /**
     * Lines joining the same point index across all sections, one line per point of section 0.
     */
    protected JeuDirectrices courbes = new JeuDirectrices();

    public JeuDirectrices getCourbes() {
        return courbes;
    }

    protected void setCourbes(JeuDirectrices courbes) {
        this.courbes = courbes;
    }

    public int cardCourbes() {
        if (courbes == null) return 0;
        else return 1;
    }

    //--- Constructeurs

    public Maillage() {
        init();
    }

    public Maillage(String fichierJeu) throws IOException {
        setNom(fichierJeu);
        init();
        lecture(fichierJeu);
        setModifie(false);
    }

    //--- Methodes d'acces

    public JeuMailles4 getJeuMailles() {
        return mailles;
    }

    public int getNbCourbes() {
        return courbes.getNbDirectrices();
    }

    public int getNbMailles() {
        return mailles.getNbMailles();
    }

    public Point3d point(int is, int ic) {
        // Returns null rather than throwing when either index falls outside the grid.
        if (is >= 0 && is < getNbSections() && ic >= 0 && ic < section(is).getNbPoints()) {
            return section(is).point(ic);
        } else {
            return null;
        }
    }

    public Maille4 maille(int is, int ic) {
        // Cells are numbered section interval by section interval, with nc - 1 cells per interval.
        // With 5 curves, cell (2, 1) is at 2 * 4 + 1 = 9. The bounds stop one short of the last
        // section and the last curve because cells lie between them.
        if (is >= 0 && is < getNbSections() - 1 && ic >= 0 && ic < getNbCourbes() - 1) {
            return mailles.maille(is * (getNbCourbes() - 1) + ic);
        } else {
            return null;
        }
    }

    public Directrice courbe(int i) {
        return courbes.directrice(i);
    }

    //--- Methodes autres

    /**
     * lecture d'un maillage.
     * On doit lire la liste des sections et generer les directrices ainsi que les mailles.
     */
    public void lecture(String nomfic) throws IOException {
        if (nomfic.equals("")) return;
        // The sections must be read first, since the curves and cells are built from their points.
        super.lecture(nomfic);
        majCourbes();
        majMailles();
        int ns = getNbSections();
        for (int i = 0; i < ns; i++) {
            // Locks point insertion and deletion on each section and curve, because changing one
            // section's point count would break the rectangular grid that maille(is, ic) indexes.
            section(i).setInsereOk(false);
            section(i).setSupprimeOk(false);
        }
        int nc = getNbCourbes();
        for (int i = 0; i < nc; i++) {
            courbe(i).setInsereOk(false);
            courbe(i).setSupprimeOk(false);
        }
        setModifie(false);
    }


    public void ecriture(PrintWriter out) {
        super.ecriture(out);
    }

    public void afficheInfos() {
        super.afficheInfos();
        courbes.afficheInfos();
        mailles.afficheInfos();
    }


    public String toString() {
        String etoile = "";
        if (estModifie()) etoile = " *";
        // For 4 sections of 5 points this gives maillage, the name and (4*5), followed by a star
        // when modified.
        return getNomClasse() + " " + getNom() + " (" + getNbSections() + "*" +
                getNbCourbes() + ")" + etoile;
    }

    /**
     * Trace les sections et les courbes du maillage.
     */
    public void traceXY(Graphics g, Transformation trans, Color coul) {
        super.traceXY(g, trans, coul);
        courbes.traceXY(g, trans, coul);
    }

    /**
     * These two methods draw only the sections or only the curves, while traceXY draws both.
     */
    public void traceStXY(Graphics g, Transformation trans, Color coul) {
        super.traceXY(g, trans, coul);
    }

    public void traceCbXY(Graphics g, Transformation trans, Color coul) {
        courbes.traceXY(g, trans, coul);
    }

    public void traceXZ(Graphics g, Transformation trans, Color coul) {
        super.traceXZ(g, trans, coul);
        courbes.traceXZ(g, trans, coul);
    }

    public void traceYZ(Graphics g, Transformation trans, Color coul) {
        super.traceYZ(g, trans, coul);
        courbes.traceYZ(g, trans, coul);
    }

    public void traceCoul(Graphics g, Transformation trans) {
        // Copies the maillage's legend thresholds, colours, text colour and skipped value onto the
        // cell set, so the legend configured on the maillage governs how cells are coloured.
        mailles.setSeuilsLegende(getSeuilMin(), getSeuilMax(), getPasLegende());
        mailles.setValeurNonTrace(getValeurNonTrace());
        mailles.setCouleurTxt(getCouleurTxt());
        mailles.setCouleursLegende(getLegendeCouleurMin(), getLegendeCouleurMax());
        mailles.traceCoul(g, trans);
    }


    public void reinitialise() {
        super.reinitialise();
        courbes.reinitialise();
        mailles.reinitialise();
    }


    public void toutDeselectionner() {
        super.toutDeselectionner();
        courbes.toutDeselectionner();
        mailles.toutDeselectionner();
    }

    public ObjetGeometrique getSelection() {
        ObjetGeometrique selection = null;
        // Searches the sections, then the curves, then the cells, and returns the first selection
        // found.
        selection = super.getSelection();
        if (selection != null) return selection;
        selection = courbes.getSelection();
        if (selection != null) return selection;
        selection = mailles.getSelection();
        if (selection != null) return selection;
        return null;
    }


    public String getNomClasse() {
        return "maillage";
    }

    public String getNomElementsJeu() {
        return "sections en travers";
    }

    public double surface() {
        return (getMailles().surface());
    }

    /**
     * Creates new curve and cell sets and turns off insertion, deletion and swapping on the
     * maillage and on both sets. Only the maillage itself is read from file and offers drawing
     * options, and it gets a yellow to dark red legend.
     */
    protected void init() {
        mailles = new JeuMailles4();
        courbes = new JeuDirectrices();
        // Options d'edition et de trace des composantes
        setInsereOk(false);
        mailles.setInsereOk(false);
        courbes.setInsereOk(false);
        setSupprimeOk(false);
        mailles.setSupprimeOk(false);
        courbes.setSupprimeOk(false);
        setPermutOk(false);
        mailles.setPermutOk(false);
        courbes.setPermutOk(false);
        setDepuisFichier(true);
        mailles.setDepuisFichier(false);
        courbes.setDepuisFichier(false);
        setTraceOptionsInter(true);
        mailles.setTraceOptionsInter(false);
        courbes.setTraceOptionsInter(false);
        setTraceObjet(false);
        setCouleursLegende(new Color(1.0f, 1.0f, 0.0f), new Color(0.5f, 0.0f, 0.0f));
    }

    /**
     * Builds one curve per point of section 0, each collecting that point index from every section
     * in order. The grid width is taken from section 0, so every section is expected to have as
     * many points.
     */
    protected void majCourbes() {
        courbes.reinitialise();
        courbes.setNom("Courbes de " + getNom());
        int np = section(0).getNbPoints();
        int ns = getNbSections();
        for (int i = 0; i < np; i++) {
            Directrice cc = new Directrice();
            for (int j = 0; j < ns; j++) {
                cc.ajoute(point(j, i));
            }
            cc.setModifie(false);
            courbes.ajoute(cc);
        }
        courbes.setModifie(false);
    }

    protected void majMailles() {
        mailles.reinitialise();
        mailles.setNom("Mailles de " + getNom());
        int np = section(0).getNbPoints();
        int ns = getNbSections();
        // The loops run section by section, then point by point, which fixes the cell numbering
        // used by maille(is, ic). For example, 4 sections of 5 points give 3 * 4 = 12 cells.
        for (int i = 0; i < ns - 1; i++) {
            for (int j = 0; j < np - 1; j++) {
                // The vertices go round the cell in the order (i, j), (i, j + 1), (i + 1, j + 1),
                // (i + 1, j).
                Point3d p0 = point(i, j);
                Point3d p1 = point(i, j + 1);
                Point3d p2 = point(i + 1, j + 1);
                Point3d p3 = point(i + 1, j);
                Maille4 m = new Maille4(p0, p1, p2, p3);
                mailles.ajoute(m);
            }
        }
        mailles.setModifie(false);
    }

    public static void main(String[] args) throws Exception {
        (new Maillage()).afficheInfos();
        Maillage maillage = new Maillage("c:/projects/etudes/publi2/0publi.m");
        maillage.afficheInfos();
        maillage.afficheExtrema();
        JFrame frame = new JFrame("Test ...");
        frame.setSize(200, 100);
        frame.show();
        maillage.dialogEdit(frame);
    }
}
