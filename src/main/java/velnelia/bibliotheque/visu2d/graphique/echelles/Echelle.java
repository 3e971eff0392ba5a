/*
 * Maps values between a data range and a pixel range and produces axis graduations; subclasses
 * choose the mapping, the graduation walk and how a requested data range is snapped. Every change
 * to either range goes through setIntervalleDonnees. It lets the subclass adjust the range, stores
 * the result and drops the cached number format. It notifies Observable listeners only when the
 * adjusted range differs from the current one.
 */
package velnelia.bibliotheque.visu2d.graphique.echelles;

import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.affichage.format.FormatGrandeur;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.Intervalle;

import java.util.Enumeration;
import java.util.Observable;

public abstract class Echelle extends Observable
{
  protected Grandeur grandeur;
  private FormatGrandeur format;
  public Grandeur getGrandeur() { return grandeur; }

  protected boolean inversionGraphique;
  public boolean getInversionGraphique() { return inversionGraphique; }


  protected Intervalle intervalleDonnees = new Intervalle( 0 , 100 );
  public Intervalle getIntervalleDonnees() { return intervalleDonnees; }

  protected Intervalle intervalleGraphique = new Intervalle( 0 , 100 );
  public Intervalle getIntervalleGraphique() { return intervalleGraphique; }

  public Echelle( Grandeur grandeur, boolean inversionGraphique )
  {
    this.grandeur=grandeur; this.inversionGraphique=inversionGraphique;
  }

  abstract public Enumeration getGraduations();

  /**
   * Built from the current data bounds on first use and cached; setIntervalleDonnees resets it to
   * null so the next call rebuilds it for the new range.
   */
  public FormatGrandeur getFormat()
  {
    if(format == null)
      format=grandeur.getFormat(intervalleDonnees.getBorneInf(), intervalleDonnees.getBorneSup());
    return format;
  }

  /**
   * Re-runs the subclass adjustment on the current data range, needed when a setting such as the
   * pixel range changes what the adjustment yields.
   */
  public void ajusterEchelle()
  {
    setIntervalleDonnees(intervalleDonnees);
  }
  public abstract Intervalle ajusterEchelle(Intervalle intervalle);



  public abstract boolean estTransformable(double coordonneeEchelle);
  public abstract double transform(double coordonnee);

  public abstract boolean estTransformableInv(double pixel);
  public abstract double transformInv(double pixel);


  /**
   * The adjusted bounds are set on the existing intervalleDonnees object rather than replacing the
   * field, so holders of getIntervalleDonnees keep the same object; an unchanged result triggers
   * no notification.
   */
  public void setIntervalleDonnees(Intervalle intervalle)
  {
    Intervalle intervalle2=ajusterEchelle(intervalle);
    boolean zoom=!(intervalle2.equals(intervalleDonnees));
    if(zoom)
    {
      intervalleDonnees.setIntervalle(intervalle2) ;
      format=null;
      setChanged();
      notifyObservers();
    }
  }

  public void setIntervalleGraphique(Intervalle intervalle)
  {
    if(!(intervalle.equals(intervalleGraphique)))
    {
      intervalleGraphique.setIntervalle(intervalle);
      ajusterEchelle();
    }
  }


  protected double log10(double xx) { return Math.log(xx) / Math.log(10); }
  protected double exp10(double yy) { return Math.pow(10,yy); }


}
