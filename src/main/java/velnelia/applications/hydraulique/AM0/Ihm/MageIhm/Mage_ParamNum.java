/*
 * Holds the numeric solver parameters that are written to and read from a Mage .NUM text file, and
 * lets the user edit them in two Swing windows. Twenty-one labels and text fields share one index
 * scheme. majChamps copies the object's values into the fields and majValeurs parses them back;
 * the basic window shows fields 1 to 3 and the detail window shows field 0 and fields 4 to 20.
 * ecrire emits nineteen lines, each a fixed prefix from lignesFichier followed by formatted
 * values, and importerNUM reads such a file back by cutting each kept line at the prefix length.
 * WriteXML and InitFromXML save and restore the values as attributes of an XML node.
 */
package velnelia.applications.hydraulique.AM0.Ihm.MageIhm;

import velnelia.applications.hydraulique.AM0.Classes.Utils.WarningsIhm;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Node;

/**
 * Classe Mage_ParamNum :
 *  Classe qui regroupe les paramètres numériques (pour le solveur de Mage)
 */
public class Mage_ParamNum implements Sauvegardable{
    /**
     * Formateur de nombres réels
     */
    protected static NumberFormat numForm;

    /**
     * Tableau de string qui contiend les différentes lignes du fichier .NUM
     */
    protected String[] lignesFichier;

    public String getLignesFichier(int i) { return lignesFichier[i]; }
    public String[] getLignesFichier() { return lignesFichier; }
    public void setLignesFichier(int i, String a) { lignesFichier[i] = a; }
    /**
     * ecrire reads entries 0 to 18 and importerNUM's error text reads entries 0 to 17, so a
     * replacement array must keep at least 19 entries.
     */
    public void setLignesFichier(String[] a) { lignesFichier = a; }
    public int cardLignesFichier() { return lignesFichier.length; }

    /**
     * Paramètre d'implicitation
     */
    protected float paramImplicitation;

    public float getParamImplicitation() { return paramImplicitation; }
    public void setParamImplicitation(float x) { paramImplicitation = x; }

    /**
     * Date de début du calcul
     */
    protected String dateInitiale;

    public String getDateInitiale() { return dateInitiale; }
    public void setDateInitiale(String x) { dateInitiale = x; }

    /**
     * Date de fin du calcul
     */
	protected String dateFinale;
	
    public String getDateFinale() { return dateFinale; }
    public void setDateFinale(String x) { dateFinale = x; }

    /**
     * Tableau donnant les pas de temps successifs
     */
     protected float[] timeStep;

    /**
     * Index 0 is the minimum time step (field 11, label "Pas de temps MIN") and index 1 is the
     * main step (field 3). ecrire writes index 1 before index 0, and importerNUM reads them back
     * in that order.
     */
    public float getTimeStep(int i) { return timeStep[i]; }
    public float[] getTimeStep() { return timeStep; }
    public void setTimeStep(int i, float a) { timeStep[i] = a; }
    /**
     * Every method here that uses timeStep indexes 0 and 1, so a replacement array needs at least
     * two entries.
     */
    public void setTimeStep(float[] a) { timeStep = a; }
    public int cardTimeStep() { return timeStep.length; }

    /**
     * Pas de temps d'écriture sur le fichier .TRA
     */
    protected float timeStepTRA;

    public float getTimeStepTRA() { return timeStepTRA; }
    public void setTimeStepTRA(float x) { timeStepTRA = x; }

    /**
     * Tableau donnant les pas de temps d'écriture sur le BIN (debut, fin, pas)
     */
    protected float[] timeStepBIN;

    /**
     * Only index 0 has a text field (field 5). Indexes 1 and 2 change only through
     * initialiserValeurs, InitFromXML, importerNUM or the setters, and ecrire writes all three on
     * one line.
     */
    public float getTimeStepBIN(int i) { return timeStepBIN[i]; }
    public float[] getTimeStepBIN() { return timeStepBIN; }
    public void setTimeStepBIN(int i, float a) { timeStepBIN[i] = a; }
    /**
     * ecrire and the XML methods read indexes 0 to 2, so a replacement array needs three entries.
     */
    public void setTimeStepBIN(float[] a) { timeStepBIN = a; }
    public int cardTimeStepBIN() { return timeStepBIN.length; }

    /**
     * Type des itérations sur les singularités
     */
    protected int typeIterations;

    /**
     * Written as an integer on the seventh .NUM line. majValeurs reads it from field 6 and
     * truncates a fractional entry.
     */
    public int getTypeIterations() { return typeIterations; }
    public void setTypeIterations(int x) { typeIterations = x; }

    /**
     * Valeur de la pseudo viscosité
     */
    protected float pseudoViscosite;

    public float getPseudoViscosite() { return pseudoViscosite; }
    public void setPseudoViscosite(float x) { pseudoViscosite = x; }

    /**
     * Nombre de Courant maximum
     */
    protected float nbCourantMax;

    public float getNbCourantMax() { return nbCourantMax; }
    public void setNbCourantMax(float x) { nbCourantMax = x; }

    /**
     * Tirant d'eau minimum dans la rivière
     */
    protected float tirantEauMin;

    public float getTirantEauMin() { return tirantEauMin; }
    public void setTirantEauMin(float x) { tirantEauMin = x; }

    /**
     * Nombre maximum d'itérations dans le processus itératif de résolution
     */
	protected int nbMaxIterations;
	
    /**
     * ecrire lowers any value above 99 to 99 and stores the lowered value back here before writing
     * it, so the object keeps the clamped number afterward.
     */
    public int getNbMaxIterations() { return nbMaxIterations; }
    public void setNbMaxIterations(int x) { nbMaxIterations = x; }

    /**
     * Facteur de reduction du pas de temps
     */
    protected int factReductionDt;

    public int getFactReductionDt() { return factReductionDt; }
    public void setFactReductionDt(int x) { factReductionDt = x; }

    /**
     * Nombre d'itérations à précision maximale
     */
    protected int nbIterationPrecisionMax;

    public int getNbIterationPrecisionMax() { return nbIterationPrecisionMax; }
    public void setNbIterationPrecisionMax(int x) { nbIterationPrecisionMax = x; }

    /**
     * Facteur de reduction de la précision en Z avec l'exposant (-)
     */
    protected float factReductionPrecisionZ;

    /**
     * Kept as a plain float here, but written by conversionFormeExp as a single-digit mantissa and
     * an exponent. For example, 0.0035 is saved as 3-3 and 250 as 2+2, so precision beyond the
     * leading digit is lost on a .NUM round trip.
     */
    public float getFactReductionPrecisionZ() { return factReductionPrecisionZ; }
    public void setFactReductionPrecisionZ(float x) { factReductionPrecisionZ = x; }

