package velnelia.bibliotheque.Mocahy.point;

import velnelia.bibliotheque.Mocahy.base.Point3d;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

import javax.swing.JFrame;

/**
 * Semis d'un nuage de points 3d
 * <p>Description : d?finit un nuage de points 3d (d?finit par coordonnees x,y,z).
 * <p>H?rite JeuPoint3d (classe de gestion d'un jeu de points 3d).
 *
 */

public class SemisPoints3d extends JeuPoints3d
{
  /**
   * constructeur du semis.
   */
  public SemisPoints3d()
  {
    super();
    defProprietes();
  }
  /**
   * construction du semis ? partir d'un fichier.
   * @param fichier String
   */
  public SemisPoints3d(String fichier) throws IOException
  {
    // this() applies the default options before the file is read.
    this();
    //affectation d'un identifiant de semis
    setNom(fichier);
    //on parse le fichier
    lecture(fichier);
  }
  /**
   * Remplacement des donnees extraites du fichier (on conserve les param?tres graphiques).
   * @param fichier String
   */
  public void remplaceFichier(String fichier) throws IOException
  {
    // Clears the current points before reading, unlike ajouteFichier, which appends.
    reinitialise();
    //lecture
    lecture(fichier);
    //nom
    setNom(fichier);
    depuisFichier = true;
    setTraceObjet(false);
  }
  /**
   * Ajout des donnees extraites du fichier (on conserve les donn?es semis precedentes).
   * @param fichier String
   */
  public void ajouteFichier(String fichier) throws IOException
  {
    String nomPrecedent = getNom();
    //lecture
    lecture(fichier);
    //nom
    setNom(nomPrecedent + "+" + fichier);
  }
  /**
   * extraction du semis ? partir d'un fichier (fourni par le programmeur).
   * @param fichier String
   */
  public void lecture(String fichier) throws IOException
  {
    // An empty file name reads nothing and leaves the name and the modified flag untouched.
    if (fichier.equals(""))
    {
      return;
    }
    Point3d p;
    FileInputStream fluxLecture = new FileInputStream(fichier);
    BufferedReader isr = new BufferedReader(
        new InputStreamReader(fluxLecture));
    StreamTokenizer st = new StreamTokenizer(isr);
    //commentaires
    st.commentChar('#');
    // Each Point3d(st) reads one point. The one being parsed when end of file is reached is
    // dropped, and the stream is closed at that moment.
    try
    {
    while (st.ttype != StreamTokenizer.TT_EOF)
    {
      p = new Point3d(st);
      if (st.ttype != StreamTokenizer.TT_EOF)
      {
        //on ajoute le point au semis
        ajoute(p);
      }
      else
      {
        //on ferme
        fluxLecture.close();
        ajusteJeu();
      }
    }
    }
    finally
    {
      fluxLecture.close();
    }
    // Also runs under ajouteFichier, which then overwrites this with the combined name.
    setNom(fichier);
    // Freshly read data counts as unmodified.
    setModifie(false);
  }
  /**
   * interpolation pour un semis de points :z calcul? par la moyenne des coordonn?es Z
   * affect?e d'un poids ?gal ? l'inverse de la distance de chacun des nPoints plus proches points du semis.
   * @param p Point3d - point auquel on doit affecter la coordonn?e z.
   * @param nPoints int - nombre de points ? consid?rer.
   * @return z interpol?
   */
  public double interpol_z(Point3d p, int nPoints)
  {
    // Weights are the inverses of the sorted distances. Distances 1 and 3 with z 10 and 20 give
    // (10 + 20/3) / (4/3) = 12.5, and a point at distance 0 gives its own z. nPoints must not exceed
    // the number of points.
    triDistance(p);
    double z = 0.0;
    double s = 0.0;
    int k;
    for (k = 0; k < nPoints; k++)
    {
      // The distances are sorted, so a point on p comes first.
      if (critere[k] == 0.0)
      {
        z = (pointTrie(k)).getZ();
        s = 1.0;
        break;
      }
      z += (pointTrie(k)).getZ() / critere[k];
      s += 1.0 / critere[k];
    }
    z = z / s;
    p.setZ(z);
    return z;
  }
  /**
   * identifiant de la classe.
   * @return nom de la classe
   */
  public String getNomClasse()
  {
    return "semis de points 3d";
  }
  /**
   * initalisation des options par d?faut du semis.(interne)
   */
  protected void defProprietes()
  {
    editeOk = true;
    supprimeOk = true;
    insereOk = true;
    graphiqueOk = false;
    permutOk = true;
    traceOptionsInter = true;
    setTraceObjet(false);
    setTraceCouleur(true);
    // 999.999 is registered as the value that is not drawn.
    setValeurNonTrace(999.999);
    depuisFichier = true;
  }
  /**
   * test de la classe de gestion d'un semis.
   * @param a String[]
   */
  public static void main(String[] a) throws java.lang.Exception
  {
    SemisPoints3d sp = new SemisPoints3d(
        "c:/projects/java/"
        + " velnelia.bibliotheque.Mocahy/point/semis.xyz");
    sp.afficheInfos();
    sp.afficheExtrema();
    //affichage de la fen?tre par d?faut
    JFrame j = new JFrame("Test ...");
    j.setSize(200, 100);
    j.show();
    sp.dialogEdit(j);
  }

}
