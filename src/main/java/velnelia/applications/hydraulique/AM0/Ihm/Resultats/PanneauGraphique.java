/*
 * Builds a results-viewing panel: a split pane with one tab per result curve on the left, plus a
 * trailing "+" tab, and a 2D graph on the right. The constructor turns a three-letter graph code
 * into the X and Y quantities and creates the first tab. Each newTable call adds a curve tab. Its
 * listener loads data into that tab's curve from a typed pk or time, from a file, or from the
 * keywords env, fin and ini. Four parallel structures must stay aligned: LaCourbe, the tab
 * positions, the index1/index2 ranges of graph curves and the ten colour slots; removeTable shifts
 * all of them when a tab goes away.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Resultats;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.Mage5;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.SectionPopup;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.WindowManager.GenericFileFilter;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.graphique.Graphique2D;
import velnelia.bibliotheque.visu2d.graphique.TypeEchelle;
import velnelia.bibliotheque.visu2d.graphique.ZoneTracage;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.FormeSymbole;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;
import velnelia.bibliotheque.visu2d.tableau.ColonneX;
import velnelia.bibliotheque.visu2d.tableau.ColonneY;
import velnelia.bibliotheque.visu2d.tableau.ModeleTable;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * Classe principale qui dessine le panneau de visu sous la forme d'un JsplitPane avec à gauche les onglets de résultats
 * et à droite le panneau graphique
 */
public class PanneauGraphique extends JPanel {
    private Vector vectTime;

    /**
     * Three-letter graph code taken from the constructor argument; "env" and "fin" are stored as
     * "ZDX". Later code tests single characters of it, such as the third letter "X" or the
     * substring "DX".
     */
    protected String typeGraphique;
    public String getTypeGraphique() {
        return typeGraphique;
    }

    /**
     * One Tracable2DResultat per curve tab, in tab order, so a curve's position here is also its
     * tab position in t1Panel and its index into index1/index2.
     */
    protected Vector LaCourbe = new Vector();
    public Tracable2DResultat getLaCourbe(int idx){
        return (Tracable2DResultat)LaCourbe.elementAt(idx);
    }
    public void setLaCourbe(int idx, Tracable2DResultat value){
        LaCourbe.setElementAt(value, idx);
    }
    public void appendLaCourbe(Tracable2DResultat value){
        LaCourbe.addElement(value);
    }
    public void eraseLaCourbe(Tracable2DResultat value){
        LaCourbe.removeElement(value);
    }
    /**
     * Example: with three curve tabs whose colour slots hold 1, 2 and 3, removing idx 1 looks up
     * 2, frees that slot and sets it to -1, then shifts the 3 down to 2 so it still matches its
     * tab's new position plus one.
     */
    public void eraseLaCourbe(int idx){
        LaCourbe.removeElementAt(idx);
        int tab_indice = getIndexCourbe(idx + 1); //le paramètre idx sert à identifier uniquement le tableau dans lequel l'utilisateur a cliqué
                                                    // sur le bouton fermeture de courbe. Il ne correspond pas à la véritable position du tableau dans le jtabedPanel t1Panel
                                                    //qui est identifié à partir de sa première courbe.
                                                    //d'où le "+1" car il y a toujours dans ce tabbedPane un onglet pour ajouter une nouvelle courbe

        if (tab_indice >= 0){ //le paramètre tab_indice sera négatif si le bouton fermeture n'a pas encore été cliqué.
            setCouleursLibresCourbes(tab_indice, true);
            TabIndexCourbes[tab_indice] = -1;
            MAJ_Tab_index_courbes(idx + 1);
        }

    }
    public int cardLaCourbe(){
        return LaCourbe.size();
    }

    protected Grandeur gx;
    public Grandeur getGx() {return gx; }
    public int cardGx(){
        if (gx == null) return 0;
        else return 1;
    }

    protected Grandeur gy;
    public Grandeur getGy() {return gy; }
    public int cardGy(){
        if (gy == null) return 0;
        else return 1;
    }

    protected Graphique2D g1;
    public Graphique2D getG1() {return g1; }
    /**
     * g1 and t1Panel stay null when the constructor only shows the "no results" label, so cardG1
     * and cardT1Panel return 0 in that case.
     */
    public int cardG1(){
        if (g1 == null) return 0;
        else return 1;
    }

    protected JTabbedPane t1Panel;
    public JTabbedPane getT1Panel() {return t1Panel;}
    public int cardT1Panel(){
        if (t1Panel == null) return 0;
        else return 1;
    }

    /**
     * Refreshed from the study before each load and each section popup, so a bief chosen in the
     * combo box applies to the next load.
     */
    protected Bief LeBief;
    public Bief getLeBief() {return LeBief; }
    public int cardLeBief(){
        if (LeBief == null) return 0;
        else return 1;
    }

    /**
     * Counts the light-red background curves added by the last ZDX or CHX file load, and is reset
     * to 0 before they are added.
     */
    private int nbCourbeFond = 0;

    //pour la gestion des couleurs associées aux courbes

    protected boolean[] CouleursLibresCourbes;
    /**
     * Ten colour slots, true while free. Slot s gives palette colour 10 + s, and the same slot
     * index is used in TabIndexCourbes.
     */
    public boolean getCouleursLibresCourbes(int idx) {
       return CouleursLibresCourbes[idx];
    }
    public void setCouleursLibresCourbes(int idx, boolean value) {
       CouleursLibresCourbes[idx] = value;
    }

    /**
     * Indexed by colour slot. An entry holds the owning tab's position plus one, which is the tab
     * count at creation while the "+" tab is last, or -1 when the slot is unused.
     */
    protected int[] TabIndexCourbes;
    //ce tableau sert à faire la correspondance entre un indice de position de courbe dans LaCourbes vector
    //et le numéro de tableau dans le tabbedPanel de visualisation.

