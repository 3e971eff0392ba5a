/*
 * Groups the six geometry sets of one reach in fixed slots of the parent set: sections,
 * directrices, point cloud, maillage, contour lines and results, each reached through an index
 * constant. A reach is read in two passes. First, lecture(st, dir) parses a block of keywords and
 * file names and records each file on its set. Only then does lectureFichiersBief load the files,
 * so sections come before directrices and the maillage before results. ecriture writes the same
 * block back, leaving out empty sets, and the drawing methods delegate to the sections and
 * directrices.
 */
package velnelia.bibliotheque.Mocahy.bief;

import velnelia.bibliotheque.Mocahy.attribut.JeuAttributs;
import velnelia.bibliotheque.Mocahy.attribut.JeuCotesEau;
import velnelia.bibliotheque.Mocahy.attribut.JeuResultats;
import velnelia.bibliotheque.Mocahy.attribut.JeuVitesse2d;
import velnelia.bibliotheque.Mocahy.base.ErreurFormatException;
import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.ligne.JeuCourbesNiveau;
import velnelia.bibliotheque.Mocahy.ligne.JeuDirectrices;
import velnelia.bibliotheque.Mocahy.ligne.JeuSections;
import velnelia.bibliotheque.Mocahy.ligne.LigneEau;
import velnelia.bibliotheque.Mocahy.point.SemisPoints3d;
import velnelia.bibliotheque.Mocahy.transformation.Transformation;

import java.awt.Color;
import java.awt.Graphics;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StreamTokenizer;

/**
 * Classe representant un bief d'une étude.
 * C'est à dire ses géométries : sections, maillages.
 */
public class Bief extends JeuObjetGeometrique {
    /**
     * Slot positions of the six sets. They hold only because init() adds the sets in exactly this
     * order, so adding or reordering an ajoute call there shifts every getter and setter.
     */
    static final int INDEX_JST = 0;
    static final int INDEX_JLD = 1;
    static final int INDEX_SM = 2;
    static final int INDEX_M = 3;
    static final int INDEX_JCN = 4;
    static final int INDEX_JRE = 5;

    /**
     * These accessors expose the slot positions to code outside the package.
     */
    public static int getINDEX_JST() {
        return INDEX_JST;
    }

    public static int getINDEX_JLD() {
        return INDEX_JLD;
    }

    public static int getINDEX_SM() {
        return INDEX_SM;
    }

    public static int getINDEX_M() {
        return INDEX_M;
    }

    public static int getINDEX_JCN() {
        return INDEX_JCN;
    }

    public static int getINDEX_JRE() {
        return INDEX_JRE;
    }

    /**
     * A fresh reach has all six slots filled by empty sets, so its getters do not return null.
     */
    public Bief() {
        init();
        setModifie(false);
    }

    /**
     * Reads one reach from a tokenizer shared with the caller, consuming tokens up to the next
     * Bief keyword or end of input; this lets Etude build reaches one after another from the same
     * stream.
     */
    public Bief(StreamTokenizer st, String repertoire) throws IOException {
        this();
        lecture(st, repertoire);
        setModifie(false);
    }

    public JeuSections getJeuSections() {
        return (JeuSections) objet(INDEX_JST);
    }

    public JeuDirectrices getJeuDirectrices() {
        return (JeuDirectrices) objet(INDEX_JLD);
    }

    public SemisPoints3d getSemisPoints3d() {
        return (SemisPoints3d) objet(INDEX_SM);
    }

    public Maillage getMaillage() {
        return (Maillage) objet(INDEX_M);
    }

    public JeuCourbesNiveau getJeuCourbesNiveau() {
        return (JeuCourbesNiveau) objet(INDEX_JCN);
    }

    public JeuResultats getJeuResultats() {
        return (JeuResultats) objet(INDEX_JRE);
    }

    /**
     * Each setter targets the slot fixed by its index constant, matching the getter that casts
     * that slot back.
     */
    public void setJeuSections(JeuSections jst) {
        metElementA(jst, INDEX_JST);
    }

