/*
 * Holds the numerical parameters of a flow computation and moves them between several forms. The
 * forms are Swing controls in a simplified and a detailed editor window, attributes of an XML node
 * through the Sauvegardable methods, and a labelled parameter text file written by ecrire and read
 * back by importerDonnee. Two lists, one of saving abscissas and one of saving times, each have
 * their own editor, writer and importer. Both windows share one set of labels, text fields, check
 * boxes and radio buttons: majChamps copies the fields of the object into them before display, and
 * majValeurs copies them back on validation. Each list is a Vector whose element 0 is an Integer
 * count followed by Double values, and every method here that reads or writes one keeps that
 * layout.
 */
package velnelia.applications.hydraulique.AM0.Ihm.RubarBEIhm;

import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.SectionPopup;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.w3c.dom.Node;

/**
 * Implements Sauvegardable through the WriteXML and InitFromXML pair, which must name the same
 * attributes for a saved study to reload.
 */
public class RubarBE_ParamNum implements Sauvegardable {

    /**
     * Fixed left-hand labels of the 25 lines of the parameter file; ecrire appends each value to
     * the label of the same index, so index i must match the value written on line i.
     */
    protected String[] lignesFichier = new String[25];

    public String getLignesFichier(int i) {
        return lignesFichier[i];
    }

    public String[] getLignesFichier() {
        return lignesFichier;
    }

    public void setLignesFichier(int i, String param) {
        lignesFichier[i] = param;
    }

    /**
     * Replaces the whole label array; ecrire reads indices 0 to 24, so a replacement shorter than
     * 25 makes ecrire throw.
     */
    public void setLignesFichier(String[] param) {
        lignesFichier = param;
    }

    public int cardLignesFichier() {
        return lignesFichier.length;
    }

    protected String nom;

    public String getNom() {
        return nom;
    }

    public void setNom(String param) {
        nom = param;
    }
    /**
     * The eleven double parameters below are shown in tfChamps 0 to 10 in the order declared, from
     * conditionFL in field 0 to frontDebit3 in field 10.
     */
    private double conditionFL; // modifiable
    private double tempsDebutCalcul; // modifiable
    private double tempsFinCalcul; // modifiable
    private double pasConstant; // modifiable
    private double pasInitial; // modifiable
    private double tempsSauvReprise; // modifiable
    private double pasTempsSauvEau; // modifiable
    private double pasTempsSauvHyd; // modifiable
    private double frontDebit1; // modifiable
    private double frontDebit2; // modifiable
    private double frontDebit3; // modifiable
    /**
     * Written to the file as 'N', 'O' or 'M' for 0, 1 and 2, and read back from the first letter
     * of the value.
     */
    private int pasTempsAuto; // 0:fixe  1:automatique  2:mixte
    /**
     * Not reset by initialiserValeurs, so a new object starts at 0 and later keeps whatever the
     * file or XML last gave.
     */
    private int coteAmontImposee; // 0:non  1:oui avec debit  2:oui seule
    protected boolean deversLat;
    private boolean createFichLargeur;
    protected boolean repriseCalculTn; // modifiable

    /**
     * Output switches, each written to the file as 'O' or 'N' through getLettre and edited through
     * a check box.
     */
    private boolean tpss;
    private boolean hydlims;
    private boolean envlops;
    private boolean lindo;
    private boolean trajec; // modifiable

    /**
     * 23 labels indexed as set in initialiserLabels; the same JLabel objects are placed in
     * whichever editor window is open.
     */
    private JLabel[] labels = new JLabel[23];

    private JLabel getLabels(int i) {
        return labels[i];
    }

    private JLabel[] getLabels() {
        return labels;
    }

    private void setLabels(int i, JLabel param) {
        labels[i] = param;
    }

    private void setLabels(JLabel[] param) {
        labels = param;
    }

    private int cardLabels() {
        return labels.length;
    }
    /**
     * Only fields 0 to 10 are filled and read, each bound to one double parameter; the constructor
     * creates all 21 before majChamps runs.
     */
    private JTextField[] tfChamps = new JTextField[21];
    /**
     * Locale-dependent formatter used both to show values and to parse them back, so text typed in
     * a field must follow the decimal and grouping symbols of the default locale.
     */
    private NumberFormat numForm;

    private JTextField getTfChamps(int i) {
        return tfChamps[i];
    }

    private JTextField[] getTfChamps() {
        return tfChamps;
    }

    private void setTfChamps(int i, JTextField param) {
        tfChamps[i] = param;
    }

    private void setTfChamps(JTextField[] param) {
        tfChamps = param;
    }

    private int cardTfChamps() {
        return tfChamps.length;
    }
    /**
     * Box i is bound, in order, to createFichLargeur, repriseCalculTn, tpss, hydlims, envlops,
     * profils, lindo, trajec, deformationFond and deversLat by majChamps and majValeurs.
     */
    private JCheckBox[] checkBoxs = new JCheckBox[10];

    private JCheckBox getCheckBoxs(int i) {
        return checkBoxs[i];
    }

    private JCheckBox[] getCheckBoxs() {
        return checkBoxs;
    }

    private void setCheckBoxs(int i, JCheckBox param) {
        checkBoxs[i] = param;
    }

    private void setCheckBoxs(JCheckBox[] param) {
        checkBoxs = param;
    }

    private int cardCheckBoxs() {
        return checkBoxs.length;
    }

    public double getTempsDebutCalcul() {
        return tempsDebutCalcul;
    }

    public int getCoteAmontImposee() {
        return coteAmontImposee;
    }

    public void setCoteAmontImposee(int param) {
        coteAmontImposee = param;
    }

    public boolean getRepriseCalculTn() {
        return repriseCalculTn;
    }

    public void setRepriseCalculTn(boolean param) {
        repriseCalculTn = param;
    }

    public boolean getHydlims() {
        return hydlims;
    }

    protected boolean deformationFond = false;

    public boolean getDeformationFond() {
        return deformationFond;
    }

    /**
     * The two boundary-condition codes have no widget here; they change only through their
     * setters, importerDonnee or InitFromXML.
     */
    protected int condLimAval; // modifiable
    protected int condLimAmont; // modifiable
    private boolean profils; // modifiable

    public int getCondLimAval() {
        return condLimAval;
    }

    public void setCondLimAval(int param) {
        condLimAval = param;
    }

    public int getCondLimAmont() {
        return condLimAmont;
    }

    public void setCondLimAmont(int param) {
        condLimAmont = param;
    }

    public boolean getProfils() {
        return profils;
    }

    public boolean getDeversLat() {
        return deversLat;
    }

    public void setDeversLat(boolean param) {
        deversLat = param;
    }
    /**
     * Elements 0 to 2 (Non, Oui, Mixte) stand for pasTempsAuto 0, 1, 2; elements 3 to 5 stand for
     * coteAmontImposee 0, 1, 2.
     */
    private JRadioButton tripleRadioButton[] = new JRadioButton[6];
    /**
     * Mirrors the count chosen in the most recent list editor opened by editerVector.
     */
    protected int nb_val_hyd;
    /**
     * Saving abscissas: element 0 is an Integer count n, elements 1 to n are Double abscissas;
     * ecrireAbshyd writes the first n values after the count.
     */
    protected Vector pkAbshyd;

    public Vector getPkAbshyd() {
        return pkAbshyd;
    }
    /**
     * Saving times, with the same layout as pkAbshyd: an Integer count at element 0 followed by
     * Double times.
     */
    private Vector tnProf;

