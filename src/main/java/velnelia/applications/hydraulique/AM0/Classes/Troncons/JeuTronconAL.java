/*
 * Keeps an ordered list of TronconAL pieces, each spanning a pk range and optionally tied to a
 * lateral inflow. The list can be saved to and restored from XML, with notes read in their own
 * pass before the pieces. Through the Tracable2DEditableAbstrait methods, a 2D editor reads and
 * edits the list by index. getEnLong draws the pieces as labelled horizontal segments stacked
 * above the reach's highest Z. getAL finds the inflow at a given pk, and simplifier merges
 * neighbouring pieces that share the same inflow.
 */
package velnelia.applications.hydraulique.AM0.Classes.Troncons;

import velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux.ApportLateral;
import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;

import java.util.Vector;

import org.w3c.dom.Node;

public class JeuTronconAL extends velnelia.bibliotheque.visu2d.modele.simple.Tracable2DEditableAbstrait
		implements velnelia.bibliotheque.XML.Sauvegardable {
	
	/**
	 *  =============================================
	 *  Propriété Nom
	 *  =============================================
	 */ 
	protected String nom ;
	public String getNom() { return nom ; }
	public void setNom( String nom ) { this.nom = nom ; }

	/**
	 * Holds TronconAL objects only in practice: every typed getter casts the element back to
	 * TronconAL, so any other Donnee2D stored here fails when read through them.
	 */
	protected Vector leTronconAL = new Vector();
	/**
	 * Created with the set, so cardNoteJeu reports 1 unless the field is set to null elsewhere.
	 */
	protected JeuNote noteJeu = new JeuNote();

	public JeuTronconAL() {
		super("Jeu TonconAL");
	}

	public void WriteXML(XMLPrintStream os) {
		// écriture des fils

		for (int i=0; i<cardLeTronconAL(); i=i+1 ) {
			// Pieces are written in list order, and InitFromXML appends them in document order, so
			// the order survives a save and reload.
			os.WriteSauvegardable(getLeTronconAL(i));
		}
		// The notes element is written only when it holds at least one note.
		if( getNoteJeu().cardLaNote() > 0 ) os.WriteSauvegardable(getNoteJeu());
	}

	public void InitFromXML(org.w3c.dom.Node noeud) throws Exception {
		
		// Checks that the node matches this class before any attribute or child is read.
		XML.assertNodeClass(noeud, this);
		setNom( XML.getNodeAttributeValue(noeud, "nom"));
		
		// examen de chaque noeud fils
		for( Node f = noeud.getFirstChild(); f !=null; f=f.getNextSibling() ) {
			// notes
			if( XML.isNodeClass( f, JeuNote.class )) getNoteJeu().InitFromXML(f);
		}
		// Pieces are read in a second pass over the children, so the notes are loaded first
		// whatever the element order in the file.
		for( Node f = noeud.getFirstChild(); f !=null; f=f.getNextSibling() ) {
			// tronçons
			if( XML.isNodeClass( f, TronconAL.class )) {
				TronconAL _t = new TronconAL();
				// The list is not cleared first, so loading into a non-empty set adds to the
				// pieces already there.
				_t.InitFromXML(f); appendLeTronconAL(_t);
			}
		}
	}

	// **************** Tracable2DEditableAbstrait ********************

	/**
	* Retourne les donnees d'indice i a tracer
	*/
   public Donnee2D getDonnees(int i)
   {
	   // Drawing indices map one-to-one onto list positions.
	   return getLeTronconAL(i) ;
   }

	/**
	* Retourne le nombre total de donnees
	*  certaines peuvent ne pas etre visibles
	*/
	public int cardDonnees ()
	{
		return cardLeTronconAL();
	}

	/*******************************************************
	* section editable
	  implémentation des méthodes
	********************************************************/
	public Donnee2D appendDonnees(int i) {
		// Ignores i: an empty TronconAL is always added at the end and returned so the editor can
		// fill it in.
		TronconAL o = new TronconAL();
		leTronconAL.add( o );
		return o;
	}

	public void eraseDonnees(int i) {
		// Later pieces shift down one position, so indices held by callers after this one become
		// stale.
		leTronconAL.remove( i );
	}

	public void insertDonneesAt(Donnee2D aInserer, int i){
		// Inserts before position i, shifting later pieces up; i equal to the size appends.
		leTronconAL.insertElementAt(aInserer,i);
	}




   /********************************************************
   * 	les accesseurs
   ********************************************************/
	// setter et getter sur leTronconAL
	// method set
	public void setLeTronconAL( int index, TronconAL unTronconAL )
	{
		leTronconAL.setElementAt( unTronconAL, index ) ;
	}
	// method get
	public TronconAL getLeTronconAL( int index )
	{
		return (TronconAL) leTronconAL.elementAt( index ) ;
	}
	// method append
	public void appendLeTronconAL ( TronconAL value )
	{
		leTronconAL.addElement( value ) ;
	}
	// method erase
	public void eraseLeTronconAL( TronconAL aEffacer )
	{
		leTronconAL.removeElement( aEffacer ) ;
	}
	// method erase
	public void eraseLeTronconAL( int index )
	{
		leTronconAL.removeElementAt( index ) ;
	}
	// method card
	public int cardLeTronconAL()
	{
		return leTronconAL.size() ;
	}

	public JeuNote getNoteJeu() { return noteJeu; }
	
	public int cardNoteJeu() { if (noteJeu==null) return 0; else return 1; }

	// ***************** écran **********************
	
	public Tracable2D getEnLong() {
		// The segment list is rebuilt on every call to getEchantillon, so it always reflects the
		// current pieces and the reach's current Z range.
		Tracable2DSegments t = new Tracable2DSegments("Tronçons pour les apports latéraux") {
			
			/**================================================
			 * Retourne l'ensemble des segments a tracer 
			 *================================================
			 */
			public Vector getEchantillon( ) {
				Vector echantillon = new Vector() ;
				
				double minZ = Application.getAppli().getEtude().getLeBief().getJeu().getMinZ() ;
				double maxZ = Application.getAppli().getEtude().getLeBief().getJeu().getMaxZ() ;
				// The step is one twentieth of the reach's Z range. For example, minZ 100 and maxZ
				// 120 give dz 1, and the drawn pieces sit at 120.5, 121.5, 122.5 and so on.
				double dz = (maxZ -minZ)/20 ;
				double z = maxZ  + dz/2 ;
				// pour chaque troncon
				for ( int i = 0; i < cardLeTronconAL(); i= i+1 ) {
					TronconAL t = getLeTronconAL(i);
					double start = t.getPkDebut();
					double end = t.getPkFin();

					// Pieces without an inflow are skipped and do not advance z, so the drawn
					// segments stay evenly spaced.
					if( t.getUnAL()!= null ) {
					PointXY ptStart = new PointXY( start, z );
					// The label is the inflow type, followed after two spaces by the inflow name
					// when that name is non-empty; it is attached to the start point.
					String strKrt = t.getUnAL().getALType();
					if (t.getUnAL().getNom() != null && t.getUnAL().getNom().length()>0) {
						strKrt = strKrt + "  " + t.getUnAL().getNom();
					}
					ptStart.setNom( strKrt );
					PointXY ptEnd = new PointXY( end, z) ;
					Segment2DSimple segment = new Segment2DSimple( ptStart,ptEnd );
					echantillon.add( segment );
					z += dz;
					}
				}
				return echantillon;
			}

		} ;
		// Registers the plot's observer on this set so that the plot follows changes signalled by
		// the set.
		this.addObserver( t.getLObserveur() ) ;
		return t;
	}

	// ***************** getAL  **********************
	
	public ApportLateral getAL(double pk) {
		// Scans from the last piece backwards, so where pieces overlap the later one wins. Both
		// bounds are inclusive, and a piece whose pkDebut exceeds its pkFin never matches. Returns
		// null when no piece covers pk, or when the matching piece has no inflow.
		for( int i = cardLeTronconAL()-1; i>=0; i--) {
			TronconAL ts = getLeTronconAL(i);
			if( ts.getPkDebut() <= pk && ts.getPkFin() >= pk) {
				return ts.getUnAL();
			}
		}
		return null;
	}

	// ********************** simplifier ************************
	// fusion des tronçons
	public void simplifier() {
		// Compares each piece with the one before it. After a merge, curr-- followed by curr++
		// leaves curr unchanged, so the merged piece is compared with its new neighbour. For
		// example, [0–10 A], [10–15 A], [12–20 A] becomes [0–15 A] and then [0–20 A]. Inflows are
		// compared by reference.
		int curr = 1;
		while( curr < cardLeTronconAL() ) {
			// si consécutifs
			if( getLeTronconAL(curr-1).getUnAL() == getLeTronconAL(curr).getUnAL() 
				&& getLeTronconAL(curr-1).getPkFin() >= getLeTronconAL(curr).getPkDebut() 
				&& getLeTronconAL(curr-1).getPkDebut() <= getLeTronconAL(curr).getPkDebut() ) {
					// Takes the larger end, so a piece lying inside its predecessor does not
					// shorten it.
					getLeTronconAL(curr-1).setPkFin(Math.max(getLeTronconAL(curr-1).getPkFin(), getLeTronconAL(curr).getPkFin()));
					eraseLeTronconAL(curr); curr--;
			} else			
			// si consécutifs dans l'autre sens
			if( getLeTronconAL(curr-1).getUnAL() == getLeTronconAL(curr).getUnAL() 
				&& getLeTronconAL(curr-1).getPkDebut() >= getLeTronconAL(curr).getPkFin() 
				&& getLeTronconAL(curr-1).getPkFin() <= getLeTronconAL(curr).getPkFin() )
			{ getLeTronconAL(curr-1).setPkDebut(getLeTronconAL(curr).getPkDebut());
				eraseLeTronconAL(curr); curr--;
			}
			// Reached after both a merge and a non-merge; only in the second case does it actually
			// move on.
			curr++;
		}
	}
}