    public void setJeuDirectrices(JeuDirectrices jld) {
        metElementA(jld, INDEX_JLD);
    }

    public void setSemisPoints3d(SemisPoints3d sm) {
        metElementA(sm, INDEX_SM);
    }

    public void setMaillage(Maillage m) {
        metElementA(m, INDEX_M);
    }

    public void setJeuCourbesNiveau(JeuCourbesNiveau jcn) {
        metElementA(jcn, INDEX_JCN);
    }

    public void setJeuResultats(JeuResultats jre) {
        metElementA(jre, INDEX_JRE);
    }

    /**
     * Dispatches on the exact simple class name, not on instanceof. A Maillage, though it extends
     * JeuSections, goes to the maillage slot, while a subclass with another name, or any other
     * set, is ignored without error.
     */
    public void add(JeuObjetGeometrique jog) {
        String nomClasse = jog.getClass().getSimpleName();
        if (nomClasse.equals("JeuSections")) {
            setJeuSections((JeuSections) jog);
        } else if (nomClasse.equals("JeuDirectrices")) {
            setJeuDirectrices((JeuDirectrices) jog);
        } else if (nomClasse.equals("SemisPoints3d")) {
            setSemisPoints3d((SemisPoints3d) jog);
        } else if (nomClasse.equals("Maillage")) {
            setMaillage((Maillage) jog);
        } else if (nomClasse.equals("JeuCourbesNiveau")) {
            setJeuCourbesNiveau((JeuCourbesNiveau) jog);
        } else if (nomClasse.equals("JeuResultats")) {
            setJeuResultats((JeuResultats) jog);
        }
    }

    /**
     * The reach has six fixed slots, so insertion does nothing and both removal methods report
     * false.
     */
    public void insereNouveauNo(int i) {
        // Methode non authorisee
        return;
    }

    public boolean enleve(ObjetGeometrique o) {
        return false;
    }

    public boolean enleveNo(int i) {
        return false;
    }


    /**
     * Clears the name and empties each contained set in place, keeping the six objects so the slot
     * indexes stay valid.
     */
    public void reinitialise() {
        setNom("");
        int nb = getNbObjets();
        for (int i = 0; i < nb; i++) {
            ((JeuObjetGeometrique) objet(i)).reinitialise();
        }
        setModifie(false);
    }

    public void traceXY(Graphics g, Transformation trans, Color coul) {
        // Seules la premiere et la derniere section et directrice sont tracees
        if (getJeuSections() == null) return;
        // With one section, index 0 is both first and last and is drawn twice; with none, nothing
        // is drawn.
        int nbs = getJeuSections().getNbSections();
        if (nbs != 0) {
            getJeuSections().section(0).traceXY(g, trans, coul);
            getJeuSections().section(nbs - 1).traceXY(g, trans, coul);
        }
        int nbd = getJeuDirectrices().getNbDirectrices();
        if (nbd != 0) {
            getJeuDirectrices().directrice(0).traceXY(g, trans, coul);
            getJeuDirectrices().directrice(nbd - 1).traceXY(g, trans, coul);
        }
    }

    public void traceXZ(Graphics g, Transformation trans, Color coul) {
        getJeuSections().traceXZ(g, trans, coul);
        getJeuDirectrices().traceXZ(g, trans, coul);
    }

    public void traceYZ(Graphics g, Transformation trans, Color coul) {
        getJeuSections().traceYZ(g, trans, coul);
        getJeuDirectrices().traceYZ(g, trans, coul);
    }

    /**
     * Writes the name at the screen position of the geometric centre, converted through trans; a
     * reach with no sets draws nothing.
     */
    public void traceNom(Graphics g, Transformation trans, Color coul) {
        int nb = getNbObjets();
        if (getNom() != "" & nb > 0) {
            int ix = trans.xd(centreGeometrique().getX());
            int iy = trans.yd(centreGeometrique().getY());
            g.setFont(FONTE_NOM);
            g.drawString(getNom(), ix, iy);
        }
    }

