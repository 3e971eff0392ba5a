package velnelia.applications.hydraulique.AM0.Classes.Graphe;

import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitiale;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.JeuConditionsInitiales;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.PointCI;
import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.JeuOuvrage;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuLit;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Profil;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.JeuTronconAL;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.JeuTronconFrot;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.JeuZoneSedimentaire;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.TronconFrot;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.AM0Frame;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Cartographie.Cartographie_bief;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertex;
import velnelia.bibliotheque.mascoptLib.graphs.Arc;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 *<p>Description : Cette classe contient le bief avec toutes les donnée s hydraulique qui lui sont associées.</p>
 */
public class Bief extends Arc implements Sauvegardable, Nomme {

	/** le jeu des <code>Ouvrages</code> Classe correspondant être au model */
	protected JeuOuvrage LeJeuOuvrage;

	public JeuOuvrage getLeJeuOuvrage() {
		return LeJeuOuvrage;
	}

	/**
	 * The card methods report multiplicity: 1 if the set exists, 0 if it is null.
	 */
	public int cardLeJeuOuvrage() {
		if (LeJeuOuvrage == null) return 0;
		else return 1;
	}

	/** le jeu des <code>Troncon</code> Classe correspondant être au model */
	protected JeuTronconFrot LeJeuTroncon;

	public JeuTronconFrot getLeJeuTroncon() {
		return LeJeuTroncon;
	}

	public int cardLeJeuTroncon() {
		if (LeJeuTroncon == null) return 0;
		else return 1;
	}

	/** les <code>Noeud</code>s amonts et aval */
	protected Vector LeNoeud = new Vector();

	/**
	 * Only indices 0 and 1 are valid.
	 */
	public Noeud getLeNoeud(int i) {
		return (Noeud) LeNoeud.elementAt(i);
	}

	public int cardLeNoeud() {
		return LeNoeud.size();
	}

	/** le flag de validation du bief */
	protected boolean Validate = false;

	public boolean getValidate() {
		return Validate;
	}

	public void setValidate(boolean value) {
		Validate = value;
	}

	/**
	 * une classe de cartographie si elle existe
	 */
	protected Cartographie_bief cartographie = null;

	public Cartographie_bief getCartographie() {
		return cartographie;
	}

	public void setCartographie(Cartographie_bief cartographie) {
		this.cartographie = cartographie;
	}

	/** Y a t il un calcul sur ce bief (peut être non actif mais tout de même utile dans le modèle */
	protected boolean actif;

	public boolean getActif() {
		return actif;
	}

	public void setActif(boolean actif) {
		this.actif = actif;
	}

	/** Bief actif pour Rubar 3 */
	protected boolean actif_rubar3 = false;

	public boolean isActif_rubar3() {
		return actif_rubar3;
	}

	public void setActif_rubar3(boolean rubar3_act) {
		this.actif_rubar3 = rubar3_act;
	}

	/** Bief Rubar 3 */
	protected boolean Bief_Rubar3 = false;

	public boolean isBief_Rubar3() {
		return Bief_Rubar3;
	}

	public void setBief_Rubar3(boolean rubar3) {
		Bief_Rubar3 = rubar3;
	}

	/** Combien de pas de maillage souhaite-t-on ? Si -1 : on maille pas */
	protected double pas_maillage_manuel = -1;

	public double getPas_maillage_manuel() {
		return pas_maillage_manuel;
	}

	public void setPas_maillage_manuel(double pas_maillage_manuel) {
		this.pas_maillage_manuel = pas_maillage_manuel;
	}

	/** le num du bief dans Rubar BE */
	protected int biefNum;

	public int getBiefNum() {
		return biefNum;
	}

	public void setBiefNum(int biefNum) {
		this.biefNum = biefNum;
	}

	/** Le jeu des sections */
	protected JeuSection jeu;

	public JeuSection getJeu() {
		return jeu;
	}

	public void setJeu(JeuSection jeu) {
		this.jeu = jeu;
	}

	public int cardJeu() {
		if (jeu == null) return 0;
		else return 1;
	}

	/** Le jeu des maillages */
	protected JeuSection jeu_maille;

	public JeuSection getJeu_maille() {
		return jeu_maille;
	}

	public void setJeu_maille(JeuSection jeu_maille) {
		this.jeu_maille = jeu_maille;
		// Dropping the mesh also resets the manual mesh step to -1, meaning no meshing.
		if (jeu_maille == null) pas_maillage_manuel = -1;
	}

