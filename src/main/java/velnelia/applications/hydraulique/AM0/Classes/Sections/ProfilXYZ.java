package velnelia.applications.hydraulique.AM0.Classes.Sections;

import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Editable2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Segment2D;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;

import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.w3c.dom.Node;

/**
 * <p>Titre : ProfilXYZ<br>
 * <p>Description : Profil simple ou Acentrale dans une liste de PointXYZ<br>
 */

public class ProfilXYZ
		extends Profil implements Editable2D {

	protected Vector LePoint = new Vector();
    protected ProfilAC LeProfilAC;
	protected int tri;

	public PointXYZ getLePoint(int index){
		return (PointXYZ)LePoint.elementAt(index);
	}

	public void setLePoint(int index, PointXYZ value){
		LePoint.setElementAt(value, index);
	}

	public void appendLePoint(PointXYZ value){
		LePoint.addElement(value);
	}

	public void eraseLePoint(PointXYZ value){
		LePoint.removeElement(value);
	}

	public void eraseLePoint(int index){
		LePoint.removeElementAt(index);
	}

	public int cardLePoint(){
		return LePoint.size();
	}

	public int getTri() {
		return tri;
	}

	public void setTri(int i) {
		tri = i;
	}

	protected boolean vraiXYZ = true;

	public boolean getVraiXYZ() {
		return vraiXYZ;
	}

	public void setVraiXYZ(boolean b) {
		vraiXYZ = b;
	}

	public ProfilXYZ(){
	}

	public ProfilXYZ(ProfilXYZ p){
		tri=p.tri;
		vraiXYZ = p.vraiXYZ;
		// Calling getProfilAC on p builds p's projected profile if it was not cached yet. The copy
		// then gets its own ProfilAC built from it.
		LeProfilAC = new ProfilAC(p.getProfilAC());
		for (int i=0; i< p.cardLePoint(); i++) {
			LePoint.add(new PointXYZ(p.getLePoint(i)));
		}
	}

	public void InitFromXML(Node XMLnode) throws Exception {
		LePoint.removeAllElements();
		XML.assertNodeClass(XMLnode, this);
		setNom (XML.getNodeAttributeValue(XMLnode, "nom"));
		// The tri attribute is read as a double and truncated to an int.
		setTri((int) XML.getNodeAttributeValueDouble (XMLnode, "tri"));
		Node n = XMLnode.getFirstChild ();
		while (n != null) {
			if (XML.isNodeClass(n, "Sections.PointXYZ")) {
				PointXYZ p = new PointXYZ ();
				p.InitFromXML(n);
				LePoint.addElement(p);
			}
			n = n.getNextSibling();
		}
		modifie ();
	}

	public void WriteXML(XMLPrintStream fic) {
		fic.addAttribute ("tri",Integer.toString(getTri()));
		for (int i = 0; i < cardDonnees(); i++)
			fic.WriteSauvegardable(getLePoint(i));
	}

	/**
	 * Projette les points de la coupe sur la droite passant par le premier
	 * et le dernier point nommes.
	 * @param coupe Vector
	 */
	public void aligne(Vector coupe) {
		// The coupe must not be empty and must hold only PointXYZ, because of the casts and
		// elementAt(0).
		int taille = coupe.size();
		Point3d pt2 = null;
		// The first point with a non-empty name is taken, or the first point if none is named.
		for (int i = 0; pt2==null && i<taille;i++) {
			if (!((PointXYZ)coupe.elementAt(i)).getNom().equals("")) {
				pt2 = (Point3d)coupe.elementAt(i);
			}
		}
		if (pt2 == null) {
		pt2 = (Point3d)coupe.elementAt(0);}
		Point3d pt3 = null;
		// The backward search stops before index 0, so the first point is only used as the end
		// through the fallback below.
		for (int i = taille-1; pt3 == null && i > 0;i--) {
			if (!((PointXYZ)coupe.elementAt(i)).getNom().equals("")) {
				pt3 = (Point3d)coupe.elementAt(i);
			}
		}
		if (pt3 == null || pt3 == pt2) {
		pt3 = (Point3d)coupe.elementAt(pt2 == coupe.elementAt(taille-1) ? 0 : taille-1);}
		Vector3d vec = new Vector3d(pt3.x-pt2.x, pt3.y-pt2.y,0);
		vec.normalize ();
		// Only x and y move, onto the line from pt2 to pt3, and z is kept. For example, with pt2
		// (0,0), pt3 (4,0) and a point at (2,3), the point ends at (2,0).
		for (int i = 0; i < taille; i ++) {
			Point3d pt = (Point3d)coupe.elementAt(i);
			if (pt != pt2 && pt != pt3) {
				double vx = pt.x-pt2.x;
				double vy = pt.y-pt2.y;
				double longueur = vx*vec.x+vy*vec.y;
				pt.x = pt2.x + longueur*vec.x;
				pt.y = pt2.y + longueur*vec.y;
			}

		}
	}
	public void aligne_copy(Vector coupe) {
	}

	public Donnee appendDonnee(int type) {
		// Each coordinate of the new point is random in [0,1).
		Donnee don = new PointXYZ(Math.random(), Math.random(), Math.random());
		LePoint.add(don);
		return don;
	}

	public int cardDonnee() {
		return cardLePoint();
	}

	/**
	 * Efface la donnee.
	 * @param n int
	 */
	public void eraseDonnee(int n) {
		LePoint.remove(n);
	}

	public Donnee getDonnee(int n) {
		return getLePoint(n);
	}

	public Enumeration getEchantillon(Rectangle2D lt) {
		return getProfilAC().getEchantillon(lt);
	}

	/**
	 * Returns null when there are no points. On ties the earliest lowest point wins.
	 */
	public PointXYZ getFondXYZ() {
		// point le plus bas
		PointXYZ ret = null;
		if (cardLePoint() > 0) {
			ret = getLePoint(0);
			for (int i = 1; i < cardLePoint(); i++) {
				if (ret.getZ() > getLePoint(i).getZ()) {
					ret = getLePoint(i);
				}
			}
		}
		return ret;
	}

	/**
	 * Methode specifique : retourne une ligne d'eau horizontale dans le cas d'un
	 * profil real non fini. Les parties hautes des berges (zlimite a partir de laquelle il y a des points
	 * de debut, fin non renseignes) sont ecretees).
	 * @param cote double
	 * @return Segment2D
	 */
	public Segment2D getLigneEau(double cote) {
		// At least one point is required, because getLePoint(0) is read without a check.
		PointXYZ pfond = getFondXYZ();

		boolean apres = false;
		// initialisation limites gauche et à droite
		PointXYZ debut = getLePoint(0);
		PointXYZ fin = getLePoint(cardLePoint() - 1);
		for (int i = 0; i < cardLePoint() - 1; i++) {
			PointXYZ p1 = getLePoint(i);
			PointXYZ p2 = getLePoint(i + 1);
			// apres is set before the swap, so it marks segments starting at or after the lowest
			// point.
			if (p1 == pfond) {
				apres = true;
			}
			if (p1.getZ() > p2.getZ()) {
				PointXYZ p = p1;
				p1 = p2;
				p2 = p;
			}
			// The half-open test never matches a flat segment, so the division below never has a
			// zero denominator. For example, with z 1 to 3 and cote 2, rap is 0.5 and the point is
			// the midpoint.
			if (cote >= p1.getZ() && cote < p2.getZ()) {
				double rap = (cote - p1.getZ()) / (p2.getZ() - p1.getZ());
				double rap2 = 1 - rap;
				PointXYZ p =
						new PointXYZ(p1.getX() + rap * (p2.getX() - p1.getX()),
										 p1.getY() + rap * (p2.getY() - p1.getY()),
										 cote);
				// Before the bottom, the last crossing found becomes debut. The first crossing
				// after the bottom becomes fin and ends the scan.
				if (apres) {
					fin = p;
					break;
				} else {
					debut = p;
				}
			}
		}
		return new Segment2DSimple(debut, fin);

	}

	/**
	 * methode generalisee (c'est normal, elle est dans Profil)
	 * @param cote double
	 * @return Segment2D
	 */
	public Segment2D getLigneEauAC(double cote) {
		Segment2D ligne = getProfilAC().getLigneEauAC(cote);
		// This side effect refreshes the wetted area and perimeter from the projected profile.
		surfaceMouille = getProfilAC().getSurfaceMouille();
		perimetreMouille = getProfilAC().getPerimetreMouille();
		return ligne;
	}

	/**
	 * @return Rectangle2D
	 */
	public Rectangle2D getLimites() {
		return getProfilAC().getLimites();
	}

	/**
     * Retourne le profil sur une ligne droite par rapport a la coupe xyz.
	 * @return ProfilAC
	 */
	public ProfilAC getProfilAC() {
		// The projection is cached until modifie clears it.
		if (LeProfilAC == null) {
			LeProfilAC = new ProfilAC();
			if (cardLePoint() > 0) {
				PointXYZ pref = null;
				int nbref=0;
                PointXYZ pfin=null;
				int nbfin=0;
				for (int i = 0; i < cardLePoint() && pref == null; i++) {
					String s = getLePoint(i).getNom();
					// Only names longer than one character count as reference points.
					if (s != null && s.length()>1) {
						pref = getLePoint(i);
                        nbref=i;
                    }
				}
				if (pref != null) {
					for (int i = cardLePoint()-1; i >= 0 && pfin == null; i--) {
						String s = getLePoint(i).getNom();
						if (s != null && s.length()>1) {
							pfin = getLePoint(i);
                            nbfin=i;
                            // A single named point leaves pfin null, so the distance branch below
                            // is used.
                            if (pfin==pref) pfin=null;
                        }
					}
				}
				else {
					// recherche du point le plus bas
					pref = getLePoint(0);
					PointXYZ pref2 = null;
					int nbref2=0;
					for (int i = 1; i < cardLePoint(); i++) {
						if (pref.getZ() > getLePoint(i).getZ()) {
							pref = getLePoint(i);
							nbref = nbref2 = i;
							pref2 = null; // on etait en train de balayer un talus
						} else {
							// Points level with the lowest that directly follow it form a flat
							// bottom, and pref2 ends on the last of them.
							if (pref.getZ() ==
									getLePoint(i).getZ() &&
									i == nbref2 + 1) { // on balaie le talus
								pref2 = getLePoint(i);
								nbref2 = i; // le dernier point qui a cette altitude
							}
						}
					}
					// moyenne entre le dernier point et les talus.
					if (pref2 != null) {
						// Only X is averaged. Y and Z stay those of the first lowest point.
						pref = new PointXYZ( (pref.getX()+pref2.getX())/2, pref.getY(), pref.getZ());
					}
				}
                if (pfin==null) {
                    //abcisse de pref utilise pour les points a gauche.
                    double signe=-1;
				    for (int i = 0; i < cardLePoint(); i++) {
                      PointXYZ p1 =getLePoint(i);
                      PointXY p2 = new PointXY(signe*pref.distA(p1), p1.getZ(), p1.getNom());
						// The sign flips after index nbref is computed. Points up to and including
						// it get negative distances, later points positive ones.
						if (i == nbref) signe=1;
                        LeProfilAC.appendLePoint(p2);
                    }
                }
                else {
					// The abscissa is the projection on the horizontal direction from pref to
					// pfin. For example, with pref (0,0) and pfin (3,4), v is (0.6,0.8) and a
					// point at (3,4) gets 5.
					double cosx = pfin.x - pref.x;
					double cosy = pfin.y - pref.y;
					Vector3d v = new Vector3d(cosx, cosy, 0);
					v.normalize();
					for (int i = 0; i < cardLePoint(); i++) {
                      PointXYZ p1 =getLePoint(i);
					  double vx = p1.x-pref.x;
					  double vy = p1.y;
					  // When vraiXYZ is false, y is used without subtracting the y of pref.
					  if (vraiXYZ) vy-= pref.y;
					  double abcisse = v.x * vx + v.y * vy;
					  PointXY p2 = new PointXY(abcisse, p1.getZ(), p1.getNom());
                      LeProfilAC.appendLePoint(p2);
			         }
                }

			}
        }
		return LeProfilAC;
	}

	public void insertDonneeAt(Donnee d, int n){
		LePoint.insertElementAt(d, n);
	}

	public void modifie(){
		// Dropping the cache makes the next getProfilAC rebuild it from the current points.
		LeProfilAC = null;
		super.modifie();
		notifyObservers ();
	}

	/**
	 * Trie les points selon le mode de tri.
	 */
	public void trier() {
		// Values 1 to 4 pick a comparator. Any other value leaves the order unchanged.
		switch (tri) {
			case 1:
				Collections.sort(LePoint, PointXYZ.xXComparator());
				break;
			case 2:
				Collections.sort(LePoint, PointXYZ.XxComparator());
				break;
			case 3:
				Collections.sort(LePoint, PointXYZ.yYComparator());
				break;
			case 4:
				Collections.sort(LePoint, PointXYZ.YyComparator());
				break;
		}
	}

	public void updateProfilAC() {
	}

	public Donnee2D getDonnees(int i) {
		return getLePoint(i);
	}

	public int cardDonnees() {
		return cardLePoint();
	}

	/**
	 * Interpolation Lineaire.
	 * Methode pour interpoler entre 2 profils XYZ.
	 * A revoir, a rendre generale, sortir vers d'autres packages
	 * ratio = 0 : p0
	 * ratio = 1 : p1
	 *
	 * @param p0 ProfilXYZ
	 * @param p1 ProfilXYZ
	 * @param ratio double
	 * @return ProfilXYZ
	 */
	public static ProfilXYZ interpolateurLineaire(ProfilXYZ p0, ProfilXYZ p1, double ratio) {
		// A cheval entre 2 ProfilXYZ du maillage
		// interpolation sur les profils2D uniquement
		ProfilXYZ profil = new ProfilXYZ(p0);
		/// les points des profils p0 et p1 doivent etres les memes
		if (p0.cardLePoint()==p1.cardLePoint()) {
			// Points are paired by index over a copy of p0. For example, with ratio 0.25 and x
			// going from 0 to 8, the result is 2.
			for (int i = 0; i < p0.cardLePoint(); i++) {
				PointXYZ p2_0 = p0.getLePoint(i);
				PointXYZ p2_1 = p1.getLePoint(i);
				PointXYZ p2_r = profil.getLePoint(i);
				p2_r.setX( p2_0.getX() + ratio*(p2_1.getX() - p2_0.getX()));
				p2_r.setY(p2_0.getY() + ratio * (p2_1.getY() - p2_0.getY()));
				p2_r.setZ(p2_0.getZ() + ratio * (p2_1.getZ() - p2_0.getZ()));
			}
			profil.LeProfilAC = null;
		}
		else {
		  // Different point counts are reported and null is returned, so callers must check for
		  // null.
		  String message = "Erreur dans interpolateurLineaire : nb points différents" +
			  "\nSans doute un vieux maillage : ré-essayer après avoir refait le maillage";
		  System.out.println(message);
		  ErreursIhm.manageException(message, new Error("interpolation impossible"));
		  return null;
		}
		return profil;
	}

}
