/*
 * Shows an image file in a cartographic window, drawn at an offset origin and scaled by a zoom
 * factor. The constructor loads the image, records its natural size, installs a TransformationIso
 * and opens a 600 by 600 window. Changes made through the origin and zoom setters take effect at
 * the next affichage call, which redraws the image and shows or hides each scrollbar.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Cartographie;

import velnelia.bibliotheque.Mocahy.frameCarto.JFrameCarto;
import velnelia.bibliotheque.Mocahy.transformation.TransformationIso;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;

/**
 * Classe pour affichage image dans une fenetre cartographique
 *
 */
public class PanneauCartographie_ImageFixe extends JFrameCarto {

    protected JFrame parent;
    protected Image img;
    protected int image_width_origine;
    protected int image_height_origine;
    protected int image_x_origine;
    protected int image_y_origine;

    public int getImage_x_origine() {
        return image_x_origine;
    }

    public int getImage_y_origine() {
        return image_y_origine;
    }

    public void setImage_x_origine(int _image_x_origine) {
        image_x_origine = _image_x_origine;
    }

    public void setImage_y_origine(int _image_y_origine) {
        image_y_origine = _image_y_origine;
    }

    public int getImage_height_origine() {
        return image_height_origine;
    }

    public int getImage_width_origine() {
        return image_width_origine;
    }
    /**
     * A zoom of 1 draws the image at its loaded pixel size.
     */
    protected double facteur_zoom = 1;
    protected JMenu menu_outil;

    public double getFacteur_zoom() {
        return facteur_zoom;
    }

    public void setFacteur_zoom(double facteur_zoom) {
        this.facteur_zoom = facteur_zoom;
    }

    public Image getImg() {
        return img;
    }

    public PanneauCartographie_ImageFixe(ObjetCarto carto, String nomImage) {



        super(carto.getMaframe(), 2);
        this.img = new ImageIcon(nomImage).getImage();
        // ImageIcon waits for loading, so the size is known here; a file that cannot be read gives
        // -1 for both dimensions.
        image_width_origine = img.getWidth(null);
        image_height_origine = img.getHeight(null);
        image_x_origine = 0;
        image_y_origine = 0;
        parent = carto.getMaframe();
        this.HSIZE = 600;
        this.VSIZE = 600;

        trans = new TransformationIso();


        this.validate();
        this.setSize(HSIZE, VSIZE);
        this.setVisible(true);
        super.initMenuOutils();

        repaint();
    }

    @Override
    public void affichage(Graphics g, Dimension d) {
        // Scaled sizes are truncated by the int cast, e.g. width 401 at zoom 1.5 gives 601.5,
        // drawn 601 wide.
        g.drawImage(img, image_x_origine, image_y_origine, (int) (image_width_origine * facteur_zoom), (int) (image_height_origine * facteur_zoom), this);
        // A scrollbar is hidden only when the window is strictly larger; a 600-wide window with a
        // 400-wide image at zoom 1.5 (exactly 600) keeps it visible.
        if (this.getWidth() > this.getImage_width_origine() * this.facteur_zoom) {
            scrollx.setVisible(false);
        } else {
            scrollx.setVisible(true);
        }
        if (this.getHeight() > this.getImage_height_origine() * this.facteur_zoom) {
            scrolly.setVisible(false);
        } else {
            scrolly.setVisible(true);
        }

    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();


        // All actions are handled by JFrameCarto.
        super.actionPerformed(ae);
    }
}
