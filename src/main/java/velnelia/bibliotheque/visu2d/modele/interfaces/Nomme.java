package velnelia.bibliotheque.visu2d.modele.interfaces;

/** 
 * une donne possedant un nom.
 */

public interface Nomme extends Donnee{
    /**
     * Editable2DAbstrait uses this name as the legend when none is set.
     */
    public String getNom();

    public void setNom(String s);
}
