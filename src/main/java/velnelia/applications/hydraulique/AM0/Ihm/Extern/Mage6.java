/*
 * Writes the TAL (geometry) and DEV (spill) input files for the MAGE solver, on top of the exports
 * inherited from Mage5. exportTAL walks the study's reaches in order, picks raw or meshed sections
 * for each active reach, writes them to a temporary ST file, reads them back, purges each section
 * and appends one block per reach to the TAL file. Active reaches get consecutive numbers from 1
 * and inactive ones get -1, and exportDEV reads those same numbers, so they are only current after
 * exportTAL has run. Both exports share the inherited fw/pw streams, the warnings list and the
 * abandon flag, and on failure they close the streams through fermerFlux.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Extern;

import velnelia.applications.hydraulique.AM0.Classes.Deversements.Deversement;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.bibliotheque.WindowManager.ErreursIhm;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Solver launcher whose executable path comes from the application configuration; the export
 * methods read the inherited etude field.
 */
public class Mage6 extends Mage5 {
    public Mage6() {
        super(Application.getAppli().getLaConfig().getCheminMAGE());
    }

    /**
     * Exporte tout, plus le fichier TAL si la géométrie est exportée
     */
    public void exportAll() {
        // The TAL file is only produced when the study asks for geometry export, after all the
        // files the parent class writes.
        super.exportAll();
        if (etude.getExportGeo()) {
            exportTAL();
        }
    }

    /**
     * exporte le fichier TAL
     */
    public void exportTAL() {
        String nomFichier = getCheminFile(etude, "TAL");
        // Counter for the reach numbers written to the solver files; it only advances for active
        // reaches, so three active reaches around an inactive one get 1, 2 and 3.
        int numBief = 1;        // Pour la numérotation des biefs pour FORTRAN
        try {
            Etude etud = Application.getAppli().getEtude();
            fw = new FileWriter(nomFichier);
            // The TAL file is written in ISO-8859-1 through pw.
            pw = new PrintWriter(nomFichier, "ISO-8859-1");
            // Collects the NoSuchFieldException messages of each failing reach so that one failure
            // does not stop the export; they are shown together once the file is closed.
            String listeBiefsErreurs = "";
            if (etud.getPasDonnerMaillage()) {
                warnings.add(new String(
                        "Vous avez choisi de donner la géométrie brute (c'est à dire non maillée)."));
            }
            for (int i = 0; i < etud.cardLesBiefs(); i++) {

                JeuSection LeJeuTransmis;
                Bief lBief = etud.getLesBiefs(i);
                // Reset before the active test so that an inactive reach ends with -1 rather than
                // a number left from an earlier export.
                lBief.setBiefNum(-1);
                if (lBief.getActif()) {
                    JeuSection jeuFinal = null;
                    // The reach's own Talweg step is the default; it is replaced by 100 only when
                    // raw geometry is sent and the reach's mesher is not number 1.
                    double pasMaillageTalweg = lBief.getPasMaillageTalweg();
                    if (etud.getPasDonnerMaillage()) {
                        /** Géométrie NON MAILLEE transmise à 'exportST' */
                        if (lBief.getNumMailleur() == 1) {
                            warnings.add(new String("Le bief " + lBief.getNom()
                                    + " a pour mailleur Talweg, le pas fourni au mailleur sera celui que vous avez précisé."));
                        } else {
                            warnings.add(new String("Le bief " + lBief.getNom()
                                    + " n'a pas pour mailleur Talweg, le pas fourni au mailleur sera par défaut de 100."));
                            pasMaillageTalweg = 100;
                        }
                        // An empty entry separates groups of messages in the warnings list.
                        warnings.add(new String(""));
                        LeJeuTransmis = lBief.getJeu();
                    } else
                    {
                        /** Si ce n'était pas prévu bien indiquer les anomalies .... */
                        if (lBief.getNumMailleur() == 1 && lBief.cardJeu_maille() != 0) {
                            warnings.add(new String("Attention, le bief " + lBief.getNom()
                                    + " a pour choix de mailleur Talweg or une géométrie maillée existe déja."));
                            warnings.add(new String(
                                    "Cette géométrie prémaillée sera donc fournie dans le fichier TAL et remaillée ensuite par Talweg."));
                            warnings.add(new String(
                                    "Si vous ne vouliez pas fournir cette géométrie prémaillée, supprimez là avant de re-lancer Mage."));
                            warnings.add(new String(""));
                        }
                        /**
                         * Géométrie MAILLEE, ou brute à défaut, transmise à 'exportST'
                         */
                        LeJeuTransmis = lBief.getJeuMailleOuPasMaille();
                    }

                    // The same temporary path is used for every reach, so each reach overwrites
                    // the previous one's file.
                    File fichierSt = new File(getCheminFile(etude, "tmp"));
                    try {
                        // A failed export stops the TAL export through the outer catch.
                        LeJeuTransmis.exportST(fichierSt.getAbsolutePath());
                    } catch (IOException e) {
                        throw e;
                    }
                    // Reading the ST file back lets the purge below work on a set built from the
                    // file, not on the set held by the reach.
                    JeuSection jeuAModifier = new JeuSection(fichierSt);

                    // Puis on purge chaque section relue avant l'export TAL
                    for (int j = 0; j < jeuAModifier.cardLaSection(); j++) {
                        jeuAModifier.getLaSection(j).purge(24);
                    }
                    jeuFinal = jeuAModifier;
                    // Post-increment: the reach takes the current value and the next active reach
                    // gets one more.
                    lBief.setBiefNum(numBief++);
                    boolean sensAmont = lBief.getSensEcoulement();
                    // At least two sections are needed for a reach block; a set with one section
                    // or none aborts the whole TAL export through the outer catch, unlike the
                    // per-reach errors collected above.
                    if (LeJeuTransmis != null && LeJeuTransmis.cardLaSection() > 1) {
                        try {
                            pw.println("* Bief " + lBief.getNom());
                            // The block uses the flow direction, the MAGE names of the reach's
                            // first and second nodes, its structures and the step chosen above.
                            jeuFinal.exportTAL(pw, sensAmont, lBief.getLeNoeud(0).getNomMage(),
                                    lBief.getLeNoeud(1).getNomMage(), lBief.getLeJeuOuvrage(),
                                    pasMaillageTalweg);
                        } catch (java.lang.NoSuchFieldException ee) {
                            listeBiefsErreurs += "problème avec le Bief " + lBief.getNom() + "\n"
                                    + ee.getMessage() + "\n\n";
                        }
                    } else {
                        // Reaches the outer catch, which closes both streams, reports the file as
                        // not created and sets abandon.
                        throw new Exception("pas de jeu maillé pour le bief " + lBief.getNom()
                                + " !");
                    }
                }
            }
            pw.close();
            fw.close();
            // The file has already been closed here, so these errors are reported as a warning
            // without setting abandon.
            if (!listeBiefsErreurs.equals("")) {
                ErreursIhm.manageException("Attention!\n", new Exception(listeBiefsErreurs));
            }
        } catch (Exception e) {
            // Streams are closed before reporting so the file handle is released even if opening
            // or writing failed halfway.
            fermerFlux();
            ErreursIhm.manageException("impossible de créer le fichier " + nomFichier, e);
            abandon = true;
        }
    }

