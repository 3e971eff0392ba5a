/*
 * Holds the list of reaches read from and written to one study file. lecture opens the file with a
 * single tokenizer and keeps building Bief objects on it, each consuming its own block, until end
 * of file. Data file names inside a block are resolved against the directory holding the study
 * file. ecriture writes a commented header, then each reach's block in turn.
 */
package velnelia.bibliotheque.Mocahy.bief;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.util.Date;

import javax.swing.JFrame;

/**
 * Classe representant une étude.
 * C'est à dire un ensemble de biefs.
 * Plusieurs biefs peuvent ainsi être traités en même temps.
 */
public class Etude extends JeuObjetGeometrique {
    //--- Constructeurs

    public Etude() {
        init();
    }

    public Etude(String nomfic) throws IOException {
        super(nomfic);
        setVersion(1.0);
        lecture(nomfic);
        init();
    }

    //--- Methodes autres

    public int getNbBiefs() {
        return getNbObjets();
    }

    public void ajoute(Bief b) {
        super.ajoute(b);
    }

    public Bief bief(int i) {
        return (Bief) objet(i);
    }

    /**
     * Inserts an empty reach at position i, which starts with six empty sets.
     */
    public void insereNouveauNo(int i) {
        insereNo(new Bief(), i);
    }

    public void lecture(String nomfic) throws IOException {
        // An empty name leaves the study untouched.
        if (nomfic.equals("")) return;
        FileInputStream fis = new FileInputStream(nomfic);
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            StreamTokenizer st = new StreamTokenizer(br);
            st.commentChar('#');
            st.commentChar(':');
            File fichier = new File(nomfic);
            // The parent directory anchors relative data file names. For a bare file name it is
            // null, and File then uses the data file name alone.
            String repertoireEtude = fichier.getParent();
            // ttype starts as TT_NOTHING, so the loop runs at least once. Each Bief stops at the
            // next Bief keyword by pushing it back, and the loop ends when a reach reaches end of
            // file.
            while (st.ttype != StreamTokenizer.TT_EOF) {
                ajoute(new Bief(st, repertoireEtude));
            }
        } finally {
            // The stream is closed even when a reach fails to parse.
            fis.close();
        }
        ajusteJeu();
        setNom(nomfic);
        setModifie(false);
    }

    public void ecriture(PrintWriter out) {
        // Header and footer lines begin with #, so lecture skips them as comments.
        out.println("# Etude ------ " + getNom());
        out.println("#     date: " + new Date());
        int nb = getNbBiefs();
        for (int i = 0; i < nb; i++) {
            bief(i).ecriture(out);
        }
        out.println("# Fin etude ------ ");
    }

    public String getNomClasse() {
        return "etude";
    }

    public String getNomElementsJeu() {
        return "biefs";
    }

    protected void init() {
        editeOk = true;
        supprimeOk = true;
        insereOk = true;
        graphiqueOk = false;
        permutOk = true;
        depuisFichier = true;
        traceOptionsInter = true;
        setCouleursLegende(new Color(0.8f, 0.8f, 0.8f), new Color(1.0f, 1.0f, 1.0f));
    }

    /**
     * Programme de test.
     */
    public static void main(String[] args) throws Exception {
        Etude e = new Etude("c:/projects/etudes/publi2/publi2.etd");
        e.afficheInfos();
        e.afficheExtrema();
        JFrame frame = new JFrame("Test ...");
        frame.setSize(200, 100);
        frame.show();
        e.dialogEdit(frame);
    }
}
