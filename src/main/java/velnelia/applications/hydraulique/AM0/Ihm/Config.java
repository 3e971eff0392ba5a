/*
 * Holds the application's user settings (paths to external tools and working folders, recent
 * files, window sizes, font size, backup options and a colour palette) and saves them to and
 * restores them from XML through the Sauvegardable contract. The constructor fills defaults,
 * several taken from the working directory. InitFromXML then replaces only the attributes present
 * in the node, so anything absent keeps its default. WriteXML emits every attribute and then the
 * palette as a child element, and InitFromXML reads the attributes before loading child PaletteAM0
 * nodes into the existing palette. Two values live outside the instance: manning is static, and
 * maxSegments is held in Tracable2DSegments.
 */
package velnelia.applications.hydraulique.AM0.Ihm;

import velnelia.applications.hydraulique.AM0.Classes.Utils.PaletteAM0;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;

import java.awt.Dimension;
import java.io.File;

import org.w3c.dom.Node;

public class Config implements Sauvegardable {
	/**
	 * Static, so one value is shared by every Config; InitFromXML calls setManning through an
	 * instance but still changes the class-wide flag.
	 */
	protected static boolean manning;

	public static boolean getManning() {
		return manning;
	}
	public static void setManning(boolean manning) {
		Config.manning = manning;
	}
	protected String cheminMAGE = "";

	public String getCheminMAGE() {
		return cheminMAGE;
	}

	public void setCheminMAGE(String cheminMAGE) {
		this.cheminMAGE = cheminMAGE;
	}

	protected String cheminMAGE_Ext = "";

	public String getCheminMAGE_Ext() {
		return cheminMAGE_Ext;
	}

	public void setCheminMAGE_Ext(String cheminMAGE_Ext) {
		this.cheminMAGE_Ext = cheminMAGE_Ext;
	}

	protected String cheminMailleur = "";

	public String getCheminMailleur() {
		return cheminMailleur;
	}

	public void setCheminMailleur(String cheminMailleur) {
		this.cheminMailleur = cheminMailleur;
	}

	protected String cheminBackup = "";

	public String getCheminBackup() {
		return cheminBackup;
	}

	public void setCheminBackup(String cheminBackup) {
		this.cheminBackup = cheminBackup;
	}

	protected String freq_arch = "";

	public String getFreq_arch() {
		return freq_arch;
	}

	public void setFreq_arch(String freq_arch) {
		this.freq_arch = freq_arch;
	}

	/**
	 * Starts true; WriteXML stores it under "backup_actif" as the text "true" or "false".
	 */
	protected boolean restauration_active = true;

	protected int max_arch;

	public boolean isRestauration_active() {
		return restauration_active;
	}

	public void setRestauration_active(boolean restauration_active) {
		this.restauration_active = restauration_active;
	}

	public int getMax_arch() {
		return max_arch;
	}

	public void setMax_arch(int max_arch) {
		this.max_arch = max_arch;
	}

	protected String nom;

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	protected String chemin = "";

	public String getChemin() {
		return this.chemin;
	}

	public void setChemin(String chemin) {
		this.chemin = chemin;
	}

	protected String cheminGeom = ".";

	public String getCheminGeom() {
		return this.cheminGeom;
	}

	public void setCheminGeom(String cheminGeom) {
		this.cheminGeom = cheminGeom;
	}

	protected String cheminRes = ".";

	public String getCheminRes() {
		return this.cheminRes;
	}

	public void setCheminRes(String cheminRes) {
		this.cheminRes = cheminRes;
	}

	/**
	 * Eight slots, and WriteXML and InitFromXML loop over indices 0 to 7, so any array given to
	 * setLastFiles(String[]) needs at least eight entries. The array itself is returned and
	 * stored, not copied.
	 */
	protected String lastFiles[] = { "", "", "", "", "", "", "", "" };

	public String getLastFiles(int i) {
		return this.lastFiles[i];
	}

	public String[] getLastFiles() {
		return this.lastFiles;
	}

	public void setLastFiles(int i, String chemin) {
		this.lastFiles[i] = chemin;
	}

	/**
	 * Keeps the caller's array reference; later changes to that array show up here.
	 */
	public void setLastFiles(String files[]) {
		this.lastFiles = files;
	}

	/**
	 * Returns the array length, 8 with the default array.
	 */
	public int cardLastFiles() {
		return this.lastFiles.length;
	}

	protected int maxFileSize = 500000;

	public int getMaxFileSize() {
		return this.maxFileSize;
	}

	public void setMaxFileSize(int m) {
		this.maxFileSize = m;
	}

	protected String cheminRUBARBE = "";

	public String getCheminRUBARBE() {
		return cheminRUBARBE;
	}

