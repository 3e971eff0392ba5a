package velnelia.bibliotheque.Mocahy.ligne;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.bief.Bief;
import velnelia.bibliotheque.Mocahy.bief.Maillage;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

import javax.swing.JFrame;

/**
La classe JeuCourbesNiveau definit un ensemble de CourbeNiveau,
ayant les memes proprietes de trace graphique.
Elle regroupe l'ensemble des comportements et des proprietes
communes aux jeux de CourbeNiveau, notamment au niveau de la consultation,
de la lecture du fichier de courbes de niveau et de leur trace.
<BR>Elle herite directement de JeuObjetGeometrique.
Comme sa classe mere,
* elle herite de la classe JeuObjetGeometrique, et en herite les proprietes et le comportement
* en groupant ses instances enfants:
* nous lui ajoutons par contre des methodes de lecture globales.
<BR>les parametres du trace graphique (couleurs, interpolation, changement 2d/3d)
sont les memes pour toutes les courbes de niveau du meme type.
@see CourbeNiveau JeuObjetGeometrique
@see SectionTravers
@see Point3d
*/
public class JeuCourbesNiveau extends JeuObjetGeometrique
  {
/**
Creation d'une instance de la classe JeuCourbesNiveau, pour un jeu de courbes de niveau  vide.*/
public JeuCourbesNiveau()
  {super();
  // The set starts empty with no file read. Curves are drawn in colour without individual object
  // tracing.
  depuisFichier=true;
  traceOptionsInter=true;
  permutOk=true;
  setTraceObjet(false);
  setTraceCouleur(true);}

/**
* Creation d'une instance de la classe JeuCourbesNiveau a partir de son nom
* de fichier (le nom sert aussi de nom pour l'instance creee).
* @param nomFichierEntree le chemin d'acces au fichier dont doivent être extraites les
* courbes de niveau.
@exception IOException erreur problemes du a un probleme de lecture du fichier
*/
public JeuCourbesNiveau(String nomFichierEntree)
  throws IOException
  {super(nomFichierEntree);
  // The version is fixed before reading. The display flags below are set after lecture and match
  // the no-argument constructor.
  setVersion(1.0);
  lecture(nomFichierEntree);
  setModifie(false);
  depuisFichier=true;
  traceOptionsInter=true;
  permutOk=true;
  setTraceObjet(false);
  setTraceCouleur(true);}

//****************************************************************************************
//* methodes d'initialisation et d'acces aux infos et proprietes de l'objet
//****************************************************************************************

/**
Donne le nombre de courbes de niveau du jeu.
@return le nombre de courbes de niveau
*/
public int getNbCourbesNiveau() {return getNbObjets();}

/**
ajoute une courbe de niveau au jeu.
@param niv courbe à ajouter au jeu
*/
public void ajoute(CourbeNiveau niv) {super.ajoute(niv);}

/**
Renvoie la no ième courbe de niveau du jeu courant.
* @param i numero (rang) de la courbe a renvoyer
* @return l'objet CourbeNiveau
*/
public CourbeNiveau courbeNiveau(int i) {return (CourbeNiveau)objet(i);}

/**
Ajoute les courbes de niveau de jcourbes dans le jeu courant.
* @param jcourbes jeu de courbes de niveau à ajouter
*/
public void ajouteJeu(JeuCourbesNiveau jcourbes)
  {super.ajouteJeu(jcourbes);}

//****************************************************************************************
// la gestion des fichiers et la lecture / ecriture
//****************************************************************************************
/**
* Ouvre le fichier d'entree de courbes de niveau specifie
* et lit les lignes de points 3d qu'il decrit.
* @param nomFichierEntree le chemin d'acces au fichier a lire
* @exception IOException en cas de probleme de lecture
*/
@Override
public void lecture(String nomFichierEntree)
throws IOException
  {if (nomFichierEntree.equals("")) return;
  // An empty file name returns at once, leaving the set and its name unchanged.
  FileInputStream fis=new FileInputStream(nomFichierEntree);
  try {
  BufferedReader br = new BufferedReader(new InputStreamReader(fis));
  StreamTokenizer nex = new StreamTokenizer(br);
  // '#' starts a comment running to the end of the line.
  nex.commentChar('#');
  // A new StreamTokenizer is not at TT_EOF, so the loop runs at least once. Each CourbeNiveau
  // consumes one curve from the stream.
  while (nex.ttype != StreamTokenizer.TT_EOF)
    {CourbeNiveau courbe=new CourbeNiveau(nex);
    // The parent is set before the curve is added, whether or not it is kept.
    courbe.setJeuPere(this);
    // une courbe lue en fin de fichier n'est ajoutee que si elle contient des points
    if ((nex.ttype != StreamTokenizer.TT_EOF)|(courbe.getNbPoints() != 0))
      ajoute(courbe);
    }
  } finally {fis.close();}
  // The set is adjusted once, after all curves are read.
  ajusteJeu();
  // The set is named after the file path, and it is flagged unmodified because its content is the
  // file's.
  setNom(nomFichierEntree);
  setModifie(false);}

/* ****************************************************************************
* Methodes generales : traitements, et verification de la validate
* les traitements sont da reporter au calcul en cas de modification.
*/
/**
* Les courbes de niveau ne sont pas modifiées directement: elles sont recalculées a partir du maillage du bief.
*/
@Override
public void rafraichir()
  {
  // Recomputation happens only when the parent is a Bief. Under any other parent the curves are
  // left as they are.
  if (getJeuPere() instanceof Bief)
    calculJeuCourbesNiveau(((Bief)getJeuPere()).getMaillage());
  }

/**
* Calcul des courbes de niveau a partir du maillage.
*/

public void calculJeuCourbesNiveau(Maillage maillage)
  {
  }


//****************************************************************************************
// restitution d'informations pour la gestion
//****************************************************************************************

/**
Donne le nom de la classe JeuCourbesNiveau.
@return la chaine: jeu de courbes de niveau
*/
@Override
public String getNomClasse() {return "jeu de courbes de niveau";}

/**
donne la chaine decrivant ce que sont les elements du jeu (courbes de niveau)... Fort utile.
@return la chaiine: courbes de niveau
*/
@Override
public String getNomElementsJeu() {return "courbes de niveau";}

/**
* Fonction d'application de test pour les methodes ci-dessus.
* <br> Lit un fichier de courbes de niveau, affiche ses informations et ses extrema
* a la sortie standard, puis ouvre le dialogue d'edition.
* @param argv attention : il faut specifier le drive c sur lequel se trouvent
* les entrees
* @exception Exception en cas d'erreur : voir les messages correspondants
*/
public static void main(String[] argv)
  throws Exception
  {JeuCourbesNiveau jceaujeu = new JeuCourbesNiveau("c:/projects/etudes/publi2/0publi.cn");
  // Reads a fixed file, prints its information and extrema, then opens the edit dialog on a small
  // frame.
  jceaujeu.afficheInfos();
  jceaujeu.afficheExtrema();
  JFrame fene = new JFrame("Test ...");
  fene.setSize(200,100);
  fene.show();
  jceaujeu.dialogEdit(fene);}

}
