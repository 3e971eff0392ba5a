/*
 * Runs the external section mesher for one reach and brings its output back into a section set. A
 * constructor picks the program path and a working directory, creating the current simulation
 * directory and a MailleurPF subdirectory, or a given directory. run then writes the input set to
 * an ST file named after the reach number, queues the answers to the program's prompts, starts the
 * program through Exec, and replaces the contents of the output set with the sections read from
 * the produced .M file. The static manual step is shared by all instances: run sets it to 999999
 * first and copies it to the reach only if it holds another value after the program ends.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Extern;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.bibliotheque.WindowManager.ErreursIhm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

public class MailleurPF extends Exec {
    /**
     * jeu de section communiqué par reference
     */
    protected JeuSection LeJeu;

    /**
     * jeu de section en sortie du maillage
     */
    protected JeuSection LeJeu_maill;

    public JeuSection getLeJeu() {
        return LeJeu;
    }

    /**
     * Returns 1 when an input set is held and 0 when it is null.
     */
    public int cardLeJeu() {
        if (LeJeu == null) {
            return 0;
        } else {
            return 1;
        }
    }

    public JeuSection getLeJeu_maill() {
        return LeJeu_maill;
    }

    /**
     * Same 0/1 presence count for the output set.
     */
    public int cardLeJeu_maill() {
        if (LeJeu_maill == null) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Shared by all instances; 999999 means no manual step was given during the last run.
     */
    protected static double pas_maill_manuel;

    public static double getPas_maill_manuel() {
        return pas_maill_manuel;
    }

    public static void setPas_maill_manuel(double pas_maill_manuel_arg) {
        pas_maill_manuel = pas_maill_manuel_arg;
    }

    protected Bief Bief_courant = null;
    /**
     * Set to true only by the constructor that takes a directory argument.
     */
    protected boolean mailleur_carto = false;

    /**
     * config Mailleur dans répertoire MailleurPF
     */
    public MailleurPF(Bief lBief, JeuSection rLeJeu, JeuSection rLeJeu_maill) {
        Bief_courant = lBief;
        File fcdr;

        // Without a running application the program is looked for as a relative path and no
        // working directory is set.
        if (Application.getAppli() == null) {
            Programme = "./MailleurPF.exe"; // pour les tests
            workingDir = null;
            showStatus();
        } else {
            Programme = Application.getAppli().getLaConfig().getCheminMailleur();
            String rep_ru = "";     // Répertoire de la simulation
            Etude etud = Application.getAppli().getEtude();
            // A mage study without a Rubar3 reach uses the MAGE directory, a mage study with one
            // uses the Rubar3 directory, and any other type uses RubarBE; a null type leaves the
            // name empty so the study directory itself is used.
            if (etud.getTypeEtude() != null) {
                if (etud.getTypeEtude().equals("mage") && etud.getBiefRubar3() == null) {
                    rep_ru = etud.getLeJeuSimulation().getActuelSimulation().getRepertoireMage();
                } else if (etud.getTypeEtude().equals("mage") && etud.getBiefRubar3() != null) {
                    rep_ru = etud.getLeJeuSimulation().getActuelSimulation().getRepertoireRubar3();
                } else {
                    rep_ru = etud.getLeJeuSimulation().getActuelSimulation().getRepertoireRubarBE();
                }
            }
            // si n'existe pas on le crée:
            fcdr = new File(Application.getAppli().getEtude().getChemin() + "/" + rep_ru); // par défaut:
            // répertoire simulation
            // courante
            if (!fcdr.exists()) {
                // mkdir creates only the last level, so the study directory must already exist.
                fcdr.mkdir();
            }
            fcdr = new File(Application.getAppli().getEtude().getChemin() + "/" + rep_ru
                    + "/MailleurPF");
            if (!fcdr.exists()) {
                fcdr.mkdir();
            }
            workingDir = fcdr;
            showStatus();
        }
        LeJeu = rLeJeu;
        // Both sets are kept by reference; run clears and refills the output set in place, so the
        // caller sees the new mesh through its own reference.
        LeJeu_maill = rLeJeu_maill;
    }

    /**
     * lRepertoire fourni comme répertoire de travail, créé s'il n'existe pas ;
     * répertoire MailleurPF s'il est null
     */
    public MailleurPF(Bief lBief, JeuSection rLeJeu, JeuSection rLeJeu_maill, String lRepertoire) {
        Bief_courant = lBief;
        File fcdr;
        mailleur_carto = true;
        if (Application.getAppli() == null) {
            Programme = "./MailleurPF.exe"; // pour les tests
            workingDir = null;
            showStatus();
        } else {
            Programme = Application.getAppli().getLaConfig().getCheminMailleur();
            String rep_ru = "";     // Répertoire de la simulation
            Etude etud = Application.getAppli().getEtude();
            if (etud.getTypeEtude() != null) {
                if (etud.getTypeEtude().equals("mage") && etud.getBiefRubar3() == null) {
                    rep_ru = etud.getLeJeuSimulation().getActuelSimulation().getRepertoireMage();
                } else if (etud.getTypeEtude().equals("mage") && etud.getBiefRubar3() != null) {
                    rep_ru = etud.getLeJeuSimulation().getActuelSimulation().getRepertoireRubar3();
                } else {
                    rep_ru = etud.getLeJeuSimulation().getActuelSimulation().getRepertoireRubarBE();
                }
            }
            // si n'existe pas on le crée:
            fcdr = new File(Application.getAppli().getEtude().getChemin() + "/" + rep_ru); // par défaut:
            // répertoire simulation
            // courante
            if (!fcdr.exists()) {
                fcdr.mkdir();
            }
            // A null directory falls back to the same MailleurPF subdirectory as the other
            // constructor; otherwise the given path is used and created one level deep if missing.
            if (lRepertoire == null) {
                fcdr = new File(Application.getAppli().getEtude().getChemin() + "/" + rep_ru
                        + "/MailleurPF");
                if (!fcdr.exists()) {
                    fcdr.mkdir();
                }
                workingDir = fcdr;
            } else {
                fcdr = new File(lRepertoire);
                if (!fcdr.exists()) {
                    fcdr.mkdir();
                }
                workingDir = fcdr;
            }
            showStatus();
        }
        LeJeu = rLeJeu;
        LeJeu_maill = rLeJeu_maill;
    }

    /**
     * lance le mailleur en demandant le pas à l'utilisateur
     */
    public void run() {
        // A step of 0 is below the 0.001 threshold in run(double), so the user is asked for the
        // step.
        run(0);
    }

    public void run(double pas) {
        // Sentinel tested after the program has run to see whether a manual step was given.
        pas_maill_manuel = 999999;
        String chemin = "EDIG";
        String file = "EDIG";
        if (Application.getAppli() != null) {
            // File names come from the reach number, for example reach 3 gives Bief_3.ST in and
            // Bief_3.M out; without an application both are EDIG in the current directory.
            file = "Bief_" + Bief_courant.getBiefNum();
            chemin = (workingDir.getPath() + "/" + file);

            File aux = new File(workingDir.getPath());
            if (!aux.exists()) {
                aux.mkdir();
            }
        }

        // Each pair links a prompt text of the mesher to the answer sent for it.
        appendLaQR(new QuestionReponse("NOM DU FICHIER DE SECTIONS .ST: ", file + ".ST"));
        appendLaQR(new QuestionReponse("NOM DU FICHIER DE MAILLES EN SORTIE :", file + ".M"));

        // A step below 0.001, including 0, gives a pair that asks the user through a dialog;
        // otherwise the number is sent as text, so 25 becomes "25.0".
        if (pas < 0.001) {
            appendLaQR(new QuestionReponseDemande("TAILLE DE LA MAILLE MOYENNE:",
                    "Pas d'espace ( maille ) :"));
        } else {
            appendLaQR(new QuestionReponse("TAILLE DE LA MAILLE MOYENNE:", pas + ""));
        }

        try {
            // A null or empty input set is an error, which ends in the catch below with abandon
            // set.
            if (LeJeu != null && LeJeu.cardLaSection() > 0) {
                LeJeu.exportST(chemin + ".ST");
            } else {
                throw new Exception("Pas de géométrie à mailler...");
            }

            /* on supprime l'ancien fichier de mailles */
            File fi = new File(chemin + ".M");
            // The old output is deleted first so that a failed run cannot leave a previous mesh to
            // be imported.
            if (fi.exists()) {
                fi.delete();
            }
            super.run();
            // Cancelled at the step prompt (or failed and already reported by Exec)
            if (abandon) return;

            // The reach's manual step is only updated when the run changed the shared value from
            // its sentinel.
            if (getPas_maill_manuel() != 999999) {
                Bief_courant.setPas_maillage_manuel(getPas_maill_manuel());
            }

            // A missing or zero-length output is an error, and in that case the output set is left
            // unchanged.
            if (!fi.exists() || fi.length() <= 0) {
                throw new IOException("Le fichier " + fi.getName() + " est vide ou n'existe pas \n"
                        + "Refaire le maillage");
            }

            try (FileInputStream is = new FileInputStream(chemin + ".M");
                    BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
                StreamTokenizer st = new StreamTokenizer(br);
                /* on nettoie ce qu'on avait sauvegardé avant */
                while (LeJeu_maill.cardLaSection() > 0) {
                    LeJeu_maill.eraseLaSection(0);
                }
                /* on ne fait que la seule opération d'importer dans LeJeu_maill */
                LeJeu_maill.importST(st);
                LeJeu_maill.modifie();
            }

        } catch (Exception ex) {
            // Every failure above, including the missing input and the empty output, ends here: it
            // is reported and abandon is set.
            ErreursIhm.manageException("Erreur dans le lancement du Mailleur ", ex);
            abandon = true;
        }
    }
}
