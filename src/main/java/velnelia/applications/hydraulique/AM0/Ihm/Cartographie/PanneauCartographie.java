/*
 * Builds the cartography window for a study: it fills the main window's Cartographie menu, holds
 * the loaded Etude and its current Bief, and draws an optional background map under the current
 * bief's geometry. Getters such as getJst or getJm read from mchBief, so changeBief decides what
 * is drawn, fitted by initTransformation, edited through the menus and searched on click.
 * changer_vue swaps the carto window's content pane between this modeling panel and a fixed-image
 * panel, keeping both in static fields of Cartographie_bief so each view can return to the other.
 * enable_menu_carto then rebuilds the menu for the active view, and exporter_jpeg writes the fixed
 * image to disk.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Cartographie;

import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.Menus;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.Mocahy.attribut.JeuResultats;
import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.baseIHM.DialogEditJeuObjets;
import velnelia.bibliotheque.Mocahy.baseIHM.JMenuJeu;
import velnelia.bibliotheque.Mocahy.bief.Bief;
import velnelia.bibliotheque.Mocahy.bief.Etude;
import velnelia.bibliotheque.Mocahy.bief.Maillage;
import velnelia.bibliotheque.Mocahy.frameCarto.JDialogJoystick;
import velnelia.bibliotheque.Mocahy.frameCarto.JFrameCarto;
import velnelia.bibliotheque.Mocahy.ligne.JeuCourbesNiveau;
import velnelia.bibliotheque.Mocahy.ligne.JeuDirectrices;
import velnelia.bibliotheque.Mocahy.ligne.JeuSections;
import velnelia.bibliotheque.Mocahy.point.InterpolateurBary;
import velnelia.bibliotheque.Mocahy.point.SemisPoints3d;
import velnelia.bibliotheque.Mocahy.transformation.TransformationIso;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.GenericFileFilter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.filechooser.FileFilter;

/**
 *
 * <p>Description : Frame de l'IHM de cartographie</p>
 */
public class PanneauCartographie extends JFrameCarto implements ItemListener {

    //Menu Etude
    protected JMenuItem mNouveauEtude;
    //Menu Selection
    protected JMenuItem mAttributSelect;
    //Menus JeuDeGeom
    protected JMenuJeu menuEt;

    protected JMenuJeu menuBf, menuSt, menuLd, menuSm, menuM, menuCn;
    /**
     * Filled by initMenuResultat with one submenu per result of the current bief, and emptied and
     * refilled whenever the bief changes.
     */
    protected JMenu menuRe;
    //Menu selection
    protected JRadioButtonMenuItem mSelectBf, mSelectSt, mSelectPtSt, mSelectDir, mSelectSm, mSelectStM, mSelectCbM, mSelectM;
    //données métier
    protected InterpolateurBary interpBary = new InterpolateurBary(3, 500);

    public InterpolateurBary getInterpBary() {
        return interpBary;
    }

    protected void setInterpBary(InterpolateurBary interpBary) {
        this.interpBary = interpBary;
    }
    /**
     * Starts as an empty study; the constructor replaces it with the study file when the frame is
     * opened from a Cartographie_bief, and every trace and bief lookup goes through it.
     */
    protected Etude mchEtude = new Etude();

    public Etude getMchEtude() {
        return mchEtude;
    }

    public void setMchEtude(Etude etude) {
        mchEtude = etude;
    }
    /**
     * Current reach. Every set getter below delegates to it, so reassigning it (only through
     * changeBief in normal use) switches what is drawn, fitted and edited.
     */
    protected Bief mchBief = new Bief();

    public Bief getMchBief() {
        return mchBief;
    }

    public void setMchBief(Bief mchBief) {
        this.mchBief = mchBief;
    }
    private int noBief = 0;
    private boolean mustInitTransformation;
    public int getNoBief() {return noBief;}
    private void setNoBief(int noBief) {this.noBief = noBief;}
    public boolean getMustInitTransformation(){return mustInitTransformation;}
    private void setMustInitTransformation(boolean mustInitTransformation){this.mustInitTransformation = mustInitTransformation;}
    /** menu cartes */
    private JMenuItem menuMCb;
    private JMenu menu_ouvrir_carte;
    private JMenu menu_carte;
    private JMenuItem menu_carte_ign;
    private JMenuItem menu_photo;
    private JMenuItem menu_position_carte;
    private JMenuItem menuMM;
    /**
     * Frame of the ObjetCarto; used as owner for the JMenuJeu menus and for error dialogs.
     */
    protected JFrame parent;

    public JMenu getMenu_carte() {
        return menu_carte;
    }

    public JMenuItem getMenu_position_carte() {
        return menu_position_carte;
    }
    /** carte pour le fond de plan */
    protected Carte ma_carte = null;

    public Carte getMa_carte() {
        return ma_carte;
    }

    public void setMa_carte(Carte ma_carte) {
        this.ma_carte = ma_carte;
    }
    /** etude ouverte  ? */
    protected boolean etude_ouverte = false;
    /** menu pour changer de vue */
    protected JMenu menu_vue;
    protected JMenuItem modelisation;
    /** menu pour export / import du panel */
    protected JMenu image_fixe;
    protected JMenuItem export_image;
    protected JMenuItem import_image;
    protected JMenuItem exporter;
    protected JMenuItem visualiser_image;

