package velnelia.bibliotheque.visu2d.graphique.traceurs;

import velnelia.bibliotheque.visu2d.graphique.reperes.Repere;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.FormeSymbole;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.Symbole;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Appelé par un Repere, un traceur de courbe a pour rôle de tracer sur le Repere une courbe
 * correspondant à sa source de données qui doit donc être une implémentation de l'interface
 * Tracable2D.<br>
 * 
 * @see java.util.Observable
 * @see velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe
 * @see velnelia.bibliotheque.visu2d.graphique.utilsgr.FormeSymbole
 * @see velnelia.bibliotheque.visu2d.graphique.reperes.Repere
 * @see velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D
 * @see velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D
 */
public class Courbe extends Traceur2D { // héritant de Observable, cette classe doit avoir des vues

	protected Tracable2D sourceDonnees; // la source des données de représentation

	/**
	 * Renvoie la source des données de la courbe
	 */
	public Tracable2D getSourceDonnees()
	{
		return sourceDonnees;
	}

	protected StyleCourbe codeTrace = StyleCourbe.CONTINU; // le type de représentation de la courbe

	/**
	 * Renvoie le style de la courbe (CONTINU, GROS_CONTINU...)
	 * 
	 * @see StyleCourbe
	 */
	public StyleCourbe getCodeTrace()
	{
		return codeTrace;
	}

	/**
	 * Pose le style de présentation de la courbe.
	 * 
	 * @see StyleCourbe
	 */
	public void setCodeTrace(StyleCourbe codeTrace)
	{
		this.codeTrace = codeTrace;
	}

	protected FormeSymbole codePoints = null; // le style de représentation des points déterminant la courbe

	public FormeSymbole getCodePoints()
	{
		return codePoints;
	}

	/**
	 * Positionne le style des points déterminant la courbe (rond, carré...).
	 * 
	 * @see FormeSymbole
	 */
	public void setCodePoints(FormeSymbole codePoints)
	{
		this.codePoints = codePoints;
	}

	/**
	 * Hides the couleur field of Traceur2D. Only the constructors here set it, and tracer reads it
	 * through getCouleur, so Traceur2D.setCouleur changes the inherited field, not this one.
	 */
	protected Color couleur; // surcharge de la variable de Traceur2D

	/**
	 * Renvoie la couleur du traceur pour cette courbe
	 */
	public Color getCouleur()
	{
		return couleur;
	}

	/**
	 * Returns 0 when the curve has no colour of its own, 1 otherwise.
	 */
	public int cardCouleur()
	{
		if (couleur == null)
			return 0;
		else
			return 1;
	}

	/** **************************************************************** */
	/* Constructeurs
	/** **************************************************************** */

	public Courbe(Tracable2D sourceDonnees, Repere repere)
	{
		super(repere);
		this.sourceDonnees = sourceDonnees;
		// null means no colour of its own; the chained constructors set it afterwards.
		this.couleur = null;
	}

	public Courbe(Tracable2D source, Repere repere, Color couleur)
	{
		this(source, repere);
		this.couleur = couleur;
	}

	public Courbe(Tracable2D source, Repere repere, Color couleur, StyleCourbe codeTrace)
	{
		this(source, repere, couleur);
		this.codeTrace = codeTrace;
	}

	public Courbe(Tracable2D source, Repere repere, StyleCourbe codeTrace)
	{
		this(source, repere);
		this.codeTrace = codeTrace;
	}

	public Courbe(Tracable2D source, Repere repere, StyleCourbe codeTrace, FormeSymbole codePoints)
	{
		this(source, repere, codeTrace);
		this.codePoints = codePoints;
	}

	public Courbe(Tracable2D source, Repere repere, Color couleur, StyleCourbe codeTrace, FormeSymbole codePoints)
	{
		this(source, repere, couleur, codeTrace);
		this.codePoints = codePoints;
	}

	public Courbe(Tracable2D source, Repere repere, Color couleur, FormeSymbole codePoints)
	{
		this(source, repere, couleur);
		this.codePoints = codePoints;
	}

	public Courbe(Tracable2D source, Repere repere, FormeSymbole codePoints)
	{
		this(source, repere);
		this.codePoints = codePoints;
	}

	/** **************************************************************** */
	/* Méthode de tracé
	/** **************************************************************** */

