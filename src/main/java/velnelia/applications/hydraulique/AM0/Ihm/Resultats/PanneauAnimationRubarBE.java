/*
 * Animates Rubar BE results over time. The constructor counts consecutive visu-N and geomac-N file
 * pairs, builds a toolbar with an images-per-second field, play and pause buttons, a time label
 * and a slider, then starts a background thread. That thread loads each pair into a set of
 * sections, a set of sediment zones, a time and three water-line tracables, all indexed by slider
 * position, and then advances the slider while play is set until the window closes. Every slider
 * change notifies clo, whose observers pick the tracables for that index and rebuild the profile,
 * long and plan panels.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Resultats;

import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.JeuZoneSedimentaire;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.RubarBE;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.PanneauEnLong;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.PanneauPlan;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.PanneauProfil;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.visu2d.graphique.ZoneTracage;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.FormeSymbole;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe;
import velnelia.bibliotheque.visu2d.modele.interfaces.Segment2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DReference;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.text.NumberFormat;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * <p>Titre : PanneauAnimationRubarBE</p>
 * <p>Description : Crée un panneau sur lequel l'animation des fichiers geomac et visu-resultats de Rubar BE est réalisée</p>
 */
public class PanneauAnimationRubarBE extends JPanel {

  /**
   * lance le play de l'animation
   */
  protected boolean play;
  /**
   * Read by the player thread on each pass of its loop; the play, pause and Ctrl-click handlers
   * write it.
   */
  public boolean getPlay() {
	return play;
}

  /**
   * la liste de traçable
   */
  protected Vector TracablePlan = new Vector();

  /**
   * The index is a slider position; the tr3 reference checks cardTracablePlan first so an index
   * still being loaded gives null instead of an exception.
   */
  public Tracable2D getTracablePlan(int indice) {
    return (Tracable2D)TracablePlan.elementAt(indice);
  }

  public void setTracablePlan(int indice,Tracable2D leTracablePlan) {
    TracablePlan.setElementAt(leTracablePlan,indice);
  }

  public void appendTracablePlan(Tracable2D leTracablePlan) {
    TracablePlan.addElement(leTracablePlan);
  }
public void eraseTracablePlan(Tracable2D leTracablePlan) {
  TracablePlan.removeElement(leTracablePlan);
}

  public void eraseTracablePlan(int indice) {
    TracablePlan.removeElementAt(indice);
  }

  public int cardTracablePlan() {
    return TracablePlan.size();
  }

  /**
   * One long-profile water line per loaded step, appended in step order by loadGeomacAndVisu and
   * read by the tr1 reference at the slider index.
   */
  protected Vector TracableEnLong = new Vector();

  public Tracable2D getTracableEnLong(int indice) {
    return (Tracable2D)TracableEnLong.elementAt(indice);
  }

  public void setTracableEnLong(int indice,Tracable2D leTracableEnLong) {
    TracableEnLong.setElementAt(leTracableEnLong,indice);
  }

  public void appendTracableEnLong(Tracable2D leTracableEnLong) {
    TracableEnLong.addElement(leTracableEnLong);
  }
public void eraseTracableEnLong(Tracable2D leTracableEnLong) {
  TracableEnLong.removeElement(leTracableEnLong);
}

  public void eraseTracableEnLong(int indice) {
    TracableEnLong.removeElementAt(indice);
  }

  public int cardTracableEnLong() {
    return TracableEnLong.size();
  }

  /**
   * One cross-section water line per loaded step; each is also registered on every new profile
   * panel's clo so it refreshes when the shown section changes.
   */
  protected Vector TracableProfil = new Vector();

  public Tracable2D getTracableProfil(int indice) {
    return (Tracable2D)TracableProfil.elementAt(indice);
  }

  public void setTracableProfil(int indice,Tracable2D leTracableProfil) {
    TracableProfil.setElementAt(leTracableProfil,indice);
  }