    public void traceCote(Graphics g, Transformation trans, Color coul) {
        getJeuSections().traceCote(g, trans, coul);
        getJeuDirectrices().traceCote(g, trans, coul);
    }

    public void lecture(String in) throws IOException {
    }

    public void lecture(StreamTokenizer st, String repertoireEtude)
            throws IOException {
        // Everything from # or : to the end of the line is skipped. Quoted file names, as written
        // by ecriture, arrive in sval without their quotes.
        st.commentChar('#');
        st.commentChar(':');
        st.nextToken();

        // The block must open with this keyword, compared without regard to case.
        if (!st.sval.equalsIgnoreCase("Bief"))
            throw new ErreurFormatException("Mot clé Bief non trouvé");

        //--- Nom du bief
        st.nextToken();
        // The token right after the keyword is the reach name.
        setNom(st.sval);

        //--- Fichiers de données
        boolean detectionFinBief = true;
        // Reads keyword and file name pairs in any order until end of input or the next reach.
        // Each file name is resolved against the study directory and also becomes the set's name.
        while (detectionFinBief) {
            st.nextToken();
            if (st.ttype == StreamTokenizer.TT_EOF)
                detectionFinBief = false;
            else if (st.sval.equalsIgnoreCase("Bief")) {
                // Pushing the keyword back lets the next Bief constructor read it as its own
                // opening keyword.
                st.pushBack(); // le mot cle appartient au bief suivant
                detectionFinBief = false;
            } else if (st.sval.equalsIgnoreCase("Sections")) {
                st.nextToken();
                getJeuSections().setFichier(new File(repertoireEtude, st.sval));
                getJeuSections().setNom(st.sval);
            } else if (st.sval.equalsIgnoreCase("Maillage")) {
                st.nextToken();
                getMaillage().setFichier(new File(repertoireEtude, st.sval));
                getMaillage().setNom(st.sval);
            } else if (st.sval.equalsIgnoreCase("Semis")) {
                st.nextToken();
                getSemisPoints3d().setFichier(new File(repertoireEtude, st.sval));
                getSemisPoints3d().setNom(st.sval);
            } else if (st.sval.equalsIgnoreCase("CNiveau")) {
                st.nextToken();
                getJeuCourbesNiveau().setFichier(new File(repertoireEtude,
                        st.sval));
                getJeuCourbesNiveau().setNom(st.sval);
            } else if (st.sval.equalsIgnoreCase("CotesEau")) {
                st.nextToken();
                // Result sets are tied to the maillage's cell set now, before any file is read.
                // Maillage.lecture refills that same cell set through majMailles, so the link
                // still holds once lectureFichiersBief loads the mesh.
                JeuCotesEau jce = new JeuCotesEau(getMaillage().getJeuMailles());
                jce.setFichier(new File(repertoireEtude, st.sval));
                jce.setNom(st.sval);
                // Each CotesEau, Vitesses or LigneEau line adds one more result set. A repeated
                // single-file keyword above instead replaces the earlier file.
                getJeuResultats().ajoute(jce);
            } else if (st.sval.equalsIgnoreCase("Vitesses")) {
                st.nextToken();
                JeuVitesse2d jv = new JeuVitesse2d(getMaillage().getJeuMailles());
                jv.setFichier(new File(repertoireEtude, st.sval));
                jv.setNom(st.sval);
                getJeuResultats().ajoute(jv);
            } else if (st.sval.equalsIgnoreCase("LigneEau")) {
                st.nextToken();
                LigneEau le = new LigneEau();
                le.setFichier(new File(repertoireEtude, st.sval));
                le.setNom(st.sval);
                getJeuResultats().ajoute(le);
            } else {
                // Any other word, including a misspelt keyword, aborts the whole reading.
                throw new ErreurFormatException("Format de bief incorrect");
            }
        }
        // Files are loaded only after the whole block is parsed, so result sets declared before
        // the Maillage line still find the mesh filled.
        lectureFichiersBief();
    }

