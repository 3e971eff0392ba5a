package velnelia.bibliotheque.Mocahy.point;

import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.utils.StrForm;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StreamTokenizer;

/**
 * D?finition de la classe FiltrePoint
 * <p>Description : cette classe permet de r?aliser un filtre de points d'un fichier topographique.
 * <p>On saute offset points puis on ?crit un point tous les inter points.
 * cela permet de d?couper facilement en parties un fichier.
 */
public class FiltrePoint
{
  /**
   * constructeur.
   * @param fichierIn - nom du fichier d'entr?e.
   * @param fichierOut - nom du fichier de sortie.
   * @param inter int - intervalle de points.
   * @param offset - nombre de points saut?s au d?but du fichier.
   */
  public FiltrePoint(String fichierIn,String fichierOut,int inter,int offset) throws java.lang.Exception
  {
    super();
    int nbLus=0;
    int nbEcrits=0;
    int no=0; //pour calcul du nombre a lire
    FileInputStream fluxLecture = new FileInputStream(fichierIn);
    BufferedReader isr=new BufferedReader(new InputStreamReader(fluxLecture));
    StreamTokenizer st=new StreamTokenizer(isr);
    //cr?ation du fichier de sortie
    FileOutputStream fluxecrit = new FileOutputStream(fichierOut);
    PrintWriter ps=new PrintWriter(fluxecrit);
    Point3d p;
    // Text from # to the end of a line is ignored by the tokenizer.
    st.commentChar('#'); //# comme caractere de commentaire
    //offset lignes
    System.out.println("Lecture offset "+offset+" point(s)");
    // Skips the first offset points; each Point3d(st) consumes one point from the stream.
    for (int c=0; c<offset; c++)
    {
      p=new Point3d(st);
      nbLus++;
    }
    //puis inter lignes
    int iter=inter-1; // pour le 1er  point ? ecrire.
    StrForm sf=new StrForm();
    while (st.ttype!=StreamTokenizer.TT_EOF)
    {
      p=new Point3d(st);
      iter++;
      nbLus++;
      if (iter==inter)
      {
        ps.println(" "+sf.F12_4(p.getX())+" "+sf.F12_4(p.getY())+" "+sf.F12_4(p.getZ())+' '+p.getNom());
        // PrintWriter does not throw on write failure, so checkError is the only report.
        if (ps.checkError()) System.out.println("Erreur ecriture !");
        nbEcrits++;
        iter=0;
      }
      // Streams are closed and the counts printed only once the tokenizer reaches end of file.
      if (st.ttype==StreamTokenizer.TT_EOF)
      {
        //on ferme
        fluxLecture.close();
        fluxecrit.close();
        System.out.println("Nombre de points lu "+nbLus);
        System.out.println("Nombre de points \u00e9crit "+nbEcrits);
      }
    }
  }
  /**
   * cr?ation de fichiers filtr?s
   * @param arg String[]
   */
  public static void main(String[] arg) throws java.lang.Exception
  {
    //filtre avec offset par defaut de 0
    new FiltrePoint("c:/projects/etudes/saar/saarx/dem.dat","c:/projects/etudes/saar/saarx/dem100_0.dat",100,0);
    new FiltrePoint("c:/projects/etudes/saar/saarx/dem.dat","c:/projects/etudes/saar/saarx/dem20_0.dat",20,0);
  }
}
