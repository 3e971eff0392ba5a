/*
 * Builds the Swing editor for one overflow (Deversement): an upper pane of bief graphs and a lower
 * scrolling form of its sector, spill levels, coefficients and receiver. The constructor creates
 * the widgets once and wires the listeners; genereContent and genereIllustr then rebuild the form
 * and the graphs from the object's current values. The Valider button is the one place where the
 * fields are written back into the Deversement, and most other controls act through ok.doClick().
 * Its handler always ends by regenerating both panes, so the form is rebuilt from stored values
 * after every commit. Showing or hiding the solver-specific details adds and removes widgets in
 * place on the shared form panel.
 */
package velnelia.applications.hydraulique.AM0.Ihm.DeversIhm;

import velnelia.applications.hydraulique.AM0.Classes.Deversements.Deversement;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.SectionPopup;
import velnelia.applications.hydraulique.AM0.Ihm.TronconIhm.PanneauTroncon;
import velnelia.bibliotheque.Notes.PanneauNote;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.visu2d.graphique.Graphique2D;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

public class PanneauDevEdit extends JPanel {
  /**
   * ch1 lists the study's biefs as the starting bief; ch9 is created only for the two receiver
   * types and stays null for an overflow leaving the network.
   */
  private JComboBox ch1, ch9;
  private JTextField ch2, ch3, ch4, ch5, ch6, ch7, ch8, ch10;
  /**
   * One default-locale NumberFormat both formats values into the fields and parses them back, so
   * typed numbers must use the same decimal separator it prints.
   */
  private NumberFormat numForm;
  private JButton ok;
  private JCheckBox ch15;
  private Etude etud;
  /**
   * Slots 8 and 9 are filled in the constructor according to the overflow type; the others are
   * fixed captions. genereContent and the detail toggles add and remove these same label
   * instances.
   */
  private JLabel[] text = new JLabel[16];
  private JCheckBox ch16;
  private javax.swing.JTextField chExposantDebut;
  private JCheckBox chkBoxCoteBerge;
  private JCheckBox chkBoxAffaiss;
  private javax.swing.JTextField chExposantFin;

