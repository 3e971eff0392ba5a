/*
 * Builds date-axis graduations over a data range read as millisecond timestamps, reusing the
 * linear mapping. It picks a unit (hour, day, month or year) from the span length, then walks the
 * range in half-unit steps, alternating primary and secondary graduations. Labels use
 * SimpleDateFormat patterns read from a resource bundle, with the full date pattern at both ends.
 */
package velnelia.bibliotheque.visu2d.graphique.echelles;

import velnelia.bibliotheque.visu2d.affichage.Grandeur;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;

public class EchelleDate extends EchelleLineaire
{
  private ResourceBundle bundle = ResourceBundle.getBundle("velnelia.bibliotheque.visu2d.i18n.EchelleDateBundle");
  public ResourceBundle getBundle() {return bundle;}

  /**
   * Returns 1 when the bundle field holds a bundle, 0 when it is null.
   */
  public int cardBundle() {if (bundle == null) return 0; else return 1;}
  public EchelleDate(Grandeur grandeur, boolean inversionGraphique)
  {
    super(grandeur, inversionGraphique) ;
  }


  public Enumeration getGraduations()
  {


    final long dateMin=(long)intervalleDonnees.getBorneInf();
    final long dateMax=(long)intervalleDonnees.getBorneSup();
    // Span in whole hours, truncated, since timestamps are in milliseconds (3600000 per hour).
    long dureePeriode=(dateMax-dateMin)/3600000;
    final int type;


    // unité de graduation (heure, jour, mois, année) selon la durée en heures
    if(dureePeriode<=48)
    {
      type=1;
    }
    else if (dureePeriode<=1460.0016)
    {
      type=2;
    }
    else if (dureePeriode<=43830.0)
    {
      type=3;
    }
    else
    {
      type=4;
    }

    return
      new Enumeration()
      {
        // Cursor state shared across calls: courante starts at dateMin, and primaire persists
        // between calls so it can alternate.
        private double courante=dateMin;
        private boolean primaire=false;

        public boolean hasMoreElements()
        {
          return courante<=dateMax;
        }



        public Object nextElement()
        {
          Calendar calendar=Calendar.getInstance();
          calendar.setTime(new Date((long)courante));
          SimpleDateFormat sdf;

          double courteDuree;

          switch(type)
          {
            case 1:
              sdf = new SimpleDateFormat(bundle.getString("hour"));
              courteDuree=(double)(3600*1000);
              break;
            case 2:
              sdf = new SimpleDateFormat(bundle.getString("day"));
              // Day length is one more than the calendar's largest hour of day, normally 24 hours;
              // in March at hours 1 or 13 it is cut by two hours, in October at 11 or 23
              // lengthened by two, which after halving moves the next graduation by one hour.
              courteDuree=(double)((1+calendar.getActualMaximum(Calendar.HOUR_OF_DAY))*3600*1000);
              if(calendar.get(Calendar.MONTH)==Calendar.MARCH && (calendar.get(Calendar.HOUR_OF_DAY)==1 || calendar.get(Calendar.HOUR_OF_DAY)==13)) courteDuree-=2*3600*1000;
              if(calendar.get(Calendar.MONTH)==Calendar.OCTOBER && (calendar.get(Calendar.HOUR_OF_DAY)==11 || calendar.get(Calendar.HOUR_OF_DAY)==23)) courteDuree+=2*3600*1000;
              break;
            case 3:
              sdf = new SimpleDateFormat(bundle.getString("month"));
              // Uses the actual number of days in the current month, e.g. 30 days gives
              // 2,592,000,000 ms; one hour is removed in March and added in October.
              courteDuree=calendar.getActualMaximum(Calendar.DATE)*24*3600*1000.0;
              if(calendar.get(Calendar.MONTH)==Calendar.MARCH) courteDuree-=3600*1000;
              if(calendar.get(Calendar.MONTH)==Calendar.OCTOBER) courteDuree+=3600*1000;
              break;
            case 4:
              sdf = new SimpleDateFormat(bundle.getString("year"));
              courteDuree=calendar.getActualMaximum(Calendar.DAY_OF_YEAR)*24*3600*1000.0;
              break;
            default:
              sdf = new SimpleDateFormat(bundle.getString("date"));
              courteDuree=365.25*24*3600*1000;
              break;
          }

          // Graduations fall every half unit, so with primaire toggling at each step the whole
          // units are the primary ones.
          double courteDureeSep=courteDuree/2;

          // Both ends always get the full date pattern and are marked primary.
          if(courante == dateMin || courante == dateMax)
          {
            sdf = new SimpleDateFormat(bundle.getString("date"));
            primaire=true;
          }



          String graduationLibelle=sdf.format(calendar.getTime());
          Graduation g=new Graduation(primaire,courante,graduationLibelle);



          // On the first call the cursor is snapped to the start of the unit holding dateMin, then
          // moved forward in half units until past it: for hours, 10:20 snaps to 10:00, then 10:30
          // follows as secondary and 11:00 as primary. The step length comes from dateMin's
          // calendar.
          if(courante==dateMin && dateMin<dateMax)
          {
            // recale la graduation suivante sur le début de l'unité courante
            Calendar calendarPlus=Calendar.getInstance();
            calendarPlus.clear();
            switch(type)
            {
              case 1:
                calendarPlus.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE),calendar.get(Calendar.HOUR_OF_DAY),0);
                break;
              case 2:
                calendarPlus.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE),0,0);
                break;
              case 3:
                calendarPlus.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),1,0,0);
                break;
              case 4:
                calendarPlus.set(calendar.get(Calendar.YEAR),0,1,0,0);
                break;
              default:
                calendarPlus.setTime(new Date(0));
                break;
            }
            courante=calendarPlus.getTime().getTime();
            while(courante<=dateMin)
            {


              courante+=courteDureeSep;
              primaire=!primaire;
            }

            // Clamping guarantees dateMax itself is emitted even if the next half step would
            // overshoot it.
            courante=Math.min(courante,dateMax);
          }
          else if(courante==dateMax)
          {
            courante+=courteDureeSep;
            primaire=false;
          }
          else
          {
            courante+=courteDureeSep;

            // Intermediate graduations advance half a unit, are clamped to dateMax, and flip
            // primaire.
            courante=Math.min(courante,dateMax);
            primaire=!primaire;
          }



          return g;
        }
      };
  }


}
