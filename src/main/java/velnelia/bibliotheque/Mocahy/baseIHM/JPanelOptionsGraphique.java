package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.frameCarto.JFrameCarto;
import velnelia.bibliotheque.Mocahy.point.JeuPoints3d;
import velnelia.bibliotheque.Mocahy.utilIHM.UpdatableObject;
import velnelia.bibliotheque.Mocahy.utilIHM.UpdatablePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Utilitaire SWING d'affichage et d'edition standard des options liees a la visualisation graphique d'un jeu d'objets geometriques
 *
 * @see JeuObjetGeometrique
 * @see UpdatablePanel
 *
 */
public class JPanelOptionsGraphique extends JPanel implements ActionListener,UpdatableObject,UpdatablePanel
{
//--------------------------------------------------

    private static JColorChooser colorChooser = new JColorChooser();

//---- ATTRIBUTS ET ACCESSEURS ---------------------
    /**
     * Champ de edition du jeu d'objets geometriques concerne
     */
    private JeuObjetGeometrique jeu;

    // Components
    private JTextField tfMin,tfMax,tfPas;
    /**
     * The chosen colours live only as these buttons' backgrounds. updateObject reads them back
     * from there.
     */
    private JButton bColorText,bColorMin,bColorMax;
    private JCheckBox traceObjet,traceNom,traceCote,traceCoul;
    private JButton bApply,bDefault;
    /**
     * @return Le jeu d'objet affiche
     */
    public JeuObjetGeometrique getJeu(){return jeu;}
    private void setJeu(JeuObjetGeometrique j){jeu = j;}
    private boolean editable; // Etat d'edition du panel

//--------------------------------------------------
//---- CONSTRUCTEUR --------------------------------
    /**
     * Construit un panel d'affichage/edition en fonction d'un jeu d'objets geometriques
     */
    JPanelOptionsGraphique(JeuObjetGeometrique j)
    {
        // The title goes North, the options Center and the buttons South.
        super(new BorderLayout());
        setJeu(j);
        // defChamps must come before updatePanel, which dereferences every checkbox, field and
        // button.
        defChamps();
        // editable still holds its default false here. No field depends on it, since
        // updateEditable is empty.
        setEditable(editable);
        updateEditable();
        updatePanel();
    }

//--------------------------------------------------
//---- DEFINITIONS DES METHODES --------------------
    /**
     *  Cette methode doit etre appelee quand il y a un click
     *  sur un objet implementant cette interface.
     *
     * @param e Evenement lie a l'utilisateur
     */
    public void actionPerformed(ActionEvent e)
    {
    // Sources are compared by identity. Each test is independent, and every action ends with the
    // map frame repaint below.
    Object source=e.getSource();
    if (source==bApply)
     {
     updateObject();
     }
    if (source==bDefault)
        {
        // Defaut only resets the widgets. The set is unchanged until Appliquer is pressed.
        traceObjet.setSelected(true);
        traceNom.setSelected(false);
        traceCote.setSelected(false);
        traceCoul.setSelected(false);
        tfMin.setText("0.0");
        tfMax.setText("0.0");
        tfPas.setText("0.0");
        bColorText.setBackground(Color.black);
        bColorMin.setBackground(Color.green);
        bColorMax.setBackground(Color.red);
        repaint();
        }
    if (source==bColorText)
        {
         JColorChooser colorChooser = new JColorChooser();
        // showDialog returns null on cancel, and then the current colour is kept.
        Color color =  JColorChooser.showDialog(this,"Couleur du texte",bColorText.getBackground());
        if (color != null)  {
            bColorText.setBackground(color);
            repaint();
            }
        }
    if (source==bColorMin)
        {
        Color color =  JColorChooser.showDialog(this,"Couleur minimum",bColorMin.getBackground());
        if (color != null)
            {
            bColorMin.setBackground(color);
            repaint();
            }
        }
    if (source==bColorMax)
        {
        Color color =  JColorChooser.showDialog(this,"Couleur maximux",bColorMax.getBackground());
        if (color != null)
            {
            bColorMax.setBackground(color);
            repaint();
            }
        }
    // This runs after every button, even when a colour dialog was cancelled.
    if (JFrameCarto.getFrame_carto()!=null) JFrameCarto.getFrame_carto().repaint();
    }

    /**
     * Met a jour les donnees de l'objet en fonction de visu associee au panel
     */
    public void updateObject()
    {
    // The four trace flags are stored before the numbers are parsed. An invalid number still
    // leaves the new flags applied, while thresholds and colours keep their old values.
    getJeu().setTraceObjet(traceObjet.isSelected());
    getJeu().setTraceNom(traceNom.isSelected());
    getJeu().setTraceCote(traceCote.isSelected());
    getJeu().setTraceCouleur(traceCoul.isSelected());
    Double smi,sma,dle;
    try
        {
         // Double parsing ignores surrounding whitespace, so the space appended by updatePanel,
         // e.g. "2.5 ", reads back as 2.5. An empty field throws NumberFormatException.
         smi = new Double(tfMin.getText());
         sma = new Double(tfMax.getText());
         dle = new Double(tfPas.getText());
         }
    catch (java.lang.NumberFormatException nfe)
        {
         JOptionPane.showMessageDialog(null,"Erreur de décodage: \n Champs numérique(s) invalide(s)","Erreur...",JOptionPane.ERROR_MESSAGE);
         return;
         }
    catch (Exception ex)
        {
        JOptionPane.showMessageDialog(null,"Erreur de décodage: \n "+ex.getMessage(),"Erreur...",JOptionPane.ERROR_MESSAGE);
        return;
        }
    // All three values are parsed before any is stored, so one bad field leaves the thresholds
    // untouched.
    getJeu().setSeuilsLegende(smi,sma,dle);
    getJeu().setCouleurTxt(bColorText.getBackground());
    getJeu().setCouleurMin(bColorMin.getBackground());
    getJeu().setCouleurMax(bColorMax.getBackground());
    // getRootPane is null while the panel is not inside a window.
    if (getRootPane() != null)    getRootPane().repaint();
    }

