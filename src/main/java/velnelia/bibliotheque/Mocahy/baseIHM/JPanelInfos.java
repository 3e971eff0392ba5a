package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.ligne.SectionTravers;
import velnelia.bibliotheque.Mocahy.utilIHM.UpdatablePanel;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Classe JPanelInfos: affiche les informations relatives &agrave; un objet g&eacute;om&eacute;trique.
 * Cette classe affiche les informations en rapport avec un objet g&eacute;om&eacute;trique:
 *<ul>
 *<li>Son nom.</li>
 *<li>Ses coordonn&eacute;es minimales et maximales.</li>
 *</ul>
 *
 */

public class JPanelInfos extends JPanel implements UpdatablePanel {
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
     * Cr&eacute;ation d'un panneau pour afficher les informations relatives &agrave; un objet g&eacute;om&eacute;trique.
     * @param geom Un objet g&eacute;om&eacute;trique.
     */
    public JPanelInfos(ObjetGeometrique geom) {
        // Two-column grid: labels go in pairs (caption, value), and pairs of empty labels make
        // blank spacer rows. An odd count would shift every later pair.
        super(new GridLayout(0, 2));
        setObjGeom(geom);
        String strClass = getObjGeom().getClass().getName();
        infosObjetGeometrique(getObjGeom());
    }

    /**
     * Cr&eacute;ation d'un panneau pour afficher les informations relatives &agrave; un jeu d'objets g&eacute;om&eacute;triques.
     * @param jeuGeom Un jeu d'objets g&eacute;omm&eacute;triques .
     * @param frm Une fen&ecirc;tre principale.
     */
    public JPanelInfos(JeuObjetGeometrique jeuGeom, JFrame frm) {
        super(new GridLayout(0, 2));
        setObjGeom(jeuGeom);
        // This constructor uses the set layout, but updatePanel() later rebuilds with the
        // single-object layout.
        infosJeuObjetGeometrique(jeuGeom);
    }

    /**
     * Mise &agrave; jour du panneau (sans test).
     */
    public void updatePanel() {
        // Old labels must be removed first, or the new pairs are appended after them.
        this.removeAll();
        infosObjetGeometrique(getObjGeom());
    }

    /**
     * Mise &agrave; jour du panneau pour afficher les param&egrave;tres d'un objet g&eacute;om&eacute;trique.
     * @param obj Un objet g&eacute;om&eacute;trique.
     */
    public void updatePanel(Object obj) {
        // Throws ClassCastException when obj is not an ObjetGeometrique.
        setObjGeom((ObjetGeometrique) obj);
        this.updatePanel();
    }

    /**
     * Informations concernant un objet g&eacute;om&eacute;trique.
     * @param geom Un objet g&eacute;om&eacute;trique.
     */
    protected void infosObjetGeometrique(ObjetGeometrique geom) {
        String nomObjet;
        // Exact class match. A subclass of SectionTravers takes the general branch and shows its
        // name instead of its PK.
        if (geom.getClass().equals(SectionTravers.class)) {
            this.add(new JLabel(" PK de la section en travers :"));
            nomObjet = "" + (((SectionTravers) geom).getPk());
        } else {
            this.add(new JLabel(" Nom du(de la) " + geom.getNomClasse() + ":"));
            nomObjet = geom.getNom();
        }
        this.add(new JLabel(nomObjet));
        this.add(new JLabel(" Appartient au jeu :"));
        this.add(new JLabel(geom.getNomJeuPere()));
        // Spacer row separating identity from the extents.
        this.add(new JLabel(""));
        this.add(new JLabel(""));
        this.add(new JLabel("Xmin = " + geom.getXMin()));
        this.add(new JLabel("Xmax = " + geom.getXMax()));
        this.add(new JLabel("Ymin = " + geom.getYMin()));
        this.add(new JLabel("Ymax = " + geom.getYMax()));
        this.add(new JLabel("Zmin = " + geom.getZMin()));
        this.add(new JLabel("Zmax = " + geom.getZMax()));
        // Set again on every rebuild; the border is replaced, not stacked.
        this.setBorder(BorderFactory.createTitledBorder("Infos"));
    }

    /**
     * Informations concernant un jeu d'objets g&eacute;om&eacute;triques.
     * @param jeuGeom Un jeu d'objets g&eacute;om&eacute;triques.
     */
    protected void infosJeuObjetGeometrique(JeuObjetGeometrique jeuGeom) {
        this.add(new JLabel(" Nom du(de la) " + jeuGeom.getNomClasse() + ":"));
        this.add(new JLabel(jeuGeom.getNom()));
        this.add(new JLabel(" Classe de l'objet "));
        this.add(new JLabel(jeuGeom.getClass().getName()));
        this.add(new JLabel(" Identifiant: "));
        this.add(new JLabel("" + jeuGeom.getIdentifiant()));
        this.add(new JLabel(" Nombre de " + jeuGeom.getNomElementsJeu() + ": "));
        this.add(new JLabel("" + jeuGeom.getNbObjets()));
        this.add(new JLabel(" Appartient au jeu :"));
        this.add(new JLabel(jeuGeom.getNomJeuPere()));
        this.add(new JLabel(""));
        this.add(new JLabel(""));
        this.add(new JLabel("Xmin = " + jeuGeom.getXMin()));
        this.add(new JLabel("Xmax = " + jeuGeom.getXMax()));
        this.add(new JLabel("Ymin = " + jeuGeom.getYMin()));
        this.add(new JLabel("Ymax = " + jeuGeom.getYMax()));
        this.add(new JLabel("Zmin = " + jeuGeom.getZMin()));
        this.add(new JLabel("Zmax = " + jeuGeom.getZMax()));
        this.setBorder(BorderFactory.createTitledBorder("Infos"));
    }

    /**
     * Programme de test.
     * @param args Les arguments pass&eacute;s au programme.
     */
    public static void main(String[] args) {
        Point3d point1 = new Point3d(123, 456, 789);
        point1.setNom("Point de test");
        Point3d point2 = new Point3d(147, 258, 369);
        point2.setNom("Point de test bis");
        JPanelInfos infopoint1 = new JPanelInfos(point1);
        JOptionPane.showMessageDialog(null, infopoint1, "Infos...", JOptionPane.INFORMATION_MESSAGE);
        JPanel panel = new JPanel(new GridLayout(0, 2));
        JPanelInfos infopoint2 = new JPanelInfos(point2);
        panel.add(infopoint1);
        panel.add(infopoint2);
        // The choice is only printed; nothing is updated.
        int choix = JOptionPane.showConfirmDialog(null, panel, "Infos...", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        System.out.println("Choix: " + choix + " !");
    }
}
