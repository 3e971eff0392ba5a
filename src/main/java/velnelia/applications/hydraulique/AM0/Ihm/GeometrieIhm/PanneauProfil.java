/*
 * Displays the cross-section profiles of a set of sections one at a time. A slider picks the
 * current section index, and the previous and next buttons move it by one. Moving the slider fires
 * the ChangeListenerObservable, which notifies this panel and every plotted curve, as does the
 * section set itself. The panel then resyncs the slider range, the Pk label and an optional table
 * selection, and each curve rereads the slider value to rebuild its data. Curves show the current
 * profile, optionally its nearest active neighbours or sediment strata, the profile's named points
 * and a water line placed with the mouse.
 */
package velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXYZ;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Profil;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilAC;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilXYZ;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.JeuZoneSedimentaire;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.ZoneSedimentaire;
import velnelia.applications.hydraulique.AM0.Classes.Utils.PaletteAM0;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Resultats.ChangeListenerObservable;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.graphique.Graphique2D;
import velnelia.bibliotheque.visu2d.graphique.TypeEchelle;
import velnelia.bibliotheque.visu2d.graphique.ZoneTracage;
import velnelia.bibliotheque.visu2d.graphique.reperes.Repere;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.FormeSymbole;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;
import velnelia.bibliotheque.visu2d.modele.simple.Donnee2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DReference;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.MouseInputAdapter;

public class PanneauProfil extends JPanel implements Observer {
    
    /***********************************************************/
    
    protected static int numPointNomme = 0;
    /**
     * Static, so one cursor is shared by every panel instance: the named-point curves write it,
     * and createComponents reads it to know where to resume its scan of the profile.
     */
    public static int getNumPointNomme() { return numPointNomme; }
    public static void setNumPointNomme(int x) { numPointNomme = x; }
    
    /***********************************************************/
    
    private JeuSection leJeu;
    public JeuSection getLeJeu() { return leJeu; }
    
    /***********************************************************/
    
    private JLabel label;
    
    /***********************************************************/
    
    protected ZoneTracage zt1;
    public ZoneTracage getZt1() { return zt1; }
    /**
     * The card methods report 1 when the field is set and 0 when it is null.
     */
    public int cardZt1() { if (zt1==null) return 0; return 1; }
    
    /***********************************************************/
    
    protected JSlider slider;
    public JSlider getSlider() { return slider; }
    public int cardSlider() { if (slider==null) return 0; return 1; }
    
    /***********************************************************/
    
    protected ChangeListenerObservable clo = new ChangeListenerObservable();
    public ChangeListenerObservable getClo() { return clo;}
    /**
     * Replacing the observable here does not move the slider's change listener or the observers
     * already registered on the previous one.
     */
    public void setClo(ChangeListenerObservable clo) { this.clo = clo; }
    public int cardClo() { if (clo==null) return 0; return 1;}
    
    /***********************************************************/
    
    protected JTable table;
    public JTable getTable() { return table; }
    public int cardTable() { if (table==null) return 0; return 1; }

    /***********************************************************/
    
    protected boolean vraiXYZ = true;
    public boolean getVraiXYZ() { return vraiXYZ; }
    /**
     * Read only in createComponents, so changing it afterwards has no effect on profiles already
     * configured.
     */
    public void setVraiXYZ(boolean vraiXYZ) { this.vraiXYZ = vraiXYZ; }
    
    /***********************************************************/
    
    protected double ligneEauH = -99999;
    /**
     * Height of the water line above the current profile's bed. The starting value -99999 is not
     * positive, so no water line is drawn until a mouse press sets it.
     */
    public double getLigneEauH() { return ligneEauH; }
    
    /***********************************************************/
        
    private boolean affAvantApres;
    
    /***********************************************************/
    
    private boolean affStrates;
    /**
     * Sediment zones looked up by Pk for the strata curves. It is set only by the constructor that
     * takes it, and strata curves are created only when it is non-null.
     */
    private JeuZoneSedimentaire leJeuZS;
    
