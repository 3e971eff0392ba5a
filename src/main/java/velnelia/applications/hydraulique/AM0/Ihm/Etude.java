package velnelia.applications.hydraulique.AM0.Ihm;

import velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux.JeuApportsLateraux;
import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.JeuConditionsLimites;
import velnelia.applications.hydraulique.AM0.Classes.Deversements.JeuDeversement;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Classes.JeuStrickler;
import velnelia.applications.hydraulique.AM0.Classes.Scenarios.JeuSimulation;
import velnelia.applications.hydraulique.AM0.Classes.Scenarios.Simulation;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.Mage6;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.MailleurPF;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.RubarBE;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.Talweg;
import velnelia.applications.hydraulique.AM0.Ihm.Grapheur.BiefSet;
import velnelia.applications.hydraulique.AM0.Ihm.Grapheur.NoeudSet;
import velnelia.applications.hydraulique.AM0.Ihm.MageIhm.Mage_ParamNum;
import velnelia.applications.hydraulique.AM0.Ihm.RubarBEIhm.RubarBE_ParamNum;
import velnelia.applications.hydraulique.AM0.Ihm.RubarBEIhm.RubarBE_ParamNumSolide;
import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.w3c.dom.Node;

public class Etude implements Sauvegardable
{

	// --- Attributs Bief courant

	protected boolean simulation=true;

	public boolean isSimulation()
	{
		return simulation;
	}

	public void setSimulation(boolean sim)
	{
		simulation=sim;
	}

	/**
	 * Le Bief en cours de modif
	 */
	protected Bief LeBief;

	public Bief getLeBief()
	{
		return this.LeBief;
	}

	/**
	 * The card methods give 0 for a null reference and 1 otherwise.
	 */
	public int cardLeBief()
	{
		if (LeBief==null)
			return 0;

		return 1;
	}

	/**
	 * Chemin de la sauvegarde backup / restoration
	 */
	protected String chemin_backup_restore;

	/**
	 * Getter du chemin de la sauvegarde backup / restoration
	 * @return (String) le chemin du backup / restoration de l'étude
	 */
	public String getChemin_backup_restore()
	{
		return this.chemin_backup_restore;
	}

	/**
	 * Setter du chemin de la sauvegarde backup / restoration
	 * @param nouveau_chemin (String) le nouveau chemin du backup / restoration
	 */
	public void setChemin_backup_restore(String nouveau_chemin)
	{
		this.chemin_backup_restore=nouveau_chemin;
	}



	/**
	 * Temps de l'enregistrement de l'étude
	 * par défaut égal à -9999
	 * si = -9999
	 * alors l'étude n'à pas encore été enregistrée
	 */
	protected int temps_enregistrement_etude=-9999;

	/**
	 * Thread de backup / de restoration
	 */
	protected Thread thread_backup;

	/**
	 * Getter du thread de backup / restoration de l'étude
	 */
	public Thread getThread_backup()
	{
		return this.thread_backup;
	}

	/**
	 * Setter du thread de backup / restoration de l'étude
	 */
	public void setThread_backup(Thread nouveau_thread)
	{
		this.thread_backup=nouveau_thread;
	}


	/**
	 * Liste des sections copiées dans une étude (Mage6 ou RubarBE)
	 */
	Vector liste_sections_copiees = null;

	/**
	 * Getter de la liste des sections copiées
	 */
	public Vector getListe_sections_copiees()
	{
		return this.liste_sections_copiees;
	}

	/**
	 * Setter de la liste des sections copiées
	 */
	public void setListe_sections_copiees(Vector liste)
	{
		this.liste_sections_copiees = liste;
	}

	/**
	 * Liste des biefs actifs de l'étude pour Rubar 
	 */
	Vector liste_biefs_actifs_rubar3;

	/**
	 * Getter de la liste des biefs actifs pour Rubar 3
	 */
	public Vector getListe_biefs_actifs_rubar3()
	{
		return this.liste_biefs_actifs_rubar3;
	}




	protected Bief biefRubar3 = null;

	public Bief getBiefRubar3() {
		return biefRubar3;
	}

	public void setBiefRubar3(Bief biefRubar3) {
		this.biefRubar3 = biefRubar3;
	}

	protected JeuStrickler LeJeuStrickler;

	public JeuStrickler getLeJeuStrickler()
	{
		return this.LeJeuStrickler;
	}
	public int cardLeJeuStrickler()
	{
		if (LeJeuStrickler==null)
			return 0;

		return 1;
	}

	protected Vector LesNoeuds= new Vector();

	protected Vector liste_backup;

	public Noeud getLesNoeuds (int indice)
	{
		return (Noeud) LesNoeuds.elementAt(indice);
	}

	public void setLesNoeuds (int indice, Noeud val)
	{
		LesNoeuds.setElementAt(val,indice);
	}

	public void appendLesNoeuds (Noeud val)
	{
		LesNoeuds.addElement(val);
	}

	public void eraseLesNoeuds (Noeud val)
	{
		LesNoeuds.removeElement(val);
	}

	public void eraseLesNoeuds (int indice)
	{
		LesNoeuds.removeElementAt(indice);
	}

	public int cardLesNoeuds()
	{
		return LesNoeuds.size();
	}

	// --- Getteur

	public Vector getListe_backup()
	{
		return this.liste_backup;
	}



	protected String typeEtude;

	/**
	 * getteur du type d'étude
	 * @return (String) le type d'étude = {mage,rubar}
	 */
	public String getTypeEtude()
	{
		return this.typeEtude;

	}

	/**
	 * setter du type d'étude
	 * @param typeEtude (String)
	 */
	public void setTypeEtude(String typeEtude)
	{
		this.typeEtude = typeEtude;
	}


	protected String chemin;

	public String getChemin()
	{
		return this.chemin;
	}

	public void setChemin(String val)
	{
		this.chemin=val;
	}

	protected Vector lesBiefs = new Vector(); //collection

	protected Mage6 mage; //association

	protected Mage_ParamNum mageParamNum; //association

	protected MailleurPF mailleur; //association

	protected boolean murs;

	protected String nom;

	protected Talweg talweg; //association

	protected JeuNote LeJeuNote; //association

