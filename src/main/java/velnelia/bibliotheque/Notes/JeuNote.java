/*
 * Holds a named, ordered set of notes in a Vector. The set is reached through note-specific
 * accessors and through the generic Donnee methods of Editable2DAbstrait, which forward to them.
 * Saving writes each note in order; loading clears the set and rebuilds it from the child nodes
 * that are notes.
 */
package velnelia.bibliotheque.Notes;

import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.simple.Editable2DAbstrait;

import java.util.Vector;

import org.w3c.dom.Node;

public class JeuNote extends Editable2DAbstrait implements Sauvegardable {
	protected
	Vector LaNote;

	protected
  String nom;

	public
	Note getLaNote(int index) {
		// Every element is cast to Note, so the Vector must hold only Note instances, including
		// anything added through insertDonneeAt. An index outside 0..size-1 throws from Vector.
		return (Note)LaNote.elementAt(index);
	}


	public
	void setLaNote(int index,Note uneNote) {
		LaNote.setElementAt(uneNote,index);
	}


	public
	void appendLaNote(Note uneNote) {
		LaNote.addElement(uneNote);
	}


	public
	void eraseLaNote(Note uneNote) {
		LaNote.removeElement(uneNote);
	}


	public
	void eraseLaNote(int index) {
		LaNote.removeElementAt(index);
	}


	public
	int cardLaNote() {
		return LaNote.size();
	}

  public String getNom() {
    return(nom);
  }
  
  public void setNom(String valeur) {
    nom=valeur;
  }

    public JeuNote() {
	this.LaNote = new Vector();
    }

    
  public void exporterRTF()
  {
    
  } 
  public void WriteXML(XMLPrintStream theStream) {
	for (int i = 0;i<cardLaNote();i++)
	{
	  theStream.WriteSauvegardable(getLaNote(i)) ;
	}
	
  }
  public void InitFromXML(Node theNode) throws Exception 
  {
	XML.assertNodeClass(theNode, this);
  
	// The node class is checked before the list is cleared, so a mismatched node leaves the
	// existing notes in place. Child nodes of other classes are skipped.
	LaNote.removeAllElements() ;
	setNom(XML.getNodeAttributeValue(theNode, "nom"));	
	
	for(Node unNode=theNode.getFirstChild(); unNode!=null;unNode=unNode.getNextSibling()) 
	{
	  if (XML.isNodeClass(unNode, Note.class)) 
	  {
		Note uneNote=new Note();
		uneNote.InitFromXML(unNode);
		appendLaNote(uneNote);
	  }
	}
  }
  
	
	/**
	 * ordre is not used: the new empty note always goes at the end.
	 */
	public Donnee appendDonnee(int ordre) {		
		Note laNote = new Note();
		appendLaNote(laNote);
		return laNote;
	}


	public int cardDonnee() {
		return cardLaNote();
	}

	public void eraseDonnee(int ordre) {
		eraseLaNote(ordre);
	}

	public Donnee getDonnee(int ordre) {
		return getLaNote(ordre);
	}

	public void insertDonneeAt(Donnee uneDonnee, int ordre) {
		 LaNote.insertElementAt(uneDonnee,ordre);
	}

	

}