	public int cardJeu_maille() {
		if (jeu_maille == null) return 0;
		else return 1;
	}

	/** La longueur du Bief */
	protected float longueur;

	public float getLongueur() {
		return longueur;
	}

	public void setLongueur(float longueur) {
		this.longueur = longueur;
	}

	/** le nom du bief si l'utilisateur en souhaite un différent de &lt;nom_noeud_0&gt;-&lt;nom_noeud_1&gt; */
	protected String nom;

	/** le sens d ecoulement si true l'extrémité du bief est la base du noeud */
	protected boolean sensEcoulement = false;

	public boolean getSensEcoulement() {
		return sensEcoulement;
	}

	/** Les contraintes */
	protected JeuTronconAL leJeuTronconAL;

	public JeuTronconAL getLeJeuTronconAL() {
		return leJeuTronconAL;
	}

	public int cardLeJeuTronconAL() {
		if (leJeuTronconAL == null) return 0;
		else return 1;
	}

	protected JeuNote leJeuNote;

	public JeuNote getLeJeuNote() {
		return leJeuNote;
	}

	public int cardLeJeuNote() {
		if (leJeuNote == null) return 0;
		else return 1;
	}

	/** Les conditions initiales du bief */
	protected JeuConditionsInitiales leJeuCInit;

	public JeuConditionsInitiales getLeJeuCInit() {
		return leJeuCInit;
	}

	public void setLeJeuCInit(JeuConditionsInitiales leJeuCInit) {
		this.leJeuCInit = leJeuCInit;
	}

	public int cardLeJeuCInit() {
		if (leJeuCInit == null) return 0;
		else return 1;
	}

	/** le jeu de lit de mineur et le jeu de zone sédimentaire */
	protected JeuLit leJeuLit;

	public JeuLit getLeJeuLit() {
		return leJeuLit;
	}

	public void setLeJeuLit(JeuLit leJeuLit) {
		this.leJeuLit = leJeuLit;
	}

	public int cardLeJeuLit() {
		if (leJeuLit == null) return 0;
		else return 1;
	}

	protected JeuZoneSedimentaire leJeuZoneSedimentaire;

	public JeuZoneSedimentaire getLeJeuZoneSedimentaire() {
		return leJeuZoneSedimentaire;
	}

	public void setLeJeuZoneSedimentaire(JeuZoneSedimentaire leJeuZoneSedimentaire) {
		this.leJeuZoneSedimentaire = leJeuZoneSedimentaire;
	}

	public int cardLeJeuZoneSedimentaire() {
		if (leJeuZoneSedimentaire == null) return 0;
		else return 1;
	}

	/** Le pas de maillage */
	protected double pasMaillage = 9999.;

	public double getPasMaillage() {
		return pasMaillage;
	}

	public void setPasMaillage(double pasMaillage) {
		this.pasMaillage = pasMaillage;
	}

	/** le pas de maillage manuel associé */
	protected double pasMailleManuel = -1;

	public double getPasMailleManuel() {
		return pasMailleManuel;
	}

	public void setPasMailleManuel(double pasMailleManuel) {
		this.pasMailleManuel = pasMailleManuel;
	}

	/** le num de mailleur
	 * Remarque : si à 0 alors cela s'interprête comme jamais maillé*/
	protected int numMailleur = 0;

	public int getNumMailleur() {
		return numMailleur;
	}

	public void setNumMailleur(int numMailleur) {
		this.numMailleur = numMailleur;
	}

	/** Contructeur par défaut */
	public Bief() {
		super(null, null);
		jeu = new JeuSection();
		// Two placeholder nodes make sure indices 0 and 1 always exist. InitFromXML and setLeNoeud
		// overwrite them.
		LeNoeud.add(new Noeud("changer"));
		LeNoeud.add(new Noeud("changer"));
		// Any change notified by the base section set discards the meshed set and closes its
		// window, because a mesh built from the old sections no longer matches.
		jeu.addObserver(new Observer() {

			public void update(Observable o, Object arg) {
				if (jeu_maille != null) {
					FenetrePrincipale.fermerFenetre(jeu_maille);
					jeu_maille = null;
				}
			}
		});
		LeJeuTroncon = new JeuTronconFrot();
		leJeuTronconAL = new JeuTronconAL();
		LeJeuOuvrage = new JeuOuvrage();
		leJeuCInit = new JeuConditionsInitiales();
		leJeuLit = new JeuLit();
		leJeuZoneSedimentaire = new JeuZoneSedimentaire();
		leJeuNote = new JeuNote();
		nom = "";
		// A biefNum of -1 keeps the "#" prefix out of the derived name.
		biefNum = -1;
		actif = true;
	}