    /***********************************************************/
    
    public class Tracable2DRef extends Tracable2DReference {
        /**
         * Step from the slider index: 0 for the current section, -1 or +1 for the neighbour in
         * that direction.
         */
        private int LePas;
        
        /**
         * Registers itself with both the section set and the slider observable, so the curve is
         * refreshed after edits and after slider moves.
         */
        public Tracable2DRef(int lePas) {
            super();
            leJeu.addObserver(this);
            clo.addObserver(this);
            LePas = lePas;
        }
        
        /**
         * Returns the profile of the section at slider value plus step, or null when that index
         * falls outside the set or the section has no profile. A non-zero step skips inactive
         * sections in its direction. Example: slider at 4, step -1, section 3 inactive and section
         * 2 active gives section 2's profile. If sections 0 to 3 are all inactive, the index
         * reaches -1 and the result is null. With step 0 the current section is used whether
         * active or not.
         */
        public Tracable2D getTracable2D() {
            int i = LePas+slider.getValue();
            
            if (LePas != 0) { // Choix du prochain profil actif
                while ((i>=0) && (i<leJeu.cardLaSection()) && (!leJeu.getLaSection(i).getActif()))
                    i += LePas;
            }
            Profil leProf=null;
            if ((i>=0) && (i<leJeu.cardLaSection()) && (leJeu.getLaSection(i).getLeProfil() != null))
                leProf = leJeu.getLaSection(i).getLeProfil();
            
            return leProf;
        }
        
    }
    
    /***********************************************************/
    
    public class Tracable2DRefPlan extends Tracable2DSegments {
        /**
         * Registers the inherited LObserveur rather than the curve itself, unlike Tracable2DRef.
         */
        public Tracable2DRefPlan() {
            super("Profil Courant");
            leJeu.addObserver(LObserveur);
            clo.addObserver(LObserveur);
        }
        /**
         * Builds one segment per consecutive pair of XYZ points of the current section, so n
         * points give n-1 segments. An out-of-range slider, a missing profile or a null XYZ
         * profile gives an empty vector.
         */
        public Vector getEchantillon() {
            int numP = slider.getValue();
            Vector retour = new Vector();

            if ((numP>=0) && (numP<leJeu.cardLaSection()) && (leJeu.getLaSection(numP).getLeProfil() != null)) {
                ProfilXYZ profXYZ = leJeu.getLaSection(numP).getLeProfilXYZ();
                if (profXYZ!=null) {
                    for (int j=1;j<profXYZ.cardLePoint();j++) {
                        PointXYZ origine = profXYZ.getLePoint(j-1);
                        PointXYZ extremite = profXYZ.getLePoint(j);
                        retour.add(new Segment2DSimple(origine,extremite));
                    }
                }
            }
            return retour;
        }
    }
    
    /***********************************************************/
    
    public class Tracable2DRefEnLong extends Tracable2DSegments {
        public Tracable2DRefEnLong() {
            super("Profil Courant");
            leJeu.addObserver(LObserveur);
            clo.addObserver(LObserveur);
        }
        /**
         * Long view of the current profile: every point keeps its Z as ordinate but takes the
         * section's Pk as abscissa, so all segments lie on the vertical line x = Pk and together
         * span the profile's elevations. Example: Pk 1200 with Z values 10, 8 and 11 gives
         * segments (1200,10)-(1200,8) and (1200,8)-(1200,11).
         */
        public Vector getEchantillon() {
            
            int numP = slider.getValue();
            Vector retour = new Vector();
            
            PointXYZ pprec = null;
            if ((numP>=0) && (numP<leJeu.cardLaSection()) && (leJeu.getLaSection(numP).getLeProfil() != null)) {
                ProfilXYZ profXYZ = leJeu.getLaSection(numP).getLeProfilXYZ();
                double pk = leJeu.getLaSection(numP).getPk();
                // At least two points are needed for a segment; a single point yields an empty
                // vector.
                if (profXYZ!=null && profXYZ.cardLePoint() > 1) {
                        
                    // Le premier point
                    PointXYZ p = profXYZ.getLePoint(0);
                    Donnee2DSimple pc = new Donnee2DSimple(pk,p.getZ());                            
                    
                    for (int j=1;j<profXYZ.cardLePoint();j++) {
                        p = profXYZ.getLePoint(j);
                        Donnee2DSimple pc2 = new Donnee2DSimple(pk, p.getZ());
                        retour.add(new Segment2DSimple(pc, pc2));
                        pc = pc2;
                        pprec = p;
                    }
                }
            }
            return retour;
        }
    }
    