    /**
     * Becomes true only in the constructor when a Cartographie_bief is present; enable_menu_carto
     * uses it to enable the Carte menu and image generation, and changer_vue(3) uses it to pick
     * the study folder.
     */
    public boolean isEtude_ouverte() {
        return etude_ouverte;
    }

    public void setEtude_ouverte(boolean etude_ouverte) {
        this.etude_ouverte = etude_ouverte;
    }

    public JMenuItem getExport_image() {
        return export_image;
    }

    public JMenuItem getModelisation() {
        return modelisation;
    }
    /**
     * Source of the owning frame and of getMacarto(); a non-null getMacarto() marks a study opened
     * through the hermes bridge, which changes the directory choices and hides the Etude menu.
     */
    protected ObjetCarto objet_cartographie;

    /**
     * Build order matters: menus are created before the study is loaded, the JMenuJeu menus are
     * built after mchBief is set so they point at the right sets, and the view is fitted once
     * before and once after the frame is shown.
     */
    public PanneauCartographie(ObjetCarto objet) {
        super(objet.getMaframe(), 1);
        objet_cartographie = objet;
        parent = objet.getMaframe();
        Cartographie_bief macarto = objet.getMacarto();
        // Frame size used by setSize further down, before the real drawing area is known.
        HSIZE = 600;
        VSIZE = 600;
        trans = new TransformationIso();
        
        // supprimer les menus
        Menus lesMenus = Application.getAppli().getFenetrePrincipale().getLesMenus();
        // The Cartographie menu is shared by the main window, so it is cleared before rebuilding;
        // enable_menu_carto(1) at the end clears and rebuilds it again in its final layout.
        lesMenus.getMenuCartographie().removeAll();
        //ajouter le menu vue a la barre de menu
        menu_vue = new JMenu("Vue");
        lesMenus.getMenuCartographie().add(menu_vue);
        modelisation = new JMenuItem("Modélisation");
        modelisation.addActionListener(this);
        menu_vue.add(modelisation);
        image_fixe = new JMenu("Image fixe");
        menu_vue.add(image_fixe);
        export_image = new JMenuItem("Générer l'image");
        export_image.setToolTipText("Génèrer l'image en fonction du modèle et de la carte (si elle a été ouverte) ");
        export_image.addActionListener(this);
        image_fixe.add(export_image);
        import_image = new JMenuItem("Ouvrir image");
        import_image.setToolTipText("Ouvre une image existante");
        import_image.addActionListener(this);
        image_fixe.add(import_image);
        exporter = new JMenuItem("Exporter l'image");
        exporter.setToolTipText("Exporte l'image au format jpeg");
        exporter.addActionListener(this);
        image_fixe.add(exporter);
        visualiser_image = new JMenuItem("Visualiser l'image");
        visualiser_image.setToolTipText("Visualiser l'image crée précédemment");
        visualiser_image.addActionListener(this);
        image_fixe.add(visualiser_image);
        // Image-related items start disabled; enable_menu_carto(1) recomputes their state at the
        // end of the constructor.
        visualiser_image.setEnabled(false);
        modelisation.setEnabled(false);
        export_image.setEnabled(false);
        //diviser la barre de menu
        lesMenus.getMenuCartographie().addSeparator();
        // creation du menu de la carte
        menu_carte = new JMenu("Carte");
        lesMenus.getMenuCartographie().add(menu_carte);
        menu_ouvrir_carte = new JMenu("Ouvrir carte");
        menu_carte_ign = new JMenuItem("carte géoréférencée");
        menu_carte_ign.addActionListener(this);
        menu_ouvrir_carte.add(menu_carte_ign);
        menu_photo = new JMenuItem("photo aérienne");
        menu_photo.addActionListener(this);
        menu_ouvrir_carte.add(menu_photo);
        menu_carte.add(menu_ouvrir_carte);
        menu_position_carte = new JMenuItem("Positionner carte");
        menu_position_carte.addActionListener(this);
        menu_carte.add(menu_position_carte);
        lesMenus.getMenuCartographie().addSeparator();
        // activer menu carte si le menu est lance depuis le parent
        if (macarto != null) {
            menu_carte.setEnabled(true);
            menu_position_carte.setEnabled(false);
            //ajout du menu vue si cartographie active
            menu_vue.setEnabled(true);
        } else {
            menu_carte.setEnabled(false);
        }
        //Menus Etude avec etude vide si necessaire
        menuEt = new JMenuJeu("Etude", this);
        menuEt.add(mNouveauEtude = new JMenuItem("Nouveau"));
        menuEt.initMenu(mchEtude, parent);
        mNouveauEtude.addActionListener(this);
        //etude ouverte par la passerelle hermes
        if (macarto != null) {
            etude_ouverte = true;
            // lire le fichier etude pour instancier le maillage
            try {
                // On IOException mchEtude keeps the empty study from the field initializer, so the
                // lines below still run on an empty study.
                mchEtude = new Etude(macarto.getFichier_etd().getAbsolutePath());
            } catch (IOException ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(parent, "L'étude n'a pu etre lue ! \n" + ex.getMessage());
            }
            jeuRacine = mchEtude;
            jeuSelection = mchEtude;
            // With no bief in the file, mchBief stays the default empty Bief, so the set getters
            // below still return non-null sets.
            if (mchEtude.getNbBiefs() > 0) {
                mchBief = mchEtude.bief(0);
            }
            mchBief.getJeuSections().setTraceObjet(true);
            mchBief.getJeuDirectrices().setTraceObjet(true);
            // Only the first result set is traced at start-up.
            if (getJre().getNbResultats() > 0) {
                getJre().resultat(0).setTraceObjet(true);
            }
        } else {
            // Stand-alone use: empty study and bief, and only here is the Etude menu added, since
            // hermes-opened studies cannot be replaced.
            mchEtude.reinitialise();
            mchBief = new Bief();
            jeuRacine = mchEtude;
            jeuSelection = mchEtude;
            lesMenus.getMenuCartographie().add(menuEt);
        }
        mchEtude.setTraceObjet(true);
        // The first fit uses whatever device size trans had before the frame was sized.
        initTransformation();
        initScrollxy();
        repaint();
        //Menu Bief
        menuBf = new JMenuJeu(mchBief, parent, "Biefs");
        lesMenus.getMenuCartographie().add(menuBf);
        //Menu Section
        menuSt = new JMenuJeu(getJst(), parent, "Sections");
        lesMenus.getMenuCartographie().add(menuSt);
        //Menu Directrices
        menuLd = new JMenuJeu(getJld(), parent, "Directrices");
        lesMenus.getMenuCartographie().add(menuLd);
        //Menu semis de points
        menuSm = new JMenuJeu(getJp3d(), parent, "Semis");
        //Menu Maillage
        menuM = new JMenuJeu(getJm(), parent, "Maillage");
        lesMenus.getMenuCartographie().add(menuM);
        //Menus des résultats
        menuRe = new JMenu("Resultats");
        initMenuResultat();
        lesMenus.getMenuCartographie().add(menuRe);
        //Menu Selection
        initMenuSelection();
        lesMenus.getMenuCartographie().add(menuSelection);
        super.initMenuOutils();
        status.affDr("Bief: ----------------");
        validate();
        setSize(HSIZE, VSIZE);
        setVisible(true);
        Dimension dd = pTrace.getSize();
        // Once the frame is visible pTrace has its real size, so the device range is reset, for
        // example 0..580 by 0..540, and the view is fitted again against it.
        trans.setCoordD(0, dd.width, 0, dd.height);
        initTransformation();
        initScrollxy();
        repaint();
        // Stand-alone case: the study is cleared again and the Etude menu refreshed after the
        // window is shown.
        if (macarto == null) {
            mchEtude.reinitialise();
            repaint();
            menuEt.majMenu();
        }
        // Puts the menu bar into the modeling-view layout, replacing the order built above.
        enable_menu_carto(1);
    }

