/*
 * Graph vertex set backed by the current study's node vector: additions and removals go through
 * the study, and iteration reads that vector directly. A static factory builds Noeud vertices,
 * optionally placed at x and y. Adding a node gives it a unique "Noeud N" name. Removing a node
 * first removes each bief attached to it through the study's bief set. The editable container's
 * modifie also calls modifie on the bief set's editable, so views of nodes and biefs refresh
 * together.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Grapheur;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractEdgeSet;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertex;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertexSetFactory;
import velnelia.bibliotheque.mascoptLib.graphs.VertexSet;
import velnelia.bibliotheque.mascoptLib.graphs.VertexSetFactory;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.simple.Editable2DConteneur;

import java.util.Iterator;
import java.util.Vector;

public class NoeudSet extends VertexSet {
  //*************************************************************************
  //Déclaration des attributs.
  //*************************************************************************

  private static AbstractVertexSetFactory vertexSetFactory = new VertexSetFactory() {
    public AbstractVertex newAbstractVertex() {
      return new Noeud();
    }

    public AbstractVertex newAbstractVertex(double x, double y) {
      Noeud noeud = new Noeud();
      noeud.setX(x);
      noeud.setY(y);
      return noeud;
    }
  };

  /**
   * Observable wrapper for table editing; its modifie refreshes the bief set's editable before
   * notifying its own observers.
   */
  protected Editable2DConteneur editable = new Editable2DConteneur("Noeuds") {
    public void modifie() {
      Application.getAppli().getEtude().getLeBiefSet().getEditable().modifie();
      setChanged();
      notifyObservers();
    }

    // Inserts a new Noeud at index i of the container's own list, bypassing add, so it receives no
    // generated name.
    public Donnee appendDonnee(int i) {
      Noeud n = new Noeud();
      donnee.add(i, n);
      return n;
    }
  };


  public static AbstractVertexSetFactory getVertexSetFactory() {
    return vertexSetFactory;
  }

  public static int cardVertexSetFactory() {
    if (vertexSetFactory == null) {
      return 0;
    } else {
      return 1;
    }
  }

  public Editable2DConteneur getEditable() {
    return editable;
  }

  public int cardEditable() {
    if (editable == null) {
      return 0;
    } else {
      return 1;
    }
  }

  //*************************************************************************
  //Méthodes de la classe
  //*************************************************************************

  public NoeudSet(Etude laEtude) {
    // Binds the editable container to the given study's node vector.
    editable.setVecteur(laEtude.getLesNoeudsVecteur());
  }

  public boolean add(AbstractVertex v) {
    if (v instanceof Noeud) {
      // The node is appended before the count is read, so with two existing nodes the search
      // starts at "Noeud 3".
      Application.getAppli().getEtude().appendLesNoeuds( (Noeud) v);
      int cpt = Application.getAppli().getEtude().cardLesNoeuds();
      String nom = "Noeud ";
      boolean b = true;
      // Full scans repeat until one finds no match, and each match bumps cpt: if "Noeud 3" and
      // "Noeud 4" exist, the node becomes "Noeud 5".
      while (b == true) {
        b = false;
        for (int i = 0; i < Application.getAppli().getEtude().cardLesNoeuds(); i++) {
          if ( (nom + cpt).equals(Application.getAppli().getEtude().
                                  getLesNoeuds(i).getNom())
              ) {
            b = true;
            cpt++;
          }
        }
      }
      ( (Noeud) v).setNom(nom + cpt);
      // Observers are notified before super.add registers the vertex in the graph structure.
      editable.modifie();
      return super.add(v);
    } else {
      return false;
    }
  }

  public Iterator iterator() {
    return Application.getAppli().getEtude().getLesNoeudsVecteur().iterator();
  }

  public boolean remove(AbstractVertex v) {
    if(v instanceof Noeud) {
      // Attached biefs are gathered first and removed afterwards, so the bief collection is not
      // changed while it is being iterated.
      Iterator iBiefs = getAbstractEdgeSet().iterator();
      Vector v2Remove = new Vector();
      while(iBiefs.hasNext()) {
        Bief bief = (Bief)iBiefs.next();
        if(bief.getLeNoeud(0) == v || bief.getLeNoeud(1) == v)
          v2Remove.add(bief);
      }
      Iterator iV2Remove = v2Remove.iterator();
      boolean result = true;
      while(iV2Remove.hasNext()) {
        Bief bief = (Bief)iV2Remove.next();
        // Short-circuit: after one removal returns false, the remaining biefs are not tried and
        // the node is kept.
        result = result && getAbstractEdgeSet().remove(bief);
      }
      if(result) {
        Application.getAppli().getEtude().eraseLesNoeuds((Noeud) v);
        result = super.remove(v);
        editable.modifie();
        return result;
      }
    }
    return false;
  }

  public AbstractVertexSetFactory getFactory() {
    return vertexSetFactory;
  }

  /**
   * Looked up on each call from the application's current study rather than stored.
   */
  public AbstractEdgeSet getAbstractEdgeSet() {
    return Application.getAppli().getEtude().getLeBiefSet();
  }

}
