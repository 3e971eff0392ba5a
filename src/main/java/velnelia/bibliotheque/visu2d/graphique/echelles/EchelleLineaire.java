/*
 * Maps data to pixels linearly, places graduations on round half-steps, and enforces a minimum
 * data width whenever a range is set. The width floor comes from the quantity's resolution or,
 * when pixel adjustment is on, from the pixel width divided by a pixels-per-unit density. Both
 * setters re-run the adjustment only when their value actually changes.
 */
package velnelia.bibliotheque.visu2d.graphique.echelles;

import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.Intervalle;

import java.util.Enumeration;

public class EchelleLineaire extends Echelle
{
  protected boolean ajustementParPixels;
  public boolean getAjustementParPixels() { return ajustementParPixels; }

  protected double pixelsParUnite;
  public double getPixelsParUnite() { return pixelsParUnite; }

  public EchelleLineaire(Grandeur grandeur, boolean inversionGraphique) { super(grandeur, inversionGraphique) ; }

  public void setAjustementParPixels(boolean apixels)
  { if(apixels!=ajustementParPixels) { ajustementParPixels=apixels; ajusterEchelle(); }
  }

  public void setPixelsParUnite(double ppixels)
  { if(ppixels!=pixelsParUnite)  { pixelsParUnite=ppixels; ajusterEchelle(); }
  }

  public Enumeration getGraduations()
  {
    // The step is the power of ten one below the range's order of magnitude: width 250 gives log10
    // 2.398, rounded to 2, so a step of 10 and a half step of 5.
    final double valeurMin=intervalleDonnees.getBorneInf()
      , valeurMax=intervalleDonnees.getBorneSup()
      , pas=exp10((int)(Math.round(log10(intervalleDonnees.getTaille()))-1))
      , demiPas=pas/2;
    // IEEEremainder gives the offset to the nearest multiple of demiPas; adding demiPas when that
    // multiple lies below valeurMin yields the first multiple at or above it. For valeurMin 12,
    // the remainder is 2, 10 is below 12, so the first is 15.
    double miniGraduation=valeurMin-Math.IEEEremainder(valeurMin,demiPas);
    if(miniGraduation<valeurMin) miniGraduation+=demiPas;
    final double premiereGraduation=miniGraduation;

    return
      new Enumeration()
      {
        private double courante=valeurMin;
        public boolean hasMoreElements() { return courante<=valeurMax; }
        public Object nextElement()
        {
          // Primary when within 1e-6 of a multiple of pas, or at either end; for [12, 262] the
          // walk gives 12, 15, 20 (primary), and so on up to 260 and then 262, after which the
          // cursor passes valeurMax and the enumeration stops.
          Graduation g=new Graduation(Math.abs(Math.IEEEremainder(courante,pas))<=1e-6 || courante==valeurMin || courante==valeurMax
            , courante, getFormat().formater(courante));
          if(courante<premiereGraduation)	courante=premiereGraduation;
          else if(courante==valeurMax)	courante+=demiPas;
          else courante=Math.min(courante+demiPas, valeurMax);
          return g;
        }
      };
  }

  /**
   * Ranges narrower than the floor are widened symmetrically around their midpoint: resolution
   * 0.01 gives a floor of 0.1, so [1, 1.02] becomes [0.96, 1.06]; with pixel adjustment, 400
   * pixels at 20 per unit raises the floor to 20.
   */
  public Intervalle ajusterEchelle(Intervalle intervalle)
  {
    Intervalle intervalle2=null;
    try { intervalle2=(Intervalle)intervalle.clone(); }
    catch(CloneNotSupportedException exception) { System.err.println(exception.toString()); return intervalle2; }
    double milieu=intervalle2.getMinimum()+intervalle2.getTaille()/2
      , taille=intervalle2.getTaille()
      , resolution=10*grandeur.getResolution();
    if(ajustementParPixels) resolution=Math.max(resolution,intervalleGraphique.getTaille()/pixelsParUnite);
    if( taille<resolution)
    {
      intervalle2.setBorneInf(milieu-resolution/2);
      intervalle2.setBorneSup(milieu+resolution/2);
    }
    return intervalle2;
  }

  @Override
  public boolean estTransformable(double coordonneeEchelle)
  {
    return true;
  }

  @Override
  public double transform(double coordonnee)
  {
    // With data [0, 100] and pixels [0, 400], value 25 maps to 100, or to 300 when inverted.
    double a=(coordonnee - intervalleDonnees.getBorneInf()) * intervalleGraphique.getTaille()/intervalleDonnees.getTaille();
    if(inversionGraphique) return intervalleGraphique.getBorneSup()-a;
    else return intervalleGraphique.getBorneInf()+a;
  }

  @Override
  public boolean estTransformableInv(double pixel) {
    return true;
  }

  @Override
  public double transformInv(double pixel) 
  {
    double a;
    if(inversionGraphique) a=(intervalleGraphique.getBorneSup()-pixel);
    else a=(pixel-intervalleGraphique.getBorneInf());
    // Inverse of transform: the pixel offset is measured from the upper pixel bound when inverted,
    // then scaled back to data units.
    return intervalleDonnees.getBorneInf()+a*intervalleDonnees.getTaille()/intervalleGraphique.getTaille();
  }
}
