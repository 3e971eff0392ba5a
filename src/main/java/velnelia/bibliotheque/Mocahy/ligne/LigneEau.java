package velnelia.bibliotheque.Mocahy.ligne;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

/**
 * La classe LigneEau regroupe l'ensemble des methode propre a la gestion des lignes
 * d'eau, notamment au niveau de la lecture d'un fichier donne
 * et de leur trace.
 * <BR>Elle herite directement de la classe JeuObjetGeometrique.
 */
public class LigneEau extends JeuObjetGeometrique
  {

  /**
   * Creation d'une instance vide de la classe LigneEau.
   */
  public LigneEau()
    {super ();
    // An empty set with no file read. Lines are drawn in colour without individual object tracing.
    depuisFichier = true;
    traceOptionsInter=true;
    permutOk=true;
    setTraceObjet(false);setTraceCouleur(true);}

  /**
   * Creation d'une instance de la classe LigneEau, en lisant le fichier
   * nomFichierEntree et en construisant autant de lignes que necessaire.
   * L'attribut nom de cet objet contient le nom du fichier.
   * @param nomFichierEntree le chemin d'acces au fichier a lire
   * @exception IOException si une exception apparaît en lecture de nomFichierEntree
   */
  public LigneEau(String nomFichierEntree)
    throws IOException
    {super(nomFichierEntree);
    // The version is set before reading. The flags below match the no-argument constructor.
    setVersion(1.0);
    lecture(nomFichierEntree);
    setModifie(false);
    depuisFichier = true;
    traceOptionsInter=true;
    permutOk=true;
    setTraceObjet(false);
    setTraceCouleur(true);}



  //****************************************************************************************
  //* methodes d'initialisation et d'acces aux infos et proprietes de l'objet
  //****************************************************************************************

  /**
   * ajoute une ligne au jeu de lignes
   * @param lignePoints3 ligne à ajouter
   */
  public void ajoute(LignePoints3d lignePoints3)
    { super.ajoute(lignePoints3); }

  //****************************************************************************************
  // la gestion des fichiers et la lecture / ecriture  des listes de lignes
  //****************************************************************************************
  /**
   * Ouvre le fichier d'entree de lignes d'eau specifie et lit les lignes de points 3d qu'il decrit.
   * @param nomFichierEntree le chemin d'acces au fichier a lire
   * @exception IOException en cas de probleme de lecture
   */
  @Override
  public void lecture(String nomFichierEntree)
    throws IOException
    {if (nomFichierEntree.equals (""))
      return;

    // connection au flot d'entree
    FileInputStream fis = new FileInputStream (nomFichierEntree);
    try {
    // '#' starts a comment running to the end of the line.
    BufferedReader br = new BufferedReader (new InputStreamReader (fis));
    StreamTokenizer nex = new StreamTokenizer (br);
    nex.commentChar ('#');
    // A new StreamTokenizer is not at TT_EOF, so the loop runs at least once. Each LignePoints3d
    // consumes one line from the stream.
    while (nex.ttype != StreamTokenizer.TT_EOF)
      {LignePoints3d ligneEau = new LignePoints3d (nex);
      // The parent is set before the line is added, whether or not it is kept.
      ligneEau.setJeuPere(this);
      // A line is dropped only when it is both read at end of file and without points.
      if ( (nex.ttype != StreamTokenizer.TT_EOF) | (ligneEau.getNbPoints() != 0))
        ajoute (ligneEau);}
      } finally {
      fis.close ();}
      // The set is adjusted once, after all lines are read. It is then named after the file path
      // and flagged unmodified.
      ajusteJeu();
      setNom (nomFichierEntree);
      setModifie (false);
    }

  /**
   * Donne le nom de la classe LigneEau.
   * @return le nom de la classe
   */
  @Override
  public String getNomClasse()
     { return "jeu de lignes d'eau"; }

  /**
   * donne la chaine decrivant ce que sont les elements du jeu (lignes d'eau)... Fort utile.
   * @return la chaine decrivant ce que sont les elements du jeu (lignes d'eau)
   */
  @Override
  public String getNomElementsJeu()
    { return "ligne d'eau"; }
  /**
* Methode temporaire de lecture d'un fichier mage.env...
* <br> affiche les lignes du fichier jusqu'a la premiere commencant par '#' (incluse).
* @param nomFichierEntree nom du fichier à lire
* @throws IOException en cas de probleme de lecture...
*/
public void lireMageEnv(String nomFichierEntree)
		throws IOException
  {BufferedReader br = new BufferedReader(new FileReader(nomFichierEntree));
  // Every line is printed, including the first one starting with '#', and reading stops after it.
  // Empty lines are printed and skipped.
  String st=br.readLine();
  while (st!=null)
    {System.out.println(st);
    if ((st.length()>0)&&((st.charAt(0)=='#')|(st.charAt(0)=='#'))) break;
    else st=br.readLine();}
  // The reader is closed either at end of file or after the first line starting with '#'.
  br.close();}


  /**
   * * Fonction d'application de test pour les methodes ci-dessus.
   * @param argv attention : il faut specifier le drive c sur lequel se trouvent
   * les entrees
   * @exception Exception en cas d'erreur : voir les messages correspondants
   */
  public static void main (String[] argv)
      throws Exception
    {
      new LigneEau().lireMageEnv("c:/projects/etudes/saar/saarx/saarx0_5.env");
    }

} //EOC