	public void setCheminRUBARBE(String cheminRUBARBE) {
		this.cheminRUBARBE = cheminRUBARBE;
	}

	protected PaletteAM0 palette;

	public PaletteAM0 getPalette() {
		return palette;
	}
	public void setPalette(PaletteAM0 palette) {
		this.palette = palette;
	}
	/**
	 * Reports how many palettes are held: 1 when one is set, 0 after setPalette(null).
	 */
	public int cardPalette() {
		if (palette == null)
			return 0;
		else
			return 1;
	}

	protected Dimension dimFenGrande;

	protected Dimension dimFenMoyenne;

	protected Dimension dimFenPetite;

	public Dimension getDimFenGrande() {
		return dimFenGrande;
	}

	public void setDimFenGrande(Dimension dim) {
		dimFenGrande=dim;
	}

	public Dimension getDimFenMoyenne() {
		return dimFenMoyenne;
	}

	public void setDimFenMoyenne(Dimension dim) {
		dimFenMoyenne=dim;
	}

	public Dimension getDimFenPetite() {
		return dimFenPetite;
	}

	public void setDimFenPetite(Dimension dim) {
		dimFenPetite=dim;
	}

	protected int taillePolice = 12;


	public int getTaillePolice() {
		return taillePolice;
	}

	public void setTaillePolice(int taille) {
		taillePolice = taille;
	}


	/**
	 * The constructor sets cheminMAGE and cheminRUBARBE to the "user.dir" system property and
	 * cheminBackup to that directory plus "/AM0_backup". The other paths keep their field
	 * defaults, and nom stays null until InitFromXML reads it.
	 */
	public Config() {
		cheminMAGE=System.getProperty("user.dir");
		cheminRUBARBE=System.getProperty("user.dir");
		cheminBackup=System.getProperty("user.dir")+"/AM0_backup";
		freq_arch="00:06:00";		
		max_arch=10;
		palette=new PaletteAM0();
		dimFenGrande=new Dimension(1000,700);
		dimFenMoyenne=new Dimension(700,400);
		dimFenPetite=new Dimension(600,300);
	}

	/**
	 * Window sizes are written as separate X and Y integers, truncated from Dimension's double
	 * getters. The palette goes last through WriteSauvegardable, after all attributes.
	 */
	public void WriteXML(XMLPrintStream out) {
		out.addAttribute("cheminMAGE", cheminMAGE);
		out.addAttribute("cheminMAGE_Ext", cheminMAGE_Ext);
		out.addAttribute("cheminRUBARBE", cheminRUBARBE);
		out.addAttribute("cheminMailleur", cheminMailleur);
		out.addAttribute("chemin", chemin);
		out.addAttribute("cheminGeom", cheminGeom);
		out.addAttribute("cheminRes", cheminRes);
		out.addAttribute("manning", ""+manning);
		
		// maxSegments is read from the static setting in Tracable2DSegments, not from a field of
		// this class.
		out.addAttribute("maxSegments", Tracable2DSegments.getMaxSegments());		
		for(int i=0; i<8;i++)
			out.addAttribute("lastFiles"+i, lastFiles[i]);		
		out.addAttribute("maxFileSize", maxFileSize);
		out.addAttribute("petiteFenX", (int)dimFenPetite.getWidth());
		out.addAttribute("petiteFenY", (int)dimFenPetite.getHeight());
		out.addAttribute("moyenneFenX", (int)dimFenMoyenne.getWidth());
		out.addAttribute("moyenneFenY", (int)dimFenMoyenne.getHeight());
		out.addAttribute("grandeFenX", (int)dimFenGrande.getWidth());
		out.addAttribute("grandeFenY", (int)dimFenGrande.getHeight());
		
		String active="";
		if (restauration_active) active="true";
		else active="false";
		
		out.addAttribute("backup_actif", active);
		out.addAttribute("cheminBackup", cheminBackup);
		out.addAttribute("freq_arch", freq_arch);
		out.addAttribute("max_arch", ""+max_arch);
		out.addAttribute("taillePolice", taillePolice);
	
		out.WriteSauvegardable(getPalette());
	}

