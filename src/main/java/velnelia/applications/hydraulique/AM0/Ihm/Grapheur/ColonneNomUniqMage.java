/*
 * Table column showing a node's name that accepts a new name only when its derived Mage name
 * clashes with no other node in the given Editable2D.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Grapheur;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.Editable2D;
import velnelia.bibliotheque.visu2d.tableau.Colonne;

public class ColonneNomUniqMage extends Colonne
{

  protected Editable2D jeu;

    public ColonneNomUniqMage(Grandeur g, boolean bb, Editable2D ed)
    {
        super(g, bb);
        jeu = ed;
    }

    public Class getClasse()
    {
        return java.lang.String.class;
    }

    /**
     * Noeud.calculNomMage of the typed text is compared with getNomMage of every other row. The
     * identity test skips the edited node, so retyping its own name is allowed. On a clash the
     * name stays unchanged, with no message.
     */
    public void setValeur(Donnee d, Object o)
    {
      boolean existing = false;
      String nom = (String)o;
      String nomMage = Noeud.calculNomMage(nom);
      for (int i=0; i<jeu.cardDonnee(); i++)
        if (jeu.getDonnee(i) != d && ((Noeud)jeu.getDonnee(i)).getNomMage().equals(nomMage)) existing = true;
      if (!existing) ((Noeud)d).setNom(nom);
    }

    public String getValeur(Donnee d)
    {
        return ((Noeud)d).getNom();
    }

}
