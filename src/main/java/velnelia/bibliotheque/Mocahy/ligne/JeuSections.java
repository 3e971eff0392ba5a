package velnelia.bibliotheque.Mocahy.ligne;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;

import javax.swing.JFrame;

/**
classe JeuSections: Jeu de sections en travers
@see JeuObjetGeometrique, SectionTravers, JeuDirectrices, CourbeNiveau
 */
public class JeuSections extends JeuObjetGeometrique
  {
public JeuSections()
  {super();
  // init sets the edit, insert, delete and permute rights and the legend colours.
  init();}

/**
construction d'un jeu de sections à partir d'un fichier contenant ces sections.
@param nomFichierEntree nom du fichier où se trouve le jeu.
@exception IOException si le fichier n'existe/ne se lit pas ou est corrompu...
*/
  public JeuSections(String nomFichierEntree)
    throws IOException
    {super(nomFichierEntree);
    // The version is set before reading. init runs after lecture, so the flags are the same as for
    // an empty set.
    setVersion(1.0);
    lecture(nomFichierEntree);
    setModifie(false);
    init();}

public int getNbSections()
  {return getNbObjets();}

public void ajoute(SectionTravers section)
  {super.ajoute(section);}

public SectionTravers section(int i)
  {return (SectionTravers)(SectionTravers)objet(i);}

/**
ajoute un jeu de sections au jeu courant.
@param jsections jeu à rajouter
*/
public void ajouteJeu(JeuSections jsections)
  {super.ajoute(jsections);}

/**
insere une nouvelle section vide dans la liste au rang no.
@param no position dans la liste de la nouvelle section.
*/
@Override
public void insereNouveauNo(int no)
  {insereNo(new SectionTravers(),no);}

/**
Lecture des sections dans le fichier de nom nomFichierEntree.
@param nomFichierEntree nom du fichier contenant le jeu de sections
@throws IOException en cas de problème de lecture...
*/
@Override
public void lecture(String nomFichierEntree)
    throws IOException
    {if (nomFichierEntree.equals("")) return;
    // An empty file name returned above. Here the file is opened and '#' is set as the comment
    // character.
    FileInputStream fis=new FileInputStream(nomFichierEntree);
    try {
    BufferedReader br = new BufferedReader(new InputStreamReader(fis));
    StreamTokenizer nex = new StreamTokenizer(br);
    nex.commentChar('#');
    // Each SectionTravers consumes one section from the stream. The loop runs at least once.
    while (nex.ttype != StreamTokenizer.TT_EOF)
      {SectionTravers section=
          new SectionTravers(nex);
      // A section is dropped only when it is both read at end of file and without points. An empty
      // section in mid-file is kept.
      if ((nex.ttype != StreamTokenizer.TT_EOF)|(section.getNbPoints() != 0))
        ajoute(section);
      }
    } finally {fis.close();}
    // The set is adjusted once, after all sections are read. It is then named after the file path
    // and flagged unmodified.
    ajusteJeu();
    setNom(nomFichierEntree);
    setModifie(false);
    }

/**
Discretise le JeuSections au moyen d'un interpolateur Interpolateur Courbe3d
et d'un pas décrit en coordonnées locales sur la courbe 3d.
* @return le nouveau jeu de sections.
* @param IC3d interpolateur courbe 3d
* @param pas pas local !
*/
public JeuSections discretise(InterpolateurCourbe3d IC3d,double pas)
  {JeuSections jsecNew=new JeuSections();
  // A new set is built and the original sections are left unchanged.
  jsecNew.setNom(getNom()+" discretise");
  for (int i=0;i<getNbSections();i++)
    {SectionTravers secNew=new SectionTravers();
    // discretise fills secNew. The pk is not carried over by it and is copied on the next line.
    section(i).discretise(IC3d,pas,secNew);
    secNew.setPk(section(i).getPk());
    jsecNew.ajoute(secNew);
    }
  return jsecNew;
  }

/**
Positionnement des sections en 3d a partir d'un fichier donnant, pour chaque section,
les coordonnées x et y de son point d'abscisse 0 et un angle theta.
Un point "point0" est insere a l'abscisse 0 de chaque section, la section est translatee
pour amener ce point en (x,y), puis tournee autour de lui de 180-theta.
@param nomFichier
@throws IOException en cas de problème de lecture...
*/
public void go3dFromFile(String nomFichier)
	throws IOException
  {double x=0,y=0,theta=0;
  InterpolateurLineaire2d il2d=new InterpolateurLineaire2d();
  // nopro is the section index for each x, y, theta triple, in file order.
  int nopro=0;
  if (nomFichier.equals("")) return;
  {FileInputStream fis=new FileInputStream(nomFichier);
  try {
  BufferedReader br = new BufferedReader(new InputStreamReader(fis));
  StreamTokenizer nex = new StreamTokenizer(br);
  nex.commentChar('#');
  // Each pass reads one x, y, theta triple. End of file in mid-triple stops reading without an
  // exception.
  while (nex.ttype != StreamTokenizer.TT_EOF)
    {if (nex.nextToken() == StreamTokenizer.TT_NUMBER) x=nex.nval;
    else if (nex.ttype != StreamTokenizer.TT_EOF)
      throw new IOException("Coordonnee x non valide");
    if (nex.nextToken() == StreamTokenizer.TT_NUMBER) y=nex.nval;
    else if (nex.ttype != StreamTokenizer.TT_EOF)
      throw new IOException("Coordonnee y non valide");
    if (nex.nextToken() == StreamTokenizer.TT_NUMBER) theta=nex.nval;
    else if (nex.ttype != StreamTokenizer.TT_EOF)
      throw new IOException("Angle non valide");
    // Only a complete triple is applied. A partial triple at the end is dropped.
    if (nex.ttype != StreamTokenizer.TT_EOF)
      {System.out.println(" 3d :"+nopro+' '+x+" "+y+" "+theta);
      // The distance from the first point to abscissa 0 is taken as -x of the first point. E.g. a
      // first point at x = -12 gives 12 m along the section.
      Point3d p=il2d.interpoleAbs(section(nopro),-section(nopro).point(0).getX());
      p.setNom("point0");
      p.affiche();
      int no0=0;
      {
      // Finds the first point with x >= 0, and point0 is inserted before it. The section needs
      // such a point, or no0 runs past the end.
      while (section(nopro).point(no0).getX()<0) no0++;}
      section(nopro).insereNo(p,no0);
      double dx,dy;
      // translation du point 0 en x et y
      dx=x-section(nopro).point(no0).getX();
      dy=y-section(nopro).point(no0).getY();
      // Translation comes before rotation, so the pivot is already at (x,y).
      section(nopro).translateXY(dx,dy);
      // rotation autour du point 0
      section(nopro).rotate(section(nopro).point(no0),180-theta);
      nopro++;
      }
    }
  } finally {fis.close();}}
  // The set is flagged modified even if the file held no triple. An empty file name returned
  // before this.
  setModifie(true);
  }

/**
*Donne le nom de la classe:jeu de sections en travers
*/
@Override
public String getNomClasse() {return "jeu de sections en travers";}

/**
donne la chaine decrivant ce que sont les elements du jeu (sections, profils...). Fort utile.
@return la chaiine: sections en travers
*/
@Override
public String getNomElementsJeu() {return "sections en travers";}

protected void init()
  {depuisFichier=true;
  traceOptionsInter=true;
  // The legend colours run from black (0,0,0) to red (1,0,0).
  setCouleursLegende(new Color((float)0.,(float)0.,(float)0.),
                     new Color((float)1.,(float)0.,(float)0.));
  editeOk=true;
  supprimeOk=true;
  insereOk=true;
  // graphiqueOk is false while editing, inserting, deleting and permuting stay allowed.
  graphiqueOk=false;
  permutOk=true;}

/**
* Fonction d'application de test pour les methodes JeuSections (surchargees).
* @param argv attention : il faut specifier le drive c sur lequel se trouvent
* les entrees
* @exception Exception en cas d'erreur : voir les messages correspondants
*/
public static void main(String[] argv)
  throws Exception
  {JeuSections jsectionsTest = new JeuSections();
  // Prints an empty set first, then a set read from a fixed file, then opens its edit dialog.
  jsectionsTest.afficheInfos();
  JeuSections jsections = new JeuSections("c:/projects/etudes/publi2/0publi.st");
  jsections.afficheInfos();
  jsections.afficheExtrema();

  JFrame fene = new JFrame("Test ...");
  fene.setSize(200,100);
  fene.show();
  jsections.dialogEdit(fene);
  }

}