    /***********************************************************/
    
    public class Tracable2DRefStrate extends Tracable2DSegments {
        /**
         * Zero-based strata index; the curve name shows it plus one.
         */
        private int numS;
        public Tracable2DRefStrate(int numS) {
            super("Strate "+(numS+1));
            leJeu.addObserver(LObserveur);
            clo.addObserver(LObserveur);
            this.numS = numS;
        }
        
        /**
         * Finds the sediment zone holding the current section's Pk. Each AC point is then passed
         * through strata 0 to numS in order. A constant-thickness strata lowers Y by its value,
         * and any other strata replaces Y with its value as an elevation, which later constant
         * strata lower further. Example: point Y 100, strata 0 constant 1.0 and strata 1 constant
         * 2.0 give 97 for numS 1. If strata 1 instead holds elevation 95, the result is 95.
         */
        public Vector getEchantillon() {
            
            int numP = slider.getValue();
            Vector retour = new Vector();
            
            if ((numP>=0) && (numP<leJeu.cardLaSection()) && (leJeu.getLaSection(numP).getLeProfil() != null)) {
                
                ZoneSedimentaire laZS = leJeuZS.getZone(leJeu.getLaSection(numP).getPk());
                if (laZS!=null) {
                    ProfilAC profAC = leJeu.getLaSection(numP).getLeProfil().getProfilAC();
                    // numS must stay below the zone's strata count minus one, so the last strata
                    // of a zone is never drawn. With 3 strata, only curves 0 and 1 return
                    // segments.
                    if (profAC!=null && profAC.cardLePoint() > 1 && numS < (laZS.cardStrates()-1)) {
                        
                        // Le premier point
                        
                        PointXY p = new PointXY(profAC.getLePoint(0));
                        
                        for (int i=0;i<=numS;i++) {
                            if (laZS.getStrates(i).getEpaisseurCST()) {
                                p.setY(p.getY()-laZS.getStrates(i).getEpaissOUcote());
                            }
                            else {p.setY(laZS.getStrates(i).getEpaissOUcote());}
                        }    
                        
                        for (int j=1; j<profAC.cardLePoint();j++) {
                            PointXY p2 = new PointXY(profAC.getLePoint(j));
                            for (int i=0;i<=numS;i++) {
                                if (laZS.getStrates(i).getEpaisseurCST()) {
                                    p2.setY(p2.getY() - laZS.getStrates(i).getEpaissOUcote());
                                }
                                else {
                                    p2.setY(laZS.getStrates(i).getEpaissOUcote());
                                }
                            }
                            retour.add(new Segment2DSimple(p, p2));
                            p = p2;
                        }     
                    }
                }
            }
            return retour;
        }
    }
    
    /**
     * Shows the neighbouring profiles, with no strata and no table.
     */
    public PanneauProfil(JeuSection leJeu) {    		
        this(leJeu, null, true);
    }
    
    /**
     * Neighbour curves are on and strata are off. vraiXYZ false switches the section profiles to
     * that mode during createComponents.
     */
    public PanneauProfil(JeuSection leJeu, JTable table, boolean vraiXYZ) {
        super(new BorderLayout());
        this.vraiXYZ = vraiXYZ;
        this.leJeu = leJeu;
        this.table = table;
        affAvantApres = true;
        affStrates = false;
        createComponents();
    }
    