	/**
	 * Trace la courbe sur le traceur
	 */
	public void tracer()
	{

		// trace courbe
		super.tracer();
		// super.tracer has already set the inherited colour. A hidden curve draws nothing and
		// leaves the stroke and font untouched.
		if (!visible) return;

		Graphics2D graphic = repere.getGraphic(); // référence sur le contexte graphique du Graphic

		// Replaces the colour just set by super.tracer with this curve's own, which may be null.
		graphic.setColor(getCouleur());

		// The stroke and font are restored at the end of tracer, so any new early return after
		// this point must restore them too.
		Stroke stroke = graphic.getStroke(); // stocker le stroke courant
		Font font = graphic.getFont();
		graphic.setFont(new Font("Sans", Font.PLAIN, 12));

		if (getCodeTrace() == StyleCourbe.HISTOGRAMME_PLEIN || getCodeTrace() == StyleCourbe.HISTOGRAMME_CREUX) {
			/* ************************************** */
			/* Cas particulier des histogrammes */
			/* ************************************** */
			Enumeration e = sourceDonnees.getEchantillon(repere.getEspaceDonnees());
			Point2D deb = null;
			Point2D po = null;
			while (e.hasMoreElements()) {
				// Every sample element must be a Segment2DSimple; any other type throws
				// ClassCastException.
				Segment2DSimple d = (Segment2DSimple) e.nextElement();
				// This writes the curve's style into the data segment itself, so it stays there
				// after the call.
				if (d.getCodeTrace() == null) d.setCodeTrace(getCodeTrace()); // s'il n'y a pas de code, prendre celui de la courbe
				Point2D p = repere.transform(d.getOrigine());
				Point2D pd = repere.transform(d.getDestination());

				// recherche de la hauteur du rectangle (=difference entre transform(p) et bordure superieure de l'espace de trace
				double height = repere.getEspaceTracage().getBounds2D().getMaxY() - p.getY();
				// Height runs from p to the maximum Y of the plotting area, e.g. 400 - 150 = 250
				// px.
				double width = pd.getX() - p.getX(); // le premier rectangle de l'histo est de taille relative au palier
				// After the first segment, width is the smaller of this step and the gap from the
				// previous origin. For example, origins at x=100 and 140 with destination 200 give
				// min(60, 40) = 40.
				if (deb != null)
					width = Math.min(pd.getX() - p.getX(), p.getX() - deb.getX()); // on cherche la largeur minimum
				double x = p.getX();
				double y = p.getY();
				// deb and po keep the last origin and destination for the rectangle drawn after
				// the loop.
				deb = p;
				po = pd;
				// Both styles draw the outline; the filled style fills first.
				if (getCodeTrace().equals(StyleCourbe.HISTOGRAMME_PLEIN)) graphic.fillRect((int) x, (int) y, (int) width, (int) height);
				graphic.drawRect((int) x, (int) y, (int) width, (int) height);
			}
			// dessin du dernier rect
			if (po != null) {
			// recherche de la hauteur du rectangle (=difference entre transform(p) et bordure superieure de l'espace de trace
			double height = repere.getEspaceTracage().getBounds2D().getMaxY() - po.getY();
			// The last rectangle starts at the last destination and takes the width of the last
			// step. With an empty sample, deb and po are still null here.
			double width = po.getX() - deb.getX();
			double x = po.getX();
			double y = po.getY();
			if (getCodeTrace().equals(StyleCourbe.HISTOGRAMME_PLEIN)) graphic.fillRect((int) x, (int) y, (int) width, (int) height);
			graphic.drawRect((int) x, (int) y, (int) width, (int) height);
			}

		}
		else {
			/* ******************************* */
			/* Cas général : courbe simple */
			/* ******************************* */
			BasicStroke stroke1;

			// Dash pattern of 4 px drawn and 4 px gap, used by the dashed strokes below.
			float[] tableauPoints = { 4.f, 4.f }; // les 4 prochains arguments servent à préciser un pointillé éventuel dans
			// la variable stroke utilisée pour le tracé

			// définition des stroke
			if (getCodeTrace() == StyleCourbe.GROS_CONTINU)
				stroke1 = new BasicStroke(2.0f);
			else if (getCodeTrace() == StyleCourbe.GROS_POINTILLES)
				stroke1 = new BasicStroke(2.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10.f, tableauPoints, 0.0f);
			else if (getCodeTrace() == StyleCourbe.POINTILLES || getCodeTrace() == StyleCourbe.ESCALIER_POINTILLES)
				stroke1 = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10.f, tableauPoints, 0.0f);
			else
				stroke1 = new BasicStroke(1.0f);

			// The single draw at the end uses this stroke for every segment, whatever each
			// segment's own style.
			graphic.setStroke(stroke1);

			// Création du tracé
			GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);