    /**
     * These set getters read from the current mchBief at each call, so a value kept by a caller
     * goes stale once changeBief runs.
     */
    public JeuSections getJst() {
        return mchBief.getJeuSections();
    }

    public JeuDirectrices getJld() {
        return mchBief.getJeuDirectrices();
    }

    public Maillage getJm() {
        return mchBief.getMaillage();
    }

    public SemisPoints3d getJp3d() {
        return mchBief.getSemisPoints3d();
    }

    public JeuCourbesNiveau getJcn() {
        return mchBief.getJeuCourbesNiveau();
    }

    public JeuResultats getJre() {
        return mchBief.getJeuResultats();
    }

    /**
     * Paints in layers, so later calls draw over earlier ones: background map, study, bief,
     * results, mesh, contour lines, directrices, sections, semis, then the selection in red and
     * the origin marker.
     */
    @Override
    public void affichage(Graphics g, Dimension d) {
        status.affGa("Affichage...");
        // Device range follows the panel size at each repaint, so resizing rescales the drawing
        // without refitting the user coordinates.
        trans.setCoordD(0, d.width, 0, d.height);
        if (ma_carte != null) {
            // The map's upper-left corner is placed at the device position of its (xu_min, yu_max)
            // user corner, truncated to int, and drawn at its own pixel size; the transformation
            // does not scale it.
            g.drawImage(ma_carte.getImg(), trans.xd((int) ma_carte.getCarte_xu_min()), trans.yd((int) ma_carte.getCarte_yu_max()), (int) ma_carte.getImage_width(), (int) ma_carte.getImage_height(), this);
        }
        mchEtude.trace(g, trans);
        mchBief.trace(g, trans);
        getJre().trace(g, trans);
        getJm().trace(g, trans);
        getJcn().trace(g, trans);
        getJld().trace(g, trans);
        getJst().trace(g, trans);
        getJp3d().trace(g, trans);
        ObjetGeometrique objetSelecte = getObjetSelecte();
        if (objetSelecte != null) {
            // permet de changer de bief lors d'un debug
            if ((objetSelecte.getClass() == Bief.class) && (mchBief != objetSelecte)) {
                changeBief(mchEtude.getIndiceDe(objetSelecte));
                this.repaint();
            }
            objetSelecte.traceXY(g, trans, new Color(1.0F, 0.0F, 0.0F));
        }
        trans.traceRepere(0, 0, g, new Color(1.0F, 0.0F, 0.0F));
        status.affGa("Affichage fini.");
    }

