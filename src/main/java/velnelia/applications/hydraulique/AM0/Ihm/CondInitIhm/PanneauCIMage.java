package velnelia.applications.hydraulique.AM0.Ihm.CondInitIhm;

import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitiale;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.PointCI;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Ecran de definition des conditions initiales MAGE 
 */
public class PanneauCIMage extends JPanel {

    /**
     * creation du panneau affichant les CI MAGE pour un bief
     
     * @param bief bief concerne
     */
    public PanneauCIMage(Bief bief) {
        // Builds the MAGE initial-condition screen for the bief. An empty condition is filled at
        // once from the active sections.
        super(new BorderLayout());
        final Bief zBief = bief;
        //recuperation ou creation de la donnee MAGE si elle n existe pas
        final ConditionInitiale fmCInit = bief.getLeJeuCInit().getCIMage();
        final Etude mEtud = Application.getAppli().getEtude();
        // Element 0 is the central panel and element 1 the south panel, whose layout must accept
        // BorderLayout.NORTH.
        Vector mCompCI = PanneauCICommun.getPanneau(bief, fmCInit, false);
        //ajout des composants en central
        this.add((JPanel) mCompCI.get(0), BorderLayout.CENTER);
        //et dans le panneau sud
        JPanel panSud = (JPanel) mCompCI.get(1);
        JPanel panMage = new JPanel(new GridLayout(0, 1));
        panSud.add(panMage, BorderLayout.NORTH);
        JButton bouton = new JButton("Générer la liste des points de calculs (Mage)");
        panMage.add(bouton);
        bouton.setToolTipText("c'est à dire les points où il est nécessaire de préciser les conditions initiales. Attention à ne pas changer le maillage");
        bouton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                //un point de CI par section active

                    JeuSection LeJS = null;
                    // The section set is taken from the study's current bief, not from the bief
                    // passed to the constructor.
                    if(mEtud.getPasDonnerMaillage()) { 
                         LeJS = mEtud.getLeBief().getJeu();
                    }else {
                         LeJS = mEtud.getLeBief().getJeuMailleOuPasMaille();
                    }
                    //nettoyage du tableau
                    fmCInit.clear();
                    for (int j = 0; j < LeJS.cardLaSection(); j++) {
                        Section sect = LeJS.getLaSection(j);
                        if (sect.getActif()) {
                            // There is one point per active section at its pk. The first value is
                            // the profile's bed level plus 0.5, so a bed of 100.0 gives 100.5.
                            fmCInit.appendLePoint(new PointCI((sect.getLeProfil().getFond().getY() + 0.5), 0.5, 1, 0, sect.getPk(), "", 1, 1));
                        }
                    }
                    // A single modifie after the loop refreshes observers once.
                    fmCInit.modifie();
                }

            
        });
        //si le modele est vide   on sort directement le resultat
        if (fmCInit.cardDonnee() == 0) {
            // doClick runs the listener immediately, so an empty condition is populated before
            // first display.
            bouton.doClick();
        }

    }
}