    public int getIndexCourbe(int courbe){
	// Scans slots 0 to 9 and stops at the first one holding the given value. It returns that slot,
	// or -1 when no slot matches (result reaches 9 with stop still 0).
	int stop = 0, result = -1;
	while ((stop == 0) & (result < 9)){
	    result++;
	    if (TabIndexCourbes[result] == courbe) stop = 1;
	}
	if (stop == 0) result = -1;
	return result;
    }

    /**
     * Frees the colour of the tab whose stored value is courbe but, unlike eraseLaCourbe, leaves
     * its TabIndexCourbes entry in place.
     */
    public void liberer_couleur_courbe(int courbe){
	int tab_indice;
	tab_indice = getIndexCourbe(courbe);
	if (tab_indice != -1) CouleursLibresCourbes[tab_indice] = true;
    }

    /**
     * Called after a tab is removed. Every stored value above the removed one drops by one, like
     * the tabs after it, and -1 entries are never greater than courbe, so they stay unchanged.
     */
    public void MAJ_Tab_index_courbes(int courbe){

	for (int i = 0; i < 10; i++){
	    if (TabIndexCourbes[i] > courbe) TabIndexCourbes[i] = TabIndexCourbes[i] - 1;
	}
    }

    /**
     * Returns the lowest free slot. When all ten are taken, every slot is freed, every tab link is
     * cleared and slot 0 is returned, so an eleventh curve reuses colour 10 and older tabs lose
     * their slot link.
     */
    public int getIndexPremiereCouleurLibreCourbes(){
	boolean stop = false;
	int result = -1;

	while ((!stop) && (result < 9)){
	    result++;
	    stop = CouleursLibresCourbes[result];
	}

	if (!stop){
	    for (int i = 0; i < 10; i++) CouleursLibresCourbes[i] = true;
	    for (int i=0; i < 10; i++) TabIndexCourbes[i] = -1;
	    result = 0; //reinitialisation
	}
	return result;
    }

