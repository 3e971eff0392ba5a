package velnelia.bibliotheque.visu2d.graphique;

import velnelia.bibliotheque.visu2d.affichage.Affichage2D;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.graphique.echelles.Echelle;
import velnelia.bibliotheque.visu2d.graphique.echelles.EchelleDate;
import velnelia.bibliotheque.visu2d.graphique.echelles.EchelleLineaire;
import velnelia.bibliotheque.visu2d.graphique.echelles.EchelleLogarithmique;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.FormeSymbole;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe;
import velnelia.bibliotheque.visu2d.modele.simple.Donnee2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DConteneur;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.RenderedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Locale;
import java.util.Observable;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.RepaintManager;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

/**
 * Classe destinée à contenir un ensemble d'élements d'un graphique:
 * un titre, une légende, une zone de tracé.
 *
 */
public class Graphique2D extends Affichage2D implements Printable {
    /**
     * Loaded once, when the class is initialised, with the default locale of that moment. A later
     * Locale.setDefault, such as the one in main, does not reload it.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("velnelia.bibliotheque.visu2d.i18n.Graphique2DBundle");
    //Textes
    /**
     * le titre de graphique
     */
    protected JLabel labelTitre;
    /**
     * la zone de tracé
     */
    protected ZoneTracage zoneTracage;

    /**
     * la légende
     */
    protected Legende legende;
    /**
     * le menu popup
     */
    protected JPopupMenu menuContextuel;

    /**
     * Retourne le titre du graphique dans un JLabel.
     *
     * @return le label du titre
     */
    public JLabel getLabelTitre() {
        return labelTitre;
    }

