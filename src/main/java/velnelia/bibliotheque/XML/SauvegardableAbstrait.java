package velnelia.bibliotheque.XML;

import org.w3c.dom.Node;

/* Cette classe est une classe abstraite qui apporte un début d'implémentation aux
 * objet Sauvegardables */
public abstract class SauvegardableAbstrait implements Sauvegardable {
	/* le champ nom est hérité par toute classe descendant de celle-ci et sert
	 * d'indice à coté de la classe */
	protected String Nom ;
	
	public String getNom() {
		// May be null; beginObject then writes an empty nom attribute.
		return Nom ;
	}
	
	public void setNom(String nom) {
		Nom = nom ;
	}
	
	public abstract void WriteXML(XMLPrintStream p) ;
	
	/**
	 * Does nothing by default, so a subclass with nothing to read back need not override it.
	 */
	public void InitFromXML(Node noeud) throws Exception {
		// rien à faire
	}
}
