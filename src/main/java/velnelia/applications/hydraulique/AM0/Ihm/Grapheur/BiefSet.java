package velnelia.applications.hydraulique.AM0.Ihm.Grapheur;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractEdge;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractEdgeSetFactory;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertex;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertexSet;
import velnelia.bibliotheque.mascoptLib.graphs.ArcSet;
import velnelia.bibliotheque.mascoptLib.graphs.ArcSetFactory;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.simple.Editable2DConteneur;

import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * Edge set whose contents live in the current study's bief vector. Adding, removing and iterating
 * all go through Application.getAppli().getEtude(), not through the superclass storage.
 */
public class BiefSet extends ArcSet {
  // Déclaration des attributs.
  private static AbstractEdgeSetFactory myArcSetFactory = new ArcSetFactory() {
    // Création d'une arrête récupérant les noeuds entre lesquels va passer l'arrête.
    public AbstractEdge newAbstractEdge(AbstractVertex n1, AbstractVertex n2) {
      Bief bief1 = new Bief();
      // Node 0 is n1 and node 1 is n2; ColonneNoeud shows node 1 as the aval column. Vertices that
      // are not Noeud throw ClassCastException.
      bief1.setLeNoeud(0, (Noeud)n1);
      bief1.setLeNoeud(1, (Noeud)n2);
      return bief1;
    }
  };

  protected Editable2DConteneur editable = new Editable2DConteneur("Biefs") {
    public void modifie() {
      Application.getAppli().majMenus();
      setChanged();
      notifyObservers();
    }

    // Création d'un bief vide, ajouté à l'ensemble des biefs
    public Donnee appendDonnee(int i) {
      Bief b1 = new Bief();
      // Goes through BiefSet.add so the new bief is also appended to the study. The index i is
      // ignored.
      BiefSet.this.add(b1);
      return b1;
    }

  };

  public static AbstractEdgeSetFactory getMyArcSetFactory() {
    return myArcSetFactory;
  }

  public static int cardMyArcSetFactory() {
    if (myArcSetFactory == null) {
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

  // Constructeur, rattache le conteneur éditable aux biefs de l'étude.
  public BiefSet(Etude laEtude) {
    editable.setVecteur(laEtude.getLesBiefsVecteur());
  }

  // Ajout d'un bief au niveau de l'étude.
  public boolean add(AbstractEdge a) {
    if (a instanceof Bief) {
      // The study gets the bief before super.add, so it stays in the study and observers are
      // notified even when super.add fails.
      Application.getAppli().getEtude().appendLesBiefs((Bief)a);
      boolean b = super.add(a);
      if (b == false) {
        System.out.println("failed to add!");
      }
      editable.modifie();
      return b;
    } else {
      System.out.println("ce n'est pas un bief!!");
      (new Exception()).printStackTrace();
      return false;
    }
  }

  // Parcours des biefs de l'étude.
  public Iterator iterator() {
    return Application.getAppli().getEtude().getLesBiefsVecteur().iterator();
  }

  // Suppresion d'un bief au niveau de l'étude.
  public boolean remove(AbstractEdge a) {
    if (a instanceof Bief) {
      Bief b = (Bief) a;
      boolean autorisation = false;
      // si le bief est visible et a une géométrie, ou si il n'y a qu'un seul bief, alors on rend non visible
      if ( ((b.getActif() && (b.getJeu().cardLaSection() > 0)) || (Application.getAppli().getEtude().cardLesBiefs() == 1))) {
        b.setActif(false);
        Application.getAppli().getEtude().cleanCL();
        editable.modifie();
      } else {
        if (b.getJeu().cardLaSection() == 0) {
          autorisation = true;
        } else {
          // si l'utilisateur confirme la suppresion car il y a une géométrie, alors ok sinon ko
          if (JOptionPane.showConfirmDialog(null,
              "Voulez vous vraiment détruire le bief sélectionné ?\nAttention, vous perdrez sa géométrie !",
              "Question", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            autorisation = true;
          }
        }
        // supression du bief
        if (autorisation) {
          Application.getAppli().getEtude().eraseLesBiefs(b);
          // The single-bief case never reaches here, so at least one bief is left for index 0.
          Application.getAppli().getEtude().setLeBief(Application
                                                      .getAppli().getEtude().
                                                      getLesBiefs(0));
          boolean result = super.remove(a);
          editable.modifie();
          return result;
        }
      }
    }
    return false;
  }

  public AbstractEdgeSetFactory getFactory() {
    return myArcSetFactory;
  }

  public AbstractVertexSet getAbstractVertexSet() {
    return Application.getAppli().getEtude().getLeNoeudSet();
  }

  public void updateInOut() {
    // Registers each bief as incoming at its aval node and outgoing at its amont node.
    for (Iterator i = iterator(); i.hasNext(); ) {
      Bief b = (Bief) i.next();
      addIn(b.getLeNoeudAval(), b);
      addOut(b.getLeNoeudAmont(), b);
    }
  }

  public boolean add(Bief b) {
    return add( (AbstractEdge) b);
  }

}
