package velnelia.bibliotheque.Notes;

import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;

import org.w3c.dom.Node;

/**
 * Une note datee : un titre (nom) et un commentaire libre. La date est celle de la creation.
 */
public class Note implements Sauvegardable, Nomme {
	protected
	String nom;

	protected
	long date;

	protected
	String commentaire = "";

	public String getNom() {
		return nom;
	}

	public void setNom(String valeur) {
		nom = valeur;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long valeur) {
		date = valeur;
	}

	public String getCommentaire() {
		return commentaire;
	}

	public void setCommentaire(String valeur) {
		commentaire = valeur;
	}

	public Note() {
		date = System.currentTimeMillis();
	}

	/**
	 * La date est un attribut, le commentaire le texte de l'element.
	 */
	public void WriteXML(XMLPrintStream theStream) {
		theStream.addAttribute("date", date);
		theStream.writeText(commentaire);
	}

	public void InitFromXML(Node theNode) throws Exception {
		XML.assertNodeClass(theNode, this);
		setNom(XML.getNodeAttributeValue(theNode, "nom"));
		setDate(XML.getNodeAttributeValueLong(theNode, "date"));
		String texte = XML.getText(theNode);
		setCommentaire(texte == null ? "" : texte);
	}
}