	protected BiefSet leBiefSet; //association

	protected NoeudSet leNoeudSet; //association

	protected boolean exportGeo;

	protected boolean pasDonnerMaillage;

	protected JeuApportsLateraux leJeuApportsLateraux;

	protected JeuDeversement leJeuDevers;



	public Bief getLesBiefs (int indice)
	{
		return (Bief) lesBiefs.elementAt(indice);
	}

	public void setLesBiefs (int indice, Bief val)
	{
		lesBiefs.setElementAt(val,indice);
	}

	public void appendLesBiefs (Bief val)
	{
		lesBiefs.addElement(val);
	}

	public void eraseLesBiefs (Bief val)
	{
		lesBiefs.removeElement(val);
	}

	public void eraseLesBiefs (int indice)
	{
		lesBiefs.removeElementAt(indice);
	}

	public int cardLesBiefs()
	{
		return lesBiefs.size();
	}

	public Mage6 getMage()
	{
		return this.mage;
	}

	public void setMage(Mage6 val)
	{
		this.mage=val;
	}

	public int	cardMage()
	{
		if (mage==null)
			return 0;

		return 1;
	}

	public Mage_ParamNum getMageParamNum()
	{
		return this.mageParamNum;
	}

	public int cardMageParamNum()
	{
		if (mageParamNum==null)
			return 0;

		return 1;
	}

	public MailleurPF getMailleur()
	{
		return this.mailleur;
	}

	public void setMailleur(MailleurPF val)
	{
		this.mailleur=val;
	}

	public int cardMailleur()
	{
		if (mailleur==null)
			return 0;

		return 1;
	}


	public boolean getMurs()
	{
		return this.murs;
	}

	public void setMurs(boolean val)
	{
		this.murs=val;
	}

	public String getNom()
	{
		return nom;
	}

	public void setNom(String val)
	{
		this.nom=val;
	}

	public Talweg getTalweg()
	{
		return this.talweg;
	}

	public void setTalweg(Talweg val)
	{
		this.talweg=val;
	}
	public int cardTalweg()
	{
		if (talweg==null)
			return 0;

		return 1;
	}

	public JeuNote getLeJeuNote()
	{
		return this.LeJeuNote;
	}
	public int cardLeJeuNote()
	{
		if (LeJeuNote==null)
			return 0;

		return 1;
	}

	public BiefSet getLeBiefSet()
	{
		return this.leBiefSet;
	}

	public int cardLeBiefSet()
	{
		if (leBiefSet==null)
			return 0;

		return 1;
	}

	public NoeudSet getLeNoeudSet()
	{
		return this.leNoeudSet;
	}
	public int cardLeNoeudSet()
	{
		if (leNoeudSet==null)
			return 0;

		return 1;
	}

	public Vector getLesBiefs()
	{return this.lesBiefs;}
	public void setLesBiefs(Vector val)
	{this.lesBiefs=val;}

	public Vector getLesNoeuds()
	{return this.LesNoeuds;}

	public void setLesNoeuds(Vector val)
	{this.LesNoeuds=val;}

	public void setLeBiefSet(BiefSet val)
	{this.leBiefSet=val;}
	public void setLeJeuApportsLateraux(JeuApportsLateraux val)
	{this.leJeuApportsLateraux=val;}
	public void setLeJeuDevers(JeuDeversement val)
	{this.leJeuDevers=val;}
	public void setLeJeuNote(JeuNote val)
	{this.LeJeuNote=val;}
	public void setLeJeuStrickler(JeuStrickler val)
	{this.LeJeuStrickler=val;}
	public void setLeNoeudSet(NoeudSet val)
	{this.leNoeudSet=val;}
	public void setListe_biefs_actifs_rubar3(Vector val)
	{this.liste_biefs_actifs_rubar3=val;}
	public void setMageParamNum(Mage_ParamNum val)
	{this.mageParamNum=val;}

	public boolean getExportGeo()
	{
		return exportGeo;
	}

	public void setExportGeo(boolean val)
	{
		this.exportGeo=val;
	}

	public boolean getPasDonnerMaillage()
	{
		return this.pasDonnerMaillage;
	}

	public void setPasDonnerMaillage(boolean val)
	{
		this.pasDonnerMaillage=val;
	}



	public JeuApportsLateraux getLeJeuApportsLateraux()
	{
		return this.leJeuApportsLateraux;
	}





	public int cardLeJeuApportsLateraux()
	{
		if (leJeuApportsLateraux==null)
			return 0;

		return 1;
	}

	public JeuDeversement getLeJeuDevers()
	{
		return this.leJeuDevers;
	}

	public int cardLeJeuDevers()
	{
		if (leJeuDevers==null)
			return 0;

		return 1;
	}

	protected boolean sauvMail=true;

	protected RubarBE rubar; //association

	protected RubarBE_ParamNum rubarParamNum; //association

	protected JeuConditionsLimites leJeuCL; //association

	protected JeuSimulation leJeuSimulation; //association


	protected RubarBE_ParamNumSolide rubarParamNumSolide; //association

	public boolean getSauvMail()
	{
		return sauvMail;
	}

	public void setSauvMail(boolean val)
	{this.sauvMail=val;}

	public RubarBE getRubar()
	{
		return this.rubar;
	}

	public void setRubar(RubarBE val)
	{
		this.rubar=val;
	}

	public int	cardRubar()
	{
		if (rubar==null)
			return 0;

		return 1;
	}
	public RubarBE_ParamNum getRubarParamNum()
	{
		return this.rubarParamNum;
	}
	public void setRubarParamNum(RubarBE_ParamNum val)
	{this.rubarParamNum=val;}

	public int cardRubarParamNum()
	{
		if (rubarParamNum==null)
			return 0;

		return 1;
	}
	public JeuConditionsLimites getLeJeuCL()
	{
		return this.leJeuCL;
	}

	public void setLeJeuCL(JeuConditionsLimites val)
	{
		this.leJeuCL=val;
	}

	public int cardLeJeuCL()
	{
		if (leJeuCL==null)
			return 0;

		return 1;
	}