    /**
     * Constructeur portant le nom de la classe
     */
    public RubarBE_ParamNum() {
        // numForm must exist before majChamps formats the values.
        numForm = NumberFormat.getInstance();
        numForm.setMaximumFractionDigits(Integer.MAX_VALUE);
        // Order matters: initialiserLabels also creates the vectors that initialiserValeurs
        // clears, and the text fields built in the loop below must exist before majChamps writes
        // into them.
        initialiserLabels();
        initialiserValeurs();
        initLignesFichier();
        // The labels loop fills labels only, so the text fields are created here; majChamps would
        // throw on a null field.
        for (int i = 0; i < 21; i++) {
            tfChamps[i] = new JTextField();
        }
        majChamps();
    }

    /**
     * Edition des parametres simplifies
     */
    public void editer() {
        // Simplified editor showing only the restart flag, start time, end time and computation
        // step; the other parameters keep their values.
        final Fenetre frame = FenetrePrincipale.creerFenetre("Paramètres numériques simplifiés pour RubarBE");
        final JPanel panel = new JPanel();
        final JPanel panel2 = new JPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0;
        // Force la taille du tirets
        final JLabel[] messI = new JLabel[20];
        // A fully transparent white, so the placeholder labels take up width without being seen.
        final Color inv = new Color(1.0f, 1.0f, 1.0f, 0.0f);
        // Row 0 holds ten invisible placeholder labels, one per grid column, which gives the
        // GridBagLayout columns a fixed minimum width.
        for (int i = 0; i < messI.length; i++) {
            messI[i] = new JLabel("<----->");
            messI[i].setForeground(inv);
        }
        c.gridy = 0;
        c.gridwidth = 1;
        for (int i = 0; i < 10; i++) {
            c.gridx = i;
            panel.add(messI[i], c);
        }
        // Refreshes the shared controls from the object, which drops any unvalidated edits left
        // from a previous window.
        majChamps();
        c.gridy++;
        c.gridx = 0;
        c.gridwidth = 6;
        // Labels fill columns 0 to 5 from row 1 down; each control must go in the same row as its
        // label in columns 6 to 7.
        panel.add(getLabels(14), c);
        c.gridy++;
        panel.add(getLabels(1), c);
        c.gridy++;
        panel.add(getLabels(2), c);
        c.gridy++;
        panel.add(getLabels(4), c);
        // Resets to row 1 so the check box and fields line up with the four labels added above.
        c.gridy = 1;
        c.gridx = 6;
        c.gridwidth = 2;
        panel.add(getCheckBoxs(1), c);
        c.gridy++;
        panel.add(getTfChamps(1), c);
        c.gridy++;
        panel.add(getTfChamps(2), c);
        c.gridy++;
        panel.add(getTfChamps(4), c);

        final JButton bValider = new JButton("Valider");
        bValider.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // Copies every shared control back into the object, including those not shown in
                // this window, which still hold the values majChamps gave them.
                majValeurs();
                frame.dispose();
            }
        });
        final JButton bCancel = new JButton("Annuler");
        bCancel.addActionListener(new ActionListener() {

            // Closes without copying, so the object keeps its previous values.
            public void actionPerformed(ActionEvent ae) {
                frame.dispose();
            }
        });
        final JButton bReinit = new JButton("Réinitialiser tout");
        bReinit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // Resets the values in the object at once, including both lists, then refreshes
                // the controls; a later Annuler does not undo this.
                initialiserValeurs();
                majChamps();
                frame.repaint();
            }
        });
        final JButton bDetail = new JButton("Détail >>>");
        bDetail.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // Saves the edits first so the detailed window, which calls majChamps, opens with
                // them.
                majValeurs();
                frame.dispose();
                editerDetail();
            }
        });
        panel2.add(bValider);
        panel2.add(bReinit);
        panel2.add(bCancel);
        panel2.add(bDetail);
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        frame.getContentPane().add("Center", panel);
        frame.getContentPane().add("South", panel2);
        frame.validate();
        frame.pack();
        frame.show();
        // Forces a fixed size after pack and show, overriding the packed size.
        frame.setSize(530, 200);
    }

    /**
     * Edition des parametres du transport solide
     */
    public void editerParamsTS() {
        // Delegates to the solid-transport parameter object held by the current study of the
        // application.
        Application.getAppli().getEtude().getRubarParamNumSolide().editer();
    }

    /**
     * Ecrit le contenu du fichier, avec les formats Fortran
     * @param out le flux de sortie
     */
    public void ecrire(PrintWriter out) throws Exception {
        out.println(getLignesFichier(0) + utils.toFortranString(conditionFL, 12, 12));
        out.println(getLignesFichier(1) + condLimAmont);
        out.println(getLignesFichier(2) + condLimAval);
        out.println(getLignesFichier(3) + coteAmontImposee);
        out.println(getLignesFichier(4) + getLettre(deversLat));
        // Encodes the three-state step mode; for example pasTempsAuto 2 gives 'M', which
        // importerDonnee reads back as 2 because it starts neither with "o" nor with "n".
        out.println(getLignesFichier(5) + (pasTempsAuto == 0 ? 'N' : (pasTempsAuto == 1 ? 'O' : 'M')));
        out.println(getLignesFichier(6) + getLettre(createFichLargeur));
        out.println(getLignesFichier(7) + getLettre(repriseCalculTn));
        out.println(getLignesFichier(8) + utils.toFortranString(tempsDebutCalcul, 12, 12));
        out.println(getLignesFichier(9) + utils.toFortranString(tempsFinCalcul, 12, 12));
        out.println(getLignesFichier(10) + utils.toFortranString(pasConstant, 12, 12));
        out.println(getLignesFichier(11) + utils.toFortranString(pasInitial, 12, 12));
        out.println(getLignesFichier(12) + utils.toFortranString(tempsSauvReprise, 12, 12));
        out.println(getLignesFichier(13) + utils.toFortranString(pasTempsSauvEau, 12, 12));
        out.println(getLignesFichier(14) + utils.toFortranString(pasTempsSauvHyd, 12, 12));
        out.println(getLignesFichier(15) + utils.toFortranString(frontDebit1, 12, 12));
        out.println(getLignesFichier(16) + utils.toFortranString(frontDebit2, 12, 12));
        out.println(getLignesFichier(17) + utils.toFortranString(frontDebit3, 12, 12));
        out.println(getLignesFichier(18) + getLettre(tpss));
        out.println(getLignesFichier(19) + getLettre(hydlims));
        out.println(getLignesFichier(20) + getLettre(envlops));
        out.println(getLignesFichier(21) + getLettre(profils));
        out.println(getLignesFichier(22) + getLettre(lindo));
        out.println(getLignesFichier(23) + getLettre(trajec));
        out.println(getLignesFichier(24) + getLettre(deformationFond));
    }

    /**
     * Initialisation des labels
     */
    public void initialiserLabels() {
        // Creates all 23 labels before setting texts; the index of each text is the one used by
        // both editor windows.
        for (int i = 0; i < 23; i++) {
            labels[i] = new JLabel();
        }
        labels[0].setText("Nombre de Courant-Friedrich-Levy (]0...1[) ");
        labels[1].setText("Temps de début du calcul  (secondes) ");
        labels[2].setText("Temps de fin du calcul  (secondes) ");
        labels[3].setText("Pas de temps constant jusqu'au temps (s) ");
        labels[4].setText("Pas de temps de calcul  (secondes) ");
        labels[5].setText("Temps d'enregistrement pour reprise (secondes) ");
        labels[6].setText("Pas de temps d'enregistrement (secondes) ");
        labels[7].setText("Pas de temps d'enregistrement aux Pk utilisateur (s) ");
        labels[8].setText("Front de débit 1 (m3/s) ");
        labels[9].setText("Front de débit 2 (m3/s) ");
        labels[10].setText("Front de débit 3 (m3/s) ");
        labels[11].setText("Pas de temps automatique (Fixe = Non)");
        labels[12].setText("Cote imposée à l'amont (0,1,2) ");
        labels[13].setText("Création du fichier largeur ");
        labels[14].setText("Calcul avec reprise d'un calcul précédent");
        labels[15].setText("Enregistrement des résultats en vue d'une reprise ");
        labels[16].setText("Enregistrement aux Pk utilisateur ");
        labels[17].setText("Enregistrement des valeurs maximales");
        labels[18].setText("Enregistrement aux temps utilisateur");
        labels[19].setText("Enregistrement à pas de temps constant");
        labels[20].setText("Enregistrement des temps d'arrivée des fronts");
        labels[21].setText("Activer le transport de sédiments");
        labels[22].setText("Activer les déversements et apports latéraux");
        // Creates the ten check boxes bound to the boolean fields; their order is fixed by
        // majChamps and majValeurs.
        for (int i = 0; i < 10; i++) {
            checkBoxs[i] = new JCheckBox();
        }
        // radio buttons
        tripleRadioButton[0] = new JRadioButton("Non");
        // Plain radio buttons; only the first three are grouped, later, by editerDetail.
        tripleRadioButton[1] = new JRadioButton("Oui");
        tripleRadioButton[2] = new JRadioButton("Mixte");
        tripleRadioButton[3] = new JRadioButton("Non");
        tripleRadioButton[4] = new JRadioButton("Oui avec débit");
        tripleRadioButton[5] = new JRadioButton("Oui seule");
        // The vectors are created here, not at declaration, so initialiserLabels must run before
        // initialiserValeurs.
        pkAbshyd = new Vector();
        tnProf = new Vector();
    }

    /**
     * Initialisation des valeurs par defaut
     */
    public void initialiserValeurs() {
        // Default parameter set used by the constructor and by both Réinitialiser buttons.
        conditionFL = 0.5;
        condLimAval = 1;
        condLimAmont = 5;
        deversLat = false;
        // 1 means automatic step, written as 'O'.
        pasTempsAuto = 1;
        createFichLargeur = false;
        repriseCalculTn = false;
        tempsDebutCalcul = 0.;
        tempsFinCalcul = 3600.;
        pasConstant = 0.;
        pasInitial = 0.1f;
        tempsSauvReprise = 1000.;
        pasTempsSauvEau = 100.;
        pasTempsSauvHyd = 10.;
        frontDebit1 = 1.;
        frontDebit2 = 10.;
        frontDebit3 = 100.;
        tpss = true;
        hydlims = true;
        envlops = true;
        profils = true;
        lindo = true;
        trajec = false;
        deformationFond = false;
        // Each list is reset to one value of 0.0, stored as count 1 followed by a single Double.
        tnProf.removeAllElements();
        pkAbshyd.removeAllElements();
        // The count must be an Integer and the values Double, because the writers and editors cast
        // them to exactly those types.
        tnProf.add(new Integer(1));
        tnProf.add(new Double(0.));
        pkAbshyd.add(new Integer(1));
        pkAbshyd.add(new Double(0.));
    }

    /**
     * Initialisation des libelles lignes et colonnes
     */
    public void initLignesFichier() {
        // Every label below is padded to the same width, so the values written after them by
        // ecrire start in one column.
        for (int i = 0; i < 25; i++) {
            lignesFichier[i] = new String();
        }
        // Index i here must match the value that ecrire appends on line i and the case
        // importerDonnee uses for line i.
        setLignesFichier(0, "Condition de Friedrich Levy              (adim)   ");
        setLignesFichier(1, "Condition limite amont                  (0,1,2)   ");
        setLignesFichier(2, "Condition limite aval             (0,1,2,3,5,7)   ");
        setLignesFichier(3, "Cote imposee en amont                     (0,1)   ");
        setLignesFichier(4, "Deversement lateral                       (o,n)   ");
        setLignesFichier(5, "Pas de temps automatique                (o,n,m)   ");
        setLignesFichier(6, "Creation fichier largeur                  (o,n)   ");
        setLignesFichier(7, "Reprise du calcul                         (o,n)   ");
        setLignesFichier(8, "Temps debut de calcul                       (s)   ");
        setLignesFichier(9, "Temps fin de calcul                         (s)   ");
        setLignesFichier(10, "Pas de temps constant jusqu a Tn            (s)   ");
        setLignesFichier(11, "Valeur du pas de temps initial              (s)   ");
        setLignesFichier(12, "Temps de sauvegarde pour reprise            (s)   ");
        setLignesFichier(13, "Pas de temps sauvegarde ligne d eau & visu  (s)   ");
        setLignesFichier(14, "Pas de temps sauvegarde pour hydrogrammes   (s)   ");
        setLignesFichier(15, "Front de debit 1                         (m3/s)   ");
        setLignesFichier(16, "Front de debit 2                         (m3/s)   ");
        setLignesFichier(17, "Front de debit 3                         (m3/s)   ");
        setLignesFichier(18, "tps & tpss       [reprise]                (o,n)   ");
        setLignesFichier(19, "hydlim & hydlims [sauvegarde a Xi abshyd] (o,n)   ");
        setLignesFichier(20, "envlop & envlops [valeurs max]            (o,n)   ");
        setLignesFichier(21, "profil & profils [sauvegarde a Tn tnprof] (o,n)   ");
        setLignesFichier(22, "lindo  [cotes au cours du temps]          (o,n)   ");
        setLignesFichier(23, "trajec [temps d arrivee des fronts]       (o,n)   ");
        setLignesFichier(24, "Transport de sediments                    (o,n)   ");
    }

    /**
     * Maj des valeurs avec les valeurs des champs
     */
    public void majValeurs() {
        // Reads the step mode from the first three radio buttons: Non gives 0, Oui gives 1 and any
        // other state gives 2.
        pasTempsAuto = (tripleRadioButton[0].isSelected() ? 0 : (tripleRadioButton[1].isSelected() ? 1 : 2));
        // Check boxes are copied before the numeric fields, so they are applied even if a number
        // below fails to parse.
        createFichLargeur = checkBoxs[0].isSelected();
        repriseCalculTn = checkBoxs[1].isSelected();
        tpss = checkBoxs[2].isSelected();
        hydlims = checkBoxs[3].isSelected();
        envlops = checkBoxs[4].isSelected();
        profils = checkBoxs[5].isSelected();
        lindo = checkBoxs[6].isSelected();
        trajec = checkBoxs[7].isSelected();
        deformationFond = checkBoxs[8].isSelected();
        deversLat = checkBoxs[9].isSelected();
        // Fields are parsed one after another; on the first unparsable field the later ones keep
        // their old values while the earlier ones are already updated.
        try {
            // NumberFormat.parse reads the longest valid prefix, so for example "0.5x" gives 0.5
            // without error; only text with no leading number raises ParseException.
            conditionFL = numForm.parse(getTfChamps(0).getText()).doubleValue();
            tempsDebutCalcul = numForm.parse(getTfChamps(1).getText()).doubleValue();
            tempsFinCalcul = numForm.parse(getTfChamps(2).getText()).doubleValue();
            pasConstant = numForm.parse(getTfChamps(3).getText()).doubleValue();
            pasInitial = numForm.parse(getTfChamps(4).getText()).doubleValue();
            tempsSauvReprise = numForm.parse(getTfChamps(5).getText()).doubleValue();
            pasTempsSauvEau = numForm.parse(getTfChamps(6).getText()).doubleValue();
            pasTempsSauvHyd = numForm.parse(getTfChamps(7).getText()).doubleValue();
            frontDebit1 = numForm.parse(getTfChamps(8).getText()).doubleValue();
            frontDebit2 = numForm.parse(getTfChamps(9).getText()).doubleValue();
            frontDebit3 = numForm.parse(getTfChamps(10).getText()).doubleValue();
        } catch (ParseException e) {
            // Reports the error in the interface and returns, leaving a partial update.
            ErreursIhm.manageException("Valeur numérique invalide", e);
        }
    }

    /**
     * Maj des champs avec les valeurs
     */
    public void majChamps() {
        // numForm shows every significant decimal and groups thousands, so a value that passes
        // through the fields is not rounded.
        tfChamps[0].setText(numForm.format(conditionFL));
        tfChamps[1].setText(numForm.format(tempsDebutCalcul));
        tfChamps[2].setText(numForm.format(tempsFinCalcul));
        tfChamps[3].setText(numForm.format(pasConstant));
        tfChamps[4].setText(numForm.format(pasInitial));
        tfChamps[5].setText(numForm.format(tempsSauvReprise));
        tfChamps[6].setText(numForm.format(pasTempsSauvEau));
        tfChamps[7].setText(numForm.format(pasTempsSauvHyd));
        tfChamps[8].setText(numForm.format(frontDebit1));
        tfChamps[9].setText(numForm.format(frontDebit2));
        tfChamps[10].setText(numForm.format(frontDebit3));
        // Sets each radio button from its state code; radio buttons 3 to 5 follow
        // coteAmontImposee.
        tripleRadioButton[0].setSelected(pasTempsAuto == 0);
        tripleRadioButton[1].setSelected(pasTempsAuto == 1);
        tripleRadioButton[2].setSelected(pasTempsAuto == 2);
        tripleRadioButton[3].setSelected(coteAmontImposee == 0);
        tripleRadioButton[4].setSelected(coteAmontImposee == 1);
        tripleRadioButton[5].setSelected(coteAmontImposee == 2);
        checkBoxs[0].setSelected(createFichLargeur);
        checkBoxs[1].setSelected(repriseCalculTn);
        checkBoxs[2].setSelected(tpss);
        checkBoxs[3].setSelected(hydlims);
        checkBoxs[4].setSelected(envlops);
        checkBoxs[5].setSelected(profils);
        checkBoxs[6].setSelected(lindo);
        checkBoxs[7].setSelected(trajec);
        checkBoxs[8].setSelected(deformationFond);
        checkBoxs[9].setSelected(deversLat);
    }

    /* (non-Javadoc)
    * @see velnelia.bibliotheque.XML.Sauvegardable#WriteXML(velnelia.bibliotheque.XML.XMLPrintStream)
     */
    public void WriteXML(XMLPrintStream out) {
        // Writes every parameter as an attribute whose name InitFromXML reads back; numeric fields
        // use the double overload, booleans and small codes are written as text such as "true" or
        // "2".
        out.addAttribute("conditionFL", conditionFL);
        out.addAttribute("condLimAval", condLimAval);
        out.addAttribute("condLimAmont", condLimAmont);
        // Written as a string and read back with getNodeAttributeValueInt.
        out.addAttribute("coteAmontImposee", "" + coteAmontImposee);
        out.addAttribute("deversLat", "" + deversLat);
        out.addAttribute("pasTempsAuto", "" + pasTempsAuto);
        out.addAttribute("createFichLargeur", "" + createFichLargeur);
        out.addAttribute("repriseCalculTn", "" + repriseCalculTn);
        out.addAttribute("tempsDebutCalcul", tempsDebutCalcul);
        out.addAttribute("tempsFinCalcul", tempsFinCalcul);
        out.addAttribute("pasConstant", pasConstant);
        out.addAttribute("pasInitial", pasInitial);
        out.addAttribute("tempsSauvReprise", tempsSauvReprise);
        out.addAttribute("pasTempsSauvEau", pasTempsSauvEau);
        out.addAttribute("pasTempsSauvHyd", pasTempsSauvHyd);
        out.addAttribute("frontDebit1", frontDebit1);
        out.addAttribute("frontDebit2", frontDebit2);
        out.addAttribute("frontDebit3", frontDebit3);
        out.addAttribute("tpss", "" + tpss);
        out.addAttribute("hydlims", "" + hydlims);
        out.addAttribute("envlops", "" + envlops);
        out.addAttribute("profils", "" + profils);
        out.addAttribute("lindo", "" + lindo);
        out.addAttribute("trajec", "" + trajec);
        out.addAttribute("deformationFond", "" + deformationFond);
        // Writes the count, then every stored value, including values past the count. InitFromXML
        // reads them all back.
        out.addAttribute("nbAbshyd", ((Integer) pkAbshyd.get(0)).doubleValue());
        for (int i = 0; i < pkAbshyd.size() - 1; i++) {
            out.addAttribute("pkAbshyd" + i, ((Double) pkAbshyd.get(i + 1)).doubleValue());
        }
        out.addAttribute("nbTnProf", ((Integer) tnProf.get(0)).doubleValue());
        for (int i = 0; i < tnProf.size() - 1; i++) {
            out.addAttribute("tnProf" + i, ((Double) tnProf.get(i + 1)).doubleValue());
        }
    }

    /* (non-Javadoc)
    * @see velnelia.bibliotheque.XML.Sauvegardable#InitFromXML(org.w3c.dom.Node)
     */
    public void InitFromXML(Node node) throws Exception {
        // Checks that the node was written for this class before reading any attribute.
        XML.assertNodeClass(node, this);
        // Reads the name attribute, which WriteXML does not add itself.
        setNom(XML.getNodeAttributeValue(node, "nom"));
        conditionFL = XML.getNodeAttributeValueDouble(node, "conditionFL");
        condLimAval = XML.getNodeAttributeValueInt(node, "condLimAval");
        condLimAmont = XML.getNodeAttributeValueInt(node, "condLimAmont");
        coteAmontImposee = XML.getNodeAttributeValueInt(node, "coteAmontImposee");
        deversLat = XML.getNodeAttributeValueBoolean(node, "deversLat");
        pasTempsAuto = XML.getNodeAttributeValueInt(node, "pasTempsAuto");
        createFichLargeur = XML.getNodeAttributeValueBoolean(node, "createFichLargeur");
        repriseCalculTn = XML.getNodeAttributeValueBoolean(node, "repriseCalculTn");
        tempsDebutCalcul = XML.getNodeAttributeValueDouble(node, "tempsDebutCalcul");
        tempsFinCalcul = XML.getNodeAttributeValueDouble(node, "tempsFinCalcul");
        pasConstant = XML.getNodeAttributeValueDouble(node, "pasConstant");
        pasInitial = XML.getNodeAttributeValueDouble(node, "pasInitial");
        tempsSauvReprise = XML.getNodeAttributeValueDouble(node, "tempsSauvReprise");
        pasTempsSauvEau = XML.getNodeAttributeValueDouble(node, "pasTempsSauvEau");
        pasTempsSauvHyd = XML.getNodeAttributeValueDouble(node, "pasTempsSauvHyd");
        frontDebit1 = XML.getNodeAttributeValueDouble(node, "frontDebit1");
        frontDebit2 = XML.getNodeAttributeValueDouble(node, "frontDebit2");
        frontDebit3 = XML.getNodeAttributeValueDouble(node, "frontDebit3");
        tpss = XML.getNodeAttributeValueBoolean(node, "tpss");
        hydlims = XML.getNodeAttributeValueBoolean(node, "hydlims");
        envlops = XML.getNodeAttributeValueBoolean(node, "envlops");
        profils = XML.getNodeAttributeValueBoolean(node, "profils");
        lindo = XML.getNodeAttributeValueBoolean(node, "lindo");
        trajec = XML.getNodeAttributeValueBoolean(node, "trajec");
        deformationFond = XML.getNodeAttributeValueBoolean(node, "deformationFond");
        // The vector is rebuilt as the count from nbAbshyd followed by whichever of pkAbshyd0 to
        // pkAbshyd20 are present, then the consecutive ones after them. Absent indices are skipped,
        // so later values move down.
        pkAbshyd.removeAllElements();
        // The count is stored as read; the check below lowers it when fewer values were found.
        pkAbshyd.add(new Integer(XML.getNodeAttributeValueInt(node, "nbAbshyd")));
        // Indices 0 to 20 are all checked; from 21 on, reading stops at the first absent index.
        for (int i = 0; i < 21 || XML.hasNodeAttribute(node, "pkAbshyd" + i); i++) {
            if (XML.hasNodeAttribute(node, "pkAbshyd" + i)) {
                pkAbshyd.add(new Double(XML.getNodeAttributeValueDouble(node, "pkAbshyd" + i)));
            }
        }
        // Keeps the count within the values actually read: for example nbAbshyd 5 with only three
        // pkAbshyd attributes gives size 4, and 4 <= 5, so the count becomes 3.
        if (pkAbshyd.size() <= ((Integer) pkAbshyd.get(0)).intValue()) {
            pkAbshyd.set(0, new Integer(pkAbshyd.size() - 1));
        }
        // Rebuilds the saving-time list by the same rules as the abscissa list above.
        tnProf.removeAllElements();
        tnProf.add(new Integer(XML.getNodeAttributeValueInt(node, "nbTnProf")));
        for (int i = 0; i < 21 || XML.hasNodeAttribute(node, "tnProf" + i); i++) {
            if (XML.hasNodeAttribute(node, "tnProf" + i)) {
                tnProf.add(new Double(XML.getNodeAttributeValueDouble(node, "tnProf" + i)));
            }
        }
        if (tnProf.size() <= ((Integer) tnProf.get(0)).intValue()) {
            tnProf.set(0, new Integer(tnProf.size() - 1));
        }
    }

    /**
     * retourne le caractere correspondant au boolean 
     */
    public static char getLettre(boolean param) {
        // Maps true to 'O' and false to 'N', the letters the file uses for yes and no.
        return (param ? 'O' : 'N');
    }

    /**
     * edition d'un parametre de type tab
     */
    public void editerTnProf() {
        // Times use the list editor with at most 10 entries and no section popup.
        editerVector(tnProf, true, 10);
    }

    /**
     * ecriture au format Fortran
     */
    public void ecrireTnProf(PrintWriter out) {
        // Writes the count then one line per value, each with nine leading spaces, a 3-wide index,
        // six spaces and the time formatted by utils.toFortranString with arguments 19 and 3.
        String directive = "         ";
        out.println(directive + utils.toFortranString(((Integer) tnProf.get(0)).intValue(), 3));
        // Reads elements 1 to count, so the vector must hold at least count + 1 elements.
        for (int i = 1; i <= ((Integer) tnProf.get(0)).intValue(); i++) {
            out.println(directive + utils.toFortranString(i, 3) + "      " + utils.toFortranString(((Double) tnProf.get(i)).doubleValue(), 19, 3));
        }
    }

    /**
     * edition d'un parametre de type tab
     */
    public void editerAbshyd() {
        // Abscissas use the list editor with at most 20 entries and a right-click popup for
        // choosing a section.
        editerVector(pkAbshyd, false, 20);
    }

    /**
     * ecriture au format Fortran
     */
    public void ecrireAbshyd(PrintWriter out, boolean signe) {
        // Header line: nine spaces and the count in a 3-wide field.
        out.println("         " + utils.toFortranString(((Integer) pkAbshyd.get(0)).intValue(), 3));
        for (int i = 1; i <= ((Integer) pkAbshyd.get(0)).intValue(); i++) {
            double abs = ((Double) pkAbshyd.get(i)).doubleValue();
            // When signe is true each abscissa is written negated, for example 150.0 is written as
            // -150.0; the stored list is not changed.
            if (signe) {
                abs *= -1;
            }
            // Each value line is a 4-wide index, one space and the abscissa formatted with width
            // 11 and 3 decimals by utils.toFortranString.
            out.println(utils.toFortranString(i, 4) + " " + utils.toFortranString(abs, 11, 3));
        }
    }

    /**
     * Importation simplifie des donnees
     */
    public void importerDonnee(File file) {
        // Reads a parameter file laid out like the output of ecrire, assigning each line by its
        // position; lines past 24 are read but ignored.
        FileReader fichE = null;
        LineNumberReader in;
        String line;
        int lineNumber;
        String param;
        double dparam;
        int iparam;
        int state;

        try {
            fichE = new FileReader(file);
            in = new LineNumberReader(fichE);
            // lineNumber counts lines from 0 and is advanced once for each line read, so the
            // position in the file alone decides which field a line sets.
            line = in.readLine();
            state = 0;
            lineNumber = 0;
            while (line != null) {
                switch (state) {
                    case 0: // reel
                        StringTokenizer st;
                        dparam = -1.;
                        try {
                            // First tries the value in the fixed columns 49 to 63, where ecrire
                            // places it after a padded label.
                            dparam = utils.fortranReadDouble(line, 49, 63);
                        } catch (Exception e) {
                            // On failure falls back to the last whitespace-separated token: in
                            // "Temps fin de calcul (s) 3600" every token but the last is skipped
                            // and 3600 is parsed. A line with fewer than two tokens keeps -1.
                            st = new StringTokenizer(line);
                            if (st.countTokens() >= 2) {
                                for (int j = 1, n = st.countTokens(); j < n; j++) {
                                    st.nextToken();
                                }
                                dparam = Double.parseDouble(st.nextToken());
                            }
                        }
                        switch (lineNumber) {
                            case 0:
                                conditionFL = dparam;
                                state = 1;
                                break;
                            case 8:
                                tempsDebutCalcul = dparam;
                                break;
                            case 9:
                                tempsFinCalcul = dparam;
                                break;
                            case 10:
                                pasConstant = dparam;
                                break;
                            case 11:
                                pasInitial = dparam;
                                break;
                            case 12:
                                tempsSauvReprise = dparam;
                                break;
                            case 13:
                                pasTempsSauvEau = dparam;
                                break;
                            case 14:
                                pasTempsSauvHyd = dparam;
                                break;
                            case 15:
                                frontDebit1 = dparam;
                                break;
                            case 16:
                                frontDebit2 = dparam;
                                break;
                            case 17:
                                frontDebit3 = dparam;
                                state = 2;
                                break;
                        }
                        break;
                    case 1: // integer
                        iparam = -1;
                        try {
                            // Integer lines use the same fixed columns with a fallback to the last
                            // token; a line with fewer than two tokens in the fallback gives -1.
                            iparam = utils.fortranReadInteger(line, 49, 63);
                        } catch (Exception e) {
                            st = new StringTokenizer(line);
                            if (st.countTokens() >= 2) {
                                for (int j = 1, n = st.countTokens(); j < n; j++) {
                                    st.nextToken();
                                }
                                iparam = Integer.parseInt(st.nextToken());
                            }
                        }
                        switch (lineNumber) {
                            case 1:
                                condLimAmont = iparam;
                                break;
                            case 2:
                                condLimAval = iparam;
                                break;
                            case 3:
                                coteAmontImposee = iparam;
                                state = 2;
                                break;
                        }
                        break;
                    case 2: // string
                        param = null;
                        try {
                            // Letter values are trimmed and lowercased, so the 'O' and 'N' written
                            // by ecrire read back as "o" and "n".
                            param = utils.fortranReadString(line, 49, 63).trim().toLowerCase();
                        } catch (Exception e) {
                            // Fallback keeps the last token of the line; if the line has none,
                            // param stays null and the conversion below throws, which ends the
                            // import through the outer handler.
                            st = new StringTokenizer(line);
                            while (st.hasMoreTokens()) {
                                param = st.nextToken().trim().toLowerCase();
                            }
                        }
                        switch (lineNumber) {
                            case 4:
                                deversLat = convertLettre(param);
                                break;
                            case 5:
                                // Three-way decoding: "o..." is automatic (1), "n..." fixed (0),
                                // anything else such as "m" mixed (2).
                                if (param.startsWith("o")) {
                                    pasTempsAuto = 1;
                                } else if (param.startsWith("n")) {
                                    pasTempsAuto = 0;
                                } else {
                                    pasTempsAuto = 2;
                                }
                                break;
                            case 6:
                                createFichLargeur = convertLettre(param);
                                break;
                            case 7:
                                repriseCalculTn = convertLettre(param);
                                state = 0;
                                break;
                            case 18:
                                tpss = convertLettre(param);
                                break;
                            case 19:
                                hydlims = convertLettre(param);
                                break;
                            case 20:
                                envlops = convertLettre(param);
                                break;
                            case 21:
                                profils = convertLettre(param);
                                break;
                            case 22:
                                lindo = convertLettre(param);
                                break;
                            case 23:
                                trajec = convertLettre(param);
                                break;
                            case 24:
                                deformationFond = convertLettre(param);
                                break;
                        }
                        break;
                }
                line = in.readLine();
                // Incremented after each line, so the switch above always sees the index of the
                // line just read.
                lineNumber++;
            }
            // Any exception above stops the import; fields already read keep their new values and
            // the rest keep their old ones.
            fichE.close();
        } catch (Exception e) {
            ErreursIhm.manageException("Erreur lors de l'importation du fichier " + file.getName(), e);
        } finally {
            // Closes the reader in every case through utils.fermer, including after the explicit
            // close above.
            utils.fermer(fichE);
        }
    }

    /**
     * Importation simplifie des donnees
     */
    public void importerAbshyd(File file) {
        // Reads an abscissa list file: the first line is skipped, and each later line with at
        // least two tokens gives its second token as the next abscissa.
        FileReader fichE = null;
        LineNumberReader in;
        String line;
        boolean firstLine;
        int nb;
        double param;

        try {
            fichE = new FileReader(file);
            in = new LineNumberReader(fichE);
            line = in.readLine();
            firstLine = true;
            nb = 0;
            StringTokenizer st;
            while (line != null) {
                // The first line is skipped, and reading it is what clears the list; an empty file
                // never clears it, and the set below only makes its count 0.
                if (firstLine) {
                    firstLine = false;
                    pkAbshyd.removeAllElements();
                    pkAbshyd.add(new Integer(0));
                } else {
                    st = new StringTokenizer(line);
                    // For example "  3    250.5" adds 250.5; blank or one-token lines are skipped
                    // and do not count.
                    if (st.countTokens() >= 2) {
                        st.nextToken();
                        param = Double.parseDouble(st.nextToken());
                        pkAbshyd.add(new Double(param));
                        nb++;
                    }
                }
                line = in.readLine();
            }
            // valide le resultat
            pkAbshyd.set(0, new Integer(nb));
            fichE.close();
        } catch (Exception e) {
            ErreursIhm.manageException("Erreur lors de l'importation du fichier " + file.getName(), e);
        } finally {
            utils.fermer(fichE);
        }
    }

    /**
     * Importation simplifie des donnees
     */
    public void importerTnProf(File file) {
        // Same reading rules as importerAbshyd, applied to the saving-time list.
        FileReader fichE = null;
        LineNumberReader in;
        String line;
        boolean firstLine;
        int nb;
        double param;

        try {
            fichE = new FileReader(file);
            in = new LineNumberReader(fichE);
            line = in.readLine();
            firstLine = true;
            nb = 0;
            StringTokenizer st;
            while (line != null) {
                if (firstLine) {
                    firstLine = false;
                    tnProf.removeAllElements();
                    tnProf.add(new Integer(0));
                } else {
                    st = new StringTokenizer(line);
                    if (st.countTokens() >= 2) {
                        st.nextToken();
                        param = Double.parseDouble(st.nextToken());
                        tnProf.add(new Double(param));
                        nb++;
                    }
                }
                line = in.readLine();
            }
            // valide le resultat
            tnProf.set(0, new Integer(nb));
            fichE.close();
        } catch (Exception e) {
            ErreursIhm.manageException("Erreur lors de l'importation du fichier " + file.getName(), e);
        } finally {
            utils.fermer(fichE);
        }
    }

    /**
     * Any text not starting with lowercase "n" is taken as yes, so "o", "m" or "N" all give true;
     * callers lowercase the text first. A null argument throws.
     */
    public static boolean convertLettre(String lettre) {
        boolean result = true;
        if (lettre.startsWith("n")) {
            result = false;
        }
        return result;
    }

    /**
     * Edition des parametres detailles
     */
    public void editerDetail() {
        // Detailed editor showing every parameter of the shared controls, in three labelled groups
        // on the left and the output options on the right.
        final Fenetre frame = FenetrePrincipale.creerFenetre("Paramètres numériques détaillés pour RubarBE");
        final JPanel panel = new JPanel();
        final JPanel panel2 = new JPanel();
        // Refreshes the shared controls from the object before they are placed in this window.
        majChamps();
        JLabel mess0 = new JLabel("Paramètres de calcul :");
        JLabel mess1 = new JLabel("Options de calcul :");
        JLabel mess2 = new JLabel("Paramètres temporels :");
        JLabel mess3 = new JLabel("Paramètres de sortie :");
        JLabel mess4 = new JLabel("Résultats désirés :");
        JLabel mess5 = new JLabel("Gestion du transport solide :");
        final Font orig = mess0.getFont();
        // XOR toggles bold: a plain font becomes bold, an already bold font would lose bold.
        mess0.setFont(orig.deriveFont(orig.getStyle() ^ Font.BOLD));
        mess1.setFont(orig.deriveFont(orig.getStyle() ^ Font.BOLD));
        mess2.setFont(orig.deriveFont(orig.getStyle() ^ Font.BOLD));
        mess3.setFont(orig.deriveFont(orig.getStyle() ^ Font.BOLD));
        mess4.setFont(orig.deriveFont(orig.getStyle() ^ Font.BOLD));
        mess5.setFont(orig.deriveFont(orig.getStyle() ^ Font.BOLD));
        // Thirty transparent placeholder labels: 0 to 18 fix the width of the 19 grid columns, 23
        // to 29 serve as blank spacer rows.
        final JLabel[] messI = new JLabel[30];
        final Color inv = new Color(1.0f, 1.0f, 1.0f, 0.0f);
        for (int i = 0; i < messI.length; i++) {
            messI[i] = new JLabel("<----->");
            messI[i].setForeground(inv);
        }
        // Groups the three step-mode buttons so that selecting one deselects the others.
        ButtonGroup radioGroup = new ButtonGroup();
        JPanel panRad = new JPanel(new GridLayout(1, 3));
        for (int i = 0; i < 3; i++) {
            radioGroup.add(tripleRadioButton[i]);
            panRad.add(tripleRadioButton[i]);
            tripleRadioButton[i].setVerticalTextPosition(SwingConstants.BOTTOM);
            tripleRadioButton[i].setHorizontalTextPosition(SwingConstants.CENTER);
        }
        // Opens the abscissa list editor; edits there go straight into pkAbshyd, independent of
        // this window's Valider or Annuler.
        JButton bEditAbs = new JButton("Éditer la liste des Pk utilisateur");
        bEditAbs.setToolTipText("<html>définition de la liste des profils où on veut<br>enregistrer des résultats (Q(t), Z(t) et V(t))</html>");
        bEditAbs.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                editerAbshyd();
            }
        });
        JButton bEditTns = new JButton("Éditer la liste des temps utilisateur");
        bEditTns.setToolTipText("<html>définition des temps de sauvegarde des lignes d'eau</html>");
        bEditTns.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                editerTnProf();
            }
        });
        // Opens the solid-transport editor of the study through editerParamsTS.
        JButton bParamTS = new JButton("Éditer les paramètres du transport solide");
        bParamTS.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                editerParamsTS();
            }
        });
        panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0;
        // Force la taille  des tirets
        c.gridy = 0;
        c.gridwidth = 1;
        // Row 0 holds the width placeholders for columns 0 to 18.
        for (int i = 0; i < 19; i++) {
            c.gridx = i;
            panel.add(messI[i], c);
        }
        c.gridy++;
        c.gridx = 0;
        c.gridwidth = 6;
        // Left column of labels, from row 1 down: calculation parameters, then options, then
        // sediment transport.
        panel.add(mess0, c);
        c.gridy++;
        panel.add(getLabels(14), c);
        c.gridy++;
        panel.add(getLabels(1), c);
        c.gridy++;
        panel.add(getLabels(2), c);
        c.gridy++;
        panel.add(getLabels(4), c);
        c.gridy++;
        panel.add(messI[23], c);
        c.gridy++;
        panel.add(mess1, c);
        c.gridy++;
        panel.add(getLabels(11), c);
        c.gridy++;
        panel.add(getLabels(0), c);
        c.gridy++;
        panel.add(getLabels(3), c);
        // Skips a row so the deversLat label lands on row 12, the row where check box 9 is placed
        // below.
        c.gridy = c.gridy + 2;
        panel.add(getLabels(22), c);
        c.gridy++;
        panel.add(messI[24], c);
        c.gridy++;
        panel.add(mess5, c);
        c.gridy++;
        panel.add(getLabels(21), c);
        c.gridy++;
        panel.add(bParamTS, c);
        for (int i = 0; i < 5; i++) {
            c.gridy++;
            panel.add(messI[25 + i], c);
        }
        // Row 2 matches the first left label after the heading; every control row below must equal
        // its label's row, for example panRad on row 8 with label 11.
        c.gridy = 2;

        c.gridx = 6;
        c.gridwidth = 2;
        panel.add(getCheckBoxs(1), c);
        c.gridy++;
        panel.add(getTfChamps(1), c);
        c.gridy++;
        panel.add(getTfChamps(2), c);
        c.gridy++;
        panel.add(getTfChamps(4), c);
        // Jumps to row 8 to face the step-mode label, past the spacer and the options heading.
        c.gridy = c.gridy + 3;
        c.gridwidth = 3;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(panRad, c);
        c.gridy++;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(getTfChamps(0), c);
        c.gridy++;
        panel.add(getTfChamps(3), c);
        // plus bas
        c.gridy = c.gridy + 2;
        // Row 12, next to the lateral-inflow label.
        panel.add(getCheckBoxs(9), c);

        c.gridy = c.gridy + 3;
        // Row 15, next to the sediment-transport label.
        panel.add(getCheckBoxs(8), c);

        // Right block of output labels starts on row 1 in columns 10 to 16; its controls go in
        // columns 17 to 18 on the same rows.
        c.gridy = 1;
        c.gridx = 10;
        c.gridwidth = 7;
        panel.add(mess4, c);
        c.gridy++;
        panel.add(getLabels(13), c);
        c.gridy++;
        panel.add(getLabels(15), c);
        c.gridy++;
        panel.add(getLabels(5), c);
        c.gridy = c.gridy + 2;
        panel.add(getLabels(16), c);
        c.gridy++;
        panel.add(getLabels(7), c);
        c.gridy++;
        panel.add(bEditAbs, c);
        c.gridy = c.gridy + 2;
        panel.add(getLabels(17), c);
        c.gridy++;
        panel.add(getLabels(18), c);
        c.gridy++;
        panel.add(bEditTns, c);
        c.gridy = c.gridy + 2;
        panel.add(getLabels(19), c);
        c.gridy++;
        panel.add(getLabels(6), c);

        // series
        c.gridy = c.gridy + 2;
        panel.add(getLabels(20), c);
        c.gridy++;
        panel.add(getLabels(8), c);
        c.gridy++;
        panel.add(getLabels(9), c);
        c.gridy++;
        panel.add(getLabels(10), c);
        // Controls for the right block start on row 2, facing the first label after the heading.
        c.gridy = 2;
        c.gridx = 17;
        c.gridwidth = 2;
        panel.add(getCheckBoxs(0), c); // cree fich largeur
        c.gridy++;
        panel.add(getCheckBoxs(2), c); // enregistrer resultats
        c.gridy++;
        panel.add(getTfChamps(5), c); // enregistr pour reprise
        // avec AbsHyd
        c.gridy = c.gridy + 2;
        panel.add(getCheckBoxs(3), c); // enregistrer resultats pour lim  
        c.gridy++;
        panel.add(getTfChamps(7), c); // enregistr pour AbsHyd
        //avec serie
        c.gridy = c.gridy + 3;
        panel.add(getCheckBoxs(4), c); // activer enregistrement valeurs max
        c.gridy++;
        panel.add(getCheckBoxs(5), c); // activer enregistrement 
        //avec serie
        c.gridy = c.gridy + 3;
        panel.add(getCheckBoxs(6), c); // activer enregistrement temps constant
        c.gridy++;
        panel.add(getTfChamps(6), c); // pas enregistr. temps constant

        c.gridy = c.gridy + 2;
        panel.add(getCheckBoxs(7), c); // activer enregistrement temps arrivees fronts
        c.gridy++;
        panel.add(getTfChamps(8), c); // front debit 1
        c.gridy++;
        panel.add(getTfChamps(9), c); // front debit 2
        c.gridy++;
        panel.add(getTfChamps(10), c); // front debit 3

        final JButton bValider = new JButton("Valider");
        bValider.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // Copies every shared control into the object and closes.
                majValeurs();
                frame.dispose();
            }
        });
        final JButton bCancel = new JButton("Annuler");
        bCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                frame.dispose();
            }
        });
        final JButton bReinit = new JButton("Réinitialiser");
        bReinit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // Resets all values and both lists immediately and refreshes the controls.
                initialiserValeurs();
                majChamps();
                frame.repaint();
            }
        });
        final JButton bDetail = new JButton("<<< Paramètres simplifiés ");
        bDetail.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // Saves the edits, then reopens the simplified window, which shows the same shared
                // controls.
                majValeurs();
                frame.dispose();
                editer();
            }
        });
        panel2.add(bValider);
        panel2.add(bReinit);
        panel2.add(bCancel);
        panel2.add(bDetail);
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // JPanel utilisé si la fenêtre est trop petite
        JScrollPane propsPane = new JScrollPane(panel);
        frame.getContentPane().add("Center", propsPane);
        frame.getContentPane().add("South", panel2);
        frame.validate();
        frame.pack();
        frame.show();
    }

    /**
     * Edition d'un vector
     */
    public void editerVector(final Vector vector, final boolean estTnProf, int tailleMax) {
        // Edits a count-prefixed list in place: a combo chooses how many values there are and one
        // text field per value is built, in up to two columns of ten.
        final int nbMaxAffiche;
        // The editor never offers more than 20 values, so tailleMax above 20 has no further
        // effect.
        nbMaxAffiche = (tailleMax > 20 ? 20 : tailleMax);
        final String title;
        if (estTnProf) {
            title = "Temps pour les lignes d'eau :";
        } else {
            title = "Abscisses pour les Q(t), Z(t) et V(t) :";
        }
        final Fenetre frame = FenetrePrincipale.creerFenetre(title);
        final JPanel panel1 = new JPanel();
        final JPanel panel_champs = new JPanel();
        final JPanel panel2 = new JPanel();
        final JLabel[] messI = new JLabel[20]; // taille max 20
        final JTextField[] editI = new JTextField[20];

        final Vector finalVect = vector;
        final boolean feditTnProf = estTnProf;
        // Kept in a one-element array, one per dialog, because the anonymous listeners below
        // reassign it. The field mirrors it.
        final int[] nbVal = { ((Integer) finalVect.get(0)).intValue() };
        // The one-element array holds the current count per dialog, since the anonymous listeners
        // below must reassign it.
        nb_val_hyd = nbVal[0];

        JLabel mess1;
        if (estTnProf) {
            mess1 = new JLabel("Nombre de temps: ");
        } else {
            mess1 = new JLabel("Nombre d'abscisses: ");
        }
        panel1.add(mess1);

        // combo box
        String[] nbAff = new String[nbMaxAffiche + 1];
        // Choices run from 0 to the maximum; the index of a choice equals its number.
        for (int i = 0; i <= nbMaxAffiche; i++) {
            nbAff[i] = new String(Integer.toString(i));
        }
        final String koi = (estTnProf ? "Temps n°" : "Abscisse n°");
        final String uni = (estTnProf ? " (en secondes)" : " (en mètres)");
        // Never shown on screen; clicking it programmatically copies the text fields into the
        // vector, and both the combo and OK use it.
        final JButton bValid = new JButton("");
        bValid.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                Vector vector = finalVect;
                // With a count above 0, fields 1 to count are parsed into elements 1 to count; an
                // unparsable field is reported and its element keeps its old value.
                if (nbVal[0] > 0) {
                    for (int i = 1; i <= ((Integer) finalVect.get(0)).intValue(); i++) {
                        try {
                            finalVect.set(i, new Double(numForm.parse(editI[i - 1].getText()).doubleValue()));
                        } catch (ParseException e) {
                            ErreursIhm.manageException("Valeur numérique invalide", e);
                        }
                    }
                } else {
                    finalVect.set(0, new Integer(0));
                }
            }
        });
        final JButton bOK = new JButton("Valider");
        bOK.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // Saves the fields through the hidden button before closing the dialog.
                bValid.doClick();
                frame.dispose();
            }
        });
        MouseAdapter ml = new MouseAdapter() {

            // A right-button or meta click without Shift, Ctrl or Alt opens a section menu on the
            // clicked field.
            public void mouseReleased(MouseEvent me) {
                if (!(me.isShiftDown() || me.isControlDown() || me.isAltDown())) {
                    if (me.isPopupTrigger() || me.isMetaDown()) {
                        // Choosing a section in the popup writes its Pk into the clicked text
                        // field; the vector changes only when the fields are saved.
                        new SectionPopup(Application.getAppli().getEtude().getJeuMailleOuPasMaille(), true) {

                            public void sectionSelected(Section section, int index) {
                                double pk = section.getPk();
                                ((JTextField) me.getComponent()).setText(numForm.format(pk));
                            }
                        }.show(me.getComponent(), me.getX(), me.getY());
                    }
                }
            }
        };
        // Changing the count saves the current fields, then rebuilds the fields for the new count.
        final JComboBox nbChoose = new JComboBox(nbAff);
        nbChoose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // Reacts only to a change of selection, not to other action commands the combo may
                // send.
                if ("comboBoxChanged".equals(ae.getActionCommand())) {
                    nb_val_hyd = nbVal[0] = nbChoose.getSelectedIndex();
                    // Saves the previous fields before rebuilding; at this point element 0 still
                    // holds the old count, so the old fields are the ones copied.
                    if (editI[0] != null) {
                        bValid.doClick();
                    }
                    panel_champs.removeAll();
                    // Choosing 0 leaves the field panel empty and the count at 0.
                    if (nbChoose.getSelectedIndex() != 0) {
                        finalVect.set(0, new Integer((int) nbChoose.getSelectedIndex()));
                        // Up to 10 values use one label-field pair per row; more use two pairs per
                        // row.
                        if (((Integer) finalVect.get(0)).intValue() < 11) {
                            panel_champs.setLayout(new GridLayout(0, 2));
                        } else {
                            panel_champs.setLayout(new GridLayout(0, 4));
                        }
                        // Pads with 0.0 so that elements 1 to count exist before fields read them;
                        // raising the count from 2 to 5 adds three zeros.
                        while (finalVect.size() <= ((Integer) finalVect.get(0)).intValue()) {
                            finalVect.add(new Double(0.0f));
                        }
                        // Builds at most ten rows; with more than ten values, row i also holds
                        // value i + 11.
                        for (int i = 0; (i < 10) && (i < ((Integer) finalVect.get(0)).intValue()); i++) {
                            messI[i] = new JLabel(koi + (i + 1) + uni);
                            editI[i] = new JTextField(numForm.format(((Double) finalVect.get(i + 1)).doubleValue()));
                            if (!feditTnProf) { // pour menu contextuel
                                editI[i].addMouseListener(ml);
                            }
                            panel_champs.add(messI[i]);
                            panel_champs.add(editI[i]);
                            // For example with 13 values rows 0 to 2 get a second pair (values 11
                            // to 13) and rows 3 to 9 get two blank labels, keeping the four-column
                            // grid aligned.
                            if (((Integer) finalVect.get(0)).intValue() > 10) { // deuxieme colonne de 10 max
                                if (((Integer) finalVect.get(0)).intValue() > 10 + i) {
                                    messI[i + 10] = new JLabel("   " + koi + (i + 11) + uni);
                                    editI[i + 10] = new JTextField(numForm.format(((Double) finalVect.get(i + 11)).doubleValue()));
                                    panel_champs.add(messI[i + 10]);
                                    panel_champs.add(editI[i + 10]);
                                } else {
                                    panel_champs.add(new JLabel(" "));
                                    panel_champs.add(new JLabel(" "));
                                }
                            }
                        }
                    }
                    panel_champs.updateUI();
                    // Width grows from 500 to 700 for two columns and height is 120 plus 30 per
                    // row: 13 values give 700 by 420.
                    frame.setSize(500 + (((Integer) finalVect.get(0)).intValue() > 10 ? 200 : 0), 120 + Math.min(((Integer) finalVect.get(0)).intValue(), 10) * 30);
                }
            }
        });
        // A stored count above the maximum is lowered to one below it before the dialog is filled.
        if (((Integer) finalVect.get(0)).intValue() > nbMaxAffiche) {
            finalVect.set(0, new Integer(nbMaxAffiche - 1));
        }
        // le nombre selectionne ne peut depasser le nombre de choix de la liste
        nbChoose.setSelectedIndex(Math.min(nbVal[0], nbMaxAffiche));
        // Setting the selection in the previous line builds the initial fields through the combo
        // listener.
        panel1.add(nbChoose);
        final JButton bCancel = new JButton("Annuler");
        bCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                frame.dispose();
            }
        });
        panel2.add(bOK);
        panel2.add(bCancel);
        panel_champs.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        frame.getContentPane().add("North", panel1);
        // JPanel utilisé si la fenêtre est trop petite
        JScrollPane propsPane = new JScrollPane(panel_champs);
        frame.getContentPane().add("Center", propsPane);
        frame.getContentPane().add("South", panel2);
        frame.validate();
        frame.pack();
        frame.show();
        // Resizes after pack and show using the same rule as the combo listener.
        frame.setSize(500 + (((Integer) finalVect.get(0)).intValue() > 10 ? 200 : 0), 120 + Math.min(((Integer) finalVect.get(0)).intValue(), 10) * 30);
    }
}
