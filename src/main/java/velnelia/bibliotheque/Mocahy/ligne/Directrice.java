package velnelia.bibliotheque.Mocahy.ligne;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;

/**
* La classe Directrice regroupe l'ensemble des comportements et des proprietes
* communes aux points de forme quelconque contructuant les polylignes directrices du bief.
Elle est spécialisée pour contenir des points partageant un même nom, ce nom
étant celui de la directrice.<BR>
* Elle herite de la classe LignePoints3d, et en herite les proprietes et le comportement
* des courbes parametriques 3d, mais n'en utilise pas les transformations geometriques.<br>
* Certains ensembles de ces courbes appartenant au meme le jeu de directrices,
* les parametres du trace (couleurs, interpolation, changement 2d/3d)
* sont fixés globalement pour le jeu dont elles sont membres.<br>
* Une directrice inconnue sera identifiée par une chaine vide ("").
* Pour faire disparaitre une directrice, la chaîne correspondante est videe pour chacun des points.
* @see JeuDirectrices LignePoints3d JeuObjetGeometrique SectionTravers Point3d
*/
public class Directrice extends LignePoints3d
{

/**
* Constructeur sans paramètre.
*/
public Directrice()
{geometrieOk=false;
// A directrix has no geometry of its own, so every constructor clears geometrieOk and insereOk.
insereOk=false;
setModifie(false);}

/**
Constructeur avec un argument : le nom de la directrice.
Cree l'instance de LignePoints3d correspondant a une directrice inconnue,
vide de points, de nom la chaîne specifiee.
@param nom de la directrice
*/
public Directrice(String nom)
{super(nom);
// Same flags as the no-argument constructor. The directrix starts empty.
geometrieOk=false;
insereOk=false;
setModifie(false);}

/**
* Constructeur avec deux arguments : le jeu de sections
* et le nom de la  directrice.
* Les points de la directrice sont ceux des sections (ils ne sont pas copies) :
* modifier un point de la directrice modifie donc la section correspondante.<BR>
* "Bord1" et "Bord2" designent respectivement le premier et le dernier point de chaque section.
* @param sectionsPere le jeu de sections dans lequel est construite la directrice
* @param nomDirectrice nom de la  directrice
*/
public Directrice(JeuSections sectionsPere,String nomDirectrice)
{super(nomDirectrice);
geometrieOk=false;
insereOk=false;
// "Bord1" and "Bord2" are reserved. They take the first and last point of each section instead of
// matching point names.
if (nomDirectrice.equals("Bord1")) creeDirectriceBord1(sectionsPere);
else if (nomDirectrice.equals("Bord2")) creeDirectriceBord2(sectionsPere);
else creeDirectrice(sectionsPere,nomDirectrice);
setModifie(false);}


/**
* <UL><LI>ajoute un  point a la directrice
* <LI>conserve le jeu pere d'origine du point ajoute</UL>
* @param point le nouveau point ajouté
*/
@Override
public void ajoute(Point3d point)
{JeuObjetGeometrique jeuPere=point.getJeuPere();
// The point's parent set is saved before super.ajoute and restored after. The shared point thus
// keeps its section as parent.
super.ajoute(point);
point.setJeuPere(jeuPere);}

//*****************************************************************************
//* methodes specifiques de propriete de la directrice, identifiées par
//* la chaine getNom() s'il elle est connue: non ou nom
//*****************************************************************************

/**
* <UL><LI>efface le nom du point specifie, qui n'appartient ainsi plus a la directrice
* </UL>
* @param point le point qu'il faut enlever a la directrice
* @return boolean true
*/
public boolean enleve(Point3d point)
{point.setNom("");
// Only the name is cleared. The point stays in this list, the modified flag is not set, and the
// result is always true.
return true;}

/**
Enleve le  point de rang no en l'effacant de la directrice,
sans toutefois le detruire, puisqu'il peut appartenir a une autre directrice.
@param no rang dans la liste d'objets du point a enlever
@return boolean true si tout s'est bien passé (suite à la vérification)
*/
@Override
public boolean enleveNo(int no)
{try{point(no).setNom("");}
catch(ArrayIndexOutOfBoundsException ex)
  {ex.printStackTrace();return false;}
// This is reached only when point(no) did not throw. An out-of-range index returns false before
// the set is flagged as modified.
setModifie(true);
return true;}

//*****************************************************************************
//* methodes d'initialisation et d'acces aux infos et proprietes de l'objet
//*****************************************************************************

/**
Restitue une chaine de caracteres non vide pour la representation graphique de l'objet.
@return la chaîne: nom+nombre de points.
*/
@Override
public String toString()
{String modifie="";
// The " *" suffix marks unsaved changes, e.g. "ligne directrice RG (12)  *".
if (estModifie()) modifie=" *";
return (getNomClasse()+' '+getNom()+" ("+getNbObjets()+") "+modifie);}

/**
Affiche les caratéristiques de la directrice à la console systeme
*/
@Override
public void afficheInfos()
{super.afficheInfos();}

/**
Interdit: les directrices n'ont pas de géométrie propre. On ne translate pas les points
@param dx décalage selon ox
@param dy décalage selon oy
*/
@Override
public void translateXY(double dx,double dy){};

/**
Interdit: les directrices n'ont pas de géométrie propre. On ne translate pas les points
@param dz décalage selon oz
*/
@Override
public void translateZ(double dz){};

/**
Interdit: les directrices n'ont pas de géométrie propre. On ne translate pas les points
@param p point initial
@param ksx coefficient de scaling sur x
@param ksy coefficient de scaling sur y
@param ksz coefficient de scaling sur z
*/
@Override
public void scale(Point3d p,double ksx,double ksy,double ksz){};

/**
Interdit: les directrices n'ont pas de géométrie propre. On ne translate pas les points
@param origine
@param angle
*/
@Override
public void rotate(Point3d origine,double angle){};

/**
Donne le nom de la classe Directrice.
@return la chaîne: "ligne directrice"
*/
@Override
public String getNomClasse() {return "ligne directrice";}

//****************************************************************************************
// DEBUT : intégration de l'objet JeuDirectrices
//****************************************************************************************
/**
Definit la directrice contenant les points de nom nomDirectrice,
en s'arretant a la premiere section qui n'en contient pas.
<br> Attention: la directrice DOIT etre <b>prealablement vide de points</b>!
* @param sectionsPere le jeu de section dans lequel est construite la directrice
* @param nomDirectrice le nom de la directrice
*/
protected void creeDirectrice(JeuSections sectionsPere,String nomDirectrice)
{boolean trouve;
// Only the first point with the matching name in each section is taken. The walk stops at the
// first section without one. A name absent from section 0 therefore gives an empty directrix, and
// sections after a gap are ignored.
int i;
int nbSections=sectionsPere.getNbSections();
for (i=0;i<nbSections;i++)
  {trouve=false;
  int nbPoints=sectionsPere.section(i).getNbPoints();
  for (int j=0;j<nbPoints;j++)
    { if (sectionsPere.section(i).point(j).getNom().equals(nomDirectrice))
      {ajoute(sectionsPere.section(i).point(j));
      trouve=true;
      break;}}
  if (!trouve) break;}
}

/**
 * Takes point 0 of every section. Each section must hold at least one point.
 */
protected void creeDirectriceBord1(JeuSections sectionsPere)
{
int i;
int nbSections=sectionsPere.getNbSections();
for (i=0;i<nbSections;i++)
  { ajoute(sectionsPere.section(i).point(0));}
}

protected void creeDirectriceBord2(JeuSections sectionsPere)
{
int i;
int nbSections=sectionsPere.getNbSections();
for (i=0;i<nbSections;i++)
  { int j=sectionsPere.section(i).getNbPoints()-1;
  ajoute(sectionsPere.section(i).point(j));}
}

//****************************************************************************************
// FIN : intégration de l'objet JeuDirectrices
//****************************************************************************************

}
