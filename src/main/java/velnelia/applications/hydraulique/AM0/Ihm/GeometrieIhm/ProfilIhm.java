/*
 * Shows a cross-section profile as a graph and, when editable, places beside it an editor chosen
 * by the profile's type and a button that opens the section's notes. create builds everything. It
 * draws the profile and a water-line curve, and wires mouse clicks either to set the water level
 * or to select the nearest table row. It also registers observers on the profile so the graph,
 * legend, table and titles refresh when the profile changes. The observers are kept in
 * lesObservateurs, detached from the profile in removeNotify and reattached in addNotify, so a
 * panel outside any window leaves no listeners on the profile.
 */
package velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm;

import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Profil;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilAC;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilLC;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilParam;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilXYZ;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Classes.Utils.PaletteAM0;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.GrandeurChaine;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.PanneauParam;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.Notes.PanneauNote;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.XML.XMLPanel;
import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.graphique.Graphique2D;
import velnelia.bibliotheque.visu2d.graphique.TypeEchelle;
import velnelia.bibliotheque.visu2d.graphique.ZoneTracage;
import velnelia.bibliotheque.visu2d.graphique.reperes.Repere;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.FormeSymbole;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe;
import velnelia.bibliotheque.visu2d.modele.interfaces.Editable2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Segment2D;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;
import velnelia.bibliotheque.visu2d.tableau.ColonneNom;
import velnelia.bibliotheque.visu2d.tableau.ColonneX;
import velnelia.bibliotheque.visu2d.tableau.ColonneY;
import velnelia.bibliotheque.visu2d.tableau.ColonneZ;
import velnelia.bibliotheque.visu2d.tableau.ModeleTable;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.MouseInputAdapter;

public class ProfilIhm extends JPanel  {
    /**
     * Profile taken from the section at the start of create; every panel and observer reads or
     * watches it, so it must be set before ajouteObservateur or addNotify run.
     */
    protected Profil LeProfil;
    public Profil getLeProfil() {return LeProfil;}
    /**
     * Returns 1 when a profile is held and 0 when it is null.
     */
    public int cardLeProfil() {if (LeProfil==null) return 0; else return 1; }

    /**
     * Water level on the vertical axis, set by a plain click on the graph; it stays 0 until then,
     * and the water line is drawn only when this value is above 0 and above the profile's bottom
     * point.
     */
    protected double LigneEauZ;
    public  double getLigneEauZ() { return LigneEauZ; }

    /**
     * Points table built by the AC, LC and XYZ editors; it stays null for parameter profiles and
     * read-only panels, which turns off Ctrl+Click row selection.
     */
    protected Tableau2D t1;
    public  Tableau2D getT1()  { return t1; }
    public  int cardT1()       { if (t1 == null) return 0; else return 1; }

    /**
     * Observers this panel puts on LeProfil. They are taken off while the panel is out of a
     * window, and put back (and refreshed) when it returns.
     */
    private Vector lesObservateurs = new Vector();
    /**
     * True between removeNotify and the next addNotify, telling addNotify to push an update to
     * each observer because changes made while detached were not seen.
     */
    private boolean detache = false;

    /**
     * Records the observer and attaches it at once; entries added straight to lesObservateurs are
     * attached only at the next addNotify.
     */
    private void ajouteObservateur(Observer o) {
        lesObservateurs.add(o);
        LeProfil.addObserver(o);
    }

    /**
     * Swing calls this when the panel joins a displayable hierarchy; it reattaches each recorded
     * observer.
     */
    public void addNotify() {
        super.addNotify();
        for (int i = 0; i < lesObservateurs.size(); i++) {
            Observer o = (Observer) lesObservateurs.get(i);
            LeProfil.addObserver(o);
            // After a detach, each observer is refreshed with update(LeProfil, null) so it catches
            // up on changes made while the panel was not shown.
            if (detache) o.update(LeProfil, null);
        }
        detache = false;
    }

