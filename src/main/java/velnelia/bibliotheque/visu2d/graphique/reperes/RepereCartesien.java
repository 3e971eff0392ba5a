package velnelia.bibliotheque.visu2d.graphique.reperes;

import velnelia.bibliotheque.visu2d.graphique.echelles.Echelle;
import velnelia.bibliotheque.visu2d.graphique.echelles.EchelleLineaire;

import java.awt.geom.Rectangle2D;

/**
 * Classe de modele d'un fond cartesien classique. Comporte deux axes graduees control;es par leurs
 * echelles respectives. Permet d'activer ou non une mise a l'echelle par pixels entre les deux axes
 * a n'importe quel moment.
 */
public class RepereCartesien extends Repere {


    ////////////////// Debut de la zone "Methodes" //////////////////

    /**
     * constructeur.
     */
    public RepereCartesien(Echelle echelleX, Echelle echelleY) {
        super(echelleX, echelleY);
    }

    /**
     * sert a activer ou desactiver la normalisation entre les deux axes, i.e. les echelles de donnees
     */
    public void setNormalise(boolean val) {
        // getNormalise is true only when both scales adjust. If just one does, setNormalise(false)
        // changes nothing, and setNormalise(true) switches both on.
        if (val != getNormalise()) {
            ((EchelleLineaire) echelleX).setAjustementParPixels(val);
            ((EchelleLineaire) echelleY).setAjustementParPixels(val);
        }
    }

    /**
     * retourne si l'ajustement entre deux axes graduees est active ou non
     */
    public boolean getNormalise() {
        // Both scales must be EchelleLineaire, or these casts throw ClassCastException.
        return (((EchelleLineaire) echelleX).getAjustementParPixels() &&
                ((EchelleLineaire) echelleY).getAjustementParPixels());
    }

    /**
     * definit l'espace que doit occuper le trace du jeu de donnees dans le plan des donnees. (le modele
     * ne decide donc pas l'espace, il l'enregistre en plus de l'ajustement si besoin)
     */
    public void setEspaceDonnees(Rectangle2D espace) {
        super.setEspaceDonnees(espace);
        // Recomputed after super has stored the new intervals, so the ratio uses them.
        definitAjustementEchelles();
    }

    /**
     * definit l'espace que doit occuper le trace du jeu de donnees dans le plan graphique. (le modele
     * ne decide donc pas l'espace, il l'enregistre en plus de l'ajustement si besoin)
     */
    public void setEspaceTracage(Rectangle2D espace) {
        super.setEspaceTracage(espace);
        definitAjustementEchelles();
    }


    /**
     * applique l'ajustement entre les echelles en fonction des espaces graphiques et de donnees
     */
    protected void definitAjustementEchelles() {
        // One shared pixels-per-unit value: the smaller ratio, so both data ranges fit. For
        // example, 400/10 = 40 on X and 300/5 = 60 on Y gives 40. A zero data size yields Infinity
        // or NaN. This runs whether or not normalisation is active.
        double val = Math.min(echelleX.getIntervalleGraphique().getTaille() /
                echelleX.getIntervalleDonnees().getTaille(),
                echelleY.getIntervalleGraphique().getTaille() /
                        echelleY.getIntervalleDonnees().getTaille());
        ((EchelleLineaire) echelleX).setPixelsParUnite(val);
        ((EchelleLineaire) echelleY).setPixelsParUnite(val);
    }

} // class RepereCartesien
