/*
 * Represents a boundary condition as a named, typed list of XY points inherited from ProfilXY
 * (LePoint). The condition can be loaded from and saved to XML, printed as fixed-width Fortran
 * columns with an optional X/Y offset, or regenerated from a reach as a water level/discharge
 * table for uniform or critical flow. The type is stored as its display string, and getStringType
 * and getIntegerType convert between that string and the integer codes. Each operation that
 * changes the points ends with modifie(), which notifies observers, and update() relays
 * notifications received from observed objects in the same way.
 */
package velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Profil;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilXY;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Classes.Strickler;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;
import velnelia.bibliotheque.visu2d.modele.interfaces.Segment2D;

import java.io.PrintWriter;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class ConditionLimite extends ProfilXY implements Nomme, Observer
{
	protected String CLType;
	public String getCLType(){return CLType;}
	public void setCLType(final String _CLType) {CLType=_CLType;}

	protected JeuNote noteCL;
	public JeuNote getNoteCL(){return noteCL;}
	/**
	 * Returns 1 only when noteCL is non-null; both constructors create one.
	 */
	public int cardNoteCL(){if (noteCL==null) return 0; else return 1;}

	protected String nom;
	public String getNom(){return nom;}
	public void setNom(final String _nom){nom=_nom;}

	protected int numDansJeu;
	public int getNumDansJeu() {return numDansJeu;}
	public void setNumDansJeu(final int _numDansJeu) {numDansJeu =_numDansJeu; }

	/**
	 * Décalage de la CL en X et en Y
	 */
	protected double decalageX=0;
	public double getDecalageX(){return decalageX;}
	public void setDecalageX(final double _decalageX) {decalageX=_decalageX;}
	protected double decalageY=0;
	public double getDecalageY(){return decalageY;}
	public void setDecalageY(final double _decalageY) {decalageY=_decalageY;}

	/**
	 * Indique si le décalage est pris en compte lors de l'écriture de la CL
	 */
	protected boolean decalageActif=false;
	public boolean getDecalageActif(){return decalageActif;}
	public void setDecalageActif(final boolean _decalageActif) {decalageActif=_decalageActif;}

	public final static int FLUX_LIBRE=0;
	public final static int QDET=1;
	public final static int QDEZ=2;
	public final static int ZDET=3;
	public final static int REFLEXION=4;
	public final static int R_UNIFORME=5;
	public final static int R_CRITIQUE=6;
	public final static int Q_PONCT=7;

	public final static int INDEFINI=99;

	public ConditionLimite()
	{
	super();

	// New conditions start as "Indéfini", so getIntegerType gives 99 until a type is set.
	setCLType(getStringType(INDEFINI));
	noteCL = new JeuNote();
	}

	/**
	 * The type is copied only when the source has one. The name becomes "copie de <nom>", or
	 * "copie" when the source name is null or blank. The notes, numDansJeu and the X/Y offsets are
	 * not copied here: the copy gets an empty JeuNote and offsets of 0, inactive.
	 */
	public ConditionLimite(final ConditionLimite _cond) {
		super(_cond);

		if(_cond.getCLType()!=null)
		CLType=_cond.getCLType();

		if (_cond.getNom()!=null && _cond.getNom().trim().length()>0)
			nom="copie de "+_cond.getNom();
		else
			nom="copie";

		noteCL = new JeuNote();

	}

	public void InitFromXML(final org.w3c.dom.Node _n) throws Exception
	{
		// The points are cleared first, so loading replaces the points rather than adding to them.
		LePoint.removeAllElements();

		if (!_n.getNodeName().equals("ConditionLimite"))
			XML.assertNodeClass(_n, this);

		setNom(XML.getNodeAttributeValue(_n, "nom"));
		// The numeric CLTypeCode takes priority. Without it, the CLType string is used, and if
		// that is also absent the current type is kept; the three older names are then normalised
		// through getStringType.
		if (XML.hasNodeAttribute(_n, "CLTypeCode")){
			setCLType(getStringType(XML.getNodeAttributeValueInt(_n, "CLTypeCode")));
		}
		else{
			if (XML.hasNodeAttribute(_n, "CLType")){
				setCLType(XML.getNodeAttributeValue(_n, "CLType"));
			}
				if (CLType.equals("QdeT"))
					CLType=getStringType(QDET);
				else if (CLType.equals("QdeZ"))
					CLType=getStringType(QDEZ);
				else if (CLType.equals("ZdeT"))
					CLType=getStringType(ZDET);
		}

		if (XML.hasNodeAttribute(_n,"DecalX"))
			setDecalageX(XML.getNodeAttributeValueDouble(_n,"DecalX"));

		if (XML.hasNodeAttribute(_n,"DecalY"))
			setDecalageY(XML.getNodeAttributeValueDouble(_n,"DecalY"));

		if (XML.hasNodeAttribute(_n,"Decal_EstActif"))
			setDecalageActif(XML.getNodeAttributeValueBoolean(_n,"Decal_EstActif"));

		// Note sets are loaded into the existing noteCL. PointXY children are appended in document
		// order.
		for (org.w3c.dom.Node child=_n.getFirstChild(); child!=null; child=child.getNextSibling())
		{
			if (XML.isNodeClass(child, velnelia.bibliotheque.Notes.JeuNote.class))
			{
				getNoteCL().InitFromXML(child);
			}

			if (XML.isNodeClass(child, "Sections.PointXY"))
			{
				PointXY _p=new PointXY();
				_p.InitFromXML(child);
				LePoint.add(_p);
			}
		}
		modifie();
	}

	public void WriteXML(final XMLPrintStream _p)
	{
		// Both the code and the string are written, so either branch of InitFromXML can read the
		// result back.
		_p.addAttribute("CLTypeCode", getIntegerType(getCLType()));
		_p.addAttribute("CLType", getCLType());
		_p.addAttribute("DecalX", getDecalageX());
		_p.addAttribute("DecalY", getDecalageY());
		_p.addAttribute("Decal_EstActif", String.valueOf(getDecalageActif()));

		// The note set is written only when it holds at least one note.
		if (getNoteCL().cardLaNote()>0) _p.WriteSauvegardable(getNoteCL());

		for (int i = 0; i < cardDonnees(); i++)
		{
			_p.WriteSauvegardable(getLePoint(i));
		}
	}

	/*
	écrit chaque point de la CL (X et Y, décalage éventuel compris) au format Fortran
	*/
	public void writeCL(final PrintWriter _p) throws Exception{

		// An empty condition raises an exception instead of writing nothing.
		if (cardLePoint()<1) throw new Exception("Une condition aux limites n'a pas été définie!");
		int nb=cardLePoint();
		for (int i=0;i<nb;++i) {
			/** decalage des CL en X et en Y */
			String champ = "";
			// The offsets are added only when decalageActif is set, and only to the printed value;
			// the stored points are unchanged. For example, X=12.5 with decalageX=1 active prints
			// 13.5, in a 10-character field with 3 decimals.
			champ += utils.toFortranString(getLePoint(i).getX() + (decalageActif ? decalageX : 0), 10, 3) ;
			champ += utils.toFortranString(getLePoint(i).getY() + (decalageActif ? decalageY : 0), 10, 3) ;
			_p.println(champ) ;
		}
	}

	public void setRegimeUniforme(final Bief _bief){
	int i=0;

	Section A=null;
	Section B=null;

	int np=_bief.getJeu().cardLaSection();
	if (np<2) {
		ErreursIhm oo=new ErreursIhm();
		oo.println("Le bief ne comporte pas assez de sections ( < 2 ).");
		return;
	}

	// Gestion du cas avec non actifs et identité des pk
	if (_bief.getSensEcoulement()) {
		while(i<np && (!_bief.getJeu().getLaSection(i).getActif()))i++;
		// A is the first active section from the start of the list. B is the next active section
		// whose pk differs from A's, so the length _L_ cannot be zero.
		if (i<np){
			A=_bief.getJeu().getLaSection(i);
			i=i+1;
			while(i<np &&
				 (!_bief.getJeu().getLaSection(i).getActif() ||
					(_bief.getJeu().getLaSection(i).getPk() == A.getPk())))
				i++;
			if (i<np)B=_bief.getJeu().getLaSection(i);
		}
	} else {
		// When getSensEcoulement is false, the same search runs from the last section backwards.
		i=np-1;
		while(i>=0 && (!_bief.getJeu().getLaSection(i).getActif())) i--;
		if (i>=0){
			A=_bief.getJeu().getLaSection(i);
			i=i-1;
			while(i>=0 &&
				 (!_bief.getJeu().getLaSection(i).getActif() ||
					(_bief.getJeu().getLaSection(i).getPk() == A.getPk())))
				i--;
			if (i>=0)B=_bief.getJeu().getLaSection(i);
		}
	}
	if (B==null){
			ErreursIhm _err=new ErreursIhm();
			_err.println("Les sections actives ne sont pas assez nombreuses ou ont même abscisse (Calcul Impossible (pente infinie)).");
			return;
	}
	Profil _profil=A.getLeProfil();
	double A_pk =A.getPk();
	double B_pk =B.getPk();
	double cote_A=A.getLeProfilXYZ().getFondXYZ().getZ();
	double cote_B=B.getLeProfilXYZ().getFondXYZ().getZ();
	double _L_= B_pk - A_pk;
	// The slope is taken as an absolute value. For example, bed levels 100 and 99 over 500 give I
	// = 0.002.
	double _I=Math.abs((cote_B-cote_A)/(_L_));

	//Gestion de la rugosité sur un tronçon
	double _strickler=15.0;
	// K defaults to 15 when no tronçon coefficient is found at A's pk; otherwise the main-channel
	// value is used.
	Strickler _lice=_bief.getLeJeuTroncon().getStricklerInterpol(A_pk);
	if (_lice!=null)
		_strickler=_lice.getLitMineur();


	double CoteRef=_profil.getFond().getY();
	double max=_profil.getMaxZ();
	double _surfaceMouille;
	double _rh;//Rayon Hydraulique;
	double debit;
	double h; //cote de la ligne d'eau

	LePoint.removeAllElements();
	final int nbpts = 100;

	for (int index=0;index<nbpts;++index)
	{
		// Produces 100 levels from the bed up to, but excluding, the profile maximum. With
		// CoteRef=10 and max=12, the levels are 10.00, 10.02, …, 11.98.
		h=CoteRef+ ((double)index*(max-CoteRef))/(double)(nbpts);
		// The return value is ignored. The call is made for its effect on the profile, before the
		// wetted area and perimeter are read.
		_profil.getLigneEauAC(h);
		_surfaceMouille=_profil.getSurfaceMouille();
		_rh=_surfaceMouille/ _profil.getPerimetreMouille();
		debit=_strickler*_surfaceMouille*Math.pow(_rh,2.0/3.0)* Math.pow(_I,0.5);
		PointXY _pxy = new PointXY(h, debit);
	// NaN rows are dropped. At bed level, an area and perimeter of 0 give Rh = 0/0, so no point is
	// added.
	if (!new Double(_pxy.getY()).isNaN())
		appendLePoint(_pxy);
	}
	modifie(); //mise à jour
}

	public void clear(){
		LePoint.removeAllElements();
		modifie();
	}


	public void update(final Observable o, final Object arg) {
		modifie();
	}

	public void modifie() {
			setChanged();
			notifyObservers();
	}

	/**
	 * Returns the types in display order rather than code order; the bracketed numbers are the
	 * codes. Indéfini is not included.
	 */
	public static Vector getCLTypes(){
	Vector _v=new Vector();

	_v.add(getStringType(QDET));  // [ 1 ]
	_v.add(getStringType(QDEZ));  // [ 2 ]
	_v.add(getStringType(ZDET));  // [ 3 ]
	_v.add(getStringType(R_UNIFORME));  // [ 5 ]
	_v.add(getStringType(R_CRITIQUE));  // [ 6 ]

	_v.add(getStringType(REFLEXION));  // [ 4 ]
	_v.add(getStringType(FLUX_LIBRE));

	_v.add(getStringType(Q_PONCT));

	return _v;
	}

	/**
	 * Unknown codes return null.
	 */
	public static String getStringType(final int _cl){
	String ret=null;
		switch(_cl){
		case Q_PONCT:
			ret ="Apport Ponctuel";
			break;
		case FLUX_LIBRE:
			ret ="Flux Libre";
			break;
		case R_UNIFORME:
			ret ="Régime Uniforme";
			break;
		case R_CRITIQUE:
			ret ="Régime Critique";
			break;
		case QDET:
			ret ="QdeT";
			break;
		case QDEZ:
			ret ="QdeZ";
			break;
		case ZDET:
			ret ="ZdeT";
			break;
		case REFLEXION:
			ret ="Réflexion";
			break;
		case INDEFINI:
			ret ="Indéfini";
			break;
		default :
			break;
		}
	return ret;
	}

	public static int getIntegerType(String _cl){
	int i=99; //indéfini

	if (_cl!=null){
		// Only codes 0 to 7 are tried. A null or unmatched string, including "Indéfini", yields
		// 99.
		for(int c=0; c<8; c++) if (_cl.equals(getStringType(c))) i=c;
	} return i;
	}

	/**
		Application du décalage X et Y de la CL et remise à 0
	 */
	public void appliqueDecalage()
	{
		// Adds the offsets into the stored points and then resets them to 0, so a later writeCL
		// with decalageActif set adds nothing. The flag itself is left unchanged.
		for (int i = 0; i < cardLePoint(); i++)
		{
			getLePoint(i).setX(getLePoint(i).getX() + decalageX) ;
			getLePoint(i).setY(getLePoint(i).getY() + decalageY) ;
		}
		decalageX = 0 ;
		decalageY = 0 ;
		modifie() ;
	}

	/**
	 * Rebuilds the points as (water level, critical discharge) with Q = √(g·S³/B), where g = 9.81
	 * and B is the top width. Only one active section is needed: the first one in flow direction.
	 */
	public void setRegimeCritique(final Bief _bief){

		int i=0;
		Section A=null;

		int np=_bief.getJeu().cardLaSection();

		if (np<1) {
			ErreursIhm oo=new ErreursIhm();
			oo.println("Le bief ne comporte pas assez de sections ( < 1 ).");
			return;
		}

		// Gestion du cas avec non actifs
		if (_bief.getSensEcoulement()){
			while(i<np && (!_bief.getJeu().getLaSection(i).getActif()))i++;
			if (i<np) A=_bief.getJeu().getLaSection(i);
		} else {
			i=np-1;
			while(i>=0 && (!_bief.getJeu().getLaSection(i).getActif())) i--;
			if (i>=0) A=_bief.getJeu().getLaSection(i);
		}

		if (A==null) {
			ErreursIhm _err=new ErreursIhm();
			_err.println("Le bief ne comporte aucune section active.");
			return;
		}

		Profil _profil=A.getLeProfil();
		double CoteRef=_profil.getFond().getY();
		double max=_profil.getMaxZ();
		double _surfaceMouille;
		double debit;
		double h; //cote de la ligne d'eau
		double l; // largeur

		Segment2D ligne;
		PointXY A1;
		PointXY A2;

		LePoint.removeAllElements();
		final int nbpts = 100;


		// The level steps are the same as in setRegimeUniforme: 100 levels starting at the bed.
		for (int index=0;index<nbpts;++index){

				h=CoteRef+ ((double)index*(max-CoteRef))/(double)(nbpts);

				ligne=_profil.getLigneEauAC(h);
				A1=(PointXY)ligne.getOrigine();
				A2=(PointXY)ligne.getDestination();

				_surfaceMouille=_profil.getSurfaceMouille();

				debit=0.0;
			// The top width is the length of the waterline segment. A level where either end is
			// missing, or the width is 0, adds no point.
			if(A1!=null && A2!=null){
				l=(A1.distance(A2));   // largeur au miroir
				if(l!=0) {
					debit=Math.pow((9.81*Math.pow(_surfaceMouille,3))/l,0.5);
					PointXY _pxy = new PointXY(h, debit);
					if (!new Double(_pxy.getY()).isNaN())
					appendLePoint(_pxy);
			}
			}
		}
		modifie(); //mise à jour
	}

}