    /**
     * Detaches each recorded observer before the peer is torn down, so the profile stops calling
     * into a hidden panel; the list itself is kept for addNotify.
     */
    public void removeNotify() {
        for (int i = 0; i < lesObservateurs.size(); i++) {
            LeProfil.deleteObserver((Observer) lesObservateurs.get(i));
        }
        detache = true;
        super.removeNotify();
    }

    /**
     * Builds an editable panel.
     */
    public ProfilIhm( Section sect ) {
        create( sect, true);
    }
    /**
     * With editable false, the panel holds only the graph and its zoom toolbar.
     */
    public ProfilIhm( Section sect, boolean editable) {
        create( sect, editable);
    }
    /**
     * Applies the shared table icons, then sets French tool tips on the add, up and down buttons
     * of T2D.
     */
    public static void ChangeIcones( Tableau2D T2D ) {
        utils.ChangeIcones(T2D);
        T2D.getAjouter().setToolTipText("Ajouter un point");
        T2D.getUp().setToolTipText("Réorganise les points");
        T2D.getDown().setToolTipText("Réorganise les points");
    }

    /**
     * Builds the whole panel; any exception raised while building is handed to ErreursIhm instead
     * of being thrown, which can leave the panel partly filled.
     */
    public void create(final Section finalsect, boolean editable) {
        LeProfil = finalsect.getLeProfil();
        setLayout(new BorderLayout());
        try {
            t1 = null;

            // Axis quantities in metres with a precision of 1.0e-3.
            GrandeurDecimale abscisse = new GrandeurDecimale("Abscisse", "m", 1.0e-3);
            GrandeurDecimale cote = new GrandeurDecimale("Cote", "m", 1.0e-3);
            JPanel glisse = new JPanel(new BorderLayout());
            final Graphique2D graphe = new Graphique2D(
                "Profil",
                abscisse, TypeEchelle.echelleLineaire,
                cote, TypeEchelle.echelleLineaire);
            glisse.add(graphe, BorderLayout.CENTER);
               glisse.add( BoutonIcone.makeZoomToolBar(graphe),BorderLayout.EAST);
            // The click hint is shown only for editable XYZ or AC profiles; clicks on an LC
            // profile are ignored by the mouse handler below.
            if ((LeProfil instanceof ProfilXYZ || LeProfil instanceof ProfilAC) && editable) 
               glisse.add( new JLabel("'Clic': ligne d'eau   'Ctrl+Clic':sélectionner les points"),BorderLayout.NORTH);
            
            ZoneTracage zone = graphe.getZoneTracage();

            // The curve colour is entry 0 of the running application's palette, or of a new
            // default PaletteAM0 when no application exists, as when started from main.
            Color c = null;
            if (Application.getAppli() != null) {
                c = Application.getAppli().getLaConfig().getPalette().getColorAM0(0);
            } else {
                c = new PaletteAM0().getColorAM0(0);
            }
            zone.appendCourbes(new Courbe(LeProfil, zone.getReperePrimaire(), c, StyleCourbe.GROS_CONTINU, FormeSymbole.CROIXNOM));
            // Water-line curve whose sample is rebuilt from LigneEauZ each time it is read,
            // holding at most one segment.
            final Tracable2DSegments ligne = new Tracable2DSegments("ligne d'eau") {
                public Vector getEchantillon () {
                    Vector fond = new Vector();
                    if (getLeProfil() != null) {
                        PointXY f = getLeProfil().getFond();
                        if (f != null) {
                            Segment2D s = getLeProfil().getLigneEauAC(getLigneEauZ());
                            // The segment is kept only if the level is positive and strictly above
                            // the bottom point; for example, with the bottom at Y=2.0, a level of
                            // 1.5 or 0 returns an empty vector and nothing is drawn.
                            if ((s != null) && (getLigneEauZ() > 0)
                                    && (getLigneEauZ() > f.getY()))
                                fond.add(s);
                        }
                    }
                    return fond;
                }
            };
            Color cLigneEau = new Color( 0.5f, 0.5f, 1.0f );
            zone.appendCourbes(new Courbe( ligne, zone.getReperePrimaire(),
                    cLigneEau,
                    StyleCourbe.GROS_CONTINU, FormeSymbole.NOM));

            // First frame of the plot, used to turn mouse pixels back into profile coordinates.
            final Repere rep=zone.getReperes(0);

            // Handles presses and drags on the plot: Ctrl+Click selects the table row of the
            // nearest point, and a plain click sets the water level.
            MouseInputAdapter mouseAdapter = new MouseInputAdapter() {
                public void mousePressed(MouseEvent e) {
                        if (LeProfil instanceof ProfilLC)
                           return;
                        // Acts only when the plot area has exactly two mouse listeners; otherwise
                        // the press is ignored.
                        if (graphe.getZoneTracage().getMouseListeners().length==2) {
                        if ( ((e.getModifiers()& KeyEvent.CTRL_MASK)!=0) && (t1!=null)) {
                           // The search runs over the profile's AC form and needs more than two
                           // points.
                           ProfilAC profilAC = LeProfil.getProfilAC();
                               if (profilAC.cardLePoint()>2) {
                              // Nearest point by horizontal distance only, starting from point 0;
                              // a later point wins only when strictly closer, so ties keep the
                              // lowest index. With points at x 0, 4 and 10 and a click at x=6, the
                              // distances are 6, 2 and 4, so row 1 is chosen.
                              int iPoint=0;
                              double x  = rep.transformXInv(e.getX());
                              double d  = Math.abs(x - profilAC.getLePoint(0).getX());
                              for (int i=0; i<profilAC.cardLePoint(); i++) {
                                  double d1 = Math.abs(x - profilAC.getLePoint(i).getX());
                                  if (d > d1) {
                                    d = d1;
                                    iPoint = i;
                                   }
                              }
                              if (LeProfil instanceof ProfilLC) {
                              int nPoint = ((ProfilLC)LeProfil).cardLePoint();
                                 if (iPoint>nPoint)
                                     iPoint -= nPoint;
                                 else
                                     iPoint = nPoint-iPoint;
                              }
                              // The selection is replaced, not extended, by the single row whose
                              // index equals the chosen point's index.
                              ListSelectionModel sel = t1.getTable().getSelectionModel();
                              sel.clearSelection();
                              sel.setSelectionInterval(iPoint, iPoint);
                              }
                           } else {
                              // A plain click or drag turns the y pixel into the new water level,
                              // and the line's own observer is told directly, so the water line
                              // redraws without any change to the profile.
                              LigneEauZ = rep.transformYInv(e.getY());
                              ((Tracable2DSegments)ligne).getLObserveur().update(null, null);
                           }
                    }
                    
                }
                // Dragging repeats the press handling, so a plain drag moves the water level
                // continuously and a Ctrl+drag keeps selecting the nearest point.
                public void mouseDragged(MouseEvent e) {
                    mousePressed( e );
                }
            };
            graphe.getZoneTracage().addMouseListener(mouseAdapter);
            graphe.getZoneTracage().addMouseMotionListener(mouseAdapter);
            // Fits the view to the data once at start; each later profile change refits it through
            // the observer added next.
            graphe.getZoneTracage().zoomVueGlobale(5.0);
            ajouteObservateur(new Observer() {
                public void update(Observable o, Object arg) {
                    graphe.getZoneTracage().zoomVueGlobale();
                }
            });
            ajouteObservateur( graphe.getZoneTracage() );
            // The legend is only recorded here, so it begins receiving profile updates at the
            // first addNotify.
            lesObservateurs.add( graphe.getZoneTracage().getLegende() );

            // Editable layout: the left side of a split pane holds the type-specific editor with
            // the notes button under it, and the right side holds the plot; the read-only layout
            // holds only the plot.
            if (editable) {
                final JSplitPane split = new JSplitPane();
                add(split, BorderLayout.CENTER);

                JPanel pane = new JPanel(new BorderLayout());
                JPanel pan = null;
                // Profile types are tested in this order and the first match wins; a ProfilParam
                // gets the parameter panel, and the other types get a Tableau2D.
                if (LeProfil instanceof ProfilParam) {
                    pan = makeProfilParamPanel();
                } else {
                    if (LeProfil instanceof ProfilAC) {
                        pan = makeProfilACPanel();
                    } else {
                        if (LeProfil instanceof ProfilLC) {
                            pan = makeProfilLCPanel();
                        } else {
                            if (LeProfil instanceof ProfilXYZ) {
                                pan = makeProfilXYZPanel();
                            }
                        }
                    }

                    // Only the table-based editors reach this cast; the size adjustment uses their
                    // inner JTable.
                    Tableau2D t = (Tableau2D) pan;
                    utils.ajustJPanelTableau(pan, t.getTable());
                }
                
                pane.add(pan, BorderLayout.CENTER);
                split.add(pane, JSplitPane.LEFT);
                split.add(glisse, JSplitPane.RIGHT);
                  
                JPanel pan2 = new JPanel(new GridBagLayout());
                JButton but = new JButton("Édition des notes");
                but.setToolTipText("Gestion des notes de la section");
                but.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    // The notes window is titled with the section's pk and edits its note object;
                    // its size is set only when creerFenetre returns a window.
                    Fenetre fen = FenetrePrincipale.creerFenetre("Notes de la section de pk " + finalsect.getPk(), finalsect.getNoteSection(), PanneauNote.class);
                    if (fen != null) fen.setSize(600, 300);

                    }
                });
                // The button fills the width of the bottom strip.
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.weightx = 1;
                gbc.gridx = 0;
                gbc.gridy = 0;
                pan2.add(but, gbc);
                