  public void appendTracableProfil(Tracable2D leTracableProfil) {
    TracableProfil.addElement(leTracableProfil);
  }

  public void eraseTracableProfil(Tracable2D leTracableProfil) {
    TracableProfil.removeElement(leTracableProfil);
  }
  public void eraseTracableProfil(int indice) {
    TracableProfil.removeElementAt(indice);
  }

  public int cardTracableProfil() {
    return TracableProfil.size();
  }

  /**
   * Set when the internal frame closes; it stops both the loading loop and the player loop of the
   * background thread.
   */
  protected boolean closed = false;

  /**
   * Replaced on every slider change by the observer in the constructor; the profile water-line
   * tracables read its current section, so they need it set before they are sampled.
   */
  protected PanneauProfil panneauProfil;

  public PanneauProfil getPanneauProfil() {
    return panneauProfil;
  }

  public void setPanneauProfil(PanneauProfil monPanneauProfil) {
    this.panneauProfil = monPanneauProfil;
  }

  /**
   * Counts the profile panel as 0 or 1, since it stays null until the first step is displayed.
   */
  public int cardPanneauProfil() {
    if (this.panneauProfil == null)
      return 0;
    return 1;
  }

  /**
   * l'observateur de changement d'heure (time)
   */
  protected ChangeListenerObservable clo = new ChangeListenerObservable();

  /**
   * le slider de temps pour animer les fichiers visu-resultats de Rubar
   */
  protected JSlider time;

  public ChangeListenerObservable getClo() {
    return clo;
  }

  public void setClo(ChangeListenerObservable clo) {
    this.clo = clo;
  }

  /**
   * Counts clo as 0 or 1 because setClo may replace it with null.
   */
  public int cardClo() {
    if (this.clo == null)
      return 0;
    return 1;
  }

  /**
   * Images per second for the player; the thread sleeps 1000 / Fps ms between steps, so the
   * default 10 gives 100 ms.
   */
  protected double Fps = 10;

  public double getFps() {
    return Fps;
  }

  public void setFps(double valeur) {
    this.Fps = valeur;
  }

/**
 * Sediment zone sets read from each geomac file, indexed like tempsRes.
 */
private Vector vectJeuZS = new Vector();

/**
 * Section sets read from each geomac file, indexed by slider position.
 */
private Vector vectJeuSect = new Vector();

/**
 * Time of each loaded step, taken from the first line of its visu file; null until the loader
 * starts, which the display observer checks.
 */
private Vector tempsRes;

/**
 * Number of the first visu/geomac pair, fixed at 1 by the constructor.
 */
private int numResMin;

/**
 * Number of the last pair found without a gap, counting up from numResMin.
 */
private int numResMax;

  /**
   * Current section in long view, taken from the profile panel and passed to the long panel so
   * both show the same position.
   */
  private Tracable2D profCourantLong;

  /**
   * Current section in plan view, taken from the profile panel and passed to the plan panel.
   */
  private Tracable2D profCourantPlan;

  private Tracable2DSegments tr2LigneEauProfil;

/**
 * True when the first section's pk exceeds the second's; loaded sections and every visu pk are
 * then negated so x grows along the tracables.
 */
private boolean pkDecroissant = false;