	/** copie du bief courant pour une étude Rubar 3 (via des fichiers XML temporaires) */
	public Bief Copier_Bief_Rubar3() {
		Bief bief_rubar3 = new Bief();
		String dossier = Application.getAppli().getLaConfig().getChemin() + "/" + "bief_rubar3_temp";
		File fic = new File(dossier);
		fic.mkdir();
		try {
			// enregistrement du bief
			String chemin = dossier + "/copie_bief_courant.rubar3";
			FileOutputStream file = new FileOutputStream(chemin);
			XMLPrintStream stream = new XMLPrintStream(file);
			stream.WriteSauvegardable(this);
			file.close();
			Document doc = XML.parseFile(chemin);
			// recupération de l'information
			bief_rubar3.InitFromXML(doc.getDocumentElement());
			// changement du nom
			bief_rubar3.setNom(this.getNom() + "_Rubar3");
			bief_rubar3.setBief_Rubar3(true);
			// modification des conditions initiales
			ConditionInitiale ci = new ConditionInitiale();
			bief_rubar3.getLeJeuCInit().appendCI(ci);
			bief_rubar3.getLeJeuCInit().setNumCIRubarBE(bief_rubar3.getLeJeuCInit().getCInum(ci));
			ci = bief_rubar3.getLeJeuCInit().getCI(bief_rubar3.getLeJeuCInit().getNumCIRubarBE());
			Etude etude = Application.getAppli().getEtude();
			JeuSection jeuS = null;
			// When the study asks not to use the mesh, the base sections are used even if a meshed
			// set exists.
			if (etude.getPasDonnerMaillage()) jeuS = etude.getLeBief().getJeu();
			else jeuS = etude.getLeBief().getJeuMailleOuPasMaille();
			ci.clear();
			for (int i = 0; i < jeuS.cardLaSection(); i++) {
				Section profil = jeuS.getLaSection(i);
				if (profil.getActif()) {
					// One point is added per active section, with a first value of 0.5 above the
					// bed bottom. Example: bed at 12.0 gives 12.5.
					ci.appendLePoint(new PointCI(profil.getLeProfil().getFond().getY() + 0.5, 0.5, 1.0, 0., profil.getPk(), "", 1, 1));
				}
			}
			ci.modifie();
			// extraction des deux noeuds
			// --noeud 1
			chemin = dossier + "/copie_noeud_1.rubar3";
			file = new FileOutputStream(chemin);
			stream = new XMLPrintStream(file);
			stream.WriteSauvegardable(this.getLeNoeud(0));
			file.close();
			doc = XML.parseFile(chemin);
			// recupération de l'information
			Noeud noeud = new Noeud();
			noeud.InitFromXML(doc.getDocumentElement());
			// changement du nom
			noeud.setNom(this.getLeNoeud(0).getNom() + "_Rubar3");
			// changement de sa position
			noeud.setY(-10.0);
			if (this.getLeNoeud(0).getCL() != null) {
				chemin = dossier + "/copie_CL_noeud_1.rubar3";
				file = new FileOutputStream(chemin);
				stream = new XMLPrintStream(file);
				stream.WriteSauvegardable(this.getLeNoeud(0).getCL());
				file.close();
				doc = XML.parseFile(chemin);
				// recupération de l'information
				ConditionLimite cl = new ConditionLimite();
				cl.InitFromXML(doc.getDocumentElement());
				noeud.setCL(cl);
			}
			// --noeud 2
			chemin = dossier + "/copie_noeud_2.rubar3";
			file = new FileOutputStream(chemin);
			stream = new XMLPrintStream(file);
			stream.WriteSauvegardable(this.getLeNoeud(1));
			file.close();
			doc = XML.parseFile(chemin);
			// recupération de l'information
			Noeud noeud1 = new Noeud();
			noeud1.InitFromXML(doc.getDocumentElement());
			// changement du nom
			noeud1.setNom(this.getLeNoeud(1).getNom() + "_Rubar3");
			// changement de sa position
			noeud1.setY(-10.0);
			if (this.getLeNoeud(1).getCL() != null) {
				chemin = dossier + "/copie_CL_noeud_2.rubar3";
				file = new FileOutputStream(chemin);
				stream = new XMLPrintStream(file);
				stream.WriteSauvegardable(this.getLeNoeud(1).getCL());
				file.close();
				doc = XML.parseFile(chemin);
				// recupération de l'information
				ConditionLimite cl = new ConditionLimite();
				cl.InitFromXML(doc.getDocumentElement());
				noeud1.setCL(cl);
			}
			// The renamed copies replace the nodes that InitFromXML loaded under the original
			// names.
			bief_rubar3.setLeNoeud(0, noeud);
			bief_rubar3.setLeNoeud(1, noeud1);
			Application.supprimer_dossier(dossier);
			return bief_rubar3;
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(AM0Frame.getDesktop(), "<html>La copie du bief courant pour une étude rubar3<br><html>n'a pas fonctionné correctement !</html>", "Erreur de copie du bief courant", JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	/** recupération des données depuis un fichier XML */
	public void InitFromXML(Node node) throws Exception {
		boolean readedSections = false;
		int prive = 0;
		setNom(XML.getNodeAttributeValue(node, "nom"));
		if (XML.hasNodeAttribute(node, "bief_rubar_3")) {
			if (XML.getNodeAttributeValue(node, "bief_rubar_3").equals("true")) Bief_Rubar3 = true;
			else Bief_Rubar3 = false;
		}
		if (XML.hasNodeAttribute(node, "bief_actif_rubar_3")) {
			if (XML.getNodeAttributeValue(node, "bief_actif_rubar_3").equals("true")) setActif_rubar3(true);
			else setActif_rubar3(false);
		}
		if (XML.hasNodeAttribute(node, "sensEcoulement")) setSensEcoulement(XML.getNodeAttributeValueBoolean(node, "sensEcoulement"));
		if (XML.hasNodeAttribute(node, "biefNum")) biefNum = XML.getNodeAttributeValueInt(node, "biefNum");
		if (XML.hasNodeAttribute(node, "actif")) setActif(XML.getNodeAttributeValueBoolean(node, "actif"));
		if (XML.hasNodeAttribute(node, "color")) setValue("color", XML.getNodeAttributeValue(node, "color"));
		if (XML.hasNodeAttribute(node, "pasMaillage")) setPasMaillage(XML.getNodeAttributeValueDouble(node, "pasMaillage"));
		if (XML.hasNodeAttribute(node, "numMailleur")) setNumMailleur(XML.getNodeAttributeValueInt(node, "numMailleur"));
		for (Node nodeFilsCourant = node.getFirstChild(); nodeFilsCourant != null; nodeFilsCourant = nodeFilsCourant.getNextSibling()) {
			if (XML.isNodeClass(nodeFilsCourant, JeuSection.class)) {
				// The order of the XML children matters. The first JeuSection element fills the
				// base sections and any later one fills the meshed set, which is created on
				// demand. WriteXML writes the base set before the meshed set to match this.
				if (readedSections) {
					if (getJeu_maille() == null) setJeu_maille(new JeuSection());
					getJeu_maille().InitFromXML(nodeFilsCourant);
				} else {
					getJeu().InitFromXML(nodeFilsCourant);
					readedSections = true;
				}
			}
			if (XML.isNodeClass(nodeFilsCourant, JeuNote.class)) getLeJeuNote().InitFromXML(nodeFilsCourant);

			if (XML.isNodeClass(nodeFilsCourant, Noeud.class)) {
				// prive counts the Noeud children read so far. LeNoeud always holds exactly two
				// entries, so a third Noeud element makes elementAt throw.
				getLeNoeud(prive++).InitFromXML(nodeFilsCourant);
				/** on normalise le noeud ajouté : si le projet ne contient pas (encore) le noeud alors on l'y entre */
				if (Application.getAppli().getEtude().getLeNoeud(getLeNoeud(prive - 1).getNom()) == null) {
					Application.getAppli().getEtude().appendLesNoeuds(getLeNoeud(prive - 1));
				}
			}
			// The element name "JeuTroncon" is also accepted for the friction troncon set.
			if ((XML.isNodeClass(nodeFilsCourant, JeuTronconFrot.class)) || (nodeFilsCourant.getNodeName().equals("JeuTroncon"))) getLeJeuTroncon().InitFromXML(nodeFilsCourant);
			if (XML.isNodeClass(nodeFilsCourant, JeuTronconAL.class)) getLeJeuTronconAL().InitFromXML(nodeFilsCourant);
			if (XML.isNodeClass(nodeFilsCourant, JeuOuvrage.class)) getLeJeuOuvrage().InitFromXML(nodeFilsCourant);
			if (XML.isNodeClass(nodeFilsCourant, JeuConditionsInitiales.class)) getLeJeuCInit().InitFromXML(nodeFilsCourant);
			if (XML.isNodeClass(nodeFilsCourant, JeuLit.class)) getLeJeuLit().InitFromXML(nodeFilsCourant);
			if (XML.isNodeClass(nodeFilsCourant, JeuZoneSedimentaire.class)) getLeJeuZoneSedimentaire().InitFromXML(nodeFilsCourant);
		}
	}

	/**
	 * Ecriture au format XML dans le fichier spécifié
	 * @param stream fichier de sortie où écriture
	 */
	public void WriteXML(XMLPrintStream stream) {
		stream.addAttribute("sensEcoulement", "" + sensEcoulement);
		if (Bief_Rubar3) stream.addAttribute("bief_rubar_3", "true");
		if (actif_rubar3) stream.addAttribute("bief_actif_rubar_3", "true");
		else if (!actif_rubar3) stream.addAttribute("bief_actif_rubar_3", "false");
		stream.addAttribute("noeud0", getLeNoeud(0).getNom());
		stream.addAttribute("noeud1", getLeNoeud(1).getNom());
		stream.addAttribute("biefNum", getBiefNum());
		stream.addAttribute("actif", "" + getActif());
		if (getValue("color") != null) stream.addAttribute("color", (String) getValue("color"));
		stream.addAttribute("pasMaillage", pasMaillage);
		stream.addAttribute("numMailleur", numMailleur);
		stream.WriteSauvegardable(getJeu());
		// The meshed set is saved only when the study asks for meshes to be saved. Otherwise
		// jeu_maille is null after reloading.
		if ((getJeu_maille() != null) && Application.getAppli().getEtude().getSauvMail()) stream.WriteSauvegardable(getJeu_maille());
		// Notes are written only when at least one exists.
		if (getLeJeuNote().cardLaNote() > 0) stream.WriteSauvegardable(getLeJeuNote());
		stream.WriteSauvegardable(getLeJeuTroncon());
		stream.WriteSauvegardable(getLeJeuTronconAL());
		stream.WriteSauvegardable(getLeJeuOuvrage());
		stream.WriteSauvegardable(getLeJeuCInit());
		stream.WriteSauvegardable(getLeJeuLit());
		stream.WriteSauvegardable(getLeJeuZoneSedimentaire());
	}

	/**
	 * Recheche le profil correspondant au pk
	 * @param pk
	 * @param strict doit-on chercher un pk identique strict ou cherche-t-on le profil le plus proche dans un voisinage de pk
	 * @param utilisermaille s'il faut chercher dans les profils mailles (s'il en existe un bien entendu) plutôt que dans les profils
	 * @return un pointeur vers le profil recherché sinon null
	 */
	public Profil findProfil(double pk, boolean strict, boolean utilisermaille) {
		// This falls back to the base sections when there is no mesh or when utilisermaille is
		// false. It returns null only if both sets are null.
		if ((getJeu_maille() != null) && utilisermaille) return getJeu_maille().findProfil(pk, strict);
		if (getJeu() != null) return getJeu().findProfil(pk, strict);
		return null;
	}

	/** Méthode retounant le Noeud Amont */
	public Noeud getLeNoeudAmont() {
		// The upstream node is index 0 unless the flow is reversed.
		if (sensEcoulement) return getLeNoeud(1);
		return getLeNoeud(0);
	}

	/** Méthode retounant le Noeud Aval */
	public Noeud getLeNoeudAval() {
		if (sensEcoulement) return getLeNoeud(0);
		return getLeNoeud(1);
	}

	public String getName() {
		return getNom();
	}

	public String getNom() {
		// An explicit name wins. Otherwise the name is derived from the stored node order, for
		// example "#3 A->B", with "<-" when the flow is reversed. The "#" prefix appears only for
		// biefNum > 0, so a new bief (biefNum -1) gets none.
		if (nom.length() > 0) return nom;
		String sensEC = "->";
		if (sensEcoulement) sensEC = "<-";
		if ((getLeNoeud(0) != null) && (getLeNoeud(1) != null)) {
			String prefixe = "";
			if (getBiefNum() > 0) prefixe = ("#" + getBiefNum() + " ");
			return prefixe + getLeNoeud(0).getNom() + sensEC + getLeNoeud(1).getNom();
		} else return "à définir";
	}

	/**
	 * Tail and head follow the flow direction, not the stored node order.
	 */
	public AbstractVertex getTail() {
		return getLeNoeudAmont();
	}

	public AbstractVertex getHead() {
		return getLeNoeudAval();
	}

	/** changement des Noeuds */
	public void setLeNoeud(int i, Noeud noeud) {
		// When the flow direction is reversed, the graph vertex array is filled in mirror order
		// (index 1 - i), so that it follows the flow while LeNoeud keeps the stored order.
		// Example: with sensEcoulement true, setLeNoeud(0, n) puts n in vertex slot 1.
		if (sensEcoulement) this.getAbstractVertices()[1 - i] = noeud;
		else this.getAbstractVertices()[i] = noeud;
		LeNoeud.setElementAt(noeud, i);
	}

	public void setNom(String nom) {
		// Names containing an arrow are silently ignored, so a derived name such as "A->B" handed
		// back in never becomes a fixed name. A null name throws.
		if ((nom.indexOf("->") == -1) && (nom.indexOf("<-") == -1)) this.nom = nom;
	}

	public void setSensEcoulement(boolean sensEcoulement) {
		if (this.sensEcoulement != sensEcoulement) {
			reverse();
			this.sensEcoulement = sensEcoulement;
		}
	}

	public void updateColor() {
		String colorEtudeCourante = "0";
		String colorInactive = "10066329";// 0x999999
		String colorTarget = null;
		if (Application.getAppli().getEtude().getLeBief() == this) colorTarget = colorEtudeCourante;
		else if (!getActif()) colorTarget = colorInactive;
		String colorActuelle = (String) getValue("color");
		// With no colour set, the target is applied and the method then returns, because
		// colorActuelle still holds the old null.
		if ((colorActuelle == null) && (colorTarget != null)) setValue("color", colorTarget);
		if (colorActuelle == null) return;
		// Only the two automatic colours are replaced or removed, so a colour the user picked is
		// kept. colorTarget only ever holds one of the two local literals or null, so comparing
		// references is enough here.
		if ((colorActuelle.equals(colorEtudeCourante) && (colorTarget != colorEtudeCourante)) || (colorActuelle.equals(colorInactive) && (colorTarget != colorInactive))) {
			if (colorTarget != null) setValue("color", colorTarget);
			else deleteValue("color");
		}
	}

	/**
	 * la méthode regarde si le frottement du bief est bien définit. Il faut 
	 * qu'il y ait au moins 2 sections et que chaque section active soit 
	 * contenue dans un troncon
	 */
	public boolean isDefinedFrot() {
		boolean res = true;
		// This is 0 only when the troncon set is null.
		if (cardLeJeuTroncon() == 0) res = false;
		else if (getJeu().cardLaSection() > 1) {
			JeuTronconFrot leJeuTroncon = getLeJeuTroncon();
			for (int i = 0; (i < getJeu().cardLaSection()) && res; i++) {
				Section curseurLaSection = getJeu().getLaSection(i);
				if (curseurLaSection.getActif()) {
					boolean isOk = false;
					for (int t = 0; !isOk && (t < leJeuTroncon.cardLeTroncon()); t++) {
						TronconFrot leTroncon = leJeuTroncon.getLeTroncon(t);
						double pkD = leTroncon.getPkDebut();
						double pkF = leTroncon.getPkFin();
						// A troncon may be stored with its ends reversed, so they are ordered
						// before the range test.
						if (pkD > pkF) {
							pkD = pkF;
							pkF = leTroncon.getPkDebut();
						}
						// A tolerance of 0.001 on pk is applied at both ends. Example: a troncon
						// from 100 to 200 covers a section at pk 200.0005.
						if ((pkD - 0.001 <= curseurLaSection.getPk()) && (curseurLaSection.getPk() <= pkF + 0.001)) isOk = true;
					}
					if (!isOk) res = false;
				}
			}
		} else res = false;
		return res;
	}

	/**
	 * Retourne le pointeur vers le jeu maillé s'il existe et vers le jeu_base si 
	 * le jeu n'est pas maillé
	 */
	public JeuSection getJeuMailleOuPasMaille() {
		JeuSection res = getJeu_maille();
		if (res == null) res = getJeu();
		return res;
	}

	/** renvoie le pas de maillage du talweg (9999 si le bief n'a pas été maillé par le mailleur 1) */
	public double getPasMaillageTalweg() {
		// 9999 is the same value as the field default. Any mailleur other than 1, including 0
		// (never meshed), gives 9999.
		if (numMailleur == 1) return pasMaillage;
		else return 9999.;
	}
}
