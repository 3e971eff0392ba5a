package velnelia.applications.hydraulique.AM0.Ihm.Cartographie;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Holds a background image and where it sits in user coordinates; coef_width and coef_height are
 * always image size divided by the current panel size.
 */
public class Carte
{
    protected double coef_width; // coef largeur
    protected double coef_height;

    public double getcoef_height()
    {
        return coef_height;
    }

    public void setcoef_height(double coef_height)
    {
        this.coef_height = coef_height;
    }

    public double getcoef_width()
    {
        return coef_width;
    }

    public void setcoef_width(double coef_width)
    {
        this.coef_width = coef_width;
    }
    private Image img = null;

    public Image getImg()
    {
        return img;
    }
    protected PanneauCartographie mon_PC = null;
    protected boolean deplacement_actif = false;
    protected double carte_xu_min; // pour connaitre la position reelle de la carte
    protected double carte_yu_max;
    protected double image_width;
    protected double image_height;

    public boolean isDeplacement_actif()
    {
        return deplacement_actif;
    }

    public void setDeplacement_actif(boolean deplacement_actif)
    {
        this.deplacement_actif = deplacement_actif;
    }

    public double getCarte_xu_min()
    {
        return carte_xu_min;
    }

    public void setCarte_xu_min(double carte_xu_min)
    {
        this.carte_xu_min = carte_xu_min;
    }

    public double getCarte_yu_max()
    {
        return carte_yu_max;
    }

    public void setCarte_yu_max(double carte_yu_max)
    {
        this.carte_yu_max = carte_yu_max;
    }

    public double getImage_height()
    {
        return image_height;
    }

    public void setImage_height(double image_height)
    {
        this.image_height = image_height;
    }

    public double getImage_width()
    {
        return image_width;
    }

    public void setImage_width(double image_width)
    {
        this.image_width = image_width;
    }

    /**
     * Constructeur de la carte
     */
    public Carte(String chemin, PanneauCartographie mon_PC)
    {
        // ImageIcon waits for the image to load, so the width and height read below are known; a
        // path that cannot be loaded gives -1 for both.
        this.img = new ImageIcon(chemin).getImage();
        this.mon_PC = mon_PC;
        // 1) on m'istancie une image avec comme chemin en argument
        // pour connaitre la position reelle de la carte
        this.image_width = this.img.getWidth(null); // initialiser les valuers des dimensions de la carte
        this.image_height = this.img.getHeight(null);
        // The top-left corner starts at the panel's current user bounds, so the map first lines up
        // with the view.
        this.carte_xu_min = this.mon_PC.getTrans().getXuMin();
        this.carte_yu_max = this.mon_PC.getTrans().getYuMax();
        // Image pixels per panel pixel, e.g. a 1200 px image in a 600 px panel gives 2.0; a panel
        // of width 0 gives infinity.
        this.coef_width = this.image_width / this.mon_PC.getWidth();
        this.coef_height = this.image_height / this.mon_PC.getHeight();
    }

    /**
     * Déplacer la carte d'un facteur fixé par l'utilisateur de la carte
     */
    public void deplacer_carte(int direction, double facteur)
    {
        if (facteur > 0.0)
        {
            // The shift is a fraction of the visible user range, cut to an int: range 1000 and
            // facteur 0.1 give 100, while a product below 1 gives 0 and the map does not move.
            int decalageX = (int) ((this.mon_PC.getTrans().getXuMax() - this.mon_PC.getTrans().getXuMin()) * facteur);
            int decalageY = (int) ((this.mon_PC.getTrans().getYuMax() - this.mon_PC.getTrans().getYuMin()) * facteur);
            // pour l'instant on commence par déplacer la carte selon x et y
            switch (direction)
            {
                case 1:
                    this.carte_yu_max += decalageY; // haut
                    break;
                case 2:
                    this.carte_yu_max -= decalageY; // bas
                    break;
                case 3:
                    this.carte_xu_min -= decalageX; // gauche
                    break;
                case 4:
                    this.carte_xu_min += decalageX; // droite
                    break;
            }
            this.mon_PC.repaint();
        }
    }

    /**
     * Allouer un zoom d'un facteur défini par l'utilisateur et un sens,
     * en modifiant image_width et image_height
     */
    public void zoomer(int sens, double facteur)
    {
        // A factor of zero or less is ignored, with no repaint.
        if (facteur > 0.0)
        {
            switch (sens)
            {
                case 1:
                    this.image_width += this.image_width * facteur;
                    this.image_height += this.image_height * facteur;
                    break;
                // Shrinking by facteur 1 gives size 0, and a facteur above 1 gives a negative
                // size.
                case 2:
                    this.image_width -= this.image_width * facteur;
                    this.image_height -= this.image_height * facteur;
                    break;
            }
            // The coefficients are recomputed after every resize so they keep matching image_width
            // and image_height.
            this.coef_width = this.image_width / this.mon_PC.getWidth();
            this.coef_height = this.image_height / this.mon_PC.getHeight();
            this.mon_PC.repaint();
        }
    }

    /**
     * Grows or shrinks by half the size change on each side. Width 800 and facteur 0.5 give a
     * delta of 200, so xu_min rises by 200 and the width becomes 400. Unlike zoomer, this updates
     * neither the coefficients nor the display.
     */
    public void zoom(double facteur)
    {
        double deltaLargeur, deltaHauteur;
        // nous allons assimiler la largeur de la carte par la largeur de la
        // fenetre en utilisant les valeurs xu_min et yu_max dont dispose la
        // carte

        // Calcul de la différence de largeur
        deltaLargeur = (this.image_width * (1 - facteur) / 2);
        deltaHauteur = (this.image_height * (1 - facteur) / 2);

        // il nous faut par déplacer la carte
        this.carte_xu_min += deltaLargeur;
        this.carte_yu_max -= deltaHauteur;
        // nous allons donner une nouvelle largeur de l'image
        this.image_width -= 2 * deltaLargeur;
        this.image_height -= 2 * deltaHauteur;
    }
}