                pane.add(pan2, BorderLayout.SOUTH);
            } else {
                add(glisse, BorderLayout.CENTER);
            }
        } catch (Exception e) {
            ErreursIhm.manageException(e);
        }
    }

    /**
     * Builds the points table for an AC profile, with editable abscissa, elevation, name and
     * comment columns bound to the profile's points, and stores it in t1.
     */
    public JPanel makeProfilACPanel() {
        final ProfilAC profil = (ProfilAC) LeProfil;
        t1 = new Tableau2D();
        // The border shows the point count, and the observer rebuilds it each time the profile
        // reports a change.
        t1.setBorder(new TitledBorder("Nombre de points : " + profil.cardLePoint()));
        ajouteObservateur(new Observer() {
            public void update(Observable o, Object arg) {
                t1.setBorder(new TitledBorder("Nombre de points : " + profil.cardLePoint()));
            }
        });
        // Preferred visible area of the table, in pixels.
        t1.getTable().setPreferredScrollableViewportSize(new Dimension(300, 400));
        ModeleTable t = t1.getModeleTable();

        GrandeurDecimale abscisse = new GrandeurDecimale("Abscisse", "m", 1.0e-3);
        GrandeurDecimale cote = new GrandeurDecimale("Cote", "m", 1.0e-3);
        GrandeurChaine nom = new GrandeurChaine("Nom");
        GrandeurChaine comment = new GrandeurChaine("Commentaire");

        t.appendColonnes(new ColonneX(abscisse, true));
        t.appendColonnes(new ColonneY(cote, true));
        t.appendColonnes(new ColonneNom(nom, true));
        t.appendColonnes(new ColonneCommentXY(comment, true));
        t.appendEditables(profil);
        // The table model is only recorded here; it is attached to the profile at addNotify, once
        // the panel is placed in a window.
        lesObservateurs.add(t);
        ChangeIcones(t1);
        return t1;
    }

    /**
     * Same table as for an AC profile, except that the horizontal column is labelled as a width
     * and no preferred viewport size is set.
     */
    public JPanel makeProfilLCPanel() {
        final ProfilLC profil = (ProfilLC) LeProfil;
        t1 = new Tableau2D();
        t1.setBorder(new TitledBorder("Nombre de points : " + profil.cardLePoint()));
        ajouteObservateur(new Observer() {
            public void update(Observable o, Object arg) {
                t1.setBorder(new TitledBorder("Nombre de points : " + profil.cardLePoint()));
            }
        });

        ModeleTable t = t1.getModeleTable();

        GrandeurDecimale abscisse = new GrandeurDecimale("Largeur", "m", 1.0e-3);
        GrandeurDecimale cote = new GrandeurDecimale("Cote", "m", 1.0e-3);
        GrandeurChaine nom = new GrandeurChaine("Nom");
        GrandeurChaine comment = new GrandeurChaine("Commentaire");

        t.appendColonnes(new ColonneX(abscisse, true));
        t.appendColonnes(new ColonneY(cote, true));
        t.appendColonnes(new ColonneNom(nom, true));
        t.appendColonnes(new ColonneCommentXY(comment, true));
        t.appendEditables(profil);
        lesObservateurs.add(t);
        ChangeIcones(t1);
        return t1;
    }

    /**
     * Parameter profiles are edited through PanneauParam; t1 stays null, so Ctrl+Click selects
     * nothing.
     */
    public JPanel makeProfilParamPanel() {
        JPanel pa = new PanneauParam((ProfilParam) LeProfil);
        return pa;
    }

    /**
     * Builds the table for a profile of 3D points, with editable X, Y, Z, name and comment columns
     * plus an abscissa column, and adds under it a tools strip holding an alignment button and a
     * sort choice.
     */
    public JPanel makeProfilXYZPanel() {
        final ProfilXYZ profil = (ProfilXYZ) LeProfil;
        t1 = new Tableau2D();
        t1.setBorder(new TitledBorder("Nombre de points : " + profil.cardLePoint()));
        ajouteObservateur(new Observer() {
            public void update(Observable o, Object arg) {
                t1.setBorder(new TitledBorder("Nombre de points : " + profil.cardLePoint()));
            }
        });

        t1.getTable().setPreferredScrollableViewportSize(new Dimension(300, 400));
        ModeleTable t = t1.getModeleTable();

        GrandeurDecimale x = new GrandeurDecimale("X", "m", 1.0e-3);
        GrandeurDecimale y = new GrandeurDecimale("Y", "m", 1.0e-3);
        GrandeurDecimale cote = new GrandeurDecimale("Z", "m", 1.0e-3);
        GrandeurChaine nom = new GrandeurChaine("Nom");
        GrandeurDecimale abscisse = new GrandeurDecimale("(Abs)", "m", 1.0e-3);
        GrandeurChaine comment = new GrandeurChaine("Commentaire");

        t.appendColonnes(new ColonneX(x, true));
        t.appendColonnes(new ColonneY(y, true));
        t.appendColonnes(new ColonneZ(cote, true));
        t.appendColonnes(new ColonneNom(nom, true));
        t.appendColonnes(new ColonneCommentXYZ(comment, true));
        // Unlike the other columns, ColonneAbs receives the profile itself and no editable flag.
        t.appendColonnes(new ColonneAbs(abscisse, profil));
        t.appendEditables(profil);
        lesObservateurs.add(t);

        ChangeIcones(t1);

        JPanel pui = new JPanel();
        pui.setLayout(new BoxLayout(pui, BoxLayout.Y_AXIS));
        // The tools strip is stacked under the table, in t1's south area.
        t1.add(pui, BorderLayout.SOUTH);

        JPanel pcalc = new JPanel();
        pui.add(pcalc);
        pcalc.setBorder(new TitledBorder("Calculs"));

        JButton boutAligne = new JButton("Alignement");
        boutAligne.setToolTipText("Projette les points sélectionnés sur le plan formé par l'axe z, et l'axe qui va du premier point au dernier point sélectionné.");
        pcalc.add(boutAligne);
        boutAligne.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Collects the selected points by walking rows from last to first, so sel holds
                // them in descending row order; for example, rows 1, 3 and 6 selected give points
                // 6, 3, 1.
                Vector sel = new Vector();
                ListSelectionModel lsm = t1.getTable().getSelectionModel();
                for (int i = profil.cardLePoint() - 1; i >= 0; i--) {
                    if (lsm.isSelectedIndex(i)) {
                        sel.add(profil.getLePoint(i));
                    }
                }
                // Alignment needs at least three selected points; after aligne, modifie is called
                // so the observers (table, plot, titles) refresh.
                if (sel.size() > 2) {
                    profil.aligne(sel);
                    profil.modifie();
                }
            }
        });

        JPanel pui2 = new JPanel();
        pui.add(pui2);
        pui2.setBorder(new TitledBorder("Trier"));
        final JRadioButton xX = new JRadioButton("xX");
        // Sort codes are 1 for xX, 2 for Xx, 3 for yY and 4 for Yy; the button matching the
        // profile's current code starts selected, and any other code leaves all four clear.
        if (profil.getTri() == 1) {
            xX.setSelected(true);
        }
        final JRadioButton Xx = new JRadioButton("Xx");
        if (profil.getTri() == 2) {
            Xx.setSelected(true);
        }
        final JRadioButton yY = new JRadioButton("yY");
        if (profil.getTri() == 3) {
            yY.setSelected(true);
        }
        final JRadioButton Yy = new JRadioButton("Yy");
        if (profil.getTri() == 4) {
            Yy.setSelected(true);
        }
        ActionListener actionTri = new ActionListener() {
            // Stores the code of the clicked button, re-sorts the points, then signals the change
            // so the views refresh.
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == xX) {
                    profil.setTri(1);
                }
                if (e.getSource() == Xx) {
                    profil.setTri(2);
                }
                if (e.getSource() == yY) {
                    profil.setTri(3);
                }
                if (e.getSource() == Yy) {
                    profil.setTri(4);
                }
                profil.trier();
                profil.modifie();
            }
        };
        // Grouped so that only one sort order is selected at a time.
        ButtonGroup gr = new ButtonGroup();
        gr.add(xX);
        gr.add(Xx);
        gr.add(yY);
        gr.add(Yy);

        pui2.add(xX);
        pui2.add(Xx);
        pui2.add(yY);
        pui2.add(Yy);

        xX.addActionListener(actionTri);
        Xx.addActionListener(actionTri);
        yY.addActionListener(actionTri);
        Yy.addActionListener(actionTri);

        return t1;
    }

    /**
     * Stand-alone demo: a section with an LC profile filled by 20 appended entries, shown editable
     * in its own frame above an XMLPanel of the same profile; closing the frame ends the JVM.
     */
    public static void main(String[] args) {
        Section sect = new Section();

        ProfilLC profilXYZ = new ProfilLC();

        sect.setLeProfil(profilXYZ);

        // appendDonnee is called with each index from 0 to 19 only when the profile implements
        // Editable2D.
        if (profilXYZ instanceof Editable2D) {
            for (int i = 0; i < 20; i++) {
                ((Editable2D) profilXYZ).appendDonnee(i);
            }
        }

        // A FenetrePrincipale is created and shown before the editor frame; the notes button opens
        // its windows through FenetrePrincipale.creerFenetre.
        new FenetrePrincipale("Editeur de profil").setVisible(true);
        JFrame f = new JFrame();
        f.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });

        f.getContentPane().setLayout(new BorderLayout());
        ProfilIhm profilIhm = new ProfilIhm(sect, true);

        f.getContentPane().add(profilIhm, BorderLayout.CENTER);
        f.getContentPane().add(new XMLPanel(profilXYZ), BorderLayout.SOUTH);
        f.pack();
        f.setVisible(true);
    }

    /**
     * Returns null every time; setNom below ignores its argument.
     */
    public String getNom() {
        return null;
    }

    public void setNom(String aNom) {

    }

}