    /**
     * Retourne la cardinalité du titre du graphique (0 s'il n'existe pas, 1 sinon).
     *
     * @return la cardinalité du titre du graphique.
     */
    public int cardLabelTitre() {
        // Always 1 after construction, since creerComposants creates the label.
        if (labelTitre == null) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Retourne la zone de dessin du graphique
     *
     * @return la zone de dessin du graphique
     */
    public ZoneTracage getZoneTracage() {
        return zoneTracage;
    }

    /**
     * Retourne la légende du graphique.
     *
     * @return la légende
     */
    public Legende getLegende() {
        return legende;
    }

    /**
     * Met à jour la légende du graphique.
     *
     * @param legende la nouvelle légende
     */
    public void setLegende(Legende legende) {
        this.legende = legende;
    }

    /**
     * Retourne la cardinalité de la légende (0 si elle n'existe pas, 1 sinon).
     *
     * @return la cardinalité de la légende
     */
    public int cardLegende() {
        // 1 after construction unless setLegende(null) was called.
        if (legende == null) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Retourne le menu popup du graphique.
     *
     * @return le menu Popup associé
     */
    public JPopupMenu getMenuContextuel() {
        return menuContextuel;
    }

    /**
     * Classe interne: Listener associé au menu popup
     */
    public class PopupListener extends MouseAdapter {

        /**
         * Défini l'action en cas d'appui de la souris
         *
         * @param e l'événement en cas d'appui de la souris
         */
        @Override
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        /**
         * Défini l'action en cas de relachement de la souris
         *
         * @param e l'événement en cas de relachement de la souris
         */
        @Override
        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        /**
         * Affiche le menu popup si l'événement est un déclencheur de popup
         *
         * @param e l'événement
         */
        public void maybeShowPopup(MouseEvent e) {
            // Checked on both press and release because the popup trigger comes on press on some
            // platforms and on release on others.
            if (e.isPopupTrigger()) {
                menuContextuel.show(e.getComponent(),
                        e.getX(), e.getY());
            }
        }
    }

    /**
     * Constructeur public de la classe. Créé un graphique avec un axe X et
     * un axe Y aux types d'échelle donnés.
     *
     * @param titreGraphe   le titre du graphique
     * @param grandeurX     la grandeur de l'axeX
     * @param typeEchelleX  le type d'échelle de l'axeX
     * @param grandeurY     la grandeur de l'axeY
     * @param typeEchelleY  le type d'échelle de l'axeY
     * @param axeXCroissant le sens de l'axe X
     */
    public Graphique2D(String titreGraphe, Grandeur grandeurX, TypeEchelle typeEchelleX, Grandeur grandeurY, TypeEchelle typeEchelleY, boolean axeXCroissant) throws Exception {
        // Wraps the single Y axis into one-element arrays for the general constructor.
        this(titreGraphe, grandeurX, typeEchelleX, new Grandeur[]{grandeurY}, new TypeEchelle[]{typeEchelleY}, axeXCroissant);
    }

    /**
     * Constructeur public de la classe. Créé un graphique avec un axe X et
     * un ou deux axes Y aux types d'échelle donnés.
     *
     * @param titreGraphe    le titre du graphique
     * @param grandeurX      la grandeur de l'axeX
     * @param typeEchelleX   le type d'échelle de l'axeX
     * @param grandeursY     les grandeurs de l'axe Y
     * @param typeEchellesY2 les types des échelles grandeurs de l'axeY
     * @param axeXCroissant  le sens de l'axe X
     */
    public Graphique2D(String titreGraphe, Grandeur grandeurX, TypeEchelle typeEchelleX, Grandeur[] grandeursY, TypeEchelle[] typeEchellesY2, boolean axeXCroissant) throws Exception {

        //cree les echelles
        Echelle echelleX = creerEchelleX(grandeurX, typeEchelleX);
        // Fixed length 2, so at most two Y axes. A third entry in grandeursY throws
        // ArrayIndexOutOfBoundsException. typeEchellesY2 must be at least as long as grandeursY.
        // With one Y axis the second slot stays null and is passed on as is.
        Echelle[] echellesY = {null, null};
        int nbEchellesY = grandeursY.length;
        for (int i = 0; i < nbEchellesY; i++) {
            echellesY[i] = creerEchelleY(grandeursY[i], typeEchellesY2[i]);
        }

        //creation du composant
        creerComposants(echelleX, nbEchellesY, echellesY, axeXCroissant);

        //Mise a jour du titre
        setTitre(titreGraphe);

        // Menu

        //Creation de l'objet Action Imprimer
        Action imprimerAction = new AbstractAction() {
            // Read once, while the constructor runs, before this graph is placed in any window.
            final JRootPane mainFrame = getRootPane();

            @Override
            public void actionPerformed(ActionEvent evt) {
                try {
                    imprimer("graphique");
                } catch (PrinterException exception) {
                    JOptionPane.showMessageDialog(mainFrame, bundle.getString("erreur.impression") + exception,
                            bundle.getString("erreur.impression"), JOptionPane.ERROR_MESSAGE);
                }
            }
        };

        imprimerAction.putValue(Action.NAME, bundle.getString("imprimer"));
        imprimerAction.putValue(Action.ACTION_COMMAND_KEY, "imprimer");
        imprimerAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK));
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK), "imprimer");

        //Creation de l'objet Action Legende
        Action legendeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Shows or hides the legend's parent panel, not the Legende itself. The parent is
                // set by creerComposants, so this assumes the legend built there.
                if (getLegende().getParent().isVisible()) {
                    getLegende().getParent().setVisible(false);
                } else {
                    getLegende().getParent().setVisible(true);
                }
            }
        };

        legendeAction.putValue(Action.NAME, bundle.getString("legende"));
        legendeAction.putValue(Action.ACTION_COMMAND_KEY, "legende");
        legendeAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK));
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_L,
                ActionEvent.CTRL_MASK), "legende");

        //Creation de l'objet Action Exporter
        Action exporterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                exporter();
            }
        };

        exporterAction.putValue(Action.NAME, bundle.getString("exporter"));
        exporterAction.putValue(Action.ACTION_COMMAND_KEY, "exporter");
        exporterAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK), "exporter");

        //cartographie des touches
        ActionMap mapActions = new ActionMap();
        mapActions.put("imprimer", imprimerAction);
        mapActions.put("exporter", exporterAction);
        mapActions.put("legende", legendeAction);
        // Replaces the component's whole ActionMap. The three names must stay equal to those put
        // in the InputMap above.
        setActionMap(mapActions);

        //MENU CONTEXTUEL
        menuContextuel = new JPopupMenu();

        //Composants menu contextuel

        //Composant pour passer en Zoom
        Action zoomInAction = getZoneTracage().getActionMapZoom().get("zoom_in");
        JMenuItem itemZoomIn = new JMenuItem(zoomInAction);

        //Composant pour passer en Zoom
        Action zoomOutAction = getZoneTracage().getActionMapZoom().get("zoom_out");
        JMenuItem itemZoomOut = new JMenuItem(zoomOutAction);

        //Composant pour passer en VueGlobale
        Action initVueAction = getZoneTracage().getActionMapZoom().get("init_vue");
        JMenuItem itemInitVue = new JMenuItem(initVueAction);

        //Composant pour passer en Zoom
        Action zoomParamAction = getZoneTracage().getActionMapZoom().get("zoom_param");
        JMenuItem itemZoomParam = new JMenuItem(zoomParamAction);

        //Composants pour passer les 4 types de decalage
        Action decaleGaucheAction = getZoneTracage().getActionMapZoom().get("decale_gauche");
        JMenuItem itemDecaleGauche = new JMenuItem(decaleGaucheAction);
        Action decaleDroiteAction = getZoneTracage().getActionMapZoom().get("decale_droite");
        JMenuItem itemDecaleDroite = new JMenuItem(decaleDroiteAction);
        Action decaleHautAction = getZoneTracage().getActionMapZoom().get("decale_haut");
        JMenuItem itemDecaleHaut = new JMenuItem(decaleHautAction);
        Action decaleBasAction = getZoneTracage().getActionMapZoom().get("decale_bas");
        JMenuItem itemDecaleBas = new JMenuItem(decaleBasAction);

        //Composant Decaler
        JMenu menuDecaler = new JMenu(bundle.getString("decaler"));
        menuDecaler.setMnemonic('d');
        menuDecaler.add(itemDecaleGauche);
        menuDecaler.add(itemDecaleDroite);
        menuDecaler.add(itemDecaleHaut);
        menuDecaler.add(itemDecaleBas);

        //Composants Legende
        JMenuItem itemLegende = new JMenuItem(legendeAction);

        //Composant pour imprimer
        JMenuItem itemImprimer = new JMenuItem(imprimerAction);

        //Composant pour exporter
        JMenuItem itemExporter = new JMenuItem(exporterAction);

        //Menu contextuel
        menuContextuel.add(itemZoomIn);
        menuContextuel.add(itemZoomOut);
        menuContextuel.add(itemInitVue);
        menuContextuel.add(itemZoomParam);
        menuContextuel.add(menuDecaler);
        menuContextuel.addSeparator();
        menuContextuel.add(itemLegende);
        menuContextuel.addSeparator();
        menuContextuel.add(itemImprimer);
        menuContextuel.add(itemExporter);

        //Mise a l'ecoute de la zone de trace
        getZoneTracage().addMouseListener(new PopupListener());
    }

    /**
     * Constructeur public de la classe. Créé un graphique avec un axe X et
     * un axe Y aux types d'échelle donnés.
     *
     * @param titreGraphe  le titre du graphique
     * @param grandeurX    la grandeur de l'axeX
     * @param typeEchelleX le type d'échelle de l'axeX
     * @param grandeurY    la grandeur de l'axe Y
     * @param typeEchelleY le type d'échelle de l'axe Y
     */
    public Graphique2D(String titreGraphe, Grandeur grandeurX, TypeEchelle typeEchelleX, Grandeur grandeurY, TypeEchelle typeEchelleY) throws Exception {
        this(titreGraphe, grandeurX, typeEchelleX, new Grandeur[]{grandeurY}, new TypeEchelle[]{typeEchelleY}, true);
    }

    /**
     * Constructeur public de la classe. Créé un graphique avec un axe X et
     * un ou deux axes Y aux types d'échelle donnés.
     *
     * @param titreGraphe  le titre du graphique
     * @param grandeurX    la grandeur de l'axeX
     * @param typeEchelleX le type d'échelle de l'axeX
     * @param grandeurY    les grandeurs de l'axe Y
     * @param typeEchelleY les types d'échelle de l'axe Y
     */
    public Graphique2D(String titreGraphe, Grandeur grandeurX, TypeEchelle typeEchelleX, Grandeur[] grandeurY, TypeEchelle[] typeEchelleY) throws Exception {
        this(titreGraphe, grandeurX, typeEchelleX, grandeurY, typeEchelleY, true);
    }

    /**
     * Liaison avec le modèle (recoit un objet Tracable2D)
     *
     * @param obs objet observable (modèle)
     * @param o   objet envoye
     */
    @Override
    public void update(Observable obs, Object o) {
        // All model updates go to the plotting area.
        zoneTracage.update(obs, o);
    }

    /**
     * Met a jour le titre du graphique.
     *
     * @param titreGraphe le nouveau titre
     */
    public void setTitre(String titreGraphe) {
        labelTitre.setText(titreGraphe);
    }

    /**
     * Renvoie le titre du grpahique.
     *
     * @return le titre du graphique
     */
    @Override
    public String getTitre() {
        return labelTitre.getText();
    }

    /**
     * Methode d'impression du graphique.
     *
     * @param g          le contexte graphique utilisé
     * @param pf         le format de page
     * @param pageNumber le numero de page a imprimer
     * @return l'état du "service impression" (NO_SUCH_PAGE ou PAGE_EXISTS)
     * @throws PrinterException levée si erreur d'impression
     */
    @Override
    public int print(Graphics g, PageFormat pf, int pageNumber) throws PrinterException {
        // The graph always fits on one page. Any page index other than 0 answers NO_SUCH_PAGE,
        // which ends the job after the first page.
        if (pageNumber != 0) {
            return Printable.NO_SUCH_PAGE;
        }

        Graphics2D g2d = (Graphics2D) g;
        // Applied before the scale, so the 72 point offset stays in points.
        g2d.translate(pf.getImageableX(), pf.getImageableY());
        // Scales the component to 90% of the imageable area, separately in X and Y, so the aspect
        // ratio is not kept. In landscape the imageable area is 697.89 by 451.28 points, so a 480
        // by 300 graph gets factors of about 1.309 and 1.354. A zero width or height, as before
        // the first layout, gives an infinite factor.
        g2d.transform(AffineTransform.getScaleInstance(pf.getImageableWidth() * 0.9 / getWidth(), pf.getImageableHeight() * 0.9 / getHeight()));
        // The clip is in component units, so it matches the component's bounds whatever the
        // scale.
        g2d.setClip(0, 0, getWidth(), getHeight());
        paint(g2d);
        g2d.getFontMetrics(new Font("Courier", Font.PLAIN, 12));
        g2d.setPaint(Color.black);

        return Printable.PAGE_EXISTS;
    }

    /**
     * Imprime le graphique.
     *
     * @param jobName nom de la tache d'impression
     * @throws PrinterException erreur d'impression levée si erreur d'impression
     */
    public void imprimer(String jobName) throws PrinterException {
        // Double buffering is turned off so paint draws directly into the printer's Graphics
        // instead of an offscreen buffer.
        RepaintManager currentManager = RepaintManager.currentManager(this);
        currentManager.setDoubleBufferingEnabled(false);

        PrinterJob printJob = PrinterJob.getPrinterJob();
        printJob.setJobName(jobName);

        // Returns false when the user cancels the dialog; nothing is printed then. The page size
        // and margins are always the ones built below, whatever the dialog offered.
        if (printJob.printDialog()) {
            PageFormat pageFormat = new PageFormat();
            pageFormat.setOrientation(PageFormat.LANDSCAPE);

            //format A4 en points, marges de 72 points
            Paper paper = new Paper();
            // A4 in points: 210 mm / 25.4 * 72 = 595.28 and 297 mm gives 841.89. The imageable
            // size is the page minus 72 on each side: 595.28 - 144 = 451.28 and 841.89 - 144 =
            // 697.89.
            paper.setSize(595.275590551181, 841.8897637795275);
            paper.setImageableArea(72, 72, 451.27559055118104, 697.8897637795275);

            pageFormat.setPaper(paper);
            printJob.setPrintable(this, pageFormat);
            try {
                printJob.print();
            } finally {
                currentManager.setDoubleBufferingEnabled(true);
            }
            printJob.cancel();
        }

        currentManager.setDoubleBufferingEnabled(true);
    }

    /**
     * Crée la barre d'outils de zoom sur le graphique.
     *
     * @return la barre d'outils de zoom
     */
    public JToolBar makeZoomToolBar() {
        JToolBar zoomToolBar = new JToolBar();
        zoomToolBar.setOrientation(JToolBar.VERTICAL);

        zoomToolBar.setBorder(null);
        zoomToolBar.setVisible(true);
        JButton zoomInButton = new JButton();
        // Minimum, preferred and maximum sizes are all 100 by 24, so every button has the same
        // size in the vertical toolbar.
        zoomInButton.setMaximumSize(new Dimension(100, 24));
        zoomInButton.setMinimumSize(new Dimension(100, 24));
        zoomInButton.setPreferredSize(new Dimension(100, 24));
        zoomInButton.setText(bundle.getString("zoom.in"));
        zoomInButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getZoneTracage().zoomPlus();
            }
        });

        JButton zoomOutButton = new JButton();
        zoomOutButton.setMaximumSize(new Dimension(100, 24));
        zoomOutButton.setMinimumSize(new Dimension(100, 24));
        zoomOutButton.setPreferredSize(new Dimension(100, 24));
        zoomOutButton.setText(bundle.getString("zoom.out"));
        zoomOutButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getZoneTracage().zoomMoins();
            }
        });

        JButton vue_globale_button = new JButton();
        vue_globale_button.setMaximumSize(new Dimension(100, 24));
        vue_globale_button.setMinimumSize(new Dimension(100, 24));
        vue_globale_button.setPreferredSize(new Dimension(100, 24));
        vue_globale_button.setMargin(new Insets(2, 2, 2, 2));
        vue_globale_button.setText(bundle.getString("zoom1"));
        vue_globale_button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getZoneTracage().zoomVueGlobale();
            }
        });

        JButton exporter_button = new JButton();
        exporter_button.setMaximumSize(new Dimension(100, 24));
        exporter_button.setMinimumSize(new Dimension(100, 24));
        exporter_button.setPreferredSize(new Dimension(100, 24));
        exporter_button.setMargin(new Insets(2, 2, 2, 2));
        exporter_button.setText(bundle.getString("exporter"));
        exporter_button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exporter();
            }
        });

        zoomToolBar.add(zoomInButton, null);
        zoomToolBar.add(zoomOutButton, null);
        zoomToolBar.add(vue_globale_button, null);
        zoomToolBar.add(exporter_button, null);

        return zoomToolBar;
    }

    /**
     * Exportation du graphique: ouvre la boite de dialogue puis appelle exporterImage
     */
    public void exporter() {
        String chemin = System.getProperty("user.dir") + "/";
        JFileChooser fc = new JFileChooser(chemin);

        FileFilter filtreJPG = new FileFilter() {
            /**
             * Méthode qui détermine si le fichier est accepté par le filtre
             */
            @Override
            public boolean accept(File fichier) {
                if (fichier.isDirectory()) {
                    return true;
                }

                String extension = null;
                String nom = fichier.getName();
                int indexPoint = nom.lastIndexOf('.');
                // Takes the text after the last dot only when the dot is neither first nor last.
                // "courbe.JPG" gives "jpg", while ".jpg" and "courbe." give no extension and are
                // rejected. Directories are accepted above so the user can browse.
                if ((indexPoint > 0) && (indexPoint < nom.length() - 1)) {
                    extension = nom.substring(indexPoint + 1).toLowerCase();
                }
                if (extension != null) {
                    //L'Image doit être un JPEG
                    if (extension.equals("jpg")) {
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }

            //La description de ce filtre
            @Override
            public String getDescription() {
                return bundle.getString("image.jpg");
            }
        };

        FileFilter filtrePNG = new FileFilter() {
            /**
             * Méthode qui détermine si le fichier est accepté par le filtre
             */
            @Override
            public boolean accept(File fichier) {
                if (fichier.isDirectory()) {
                    return true;
                }

                String extension = null;
                String nom = fichier.getName();
                int indexPoint = nom.lastIndexOf('.');
                if ((indexPoint > 0) && (indexPoint < nom.length() - 1)) {
                    extension = nom.substring(indexPoint + 1).toLowerCase();
                }
                if (extension != null) {
                    //L'Image doit être un PNG
                    if (extension.equals("png")) {
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }

            //La description de ce filtre
            @Override
            public String getDescription() {
                return bundle.getString("image.png");
            }
        };

        // Both filters are offered. The one set last, PNG, is the one selected when the dialog
        // opens.
        fc.setFileFilter(filtreJPG);
        fc.setFileFilter(filtrePNG);

        int retVal = fc.showSaveDialog(this);
        if (retVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            // The format comes from the selected filter, not from the typed name. Choosing PNG
            // with "x.jpg" writes PNG data to x.jpg. With neither filter selected, type stays as
            // initialised.
            String choix = fc.getFileFilter().getDescription();
            String type = "";
            if (choix.equals(bundle.getString("image.jpg"))) {
                type = "jpg";
            } else if (choix.equals(bundle.getString("image.png"))) {
                type = "png";
            }
            try {
                exporterImage(file.getAbsolutePath(), type);
            } catch (Exception e) {
                // Export errors are shown to the user in a dialog and also written to the console.
                System.out.println(bundle.getString("erreur.exportation") + e);
                JOptionPane.showMessageDialog(this, bundle.getString("erreur.exportation") + e,
                        bundle.getString("erreur.exportation"), JOptionPane.ERROR_MESSAGE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Exporte le graphique en tant qu'image dans le chemin souhaite.
     *
     * @param chemin chaine de caractere contenant la chemin d'acces de l'image creee.
     * @param type   le format de l'image (extension ajoutee si le nom n'en a pas)
     * @throws Exception lancee si un probleme d'exportation est detecte.
     */
    public void exporterImage(String chemin, String type) throws Exception {
        //creation du nom de fichier
        File nomFichier = new File(chemin);
        // An extension is added only when the name has no dot at all: "courbe" becomes
        // "courbe.png", but "courbe.v2" is kept as is.
        if (nomFichier.getName().lastIndexOf('.') == -1) {
            nomFichier = new File(chemin + "." + type);
        }
        //dessine dans une image
        Dimension dim = this.getSize();
        // Component.createImage returns null when the component is not displayable, so export
        // needs the graph to be shown. The cast below assumes the toolkit returns a RenderedImage.
        Image image = createImage(dim.width, dim.height);
        Graphics g = image.getGraphics();
        // Paints the whole component, title, labels and visible legend included, at its current
        // size.
        this.paint(g);
        //l'exporte
        if (!ImageIO.write((RenderedImage) image, type, nomFichier)) {
            throw new Exception(nomFichier.getPath());
        }

    }

    //******************************************************************************************
    //
    //                               Creation des objets
    //
    //******************************************************************************************

    /**
     * Methode d'initialisation du graphique en elle même.
     *
     * @param echelleX      l'échelle de l'axe X
     * @param nbEchellesY   nombre d'échelles en Y
     * @param echelles      les échelles des différents axes Y
     * @param axeXCroissant le sens de l'axe X
     */
    protected void creerComposants(Echelle echelleX, int nbEchellesY, Echelle[] echelles, boolean axeXCroissant) throws Exception {
        //Preparation au dessin
        setPreferredSize(new Dimension(480, 300));
        setMinimumSize(new Dimension(160, 100));
        setBackground(Color.white);

        //Textes
        JLabel labelXGraphe = new JLabel();
        labelXGraphe.setOpaque(false);
        labelXGraphe.setHorizontalAlignment(SwingConstants.CENTER);
        labelXGraphe.setVerticalAlignment(SwingConstants.TOP);

        JLabel[] labelsYGraphe = {null, null};
        // The first Y label is aligned left and the second right, so a second axis's label sits
        // above the right side of the plotting area.
        int[] alignY = {SwingConstants.LEFT, SwingConstants.RIGHT};
        for (int i = 0; i < nbEchellesY; i++) {
            JLabel labelYGraphe = new JLabel();
            labelsYGraphe[i] = labelYGraphe;
            labelYGraphe.setOpaque(false);
            labelYGraphe.setHorizontalAlignment(alignY[i]);
            labelYGraphe.setVerticalAlignment(SwingConstants.BOTTOM);
        }

        //Panneau principal
        zoneTracage = new ZoneTracage(echelleX, labelXGraphe, nbEchellesY, echelles, labelsYGraphe, axeXCroissant);
        zoneTracage.setOpaque(false);

        //la legende (creee vide)
        JPanel panelLegende = new JPanel(new FlowLayout());
        legende = new Legende();
        // The same Legende object is given to the plotting area. setLegende on this class only
        // replaces the field; it does not reach the zone or the panel.
        zoneTracage.setLegende(legende);

        //Label du titre du graphique
        labelTitre = new JLabel();
        labelTitre.setOpaque(false);
        labelTitre.setHorizontalAlignment(SwingConstants.CENTER);
        labelTitre.setVerticalAlignment(SwingConstants.CENTER);
        // Hidden at first. setTitre only changes the text, so a caller must also call
        // getLabelTitre().setVisible(true), as main does.
        labelTitre.setVisible(false);

        //Mise en place des composants
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 0.0d;
        c.weightx = 0.0d;

        //titre en haut
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(labelTitre, c);
        add(labelTitre);

        //libelle de l'axe Y
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        // nbEchellesY must be 1 or 2: with no Y axis, labelsYGraphe[0] is null here.
        gridbag.setConstraints(labelsYGraphe[0], c);
        add(labelsYGraphe[0]);

        //libelle de l'axe Y multi echelles
        if (nbEchellesY == 2) {
            c.gridx = 1;
            c.gridwidth = 1;
            gridbag.setConstraints(labelsYGraphe[1], c);
            add(labelsYGraphe[1]);
        }

        //legende
        c.gridx = nbEchellesY;
        c.gridheight = 3;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        panelLegende.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black, 1)));
        panelLegende.setOpaque(true);
        panelLegende.setBackground(Color.white);
        panelLegende.add(legende);
        gridbag.setConstraints(panelLegende, c);
        add(panelLegende);
        // The legend panel starts hidden and is shown or hidden by the "legende" action.
        panelLegende.setVisible(false);
        // The constraints object is reused, so fill and gridheight go back to their defaults
        // before the plotting area and the X label are placed.
        c.fill = GridBagConstraints.BOTH;
        c.gridheight = 1;

        //zone_grahique
        c.gridx = 0;
        c.gridy = 2;
        // The plotting area and the X label span the same nbEchellesY columns as the Y labels.
        // Only the plotting area has weights, so it takes all extra space.
        c.gridwidth = nbEchellesY;
        c.weighty = 1.0d;
        c.weightx = 1.0d;
        gridbag.setConstraints(zoneTracage, c);
        add(zoneTracage);

        //libelle de l'axe X
        c.weighty = 0.0d;
        c.weightx = 0.0d;
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = nbEchellesY;
        gridbag.setConstraints(labelXGraphe, c);
        add(labelXGraphe);
    }

    /**
     * Methode de creation de l'echelle des X.
     *
     * @param grandeurX    la grandeur associee a l'axe X
     * @param typeEchelleX le type de l'echelle des X
     */
    protected Echelle creerEchelleX(Grandeur grandeurX, TypeEchelle typeEchelleX) {

        // Only the log and date types get their own scale; anything else, including null, gives a
        // linear scale. X scales get false and Y scales get true (see creerEchelleY).
        if (typeEchelleX == TypeEchelle.echelleLog) {
            return new EchelleLogarithmique(grandeurX, false);
        } else if (typeEchelleX == TypeEchelle.echelleDate) {
            return new EchelleDate(grandeurX, false);
        } else {
            return new EchelleLineaire(grandeurX, false);
        }
    }

    /**
     * Methode de creation de l'echelle des Y.
     *
     * @param grandeurY    la grandeur associee a l'axe Y
     * @param typeEchelleY le type de l'echelle des Y
     */
    protected Echelle creerEchelleY(Grandeur grandeurY, TypeEchelle typeEchelleY) {

        if (typeEchelleY == TypeEchelle.echelleLog) {
            return new EchelleLogarithmique(grandeurY, true);
        } else if (typeEchelleY == TypeEchelle.echelleDate) {
            return new EchelleDate(grandeurY, true);
        } else {
            return new EchelleLineaire(grandeurY, true);
        }
    }

    /**
     * Test du graphique: une fenetre contenant le graphique avec des donnees
     * aleatoires sera affichee.
     */
    public static void main(String[] a) throws Exception {

        //Locale
        Locale.setDefault(Locale.FRENCH);

        JFrame fenSwing = new JFrame();
        fenSwing.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });

        //Changement de types d'echelle
        fenSwing.getContentPane().setLayout(new BorderLayout());
        final JRadioButton graphe1 = new JRadioButton("Lineaire - Lineaire");
        graphe1.setActionCommand("g1");
        graphe1.setSelected(true);
        final JRadioButton graphe2 = new JRadioButton("Log - Lineaire");
        graphe2.setActionCommand("g2");
        final JRadioButton graphe3 = new JRadioButton("Lineaire - Log");
        graphe3.setActionCommand("g3");
        final JRadioButton graphe4 = new JRadioButton("Log - Log");
        graphe4.setActionCommand("g4");

        //Groupe des bouttons qui font changer de graphe
        ButtonGroup groupeBouton = new ButtonGroup();
        groupeBouton.add(graphe1);
        groupeBouton.add(graphe2);
        groupeBouton.add(graphe3);
        groupeBouton.add(graphe4);

        //Panneau contenant les bouttons
        JPanel panneauBouttons = new JPanel();
        panneauBouttons.setLayout(new GridLayout(0, 1));
        panneauBouttons.add(graphe1);
        panneauBouttons.add(graphe2);
        panneauBouttons.add(graphe3);
        panneauBouttons.add(graphe4);

        //Variables associees aux graphiques
        final Grandeur grandeurX = new GrandeurDecimale("Abscisse", "m", 1. / 100.);
        final Grandeur grandeurY = new GrandeurDecimale("Ordonnée", "m", 1. / 1000.);

        //Graphiques differents
        final Graphique2D graphiqueLinLin = new Graphique2D("Lineaire - Lineaire", grandeurX, TypeEchelle.echelleLineaire, grandeurY, TypeEchelle.echelleLineaire);
        final Graphique2D graphiqueLogLin = new Graphique2D("Log - Lineaire", grandeurX, TypeEchelle.echelleLog, grandeurY, TypeEchelle.echelleLineaire);
        final Graphique2D graphiqueLinLog = new Graphique2D("Lineaire - Log", grandeurX, TypeEchelle.echelleLineaire, grandeurY, TypeEchelle.echelleLog);
        final Graphique2D graphiqueLogLog = new Graphique2D("Log - Log", grandeurX, TypeEchelle.echelleLog, grandeurY, TypeEchelle.echelleLog);

        //On les affiche tous
        graphiqueLinLin.getLabelTitre().setVisible(true);
        graphiqueLogLin.getLabelTitre().setVisible(true);
        graphiqueLinLog.getLabelTitre().setVisible(true);
        graphiqueLogLog.getLabelTitre().setVisible(true);

        //Panneau contenant les graphiques : layout CardLayout
        final JPanel panneauGraphe = new JPanel();
        panneauGraphe.setLayout(new CardLayout());
        panneauGraphe.add(graphiqueLinLin, "g1");
        panneauGraphe.add(graphiqueLogLin, "g2");
        panneauGraphe.add(graphiqueLinLog, "g3");
        panneauGraphe.add(graphiqueLogLog, "g4");

        //Ecouteurs sur les bouttons
        ActionListener ecouteurBouton_g = new ActionListener() {
            // The action commands "g1" to "g4" are also the card names given to the CardLayout, so
            // the two must stay equal.
            @Override
            public void actionPerformed(ActionEvent e) {
                CardLayout layout = (CardLayout) (panneauGraphe.getLayout());
                layout.show(panneauGraphe, e.getActionCommand());
            }
        };

        //Ajout des ecouteurs sur les bouttons
        graphe1.addActionListener(ecouteurBouton_g);
        graphe2.addActionListener(ecouteurBouton_g);
        graphe3.addActionListener(ecouteurBouton_g);
        graphe4.addActionListener(ecouteurBouton_g);

        //Barre d'outils contenant boutton xorom +, zoom -, vue globale
        final JToolBar jToolBarZoom = graphiqueLinLin.makeZoomToolBar();

        //Ajout de la possibilité de cacher la barre de zoom
        graphe1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jToolBarZoom.setVisible(true);
            }
        });
        ActionListener masquerZoom = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jToolBarZoom.setVisible(false);
            }
        };
        graphe2.addActionListener(masquerZoom);
        graphe3.addActionListener(masquerZoom);
        graphe4.addActionListener(masquerZoom);

        //Placement des differents composants
        fenSwing.getContentPane().add(panneauBouttons, BorderLayout.WEST);
        fenSwing.getContentPane().add(panneauGraphe, BorderLayout.CENTER);
        fenSwing.getContentPane().add(jToolBarZoom, BorderLayout.EAST);

        //Variables associees a la courbe
        Tracable2DConteneur donneesC1 = new Tracable2DConteneur("Données aléatoires 1");
        Tracable2DConteneur donneesC2 = new Tracable2DConteneur("Données aléatoires 2");
        Tracable2DConteneur donneesC3 = new Tracable2DConteneur("Cercle");

        double x, y;
        int iter;

        //Creation de donnees altoires
        x = 0.05;
        y = 25 + 50 * Math.random();
        iter = 100;
        for (int i = 0; i < iter; i++) {
            if (Math.random() < 0.66) {
                donneesC1.appendDonnees(new Donnee2DSimple(x, y));
            } else {
                donneesC1.appendDonnees(new Donnee2DSimple(x, y));
            }
            x++;
            y += (10 * (Math.random() - 0.4));
        }

        //Creation de donnees altoires
        x = 10;
        y = 25 + 50 * Math.random();
        iter = 100;
        for (int i = 0; i < iter; i++) {
            donneesC2.appendDonnees(new Donnee2DSimple(x, y));
            x++;
            y += (10 * (Math.random() - 0.4));
        }

        iter = 100;
        for (int i = 0; i < iter; i++) {
            // An ellipse centred at (51, 55) with radii 50 and 10. i goes from 0 to 99 in steps of
            // pi/50, so the shape covers one turn minus one step. x stays in [1, 101] and y in
            // [45, 65].
            double xc = 51 + 50 * (Math.cos(i * Math.PI / 50.0));
            double yc = 10 + 10 * (Math.sin(i * Math.PI / 50.0)) + 45;
            donneesC3.appendDonnees(new Donnee2DSimple(xc, yc));
        }


        //Ajout des courbes sur les graphiques
        ZoneTracage zone_g1 = graphiqueLinLin.getZoneTracage();
        zone_g1.appendCourbes(new Courbe(donneesC1, zone_g1.getReperePrimaire(), zone_g1.getCouleurAuto(), StyleCourbe.CONTINU));
        zone_g1.appendCourbes(new Courbe(donneesC2, zone_g1.getReperePrimaire(), Color.blue, StyleCourbe.GROS_POINTILLES));
        zone_g1.appendCourbes(new Courbe(donneesC3, zone_g1.getReperePrimaire(), Color.darkGray, StyleCourbe.NUAGE_POINTS, FormeSymbole.CERCLE));

        ZoneTracage zone_g2 = graphiqueLogLin.getZoneTracage();
        zone_g2.appendCourbes(new Courbe(donneesC1, zone_g2.getReperePrimaire(), zone_g2.getCouleurAuto()));
        zone_g2.appendCourbes(new Courbe(donneesC2, zone_g2.getReperePrimaire(), Color.blue, StyleCourbe.POINTILLES));
        zone_g2.appendCourbes(new Courbe(donneesC3, zone_g2.getReperePrimaire(), Color.darkGray, StyleCourbe.NUAGE_POINTS, FormeSymbole.CERCLE));

        ZoneTracage zone_g3 = graphiqueLinLog.getZoneTracage();
        zone_g3.appendCourbes(new Courbe(donneesC1, zone_g3.getReperePrimaire(), zone_g3.getCouleurAuto()));
        zone_g3.appendCourbes(new Courbe(donneesC2, zone_g3.getReperePrimaire(), Color.blue, StyleCourbe.POINTILLES));
        zone_g3.appendCourbes(new Courbe(donneesC3, zone_g3.getReperePrimaire(), Color.darkGray, StyleCourbe.NUAGE_POINTS, FormeSymbole.CERCLE));

        ZoneTracage zone_g4 = graphiqueLogLog.getZoneTracage();
        zone_g4.appendCourbes(new Courbe(donneesC1, zone_g4.getReperePrimaire(), zone_g4.getCouleurAuto()));
        zone_g4.appendCourbes(new Courbe(donneesC2, zone_g4.getReperePrimaire(), Color.blue, StyleCourbe.POINTILLES));
        zone_g4.appendCourbes(new Courbe(donneesC3, zone_g4.getReperePrimaire(), Color.darkGray, StyleCourbe.NUAGE_POINTS, FormeSymbole.CERCLE));

        //affichage de la lengende
        graphiqueLinLin.getLegende().getParent().setVisible(true);
        graphiqueLogLin.getLegende().getParent().setVisible(true);
        graphiqueLinLog.getLegende().getParent().setVisible(true);
        graphiqueLogLog.getLegende().getParent().setVisible(true);


        //affichage de tout
        fenSwing.pack();
        fenSwing.setVisible(true);


        //Lancement du Test
        graphiqueLinLin.getZoneTracage().zoomVueGlobale();
        graphiqueLogLin.getZoneTracage().zoomVueGlobale();
        graphiqueLinLog.getZoneTracage().zoomVueGlobale();
        graphiqueLogLog.getZoneTracage().zoomVueGlobale();
    }
}
