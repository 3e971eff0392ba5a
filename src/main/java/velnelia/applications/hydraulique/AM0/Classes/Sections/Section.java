/*
 * Keeps one cross-section: a Pk, a name, an active flag, a note set and a Profil, plus a lazily
 * built ProfilXYZ view whose points take the Pk as first coordinate. The section observes its
 * profile: when the profile notifies, update drops the cached view and modifie re-notifies the
 * section's own observers. translate, rotate and scale change only ProfilXYZ profiles.
 * erasePointsIdentiques and purge remove data from Editable2D profiles by measuring points in the
 * XYZ view, with decalageLC aligning view indices to data indices.
 */
package velnelia.applications.hydraulique.AM0.Classes.Sections;

import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Editable2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;
import velnelia.bibliotheque.visu2d.modele.interfaces.Segment2D;

import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;

import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.w3c.dom.Node;

public class Section extends Observable implements Sauvegardable, Nomme, Observer {
	/**
	 * Drawn at random in 0..1000000000 by both constructors.
	 */
	protected long ID;
	
	public long getID() {
		return ID;
	}
	protected String nom = "";
	protected double Pk;
	/**
	 * Cache for getLeProfilXYZ, where null means it must be rebuilt. setLeProfil, purge and update
	 * (on a profile notification) reset it. It is bypassed when LeProfil is itself a ProfilXYZ.
	 */
	protected ProfilXYZ LeProfilXYZ;	

	protected JeuNote noteSection = new JeuNote();

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public double getPk() {
		return Pk;
	}

	public void setPk(double valeur) {
		Pk = valeur;
	}

	public JeuNote getNoteSection() {
		return noteSection;
	}

	/**
	 * Counts the note set as 0 or 1 only by whether the field is null; the number of notes inside
	 * comes from cardLaNote, as WriteXML uses it.
	 */
	public int cardNoteSection() {
		if (noteSection == null) {
			return 0;
		}
		return 1;
	}
	
	protected boolean actif = true;
	public boolean getActif(){
		return actif;		
	}	
	
	public void setActif(boolean actif) {
		this.actif = actif ;		
	}

	public Section() {
		ID=Math.round(Math.random() * 1000000000L);		
	}

	/**
	 * Draws a new random ID and copies the flag, name and Pk. The profile is deep-copied through
	 * the copy constructor of its concrete type, tested in the order below. The notes are not
	 * copied, so the copy keeps its own new JeuNote.
	 */
	public Section(Section section) {
		ID=Math.round(Math.random() * 1000000000L);
		actif = section.getActif();
		nom = section.getNom();
		Pk = section.getPk();
		Profil leProfil = section.getLeProfil();
		if (leProfil instanceof ProfilAC) {
			LeProfil = new ProfilAC((ProfilAC) leProfil);
		} else if (leProfil instanceof ProfilLC) {
			LeProfil = new ProfilLC((ProfilLC) leProfil);
		} else if (leProfil instanceof ProfilXYZ) {
			LeProfil = new ProfilXYZ((ProfilXYZ) leProfil);
		} else if (leProfil instanceof ProfilR) {
			LeProfil = new ProfilR((ProfilR) leProfil);
		} else if (leProfil instanceof ProfilRT) {
			LeProfil = new ProfilRT((ProfilRT) leProfil);
		} else if (leProfil instanceof ProfilT) {
			LeProfil = new ProfilT((ProfilT) leProfil);
		} else {
			LeProfil = null;
		}
		// Registers the copy on its own profile so profile edits reach update; an unrecognised
		// profile type leaves LeProfil null.
		if (LeProfil != null) {
			LeProfil.addObserver(this);
		}
	}
	@Override
	public void WriteXML(XMLPrintStream xp) {
		xp.addAttribute("Pk", Pk);
		xp.addAttribute("actif", getActif()+"");
		// Notes are written only when the set holds at least one note. InitFromXML reads a profile
		// back from any child whose element name starts with Sections.Profil.
		if (getNoteSection().cardLaNote() > 0) {
			xp.WriteSauvegardable(getNoteSection());
		}
		if (getLeProfil() != null) {
			xp.WriteSauvegardable(getLeProfil());
		}
	}

