package velnelia.applications.hydraulique.AM0.Classes.Utils;

import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.awt.Color;

import org.w3c.dom.Node;

/**
 *  Définition de la couleur des objets AM0
 */
public class PaletteAM0 implements Sauvegardable {

  /**  Nom de la palette */
  protected String nom;

  public String getNom() {
    return nom;
  }

  public void setNom(String de) {
    nom = de;
  }

  /**  Couleurs de la palette */
  protected Color couleurAM0[] = new Color[21];

  /**
   * Valid indices are 0 to cardCouleurAM0() - 1, which is 0 to 20 by default; anything else
   * throws.
   */
  public Color getCouleurAM0(int i) {
    return couleurAM0[i];
  }

  /**  Collection des couleurs de la palette d'affichage par défaut utlisée dans la représentation graphique d'AlluvionAM0 */
  public Color[] getCouleurAM0() {
    return couleurAM0;
  }

  public void setCouleurAM0(int i, Color de) {
    couleurAM0[i] = de;
  }

  /**
   * The array is stored as given. Its length becomes the count used by WriteXML, InitFromXML and
   * getColorAM0.
   */
  public void setCouleurAM0(Color[] de) {
    couleurAM0 = de;
  }

  /**  retourne la cardinalité de la collection couleurAM0 */
  public int cardCouleurAM0() {
    return couleurAM0.length;
  }

  /**
   * Constructeur par défaut
   */
  public PaletteAM0() {
    super();
    resetColor();
  }

  /**
   *  Cette fonction écrit dans le stream oSPRINT la palette au format XML
   *
   * @param  oSPRINT qui contient le fichier de sauvegarde en XML
   */
  public void WriteXML(XMLPrintStream oSPRINT) {
    for (int i = 0; i < couleurAM0.length; i++) {
      // Attributes are named Couleur0, Couleur1 and so on, and hold the packed int from getRGB.
      // Reading back with new Color(int) makes the colour opaque.
      oSPRINT.addAttribute("Couleur" + i, couleurAM0[i].getRGB());
    }
  }

  /**
   *  Cette fonction lit le noeud XML, et initialise les couleurs de la palette avec ses attributs
   *
   * @param  nodeSource node XML en provenance de la sauvegarde
   * @exception  Exception
   */
  public void InitFromXML(Node nodeSource)
      throws Exception {
    for (int i = 0; i < couleurAM0.length; i++) {
      // A missing attribute keeps the current colour, so a file with fewer entries leaves the
      // remaining defaults in place.
      if (XML.hasNodeAttribute(nodeSource, "Couleur" + i))
        setCouleurAM0(i, new Color(XML.getNodeAttributeValueInt(nodeSource, "Couleur" + i)));
    }
  }

  /**
   * Overwrites all 21 entries, so an array shorter than 21 set through setCouleurAM0 makes this
   * throw.
   */
  public void resetColor() {
    // Couleur du fond de la rivière
    couleurAM0[0] = new Color(1.0f, 0.0f, 0.0f);
    // Couleur si Biez
    couleurAM0[1] = new Color(0.0f, 0.0f, 0.0f);
    // Couleur des sections normales
    couleurAM0[2] = new Color(0.6f, 0.6f, 0.6f);
    // Couleur de la section de controle
    couleurAM0[3] = new Color(0.8f, 0.8f, 0.0f);
    // Couleur des sections particulieres
    couleurAM0[4] = new Color(1.0f, 0.0f, 0.0f);
    // Couleur des pk locaux
    couleurAM0[5] = new Color(0.0f, 0.0f, 0.0f);
    // Couleur de la section limite aval
    couleurAM0[6] = new Color(1.0f, 0.0f, 0.0f);
    // Couleur des singularités topographiques;
    couleurAM0[7] = new Color(0.5f, 0.5f, 1.0f);
    // Couleur Containing Box des singularités topographiques
    couleurAM0[8] = new Color(0.2f, 0.2f, 0.6f);
    // Couleur des Troncons Sedimentaire
    couleurAM0[9] = new Color(0.5f, 0.4f, 0.04f);
    // Couleur des Singularités Hydrauliques
    couleurAM0[10] = new Color(0.5f, 0.5f, 1.0f);
    // Couleur Containing Box des singularités hydrauliques
    couleurAM0[11] = new Color(0.8f, 0.8f, 0.0f);
    // Couleur des Singularités Hydrauliques;
    couleurAM0[12] = new Color(0.0f, 0.8f, 0.0f);
    // Couleur des Singularités Hydrauliques;
    couleurAM0[13] = new Color(0.0f, 0.8f, 0.8f);
    // Couleur des Singularités Hydrauliques;
    couleurAM0[14] = new Color(0.0f, 0.0f, 0.8f);
    // Couleur des Singularités Hydrauliques;
    couleurAM0[15] = new Color(0.8f, 0.0f, 0.8f);
    // Couleur des Singularités Hydrauliques;
    couleurAM0[16] = new Color(0.6f, 1.0f, 0.2f);
    // Couleur des Singularités Hydrauliques;
    couleurAM0[17] = new Color(0.0f, 0.8f, 1.0f);
    // Couleur des Singularités Hydrauliques;
    couleurAM0[18] = new Color(1.0f, 0.0f, 0.8f);
    // Couleur Affaissement
    couleurAM0[19] = new Color(0.6f, 0.4f, 0.0f);
    // Couleur Erosion
    couleurAM0[20] = new Color(0.4f, 0.6f, 0.2f);
  }
  
  public Color getColorAM0(int index)
  {
  	// Wraps the index. With 21 colours, index 23 gives 23 % 21 = 2. A negative index keeps a
  	// negative remainder and throws.
  	return getCouleurAM0(index%cardCouleurAM0());
  }

}
