/*
 * Imports a RubarBE or Rubar3 case into the current study from the files that sit beside a chosen
 * geometry file. importer splits the chosen name into a geometry format and a case extension, and
 * loads the geometry. It stores the mesh-cell centres in the static fields centreMailVect and
 * nbCentreMail, then calls one static reader per companion file named kind.extension, in a fixed
 * order, skipping absent files. Every later reader depends on those fields, so geometry and
 * centres must come first. importerGeom also sets etudeRubar3, which steers the end of importer
 * and how importerAppLat reads points. Readers report their own failures through ErreursIhm, so
 * one bad file does not stop the rest.
 */
package velnelia.applications.hydraulique.AM0.Ihm.RubarBEIhm;

import velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux.ApportLateral;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitiale;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitialeSolide;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.PointCI;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.PointCIsolide;
import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.Deversements.Deversement;
import velnelia.applications.hydraulique.AM0.Classes.Deversements.JeuDeversement;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.DeversoirOrificeMobil;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.DigueErodableBrecheRectangulaire;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.DigueErodableBrecheTrapeze;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.LoiDebitCoteDonnee;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.LoiDebitTempsDonnee;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.OrificeR;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.OuvrageCompose;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.OuvrageUnitaire;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuLit;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Lit;
import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Strickler;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.JeuZoneSedimentaire;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.TronconAL;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.TronconFrot;
import velnelia.applications.hydraulique.AM0.Classes.Utils.GenericFileFilterByName;
import velnelia.applications.hydraulique.AM0.Classes.Utils.WarningsIhm;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.RubarBE;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;

/**
 * Importation des fichiers d'un cas RubarBE dans une étude.
 *
 */
public class RubarBEImporter {

    /**
     * Set to true by importerGeom when the geometry format is exactly GEOM, in any case. importer
     * then reads only the moyen file instead of assigning bank lines and reading the sediment
     * files. importerAppLat then reads two values per point and builds no solid inflow.
     */
    static private boolean etudeRubar3=false;

    // Lieux des centres des mailles (en abscisse curviligne)
    static private Vector centreMailVect;

    // Valeur indiquant que l'information est manquante
    static private final double valInutil=-99986;

    // Nombre actuel de mailles
    static private int nbCentreMail;