	@Override
	public void InitFromXML(Node node) throws Exception {
		XML.assertNodeClass(node, this);
		setNom(XML.getNodeAttributeValue(node, "nom"));
		setPk(XML.getNodeAttributeValueDouble(node, "Pk"));
		// When the attribute is absent, actif keeps its default of true.
		if (XML.hasNodeAttribute(node, "actif"))
		{ setActif(XML.getNodeAttributeValueBoolean(node, "actif")); }
		// A JeuNote child is loaded into the existing note set. A profile child is built by
		// XML.createSauvegardable and installed through setLeProfil, so the observer link and
		// cache reset happen; a later profile child replaces an earlier one.
		for (Node fils = node.getFirstChild(); fils != null; fils = fils.getNextSibling()) {
			if (XML.isNodeClass(fils, JeuNote.class)) {
				getNoteSection().InitFromXML(fils);
			}
			if (fils.getNodeName().startsWith("Sections.Profil")) {
				Sauvegardable sau = XML.createSauvegardable(fils);
				if (sau != null){
					setLeProfil((Profil) sau);
				}
			}
		}
	}


	/**
	 * Only a notification from the current profile invalidates the XYZ cache, but every
	 * notification is relayed to this section's observers.
	 */
	public void update(Observable o, Object arg) {
		if (o == LeProfil) {
			LeProfilXYZ = null;
		}
		modifie();
	}

	protected Profil LeProfil;

	public Profil getLeProfil() {
		return LeProfil;
	}


	/**
	 * Moves the observer registration from the old profile to the new one and discards the cache;
	 * passing the current profile again does nothing. It expects a non-null profile and does not
	 * call modifie.
	 */
	public void setLeProfil(Profil profil) {
		if (LeProfil != profil) {
			if (LeProfil != null) {
				LeProfil.deleteObserver(this);
			}
			profil.addObserver(this);
			LeProfil = profil;
			LeProfilXYZ = null;
		}
	}

	/**
	 * A ProfilXYZ profile is returned itself, so changes to the result change the profile; with no
	 * profile the result is null.
	 */
	public ProfilXYZ getLeProfilXYZ() {
		if (LeProfil == null) {
			return null;
		}
		if (LeProfil instanceof ProfilXYZ) {
			return (ProfilXYZ) LeProfil;
		}
		if (LeProfilXYZ == null) {
			// Each sampled segment contributes its origin, and the last one also its destination,
			// so 3 segments give 4 points. Each point takes the Pk, then the 2D x and y, and keeps
			// the 2D point's name; the result stays cached until reset.
			Enumeration e = getLeProfil().getEchantillon(getLeProfil().getLimites());
			LeProfilXYZ = new ProfilXYZ();
			while (e.hasMoreElements()) {
				Segment2D segm = (Segment2D) e.nextElement();
				PointXYZ p = new PointXYZ(getPk(), segm.getOrigine().getX(), segm.getOrigine().getY());
				p.setNom(((PointXY) segm.getOrigine()).getNom());
				LeProfilXYZ.appendLePoint(p);
				if (!e.hasMoreElements()) {
					p = new PointXYZ(getPk(), segm.getDestination().getX(), segm.getDestination().getY());
					p.setNom(((PointXY) segm.getDestination()).getNom());
					LeProfilXYZ.appendLePoint(p);
				}
			}
		}
		return LeProfilXYZ;
	}

	/**
	 * Shifts every point in place by t; profiles other than ProfilXYZ are left untouched, and
	 * modifie is not called.
	 */
	public void translate(Vector3d t) {
		if (getLeProfil() == null || !(getLeProfil() instanceof ProfilXYZ)) {
			return;
		}
		ProfilXYZ pos = (ProfilXYZ) getLeProfil();
		for (int n = 0; n < pos.cardLePoint(); n++) {
			pos.getLePoint(n).add(t);
		}
	}

