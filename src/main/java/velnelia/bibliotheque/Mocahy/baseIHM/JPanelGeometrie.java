/*
 * Builds a Swing form that reads translation, z-axis rotation and scale values from text fields
 * and applies them to one ObjetGeometrique. The constructor lays out the fields and two buttons,
 * then resets the fields to default values. Both the Appliquer button and outside callers go
 * through updateObject, which parses all seven fields before it changes the object. The parsed
 * values are kept in static fields, so every panel instance shares them. updatePanel switches the
 * target object and resets the fields.
 */
package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Class JPanelGeometrie : permet la saisie des param&egrave;tres de translation rotation et mise &agrave; l'&eacute;chelle .
 *
 */

public class JPanelGeometrie extends JPanel implements ActionListener {
    /**
     * Shared by all instances and overwritten by each successful parse in updateObject. The scale
     * factors start at 1.0. The constructor prints these values into the fields, but defautPanel
     * then replaces that text with the defaults.
     */
    private static double dx, dy, dz, rot, scx = 1.0, scy = 1.0, scz = 1.0;
    private JTextField tfdx, tfdy, tfdz, tfrot, tfscx, tfscy, tfscz;
    private JButton bDefault, bApply;
    /**
     * Every transform is applied to this object. Only setObjGeom sets it, from the constructor and
     * from updatePanel.
     */
    private ObjetGeometrique objGeom;

    /**
     * Obtention de l'objet g&eacute;om&eacute;trique associ&eacute; &agrave; ce panneau.
     * @return L'objet g&eacute;om&eacute;trique associ&eacute; &agrave; ce panneau.
     */
    public ObjetGeometrique getObjGeom() {
        return objGeom;
    }

    /**
     * Association d'un objet g&eacute;om&eacute;trique &agrave; ce panneau.
     * @param geom Un objet g&eacute;om&eacute;trique.
     */
    private void setObjGeom(ObjetGeometrique geom) {
        objGeom = geom;
    }

    /**
     * Cr&eacute;ation d'un panneau permetant la saisie des param&egrave;tres de g&eacute;om&eacute;trie.
     * @param geom Un objet g&eacute;om&eacute;trique.
     */
    public JPanelGeometrie(ObjetGeometrique geom) {
        super(new BorderLayout());
        setObjGeom(geom);
        JPanel nomPanel = new JPanel(new GridLayout(0, 2));
        // geom is dereferenced here, so a null object fails during construction.
        nomPanel.setBorder(BorderFactory.createTitledBorder("Nom du(de la) " + geom.getNomClasse()));
        nomPanel.add(new JLabel(geom.getNom()));
        this.add(BorderLayout.NORTH, nomPanel);
        JPanel jppar = new JPanel(new GridLayout(0, 2));
        jppar.setBorder(BorderFactory.createTitledBorder("1: Translation"));
        jppar.add(new JLabel(" \t  sur x: "));
        // The leading space does not matter, because parsing a Double string ignores surrounding
        // whitespace. For example, " 0.0" reads back as 0.0.
        jppar.add(tfdx = new JTextField(" " + dx));
        tfdx.setToolTipText("translation sur x");
        jppar.add(new JLabel(" \t  sur y: "));
        jppar.add(tfdy = new JTextField(" " + dy));
        tfdy.setToolTipText("translation sur y");
        jppar.add(new JLabel(" \t  sur z: "));
        jppar.add(tfdz = new JTextField(" " + dz));
        tfdz.setToolTipText("translation sur z");
        JPanel jprot = new JPanel(new GridLayout(0, 2));
        jprot.setBorder(BorderFactory.createTitledBorder("2: Rotation (axe z)"));
        jprot.add(new JLabel(""));
        jprot.add(new JLabel(""));
        jprot.add(new JLabel(" \t  angle (degr\u00e9s): "));
        jprot.add(tfrot = new JTextField(" " + rot));
        tfrot.setToolTipText("angle de rotation");
        jprot.add(new JLabel(""));
        jprot.add(new JLabel(""));
        JPanel jpscl = new JPanel(new GridLayout(0, 2));
        jpscl.setBorder(BorderFactory.createTitledBorder("3: Mise a l'\u00e9chelle"));
        jpscl.add(new JLabel(" \t  sur x: "));
        jpscl.add(tfscx = new JTextField(" " + scx));
        tfscx.setToolTipText("Dilatation sur x");
        jpscl.add(new JLabel(" \t  sur y: "));
        jpscl.add(tfscy = new JTextField(" " + scy));
        tfscy.setToolTipText("Dilatation sur y");
        jpscl.add(new JLabel(" \t  sur z: "));
        jpscl.add(tfscz = new JTextField(" " + scz));
        tfscz.setToolTipText("Dilatation sur z");
        JPanel jpfield = new JPanel(new GridLayout(0, 1));
        jpfield.add(jppar);
        jpfield.add(jprot);
        jpfield.add(jpscl);
        this.add(BorderLayout.CENTER, jpfield);
        JPanel jpbut = new JPanel(new GridLayout(0, 2));
        jpbut.add(bApply = new JButton("Appliquer"));
        bApply.setToolTipText("Appliquer");
        bApply.addActionListener(this);
        jpbut.add(bDefault = new JButton("Defaut"));
        bDefault.setToolTipText("Valeurs par defaut");
        bDefault.addActionListener(this);
        this.add(BorderLayout.SOUTH, jpbut);
        // Runs last because it writes into the text fields created above. Afterwards the fields
        // show 0 for translation and rotation and 1 for scaling, whatever the static values held.
        defautPanel();
    }

