package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.utilIHM.JDialogAOC;
import velnelia.bibliotheque.Mocahy.utilIHM.UpdatableObject;
import velnelia.bibliotheque.Mocahy.utilIHM.UpdatablePanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Utilitaire SWING d'affichage et d'edition de coordonnees d'un point 3d (Point3d)
 *
 * @see Point3d
 * @see UpdatableObject
 *
 */
public class JPanelPoint3d extends JPanel implements UpdatableObject,UpdatablePanel
{
//--------------------------------------------------
//---- ATTRIBUTS ET ACCESSEURS ---------------------
    private JTextField tfX,tfY,tfZ;
    /**
     * The button is in no ButtonGroup, so the user can switch it on and off.
     */
    private JRadioButton cbToutDeplacer; // Choix de deplacer toutes le obj de meme niveaux
    private boolean editable; // Etat d'edition du panel
    /**
     * Le point pointe par le panel
     */
    private Point3d point;
    /**
     * Element audite (affiche)
     * @return le point
     */
    public Point3d getPoint(){return point;}
    private void setPoint(Point3d p){point = p;}

    /**
     * Utilitaire d'edition du nom du point
     */
    private JPanelNom pNom;

//--------------------------------------------------
//---- CONSTRUCTEUR --------------------------------
    /**
     * Retour zero si le point visualiser par le panel est nul
     */
    public int cardPoint(){if (point==null) return 0;else return 1;}
    /**
     * Construit un panel d'affichage/edition editable en fonction d'un point de mesure
     */
    public JPanelPoint3d(Point3d p){
        // The point must not be null, because defChamps reads its parent set name.
        setPoint(p);
        // editable is set directly rather than through setEditable, since pNom does not exist yet.
        // defChamps passes this value to JPanelNom when creating it.
        editable = true;
        defChamps();
        updateEditable();
        updatePanel();
    }
    /**
     * Construit un panel d'affichage/edition en fonction d'un point de mesure, editable oui/non suivant le choix de l'utilisateur
     * @param editOK Oui/non pour editer
     */
    public JPanelPoint3d(Point3d point,boolean editOK)
    {
        setPoint(point);
        editable = editOK;
        defChamps();
        updateEditable();
        updatePanel();
    }

//--------------------------------------------------
//---- DEFINITIONS DES METHODES --------------------
    /**
     * Permet de sur valider l'etat modifiable
     * @param ok Edition oui/non
     */
    public void setEditable(boolean ok){
        editable = ok;
        // After construction, the name panel learns the edit state only through this call.
        pNom.setEditable(editable);
        updateEditable();
    }

    /**
     * Interroge l'etat d'edition du panel
     */
    public boolean isEditable(){return editable;}

