/*
 * Keeps an ordered list of sediment zones, each spanning a pk range. The zones are saved to and
 * restored from XML as child elements, with no notes. They are exposed to the 2D editor by index
 * and drawn as segments stacked above the reach's highest Z. getZone returns the zone that covers
 * a given pk, with later zones taking priority where zones overlap.
 */
package velnelia.applications.hydraulique.AM0.Classes.Troncons;

import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;

import java.util.Vector;

import org.w3c.dom.Node;

/**
 *  == JeuZoneSedimentaire
 */
public class JeuZoneSedimentaire extends velnelia.bibliotheque.visu2d.modele.simple.Tracable2DEditableAbstrait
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
	 * Holds ZoneSedimentaire objects, since every typed getter casts each element back to
	 * ZoneSedimentaire.
	 */
	protected Vector laZoneSedimentaire = new Vector();

	/**
	 *  ---------------------------------------------
	 *  Accesseurs
	 *  ---------------------------------------------
	 */
	// setter et getter sur laZoneSedimentaire
	// method set
	public void setLaZoneSedimentaire( int index, ZoneSedimentaire unZoneSedimentaire )
	{
		laZoneSedimentaire.setElementAt( unZoneSedimentaire, index ) ;
	}
	// method get
	public ZoneSedimentaire getLaZoneSedimentaire( int index )
	{
		return (ZoneSedimentaire) laZoneSedimentaire.elementAt( index ) ;
	}
	// method append
	public void appendLaZoneSedimentaire ( ZoneSedimentaire value )
	{
		laZoneSedimentaire.addElement( value ) ;
	}
	// method erase
	public void eraseLaZoneSedimentaire( ZoneSedimentaire aEffacer )
	{
		laZoneSedimentaire.removeElement( aEffacer ) ;
	}
	// method erase
	public void eraseLaZoneSedimentaire( int index )
	{
		laZoneSedimentaire.removeElementAt( index ) ;
	}
	// method card
	public int cardLaZoneSedimentaire()
	{
		return laZoneSedimentaire.size() ;
	}

	/**
	 * ==== JeuZoneSedimentaire
	 */
	public JeuZoneSedimentaire() {
		super("Jeu Zone Sedimentaire");
	}
	
	/**
	 * ==== WriteXML
	 */
	public void WriteXML(XMLPrintStream os) {
		// écriture des fils

		for (int i=0; i<cardLaZoneSedimentaire(); i=i+1 ) {
			// Zones are written in list order, and InitFromXML appends them in document order, so
			// the order survives a save and reload.
			os.WriteSauvegardable(getLaZoneSedimentaire(i));
		}
	}

	/**
	 * ==== InitFromXML
	 */
	public void InitFromXML(org.w3c.dom.Node noeud) throws Exception {
		// Checks that the node matches this class before anything is read.
		XML.assertNodeClass(noeud, this);
		setNom( XML.getNodeAttributeValue(noeud, "nom"));
		// examen de chaque noeud fils
		for( Node f = noeud.getFirstChild(); f !=null; f=f.getNextSibling() ) {
			// zones
			if( XML.isNodeClass( f, ZoneSedimentaire.class )) {
				ZoneSedimentaire _t = new ZoneSedimentaire();
				// Each zone reads its own element, and is then appended to the current list
				// without clearing it first.
				_t.InitFromXML(f); appendLaZoneSedimentaire(_t);
			}
		}
	}

	// **************** Tracable2DEditableAbstrait ********************

	/**
	 * Retourne les donnees d'indice i a tracer
	 * @param i
	 * @return
	 */
	public Donnee2D getDonnees(int i)
	{
		// Drawing indices map one-to-one onto list positions.
		return getLaZoneSedimentaire(i) ;
	}

	/**
	 * Retourne le nombre total de donnees
	 *  certaines peuvent ne pas etre visibles
	 * @return
	 */
	public int cardDonnees ()
	{
		return cardLaZoneSedimentaire();
	}

	/*******************************************************
	* section editable
	  implémentation des méthodes
	********************************************************/
	public Donnee2D appendDonnees(int i) {
		// Ignores i: an empty zone is always appended at the end and returned for the editor to
		// fill in.
		ZoneSedimentaire o = new ZoneSedimentaire();
		laZoneSedimentaire.add( o );
		return o;
	}

	public void eraseDonnees(int i) {
		// Later zones shift down one position.
		laZoneSedimentaire.remove( i );
	}

	public void insertDonneesAt(Donnee2D aInserer, int i){
		// Inserts before position i; i equal to the size appends.
		laZoneSedimentaire.insertElementAt(aInserer,i);
	}

   // ***************** écran **********************
	
	public Tracable2D getEnLong() {
		Tracable2DSegments t = new Tracable2DSegments("Zones sédimentaires") {

			/**================================================
			 * Retourne l'ensemble des segments a tracer
			 */
			public Vector getEchantillon( ) {
				Vector echantillon = new Vector() ;

				double minZ = Application.getAppli().getEtude().getLeBief().getJeu().getMinZ() ;
				double maxZ = Application.getAppli().getEtude().getLeBief().getJeu().getMaxZ() ;
				// The step is one twentieth of the reach's Z range. For example, minZ 0 and maxZ
				// 40 give dz 2, so zones sit at 41, 43, 45 and so on.
				double dz = (maxZ -minZ)/20 ;
				double z = maxZ  + dz/2 ;
				// pour chaque zone
				for ( int i = 0; i < cardLaZoneSedimentaire(); i= i+1 ) {
					ZoneSedimentaire t = getLaZoneSedimentaire(i);
					double start = t.getPkDebut();
					double end = t.getPkFin();

					// Zones with no strata are not drawn and do not use up a level.
					if( t.cardStrates()> 0 ) {
						PointXY ptStart = new PointXY( start, z ) ;
						PointXY ptEnd = new PointXY( end, z) ;
						Segment2DSimple segment = new Segment2DSimple( ptStart,ptEnd ) ;
						echantillon.add( segment ) ;
						z += dz;
					}
				}
				return echantillon ;
			}

		} ;
		// Registers the plot's observer on this set so that the plot follows changes signalled by
		// the set.
		this.addObserver( t.getLObserveur() ) ;
		return t;
	}

	// ***************** getZone  **********************

	public ZoneSedimentaire getZone(double pk) {
		// Scans backwards, so the last zone covering pk wins; both bounds are inclusive. A zone
		// whose pkDebut exceeds its pkFin never matches, and null is returned when no zone covers
		// pk.
		for( int i = cardLaZoneSedimentaire()-1; i>=0; i--) {
			ZoneSedimentaire zn = getLaZoneSedimentaire(i);
			if( zn.getPkDebut() <= pk && zn.getPkFin() >= pk) {
				return zn;
			}
		}
		return null;
	}
}