    public void ecriture(PrintWriter out) {
        out.println("#  -------------- ");
        out.println("  Bief \"" + getNom() + '"');
        // A set with no content is left out, so reading the output back leaves its file unset and
        // lectureFichiersBief skips it. Directrices are not written because they are rebuilt from
        // the sections.
        if (getJeuSections().getNbSections() != 0) {
            out.println("  Sections \"" + getJeuSections().getFichier().getName() + '"');
        }
        if (getSemisPoints3d().getNbPoints() != 0) {
            out.println("  Semis \"" + getSemisPoints3d().getFichier().getName() + '"');
        }
        if (getMaillage().getNbSections() != 0) {
            out.println("  Maillage \"" + getMaillage().getFichier().getName() + '"');
        }
        if (getJeuCourbesNiveau().getNbCourbesNiveau() != 0) {
            out.println("  CNiveau \"" + getJeuCourbesNiveau().getFichier().getName() + '"');
        }
        int nbr = getJeuResultats().getNbResultats();
        for (int i = 0; i < nbr; i++) {
            JeuAttributs jr = getJeuResultats().resultat(i);
            // Result kinds are matched by simple class name, mirroring the keywords that lecture
            // accepts; a result of any other class is not written.
            if (jr.getClass().getSimpleName().equals("JeuCotesEau")) {
                out.println("  CotesEau \"" + jr.getFichier().getName() + '"');
            }
            if (jr.getClass().getSimpleName().equals("JeuVitesse2d")) {
                out.println("  Vitesses \"" + jr.getFichier().getName() + '"');
            }
            if (jr.getClass().getSimpleName().equals("LigneEau")) {
                out.println("  LigneEau \"" + jr.getFichier().getName() + '"');
            }
        }
    }

    public String getNomClasse() {
        return "bief";
    }

    public String getNomElementsJeu() {
        return "fichiers de donnees";
    }

    protected void lectureFichiersBief() throws IOException {
        // Directrices are derived from the sections, so they are rebuilt right after the sections
        // file is read, and only when that file exists.
        if (getJeuSections().getFichier() != null) {
            getJeuSections().lecture(getJeuSections().getFichier().getAbsolutePath());
            getJeuDirectrices().initDirectrices(getJeuSections());
        }
        if (getMaillage().getFichier() != null) {
            getMaillage().lecture(getMaillage().getFichier().getAbsolutePath());
        }
        if (getSemisPoints3d().getFichier() != null) {
            getSemisPoints3d().lecture(getSemisPoints3d().getFichier().getAbsolutePath());
        }
        if (getJeuCourbesNiveau().getFichier() != null) {
            getJeuCourbesNiveau().lecture(getJeuCourbesNiveau().getFichier().getAbsolutePath());
        }
        // Results are read last, once the maillage whose cells they reference has been filled.
        getJeuResultats().lecture();
    }

    /**
     * Sets the permissions: the reach can be edited but cannot be deleted, swapped or shown as a
     * graphic. It also sets a grey-to-white legend.
     */
    private void init() {
        editeOk = true;
        supprimeOk = false;
        graphiqueOk = false;
        permutOk = false;
        traceOptionsInter = true;
        setCouleursLegende(new Color(0.8f, 0.8f, 0.8f), new Color(1.0f, 1.0f, 1.0f));
        //--- Jeu de sections initiales
        ajoute(new JeuSections());
        //--- Jeu de Directrices
        ajoute(new JeuDirectrices());
        // Directrices are initialised here on the still-empty section set; lectureFichiersBief
        // repeats this once the sections are read.
        getJeuDirectrices().initDirectrices(getJeuSections());
        //--- Semis de points
        ajoute(new SemisPoints3d());
        //--- Maillage
        ajoute(new Maillage());
        //--- Jeu de courbes de niveau
        ajoute(new JeuCourbesNiveau());
        //--- Jeu de resultats (lie au maillage ...)
        ajoute(new JeuResultats());
    }
}
