/*
 * Builds and exports the cartography files of a reach for the current study, then opens a map
 * window on them. The constructor picks the simulation directory from the study type and creates
 * it and its MOCAHY subdirectory. exporter_fichiers_carto then chooses the reach directory and
 * calls exporter_maillage, exporter_mto and exporter_etd in that order, because each later step
 * reads the File fields set by the earlier ones (fichier_st, fichier_m, fichier_mto_tirant).
 * Cartographier_bief opens a window only when this chain returns true. Cartographier_multi_bief
 * repeats it for each active reach into one shared directory.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Cartographie;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.AM0Frame;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.MailleurPF;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class Cartographie_bief {

    public static PanneauCartographie mon_PC = null;
    public static PanneauCartographie_ImageFixe mon_PC_ImageFixe = null;
    public static JPanel PanneauCourant = null;
    /**
     * rep_simu and rep_mocahy are fixed by the constructor. rep_bief is reassigned by
     * exporter_fichiers_carto before each export and is the directory that every exported file
     * goes into.
     */
    protected String rep_bief, rep_mocahy, rep_simu, nom_etude, rep_multibief;
    protected File fichier_st, fichier_m, fichier_env, fichier_mto_tirant;
    protected File fichier_etd;
    /**
     * Set only by Cartographier_multi_bief. It makes later exports use rep_multibief and append to
     * one shared .etd file instead of writing a per-reach one.
     */
    protected boolean carto_multibief;
    Bief mon_bief;
    protected Etude etud;

    public Etude getEtud() {
        return etud;
    }

    public void setEtud(Etude etud) {
        this.etud = etud;
    }

    public File getFichier_env() {
        return fichier_env;
    }

    public void setFichier_env(File fichier_env) {
        this.fichier_env = fichier_env;
    }

    public File getFichier_etd() {
        return fichier_etd;
    }

    public void setFichier_etd(File fichier_etd) {
        this.fichier_etd = fichier_etd;
    }

    public File getFichier_m() {
        return fichier_m;
    }

    public void setFichier_m(File fichier_m) {
        this.fichier_m = fichier_m;
    }

    public File getFichier_mto_tirant() {
        return fichier_mto_tirant;
    }

    public void setFichier_mto_tirant(File fichier_mto_tirant) {
        this.fichier_mto_tirant = fichier_mto_tirant;
    }

    public File getFichier_st() {
        return fichier_st;
    }

    public void setFichier_st(File fichier_st) {
        this.fichier_st = fichier_st;
    }

    public Bief getMon_bief() {
        return mon_bief;
    }

    public void setMon_bief(Bief mon_bief) {
        this.mon_bief = mon_bief;
    }

    public String getNom_etude() {
        return nom_etude;
    }

    public void setNom_etude(String nom_etude) {
        this.nom_etude = nom_etude;
    }

    public String getRep_bief() {
        return rep_bief;
    }

    public void setRep_bief(String rep_bief) {
        this.rep_bief = rep_bief;
    }

    public String getRep_mocahy() {
        return rep_mocahy;
    }

    public void setRep_mocahy(String rep_mocahy) {
        this.rep_mocahy = rep_mocahy;
    }

    public String getRep_simu() {
        return rep_simu;
    }

    public void setRep_simu(String rep_simu) {
        this.rep_simu = rep_simu;
    }

    /**
     * Every field is reset before the study is read, so a new instance never inherits paths from
     * an earlier export.
     */
    public Cartographie_bief() {
        rep_bief = "";
        rep_mocahy = "";
        rep_simu = "";
        nom_etude = "";
        rep_multibief = "";
        fichier_st = null;
        fichier_m = null;
        fichier_env = null;
        fichier_mto_tirant = null;
        fichier_etd = null;
        carto_multibief = false;
        etud = null;
        // On recupere l'etude
        etud = Application.getAppli().getEtude();
        // On recupere le repertoire de la simulation
        rep_simu = "";
        nom_etude = "";
        // With no study type, rep_simu and nom_etude keep the values just assigned, and the MOCAHY
        // path below is built from them.
        if (etud.getTypeEtude() != null) {
            if (etud.getTypeEtude().equals("mage") && etud.getBiefRubar3() == null) {
                // Mage studies use the Mage directory unless a Rubar3 reach is set. Any other type
                // uses the RubarBE directory.
                rep_simu = etud.getChemin() + "/" + etud.getLeJeuSimulation().getActuelSimulation().getRepertoireMage();
                nom_etude = etud.getNomMage();
            } else if (etud.getTypeEtude().equals("mage") && etud.getBiefRubar3() != null) {
                rep_simu = etud.getChemin() + "/" + etud.getLeJeuSimulation().getActuelSimulation().getRepertoireRubar3();
                nom_etude = etud.getNomMage();
            } else {
                rep_simu = etud.getChemin() + "/" + etud.getLeJeuSimulation().getActuelSimulation().getRepertoireRubarBE();
                nom_etude = etud.getNomRubar();
            }
        }
        // mkdir creates a single directory level, so the simulation directory is created only when
        // its parent, the study path, already exists.
        if (!new File(rep_simu).exists()) {
            new File(rep_simu).mkdir();
        }
        // MOCAHY holds one subdirectory per reach (Bief_<number>), or a shared "multibief"
        // subdirectory in multi-reach mode.
        rep_mocahy = rep_simu + "/MOCAHY";
        if (!new File(rep_mocahy).exists()) {
            new File(rep_mocahy).mkdir();
        }
    }

    /**
     * The flag is set before any export, so every reach exported by this call goes to
     * rep_multibief. The reaches all append to the same <nom_etude>.etd file.
     */
    public void Cartographier_multi_bief() {
        carto_multibief = true;
        etud = Application.getAppli().getEtude();
        rep_multibief = rep_mocahy + "/multibief";
        if (!new File(rep_multibief).exists()) {
            new File(rep_multibief).mkdir();
        } else // On efface les fichiers s'il y en avait
        {
            Application.supprimer_dossier(rep_multibief);
        }
        // Inactive reaches are skipped. Each active reach that exports successfully opens its own
        // map window.
        for (int i = 0; i < etud.getLesBiefs().size(); i++) {
            Bief b = etud.getLesBiefs(i);
            if (b.getActif() == true) {
                Cartographier_bief(b);
            }
        }
    }

    /**
     * On cartographie le bief.
     * @param bief L'objet Bief
     */
    public void Cartographier_bief(Bief bief) {
        // mon_bief must be set first: exporter_fichiers_carto and the three export methods read it
        // for directory names, file names and mesh data.
        mon_bief = bief;
        if (exporter_fichiers_carto()) {
            // ObjetCarto passes the main frame and this exporter to the PanneauCartographie panel
            // that creerFenetre builds.
            ObjetCarto ob = new ObjetCarto(Application.getAppli().getFenetrePrincipale(), this);

            Fenetre fenetre = FenetrePrincipale.creerFenetre("Cartographie bief " + bief.getNom(), ob, PanneauCartographie.class);
            fenetre.addInternalFrameListener(new InternalFrameAdapter() {

                @Override
                public void internalFrameClosed(InternalFrameEvent evt) {
                    // Closing the map window resets the cartography menu of the main frame.
                    Application.getAppli().getFenetrePrincipale().getLesMenus().reinitialiser_menu_cartographie();
                }
            });
            fenetre.setSize(Application.getAppli().getLaConfig().getDimFenGrande());
        }
    }

    /**
     * Affichage de la cartographie du bief.
     */
    public void visualiser() {
        // Both branches open the same window, titled with the study's current reach from
        // etud.getLeBief(). The export is not rerun, so the files written earlier are shown as
        // they are.
        if (carto_multibief) {
            ObjetCarto ob = new ObjetCarto(Application.getAppli().getFenetrePrincipale(), this);
            FenetrePrincipale.creerFenetre("Cartographie bief " + etud.getLeBief().getNom(), ob, PanneauCartographie.class).setSize(Application.getAppli().getLaConfig().getDimFenGrande());
        } else {
            // Ajout de la carto mono-bief
            ObjetCarto ob = new ObjetCarto(Application.getAppli().getFenetrePrincipale(), this);
            FenetrePrincipale.creerFenetre("Cartographie bief " + etud.getLeBief().getNom(), ob, PanneauCartographie.class).setSize(Application.getAppli().getLaConfig().getDimFenGrande());
        }
    }

    /**
     * On exporte les sections et le maillage du bief.
     */
    public boolean exporter_maillage() {
        // Returns true when the section and mesh files were written or a new mesh was built. It
        // returns false when the mesher was abandoned, when the section export failed, or when the
        // reach is inactive or uses a mesher number other than 0.
        boolean maillage;
        maillage = false;
        Bief bief = mon_bief;
        // rep_bief must already be set by exporter_fichiers_carto. Only the last directory level
        // is created here.
        new File(rep_bief).mkdir();
        // These names are fixed per reach number; for example reach 3 gives Bief_3.M and
        // Bief_3.ST. exporter_etd later writes only their short names.
        fichier_m = new File(rep_bief + "/" + "Bief_" + bief.getBiefNum() + ".M");
        fichier_st = new File(rep_bief + "/" + "Bief_" + bief.getBiefNum() + ".ST");
        boolean deja_maille = true;
        if (bief.getJeu_maille() == null) {
            deja_maille = false;
        }

        // S'il est actif et que l'on veut le maillage en manuel
        if (bief.getActif() == true && bief.getNumMailleur() == 0) {
            // No mesh yet: an empty JeuSection is attached to the reach and filled by MailleurPF,
            // which is given rep_bief. This branch writes no .ST or .M file itself.
            if (deja_maille == false) {
                JeuSection js = new JeuSection();
                bief.setJeu_maille(js);
                MailleurPF mailleur = new MailleurPF(bief, bief.getJeu(), js, rep_bief);
                etud.setMailleur(mailleur);
                // A step value of 9999 makes the mesher run without an explicit step. Any other
                // value is passed as the meshing step.
                if (bief.getPasMaillage() != 9999) {
                    mailleur.run(bief.getPasMaillage());
                } else {
                    mailleur.run();
                }
                // On abandon the empty mesh is detached, so the next call takes the new-mesh
                // branch again instead of exporting an empty mesh.
                if (mailleur.getAbandon()) {
                    bief.setJeu_maille(null);
                    return false;
                }
                maillage = true;
            } else {
                try {
                    // An IO error here is printed and no mesh is reported.
                    bief.getJeu().exportST(fichier_st.getAbsolutePath());
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    return false;
                }
                maillage = true;
                // A failure here is only printed. maillage stays true, so the .etd file still
                // refers to the .M file.
                try {
                    // On force l'exportation
                    JeuSection jeS = bief.getJeu_maille();
                    for (int i = 0; i < jeS.cardLaSection(); i++) {
                        jeS.getLaSection(i).setActif(true);
                    }
                    jeS.exportST(fichier_m.getAbsolutePath());
                } catch (IOException ioe) {
                    System.out.println("Probl\u00e8me \u00e0 l''export du maillage dans Bief_" + bief.getBiefNum() + ".M");
                    ioe.printStackTrace();
                }
            }
        }
        return maillage;
    }

    /**
     * Writes the .etd descriptor that links the reach to its files. Multi-reach mode appends to
     * <nom_etude>.etd, so several reaches share one file; single mode overwrites
     * Bief_<number>.etd. It returns true only when both maillage and mto_tirant are true and no
     * write failed. When mto_tirant is false, the file is still written, without its coteseau
     * line.
     */
    public boolean exporter_etd(boolean maillage, boolean mto_tirant) {
        boolean etd = false;
        FileOutputStream exp = null;
        try {
            // On ouvre le fichier
            //On determine le fichier d'exportation (mode ajout ou mode ecriture)
            String etd2;
            Object o;

            if (carto_multibief) {
                etd2 = rep_bief + "/" + nom_etude + ".etd";

                fichier_etd = new File(etd2);
                exp = new FileOutputStream(etd2, true); // true => concatenation
            } else {
                etd2 = rep_bief + "/Bief_" + mon_bief.getBiefNum() + ".etd";
                fichier_etd = new File(etd2);
                exp = new FileOutputStream(etd2);
            }
            // On ecrit d'abord le commentaire et le bief
            exp.write(("# Bief : " + mon_bief.getNom() + ", etude : " + etud.getNom() + "\n").getBytes());
            // The quoted reach label combines the reach name and the study name, separated by a
            // space.
            exp.write(("Bief \"" + mon_bief.getNom() + " " + etud.getNom() + "\"\n").getBytes());
            // On ecrit le maillage
            if (maillage) {
                exp.write(("sections \"" + fichier_st.getName() + "\"" + "\n").getBytes());
                exp.write(("maillage \"" + fichier_m.getName() + "\"" + "\n").getBytes());
            }
            // On ecrit la ligne d'eau
            if (mto_tirant) {
                // fichier_mto_tirant is non-null here only because exporter_mto set it when it
                // returned true, and mto_tirant carries that result.
                exp.write(("coteseau \"" + fichier_mto_tirant.getName() + "\"\n").getBytes());
            }
            // On finit par ecrire le commentaire de fin de bief
            exp.write("# Fin bief !\n".getBytes());
            exp.close();
            etd = ((maillage) && (mto_tirant));
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            utils.fermer(exp);
        }
        return etd;
    }

    /**
     * Exportation pour le fichier MTO des tirants d'eau sur les mailles
     */
    public boolean exporter_mto() {
        // Builds Bief_<number>.mto, which holds one water depth per mesh cell, taken from the .M
        // mesh and the study's .ENV envelope. It needs both files. If <nom_etude>.ENV is missing
        // from rep_simu, fichier_env keeps whatever value it already had.
        boolean mto;
        String messages;
        messages = "";
        mto = false;
        // On recupere le fichier d'enveloppe s'il existe
        String f_env = rep_simu + "/" + nom_etude + ".ENV";
        File file_env = new File(f_env);
        if (file_env.exists()) {
            fichier_env = file_env;
        }
        // On traite les cas possibles en ayant tout d'abord besoin du maillage
        String type_fich = "";
        File fichier_en_cours = null;
        if (fichier_m != null && fichier_env != null) {
            // The arrays are 1-based and indexed [point][section], so index 0 is never used. They
            // hold at most 199 points per section and 2499 sections. Going past these bounds
            // throws, which the outer catch turns into an error dialog.
            double[][] x = new double[200][2500];
            double[][] y = new double[200][2500];
            double[][] z = new double[200][2500];
            int[] n = new int[2500];
            int[] n_sect = new int[2500];
            double[] absc = new double[2500];
            int[] num_sect = new int[2500];
            int[] sur_sect = new int[2500];
            int[] iz = new int[2500];
            double[] cote_env = new double[2500];
            double[] cote_maill = new double[2500];
            double[] tirant_avec_cote_env = new double[2500];
            double z_maxi = -99999;
            double z_mini = 99999;
            int sect = 1;
            int point = 1;
            FileReader fr = null;
            FileReader fr_env = null;
            try {
                // On importe le maillage en le lisant
                type_fich = "fichier de maillage";
                fichier_en_cours = fichier_m;
                fr = new FileReader(fichier_m);
                LineNumberReader lnr = new LineNumberReader(fr);
                /* Lecture des sections composant le fichier Maillage */
                String li = lnr.readLine();
                // tant que l'on a pas atteint la fin
                while (li != null) {
                    if (li.charAt(0) != '#') {
                        // on remplit le tableau des sections
                        try {
                            StringTokenizer st_n_sect1 = new StringTokenizer(li);
                            st_n_sect1.nextToken();
                            num_sect[sect] = Integer.parseInt(st_n_sect1.nextToken());
                            sur_sect[sect] = Integer.parseInt(st_n_sect1.nextToken());
                            st_n_sect1.nextToken();
                            absc[sect] = Double.parseDouble(st_n_sect1.nextToken());
                            // les sections commencent a une cote (limite d'eau)
                            // On attaque les lignes suivantes
                            li = lnr.readLine();
                            StringTokenizer st_sect = new StringTokenizer(li);
                            double val_x = Double.parseDouble(st_sect.nextToken());
                            double val_y = Double.parseDouble(st_sect.nextToken());
                            double val_z = Double.parseDouble(st_sect.nextToken());
                            while (val_x != 999.999) {
                                if (val_z > z_maxi) {
                                    z_maxi = val_z;
                                }
                                if (val_z < z_maxi) {
                                    z_mini = val_z;
                                }
                                x[point][sect] = val_x;
                                y[point][sect] = val_y;
                                z[point][sect] = val_z;
                                // on remplit le tableau contenant le nombre de point par
                                // section
                                point++;
                                li = lnr.readLine();
                                st_sect = new StringTokenizer(li);
                                val_x = Double.parseDouble(st_sect.nextToken());
                                val_y = Double.parseDouble(st_sect.nextToken());
                                val_z = Double.parseDouble(st_sect.nextToken());
                            }
                        } catch (RuntimeException re) {
                            re.printStackTrace();
                        }
                        // Example: three point lines followed by the 999.999 line leave point at
                        // 4, so n[sect] is 3.
                        n[sect] = point - 1;
                        sect++;
                        point = 1;
                        li = lnr.readLine();
                    } else {
                        li = lnr.readLine();
                    }
                }
                fr.close();
                // sect starts at 1 and is incremented after each section, so sect - 1 is the
                // number of sections read.
                int ns = sect - 1; // le nombre total de sections (on a soustrait
                // celle ajoutee au depart)
                int steady = 1;
                int np;
                // les indices des sections
                // essai : on teste si les sections ont le meme nombre de points

                for (int i = 1; i <= ns - 1; i++) {
                    if (n[i] != n[i + 1]) {
                        System.out.println("Structure non r\u00e9guli\u00e8re : section no " + i);
                        messages += "Structure non r\u00e9guli\u00e8re : section no " + i + "\n";
                        steady = 0;
                    }
                }
                np = n[1];// nombre de points sur les sections

                if (steady == 0) {
                    messages += "Projection ligne d'eau impossible sur maillage irr\u00e9gulier" + "\n" + "Il faut supprimer le maillage du bief courant";
                    JOptionPane.showMessageDialog(AM0Frame.getDesktop(), messages," ",JOptionPane.ERROR_MESSAGE);                    
                    mto = false;
                } else {
                    // pointer vers le thalweg

                    double z_point_min = 99999.9;
                    int i_thalweg = 0;
                    // The thalweg is the lowest point of the first section. Each later section
                    // searches only 3 points either side of the previous index, within the section,
                    // so the thalweg follows a continuous line.
                    for (int i = 1; i <= np; i++) {
                        if (z[i][1] < z_point_min) {
                            i_thalweg = i;
                            z_point_min = z[i][1];
                        }
                    }
                    iz[1] = i_thalweg;
                    // Example: if the previous thalweg index is 10 and np is 12, the next section
                    // searches points 7 to 12 only.
                    int imin;
                    int imax;
                    for (int i = 2; i <= ns; i++) {
                        z_point_min = 99999.99;
                        imin = Math.max(1, i_thalweg - 3);
                        imax = Math.min(np, i_thalweg + 3);
                        for (int j = imin; j <= imax; j++) {
                            if (z[j][i] < z_point_min) {
                                i_thalweg = j;
                                z_point_min = z[j][i];
                            }
                        }
                        iz[i] = i_thalweg;
                    }
                    // Attention ici on prend une enveloppe commune a tous les biefs du
                    // modele
                    String li_env;
                    int no_sec = 1;
                    int mem_no_bief = mon_bief.getBiefNum();
                    int no_bief = 0;
                    // On importe le fichier d'enveloppe en le lisant
                    type_fich = "fichier enveloppe";
                    fichier_en_cours = fichier_env;
                    fr_env = new FileReader(fichier_env);
                    LineNumberReader lnr_env = new LineNumberReader(fr_env);
                    /* Lecture des cotes composant le fichier enveloppe */
                    li_env = lnr_env.readLine();
                    int compteur_sect = 0;
                    while (li_env != null) {
                        StringTokenizer st_env = new StringTokenizer(li_env);
                        no_bief = -1;
                        // on regarde si c'est un commentaire
                        try {
                            no_bief = Integer.parseInt(st_env.nextToken());
                        } catch (RuntimeException re) {
                        }
                        if (li_env.charAt(0) != '*' && no_bief == mem_no_bief) {
                            // on remplit le tableau des cotes de l'enveloppe
                            compteur_sect++;
                            st_env.nextToken();
                            double cote_env_val = Double.parseDouble(st_env.nextToken());
                            st_env.nextToken();// pour passer les 2 cotes
                            st_env.nextToken();// sur digues on s'en occupe
                            st_env.nextToken();// pas de cela dans les cartos
                            // The value stored is the sixth whitespace-separated token of the
                            // line.
                            cote_env_val = Double.parseDouble(st_env.nextToken());
                            cote_env[compteur_sect] = cote_env_val;
                            li_env = lnr_env.readLine();
                        } else {
                            li_env = lnr_env.readLine();
                        }
                    }
                    fr_env.close();

                    double tirant = 0.0;
                    double valz1 = 0;
                    double valz2 = 0;
                    double valz3 = 0;
                    double valz4 = 0;
                    // matrice des tirants d'eau
                    double[][] tirant_d_eau = new double[2500][200];
                    for (int i = 1; i <= ns - 1; i++) {
                        for (int j = 1; j <= np - 1; j++) {
                            valz1 = z[j][i];
                            valz2 = z[j + 1][i];
                            valz3 = z[j][i + 1];
                            valz4 = z[j + 1][i + 1];
                            double zcm = ((valz1 + valz2) / 2 + (valz3 + valz4) / 2) / 2;
                            tirant = ((cote_env[i] + cote_env[i + 1]) / 2 - zcm);
                            if (tirant < 0) {
                                tirant = 0.0;
                            }
                            tirant_d_eau[i][j] = tirant;
                        }
                    }
                    FileOutputStream exp = null;
                    try {
                        // On genere le fichier mto a partir du maillage et de
                        // l'enveloppe
                        exp = new FileOutputStream(rep_bief + "/Bief_" + mon_bief.getBiefNum() + ".mto");
                        exp.write(("# Etude :" + etud.getNom() + "  Bief :" + mon_bief.getNom() + "\n").getBytes());
                        exp.write(("# Fichier mto g\u00e9n\u00e9r\u00e9 a partir de " + fichier_m.getName() + "  et de " + fichier_env.getName() + "\n").getBytes());
                        // For each pair of sections, np - 1 depths are written, one per line, then
                        // a 999.99 separator line. Truncating to two decimals turns 1.239 into
                        // 1.23. Depths are never negative here, so the truncation always rounds
                        // down.
                        for (int i = 1; i <= ns - 1; i++) {
                            for (int j = 1; j <= np - 1; j++) {
                                double val_arondi = (int) (tirant_d_eau[i][j] * 100) / 100.0;
                                exp.write(("     " + val_arondi + "\n").getBytes());
                            }
                            exp.write("   999.99\n".getBytes());
                        }
                        exp.close();
                        // Set only after a complete write. exporter_etd reads its name for the
                        // coteseau line.
                        fichier_mto_tirant = new File(rep_bief + "/" + "Bief_" + mon_bief.getBiefNum() + ".mto");
                        mto = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        utils.fermer(exp);
                    }
                }
            } catch (Exception exp) {
                // type_fich and fichier_en_cours are updated before each file is opened, so the
                // dialog names the file that was being read when the error occurred.
                ErreursIhm.manageException("Erreur dans l'importation du " + type_fich + " (" + fichier_en_cours.getName() + ") :", exp);
            } finally {
                utils.fermer(fr);
                utils.fermer(fr_env);
            }
        }
        return mto;
    }

    /**
     * Exporter les fichiers de cartographie du bief.
     */
    public boolean exporter_fichiers_carto() {
        
        // Returns true only when the mesh, the .mto file and the .etd file were all produced, and
        // that result decides whether Cartographier_bief opens a window.
        boolean fichiers = false;

        // On definit le repertoire.
        if (carto_multibief) {
            // In multi-reach mode every reach shares one directory, whereas single mode uses
            // MOCAHY/Bief_<number>.
            rep_bief = rep_multibief;
        } else {
            rep_bief = rep_mocahy + "/Bief_" + mon_bief.getBiefNum();
        }

        boolean maillage = exporter_maillage();
        if (maillage) {
            // The .mto export runs only after the mesh export has succeeded, because it reads
            // fichier_m, which exporter_maillage sets.
            boolean mto = exporter_mto();
            fichiers = exporter_etd(maillage, mto);
        }
        return fichiers;
    }

    /**
     * Opens an empty map window with no exporter attached, so no reach files are exported.
     */
    public static void lancer_stand_alone() {
        FenetrePrincipale.creerFenetre("Cartographie stand-alone", new ObjetCarto(Application.getAppli().getFenetrePrincipale(), null), PanneauCartographie.class).setSize(Application.getAppli().getLaConfig().getDimFenGrande());
    }
}
