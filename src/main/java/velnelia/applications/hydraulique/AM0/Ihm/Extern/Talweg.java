/*
 * Builds the TALWEG input for the current study and runs the Talweg_AM0 executable through Exec.
 * The constructor points Exec at the executable beside the MAGE path and at the study's working
 * file. run first registers question/answer pairs: each expected TALWEG prompt with the study's
 * MAGE-named file or reply to give. When geometry export is on, it then writes one block per
 * active reach into the .tal file. Exec.run starts the program only after the file is closed.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Extern;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import java.io.FileWriter;
import java.io.PrintWriter;

/** la classe qui appelle TALWEG */
public class Talweg extends Exec {
/**
 * The executable is looked for in the parent folder of the configured MAGE path.
 */
public Talweg () {super(Mage5.getCheminParent(Application.getAppli().getLaConfig().getCheminMAGE())+"Talweg_AM0.exe",Mage5.getCheminFile(Application.getAppli().getEtude(),"",true));}

/** lancement de Talweg en mode batch */
public void run () { 
    Etude etude=Application.getAppli().getEtude();
    String cheminFile=Mage5.getCheminFile(etude,"tal");
    String nomMage=Application.getAppli().getEtude().getNomMage();
        
    appendLaQR(new QuestionReponse("donnees geometriques",nomMage+".tal"));
    appendLaQR(new QuestionReponse("sections de calcul du lit mineur",nomMage+".min"));
    appendLaQR(new QuestionReponse("titres et divers renseignements",nomMage+".tit"));
    appendLaQR(new QuestionReponse("listing des resultats",nomMage+".geo"));
    appendLaQR(new QuestionReponse("O return si oui    ou return si non","o"));
    // This prompt has no fixed reply: asking for it flags the run as abandoned and reports an
    // error pointing the user to the listing.
    appendLaQR(new QuestionReponse("anomalie dans l'execution de TALWEG",null){
        public String getReponse() { 
            Talweg.this.abandon=true; //on impose l'abandon
            ErreursIhm.manageException("Erreur dans le lancement de talweg ",new Exception("regarder le listing!")); 
            return null;}
        });

try{
    // With export off, no .tal file is written and TALWEG runs on whatever file already exists.
    if (etude.getExportGeo()) {
    FileWriter      LeFil = new FileWriter(cheminFile);
    PrintWriter     LeTAL = new PrintWriter(LeFil);
    String erreurs="";
    try {
    // Only active reaches are numbered, from 1 upward; inactive ones keep -1.
    int biefNum=1;  
        for (int i = 0; i < etude.cardLesBiefs(); i++) 
        {
            Bief leScanBief = etude.getLesBiefs(i);
            leScanBief.setBiefNum(-1); 
            if (leScanBief.getActif())
            {
                JeuSection leJeu = null;
                // The study setting picks the reach's own section set or the meshed-or-not one.
                if (etude.getPasDonnerMaillage()) leJeu = leScanBief.getJeu();	else leJeu = leScanBief.getJeuMailleOuPasMaille();  
                leScanBief.setBiefNum(biefNum++);                             
                boolean     BiefAval = leScanBief.getSensEcoulement();
                // Fewer than two sections stops the whole export; the outer catch reports it and
                // abandons.
                if (leJeu==null || leJeu.cardLaSection()<=1)  throw new Exception("pas de jeu maillé pour le bief "+leScanBief.getNom()+" !");
                try{ 
                    LeTAL.println("* Bief "+leScanBief.getNom());
                    // The flow-direction flag and the names of node 0 and node 1 give the reach
                    // ends to the export.
                    leJeu.exportTAL(LeTAL, BiefAval, leScanBief.getLeNoeud(0).getNomMage(), leScanBief.getLeNoeud(1).getNomMage(),leScanBief.getLeJeuOuvrage(), leScanBief.getPasMaillageTalweg());
                }catch (NoSuchFieldException exc){ erreurs=erreurs+"problème avec le Bief "+leScanBief.getNom()+"\n"+exc.getMessage()+"\n\n"; }
            }
        }
    } finally {
        // Closing in finally flushes the partial file even when a reach fails.
        LeTAL.close();
        LeFil.close();
    }
        if (!erreurs.equals("")) ErreursIhm.manageException("Attention!\n",new Exception(erreurs));    
    } 
    super.run(); 
} catch (Exception exc) {
    ErreursIhm.manageException("Erreur dans le lancement de talweg ",exc); 
    abandon=true; //on impose l'abandon
    FenetrePrincipale.fermerFenetre(this);
}     
}    
}