	public void modifie() {
		setChanged();
		notifyObservers();
	}

	/**
	 * Turns each point by a degrees about the axis parallel to z through c: shift by -c, rotZ,
	 * shift back. For a = 90 and c = (1,0,0), the point (2,0,0) becomes (1,0,0), then (0,1,0),
	 * then (1,1,0).
	 */
	public void rotate(double a, Point3d c) {
		if (getLeProfil() == null || !(getLeProfil() instanceof ProfilXYZ)) {
			return;
		}
		Matrix3d m3d = new Matrix3d();
		m3d.rotZ(a / 180 * Math.PI);
		// Cloned so negating it leaves the caller's c unchanged.
		Point3d negc = (Point3d) c.clone();
		negc.negate();
		ProfilXYZ pos = (ProfilXYZ) getLeProfil();
		for (int n = 0; n < pos.cardLePoint(); n++) {
			Point3d p = pos.getLePoint(n);
			p.add(negc);
			m3d.transform(p);
			p.add(c);
		}
	}

	/**
	 * Multiplies each coordinate by the matching component of r, scaling about the origin.
	 */
	public void scale(Vector3d r) {
		if (getLeProfil() == null || !(getLeProfil() instanceof ProfilXYZ)) {
			return;
		}
		ProfilXYZ pos = (ProfilXYZ) getLeProfil();
		for (int n = 0; n < pos.cardLePoint(); n++) {
			pos.getLePoint(n).x *= r.x;
			pos.getLePoint(n).y *= r.y;
			pos.getLePoint(n).z *= r.z;
		}
	}

	public void erasePointsIdentiques() {
		if (getLeProfil() == null || !(getLeProfil() instanceof Editable2D)) {
			return;
		}

		Editable2D prof = (Editable2D) getLeProfil();
		int zz = decalageLC(prof, getLeProfilXYZ());

		// Walks the pairs from the end downward, so an erasure never shifts a pair still to be
		// checked.
		for (int i = prof.cardDonnee() - 1; i > 0; i--) {
			ProfilXYZ coord = getLeProfilXYZ();
			Point3d p1 = (Point3d) coord.getLePoint(zz + i);
			Point3d p2 = (Point3d) coord.getLePoint(zz + i - 1);
			double diff = Math.abs(p2.x - p1.x) + Math.abs(p2.y - p1.y) + Math.abs(p2.z - p1.z);

			// Points count as identical when their summed absolute differences are below 0.001;
			// for example, 0.0004 and 0.0003 give 0.0007. The unnamed point of the pair is erased,
			// with i-1 preferred, and if both are named both stay.
			if (diff < 0.001) {
				p1 = p2 = null;
				if ( ((Nomme)prof.getDonnee(i-1)).getNom().equals("")) {
					prof.eraseDonnee(i - 1);
				} else if ( ((Nomme)prof.getDonnee(i)).getNom().equals("")) {
					prof.eraseDonnee(i);
				}
			}
		}
	}
	
	/**
	 * For a ProfilLC, data index j matches point zz+j of its ProfilXYZ: the left half holds the
	 * points n-1 to 0, then point 0 again on the right when its half-width is not 0. Other
	 * profiles give 0.
	 */
	private static int decalageLC(Editable2D prof, ProfilXYZ coord) {
		// Example: a ProfilLC with 3 data gives zz = 2. If view point 2, which is data 0, has a
		// non-zero half-width, data 0 repeats at index 3 and zz becomes 3.
		int zz = 0;
		if (prof instanceof ProfilLC) {
			int profNbPoints =  prof.cardDonnee() - 1;
			zz = profNbPoints;
			if (((PointXYZ)coord.getLePoint(zz)).getY() != 0)
				zz++;
		}
		return zz;
	}