	public JeuSimulation getLeJeuSimulation()
	{
		return this.leJeuSimulation;
	}
	public int cardLeJeuSimulation()
	{
		if (leJeuSimulation==null)
			return 0;

		return 1;
	}


	public RubarBE_ParamNumSolide getRubarParamNumSolide()
	{
		return this.rubarParamNumSolide;
	}

	public void setRubarParamNumSolide(RubarBE_ParamNumSolide val)
	{
		this.rubarParamNumSolide=val;
	}

	public int cardRubarParamNumSolide()
	{
		if (rubarParamNumSolide==null)
			return 0;

		return 1;
	}

	public Etude(String path, String name)
	{
		this.chemin = path;
		this.setNom(name);
		// The name must be set before init, which builds simulation folder names from getNomMage
		// and getNomRubar and lists the backup folder by name.
		this.init();
	}

	public Etude(File fichier)
	{
		this.setFile(fichier);
		// setFile sets chemin and nom before init uses them.
		this.init();
	}

	public Etude(File fichier, String typeEtude)
	{
		this.typeEtude=typeEtude;
		this.setFile(fichier);
		this.init();
	}

	/**
	 * The study is the current one while it is read: the reaches of its spills and the inflows of
	 * its reaches are found through the current study (a stored scenario is read the same way).
	 */
	public void InitFromXML(Node noeud) throws Exception
	{
		Etude courante = Application.getAppli().getEtude();
		Application.getAppli().setEtude(this);
		try {
			lireXML(noeud);
		}
		finally {
			Application.getAppli().setEtude(courante);
		}
	}

	protected void lireXML(Node noeud) throws Exception
	{
		XML.assertNodeClass(noeud,this);

		this.setNom(XML.getNodeAttributeValue(noeud,"nom"));
		//pour MAJ etude
		int numBief=0;

		this.chemin=XML.getNodeAttributeValue(noeud,"chemin");

		// The lists are emptied, but LeBief keeps its old value until the end. If the file holds
		// no bief, LeBief is left as it was.
		LesNoeuds.removeAllElements();
		this.lesBiefs.removeAllElements();

		if(XML.hasNodeAttribute(noeud,"biefCourant"))
			numBief=XML.getNodeAttributeValueInt(noeud,"biefCourant");

		if(XML.hasNodeAttribute(noeud,"murs"))
			this.murs=XML.getNodeAttributeValueBoolean(noeud,"murs");

		if(XML.hasNodeAttribute(noeud,"exportGeo"))
			this.exportGeo=XML.getNodeAttributeValueBoolean(noeud,"exportGeo");


		//pour MAJ etude
		if(XML.hasNodeAttribute(noeud,"pasMaillage"))
			this.pasDonnerMaillage=XML.getNodeAttributeValueBoolean(noeud,"pasMaillage");


		Node fil = noeud.getFirstChild();
		while(fil!=null) {
			// The condition and parameter sets are filled in place, so they must already exist,
			// which init ensures.
			if(XML.isNodeClass(fil,JeuConditionsLimites.class))
				getLeJeuCL().InitFromXML(fil);
			if(XML.isNodeClass(fil,Bief.class) || XML.isNodeClass(fil, "Bief")) {
				Bief bi=new Bief();
				bi.InitFromXML(fil);

				// Ends are looked up among the nodes read so far. Nodes must therefore come before
				// biefs in the file, as WriteXML writes them. An unknown name sets a null end.
				if(XML.hasNodeAttribute(fil,"noeud0"))
					bi.setLeNoeud(0,getLeNoeud(XML.getNodeAttributeValue(fil,"noeud0")));

				if(XML.hasNodeAttribute(fil,"noeud1"))
					bi.setLeNoeud(1,getLeNoeud(XML.getNodeAttributeValue(fil,"noeud1")));

				this.appendLesBiefs(bi);

			}
			if(XML.isNodeClass(fil,Noeud.class) || XML.isNodeClass(fil, "Noeud")) {
				Noeud ln=new Noeud();
				ln.InitFromXML(fil);

				this.appendLesNoeuds(ln);
			}

			if(XML.isNodeClass(fil,JeuStrickler.class))
				getLeJeuStrickler().InitFromXML(fil);
			if(XML.isNodeClass(fil,JeuNote.class))
				getLeJeuNote().InitFromXML(fil);

			if(XML.isNodeClass(fil,JeuApportsLateraux.class) || XML.isNodeClass(fil, "JeuApportsLateraux"))
				getLeJeuApportsLateraux().InitFromXML(fil);

			if(XML.isNodeClass(fil,JeuDeversement.class))
				getLeJeuDevers().InitFromXML(fil);

			if(XML.isNodeClass(fil,Mage_ParamNum.class) || fil.getNodeName().endsWith("Mage_ParamNum"))
				getMageParamNum().InitFromXML(fil);

			if(XML.isNodeClass(fil,RubarBE_ParamNum.class))
				getRubarParamNum().InitFromXML(fil);


			if(XML.isNodeClass(fil,RubarBE_ParamNumSolide.class))
				getRubarParamNumSolide().InitFromXML(fil);

			if(XML.isNodeClass(fil,JeuSimulation.class))
				getLeJeuSimulation().InitFromXML(fil);

			fil = fil.getNextSibling();
		}

		// biefCourant is absent when the current bief was not found at write time, so it falls
		// back to 0. An index past the end also picks the first bief. The index is expected to be
		// non-negative.
		if(numBief<this.cardLesBiefs())
			this.LeBief=this.getLesBiefs(numBief);
		else if(this.cardLesBiefs()>0)
			this.LeBief=this.getLesBiefs(0);

	}

