/*
 * Panel that manages the simulations of a study and switches the live study between them. It shows
 * the simulation table, a combo box that selects the current simulation, and add, remove and notes
 * controls. Switching runs sauvegarder_actuel_scenario, which stores a snapshot of the live study
 * in the simulation being left. Then charger_scenario copies the chosen simulation's snapshot back
 * into the live study. Both static methods round-trip the data through an XML file in a
 * "scenario_temp" folder under the study path, which is emptied before and deleted after use. The
 * changer_scenar flag silences the combo listener while the panel refills the combo itself.
 */
package velnelia.applications.hydraulique.AM0.Ihm.ScenarioIhm;

import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Scenarios.JeuSimulation;
import velnelia.applications.hydraulique.AM0.Classes.Scenarios.Simulation;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.applications.hydraulique.AM0.Ihm.Grapheur.PanneauMultiBief;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.Notes.PanneauNote;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Document;

/**
 * Panneau de gestion des répertoires de simulation de l'étude.
 * La liste des simulations est un tableau :
 * colonne 0 : nom de la simulation 
 * colonne 1 : répertoire de simulation
 */
public class PanneauSimulation extends JPanel {

    /**
     * Simulation set shared with the table model and read again by every button handler.
     */
    private JeuSimulation leJeuScenar;
    /**
     * While false, combo selection events cause no save or load; handlers clear it around their
     * own refills.
     */
    private boolean changer_scenar = true;
    
