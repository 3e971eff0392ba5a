package velnelia.applications.hydraulique.AM0.Ihm.CondInitIhm;

import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitiale;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Ecran de definition des donnees et points de CI rubar
 */
public class PanneauCIRubar extends JPanel {


    /**
     * creation du panneau
     
     * @param bief bief concerne
     * @param CInit condition initiale a afficher, ou null pour celle de Rubar
     */
    public PanneauCIRubar(Bief bief, ConditionInitiale CInit) {
        super(new BorderLayout());

        ConditionInitiale mCInit = null;
        // A Rubar3 bief always edits condition 0 of its set and ignores the CInit argument.
        if (bief.isBief_Rubar3()) {
            //premiere condition initiale du jeu
            mCInit = bief.getLeJeuCInit().getCI(0);
        } else if (CInit == null) {
            //recuperation de la CIRubar ou création si elle n existe pas
            if (bief.getLeJeuCInit().getNumCIRubarBE() < 0) {
                // The RubarBE condition is created once and its index stored so later panels reuse
                // it.
                mCInit = new ConditionInitiale();
                bief.getLeJeuCInit().appendCI(mCInit);
                bief.getLeJeuCInit().setNumCIRubarBE(bief.getLeJeuCInit().getCInum(mCInit));
            }
            //récuperation
            mCInit = bief.getLeJeuCInit().getCI(bief.getLeJeuCInit().getNumCIRubarBE());
        } else {
            //utilisation de la CIinitial en argument
            mCInit = CInit;
        }

        //requette et ajout du panneau
        add((JPanel) PanneauCICommun.getPanneau(bief, mCInit, true).get(0));


    }

    /**
     * Shows the bief's RubarBE condition, or condition 0 for a Rubar3 bief.
     */
    public PanneauCIRubar(Bief bief) {
        this(bief, null);
    }
}