     /**
     * Definit un etat d'edition pour le panel
     * @param ok Edition oui/non
     */
   public void setEditable(boolean ok){editable = ok;updateEditable();}
     /**
     * Interroge l'etat d'edition du pane
     */
    public boolean isEditable(){return editable;}

    /**
     * Met a jour le panel en fonction des donnees du jeu d'objets
     */
    public void updatePanel()
    {
    traceObjet.setSelected(getJeu().traceObjetOK());
    traceNom.setSelected(getJeu().traceNomOK());
    traceCote.setSelected(getJeu().traceCoteOK());
    traceCoul.setSelected(getJeu().traceCoulOK());
    tfMin.setText(getJeu().getSeuilMin()+" ");
    tfMax.setText(getJeu().getSeuilMax()+" ");
    tfPas.setText(getJeu().getPasLegende()+" ");
    bColorText.setBackground(getJeu().getCouleurTxt());
    bColorMin.setBackground(getJeu().getLegendeCouleurMin());
    bColorMax.setBackground(getJeu().getLegendeCouleurMax());
    }

    /**
     * Mise a jour de toutes le informations du composant
     * @param Y Composant fils d'une fenetre d'information (ne sera jamais utilise)
     */
    public void updatePanel(Object Y)
    {
    }

    /**
     * Definit le titre
     */
    private void defTitre()
    {
     // The title panel is added empty.
     JPanel pTitre = new JPanel();
     add("North",pTitre);
    }

    /**
     * Definit la liste des options
     */
    private void defOptions()
    {
     JPanel pOptions = new JPanel();
     // With four columns, the rows are: four checkboxes; min label and field with max label and
     // field; step label and field plus two blanks; colour label and three buttons.
     pOptions.setLayout(new GridLayout(0,4));
     pOptions.add(traceObjet=new JCheckBox("Trace objet"));
     pOptions.add(traceNom=new JCheckBox("Trace nom"));
     pOptions.add(traceCote=new JCheckBox("Trace cotes"));
     pOptions.add(traceCoul=new JCheckBox("Trace couleurs"));
     pOptions.add(new JLabel(" Seuil mini:"));
     pOptions.add(tfMin = new JTextField());
     pOptions.add(new JLabel(" Seuil max:"));
     pOptions.add(tfMax = new JTextField());
     pOptions.add(new JLabel(" Valeur du pas:"));
     pOptions.add(tfPas = new JTextField());
     // These blanks fill the third row so the colour controls start a row of their own.
     pOptions.add(new JLabel(""));
     pOptions.add(new JLabel(""));
     pOptions.add(new JLabel("Couleur "));
     pOptions.add(bColorText=new JButton("Texte"));bColorText.addActionListener(this);bColorText.setToolTipText("change");
     pOptions.add(bColorMin=new JButton("Min"));bColorMin.addActionListener(this);bColorMin.setToolTipText("change");
     pOptions.add(bColorMax=new JButton("Max"));bColorMax.addActionListener(this);bColorMax.setToolTipText("change");

     add("Center",pOptions);
    }

    /**
     * Definit la liste des bouttons
     */
    private void defBouttons()
    {
     JPanel pBouttons = new JPanel();
     pBouttons.add(bApply=new JButton("Appliquer"));
     pBouttons.add(bDefault=new JButton("Defaut"));
     bApply.addActionListener(this);
     bDefault.addActionListener(this);
     add("South",pBouttons);
    }

    /**
     * Met a jour l'etat d'edition de l'objet (aucun champ n'en depend)
     */
    private void updateEditable()
    {
    }

    /**
     * Definit les differents champs du panel de visualisation
     */
    private void defChamps()
    {
    defTitre();
    defOptions();
    defBouttons();
    }

//--------------------------------------------------
//---- PROCEDURES -------------------------
    public static void main(String[] args)
    {
    Point3d p1 = new Point3d(1.0,4.0,7.0);
    p1.setNom("PointTest1");
    Point3d p2 = new Point3d(12.0,45.0,78.0);
    p2.setNom("PointTest2");
    Point3d p3 = new Point3d(123.0,456.0,789.0);
    p3.setNom("PointTest3");
    JeuPoints3d toto = new JeuPoints3d();
    toto.ajoute(p1);
    toto.ajoute(p2);
    toto.ajoute(p3);

     JPanelOptionsGraphique popt=new JPanelOptionsGraphique(toto);
     int resultat=JOptionPane.showConfirmDialog(null,popt,"Information...",JOptionPane.OK_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE);
     }

}
