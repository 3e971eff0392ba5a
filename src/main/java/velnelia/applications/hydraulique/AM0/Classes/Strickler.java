/*
 * Holds one named pair of Strickler roughness coefficients, litMineur and litMoyen, with a
 * comment. It is persisted through XML attributes and exposed as a 2D data point whose X is
 * litMineur and whose Y is litMoyen. When Config.getManning() is true, the X/Y accessors convert
 * through the reciprocal, so the fields always hold Strickler values whatever mode is displayed.
 */
package velnelia.applications.hydraulique.AM0.Classes;

import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Config;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;

import org.w3c.dom.Node;

public class Strickler implements Sauvegardable, Donnee2D, Nomme{

   protected String nom = "Strickler Defaut";
   public String getNom() { return nom; }
   public void setNom(String name) { nom = name; }

   /**
    * The defaults give litMoyen 15 and litMineur 30, the values that JeuStrickler.appendDonnees
    * entries start with.
    */
   protected double litMoyen = 15;
   public double getLitMoyen() { return litMoyen; }
   public void setLitMoyen(double lm) { litMoyen = lm; }
   protected double litMineur = 30;
   protected String com;
   public double getLitMineur() { return litMineur; }
   public void setLitMineur(double lm) { litMineur = lm; }
   public String getCom() { return com; }
   public void setCom(String one) { com = one; }

   /**
    * lm goes to litMineur and lM to litMoyen; both float arguments are widened to double.
    */
   public Strickler(String name, float lm, float lM) { nom = name; litMineur = lm; litMoyen = lM; }
   public Strickler() {}

   public void WriteXML (XMLPrintStream out) {
      out.addAttribute("litMoyen", litMoyen);
      out.addAttribute("litMineur",litMineur);
      out.addAttribute("comment", com);
   }

    public void InitFromXML(Node cl) throws Exception {
        XML.assertNodeClass (cl, this);
        int i = 0;
        setNom (XML.getNodeAttributeValue (cl,"nom"));
        // The name, both coefficients and the comment are all taken from attributes of the same
        // node.
        setLitMoyen(XML.getNodeAttributeValueDouble (cl,"litMoyen"));
        setLitMineur(XML.getNodeAttributeValueDouble(cl,"litMineur"));
        setCom(XML.getNodeAttributeValue(cl, "comment"));
    }

    // En mode Manning, les valeurs affichees sont l'inverse des coefficients de Strickler
    public void setX(double lm) {
        if(Config.getManning()) litMineur = 1/lm;
        else litMineur = lm;
        }
    public void setY(double lM) {
        if(Config.getManning()) litMoyen = 1/lM;
        else litMoyen = lM;
        }

    public double getX() {
        if(Config.getManning()) return 1/litMineur;
        else return litMineur;
        }
    public double getY() {
        if(Config.getManning()) return 1/litMoyen;
        else return litMoyen;
        }

    /**
     * The pair is shown as (X,Y), each with width 5, using 3 decimals in Manning mode and 1
     * otherwise.
     */
    public String toString() {
        if (Config.getManning()) {
            return nom + " (" + utils.toFortranString(getX(),5,3) + "," + utils.toFortranString(getY(),5, 3) + ")" ;
        } else {
            return nom + " (" + utils.toFortranString(getX(),5,1) + "," + utils.toFortranString(getY(),5, 1) + ")" ;
        }
    }
}
