/*
 * Swing TableModel contract extended with operations to bind Editable2D data and columns, add or
 * erase rows chosen through a ListSelectionModel, paste a tokenized line, reorder rows and toggle
 * automatic sorting.
 */
package velnelia.bibliotheque.visu2d.tableau;

import velnelia.bibliotheque.visu2d.modele.interfaces.Editable2D;

import java.util.StringTokenizer;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public interface ModeleTable extends TableModel {
	public void appendEditables(Editable2D f);

	public void removeEditables(Editable2D f);

	public void ajouter(ListSelectionModel s);

	public void effacer(ListSelectionModel s);

	public void appendColonnes(Colonne c);

	public void eraseColonnes(Colonne c);

	public void setAutoSort(boolean b);

	public void pasteLine(StringTokenizer s);

	public void moveDonneesUp(int i);

	public void moveDonneesDown(int i);
}
