package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.utilIHM.UpdatableObject;
import velnelia.bibliotheque.Mocahy.utilIHM.UpdatablePanel;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

//--------------------------------------------------
/**
 * Utilitaire SWING d'affichage et d'edition d'un objet geometrique (ObjetGeometrique)
 *
 * @see ObjetGeometrique
 * @see UpdatablePanel
 *
 */
public class JPanelObjGeom extends JPanel implements UpdatableObject,UpdatablePanel
{
//--------------------------------------------------
//---- ATTRIBUTS ET ACCESSEURS ---------------------
    /**
     * Champ du nom de l'objet geometrique
     */
    public JTextField tfNom;
    private ObjetGeometrique objGeom; // Reference sur l'objet geom utilise
    /**
     * @return L'element audit affiche
     */
    public ObjetGeometrique getObjGeom(){return objGeom;}
    private void setObjGeom(ObjetGeometrique geom){objGeom = geom;}
    private boolean editable; // Etat d'edition du panel

//--------------------------------------------------
//---- CONSTRUCTEUR --------------------------------
    /**
     * Construit un panel d'affichage/edition editable en fonction d'un objet geometrique
     */
    public JPanelObjGeom(ObjetGeometrique geom)
    {
        // The grid has any number of rows and two columns, so each label sits beside its field.
        super(new GridLayout(0, 2));
        setObjGeom(geom);
        // defChamps must run before setEditable, because setEditable reaches updateEditable, which
        // uses tfNom and would fail while tfNom is still null.
        defChamps();
        setEditable(true);
        updateEditable();
        updatePanel();
    }
    /**
     * Construit un panel d'affichage/edition en fonction d'un objet geometrique, editable oui/non suivant le choix de l'utilisateur
     * @param editOK Oui/non pour editer
     */
    public JPanelObjGeom(ObjetGeometrique geom,boolean editOK)
    {
        super(new GridLayout(0, 2));
        setObjGeom(geom);
        defChamps();
        setEditable(editOK);
        updateEditable();
        updatePanel();
    }

//--------------------------------------------------
//---- DEFINITIONS DES METHODES --------------------
    /**
     * Definit un etat d'edition pour le panel
     * @param ok Edition oui/non
     */
    public void setEditable(boolean ok){editable = ok;updateEditable();}

    /**
     * Interroge l'etat d'edition du panel
     */
    public boolean isEditable(){return editable;}

    /**
     * Sans effet : le nom edite n'est pas reporte dans l'objet
     */
    public void updateObject()
    {
    }

    /**
     * Met a jour le panel en fonction des donnees de l'objet
     */
    public void updatePanel()
    {
        // The trailing space is appended. A null name is shown as "null ".
        tfNom.setText(getObjGeom().getNom()+" ");
    }

    /**
     * Mise a jour de toutes le informations du composant
    * @param C Composant fils d'une fenetre d'information
     */
    public void updatePanel(Object C)
    {
        // The cast fails if C is not an ObjetGeometrique.
        setObjGeom((ObjetGeometrique)C);
        updatePanel();
    }

    /**
     * Definit les differents champs du panel de visualisation
     */
    private void defChamps()
    {
        // Nom de l'objet
        add(new JLabel(" Nom:"));
        // The single space is only a placeholder until updatePanel fills the field.
        add(tfNom=new JTextField(" "));
    }
    /**
     * Met a jour l'etat d'edition de l'objet
     */
    private void updateEditable()
    {
        tfNom.setEditable(isEditable());
    }

//--------------------------------------------------
//---- PROCEDURES -------------------------
    public static void main(String[] args)
    {
    Point3d p1 = new Point3d(123.0,456.0,789.0);
    p1.setNom("PointTest1");
    // The panel is first shown read-only. The same instance is then switched to editable and shown
    // again.
    JPanelObjGeom ug = new JPanelObjGeom(p1,false);
    JOptionPane.showMessageDialog(null,ug,"Information...",JOptionPane.INFORMATION_MESSAGE);
    ug.setEditable(true);
    int resultat = JOptionPane.showConfirmDialog(null,ug,"Édition...",JOptionPane.OK_CANCEL_OPTION);
    if (resultat==JOptionPane.OK_OPTION)
    {
        // updateObject writes nothing back, so the name printed below is the one set above.
        ug.updateObject();
    }
    p1.afficheInfos();
    p1.affiche();
    }
//-----------------------------------------
}
