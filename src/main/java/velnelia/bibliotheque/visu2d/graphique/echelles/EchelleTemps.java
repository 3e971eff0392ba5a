/*
 * Keeps the linear mapping and adjustment and produces graduations with the same half-step walk: a
 * graduation at the lower bound, then round multiples of half the decade step clamped to the upper
 * bound. Whole-step multiples and both ends are primary.
 */
package velnelia.bibliotheque.visu2d.graphique.echelles;

import velnelia.bibliotheque.visu2d.affichage.Grandeur;

import java.util.Enumeration;

public class EchelleTemps extends EchelleLineaire
{
  public EchelleTemps(Grandeur grandeur, boolean inversionGraphique) { super(grandeur, inversionGraphique) ; }
  public Enumeration getGraduations()
  {

    final double valeurMin=intervalleDonnees.getBorneInf()
      , valeurMax=intervalleDonnees.getBorneSup()
      , pas=exp10((int)(Math.round(log10(intervalleDonnees.getTaille()))-1))
      , demiPas=pas/2;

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

          Graduation g=new Graduation(Math.abs(Math.IEEEremainder(courante,pas))<=1e-6 || courante==valeurMin || courante==valeurMax
            , courante, getFormat().formater(courante));

          // The first call jumps from valeurMin to the first round graduation; stepping past
          // valeurMax after emitting it ends the walk.
          if(courante<premiereGraduation)	courante=premiereGraduation;
          else if(courante==valeurMax)	courante+=demiPas;
          else courante=Math.min(courante+demiPas, valeurMax);
          return g;
        }
      };
  }

}