    /**
     * Met a jour les donnees de l'objet en fonction de visu associee au panel
     */
    public void updateObject()
    {
        // The checkbox is read before parsing. On a parse error nothing is changed, including the
        // name.
        boolean cocheToutDepl = cbToutDeplacer.isSelected() && cbToutDeplacer.isEnabled();
        Double x,y,z;
        try
        {
            // Surrounding spaces, like the one added by updatePanel, are ignored by the parse.
            x = new Double(tfX.getText());
            y = new Double(tfY.getText());
            z = new Double(tfZ.getText());
        }
        catch (java.lang.NumberFormatException nfe)
        {
            JOptionPane.showMessageDialog(null,"Erreur de décodage: \n Champs x,y ou z invalide(s)","Erreur...",JOptionPane.ERROR_MESSAGE);
            return;
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(null,"Erreur de décodage: \n "+ex.getMessage(),"Erreur...",JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (cocheToutDepl)
        {
            // The offset from the current position moves the whole parent set. For example, x
            // typed as 10 for a point at 4 gives dx = 6.
            double dx = x - getPoint().getX();
            double dy = y - getPoint().getY();
            double dz = z - getPoint().getZ();
            System.out.println(" Translation "+dx+" "+dy+" "+dz);
            // This branch relies on a parent set existing. The checkbox is only enabled when
            // getJeuPere is not null.
            getPoint().getJeuPere().translateXY(dx,dy);
            getPoint().getJeuPere().translateZ(dz);
        }
        else
        {
            getPoint().setX(x);
            getPoint().setY(y);
            getPoint().setZ(z);
        }
        // The name is written back only after the coordinates were stored.
        pNom.updateObject();
    }

    /**
     * Met a jour le panel en fonction des donnees du point
     */
    public void updatePanel()
    {
        tfX.setText(getPoint().getX()+" ");
        tfY.setText(getPoint().getY()+" ");
        tfZ.setText(getPoint().getZ()+" ");
        // Moving the whole set needs both a parent set and edit mode. This is checked again
        // because updatePanel(Object) may switch to another point.
        if ((getPoint().getJeuPere() != null) & isEditable())
            cbToutDeplacer.setEnabled(true);
        else
            cbToutDeplacer.setEnabled(false);
        pNom.updatePanel();
    }

    /**
     * Mise a jour de toutes le informations du composant
     * @param C Composant fils d'une fenetre d'information
     */
    public void updatePanel(Object C)
    {
        // The cast fails if C is not a Point3d. The name panel is moved to the same point.
        setPoint((Point3d)C);
        pNom.updatePanel((Point3d)C);
        updatePanel();
    }

    /**
     * Definit la liste des champs du panel de visualisation
     */
    private void defChamps()
    {
        // The name goes North, the coordinates Center and the move-all option South.
        setLayout(new BorderLayout());

        // Nom de l'objet
        pNom = new JPanelNom(getPoint(),isEditable());
        add(pNom,"North");

        // Champ des coordonnees
        JPanel pCoords = new JPanel(new GridLayout(0,2));
        pCoords.add(new JLabel(" Coordonnee x:"));
        pCoords.add(tfX=new JTextField(" "));
        pCoords.add(new JLabel(" Coordonnee y:"));
        pCoords.add(tfY=new JTextField(" "));
        pCoords.add(new JLabel(" Coordonnee z:"));
        pCoords.add(tfZ=new JTextField(" "));

        add(pCoords,"Center");

        // Champ pour selectionner si les changements de points concernent tous les objets
        cbToutDeplacer = new JRadioButton ("Déplacer toute le/la "+getPoint().getNomJeuPere());
        add(cbToutDeplacer,"South");

        setBorder(BorderFactory.createTitledBorder("Point 3d"));
    }

    /**
     * Met a jour l'etat d'edition de l'objet
     */
    private void updateEditable()
    {
        tfX.setEditable(isEditable());
        tfY.setEditable(isEditable());
        tfZ.setEditable(isEditable());
        if ((getPoint().getJeuPere() != null) & isEditable())
            cbToutDeplacer.setEnabled(true);
        else
            cbToutDeplacer.setEnabled(false);
    }

//--------------------------------------------------
//---- PROCEDURES -------------------------
    public static void main(String[] args)
{
    Point3d p1 = new Point3d(123.0,456.0,789.0);
    p1.setNom("PointTest1");
    JPanelPoint3d up = new JPanelPoint3d(p1,false);
    JOptionPane.showMessageDialog(null,up,"Information...",JOptionPane.INFORMATION_MESSAGE);
    JPanelPoint3d up2 = new JPanelPoint3d(p1,true);
    JDialogAOC adlg = new JDialogAOC(up2,"Visu point 1");
    adlg.show();
    // up was shown read-only above and becomes editable for the combined dialog. ug and up both
    // edit p1.
    up.setEditable(true);
    JPanelObjGeom ug = new JPanelObjGeom(p1);
    JPanel pu = new JPanel();
    pu.add(ug);pu.add(up);
    int resultat = JOptionPane.showConfirmDialog(null,pu,"Édition...",JOptionPane.OK_CANCEL_OPTION);
    if (resultat==JOptionPane.OK_OPTION)
    {
        ug.updateObject();
        up.updateObject();
    }
    p1.afficheInfos();
    p1.affiche();
    // mise a jour par un longlet
    JPanelInfos uinfo = new JPanelInfos(p1);
    JTabbedPane pl = new JTabbedPane();
    // A Swing component has one parent, so adding ug and up to the tabs removes them from pu.
    pl.add("Nom",ug);
    pl.add("Coordonnées",up);
    pl.add("Info",uinfo);
    resultat = JOptionPane.showConfirmDialog(null,pl,"Édition...",JOptionPane.OK_CANCEL_OPTION);
    if (resultat==JOptionPane.OK_OPTION)
    {
        ug.updateObject();
        up.updateObject();
    }
    p1.afficheInfos();
    p1.affiche();
}
}
