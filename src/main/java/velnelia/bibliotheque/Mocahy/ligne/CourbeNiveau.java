package velnelia.bibliotheque.Mocahy.ligne;

import velnelia.bibliotheque.Mocahy.transformation.Transformation;

import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Random;

/**
La classe CourbeNiveau regroupe l'ensemble des comportements et des proprietes communes
aux polygones 2D et 3D de forme quelconque constituant les polylignes representant les courbes de niveau
d'une surface topographique.<br>
Elle herite de la classe LignePoints3d, et en hérité les proprietes et le comportement
des courbes parametriques 3d.<br>
Elle n'ajoute qu'une seule propriété: l'altitude de la ligne de niveau
et l'accès en lecture comme en écriture à cette propriété.<br>
Au niveau du comportement, le tracé coté est décimé (un point sur 20)
pour ne pas surcharger le graphique.<br>
Certains ensembles de ces courbes appartenant au meme le jeu de courbes de niveau,
les parametres du trace (couleurs, interpolation, changement 2d/3d)
sont fixés globalement pour le jeu dont elles sont membres.
@see JeuCourbesNiveau JeuObjetGeometrique
@see SectionTravers
@see Point3d
*/
public class CourbeNiveau extends LignePoints3d
  {
  /**
   * Altitude of the curve. It is not kept in step with the z of the points: setAltitude0 changes
   * it without touching them.
   */
  protected double altitude;		//<!--altitude de la ligne de niveau-->

/**
Consultation de la propriété altitude.
@return la valeur de la propriété altitude
*/
public double getAltitude() {return altitude;}

/**
* <UL><LI>Affectation de la  propriété altitude.</UL>
* @param altitude nouvelle valeur de la propriété Altitude
*/
protected void setAltitude(double altitude)
  {this.altitude=altitude;}

//****************************************************************************************
// Les constructeurs
//****************************************************************************************

/**
Constructeur sans paramètre.
Appelle le constructeur par défaut de LignePoints3d
*
*/
public CourbeNiveau() {super();}

/**
Constructeur avec argument: le nom de la courbe.
@param nom  nom de la courbe de niveau
*/
public CourbeNiveau(String nom) {super(nom);}

/**
Constructeur avec deux arguments: le nom de la courbe et son altitude.
@param nom  nom de la courbe de niveau
@param altitude altitude de cette courbe
*/
public CourbeNiveau(String nom,double altitude)
  {super(nom);
  // The altitude is given here, not read from the points. The curve is then flagged unmodified so
  // a freshly built curve does not count as an edit.
  setAltitude(altitude);
  setModifie(false);}

/**
Constructeur par recopie d'une portion de la courbe originale.
Comme parfois nous voulons travailler qu'avec une partie de l'ensemble de points constituant la courbe,
le constructeur par recopie prend la courbe,
les indices de début et de fin  comme arguments, une copie partielle et superficielle de l'ensemble des points à rappliquer.
@param courbe à partir de laquelle est créée l'instance.
@param deb indice de début du rappliquage
@param fin indice de fin du rappliquage
*/
public CourbeNiveau(CourbeNiveau courbe,int deb,int fin)
  {super(courbe,deb,fin);
  // The altitude is copied from the source curve even though only points deb to fin are taken over
  // by super.
  setAltitude(courbe.altitude);
  setModifie(false);}

/**
Creation d'une instance de la classe CourbeNiveau par lecture dans le flot specifie.
@param nex le StreamTokenizer connecte au flot d'entree sur lequel on lit
*/
public CourbeNiveau(StreamTokenizer nex)
throws IOException
  {super();
  // lecture sets the points, the altitude and the name. The modified flag is cleared only after
  // reading succeeds.
  lecture(nex);
  setModifie(false);}

/**
* <UL><LI>Affectation de la  propriété altitude. A utiliser avec precaution !</UL>
* Les valeurs de z des points de la courbe ne sont pas modifiees.
* <br>setNom() devrait etre appele par l'objet fils qui sait a quoi
* ressemble cette altitude en cas d'apparition d'une nouvelle propriete altitude...
* @param altitude nouvelle valeur de la propriété Altitude
*/
public void setAltitude0(double altitude)
  {this.altitude=altitude;
  // Unlike the protected setAltitude, this public setter flags the curve as modified.
  setModifie(true);}

//****************************************************************************************
// methodes d'initialisation et d'acces aux infos et proprietes de l'objet
//****************************************************************************************

/**
Affiche les caracteristiques de la courbe de niveau a la console systeme
*/
@Override
public void afficheInfos()
  {super.afficheInfos();
  System.out.println("   altitude       : "+getAltitude());
  }

/**
Lecture de l'instance de la classe dans le flot specifie par nex.
@param nex le StreamTokenizer connecte au flot d'entree sur lequel on lit
les coordonnées des points en x et en y dans l'ordre de rangement dans le fichier géométrie.
*/
@Override
public void lecture(StreamTokenizer nex)
    throws IOException
  {super.lecture(nex);
  // An empty curve keeps its previous altitude (0 for a new instance) and its previous name.
  if (getNbPoints() != 0)
    {setAltitude(point(0).getZ());
    String nom="?";
    // The name becomes the altitude as text, e.g. 125.5 gives the name "125.5".
    setNom(String.valueOf(getAltitude()));}
  }

/* ****************************************************************************
* Methodes de trace d'une courbe de niveau en XY dans le plan oxy
*/
/**
Trace de l'objet dans un graphique selon le code de couleur specifie,
dans le plan oxy.
*@param graph graphique dans lequel est trace l'objet
*@param IT methode de transformation des coordonnees abcisses des points en coordonnees graphiques
* grâce à un facteur d'échelle et à une translation (Transformation2d)
*@param couleurModel couleur du trace
*/
@Override
public void traceXY(Graphics graph,Transformation IT,Color couleurModel)
  {graph.setColor(couleurModel);
  int nbPoints=getNbPoints();
  // The colour is set even when there is nothing to draw. No points draws nothing, and neither
  // does a single point, since the loop below then runs zero times.
  if (nbPoints<=0) return;
  // n points give n-1 segments, each from point i to point i+1.
  for (int i=0;i<nbPoints-1;i++)
    {graph.drawLine(IT.xd(point(i).getX()),
                    IT.yd(point(i).getY()),
                    IT.xd(point(i+1).getX()),
                    IT.yd(point(i+1).getY()));}
  }

/* ****************************************************************************
* Methodes de trace d'une courbe de niveau cotée (Z fonction de la côte grise)
*/
/**
Trace l'objet coté, un point sur 20 a partir d'un rang initial aleatoire.
@param graph graphique dans lequel est trace l'objet
*@param IT methode de transformation des coordonnees abcisses des points en coordonnees graphiques
* grâce à un facteur d'échelle et à une translation (Transformation2d)
*@param couleurModel permet d'echelonner le grisé
*/
@Override
public void traceCote(Graphics graph,Transformation IT,Color couleurModel)
  {int nbObjets=getNbObjets();
  // The start is random in 0..9 and the step is 20. With start 7 and 100 objects, points 7, 27,
  // 47, 67 and 87 are labelled. The start changes on every call, so labels move between redraws.
  for (int i=(int)(new Random().nextDouble()*10);i<nbObjets;i+=20)
    point(i).traceCote(graph,IT,couleurModel);}

/**
Donne le nom de la classe CourbeNiveau.
@return le nom de la classe
*/
@Override
public String getNomClasse() {return "courbe de niveau";}

}