    /**
     * Dispatches on the event source; each handled branch returns except the attribute branch,
     * which goes on to the section check and then to the superclass handler.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        // passer en mode modelisation
        if (obj == modelisation) {
            changer_vue(1);
            return;
        } else if (obj == exporter) {
            exporter_jpeg();
            return;
        } else if (obj == export_image) {
            changer_vue(2);
            return;
        } else if (obj == import_image) {
            changer_vue(3);
            return;
        } else if (obj == visualiser_image) {
            changer_vue(4);
            return;
        } else if (obj == menu_photo) {
            superposer_carte();
            return;
        } else if (obj == menu_position_carte) {
            positionner_carte();
            return;
        } else if (obj == mNouveauEtude) {
            mchEtude.reinitialise();
            mchBief.reinitialise();
            mchEtude.ajoute(mchBief);
            changeBief(0);
            initTransformation();
            return;
        } else if (((obj == menuEt.mOpenTxt) | (obj == menuEt.mOpenBin))) {
            if (mchEtude.getNbBiefs() > 0) {
                changeBief(0);
                initTransformation();
            }
            return;
        } else if (obj == menuEt.mClose) {
            // If closing left the study empty, the current bief is also cleared so nothing stale
            // is drawn or fitted.
            if (mchEtude.getNbBiefs() == 0) {
                mchBief.reinitialise();
                initTransformation();
            }
            return;
        }
        if (obj == menuMCb) {
            new DialogEditJeuObjets(fenetre_parent, getJm().getCourbes()).setVisible(true);
            return;
        } else if (obj == menuMM) {
            new DialogEditJeuObjets(fenetre_parent, getJm().getMailles()).setVisible(true);
            return;
        } else if (obj == mAttributSelect) {
            ObjetGeometrique selecte = getObjetSelecte();
            if (selecte != null) {
                // Attributes are built against the current bief's results, so the values shown
                // depend on which bief is current.
                selecte.getAttributs(getJre()).dialogEdit(fenetre_parent);
            }
        }
        // Reading sections from text changes the extent, so the view is refitted.
        if (obj == menuSt.mOpenTxt) {
            System.out.println("Open St");
            initTransformation();
            return;
        }
        super.actionPerformed(e);
    }

    /**
     * Chooses which set a click searches. The set is taken from the current bief when the radio
     * item changes; changeBief does not reassign jeuSelection. The point-of-section item has no
     * branch and leaves it unchanged.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        Object obj = e.getSource();
        if (obj == mSelectBf) {
            jeuSelection = mchEtude;
            return;
        } else if (obj == mSelectSt) {
            jeuSelection = getJst();
            return;
        } else if (obj == mSelectDir) {
            jeuSelection = getJld();
            return;
        } else if (obj == mSelectSm) {
            jeuSelection = getJp3d();
            return;
        } else if (obj == mSelectStM) {
            jeuSelection = getJm();
            return;
        } else if (obj == mSelectCbM) {
            jeuSelection = getJm().getCourbes();
            return;
        } else if (obj == mSelectM) {
            jeuSelection = getJm().getMailles();
            return;
        }
    }

    @Override
    protected void setObjetSelecte(ObjetGeometrique objet) {
        // The object must be non-null since its class is read first; a Bief not found in the study
        // (index below zero) is selected without changing the current bief.
        if (objet.getClass() == Bief.class) {
            int indice = mchEtude.getIndiceDe(objet);
            if (indice >= 0) {
                changeBief(indice);
            }
        }
        super.setObjetSelecte(objet);
    }

    /**
     * Fits the view to the union of the bounding boxes of the current bief's non-empty sections,
     * mesh, semis and contour sets; directrices and results do not count. Example: sections x
     * 10..50 and semis x 0..40 give x 0..50. With all four empty, a 0..100 square is used.
     */
    @Override
    public void initTransformation() {
        boolean bTrouve = false;
        // Sentinels chosen so the first non-empty set replaces them through min and max.
        double xmin = Double.MAX_VALUE, xmax = -Double.MAX_VALUE, ymin = Double.MAX_VALUE, ymax = -Double.MAX_VALUE;
        //SEC
        if (getJst().getNbSections() != 0) {
            xmin = Math.min(xmin, getJst().getXMin());
            xmax = Math.max(xmax, getJst().getXMax());
            ymin = Math.min(ymin, getJst().getYMin());
            ymax = Math.max(ymax, getJst().getYMax());
            bTrouve = true;
        }
        //MAILLAGE
        if (getJm().getNbSections() != 0) {
            xmin = Math.min(xmin, getJm().getXMin());
            xmax = Math.max(xmax, getJm().getXMax());
            ymin = Math.min(ymin, getJm().getYMin());
            ymax = Math.max(ymax, getJm().getYMax());
            bTrouve = true;
        }
        //SEM
        if (getJp3d().getNbPoints() != 0) {
            xmin = Math.min(xmin, getJp3d().getXMin());
            xmax = Math.max(xmax, getJp3d().getXMax());
            ymin = Math.min(ymin, getJp3d().getYMin());
            ymax = Math.max(ymax, getJp3d().getYMax());
            bTrouve = true;
        }
        //COURBES
        if (getJcn().getNbCourbesNiveau() != 0) {
            xmin = Math.min(xmin, getJcn().getXMin());
            xmax = Math.max(xmax, getJcn().getXMax());
            ymin = Math.min(ymin, getJcn().getYMin());
            ymax = Math.max(ymax, getJcn().getYMax());
            bTrouve = true;
        }
        if (bTrouve) {
            // Global and user ranges are both set to the same box, so a fit discards any previous
            // zoom or pan.
            trans.setCoordG(xmin, xmax, ymin, ymax);
            trans.setCoordU(xmin, xmax, ymin, ymax);
        } else {
            System.out.println("Repere par defaut");
            trans.setCoordG(0, 100, 0, 100);
            trans.setCoordU(0, 100, 0, 100);
        }
        initScrollxy();
    }