	// Removes unnamed points, aligned ones first, then those with the least angle-weighted
	// contribution, until at most MinDist points remain.
	public void purge(int MinDist) {
		erasePointsIdentiques();
		// Those erasures leave the points cached for a ProfilLC behind, so they are rebuilt below.
		LeProfilXYZ = null;
		if (getLeProfil() == null || !(getLeProfil() instanceof Editable2D)) {
			return;
		}
		Editable2D prof = (Editable2D) getLeProfil();

		ProfilXYZ coord = getLeProfilXYZ();
		int zz = decalageLC(prof, coord);
		while (prof.cardDonnee() > MinDist) {
			double lim = -1;
			int best = 0;
			// Only interior data 1 to n-2 are candidates, so this loop never erases the first or
			// last datum; named points are skipped.
			for (int i = prof.cardDonnee() - 1, j = 1; j < i; j++) {
				if ( !((Nomme)prof.getDonnee(j)).getNom().equals("")) {
					continue;
				}
				Point3d A = (Point3d) coord.getLePoint(zz + j - 1);
				Point3d B = (Point3d) coord.getLePoint(zz + j);
				Point3d C = (Point3d) coord.getLePoint(zz + j + 1);
				Vector3d v1 = new Vector3d(B.x - A.x, B.y - A.y, B.z - A.z);
				Vector3d v2 = new Vector3d(C.x - B.x, C.y - B.y, C.z - B.z);
				double d1 = v1.length();
				double d2 = v2.length();
				v1.normalize();
				v2.normalize();
				// Angle in radians between the directions into and out of B; below 0.01 the points
				// count as aligned and B is erased at once.
				double dv1v2 = Math.acos(v1.dot(v2));
				if (dv1v2 < 0.01) {
					prof.eraseDonnee(j);
					// For a ProfilXYZ, coord is the profile itself, so eraseDonnee has already
					// removed the point; otherwise the cached view is trimmed to keep the same
					// indices.
					if (!(prof instanceof ProfilXYZ)) {
						coord.eraseLePoint(zz + j);
					}
					// Stepping back j and the end index i re-examines this position, which now
					// holds the next datum.
					j--;
					i--;
					continue;
				}
				// Weights the angle by both adjacent lengths. For A=(0,0,0), B=(0,1,0) and
				// C=(0,2,1), this is pi/4 × 1 × sqrt 2, about 1.11; the lowest score is removed.
				double dist = dv1v2 * (d1 * d2);
				if ( (lim < 0) || (dist < lim)) {
					lim = dist;
					best = j;
				}
			}
			// lim stays negative when no unnamed, non-aligned interior point remains, so nothing
			// more can be removed.
			if (lim < 0) {
				return;
			}
			// Aligned erasures may already have brought the count down to MinDist. best is still
			// valid, since any erasure after it was recorded came at a higher index.
			if ( (prof.cardDonnee() > MinDist)) {

				prof.eraseDonnee(best);
				if (!(prof instanceof ProfilXYZ)) {
					coord.eraseLePoint(zz + best);
				}
			} else {
				break;
			}
		}
	}


	/**
	 * Needs a profile. Takes the top of the rise from the first point (precent) and the highest z
	 * from the first drop onward (minPrec), and returns the lower of the two; a profile that never
	 * drops keeps getMaxZ. For z = 5, 7, 3, 6 this gives 7 and 6, so the result is 6.
	 */
	public double getCoteBerge() {
		// Marks minPrec as not yet set.
		final double defauI = -99999;

		double cB = getLeProfil().getMaxZ();
		if (getLeProfilXYZ().cardLePoint() <= 1) {
			return cB;
		}

		double minPrec = defauI;
		double precent = (getLeProfilXYZ().getLePoint(0)).getZ();
		double cteCour;

		for (int i = 1; i < getLeProfilXYZ().cardLePoint(); i++) {
			cteCour = (getLeProfilXYZ().getLePoint(i)).getZ();
			if ( (minPrec == defauI) && (cteCour >= precent)) {
				precent = cteCour;
			} else if (cteCour > minPrec) {
				minPrec = cteCour;
			}
		}
		if (minPrec != defauI) {
			cB = Math.min(precent, minPrec);
		}
		return cB;
	}
}