    public PanneauProfil(JeuSection leJeu, JTable table) {
        this(leJeu, table, true);
    }
    
    /**
     * Uses the set returned by getJeuMailleOuPasMaille and the bief's sediment zones, so strata
     * curves replace the neighbour curves.
     */
    public PanneauProfil(Bief bief) {
        this(bief.getJeuMailleOuPasMaille(),bief.getLeJeuZoneSedimentaire());
    }
    
    /**
     * Strata curves on, neighbour curves off, no table, and vraiXYZ kept true.
     */
    public PanneauProfil(JeuSection leJeu, JeuZoneSedimentaire leJeuZS) {
        super(new BorderLayout());
        this.leJeu = leJeu;
        this.vraiXYZ = true;
        this.table = null;
        affAvantApres = false;
        affStrates = true;
        this.leJeuZS = leJeuZS;
        createComponents();
    }
    
    /**
     * Each call builds a new curve whose constructor registers it on the section set and the
     * observable, so repeated calls add more observers.
     */
    public Tracable2D getProfCourant() {
        return new Tracable2DRefPlan();
    }
    
    public Tracable2D getProfCourantLong() {
        return new Tracable2DRefEnLong();
    }
    
    /**
     * Returns null when the slider index is at or past the section count. This happens with an
     * empty set, or with a single section, where the slider maximum is forced to 1.
     */
    public Section getCurSection() {
        if (leJeu.cardLaSection() > slider.getValue()) {
            return leJeu.getLaSection(slider.getValue()); 
        } else {
            return null;
        }
    }
    
    /**
     * Called on slider moves and section-set changes. The slider maximum tracks the last section
     * index but never drops below 1: 5 sections give a maximum of 4, while 1 or 0 sections give 1.
     * The Pk label and the table row with the same index are updated only when the index names an
     * existing section. Otherwise both keep their previous contents.
     */
    public void update(Observable o, Object arg) {
        if (slider.getMaximum() != leJeu.cardLaSection()-1) {
            int max = leJeu.cardLaSection() - 1;
            if (max <= 0) {
                max = 1;
            }
            slider.setMaximum(max);
        }
        int numP = slider.getValue();
        if (numP >= 0 && numP < leJeu.cardLaSection()) {
            label.setText("Pk: "+utils.toFortranString(leJeu.getLaSection(numP).getPk(),7,3));
            if (table!=null) {
                table.getSelectionModel().clearSelection();
                table.getSelectionModel().addSelectionInterval(numP, numP);
            }
        }
    }
    
