/*
 * Maps a JTable's row selection to and from a parallel Vector, as the items themselves or as their
 * row indices, so a selection can be saved and reapplied later. Row i of the selection model is
 * taken to match element i of items.
 */
package velnelia.applications.hydraulique.AM0.Classes.Utils;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Définir des outils en lien avec les JTable (désélection etc..)
 */
public class TableUtils {

	// retourne les elements selectionnes de la table
	public static Vector getSelection(JTable table, Vector items) {
		ListSelectionModel lsm = table.getSelectionModel();
		Vector result = new Vector();
		// Only rows below items.size() are checked, so selected rows past the end of the vector
		// are ignored.
		for (int i = 0; i < items.size(); i++) {
			if (lsm.isSelectedIndex(i))
				result.add(items.get(i));
		}
		return result;
	}

	// retourne les indices des elements selectionnes de la table
	public static Vector getSelectionIndex(JTable table, Vector items) {
		ListSelectionModel lsm = table.getSelectionModel();
		Vector result = new Vector();

		for (int i = 0; i < items.size(); i++) {
			if (lsm.isSelectedIndex(i))
				result.add(new Integer(i));
		}
		return result;
	}

	public static void restoreSelection(JTable table, Vector items,
			Vector selection) {
		ListSelectionModel lsm = table.getSelectionModel();

		lsm.clearSelection();
		int lastOk=0;
		// Items match by identity (==), not equals, so an equal copy is not reselected; the break
		// keeps only the first matching row.
		for (int i = 0; i < selection.size(); i++)
			for (lastOk = 0; lastOk < items.size(); lastOk++)
				if (items.elementAt(lastOk)==selection.get(i)){
					lsm.addSelectionInterval(lastOk, lastOk);
					break;
				}		
	}
	
	public static void restoreSelectionIndex(JTable table,
			Vector selection) {
		ListSelectionModel lsm = table.getSelectionModel();
		
		lsm.clearSelection();
		// Saved indices are reapplied unchecked, even if the table now has fewer rows.
		for (int i = 0; i < selection.size(); i++) {
			int currentIndex=((Integer)selection.elementAt(i)).intValue();
			lsm.addSelectionInterval(currentIndex, currentIndex);
		}
	}
	
	

}
