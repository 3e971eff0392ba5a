/*
 * Builds the network-editing panel: a legend on the left and a graph editor on the right, showing
 * the current study's nodes and reaches. The constructor gives unplaced nodes grid positions, sets
 * every node to the disabled color and refreshes reach colors and in/out links. It then loads a
 * DiGraph into the editor. Right-click handlers build context menus that edit node boundary
 * conditions, altitude-surface laws and reach settings. Other reach menu entries make the reach
 * current in the study and then replay actions of the main window's menus.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Grapheur;

import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Classes.LoiHauteurSurface;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.Menus;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.CLIhm.PanneauCLedit;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.applications.hydraulique.AM0.Ihm.HSIhm.PanneauHS;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractEdge;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertex;
import velnelia.bibliotheque.mascoptLib.graphs.DiGraph;
import velnelia.bibliotheque.mascoptLib.gui.AM0Editor;
import velnelia.bibliotheque.mascoptLib.gui.RightButtonListener;
import velnelia.bibliotheque.mascoptLib.gui.views.GObject;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * PanneauNetEditor: ce panneau permet de réaliser la saisie de réseau avec un
 * éditeur de graphe du package Mascopt.
 */
public class PanneauNetEditor extends JPanel {

    /**
     * Graph editor that shows the study's graph; the popup handlers use its view to place context
     * menus.
     */
    final AM0Editor ed;

    public AM0Editor getAM0Editor() {
        return ed;
    }