  /**
   * Le premier traceur en long est basé sur un traçable à trait observateur
   *
   * @param nomFenetre
   */
  public PanneauAnimationRubarBE(String nomFenetre) {
    super(new BorderLayout());
    setPreferredSize(new Dimension(800, 600));

    try {
      // Only the study's first two sections are compared, so fewer than two leaves pk treated as
      // increasing.
      JeuSection leJeuSection = Application.getAppli().getEtude().getJeuMailleOuPasMaille();

      if(leJeuSection != null && leJeuSection.cardLaSection() > 1) {
        if( leJeuSection.getLaSection(0).getPk() > leJeuSection.getLaSection(1).getPk()) {
          pkDecroissant = true;
        }
      }

      //chargement des couples geomac-visu
      numResMin = 1;
      boolean lu = true;

      String chemin = "";
      int num = 1;
      // Counts pairs upward and stops at the first number missing either file, so with visu-1 to
      // visu-5 and geomac-1 to geomac-4 the loop ends with num equal to 5.
      while (lu == true) {
        chemin = RubarBE.getCheminFile(Application.getAppli().getEtude(),"visu-" + num,true);
        File fichier = new File(chemin);
        if (fichier.exists()) {
          chemin = RubarBE.getCheminFile(Application.getAppli().getEtude(),"geomac-" + num,true);
          fichier = new File(chemin);
          if(fichier.exists()) {
             num++;
          }
          else
            lu = false;
        }
        else
          lu = false;
      }

      // In that example numResMax is 4, giving four steps to animate.
      numResMax = num -1;
      if(numResMax == 0) throw new Exception("Les fichiers visu-NNN et geomac-NNN n'ont pas été trouvés.");
      // A single pair is refused too, since the slider would then hold only position 0.
      if(numResMax == 1) throw new Exception("Seuls les fichiers visu-1 et geomac-1 ont été trouvés.");

      //construction du panneau

      Color coulEau = new Color(0.5f, 0.5f, 1f);

      final NumberFormat numForm = NumberFormat.getInstance();
      final JSplitPane splitPane1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
      add(splitPane1, BorderLayout.CENTER);

      final JSplitPane leftSplit2 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
      splitPane1.add(leftSplit2, "left");

      ZoneTracage.setDeclareKeyStrokes(true);
      final JToolBar leJPlayer = new JToolBar();
      BoutonIcone bplay = new BoutonIcone("player_play.png");
      bplay.setToolTipText("joue l'animation. Si touche Ctrl appuyée, exporte les images au format png dans le dossier de la simulation");
      BoutonIcone bpause = new BoutonIcone("player_pause.png");
      final JTextField tfps = new JTextField("" + getFps());
      tfps.setToolTipText("Nombre d'images par secondes");
      tfps.setMaximumSize(new Dimension(60, 20));
      tfps.setMinimumSize(new Dimension(60, 20));
      final JLabel tfTime = new JLabel("");
      // Positions run from numResMin - 1 to numResMax - 1, so five pairs give 0 to 4; each
      // position is the index into all the per-step vectors.
      time = new JSlider(JSlider.HORIZONTAL, numResMin -1, numResMax- 1 , numResMin);

      leJPlayer.add(tfps);
      leJPlayer.add(bplay);
      leJPlayer.add(bpause);
      leJPlayer.add(tfTime);
      leJPlayer.add(time);
      bplay.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Ctrl-click exports images instead of starting playback, which it stops first so the
          // slider is not moved during the export.
          if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
            play = false;
            exportVideo();
          } else {
            play = true;
          }
        }
      });
      bpause.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          play = false;
        }
      });
      // The text is parsed with the default locale's NumberFormat; on a parse failure the field
      // shows the previous value again and Fps is unchanged.
      tfps.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
            Fps = numForm.parse(tfps.getText()).doubleValue();
          } catch (Exception ee) {
            tfps.setText(numForm.format(Fps));
          }
        }
      });

      // Its range numResMin to numResMax leaves one more unit than the number of increments, one
      // per loaded pair.
      final JProgressBar prog = new JProgressBar(numResMin,numResMax);
      prog.setString("Chargement de l'animation à partir des fichiers geomac et visu.");
      prog.setStringPainted(true);
      add(prog,BorderLayout.SOUTH);
      // Loading and playback run off the event thread so the window stays responsive; slider
      // changes are passed to the event thread with invokeAndWait.
      new Thread() {
        public void run() {

          loadGeomacAndVisu(prog);

          // BorderLayout keeps one component per region, so adding the player to SOUTH takes the
          // place of the progress bar.
          add(leJPlayer, BorderLayout.SOUTH);

          prog.setVisible(false);

          // Playback starts paused once loading ends, even if play was pressed during loading.
          play = false;
          while (closed == false) {
            if (play == true) {
              // The slider moves on the event thread, where its observers rebuild the panels, and
              // the loop waits for each step.
              try {
                SwingUtilities.invokeAndWait(new Runnable() {
                  public void run() {
                    time.setValue(time.getValue() + 1);
                    // Reaching the maximum moves straight back to the minimum in the same
                    // event-thread task, so the loop cycles over the loaded steps.
                    if (time.getValue() == time.getMaximum())
                      time.setValue(time.getMinimum());
                  }
                });
              } catch (Exception e) {
                ErreursIhm.manageException(e);
              }
            }

            try {
              // With an entry of 4 the thread sleeps 250 ms between steps; the sleep also runs
              // while paused, which sets how quickly play and close are noticed.
              Thread.sleep((int) (1000. / getFps()));
            } catch (Exception e) {
              ErreursIhm.manageException(e);

            }
          }
        }
      }.
          start();

      // Finds the enclosing internal frame by its name; closing it is the only place that sets
      // closed.
      FenetrePrincipale.trouverFenetre(nomFenetre).
          addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosed(InternalFrameEvent e) {
              closed = true;
            }
          });

      // From here every slider change notifies the observers added to clo below: the three
      // tracable references and the panel rebuilder.
      time.addChangeListener(clo);

      // Resolves to the long-profile water line at the slider position, or null while that step is
      // not loaded yet.
      Tracable2DReference tr1 = new Tracable2DReference() {
        public Tracable2D getTracable2D() {
          if (time.getValue() < cardTracableEnLong())
            return getTracableEnLong(time.getValue());
          return null;
        }
      };
      clo.addObserver(tr1);

      Tracable2DReference tr2 = new Tracable2DReference() {
        public Tracable2D getTracable2D() {
          if (time.getValue() < cardTracableProfil())
            return getTracableProfil(time.getValue());
          return null;
        }
      };
      clo.addObserver(tr2);
      Tracable2DReference tr3 = new Tracable2DReference() {
        public Tracable2D getTracable2D() {
          if (time.getValue() < cardTracablePlan())
            return getTracablePlan(time.getValue());
          return null;
        }
      };
      clo.addObserver(tr3);

      // Rebuilds the three views for the slider position, only when that step's time is loaded,
      // which keeps the index within tempsRes and, for loaded steps, within the section and zone
      // vectors.
      Observer o = new Observer() {
        public void update(Observable arg0, Object arg1) {
          if (tempsRes != null && tempsRes.size() > time.getValue()) {
            int r = time.getValue();
            double t = ( (Double) tempsRes.get(r)).doubleValue();
            tfTime.setText("T: " + numForm.format(t));

            JeuSection jeuSection = (JeuSection)vectJeuSect.get(r);
            JeuZoneSedimentaire jeuZS = (JeuZoneSedimentaire) vectJeuZS.
                get(r);

            // The section slider value of the previous profile panel is carried over so the same
            // section stays selected between steps.
            int valSlide = 0;
            Dimension dimZt1En2D = new Dimension(800, 300);
            if(panneauProfil != null) {
              valSlide = panneauProfil.getSlider().getValue();
            }

            panneauProfil = new PanneauProfil(jeuSection, jeuZS);
            panneauProfil.getSlider().setValue(valSlide);
            panneauProfil.getZt1().appendCourbes(new
                                                 Courbe(tr2,
                                                        panneauProfil.getZt1().
                                                        getReperePrimaire(),
                                                        coulEau,
                                                        StyleCourbe.
                                                        GROS_CONTINU,
                                                        FormeSymbole.
                                                        NOM));
            // tr2 and each step's profile tracable observe the new panel's clo, so moving its
            // section slider recomputes the water line at that section.
            panneauProfil.getClo().addObserver(tr2);
            for(int i = 0; i < cardTracableProfil(); i++) {
              panneauProfil.getClo().addObserver(((Tracable2DSegments) getTracableProfil(i)).getLObserveur());
            }

            Dimension dim1EnLong = new Dimension(400, 300);

            // The long and plan panels take the current section from the profile panel, so they
            // must be built after it.
            profCourantLong = panneauProfil.getProfCourantLong();
            PanneauEnLong panneauEnLong = new PanneauEnLong(jeuSection,profCourantLong);
            panneauEnLong.getZt1().appendCourbes(new Courbe(tr1, panneauEnLong.getZt1().getReperePrimaire(), coulEau, StyleCourbe.GROS_CONTINU));

            Dimension dim2EnLong = new Dimension(400, 300);
            profCourantPlan = panneauProfil.getProfCourant();
            PanneauPlan plan = new PanneauPlan(jeuSection,profCourantPlan);
            plan.getZt1().appendCourbes(new Courbe(tr3, plan.getZt1().getReperePrimaire(), coulEau, StyleCourbe.GROS_CONTINU));

            // JSplitPane treats "left" and "top" as its first slot and "right" and "bottom" as its
            // second, so these adds replace the previous step's panels instead of adding more.
            splitPane1.add(panneauProfil, "right");

            leftSplit2.add(panneauEnLong,"bottom");
            leftSplit2.add(plan,"top");

            splitPane1.setDividerSize(5);
            splitPane1.setDividerLocation(400);

            leftSplit2.setDividerSize(5);
            leftSplit2.setDividerLocation(500);
            splitPane1.revalidate();
            splitPane1.repaint();
            leftSplit2.revalidate();
            leftSplit2.repaint();
            panneauProfil.getZt1().zoomVueGlobale();
          }
        }
      };
      clo.addObserver(o);

      // Draws the current step at once if the loader already filled it; otherwise tempsRes is null
      // or too short and the call does nothing.
      o.update(null, null);

    } catch (Exception e) {
      ErreursIhm.manageException(e);
    }
  }

  /**
   * Charge les fichiers geomac et visu
   */

  public void loadGeomacAndVisu(JProgressBar prog) {
    // A new vector is made on each call, while the section, zone and tracable vectors keep
    // growing.
    tempsRes = new Vector();

    int indice = 0;
    // Loading stops early if the window is closed; steps read so far remain available.
    for (int i = numResMin; i <= numResMax && closed == false; i++) {

      try {
        final Vector visu = loadVisu("" + i);

        // A geomac file that fails to import gives an empty vector here instead of an exception.
        Vector vectGeomac = loadGeomac("" + i);
        // An empty result from loadGeomac throws here, before the time is added. The catch below
        // reports it and the loop moves to the next pair.
        final JeuSection jeu = (JeuSection) vectGeomac.get(0);
        tempsRes.add(new Double( ( (Double) ( (Vector) visu.get(0)).get(0)).
                                 doubleValue()));
        // With factor -1 and offset 0 the section pk take the same sign as the visu pk negated by
        // the tracables below.
        if(pkDecroissant) jeu.appliquerFctAffineSurPk(-1, 0);

        vectJeuSect.add(jeu);
        final JeuZoneSedimentaire jeuZS = (JeuZoneSedimentaire) vectGeomac.
                                          get(1);
        vectJeuZS.add(jeuZS);

        // Each step adds one long, one profile and one plan tracable, so the three lists stay the
        // same length as tempsRes for the steps that reach this point.
        if (visu.size() > 0) {
          final int numPoint = jeu.cardLaSection();

          // Sampled lazily: segments join the (pk, water level) points of consecutive visu rows,
          // with row 1 + k belonging to section k, so n sections give n - 1 segments and one
          // section gives none.
          appendTracableEnLong(new Tracable2DSegments(
              "ligne d'eau (en long)") {
            public Vector getEchantillon() {
              Vector vect = new Vector();
              double x, y;
              x = ((Double) ( (Vector) visu.get(1)).get(0)).doubleValue();
              if(pkDecroissant)
                x *= -1;

              y = ((Double) ( (Vector) visu.get(1)).get(3)).doubleValue();
              PointXY pointXY = new PointXY(x,y);

              PointXY suite = null;
              for (int indice = 1; indice < numPoint; indice++) {
                x = ((Double) ( (Vector) visu.get(1 + indice)).get(0)).
                    doubleValue();
                if(pkDecroissant)
                  x *= -1;
                y = ((Double) ( (Vector) visu.get(1 + indice)).get(3)).
                    doubleValue();

                suite = new PointXY(x,y);
                vect.add(new Segment2DSimple(pointXY, suite));
                pointXY = suite;
              }

              return vect;

            }
          });

          tr2LigneEauProfil = new Tracable2DSegments(
               "ligne d'eau (profil)") {
             public Vector getEchantillon() {
               Vector vect = new Vector();
               double pkCur = getPanneauProfil().getCurSection().getPk();

               int pos = -1;
               int i = 0;
               // The visu pk are negated like the section pk when pk decrease along the study.
               double signe = pkDecroissant ? -1 : 1;
               // Finds the first row whose signed pk is at least the current section's; with rows
               // at pk 100, 200, 300 and pkCur 250, pos becomes 2, the row at pk 300.
               for (; pos == -1 && i < numPoint; i++) {
                 if (signe * ((Double)((Vector) visu.get(1 + i)).get(0)).doubleValue() >= pkCur) {
                   pos = i;
                 }
               }

               double hDor = 0.;
               // When a row is reached, pkCur lies between visu rows pos and 1 + pos, and the level
               // is interpolated between them. At the first row, or at the pk of the row reached,
               // that row's level is taken. No row reached falls through to the last row's level.
               if (pos != -1) {
                 if (pos == 0 || signe * ((Double)((Vector) visu.get(1 + pos)).get(0)).doubleValue() == pkCur) {
                   hDor = ((Double) ( (Vector) visu.get(1 + pos)).get(3)).doubleValue();
                 }
                 else {
                   // Continuing the example, with levels 12 at pk 200 and 15 at pk 300, hDor is 12
                   // + 3 × (50 / 100) = 13.5.
                   double ls1 = ( (Double) ( (Vector) visu.get(pos)).get(3)).
                                doubleValue();
                   double ls2 = ( (Double) ( (Vector) visu.get(1 + pos)).get(3)).
                                doubleValue();
                   double pk1 = ( (Double)((Vector) visu.get(pos)).get(0)).doubleValue();
                   double pk2 = ( (Double)((Vector) visu.get(1 + pos)).get(0)).doubleValue();
                   if(pkDecroissant) {
                     pk1 *= -1;
                     pk2 *= -1;
                   }
                   // interpolation linéaire de la ligne d'eau entre les deux pk encadrants
                   hDor = ls1 + (ls2 - ls1) * ( (pkCur - pk1) / (pk2 - pk1));
                 }
               }
               else {
                 hDor = ( (Double) ( (Vector) visu.get(numPoint)).get(3)).
                     doubleValue();
               }

               // The profile turns the level into a segment; when it returns null the sample is
               // empty and no line is drawn for that section.
               Segment2D leSegment = getPanneauProfil().getCurSection().
                                     getLeProfil().getLigneEauAC(hDor);
               if (leSegment != null)
                 vect.add(leSegment);

               return vect;
             }
           };
          appendTracableProfil(tr2LigneEauProfil);
          // One segment per section, built by the section set from the signed pk and the water
          // level of the matching visu row.
          appendTracablePlan(new Tracable2DSegments(
              "ligne d'eau (plan)") {
            public Vector getEchantillon() {
              Vector vect = new Vector();

              double x, y;
              for (int i = 0; i < numPoint; i++) {
                x = ( (Double) ( (Vector) visu.get(1 + i)).get(0)).
                    doubleValue();
                if(pkDecroissant)x *= -1;
                y = ( (Double) ( (Vector) visu.get(1 + i)).get(3)).
                    doubleValue();
                vect.add(jeu.getLigneEau(x, y));
              }
              return vect;
            }
          });

        }
      } catch (Exception e) {
        ErreursIhm.manageException(e);
      }
      // Moving the slider to each new index shows results as they arrive, through the observers on
      // clo, which run on the event thread.
      final int position = indice;
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            time.setValue(position);
          }
        });
      } catch (Exception e) {
        ErreursIhm.manageException(e);
      }
      // Called from the loader thread, not the event thread.
      prog.setValue(prog.getValue()+1);
      indice++;

    }

  }

  /**
   * Runs on the event thread from the Ctrl-click handler, so each setValue repaints the views
   * through clo's observers before the capture; with five steps it writes 0.png to 4.png into the
   * simulation's Rubar BE folder.
   */
  public void exportVideo() {
    // Image n shows slider position n, so every result from the minimum to the maximum is written.
    for (int n = 0; n < this.numResMax; n++) {
      this.time.setValue(this.time.getMinimum() + n);
      try {
        String base = "" +
                          n +
                          ".png";
        File f = new File(
            Application.getAppli().getEtude().getChemin() + "/" +
            Application.getAppli().getEtude().getLeJeuSimulation().
            getActuelSimulation().getRepertoireRubarBE() + "/" + base
            );
        Dimension d = this.getSize();
        // createImage returns an off-screen image the size of the panel, and paint draws the whole
        // panel into it, toolbar included.
        Image i = createImage(d.width, d.height);
        paint(i.getGraphics());
        ImageIO.write( (RenderedImage) i, "png", f);

      }
      catch (Exception e) {
        ErreursIhm.manageException(e);
      }

    }
  }

   /**
    * Reads the older visu layout: line one holds a row count and a time, line two is skipped, then
    * each line gives six numbers. Index 0 of the result holds [count, time]; each later entry
    * holds the six values of one line.
    */
   public static Vector loadVisuold(String numero) {
    Vector res = new Vector();
    String s = RubarBE.getCheminFile(Application.getAppli().getEtude(), "visu-"+ numero, false);
    File fichier = new File(s);
    if (fichier.exists()) {
      FileReader fr = null;
      try {
        fr = new FileReader(fichier);
        LineNumberReader linnr = new LineNumberReader(fr);
        Vector vtemps = new Vector();
        //lecture des paramètres
        String ligne = linnr.readLine();

        StringTokenizer st = new StringTokenizer(ligne);
        // Any parse or read error is reported and the rows read so far are still returned; a
        // missing file returns an empty vector.
        int nrm = Integer.parseInt(st.nextToken()); //nombre de lignes rubar
        vtemps.add(new Integer(nrm)); //nombre de ligne rubar
        double temps = Double.parseDouble( st.nextToken()); //pas de temps
        vtemps.add(new Double(temps));
        res.add(vtemps);

        //ligne de noms de données récupérées
        ligne = linnr.readLine();
        ligne = linnr.readLine();
        while (ligne != null) {
          Vector ligneR = new Vector();
          st = new StringTokenizer(ligne);
          ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //pk
          ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //z Fond
          ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //zBerge
          ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //ls

          ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //Vx
          ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //Vy
          res.add(ligneR);

          ligne = linnr.readLine();
        }
        fr.close();
      }
      catch (Exception e) {

        ErreursIhm.manageException(
            "Erreur lors de la lecture du fichier " + fichier.getName(), e);
      }
    }
    return res;
  }

  /**
   * Reads a visu file into index 0 holding [time] followed by one vector per data line, in file
   * order; callers read column 0 as pk and column 3 as water level. A missing file gives an empty
   * vector, and a read error is reported with the rows read so far kept.
   */
  public static Vector loadVisu(String numero) {
    Vector res = new Vector();
    String s = RubarBE.getCheminFile(Application.getAppli().getEtude(), "visu-"+ numero, true);
    File fichier = new File(s);
    if (fichier.exists()) {
      FileReader fr = null;
      try {
        fr = new FileReader(fichier);
        LineNumberReader linnr = new LineNumberReader(fr);
        Vector vtemps = new Vector();

        //lecture des paramètres
        String ligne = linnr.readLine();
        // Only the first token of the first line is used, as the step's time.
        StringTokenizer st = new StringTokenizer(ligne);
        double temps = Double.parseDouble( st.nextToken()); //pas de temps
        vtemps.add(new Double(temps));
        res.add(vtemps);

        //ligne de titre visu-resultats
        ligne = linnr.readLine();
        ligne = linnr.readLine();

        st = new StringTokenizer(ligne);
        // The token count of the first data line picks the layout for the whole file: 17 columns
        // or 6 columns; any other count adds no rows.
        if(st.countTokens() == 17) { // visu-resultats Tpi
          while (ligne != null) {
            Vector ligneR = new Vector();
            st = new StringTokenizer(ligne);

            // A line with more than three but fewer than 17 tokens makes nextToken throw, which
            // ends reading at that line.
            if(st.countTokens() > 3) {
              ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //pk
              ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //z Fond
              ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //zBerge
              ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //ls
              ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //S
              ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //Sl
              ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //Sr

              ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //B
              ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //Bl
              ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //Br
              ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //Q

              ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //QS
              ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //QL
              ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //QR
              ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //Vx
              ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //Vy
              ligneR.add(new Double(Double.parseDouble( st.nextToken())));
            }
            else
              if(st.countTokens() == 3){
                ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //Vx
                ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //Vy
                ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //Vy
              }

            res.add(ligneR);
            ligne = linnr.readLine();
          }
        }
        else
          if(st.countTokens() == 6) { //visu-resultats en gage
            while (ligne != null) {
              Vector ligneR = new Vector();
              st = new StringTokenizer(ligne);

              if(st.countTokens() > 3) {
                ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //pk
                ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //z Fond
                ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //zBerge
                ligneR.add(new Double(Double.parseDouble( st.nextToken()))); //ls
                ligneR.add(new Double(0));
                ligneR.add(new Double(0));
                ligneR.add(new Double(0));

                ligneR.add(new Double(0));
                ligneR.add(new Double(Double.parseDouble( st.nextToken())));
                ligneR.add(new Double(Double.parseDouble( st.nextToken())));
                ligneR.add(new Double(0));

                ligneR.add(new Double(0));
                ligneR.add(new Double(0));
                ligneR.add(new Double(0));
                ligneR.add(new Double(0));
                ligneR.add(new Double(0));
                ligneR.add(new Double(0));
              }
              else
                if(st.countTokens() == 3){
                  ligneR.add(new Double(0)); //Vx
                  ligneR.add(new Double(0)); //Vy
                  ligneR.add(new Double(0)); //Vy
                }

              res.add(ligneR);
              ligne = linnr.readLine();
            }
          }
        fr.close();
      }
      catch (Exception e) {

        ErreursIhm.manageException(
            "Erreur lors de la lecture du fichier " + fichier.getName(), e);
      }
    }
    return res;
  }

  /**
   * Imports one geomac file into a new section set and its sediment zones and returns [sections,
   * zones]; any import exception is swallowed and an empty vector returned, which the loader
   * reports when it reads index 0.
   */
  public static Vector loadGeomac(String numero) {
    Vector vectRes = new Vector();
    JeuSection jeuSection = new JeuSection();
    JeuZoneSedimentaire jeuZS = new JeuZoneSedimentaire();

    String path = RubarBE.getCheminFile(Application.getAppli().getEtude(), "geomac-"+ numero, true);
    try {
      jeuSection.importGEOMAC(path, false, jeuZS);
      vectRes.add(jeuSection);
      vectRes.add(jeuZS);
    }
    catch(Exception e) {
    }
    return vectRes;
  }
}
