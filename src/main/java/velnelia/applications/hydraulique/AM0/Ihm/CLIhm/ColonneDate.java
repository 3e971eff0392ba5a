/*
 * Table column that shows and edits an X value held in minutes as days:hours:minutes:seconds text.
 * Reading rounds the value to whole seconds and formats it, and writing accepts either that colon
 * form or a plain locale number of minutes.
 */
package velnelia.applications.hydraulique.AM0.Ihm.CLIhm;

import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.DonneeX;
import velnelia.bibliotheque.visu2d.tableau.ColonneX;

import java.text.NumberFormat;
import java.util.StringTokenizer;

public class ColonneDate extends ColonneX {

	public ColonneDate(final Grandeur donnees, final boolean editable) {
		super(donnees, editable);
	}

	@Override
	public void setValeur(final Donnee donnee, final Object valeur) {
		String date = (String) valeur;
		// With a colon, fields are read left to right as days, hours, minutes and seconds, and
		// missing trailing fields count as zero; "1:02:30:00" gives ((1*24+2)*60+30)*60 = 95400
		// seconds, stored as 1590 minutes.
		if (date.indexOf(":") >= 0) {
			int jours = 0;
			int heures = 0;
			int minutes = 0;
			int secondes = 0;
			StringTokenizer st = new StringTokenizer(date, ":");
			try {
				if (st.hasMoreElements()) jours = parse(st.nextToken());
				if (st.hasMoreElements()) heures = parse(st.nextToken());
				if (st.hasMoreElements()) minutes = parse(st.nextToken());
				if (st.hasMoreElements()) secondes = parse(st.nextToken());
			} catch (Exception e) {
			    // Any field that cannot be parsed leaves the stored value unchanged.
			    return;
			}

			((DonneeX) donnee).setX(((((jours * 24.0 + heures) * 60.0 + minutes) * 60.0 + secondes) / 60.0));
		} else {
			try {
				// Without a colon, the text is taken as minutes in the default locale's number
				// format.
				final NumberFormat format = NumberFormat.getInstance();
				((DonneeX) donnee).setX(format.parse((String) valeur).doubleValue());
			} catch(Exception ex) {
			    return;
			}
		}
	}

	public Class getClasse() { return String.class; }

	public int parse(String valeur) throws Exception {
		// A fractional part in a field is dropped by intValue.
		if (valeur.length() == 0) return 0;
		return NumberFormat.getInstance().parse(valeur).intValue();
	}
	
	@Override
	public String getValeur(final Donnee donnee) {
		String encours = "";
		// Works in whole seconds: 1590.5 minutes gives 95430 seconds, so ss=30, mm=30, hh=26%24=02
		// and days=1, which gives "1:02:30:30".
		final long val = Math.round(((DonneeX) donnee).getX()* 60);
		if (val % 60 >= 10) encours += val % 60;
			else encours += "0" + val % 60;
		final long v1 = val / 60;
		if (v1 % 60 >= 10) encours = v1 % 60 + ":" + encours;
			else encours = "0" + v1 % 60 + ":" + encours;
		final long v2 = v1 / 60;
		if (v2 % 24 >= 10) encours = v2 % 24 + ":" + encours;
			else encours = "0" + v2 % 24 + ":" + encours;
		final long v3 = v2 / 24;
			// The day count is neither padded nor wrapped.
			encours = v3 + ":" + encours;
		return encours;
	}
}