    /**
     * Facteur de reduction de la précision en Q avec l'exposant (-)
     */
    protected float factReductionPrecisionQ;

    public float getFactReductionPrecisionQ() { return factReductionPrecisionQ; }
    public void setFactReductionPrecisionQ(float x) { factReductionPrecisionQ = x; }

    /**
     * Nombre d'itérations avant le basculement avec un pas de temps
     * réduit ou non
     */
    protected int iterationBasc = 99;

    /**
     * Starts at 99 and is written on the fifteenth .NUM line. No text field or XML attribute
     * carries it, and initialiserValeurs leaves it alone, so only importerNUM and this setter
     * change it.
     */
    public int getIterationBasc() { return iterationBasc; }
    public void setIterationBasc(int x) { iterationBasc = x; }

    /**
     * Erreur de cote maximum pour une maille
     */
    protected float erreurMailleMax;

    public float getErreurMailleMax() { return erreurMailleMax; }
    public void setErreurMailleMax(float x) { erreurMailleMax = x; }

    /**
     * Valeur maximum du nombre de Froude
     */
    protected float froudeMax;

    public float getFroudeMax() { return froudeMax; }
    public void setFroudeMax(float x) { froudeMax = x; }

    /**
     * Bilan de volume au niveau des biefs
     */
    protected String flagBilanVolume;

    /**
     * ecrire writes only its first character, so it must be non-empty when writing. majValeurs and
     * importerNUM normalise it to O or N.
     */
    public String getFlagBilanVolume() { return flagBilanVolume; }
    public void setFlagBilanVolume(String x) { flagBilanVolume = x; }

    /**
     * Tableau réuniessant l'erreur relative en valeur pour laquelle le module
     * MAGEFilou arrête le calcul et le volume de bief minimal à partir duquel
     * le test est fait
     */
    protected float[] bilanVolumeBief;

    /**
     * Index 0 is the relative-error threshold (field 19) and index 1 the minimum reach volume
     * (field 20). Both follow the flag on the same .NUM line, and importerNUM treats each as
     * optional.
     */
    public float getBilanVolumeBief(int i) { return bilanVolumeBief[i]; }
    public float[] getBilanVolumeBief() { return bilanVolumeBief; }
    public void setBilanVolumeBief(int i, float a) { bilanVolumeBief[i] = a; }
    public void setBilanVolumeBief(float[] a) { bilanVolumeBief = a; }
    public int cardBilanVolumeBief() { return bilanVolumeBief.length; }

    /*
     * Modèle à utiliser pour le calcul
     */
    protected String modele = " S B R";

    /**
     * Appended after the implicitation value on the first .NUM line. importerNUM reads only the
     * first token of that line, so this text is never restored from a file.
     */
    public String getModele() { return modele; }
    public void setModele(String x) { modele = x; }

	/**
	 * Indique si ces paramètres concerne un état initial ou permanent
	 */
    protected boolean etatInitial = false;
	
    /**
     * When true, ecrire ends the first .NUM line with two spaces instead of " Permanent". A
     * successful import of that line sets it back to false.
     */
    public boolean getEtatInitial() { return etatInitial; }
    public void setEtatInitial(boolean b) { etatInitial = b; }

    /*
     * Nom de l'état
     */
    protected String nom;

    /**
     * InitFromXML reads it from the node's nom attribute. WriteXML does not add that attribute.
     */
    public String getNom() { return nom; }
    public void setNom(String x) { nom = x; }

    /**
     * Labels de présentation des champs de la fenêtre
     */
    protected JLabel[] labels;

    public JLabel getLabels(int i) { return labels[i]; }
    public JLabel[] getLabels() { return labels; }
    public void setLabels(int i, JLabel a) { labels[i] = a; }
    /**
     * initialiserLabels, editer and editerDetails index 0 to 20, so a replacement array needs 21
     * labels.
     */
    public void setLabels(JLabel[] a) { labels = a; }
    public int cardLabels() { return labels.length; }

    /**
     * Champs texte modifiables sur la fenêtre
     */
    protected JTextField[] tfChamps;
    private JButton bOk, bCancel, bDetails, bDefault, bHelp;
    protected String lignesSupREP;
    private JTextArea jtaLgnSupREP;

    public JTextField getTfChamps(int i) { return tfChamps[i]; }
    public JTextField[] getTfChamps() { return tfChamps; }
    public void setTfChamps(int i, JTextField a) { tfChamps[i] = a; }
    /**
     * majChamps, majValeurs and both windows index 0 to 20, so a replacement array needs 21
     * fields.
     */
    public void setTfChamps(JTextField[] a) { tfChamps = a; }
    public int cardTfChamps() { return tfChamps.length; }
    public JButton getBOk() { return bOk; }
    public int cardBOk() { if (bOk == null) return 0; else return 1; }
    public JButton getBCancel() { return bCancel; }
    public int cardBCancel() { if (bCancel == null) return 0; else return 1; }
    public JButton getBDetails() { return bDetails; }
    public int cardBDetails() { if (bDetails == null) return 0; else return 1; }
    public JButton getBDefault() { return bDefault; }
    public int cardBDefault() { if (bDefault == null) return 0; else return 1; }
    public JButton getBHelp() { return bHelp; }
    public int cardBHelp() { if (bHelp == null) return 0; else return 1; }
    /**
     * Edited through the text area of the detail window and stored trimmed by majValeurs. ecrire
     * does not use it; WriteXML saves it.
     */
    public String getLignesSupREP() { return lignesSupREP; }
    public void setLignesSupREP(String x) { lignesSupREP = x; }
    
    /**
     * Constructeur par défaut
     */
    public Mage_ParamNum() {
        // The construction order matters. initialiserLabels also creates jtaLgnSupREP, and
        // majChamps at the end writes into that area and into every tfChamps slot, so both must
        // exist before it runs.
        super();
        // numForm is static, so each construction replaces the shared formatter with a fresh
        // default-locale instance that every instance then formats and parses with.
        numForm=NumberFormat.getInstance();
        // These sizes fix the index scheme: 21 labels and fields, 19 .NUM lines, two time steps,
        // three BIN values and two volume-check values. The loops elsewhere repeat the same
        // literal bounds.
        labels =  new JLabel[21] ;
        timeStep = new float[2];
        timeStepBIN = new float[3];
        bilanVolumeBief = new float[2];
        tfChamps = new JTextField[21] ;
        lignesFichier = new String[19] ;

        initialiserLabels();
        initialiserValeurs();
        initLignesFichier();
        
        for (int i = 0; i < 21; i++) {
            tfChamps[i] = new JTextField() ;
        }
        // Fills the freshly created fields from the defaults just set by initialiserValeurs.
        majChamps();
    }