    /**
     * The argument is a graph code and may be longer than three characters. The label-only branch
     * leaves g1 and t1Panel null, so newTable must not run in that case.
     */
    public PanneauGraphique(String typeG) {
	super(new BorderLayout());

	// index1/index2 start with room for ten curve tabs; agrandirIndex grows them when more are
	// created.
	index1 = new int[10];
	index2 = new int[10];
	index1[0] = 0;
	index2[0] = 0;

	CouleursLibresCourbes = new boolean[10];
	for (int i=0; i < 10; i++) CouleursLibresCourbes[i] = true;

	TabIndexCourbes = new int[10];
	for (int i=0; i < 10; i++) TabIndexCourbes[i] = -1;

	// Keeps the first three characters when the code has three or more, so a longer string
	// starting with "env" still counts as "env" here and in the test before the first newTable.
	if (typeG.length()>2) typeG=typeG.substring(0,3);

	if (typeG.equals("env") || typeG.equals("fin")) this.typeGraphique = "ZDX";
	else this.typeGraphique = typeG;
	LeBief = Application.getAppli().getEtude().getLeBief();

	// Only a "mage" study whose current bief has a negative number and a ZDX graph gets the label;
	// every other combination builds the full panel.
	if (( Application.getAppli().getEtude().getTypeEtude() != null ) && ( Application.getAppli().getEtude().getTypeEtude().equals("mage") ) && (LeBief.getBiefNum() < 0) && (this.typeGraphique.equals("ZDX"))){
	    //  on ne veut pas d'onglet de sélection de section
	    add(new Label("pas de résultats pour ce bief: Aucun calcul n'a été fait ou il était désactivé lors du dernier calcul"), BorderLayout.CENTER);
	}
	else{

	    // Each code picks the axis names and units; the middle letter and last letter give the
	    // time unit (D/H for hours, M minutes, S seconds, J days) or the X-type pk axis.
	    if (this.typeGraphique.equals("PLT")) {
		gx = new GrandeurDecimale("Abscisse", "m", 1.E-4);
		gy = new GrandeurDecimale("Cote", "m", 1.E-4);
	    } else if (this.typeGraphique.equals("PTT")) {
		gx = new GrandeurDecimale("Abscisse", "m", 1.E-4);
		gy = new GrandeurDecimale("Cote", "m", 1.E-4);
	    } else if (this.typeGraphique.equals("HJT")) {
		gx = new GrandeurDecimale("Temps", "jours", 1.E-6);
		gy = new GrandeurDecimale("Tirant d'eau", "m", 1.E-4);
	    } else if (this.typeGraphique.equals("HHT")) {
		gx = new GrandeurDecimale("Temps", "h", 1.E-6);
		gy = new GrandeurDecimale("Tirant d'eau", "m", 1.E-4);
	    } else if (this.typeGraphique.equals("HMT")) {
		gx = new GrandeurDecimale("Temps", "mn", 1.E-6);
		gy = new GrandeurDecimale("Tirant d'eau", "m", 1.E-4);
	    } else if (this.typeGraphique.equals("HST")) {
		gx = new GrandeurDecimale("Temps", "s", 1.E-6);
		gy = new GrandeurDecimale("Tirant d'eau", "m", 1.E-4);
	    } else if (this.typeGraphique.equals("HDX")) {
		gx = new GrandeurDecimale("Abscisse", "m", 1.E-4);
		gy = new GrandeurDecimale("Tirant d'eau", "m", 1.E-4);
	    } else if (this.typeGraphique.equals("PT1")) {
		gx = new GrandeurDecimale("Abscisse", "m", 1.E-4);
		gy = new GrandeurDecimale("Cote", "m", 1.E-4);
	    } else if (this.typeGraphique.equals("PT2")) {
		gx = new GrandeurDecimale("Y", "m", 1.E-4);
		gy = new GrandeurDecimale("Z", "m", 1.E-4);
	    } else if (this.typeGraphique.equals("QHT")) {
		gx = new GrandeurDecimale("Temps", "h", 1.E-6);
		gy = new GrandeurDecimale("Debit", "m³/s", 1.E-4);
	    } else if (this.typeGraphique.equals("QMT")) {
		gx = new GrandeurDecimale("Temps", "mn", 1.E-6);
		gy = new GrandeurDecimale("Debit", "m³/s", 1.E-4);
	    } else if (this.typeGraphique.equals("QST")) {
		gx = new GrandeurDecimale("Temps", "s", 1.E-6);
		gy = new GrandeurDecimale("Debit", "m³/s", 1.E-4);
	    } else if (this.typeGraphique.equals("QJT")) {
		gx = new GrandeurDecimale("Temps", "jours", 1.E-6);
		gy = new GrandeurDecimale("Debit", "m³/s", 1.E-4);
	    } else if (this.typeGraphique.equals("ZDT")) {
		gx = new GrandeurDecimale("Temps", "h", 1.E-6);
		gy = new GrandeurDecimale("Cote", "m", 1.E-4);
	    } else if (this.typeGraphique.equals("ZMT")) {
		gx = new GrandeurDecimale("Temps", "mn", 1.E-6);
		gy = new GrandeurDecimale("Cote", "m", 1.E-4);
	    } else if (this.typeGraphique.equals("ZST")) {
		gx = new GrandeurDecimale("Temps", "s", 1.E-6);
		gy = new GrandeurDecimale("Cote", "m", 1.E-4);
	    } else if (this.typeGraphique.equals("ZJT")) {
		gx = new GrandeurDecimale("Temps", "jours", 1.E-6);
		gy = new GrandeurDecimale("Cote", "m", 1.E-4);
	    } else if (this.typeGraphique.equals("ZDX")) {
		gx = new GrandeurDecimale("Pk", "m", 1.E-4);
		gy = new GrandeurDecimale("Cote", "m", 1.E-4);
	    } else if (this.typeGraphique.equals("VDX")) {
		gx = new GrandeurDecimale("Pk", "m", 1.E-4);
		gy = new GrandeurDecimale("V", "m/s", 1.E-4);
	    } else if (this.typeGraphique.equals("VDT")) {
		gx = new GrandeurDecimale("Temps", "h", 1.E-6);
		gy = new GrandeurDecimale("V", "m/s", 1.E-4);
	    }else if (this.typeGraphique.equals("VMT")) {
		gx = new GrandeurDecimale("Temps", "mn", 1.E-6);
		gy = new GrandeurDecimale("V", "m/s", 1.E-4);
	    } else if (this.typeGraphique.equals("VST")) {
		gx = new GrandeurDecimale("Temps", "s", 1.E-6);
		gy = new GrandeurDecimale("V", "m/s", 1.E-4);
	    } else if (this.typeGraphique.equals("VJT")) {
		gx = new GrandeurDecimale("Temps", "jours", 1.E-6);
		gy = new GrandeurDecimale("V", "m/s", 1.E-4);
	    } else if (this.typeGraphique.equals("FHX")) {
		gx = new GrandeurDecimale("Pk", "m", 1.E-4);
		gy = new GrandeurDecimale("Temps", "h", 1.E-4);
	    } else if (this.typeGraphique.equals("FMX")) {
		gx = new GrandeurDecimale("Pk", "m", 1.E-4);
		gy = new GrandeurDecimale("Temps", "mn", 1.E-4);
	    } else if (this.typeGraphique.equals("FSX")) {
		gx = new GrandeurDecimale("Pk", "m", 1.E-4);
		gy = new GrandeurDecimale("Temps", "s", 1.E-4);
	    } else if (this.typeGraphique.equals("FJX")) {
		gx = new GrandeurDecimale("Pk", "m", 1.E-4);
		gy = new GrandeurDecimale("Temps", "jours", 1.E-4);
	    } else if (this.typeGraphique.equals("CHX")) {
		gx = new GrandeurDecimale("Pk", "m", 1.E-4);
		gy = new GrandeurDecimale("Charge Hydraulique", "m", 1.E-4);
            } else if (this.typeGraphique.equals("CJT")) {
		gx = new GrandeurDecimale("Temps", "jours", 1.E-4);
		gy = new GrandeurDecimale("Charge Hydraulique", "m", 1.E-4);
            } else if (this.typeGraphique.equals("CHT")) {
		gx = new GrandeurDecimale("Temps", "h", 1.E-4);
		gy = new GrandeurDecimale("Charge Hydraulique", "m", 1.E-4);
            } else if (this.typeGraphique.equals("CMT")) {
		gx = new GrandeurDecimale("Temps", "mn", 1.E-4);
		gy = new GrandeurDecimale("Charge Hydraulique", "m", 1.E-4);
            } else if (this.typeGraphique.equals("CST")) {
		gx = new GrandeurDecimale("Temps", "s", 1.E-4);
		gy = new GrandeurDecimale("Charge Hydraulique", "m", 1.E-4);
	    } else if (this.typeGraphique.equals("QDX")) {
		gx = new GrandeurDecimale("Pk", "m", 1.E-4);
		gy = new GrandeurDecimale("Débit total", "m³/s", 1.E-4);
	    } else if (this.typeGraphique.equals("MDX")) {
		gx = new GrandeurDecimale("Pk", "m", 1.E-4);
		gy = new GrandeurDecimale("Débit en lit moyen", "m³/s", 1.E-4);
	    }else if (this.typeGraphique.equals("MHT")) {
		gx = new GrandeurDecimale("Temps", "h", 1.E-6);
		gy = new GrandeurDecimale("Débit en lit moyen", "m³/s", 1.E-4);
	    }else if (this.typeGraphique.equals("MMT")) {
		gx = new GrandeurDecimale("Temps", "mn", 1.E-6);
		gy = new GrandeurDecimale("Débit en lit moyen", "m³/s", 1.E-4);
	    }else if (this.typeGraphique.equals("MST")) {
		gx = new GrandeurDecimale("Temps", "s", 1.E-6);
		gy = new GrandeurDecimale("Débit en lit moyen", "m³/s", 1.E-4);
	    } else if (this.typeGraphique.equals("MJT")) {
		gx = new GrandeurDecimale("Temps", "jours", 1.E-6);
		gy = new GrandeurDecimale("Débit en lit moyen", "m³/s", 1.E-4);
	    } else if (this.typeGraphique.equals("WDX")) {
		gx = new GrandeurDecimale("Pk", "m", 1.E-4);
		gy = new GrandeurDecimale("Vitesse en lit moyen", "m/s", 1.E-4);
	    }else if (this.typeGraphique.equals("WHT")) {
		gx = new GrandeurDecimale("Temps", "h", 1.E-6);
		gy = new GrandeurDecimale("Vitesse en lit moyen", "m/s", 1.E-4);
	    }else if (this.typeGraphique.equals("WMT")) {
		gx = new GrandeurDecimale("Temps", "mn", 1.E-6);
		gy = new GrandeurDecimale("Vitesse en lit moyen", "m/s", 1.E-4);
	    }else if (this.typeGraphique.equals("WST")) {
		gx = new GrandeurDecimale("Temps", "s", 1.E-6);
		gy = new GrandeurDecimale("Vitesse en lit moyen", "m/s", 1.E-4);
	    }else if (this.typeGraphique.equals("WJT")) {
		gx = new GrandeurDecimale("Temps", "jours", 1.E-6);
		gy = new GrandeurDecimale("Vitesse en lit moyen", "m/s", 1.E-4);
	    } else if (this.typeGraphique.equals("UDX")) {
		gx = new GrandeurDecimale("Pk", "m", 1.E-4);
		gy = new GrandeurDecimale("Vitesse en lit mineur", "m/s", 1.E-4);
	    }else if (this.typeGraphique.equals("UHT")) {
		gx = new GrandeurDecimale("Temps", "h", 1.E-6);
		gy = new GrandeurDecimale("Vitesse en lit mineur", "m/s", 1.E-4);
	    }else if (this.typeGraphique.equals("UMT")) {
		gx = new GrandeurDecimale("Temps", "mn", 1.E-6);
		gy = new GrandeurDecimale("Vitesse en lit mineur", "m/s", 1.E-4);
	    } else if (this.typeGraphique.equals("UST")) {
		gx = new GrandeurDecimale("Temps", "s", 1.E-6);
		gy = new GrandeurDecimale("Vitesse en lit mineur", "m/s", 1.E-4);
	    } else if (this.typeGraphique.equals("UJT")) {
		gx = new GrandeurDecimale("Temps", "jours", 1.E-6);
		gy = new GrandeurDecimale("Vitesse en lit mineur", "m/s", 1.E-4);
	    } else {
		gx = new GrandeurDecimale(this.typeGraphique + "inconnu!", "", 1.E-6);
		gy = new GrandeurDecimale("", "", 1.E-4);
	    }

	    try {

		//le panneau de droite (Graphique)
		JPanel p_Visu_Courbe = new JPanel(new BorderLayout());
		// Both axes use linear scales; the zoom toolbar on the east side acts on this graph.
		g1 = new Graphique2D("Graphique", gx, TypeEchelle.echelleLineaire, gy, TypeEchelle.echelleLineaire);
		p_Visu_Courbe.add(g1, BorderLayout.CENTER);
		p_Visu_Courbe.add(BoutonIcone.makeZoomToolBar(g1), BorderLayout.EAST);


		nbCourbeFond = 0;

		ZoneTracage zone = g1.getZoneTracage();
		zone.zoomVueGlobale(5.0);

		//le panneau de gauche avec le JtabbedPanel
		JSplitPane sp_Visu = new JSplitPane();
		add(sp_Visu, BorderLayout.CENTER);
		sp_Visu.setDividerSize(5);
		sp_Visu.add(p_Visu_Courbe, "right");
		t1Panel = new JTabbedPane();
		sp_Visu.add(t1Panel, "left");

		//l'onglet "+"
		final JPanel p = new JPanel() {
		    // Painting of this tab's content happens when the "+" tab is shown. Each paint calls
		    // newTable, which inserts a tab before "+" and selects it, so choosing "+" turns
		    // straight into a new curve tab.
		    public void paint(Graphics g) {
			PanneauGraphique.this.newTable();
		    }
		};
		t1Panel.addTab("+", null, p, "nouvelle courbe");
                // For "env" or "fin" the first tab loads that line at once, because the code is
                // passed on as the initial text and clicked; otherwise the first tab starts empty.
                if (typeG.equals("env")||typeG.equals("fin")) newTable(typeG);
        	else newTable();

	    } catch (Exception e) {
		ErreursIhm.manageException(e);
	    }
	}
    }

