package velnelia.applications.hydraulique.AM0.Classes.Sections;

import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;
import velnelia.bibliotheque.visu2d.modele.interfaces.Segment2D;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DAbstrait;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Profil est une generalisation des formes de profils. Selon le cas on se
 * trouvera face a des sections de rivieres, de canaux, de fosses etc
 *
 * @see ProfilLC,ProfilAC,ProfilXYZ, ProfilRT, ProfilR, ProfilT
 */
public abstract class Profil extends Tracable2DAbstrait implements Sauvegardable, Nomme {

    protected String nom = "";

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }
    protected double surfaceMouille, perimetreMouille;

    /**
     * Surface mouillee calculee lors du dernier appel a getLigneEauAC
     */
    public double getSurfaceMouille() {
        return surfaceMouille;
    }

    /**
     * Perimetre mouille calcule lors du dernier appel a getLigneEauAC
     */
    public double getPerimetreMouille() {
        return perimetreMouille;
    }

    public Profil() {
        super(null);
        // The legend defaults to the simple class name, e.g. "ProfilRT".
        this.legende = this.getClass().getSimpleName().replaceAll(".*/.", "");
    }

    /**
     * The changed flag is set first so that the notification actually reaches the observers.
     */
    public void modifie() {
        setChanged();
        notifyObservers();
    }

    /**
     * @return la liste des types de profils possibles (format String)
     */
    public static Vector getProfilTypes() {
        // These names are exactly the ones newProfilofType accepts.
        Vector v = new Vector();
        v.add("ProfilXYZ");
        v.add("ProfilAC");
        v.add("ProfilLC");
        v.add("ProfilR");
        v.add("ProfilT");
        v.add("ProfilRT");
        return v;
    }

    /**
     * @param p un profil
     * @return le type de profil (format string)
     */
    public static String getProfilType(Profil p) {
        // Any other subclass, or a null profile, gives "non défini".
        if (p instanceof ProfilLC) {
            return "ProfilLC";
        }
        if (p instanceof ProfilAC) {
            return "ProfilAC";
        }
        if (p instanceof ProfilXYZ) {
            return "ProfilXYZ";
        }
        if (p instanceof ProfilRT) {
            return "ProfilRT";
        }
        if (p instanceof ProfilT) {
            return "ProfilT";
        }
        if (p instanceof ProfilR) {
            return "ProfilR";
        }
        return "non défini";
    }

    /**
     * @param type (format String correspondant a un type de Profil)
     * @return un profil vierge du type demande, null si le type est inconnu
     * @see getProfilTypes()
     *
     */
    public static Profil newProfilofType(String type) {
        // The match is exact and case-sensitive. A null type throws NullPointerException.
        if (type.equals("ProfilAC")) {
            return new ProfilAC();
        }
        if (type.equals("ProfilLC")) {
            return new ProfilLC();
        }
        if (type.equals("ProfilR")) {
            return new ProfilR();
        }
        if (type.equals("ProfilT")) {
            return new ProfilT();
        }
        if (type.equals("ProfilRT")) {
            return new ProfilRT();
        }
        if (type.equals("ProfilXYZ")) {
            return new ProfilXYZ();
        }
        return null;
    }

    /**
     * Calcule aussi la surface et le perimetre mouilles a la cote donnee.
     *
     * @param cote ordonnee reelle
     * @return un segment representant la ligne d'eau horizontale a la cote
     * demandee pour ce Profil, ou null s'il n'a aucun echantillon
     */
    public Segment2D getLigneEauAC(double cote) {
        // Each sample segment is reordered so that p1 is its lower end. Surface and perimeter are
        // left in the fields even when null is returned.
        try {
            PointXY yauche = null, ymaxi = null, p1, p2, v1 = null;
            boolean apreFond = false;
            double c, R = 0;

            PointXY fond = getFond();
            Enumeration e = getEchantillon(getLimites());
            Segment2D s = null;
            // Both totals start slightly above zero, so a dry profile never reports exactly 0.
            perimetreMouille = 0.00001;
            surfaceMouille = 0.0001;
            while (e.hasMoreElements()) {
                s = (Segment2D) e.nextElement();
                p1 = (PointXY) s.getOrigine();
                p2 = (PointXY) s.getDestination();
                if (v1 == null) {
                    v1 = p1;
                }
                // This is an identity test, so it only fires when getEchantillon yields the same
                // point objects that getFond returned.
                if (p1 == fond) {
                    apreFond = true;
                }
                if (p1.getY() > p2.getY()) {
                    PointXY v = p1;
                    p1 = p2;
                    p2 = v;
                }
                if ((cote >= p1.getY()) && (cote < p2.getY())) {
                    // The water line crosses this segment. Its x is interpolated at the crossing:
                    // p1=(0,0), p2=(2,4), cote=1 gives R=0.25 and inter=(0.5,1), adding a triangle
                    // of 1*0.5/2=0.25.
                    R = (cote - p1.getY()) / (p2.getY() - p1.getY());
                    c = p1.getX() + R * (p2.getX() - p1.getX());
                    PointXY inter = new PointXY(c, cote);
                    // The left edge is the first crossing before the bottom point. The right edge
                    // is the last crossing after it.
                    if (apreFond) {
                        ymaxi = inter;
                    } else {
                        if (yauche == null) {
                            yauche = inter;
                        }
                    }
                    perimetreMouille += inter.distance(p1);
                    surfaceMouille += (cote - p1.getY()) * Math.abs(p1.getX() - inter.getX()) / 2;
                }
                // A segment fully under water adds a trapezoid, mean depth times horizontal span.
                // Depths 1 and 3 over a span of 2 add 4.
                if ((cote - p1.getY() > 0) && (cote - p2.getY() > 0)) {
                    perimetreMouille += p1.distance(p2);
                    surfaceMouille += ((cote - p1.getY()) + (cote - p2.getY())) * Math.abs(p1.getX() - p2.getX()) / 2;
                }
            }

            // With no left crossing, the water line starts above the first sample point, and the
            // wall from that point up to cote counts as wetted.
            if (yauche == null && v1 != null) // limite a gauche
            {
                yauche = (PointXY) v1.clone();
                yauche.setY(cote);
                perimetreMouille += yauche.distance(v1);
            }
            if (ymaxi == null && s != null) // limite a droite
            {
                ymaxi = (PointXY) ((PointXY) s.getDestination()).clone();
                ymaxi.setY(cote);
                perimetreMouille += ymaxi.distance((PointXY) s.getDestination());
            }
            // yauche is set only after at least one segment was read, so ymaxi is set as well when
            // the label is built.
            if (yauche != null) {
                yauche.setNom("A=" + utils.toFortranString(surfaceMouille, 5, 2, ',') + "m2" + " p=" + utils.toFortranString(perimetreMouille, 5, 2, ',') + "m " + " z=" + utils.toFortranString(cote, 7, 2) + "m " + " L=" + utils.toFortranString(yauche.distance(ymaxi), 7, 2, ',') + "m");
            }

            if ((yauche != null) && (ymaxi != null)) {
                return new Segment2DSimple(yauche, ymaxi);
            }
            return null;
        } catch (Throwable t) {
            // Passes any throwable on unchanged, checked ones included.
            throw rethrow(t);
        }
    }

    /**
     * @return le profil AC correspondant aux echantillons du profil
     */
    public ProfilAC getProfilAC() {
        // Consecutive segments are assumed to share ends: every origin is kept, plus the last
        // destination. No samples gives an empty ProfilAC.
        ProfilAC poubelle = new ProfilAC();
        Segment2D s;
        Enumeration e = getEchantillon(getLimites());
        if (e.hasMoreElements()) {
            s = null;
            while (e.hasMoreElements()) {
                s = (Segment2D) e.nextElement();
                poubelle.appendLePoint(new PointXY((PointXY) s.getOrigine()));
            }
            poubelle.appendLePoint(new PointXY((PointXY) s.getDestination()));
        }
        return poubelle;
    }

    /**
     * @return le point le plus bas du profil, null s'il n'a aucun echantillon
     */
    public PointXY getFond() {
        // The result is one of the sample's own points, not a copy. Ties keep the first one found,
        // and the last destination is checked after the loop.
        PointXY yr = null, p1;
        Enumeration e = getEchantillon(getLimites());
        Segment2D s = null;
        while (e.hasMoreElements()) {
            s = (Segment2D) e.nextElement();
            p1 = (PointXY) s.getOrigine();
            if (yr == null) {
                yr = p1;
            }
            if (yr.getY() > p1.getY()) {
                yr = p1;
            }
        }
        if (s != null) {
            PointXY p2 = (PointXY) s.getDestination();
            if (yr.getY() > p2.getY()) {
                yr = p2;
            }
        }
        return yr;
    }

    /**
     * @return l'ordonnee reelle maximale du profil
     */
    public double getMaxZ() {
        // With no samples, yr stays null and the last line throws NullPointerException.
        PointXY yr = null, p1;
        Enumeration e = getEchantillon(getLimites());
        Segment2D s = null;
        while (e.hasMoreElements()) {
            s = (Segment2D) e.nextElement();
            p1 = (PointXY) s.getOrigine();
            if (yr == null) {
                yr = p1;
            }
            if (yr.getY() < p1.getY()) {
                yr = p1;
            }
        }
        if (s != null) {
            PointXY p2 = (PointXY) s.getDestination();
            if (yr.getY() < p2.getY()) {
                yr = p2;
            }
        }
        return yr.getY();
    }

    // relance une exception verifiee sans la declarer
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
