/*
 * Runs the Talisc program and shows the LST listing it produces. The constructor finds Talisc.exe
 * in the same directory as the configured MAGE executable, runs it in the study's directory, and
 * queues one canned answer made of the study's MAGE name and an "O". After the program ends, run
 * parses the LST file, if there is one, with loadLST and opens a window showing the result in a
 * PanneauTalisc. loadLST builds a vector of nodes; each node vector holds the node name, its code,
 * then one vector per reach, and each reach vector holds a vector of single values followed by a
 * vector of repeated values.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Extern;

import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.PanneauTalisc;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Lance Talisc puis affiche le contenu du fichier LST produit
 */
public class Talisc extends Exec {

    private Etude etud;

    public Talisc(Etude etude) {
        // The program path is the configured MAGE path cut at its last file separator plus
        // /Talisc.exe, so a MAGE path of dir/mage.exe gives dir/Talisc.exe.
        super(
            Application.getAppli().getLaConfig().getCheminMAGE().substring(
                0,
                Application
                    .getAppli()
                    .getLaConfig()
                    .getCheminMAGE()
                    .lastIndexOf(System.getProperty("file.separator")))
                + "/Talisc.exe",
            Mage5.getCheminFile(etude, "", true));
        this.etud = etude;
        // Answer sent to the RETURN prompt: a newline, the study's MAGE name, three more newlines,
        // then O and a newline.
        appendLaQR(
            new QuestionReponse(
                "RETURN pour continuer",
                 "\n"
                    + etud.getNomMage()
                    + "\n"
                    + "\n"
                    + "\n"
                    + "O"
                    + "\n"));
    }

    public void run() {
        try {
            // A failure from the program or from building the window is reported here and nothing
            // else is done; this class does not set abandon.
            super.run();
            File fileLst = new File(Mage5.getCheminFile(etud, "LST"));
            // Without an LST file no window is opened and no message is shown.
            if (fileLst.exists()) {
                Vector v = Talisc.loadLST(fileLst);
                FenetrePrincipale.creerFenetre(
                    "Visualisation des données de TALISC",
                    v,
                    PanneauTalisc.class)
                    .setSize(
                    Application
                        .getAppli()
                        .getLaConfig()
                        .getDimFenGrande());
            }
        } catch (Exception e) {
            ErreursIhm.manageException("Erreur dans le lancement de Talisc", e);
        }
    }