    public PanneauSimulation(JeuSimulation leJeuScenar) {
        super(new BorderLayout());
        this.leJeuScenar = leJeuScenar;
        final Etude etud = Application.getAppli().getEtude();

        JPanel leTableau = new JPanel(new BorderLayout());
        JPanel panneauOption = new JPanel(new BorderLayout());
        // The combo is created and given to the table model even when there are no simulations,
        // but it is shown only in the non-empty case.
        final JComboBox jcbSelect = new JComboBox();

        ListeSimulTableModel maTableModel = new ListeSimulTableModel(this.leJeuScenar, true, jcbSelect);
        // The study type decides which directory the table shows and edits.
        maTableModel.setNomTypeEtude(etud.getTypeEtude());// type d'etude difference entre mage et rubar
        final JTable table = new JTable(maTableModel);
        
        JScrollPane scrollPane = new JScrollPane(table);
        // Source of the numeric suffix for new simulation and directory names.
        final Random rd = new Random();
        TitledBorder bordure1 = new TitledBorder("Répertoires de simulation");
        JPanel Liste_simul = new JPanel(new BorderLayout());
        Liste_simul.add(scrollPane, BorderLayout.CENTER);
        Liste_simul.setBorder(bordure1);

        leTableau.add(Liste_simul);
        add(leTableau, BorderLayout.CENTER);

        //Panel pour les boutons d'ajout de scénarios
        if (this.leJeuScenar.cardLesSimulations() > 0) {
            // The selector, toolbar and notes button are built only if the set held at least one
            // simulation when the panel was created; otherwise only the table is shown.
            JPanel panelChoix = new JPanel(new FlowLayout());
            JLabel nvligne2 = new JLabel(" ");
            JLabel lblcbList_scenar = new JLabel("  Sélection du scénario : ");
            panelChoix.add(lblcbList_scenar);

            JLabel nvligne = new JLabel(" ");

            jcbSelect.setSize(200, 20);
            jcbSelect.setMaximumSize(new Dimension(100, 20));
            
            // Only non-null names are listed, so a combo index equals a simulation index only
            // while every name is set.
            for (int i = 0; i < this.leJeuScenar.cardLesSimulations(); i++) {
                if (this.leJeuScenar.getLesSimulations(i).getNom() != null) {
                    jcbSelect.addItem(this.leJeuScenar.getLesSimulations(i).getNom());
                }
            }
            if (this.leJeuScenar.getActuelSimulation() != null) {
                if (jcbSelect.getItemCount() > 0) {
                    // The current simulation is selected before the listener is attached, so this
                    // initial selection triggers no save or load.
                    jcbSelect.setSelectedIndex(this.leJeuScenar.getNumSimulationActuel());
                }
            }
            // ajoute un listener sur le sélecteur de scenario
            jcbSelect.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    int num_select = jcbSelect.getSelectedIndex();
                    if (changer_scenar) {
                        // Reacts only to a real change: -1 occurs while the combo is empty, and
                        // reselecting the current simulation is ignored.
                        if ((jcbSelect.getSelectedIndex() > -1) && (jcbSelect.getSelectedIndex() != leJeuScenar.getNumSimulationActuel())) {
                            // The order matters: the snapshot is stored while the leaving
                            // simulation is still current, then the number moves, then the new one
                            // is loaded.
                            sauvegarder_actuel_scenario(true);
                            leJeuScenar.setNumSimulationActuel(jcbSelect.getSelectedIndex());
                            charger_scenario(jcbSelect.getSelectedIndex());
                        }
                    }
                }
            });
            JPanel pan4 = new JPanel();
            pan4.setLayout(null);
            pan4.add(jcbSelect, this);

            panelChoix.add(jcbSelect);
            panneauOption.add(panelChoix, BorderLayout.WEST);
            add(panneauOption, BorderLayout.NORTH);

            JToolBar barreButons = new JToolBar();
            barreButons.setMargin(new Insets(0, 0, 0, 0));
            Liste_simul.add(barreButons, BorderLayout.NORTH);

            JButton ajoutBatchs = new BoutonIcone("gtk-add.png");
            ajoutBatchs.setToolTipText("Ajouter une simulation");
            ajoutBatchs.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    Simulation lesimul = new Simulation();
                    // Suffix in 0..999, e.g. 427 gives "Simulation_427", "Mage_<Mage name>_427"
                    // and matching RubarBE and Rubar3 directories. The suffix is not compared with
                    // existing names, so two simulations can share one.
                    int rg_rd = rd.nextInt(1000);
                    lesimul.setNom("Simulation_" + rg_rd);
                    // The object is appended before its directories are set. The table reads the
                    // same object, so the directories appear after the repaint.
                    leJeuScenar.appendLesSimulations(lesimul);
                    lesimul.setRepertoireMage("Mage_" + etud.getNomMage() + "_" + rg_rd);
                    lesimul.setRepertoireRubarBE("RubarBE_" + etud.getNomRubar() + "_" + rg_rd);
                    lesimul.setRepertoireRubar3("Rubar3_" + etud.getNomRubar() + "_" + rg_rd);

                    // The table is redrawn directly instead of through a model event, so the row
                    // count is read again.
                    table.revalidate();
                    table.repaint();

                    // The guard is off during the rebuild so the listener neither saves nor loads.
                    int num_select = jcbSelect.getSelectedIndex();
                    changer_scenar = false;
                    jcbSelect.removeAllItems();

                    for (int i = 0; i < leJeuScenar.cardLesSimulations(); i++) {
                        if (leJeuScenar.getLesSimulations(i).getNom() != null) {
                            jcbSelect.addItem(leJeuScenar.getLesSimulations(i).getNom());
                        }
                    }
                    // The new simulation goes at the end, so the previous selection index still
                    // points at the same name.
                    jcbSelect.setSelectedIndex(num_select);
                    changer_scenar = true;

                }
            });
            barreButons.add(ajoutBatchs);

            JButton supprBatchs = new BoutonIcone("gtk-remove.png");
            supprBatchs.setToolTipText("<html>Supprimer les simulations sélectionnées<br>Remarque : cette opération ne détruira ni le répertoire de simulation, ni les fichiers associés.</html>");
            supprBatchs.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    // Rows are removed from the highest index down so lower indices stay valid.
                    // The size check keeps at least one simulation: with three rows all selected,
                    // rows 2 and 1 go and row 0 stays.
                    int[] lignes = table.getSelectedRows();
                    if (lignes.length > 0) {
                        for (int i = lignes.length - 1; i >= 0; i--) {
                            if (leJeuScenar.cardLesSimulations() > 1) {
                                leJeuScenar.eraseLesSimulations(lignes[i]);
                            }
                        }
                        // When the current number now falls past the end, simulation 0 becomes
                        // current and its snapshot is offered for loading.
                        if (leJeuScenar.getNumSimulationActuel() >= leJeuScenar.cardLesSimulations()) {
                            leJeuScenar.setNumSimulationActuel(0);
                            charger_scenario(0);

                        }
                    }
                    table.revalidate();
                    table.repaint();

                    // While the combo is empty its index is -1, which the listener ignores, so
                    // clearing it before the flag is lowered triggers no switch.
                    jcbSelect.removeAllItems();
                    changer_scenar = false;
                    int i2 = 0;
                    for (int i = 0; i < leJeuScenar.cardLesSimulations(); i++) {
                        if (leJeuScenar.getLesSimulations(i).getNom() != null) {
                            i2 = i2 + 1;
                            jcbSelect.addItem(leJeuScenar.getLesSimulations(i).getNom());
                        }
                    }
                    // Reselects the current simulation by its index in the set.
                    jcbSelect.setSelectedIndex(leJeuScenar.getNumSimulationActuel());
                    changer_scenar = true;
                }
            });
            barreButons.add(supprBatchs);

            // Bouton de réinitialisation des noms de répertoires de simulation (non ajouté au panneau)
            JButton reinitRepertoires = new JButton("Réinitialisation");
            reinitRepertoires.setToolTipText("Reinitialisation des noms de répertoires de simulations aux noms par défaut");
            // Recomputes each simulation's directory names from the study through Etude, then
            // redraws the table.
            reinitRepertoires.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    for (int i = 0; i < leJeuScenar.cardLesSimulations(); i++) {
                        etud.majRepertoireSimulationDepuisNomEtude(leJeuScenar.getLesSimulations(i));
                    }
                    table.revalidate();
                    table.repaint();
                }
            });


            JButton boutonNotes = new JButton("Édition des notes");
            boutonNotes.setToolTipText("Gestion des notes de la simulation");
            boutonNotes.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Opens the notes of the current simulation, not of the selected table row.
                    // The window is sized only if it exists and is still open.
                    Simulation simulation = leJeuScenar.getActuelSimulation();
                    String titreFenetre = "Notes de la simulation " + simulation.getNom();
                    Fenetre fen = FenetrePrincipale.creerFenetre(titreFenetre, simulation.getJeuNotes(), PanneauNote.class);
                    if (fen != null && !fen.isClosed()) {
                        fen.setSize(600, 300);
                    }
                }
            });
            add(boutonNotes, BorderLayout.SOUTH);
        }


    }

    /**
     * Méthode publique de sauvegarde du scénario courant.
     */
    public static void sauvegarder_actuel_scenario(boolean demande_confirm) {

        Etude etude = Application.getAppli().getEtude();

        // 999 matches no dialog answer. When no confirmation is asked, the !demande_confirm test
        // lets the save run anyway.
        int reponse = 999;
        if (demande_confirm) {
            String nom_simul = Application.getAppli().getEtude().getLeJeuSimulation().getActuelSimulation().getNom();
            String msg = "<html>Sauvegarder la simulation courante ?"
                    + "<br>( Simulation : " + nom_simul + " )</html>";
            reponse = JOptionPane.showInternalConfirmDialog(FenetrePrincipale.getDesktop(), msg, "", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        }
        if (reponse == JOptionPane.YES_OPTION || !demande_confirm) {
            // sauvegarde dans un objet scenario
            String pathSimulTemp = null;
            Etude etudeTmp;

            String path = etude.getChemin();
            String nom = etude.getNom();
            // Nothing is saved unless the study has a path and a name and a current simulation is
            // set.
            if (path != null && nom != null && etude.getLeJeuSimulation().getNumSimulationActuel() > -1) {
                //Les scénarios sont sauvegardés dans un format d'étude avec les données de l'étude à cet instant donné.
                pathSimulTemp = path + "/" + "scenario_temp";
                //on supprime le répertoire de simulation temporaire
                Application.supprimer_dossier(pathSimulTemp);
                //puis on le recrée vide
                new File(pathSimulTemp).mkdir();

                //on enregistre dans chaque noeud le numéro de sa condition limite
                for (int i = 0; i < etude.getLesNoeuds().size(); i++) {
                    // Each node's limit-condition object is recorded as its index in the CL set so
                    // the link survives the XML round trip. charger_scenario uses these numbers to
                    // reattach the objects.
                    int num_cl_courant = etude.getNumCL(etude.getLesNoeuds(i).getCL());
                    etude.getLesNoeuds(i).setNo_CL(num_cl_courant);
                }
                // The simulation flag is raised only for the write and lowered right after, so the
                // live study keeps it false.
                etude.setSimulation(true);

                //puis on sauvegarde le scenario courant dans ce dossier
                String urlScenario = pathSimulTemp + "/" + "Scenario" + ".snro";
                // Write errors are only printed; a missing or broken file then shows up as a parse
                // error reported by ErreursIhm below.
                try {
                    FileOutputStream fos = new FileOutputStream(urlScenario);
                    new XMLPrintStream(fos).WriteSauvegardable(etude);
                    fos.close();
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
               etude.setSimulation(false);

                //puis on le charge en mémoire dans un nouveau modèle associé au scénario
                File fichier_simul_courant = new File(urlScenario);

                // The file is parsed into a new Etude, so the stored snapshot is built from the
                // written data and not from the live objects.
                Document dom = null;
                etudeTmp = null;
                try {
                    dom = XML.parseFile(urlScenario);
                } catch (Exception ex) {
                    ErreursIhm.manageException("Erreur lors de l'enregistrement du scénario", ex);
                }
                
                if (dom != null) {
                    String typeEtud = etude.getTypeEtude();
                    etudeTmp = new Etude(fichier_simul_courant, typeEtud);// type d'etude difference entre mage 2D et RS
                    try {
                        etudeTmp.InitFromXML(dom.getDocumentElement());
                    } catch (Exception ex) {
                        ErreursIhm.manageException("Erreur lors de l'enregistrement du scénario", ex);
                    }
                }

                //on supprime le répertoire de simulation temporaire
                Application.supprimer_dossier(pathSimulTemp);

                // The snapshot is attached whenever the Etude was built, even if InitFromXML threw
                // and it is only partly filled. It always goes to the current simulation, which is
                // why callers save before changing the current number.
                if (etudeTmp != null) {
                    //on met à jour le drapeau
                    etudeTmp.setSimulation(true);
                    etude.getLeJeuSimulation().getActuelSimulation().setScenario(etudeTmp);
                }
                etudeTmp = null;
                //On continue ainsi avec le scénario chargé en mémoire
            }
        }
    }

    /**
     * Méthode publique de chargement d'un scénario de simulation.
     */
    public static void charger_scenario(int num_simul) {
        Etude etude = Application.getAppli().getEtude();

        //on va recharger un scénario dans le même modèle en mémoire
        Simulation simul = etude.getLeJeuSimulation().getLesSimulations(num_simul);

        // Only a simulation with a stored snapshot can be loaded. Without one, the Rubar
        // calculation restart flag is cleared and the live study is left as it is.
        if (simul.getScenario() != null) {
            //si le scénario n'est pas nul
            int reponse = 9999;
            // The message names the current simulation; both callers set the current number to
            // num_simul before calling, so it names the one being loaded.
            String nom_simul = Application.getAppli().getEtude().getLeJeuSimulation().getActuelSimulation().getNom();
            String msg = "La simulation \"" + nom_simul + "\" contient déja des données, voulez vous les charger dans l'étude ? ";
            reponse = JOptionPane.showInternalConfirmDialog(FenetrePrincipale.getDesktop(), msg, "", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            if (reponse == JOptionPane.YES_OPTION) {

                Etude etudeTmp = null;
                String pathSimulTemp;
                // Uses a doubled separator; the folder is the same "scenario_temp" folder used by
                // the save.
                pathSimulTemp = etude.getChemin() + "//" + "scenario_temp";
                //on supprime le répertoire de simulation temporaire
                Application.supprimer_dossier(pathSimulTemp);
                //puis on le recrée vide
                new File(pathSimulTemp).mkdir();
                etude.setSimulation(true);


                //puis on sauvegarde le scénario de la simulation dans ce dossier
                String urlScenario = pathSimulTemp + "//" + "Scenario" + ".snro";

                // written as the current study, so its spills are numbered within its own reaches
                Application.getAppli().setEtude(simul.getScenario());
                // The finally block restores the live study as the application's study even if
                // writing fails.
                try {
                    FileOutputStream fos = new FileOutputStream(urlScenario);
                    new XMLPrintStream(fos).WriteSauvegardable(simul.getScenario());
                    fos.close();
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                } finally {
                    Application.getAppli().setEtude(etude);
                }
                
                etude.setSimulation(false);

                //puis on le charge en mémoire dans un nouveau modèle associé au scénario
                File fichier_simul_courant = new File(urlScenario);

                Document dom = null;
                try {
                    dom = XML.parseFile(urlScenario);
                } catch (Exception ex) {
                    ErreursIhm.manageException("Erreur lors de l'enregistrement du scénario", ex);
                }
                // The snapshot is parsed into a fresh Etude, so the live study receives new
                // objects and the stored snapshot stays unchanged for later loads.
                if (dom != null) {
                    String typeEtud = etude.getTypeEtude();
                    etudeTmp = new Etude(fichier_simul_courant, typeEtud);// type d'etude difference entre mage 2D et RS
                    try {
                        etudeTmp.InitFromXML(dom.getDocumentElement());
                    } catch (Exception ex) {
                        ErreursIhm.manageException("Erreur lors de l'enregistrement du scénario", ex);
                    }
                }
                //on supprime le répertoire de simulation temporaire
                Application.supprimer_dossier(pathSimulTemp);

                //On remplace les objets de l'étude
                if (etudeTmp != null) {
                    //on met à jour le drapeau
                    etudeTmp.setSimulation(true);
                    // The live Etude keeps its identity and receives the parsed objects field by
                    // field, so code holding the application's study object sees the loaded data.
                    etude.setBiefRubar3(etudeTmp.getBiefRubar3());
                    etude.setLeBief(etudeTmp.getLeBief());
                    etude.setLeBiefSet(etudeTmp.getLeBiefSet());
                    etude.setLeJeuCL(etudeTmp.getLeJeuCL());
                    etude.setLeJeuApportsLateraux(etudeTmp.getLeJeuApportsLateraux());
                    etude.setLeJeuDevers(etudeTmp.getLeJeuDevers());
                    etude.setLeJeuNote(etudeTmp.getLeJeuNote());
                    etude.setLeJeuStrickler(etudeTmp.getLeJeuStrickler());
                    etude.setLeNoeudSet(etudeTmp.getLeNoeudSet());
                    etude.setLesBiefs(etudeTmp.getLesBiefs());
                    etude.setLesNoeuds(etudeTmp.getLesNoeuds());
                    etude.setListe_biefs_actifs_rubar3(etudeTmp.getListe_biefs_actifs_rubar3());
                    etude.setMage(etudeTmp.getMage());
                    etude.setMageParamNum(etudeTmp.getMageParamNum());
                    etude.setMailleur(etudeTmp.getMailleur());
                    etude.setMurs(etudeTmp.getMurs());
                    etude.setRubar(etudeTmp.getRubar());
                    etude.setRubarParamNum(etudeTmp.getRubarParamNum());
                    etude.setRubarParamNumSolide(etudeTmp.getRubarParamNumSolide());
                    etude.setTalweg(etudeTmp.getTalweg());

                    // The active Rubar3 list copied above is dropped here and rebuilt below from
                    // the bief flags.
                    etude.setListe_biefs_actifs_rubar3(null);
                    //On rattache à chaque noeud sa condition limite d'après son numéro
                    for (int i = 0; i < etude.getLesNoeuds().size(); i++) {
                        // Numbers come from the save step. A number outside the CL set leaves the
                        // node's parsed condition as it is.
                        int numCL = etude.getLesNoeuds(i).getNo_CL();
                        if (numCL >= 0 && numCL < etude.getLeJeuCL().cardCL()) {
                            ConditionLimite cl = etude.getLeJeuCL().getCL(numCL);
                            etude.getLesNoeuds(i).setCL(cl);
                        }
                    }
                    // For a Rubar3 simulation, the last bief flagged as Rubar3 becomes the Rubar3
                    // bief. The active list is created on the first active bief, so it stays null
                    // if none is active. Otherwise the Rubar3 bief keeps the copied value and the
                    // list stays null.
                    if (etude.getLesBiefs().size() > 0) {
                        //on remet à jour le bief rubar3 et la liste des biefs actifs rubar3.
                        if (simul.isSimulation_rubar_3()) {
                            for (int i = 0; i < etude.getLesBiefs().size(); i++) {
                                Bief biefCourant = etude.getLesBiefs(i);
                                if (biefCourant.isBief_Rubar3()) {
                                    etude.setBiefRubar3(biefCourant);
                                }
                                if (biefCourant.isActif_rubar3()) {
                                    if (etude.getListe_biefs_actifs_rubar3() == null) {
                                        etude.setListe_biefs_actifs_rubar3(new Vector<Bief>());
                                    }
                                    etude.getListe_biefs_actifs_rubar3().add(biefCourant);
                                }
                            }
                        }
                    }
                    //Rafraichissement : fermeture des fenêtres liées au modèle
                    JInternalFrame[] listeFenetres = FenetrePrincipale.getDesktop().getAllFrames();
                    for (int i = 0; i < listeFenetres.length; i++) {
                        JInternalFrame fenetreCourante = listeFenetres[i];
                        String titre = fenetreCourante.getTitle();
                        if (titre != null) {
                            String sous_titre_court = "";
                            String sous_titre_long = "";
                            if (!titre.equals("Réseau")) {
                                if (titre.length() >= 20) {
                                    sous_titre_court = titre.substring(0, 20);
                                }
                                if (titre.length() >= 37) {
                                    sous_titre_long = titre.substring(0, 37);
                                }
                            }
                            if (!(titre.equals("Réseau")
                                    || sous_titre_court.equals("Résultats graphiques")
                                    || sous_titre_long.equals("Gestion des répertoires de simulation"))) {
                                listeFenetres[i].dispose();
                            }
                        } else {
                            listeFenetres[i].dispose();
                        }
                    }
                    // Rafraichissement : mise à jour de la fenêtre réseau si elle est ouverte
                    Fenetre fenMB = FenetrePrincipale.getLaFenetrePrincipale().getFenetre_edition_biefs();
                    // The network editor is rebuilt at its old size so it shows the loaded biefs
                    // and nodes.
                    if (fenMB != null) {
                        Dimension dim_mb = fenMB.getSize();
                        fenMB.dispose();
                        fenMB = null;
                        fenMB = FenetrePrincipale.creerFenetre("Réseau", "MultiBief", PanneauMultiBief.class);
                        fenMB.setSize(dim_mb);
                }

                    //Rafraichissement : mise à jour de la fenêtre des simulations si elle est ouverte
                    Fenetre fenSS = FenetrePrincipale.getLaFenetrePrincipale().getFenetre_gestion_simulations();
                    // The simulation manager, which contains this panel, is rebuilt at its old
                    // size so its table and combo reflect the loaded study.
                    if (fenSS != null) {
                        Dimension dim_ss = fenSS.getSize();
                        fenSS.dispose();
                        fenSS = null;
                        fenSS = FenetrePrincipale.creerFenetre("Gestion des répertoires de simulation de l'étude : " + etude.getNom(), etude.getLeJeuSimulation(), PanneauSimulation.class);
                        fenSS.setSize(dim_ss);
                    }
                }

            }
        } else {
            //si le scénario est nul : pas de reprise de calcul
            etude.getRubarParamNum().setRepriseCalculTn(false);
        }
    }
}
