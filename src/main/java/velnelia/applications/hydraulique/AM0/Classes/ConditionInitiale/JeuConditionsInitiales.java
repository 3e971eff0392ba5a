/*
 * Holds a name and two ordered lists of initial conditions, liquid ones (ConditionInitiale) in CI
 * and solid ones (ConditionInitialeSolide) in CIsol, plus three stored positions into those lists,
 * where -1 means unset. WriteXML writes each set position as an attribute, then every liquid
 * condition followed by every solid one as children. InitFromXML clears both lists, reads the name
 * and any positions present, and rebuilds the lists from the children in file order. As an
 * Observer it passes any update from an observed object on to its own observers through modifie.
 * The stored positions are plain indices: erasing or inserting elements does not update them, so
 * callers must keep them in step.
 */
package velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale;

import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * Jeu de conditions initiales liquides et solides.
 * Sauvegardable en XML et observable.
 */
public class JeuConditionsInitiales extends Observable implements Sauvegardable, Observer {
	
	protected String nom;
	public String getNom() {
		return nom;
	}
	public void setNom(String nom) {
		this.nom = nom;
	}
	
	/** le vecteur de CI */
	protected Vector CI = new Vector();
	public ConditionInitiale getCI(int i) {
		return (ConditionInitiale) CI.elementAt(i);
	}
	public void setCI(int i,ConditionInitiale aci){
		CI.setElementAt(aci, i);
	}
	public void appendCI(ConditionInitiale aci){
		CI.addElement(aci);
	}
	public void eraseCI(ConditionInitiale aci){
		CI.removeElement(aci);
	}
	public void eraseCI(int i){
		CI.removeElementAt(i);
	}
	public int cardCI(){
		return CI.size();
	}
	
	/**
	 * Position in CI of the condition designated for MAGE; -1 means none, and WriteXML then leaves
	 * the attribute out.
	 */
	protected int numCIMage = -1;
	public int getNumCIMage() {
		return this.numCIMage;
	}
	public void setNumCIMage(int numCIMage) {
		this.numCIMage = numCIMage;
	}
	/** The MAGE condition, created and designated when none is. */
	public ConditionInitiale getCIMage() {
		// With no designated condition, an empty one is appended and its position is found with
		// getCInum. With three conditions already present, numCIMage becomes 3. A stored index
		// past the end still makes getCI throw.
		if (numCIMage < 0) {
			ConditionInitiale ci = new ConditionInitiale();
			appendCI(ci);
			numCIMage = getCInum(ci);
		}
		return getCI(numCIMage);
	}

	/**
	 * Position in CI, using the same -1 convention as numCIMage.
	 */
	protected int numCIRubarBE = -1;
	public int getNumCIRubarBE() {
		return this.numCIRubarBE;
	}
	public void setNumCIRubarBE(int numCIRubarBE) {
		this.numCIRubarBE = numCIRubarBE;
	}

	/** le vecteur de CI Solide */
	protected Vector CIsol = new Vector();
	public ConditionInitialeSolide getCIsol(int i) {
		return (ConditionInitialeSolide) CIsol.elementAt(i);
	}
	public void setCIsol(int i,ConditionInitialeSolide aci){
		CIsol.setElementAt(aci, i);
	}
	public void appendCIsol(ConditionInitialeSolide aci){
		CIsol.addElement(aci);
	}
	public void eraseCIsol(ConditionInitialeSolide aci){
		CIsol.removeElement(aci);
	}
	public void eraseCIsol(int i){
		CIsol.removeElementAt(i);
	}
	public int cardCIsol(){
		return CIsol.size();
	}

	/**
	 * Position in CIsol rather than CI; -1 means unset.
	 */
	protected int numCIRubarBEsol = -1;
	public int getNumCIRubarBEsol() {
		return this.numCIRubarBEsol;
	}
	public void setNumCIRubarBEsol(int numCIRubarBEsol) {
		this.numCIRubarBEsol = numCIRubarBEsol;
	}
		
	public JeuConditionsInitiales() {
	}
	
	public void WriteXML(XMLPrintStream s) {
		// affectation des attributs
		// numCIMage
		if (this.numCIMage != -1) {
			s.addAttribute("numCIMage", this.numCIMage);
		}
		// numCIRubarBE
		if (this.numCIRubarBE !=-1) {
			s.addAttribute("numCIRubarBE", this.numCIRubarBE);
		}
		// numCIRubarBEsol
		if (this.numCIRubarBEsol !=-1) {
			s.addAttribute("numCIRubarBEsol", this.numCIRubarBEsol);
		}
		// écriture des "fils"
		for (int i=0;i<this.cardCI();i++) {
			s.WriteSauvegardable(this.getCI(i));
		}
		for (int i=0;i<this.cardCIsol();i++) {
			s.WriteSauvegardable(this.getCIsol(i));
		}
	}

	public void InitFromXML(Node node) throws Exception {
		XML.assertNodeClass(node, this);
		// Both lists are cleared first, so loading into an existing object replaces its conditions
		// instead of adding to them.
		this.CI.removeAllElements();
		this.CIsol.removeAllElements();
		this.setNom(XML.getNodeAttributeValue(node, "nom"));
		if (XML.hasNodeAttribute(node, "numCIMage")) {
			this.numCIMage = XML.getNodeAttributeValueInt(node, "numCIMage");
		}
		if (XML.hasNodeAttribute(node, "numCIRubarBE")) {
			this.numCIRubarBE = XML.getNodeAttributeValueInt(node, "numCIRubarBE");
		}
		if (XML.hasNodeAttribute(node, "numCIRubarBEsol")) {
			this.numCIRubarBEsol = XML.getNodeAttributeValueInt(node, "numCIRubarBEsol");
		}
		// Each child is matched by class, and children of any other kind are skipped. File order
		// is kept, so the positions read above index into that order.
		for (Node child = node.getFirstChild() ; child != null ; child = child.getNextSibling()) {
			if (XML.isNodeClass(child, ConditionInitiale.class)) {
				ConditionInitiale ci = new ConditionInitiale();
				ci.InitFromXML(child);
				this.appendCI(ci);
			}
			if (XML.isNodeClass(child, ConditionInitialeSolide.class)) {
				ConditionInitialeSolide cis = new ConditionInitialeSolide();
				cis.InitFromXML(child);
				this.appendCIsol(cis);
			}
		}
	}

	/**
	 * A change in any observed object is relayed as a change of this whole set.
	 */
	public void update(Observable o, Object arg) {
		modifie();
	}

	public void modifie() {
		// Observable.notifyObservers sends nothing unless setChanged was called first.
		this.setChanged();
		this.notifyObservers();
	}
	public void recopierLaCI(int n) {
		// The copy is inserted right after position n, and the elements from n+1 onward shift up
		// by one. For example, [A,B,C] with n=1 becomes [A,B,B',C]. A negative n does nothing,
		// while an n at or past the size throws from getCI.
		if (n>=0) {
			ConditionInitiale copie = new ConditionInitiale(this.getCI(n));
			this.CI.insertElementAt(copie, n+1);
		}
	}
	
	public int getCInum(ConditionInitiale ci) {
		// Linear search using equals, returning the first matching position, or -1 when no element
		// matches.
		for (int i=0;i<this.cardCI();i++) {
			if (this.getCI(i).equals(ci)) {return i;}
		}
		return -1;
	}

	public int getCInumSol(ConditionInitialeSolide cisol) {
		for (int i=0;i<this.cardCIsol();i++) {
			if (this.getCIsol(i).equals(cisol)) {return i;}
		}
		return -1;
	}
	
}