	public void WriteXML(XMLPrintStream stream)
	{
		stream.addAttribute("chemin", this.chemin);
		stream.addAttribute("murs",murs+"");
		stream.addAttribute("exportGeo",this.exportGeo+"");
		stream.addAttribute("pasMaillage",this.pasDonnerMaillage+"");

		System.out.println(" ");
		System.out.println("Cette étude est l'étude courant ? "+(!isSimulation()));
		System.out.println("Taille réseau : "+cardLesBiefs()+" ; bief courant : "+getLeBief().getNom())	;
		System.out.println("Bief courant : "+getLeBief().toString())	;
		for(int i=0;i<cardLesBiefs();i++)
		{
			System.out.println("réseau : "+getLesBiefs(i).getNom());
			System.out.println("Bief : "+getLesBiefs(i).toString());
			if(getLesBiefs(i).equals(getLeBief()))
			{
				// The attribute is written only when LeBief is found in lesBiefs, compared with
				// equals.
				stream.addAttribute("biefCourant", i);
				System.out.println("Bief courant trouvé : "+getLesBiefs(i).toString()	);
				break;
			}

		}


		stream.WriteSauvegardable(this.getLeJeuNote());

		stream.WriteSauvegardable(this.getLeJeuStrickler());

		// CL numbers are refreshed before writing, so nodes saved afterwards refer to up-to-date
		// numbers.
		this.getLeJeuCL().majNumCL();
		// on sauve la CL avant les noeuds (pour pouvoir sauver le lien dans l'attribut du noeud)
			stream.WriteSauvegardable(this.getLeJeuCL());

		for(int i=0;i<cardLesNoeuds();i++)
			stream.WriteSauvegardable(this.getLesNoeuds(i));



		stream.WriteSauvegardable(this.getLeJeuApportsLateraux());

		for(int i=0;i<cardLesBiefs();i++)
		{
			stream.WriteSauvegardable(this.getLesBiefs(i));
		}

		stream.WriteSauvegardable(this.getLeJeuDevers());

		stream.WriteSauvegardable(this.getMageParamNum());

		stream.WriteSauvegardable(this.getRubarParamNum());


		stream.WriteSauvegardable(this.getRubarParamNumSolide());


		// The simulation set is saved only when simulation is false.
		if(!this.simulation)
			stream.WriteSauvegardable(this.getLeJeuSimulation());

	}


	//
	// Fonctions
	//

	/**
	 * vérifie la cohérence des limites amont et aval des biefs actifs,
	 * ajoute des limites indéfinies là où il n'y a aucune CL
	 * et met à jour la couleur des noeuds
	 */
	public void cleanCL()
	{
		// All nodes start inactive. Only the ends of active biefs are switched back on, so nodes
		// used only by inactive biefs stay inactive.
		for(int i=0;i<this.cardLesNoeuds();i++)
		{
			this.getLesNoeuds(i).setActif(false);
		}

		int i;
		for(i=0;i<this.cardLesBiefs();i++) //on nettoie les CL amont
		{
			String nom=this.getLesBiefs(i).getLeNoeudAmont().getNom();
			boolean trouve=false;
			boolean avecHS=false;
			Noeud nlamont=this.getLesBiefs(i).getLeNoeudAmont();

			if(this.getLesBiefs(i).getActif()) {

				nlamont.setActif(true);

				for(int k=0;k<this.cardLesBiefs() && !trouve;k++)
				{
					// Nodes are matched by name, not by identity. An upstream node with no active
					// bief ending at it is a network boundary.
					if(this.getLesBiefs(k).getActif()&&nom.equals(this.getLesBiefs(k).getLeNoeudAval().getNom()))
						trouve=true;

					if(nlamont.getLaLoiHS()!=null)
						avecHS=true;
				}

				if(!trouve)
				{
					//on ajoute un CL "indéfini" au bief du nœud amont
					ConditionLimite cl = nlamont.getCL();
					// A boundary node without a CL gets a new one named "CL manquante", which is
					// also registered in leJeuCL.
					if(cl==null)
					{
						cl=new ConditionLimite();
						cl.setNom("CL manquante");
						nlamont.setCL(cl);
						this.leJeuCL.appendCL(cl);
					}
					// An existing CL keeps its type. Only an empty or null type is replaced by
					// "indéfini", and its content is cleared.
					if(cl.getCLType()==null || cl.getCLType().length()<=0)
					{
						cl.setCLType("indéfini");
						cl.clear();
					}

					if(nlamont.getLaLoiHS()!=null)
						nlamont.setValue("color",Noeud.getColorAmontEtHS());
					else
						nlamont.setValue("color",Noeud.getColorAmont());
				}
				else
				{
					if(avecHS)
						nlamont.setValue("color",Noeud.getColorIntermediaireEtHS());
					else
						nlamont.setValue("color",Noeud.getColorIntermediaire());
				}

			}
		}

		for(i=0;i<this.cardLesBiefs();i++) //on nettoie les CL aval
		{
			Noeud nlaval=this.getLesBiefs(i).getLeNoeudAval();
			String nom= nlaval.getNom();
			boolean trouve=false;
			boolean avecHS=false;

			if(this.getLesBiefs(i).getActif()) {
				nlaval.setActif(true);

			// Mirror of the upstream pass. A node that is downstream of one active bief and
			// upstream of another gets the intermediate colour in both passes.
			for(int k=0;k<this.cardLesBiefs() && !trouve;k++)
			{
				if(this.getLesBiefs(k).getActif()&&nom.equals(this.getLesBiefs(k).getLeNoeudAmont().getNom()))
					trouve=true;

				if(nlaval.getLaLoiHS()!=null)
					avecHS=true;
			}

			if(!trouve)
			{
				//on ajoute un CL "indéfini" au bief du nœud aval
				ConditionLimite cl = nlaval.getCL();
				if(cl==null)
				{
					cl=new ConditionLimite();
					cl.setNom("CL manquante");
					nlaval.setCL(cl);
					this.leJeuCL.appendCL(cl);
				}
				if(cl.getCLType()==null || cl.getCLType().length()<=0)
				{
					cl.setCLType("indéfini");
					cl.clear();
				}

				if(nlaval.getLaLoiHS()!=null)
					nlaval.setValue("color",Noeud.getColorAvalEtHS());
				else
					nlaval.setValue("color",Noeud.getColorAval());
			}
			else
			{
				if(avecHS)
					nlaval.setValue("color",Noeud.getColorIntermediaireEtHS());
				else
					nlaval.setValue("color",Noeud.getColorIntermediaire());
			}
		}
		}
	}

	public String getBase()
	{
		return chemin+"/"+nom;
	}