	/**
	 * Throws if the node is not of this class. Only "nom" is read unguarded; every other attribute
	 * is read only when present, so older or partial files still load and the missing values keep
	 * their defaults.
	 */
	public void InitFromXML(Node node) throws Exception {
		XML.assertNodeClass(node, this);

		this.setNom(XML.getNodeAttributeValue(node, "nom"));
		if (XML.hasNodeAttribute(node, "cheminMAGE"))
			this.setCheminMAGE(XML.getNodeAttributeValue(node, "cheminMAGE"));
		if (XML.hasNodeAttribute(node, "cheminMAGE_Ext"))
			this.setCheminMAGE_Ext(XML.getNodeAttributeValue(node, "cheminMAGE_Ext"));
		if (XML.hasNodeAttribute(node, "cheminRUBARBE"))
			this.setCheminRUBARBE(XML.getNodeAttributeValue(node, "cheminRUBARBE"));
		if (XML.hasNodeAttribute(node, "cheminMailleur"))
			this.setCheminMailleur(XML.getNodeAttributeValue(node, "cheminMailleur"));
		if (XML.hasNodeAttribute(node, "chemin"))
			this.setChemin(XML.getNodeAttributeValue(node, "chemin"));
		if (XML.hasNodeAttribute(node, "cheminGeom"))
			this.setCheminGeom(XML.getNodeAttributeValue(node, "cheminGeom"));
		if (XML.hasNodeAttribute(node, "cheminRes"))
			this.setCheminRes(XML.getNodeAttributeValue(node, "cheminRes"));
		
		if (XML.hasNodeAttribute(node, "manning"))
			this.setManning(XML.getNodeAttributeValueBoolean(node, "manning"));
		
		// Writes to static state in Tracable2DSegments, so loading a config changes the limit for
		// every user of that class.
		if (XML.hasNodeAttribute(node, "maxSegments"))
			Tracable2DSegments.setMaxSegments(XML.getNodeAttributeValueInt(node, "maxSegments"));

		for (int i = 0; i < 8; i++)
			if (XML.hasNodeAttribute(node, "lastFiles" + i))
				this.setLastFiles(i, XML.getNodeAttributeValue(node, "lastFiles" + i));	

		if (XML.hasNodeAttribute(node, "maxFileSize"))
			this.setMaxFileSize(XML.getNodeAttributeValueInt(node, "maxFileSize"));
		
		// A window size is replaced only when both its X and Y attributes exist; a lone X or Y is
		// ignored.
		if (XML.hasNodeAttribute(node, "petiteFenX") && XML.hasNodeAttribute(node, "petiteFenY"))
			this.setDimFenPetite(new Dimension(XML.getNodeAttributeValueInt(node, "petiteFenX"),XML.getNodeAttributeValueInt(node, "petiteFenY")));
		if (XML.hasNodeAttribute(node, "moyenneFenX") && XML.hasNodeAttribute(node, "moyenneFenY"))
			this.setDimFenMoyenne(new Dimension(XML.getNodeAttributeValueInt(node, "moyenneFenX"),XML.getNodeAttributeValueInt(node, "moyenneFenY")));
		if (XML.hasNodeAttribute(node, "grandeFenX") && XML.hasNodeAttribute(node, "grandeFenY"))
			this.setDimFenGrande(new Dimension(XML.getNodeAttributeValueInt(node, "grandeFenX"),XML.getNodeAttributeValueInt(node, "grandeFenY")));
		
		// Only the exact text "true" turns backup on; any other value, such as "True" or "1",
		// gives false.
		if (XML.hasNodeAttribute(node, "backup_actif")) {
		    boolean result;
			if (XML.getNodeAttributeValue(node, "backup_actif").equals("true"))
				result=true;
			else 
				result=false;
			this.setRestauration_active(result);
		}
		if (XML.hasNodeAttribute(node, "cheminBackup"))
			this.setCheminBackup(XML.getNodeAttributeValue(node, "cheminBackup"));
		if (XML.hasNodeAttribute(node, "freq_arch"))
			this.setFreq_arch(XML.getNodeAttributeValue(node, "freq_arch"));
		if (XML.hasNodeAttribute(node, "max_arch"))
			this.setMax_arch(XML.getNodeAttributeValueInt(node, "max_arch"));
		
		// Palette children are loaded into the palette object already held, not into a new one, so
		// palette must not be null here; the default from the constructor meets this. Every
		// PaletteAM0 child found is applied in document order.
		Node child=node.getFirstChild();
		while (child!=null) {
			if (XML.isNodeClass(child, PaletteAM0.class)) {
				this.getPalette().InitFromXML(child);	
			}
			child=child.getNextSibling();
		}	
		
		// The font size is read after the palette children.
		if (XML.hasNodeAttribute(node, "taillePolice"))
			this.setTaillePolice(XML.getNodeAttributeValueInt(node, "taillePolice"));
	}
	
	/**
	 * Tests the cheminMAGE of the configuration held by Application.getAppli(), not of this
	 * instance. The result is true when any file or directory exists at that path.
	 */
	public boolean isDefined_Mage6() {
		File f=new File(Application.getAppli().getLaConfig().getCheminMAGE());
		
		return (f.exists());
	}
	
}
