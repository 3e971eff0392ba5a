/*
 * Holds the settings of one simulation: a name, a number, the Mage, RubarBE and Rubar3 directory
 * names, a note set, an optional Etude scenario and a flag marking a Rubar3 run. The two non-copy
 * constructors give the directories default names, and InitFromXML overwrites only the attributes
 * the node carries. WriteXML writes these back as attributes, followed by the notes and the
 * scenario as child elements. While the scenario is written it becomes the application's current
 * study, and the previous one is then put back.
 */
package velnelia.applications.hydraulique.AM0.Classes.Scenarios;

import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import org.w3c.dom.Node;

public class Simulation implements Sauvegardable {
	/**
	 * Set by the string constructor, the setter or the XML attribute; WriteXML always stores it as
	 * the text true or false.
	 */
	protected boolean simulation_rubar_3 = false;
	protected Etude scenario;
	protected String repertoireMage;
	protected String nom;
	protected JeuNote jeuNotes;
	protected String repertoireRubarBE;
	protected String repertoireRubar3;

	public boolean isSimulation_rubar_3() {
		return simulation_rubar_3;
	}

	public void setSimulation_rubar_3(boolean simulation_rubar_3) {
		this.simulation_rubar_3 = simulation_rubar_3;
	}

	public Etude getScenario() {
		return scenario;
	}

	public void setScenario(Etude scenario) {
		this.scenario = scenario;
	}

	/**
	 * @return le nom du repertoire de mage
	 */
	public String getRepertoireMage() {
		return repertoireMage;
	}

	/**
	 * rempli le nom du repertoire de mage
	 */
	public void setRepertoireMage(String string) {
		repertoireMage = string;
	}

	/**
	 * @return le nom
	 */
	public String getNom() {
		return nom;
	}

	/**
	 * rempli le nom
	 */
	public void setNom(String s) {
		nom = s;
	}

	/**
	 * @return les notes
	 */
	public JeuNote getJeuNotes() {
		return jeuNotes;
	}

	/**
	 * @return le nombre de notes
	 */
	public int cardJeuNotes() {
		// Gives 1 when a note set object exists and 0 when the field is null; it does not count
		// the notes inside.
		if (jeuNotes == null) {
			return 0;
		}
		else
			return 1;

	}

	public String getRepertoireRubarBE() {
		return repertoireRubarBE;
	}

	public void setRepertoireRubarBE(String repertoireRubarBE) {
		this.repertoireRubarBE = repertoireRubarBE;
	}

	public String getRepertoireRubar3() {
		return repertoireRubar3;
	}

	public void setRepertoireRubar3(String repertoireRubar3) {
		this.repertoireRubar3 = repertoireRubar3;
	}


	/**
	 * Stays -1 unless set or read from a no_simu attribute, and is saved under that same
	 * attribute.
	 */
	protected int no_simu=-1;
    public int getNo_simu() {
        return no_simu;
    }

    public void setNo_simu(int no_simu) {
        this.no_simu = no_simu;
    }
	/**
	 * Class-wide value shared by every Simulation, starting at -1; the XML methods here neither
	 * read nor write it.
	 */
	private static int indice_derniere_simulation = -1;

    public static int getIndice_derniere_simulation() {
        return indice_derniere_simulation;
    }

    public static void setIndice_derniere_simulation(int indice_derniere_simulation) {
        Simulation.indice_derniere_simulation = indice_derniere_simulation;
    }

    /**
	 * Constructeur de la classe
	 */
	public Simulation (String nom_rep) {
		// Only the exact text Rubar3 turns the flag on; any other name leaves it false, and a null
		// name throws NullPointerException from equals.
		if (nom_rep.equals("Rubar3")) {
			simulation_rubar_3 = true;
		}
		jeuNotes = new JeuNote();
		repertoireMage = "Mage";
		repertoireRubarBE = "RubarBE";
		repertoireRubar3 = "Rubar3";
	}