    /**
     * Mise &agrave; jour de l'objet g&eacute;om&eacute;trique associ&eacute; avec les donn&eacute;es saisies dans le panneau.
     */
    public void updateObject() {
        // Each field is parsed in turn into the shared statics. If tfrot holds text that is not a
        // number, dx, dy and dz keep their new values while rot and the scale factors keep their
        // old ones. An error dialog then appears and the object is left unchanged.
        try {
            dx = (new Double(tfdx.getText())).doubleValue();
            dy = (new Double(tfdy.getText())).doubleValue();
            dz = (new Double(tfdz.getText())).doubleValue();
            rot = (new Double(tfrot.getText())).doubleValue();
            scx = (new Double(tfscx.getText())).doubleValue();
            scy = (new Double(tfscy.getText())).doubleValue();
            scz = (new Double(tfscz.getText())).doubleValue();
        } catch (NumberFormatException err) {
            JOptionPane.showMessageDialog(null, "Erreur de d\u00e9codage: \n Champs num\u00e9rique(s) invalide(s)", "Erreur...", JOptionPane.ERROR_MESSAGE);
            return;
        }
        System.out.println(" =>" + dx + " " + dy + " " + dz + " " + rot + " " + scx + " " + scy + " " + scz);
        // Transforms run in a fixed order: XY translation, Z translation, rotation, then scaling.
        // With dx=0 and dy=2 the XY translation still runs; only both being 0.0 skips it.
        if ((dx != 0.0) | (dy != 0.0))
            getObjGeom().translateXY(dx, dy);
        if (dz != 0.0)
            getObjGeom().translateZ(dz);
        // The centre is computed after the translations, so the rotation pivots on the object's
        // moved position.
        if (rot != 0.0)
            getObjGeom().rotate(getObjGeom().centreGeometrique(), rot);
        // Skipped only when all three factors are 0.0. With the default factors of 1.0 the scale
        // call still runs, about the centre taken after the rotation.
        if ((scx != 0.0) | (scy != 0.0) | (scz != 0.0))
            getObjGeom().scale(getObjGeom().centreGeometrique(), scx, scy, scz);
    }

    /**
     * Mise &agrave; jour du panneau pour afficher les param&egrave;tres d'un objet g&eacute;om&eacute;trique.
     * @param geom Un objet g&eacute;om&eacute;trique.
     */
    public void updatePanel(ObjetGeometrique geom) {
        // Only the target changes; the fields are reset to defaults rather than showing anything
        // from the new object.
        setObjGeom(geom);
        defautPanel();
    }

    /**
     * Actionp&eacute;rform&eacute;e.
     * @param ev Un &eacute;venement.
     */
    public void actionPerformed(ActionEvent ev) {
        Object source = ev.getSource();
        if (source == bDefault) {
            // Writes the same defaults as defautPanel, without touching the object or the static
            // values.
            tfdx.setText(" 0.");
            tfdy.setText(" 0.");
            tfdz.setText(" 0.");
            tfrot.setText(" 0.");
            tfscx.setText(" 1.");
            tfscy.setText(" 1.");
            tfscz.setText(" 1.");
        } else if (source == bApply) {
            // updateObject reports parse errors itself, so nothing more is needed here.
            updateObject();
        }
    }

    /**
     * Translation and rotation default to 0 and scaling to 1; updateObject reads these back as 0.0
     * and 1.0.
     */
    private void defautPanel() {
        tfdx.setText(" 0.");
        tfdy.setText(" 0.");
        tfdz.setText(" 0.");
        tfrot.setText(" 0.");
        tfscx.setText(" 1.");
        tfscy.setText(" 1.");
        tfscz.setText(" 1.");
    }

    /**
     * Programme de test.
     * @param args Les arguments pass&eacute;s au programme.
     */
    public static void main(String[] args) {
        Point3d UnPoint = new Point3d(0, 0, 0);
        UnPoint.setNom("Point de test");
        Point3d UnPointbis = new Point3d(0, 0, 0);
        UnPointbis.setNom("Point de test bis");
        System.out.println("Avant: " + UnPoint);
        JPanelGeometrie geom = new JPanelGeometrie(UnPoint);
        // OK_OPTION and YES_OPTION share the value 0, so pressing Yes applies the fields to the
        // point.
        int choix = JOptionPane.showConfirmDialog(null, geom, "Geometrie...", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (choix == JOptionPane.OK_OPTION) {
            geom.updateObject();
        }

        System.out.println("Choix: " + choix + " !");
        System.out.println("Apres: " + UnPoint);
        JPanel panel = new JPanel(new GridLayout(0, 2));
        JPanelGeometrie geom2 = new JPanelGeometrie(UnPointbis);
        // Adding geom to a new container removes it from any previous one, so the same panel is
        // reused with the field text it last held.
        panel.add(geom);
        panel.add(geom2);
        choix = JOptionPane.showConfirmDialog(null, panel, "Geometrie...", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (choix == JOptionPane.OK_OPTION) {
            geom.updateObject();
            geom2.updateObject();
        }
        System.out.println("Choix: " + choix + " !");
        // Set to YES_OPTION so the loop body runs at least once.
        choix = 0;
        JPanel panel2 = new JPanel(new GridLayout(0, 2));
        JPanelInfos infopoint = new JPanelInfos(UnPoint);
        panel2.add(infopoint);
        panel2.add(geom);
        while (choix == JOptionPane.YES_OPTION) {
            choix = JOptionPane.showConfirmDialog(null, panel2, "Geometrie...", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Runs after every dialog, including one closed with No. The info panel is then
            // rebuilt from the point so its extrema reflect the change.
            geom.updateObject();
            infopoint.updatePanel(UnPoint);
            System.out.println("Choix: " + choix + " !");
        }
    }
}