			Enumeration e = sourceDonnees.getEchantillon(repere.getEspaceDonnees());
			// tracé des points et des segments correspondant
			Point2D precedent = null; // extrémité du segment précédent
			// largeur_perso carries the distance covered since the last dash mark from one
			// hand-dashed segment to the next. trace says whether the next mark opens or closes a
			// dash, so the pattern runs on across segments.
			float largeur_perso = 0;
			boolean trace = true;
			while (e.hasMoreElements()) {
				// on parcourt chaque donnée
				Segment2DSimple d = (Segment2DSimple) e.nextElement();
				if (d.getCodeTrace() == null) d.setCodeTrace(getCodeTrace()); // s'il n'y a pas de code, prendre celui de la courbe
				Donnee2D p = d.getOrigine();
				Donnee2D pd = d.getDestination();

				// on ajoute quand ça convient le tracé du point et du texte
				boolean p_transformable = repere.estTransformable(p);
				boolean pd_transformable = repere.estTransformable(pd);
				// Segments with neither end transformable are skipped and leave precedent
				// unchanged.
				if (p_transformable || pd_transformable) {
					// With only one end transformable, a size-6 square marks that end and no line
					// is drawn.
					if (!p_transformable) // alors pd_transformable
						Symbole.tracer(graphic, repere.transform(pd), FormeSymbole.CARRE, 0, 6);
					else if (!pd_transformable) // alors p_transformable
						Symbole.tracer(graphic, repere.transform(p), FormeSymbole.CARRE, 0, 6);
					else {
						if (codePoints != null) {
							Symbole.tracer(graphic, repere.transform(p), codePoints, 0, 6);
							Symbole.tracer(graphic, repere.transform(pd), codePoints, 0, 6);
							// matches needs the whole name to match, so labels appear only for
							// symbol styles whose name ends in NOM. The text sits 2 px right of
							// and above the point.
							if (p instanceof Nomme && codePoints.toString().matches(".*NOM")) {
								// s'il y a un nom, l'inscrire
								String s = ((Nomme) p).getNom();
								Point2D t = repere.transform(p);
								graphic.drawString(s, (int) t.getX() + 2, (int) t.getY() - 2);
							}
						}

						// on construit le tracé
						Point2D oldpo = repere.transform(p);
						Point2D po = repere.transform(pd);
						// Only draw is called on this path, so the winding rule has no effect on
						// the output.
						path.setWindingRule(GeneralPath.WIND_NON_ZERO);

						// on ne se déplace que si le segment ne part pas de l'extrémité du précédent
						if (precedent == null || !precedent.equals(oldpo))
							path.moveTo((float) oldpo.getX(), (float) oldpo.getY());

						// côté vestigial du tracé (on passe de point en point, mais on ne trace pas de ligne
						if (d.getCodeTrace() == StyleCourbe.VIDE)
							path.moveTo((float) po.getX(), (float) po.getY());
						// cas général
						else if (d.getCodeTrace() == StyleCourbe.CONTINU || d.getCodeTrace() == StyleCourbe.GROS_CONTINU
								|| ((d.getCodeTrace() == StyleCourbe.POINTILLES || d.getCodeTrace() == StyleCourbe.GROS_POINTILLES) && (getCodeTrace() == StyleCourbe.POINTILLES || getCodeTrace() == StyleCourbe.GROS_POINTILLES)))
							path.lineTo((float) po.getX(), (float) po.getY());
						else if (d.getCodeTrace() == StyleCourbe.POINTILLES || d.getCodeTrace() == StyleCourbe.GROS_POINTILLES) {
							// Reached only when the segment is dotted and the curve's stroke is
							// not, so the dashes are built by hand here instead of by the stroke.
							Vector v_1 = new Vector();
							Vector v_2 = new Vector();
							// Returns [marks, [remainder]]; the marks start at oldpo and end at
							// po.
							v_2 = calculPointille(oldpo, po, 4.0f, largeur_perso);
							v_1 = (Vector) v_2.firstElement();
							largeur_perso = ((Double) ((Vector) v_2.lastElement()).firstElement()).floatValue();
							// ici, on décide de mettre le pointillé en dur

							for (int j = 0; j < v_1.size(); j++) {

								// A moveTo opens a dash and the following lineTo draws it. trace
								// starts true, so the first hand-drawn mark of the curve opens a
								// dash.
								if (trace == false) {
									path.lineTo((float) ((Point2D) v_1.elementAt(j)).getX(),
											(float) ((Point2D) v_1.elementAt(j)).getY());
									trace = true;
								}
								else {
									path.moveTo((float) ((Point2D) v_1.elementAt(j)).getX(),
											(float) ((Point2D) v_1.elementAt(j)).getY());
									trace = false;
								}
							}
							// si on est tombé exactement sur le bout du pas, on alterne le tracage
							if (largeur_perso == 0)
								if (trace == false)
									trace = true;
								else
									trace = false;
						}
						else if (d.getCodeTrace() == StyleCourbe.NUAGE_POINTS) {
							// nuage de point : on se déplace de point en point, et on trace le "point" de rayon 1
							path.lineTo((float) oldpo.getX(), (float) oldpo.getY());
							// Zero-length subpaths at each end stand for the points.
							path.moveTo((float) po.getX(), (float) po.getY());
							path.lineTo((float) po.getX(), (float) po.getY());
						}
						else if (d.getCodeTrace() == StyleCourbe.ESCALIER_CONTINU || d.getCodeTrace() == StyleCourbe.ESCALIER_POINTILLES) {
							// Draws the horizontal run at the origin's height up to the
							// destination's x, then moves the pen without drawing the riser. For
							// example, (10,50) to (30,20) draws (10,50)-(30,50).
							path.lineTo((float) po.getX(), (float) oldpo.getY());
							path.moveTo((float) po.getX(), (float) po.getY());
						}
						else
							path.lineTo((float) po.getX(), (float) po.getY());

						double height = po.getY() - oldpo.getY();
						double length = po.getX() - oldpo.getX();
						// precedent is in pixels and compared with equals, so a segment continues
						// the line only when its origin lands exactly on the last end.
						precedent = po;
					}
				}
			}
			// All segments go out in one draw call with stroke1.
			graphic.draw(path);
		}

		graphic.setStroke(stroke); // rétablir l'ancien stroke
		graphic.setFont(font);
	}

	/**
	 * Récupère dans le repere l'espace vu par la source de données de la courbe.
	 */
	public Rectangle2D getEspaceVueGlobale()
	{
		return repere.transform(sourceDonnees.getLimites());
	}

	/**
	 * Vrai si l'espace vu par la source de données de la courbe est délimité.
	 */
	public boolean estDelimitee()
	{
		return sourceDonnees.estDelimite();
	}

	/**
	 * renvoie un vecteur contenant d'abord le vecteur des points en pixels separes par une distance pas, puis un vecteur
	 * contenant le reel correspondant a la partie restante (decalage)
	 */
	public Vector calculPointille(Point2D po, Point2D pd, float pas, float decalage)
	{
		// Example: from (0,0) to (10,0) with pas 4 and decalage 0, the marks are (0,0), (4,0),
		// (8,0), (10,0) and the remainder is 2. Passing 2 as decalage next places the first mark 2
		// px into the next segment.
		Vector point_traces = new Vector();
		Vector decalage_vect = new Vector();
		point_traces.addElement(po);

		// Equal ends add no mark and keep the remainder unchanged.
		if (po.equals(pd))
			decalage_vect.addElement(new Double(decalage));
		else {
			double diffx = pd.getX() - po.getX();
			double diffy = pd.getY() - po.getY();
			double positionspec = Math.sqrt(diffx * diffx + diffy * diffy);

			// The first mark sits pas - decalage along the segment. A shorter segment gets no mark
			// and the remainder grows by its length, e.g. 2 + 1 = 3.
			if (positionspec > pas - decalage) {
				double pr_x = po.getX() + (pas - decalage) * diffx / positionspec;
				double pr_y = po.getY() + (pas - decalage) * diffy / positionspec;

				Point2D po_reel = new Point2D.Double(pr_x, pr_y);

				int j = 1;
				do {
					// Mark j lies j*pas - decalage from po. The loop stops once the next mark
					// would reach or pass pd, so every mark lies strictly inside the segment.
					double pn_x = po_reel.getX() + (j - 1) * diffx * pas / positionspec;
					double pn_y = po_reel.getY() + (j - 1) * diffy * pas / positionspec;

					point_traces.addElement(new Point2D.Double(pn_x, pn_y));
					j++;
				} while (positionspec > j * pas - decalage);

				// calcul decalage
				double decalageradiusx = pd.getX() - ((Point2D) point_traces.lastElement()).getX();
				double decalageradiusy = pd.getY() - ((Point2D) point_traces.lastElement()).getY();
				decalage_vect.addElement(new Double(Math.sqrt(decalageradiusx * decalageradiusx + decalageradiusy * decalageradiusy)));
			}
			else decalage_vect.addElement(new Double(decalage + positionspec));
		}
		// pd always closes the list, after any marks.
		point_traces.addElement(pd);

		Vector v_1 = new Vector();
		v_1.addElement(point_traces);
		v_1.addElement(decalage_vect);
		return v_1;
	}

}
