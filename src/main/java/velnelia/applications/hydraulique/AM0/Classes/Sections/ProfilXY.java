/*
 * Abstract cross-section profile that keeps its points as an ordered list of PointXY and exposes
 * the same list two ways: through typed accessors and through the Donnee/Donnee2D calls of
 * Editable2D, all indexing one shared list. InitFromXML rebuilds the list from PointXY child nodes
 * and then calls modifie; WriteXML writes each point back in list order.
 */
package velnelia.applications.hydraulique.AM0.Classes.Sections;

import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Editable2D;

import java.util.Collections;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * <p>Titre : ProfilXY</p>
 * <p>Description : Profil simple dans une liste de PointXY</p>
 */

public abstract class ProfilXY
		extends Profil implements Editable2D {

	/**
	 * Ordered point storage; readers cast each element to PointXY.
	 */
	protected Vector LePoint = new Vector();

	public PointXY getLePoint(int index) {
		return (PointXY) LePoint.elementAt(index);
	}

	public void setLePoint(int index, PointXY value) {
		LePoint.setElementAt(value, index);
	}

	public void appendLePoint(PointXY value) {
		LePoint.addElement(value);
	}

	public void eraseLePoint(PointXY value) {
		LePoint.removeElement(value);
	}

	public void eraseLePoint(int index) {
		LePoint.removeElementAt(index);
	}

	public int cardLePoint() {
		return LePoint.size();
	}

	/**
	 * Copie profonde des points d'un autre profil.
	 * @param p profil a copier
	 */
	public ProfilXY(ProfilXY p) {
		// Each point is copied, so later edits to this profile do not change the points of p.
		for (int i = 0; i < p.cardLePoint(); i++) {
			LePoint.add(new PointXY(p.getLePoint(i)));
		}
	}

	public ProfilXY(){
	}

	public Donnee getDonnee(int n) {
	  return getLePoint(n);
	}

	public int cardDonnee() {
	  return cardLePoint();
	}

	public Donnee appendDonnee(int type) {
      PointXY donnee;

	  // extrapolation a partir des deux derniers points
	  if (LePoint.size() > 0) {
	    PointXY p = getLePoint(LePoint.size() - 1);
	    if (LePoint.size() > 1){
	      PointXY pm = getLePoint(LePoint.size() - 2);
	      // Continues the last segment by one step, e.g. pm=(1,2), p=(3,5) gives (5,8).
	      donnee = new PointXY(2*p.getX()-pm.getX(),2*p.getY()-pm.getY());
	    } else {
          // With a single point, the new one is offset by 1 on both axes.
          donnee  = new PointXY(p.getX()+1, p.getY()+1);
	    }
	  } else {
          donnee  = new PointXY(0, 0);
	  }
	  LePoint.add(donnee);
	  return donnee;
	}

	/**
	 * Efface la donnee.
	 * @param n int
	 */
	public void eraseDonnee(int n) {
	  LePoint.remove(n);
	}

    public void InitFromXML(Node XMLnode) throws Exception {
		// Cleared first so a reload replaces the points rather than appending to them.
		LePoint.removeAllElements();
	    XML.assertNodeClass(XMLnode, this);
	    setNom(XML.getNodeAttributeValue(XMLnode, "nom"));
		Node n = XMLnode.getFirstChild();
		while (n != null) {
		    if (XML.isNodeClass(n, PointXY.class)) {
		    PointXY p = new PointXY();
			    p.InitFromXML(n);
			    LePoint.addElement(p);
		    }
		    n = n.getNextSibling();
		}
        // Called once after all points are added, so dependents see the fully loaded profile.
        modifie();
	}


	public void WriteXML(XMLPrintStream fic) {
	  for (int i = 0; i < cardDonnees(); i++)
            fic.WriteSauvegardable(getLePoint(i));
    }

	public void modifie(){
		super.modifie();
	}

    /**
     * Trie la section des x croissants.
     */
    public void trier() {
      // Sorts the list in place with the comparator, changing every index-based lookup.
      Collections.sort(LePoint, PointXY.XComparator());
    }

    public void insertDonneeAt(Donnee d, int n){
      LePoint.insertElementAt(d, n);
    }

    public PointXY getFond(){
      // point le plus bas
      PointXY ret = null;
      if (cardLePoint() > 0) {
            ret = getLePoint(0);
        for (int i=1; i< cardLePoint(); i++) {
          // Strict comparison keeps the earliest point when several share the lowest y.
          if (ret.getY() > getLePoint(i).getY()) {
            ret = getLePoint(i);
          }
        }
      }
      return ret;
    }

	public Donnee2D getDonnees(int i) {
	  return getLePoint(i);
	}

	public int cardDonnees() {
		return cardLePoint();
	}
}