    /**
     * Per curve tab (LaCourbe position), the first and last indices of the graph curves it owns in
     * the zone: its result curve and, after a ZDX or CHX file load, the background profiles that
     * follow it.
     */
    private int[] index1, index2;

    // dessin d'un nouvel onglet avec tableau de points >> choix des points et chargement à partir d'un fichier
    public void newTable(final String pk_ini) {
	// Creates one curve tab: it registers the curve, takes a colour slot, appends the empty curve
	// to the graph, then builds the points table and the input controls, and inserts the tab
	// before "+". A non-null pk_ini is typed into the field and submitted at the end.
	final NumberFormat numForm = NumberFormat.getInstance();
    	final Etude etud = Application.getAppli().getEtude();
	final Tracable2DResultat tr = new Tracable2DResultat();
	// Appending before growing index1/index2 makes the new curve's position getCourbeIndex(tr) fit
	// inside the arrays.
	appendLaCourbe(tr); // ajout dans la liste des courbes
	agrandirIndex(cardLaCourbe());
	ZoneTracage zone = g1.getZoneTracage();

	//Ajout d'une courbe
	int nouvelleCouleurCourbe = getIndexPremiereCouleurLibreCourbes();
	// Example: slot 0 gives palette colour 10 and slot 9 gives colour 19.
	Color zeColor = Application.getAppli().getLaConfig().getPalette().getColorAM0( 9 + nouvelleCouleurCourbe + 1); //on commence à la couleur 10


	setCouleursLibresCourbes(nouvelleCouleurCourbe, false);

	// Example: with only "+" present the count is 1. The new tab is later inserted at position 0,
	// so the slot stores position plus one, which eraseLaCourbe looks for.
	TabIndexCourbes[nouvelleCouleurCourbe] = t1Panel.getTabCount();

	Courbe courbe = new Courbe(tr, zone.getReperePrimaire(), zeColor, StyleCourbe.GROS_CONTINU, FormeSymbole.NOM);
	zone.appendCourbes(courbe);

	// The new curve is the zone's last one, so its range is one curve wide until a background load
	// widens it.
	index1[getCourbeIndex(tr)] = zone.cardCourbes() - 1;
	index2[getCourbeIndex(tr)] = zone.cardCourbes() - 1;

	// création du tableau pour afficher les points
	final Tableau2D tableau = new Tableau2D();
	// The table shows the same X and Y quantities as the graph and edits the points of tr.
	ModeleTable modeleTable = tableau.getModeleTable();
	modeleTable.appendColonnes(new ColonneX(gx, false));
	modeleTable.appendColonnes(new ColonneY(gy, false));
	modeleTable.appendEditables(tr);

	// The table's own toolbar is hidden; this tab's bar, built below, carries the inputs instead.
	tableau.getLaToolBar().setVisible(false);

	final JToolBar bar = new JToolBar();


	//constitution du panneau de sélection d'une section
	final JPanel panel = new JPanel(new BorderLayout());
	final JTextField pkText = new JTextField();
	JButton button = new BoutonIcone("file.png");
	// The chosen file's absolute path only fills the text field; loading waits for Enter or the OK
	// button, which go through cbPk. The parent folder is saved as the next starting folder.
	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
                //charger resultat
                JFileChooser chooser = new JFileChooser(Application.getAppli().getLaConfig().getCheminRes());
                chooser.addChoosableFileFilter(new GenericFileFilter("res", "Fichier de résultats"));
                int returnVal = chooser.showOpenDialog(FenetrePrincipale.getLaFenetrePrincipale());

                if(returnVal == JFileChooser.APPROVE_OPTION) {
                    //enregistre la sélection pour les prochains appels
                    pkText.setText(chooser.getSelectedFile().getAbsolutePath());
                    Application.getAppli().getLaConfig().setCheminRes(chooser.getSelectedFile().getParent());
                }
	    }
	});

	JButton button1 = new BoutonIcone("gtk-ok.png");

	//places le panel de choix d'une section
	if((etud.getTypeEtude()=="mage")||(etud.getTypeEtude()==null))
        {
            // Types whose third letter is X get a time-or-file label, or only "Fichier" when the
            // study has a BiefRubar3.
            if(this.typeGraphique.substring(2,3).equals("X")) {
                if(etud.getBiefRubar3()==null)
                {
                    panel.add(new JLabel("Mage temps(h) ou fichier"), BorderLayout.WEST);
                    pkText.setToolTipText("Saisir un temps en heures");
                }
                else {
                    panel.add(new JLabel("Fichier"), BorderLayout.WEST);
                }}
            else if(typeGraphique.equals("PTT"))
            {panel.add(new JLabel("Section pk(m)"),BorderLayout.WEST);}
	    else if(typeGraphique.equals("PT2")||typeGraphique.equals("PT1"))
            {panel.add(new JLabel("Section pk(m)"),BorderLayout.WEST);}
	    else {panel.add(new JLabel("Section pk(m) ou fichier"), BorderLayout.WEST);
            // This second component at WEST takes the place of the label added just before it.
            if(etud.getBiefRubar3()==null)
                {
                    panel.add(new JLabel("Section pk(m) ou fichier"), BorderLayout.WEST);
                    pkText.setToolTipText("clic droit pour choisir une section");
                }
                else {
                    panel.add(new JLabel("Fichier"), BorderLayout.WEST);
                }
	    }

	    // These controls are only added for a "mage" study or a study without a type; other
	    // studies only get the chooser from ResRubarBE further down.
	    panel.add(pkText, BorderLayout.SOUTH);
	    panel.add(button,BorderLayout.EAST);

	    // Handles Enter in the field and the OK button. Text that parses as a number loads results
	    // at that pk or time; any exception on that path, including a parse failure, falls to the
	    // file and keyword branch.
	    ActionListener cbPk = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    LeBief = Application.getAppli().getEtude().getLeBief();
		    try {

			int chargement_profil = 1;
		        double pk = -999999999.0;
			// NumberFormat uses the default locale and parses only a leading number, so text such
			// as "12abc" counts as 12, while empty or non-numeric text throws and goes to the file
			// branch.
			pk = numForm.parse(pkText.getText()).doubleValue();
			// Cross-section types load a profile for the typed pk; an exception there also reaches
			// the file branch, since only the loads below have their own catch.
			if((typeGraphique.equals("PT1"))||(typeGraphique.equals("PT2"))){
                        
			    tr.chargerProfilTravers(typeGraphique, pk);
			    chargement_profil = 0;
			    t1Panel.setTitleAt(getCourbeIndex(tr), "<html>Bief " + etud.getLeBief().getNom() + " - Section pk=" + pk + "</html>");
                            courbe.setCodeTrace(StyleCourbe.GROS_CONTINU);
			    g1.getZoneTracage().zoomVueGlobale();
			}
			else
			try{
			    if(typeGraphique.equals("CHX") || typeGraphique.equals("CJT") ||
				typeGraphique.equals("CHT") || typeGraphique.equals("CMT") || typeGraphique.equals("CST")){
				//pour les graphes de la charge hydraulique
				Vector coef = new Vector();
				// Head curves combine two loaded series, ZD and VD, with these coefficient and
				// denominator vectors, term by term inside multiChargerPk.
				coef.add(new Double(1.0));
				coef.add(new Double(1.0));
				Vector denom = new Vector();
				denom.add(new Double(0.0509683995922528));
				denom.add(new Double(2.0));
				// The series names take the graph's last letter, so CHT loads "ZDT" and "VDT", and
				// CHX loads "ZDX" and "VDX".
				tr.multiChargerPk(pk, LeBief.getBiefNum(), coef, denom, "ZD" + typeGraphique.substring(typeGraphique.length()-1), "VD"+ typeGraphique.substring(typeGraphique.length()-1), typeGraphique);
			    }
			    else tr.chargerPk(typeGraphique, pk, LeBief.getBiefNum());
                            chargement_profil = 0;
                            String leg="";
                            // The legend is split on every 'V' character. Only the first token
                            // goes into the tab title, and any token containing "###" sets the
                            // interpolated-results tooltip. An empty legend makes nextToken throw,
                            // which reports the "Mage_Extraire" error.
                            StringTokenizer legs = new StringTokenizer(tr.getLegende(),"V");
                            String leg2 = legs.nextToken();
                            leg += leg2+" ";
                            if(tr.getLegende().contains("###"))
    				t1Panel.setToolTipTextAt(getCourbeIndex(tr),"Résultats interpolés");
                            while (legs.hasMoreTokens()){
                                leg2 = legs.nextToken();
                                if(leg2.contains("###"))
    				t1Panel.setToolTipTextAt(getCourbeIndex(tr),"Résultats interpolés");
                            }
                            // The title uses the bief number and the tooltip uses the bief name
                            // and the current simulation; this tooltip is set after the
                            // interpolated one and takes its place.
                            String titre = "Bief " + etud.getLeBief().getBiefNum() + " - " + leg;
                            String tip   = "<html>Bief " + etud.getLeBief().getNom() + " - " + leg + "<br> (Simulation : " + etud.getLeJeuSimulation().getActuelSimulation().getNom();
                            tip   += ") </html>";
                            t1Panel.setTitleAt(getCourbeIndex(tr), titre);
                            t1Panel.setToolTipTextAt(getCourbeIndex(tr), tip);
                            courbe.setCodeTrace(StyleCourbe.GROS_CONTINU);				
                            g1.getZoneTracage().zoomVueGlobale();
                        } catch (Exception e2) {// ceci pour extraire les resultats de mage d'une simulation de mage
                            ErreursIhm.manageException("Erreur de Mage_Extraire.", e2);
                        }
		    }
		    catch(Exception e1){
                        String tip;
			// Reached when the text is not a number or the numeric load failed. For ZDX the words
			// env, fin and ini read the envelope, final or initial water line of the current bief
			// from the study's files. Any other text is read as an external file path.
			try{
			    boolean line_graph = false;
			    if(typeGraphique.equals("ZDX")){
				if(pkText.getText().equals("env")){
				    String chemin = Mage5.getCheminFile(etud,"ENV");
				    File fichier = new File(chemin);
				    // A missing or zero-length file is turned into an exception so the error
				    // dialog names the path.
				    if (!fichier.exists() || fichier.length()==0 ){
					throw new Exception("Le fichier " + chemin + " est introuvable ou est vide.");
				    }
				    tr.chargerFichierExterneENV(LeBief.getBiefNum(),chemin);
				    line_graph = true;
				}
				else if(pkText.getText().equals("fin")){
				    String chemin = Mage5.getCheminFile(etud,"Mage_fin.ini",true);
				    File fichier = new File(chemin);
				    if (!fichier.exists() || fichier.length()==0 ){
					throw new Exception("Le fichier " + chemin + " est introuvable ou est vide.");
				    }
				    tr.chargerFichierExterneINI(LeBief.getBiefNum(),chemin);
				    line_graph = true;
				}
				else if(pkText.getText().equals("ini")){
				    String chemin = Mage5.getCheminFile(etud,"Mage_ini.ini",true);
				    File fichier = new File(chemin);
				    if (!fichier.exists() || fichier.length()==0 ){
					throw new Exception("Le fichier " + chemin + " est introuvable ou est vide.");
				    }
				    tr.chargerFichierExterneINI(LeBief.getBiefNum(),chemin);
				    line_graph = true;
				}
                                else{
                                    // External files of any type are drawn as a cloud of crosses,
                                    // while the three keyword lines are drawn as a thick
                                    // continuous line without symbols.
                                    tr.chargerFichierExterne(pkText.getText(), typeGraphique);
                                }
			    }
			    else {
                                tr.chargerFichierExterne(pkText.getText(), typeGraphique);
			    }
			    String titre = "Bief " + etud.getLeBief().getBiefNum() + " - " + tr.getLegende();
			    tip   = "<html>Bief " + etud.getLeBief().getNom() + " - " + tr.getLegende() + "<br> (Simulation " + etud.getLeJeuSimulation().getActuelSimulation().getNom();
			    tip   += ") </html>";
			    t1Panel.setToolTipTextAt(getCourbeIndex(tr), tip);
			    t1Panel.setTitleAt(getCourbeIndex(tr),titre);
			    if (line_graph){
				courbe.setCodeTrace(StyleCourbe.GROS_CONTINU);
				courbe.setCodePoints(null);
			    }
			    else {
				courbe.setCodeTrace(StyleCourbe.NUAGE_POINTS);
				courbe.setCodePoints(FormeSymbole.CROIX);
			    }
			}catch(Exception e2) {
			    ErreursIhm.manageException("Impossible d'ouvrir le fichier", e2);
			}
			//pour le fond de carte Profil en long
			if(typeGraphique.equals("ZDX") || typeGraphique.equals("CHX")){
			    // Runs even when the file load above failed, so the background profiles are drawn
			    // anyway.
			    Tracable2D ProfilEnLong = LeBief.getJeuMailleOuPasMaille().getEnLongProfil();
			    Tracable2D ProfilEnLongElag = LeBief.getJeu().getEnLongProfil2Elag();
			    nbCourbeFond = 0;
			    // The tab's curves are erased and its result curve is appended again, so that
			    // the background profiles follow it directly.
			    int k = getCourbeIndex(tr);
			    // Erasing the tab's old range first stops the background profiles piling up when
			    // the same tab is loaded again.
			    enleverCourbesZone(index1[k], index2[k]);
			    index1[k] = zone.cardCourbes();
			    zone.appendCourbes(courbe);

			    Vector courbesFond = new Vector();

			    int numMax = 0, nbLignes = 0;

			    JeuSection.setNumPointUnParUn(numMax);
			    courbesFond.addElement(LeBief.getJeuMailleOuPasMaille().getEnLongProfil3());
			    nbLignes++;
			
			    // Only one profile is put in courbesFond, so nbCourbeFond ends at 1; the pruned
			    // profile and the thick black long profile come after it.
			    Color zeColorFond = new Color(1.0f, 0.7f, 0.7f);
			    for(int j = 0; j < courbesFond.size(); j++) {
				zone.appendCourbes(new Courbe((Tracable2D) courbesFond.get(j), zone.getReperePrimaire(), zeColorFond));
				nbCourbeFond++;
			    }

			    zone.appendCourbes(new Courbe(ProfilEnLongElag , zone.getReperePrimaire(), new Color(0.7f, 0.5f, 0.7f)));

			    // ajout des courbes au graphique
			    zone.appendCourbes(new Courbe(ProfilEnLong , zone.getReperePrimaire(), new Color(0.0f, 0.0f, 0.0f), StyleCourbe.GROS_CONTINU));
			    // The tab now owns its result curve plus three background curves, for example
			    // index1 = 4 and index2 = 7 when the zone held four curves before.
			    index2[getCourbeIndex(tr)] = zone.cardCourbes() - 1;
			}
		    }
		    // Every path, including the failed ones, ends with a zoom that fits all curves in the
		    // zone.
		    g1.getZoneTracage().zoomVueGlobale();
		}
	    };

	    //mouseListener sur le texteFIeld pour afficher le menu
	    pkText.addMouseListener(new MouseAdapter() {
		// Only a bare right-click (popup trigger or meta button, with no Shift, Ctrl or Alt) opens
		// a menu, and VDX graphs never get one.
		public void mouseReleased(final MouseEvent me) {
		    if (!me.isShiftDown() && !me.isControlDown() && !me.isAltDown()) {
			if (typeGraphique.equals("VDX")) {
			    return;
			}
			if (me.isPopupTrigger() || me.isMetaDown()) {
			    // Types whose last two letters are not "DX" get a section list. PT1/PT2 list the
			    // study's meshed-or-not sections and the others list the current bief's sections.
			    // Picking one only fills the field with its pk; it does not load.
			    if (!typeGraphique.substring(1,3).equals("DX")) {
				LeBief = Application.getAppli().getEtude().getLeBief();
				JeuSection jeu;
				if ((typeGraphique.equals("PT1"))||(typeGraphique.equals("PT2"))){
				    jeu = Application.getAppli().getEtude().getJeuMailleOuPasMaille();
				}
				else {jeu = LeBief.getJeu();}
				new SectionPopup(jeu,true) {
				    public void sectionSelected(Section section, int pos) {
					final double pk = section.getPk();
					pkText.setText(numForm.format(pk));
				    }
				}.show(me.getComponent(), me.getX(), me.getY());
			    } else { //cas DX
				// For ZDX in a "mage" study the menu offers the three keywords that the file
				// branch of cbPk recognises.
				if (typeGraphique.equals("ZDX") && "mage".equals(etud.getTypeEtude())) {

				    //menu pour récupérer des fichiers supplémentaires
				    JPopupMenu menu = new JPopupMenu();
				    JMenuItem item = new JMenuItem("ligne d'eau initiale");
				    item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
					    pkText.setText("ini");
					}
				    });
				    menu.add(item);
				    JMenuItem item2 = new JMenuItem("ligne d'eau finale");
				    item2.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
					    pkText.setText("fin");
					}
				    });
				    menu.add(item2);

				    JMenuItem item4 = new JMenuItem("ligne d'eau d'enveloppe");
				    item4.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
					    pkText.setText("env");
					}
				    });
				    menu.add(item4);

				    menu.show(me.getComponent(), me.getX(), me.getY());
				} // ZDX
			    } // DX
			} // isPopupTrigger
		    } // !shiftDown
		} // mouseReleased
	    }); // mouseAdapter.

	    // The bief selector, the listeners on the OK button and field, and the input panel only
	    // exist when the study has no BiefRubar3; otherwise button1 has no listener here.
	    if (etud.getBiefRubar3()==null)
            {
                if ((!typeGraphique.equals("ZDY")) && (!typeGraphique.equals("CHY"))) {
                    final JPanel p2 = new JPanel(new BorderLayout());
                    p2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
                    final JComboBox cmbx_biefs = new JComboBox();
                    cmbx_biefs.setPrototypeDisplayValue("01234567890123456789");
                    Bief tmpB = null;
                    // Maps the current bief to its position among active biefs. Example: A active,
                    // B inactive, C active, current C: the combo is [A, C] and num_item is 1. With
                    // B current, num_item is 0 but no selection is made, since B is inactive.
                    int num_item = -1, n = -1;
                    Bief leBiefAAfficher = etud.getLeBief();
                    for (int b = 0; b < etud.cardLesBiefs(); b++) {
                        tmpB = (Bief) etud.getLesBiefs().get(b);
                        if (tmpB.getActif()) {
                            cmbx_biefs.addItem(tmpB.getNom());
                            n++;
                        }

                        if (leBiefAAfficher==tmpB) {
                    	    num_item = n;
                    	}

                    }

                    p2.add(new JLabel("Bief : "), BorderLayout.WEST);
                    p2.add(cmbx_biefs, BorderLayout.CENTER);
                    bar.add(p2);
                    if ((num_item != -1) && leBiefAAfficher.getActif())
                        cmbx_biefs.setSelectedIndex(num_item);

                    cmbx_biefs.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            // The combo index counts active biefs only, so the loop walks the same
                            // active-only order to find the bief, makes it current in the study
                            // and refreshes the bief menus.
                            int num0 = cmbx_biefs.getSelectedIndex();
                            int n2 = -1;
                            for (int b = 0; b < etud.cardLesBiefs(); b++) {
                                if (((Bief) etud.getLesBiefs().get(b)).getActif()) {
                                    n2++;
                                    if (n2 == num0) {
                                        Bief leBiefAAfficher2 = (Bief) etud.getLesBiefs().get(b);
                                        etud.setLeBief(leBiefAAfficher2);
                                    }
                                }
                            }
                            Application.getAppli().getFenetrePrincipale().getLesMenus().updateListeBiefs();
                        }
                    });
                }

                button1.addActionListener(cbPk);
                pkText.addActionListener(cbPk);

                //pack panel
		    JPanel pTemp = new JPanel(new BorderLayout());
		    pTemp.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
                    pTemp.add(panel,BorderLayout.WEST);
                    pTemp.add(button1,BorderLayout.EAST);

                    // The bar is turned vertical so its panels stack above the table in p3.
                    if (etud.getBiefRubar3()==null) bar.add(pTemp);
                    bar.setOrientation(JToolBar.VERTICAL);
                }
        }

                // Closing removes the tab at this curve's current position in LaCourbe, which
                // still holds after earlier tabs have moved.
                JButton closeButton = new BoutonIcone("gtk-close.png");
                closeButton.setToolTipText("Oublier cette courbe");
                closeButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        removeTable(getCourbeIndex(tr));
                    }
                });

                final JPanel p2 = new JPanel(new BorderLayout());
                final JPanel p3 = new JPanel(new BorderLayout());
                p2.add(tableau, BorderLayout.CENTER);
                p3.add(closeButton,BorderLayout.NORTH);
                p3.add(bar,BorderLayout.CENTER);
                p2.add(p3, BorderLayout.NORTH);

                // The || binds last: the result chooser is added for any study whose type string
                // is not the same object as "mage", or for "mage" with a BiefRubar3. It is handed
                // tr, the tabs, the graph and LaCourbe, and gets pk_ini as its type when one was
                // given.
                if ((etud.getTypeEtude()!="mage" )||(etud.getTypeEtude()=="mage" )&&(etud.getBiefRubar3()!=null))
            	{
            	    String typeRes = ( pk_ini != null ) ? pk_ini : typeGraphique;
            	    final JToolBar bar2 = new JToolBar();
            	    JPanel panel2 = (JPanel)new ResRubarBE().createResChooser(typeRes,tr,t1Panel, g1, LaCourbe);
            	    if(panel2!=null) {
            		bar2.add(panel2);
            		bar2.setOrientation(JToolBar.VERTICAL);
            		p3.add(bar2,BorderLayout.SOUTH);
            	    }
            	}

        	// Inserting at count - 1 keeps "+" last, so the new tab's position equals tr's
        	// position in LaCourbe.
        	t1Panel.insertTab("Nouveau", null, p2, "", t1Panel.getTabCount() - 1);
        	t1Panel.setSelectedIndex(getCourbeIndex(tr));

                // The tab background shows the same palette colour as its curve.
                t1Panel.setBackgroundAt(getCourbeIndex(tr),zeColor);
                if (pk_ini != null)
                {
                    // doClick only loads data when cbPk was attached to button1, that is when the
                    // study has no BiefRubar3.
                    pkText.setText(pk_ini);
                    button1.doClick();
                }

    }

    // supression d'un onglet causée par l'utilisateur
    public void removeTable(int courbeAEnlever) {
	// The colour slot is freed and LaCourbe shifted before the tab goes, while the argument still
	// names this tab's position.
	eraseLaCourbe(courbeAEnlever);
	// With the previous tab selected first, removing the last curve tab does not leave the "+" tab
	// showing, which would create a new curve when painted. Tab 0 has no previous tab to select.
	if (courbeAEnlever > 0) t1Panel.setSelectedIndex(courbeAEnlever - 1);
	t1Panel.remove(courbeAEnlever);
	// Example: ranges [0,0], [1,4], [5,5]. Removing tab 1 erases graph curves 4 to 1, moves tab 2
	// to [1,1], then shifts it into slot 1. The last array entry keeps its old value.
	enleverCourbesZone(index1[courbeAEnlever], index2[courbeAEnlever]);
	// The ranges of the following tabs move down one position, like their curves in LaCourbe.
	for (int k = courbeAEnlever; k < index1.length - 1; k++) {
	    index1[k] = index1[k + 1];
	    index2[k] = index2[k + 1];
	}
	// With no curves left the graph is only repainted, since there is nothing to fit.
	if (g1.getZoneTracage().cardCourbes()==0) g1.updateUI();
	else //zoome sur les courbes présentes
	    g1.getZoneTracage().zoomVueGlobale();
    }

    // Erasing from the highest index down keeps the lower indices of the range valid while curves
    // are removed. The ranges lying above are then moved down by the number of curves erased.
    private void enleverCourbesZone(int debut, int fin) {
	for (int i = fin; i > debut - 1; i--) {
	    g1.getZoneTracage().eraseCourbes(i);
	}
        for (int j = fin; j > debut - 1; j--) {
            g1.getLegende().eraseCourbes(j);
        }
	// Example: erasing the range 1 to 4 removes 4 curves, so a range [5,5] becomes [1,1]. Ranges
	// starting at or below 4, including the erased one itself, are left unchanged.
	for (int k = 0; k < index1.length; k++) {
	    if (index1[k] > fin) {
		index1[k] -= fin - debut + 1;
		index2[k] -= fin - debut + 1;
	    }
	}
    }

    private void agrandirIndex(int taille) {
	// Never shrinks; entries from the old arrays keep their positions and new ones start at 0.
	if (index1.length >= taille) return;
	int[] n1 = new int[taille];
	int[] n2 = new int[taille];
	System.arraycopy(index1, 0, n1, 0, index1.length);
	System.arraycopy(index2, 0, n2, 0, index2.length);
	index1 = n1;
	index2 = n2;
    }

    /**
     * Cherche l'index de l'objet dans la liste des courbes LaCourbe.
     */
    public int getCourbeIndex(Object o) {
	// Returns -1 when the object is not in the list; callers pass the result straight to tab and
	// array calls.
	return LaCourbe.lastIndexOf(o);
    }

    public void newTable()
    {
        this.newTable(null);
    }

}
