/*
 * A pk range, inherited from TronconBase, that can point to up to two lateral inflows: one for
 * liquid and one for solid. When saved, the pk bounds and each inflow present go out as
 * attributes, with each inflow written through its toString. On reading, each inflow is resolved
 * back through the current study's lateral inflow set with findAL, so that set must be loaded
 * before any pieces are read.
 */
package velnelia.applications.hydraulique.AM0.Classes.Troncons;

import velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux.ApportLateral;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;

import org.w3c.dom.Node;

public class TronconAL extends TronconBase
		implements velnelia.bibliotheque.XML.Sauvegardable, Donnee2D, velnelia.bibliotheque.visu2d.modele.interfaces.Nomme {
	/**
	 *  ------------------------------------------
	 *  Propriétés
	 *  ------------------------------------------
	 */
	protected ApportLateral unAL;
	protected ApportLateral unALsolide;
	
	// échelon d'apport latéral de liquide
	
	public ApportLateral getUnAL() { return unAL; }
	public void setUnAL(ApportLateral value) { unAL = value; }
	/**
	 * Returns 0 when there is no liquid inflow and 1 otherwise; cardUnALsolide follows the same
	 * rule for the solid inflow.
	 */
	public int cardUnAL() { if (unAL==null) return 0; else return 1; }

	// échelon d'apport latéral de solide

	public ApportLateral getUnALsolide() { return unALsolide; }
	public void setUnALsolide(ApportLateral value) { unALsolide = value; }
	public int cardUnALsolide() { if (unALsolide==null) return 0; else return 1; }

	/**
	 *  ------------------------------------------
	 *  Constructeurs
	 *  ------------------------------------------
	 */
	public TronconAL() {
		unAL = null;
	}
    /**
     * Builds the range from a name and float bounds through TronconBase; both inflows start out
     * null.
     */
    public TronconAL( String n, float db, float fn ) { super( n,db,fn ); }

    /**
     * ******************** WriteXML ********************
     */	

    public void WriteXML(XMLPrintStream os) {
        // préparation des attributs
        os.addAttribute("pkDebut", pkDebut);
        os.addAttribute("pkFin", pkFin);
		// An inflow is written only when present, so a missing attribute on reading means no
		// inflow.
		if( getUnAL()!= null ) os.addAttribute("AL", getUnAL().toString());
		if( getUnALsolide()!= null ) os.addAttribute("ALsolide", getUnALsolide().toString());
        // écriture des fils
		if( getNoteTroncon().cardLaNote() > 0 ) os.WriteSauvegardable(getNoteTroncon());
    }

    /*****************InitFromXML********************/

	public void InitFromXML( org.w3c.dom.Node noeud) throws Exception {
		XML.assertNodeClass( noeud, this );
		setNom( XML.getNodeAttributeValue( noeud, "nom" ) );
		setPkDebut(XML.getNodeAttributeValueDouble(noeud, "pkDebut"));
		setPkFin(XML.getNodeAttributeValueDouble(noeud, "pkFin"));

		ApportLateral al=null;
		if( XML.hasNodeAttribute(noeud,"AL" ) ) {
			String _nom = XML.getNodeAttributeValue(noeud, "AL");
			// The inflow is looked up by name in the application's current study, so the result
			// depends on the inflows that study holds at load time.
			al = Application.getAppli().getEtude().getLeJeuApportsLateraux().findAL(_nom);
		}
		// Always called, so a reload without the attribute clears any inflow set earlier.
		setUnAL(al);

		ApportLateral als=null;
		if( XML.hasNodeAttribute(noeud,"ALsolide" ) ) {
			String _nom = XML.getNodeAttributeValue(noeud, "ALsolide");
			als = Application.getAppli().getEtude().getLeJeuApportsLateraux().findAL(_nom);
		}
		// Same rule for the solid inflow: if the attribute is absent, the inflow is set to null.
		setUnALsolide(als);

		// examen de chaque noeud fils
		for( Node f = noeud.getFirstChild(); f !=null; f=f.getNextSibling() ) {
			// notes
			if( XML.isNodeClass( f, JeuNote.class )) getNoteTroncon().InitFromXML(f);
		}
	}

}
