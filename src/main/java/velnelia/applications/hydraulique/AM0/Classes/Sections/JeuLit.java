/*
 * Keeps an ordered list of Lit entries with a name and two indexes into that list, one active and
 * one minor. InitFromXML appends a Lit for each Lit child node. WriteXML writes the active index,
 * then every Lit in list order.
 */
package velnelia.applications.hydraulique.AM0.Classes.Sections;

import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.util.Vector;

import org.w3c.dom.Node;

public class JeuLit implements Sauvegardable {
	protected String nom;
	protected Vector leLit;

	/**
	 * Acces en lecture
	 */
	public Lit getLeLit(int i) {
		return (Lit) leLit.elementAt(i);
	}

	/**
	 * Acces en ecriture
	 */
	public void setLeLit(int i, Lit o) {
		leLit.setElementAt(o, i);
	}

	/**
	 * Ajout d'un element
	 */
	public void appendLeLit(Lit o) {
		leLit.addElement(o);
	}

	/**
	 * Efface l'element demande
	 */
	public void eraseLeLit(Lit o) {
		leLit.removeElement(o);
	}

	/**
	 * Efface l'element demande
	 */
	public void eraseLeLit(int i) {
		leLit.removeElementAt(i);
	}

	/**
	 * @return Le nombre d'elements
	 */
	public int cardLeLit() {
		return leLit.size();
	}

	/**
	 * Default to 1 and 0 in the constructor; the setters accept any value without checking it
	 * against cardLeLit.
	 */
	protected int numLitActif;
	protected int numLitMineur;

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

	public int getNumLitActif() {
		return numLitActif;
	}

	public void setNumLitActif(int i) {
		numLitActif = i;

	}

	public int getNumLitMineur() {
		return numLitMineur;
	}

	public void setNumLitMineur(int i) {
		numLitMineur = i;

	}

	/**
	 * Constructeur de la classe
	 */
	public JeuLit() {
		leLit = new Vector();
		numLitActif = 1;
		numLitMineur = 0;
	}

	/**
	 * Lecture dans un XML
	 */
	public void InitFromXML(Node noeud) throws Exception {
		velnelia.bibliotheque.XML.XML.assertNodeClass(noeud, this);
		setNom(velnelia.bibliotheque.XML.XML.getNodeAttributeValue(noeud, "nom"));

		// Children of other classes are skipped, and new Lits go after any already held because
		// the list is not emptied first.
		for (Node c = noeud.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (velnelia.bibliotheque.XML.XML.isNodeClass(c, Lit.class)) {
				Lit o = new Lit();
				o.InitFromXML(c);
				appendLeLit(o);
			}
		}

	}

	/**
	 * Sauvegarde
	 */
	public void WriteXML(XMLPrintStream str) {
		str.addAttribute("numLitActif", numLitActif);

		// Lits are written in list order, so reading them back by appending gives each one the
		// same index.
		for (int i = 0; i < leLit.size(); i++) {
			str.WriteSauvegardable(getLeLit(i));
		}

	}
}