    /**
     * Lancement de l'importation de fichiers d'une étude RubarBE dans l'étude courante.
     */
    static public void importer() {
        // The dialog opens in the folder kept in the application configuration; cancelling skips
        // the whole import, including the bed count printed at the end.
        JFileChooser chooser = new JFileChooser(Application.getAppli().getLaConfig().getChemin());
        chooser.addChoosableFileFilter(new GenericFileFilterByName("geom","Fichier Rubar3 ou RubarBE"));
        chooser.setDialogTitle("Sélectionner une géométrie avec l'extension de l'étude à importer:");
        int returnVal = chooser.showOpenDialog(FenetrePrincipale.getLaFenetrePrincipale());
        if(returnVal == JFileChooser.APPROVE_OPTION){

            try{

                Vector warnings=new Vector();

                // Recherche des noms de fichiers et de l'extension du cas
                File tmp=chooser.getSelectedFile();
                String cheminGeom=chooser.getSelectedFile().getAbsolutePath();
                if(cheminGeom!=null) {
                    String chemin =chooser.getSelectedFile().getParent();
                    // The chosen folder is saved as the geometry path in the configuration, and
                    // every companion file below is looked up in this same folder.
                    Application.getAppli().getLaConfig().setCheminGeom(chemin);
                    String nomFichier=chooser.getSelectedFile().getName();
                    String ext="";
                    String nomRubar=nomFichier;
                    try {


                        // The first dot-separated token becomes the geometry format passed to
                        // importerGeom and the last token the case extension shared by all
                        // companion files; middle tokens are dropped. For example geomac-i.c12
                        // gives format geomac-i and extension c12, and a.b.c gives a and c. A name
                        // with no dot keeps the whole name as format with an empty extension.
                        StringTokenizer st=new StringTokenizer(nomFichier,".");
                        nomRubar="";
                        if(st.hasMoreTokens()) nomRubar=st.nextToken();
                        while(st.hasMoreTokens()) {
                            ext=st.nextToken();
                        }
                    }
                    catch(Exception ex) {}

                    Etude etude;
                    // With no study open, a new one is created from the chosen file and a menu
                    // entry is removed; otherwise the import goes into the study already open.
                    if(Application.getAppli().getEtude()==null) {
                        // Aucune étude ouverte, on crée une nouvelle étude.
                        Application.getAppli().setEtude(new Etude(tmp,"RubarBE"));
                        Application.getAppli().getFenetrePrincipale().getLesMenus().removeItemMage();
                    }
                    etude=Application.getAppli().getEtude();

                    // The study takes the case extension as its name, e.g. c12 for geomac-i.c12.
                    etude.setNom(ext);

                    RubarBE_ParamNum rubarBENum;

                    JeuSection jeuSection;
                    ConditionLimite cl=null;
                    File unFichier;

                    // Importation de la géométrie
                    jeuSection=etude.getLeBief().getJeu();

                    // The geometry must be loaded before anything else: the cell centres computed
                    // next come from these sections, and the friction, overflow and inflow readers
                    // look up section pks by index. An unrecognised format leaves the section set
                    // unchanged and the import still continues.
                    importerGeom(cheminGeom,nomRubar, jeuSection,etude.getLeBief().getLeJeuZoneSedimentaire());

                    // Calcul des centres de mailles
                    centreMailVect=RubarBE.genereCentreMail(jeuSection);
                    // nbCentreMail sizes every per-cell array in the readers below; a companion
                    // file whose declared count exceeds it is rejected, and one that falls short
                    // is reported as insufficient.
                    nbCentreMail=centreMailVect.size();

                    // Importation des parametres numeriques .donnee, .abshyd et .tnprof
                    rubarBENum=etude.getRubarParamNum();
                    // Each companion path is folder + /kind. + extension, e.g. donnee.c12; a
                    // missing file is skipped without a message and leaves the matching study data
                    // as it was.
                    String nomF=chemin+"/donnee."+ext;
                    unFichier=new File(nomF);
                    if(unFichier.exists()) {
                        // These numeric-parameter files are read before the boundary conditions
                        // because the downstream and upstream codes and the getCoteAmontImposee
                        // flag used below are read back from this same object.
                        rubarBENum.importerDonnee(unFichier);
                    }

                    nomF=chemin+"/abshyd."+ext;
                    unFichier=new File(nomF);
                    if(unFichier.exists()) {
                        rubarBENum.importerAbshyd(unFichier);
                    }

                    nomF=chemin+"/tnprof."+ext;
                    unFichier=new File(nomF);
                    if(unFichier.exists()) {
                        rubarBENum.importerTnProf(unFichier);
                    }

                    // Importer les conditions limites avals
                    Noeud n=etude.getLeBief().getLeNoeudAval();
                    // condav is read as a downstream condition; importerCL derives its type from
                    // the downstream code and puts it on the downstream node only if at least one
                    // point was read.
                    nomF=chemin+"/condav."+ext;
                    unFichier=new File(nomF);
                    if(unFichier.exists()) {
                        importerCL(unFichier,n,true);
                    }
                    // Codes 1 and 3 are the ones importerCL turns into a typed condition from
                    // condav. Codes 0, 2, 5 and 7 get a new point-less condition that replaces
                    // whatever condav put on the node. Any other code leaves cl null, matches no
                    // case below and adds nothing.
                    int j=Application.getAppli().getEtude().getRubarParamNum().getCondLimAval();
                    if(j==1 || j==3) {
                        // Rien à faire : la CL a été importée dans importerCL
                    }
                    else {
                        if(j==0 || j==2 || j==5 || j==7) {
                            cl=new ConditionLimite();
                            etude.getLeJeuCL().appendCL(cl);
                            n.setCL(cl);
                        }

                        // The Rubar code is mapped to a study condition type index: 0 to 0, 2 to
                        // 4, 5 to 5 and 7 to 6.
                        switch(j) {
                            case 0:
                                cl.setCLType(ConditionLimite.getStringType(0));
                                break;
                            case 2:
                                cl.setCLType(ConditionLimite.getStringType(4));
                                break;
                            case 5:
                                cl.setCLType(ConditionLimite.getStringType(5));
                                break;
                            case 7:
                                cl.setCLType(ConditionLimite.getStringType(6));
                                break;
                                // Les autres cas n'ont pas de correspondance
                        }
                    }


                    // Importer les conditions limites amontes
                    n=etude.getLeBief().getLeNoeudAmont();
                    // importerCL reads the stored upstream code to decide how to parse a file (1
                    // for hydro, 2 for hamont), so the stored code is rewritten just before each
                    // call below, while j keeps the value from the parameter files.
                    j=Application.getAppli().getEtude().getRubarParamNum().getCondLimAmont();
                    nomF=chemin+"/hydro."+ext;
                    File m1=new File(nomF);
                    nomF=chemin+"/hamont."+ext;
                    File m2=new File(nomF);
                    // With both hydro and hamont present and code 1, hamont is parsed first as
                    // code 2. When getCoteAmontImposee is 1, its condition moves to the node's
                    // CL2_ZdeT slot and the main slot is cleared, so hydro then fills the main
                    // slot. Code 1 is restored before hydro so the stored code ends as 1.
                    if(m1.exists() && m2.exists()) {
                        if(j==1) {
                            Application.getAppli().getEtude().getRubarParamNum().setCondLimAmont(2);
                            importerCL(m2,n,false);
                            if(Application.getAppli().getEtude().getRubarParamNum().getCoteAmontImposee()==1) {
                                n.setCL2_ZdeT(n.getCL());
                                n.setCL(null);
                            }
                            Application.getAppli().getEtude().getRubarParamNum().setCondLimAmont(1);
                            importerCL(m1,n,false);
                        }
                        else {
                            // For any other code, hydro is read first and hamont second, so the
                            // stored code ends as 2, and hamont's condition, if it has points, is
                            // the one left in the node's main slot.
                            Application.getAppli().getEtude().getRubarParamNum().setCondLimAmont(1);
                            importerCL(m1,n,false);
                            Application.getAppli().getEtude().getRubarParamNum().setCondLimAmont(2);
                            importerCL(m2,n,false);
                        }
                    }
                    else {
                        // With one file only, the stored code is not rewritten: a code other than
                        // 1 or 2 makes importerCL label the condition Importé Type Inconnu.
                        if(m1.exists()) {
                            importerCL(m1,n,false);
                        }
                        else {
                            if(m2.exists()) {
                                importerCL(m2,n,false);
                            }
                        }
                    }
                    // This uses the code captured before the rewrites. For any code other than 1
                    // or 3, or 2 with a hamont file, a type-4 condition is attached last and
                    // replaces whatever the files put on the node.
                    if(j==1 || j==3 || (j==2 && m2.exists())) {

                    }
                    else {
                        // For example, with code 0 and only a hydro file, hydro is imported under
                        // an unknown type and then replaced on the node by this type-4 condition;
                        // both stay in the study's condition list.
                        cl=new ConditionLimite();
                        cl.setCLType(ConditionLimite.getStringType(4));
                        etude.getLeJeuCL().appendCL(cl);
                        n.setCL(cl);
                    }

                    // Importation des frottements
                    String nomF1=chemin+"/frot."+ext;
                    // A missing or zero-length friction file is passed as null; importerFrottement
                    // then copies the coefficient column from the other file, or falls back to
                    // default values when both are null.
                    String nomF2=chemin+"/frot2."+ext;
                    File frot1=new File(nomF1);
                    File frot2=new File(nomF2);
                    if((!frot1.exists()) || (frot1.length()==0))
                        frot1=null;
                    if((!frot2.exists()) || (frot2.length()==0))
                        frot2=null;
                    // Friction is read after the geometry because its reaches are placed on
                    // section pks found by cell index.
                    importerFrottement(frot1,frot2);

                    // Importation des conditions initiales lit mineur
                    nomF=chemin+"/condin."+ext;
                    unFichier=new File(nomF);
                    if(unFichier.exists()) {
                        // Initial conditions need the cell centres and the bed interpolated from
                        // the sections loaded above.
                        importerCondin(unFichier);
                    }

                    // Importation des devers.
                    nomF=chemin+"/devers."+ext;
                    unFichier=new File(nomF);
                    if(unFichier.exists()) {
                        // Overflows are imported before lateral inflows because importerAppLat
                        // drops any inflow reach that starts or ends strictly inside an overflow
                        // sector already in the study.
                        importerDevers(unFichier);
                    }

                    // Importation des apports latéraux
                    nomF=chemin+"/hydevs."+ext;
                    unFichier=new File(nomF);
                    if(unFichier.exists()) {
                        importerAppLat(unFichier);
                    }

                    // Importation des ouvrages
                    nomF=chemin+"/ouvrag."+ext;
                    unFichier=new File(nomF);
                    if(unFichier.exists()) {
                        // Each composite structure in ouvrag is appended to the reach's structure
                        // set as soon as its last unit has been read.
                        importerOuvrage(unFichier);
                    }

                    // Rubar3 cases, detected from a plain GEOM geometry, only look for the moyen
                    // file; other cases get bank-line assignment and the three sediment files.
                    if(etudeRubar3==true) {
                        // Importation des condition initiales du lit moyen (format rubar3)
                        nomF=chemin+"/moyen."+ext;
                        unFichier=new File(nomF);
                        if(unFichier.exists()) {
                            importerLitMoyen(unFichier);
                        }
                    }
                    else {
                        // Changer les extrémités des lits
                        Vector vectLigneDirectrice=JeuSection.getVectLigneDirectrice(jeuSection);
                        // Two beds are needed because the minor-bed and active-bed indexes below
                        // must both point at existing beds; missing beds are appended empty.
                        JeuLit leJeuLit=etude.getLeBief().getLeJeuLit();
                        while(leJeuLit.cardLeLit()<2)
                            leJeuLit.appendLeLit(new Lit());

                        // An index outside 0 to count-1 resets both indexes to minor 0 and active
                        // 1, which exist thanks to the loop above.
                        if((leJeuLit.getNumLitMineur()<0) || (leJeuLit.getNumLitMineur()>=leJeuLit.cardLeLit())
                                ||
                                (leJeuLit.getNumLitActif()<0) || (leJeuLit.getNumLitActif()>=leJeuLit.cardLeLit())) {
                            // Il faut corriger le problème
                            leJeuLit.setNumLitMineur(0);
                            leJeuLit.setNumLitActif(1);
                        }

                        // -1 marks a bank line not found among the guiding lines; each variable
                        // records the last index seen for its label.
                        int rgMin=-1;
                        int rgAct=-1;
                        int rdMin=-1;
                        int rdAct=-1;

                        System.out.println("Lignes directrices trouv\u00E9es :");
                        // Guiding lines labelled G and D become the left and right banks of the
                        // minor bed, and g and d those of the active bed, using the line's
                        // position in the list. The comparison is case-sensitive, and with two
                        // lines of the same label the later one wins.
                        for(int i=0;i<vectLigneDirectrice.size();i++) {
                            System.out.println("LD "+i+" : "+vectLigneDirectrice.elementAt(i).toString());
                            if(vectLigneDirectrice.elementAt(i).toString().equals("G")) {
                                leJeuLit.getLeLit(leJeuLit.getNumLitMineur()).setLigneRG(i);
                                rgMin=i;
                            }
                            else
                                if(vectLigneDirectrice.elementAt(i).toString().equals("D")) {
                                    leJeuLit.getLeLit(leJeuLit.getNumLitMineur()).setLigneRD(i);
                                    rdMin=i;
                                }
                                else
                                    if(vectLigneDirectrice.elementAt(i).toString().equals("g")) {
                                        leJeuLit.getLeLit(leJeuLit.getNumLitActif()).setLigneRG(i);
                                        rgAct=i;
                                    }
                                    else
                                        if(vectLigneDirectrice.elementAt(i).toString().equals("d")) {
                                            leJeuLit.getLeLit(leJeuLit.getNumLitActif()).setLigneRD(i);
                                            rdAct=i;
                                        }
                        }

                        // Si une extrémité manque pour un lit, reprendre celle de l'autre lit
                        for(int i=0;i<vectLigneDirectrice.size();i++) {
                            // A bank found for only one bed is copied to the other: e.g. G at
                            // index 2 with no g gives the active bed a left line of 2 too. A side
                            // missing for both beds is left unchanged.
                            if(rgMin>=0) {
                                if(rgAct<0) {
                                    leJeuLit.getLeLit(leJeuLit.getNumLitActif()).setLigneRG(rgMin);
                                }
                            }
                            if(rgAct>=0) {
                                if(rgMin<0) {
                                    leJeuLit.getLeLit(leJeuLit.getNumLitMineur()).setLigneRG(rgAct);
                                }
                            }
                            if(rdMin>=0) {
                                if(rdAct<0) {
                                    leJeuLit.getLeLit(leJeuLit.getNumLitActif()).setLigneRD(rdMin);
                                }
                            }
                            if(rdAct>=0) {
                                if(rdMin<0) {
                                    leJeuLit.getLeLit(leJeuLit.getNumLitMineur()).setLigneRD(rdAct);
                                }
                            }
                        }
                        System.out.println("Nombre de lits existants : "+leJeuLit.cardLeLit());

                        // Importation des paramètres numériques sédimentaire
                        nomF=chemin+"/ts."+ext;
                        unFichier=new File(nomF);
                        if(unFichier.exists()) {
                            // The solid numeric-parameter reader returns warning strings. When
                            // there are any, they are framed by dashed lines, a title naming the
                            // file and a blank line, so each file's block stands apart in the
                            // final window.
                            Vector tmpW=etude.getRubarParamNumSolide().importer(unFichier);
                            if(tmpW.size()>0) {
                                warnings.add(new String("----------------------------------------------------------------------------"));
                                warnings.add(new String("Paramètres numériques pour le transport solide (fichier "+unFichier.getName()+")"));
                                warnings.addAll(tmpW);
                                warnings.add(new String("----------------------------------------------------------------------------"));
                                warnings.add(new String(""));
                            }
                        }

                        // Importation des conditions initiales du lit mobile
                        nomF=chemin+"/condins."+ext;
                        unFichier=new File(nomF);
                        if(unFichier.exists()) {
                            // importerCondinSolide returns a pair of warnings for each line that
                            // begins after every section already has a point; they are framed the
                            // same way.
                            Vector m=importerCondinSolide(unFichier);
                            if(m.size()>0) {
                                warnings.add(new String("----------------------------------------------------------------------------"));
                                warnings.add(new String("ATTENTION ! Problèmes lors de l'importation des conditions initiales solides."));
                                warnings.addAll(m);
                                warnings.add(new String("----------------------------------------------------------------------------"));
                                warnings.add(new String(""));
                            }
                        }

                        // Importation des CL amonts du lit mobile
                        nomF=chemin+"/hydros."+ext;
                        unFichier=new File(nomF);
                        if(unFichier.exists()) {
                            // The reader attaches the upstream sediment condition to the upstream
                            // node itself; only its warnings come back here.
                            Vector m=importerCLamontSolide(unFichier);
                            if(m.size()>0) {
                                warnings.add(new String("----------------------------------------------------------------------------"));
                                warnings.add(new String("ATTENTION ! Problèmes lors de l'importation des conditions limites amonts solides."));
                                warnings.addAll(m);
                                warnings.add(new String("----------------------------------------------------------------------------"));
                                warnings.add(new String(""));
                            }
                        }
                    }

                    // Only the sediment readers feed this list; errors from the other readers have
                    // already been shown one by one by ErreursIhm. A non-empty list opens a single
                    // window that lists every block in order.
                    if(warnings.size()>0) {
                        WarningsIhm dlg=new WarningsIhm();
                        dlg.println("Certains éléments ont posés problème à l'importation :");
                        for(int i=0;i<warnings.size();i++)
                            dlg.println((String)warnings.get(i));
                    }
                }
            }
            catch(Exception e) {
                // Gestion des exceptions
                ErreursIhm.manageException("Erreur dans l'importation:",e);
            }
            // Printed after the try, so it also runs when the import above stopped on an
            // exception.
            System.out.println("Nombre de lits existants : "+Application.getAppli().getEtude().getLeBief().getLeJeuLit().cardLeLit());
        }

    }
    