	public Noeud getLeNoeud(String nom)
	{
		for(int i=0;i<this.cardLesNoeuds();i++)
		{
			// Returns the first node with that name, or null. Duplicate names hide the later
			// nodes.
			if(getLesNoeuds(i).getNom().equals(nom))
				return getLesNoeuds(i);
		}

		return null;
	}

	public Vector getLesBiefsVecteur()
	{
		return this.lesBiefs;
	}

	public Vector getLesNoeudsVecteur()
	{
		return this.LesNoeuds;
	}




	public String getNomMage()
	{
		String s=new String(this.nom);
		// on ne garde que les chiffres et les lettres
		for(int i=s.length()-1;i>=0;i--)
		{
			// Only ASCII digits 48-57, capitals 65-90 and lowercase 97-122 are kept. For example,
			// "Etude n°1" becomes "Etuden1".
			if((int)s.codePointAt(i)<=47
					|| (int)s.codePointAt(i)>57 &&(int)s.codePointAt(i)<=64
					|| (int)s.codePointAt(i)>90 &&(int)s.codePointAt(i)<=96
					|| (int)s.codePointAt(i)>=123)
				s=s.substring(0,i).concat(s.substring(i+1,s.length()));
		}
		// Results are never longer than 8 characters. A 9-character result keeps 7 characters plus
		// 1 hash character.
		if(s.length()>8)
		{
			// nom tronqué à 7 caractères suivis d'un caractère tiré du hash du nom
			byte[] buf=new byte[1];
			// The remainder is taken before abs, so it always lies in 0..61 and maps to 0-9, a-z,
			// A-Z. A hash of -125 gives abs(-1) = 1, so '1'.
			int cRand=Math.abs(s.hashCode()%62);
			int finalC=0;
			finalC=cRand%62;
			if(finalC<10)
				buf[0]=(byte) ('0'+finalC);
			else if(finalC<36)
				buf[0]=(byte) ('a'+finalC-10);
			else
				buf[0]=(byte) ('A'+finalC-36);
			s=s.substring(0,7)+new String(buf);
		}
		return s;
	}

	public String getNomRubar()
	{
		// Names over 20 characters become 19 characters plus one hash character, 20 in all. Unlike
		// getNomMage, no character is removed.
		if(nom.length()>20)
		{
			// nom tronqué à 19 caractères suivis d'un caractère tiré du hash du nom
			byte[] buf=new byte[1];
			int cRand=Math.abs(nom.hashCode()%62);
			int finalC=cRand%62;
			if(finalC<10)
				buf[0]=(byte) ('0'+finalC);
			else if(finalC<36)
				buf[0]=(byte) ('a'+finalC-10);
			else
				buf[0]=(byte) ('A'+finalC-36);
			return (nom.substring(0,19)+new String(buf));
		}
		else
			return nom;
	}

	public void init()
	{
		//Création du premier bief
		//-------------------------
		LeBief=new Bief();
		// The default network is one bief between nodes "aaa" and "bbb". init appends to the
		// existing lists without clearing them, so it should run once per instance.
		appendLesNoeuds(new Noeud("aaa"));
		appendLesNoeuds(new Noeud("bbb"));

		this.LeBief.setLeNoeud(0, this.getLesNoeuds(0));
		this.LeBief.setLeNoeud(1, this.getLesNoeuds(1));

		appendLesBiefs(LeBief);

		LeJeuStrickler=new JeuStrickler();

		leJeuCL=new JeuConditionsLimites();

		leJeuApportsLateraux=new JeuApportsLateraux();

		leJeuDevers=new JeuDeversement();


		LeJeuNote = new JeuNote();

		mageParamNum = new Mage_ParamNum();

		rubarParamNum = new RubarBE_ParamNum();

		rubarParamNumSolide = new RubarBE_ParamNumSolide();

		leBiefSet = new BiefSet(this);

		leNoeudSet = new NoeudSet(this);

		exportGeo=true;

		//Création du modèle de simulation global
		leJeuSimulation = new JeuSimulation();

		// The simulation is appended before its folders are named, because their number comes from
		// its position in leJeuSimulation.
		Simulation lasimulation = new Simulation();
		lasimulation.setNom("état de référence");
		this.leJeuSimulation.appendLesSimulations(lasimulation);
		this.majRepertoireSimulationDepuisNomEtude(lasimulation);

		//backup
		RAZ_liste_backup();
		// Every Etude built starts its own backup thread, and that thread replaces any thread
		// started earlier.
		reinitialiser_thread_backup();
	}




	public void setFile(File file)
	{
		// cette fonction remplace chemin et nom de l'étude par ceux de file
		String nom_fichier = file.getName();

		String nom_simple = file.getName();

		int l = nom_fichier.length();
		// Only the last four characters are tested as an extension, and the test is
		// case-sensitive. Other names keep their last dot-separated piece, so a name without a dot
		// is kept whole.
		if (l>3)
		{
			//on verifie l'extension
			String ext = nom_fichier.substring(l-4,l);
			if (ext.equals(".xnt") || ext.equals(".mge") || ext.equals(".rbe") || ext.equals(".REP") )
				nom_simple= nom_simple.substring(0,l-4);
			else
			{
				StringTokenizer tok = new StringTokenizer(nom_simple,".");
				nom_simple="";
				while (tok.hasMoreElements()) {nom_simple = tok.nextToken(); }
			}
		}
		else
		{
			StringTokenizer tok = new StringTokenizer(nom_simple,".");
			nom_simple="";
			while (tok.hasMoreElements()) {nom_simple = tok.nextToken(); }
		}

		// getParent returns null for a name with no folder part, and chemin is then null.
		this.chemin=file.getParent();

		this.setNom(nom_simple);
	}

	/**
	 * affectation d'un bief courant
	 * @param nve_bief
	 */
	public void setLeBief(Bief nve_bief)
	{
		// modif de la propriété couleur du bief
		Bief bief_actuel = this.LeBief;

		// On change le bief courant
		this.LeBief=nve_bief;

		//maj de la couleur du bief en cours
		if (bief_actuel!=null)
			bief_actuel.updateColor();

		//MAJ de la couleur du nouveau bief en cours
		this.LeBief.updateColor();
	}