	/**
	 * Constructeur de la classe
	 */
	public Simulation() {
		jeuNotes = new JeuNote();
		repertoireMage = "Mage";
		repertoireRubarBE = "RubarBE";
		repertoireRubar3 = "Rubar3";
	}

	/**
	 * Constructeur de la classe
	 */
	public Simulation(Simulation s) {
		// Takes only the three directory names from s; the copy gets its own empty note set, and
		// its other fields keep their initial values.
		jeuNotes = new JeuNote();
		this.repertoireMage = s.getRepertoireMage();
		this.repertoireRubarBE = s.getRepertoireRubarBE();
		this.repertoireRubar3 = s.getRepertoireRubar3();
	}

	/**
	 * Lecture dans un XML
	 */
	public void InitFromXML(Node noeud) throws Exception {
		XML.assertNodeClass(noeud, this);
		setNom(XML.getNodeAttributeValue(noeud, "nom"));
		// Each optional attribute is read only when present, so a missing one keeps the
		// constructor's value, for example repertoireMage stays Mage.
		if (XML.hasNodeAttribute(noeud, "no_simu"))
			no_simu=XML.getNodeAttributeValueInt(noeud, "no_simu");
		if (XML.hasNodeAttribute(noeud, "repertoireMage"))
			setRepertoireMage(XML.getNodeAttributeValue(noeud, "repertoireMage"));
		if (XML.hasNodeAttribute(noeud, "repertoireRubarBE"))
			setRepertoireRubarBE(XML.getNodeAttributeValue(noeud, "repertoireRubarBE"));
		if (XML.hasNodeAttribute(noeud, "repertoireRubar3"))
			setRepertoireRubar3(XML.getNodeAttributeValue(noeud, "repertoireRubar3"));
	if (XML.hasNodeAttribute(noeud, "simulation_rubar_3")) {
			// A value other than true or false leaves the flag unchanged.
			if (XML.getNodeAttributeValue(noeud, "simulation_rubar_3").equals("true")) {
			setSimulation_rubar_3(true);
			}
			else if  (XML.getNodeAttributeValue(noeud, "simulation_rubar_3").equals("false")) {
				setSimulation_rubar_3(false);
			}
		}
		for (Node c = noeud.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (XML.isNodeClass(c, JeuNote.class))
				getJeuNotes().InitFromXML(c);

			if (XML.isNodeClass(c, Etude.class))
			{
				// A fresh Etude with empty arguments is built for each Etude child and then filled
				// from it; if there are several, the last one is kept.
				setScenario(new Etude("",""));
				getScenario().InitFromXML(c);
			}


		}

	}

	/**
	 * Ecriture dans le XML
	 */
	public void WriteXML(XMLPrintStream str) {
		System.out.println("Écriture Simulation "+getNom()+" : "+toString());
		str.addAttribute("no_simu", no_simu);
		str.addAttribute("repertoireMage", getRepertoireMage());
		str.addAttribute("repertoireRubarBE", getRepertoireRubarBE());
		str.addAttribute("repertoireRubar3", getRepertoireRubar3());
		if (isSimulation_rubar_3()==true) {
			str.addAttribute("simulation_rubar_3", "true");
		}
		else {
			str.addAttribute("simulation_rubar_3", "false");
		}

		// An empty note set is left out of the file; reading still works because the constructor
		// supplies an empty one.
		if ((getJeuNotes()).cardLaNote() > 0)
			str.WriteSauvegardable(getJeuNotes());
		if (scenario != null)
		{
			// written as the current study, so its spills are numbered within its own reaches
			Etude etude = Application.getAppli().getEtude();
			Application.getAppli().setEtude(scenario);
			str.WriteSauvegardable(scenario) ;
			// Putting the previous study back means a save leaves the application's current study
			// as it was.
			Application.getAppli().setEtude(etude);
		}

	}
}