    /**
     * Returns the nodes read so far; after a read or parse error it returns what was parsed before
     * the error, possibly an empty vector.
     */
    public static Vector loadLST(File fileLst) {
        Vector retour = new Vector();
        String ligne = null;
        FileReader fichier = null;
        try {
            fichier = new FileReader(fileLst);
            LineNumberReader lecteurLigne = new LineNumberReader(fichier);
            ligne = lecteurLigne.readLine();
            String ligneBrute = null;
            Vector vn = null;   // vector au niveau du noeud
            Vector vb = null;   // vector au niveau du bief
            Vector vg = null;   // valeurs globales du bief
            Vector v = null;    // valeurs de rappel du bief
            int cas;
            while (ligne != null) {
                ligneBrute = ligne.trim();
                // Blank lines are skipped, and lines that match none of the prefixes below get
                // case 99 and are ignored.
                if (ligneBrute.length() > 0) {

                    if (ligneBrute.startsWith("noeud")) {
                        cas = 0;
                    } else if (ligneBrute.startsWith("Bief")) {
                        cas = 1;
                    } else if (ligneBrute.startsWith("Abscisse")) {
                        cas = 2;
                    } else if (ligneBrute.startsWith("Largeurs")) {
                        cas = 3;
                    } else if (ligneBrute.startsWith("Cotes")) {
                        cas = 4;
                    } else if (ligneBrute.startsWith("Perimetres")) {
                        cas = 5;
                    } else if (ligneBrute.startsWith("Surfaces")) {
                        cas = 6;
                    } else if (ligneBrute.startsWith("Cote de debordement")) {
                        // The longer prefix is tested before "Cote de la"; "Cotes" does not catch
                        // either one because it needs an s right after Cote.
                        cas = 7;
                    } else if (ligneBrute.startsWith("Cote de la")) {
                        cas = 8;
                    } else if (ligneBrute.startsWith("Volume")) {
                        cas = 9;
                    } else {
                        cas = 99;
                    }

                    String ligneNettoyee = null;    // vire ":" et ne garde plus que les valeurs
                    StringTokenizer nivetailTokenizer = null;  // pour découper les valeurs si
                    // elles sont plusieurs
                    String nivetail = null;
                    double valeur = 0;

                    switch (cas) {
                        case 0: // 'noeud' :
                            vn = new Vector();
                            retour.add(vn);
                            // Fixed-width parse: two characters after the first colon start a
                            // three-character name, and the code is the three characters that
                            // start two after the next colon; "noeud : ABC code : XYZ" gives ABC
                            // and XYZ, while a shorter line throws and stops the whole read.
                            ligneNettoyee = ligneBrute.substring(ligneBrute.indexOf(":") + 2);
                            String Lenom = ligneNettoyee.substring(0, 3);
                            String Lecode = ligneNettoyee.substring((ligneNettoyee.indexOf(":") + 2), ligneNettoyee
                                .indexOf(":") + 5);
                            vn.add(Lenom);
                            vn.add(Lecode);
                            break;
                        case 1: //'Bief' :
                            // Each reach vector holds the single values at index 0 and the
                            // repeated values at index 1, and it is attached to the last node
                            // read; a Bief line before any noeud line throws and ends the read.
                            vb = new Vector();
                            vg = new Vector();
                            vb.add(vg);  // Global
                            v = new Vector();
                            vb.add(v);  // Rappels
                            vn.add(vb);
                            break;
                        case 2: //'Abscisse' :
                        case 3: //'Largeurs' :
                        case 4: //'Cotes' :
                        case 5: //'Perimetres' :
                        case 6: //'Surfaces' :
                        case 7: //'Cote de debordement' :
                        case 8: //'Cote de la' :
                        case 9: //'Volume' :
                            // Only the text after the first colon is kept and split on whitespace.
                            ligneNettoyee = ligneBrute.substring(ligneBrute.indexOf(":") + 1).trim();
                            nivetailTokenizer = new StringTokenizer(ligneNettoyee);
                            /**
                             * Gestion ligne valeur
                             * ======================================================
                             */
                            switch (cas) {
                                case 3: //'Largeurs' :
                                case 4: //'Cotes' :
                                case 5: //'Perimetres' :
                                case 6: //'Surfaces' :
                                    // Every number on these lines goes into the same
                                    // repeated-values vector, in file order, whatever the line's
                                    // kind.
                                    while (nivetailTokenizer.hasMoreTokens()) {
                                        nivetail = nivetailTokenizer.nextToken();
                                        valeur = Double.parseDouble(nivetail);
                                        v.add(new Double(valeur));
                                    }
                                    break;
                                case 2: //'Abscisse' :
                                case 7: //'Cote de debordement' :
                                case 8: //'Cote de la' :
                                case 9: //'Volume' :
                                    // Only the first number is kept; a line with nothing after the
                                    // colon throws NoSuchElementException and stops the read.
                                    nivetail = nivetailTokenizer.nextToken();
                                    valeur = Double.parseDouble(nivetail);
                                    vg.add(new Double(valeur));
                                    break;
                            }
                            /**
                             * FIN Gestion ligne valeur
                             * =====================================================
                             */
                            break;
                        default:
                            break;
                    }
                }
                ligne = lecteurLigne.readLine();
            }
            fichier.close();
        } catch (Exception e) {
            ErreursIhm.manageException("Erreur lors de la lecture du fichier " + fileLst.getName(), e);
        } finally {
            utils.fermer(fichier);
        }
        return retour;
    }
}