	/**
	 * renvoi la position du bief dans l'étude
	 * @param bie (Bief) le bief
	 * @return (int) le num du bief, -1 si erreur
	 */
	public int getNumVectBief(Bief bie)
	{
		int num = -1;
		if (this.cardLesBiefs()>0)
		{
			for (int i=0;i<this.cardLesBiefs();i++)
			{
				if ((this.getLesBiefs(i).equals(bie)))
				{
					num=i;
					break;
				}
			}
		}
		return num;
	}


	/**
	 * Mis à jour des numero de biefs dans Mage
	 */
	public void majBiefNumMage()
	{
		// Active biefs are numbered from 1 in list order, and inactive ones get -1. For example,
		// active, inactive, active gives 1, -1, 2.
		int compt = 1;
		if (this.cardLesBiefs()>0)
		{
			for (int i=0;i<this.cardLesBiefs();i++)
			{
				int val = -1;
				if (this.getLesBiefs(i).getActif())
				{
					val = compt;
					compt = compt+1;
				}
				this.getLesBiefs(i).setBiefNum(val);
			}
		}
	}

	/**
	 * Fonction qui renvoi l'index du bief dont le numéro est donné en parametre dans la liste des biefs
	 * @param bief_num
	 * @return l'index du bief, -1 si non trouvé
	 */
	public int getIndexBief(int bief_num)
	{
		if (this.cardLesBiefs()>0)
		{
			for (int i=0;i<this.cardLesBiefs();i++)
			{
				// Returns the first match, so -1 finds the first inactive bief rather than meaning
				// "not found".
				if (this.getLesBiefs(i).getBiefNum()==bief_num)
				{
					return i;
				}
			}
		}
		return -1;

	}


	/**
	 * Fonction qui met a jour les répertoires de simulation Mage, RubarBE et Rubar3
	 * à partir du nom de l'étude et du numéro de la simulation
	 * @param s
	 */
	public void majRepertoireSimulationDepuisNomEtude(Simulation s)
	{
		int num_etude=this.leJeuSimulation.getNumSimulation(s);
		// For example, the name "Mon etude" and number n give "Mage_Monetude_n", "RubarBE_Mon
		// etude_n" and "Rubar3_Mon etude_n".
		s.setRepertoireMage("Mage_"+this.getNomMage()+"_"+num_etude);
		s.setRepertoireRubarBE("RubarBE_"+this.getNomRubar()+"_"+num_etude);
		s.setRepertoireRubar3("Rubar3_"+this.getNomRubar()+"_"+num_etude);
	}


	/**
	 * renvoi le jeu de points lié à la partie maillé du bief (si 'limite de maille' trouvée)
	 * @return (JeuSection) le JeuSection lié à la partie maillé du bief
	 */
	public JeuSection getJeuMailleOuPasMaille()
	{
		// Requires a current bief. When it has no meshed part, the whole section set is returned.
		JeuSection le_jeu_pm = getLeBief().getJeu_maille();
		//si le Jeu de la partie maillé est null alors on pointe sur la partie non maillé
		if (le_jeu_pm==null) le_jeu_pm=getLeBief().getJeu();
		return le_jeu_pm;
	}

	/**
	 * teste si le fichier est une archive (extension .zip)
	 * @param nom_fichier
	 * @return (boolean) vrai si le nom de fichier se termine par .zip
	 */
	public boolean est_une_archive(String nom_fichier)
	{
		String s = "";
		// The name must be longer than 4 characters, so ".zip" alone is not an archive. The test
		// is case-sensitive, so ".ZIP" is rejected.
		if (nom_fichier.length()>4)for(int k=nom_fichier.length()-4;k<nom_fichier.length();k++) s+=nom_fichier.charAt(k);
		if (s.equals(".zip") )return(true);
		else return(false);
	}


	/**
	 * test si l'archive fichier2 est plus récente que l'archive fichier1
	 * (d'après la date et l'heure contenues dans leur nom)
	 * @param fichier1
	 * @param fichier2
	 * @return vrai si fichier2 est plus récente que fichier1
	 */
	public boolean est_archive_plus_recente(String fichier1, String fichier2)
	{
		boolean plus_recent=false;
		int annee1 = 0;
		int annee2 = 0;
		int mois1 = 0;
		int mois2 = 0;
		int jour1 = 0;
		int jour2 = 0;
		int heure1 = 0;
		int heure2 = 0;
		int minutes1 = 0;
		int minutes2 = 0;
		int secondes1 = 0;
		int secondes2 = 0;

		// The date and time are read from the last two '_' pieces, so underscores in the study
		// name do not matter. A name with no '_' counts as all zeros, and any dated archive is
		// newer than it.
		String lesMorceaux1[]=fichier1.split("_");
		String lesMorceaux2[]=fichier2.split("_");

		if(lesMorceaux1.length>1)
		{
			String laDate=lesMorceaux1[lesMorceaux1.length-2];
			String l_heure=lesMorceaux1[lesMorceaux1.length-1];
			String laDate_sp[] = laDate.split("-");
			// Drops the 4-character ".zip" suffix before splitting "HH-mm-ss". A piece that does
			// not parse throws NumberFormatException.
			l_heure = l_heure.substring(0,l_heure.length()-4);
			String l_heure_sp[] = l_heure.split("-");
			annee1= Integer.parseInt(laDate_sp[0]);
			mois1= Integer.parseInt(laDate_sp[1]);
			jour1= Integer.parseInt(laDate_sp[2]);
			heure1 = Integer.parseInt(l_heure_sp[0]);
			minutes1 = Integer.parseInt(l_heure_sp[1]);
			secondes1 = Integer.parseInt(l_heure_sp[2]);
		}

		if(lesMorceaux2.length>1)
		{
			String laDate=lesMorceaux2[lesMorceaux2.length-2];
			String l_heure=lesMorceaux2[lesMorceaux2.length-1];
			String laDate_sp[] = laDate.split("-");
			l_heure = l_heure.substring(0,l_heure.length()-4);
			String l_heure_sp[] = l_heure.split("-");
			annee2= Integer.parseInt(laDate_sp[0]);
			mois2= Integer.parseInt(laDate_sp[1]);
			jour2= Integer.parseInt(laDate_sp[2]);
			heure2 = Integer.parseInt(l_heure_sp[0]);
			minutes2 = Integer.parseInt(l_heure_sp[1]);
			secondes2 = Integer.parseInt(l_heure_sp[2]);
		}

		// On regarde d'abord l'annee

		if (annee1<annee2) return true;
		else if (annee1>annee2) return false;
		else if (annee1==annee2)
		{
			if (mois1<mois2) return true;
			else if (mois1>mois2) return false;
			else if (mois1==mois2)
			{
				if(jour1<jour2) return true;
				else if ( jour1>jour2) return false;
				else if ( jour1==jour2)
				{
					if (heure1<heure2 ) return true;
					else if ( heure1 > heure2) return false;
					else if (heure1 == heure2)
					{
						if (minutes1<minutes2) return true;
						else if ( minutes1>minutes2)return false;
						else if ( minutes1==minutes2 )
						{
							// Identical timestamps return false, so neither archive counts as
							// newer.
							if (secondes1<secondes2) return true;
							else if (secondes1>secondes2) return false;
							else return false;
						}
					}
				}

			}
		}
		return plus_recent;
	}