    /**
     * Builds the slider, graph, curves and toolbars. Any exception goes to ErreursIhm, leaving the
     * panel with whatever was added before the failure.
     */
    public void createComponents() {
        try {
            // Slider de choix de la section :
            int max = leJeu.cardLaSection() - 1;
            if (max <= 0) {
                max = 1;
            }
            slider = new JSlider(0, max, 0);
            // The observable is recreated here, and it must exist before any curve below is
            // constructed, since every curve registers with it.
            clo = new ChangeListenerObservable();
            slider.addChangeListener(clo);
            clo.addObserver(this);
            leJeu.addObserver(this);
            
            // Graphique
            GrandeurDecimale grandeurX = new GrandeurDecimale("Abscisse","m",1E-3);
            GrandeurDecimale grandeurY = new GrandeurDecimale("Cote","m",1E-3);
            Graphique2D aGraph = new Graphique2D("Profils",
                    grandeurX, TypeEchelle.echelleLineaire,
                    grandeurY, TypeEchelle.echelleLineaire);
            zt1 = aGraph.getZoneTracage();
            
            // Only the first section's profile type is checked; the loop then casts every
            // section's profile to ProfilXYZ.
            if (leJeu.cardLaSection() > 0 &&
                    leJeu.getLaSection(0).getLeProfil() instanceof ProfilXYZ &&
                    !vraiXYZ) {
                for (int i=0;i<leJeu.cardLaSection();i++) {
                    ((ProfilXYZ)leJeu.getLaSection(i).getLeProfil()).setVraiXYZ(false);
                }
            }
            
            // Donnees courantes
            Color c;
            Tracable2D t;
            PaletteAM0 palette;
            // Without a running application, a default palette supplies the colours.
            if (Application.getAppli()!=null) {
                palette = Application.getAppli().getLaConfig().getPalette();
            } else {
                palette = new PaletteAM0();
            }
            if (affAvantApres) {
                // i runs through -1, 0 and 1, and the 0 case jumps straight to 1. So exactly two
                // curves are made: step -1 in palette colour 2 and step +1 in colour 3.
                for (int i=-1;i<2;i++) {
                    if (i==0) i++;
                    c = null;
                    if (i<0) c = palette.getColorAM0(2);
                    else c = palette.getColorAM0(3);
                    t = new Tracable2DRef(i);
                    zt1.appendCourbes(new Courbe(t, zt1.getReperePrimaire(), c, StyleCourbe.GROS_CONTINU));
                }
            }
            if (affStrates && leJeuZS != null) {
                c = null;
                c = palette.getColorAM0(9);
                // Nine strata curves are created whatever the zone holds; a curve for an absent
                // strata returns no segments.
                for (int i=0;i<9;i++) {
                    t = new Tracable2DRefStrate(i);
                    zt1.appendCourbes(new Courbe(t, zt1.getReperePrimaire(), c, StyleCourbe.GROS_CONTINU));
                }
            }
                        
            // The current profile is appended after the neighbour and strata curves.
            t = new Tracable2DRef(0);
            zt1.appendCourbes(new Courbe(t, zt1.getReperePrimaire(), palette.getColorAM0(1), StyleCourbe.GROS_CONTINU));
            
            // Points de controle :
            
            if (leJeu.cardLaSection() > 0 && leJeu.getLaSection(slider.getValue()).getLeProfil() != null) {
                Tracable2DSegments t2d = null;
                
                Vector vectLabel = new Vector();
                
                // Resets the shared cursor before the scan starts.
                setNumPointNomme(0);
                JeuSection monJeu = leJeu;
                // The loop has no increment. i advances only to the cursor value when the new
                // curve is bounded, or to the XYZ point count otherwise. Each pass adds one curve
                // whose rank is the number of curves already made.
                for (int i=0; i< leJeu.getLaSection(slider.getValue()).getLeProfil().getProfilAC().cardLePoint();) { // Parcours les points nommes du profil
                    
                    // This curve shows the named point of this rank in the current section.
                    final int rang = vectLabel.size();
                    t2d = new Tracable2DSegments("UnPoint") {		
                        public Vector getEchantillon() {
                            Vector retour = new Vector();
                            if (monJeu.cardLaSection() > slider.getValue() && monJeu.getLaSection(slider.getValue()).getLeProfil() != null) {
                                Segment2DSimple aSeg;
                                
                                // Each call reads the profile from its start up to the named point
                                // of this curve's rank, and leaves the static cursor just after it
                                // for the loop that builds the curves. Example: with names at
                                // indexes 2 and 5, rank 0 reads 0 to 2 and sets the cursor to 3,
                                // rank 1 reads 0 to 5 and sets it to 6, and rank 2 finds nothing,
                                // resets it to 0 and returns empty.
                                int nP = 0;
                                int nommes = 0;
                                
                                String leNom = null;
                                PointXY leP = null;
                                
                                // Cherche le point nommé de ce rang
                                
                                while (nommes <= rang && nP < monJeu.getLaSection(slider.getValue()).getLeProfil().getProfilAC().cardLePoint()) {                                    
                                    leNom = monJeu.getLaSection(slider.getValue()).getLeProfil().getProfilAC().getLePoint(nP).getNom();
                                    if (leNom != null && leNom.length() > 0) nommes++;
                                    nP++;
                                }
                                
                                if (nommes > rang) {
                                    PanneauProfil.setNumPointNomme(nP);
                                    // nP is one past the named point, so the point is read at
                                    // cursor minus one. It is drawn as a zero-length segment that
                                    // carries its name symbol.
                                    leP = leJeu.getLaSection(slider.getValue()).getLeProfil().getProfilAC().getLePoint(PanneauProfil.getNumPointNomme()-1);
                                    aSeg = new Segment2DSimple(leP,leP);
                                } else {
                                    PanneauProfil.setNumPointNomme(0);
                                    return retour;
                                }
                                
                                retour.add(aSeg);
                            }
                            
                            return retour;
                        }
                    };
                    
                    // The curve listens to both the section set and the slider, so it is
                    // recomputed on either change.
                    leJeu.addObserver(t2d.getLObserveur());
                    clo.addObserver(t2d.getLObserveur());
                    
                    vectLabel.add(t2d);
                                      
                    if (t2d.estDelimite()) {
                        i = getNumPointNomme();
                    } else {
                        i = leJeu.getLaSection(slider.getValue()).getLeProfilXYZ().cardLePoint();
                    }
               }
              
                t = null;
                
                for (int i=0;i<vectLabel.size();i++){
                    c = null;
                    // Colours start at palette index 11 and go up by one for each named point.
                    c = palette.getColorAM0(11+i);
                    zt1.appendCourbes(new Courbe((Tracable2DSegments)vectLabel.get(i), zt1.getReperePrimaire(), c, StyleCourbe.GROS_CONTINU, FormeSymbole.NOM));
                }
                
                // Draws the water line at bed elevation plus ligneEauH, using the segment the
                // profile returns for that level. Example: bed at 12.0 and height 1.5 give a level
                // of 13.5. Nothing is drawn when there is no section, profile or bed, when the
                // height is not positive, or when the profile returns null for that level.
                Tracable2DSegments ligneEau = new Tracable2DSegments("ligne d'eau") {		
                    public Vector getEchantillon() {
                        Vector retour = new Vector();

                        Section aSection = getCurSection();
                        if (aSection != null && aSection.getLeProfil() != null && aSection.getLeProfil().getFond() != null && getLigneEauH() > 0) {
                            double lEau = aSection.getLeProfil().getFond().getY() + getLigneEauH(); // On la pose par rapport au fond
                            if (aSection.getLeProfil().getLigneEauAC(lEau) != null) {
                                retour.add(aSection.getLeProfil().getLigneEauAC(lEau));
                            }
                        }
                        
                        return retour;
                    }
                };
                
                // Registered only with the slider observable; the mouse handler below triggers its
                // refresh directly.
                clo.addObserver(ligneEau.getLObserveur());
                
                zt1.appendCourbes(new Courbe((Tracable2DSegments)ligneEau, zt1.getReperePrimaire(), palette.getColorAM0(10), StyleCourbe.GROS_CONTINU, FormeSymbole.NOM));
                
                Repere rep = zt1.getReperes(0);
                
                MouseInputAdapter mia = new MouseInputAdapter() {
                    public void mousePressed(MouseEvent e) {
                        if (aGraph.getZoneTracage().getMouseListeners().length == 2) { // N'agit que si la zone de tracage a exactement deux ecouteurs souris
                            // The pixel ordinate is turned into an elevation through the first
                            // repere, then stored as a height above the current bed, so the line
                            // keeps that depth when the slider moves to another section. Example:
                            // a click at elevation 13.5 over a bed at 12.0 stores 1.5. A click
                            // below the bed stores a negative height, which hides the line.
                            double lEau = rep.transformYInv(e.getY());
                            Section aSection = getCurSection();
                            if (aSection != null && aSection.getLeProfil() != null && aSection.getLeProfil().getFond() != null) {
                                ligneEauH = lEau - aSection.getLeProfil().getFond().getY();
                            }
                            // Refreshes the curve even when no section was found, so it redraws
                            // from the previous height.
                            ligneEau.getLObserveur().update(null, null);
                        }
                    }
                    // Dragging repeats the press handling, so the line follows the pointer.
                    public void mouseDragged(MouseEvent e) {
                        mousePressed(e);
                    }
                };

                aGraph.getZoneTracage().addMouseListener(mia);
                aGraph.getZoneTracage().addMouseMotionListener(mia);
                
            }       
            
            aGraph.getZoneTracage().zoomVueGlobale(2);
            this.add(aGraph);
            JToolBar barreGauche = BoutonIcone.makeZoomToolBar(aGraph);
            
            JToggleButton jbTout = new JToggleButton();
            BoutonIcone.setIcone(jbTout, "14_layer_visible.png");
            jbTout.setToolTipText("Zoom adapté au défilement de toutes les sections");
            // Only selection acts. The union of XYZ limits of the active sections that have a
            // profile becomes the data space of every repere. Deselecting leaves the current view
            // as it is, and if no section qualifies nothing changes.
            jbTout.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    if (((JToggleButton)ae.getSource()).isSelected()) {
                        int i = 0;
                        // The first active section with a profile seeds the union; later sections need an active
                        // profile to be added.
                        while (i < leJeu.cardLaSection() && (!leJeu.getLaSection(i).getActif() || leJeu.getLaSection(i).getLeProfil() == null)){
                            i++;
                        }
                        if (i < leJeu.cardLaSection()) { // On a trouve un profil actif
                            Rectangle2D aRect = leJeu.getLaSection(i).getLeProfilXYZ().getLimites();
                            i++;
                            while (i < leJeu.cardLaSection()) {
                                Section aSection = leJeu.getLaSection(i);
                                if (aSection != null && aSection.getActif() && aSection.getLeProfil() != null) {
                                    aRect = aRect.createUnion(aSection.getLeProfilXYZ().getLimites());
                                    if (affStrates) {
                                    }
                                }
                                i++;
                            }
                            ZoneTracage zt = aGraph.getZoneTracage();
                            for (i=0;i<zt.cardReperes();i++) {
                                zt.getReperes(i).setEspaceDonnees(aRect);
                            }
                            zt.ajusteAxes();
                            zt.repaint();
                        }
                    }                 
                }
            });
            
            barreGauche.add(jbTout,null);
            
            this.add(barreGauche, BorderLayout.EAST);
            
            /**********************************************/
            
            JToolBar barrePied = new JToolBar();
            barrePied.setOrientation(JToolBar.HORIZONTAL);
            barrePied.setBorder(null);
            barrePied.setVisible(true);
            
            label = new JLabel("");
            
            JButton jbPrec = new BoutonIcone("gtk-go-back.png");
            jbPrec.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent arg0) {
                    // JSlider keeps its value within its range, so pressing at either end leaves
                    // the section unchanged but still resets the view to the global zoom.
                    slider.setValue(slider.getValue()-1);
                    aGraph.getZoneTracage().zoomVueGlobale();
                }});
            
            JButton jbSuiv = new BoutonIcone("gtk-go-forward.png");
            jbSuiv.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent arg0) {
                    slider.setValue(slider.getValue()+1);
                    aGraph.getZoneTracage().zoomVueGlobale();
                }});
            
            barrePied.add(jbPrec,null);
            barrePied.add(jbSuiv,null);
            barrePied.add(label,null);
            barrePied.add(slider,null);
            
            this.add(barrePied, BorderLayout.SOUTH);
            // Runs after the label exists, since update writes into it; it sets the initial Pk
            // label and table selection.
            this.update(null,null);
        }
        catch (Exception ex) {
            ErreursIhm.manageException(ex);
        }
    }
}