    /**
     * Opens the basic window with fields 1 to 3: the start and end instants and the time step. It
     * first refreshes every field from the object, so stale text from an earlier cancelled edit is
     * replaced.
     */
    public void editer(){
        final Fenetre frame = FenetrePrincipale.creerFenetre("Paramètres numériques du solveur");
        JPanel panelChamps = new JPanel();
        JPanel panelBoutons = new JPanel();

        //On initialise les valeurs sur la fenêtre
        majChamps();
        // On crèe des layout, et on les ajoute
        panelChamps.setLayout(new GridLayout(0,2));

        // On ajoute les paramètres de base pour le calcul
        for (int i = 1; i < 4; i++) {
            // The Swing components are created once and reused, and a component can have only one
            // parent. The two windows therefore split the indexes without overlap (1 to 3 here, 0
            // and 4 to 20 in editerDetails), so opening Détails does not pull fields out of this
            // window.
            panelChamps.add(getLabels(i));
            panelChamps.add(getTfChamps(i));
        }

        JButton boutonValider=new JButton("Valider");
        boutonValider.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // majValeurs reads all 21 fields, so validating here also commits edits left in an
                // open detail window. If a parse fails, a warning is shown, the values parsed
                // before the failure are kept, and the window still closes.
                majValeurs();
                frame.dispose();
            }
        });

        JButton boutonAnnuler=new JButton("Annuler");
        boutonAnnuler.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Closing without majValeurs leaves the object unchanged. The typed text stays in
                // the shared fields until the next majChamps.
                frame.dispose();
            }
        });

        JButton boutonDetails=new JButton("Détails >>>");
        boutonDetails.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Opens the detail window without closing this one. Both windows edit the same
                // object through the same field array.
                editerDetails();
            }
        });

        JButton boutonReinit = new JButton("Réinitialiser");
        boutonReinit.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Resets the object itself, not only the fields, before majChamps shows the
                // defaults. The reset therefore persists even if the window is then closed with
                // Annuler.
                initialiserValeurs();
                majChamps();
                frame.repaint();
            }
        });

        panelBoutons.add(boutonValider);
        panelBoutons.add(boutonReinit);
        panelBoutons.add(boutonDetails);
        panelBoutons.add(boutonAnnuler);

        // On met une bordure autour des champs
        panelChamps.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        frame.getContentPane().add("Center",panelChamps);
        frame.getContentPane().add("South",panelBoutons);
        frame.validate();
        frame.setSize(420,420);
        frame.pack();
        frame.show();
    }

    /**
     * Unlike editer, this method does not call majChamps, so it shows whatever the fields
     * currently hold. When it is reached through the Détails button, editer has already refreshed
     * them.
     */
    public void editerDetails(){
        final Fenetre frame = FenetrePrincipale.creerFenetre("Paramètres numériques du solveur (Détails)");
        JPanel panelChamps = new JPanel(new GridLayout(0,2));
        JPanel panelBoutons = new JPanel();
        JPanel panelCentre = new JPanel(new BorderLayout());

         // On ajoute les paramètres de base pour le calcul
        panelChamps.add(getLabels(0));
        panelChamps.add(getTfChamps(0));
        for (int i = 4; i < 21; i++) {
            panelChamps.add(getLabels(i));
            panelChamps.add(getTfChamps(i));
        }

        JButton boutonValider=new JButton("Valider");
        boutonValider.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                majValeurs();
                frame.dispose();
            }
        });

        JButton boutonAnnuler=new JButton("Annuler");
        boutonAnnuler.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                frame.dispose();
            }
        });

        JButton boutonReinit = new JButton("Réinitialiser");
        boutonReinit.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // As in editer, the reset changes the object immediately, including clearing
                // lignesSupREP, before the fields are redrawn.
                initialiserValeurs();
                majChamps();
                frame.repaint();
            }
        });

        panelBoutons.add(boutonValider);
        panelBoutons.add(boutonReinit);
        panelBoutons.add(boutonAnnuler);

        // On met une bordure autour des champs
        panelChamps.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        panelCentre.add(panelChamps,"Center");

        JPanel panelRep = new JPanel(new BorderLayout());
        // The tooltip is rebuilt on each opening from the current study's Mage name. It relies on
        // Application.getAppli().getEtude() returning a study at that moment.
        jtaLgnSupREP.setToolTipText("<html>Vous pouvez ajouter ici des lignes du type : " +
        "<br>AAA "+ Application.getAppli().getEtude().getNomMage()+".AAA"+
        "<br>où AAA est l'extension d'un fichier pour Mage.");
        panelRep.setBorder(new TitledBorder("Lignes supplémentaires pour le fichier REP :"));
        // The single jtaLgnSupREP created in initialiserLabels is placed here. majChamps and
        // majValeurs exchange lignesSupREP with it.
        panelRep.add(jtaLgnSupREP,"Center");
        panelCentre.add(panelRep,"South");

        frame.getContentPane().add("Center",panelCentre);
        frame.getContentPane().add("South",panelBoutons);
        frame.validate();
        frame.pack();
        frame.show();
    }

    /**
     * Overwrites the given file with the 19-line .NUM text, one prefix plus values per line. When
     * type is true or etatInitial is set, the first line ends with two spaces; otherwise it ends
     * with " Permanent". Failures of any kind are passed to ErreursIhm and are not rethrown.
     */
    public void ecrire(String fichier, boolean type){
        FileWriter fichierSortie = null;
        PrintWriter sortie = null;

        try{
            fichierSortie = new FileWriter(fichier);
            sortie = new PrintWriter(fichierSortie);
            // The first line is the prefix, then the implicitation value from
            // utils.toFortranString, then modele and the state suffix. importerNUM takes only the
            // first token back, so modele and the suffix are not restored.
            String StrEtat;

            // Suivant que l'on veut un fichier pour un état initial
            // ou permanent, on ajoute la chaine " Permanent " dans la
            // ligne correspondante à la lecture du Type flag
            if (etatInitial || type) StrEtat="  ";
            else StrEtat=" Permanent";

            // On convertit la première chaîne de caractère au format Fortran
            String param = utils.toFortranString(paramImplicitation,4,2);

            // On donne les paramètres de base pour le calcul
            sortie.println(getLignesFichier(0)+param+modele+StrEtat);
            // Dates are written verbatim. Only importerNUM checks their colon-separated numeric
            // form.
            sortie.println(getLignesFichier(1)+dateInitiale);
            sortie.println(getLignesFichier(2)+dateFinale);
            // The main step is written before the minimum step, which is the order importerNUM's
            // third case assigns them in.
            param = utils.toFortranString(timeStep[1],10,1)+utils.toFortranString(timeStep[0],10,3);
            sortie.println(getLignesFichier(3)+param);

            // On ecrit le fichier de résultats TRA
            sortie.println(getLignesFichier(4)+utils.toFortranString(timeStepTRA,10,1));

            // On écrit le fichier de résultats BIN
            param = utils.toFortranString(timeStepBIN[0],10,1)+
                    utils.toFortranString(timeStepBIN[1],10,1)+
                    utils.toFortranString(timeStepBIN[2],10,1);
            // All three BIN values share one line, and importerNUM accepts that line only when it
            // finds all three tokens.
            sortie.println(getLignesFichier(5)+param);

            // On ajoute les paramètres de calcul
            sortie.println(getLignesFichier(6)+utils.toFortranString(typeIterations,2));
            sortie.println(getLignesFichier(7)+utils.toFortranString(pseudoViscosite,10,5));
            sortie.println(getLignesFichier(8)+utils.toFortranString(nbCourantMax,10,1));
            sortie.println(getLignesFichier(9)+utils.toFortranString(tirantEauMin,10,3));
            // The clamp also updates the field, so the object keeps 99 after writing a larger
            // value.
            nbMaxIterations=Math.min(nbMaxIterations,99);
            sortie.println(getLignesFichier(10)+utils.toFortranString(nbMaxIterations,2));
            sortie.println(getLignesFichier(11)+utils.toFortranString(factReductionDt,2));
            sortie.println(getLignesFichier(12)+utils.toFortranString(nbIterationPrecisionMax,2));

            // Pour les facteurs de reductions de précision, on doit s'adapter au format Fortran
            param = conversionFormeExp(factReductionPrecisionZ)+" "+conversionFormeExp(factReductionPrecisionQ);
            // Z then Q, each from conversionFormeExp and separated by one space. importerNUM
            // splits on that space and expects a digit followed by a two-character signed exponent
            // in each token.
            sortie.println(getLignesFichier(13)+param);
            sortie.println(getLignesFichier(14)+utils.toFortranString(iterationBasc,2));
            sortie.println(getLignesFichier(15)+utils.toFortranString(erreurMailleMax,10,5));
            sortie.println(getLignesFichier(16)+utils.toFortranString(froudeMax,10,3));
            // Only the first character of flagBilanVolume is written, so an empty flag throws here
            // and ends up in the second catch. The threshold and minimum volume follow the flag.
            param= flagBilanVolume.substring(0,1)+" "+utils.toFortranString(bilanVolumeBief[0],10,5)+
                            utils.toFortranString(bilanVolumeBief[1],10,1); 
            sortie.println(getLignesFichier(17)+param);

            // The witness-section line is written as a bare prefix. Trimmed, it has 39 characters,
            // so importerNUM skips it, and a file produced here yields exactly 18 kept lines.
            sortie.println(getLignesFichier(18));
            sortie.close();
            fichierSortie.close();
        }
        catch (IOException e) {
            ErreursIhm.manageException("Ecriture .NUM",e);
        }
        catch (Exception e2) {
            ErreursIhm.manageException("Ecriture .NUM",e2);
        }
    }

    /**
     * Creates all 21 labels in a monospaced font name, so the padding in their texts lines up, and
     * sets their texts by field index. It also creates jtaLgnSupREP, which majChamps and
     * editerDetails depend on.
     */
    public void initialiserLabels(){
        for (int i = 0; i < 21; i++) {
            labels[i] = new JLabel();
            labels[i].setFont(new Font("Bitstream Vera Sans Mono",Font.PLAIN,14));
        }
        // Label i describes tfChamps[i]. The bracketed numbers are display text only; they are
        // neither parsed nor used as defaults, which come from initialiserValeurs.
        labels[0].setText("Paramètre d'implicitation                       [0.65] ") ;
        labels[1].setText("Instant initial en JJJ:HH:MIN:SS ") ;
        labels[2].setText("Instant final en JJJ:HH:MIN:SS ") ;
        labels[3].setText("Pas de temps en SECONDES                        [720.] ") ;
        labels[4].setText("Pas de temps d'écriture sur .TRA ") ;
        labels[5].setText("Pas de temps d'écriture sur .BIN ") ;
        labels[6].setText("Type des itérations                               [00] ") ;
        labels[7].setText("Coefficient de lissage                            [0.] ") ;
        labels[8].setText("Nombre de Courant maximum admis                  [-1.] ") ;
        labels[9].setText("Tirant d'eau minimum (mètre)                     [0.1] ") ;
        labels[10].setText("Nombre maximum d'itérations (< 100)");
        labels[11].setText("Pas de temps MIN en SECONDES                     [1.] ") ;
        labels[12].setText("Facteur de réduction du pas de temps ") ;
        labels[13].setText("Nombre d'itérations à precision maxi ") ;
        labels[14].setText("Facteur de réduction de précision Z ") ;
        labels[15].setText("Facteur de réduction de précision Q ") ;
        labels[16].setText("Borne d'erreur en cote pour la maille ") ;
        labels[17].setText("Nombre de Froude maximum admis                   [2.] ") ;
        labels[18].setText("Surveillance du bilan de volume                 (O/N) ") ;
        labels[19].setText("Seuil de divergence pour l'erreur relative en volume  ") ;
        labels[20].setText("Volume de bief minimum de prise en compte de l'erreur ") ;
        
        // The constructor calls this method, which creates the area. A second call would replace
        // the area that majChamps and majValeurs use.
        jtaLgnSupREP = new JTextArea();
    }
    
    /**
     * Supplies the defaults used by the constructor and by both Réinitialiser buttons.
     * iterationBasc, modele, etatInitial and nom are not touched, and nothing is shown until
     * majChamps runs.
     */
    public void initialiserValeurs(){
       paramImplicitation=0.7f;
       dateInitiale = "000:00:00:00";
       dateFinale = "999:99:00:00";
       timeStep[0] = 1.f;
       timeStep[1] = 300.f;
       timeStepTRA = 3600.f;
       timeStepBIN[0] = 0.f;
       timeStepBIN[1] = .01f;
       timeStepBIN[2] = 10000.f;
       typeIterations = -1;
       pseudoViscosite = 0.f;
       nbCourantMax = 100000.f;	
       tirantEauMin = .01f;
	   nbMaxIterations = 10;
       factReductionDt = 2;
       nbIterationPrecisionMax = 99;
       factReductionPrecisionZ = 1.f;
       factReductionPrecisionQ = 1.f;
	   erreurMailleMax=-1f;
       froudeMax = 2.f;
	   flagBilanVolume="O";
	   bilanVolumeBief[0]=.001f;
	   bilanVolumeBief[1]=1000f;
       // Clearing this means a reset also empties the extra REP lines once majChamps copies it
       // into the text area.
       lignesSupREP = "";
 }

    public void initLignesFichier(){
        for (int i=0; i<19; i++) {
            lignesFichier[i] = new String();
        }
        // Prefixes such as those of the first, second and last two lines are 41 characters long.
        // The value written after them therefore starts at index 41, which is the offset
        // importerNUM cuts at with substring(41).
        setLignesFichier(0, " Parametre d'implicitation.......[0.7].: ");
        setLignesFichier(1, " Instant initial en JJJ:HH:MIN:SS......: ");
        setLignesFichier(2, " Instant final en JJJ:HH:MIN:SS........: ");
        setLignesFichier(3, " Pas de temps en SECONDES.......[300.].: ");
        setLignesFichier(4, " Pas de temps d'ecriture sur .TRA......: ");
        setLignesFichier(5, " Pas de temps d'ecriture sur .BIN......: ");
        setLignesFichier(6, " type des iterations..............[00].: ");
        setLignesFichier(7, " Coefficient de lissage...........[0.].: ");
        setLignesFichier(8, " Nombre de courant maximum admis.[-1.].: ");
        setLignesFichier(9, " Tirant d'eau minimum...........[0.01].: ");
        setLignesFichier(10, " Nombre maximum d'iterations...........: ");
        setLignesFichier(11, " Facteur de reduction du pas de temps..: ");
        setLignesFichier(12, " Iterations a precision maxi...........: ");
        setLignesFichier(13, " Facteur de reduction de precision Z Q.: ");
        setLignesFichier(14, " Iterations avant basculement..........: ");
        setLignesFichier(15, " Borne d'erreur en cote pour la maille.: ");
        setLignesFichier(16, " Valeur maximum du nombre de Froude....: ");
        setLignesFichier(17, " Bilan en volume par bief........(O/N).: ");
        setLignesFichier(18, " Sections temoins (bie/sec)............: ");
    }

    /**
     * A field still showing the stored value as formatted keeps that value, so validating does not
     * round it to the three decimals shown.
     */
    private float lire(int i, float valeur) throws java.text.ParseException {
        String texte = getTfChamps(i).getText();
        if (texte.equals(numForm.format(valeur))) return valeur;
        // Any other text is parsed with the shared default-locale NumberFormat. parse reads the
        // leading number and ignores what follows, and it throws ParseException when no number
        // starts the text; majValeurs turns that exception into its warning.
        return numForm.parse(texte).floatValue();
    }

    /**
     * Parses every field back into the object in a fixed order, whichever window called it. The
     * dates and the REP lines are taken first, outside the try, so they are stored even when a
     * number later fails.
     */
    public void majValeurs(){
        
        // Dates are copied as typed, without the format check that importerNUM applies.
        dateInitiale=getTfChamps(1).getText();
        dateFinale=getTfChamps(2).getText();
        // An empty flag field keeps the previous flag. Otherwise only the first character is
        // stored here, before the stricter test inside the try replaces it.
        if (getTfChamps(18).getText().length()>0) flagBilanVolume=getTfChamps(18).getText().substring(0,1);
        lignesSupREP=jtaLgnSupREP.getText().trim();

        // Assignments happen one at a time. When a field fails, the values before it keep their
        // new contents and all later ones keep their old ones. For example, a bad field 8 leaves
        // nbCourantMax and everything read after it unchanged.
        try {
            paramImplicitation = lire(0, paramImplicitation);
            // Field 11 holds the minimum step (timeStep[0]) and field 3 the main step
            // (timeStep[1]), the reverse of their array order.
            timeStep[0] = lire(11, timeStep[0]);
            timeStep[1] = lire(3, timeStep[1]);
            timeStepTRA = lire(4, timeStepTRA);
            // Only the first BIN value is editable, so the other two keep their current values.
            timeStepBIN[0] = lire(5, timeStepBIN[0]);
            pseudoViscosite = lire(7, pseudoViscosite);
            nbCourantMax = lire(8, nbCourantMax);
            tirantEauMin = lire(9, tirantEauMin);
            factReductionPrecisionZ = lire(14, factReductionPrecisionZ);
            factReductionPrecisionQ = lire(15, factReductionPrecisionQ);
            erreurMailleMax = lire(16, erreurMailleMax);
            froudeMax = lire(17, froudeMax);
            // Only the exact text n or N gives N. Any other text, including "non", gives O,
            // overriding the first-character rule above; this test is skipped if an earlier field
            // failed to parse.
            if(getTfChamps(18).getText().equals("n") ||
               getTfChamps(18).getText().equals("N"))flagBilanVolume="N";
            else flagBilanVolume="O";
            bilanVolumeBief[0] = lire(19, bilanVolumeBief[0]);
            bilanVolumeBief[1] = lire(20, bilanVolumeBief[1]);
            
            // The four integer fields are read last and are truncated by intValue, so an entry
            // parsed as 2.9 becomes 2.
            typeIterations = numForm.parse(getTfChamps(6).getText()).intValue();
            nbMaxIterations = numForm.parse(getTfChamps(10).getText()).intValue();
            factReductionDt = numForm.parse(getTfChamps(12).getText()).intValue();
            nbIterationPrecisionMax = numForm.parse(getTfChamps(13).getText()).intValue();

            // Negative factors trigger only a warning; the parsed values are kept.
            if ( (factReductionPrecisionZ<0) || (factReductionPrecisionQ<0)) {
                new WarningsIhm().println("Attention, les facteurs de réduction de précision Z et Q doivent être positif !") ;
            }
        }
        catch (Exception e)
        {
            // This catch also covers unchecked exceptions, so any failure inside the try ends with
            // the same two warning lines.
            WarningsIhm ihm = new WarningsIhm() ;
            ihm.println("Attention, un des paramètres numériques de Mage que vous avez entré n'a pu être relu !") ;
            ihm.println("Ceci est peut être du à un espace des miliers oublié ou à un point décimal au lieu d'une virgule.");
        }
    }

    /**
     * Copies the object into the fields, using the same index mapping as majValeurs. The default
     * formatter shows at most three decimals, so a value such as 0.00005 is displayed as 0.
     */
    public void majChamps(){
        tfChamps[0].setText(numForm.format(paramImplicitation));
        tfChamps[3].setText(numForm.format(timeStep[1]));
        tfChamps[4].setText(numForm.format(timeStepTRA));
        tfChamps[5].setText(numForm.format(timeStepBIN[0]));
        tfChamps[6].setText(numForm.format(typeIterations));
        tfChamps[7].setText(numForm.format(pseudoViscosite));
        tfChamps[8].setText(numForm.format(nbCourantMax));
        tfChamps[9].setText(numForm.format(tirantEauMin));
        tfChamps[10].setText(numForm.format(nbMaxIterations));
        tfChamps[11].setText(numForm.format(timeStep[0]));
        tfChamps[12].setText(numForm.format(factReductionDt));
        tfChamps[13].setText(numForm.format(nbIterationPrecisionMax));
        tfChamps[14].setText(numForm.format(factReductionPrecisionZ));
        tfChamps[15].setText(numForm.format(factReductionPrecisionQ));
        tfChamps[16].setText(numForm.format(erreurMailleMax));
        tfChamps[17].setText(numForm.format(froudeMax));
        tfChamps[18].setText(flagBilanVolume);
        tfChamps[19].setText(numForm.format(bilanVolumeBief[0]));
        tfChamps[20].setText(numForm.format(bilanVolumeBief[1]));
        // Dates and flag are copied as raw text. Every other field goes through numForm, whose
        // output is what lire compares against to keep an unchanged value exact.
        tfChamps[1].setText(dateInitiale);
        tfChamps[2].setText(dateFinale);
        // This call requires jtaLgnSupREP, which initialiserLabels creates.
        jtaLgnSupREP.setText(lignesSupREP);
    }

    /**
	 * Écrit une representation xml de l'objet
	 */
	public void WriteXML( velnelia.bibliotheque.XML.XMLPrintStream buffer) {
		// Each value becomes a named attribute, and array slots are flattened into numbered names
		// such as timeStep0 and timeStep1, which InitFromXML reads back. etatInitial is written as
		// the text true or false.
		buffer.addAttribute("etatInitial", etatInitial+"");
		buffer.addAttribute("paramImplicitation", paramImplicitation);
		buffer.addAttribute("dateInitiale",dateInitiale);
		buffer.addAttribute("dateFinale",dateFinale);
		buffer.addAttribute("timeStep0",timeStep[0]);
		buffer.addAttribute("timeStep1",timeStep[1]);
		buffer.addAttribute("timeStepTRA",timeStepTRA);
		buffer.addAttribute("timeStepBIN0",timeStepBIN[0]);
		buffer.addAttribute("timeStepBIN1",timeStepBIN[1]);
		buffer.addAttribute("timeStepBIN2",timeStepBIN[2]);
		buffer.addAttribute("typeIterations",typeIterations);
		buffer.addAttribute("pseudoViscosite",pseudoViscosite);
		buffer.addAttribute("nbCourantMax",nbCourantMax);	
		buffer.addAttribute("tirantEauMin",tirantEauMin);
		buffer.addAttribute("nbMaxIterations",nbMaxIterations);
		buffer.addAttribute("factReductionDt",factReductionDt);
		buffer.addAttribute("nbIterationPrecisionMax",nbIterationPrecisionMax);
		buffer.addAttribute("factReductionPrecisionZ",factReductionPrecisionZ);
		buffer.addAttribute("factReductionPrecisionQ",factReductionPrecisionQ);
		buffer.addAttribute("erreurMailleMax",erreurMailleMax);
		buffer.addAttribute("froudeMax",froudeMax);
		buffer.addAttribute("flagBilanVolume",flagBilanVolume);
		buffer.addAttribute("bilanVolumeBief0",bilanVolumeBief[0]);
		buffer.addAttribute("bilanVolumeBief1",bilanVolumeBief[1]);
		buffer.addAttribute("lignesSupREP",lignesSupREP);
	}
	
	/**
	 * initialisation à partir d'un noeud xml
	 * @throws Exception
	 */
	public void InitFromXML(Node item) throws Exception {
		// The class check is delegated to XML.assertNodeClass only when the node name does not end
		// with Mage_ParamNum; a name ending that way is accepted directly.
		if (!item.getNodeName().endsWith("Mage_ParamNum"))
			XML.assertNodeClass(item,this);
		setNom(XML.getNodeAttributeValue(item,"nom"));
		
		// etatInitial and lignesSupREP are optional, and the current value stays when either
		// attribute is absent. Every other attribute is read unconditionally.
		if (XML.hasNodeAttribute(item,"etatInitial"))
			etatInitial= (XML.getNodeAttributeValueBoolean(item,"etatInitial"));
		
		paramImplicitation =  (XML.getNodeAttributeValueFloat(item,"paramImplicitation"));
		dateInitiale = (XML.getNodeAttributeValue(item,"dateInitiale"));
		dateFinale = XML.getNodeAttributeValue(item,"dateFinale");  
		// Values go into the arrays allocated by the constructor, so their lengths stay 2, 3 and
		// 2.
		timeStep[0] = XML.getNodeAttributeValueFloat(item,"timeStep0");; 
		timeStep[1] = XML.getNodeAttributeValueFloat(item,"timeStep1");; 
		timeStepTRA = XML.getNodeAttributeValueFloat(item,"timeStepTRA");
		timeStepBIN[0] = XML.getNodeAttributeValueFloat(item,"timeStepBIN0");; 
		timeStepBIN[1] = XML.getNodeAttributeValueFloat(item,"timeStepBIN1");;
		timeStepBIN[2] = XML.getNodeAttributeValueFloat(item,"timeStepBIN2");;
		typeIterations = XML.getNodeAttributeValueInt(item,"typeIterations");;
		pseudoViscosite = XML.getNodeAttributeValueFloat(item,"pseudoViscosite");;
		nbCourantMax = XML.getNodeAttributeValueFloat(item,"nbCourantMax");	;
		tirantEauMin = XML.getNodeAttributeValueFloat(item,"tirantEauMin");;
		nbMaxIterations = XML.getNodeAttributeValueInt(item,"nbMaxIterations");;
		factReductionDt = XML.getNodeAttributeValueInt(item,"factReductionDt");;
		nbIterationPrecisionMax = XML.getNodeAttributeValueInt(item,"nbIterationPrecisionMax");;
		factReductionPrecisionZ = XML.getNodeAttributeValueFloat(item,"factReductionPrecisionZ");;
		factReductionPrecisionQ = XML.getNodeAttributeValueFloat(item,"factReductionPrecisionQ");;
		erreurMailleMax = XML.getNodeAttributeValueFloat(item,"erreurMailleMax");;
		froudeMax = XML.getNodeAttributeValueFloat(item,"froudeMax");;
		flagBilanVolume = XML.getNodeAttributeValue(item,"flagBilanVolume");;
		bilanVolumeBief[0] = XML.getNodeAttributeValueFloat(item,"bilanVolumeBief0");;
		bilanVolumeBief[1] = XML.getNodeAttributeValueFloat(item,"bilanVolumeBief1");;
		// Only the object changes here. The text fields keep their old text until majChamps runs,
		// which editer does when it opens.
		if (XML.hasNodeAttribute(item,"lignesSupREP"))
			lignesSupREP = XML.getNodeAttributeValue(item,"lignesSupREP");;
	}
                
    /**
     * Convertit un nombre réel avec 2 chiffres significatifs en chaine de caractère
     *  utilisée par le module Fortran
     */
    public static String conversionFormeExp(float nombre) {
        // Stays at -+- for zero, negative and NaN input, since every comparison with NaN is false.
        String resultat="-+-";

        if (nombre>0.f){
            // Values above 1e10 give 9+9, and positive values below 1e-10 give 1-9, without
            // normalising.
            if (nombre<=1.e10) {
                if (nombre>=1.e-10) {
                    int exposant = 0;
                    float mantisse = nombre;

                    boolean fini = false;
                    // Normalises the value to a mantissa in [1, 9.5] with a power-of-ten exponent.
                    // It divides by ten while the mantissa is at least 10, turns anything above
                    // 9.5 into 1 with the exponent raised, multiplies by ten below 0.95, and snaps
                    // [0.95, 1) to 1. For example, 250 becomes 25 and then 2.5 with exponent 2.
                    while(!fini) {
                         if (mantisse>=10.f) {
                            mantisse /= 10.f;
                            exposant++;
                         }
                         else
                            if ( mantisse>9.5 ) {
                                mantisse = 1.f;
                                exposant++;
                            }
                            else
                                if ( mantisse<0.95 ) {
                                    mantisse *= 10.f;
                                    exposant--;
                                }
                                else
                                    if ( mantisse<1.f ) mantisse = 1.f;
                                    else fini=true;
                    }

                    // The mantissa is truncated, not rounded, so 2.5 gives 2 and 250 becomes 2+2.
                    // A value of 9.7 was already turned into 1 with exponent 1, giving 1+1.
                    String st1 = Integer.toString((int)mantisse);
                    String st2;

                    // A negative exponent carries its own minus sign, so 0.0035 gives 3-3. A
                    // non-negative exponent needs the explicit plus, as in 1+0 for an input of 1.
                    if (exposant>=0) st2 = st1+"+"+exposant;
                    else st2 = st1+exposant;

                    resultat=st2;
                }
                else
                    resultat="1-9";
            }
            else
                   resultat="9+9";
            
        }
        return resultat;
    }
    
    /**
     * Importer un fichier NUM
     */
    public Vector importerNUM(File numFile){

        // Loads a .NUM file into this object and returns the value lines that could not be parsed.
        // A whole-file problem, such as a read error or too many or too few data lines, goes to
        // ErreursIhm and changes no value. A single bad line keeps that field's previous value and
        // is listed.
        FileReader fichierEntree = null;
        LineNumberReader ficLignes;
        Vector lignesNonConformes = new Vector();

        try{
            fichierEntree = new FileReader(numFile);
            ficLignes = new LineNumberReader(fichierEntree);

            // on ajoute les différentes lignes dans un tableau de String
            String line = ficLignes.readLine();
            // Counts kept data lines. Lines are matched by position only, and the prefix text is
            // never checked, so the first kept line always feeds the implicitation case.
            int numLignes=0;
            String[] tabLines=new String[19];
            
            while (line != null) {            		
                // Blank lines are ignored entirely. Every other line hits the limit check, so once
                // 19 lines are kept, even a comment or short line causes the too-large rejection.
                if (line.trim().length()>0) { 
                    if (numLignes<19) {
                        // on vérifie que la ligne lue fait plus de 40 caractères 
                        // et qu'elle ne commence pas par un *
                        if ((line.trim().length()>40)&& (line.charAt(0)!='*')) { 
                            // A data line must exceed 40 characters after trimming and must not
                            // have * as its very first character. The kept value is everything
                            // from index 41, the length of the prefixes ecrire writes.
                            tabLines[numLignes]= line.substring(41,line.length());  
                            numLignes++;
                        }
                    }
                    else throw new IOException("Le nombre de lignes du fichier "+ numFile.getName()+" est trop grand.");
                }    
                line = ficLignes.readLine();   
            }
            fichierEntree.close();  
            
            // At least 18 kept lines are required. A file from ecrire gives exactly 18 because its
            // last line is too short, and a 19th kept line is stored but never parsed.
            if (numLignes<18) throw new IOException("Le nombre de lignes du fichier "+ numFile.getName()+" est trop petit.");
            
            // Lecture des lignes 
            String strTab;
            StringTokenizer st;
            // Marks a value not found on the line. An optional token that is absent leaves its
            // variable at this value, and the case then updates nothing.
            float valeurNulle=-99999.f;

            // On parse tous les champs possibles au fur et à mesure
            for (int i=0; i<18; i++) {
                // Each kept value text is split on whitespace. Each case consumes only the tokens
                // it needs and ignores the rest.
                strTab=tabLines[i].trim();  
                st = new StringTokenizer(strTab);
                float v1=valeurNulle;
                float v2=valeurNulle;
                float v3=valeurNulle;

                switch (i) {
                    case 0 :  // paramètre d'implicitation 
                        try{                                              
                            v1= Float.parseFloat(st.nextToken());  
                            if ((v1!=valeurNulle)) paramImplicitation = v1;
                            // A successful read of the first line always clears etatInitial, since
                            // the state suffix written by ecrire is never read back.
                            etatInitial=false;
                        }
                        catch(Exception e) {
                            // Each rejected line is reported as two spaces, the expected prefix
                            // for that position, a space, and the raw text after index 41.
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;
                    case 1 :  // date initiale
                        try{                            
                            String sDate = st.nextToken();
                            // on enlève le signe '-' éventuel
                            int debut=0;
                            // A leading minus is allowed, and the parts left after splitting on
                            // colons must each parse as integers. For example, -001:12:00:00
                            // passes while 1:2:x fails; the number of parts is not checked, and
                            // the date is stored with its minus sign.
                            if (sDate.charAt(0)=='-') debut=1;
                            String[] tabData = sDate.substring(debut).split(":");  
                            for (int d=0; d<tabData.length;d++) Integer.parseInt(tabData[d]);     
                            dateInitiale=new String(sDate);
                        }
                        catch(Exception e){
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;
                    case 2 : // Date finale
                        // Same check as the initial date; on failure, dateFinale keeps its
                        // previous value.
                        try{                            
                            String sDate = st.nextToken();
                            // on enlève le signe '-' éventuel
                            int debut=0;
                            if (sDate.charAt(0)=='-') debut=1;
                            String[] tabData = sDate.substring(debut).split(":");                             
                            for (int d=0; d<tabData.length;d++) Integer.parseInt(tabData[d]);     
                            dateFinale=new String(sDate);
                        }
                        catch(Exception e){
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;
                    case 3 : // Pas de temps MAX et MIN
                        try{                               
                            v1= Float.parseFloat(st.nextToken());  
                            // If the second token is missing, v2 stays at the sentinel and neither
                            // step changes, and the line is not reported.
                            if (st.hasMoreTokens()) v2 = Float.parseFloat(st.nextToken());                                                     
                            // The first token becomes timeStep[1] and the second timeStep[0],
                            // matching the order ecrire writes them in.
                            if ((v1!=valeurNulle) && (v2!=valeurNulle)) {timeStep[1]=v1;timeStep[0]=v2;}
                        }
                        catch(Exception e) {
                           lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));   
                        }
                        break;
                    case 4 :  // Pas de temps d'écriture sur .TRA
                        try{                                                         
                            v1= Float.parseFloat(st.nextToken());  
                            if ((v1!=valeurNulle)) timeStepTRA = v1;                            
                        }
                        catch(Exception e){
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;
                    case 5 :  // Pas de temps d'écriture sur .BIN
                        try{
                            v1= Float.parseFloat(st.nextToken()); 
                            // Optionels pour le moment (??)
                            if (st.hasMoreTokens()) v2 = Float.parseFloat(st.nextToken());
                            if (st.hasMoreTokens()) v3 = Float.parseFloat(st.nextToken());
                            // All three BIN values are needed. With fewer tokens nothing changes
                            // and nothing is reported.
                            if ((v1!=valeurNulle) && (v2!=valeurNulle) && (v3!=valeurNulle)) {timeStepBIN[0]=v1;timeStepBIN[1]=v2;timeStepBIN[2]=v3;}                                        
                        }
                        catch(Exception e){
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;
                    case 6 : //  Type d'itérations
                        try{                                                                                   
                            // Integer fields use Integer.parseInt, so a token such as 2.0 is
                            // rejected and reported, unlike the truncating parse in majValeurs.
                            typeIterations= Integer.parseInt(st.nextToken());  
                        }
                        catch(Exception e){
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;
                    case 7 : //  Pseudo viscosité
                        try{                                                                                   
                            pseudoViscosite= Float.parseFloat(st.nextToken());  
                        }
                        catch(Exception e){
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;
                    case 8 :  //  Nombre de courant maximum
                        try{                                                                                   
                            nbCourantMax= Float.parseFloat(st.nextToken());  
                        }
                        catch(Exception e){
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;
                    case 9 :  //  Tirant d'eau minimum
                        try{                                                                                   
                            tirantEauMin= Float.parseFloat(st.nextToken());  
                        }
                        catch(Exception e){
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;
                    case 10 :  // Nombre maximum d'itérations
                        try{                                                                                   
                            nbMaxIterations= Integer.parseInt(st.nextToken());  
                        }
                        catch(Exception e){
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;
                    case 11 : //  Facteur de réduction du pas de temps
                        try{                                                                                   
                            factReductionDt= Integer.parseInt(st.nextToken());  
                        }
                        catch(Exception e){
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;
                    case 12 : // Nombre d'itérations avec précision maximum
                        try{                                                                                   
                            nbIterationPrecisionMax= Integer.parseInt(st.nextToken());  
                        }
                        catch(Exception e){
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;
                    case 13 : //  Facteur de réduction de précision Z et Q
                        try{                                                                                   
                            // Expects two tokens such as 1-3 and 5+2, as produced by
                            // conversionFormeExp: the first character is the digit and the next
                            // two are the signed exponent.
                            String strZ= st.nextToken().trim();
                            String strQ= st.nextToken().trim();
                            String chiffreZ = strZ.substring(0,1);
                            String puiZ = strZ.substring(1,3);
                            // A leading plus is dropped before Integer.parseInt, leaving the
                            // single exponent digit.
                            if (puiZ.startsWith("+")) puiZ=puiZ.substring(1,2);
                            String chiffreQ = strQ.substring(0,1);
                            String puiQ = strQ.substring(1,3);
                            if (puiQ.startsWith("+")) puiQ=puiQ.substring(1,2);
                            // The value is the digit times ten to the exponent, so 1-3 gives 0.001
                            // and 5+2 gives 500. A token shorter than three characters throws and
                            // is reported.
                            factReductionPrecisionZ = Integer.parseInt(chiffreZ)*
                                ((float)Math.pow(10,Integer.parseInt(puiZ)));
                            factReductionPrecisionQ = Integer.parseInt(chiffreQ)*
                                ((float)Math.pow(10,Integer.parseInt(puiQ)));
                        }
                        catch(Exception e){
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;
                    case 14 : // Nombre d'itérations avec le pas de temps basculé        
                        try{                                                                                   
                            iterationBasc= Integer.parseInt(st.nextToken());  
                        }
                        catch(Exception e){
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;                                            
                    case 15 : // borne d'erreur en cote pour la maille 
                         try{                            
                            erreurMailleMax= Float.parseFloat(st.nextToken());  
                        }
                        catch(Exception e){
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;                        
                    case 16 : // Valeur maximum du nombre de Froude 
                        try{                                                                                      
                            froudeMax= Float.parseFloat(st.nextToken());  
                        }
                        catch(Exception e){
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;

                    case 17 : // MAJ du Bilan par bief O/N 
                        try{                                                                                      
                            // On test O(ui) ou (N)on
                            String chFlagBilanVolume= st.nextToken();

                            // O or o sets the flag to O; any other token sets N.
                            boolean testOui = ((chFlagBilanVolume.equals("O"))||(chFlagBilanVolume.equals("o"))) ;
                            flagBilanVolume=testOui ? "O":"N";  
                            // Le cas écheant on importe le seuil d'erreur et le volume minimal
                            if (st.hasMoreTokens()) {
                                // The threshold and the minimum volume are optional, and each is
                                // updated only when its token is present.
                                v1=Float.parseFloat(st.nextToken());
                                bilanVolumeBief[0]=v1;
                            }
                            if (st.hasMoreTokens()) {                                
                                v1=Float.parseFloat(st.nextToken());
                                bilanVolumeBief[1]=v1;
                            }
                        }
                        catch(Exception e){
                            lignesNonConformes.add(new String("  "+getLignesFichier(i)+" "+tabLines[i]));
                        }
                        break;
                    default: break;
                }                               
            }            
        }
        catch(Exception e){
            // Errors outside the per-case catches, such as a read failure or a line-count
            // rejection, arrive here before any value has been changed.
            ErreursIhm.manageException("Erreur lors de l'importation du fichier "+numFile.getName(),e);
        }
        finally {
            // Reached on every path, including after the explicit close above and after an early
            // exception.
            utils.fermer(fichierEntree);
        }
        
        // Empty when every line parsed, and also when the file was rejected before parsing began.
        return lignesNonConformes;
    }
}