	/**
	 * reinitilalise la liste des noms des archives de restoration
	 * à partir des archives présentes dans le dossier de backup de l'étude
	 */
	public void RAZ_liste_backup()
	{
		//on regarde les fichiers existants dans le dossier
		String chemin_du_dossier_backups=Application.getAppli().getLaConfig().getCheminBackup()+"/"+this.nom;
		File t[]=(new File(chemin_du_dossier_backups)).listFiles();

		liste_backup=new Vector();
		if (t!=null && t.length>0)
		{
			for(int i =0; i<t.length;i++)
			{
				if(this.est_une_archive(t[i].getPath()))this.liste_backup.add(t[i].getPath());
			}
		}
	}


	/**
	 * Thread de Backup, il enregistre l'étude à la fréquence d'archivage de la configuration
	 * (diminuée du temps d'enregistrement de l'étude une fois celui-ci mesuré)
	 */
	public void reinitialiser_thread_backup()
	{
		if (this.thread_backup!=null)
		{
			// Renaming the old thread to "stop" and dropping the reference is the only stop
			// signal. The thread notices it only when its current sleep ends.
			this.thread_backup.setName("stop");
			this.thread_backup=null;
			System.runFinalization();
			System.gc();
		}
		// Each pass sleeps for the archiving period, then saves the application's current study
		// into a temporary folder, zips it, and keeps at most the configured number of archives.
		this.thread_backup= new Thread()
		{
			@Override
			public void run()
			{
				long debut = -1, fin = -1 ;
				// Each new thread takes the next value of the shared counter. Any earlier thread
				// then sees a different value and leaves its loop.
				Application.setNo_thread_bckup(Application.getNo_thread_bckup()+1);
				int num_thread = Application.getNo_thread_bckup();
				this.setName("go");
				// The loop ends when a newer backup thread has bumped the shared counter, when
				// this thread is renamed "stop", or when restoration is turned off in the
				// configuration. Each condition is checked only between sleeps, so an old thread
				// may still be asleep after it has been replaced.
				while(Application.getNo_thread_bckup() == num_thread && this.getName().equals("go") && Application.getAppli().getLaConfig().isRestauration_active())
				{
					try
					{
						int duree_heure, duree_minute, duree_secondes, duree_totale;

						// duree convertie en millisecondes
						String lesMorceaux[]=Application.getAppli().getLaConfig().getFreq_arch().split(":");
						duree_heure= Integer.parseInt(lesMorceaux[0]);
						duree_minute= Integer.parseInt(lesMorceaux[1]);
						duree_secondes = Integer.parseInt(lesMorceaux[2]);
						// The frequency must be "H:M:S" with three integer fields. For example,
						// "0:10:30" gives (30 + 600 + 0) * 1000 = 630000 ms. A field that is
						// missing or not a number throws, and the catch below stops the thread.
						duree_totale = ( duree_secondes + 60*duree_minute + 3600*duree_heure )*1000;

						// si le temps d'execution de backup est superieur à 0 secondes alors
						// on l'enleve au temps total
						if (temps_enregistrement_etude>0) { duree_totale= duree_totale - (int) temps_enregistrement_etude; }

						// -9999 means no save has been timed yet. The start time is taken just
						// before the first save, and the end time here on the next pass. The
						// measure therefore covers one save plus zipping, and it is taken only
						// once.
						if (Etude.this.temps_enregistrement_etude ==-9999)
						{
							fin=(new Date()).getTime();
							if(debut!=-1 && fin!=-1) Etude.this.temps_enregistrement_etude=(int)fin-(int)debut;
						}

						this.sleep(  ( duree_totale ) );

						// The stop flag and the counter are checked again after waking, so a
						// thread that was replaced while asleep does no further save.
						if(this.getName().equals("stop") || Application.getNo_thread_bckup() != num_thread) continue;
						else
						{
							//on enregistre le temps de début du backup si n'existe pas
							if (Etude.this.temps_enregistrement_etude ==-9999) debut=(new Date()).getTime();

							//on enregistre tout et on crée une archive
							{
								// The application's current study is used here, not Etude.this.
								// Folder, name and saved content all follow whichever study is
								// open at wake-up.
								String chemin_du_dossier_backups=Application.getAppli().getLaConfig().getCheminBackup()+"/"+Application.getAppli().getEtude().getNom();
								String chemin_backup = Application.getAppli().getEtude().getChemin() ;

								//Si le dossier du backup n'existe pas, on le crée
								File dossier_backup=new File(Application.getAppli().getLaConfig().getCheminBackup());				
							    dossier_backup.mkdir();
							    
							    // on crée le dossier de backup de ce projet si il n'existe pas
							    File dossier_archives = new File(chemin_du_dossier_backups);
								dossier_archives.mkdir();
								
								//on crée un répertoire temporaire pour le dossier d'archivage
								File archive_tmp= new File(chemin_du_dossier_backups+"/archive_tmp");
								archive_tmp.mkdir();
								
								//Si le répertoire était déjà existant :
								//on vide tout les fichiers du dossier temporaire
								try { Application.supprimer_dossier(chemin_du_dossier_backups+"/archive_tmp"); } catch(Exception exc_sup_dossier) {}
								
								//on recréé un répertoire temporaire pour le dossier d'archivage
								(new File(chemin_du_dossier_backups+"/archive_tmp")).mkdir();
								
								File t[]=(new File(chemin_du_dossier_backups)).listFiles();

								// listFiles gives null when the folder cannot be read. Throwing
								// sends this case to the same warning and stop as any other
								// failure.
								if (t!=null)
								{
									// on regarde le nombre d'archives à supprimer et on supprime les plus anciennes
									Vector arch= new Vector();
									//on ajoute toute les archives à arch
									if (t.length>0)
									{
										for(int k =0; k<t.length;k++)
										{
											if (est_une_archive(t[k].getPath()))arch.add(t[k].getPath());
										}
									}


									//on supprime les archives plus anciennes
									if (arch.size()>=Application.getAppli().getLaConfig().getMax_arch() && arch.size()>1)
									{
										// tri des archives de la plus ancienne à la plus récente
										for(int a=0;a<arch.size()-1;a++)
										{
											// Pairwise swap sort on the date and time in the
											// names. After pass a, index a holds the oldest
											// remaining archive, so the oldest ones end up first.
											for(int b=a+1;b<arch.size();b++)
											{
												String fichier1 = (String) arch.get(a);
												String fichier2 = (String) arch.get(b);
												if (est_archive_plus_recente(fichier2,fichier1))
												{
													String file = fichier2;
													arch.setElementAt(fichier1, b);
													arch.setElementAt(file, a);
												}
											}
										}

										// on supprime les archives en trop
										int nbre_archives_en_trop = arch.size() - Application.getAppli().getLaConfig().getMax_arch() + 1;

										// Deleting size - max + 1 archives leaves room for the one
										// created below. With max 5 and 7 archives, 3 are deleted
										// and 4 kept, and the new archive brings the count back to
										// 5. Pruning runs only when there are at least two
										// archives.
										Vector nouvelle_arch = new Vector();

										for (int k=0;k<nbre_archives_en_trop;k++)
										{
											File fich= new File((String) arch.get(k));
											fich.delete();
										}
										for (int k=nbre_archives_en_trop;k<arch.size();k++)
										{
											nouvelle_arch.add(arch.get(k));
										}
										arch=nouvelle_arch;
									}

									// The list is rebuilt from the archives that were kept, before
									// the new archive is made. The new one only appears in a later
									// rebuild.
									Etude.this.liste_backup = new Vector();

									// mettre les noms des archives dans une liste
									for(int k =0; k<arch.size();k++)
									{
										String fichier_temporaire_1= (String) arch.get(k);
										StringTokenizer st=new StringTokenizer(fichier_temporaire_1,"/");
										String nom_partiel="";
										while(st.hasMoreElements()){nom_partiel=st.nextToken();}

										// Only the part after the last '/' is stored here.
										// RAZ_liste_backup, by contrast, stores full paths.
										Etude.this.liste_backup.add(nom_partiel);
									}

									//on lie le chemin de restoration avec le répertoire d'archivage
									Application.getAppli().getEtude().setChemin_backup_restore(chemin_du_dossier_backups+"/archive_tmp");

									// The restore path must point at archive_tmp before this save,
									// because that path is where the study is written.
									Application.getAppli().sauverEtudeRestore();

									//récupérer la date actuelle
									Date maintenant;
									maintenant = new Date();
									// This pattern yields "..._yyyy-MM-dd_HH-mm-ss.zip", which is
									// the layout est_archive_plus_recente splits back into
									// numbers.
									SimpleDateFormat formatage = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
									String format_date_heure = formatage.format(maintenant);

									//nouvelle archive, format : nom_etude_date_heure.zip
									String nom_archive= Application.getAppli().getEtude().getNom()+"_"+format_date_heure+".zip";

									//archiver en zip le répertoire contenant la sauvegarde
									Application.Archiver_zip(chemin_du_dossier_backups+"/archive_tmp",chemin_du_dossier_backups+"/"+nom_archive);


									//
									// Maintenant on supprime le répertoire de sauvegarde temporaire
									//
									Application.supprimer_dossier(chemin_du_dossier_backups+"/archive_tmp");
								}//fin if t!=null
								else throw new Exception();
							}

						}//end else sleep
					}//end try
					catch(Exception e)
					{
						// Any failure stops this thread for good. A new one starts only through
						// reinitialiser_thread_backup.
						this.setName("stop");
						if (Application.getAppli().getEtude()!=null)
						{
							JOptionPane.showMessageDialog(Application.getAppli().getFenetrePrincipale(),"<html>Erreur : la sauvegarde automatique (backup) a échoué, <br> ( le dossier de backup n'existe peut être pas ! )</html>","Erreur de sauvegarde",JOptionPane.WARNING_MESSAGE,null);
						}
					}
				}
			}//end run
		}; //end thread
		this.thread_backup.start();
	}

	public String getRepertoireSimulation()
	{
		String repertoire="rep_xnt";

		if (getTypeEtude()!=null)
		{
			// A "mage" study with a Rubar3 bief uses the Rubar3 folder. Any other non-null type
			// uses RubarBE. A null type gives "rep_xnt".
			if (getTypeEtude().equals("mage") && getBiefRubar3()== null)
				repertoire=this.getChemin()+"/"+getLeJeuSimulation().getActuelSimulation().getRepertoireMage();

			else if (getTypeEtude().equals("mage") && getBiefRubar3()!= null)
				repertoire=this.getChemin()+"/"+getLeJeuSimulation().getActuelSimulation().getRepertoireRubar3();
			else
				repertoire=this.getChemin()+"/"+getLeJeuSimulation().getActuelSimulation().getRepertoireRubarBE();

		}
		return repertoire;
	}


	public int getNumCL(ConditionLimite cl)
	{
		int num=-1;

		if (this.getLeJeuCL().cardCL()>0)
		{
			for (int k=0; k< this.getLeJeuCL().cardCL();k++)
			{
				if (this.getLeJeuCL().getCL(k).equals(cl))
				{
					return k;
				}
			}
		}

		return num;
	}

}
