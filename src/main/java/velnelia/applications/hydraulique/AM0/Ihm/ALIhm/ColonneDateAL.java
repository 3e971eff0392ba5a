/*
 * Shows and edits a point's X value, held in minutes, as "day:hh:mm:ss" text in a table column.
 * setValeur turns the typed text back into minutes, either from colon-separated fields or from a
 * plain localized number, and writes it with setX. getValeur does the reverse by splitting whole
 * seconds into days, hours, minutes and seconds.
 */
package velnelia.applications.hydraulique.AM0.Ihm.ALIhm;

import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.DonneeX;
import velnelia.bibliotheque.visu2d.tableau.ColonneX;

import java.text.NumberFormat;
import java.util.StringTokenizer;

/**
 * Cette classe hérite de la classe ColonneX et permet de définir comment s'afficher les dates dans l'editeur d'apports laterux, la valeur editee a par défaut la classe String
 *
 */
public class ColonneDateAL extends ColonneX{


	public ColonneDateAL(Grandeur grandeur, boolean editable) {
		super(grandeur, editable);
	}

	public void setValeur(Donnee point,Object val){

		String s=(String)val;
		double d=0;
		if (s.indexOf(":")>=0)
		{
			String aJour="0";
			String aHeure="0";
			String aMn="0";
			String aSec="0";

			// StringTokenizer skips empty tokens, so each colon is padded with "#" to keep empty
			// fields. For example "1::30" becomes "1#:##:#30", giving tokens 1, 0 and 30 once
			// parse strips the "#".
			String s1=s.replaceAll(":","#:#");
			StringTokenizer la=new StringTokenizer(s1,":");
			try{
				if (la.hasMoreElements()){aJour=la.nextToken();}
				if (la.hasMoreElements()){aHeure=la.nextToken();}
				if (la.hasMoreElements()){aMn=la.nextToken();}
				if (la.hasMoreElements()){aSec=la.nextToken();}
				// The fields are folded into seconds and then divided by 60. For "1::30",
				// ((1*24+0)*60+30)*60/60 gives 1470 minutes. If any parse fails, the method
				// returns and the point is left unchanged.
				d=(((parse(aJour)*24.+parse(aHeure))*60+parse(aMn))*60+parse(aSec))/60.;
			}
			catch (Exception e){
				return;
			}
		}
		else
			try{
				NumberFormat numForm= NumberFormat.getInstance();
				d=numForm.parse(s).doubleValue();
			}
		catch (Exception nfe){
			return;
		}
		((DonneeX)point).setX(d);
	}
	public Class getClasse(){return "".getClass();}
	public int parse(String tex) throws Exception{
		String s=tex.replaceAll("#","");
		if (s.length()== 0) {return 0;}
		else return Integer.parseInt(s);

	}
	public String getValeur(Donnee point){
		String aJour="";
		String aHeure="";
		String aMn="";
		String aSec="";
		// X in minutes is truncated to whole seconds. X=1470.5 gives 88230 seconds, which formats
		// as "1:00:30:30". Days are not zero-padded.
		int d = (int)(((DonneeX)point).getX()*60);
		if (d%60>=10) aSec=""+d%60+aSec;
		else aSec="0"+d%60+aSec;
		d=d/60;
		if (d%60>=10) aMn=""+d%60+':'+aSec;
		else aMn="0"+d%60+':'+aSec;
		d=d/60;
		if (d%24>=10) aHeure=""+d%24+':'+aMn;
		else aHeure="0"+d%24+':'+aMn;
		d=d/24;
		aJour=""+d+':'+aHeure;
		return aJour;
	}
}
