package velnelia.applications.hydraulique.AM0.Classes.Troncons;

import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;

import org.w3c.dom.Node;

/**
 * Définit un Troncon (ou biez en général)
 */
public abstract class TronconBase
  implements Sauvegardable, Donnee2D, Nomme {
  /** Nom du Troncon (sert d'identificateur) */
  protected String nom;

  public String getNom() {
    return nom;
  }

  public void setNom(String de) {
    nom = de;
  }

  /** PkDebut du Troncon */
  protected double pkDebut;

  public double getPkDebut() {
    // Reading also rounds the stored value to the nearest thousandth and writes it back, so a
    // value set raw (constructor, setX) is normalised on the first read.
    pkDebut = 0.001 * Math.round (pkDebut * 1000);
    return pkDebut;
  }

  public void setPkDebut(double de) {
    // Stored rounded to the nearest thousandth: 1.23449 gives round(1234.49) = 1234, so about
    // 1.234.
    pkDebut = 0.001 * Math.round (de * 1000);
  }

  /** PkFin du Troncon */
  protected double pkFin;

  public double getPkFin() {
    pkFin = 0.001 * Math.round (pkFin * 1000);
    return pkFin;
  }

  public void setPkFin(double de) {
    pkFin = 0.001 * Math.round (de * 1000);
  }

  /** Note du Troncon */
  protected JeuNote noteTroncon;

  public JeuNote getNoteTroncon() {
    return noteTroncon;
  }

  public int cardNoteTroncon() {
    // Always 1 for objects built by either constructor here, since both create a JeuNote.
    return noteTroncon == null ? 0 : 1;
  }

  public TronconBase() {
    nom = "";
    noteTroncon = new JeuNote();
  }

  /**
   * Constructeur standard
   * @param leNom nom du Troncon
   * @param pkdeb PkDebut du Troncon
   * @param pkfin PkFin du Troncon
   */
  public TronconBase(String leNom, float pkdeb, float pkfin) {
    nom = leNom;
    // The float arguments are widened and stored without rounding; getPkDebut and getPkFin round
    // them on first read.
    pkDebut = pkdeb;
    pkFin = pkfin;
    noteTroncon = new JeuNote();
  }

  protected void finalize() {
  }

  public abstract void WriteXML(XMLPrintStream oSPRINT);

  public abstract void InitFromXML(Node nodeSource)
    throws Exception;

  public void modif() {
  }

  /**
   * Definition de la coordonnee X (coordonnee en X) de cet objet
   * @param d PkDebut du Troncon
   */
  public void setX(double d) {
    // X maps to pkDebut and Y to pkFin for the 2D view; these setters store the value without
    // rounding.
    this.pkDebut = d;
  }

  /**
   * Definition de la coordonnee Y (coordonnee en Y) de cet objet
   * @param d PkFin du Troncon
   */
  public void setY(double d) {
    this.pkFin = d;
  }

  /**
   * retourne la coordonnee X (coordonnee en X) de cet objet
   * @return PkDebut du Troncon
   */
  public double getX() {
    return pkDebut;
  }

  /**
   * retourne la coordonnee Y (coordonnee en Y) de cet objet
   * @return PkFin du Troncon
   */
  public double getY() {
    return pkFin;
  }

}
