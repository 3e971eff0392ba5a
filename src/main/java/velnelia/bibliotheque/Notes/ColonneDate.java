/*
 * Presents a note's date as a table column. getValeur casts the row's Donnee to Note, reads its
 * date as milliseconds since the epoch and formats it in the default locale's date-time style.
 */
package velnelia.bibliotheque.Notes;

import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.tableau.Colonne;

import java.text.DateFormat;
import java.util.Date;

public class ColonneDate extends Colonne {

	public ColonneDate(Grandeur g, boolean b) {
		super(g, b);
	}

	public Class getClasse() {
		return Integer.class;
	}	
	
	public void setValeur(Donnee laDonnee, Object valeur) {
	}

	public String getValeur(Donnee laDonnee) {
	Note uneNote = (Note) laDonnee;  
  Date uneDate = new Date(uneNote.getDate());
	return DateFormat.getDateTimeInstance().format(uneDate);
	}
	
	}
