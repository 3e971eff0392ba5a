package velnelia.bibliotheque.XML;

import org.w3c.dom.Node;

/* cet interface permet de sauvegarder sur disque dur des objet avec une déclaration XML correspondant
 * à leur structure interne. C'est très pratique. */
public interface Sauvegardable {
	/* Renvoie le nom du paramètre. Suivant la situation, ce nom pourra être utilisé ou non.
	 * Par exemple, si le sauvegardable est un objet inclu dans une structure plus grande, alors
	 * le nom n'est plus utilisé et ne doit rien contenir de pertinent.
	 * Si, par contre, cette objet est détaché de toute autre structure, son nom servira d'indice 
	 * et sera utilisé pour identifier chaque champ lors de la sauvegarde. 
	 */
	
	public String getNom() ;
	/**
	 * XMLPrintStream.beginObject writes this name trimmed of leading and trailing spaces, as the
	 * nom attribute.
	 */
	public void setNom(String Nom);
	
	
	/* pour la déclaration XML des paramètres de l'objet. Ne pas déclarer le nom :
	 * il est écrit en tant qu'attribut dans la balise de la classe d'objet,
	 * débarrassé de ses espaces de début et de fin */   
	public void WriteXML(XMLPrintStream p) ;
	
	/**
	 * Receives the object's own element, the one WriteSauvegardable opened, not a child of it.
	 */
	public void InitFromXML(Node noeud) throws Exception ;
}