    protected void fermeture() {
        //TODO if( "l'etude a ete modifiee") demande SaveEtude
        JPanel p = new JPanel(new GridLayout(0, 1));
        p.add(new JLabel("Voulez vous quitter l'application ?"));
        // Yes ends the whole JVM through System.exit, not only this frame.
        int confirm = JOptionPane.showConfirmDialog(this, p, "Fermeture...", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (confirm == JOptionPane.YES_OPTION) {
            System.out.println(" bye bye :-) ");
            System.exit(0);
        }
    }

    /**
     * These setters replace a set on the current bief only; the menus keep their old set until
     * changeBief or majMenus re-points them.
     */
    protected void setJst(JeuSections jst) {
        mchBief.setJeuSections(jst);
    }

    protected void setJld(JeuDirectrices jld) {
        mchBief.setJeuDirectrices(jld);
    }

    protected void setJp3d(SemisPoints3d jp3d) {
    }

    protected void setJm(Maillage jm) {
        mchBief.setMaillage(jm);
    }

    protected void setJcn(JeuCourbesNiveau jcn) {
        mchBief.setJeuCourbesNiveau(jcn);
    }

    protected void setJre(JeuResultats jre) {
        mchBief.setJeuResultats(jre);
    }

    /**
     * The index is not range-checked here; callers pass 0 after checking the bief count, or an
     * index from getIndiceDe. Each switch recomputes the directrices from the new bief's sections
     * before its menu is updated.
     */
    public void changeBief(int no) {
        mchBief = mchEtude.bief(no);
        menuBf.setJog(mchBief);
        menuSt.setJog(getJst());
        status.affGa("Recherche directrices ...");
        getJld().initDirectrices(getJst());
        menuLd.setJog(getJld());
        status.affGa("Recherche directrices fini");
        menuM.setJog(getJm());
        menuSm.setJog(getJp3d());
        initMenuResultat();
        status.affDr("Bief: " + mchBief.getNom());
    }

    @Override
    public void initMenuSelection() {
        super.initMenuSelection();
        // One group makes the selection targets mutually exclusive; the bief item starts selected,
        // matching jeuSelection set to mchEtude in the constructor.
        ButtonGroup choixSelection = new ButtonGroup();
        menuSelection.mChoixSelection.add(mSelectBf = new JRadioButtonMenuItem("...un bief"));
        mSelectBf.setSelected(true);
        mSelectBf.addItemListener(this);
        choixSelection.add(mSelectBf);
        menuSelection.mChoixSelection.add(mSelectSt = new JRadioButtonMenuItem("...une section"));
        mSelectSt.addItemListener(this);
        choixSelection.add(mSelectSt);
        menuSelection.mChoixSelection.add(mSelectPtSt = new JRadioButtonMenuItem("...un point d'une section"));
        mSelectPtSt.addItemListener(this);
        choixSelection.add(mSelectPtSt);
        menuSelection.mChoixSelection.add(mSelectDir = new JRadioButtonMenuItem("...une directrice"));
        mSelectDir.addItemListener(this);
        choixSelection.add(mSelectDir);
        menuSelection.mChoixSelection.add(mSelectSm = new JRadioButtonMenuItem("...un point du semis"));
        mSelectSm.addItemListener(this);
        choixSelection.add(mSelectSm);
        menuSelection.mChoixSelection.add(mSelectStM = new JRadioButtonMenuItem("...une section du maillage"));
        mSelectStM.addItemListener(this);
        choixSelection.add(mSelectStM);
        menuSelection.mChoixSelection.add(mSelectCbM = new JRadioButtonMenuItem("...une courbe du maillage"));
        mSelectCbM.addItemListener(this);
        choixSelection.add(mSelectCbM);
        menuSelection.mChoixSelection.add(mSelectM = new JRadioButtonMenuItem("...une maille du maillage"));
        mSelectM.addItemListener(this);
        choixSelection.add(mSelectM);
        // Opens the attribute dialog for the current selection and is handled in actionPerformed,
        // not in itemStateChanged.
        menuSelection.mChoixSelection.add(mAttributSelect = new JMenuItem("Attributs sélection"));
        mAttributSelect.addActionListener(this);
        choixSelection.add(mAttributSelect);
    }

    //Mise a jour des menus
    public void majMenus() {
        // Refreshes every set menu after outside changes; the results menu is rebuilt rather than
        // refreshed because its number of entries can change.
        menuEt.majMenu();
        menuBf.majMenu();
        menuSt.majMenu();
        menuLd.majMenu();
        menuSm.majMenu();
        menuM.majMenu();
        initMenuResultat();
    }

    /**
     * Empties the results menu, then adds one entry per result of the current bief. Each result
     * name must contain a dot, since the extension is taken from the last one. Example:
     * "essai.mto" gives ".mto" and the label "Tirant d'eau par maille"; "essai.txt" keeps the full
     * name as label.
     */
    public void initMenuResultat() {
        int nbi = menuRe.getItemCount();
        // Removing index 0 the original item count times empties the menu whatever its contents.
        for (int i = 0; i < nbi; ++i)
            menuRe.remove(0);
        int nbr = getJre().getNbResultats();
        for (int i = 0; i < nbr; ++i) {
            String nomR = getJre().resultat(i).getNom();
            String ext = nomR.substring(nomR.lastIndexOf("."), nomR.length());
            String libelle = "";
            if (ext.equals(".mto")) {
                libelle = "Tirant d'eau par maille";
            } else if (ext.equals(".vit")) {
                libelle = "Vitesse par maille";
            } else {
                libelle = nomR;
            }
            menuRe.add(new JMenuJeu(getJre().resultat(i), fenetre_parent, libelle));
        }
    }

    /** affiche la carte selectionnee dans le panel 
     * la carte doit etre georeferencee
     */
    public void superposer_carte() {
        //choix de la carte pour la superposition
        String repertoire_image = "c:/";
        // etude lancee par hermes
        if (objet_cartographie.getMacarto() != null) {
            // A hermes-opened study looks in the simulation folder; otherwise the chooser starts
            // at "c:/".
            repertoire_image = objet_cartographie.getMacarto().getRep_simu();
        }
        JFileChooser ch = new JFileChooser(repertoire_image);
        // Only the JPG, GIF and PNG filters are offered, with the all-files filter removed.
        ch.setAcceptAllFileFilterUsed(false);
        ch.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileFilter filterJPG = new GenericFileFilter("JPG", "image JPG");
        ch.addChoosableFileFilter(filterJPG);
        FileFilter filterGIF = new GenericFileFilter("GIF", "image GIF");
        ch.addChoosableFileFilter(filterGIF);
        FileFilter filterPNG = new GenericFileFilter("PNG", "image PNG");
        ch.addChoosableFileFilter(filterPNG);
        JFrame f = Application.getAppli().getFenetrePrincipale();
        int nAns = ch.showDialog(f, "Sélection");
        if (nAns == JFileChooser.APPROVE_OPTION) {
            File fic = ch.getSelectedFile();
            int ecart = 0;
            try {
                // Any failure while building the Carte, whatever its cause, gives the same warning
                // and leaves the previous map and the positioning menu as they were.
                ma_carte = new Carte(fic.getPath(), this);
                initTransformation();
                initScrollxy();
                repaint();
                if (ma_carte != null) {
                    // The transformation is given the map after the refit, so the fit above is
                    // computed from the geometry only.
                    trans.setMa_carte(ma_carte);
                }
                menu_position_carte.setEnabled(true);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(f, "<html>Veuillez sélectionner une image svp !!!</html>", "Erreur d'ouverture de fichier", JOptionPane.WARNING_MESSAGE, null);
            }
        }
    }

    /** positionner la carte via le joystick */
    public void positionner_carte() {
        // Opens the joystick dialog on this frame so the user can move the loaded map by hand.
        JDialogJoystick dialog_joystick = new JDialogJoystick(this);
        dialog_joystick.setVisible(true);
    }

    // 1 : modelisation, 2 : generer l'image fixe, 3 : ouvrir une image, 4 : visualiser l'image
    public void changer_vue(int num_vue) {
        // View 1 puts back the modeling panel saved in Cartographie_bief.mon_PC; views 2 and 3
        // build a new fixed-image panel, from a generated or a chosen image; view 4 shows the
        // fixed-image panel built earlier. The field vue is set to 1 or 2 before the menus are
        // rebuilt.
        if (num_vue == 1) {
            vue = 1;
            Fenetre f = Application.getAppli().getFenetrePrincipale().getFenetre_carto();
            if ((f != null) && (Cartographie_bief.mon_PC != null)) {
                f.setContentPane(Cartographie_bief.mon_PC);
            }
            Cartographie_bief.mon_PC.repaint();
            enable_menu_carto(1);
        } else if (num_vue == 2) {
            //chemin du jpg
            File fic_etude = new File(mchEtude.getNom()).getAbsoluteFile();
            String chemin_modele = fic_etude.getParent();
            String chemin_nom = File.separator + fic_etude.getName().substring(0, fic_etude.getName().lastIndexOf("."));
            String chemin_jpg_carto = chemin_modele + chemin_nom + "_carto.jpg";
            //écrire l'image dans un fichier
            try {
                // The image takes the width of scrollx and the height of scrolly, and the whole
                // frame is painted into it.
                BufferedImage bufImg = new BufferedImage(scrollx.getWidth(), scrolly.getHeight(), BufferedImage.TYPE_INT_RGB);
                paint(bufImg.getGraphics());
                File ptfile = new File(chemin_jpg_carto);
                // Any existing file is deleted and recreated before ImageIO writes it.
                if (ptfile.exists()) {
                    ptfile.delete();
                }
                (new File(chemin_jpg_carto)).createNewFile();
                ptfile = new File(chemin_jpg_carto);
                ImageIO.write(bufImg, "JPEG", ptfile);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(parent, "L'image n'a pu etre exportée ! \n" + e.getMessage());
            }
            // sauvegarder l'objet graphique
            Cartographie_bief.mon_PC = this;
            PanneauCartographie_ImageFixe panel = new PanneauCartographie_ImageFixe(objet_cartographie, chemin_jpg_carto);
            Cartographie_bief.mon_PC_ImageFixe = panel;
            vue = 2;
            Fenetre f = Application.getAppli().getFenetrePrincipale().getFenetre_carto();
            if (f != null) {
                f.setContentPane(panel);
            }
            panel.repaint();
            enable_menu_carto(2);
        } else if (num_vue == 3) {
            // Start folder: the simulation folder when hermes opened the study, else the open
            // study's folder, else the working directory.
            String repertoire_image = "./";
            if (objet_cartographie.getMacarto() != null) {
                repertoire_image = objet_cartographie.getMacarto().getRep_simu();
            } else if (isEtude_ouverte()) {
                repertoire_image = new File(mchEtude.getNom()).getAbsoluteFile().getParent();
            }
            JFileChooser ch = new JFileChooser(repertoire_image);
            ch.setAcceptAllFileFilterUsed(false);
            ch.setFileSelectionMode(JFileChooser.FILES_ONLY);
            FileFilter filterJPG = new GenericFileFilter("JPG", "image JPG");
            ch.addChoosableFileFilter(filterJPG);
            FileFilter filterGIF = new GenericFileFilter("GIF", "image GIF");
            ch.addChoosableFileFilter(filterGIF);
            FileFilter filterPNG = new GenericFileFilter("PNG", "image PNG");
            ch.addChoosableFileFilter(filterPNG);
            Fenetre f;
            int nAns = ch.showDialog(Application.getAppli().getFenetrePrincipale(), "Sélection");
            // Cancelling the chooser leaves the current view and menus unchanged.
            if (nAns == JFileChooser.APPROVE_OPTION) {
                Cartographie_bief.mon_PC = this;
                PanneauCartographie_ImageFixe panel = new PanneauCartographie_ImageFixe(objet_cartographie, ch.getSelectedFile().getPath());
                Cartographie_bief.mon_PC_ImageFixe = panel;
                vue = 2;
                f = Application.getAppli().getFenetrePrincipale().getFenetre_carto();
                if (f != null) {
                    f.setContentPane(panel);
                }
                panel.repaint();
                enable_menu_carto(2);
            }
        } else if (num_vue == 4) {
            vue = 2;
            Fenetre f = Application.getAppli().getFenetrePrincipale().getFenetre_carto();
            // Shows the fixed-image panel built by an earlier view 2 or 3; the menu keeps this
            // item disabled until one exists.
            if ((f != null) && (Cartographie_bief.mon_PC_ImageFixe != null)) {
                f.setContentPane(Cartographie_bief.mon_PC_ImageFixe);
            }
            Cartographie_bief.mon_PC_ImageFixe.repaint();
            enable_menu_carto(2);
        }
    }

    /** traite les menus en fonction de la vue */
    public void enable_menu_carto(int num_vue) {
        // Rebuilds the whole Cartographie menu from the start: Vue comes first, then the items for
        // the view. A value other than 1 or 2 leaves only Vue and a separator.
        Menus lesMenus = Application.getAppli().getFenetrePrincipale().getLesMenus();
        lesMenus.getMenuCartographie().removeAll();
        lesMenus.getMenuCartographie().add(menu_vue);
        lesMenus.getMenuCartographie().addSeparator();

        switch (num_vue) {
            case 1:
                modelisation.setEnabled(false);
                if (Cartographie_bief.mon_PC_ImageFixe != null) {
                    visualiser_image.setEnabled(true);
                } else {
                    visualiser_image.setEnabled(false);
                }
                exporter.setEnabled(false);
                // The map menu is usable only for a study opened through hermes.
                lesMenus.getMenuCartographie().add(menu_carte);
                if (isEtude_ouverte()) {
                    menu_carte.setEnabled(true);
                } else {
                    menu_carte.setEnabled(false);
                }
                lesMenus.getMenuCartographie().addSeparator();
                // si la cartographie n'a pas ete ouverte depuis hermes
                if (objet_cartographie.getMacarto() == null) {
                    lesMenus.getMenuCartographie().add(menuEt);
                }
                lesMenus.getMenuCartographie().add(menuBf);
                lesMenus.getMenuCartographie().add(menuSt);
                lesMenus.getMenuCartographie().add(menuLd);
                lesMenus.getMenuCartographie().add(menuM);
                lesMenus.getMenuCartographie().add(menuRe);
                lesMenus.getMenuCartographie().add(menuSelection);
                //diviser la barre de menu
                lesMenus.getMenuCartographie().addSeparator();
                //utiliser les outils de la modelisation
                menuOutils = JFrameCarto.menuOutils_modelisation;
                lesMenus.getMenuCartographie().add(menuOutils);
                menuOutils.getMDistance().setEnabled(true);
                if (isEtude_ouverte()) {
                    export_image.setEnabled(true);
                } else {
                    export_image.setEnabled(false);
                }
                // This second test decides the final state of visualiser_image: a fixed image is
                // offered only when vue is already 1 and one exists.
                if ((vue == 1) && (Cartographie_bief.mon_PC_ImageFixe != null)) {
                    visualiser_image.setEnabled(true);
                } else {
                    visualiser_image.setEnabled(false);
                }
                break;

            case 2:
                exporter.setEnabled(true);
                // The fixed-image view uses its own tool menu, with distance measurement disabled
                // since the image has no user coordinates.
                menuOutils = JFrameCarto.menuOutils_image_fixe;
                lesMenus.getMenuCartographie().add(menuOutils);
                //retirer item distance
                menuOutils.getMDistance().setEnabled(false);
                modelisation.setEnabled(true);
                export_image.setEnabled(false);
                visualiser_image.setEnabled(false);
                modelisation.setEnabled(true);
                visualiser_image.setEnabled(false);
                break;
        }
    }

    /** exporter l'image en format JPG */
    public void exporter_jpeg() {
        // Writes the current fixed image, not the modeling panel. If no fixed-image panel or image
        // exists, nothing is written and no message is shown.
        JFileChooser ch = new JFileChooser(Application.getAppli().getLaConfig().getChemin());
        FileFilter filterJPG = new GenericFileFilter("JPG", "image JPG");
        ch.addChoosableFileFilter(filterJPG);
        int nAns = ch.showDialog(Application.getAppli().getFenetrePrincipale(), "Exporter au format jpeg");
        if (nAns == JFileChooser.APPROVE_OPTION) {
            String nom_complet = ch.getSelectedFile().getPath();
            // Adds ".JPG" unless the last four characters match it without regard to case.
            // Example: "plan.jpg" is kept, "plan" becomes "plan.JPG", "a.jpeg" becomes
            // "a.jpeg.JPG", and any name of four characters or fewer always gets the suffix.
            if (nom_complet.length() > 4) {
                String extension = nom_complet.substring(nom_complet.length() - 4, nom_complet.length()).toUpperCase();
                if (!extension.equals(".JPG")) {
                    nom_complet += ".JPG";
                }
            } else {
                nom_complet += ".JPG";
            }
            try {
                if (Cartographie_bief.mon_PC_ImageFixe != null) {
                    Image img = Cartographie_bief.mon_PC_ImageFixe.getImg();
                    if (img != null) {
                        ImageIO.write(toBufferedImage(img), "JPEG", new File(nom_complet));
                    }
                }
            } catch (IOException e) {
                JOptionPane.showMessageDialog(parent, "L'image n'a pu etre exportée ! \n" + e.getMessage());
            }
        }
    }

    /**
     * A BufferedImage is returned as the same instance; any other image is drawn once into a new
     * opaque image of the same size.
     */
    static public BufferedImage toBufferedImage(Image image) {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        // This code ensures that all the pixels in the image are loaded
        image = new ImageIcon(image).getImage();
        // Transparency is not detected: the image is treated as opaque
        boolean hasAlpha = false;
        // Create a buffered image with a format that's compatible with the screen
        BufferedImage bimage = null;
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        try {
            // Determine the type of transparency of the new buffered image
            int transparency = Transparency.OPAQUE;
            if (hasAlpha) {
                transparency = Transparency.BITMASK;
            }
            // Create the buffered image
            GraphicsDevice gs = ge.getDefaultScreenDevice();
            GraphicsConfiguration gc =
                    gs.getDefaultConfiguration();
            // Uses an image compatible with the default screen; in headless mode the exception
            // leaves bimage null and the fallback below is used.
            bimage = gc.createCompatibleImage(
                    image.getWidth(null), image.getHeight(null), transparency);
        } catch (HeadlessException e) {
            // The system does not have a screen
        }
        if (bimage == null) {
            // Create a buffered image using the default color model
            int type = BufferedImage.TYPE_INT_RGB;
            if (hasAlpha) {
                type = BufferedImage.TYPE_INT_ARGB;
            }
            bimage = new BufferedImage(image.getWidth(null), image.getHeight(null), type);
        }
        // Copy image to buffered image
        Graphics g = bimage.createGraphics();
        // Paint the image onto the buffered image
        g.drawImage(image, 0, 0, null);
        // Releases the drawing context once the copy is done.
        g.dispose();
        return bimage;
    }

    // This method returns true if the specified image has transparent pixels
    public static boolean hasAlpha(Image image) {
        // If buffered image, the color model is readily available
        if (image instanceof BufferedImage) {
            BufferedImage bimage = (BufferedImage) image;
            return bimage.getColorModel().hasAlpha();
        }
        // Use a pixel grabber to retrieve the image's color model;
        // grabbing a single pixel is usually sufficient
        PixelGrabber pg = new PixelGrabber(image, 0, 0, 1, 1, false);
        try {
            // grabPixels blocks until the pixel is delivered; an interruption is ignored and the
            // model is read anyway.
            pg.grabPixels();
        } catch (InterruptedException e) {
        }
        // Get the image's color model
        ColorModel cm = pg.getColorModel();
        return cm.hasAlpha();
    }
}