    /**
     * Écrit les noms des fichiers de géométrie
     *
     * @param pw flux d'écriture
     */
    public void printGeo(PrintWriter pw) {
        // Lists the four geometry file names built from the study's MAGE root name, for example
        // root ETU gives TAL ETU.TAL, MIN ETU.MIN, TIT ETU.TIT and GEO ETU.GEO.
        String racine = etude.getNomMage();
        pw.println("TAL " + racine + ".TAL");
        pw.println("MIN " + racine + ".MIN");
        pw.println("TIT " + racine + ".TIT");
        pw.println("GEO " + racine + ".GEO");
    }

    /**
     * on ecrit le fichier .DEV
     */
    public void exportDEV() {
        String nomFichier = getCheminFile(etude, "DEV");
        try {
            fw = new FileWriter(nomFichier);
            pw = new PrintWriter(fw);
            /** Prise en compte des murs GAUCHE et DROITE de chaque bief */
            if (etude.getMurs()) {
                for (int i = 0; i < etude.cardLesBiefs(); i++) {
                    if (etude.getLesBiefs(i).getActif()) {
                        pw.println("YD" + utils.toFortranString(etude.getLesBiefs(i).getBiefNum(), 3));
                        pw.println("YG" + utils.toFortranString(etude.getLesBiefs(i).getBiefNum(), 3));
                    }
                }
            }
            // Spill lines are only written when the inherited hasDEV flag is set, and only for
            // active spills whose reaches also pass the inherited biefsActifs check.
            if (hasDEV) {
                for (int i = 0; i < etude.getLeJeuDevers().cardLeDeversement(); i++) {
                    Deversement leDev = etude.getLeJeuDevers().getLeDeversement(i);
                    if (leDev.getActif() && biefsActifs(leDev)) {
                        String chaine;

                        // On commence avec le numéro du bief de départ.
                        chaine = utils.toFortranString(leDev.getLeBiefDepart().getBiefNum(), 3);
                        chaine += " " + utils.toFortranString(leDev.getSecteurDebut(), 7, 2);
                        chaine += " " + utils.toFortranString(leDev.getSecteurFin(), 7, 2);

                        /** Selon si la cote de berge est active ou non */
                        if (leDev.getActifCoteBerge()) {
                            chaine += " " + utils.toFortranString(0.0, 9, 4);
                            chaine += " " + utils.toFortranString(0.0, 9, 4);
                        } else {
                            chaine += " " + utils.toFortranString(leDev.getCoteDeversSecteurDebut(), 9, 4);
                            chaine += " " + utils.toFortranString(leDev.getCoteDeversSecteurFin(), 9, 4);
                        }

                        chaine += " " + utils.toFortranString(leDev.getCoeffDebit(), 9, 4);
                        /**
                         * Selon si l'affaissement est géré ; en son absence on met zéro
                         */
                        if (leDev.getActifAffaissement()) {
                            chaine += " "
                                    + utils.toFortranString(leDev.getProfondAffaissDigue(), 9, 4);
                            chaine += " "
                                    + utils.toFortranString(leDev.getProportionLongAffaissDigue(),
                                            8, 4);
                        } else {

                            chaine += " " + utils.toFortranString(0.0, 9, 4);
                            chaine += " " + utils.toFortranString(0.0, 8, 4);
                        }
                        // Le numero du bief ou du casier de déversement
                        if (leDev.getTypeDev().equals(Deversement.typeString(1))) {
                            chaine += " " + utils.toFortranString(leDev.getLeCasier().getNomMage(), 3);
                        } else if (leDev.getTypeDev().equals(Deversement.typeString(2))) {
                            chaine += utils.toFortranString(leDev.getLeBiefRecepteur().getBiefNum(), 3);
                            chaine += " " + utils.toFortranString(leDev.getSecteurRecepteurDeb(), 7, 2);
                        }
                        // Two comment lines naming the reach and describing the spill come before
                        // its data lines.
                        pw.println("* Bief n°" + leDev.getLeBiefDepart().getBiefNum());
                        pw.println("* Déversement " + leDev.getNom() + " " + leDev.getTypeDev()
                                + (leDev.getActifCoteBerge() ? " à la cote de berge" : "")
                                + ((leDev.getActifAffaissement()) ? " avec" : " sans")
                                + " affaissement");

                        String ligneDroite;
                        String ligneGauche;
                        // Type 2 spills use the ZD/ZG prefixes, all others YD/YG, with the same
                        // body for both sides.
                        if (leDev.getTypeDev().equals(Deversement.typeString(2))) {
                            ligneDroite = "ZD" + chaine;
                            ligneGauche = "ZG" + chaine;
                        } else {
                            ligneDroite = "YD" + chaine;
                            ligneGauche = "YG" + chaine;
                        }
                        // Each side is written on its own flag; with both flags off only the two
                        // comment lines appear.
                        if (leDev.getActifDroite()) {
                            pw.println(ligneDroite);
                        }
                        if (leDev.getActifGauche()) {
                            pw.println(ligneGauche);
                        }
                        /**
                         * Information sur les exposants de déversement, si différent de 1,5 apparition d'une warning
                         */
                        if (leDev.getExposantDebut() != 1.5 || leDev.getExposantFin() != 1.5) {
                            warnings.add("Le déversement " + leDev.getNom() + " de type "
                                    + leDev.getTypeDev() + " a un exposant modifié.");
                            warnings
                                    .add("Mage ne peut gérer ce paramètre spécifique à RubarBE. "
                                            + "Il sera donc ignoré.");
                            warnings.add("");
                        }
                    }
                }
            }
            pw.close();
            fw.close();
        } catch (Exception e) {
            fermerFlux();
            ErreursIhm.manageException("impossible de créer le fichier " + nomFichier, e);
            abandon = true;
        }
    }

    /**
     * Ferme les flux d'écriture ouverts
     */
    private void fermerFlux() {
        // The null checks let this run when the failure happened before a stream was opened; pw is
        // closed first, and an IOException from closing fw is ignored so the caller's error report
        // still happens.
        if (pw != null) {
            pw.close();
        }
        try {
            if (fw != null) {
                fw.close();
            }
        } catch (IOException ignored) {
        }
    }
}
