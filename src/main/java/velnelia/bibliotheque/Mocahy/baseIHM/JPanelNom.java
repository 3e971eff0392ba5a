/*
 * Shows a geometric object's name and identifier in two labelled text fields and writes an edited
 * name back to the object. The fields are created first, then their editability is set, then
 * updatePanel copies the object's values into them. updateObject copies only the name back. The
 * identifier field stays read-only whatever the editable flag says.
 */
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

public class JPanelNom extends JPanel implements UpdatableObject, UpdatablePanel {
    private ObjetGeometrique objGeom;
    private JTextField tfNom, tfIdent;
    private boolean editable;

    public ObjetGeometrique getObjGeom() {
        return objGeom;
    }

    private void setObjGeom(ObjetGeometrique geom) {
        objGeom = geom;
    }

    public JPanelNom(ObjetGeometrique geom) {
        super(new GridLayout(0, 2));
        setObjGeom(geom);
        // Must run before setEditable and updatePanel, because both dereference the text fields.
        defChamps();
        setEditable(true);
        // setEditable already calls updateEditable, so this repeats an idempotent step.
        updateEditable();
        updatePanel();
    }

    public JPanelNom(ObjetGeometrique geom, boolean Editable) {
        super(new GridLayout(0, 2));
        setObjGeom(geom);
        defChamps();
        setEditable(Editable);
        updateEditable();
        updatePanel();
    }

    public void setEditable(boolean Editable) {
        editable = Editable;
        updateEditable();
    }

    public boolean isEditable() {
        return editable;
    }

    public void updateObject() {
        // The text is stored as typed, so showing and saving an unchanged name keeps it as it is.
        getObjGeom().setNom(tfNom.getText());
    }

    public void updatePanel() {
        tfNom.setText(getObjGeom().getNom());
        // The identifier is shown with a trailing space and is never read back into the object.
        tfIdent.setText(getObjGeom().getIdentifiant() + " ");
    }

    public void updatePanel(Object geom) {
        // Anything that is not an ObjetGeometrique throws ClassCastException before the fields
        // change.
        setObjGeom((ObjetGeometrique) geom);
        updatePanel();
    }

    private void defChamps() {
        this.add(new JLabel(" Nom:"));
        this.add(tfNom = new JTextField(" "));
        this.add(new JLabel(" Identifiant:"));
        this.add(tfIdent = new JTextField(" "));
    }

    private void updateEditable() {
        tfNom.setEditable(isEditable());
        // Forced read-only regardless of the flag, which matches updateObject never reading this
        // field.
        tfIdent.setEditable(false);
    }

    public static void main(String[] args) {
        Point3d UnPoint = new Point3d(123, 456, 789);
        UnPoint.setNom("PointTest1");
        JPanelNom jpnompoint = new JPanelNom(UnPoint, false);
        JOptionPane.showMessageDialog(null, jpnompoint, "Information...", JOptionPane.INFORMATION_MESSAGE);
        jpnompoint.setEditable(true);
        // OK_OPTION equals YES_OPTION, so Yes writes the edited name to the point before it is
        // printed.
        int choix = JOptionPane.showConfirmDialog(null, jpnompoint, "Édition...", JOptionPane.YES_NO_OPTION);
        if (choix == JOptionPane.OK_OPTION) {
            jpnompoint.updateObject();
        }

        UnPoint.afficheInfos();
        UnPoint.affiche();
    }
}