  /**
   * The receiver combo, its caption and its listener depend on which of Deversement.typeString(1)
   * or typeString(2) the type equals. Any other type gets a caption only.
   */
  public PanneauDevEdit(final Deversement deversement) {
    this.setLayout(new BorderLayout());
    // Without an overflow or a type there is nothing to edit, so the panel is left empty and no
    // field is created.
    if (deversement == null || deversement.getTypeDev() == null) {
      this.removeAll();
      this.updateUI();
    } else {
      numForm = NumberFormat.getInstance();
      etud = Application.getAppli().getEtude();

      final Deversement dev = deversement;
      final JSplitPane pane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
      this.add(pane);
      final JPanel content = new JPanel(new GridBagLayout());
      // The form scrolls in the bottom half of a vertical split, and the graph pane sits on top.
      pane.add(new JScrollPane(content), JSplitPane.BOTTOM);
      final JPanel illustr = new JPanel(new BorderLayout());
      pane.add(illustr, JSplitPane.TOP);

      //intialisation array//
      text[0] = new JLabel("Bief de départ :");
      text[1] = new JLabel("Début du secteur :");
      text[2] = new JLabel("Fin du secteur :");
      text[3] = new JLabel("Cote de déversement du début :");
      text[4] = new JLabel("Cote de déversement de la fin :");
      text[5] = new JLabel("Coefficient de débit :");
      text[6] = new JLabel("Profondeur d'affaissement de digue :");
      text[7] = new JLabel(
          "Proportion du secteur qui subit l'affaissement :");
      text[10] = new JLabel(
          "Pour représenter un affaissement de berge mal connu et de façon homogène sur le secteur");
      text[11] = new JLabel("renseigner les champs suivants :");
      text[12] = new JLabel("(! Détails MAGE Actif !)");
      text[13] = new JLabel("Exposant de la loi de déversement du début (défaut 1,5):");
      text[14] = new JLabel("(! Exposant modifié !)");
      text[15] = new JLabel("Exposant de la loi de déversement de la fin (défaut 1,5):");

      //component initialisation//
      ch2 = new JTextField();
      ch3 = new JTextField();
      ch4 = new JTextField();
      ch4.setToolTipText(
          "clic droit pour insérer la cote de berge de la section sélectionnée");
      ch5 = new JTextField();
      ch5.setToolTipText(
          "clic droit pour insérer la cote de berge de la section sélectionnée");
      ch6 = new JTextField();
      ch7 = new JTextField();
      ch8 = new JTextField();
      ch10 = new JTextField();
      chExposantDebut = new javax.swing.JTextField();
      chExposantFin = new javax.swing.JTextField();
      ch15 = new JCheckBox("Actif à Droite");
      ch16 = new JCheckBox("Actif à Gauche");
      chkBoxCoteBerge = new JCheckBox(
          "Utiliser les cotes de berge comme cotes de déversement");
      chkBoxAffaiss = new JCheckBox("Activer l'affaissement de berge mal connu");
      ok = new JButton("Valider");

      // Copies the study's biefs into an array so the same list can feed both the start combo and,
      // for the bief-receiver type, the receiver combo.
      final Bief[] biefs = new Bief[etud.cardLesBiefs()];
      for (int i = 0; i < etud.cardLesBiefs(); i++) {
        biefs[i] = etud.getLesBiefs(i);
      }
      ch1 = new JComboBox(biefs);

      // Every node is first marked aval, then the upstream node of each bief is cleared again. The
      // nodes left unmarked, those that start at least one bief, become the choices for the
      // receiving casier. This rewrites the aval flag on the study's own node objects.
      if (deversement.getTypeDev().equals(Deversement.typeString(1))) {
        for (int i = 0; i < etud.cardLesNoeuds(); i++) {
          etud.getLesNoeuds(i).setAval(true);
        }
        for (int i = 0; i < etud.cardLesBiefs(); i++) {
          etud.getLesBiefs(i).getLeNoeudAmont().setAval(false);
        }
        Vector l = new Vector();
        for (int i = 0; i < etud.cardLesNoeuds(); i++) {
          if (!etud.getLesNoeuds(i).getAval()) {
            l.add(etud.getLesNoeuds(i));
          }
        }
        ch9 = new JComboBox(l);
        text[8] = new JLabel("Casier Récepteur :");
      }
      else if (deversement.getTypeDev().equals(Deversement.typeString(2))) {
        // Receiver and start combos share the same bief array but are separate combo boxes, so
        // each keeps its own selection.
        ch9 = new JComboBox(biefs);
        text[8] = new JLabel("Bief récepteur :");
        text[9] = new JLabel("Début du secteur récepteur :");
      }
      else {
        text[8] = new JLabel("Déversement vers l'extérieur du réseau");

      }
      genereContent(content, dev);
      genereIllustr(illustr, dev);

      // Commits every widget into the overflow in a fixed order. If one parse fails, the setters
      // before it have already been applied and the rest are skipped. The finally block still
      // regenerates the form, so a bad field shows the stored value again. Example: with "abc" in
      // ch4, the sector start and end are saved, the level and the following values are not, and
      // ch4 reverts to the stored level.
      ok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          dev.setLeBiefDepart((Bief) ch1.getSelectedItem());
          dev.setActifDroite(ch15.isSelected());
          dev.setActifGauche(ch16.isSelected());
          dev.setActifCoteBerge(chkBoxCoteBerge.isSelected());
          dev.setActifAffaissement(chkBoxAffaiss.isSelected());
          try {
            dev.setSecteurDebut(numForm.parse(ch2.getText()).
                                doubleValue());
            dev.setSecteurFin(numForm.parse(ch3.getText()).
                              doubleValue());
            dev.setCoteDeversSecteurDebut(numForm.parse(ch4.getText()).
                                          doubleValue());
            dev.setCoteDeversSecteurFin(numForm.parse(ch5.getText()).
                                        doubleValue());
            dev.setCoeffDebit(numForm.parse(ch6.getText()).
                              doubleValue());
            dev.setProfondAffaissDigue(numForm.parse(ch7.getText()).
                                       doubleValue());
            dev.setProportionLongAffaissDigue(numForm.
                                              parse(ch8.getText()).doubleValue());
            dev.setExposantDebut(numForm.parse(chExposantDebut.getText()).doubleValue());
            dev.setExposantFin(numForm.parse(chExposantFin.getText()).doubleValue());
            // The receiver is taken from ch9 only for the two types that created it; the receiver
            // sector start is read only for the bief-receiver type.
            if (dev.getTypeDev().equals(Deversement.typeString(1))) {
              dev.setLeCasier((Noeud) ch9.getSelectedItem());
            }
            else if (dev.getTypeDev().equals(Deversement.typeString(2))) {
              dev.setLeBiefRecepteur((Bief) ch9.getSelectedItem());
              dev.setSecteurRecepteurDeb(numForm.parse(ch10.getText()).doubleValue());
            }
          }
          catch (Exception e) {
            return;
          }
          finally {
            genereContent(content, dev);
            genereIllustr(illustr, dev);
          }
        }
      });
      // Right-click helper for the sector fields: it opens a popup of sections and writes the
      // chosen section's pk into whichever field was clicked. The value reaches the overflow only
      // on the next Valider.
      MouseAdapter mouseSecteur = new MouseAdapter() {
        public void mouseReleased(final MouseEvent e) {
          // Any Shift, Ctrl or Alt modifier cancels the popup. The non-short-circuit | still gives
          // the usual OR result.
          if (e.isShiftDown() | e.isControlDown() | e.isAltDown()) {
            return;
          }

          // isMetaDown is also true for a right-button release, so the popup opens even on
          // platforms where release is not the popup trigger.
          if (e.isPopupTrigger() | e.isMetaDown()) {
            // The receiver start field (ch10) lists sections of the receiving bief; the other
            // fields list sections of the starting bief.
            new SectionPopup(
                (e.getComponent() == ch10) ? ( (Bief) ch9.getSelectedItem()).
                getJeu() : ( (Bief) ch1.getSelectedItem()).getJeu(),
                true) {
              public void sectionSelected(Section section, int index) {
                double pk = section.getPk();
                ( (javax.swing.JTextField) e.getComponent()).setText(numForm.
                    format(pk));
              }
            }.show(e.getComponent(), e.getX(), e.getY());
          }
        }
      };
      ch2.addMouseListener(mouseSecteur);
      ch3.addMouseListener(mouseSecteur);
      if (ch10 != null) {
        ch10.addMouseListener(mouseSecteur);
      }

      // Right-click on a spill-level field fills it with the bank level interpolated at the pk
      // typed in the matching sector field: ch2 for ch4, ch3 for ch5. If that pk cannot be parsed
      // or the interpolation throws, the field is left as it was.
      MouseAdapter mouseCoteBerge = new MouseAdapter() {
        public void mouseReleased(final MouseEvent event) {
          if (event.isShiftDown() | event.isControlDown() | event.isAltDown()) {
            return;
          }

          if (event.isPopupTrigger() | event.isMetaDown()) {
            JeuSection jeu = ( (Bief) ch1.getSelectedItem()).getJeu();
            if (event.getComponent() == ch4) {
              try {
                double interpolCoteBerge = jeu.getInterpolCoteBerge(
                    numForm.parse(ch2.getText()).doubleValue()
                    );
                ch4.setText(numForm.format(interpolCoteBerge));
              }
              catch (Exception e) {
              }
            }
            else if (event.getComponent() == ch5) {
              try {
                double interpolCoteBerge = jeu.getInterpolCoteBerge(
                    numForm.parse(ch3.getText()).doubleValue()
                    );
                ch5.setText(numForm.format(interpolCoteBerge));
              }
              catch (Exception e) {
              }
            }
          }
        }
      };
      ch4.addMouseListener(mouseCoteBerge);
      ch5.addMouseListener(mouseCoteBerge);

      // A new overflow with no starting bief defaults to the study's current bief; the final
      // ok.doClick() saves that choice.
      if (deversement.getLeBiefDepart() == null) {
        ch1.setSelectedItem(etud.getLeBief());
      }
      // Toggling "use bank levels" commits at once, because genereContent reads the flag from the
      // overflow to decide whether the two spill-level rows are laid out.
      chkBoxCoteBerge.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          ok.doClick();
          genereContent(content, dev);
          genereIllustr(illustr, dev);
        }
      });
      // This listener is added after the first genereContent, so the selection change there does
      // not reach it. A comboBoxChanged event stores the chosen casier straight away, without
      // waiting for Valider.
      if (dev.getTypeDev().equals(Deversement.typeString(1))) {
        ch9.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            if ("comboBoxChanged".equals(event.getActionCommand())) {
              dev.setLeCasier( (Noeud) ch9.getSelectedItem());
            }
          }
        });
        // With no casier stored yet, the first listed node is selected so the listener above saves
        // it as the default.
        if (deversement.getLeCasier() == null) {
          ch9.setSelectedItem(ch9.getItemAt(0));
        }
      }
      else if (dev.getTypeDev().equals(Deversement.typeString(2))) {
        // Choosing a receiving bief resets the receiver sector start to the smaller pk of its
        // first and last sections, then commits and redraws. Example: first section at pk 1200 and
        // last at 300 give 300. A bief with one section or none leaves ch10 unchanged.
        ch9.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            if ("comboBoxChanged".equals(event.getActionCommand())) {
              dev.setLeBiefRecepteur( (Bief) ch9.getSelectedItem());
              JeuSection jeu = ( (Bief) ch9.getSelectedItem()).getJeu();
              if (jeu.cardLaSection() > 1) {
                double min = Math.min(jeu.getLaSection(0).getPk(),
                                 jeu.getLaSection(jeu.cardLaSection() - 1).getPk());
                ch10.setText(numForm.format(min));
                dev.setSecteurRecepteurDeb(min);
              }
              ok.doClick();
              genereIllustr(illustr, dev);
            }
          }
        });
        // A new bief-receiver overflow defaults to the study's current bief, which runs the
        // listener above to set the receiver start.
        if (deversement.getLeBiefRecepteur() == null) {
          ch9.setSelectedItem(etud.getLeBief());
        }
      }
      // The right and left activity boxes commit as soon as they are toggled.
      ch15.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          ok.doClick();
        }
      });
      ch16.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          ok.doClick();
        }
      });

      // The minimum size and the 200-pixel divider keep the graph pane visible above the form.
      illustr.setMinimumSize(new Dimension(160, 200));
      // Final commit: it writes the defaults chosen above into the overflow and draws both panes
      // from the resulting state.
      ok.doClick();
      pane.setDividerSize(5);
      pane.setDividerLocation(200);
    }
  }

  /**
   * Replaces the contents of the graph pane with the profile of the bief selected in ch1. Only for
   * the bief-receiver type with a different receiving bief is a second profile added, in a
   * left/right split. Exceptions are passed to ErreursIhm.manageException rather than thrown.
   */
  public void genereIllustr(final JPanel panel,
                            final Deversement deversement) {
    try {

      panel.removeAll();

      Graphique2D d = PanneauTroncon.genereGraphiq( (Bief) ch1.getSelectedItem(), false, false, true);
      if (deversement.getTypeDev().equals(Deversement.typeString(1))) {
        panel.add(d, BorderLayout.CENTER);
      }
      else if (deversement.getTypeDev().equals(Deversement.typeString(2))) {
        // The same bief as start and receiver needs only one graph.
        if (ch1.getSelectedItem().equals(ch9.getSelectedItem())) {
          panel.add(d, BorderLayout.CENTER);
        }
        else {
          Graphique2D d1 = PanneauTroncon.genereGraphiq(
              (Bief) ch9.getSelectedItem(), false, false, true);
          JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
          panel.add(pane, BorderLayout.CENTER);
          pane.add(d, JSplitPane.LEFT);
          pane.add(d1, JSplitPane.RIGHT);
          // Equal preferred sizes give the two graphs matching room in the split.
          d.setPreferredSize(new Dimension(200, 200));
          d1.setPreferredSize(new Dimension(200, 200));
        }
      }
      else {
        panel.add(d, BorderLayout.CENTER);
      }
      panel.updateUI();
    }
    catch (Exception e) {
      ErreursIhm.manageException(e);
    }
  }

  /**
   * Clears the form, reloads every field from the overflow, then lays the widgets out again.
   * Column 0 holds labels and column 3 holds inputs; fixed row bands (20 receiver, 30 MAGE
   * details, 40 RubarBE details, 50 notes and Valider) keep the sections in order. Rows that stay
   * empty take no height in GridBagLayout.
   */
  public void genereContent(final JPanel panel, final Deversement deversement) {
    final JPanel content = panel;
    final Deversement dev = deversement;
    panel.removeAll();

    // Overwrites whatever is typed with the stored values. This is how a failed Valider shows the
    // old value again.
    ch2.setText(numForm.format(deversement.getSecteurDebut()));
    ch3.setText(numForm.format(deversement.getSecteurFin()));
    ch4.setText(numForm.format(deversement.getCoteDeversSecteurDebut()));
    ch5.setText(numForm.format(deversement.getCoteDeversSecteurFin()));
    ch6.setText(numForm.format(deversement.getCoeffDebit()));
    ch7.setText(numForm.format(deversement.getProfondAffaissDigue()));
    ch8.setText(numForm.format(deversement.
                               getProportionLongAffaissDigue()));
    chExposantDebut.setText(numForm.format(deversement.getExposantDebut()));
    chExposantFin.setText(numForm.format(deversement.getExposantFin()));
    ch15.setSelected(deversement.getActifDroite());
    ch16.setSelected(deversement.getActifGauche());
    chkBoxCoteBerge.setSelected(deversement.getActifCoteBerge());
    chkBoxAffaiss.setSelected(deversement.getActifAffaissement());

    // The start combo is changed only when it differs from the stored bief, so an unchanged
    // selection is not set again.
    if ((deversement.getLeBiefDepart() != null) &&
        (!ch1.getSelectedItem().equals(deversement.getLeBiefDepart()))) {
      ch1.setSelectedItem(deversement.getLeBiefDepart());
    }

    panel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));
    GridBagConstraints gridBagC = new GridBagConstraints();

    gridBagC.fill = GridBagConstraints.HORIZONTAL;
    gridBagC.weightx = 1;
    gridBagC.gridx = 0;
    gridBagC.gridy = 0;
    gridBagC.gridwidth = 2;
    // The left/right activity boxes appear only for a "mage" study or one with no type. Other
    // study types skip this row.
    if ("mage".equals(Application.getAppli().getEtude().getTypeEtude())) {
      panel.add(ch16, gridBagC);
      gridBagC.gridx += 2;
      panel.add(ch15, gridBagC);
      gridBagC.gridy++;
    }
    else {
      if (Application.getAppli().getEtude().getTypeEtude() == null) {
        panel.add(ch16, gridBagC);
        gridBagC.gridx += 2;
        panel.add(ch15, gridBagC);
        gridBagC.gridy++;
      }
    }
    // Labels from row 2 downwards: bief, sector start, sector end, the bank-level checkbox, then
    // the two spill levels unless bank levels are used, then the discharge coefficient.
    panel.add(new JLabel(" "), gridBagC);

    gridBagC.gridwidth = 3;
    gridBagC.gridy = 2;
    gridBagC.gridx = 0;
    panel.add(text[0], gridBagC);
    gridBagC.gridy++;
    panel.add(text[1], gridBagC);
    gridBagC.gridy++;
    panel.add(text[2], gridBagC);
    gridBagC.gridy++;
    panel.add(chkBoxCoteBerge, gridBagC);
    gridBagC.gridy++;
    if (!deversement.getActifCoteBerge()) {
      panel.add(text[3], gridBagC);
      gridBagC.gridy++;
      panel.add(text[4], gridBagC);
      gridBagC.gridy++;
    }
    panel.add(text[5], gridBagC);

    // The input column jumps over the checkbox row (the double increment below) so every field
    // lines up with its label. Example: with bank levels off, ch4, ch5 and ch6 sit on rows 6, 7
    // and 8 next to captions 3, 4 and 5. With them on, ch6 moves up to row 6.
    gridBagC.gridx = 3;
    gridBagC.gridy = 2;
    panel.add(ch1, gridBagC);
    gridBagC.gridy++;
    panel.add(ch2, gridBagC);
    gridBagC.gridy++;
    panel.add(ch3, gridBagC);
    gridBagC.gridy++;
    gridBagC.gridy++;
    if (!deversement.getActifCoteBerge()) {
      panel.add(ch4, gridBagC);
      gridBagC.gridy++;
      panel.add(ch5, gridBagC);
      gridBagC.gridy++;
    }
    panel.add(ch6, gridBagC);
    gridBagC.gridy++;
    gridBagC.gridx = 0;
    panel.add(new JLabel(" "), gridBagC);

    gridBagC.gridx = 0;
    gridBagC.gridy = 20;
    // Resyncs the receiver combo with the stored receiver before it is placed at row 20. For the
    // bief-receiver type the caption and the ch10 field take rows 20 and 21.
    if (deversement.getTypeDev().equals(Deversement.typeString(1))) {
      if ( (deversement.getLeCasier() != null) &&
          (!ch9.getSelectedItem().equals(deversement.getLeCasier()))) {
        ch9.setSelectedItem(deversement.getLeCasier());
      }
      panel.add(text[8], gridBagC);
      gridBagC.gridx = 3;
      panel.add(ch9, gridBagC);
    }
    else if (deversement.getTypeDev().equals(Deversement.typeString(2))) {
      if ( (deversement.getLeBiefRecepteur() != null) &&
          (!ch9.getSelectedItem().equals(deversement.getLeBiefRecepteur()))) {
        ch9.setSelectedItem(deversement.getLeBiefRecepteur());
      }
      ch10.setText(numForm.format(deversement.getSecteurRecepteurDeb()));
      panel.add(text[8], gridBagC);
      gridBagC.gridy++;
      panel.add(text[9], gridBagC);
      gridBagC.gridx = 3;
      gridBagC.gridy = 20;
      panel.add(ch9, gridBagC);
      gridBagC.gridy++;
      panel.add(ch10, gridBagC);
    }
    else {
      panel.add(text[8], gridBagC);
    }
    gridBagC.gridy++;
    gridBagC.gridx = 0;
    panel.add(new JLabel(" "), gridBagC);

    // A study with no type shows both detail toggles. The else branch shows only the RubarBE
    // toggle for a non-"mage" type, or only the MAGE toggle for "mage". A blank label fills the
    // other band.
    if (Application.getAppli().getEtude().getTypeEtude() == null) {
      gridBagC.gridy = 30;
      JButton detailsMage = new JButton("Détails MAGE >>>");
      gridBagC.gridwidth = 2;
      panel.add(detailsMage, gridBagC);

      // The "MAGE details active" marker sits beside the collapsed button whenever bank subsidence
      // is switched on.
      gridBagC.gridwidth = 3;
      if (deversement.getActifAffaissement()) {
        gridBagC.gridx = 3;
        panel.add(text[12], gridBagC);
        gridBagC.gridx = 0;
      }
      gridBagC.gridy++;
      // Expanding replaces the button with a hide button and shows the subsidence checkbox, the
      // two explanatory lines and the depth and proportion fields at rows 35 and 36. The listener
      // reuses the shared gridBagC, so it first resets gridx and gridy, whatever genereContent
      // left in them.
      detailsMage.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          content.remove(detailsMage);
          content.remove(text[12]);
          final JLabel blanck1 = new JLabel(" ");
          final JLabel blanck2 = new JLabel(" ");
          final JLabel blanck3 = new JLabel(" ");
          gridBagC.gridy = 30;
          gridBagC.gridx = 0;
          final JButton cache = new JButton("<<< Cacher les détails spécifiques à\u00a0MAGE");
          content.add(cache, gridBagC);
          cache.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              //sauve les valeurs saisies //
              try {
                dev.setProfondAffaissDigue(numForm.parse(ch7.getText()).
                                           doubleValue());
                dev.setProportionLongAffaissDigue(numForm.
                                                  parse(ch8.getText()).doubleValue());
              }
              catch (Exception e) {}
              content.remove(cache);
              content.remove(blanck1);
              content.remove(blanck2);
              content.remove(blanck3);
              content.remove(text[10]);
              content.remove(text[11]);
              content.remove(text[6]);
              content.remove(text[7]);
              content.remove(ch7);
              content.remove(ch8);
              content.remove(chkBoxAffaiss);

              gridBagC.gridy = 30;
              gridBagC.gridx = 0;
              gridBagC.gridwidth = 2;
              content.add(detailsMage, gridBagC);
              gridBagC.gridwidth = 3;
              if (dev.getActifAffaissement()) {
                gridBagC.gridx = 3;
                content.add(text[12], gridBagC);
                gridBagC.gridx = 0;
              }
              content.updateUI();
            }
          });

          gridBagC.gridx = 3;
          content.add(chkBoxAffaiss, gridBagC);
          gridBagC.gridy++;
          gridBagC.gridx = 0;
          // chkBoxAffaiss outlives each rebuild, and this block can run many times, so the
          // listener is attached only while the box has none. This keeps one setActifAffaissement
          // call per toggle.
          if (chkBoxAffaiss.getActionListeners().length == 0)
          chkBoxAffaiss.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              dev.setActifAffaissement(chkBoxAffaiss.isSelected());
            }
          });

          content.add(blanck1, gridBagC);
          gridBagC.gridy++;
          gridBagC.gridwidth = 6;
          content.add(text[10], gridBagC);
          gridBagC.gridy++;
          content.add(text[11], gridBagC);
          gridBagC.gridy++;
          gridBagC.gridwidth = 3;
          content.add(blanck2, gridBagC);
          gridBagC.gridy++;

          gridBagC.gridy = 35;
          content.add(text[6], gridBagC);
          gridBagC.gridy++;
          content.add(text[7], gridBagC);
          gridBagC.gridy = 35;
          gridBagC.gridx = 3;
          content.add(ch7, gridBagC);
          gridBagC.gridy++;
          content.add(ch8, gridBagC);
          gridBagC.gridy++;
          content.add(blanck3, gridBagC);
          content.updateUI();
        }
      });

      gridBagC.gridy = 40;
      JButton detailsRubarBE = new JButton(
          "Détails RubarBE >>>");
      gridBagC.gridwidth = 2;
      panel.add(detailsRubarBE, gridBagC);

      gridBagC.gridwidth = 3;
      // The "exponent modified" marker appears when either exponent is not exactly 1.5. Example:
      // 1.5 at the start and 1.6 at the end shows it.
      if ( (deversement.getExposantDebut() != 1.5) || (deversement.getExposantFin() != 1.5)) {
        gridBagC.gridx = 3;
        panel.add(text[14], gridBagC);
        gridBagC.gridx = 0;
      }

      // Expanding swaps the RubarBE button for a hide button and shows the start and end exponent
      // fields at rows 43 and 44.
      detailsRubarBE.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          content.remove(detailsRubarBE);
          content.remove(text[14]);
          final JLabel blanck1 = new JLabel(" ");
          final JLabel blanck2 = new JLabel(" ");

          gridBagC.gridy = 40;
          gridBagC.gridx = 0;
          final JButton cache2 = new JButton(
              "<<< Cacher les détails spécifiques à RubarBE");
          content.add(cache2, gridBagC);
          gridBagC.gridy++;
          cache2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              // On hide, both exponents are saved if they parse, then the fields are removed and
              // the marker is re-evaluated against the saved values.
              try {
                dev.setExposantDebut(numForm.parse(chExposantDebut.getText()).doubleValue());
                dev.setExposantFin(numForm.parse(chExposantFin.getText()).doubleValue());
              }
              catch (Exception e) {}
              content.remove(cache2);
              content.remove(blanck1);
              content.remove(blanck2);
              content.remove(text[13]);
              content.remove(chExposantDebut);
              content.remove(text[15]);
              content.remove(chExposantFin);
              gridBagC.gridy = 40;
              gridBagC.gridx = 0;
              gridBagC.gridwidth = 2;
              content.add(detailsRubarBE, gridBagC);
              gridBagC.gridwidth = 3;
              if ( (dev.getExposantDebut() != 1.5) || (dev.getExposantFin() != 1.5)) {
                gridBagC.gridx = 3;
                content.add(text[14], gridBagC);
                gridBagC.gridx = 0;
              }
              content.updateUI();
            }
          });

          content.add(blanck1, gridBagC);
          gridBagC.gridy++;
          gridBagC.gridy = 43;
          content.add(text[13], gridBagC);
          gridBagC.gridy++;
          content.add(text[15], gridBagC);
          gridBagC.gridy = 43;
          gridBagC.gridx = 3;
          content.add(chExposantDebut, gridBagC);
          gridBagC.gridy++;
          content.add(chExposantFin, gridBagC);
          gridBagC.gridy++;
          content.add(blanck2, gridBagC);
          content.updateUI();
        }
      });

      // Leaves the constraints at column 3, row 50 for the notes button and Valider added after
      // the branches.
      gridBagC.gridy = 50;
      gridBagC.gridx = 3;
    }
    else {
      // This branch runs only when the study type is non-null, so equals is called on a value.
      if (!Application.getAppli().getEtude().getTypeEtude().equals(
          "mage")) {
        gridBagC.gridy = 30;
        JLabel label = new JLabel(" ");
        gridBagC.gridwidth = 2;
        panel.add(label, gridBagC);

        gridBagC.gridwidth = 3;
        if (deversement.getActifAffaissement()) {
          gridBagC.gridx = 3;
          panel.add(text[12], gridBagC);
          gridBagC.gridx = 0;
        }
        gridBagC.gridy++;

        gridBagC.gridy = 40;
        // Same RubarBE toggle as in the untyped case, with its own button instance.
        final JButton button = new JButton("Détails RubarBE >>>");
        gridBagC.gridwidth = 2;
        panel.add(button, gridBagC);

        gridBagC.gridwidth = 3;
        if ( (deversement.getExposantDebut() != 1.5) || (deversement.getExposantFin() != 1.5)) {
          gridBagC.gridx = 3;
          panel.add(text[14], gridBagC);
          gridBagC.gridx = 0;
        }

        // Expanding and hiding follow the same row layout and save rules as the RubarBE toggle of
        // an untyped study.
        button.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            content.remove(button);
            content.remove(text[14]);
            final JLabel blanck1 = new JLabel(" ");
            final JLabel blanck2 = new JLabel(" ");

            gridBagC.gridy = 40;
            gridBagC.gridx = 0;
            final JButton cache2 = new JButton(
                "<<< Cacher les détails spécifiques à RubarBE");
            content.add(cache2, gridBagC);
            gridBagC.gridy++;
            cache2.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent event) {
                try {
                  dev.setExposantDebut(numForm.parse(chExposantDebut.getText()).doubleValue());
                  dev.setExposantFin(numForm.parse(chExposantFin.getText()).doubleValue());
                }
                catch (Exception e) {}
                content.remove(cache2);
                content.remove(blanck1);
                content.remove(blanck2);
                content.remove(text[13]);
                content.remove(chExposantDebut);
                content.remove(text[15]);
                content.remove(chExposantFin);
                gridBagC.gridy = 40;
                gridBagC.gridx = 0;
                gridBagC.gridwidth = 2;
                content.add(button, gridBagC);
                gridBagC.gridwidth = 3;
                if ( (dev.getExposantDebut() != 1.5) || (dev.getExposantFin() != 1.5)) {
                  gridBagC.gridx = 3;
                  content.add(text[14], gridBagC);
                  gridBagC.gridx = 0;
                }
                content.updateUI();
              }
            });

            content.add(blanck1, gridBagC);
            gridBagC.gridy++;
            gridBagC.gridy = 43;
            content.add(text[13], gridBagC);
            gridBagC.gridy++;
            content.add(text[15], gridBagC);
            gridBagC.gridy = 43;
            gridBagC.gridx = 3;
            content.add(chExposantDebut, gridBagC);
            gridBagC.gridy++;
            content.add(chExposantFin, gridBagC);
            gridBagC.gridy++;
            content.add(blanck2, gridBagC);
            content.updateUI();
          }
        });

        gridBagC.gridy = 50;
        gridBagC.gridx = 3;
      }
      else {
        gridBagC.gridy = 30;
        // For a "mage" study only the MAGE toggle is offered. A blank label stands in row 40,
        // where the RubarBE button would be.
        final JButton button = new JButton("Détails MAGE >>>");
        gridBagC.gridwidth = 2;
        panel.add(button, gridBagC);

        gridBagC.gridwidth = 3;
        if (deversement.getActifAffaissement()) {
          gridBagC.gridx = 3;
          panel.add(text[12], gridBagC);
          gridBagC.gridx = 0;
        }
        gridBagC.gridy++;
        // Expanding adds the subsidence widgets at rows 30 to 36, as in the untyped case, and the
        // once-only checkbox listener guard applies here too.
        button.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            content.remove(button);
            content.remove(text[12]);
            final JLabel blanck1 = new JLabel(" ");
            final JLabel blanck2 = new JLabel(" ");
            final JLabel blanck3 = new JLabel(" ");
            gridBagC.gridy = 30;
            gridBagC.gridx = 0;
            final JButton cache = new JButton("<<< Cacher les détails spécifiques à\u00a0MAGE");
            content.add(cache, gridBagC);
            cache.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent event) {
                //sauve les valeurs saisies //
                try {
                  dev.setProfondAffaissDigue(numForm.parse(ch7.getText()).
                                             doubleValue());
                  dev.setProportionLongAffaissDigue(numForm.
                                                    parse(ch8.getText()).doubleValue());
                }
                catch (Exception e) {}
                content.remove(cache);
                content.remove(blanck1);
                content.remove(blanck2);
                content.remove(blanck3);
                content.remove(text[10]);
                content.remove(text[11]);
                content.remove(text[6]);
                content.remove(text[7]);
                content.remove(ch7);
                content.remove(ch8);
                content.remove(chkBoxAffaiss);

                gridBagC.gridy = 30;
                gridBagC.gridx = 0;
                gridBagC.gridwidth = 2;
                content.add(button, gridBagC);
                gridBagC.gridwidth = 3;
                if (dev.getActifAffaissement()) {
                  gridBagC.gridx = 3;
                  content.add(text[12], gridBagC);
                  gridBagC.gridx = 0;
                }
                content.updateUI();
              }
            });

            gridBagC.gridx = 3;
            content.add(chkBoxAffaiss, gridBagC);
            gridBagC.gridy++;
            gridBagC.gridx = 0;
            if (chkBoxAffaiss.getActionListeners().length == 0)
            chkBoxAffaiss.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent event) {
                dev.setActifAffaissement(chkBoxAffaiss.isSelected());
              }
            });

            content.add(blanck1, gridBagC);
            gridBagC.gridy++;
            gridBagC.gridwidth = 6;
            content.add(text[10], gridBagC);
            gridBagC.gridy++;
            content.add(text[11], gridBagC);
            gridBagC.gridy++;
            gridBagC.gridwidth = 3;
            content.add(blanck2, gridBagC);
            gridBagC.gridy++;

            gridBagC.gridy = 35;
            content.add(text[6], gridBagC);
            gridBagC.gridy++;
            content.add(text[7], gridBagC);
            gridBagC.gridy = 35;
            gridBagC.gridx = 3;
            content.add(ch7, gridBagC);
            gridBagC.gridy++;
            content.add(ch8, gridBagC);
            gridBagC.gridy++;
            content.add(blanck3, gridBagC);
            content.updateUI();
          }
        });

        gridBagC.gridy = 40;
        JLabel label = new JLabel(" ");
        gridBagC.gridwidth = 2;
        panel.add(label, gridBagC);
        gridBagC.gridwidth = 3;
        // The exponent marker can still appear for a "mage" study, even though no toggle here lets
        // the exponents be edited.
        if ( (deversement.getExposantDebut() != 1.5) || (deversement.getExposantFin() != 1.5)) {
          gridBagC.gridx = 3;
          panel.add(text[14], gridBagC);
          gridBagC.gridx = 0;
        }
        gridBagC.gridy = 50;
        gridBagC.gridx = 3;
      }
    }

    // The notes button sits in its own BorderLayout panel at the top of its grid cell.
    final JPanel panel2 = new JPanel(new BorderLayout());
    panel.add(panel2, gridBagC);

    final JButton button = new JButton("Édition des notes");
    button.setToolTipText(
        "Gestion des notes des déversements sélectionnés");
    // Opens a notes window for this overflow, titled with its name and type. The window is resized
    // only when creerFenetre returns a window.
    button.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {
        Deversement notesDev = dev;
        Fenetre f = FenetrePrincipale.creerFenetre(
            "Notes du déversement " + notesDev.getNom() + " " +
            notesDev.getTypeDev(),
            notesDev.getNoteDevers(), PanneauNote.class);
        if (f != null) {
          f.setSize(600, 300);
        }
      }
    });
    panel2.add(button, BorderLayout.NORTH);
    panel.add(new JLabel(" "), gridBagC);
    gridBagC.gridy++;
    // Valider goes in column 3 below the notes panel. Its listener was attached once in the
    // constructor, so rebuilding the form adds no new commit handlers.
    panel.add(ok, gridBagC);
    gridBagC.gridy++;
    panel.add(new JLabel(" "), gridBagC);

  }
}
