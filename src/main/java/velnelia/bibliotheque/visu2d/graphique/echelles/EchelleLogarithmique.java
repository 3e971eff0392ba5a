/*
 * Maps data to pixels logarithmically, with data bounds snapped outward to powers of ten and
 * graduations at one to nine times each decade. Both transforms work on the ratio to the lower
 * bound, so they need a positive lower bound. The adjustment always sets that bound to a power of
 * ten.
 */
package velnelia.bibliotheque.visu2d.graphique.echelles;

import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.Intervalle;

import java.util.Enumeration;

public class EchelleLogarithmique extends Echelle
{
  public EchelleLogarithmique(Grandeur grandeur, boolean inversionGraphique) { super(grandeur, inversionGraphique) ; }

  public Enumeration getGraduations()
  {
    return new Enumeration()
      {
	// exp holds the lower bound; courante counts multiples of it up to fin, the ceiling of upper
	// over lower.
	private double exp=intervalleDonnees.getBorneInf();
        private long fin=(long)Math.ceil(intervalleDonnees.getBorneSup()/exp),
          pas=1, courante=1;
	public boolean hasMoreElements() { return courante<=fin; }
        public Object nextElement()
        {
          // Reaching ten times the current step marks a decade, after which the step grows
          // tenfold: for [1, 1000] the values run 1 to 9, 10, 20 to 90, 100, 200 to 900, 1000,
          // with 1, 10, 100 and 1000 primary.
          boolean estPrincipal=(10*pas==courante);
          double valeur=courante*exp;
          Graduation g=new Graduation(estPrincipal || courante==1, valeur, getFormat().formater(valeur));
          if(estPrincipal)	pas*=10;
          courante+=pas;
          return g;
        }
      };
  }

  public Intervalle ajusterEchelle(Intervalle intervalle)
  {
    Intervalle intervalle2=null;
    try
    { intervalle2=(Intervalle)intervalle.clone(); }
    catch(CloneNotSupportedException exception)
    {
      System.err.println(exception.toString()); return intervalle;
    }

    double resolution=grandeur.getResolution();
    // Example [3, 450]: exp is 0, so the lower bound becomes 1; log10(450) rounds to 3, giving
    // 1000. For an upper 250, log10 rounds to 2, and since 100 is below 250 it is multiplied to
    // 1000.
    int exp=(int)Math.round(Math.floor(log10(intervalle2.getBorneInf())));
    double infAjus=exp10(exp);
    if(infAjus<resolution)
      infAjus=exp10(Math.floor(log10(resolution)));
    intervalle2.setBorneInf(infAjus);
    double supAjus=exp10(Math.max(exp+1, (int)Math.round(log10(intervalle2.getBorneSup()))));
    if(intervalle2.getBorneSup()>supAjus) supAjus*=10;
    intervalle2.setBorneSup(supAjus);
    return intervalle2;
  }

  @Override
  public double transform(double coordonnee)
  {
    double ref = intervalleDonnees.getBorneInf() ;
    // Fraction of the decades between the bounds, times the pixel width: [1, 1000] over 300 pixels
    // puts 10 at 100 pixels.
    double a = ((log10(coordonnee / ref)) / (log10(intervalleDonnees.getBorneSup() / ref))) * intervalleGraphique.getTaille();
    if(inversionGraphique) return intervalleGraphique.getBorneSup()-a;
    else return intervalleGraphique.getBorneInf()+a;
  }

  @Override
  public double transformInv(double pixel) {
    double a;
    if(inversionGraphique) a=(intervalleGraphique.getBorneSup()-pixel);
    else a=(pixel-intervalleGraphique.getBorneInf());
    double ref = intervalleDonnees.getBorneInf() ;
    double result=ref*Math.pow(intervalleDonnees.getBorneSup()/ref,a/intervalleGraphique.getTaille());
    // A NaN result is replaced by the resolution.
    if(Double.isNaN(result)) return grandeur.getResolution();
    else return result;
  }

  @Override
  public boolean estTransformable(double coordonneeEchelle)
  {
    // Only values at or above the resolution are accepted, keeping the logarithm's argument
    // positive.
    return (coordonneeEchelle >= grandeur.getResolution());
  }

  @Override
  public boolean estTransformableInv(double pixel)
  {
	    double a ;
	    if(inversionGraphique) {
	       a = intervalleGraphique.getBorneSup() - pixel ;
	    } else {
	       a = pixel - intervalleGraphique.getBorneInf() ;
	    }
	    // True only for pixels on the data side of the pixel origin: at or above the lower pixel
	    // bound, or at or below the upper one when inverted.
	    return (a >= 0) ;
  }
}
