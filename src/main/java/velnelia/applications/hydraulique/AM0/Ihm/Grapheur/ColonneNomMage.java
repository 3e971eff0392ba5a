/*
 * Read-only table column that displays a node's getNomMage value as a String, since setValeur
 * discards anything typed.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Grapheur;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.tableau.Colonne;

public class ColonneNomMage extends Colonne
{

    public ColonneNomMage(Grandeur g, boolean bb)
    {
        super(g, bb);
    }

    public Class getClasse()
    {
        return java.lang.String.class;
    }

    public void setValeur(Donnee d, Object o)
    {
    }

    public String getValeur(Donnee d)
    {
        // Each row is cast to Noeud.
        return ((Noeud)d).getNomMage();
    }

}
