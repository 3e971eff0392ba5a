package velnelia.bibliotheque.Mocahy.point;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.baseIHM.JPanelEditObjet;
import velnelia.bibliotheque.Mocahy.utilIHM.JDialogAOC;
import velnelia.bibliotheque.Mocahy.utils.QSort;

import javax.swing.JFrame;

/**
 * D?finition de la classe jeu de points 3d
 * <p>Description : d?finit un jeu de points 3d (du type simple).
 * <P>
 * H?rite de la classe JeuObjetGeometrique (gestion d'un jeu d'objets g?om?triques dans l'espace).
 * <p>Les donn?es membres h?rit?es sont le nom du jeu et la liste des points.
 *
 */
public class JeuPoints3d extends JeuObjetGeometrique
{

  /**
   * constructeur.
   */
  public JeuPoints3d()
  {
    // Adds insertion and reordering on top of the parent's defaults.
    super();
    insereOk=true;
    permutOk=true;
  }
  /**
   * constructeur.
   * @param nom String
   */
  public JeuPoints3d(String nom)
  {
    super(nom);
    insereOk=true;
    permutOk=true;
  }


  public int getNbPoints()
  {
    return getNbObjets();
  }


  public void ajoute(Point3d p)
  {
    super.ajoute(p);
  }

  public Point3d point(int no)
  {
    return (Point3d)objet(no);
  }
  /**
   * renvoie le point i de la liste selon son num?ro dans la liste triee
   * (attention : le tri doit avoir ?t? ex?cut? au pr?alable).
   * @param no int - num?ro de point
   * @return Point3d - point de num?ro (numero)
   */
  public Point3d pointTrie(int no)
  {
    // ordre maps a sorted rank to a list index. It is filled only by triDistance or triZ and must
    // be rebuilt after the list changes.
    return (Point3d)objet(ordre[no]);
  }

  /**
   * Ajout d'un autre jeu a la suite de celui-ci.
   * @param j JeuPoints3d - jeu de points 3d ? ajouter (concat?ner).
   */
  public void ajouteJeu(JeuPoints3d j)
  {
    super.ajouteJeu(j);
  }
  /**
   * Insertion d'un nouveau point (barycentre du jeu) au numero demande.
   * @param no int - num?ro d'insertion.
   */
  public void insereNouveauNo(int no)
  {
    // The new point is filled by barycentre(pb) before being inserted at no.
    Point3d pb=new Point3d();
    barycentre(pb);
    insereNo(pb,no);
  }
  /**
   * tri par distances croissantes au point en r?f?rence.
   * @param p Point3d
   */
  public void triDistance(Point3d p)
  {
    // Rebuilds ordre and critere on every call. After sorting, critere[k] is the k-th smallest
    // distance and ordre[k] its point index; distances 5, 1, 3 give critere 1, 3, 5 and ordre 1,
    // 2, 0.
    int nbPoints=getNbPoints();
    ordre=new int[nbPoints];
    critere=new double[nbPoints];
    //on cherche les distances
    for (int i=0; i<nbPoints; i++)
    {
      ordre[i]=i;
      critere[i]=p.distA(point(i));
    }
    //on ordonne par QSort
    new QSort().sort(critere,ordre);
  }
  /**
   * tri par altitude croissante.
   */
  public void triZ()
  {
    // Same scheme with z as the criterion, so pointTrie(0) is the lowest point.
    int nbPoints=getNbPoints();
    ordre=new int[nbPoints];
    critere=new double[nbPoints];
    //on cherche les altitudes
    for (int i=0; i<nbPoints; i++)
    {
      ordre[i]=i;
      critere[i]=point(i).getZ();
    }
    //on ordonne par QSort
    new QSort().sort(critere,ordre);
  }
  /**
   * editeur.
   */
  public void jDialogEdit()
  {
    // The editable points panel is wrapped in the generic object editor and shown in a dialog.
    JPanelJeuPoints3d panneauPoints=new JPanelJeuPoints3d(this,true);
    JPanelEditObjet panneauEdition=new JPanelEditObjet(this,true,panneauPoints);
    JDialogAOC d=new JDialogAOC(panneauEdition,"\u00C9dition...");
    d.show();
  }
  /**
   * identifiant du type d'objet simul?.
   * @return nom
   */
  public String getNomClasse()
  {
    return "jeu de points 3d";
  }
  /**
   * nom des elements constitutifs du jeu.
   * @return points 3d
   */
  public String getNomElementsJeu()
  {
    return "points 3d";
  }
  /**
   * test de la classe.
   * @param a String[]
   */
  public static void main(final String[] a) throws java.lang.Exception
  {
    Point3d p1=new Point3d(0.0,0.0,0.0);
    Point3d p2=new Point3d(1.0,1.0,1.0);
    Point3d p3=new Point3d(2.0,2.0,1.0);
    JeuPoints3d jp=new JeuPoints3d();
    jp.setNom("TestJeuxPoints");
    jp.ajoute(p1);
    jp.ajoute(p2);
    jp.ajoute(p3);
    jp.affiche();
    jp.afficheInfos();
    jp.afficheExtrema();
    //affichage de la fen?tre par d?faut
    JFrame j=new JFrame("Test ...");
    j.setSize(200,100);
    j.show();
    jp.dialogEdit(j);
  }
}
