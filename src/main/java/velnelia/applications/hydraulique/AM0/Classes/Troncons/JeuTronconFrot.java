/*
 * Keeps an ordered list of friction pieces (TronconFrot), each spanning a pk range with a
 * Strickler at each end. The list is saved to and restored from XML, and the older element names
 * JeuTroncon and Troncon are still accepted on reading. It is exposed to the 2D editor by index
 * and drawn in long profile as labelled segments stacked below the reach's lowest Z.
 * getStricklerInterpol interpolates linearly between a piece's end Stricklers at a given pk,
 * widening the end bound slightly so rounding errors do not cause a miss. simplifier merges
 * neighbouring pieces whose friction is constant and identical.
 */
package velnelia.applications.hydraulique.AM0.Classes.Troncons;

import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Strickler;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DEditableAbstrait;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;

import java.util.Vector;

import org.w3c.dom.Node;

public class JeuTronconFrot extends Tracable2DEditableAbstrait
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
	 * Holds TronconFrot objects, since every typed getter casts each element back to TronconFrot.
	 */
	protected Vector LeTroncon = new Vector();
	protected JeuNote noteJeu = new JeuNote();

	public JeuTronconFrot() {
		super("Jeu Troncon");
	}
	// *************** WriteXML ***************

	public void WriteXML(XMLPrintStream os) {
		// écriture des fils

		for (int i=0; i<cardLeTroncon(); i=i+1 ) os.WriteSauvegardable(getLeTroncon(i));
		// The notes element is written only when it holds at least one note.
		if( getNoteJeu().cardLaNote() > 0 ) os.WriteSauvegardable(getNoteJeu());
	}

	// *************** InitFromXML ****************
	
	public void InitFromXML(org.w3c.dom.Node noeud) throws Exception {
		// A node named JeuTroncon skips the class check, so files that use that name still load.
		if( !noeud.getNodeName().equals( "JeuTroncon" ))XML.assertNodeClass(noeud, this);
		setNom( XML.getNodeAttributeValue(noeud, "nom"));
		
		// examen de chaque noeud fils
		for( Node f = noeud.getFirstChild(); f !=null; f=f.getNextSibling() ) {
			// notes
			if( XML.isNodeClass( f, JeuNote.class )) getNoteJeu().InitFromXML(f);
		}
		// Second pass: the notes are already loaded before any piece is read, whatever the element
		// order in the file.
		for( Node f = noeud.getFirstChild(); f !=null; f=f.getNextSibling() ) {
			// tronçons, y compris l'ancien nom de noeud "Troncon"
			if (XML.isNodeClass( f, TronconFrot.class ) || f.getNodeName().equals( "Troncon" ) ) {
				TronconFrot _t = new TronconFrot();
				// Pieces are appended to the current list without clearing it first.
				_t.InitFromXML(f); appendLeTroncon(_t);
			}
		}
	}

	/**
	 * **************** Tracable2DEditableAbstrait *******************
	 * Retourne les donnees d'indice i a tracer
	 * @param i
	 * @return
	 */
	public Donnee2D getDonnees(int i)
	   {
		   return getLeTroncon(i) ;
	   } 

	/**
	 * Retourne le nombre total de donnees
	 *  certaines peuvent ne pas etre visibles
	 * @return
	 */
	public int cardDonnees ()
	{
		return cardLeTroncon();
	}


	// ********************** editable *****************************

	public Donnee2D appendDonnees(int i) {
		// Ignores i: an empty TronconFrot is always appended at the end and returned for the
		// editor to fill in.
		TronconFrot o = new TronconFrot();
		LeTroncon.add( o );
		return o;
	}

	public void eraseDonnees(int i) {
		LeTroncon.remove( i );
	}

	public void insertDonneesAt(Donnee2D aInserer, int i){
		LeTroncon.insertElementAt(aInserer,i);
	}

	/********************************************************
	* 	les accesseurs
	********************************************************/
	// setter et getter sur LeTroncon
	// method set
	public void setLeTroncon( int index, TronconFrot unTroncon )
	{
		LeTroncon.setElementAt( unTroncon, index ) ;
	}
	// method get
	public TronconFrot getLeTroncon( int index )
	{
		return (TronconFrot) LeTroncon.elementAt( index ) ;
	}
	// method append
	public void appendLeTroncon ( TronconFrot value )
	{
		LeTroncon.addElement( value ) ;
	}
	// method erase
	public void eraseLeTroncon( TronconFrot aEffacer )
	{
		LeTroncon.removeElement( aEffacer ) ;
	}
	// method erase
	public void eraseLeTroncon( int index )
	{
		LeTroncon.removeElementAt( index ) ;
	}
	// method card
	public int cardLeTroncon()
	{
		return LeTroncon.size() ;
	}

	public JeuNote getNoteJeu() { return noteJeu; }
	
	public int cardNoteJeu() { if (noteJeu==null) return 0; else return 1; }

	// ***************** écran **********************
	
	public Tracable2D getEnLong() {
		Tracable2DSegments t = new Tracable2DSegments("Tronçons pour les frottements") {
			
			/**================================================
			 * Retourne l'ensemble des segments a tracer 
			 */
			public Vector getEchantillon( ) {
				Vector echantillon = new Vector() ;
				
				double minZ = Application.getAppli().getEtude().getLeBief().getJeu().getMinZ() ;
				double maxZ = Application.getAppli().getEtude().getLeBief().getJeu().getMaxZ() ;
				double dz = (maxZ -minZ)/20 ;
				// Segments start half a step below minZ and move down one step each, so this plot
				// sits below the reach, opposite to the lateral-inflow plot.
				double z = minZ - dz/2 ;
				// pour chaque troncon
				for ( int i = 0; i < cardLeTroncon(); i= i+1 ) {
					TronconFrot t = getLeTroncon(i);
					double start = t.getPkDebut();
					double end = t.getPkFin();

					// Only pieces with a start Strickler are drawn, and skipped pieces do not
					// consume a level.
					if( t.getLeStricklerDebut() != null ) {
						
						// Swaps the bounds so that every segment runs from the smaller pk to the
						// larger one; the piece itself is not changed.
						if( start > end ) {
							double x = start ;
							start = end ;
							end = x ;
						}
						
						PointXY ptStart = new PointXY( start, z );
						PointXY ptEnd = new PointXY( end, z) ;
						// The label comes from the piece's toString.
						ptStart.setNom( t.toString() );
						Segment2DSimple segment = new Segment2DSimple( ptStart,ptEnd );
						echantillon.add( segment );
						z -= dz;
					}
				}
				return echantillon;
			}

		} ;
		this.addObserver( t.getLObserveur() ) ;
		return t;
	}

	// ***************** getStricklerInterpol **********************
	
	public Strickler getStricklerInterpol(double pk) {
		// Scans from the last piece backwards, so the last piece covering pk wins; returns null
		// when none covers it.
		for( int i = cardLeTroncon()-1; i>=0; i--) {
			TronconFrot ts = getLeTroncon(i);
			double ts_pkDebut = ts.getPkDebut();
			double ts_pkFin = ts.getPkFin();
			Strickler sDeb = ts.getLeStricklerDebut();
			Strickler sFin = ts.getLeStricklerFin();
			// l'interpolation ne doit pas échouer à cause des erreurs d'arrondi
			// on élargit la borne côté pkFin après troncature à 0.01
			if (ts_pkDebut > ts_pkFin) {
				// Reversed piece: the bounds and the end Stricklers are swapped so that
				// interpolation runs upward, and the lower bound is truncated to hundredths and
				// then lowered by 0.05. For example, pkDebut 12 and pkFin 10.347 give the range
				// 10.29 to 12. The int cast truncates toward zero.
				ts_pkDebut = ( ( int ) ( ts_pkFin * 100 ) - 5 ) / 100.;
				ts_pkFin = ts.getPkDebut();
				sDeb = ts.getLeStricklerFin();
				sFin = ts.getLeStricklerDebut();
			}
			else {
				// Normal piece: the upper bound is truncated to hundredths and then raised by
				// 0.05. For example, pkFin 10.347 gives (1034+5)/100 = 10.39; pkDebut is
				// unchanged.
				ts_pkFin = ( ( int ) ( ts_pkFin * 100 ) + 5 ) / 100.;
			}
			
			if( ts_pkDebut <= pk && pk <= ts_pkFin ) {
				// When the bounds coincide, the start Strickler itself is returned rather than a
				// new object, which also avoids a division by zero.
				if (ts_pkDebut == ts_pkFin)
					return ts.getLeStricklerDebut();
				
				// Both end Stricklers must be non-null here, or the calls below fail.
				double Pdeb = sDeb.getLitMineur();
				double Pfin = sFin.getLitMineur();
				double Sdeb = sDeb.getLitMoyen();
				double Sfin = sFin.getLitMoyen();
				Strickler m = new Strickler() ;
				// Linear interpolation over the widened bounds. For example, a range from 10 to 20
				// with litMineur going from 30 to 40 gives 35 at pk 15. litMoyen is interpolated
				// the same way.
				m.setLitMineur(Pdeb + (Pfin-Pdeb)*(pk-ts_pkDebut)/(ts_pkFin-ts_pkDebut));
				m.setLitMoyen(Sdeb + (Sfin-Sdeb)*(pk-ts_pkDebut)/(ts_pkFin-ts_pkDebut));
				return m;
			}
		}
		return null;
	}

	// ********************** simplifier ************************
	// fusion des tronçons

	public void simplifier() {
		// Merges only when both pieces use one and the same Strickler object at both ends, meaning
		// constant friction, so the merge does not change any interpolated value. Objects are
		// compared by reference, and the index handling matches the lateral-inflow version.
		int curr = 1;
		while( curr < cardLeTroncon() ) {
			// si consécutifs
			if( getLeTroncon(curr-1).getLeStricklerDebut() == getLeTroncon(curr).getLeStricklerDebut() 
				&& getLeTroncon(curr-1).getLeStricklerFin() == getLeTroncon(curr).getLeStricklerFin() 
				&& getLeTroncon(curr-1).getLeStricklerDebut() == getLeTroncon(curr).getLeStricklerFin() 
				&& getLeTroncon(curr-1).getPkFin() >= getLeTroncon(curr).getPkDebut() 
				&& getLeTroncon(curr-1).getPkDebut() <= getLeTroncon(curr).getPkDebut() ) {
					// Takes the larger end, so a piece lying inside its predecessor does not
					// shorten it.
					getLeTroncon(curr-1).setPkFin(Math.max(getLeTroncon(curr-1).getPkFin(), getLeTroncon(curr).getPkFin()));
					eraseLeTroncon(curr); curr--;
			} else			
			// si consécutifs dans l'autre sens
			if( getLeTroncon(curr-1).getLeStricklerDebut() == getLeTroncon(curr).getLeStricklerDebut() 
				&& getLeTroncon(curr-1).getLeStricklerFin() == getLeTroncon(curr).getLeStricklerFin() 
				&& getLeTroncon(curr-1).getLeStricklerDebut() == getLeTroncon(curr).getLeStricklerFin() 
				&& getLeTroncon(curr-1).getPkDebut() >= getLeTroncon(curr).getPkFin() 
				&& getLeTroncon(curr-1).getPkFin() <= getLeTroncon(curr).getPkFin() )
			{ getLeTroncon(curr-1).setPkDebut(getLeTroncon(curr).getPkDebut());
				eraseLeTroncon(curr); curr--;
			}
			curr++;
		}
	}
}