    /**
     * Reads per-cell friction coefficients, frot1 into column 0 and frot2 into column 1, which
     * become each Strickler's minor-bed and middle-bed values. Each file has a count line that
     * must equal nbCentreMail, then one line per cell; a bad file is reported and the other file
     * is still read. The distinct coefficient pairs become Stricklers named Importé n in the
     * study. Runs of equal pairs over the interior cells become TronconFrot reaches between
     * section pks.
     */
    static public void importerFrottement(File frot1, File frot2) {
        // Importation des frottements
        LineNumberReader lnr;
        FileReader fichier=null;
        String ligne;
        int i, j;
        // Rows are cells and columns the two coefficients. Java zero-fills the array, so cells a
        // short file never reaches keep 0 and take part in the pairing below.
        double frot[][]=new double[nbCentreMail][2];
        // fin[i] is false when file i declared a count different from the mesh; it turns into the
        // insufficient-data error after the lines are stored.
        boolean fin[]=new boolean[2];
        int nbDonneesLues0[]=new int[2];
        int nbDonneesLues1[]=new int[2];
        StringTokenizer tk;
        File selF=null;

        Etude etude=Application.getAppli().getEtude();
        // Pass 0 reads frot1 and pass 1 reads frot2; a null file skips its pass and leaves that
        // column at zero until the copy further down.
        for(i=0;i<2;i++) {
            if(i==0) selF=frot1;
            else selF=frot2;
            if(selF!=null) {
                try {
                    fichier=new FileReader(selF);
                    lnr=new LineNumberReader(fichier);
                    // Nombre de données
                    ligne=lnr.readLine();
                    fin[i]=true;
                    nbDonneesLues0[i]=-1;
                    try {
                        // The count is tried in fixed columns 1 to 6, then as the first
                        // free-format token. The finally block checks it either way: more than
                        // nbCentreMail aborts this file at once, while fewer only clears fin[i].
                        // If both parses fail, the parse error still ends the file.
                        nbDonneesLues0[i]=utils.fortranReadInteger(ligne,1,6);
                    }
                    catch(Exception exc) {
                        tk=new StringTokenizer(ligne);
                        nbDonneesLues0[i]=Integer.parseInt(tk.nextToken());
                    }
                    finally {
                        if(nbDonneesLues0[i]!= nbCentreMail) {
                            fin[i]=false;
                            if(nbDonneesLues0[i]>nbCentreMail)
                                throw new Exception("Nombre de points de calcul trop grand dans le fichier "+selF.getName());
                        }
                    }
                    ligne=lnr.readLine();
                    // j is the cell index, one per data line, blank or unreadable lines included.
                    // The count test before writing keeps j inside the array: with 50 cells, the
                    // 51st data line throws.
                    j=-1;
                    nbDonneesLues1[i]=0;
                    while((ligne!=null)) {
                        j++;
                        if(nbDonneesLues1[i]>=nbCentreMail)
                            throw new Exception("Nombre de points de calcul trop grand dans le fichier "+selF.getName());
                        // Values are read from fixed columns 6 to 18 first, then from the second
                        // whitespace token. valInutil stays when the line fits neither format, so
                        // a line with a single token keeps valInutil but is still counted.
                        frot[j][i]=valInutil;
                        try {
                            frot[j][i]=utils.fortranReadDouble(ligne,6,18);
                        }
                        catch(Exception exc) {
                            tk=new StringTokenizer(ligne);
                            if(tk.countTokens()>=2) {
                                tk.nextToken();
                                frot[j][i]=Double.parseDouble(tk.nextToken());
                            }
                        }
                        finally {
                            nbDonneesLues1[i]++;
                        }
                        ligne=lnr.readLine();
                    }
                    fichier.close();
                    // Reached after all lines are stored, so the values read stay in frot even
                    // when this error is reported for the named file.
                    if((!fin[i])|| (nbDonneesLues1[i]<nbCentreMail)) throw new Exception("Attention, les données sur les frottements étaient insuffisantes. (Fichier "+selF.getName()+")");
                }
                catch(Exception e) {
                    // Gestion des exceptions
                    ErreursIhm.manageException("Erreur lors de l'importation du fichier "+selF.getName(),e);
                    // Closes the reader on the error path, where the close above was skipped.
                    utils.fermer(fichier);
                }
            }
        }
        Vector frottAImporter=new Vector();
        frottAImporter.add(new Integer(0));

        // Deux frottements de base
        if(frot1==null && frot2==null) {
            double mineur,moyen;
            // With no file at all, the defaults of 30 are replaced by the first Strickler of the
            // application's set when it has one. Only the first and last cells get them, and since
            // the pairing branch is skipped, no Strickler or reach is created.
            mineur=30;
            moyen=30;
            if(Application.getAppli().getLeJeuStrickler().cardLeStrickler()>0) {
                mineur=Application.getAppli().getLeJeuStrickler().getLeStrickler(0).getLitMineur();
                moyen=Application.getAppli().getLeJeuStrickler().getLeStrickler(0).getLitMoyen();
            }
            frot[0][0]=mineur;
            frot[nbCentreMail-1][0]=mineur;
            frot[0][1]=moyen;
            frot[nbCentreMail-1][1]=moyen;
        }
        else {
            // Les deux coefficients ne sont pas toujours dans chaque fichier.
            if(frot2==null) {
                // A single file supplies both coefficients: with only frot, each cell's middle-bed
                // value equals the minor-bed value read.
                for(int ii=0;ii<nbCentreMail;ii++)
                    frot[ii][1]=frot[ii][0];
            }
            else
                if(frot1==null) {
                    for(int ii=0;ii<nbCentreMail;ii++)
                        frot[ii][0]=frot[ii][1];
                }
            // Recensement des couples de coefficients distincts
            Vector strimac=new Vector();
            double frotV1,frotV2;
            int nbStrick;
            Strickler strickF, strickTrouve;
            boolean bon;
            if(frot.length>0) {
                // Pairs are compared by exact double equality, starting from cell 0: cells
                // (30,20), (30,20), (25,20) yield Importé 1 = (30,20) and Importé 2 = (25,20).
                nbStrick=1;
                strickF=new Strickler();
                strickF.setNom("Importé "+nbStrick);
                strickF.setLitMineur(frot[0][0]);
                strickF.setLitMoyen(frot[0][1]);
                strimac.add(strickF);

                for(i=1;i<frot.length;i++) {
                    frotV1=frot[i][0];
                    frotV2=frot[i][1];

                    // Ce strickler existe-t-il déjà ?
                    bon=false;
                    // The scan has no early exit; bon only records whether any registered pair
                    // matched.
                    for(j=0;j<strimac.size();j++) {
                        strickF=(Strickler)strimac.get(j);
                        if((frotV1==strickF.getLitMineur()) && (frotV2==strickF.getLitMoyen()))
                            bon=true;
                    }
                    if(!bon) {
                        nbStrick++;
                        strickF=new Strickler();
                        strickF.setNom("Importé "+nbStrick);
                        strickF.setLitMineur(frotV1);
                        strickF.setLitMoyen(frotV2);
                        strimac.add(strickF);
                    }
                }
                // They go to the study's Strickler set, not to the application's set used for the
                // defaults.
                for(j=0;j<strimac.size();j++) {
                    etude.getLeJeuStrickler().appendLeStrickler((Strickler)strimac.get(j));
                }
                // With one section or none there is no pk pair to bound a reach, so only the
                // Stricklers are added.
                if(etude.getLeBief().getJeu().cardLaSection()<=1) {

                }
                else {
                    if(frot.length>0) {
                        // Il y a au moins deux sections
                        double pkDeb=etude.getLeBief().getJeu().getLaSection(0).getPk();
                        double pkFin=etude.getLeBief().getJeu().getLaSection(1).getPk();

                        // Recherche des changements
                        frotV1=frot[1][0];
                        frotV2=frot[1][1];
                        nbStrick=1;
                        for(i=1;i<frot.length-1;i++) {
                            double frotV1b=frot[i][0];
                            double frotV2b=frot[i][1];

                            // Trace with six cells whose cells 1 to 4 hold A, A, B, B: i=1 and 2
                            // extend the reach to section 2. At i=3 the pair changes, so Troncon
                            // Frot 1 (A) is stored from section 0 to 2 and a new reach starts at
                            // section 2 with end section 3. At i=4, equal to length-2, Troncon
                            // Frot 2 (B) is stored from section 2 to 4.
                            if((frotV1b==frotV1) && (frotV2==frotV2b)) {
                                pkFin=etude.getLeBief().getJeu().getLaSection(i).getPk();
                                if(i==frot.length-2) {
                                    // Dernier tronçon

                                    // Recherche du strickler correspondant
                                    strickTrouve=null;
                                    // The pair is looked up among those registered above, and the
                                    // same Strickler is used at both ends so friction is constant
                                    // along the reach.
                                    for(j=0;j<strimac.size();j++) {
                                        strickF=(Strickler)strimac.get(j);
                                        if((frotV1==strickF.getLitMineur()) && (frotV2==strickF.getLitMoyen()))
                                            strickTrouve=strickF;
                                    }

                                    if(strickTrouve!=null) {
                                        // The constructor takes float pks, so the double section
                                        // pks are narrowed here.
                                        TronconFrot troncF11=new TronconFrot("Troncon Frot "+nbStrick,(float)pkDeb,(float)pkFin);
                                        troncF11.setLeStricklerDebut(strickTrouve);
                                        troncF11.setLeStricklerFin(strickTrouve);
                                        etude.getLeBief().getLeJeuTroncon().appendLeTroncon(troncF11);
                                    }
                                }
                            }
                            else {
                                // Recherche du strickler correspondant
                                strickTrouve=null;
                                for(j=0;j<strimac.size();j++) {
                                    strickF=(Strickler)strimac.get(j);
                                    if((frotV1==strickF.getLitMineur()) && (frotV2==strickF.getLitMoyen()))
                                        strickTrouve=strickF;
                                }

                                if(strickTrouve!=null) {
                                    TronconFrot troncF0=new TronconFrot("Troncon Frot "+nbStrick,(float)pkDeb,(float)pkFin);
                                    troncF0.setLeStricklerDebut(strickTrouve);
                                    troncF0.setLeStricklerFin(strickTrouve);
                                    etude.getLeBief().getLeJeuTroncon().appendLeTroncon(troncF0);
                                    // The next reach starts at the pk where this one ended, and
                                    // the reach counter moves on only when a reach is stored.
                                    nbStrick++;
                                    pkDeb=pkFin;
                                    pkFin=etude.getLeBief().getJeu().getLaSection(i).getPk();

                                    // Nouvelles valeurs de coefficients
                                    frotV1=frotV1b;
                                    frotV2=frotV2b;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the same two friction files as importerFrottement but builds reaches whose
     * coefficients vary linearly. The cell list is cut wherever the slope of either coefficient
     * along the cell-centre abscissa changes, and each piece gets its own pair of Stricklers at
     * its two ends. File reading, count checks and the null-file fallbacks are the same as in
     * importerFrottement.
     */
    static public void importerFrottement2(File frot1, File frot2) {
        // Importation des frottements
        LineNumberReader lnr;
        FileReader fichier=null;
        String ligne;
        int i, j;
        double frot[][]=new double[nbCentreMail][2];
        boolean fin[]=new boolean[2];
        int nbDonneesLues0[]=new int[2];
        int nbDonneesLues1[]=new int[2];
        StringTokenizer tk;
        File selF=null;

        for(i=0;i<2;i++) {
            if(i==0) selF=frot1;
            else selF=frot2;
            if(selF!=null) {
                try {
                    fichier=new FileReader(selF);
                    lnr=new LineNumberReader(fichier);
                    // Nombre de données
                    ligne=lnr.readLine();
                    fin[i]=true;
                    nbDonneesLues0[i]=-1;
                    try {
                        nbDonneesLues0[i]=utils.fortranReadInteger(ligne,1,6);
                    }
                    catch(Exception exc) {
                        tk=new StringTokenizer(ligne);
                        nbDonneesLues0[i]=Integer.parseInt(tk.nextToken());
                    }
                    finally {
                        if(nbDonneesLues0[i]!= nbCentreMail) {
                            fin[i]=false;
                            if(nbDonneesLues0[i]>nbCentreMail)
                                throw new Exception("Nombre de points de calcul trop grand dans le fichier "+selF.getName());
                        }
                    }
                    ligne=lnr.readLine();
                    j=-1;
                    nbDonneesLues1[i]=0;
                    while((ligne!=null)) {
                        j++;
                        if(nbDonneesLues1[i]>=nbCentreMail)
                            throw new Exception("Nombre de points de calcul trop grand dans le fichier "+selF.getName());
                        frot[j][i]=valInutil;
                        try {
                            frot[j][i]=utils.fortranReadDouble(ligne,6,18);
                        }
                        catch(Exception exc) {
                            tk=new StringTokenizer(ligne);
                            if(tk.countTokens()>=2) {
                                tk.nextToken();
                                frot[j][i]=Double.parseDouble(tk.nextToken());
                            }
                        }
                        finally {
                            nbDonneesLues1[i]++;
                        }
                        ligne=lnr.readLine();
                    }
                    fichier.close();
                    if((!fin[i])|| (nbDonneesLues1[i]<nbCentreMail)) throw new Exception("Attention, les données sur les frottements étaient insuffisantes. (Fichier "+selF.getName()+")");
                }
                catch(Exception e) {
                    // Gestion des exceptions
                    ErreursIhm.manageException("Erreur lors de l'importation du fichier "+selF.getName(),e);
                    utils.fermer(fichier);
                }
            }
        }
        // Indices des extrémités des tronçons à créer, par paires
        Vector frottAImporter=new Vector();
        frottAImporter.add(new Integer(0));

        // Deux frottements de base
        if(frot1==null && frot2==null) {
            double mineur,moyen;
            mineur=30;
            moyen=30;
            if(Application.getAppli().getLeJeuStrickler().cardLeStrickler()>0) {
                mineur=Application.getAppli().getLeJeuStrickler().getLeStrickler(0).getLitMineur();
                moyen=Application.getAppli().getLeJeuStrickler().getLeStrickler(0).getLitMoyen();
            }
            frot[0][0]=mineur;
            frot[nbCentreMail-1][0]=mineur;
            frot[0][1]=moyen;
            frot[nbCentreMail-1][1]=moyen;
        }
        else {
            // Les deux coefficients ne sont pas toujours dans chaque fichier.
            if(frot2==null) {
                for(int ii=0;ii<nbCentreMail;ii++)
                    frot[ii][1]=frot[ii][0];
            }
            else
                if(frot1==null) {
                    for(int ii=0;ii<nbCentreMail;ii++)
                        frot[ii][0]=frot[ii][1];
                }

            // Y a-t-il des variations de frottement ?
            if(nbCentreMail>1) {
                // La pente est-elle constante ?
                double val1,val2,diffX,diffY1,diffY2,coefDir1,coefDir2;

                // Pente entre les deux premières mailles
                val1=((Double)centreMailVect.get(0)).doubleValue();
                val2=((Double)centreMailVect.get(1)).doubleValue();
                diffX=val2-val1;
                // Slopes are per unit of abscissa between consecutive cell centres. With centres
                // 0, 100, 200, minor values 30, 32, 34 and a constant middle value, both steps
                // give 0.02, so there is no cut. With 30, 32, 30, the second step gives -0.02, the
                // summed difference 0.04 exceeds 0.001, and cell 1 becomes a cut.
                coefDir1=(frot[1][0]-frot[0][0])/diffX;
                coefDir2=(frot[1][1]-frot[0][1])/diffX;
                for(int k=1;k<nbCentreMail-1;k++) {

                    // Nouveaux coefficients de la pente directrice
                    val1=val2;
                    val2=((Double)centreMailVect.get(k+1)).doubleValue();
                    diffX=val2-val1;

                    diffY1=(frot[k+1][0]-frot[k][0])/diffX;
                    diffY2=(frot[k+1][1]-frot[k][1])/diffX;
                    if((Math.abs(diffY1-coefDir1)+Math.abs(diffY2-coefDir2))>0.001) {
                        // La pente a changé, enregistrer le changement
                        frottAImporter.add(new Integer(k));
                        frottAImporter.add(new Integer(k));

                        // Nouvelle pente directrice
                        coefDir1=diffY1;
                        coefDir2=diffY2;
                    }
                }
            }
        }

        // The last cell closes the final pair, so the list always has an even length. With no cut
        // it is [0, n-1] and a single reach covers all cells, as in the no-file case where only
        // the end cells hold the defaults.
        frottAImporter.add(new Integer(nbCentreMail-1));

        int nbS0=1;
        int nbS=1;
        Etude etude=Application.getAppli().getEtude();
        // Each start,end pair gives one reach. nbS advances twice per reach, so the first reach
        // gets Stricklers Importé 1 and 2 and the second Importé 3 and 4, while nbS0 numbers the
        // reaches.
        for(int k=0;k<frottAImporter.size();k=k+2) {
            // Importer les travées successives
            int deb=((Integer)frottAImporter.get(k)).intValue();
            int fin2=((Integer)frottAImporter.get(k+1)).intValue();
            // These are cell-centre abscissas, not section pks as in importerFrottement.
            double pkDeb=((Double)centreMailVect.get(deb)).doubleValue();
            double pkFin=((Double)centreMailVect.get(fin2)).doubleValue();
            Strickler s=new Strickler();
            s.setNom("Importé "+nbS++);
            s.setLitMineur(frot[deb][0]);
            s.setLitMoyen(frot[deb][1]);
            Strickler sFin=new Strickler();
            sFin.setNom("Importé "+nbS++);
            sFin.setLitMineur(frot[fin2][0]);
            sFin.setLitMoyen(frot[fin2][1]);
            etude.getLeJeuStrickler().appendLeStrickler(s);
            etude.getLeJeuStrickler().appendLeStrickler(sFin);

            TronconFrot s1=new TronconFrot();
            s1.setNom("Importé "+nbS0++);
            s1.setLeStricklerDebut(s);
            s1.setLeStricklerFin(sFin);
            s1.setPkDebut(pkDeb);
            s1.setPkFin(pkFin);
            etude.getLeBief().getLeJeuTroncon().appendLeTroncon(s1);
        }
    }
    /**
     * Chooses the section reader from the format string, ignoring case, and returns false without
     * reading anything when no branch matches. GEOMAC-I0 and GEOMAC-I00 are tested before the
     * GEOMAC- prefix branch, which would otherwise catch them, and are read without the
     * sediment-zone set. Every other GEOMAC or GEOMAC- name is read with that set. GEOMR00 and
     * GEOMR0 call the GEOM reader with different flags, and plain GEOM marks the case as Rubar3.
     */
    static public boolean importerGeom(String chemin, String type, JeuSection jeuSection, JeuZoneSedimentaire jeuZoneSedimentaire) throws IOException {
        boolean bon=true;
        // The prefix is cut with Math.min so that a format shorter than seven characters does not
        // throw.
        System.out.println("import de la géométrie depuis"+type+"  "+type.substring(0, Math.min(7, type.length())));
        if (type.equalsIgnoreCase("GEOMAC-I0")) {
            // C'est un format d'entrée de fichier GEOMAC
            jeuSection.importGEOMAC(chemin,false,null);
        }
        else if (type.equalsIgnoreCase("GEOMAC-I00")) {
            // C'est un format d'entrée de fichier GEOMAC
            jeuSection.importGEOMAC(chemin,true,null);
        }
        else if ( (type.equalsIgnoreCase("GEOMAC"))
                || (type.equalsIgnoreCase("GEOMAC-I"))
                || (type.equalsIgnoreCase("GEOMAC-R"))
                || (type.regionMatches(true, 0, "GEOMAC-", 0, 7)) ) {
            // C'est un format d'entrée de fichier GEOMAC
            jeuSection.importGEOMAC(chemin,false,jeuZoneSedimentaire);
        }
        else if (type.equalsIgnoreCase("GEOMR00")) {
            // C'est un format d'entrée de fichier GEOM de Rubar
            jeuSection.importGEOM(chemin,true,true);
        }
        else if (type.equalsIgnoreCase("GEOMR0")) {
            // C'est un format d'entrée de fichier GEOM de Rubar
            jeuSection.importGEOM(chemin,true,false);
        }

        else if (type.equalsIgnoreCase("GEOM")) {
            // C'est un format d'entrée de fichier GEOM c'est donc une étude Rubar3
            jeuSection.importGEOM(chemin,false,false);
            etudeRubar3=true;
        }
        else bon=false;
        return bon;
    }

    /**
     * Reads minor-bed initial conditions into one ConditionInitiale with a PointCI per accepted
     * line, the k-th accepted line taking the k-th cell centre. The count line is read from
     * columns 10 to 13 or as the second token, and it may not exceed nbCentreMail. Each data line
     * holds a point number, a depth and a third value. The stored water level is the bed
     * interpolated at the cell centre plus the depth.
     */
    static public void importerCondin(File selFichier) {
        LineNumberReader lnr=null;
        FileReader fichier=null;
        String ligne;
        int j, nbDonnees;
        double cote, zoneBouchon;
        StringTokenizer tk;
        try {
            fichier=new FileReader(selFichier);
            lnr=new LineNumberReader(fichier);
            ligne=lnr.readLine();
            boolean fin=true;

            // Nombre de données
            nbDonnees=-1;
            try {
                // Unlike the friction reader, a failed column read falls back to the second token.
                // In the finally block a count above nbCentreMail throws, and any other mismatch
                // only sets fin.
                nbDonnees=utils.fortranReadInteger(ligne,10,13);
            }
            catch(Exception exc) {
                // Format large
                tk=new StringTokenizer(ligne);
                if(tk.countTokens()>=2) {
                    tk.nextToken();
                    nbDonnees=Integer.parseInt(tk.nextToken());
                }
            }
            finally {

                if(nbDonnees!=nbCentreMail) {
                    fin=false;
                    if(nbDonnees>nbCentreMail)
                        throw new Exception("Nombre de points de calcul trop grand dans le fichier "+selFichier.getName());
                }

            }
            // Lecture des données
            ligne=lnr.readLine();
            j=0;
            ConditionInitiale ci;
            PointCI pt;
            ci=new ConditionInitiale();
            JeuSection j1=Application.getAppli().getEtude().getLeBief().getJeu();

            while((ligne!=null)) {
                // The literal -99986 is the same missing-value marker as valInutil. A line with
                // fewer than three tokens raises no exception, keeps the marker and is skipped
                // without using a cell centre.
                cote=-99986;
                zoneBouchon=-99986;
                try {
                    // Format libre
                    tk=new StringTokenizer(ligne);
                    if(tk.countTokens()>=3) {
                        tk.nextToken();
                        cote=Double.parseDouble(tk.nextToken());
                        zoneBouchon=Double.parseDouble(tk.nextToken());
                    }
                }
                catch(Exception exc) {
                    // Format fortran
                    cote=utils.fortranReadDouble(ligne,21,38);
                    zoneBouchon=utils.fortranReadDouble(ligne,41,58);
                }
                finally {
                    if((cote!=-99986) && (zoneBouchon!=-99986)) {
                        // Calcul de la cote à partir du fond et de la profondeur
                        double pkCP=((Double)centreMailVect.get(j)).doubleValue();
                        // A third value above 1000 is passed minus 1000 as the third constructor
                        // argument with a final flag of 1, e.g. 1002.5 gives 2.5; otherwise it
                        // goes in the fourth argument with a final flag of 3.
                        if(zoneBouchon>1000) {
                            pt=new PointCI(j1.getInterpolFond(pkCP)+cote,cote,zoneBouchon-1000,0,pkCP,"",3,1);
                        }
                        else {
                            pt=new PointCI(j1.getInterpolFond(pkCP)+cote,cote,0,zoneBouchon,pkCP,"",3,3);
                        }
                        ci.appendLePoint(pt);
                        j++;
                    }
                    // The next line is read in finally, so the loop advances whether or not the
                    // current line produced a point.
                    ligne=lnr.readLine();
                }
            }
            // The condition is added only when it has points, and it is then selected as the
            // RubarBE initial condition through its index in the set.
            if(ci.cardLePoint()>0) {
                Application.getAppli().getEtude().getLeBief().getLeJeuCInit().appendCI(ci);
                Application.getAppli().getEtude().getLeBief().getLeJeuCInit().setNumCIRubarBE(Application.getAppli().getEtude().getLeBief().getLeJeuCInit().getCInum(ci));
            }
            fichier.close();
        }
        catch(Exception e) {
            // Gestion des exceptions
            ErreursIhm.manageException("Erreur lors de l'importation du fichier "+selFichier.getName(),e);
            utils.fermer(fichier);
        }
    }
    /**
     * Builds one ConditionLimite from a two-column file whose first line is skipped. Downstream
     * code 1 gives type 2 with times left unscaled, and downstream 3 gives type 3. Upstream 1
     * gives type 1 and upstream 2 gives type 3. Any other code gives the label Importé Type
     * Inconnu. The condition joins the study's list as soon as a second line exists, but it is put
     * on node n only if it received points.
     */
    static public void importerCL(File selFichier,Noeud n, boolean aval) {
        // Importer une condition limite
        LineNumberReader lnr=null;
        FileReader fichier=null;
        String ligne;
        double val1, val2;
        ConditionLimite cl=null;
        PointXY pt;
        StringTokenizer tk;
        int num=0;
        if(aval==true) {
            num=Application.getAppli().getEtude().getRubarParamNum().getCondLimAval();
        } else {
            num=Application.getAppli().getEtude().getRubarParamNum().getCondLimAmont();
        }

        // Importer la condition
        try {
            fichier=new FileReader(selFichier);
            lnr=new LineNumberReader(fichier);

            // première ligne ignorée
            ligne=lnr.readLine();
            ligne=lnr.readLine();
            if(ligne!=null) {

                boolean enHeures=true;
                boolean valeurs2=false;

                cl=new ConditionLimite();

                Application.getAppli().getEtude().getLeJeuCL().appendCL(cl);
                if(aval==true)
                    switch(num) {
                        case 1:
                            cl.setCLType(ConditionLimite.getStringType(2)) ;
                            enHeures=false;
                            break;
                        case 3:
                            cl.setCLType(ConditionLimite.getStringType(3)) ;
                            valeurs2=true;
                            break;
                        default:
                            cl.setCLType("Importé Type Inconnu");
                            break;
                    }
                else
                    switch(num) {
                        case 1: // hydro
                            cl.setCLType(ConditionLimite.getStringType(1)) ;
                            enHeures=true;
                            break;
                        case 2: // hamont
                            cl.setCLType(ConditionLimite.getStringType(3)) ;
                            valeurs2=true;
                            break;
                        default:
                            cl.setCLType("Importé Type Inconnu");
                            break;
                    }

                while((ligne!=null)) {    // Lecture des données
                    if(ligne.trim().length()>0) {
                        val1=-99986;
                        val2=-99986;
                        try {
                            // Valeurs à la FORTRAN
                            if(valeurs2==true && aval==true) {
                                // Fixed columns 1-15 and 16-31 are tried first, then two
                                // whitespace tokens. Only downstream code 3 keeps file order; in
                                // every other case the second column becomes the abscissa.
                                val1=utils.fortranReadDouble(ligne,1,15);
                                val2=utils.fortranReadDouble(ligne,16,31);
                            } else {
                                val1=utils.fortranReadDouble(ligne,16,31);
                                val2=utils.fortranReadDouble(ligne,1,15);
                            }
                        }
                        catch(Exception exc) {
                            tk=new StringTokenizer(ligne);
                            if(tk.countTokens()>=2) {
                                if(valeurs2==true && aval==true) {
                                    val1=Double.parseDouble(tk.nextToken());
                                    val2=Double.parseDouble(tk.nextToken());
                                } else {
                                    val2=Double.parseDouble(tk.nextToken());
                                    val1=Double.parseDouble(tk.nextToken());
                                }
                            }
                        }
                        finally {
                            // Blank lines never get here; a line that fits neither format keeps
                            // the -99986 marker and adds no point.
                            if(val1!=-99986 && val2!=-99986) {
                                // Conversion de l'unité de temps
                                if(enHeures) {
                                    val1=val1/60.;
                                }
                                pt=new PointXY(val1,val2);
                                cl.appendLePoint(pt);
                            }
                        }
                    }
                    ligne=lnr.readLine();
                }

                // An empty condition stays in the study's list but does not replace the node's
                // current condition.
                if(cl.cardLePoint()>0) n.setCL(cl);
            }
            fichier.close();
        }
        catch(Exception e) {
            // Gestion des exceptions
            ErreursIhm.manageException("Erreur lors de l'importation du fichier "+selFichier.getName(),e);
            utils.fermer(fichier);
        }
    }

    /**
     * Reads per-cell lateral overflow data (a crest level, a coefficient and an exponent), then
     * turns runs of cells with a coefficient above 0.001 into Deversement objects. nbLignesValues
     * is the line state: 0 for the count line, 1 for a cell line, and 2 when that cell's exponent
     * sits alone on the next line. Each run is cut where the slope of level or exponent changes or
     * the coefficient jumps. Each piece becomes one overflow on section pks.
     */
    static public void importerDevers(File selFichier) {
        // Importation des déversements latéraux
        LineNumberReader lnr;
        FileReader fichier=null;
        String ligne;
        int i, j;
        double coef[]=new double[nbCentreMail];
        double cote[]=new double[nbCentreMail];
        double exp[]=new double[nbCentreMail];
        StringTokenizer tk;

        try {
            fichier=new FileReader(selFichier);
            lnr=new LineNumberReader(fichier);

            // Nombre de données
            ligne=lnr.readLine();

            int nbDonneesLues0=0;
            boolean fin=true;
            int nbLignesValues=0;
            i=0;

            while((ligne!=null)) {

                switch(nbLignesValues) {
                    case 0:
                        nbLignesValues++;

                        // Here the free token is tried before columns 10 to 13; the finally check
                        // rejects counts above nbCentreMail and notes smaller ones in fin.
                        nbDonneesLues0=-1;
                        try {
                            tk=new StringTokenizer(ligne);
                            nbDonneesLues0=Integer.parseInt(tk.nextToken());
                        }
                        catch(Exception exc) {
                            // Format fortran
                            nbDonneesLues0=utils.fortranReadInteger(ligne,10,13);
                        }
                        finally {
                            if(nbDonneesLues0!=nbCentreMail) {
                                fin=false;
                                if(nbDonneesLues0>nbCentreMail)
                                    throw new Exception("Nombre de points de calcul trop grand dans le fichier "+selFichier.getName());
                            }
                        }
                        break;
                    case 1:

                        if(i>nbCentreMail)
                            throw new Exception("Nombre de points de calcul trop grand dans le fichier "+selFichier.getName());
                        // Free format gives point number, level and coefficient, plus the exponent
                        // when a fourth token follows: 3 101.2 0.4 1.5 fills cell i at once, while
                        // 3 101.2 0.4 moves to state 2 to read 1.5 from the next line. A line that
                        // is not free format is read from columns 16-32 and 39-56, and its
                        // exponent comes from the next line.
                        coef[i]=valInutil;
                        cote[i]=valInutil;
                        exp[i]=valInutil;
                        try {
                            // Format libre
                            tk=new StringTokenizer(ligne);
                            // recuperer le numero du point
                            tk.nextToken();
                            cote[i]=Double.parseDouble(tk.nextToken());
                            coef[i]=Double.parseDouble(tk.nextToken());
                            if(tk.hasMoreTokens()) {
                                // Il y a encore des informations
                                exp[i]=Double.parseDouble(tk.nextToken());
                            }
                            else {
                                // L'exposant est sur la ligne suivante
                                nbLignesValues++;
                            }
                        }
                        catch(Exception exc) {
                            // Format fortran
                            nbLignesValues++;
                            cote[i]=utils.fortranReadDouble(ligne,16,32);
                            coef[i]=utils.fortranReadDouble(ligne,39,56);
                            // Leaves the switch after finally has run; since the state is now 2,
                            // finally neither checks nor advances i.
                            break;
                        }
                        finally {
                            // Only a complete one-line record is checked here and moves i to the
                            // next cell; a pending exponent leaves i unchanged for state 2.
                            if(nbLignesValues==1) {
                                if((cote[i]==-99986) ||
                                        (coef[i]==-99986) ||
                                        (exp[i]==-99986))
                                    throw new Exception("Données n°"+i+" illisibles dans le fichier "+selFichier.getName());
                                i++;
                            }
                        }
                        break;
                    case 2:
                        // Lecture de l'exposant
                        nbLignesValues--;
                        // State 2 reads the exponent from columns 4 to 20 or as the first token,
                        // returns to state 1, and moves to the next cell only when all three
                        // values are present.
                        exp[i]=-99986;
                        try {
                            exp[i]=utils.fortranReadDouble(ligne,4,20);
                        }
                        catch(Exception exc) {
                            exp[i]=Double.parseDouble(new StringTokenizer(ligne).nextToken());
                        }
                        finally {
                            if(cote[i]!=-99986 && coef[i]!=-99986 && exp[i]!=-99986) {
                                i++;
                            }
                            else {
                                throw new Exception("Données n°"+i+" illisibles dans le fichier "+selFichier.getName());
                            }
                        }
                        break;
                }

                // Ligne suivante
                ligne=lnr.readLine();

            }
            fichier.close();

            boolean enCours;
            int ind1, ind2;
            Deversement dev;
            double pk1, pk2;
            JeuSection jeuSection;
            Vector changements;

            // Création des déversements
            int nbDev=1;
            // j walks the i cells read; each pass of the outer loop finds one run of coefficients
            // above 0.001, starting where the previous search stopped.
            j=0;
            enCours=true;
            while(enCours==true) {
                // Trouver les intervalles de coefficients non nuls, à partir de j.

                // le premier coefficient non nul
                ind1=-1;
                // Trace with coefficients 0, 0.5, 0.5, 0, 0.3 (i = 5): the first pass finds a run
                // from cell 1 to cell 2 and stops at j = 4. The second pass finds cell 4, reaches
                // the end, closes the run at 4 and ends the loop. A value of exactly 0.001 neither
                // starts nor ends a run.
                while((j<i) && (ind1==-1)) {
                    if(coef[j]>0.001) ind1=j;
                    j++;
                }

                if(ind1!=-1) {
                    // Il faut chercher le dernier coefficient non nul

                    ind2=-1;
                    while((j<i) && (ind2==-1)) {
                        if(coef[j]<0.001) ind2=j-1;
                        j++;
                    }
                    // Reaching the end of the data stops the outer loop, and a run still open
                    // there ends at the last cell read.
                    if(j==i) {
                        // Fin des données
                        enCours=false;
                        if(ind2==-1) ind2=j-1;
                    }
                    else {
                        // Il y a peut-être encore d'autres coefficients non-nuls
                        enCours=true;
                    }
                    // changements holds start,end pairs of cells in the same layout as the
                    // friction cut list: it starts with the run's first cell and gets its last
                    // cell at the end.
                    changements=new Vector();
                    changements.add(new Integer(ind1));

                    // Recherche des changements dans les pentes
                    if(ind2-ind1>1) {
                        // Il y a des points entre les deux
                        double val1, val2;

                        // Recherche des changements pente/origine de la droite directrice
                        val2=((Double)centreMailVect.get(ind1)).doubleValue();
                        val1=((Double)centreMailVect.get(ind1+1)).doubleValue();
                        double diffX=val1-val2;

                        double coefDir1;
                        double coefDir2;
                        // Cuts need at least one cell strictly between the run's ends. The
                        // reference slopes come from the first two cells. A later step cuts when
                        // its level and exponent slopes differ from the reference by more than
                        // 0.001 in total, or when its coefficient changes by more than 0.001. The
                        // cut stores cell k twice and makes that step's slopes the new reference.
                        coefDir1=(cote[ind1+1]-cote[ind1])/diffX;
                        coefDir2=(exp[ind1+1]-exp[ind1])/diffX;
                        for(int k=ind1+1;k<ind2;k++) {
                            val1=((Double)centreMailVect.get(k+1)).doubleValue();
                            val2=((Double)centreMailVect.get(k)).doubleValue();
                            diffX=val1-val2;
                            double diffY1=(cote[k+1]-cote[k])/diffX;
                            double diffY2=(exp[k+1]-exp[k])/diffX;
                            if(Math.abs(diffY1-coefDir1)+Math.abs(diffY2-coefDir2)>0.001
                                    || Math.abs(coef[k+1]-coef[k])>0.001) {
                                // La pente a changé, enregistrer le changement
                                changements.add(new Integer(k));
                                changements.add(new Integer(k));

                                // Nouvelle pente directrice
                                coefDir1=diffY1;
                                coefDir2=diffY2;
                            }
                        }
                    }
                    changements.add(new Integer(ind2));

                    // Un déversement par intervalle
                    for(int k=0;k<changements.size();k=k+2) {
                        int ptDeb=((Integer)changements.get(k)).intValue();
                        int ptFin=((Integer)changements.get(k+1)).intValue();

                        // A piece whose exponent at its first cell is 0.001 or less yields no
                        // overflow.
                        if(exp[ptDeb]>0.001) {
                            jeuSection=Application.getAppli().getEtude().getLeBief().getJeu();

                            int indDeb=ptDeb;
                            int indFin=ptFin;
                            // Cell k is mapped to sections k-1 and k, so a piece spans section
                            // indDeb-1 to section indFin. The first cell is clamped to 1 and the
                            // last cell read to i-2 so both indexes stay in range. With i = 10, a
                            // piece over cells 0 to 9 spans sections 0 to 8.
                            if(indDeb==0) indDeb=1;

                            if(indFin==i-1) indFin=i-2;

                            pk1=jeuSection.getLaSection(indDeb-1).getPk();
                            pk2=jeuSection.getLaSection(indFin).getPk();

                            dev=new Deversement();
                            // Every imported overflow uses type 3, acts on both banks, and has
                            // dyke settlement and bank-level use turned off.
                            dev.setTypeDev(Deversement.typeString(3));

                            dev.setActifDroite(true);
                            dev.setActifGauche(true);

                            dev.setLeBiefDepart(Application.getAppli().getEtude().getLeBief());
                            dev.setActifAffaissement(false);
                            dev.setProfondAffaissDigue(0.0);
                            dev.setProportionLongAffaissDigue(0.0);

                            dev.setNom("Importe "+nbDev++);
                            // The coefficient is averaged over the piece's ends, e.g. 0.4 and 0.5
                            // give 0.45, while level and exponent keep separate start and end
                            // values.
                            dev.setCoeffDebit((coef[ptDeb]+coef[ptFin])/2);
                            dev.setActifCoteBerge(false);
                            dev.setCoteDeversSecteurDebut(cote[ptDeb]);
                            dev.setCoteDeversSecteurFin(cote[ptFin]);
                            dev.setExposantDebut(exp[ptDeb]);
                            dev.setExposantFin(exp[ptFin]);
                            dev.setSecteurDebut(pk1);
                            dev.setSecteurFin(pk2);
                            Application.getAppli().getEtude().getLeJeuDevers().appendLeDeversement(dev);
                        }
                    }
                }
                else
                    enCours=false;
            }

            // Checked after the overflows are built, so a short file still leaves its overflows in
            // the study while the error is shown.
            if((!fin) || (i<nbCentreMail)) throw new Exception("Attention, les données sur les déversements latéraux étaient insuffisantes.");
        }
        catch(Exception e) {
            // Gestion des exceptions
            ErreursIhm.manageException("Erreur lors de l'importation du fichier "+selFichier.getName(),e);
            utils.fermer(fichier);
        }
    }

    /**
     * Reads lateral inflow blocks: a header line with first cell, last cell and point count, then
     * that many points spread over any number of lines. Each block yields a liquid inflow of type
     * 4 and, outside Rubar3, a solid inflow of type 5. It also yields a TronconAL on section pks
     * that is linked to them. numIgno switches between header (0) and points (1); uniVar tracks
     * which value of a point comes next across line breaks.
     */
    static public void importerAppLat(File selFichier) {

        // Importation des apports latéraux.
        LineNumberReader lnr;
        FileReader fichier=null;
        String ligne;
        StringTokenizer tk;

        try {
            fichier=new FileReader(selFichier);
            lnr=new LineNumberReader(fichier);

            ligne=lnr.readLine();

            int ind1,ind2;
            int nb0=-1;
            double pk1,pk2;
            ApportLateral apportLateral=null,apportSolide=null;
            double valeurLue=0, valeurSolLue=0;

            int numIgno=0, uniVar=0;
            JeuSection jeuSection=Application.getAppli().getEtude().getLeBief().getJeu();
            JeuDeversement jeuDev;
            Deversement dev;
            TronconAL troncAL=null;
            int nbTrAL=1;
            while((ligne!=null)) {    // Lecture des données
                switch(numIgno) {
                    case 0: // Ligne déterminant les apports
                        apportLateral=new ApportLateral();
                        apportLateral.setALType(ApportLateral.typeString(4));
                        troncAL=new TronconAL();
                        if(!etudeRubar3) {
                            apportSolide=new ApportLateral();
                            apportSolide.setALType(ApportLateral.typeString(5));
                        }
                        // ind1 and ind2 stay -1 when no format yields them; the block then gets no
                        // reach and its inflows are added unlinked.
                        ind1=-1;
                        ind2=-1;
                        nb0=-1;
                        try {
                            // Format libre
                            tk=new StringTokenizer(ligne);
                            // Free format needs at least three integers; with only two, the third
                            // read throws and the line is reread from columns 10-13, 22-25 and
                            // 34-37.
                            if(tk.countTokens()>=2) {
                                ind1=Integer.parseInt(tk.nextToken());
                                ind2=Integer.parseInt(tk.nextToken());
                                nb0=Integer.parseInt(tk.nextToken());
                                if(tk.hasMoreTokens()) {
                                    // Diametre
                                    apportLateral.setDiametre(Double.parseDouble(tk.nextToken()));
                                }
                                if(tk.hasMoreTokens()) {
                                    // Diametre
                                    apportLateral.setDiametre(Double.parseDouble(tk.nextToken()));
                                }
                            }
                        }
                        catch(Exception exc) {
                            // Format fortran
                            ind1=utils.fortranReadInteger(ligne,10,13);
                            ind2=utils.fortranReadInteger(ligne,22,25);
                            nb0=utils.fortranReadInteger(ligne,34,37);
                        }
                        finally {
                            // Créer le tronçon d'intervention
                            if((ind1!=-1)&&(ind2!=-1)) {
                                // Ramener les indices des extrémités à l'intérieur du maillage
                                if(ind1==1) ind1=2;
                                if(ind2==1) ind2=2;

                                if(ind1==nbCentreMail) ind1=nbCentreMail-1;
                                if(ind2==nbCentreMail) ind2=nbCentreMail-1;

                                // Cell numbers are 1-based. The ends are first pulled one cell
                                // inward, then ind1 maps to section ind1-2 and ind2 to section
                                // ind2-1. With 20 cells, 1 and 20 become 2 and 19, giving sections
                                // 0 and 18.
                                pk1=jeuSection.getLaSection(ind1-2).getPk();
                                pk2=jeuSection.getLaSection(ind2-1).getPk();

                                // Le tronçon n'est enregistré que s'il ne commence ni ne finit
                                // à l'intérieur d'un déversement

                                jeuDev=Application.getAppli().getEtude().getLeJeuDevers();
                                // valide turns false for good once pk1 or pk2 lies strictly inside
                                // any overflow sector. The reach is appended only when the last
                                // overflow has been checked with valide still true. A rejected
                                // reach is not stored, but the block's inflows are still read and
                                // added to the study.
                                if(jeuDev.cardLeDeversement()>0) {
                                    boolean valide=true;
                                    for(int i=0;i<jeuDev.cardLeDeversement();i++) {
                                        dev=jeuDev.getLeDeversement(i);

                                        if(((dev.getSecteurDebut()<pk1) && (dev.getSecteurFin()>pk1))
                                                ||
                                                ((dev.getSecteurDebut()<pk2 && (dev.getSecteurFin()>pk2))))
                                            valide=false;
                                        if(valide && (i==jeuDev.cardLeDeversement()-1)) {
                                            // Le tronçon d'apports latéraux est valide, l'enregistrer
                                            troncAL.setNom("Troncon AL "+nbTrAL);
                                            troncAL.setPkDebut(pk1);
                                            troncAL.setPkFin(pk2);

                                            Application.getAppli().getEtude().getLeBief().getLeJeuTronconAL().appendLeTronconAL(troncAL);
                                        }
                                    }
                                }
                                else {
                                    // Enregistrer le tronçon d'apports latéraux
                                    troncAL.setNom("Troncon AL "+nbTrAL);
                                    troncAL.setPkDebut(pk1);
                                    troncAL.setPkFin(pk2);

                                    Application.getAppli().getEtude().getLeBief().getLeJeuTronconAL().appendLeTronconAL(troncAL);
                                }
                            }
                            else troncAL=null;
                        }
                        // Points start with a value, and the next line is read as point data.
                        uniVar=1;
                        numIgno++;
                        break;
                    case 1: { // Lecture des points de l'apport latéral.
                        tk=new StringTokenizer(ligne);
                        boolean pointLu=false;
                        // One point per pass: value then time for the liquid inflow and, outside
                        // Rubar3, value then time for the solid one, each time divided by 60. Once
                        // a point is complete, pointLu stops the scan and the rest of that line is
                        // dropped. Trace outside Rubar3: 2.5 3600 0.1 3600 gives liquid (60, 2.5)
                        // and solid (60, 0.1). The same values split over two lines give the same
                        // result because uniVar persists.
                        while(tk.hasMoreTokens() && !pointLu) {
                            switch(uniVar) {
                                case 1:
                                    valeurLue=Double.parseDouble(tk.nextToken());
                                    uniVar++;
                                    break;
                                case 2: {
                                    double temps=Double.parseDouble(tk.nextToken());
                                    apportLateral.appendLePoint(new PointXY(temps/60.0,valeurLue));
                                    if(etudeRubar3) {
                                        uniVar=1;
                                        nb0--;
                                        pointLu=true;
                                    }
                                    else {
                                        uniVar++;
                                    }
                                    break;
                                }
                                case 3:
                                    valeurSolLue=Double.parseDouble(tk.nextToken());
                                    uniVar++;
                                    break;
                                case 4: {
                                    double temps=Double.parseDouble(tk.nextToken());
                                    apportSolide.appendLePoint(new PointXY(temps/60.0,valeurSolLue));
                                    uniVar=1;
                                    nb0--;
                                    pointLu=true;
                                    break;
                                }
                                default:
                                    break;
                            }
                        }

                        // Si le dernier point a été atteint, enregistrer les apports
                        if(nb0<=0) {
                            numIgno=0;
                            // Enregistrement de l'apport latéral.
                            if(apportLateral.cardLePoint()>0) {
                                apportLateral.setNom("Importé n°"+nbTrAL++);
                                Application.getAppli().getEtude().getLeJeuApportsLateraux().appendUnApportLateral(apportLateral);
                                if(troncAL!=null) troncAL.setUnAL(apportLateral);
                            }
                            // Outside Rubar3 the solid inflow is added even when it has no points,
                            // unlike the liquid one.
                            if(!etudeRubar3) {
                                apportSolide.setNom("Sol_Import n°"+nbTrAL++);
                                Application.getAppli().getEtude().getLeJeuApportsLateraux().appendUnApportLateral(apportSolide);
                                if(troncAL!=null) troncAL.setUnALsolide(apportSolide);
                            }
                        }

                        break;
                    }
                }
                ligne=lnr.readLine();
            }

            fichier.close();
        }


        catch(Exception e) {
            // Gestion des exceptions
            ErreursIhm.manageException("Erreur lors de l'importation du fichier "+selFichier.getName(),e);
            utils.fermer(fichier);
        }
    }

    /**
     * Reads composite structures as a line-driven state machine in numeroEtape: 0 for the two
     * header lines, 1 for a unit line, 2 for a Y weir's extra line, 3 for a B or T dyke's three
     * extra lines, and 4 for the points of a Q or Z law. nbUnites counts down as each unit
     * completes, and at zero the composite is appended and the state reset. An error or unknown
     * type ends the whole file through the outer catch.
     */
    static public void importerOuvrage(File selFichier) {

        // Importation des ouvrages.
        LineNumberReader lnr;
        FileReader fichier=null;
        String ligne, type="XXX", nom="";

        try {
            fichier=new FileReader(selFichier);
            lnr=new LineNumberReader(fichier);

            ligne=lnr.readLine();

            double pkLocalisation=0, c2=0, coteD=0, coteC=0, p1=0;
            int retour=0, nbPoints=0, k=0, l=0;
            boolean erreur;
            OuvrageCompose ouvCompAEnregistrer=null;
            OuvrageUnitaire ouvrage=null;
            int numeroEtape=0;
            // nbLundes is reused as a per-stage line counter: the header line number in state 0,
            // the dyke line number in state 3, and the points read in state 4.
            int nbLundes=0;
            int nbUnites=1;

            int nbLus;

            while((ligne!=null)) {    // Lecture des données
                erreur=false;
                StringTokenizer st1=new StringTokenizer(ligne);
                nbLus=st1.countTokens();

                switch(numeroEtape) {
                    case 0:
                        if(nbLus>=2) {
                            pkLocalisation=Double.parseDouble(st1.nextToken());
                            retour=Integer.parseInt(st1.nextToken());
                        }
                        else {
                            erreur=true;
                        }
                        // The first header line gives the structure pk and whether its code is -1;
                        // the second gives the downstream pk and, in its code field, the unit
                        // count. A count of 0 appends the composite right after that line with no
                        // units.
                        if(nbLundes==0) {
                            // Enregistrement du point
                            ouvCompAEnregistrer=new OuvrageCompose();
                            ouvCompAEnregistrer.setPk(pkLocalisation);
                            ouvCompAEnregistrer.setDebitAjouter(retour==-1);
                            nbLundes++;
                        }
                        else {
                            ouvCompAEnregistrer.setPkAval(pkLocalisation);
                            ouvCompAEnregistrer.setActifPkAval(true);
                            nbUnites=retour;
                            numeroEtape++;
                        }
                        break;
                    case 1:
                        // Lecture d'un ouvrage élémentaire
                        // Format fortran
                        try {
                            // Fixed layout: type in character 1, name in characters 2 to 10, then
                            // four numbers in columns 11-20, 21-30, 31-40 and 41-50. A short or
                            // non-numeric line falls back to tokens, where the name is read only
                            // when six tokens are present.
                            type=ligne.substring(0,1);
                            nom=ligne.substring(1,10);
                            p1=utils.fortranReadDouble(ligne,11,20);
                            c2=utils.fortranReadDouble(ligne,21,30);
                            coteD=utils.fortranReadDouble(ligne,31,40);
                            coteC=utils.fortranReadDouble(ligne,41,50);
                        }
                        catch(Exception exc) {
                            // Format libre
                            if(nbLus>=5) {
                                type=st1.nextToken();
                                if(st1.countTokens()>=5) nom=st1.nextToken();
                                p1=Double.parseDouble(st1.nextToken());
                                c2=Double.parseDouble(st1.nextToken());
                                coteD=Double.parseDouble(st1.nextToken());
                                coteC=Double.parseDouble(st1.nextToken());
                            }
                            else {
                                // Il n'y a pas assez de données.
                                erreur=true;
                            }

                        }
                        // A type longer than one character is an error; a known letter picks the
                        // structure, and any other letter aborts the file.
                        if(type.length()!=1)
                            erreur=true;
                        else {
                            if(type.equals("D")) {
                                // An orifice is complete in one line, so it is appended and
                                // counted at once.
                                ouvrage=new OrificeR();
                                ((OrificeR)ouvrage).setActif(true);
                                ((OrificeR)ouvrage).setLargeur(p1);
                                ((OrificeR)ouvrage).setCoteDebordement(c2);
                                ((OrificeR)ouvrage).setCoteCharge(coteD);
                                ((OrificeR)ouvrage).setCoeffDebit(coteC);
                                ouvCompAEnregistrer.appendElement(ouvrage);
                                nbUnites--;
                            }
                            else if(type.equals("Y")) {
                                ouvrage=new DeversoirOrificeMobil();
                                ((DeversoirOrificeMobil)ouvrage).setActif(true);
                                ((DeversoirOrificeMobil)ouvrage).setLongueur(p1);
                                ((DeversoirOrificeMobil)ouvrage).setCoteSeuil(c2);
                                ((DeversoirOrificeMobil)ouvrage).setCoteMiseEnCharge(coteD);
                                ((DeversoirOrificeMobil)ouvrage).setCoeffDebit(coteC);
                                // A Y weir is appended only after its continuation line has been
                                // read in state 2.
                                numeroEtape=2;
                            }
                            else if(type.equals("B") || type.equals("T")) {
                                // Both dyke kinds are filled through the rectangular-breach
                                // setters; nbLundes restarts at 0 to count the three continuation
                                // lines.
                                if(type.equals("T"))
                                    ouvrage=new DigueErodableBrecheTrapeze();
                                else
                                    ouvrage=new DigueErodableBrecheRectangulaire();
                                ((DigueErodableBrecheRectangulaire)ouvrage).setCoteCrete(p1);
                                ((DigueErodableBrecheRectangulaire)ouvrage).setCotePied(c2);
                                ((DigueErodableBrecheRectangulaire)ouvrage).setLargeurCrete(coteD);
                                ((DigueErodableBrecheRectangulaire)ouvrage).setLargeurPied(coteC);
                                nbLundes=0;
                                numeroEtape=3;
                            }
                            else if(type.equals("Q") || type.equals("Z")) {
                                if(type.equals("Q"))
                                    ouvrage=new LoiDebitTempsDonnee();
                                else
                                    ouvrage=new LoiDebitCoteDonnee();
                                // For a Q or Z law, the name field carries the point count, and a
                                // blank field is an error.
                                if(nom.trim().length()>0) {
                                    nbPoints=Integer.parseInt(nom.trim());
                                    nbLundes=0;
                                } else {
                                    erreur=true;
                                }
                                numeroEtape=4;
                            }
                            else
                                throw new Exception("Type d'ouvrage inconnu, type "+type);
                        }
                        break;

                    case 2:
                        // Valeurs suite au déversoir y
                        // Format libre
                        if(nbLus>=3) {
                            // The Y continuation line holds three free-format values that complete
                            // the weir before it is appended and counted.
                            p1=Double.parseDouble(st1.nextToken());
                            c2=Double.parseDouble(st1.nextToken());
                            coteD=Double.parseDouble(st1.nextToken());
                            ((DeversoirOrificeMobil)ouvrage).setCoeffInitial(p1);
                            ((DeversoirOrificeMobil)ouvrage).setCoteOuverture(c2);
                            ((DeversoirOrificeMobil)ouvrage).setCoteFermeture(coteD);
                            ouvCompAEnregistrer.appendElement(ouvrage);
                            nbUnites--;
                            numeroEtape=1;
                        }
                        else {
                            erreur=true;
                        }
                        break;
                    case 3:
                        switch(nbLundes) {
                            case 0: // Valeurs suite à la digue érodable.
                                // Format fortran

                                try {
                                    // First dyke line: four values in columns 1-10, 11-20, 21-30
                                    // and 31-40, or four tokens.
                                    p1=utils.fortranReadDouble(ligne,1,10);
                                    c2=utils.fortranReadDouble(ligne,11,20);
                                    coteD=utils.fortranReadDouble(ligne,21,30);
                                    coteC=utils.fortranReadDouble(ligne,31,40);
                                }
                                catch(Exception exc) {
                                    // Format libre
                                    if(nbLus>=4) {
                                        p1=Double.parseDouble(st1.nextToken());
                                        c2=Double.parseDouble(st1.nextToken());
                                        coteD=Double.parseDouble(st1.nextToken());
                                        coteC=Double.parseDouble(st1.nextToken());
                                    }
                                    else {
                                        erreur=true;
                                    }
                                }
                                ((DigueErodableBrecheRectangulaire)ouvrage).setD50(p1);
                                ((DigueErodableBrecheRectangulaire)ouvrage).setStricklerBreche(c2);
                                ((DigueErodableBrecheRectangulaire)ouvrage).setMasseVolumique(coteD);
                                ((DigueErodableBrecheRectangulaire)ouvrage).setPorosite(coteC);

                                nbLundes++;
                                break;
                            case 1: // Valeurs suite à la digue érodable.
                                // Format fortran
                                try {
                                    // Second dyke line: two values, in columns 1-10 and 11-20 or
                                    // as two tokens.
                                    p1=utils.fortranReadDouble(ligne,1,10);
                                    c2=utils.fortranReadDouble(ligne,11,20);
                                }

                                catch(Exception exc) {
                                    // Format libre
                                    if(nbLus>=2) {
                                        p1=Double.parseDouble(st1.nextToken());
                                        c2=Double.parseDouble(st1.nextToken());
                                    }
                                    else {
                                        erreur=true;
                                    }
                                }
                                ((DigueErodableBrecheRectangulaire)ouvrage).setCoteFondBrecheInit(p1);
                                ((DigueErodableBrecheRectangulaire)ouvrage).setLargeurBrecheInit(c2);
                                nbLundes++;
                                break;
                            case 2:
                                // Dernière ligne de la digue érodable
                                // Format fortran

                                try {
                                    // The third dyke line uses narrower columns 1-6, 7-12, 13-14
                                    // and 15-18. Its third value, read as an integer, sets the
                                    // rupture flag when non-zero, and the dyke is then appended
                                    // and counted.
                                    p1=utils.fortranReadDouble(ligne,1,6);
                                    c2=utils.fortranReadDouble(ligne,7,12);
                                    l=utils.fortranReadInteger(ligne,13,14);
                                    k=utils.fortranReadInteger(ligne,15,18);
                                }
                                catch(Exception exc) {
                                    // Format libre
                                    if(nbLus>=4) {
                                        p1=Double.parseDouble(st1.nextToken());
                                        c2=Double.parseDouble(st1.nextToken());
                                        l=Integer.parseInt(st1.nextToken());
                                        k=Integer.parseInt(st1.nextToken());

                                    }
                                    else {
                                        erreur=true;
                                    }
                                }
                                ((DigueErodableBrecheRectangulaire)ouvrage).setPasTempsStockResultBreche(p1);
                                ((DigueErodableBrecheRectangulaire)ouvrage).setCoeffPerteChargeAmontBreche(c2);
                                ((DigueErodableBrecheRectangulaire)ouvrage).setTypeRupture(l!=0);
                                ((DigueErodableBrecheRectangulaire)ouvrage).setNbMaxPasTpsResultBreche(k);
                                ouvCompAEnregistrer.appendElement(ouvrage);
                                nbUnites--;
                                numeroEtape=1;
                                break;
                        }
                        break;
                    case 4:
                        // Lecture des points de la loi
                        try {
                            p1=utils.fortranReadDouble(ligne,1,10);
                            c2=utils.fortranReadDouble(ligne,11,20);
                        }
                        catch(Exception exc) {
                            // Format libre
                            if(nbLus>=2) {
                                p1=Double.parseDouble(st1.nextToken());
                                c2=Double.parseDouble(st1.nextToken());
                            }
                            else {
                                erreur=true;
                            }
                        }

                        // Trace for a Q law with 3 points: each line adds one point, a Q law
                        // dividing its first value by 60 (3600 becomes 60) and a Z law keeping it.
                        // After the third point the law is appended and the next unit line is
                        // expected.
                        if(type.equals("Q")) {
                            // Conversion de l'unité de temps
                            PointXY point=new PointXY(p1/60,c2);
                            ((LoiDebitTempsDonnee)ouvrage).getUneLoi().appendLePoint(point);
                        }
                        else {
                            PointXY point=new PointXY(p1,c2);
                            ((LoiDebitCoteDonnee)ouvrage).getUneLoi().appendLePoint(point);
                        }
                        nbLundes++;
                        if(nbLundes>=nbPoints) {
                            // Ajout de l'ouvrage
                            ouvCompAEnregistrer.appendElement(ouvrage);
                            nbUnites--;
                            numeroEtape=1;
                        }
                        break;
                }
                // The error aborts the file; a composite still being read is dropped, while
                // earlier composites stay appended.
                if(erreur) {
                    throw new Exception("Ligne inattendue dans le fichier des ouvrages : "+ligne);
                }
                // Units are counted down in several states, so completion is checked after every
                // line.
                if(nbUnites==0) {
                    // Enregistrer l'ouvrage composé
                    numeroEtape=0;
                    nbLundes=0;
                    nbUnites=1;
                    Application.getAppli().getEtude().getLeBief().getLeJeuOuvrage().appendOuvrage(ouvCompAEnregistrer);
                }
                ligne=lnr.readLine();
            }

            fichier.close();
        }


        catch(Exception e) {
            // Gestion des exceptions
            ErreursIhm.manageException("Erreur lors de l'importation du fichier "+selFichier.getName(),e);
            utils.fermer(fichier);
        }
    }

    static public void importerLitMoyen(File selFichier) {
        System.out.println("Importation du lit moyen pour Rubar3 pas encore implémenté");
    }

    /**
     * Reads sediment initial conditions into one ConditionInitialeSolide, skipping the first line.
     * Tokens are taken in groups of four across lines: a point number that is skipped, then three
     * values. Each group becomes a PointCIsolide at the pk of the section with the same rank; past
     * the last section, that section's pk is reused and warnings are returned. The condition is
     * added only when it has points and is then selected as the RubarBE solid initial condition.
     */
    static public Vector importerCondinSolide(File selFichier) {
        // Importation des conditions initiales du lit mobile
        LineNumberReader lnr;
        FileReader fichier=null;
        String ligne;
        StringTokenizer tk;
        Vector m=new Vector();
        try {
            fichier=new FileReader(selFichier);
            lnr=new LineNumberReader(fichier);
            ligne=lnr.readLine();

            ConditionInitialeSolide ci;
            ci=new ConditionInitialeSolide();
            ligne=lnr.readLine();
            JeuSection j1=Application.getAppli().getEtude().getLeBief().getJeu();
            PointCIsolide pt;

            int nbPoints= 0, cardLaSection;
            cardLaSection=j1.cardLaSection();

            double valeurs[]=new double[3];
            int indValeurs=0;
            double pkCP=-99986;

            while((ligne!=null)  ) {
                // Checked once per line, before its tokens: with 10 sections, every line that
                // begins after ten points are complete adds these two warnings.
                if(nbPoints>=cardLaSection) {
                    m.add(new String("Trop d'information dans le fichier des conditions initiales solides"));
                    m.add(new String("Le point kilométrique du point "+nbPoints+" sera incorrect."));
                }
                tk=new StringTokenizer(ligne);

                while(tk.hasMoreTokens()) {
                    if(indValeurs!=0) {
                        valeurs[indValeurs-1]=Double.parseDouble(tk.nextToken());
                    }
                    else {
                        // Passer le numéro du point.
                        tk.nextToken();
                    }
                    // indValeurs 0 skips the point number and 1 to 3 fill the values; reaching 4
                    // closes the group, e.g. 1 0.5 0.3 0.1 gives a point with 0.5, 0.3 and 0.1 at
                    // section 0's pk.
                    indValeurs++;
                    if(indValeurs>3) {
                        nbPoints++;
                        if(nbPoints<=cardLaSection) {
                            pkCP=j1.getLaSection(nbPoints-1).getPk();
                        }
                        else {
                            pkCP=j1.getLaSection(j1.cardLaSection()-1).getPk();
                        }
                        pt=new PointCIsolide(valeurs[0],valeurs[1],valeurs[2],pkCP,"","");
                        ci.appendLePointSol(pt);
                        indValeurs=0;
                    }
                }

                ligne=lnr.readLine();
            }
            if(ci.cardLePointSol()>0) {
                Application.getAppli().getEtude().getLeBief().getLeJeuCInit().appendCIsol(ci);
                Application.getAppli().getEtude().getLeBief().getLeJeuCInit().setNumCIRubarBEsol(Application.getAppli().getEtude().getLeBief().getLeJeuCInit().getCInumSol(ci));
            }
            fichier.close();
        }
        catch(Exception e) {
            // Gestion des exceptions
            ErreursIhm.manageException("Erreur lors de l'importation du fichier "+selFichier.getName(),e);
            utils.fermer(fichier);
        }
        return m;
    }

    /**
     * Reads the upstream sediment condition, skipping the first line, as groups of four tokens
     * across lines. Each group becomes a PointCIsolide built from the first, third and fourth
     * values, with the second divided by 60 in the last numeric slot. The condition is added to
     * the study's sediment boundary list and set on the upstream node even when it has no points.
     */
    static public Vector importerCLamontSolide(File selFichier) {
        // Importation des conditions limites amont du lit mobile
        LineNumberReader lnr;
        FileReader fichier=null;
        String ligne;
        StringTokenizer tk;
        Vector m=new Vector();
        try {
            fichier=new FileReader(selFichier);
            lnr=new LineNumberReader(fichier);
            ligne=lnr.readLine();

            ConditionInitialeSolide ci;
            ci=new ConditionInitialeSolide();


            ligne=lnr.readLine();
            PointCIsolide pt;

            int nbPoints= 0;

            double valeurs[]=new double[4];
            int indValeurs=0;

            while((ligne!=null)  ) {
                tk=new StringTokenizer(ligne);

                while(tk.hasMoreTokens()) {
                    valeurs[indValeurs]=Double.parseDouble(tk.nextToken());
                    indValeurs++;
                    if(indValeurs>3) {
                        nbPoints++;
                        final int QS=0;
                        final int W=1;
                        final int D50=2;
                        final int STR=3;
                        // Trace: 0.2 3600 0.001 40 gives a point built from 0.2, 0.001, 40 and 60.
                        pt=new PointCIsolide(valeurs[QS],valeurs[D50],valeurs[STR],valeurs[W]/60.,"","");
                        ci.appendLePointSol(pt);
                        indValeurs=0;
                    }
                }

                ligne=lnr.readLine();
            }
            Application.getAppli().getEtude().getLeJeuCL().appendCLsolide(ci);
            Application.getAppli().getEtude().getLeBief().getLeNoeudAmont().setCLamontSolide(ci);
            fichier.close();
        }
        catch(Exception e) {
            // Gestion des exceptions
            ErreursIhm.manageException("Erreur lors de l'importation du fichier "+selFichier.getName(),e);
            utils.fermer(fichier);
        }
        return m;
    }

}
