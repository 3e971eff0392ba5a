package velnelia.applications.hydraulique.AM0.Classes.Scenarios;

import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.util.Observer;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * Ordered list of simulations plus the index of the current one. The getters cast every element,
 * so the list must hold only Simulation objects.
 */
public class JeuSimulation implements Sauvegardable {
	protected Vector lesSimulations;

	/**
	 * Acces en lecture
	 */
	public Simulation getLesSimulations(int i) {
		return (Simulation)lesSimulations.elementAt(i);
	}

	/**
	 * Acces en ecriture
	 */
	public void setLesSimulations(int i, Simulation o) {
		lesSimulations.setElementAt(o, i);
	}

	/**
	 * Ajout d'un element quecongue
	 */
	public void appendLesSimulations(Simulation o) {

		lesSimulations.addElement(o);
	}

	/**
	 * Efface l'element demande
	 */
	public void eraseLesSimulations(Simulation o) {
		lesSimulations.removeElement(o);
	}

	/**
	 * Efface l'element demande
	 */
	public void eraseLesSimulations(int i) {
		lesSimulations.removeElementAt(i);
	}

	/**
	 * @return Le nombre d'elements
	 */
	public int cardLesSimulations() {
		return lesSimulations.size();
	}


    /**
     * Returns a static field. It is shared by every instance and overwritten by each InitFromXML.
     */
    public int getNo_simu() {
        return no_simu;
    }

	// index de simulation, sauvegarde sous "no_index_simu"
	public static int no_simu;

    /**
	 *
	 * @uml.property name="numSimulationActuel"
	 */
	protected int numSimulationActuel;

	/**
	 * @return n° de la simulation actuelle
	 *
	 * @uml.property name="numSimulationActuel"
	 */
	public int getNumSimulationActuel()
	{
		return numSimulationActuel;
	}

	/**
	 * rempli le n° de la simulation actuelle
	 *
	 * @uml.property name="numSimulationActuel"
	 */
	public void setNumSimulationActuel(int int1)
	{
		numSimulationActuel = int1;
	}

	/**
	 * @return Simulation actuel, ou null si le numero est hors limites
	 */
	public Simulation getActuelSimulation() {
		Simulation o = null;
		// Returns null only when the index is at or past the end; with 3 simulations, index 3
		// gives null.
		if (cardLesSimulations() > numSimulationActuel)
			o = getLesSimulations(numSimulationActuel);
		return o;
	}

	/**
	 * Ecriture dans le XML
	 */
	public void WriteXML(XMLPrintStream str) {
		str.addAttribute("numSimulationActuel", numSimulationActuel);
        str.addAttribute("no_index_simu", no_simu);

        for (int i = 0; i < cardLesSimulations(); i++) {
			str.WriteSauvegardable(getLesSimulations(i));
		}
	}


	/**
	 * Lecture dans un XML
	 */
	public void InitFromXML(Node noeud) throws Exception {
		XML.assertNodeClass(noeud, this);
		// Clearing first makes a reload replace the list instead of appending to it.
		lesSimulations.clear();
		setNom(XML.getNodeAttributeValue(noeud, "nom"));

		// Without this attribute the current index keeps its previous value.
		if (XML.hasNodeAttribute(noeud, "numSimulationActuel"))
			numSimulationActuel = XML.getNodeAttributeValueInt(noeud, "numSimulationActuel");

        // A missing attribute resets the shared static index to 0 for all instances.
        if(XML.hasNodeAttribute(noeud,"no_index_simu"))
            no_simu = XML.getNodeAttributeValueInt(noeud,"no_index_simu");
        else
            no_simu = 0;


        for (Node c = noeud.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (XML.isNodeClass(c, Simulation.class)) {
				Simulation o = new Simulation();
				o.InitFromXML(c);
				appendLesSimulations(o);
			}
		}

	}

	/**
	 * @return le numero de la simulation
	 */
	public int getNumSimulation(Simulation s) {
		// Compares with equals and returns the first matching position, or -1 if none matches. A
		// null argument throws NullPointerException.
		for (int i = 0; i < cardLesSimulations(); i++) {
			if (s.equals(getLesSimulations(i))) return i;
		}
		return -1;
	}

	/**
	 * Ne fait rien
	 */
	public void addObserver(Observer o) {
	}

	protected String nom;

	/**
	 * Constructeur de la classe
	 */
	public JeuSimulation() {
		lesSimulations = new Vector();
		numSimulationActuel = 0;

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


}