    /**
     * The two tables are kept so that turning a reach on or off can revalidate and repaint them.
     */
    public PanneauNetEditor(final Tableau2D tableauBief, final Tableau2D tableauNoeud) {
        super(new BorderLayout());
        final Tableau2D t2d_bief = tableauBief;
        final Tableau2D t2d_noeud = tableauNoeud;
        JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        pane.setDividerSize(5);
        pane.setDividerLocation(200);
        add(pane, BorderLayout.CENTER);

        pane.add(createPanneauLegende(), "left");

        ed = new AM0Editor();
        pane.add(ed, "right");

        // on importe le graphe de l'étude.
        Etude etud = Application.getAppli().getEtude();

        // création des vues des noeuds qui n'ont jamais été édités
        for (int i = 0; i < etud.cardLesNoeuds(); i++) {
            // The study's nodes are changed in place, so the positions and colors set here stay on
            // the study's own objects.
            Noeud lesNoeuds = (Noeud) etud.getLesNoeuds(i);
            // si la coordonnée X et Y est nulle, c'est qu'il n'y a pas de vue défini
            if (lesNoeuds.getX() == 0 && lesNoeuds.getY() == 0) {
                // Nodes with no position go on a grid of 10 per row, 100 units apart, with a small
                // offset. Example: i = 13 gives x = 3*100 + 13%2 = 301 and y = 1*100 + 13%3 = 101.
                lesNoeuds.setX((i % 10) * 100 + i % 2);
                lesNoeuds.setY((i / 10) * 100 + i % 3);
            }
            // Every node, placed or not, starts with the disabled color before cleanCL and the
            // reach color update run.
            lesNoeuds.setValue("color", Noeud.getColorDesactive());
        }
        // Runs after the node loop, so it sees the final positions and colors of all nodes.
        etud.cleanCL();

        // on met à jour la couleur des biefs
        for (int i = 0; i < etud.cardLesBiefs(); i++) {
            ((Bief) etud.getLesBiefs(i)).updateColor();
        }

        // Runs after the reach colors are set and before the DiGraph is built from the same reach
        // set.
        etud.getLeBiefSet().updateInOut();

        // The graph wraps the study's own node and reach sets, so edits in the editor act on the
        // study's objects.
        DiGraph graph = new DiGraph(etud.getLeNoeudSet(), etud.getLeBiefSet());
        try {
            // If loading fails, the exception is only reported; the panel is still built and the
            // popup listener is still attached.
            ed.editGraph(graph);
        } catch (Exception e) {
            ErreursIhm.manageException(e);
        }

        // A single listener handles all right clicks: nodeRightClicked and edgeRightClicked build
        // a menu, then both call showPopup.
        ed.setRightButtonListener(new RightButtonListener() {

            // affiche le menu contextuel à la position du clic dans la vue de l'éditeur.
            public void showPopup(MouseEvent e, JPopupMenu popup) {
                // The event's coordinates are relative to the clicked graphic object. Adding the
                // object's own position gives a point in its parent, which the view converts
                // before the popup is shown on it.
                GObject source = ((GObject) e.getSource());
                Point loc = ed.getView().getView(
                        new Point(source.getX() + e.getX(),
                        source.getY() + e.getY()));
                popup.show(ed.getView(), loc.x, loc.y);

            }

            // appel de ce sous-menu lors de la selection d'un noeud seul.
            public void nodeRightClicked(MouseEvent e, AbstractVertex vertex) {
                // The cast assumes the editor only holds Noeud vertices, which holds for a graph
                // built from the study's node set.
                final Noeud n = (Noeud) vertex;

                JPopupMenu popup = new JPopupMenu();
                // The disabled first item works as a title that shows the node name.
                JMenuItem item = new JMenuItem("Noeud " + n.getNom());
                item.setEnabled(false);
                popup.add(item);

                popup.addSeparator();

                // si ce n'est pas un noeud intermédiaire
                if (!n.isIntermediaire()) {
                    // The label ends in "amont" or "aval". It gets no suffix when the node is
                    // neither upstream nor downstream.
                    String s = new String("Éditer la condition à\u00a0 la limite ");
                    if (n.isAmont()) {
                        s += "amont";
                    } else {
                        if (n.isAval()) {
                            s += "aval";
                        }
                    }
                    item = new JMenuItem(s);
                    item.addActionListener(
                            new ActionListener() {

                                public void actionPerformed(ActionEvent e) {
                                    // cleanCL is run before the node's condition is read, so the
                                    // check below sees the study's current state.
                                    etud.cleanCL();

                                    ConditionLimite cl = n.getCL();
                                    if (cl != null) {
                                        // When the condition's type equals the string for code 99,
                                        // the user picks a type from getCLTypes(). Cancelling
                                        // returns null and leaves the condition unchanged.
                                        if (ConditionLimite.getStringType(99).equals(cl.getCLType())) {
                                            String quel_type = (String) JOptionPane.showInternalInputDialog(
                                                    FenetrePrincipale.getDesktop(),
                                                    "Quel type de condition limite voulez vous créer ?",
                                                    "Choix..",
                                                    JOptionPane.QUESTION_MESSAGE,
                                                    null,
                                                    ConditionLimite.getCLTypes().toArray(),
                                                    null);
                                            if (quel_type != null) {
                                                // The condition is cleared before its new type is
                                                // set, so no data from the old type stays.
                                                cl.clear();
                                                cl.setCLType(quel_type);
                                            }
                                        }

                                        // Checked again after the dialog. If the user cancelled,
                                        // the type still equals the code-99 string and no editor
                                        // opens.
                                        if (!ConditionLimite.getStringType(99).equals(cl.getCLType())) {
                                            String other_text = "";
                                            // other_text stays empty for an inactive node.
                                            // Otherwise "amont" is chosen for an upstream node and
                                            // "aval" for anything else.
                                            if (n.getActif()) {
                                                if (n.isAmont()) {
                                                    other_text = "amont";
                                                } else {
                                                    other_text = "aval";
                                                }
                                            }

                                            // The node is passed along with the title. A null
                                            // result means no new window was created, and the code
                                            // then does nothing.
                                            Fenetre fenetre = FenetrePrincipale.creerFenetre("Condition à\u00a0 la limite " + other_text + " pour le noeud " + n.getNom(), n);
                                            if (fenetre != null) {
                                                fenetre.setContentPane(new PanneauCLedit(cl));
                                                fenetre.pack();
                                                fenetre.show();
                                            }
                                        }
                                    } else {
                                        // A null condition is only reported as an error: no
                                        // condition is created for an end node.
                                        ErreursIhm.manageException(new Exception("Pas de Condition à\u00a0 la limite possible pour ce noeud (noeud désactivé)"));
                                    }
                                }
                            });
                    popup.add(item);
                } // si c'est un noeud intermédiaire.
                else {
                    // The label depends on the node's current condition. None means "add"; the
                    // code-7 type means edit the point inflow; any other type means edit the
                    // attached condition.
                    String s = new String("Ajouter un apport ponctuel");
                    if (n.getCL() != null) {
                        if (n.getCL().getCLType().equals(ConditionLimite.getStringType(7))) {
                            s = "Éditer l'apport ponctuel";
                        } else {
                            s = "Éditer la condition à\u00a0 la limite associée";
                        }
                    }
                    item = new JMenuItem(s);
                    item.addActionListener(
                            new ActionListener() {

                                public void actionPerformed(ActionEvent e) {
                                    etud.cleanCL();

                                    ConditionLimite cl = n.getCL();
                                    // Created on first use: the condition is added to the study's
                                    // set, given the code-7 type and a name, then attached to the
                                    // node. Later clicks reuse it.
                                    if (cl == null) {
                                        cl = new ConditionLimite();
                                        etud.getLeJeuCL().appendCL(cl);
                                        cl.setCLType(ConditionLimite.getStringType(7));
                                        cl.setNom("Apport Ponctuel");
                                        n.setCL(cl);
                                    }

                                    String s = "Édition de l'apport ponctuel pour le noeud intermédiaire";
                                    // The window title follows the condition's type in the same
                                    // way as the menu label above.
                                    if (!cl.getCLType().equals(ConditionLimite.getStringType(7))) {
                                        s = "Édition de la condition à\u00a0 la limite associée au noeud";
                                    }
                                    Fenetre fenetre = FenetrePrincipale.creerFenetre("" + s + " " + n.getNom(), n);
                                    if (fenetre != null) {
                                        fenetre.setContentPane(new PanneauCLedit(cl));
                                        fenetre.pack();
                                        fenetre.show();
                                    }
                                }
                            });
                    popup.add(item);
                }

                // si le noeud est intermédiaire
                if (n.isIntermediaire()) {
                    String s = "Éditer la loi altitude-surface du casier";
                    if (n.getLaLoiHS() == null) {
                        s = "Ajouter une loi altitude-surface";
                    }
                    item = new JMenuItem(s);

                    item.addActionListener(
                            new ActionListener() {

                                public void actionPerformed(ActionEvent e) {
                                    // The first click creates an empty law, switches the node to
                                    // the color for an intermediate node with a law, then runs
                                    // cleanCL. Later clicks only open the window for the existing
                                    // law.
                                    if (n.getLaLoiHS() == null) {
                                        n.setLaLoiHS(new LoiHauteurSurface());
                                        n.setValue("color", Noeud.getColorIntermediaireEtHS());
                                        etud.cleanCL();
                                    }
                                    // The window is built from the node's law and the PanneauHS
                                    // class.
                                    FenetrePrincipale.creerFenetre("Loi altitude-surface du noeud " + n.getNom(),
                                            n.getLaLoiHS(),
                                            PanneauHS.class);
                                }
                            });
                    popup.add(item);
                }
                // si le noeud est intermédiaire et contient une loi hauteur surface
                if (n.getLaLoiHS() != null && n.isIntermediaire()) {
                    item = new JMenuItem("Détruire la loi altitude-surface");

                    item.addActionListener(
                            new ActionListener() {

                                public void actionPerformed(ActionEvent e) {
                                    // The law is removed only after the user answers Yes in the
                                    // confirmation dialog.
                                    if (JOptionPane.showInternalConfirmDialog(FenetrePrincipale.getDesktop(),
                                            "Voulez-vous vraiment effacer la loi altitude-surface du noeud " + n.getNom() + "?",
                                            "Attention",
                                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                                        n.setLaLoiHS(null);
                                        // Resets the color that was set when the law was added:
                                        // the intermediate color, or the disabled color otherwise.
                                        if (n.isIntermediaire()) {
                                            n.setValue("color", Noeud.getColorIntermediaire());
                                        } else {
                                            n.setValue("color", Noeud.getColorDesactive());
                                        }
                                    }
                                }
                            });
                    popup.add(item);

                }

                showPopup(e, popup);
            }

            // sous menu pour un bief cliqué.
            public void edgeRightClicked(MouseEvent e, AbstractEdge edge) {
                // The cast assumes the editor only holds Bief edges.
                final Bief b = (Bief) edge;
                JPopupMenu popup = new JPopupMenu();
                JMenuItem item = new JMenuItem("Bief " + b.getNom());
                item.setEnabled(false);
                popup.add(item);

                popup.addSeparator();

                // travail avec ce bief: l'étude courant change de bief courant !
                item = new JMenuItem("Travailler avec ce bief");
                item.addActionListener(
                        new ActionListener() {

                            public void actionPerformed(ActionEvent e) {
                                // Makes this reach current in the study, then refreshes the menus
                                // so entries that depend on the current reach match it.
                                etud.setLeBief(b);
                                Application.getAppli().majMenus();
                                for (int i = 0; i < etud.cardLesBiefs(); i++) {
                                    System.out.println(etud.getLesBiefs(i).getBiefNum());
                                }
                            }
                        });
                popup.add(item);

                popup.addSeparator();

                // (dé)sactivation du bief courant.
                item = new JCheckBoxMenuItem("Désactiver ce bief", !b.getActif());
                item.addActionListener(
                        new ActionListener() {

                            public void actionPerformed(ActionEvent e) {
                                // Flips the active flag, then recolors the reach. When it becomes
                                // inactive, both end nodes get the disabled color.
                                b.setActif(!b.getActif());

                                ((Bief) b).updateColor();
                                if (!b.getActif()) {
                                    b.getLeNoeudAmont().setValue("color", Noeud.getColorDesactive());
                                    b.getLeNoeudAval().setValue("color", Noeud.getColorDesactive());
                                }

                                // After cleanCL, both tables are revalidated and repainted so they
                                // show the new active state.
                                etud.cleanCL();

                                // actualisation des tableaux des gérants de l'étude.
                                t2d_bief.revalidate();
                                t2d_bief.repaint();
                                t2d_noeud.revalidate();
                                t2d_noeud.repaint();
                            }
                        });
                popup.add(item);


                // bouton 'Inverser le sens du bief'
                popup.addSeparator();

                item = new JMenuItem("Inverser le sens du bief");
                item.addActionListener(
                        new ActionListener() {

                            public void actionPerformed(ActionEvent e) {

                                // Swaps the two endpoints (index 0 and 1) to reverse the reach.
                                Noeud swp_noeud = b.getLeNoeud(0);
                                b.setLeNoeud(0, b.getLeNoeud(1));
                                b.setLeNoeud(1, swp_noeud);

                                // After the swap, the boundary conditions are also swapped between
                                // the two nodes. Each condition keeps its upstream or downstream
                                // position instead of following its node.
                                ConditionLimite swp_cl = b.getLeNoeud(0).getCL();
                                b.getLeNoeud(0).setCL(b.getLeNoeud(1).getCL());
                                b.getLeNoeud(1).setCL(swp_cl);

                                // réouverture de la fenêtre d'édition des biefs avec la même taille
                                Fenetre fenetre_edition_biefs = FenetrePrincipale.getLaFenetrePrincipale().getFenetre_edition_biefs();
                                // If the reach-editing window is open, it is disposed and a new
                                // "Réseau" window is created at the same size, so it shows the
                                // reversed reach.
                                if (fenetre_edition_biefs != null) {
                                    Dimension fenetre_size = fenetre_edition_biefs.getSize();
                                    fenetre_edition_biefs.dispose();
                                    FenetrePrincipale.creerFenetre("Réseau", "MultiBief", PanneauMultiBief.class).setSize(fenetre_size);
                                }

                            }
                        });
                popup.add(item);

                // copier les menus des menus principaux
                popup.addSeparator();

                // The entries below copy items from the main window's menus and replay their
                // actions for this reach.
                Menus lesMenus = Application.getAppli().getFenetrePrincipale().getLesMenus();
                JMenu sub_menu = new JMenu("Éditions >>>");
                popup.add(sub_menu);

                item = new JMenuItem();
                // Each copied item takes the text and enabled state of the main-menu button as
                // they are when the popup is built.
                createItemViaAB(item, lesMenus.getItemMenuGeometrieEditer(), b);
                sub_menu.add(item);
                sub_menu.addSeparator();

                item = new JMenuItem();
                createItemViaAB(item, lesMenus.getItemMenuHydrauliqueCondInit(), b);
                sub_menu.add(item);
                sub_menu.addSeparator();

                item = new JMenuItem();
                createItemViaAB(item, lesMenus.getItemMenuHydrauliqueStricklers(), b);
                sub_menu.add(item);

                item = new JMenuItem();
                createItemViaAB(item, lesMenus.getItemMenuHydrauliqueZoneHomogene(), b);
                sub_menu.add(item);

                sub_menu.addSeparator();
                item = new JMenuItem();
                createItemViaAB(item, lesMenus.getItemMenuHydrauliqueApportsLateraux(), b);
                sub_menu.add(item);

                item = new JMenuItem();
                createItemViaAB(item, lesMenus.getItemMenuHydrauliqueDeversement(), b);
                sub_menu.add(item);

                sub_menu.addSeparator();
                item = new JMenuItem();
                createItemViaAB(item, lesMenus.getItemMenuHydrauliqueOuvrageEdition(), b);
                sub_menu.add(item);

                popup.addSeparator();

                sub_menu = new JMenu("Résultats >>>");
                popup.add(sub_menu);

                // Copies the whole chart menu, including nested submenus, into "Résultats >>>",
                // with each leaf bound to this reach.
                copier_contenu_menu(lesMenus.getMenuGraphique(), sub_menu, b);

                // The popup is shown at the click position, like the node menu.
                showPopup(e, popup);
            }
        });
    // fin du panneau menu contextuel en clique-droit !
    }

    // création d'un élément de menu reprenant le texte et l'action du boutonAssocie, appliquée au bief donné
    public void createItemViaABold(final JMenuItem menu, final AbstractButton boutonAssocie, final Bief finalBief) {
        // Uses the same steps as createItemViaAB: set the reach, refresh the menus, then send a
        // synthetic event to the application.
        menu.setText(boutonAssocie.getText());

        menu.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        Application.getAppli().getEtude().setLeBief(finalBief);
                        Application.getAppli().majMenus();
                        Application.getAppli().actionPerformed(new ActionEvent(boutonAssocie, ActionEvent.ACTION_PERFORMED, ""));
                    }
                });

        if (!boutonAssocie.isEnabled()) {
            menu.setEnabled(false);
        }
    }

    // création d'un élément de menu reprenant le texte et l'action du boutonAssocie, appliquée au bief donné
    public void createItemViaAB(final JMenuItem menu, final AbstractButton boutonAssocie, final Bief finalBief) {
        // The item takes the button's text. Clicking it makes finalBief the study's current reach
        // and refreshes the menus. It then sends an ACTION_PERFORMED event, with the main-menu
        // button as source, to the application's handler, which runs that menu action for the
        // reach.
        menu.setText(boutonAssocie.getText());

        menu.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        Application.getAppli().getEtude().setLeBief(finalBief);
                        Application.getAppli().majMenus();
                        Application.getAppli().actionPerformed(new ActionEvent(boutonAssocie, ActionEvent.ACTION_PERFORMED, ""));
                    }
                });

        // The disabled state is copied only once. A button enabled later does not turn on an item
        // that is already built.
        if (!boutonAssocie.isEnabled()) {
            menu.setEnabled(false);
        }
    }

    /**
     * Submenus copy only the button's text and disabled state. Actions are attached only to the
     * leaf items that copier_contenu_menu builds.
     */
    public void createMenuViaAB(final JMenu menu, final AbstractButton boutonAssocie, final Bief finalBief) {
        menu.setText(boutonAssocie.getText());

        if (!boutonAssocie.isEnabled()) {
            menu.setEnabled(false);
        }
    }

    // copie d'un menu dans un autre (copie des boutons)
    public void copier_contenu_menu(final JMenu menu_source, final JMenu menu_final, final Bief finalBief) {
        // Walks the source menu in order. A null entry, which JMenu.getItem returns for separators
        // and non-item components, becomes a separator. An entry whose class is exactly JMenu
        // becomes a new submenu filled by recursion. Any other entry, subclasses of JMenu
        // included, becomes a leaf item bound to finalBief. An empty source adds nothing.
        if (menu_source.getItemCount() > 0) {
            for (int i = 0; i < menu_source.getItemCount(); i++) {
                if (menu_source.getItem(i) == null) {
                    menu_final.addSeparator();
                } else {
                    if (menu_source.getItem(i).getClass().equals(JMenu.class)) {
                        JMenuItem item = new JMenu();
                        createMenuViaAB(((JMenu) item), ((AbstractButton) menu_source.getItem(i)), finalBief);
                        menu_final.add(item);

                        // The recursion fills the new submenu, so nested menus keep their depth in
                        // the copy.
                        copier_contenu_menu((JMenu) menu_source.getItem(i), (JMenu) item, finalBief);
                    } else {
                        JMenuItem new_bouton = new JMenuItem();
                        createItemViaAB(new_bouton, (AbstractButton) menu_source.getItem(i), finalBief);
                        menu_final.add(new_bouton);
                    }
                }
            }
        }
    }

    /**
     * The legend is two grid columns in a split pane with no divider: icons on the left and
     * matching labels on the right.
     */
    public JPanel createPanneauLegende() {
        JPanel legende = new JPanel(new BorderLayout());

        JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        pane.setDividerSize(0);
        legende.add(pane);

        legende.setBorder(new TitledBorder("Légende"));

        JPanel icones = new JPanel(new GridLayout(0, 1));
        // Both columns start and end with a blank label, so the columns have the same number of
        // rows and each icon lines up with its label.
        icones.add(new JLabel(" "));
        icones.add(new JLabel(new ImageIcon(BoutonIcone.class.getResource("noeud_amont.gif"))));
        icones.add(new JLabel(new ImageIcon(BoutonIcone.class.getResource("noeud_aval.gif"))));
        icones.add(new JLabel(new ImageIcon(BoutonIcone.class.getResource("noeud_int.gif"))));
        icones.add(new JLabel(new ImageIcon(BoutonIcone.class.getResource("noeud_int_hs.gif"))));
        icones.add(new JLabel(new ImageIcon(BoutonIcone.class.getResource("noeud_desact.gif"))));
        icones.add(new JLabel(" "));
        pane.add(icones, "left");

        // All labels use the look-and-feel's text field font, so the legend text matches the other
        // text fields.
        Font StandardFont = (Font) UIManager.getFont("TextField.font");
        JPanel texte = new JPanel(new GridLayout(0, 1));
        texte.add(new JLabel(" "));
        JLabel label = new JLabel(" Noeud amont");
        label.setFont(StandardFont);
        texte.add(label);
        label = new JLabel(" Noeud aval");
        label.setFont(StandardFont);
        texte.add(label);
        label = new JLabel(" Noeud intérieur");
        label.setFont(StandardFont);
        texte.add(label);
        label = new JLabel(" Casier ( loi S(h) )");
        label.setFont(StandardFont);
        texte.add(label);
        label = new JLabel(" Noeud désactivé");
        label.setFont(StandardFont);
        texte.add(label);
        texte.add(new JLabel(" "));
        pane.add(texte, "right");

        return legende;
    }
}
