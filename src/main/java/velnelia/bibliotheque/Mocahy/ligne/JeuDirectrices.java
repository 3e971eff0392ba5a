package velnelia.bibliotheque.Mocahy.ligne;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.bief.Bief;

import java.awt.Color;

/**
La classe JeuDirectrices definit un ensemble de Directrice,
construites sur un meme jeu de sections, et ayant les memes proprietes de trace graphique.
Elle regroupe l'ensemble des comportements et des proprietes
communes aux jeux de Directrice, notamment au niveau de la consultation
et de leur construction a partir des noms des points des sections.
<BR>Elle herite directement de JeuObjetGeometrique.
Comme sa classe mère,
* elle herite de la classe JeuObjetGeometrique, et en herite les proprietes et le comportement
* en groupant ses instances enfants.
<BR>les parametres du trace graphique (couleurs, interpolation, changement 2d/3d)
sont les memes pour tous les objets Directrice du meme type.
@see Directrice JeuObjetGeometrique
@see SectionTravers
@see Point3d
*/
public class JeuDirectrices extends JeuObjetGeometrique
  {
  /**
  reference vers le JeuSections auquel il se rattache quasi toujours.
   */
  protected JeuSections jeuSections=null;

/**
Creation d'une instance de la classe JeuDirectrices, pour un jeu de directrices vide.*/
public JeuDirectrices()
  {super();
  // A directrix set has no geometry of its own, but its order can be permuted.
  geometrieOk=false;
  traceOptionsInter=true;
  permutOk=true;
  // The legend colours run from green (0,1,0) to yellow (1,1,0).
  setCouleursLegende(new Color((float)0.,(float)1.,(float)0.),
                     new Color((float)1.,(float)1.,(float)0.));}

/**
Creation d'une instance de la classe JeuDirectrices a partir des noms des points de jeuSections.<br>
Le nom de l'instance construite est "jeu de directrices de " concatene au
nom du jeu de sections en travers concerné.
* @param jeuSections
*/
public JeuDirectrices(JeuSections jeuSections)
  {this();
  // The reference is stored before building. getJeuSections returns it only when the parent is not
  // a Bief.
  this.jeuSections=jeuSections;
  initDirectrices(getJeuSections());
  setModifie(false);}


/**
* Definit explicitement les directrices du jeu de sections specifie.
* L'objet preexistant s'il etait non vide est reinitialise,
* ses directrices étant recréées à chaque fois.
* @param JsectionsPere le jeu de section qui doit  posseder des directrices temoins.
*/
public void initDirectrices(JeuSections JsectionsPere)
  {int i;
  // The set is emptied first. Directrices are always rebuilt from the point names, which are the
  // source of truth.
  reinitialise();
  jeuSections=JsectionsPere;
  setNom("jeu de directrices de "+JsectionsPere.getNom());
  int nbSections=JsectionsPere.getNbSections();
  // With no sections the set stays empty, without even Bord1 and Bord2.
  if (nbSections==0) {setModifie(false);return;}
  // Order of the set: Bord1 first, then named directrices in order of first appearance (section by
  // section, point by point), then Bord2 last.
  ajoute(new Directrice(JsectionsPere,"Bord1"));
  for (i=0;i<nbSections;i++)
    {int nbPoints=JsectionsPere.section(i).getNbPoints();
    for (int j=0;j<nbPoints;j++)
      {if (!JsectionsPere.section(i).point(j).getNom().equals(""))
        {String nomDirectrice=JsectionsPere.section(i).point(j).getNom();
        // Names are compared exactly and case-sensitively. existe keeps a name from being added
        // twice.
        if (!existe(nomDirectrice)) ajoute(new Directrice(JsectionsPere,nomDirectrice));}}}
  ajoute(new Directrice(JsectionsPere,"Bord2"));
  setModifie(false);}

/**
Reactualise le jeu de directrices immediatement
a partir du jeu de sections auquel il est rattache.
*/
@Override
public void rafraichir()
  {this.initDirectrices(getJeuSections());}

//****************************************************************************************
//* methodes d'initialisation et d'acces aux infos et proprietes de l'objet
//****************************************************************************************

/**
Donne le nombre de directrices du jeu.
@return le nombre de directrices
*/
public int getNbDirectrices() {return getNbObjets();}

/**
ajoute une directrice au jeu.
@param directrice directrice à ajouter au jeu
*/
public void ajoute(Directrice directrice) {super.ajoute(directrice);}

/**
Renvoie la i ieme directrice du jeu courant.
* @param i numero (rang) de la directrice a renvoyer
* @return l'objet Directrice
*/
public Directrice directrice(int i) {return (Directrice)((Directrice)objet(i));}

/**
Ajoute le jeu de directrices jdirectrices au jeu courant.
* @param jdirectrices jeu de directrices à ajouter
*/
public void ajouteJeu(JeuDirectrices jdirectrices)
  {super.ajoute(jdirectrices);}

/**
* <UL><LI>enleve la directrice no en effacant le nom de tous les points qui la composent,
*		ce qui transforme leur utilisation de directrice en usage inconnu.
* <LI>reconstruit ensuite le jeu de directrices.
* </UL>
@param no numero de la directrice a enlever
*@return boolean true si tout s'est bien passe
*/
@Override
public boolean enleveNo (int no)
  {Directrice directrice=(Directrice)directrice (no);
  // Clearing the names of all the directrix's points makes it vanish on rebuild. The points
  // themselves stay in their sections.
  int nbPoints=directrice.getNbPoints();
  for (int i=0;i<nbPoints;i++)
    {directrice.point(i).setNom("");}
  // The rebuild reindexes all directrices, so indices held before the call are stale. The result
  // is always true.
  rafraichir();
  return true;}

/** <UL>
* <LI>indique si la Directrice d'argument nom existe dans le jeu de directrices.
* </UL>
@param nom de la directrice dont on veut savoir si elle existe
@return boolean
*/
public boolean existe(String nom)
  {boolean existe=false;
  // Linear scan by name. initDirectrices calls it once per named point.
  int nbDirectrices=getNbDirectrices();
  for (int i=0;i<nbDirectrices;i++)
    if (directrice (i).getNom().equals(nom)) {existe=true;break;}
  return existe;}

/**
donne le jeu de section en travers auquel rattachent toutes les directrices du jeu.
Si le pere est un Bief, on donne le jeu de sections du bief, sinon la reference locale.
*@return l'objet JeuSections
*/
public JeuSections getJeuSections()
  {if (getJeuPere() instanceof Bief)
    return  ((Bief)getJeuPere()).getJeuSections();
  else return jeuSections;}

/**
Donne le nom de la classe JeuDirectrices.
@return la chaine : jeu de lignes directrices
*/
@Override
public String getNomClasse() {return "jeu de lignes directrices";}

/**
donne la chaine decrivant ce que sont les elements du jeu.
@return la chaine: directrices
*/
@Override
public String getNomElementsJeu() {return "directrices";}

/**
* Enleve la directrice specifiee en effacant le nom de tous ses points,
* puis reconstruit le jeu de directrices.
* @param directrice directrice a enlever
*/
protected void enleve(Directrice directrice)
  {int nbPoints=directrice.getNbPoints();
  // Same effect as enleveNo: names are cleared and the whole set is rebuilt.
  for (int i=0;i<nbPoints;i++)
    {directrice.point(i).setNom("");}
  rafraichir();}

}
