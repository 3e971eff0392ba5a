package velnelia.bibliotheque.visu2d.tableau;

import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.Editable2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Modifiable;

import java.util.StringTokenizer;

import javax.swing.ListSelectionModel;

/**
 * Shows a single Editable2D, one row per Donnee.
 */
public class ModeleTableSimple extends ModeleTableAbstrait {
	protected Editable2D editable;

	public Editable2D getEditable() {
		return editable;
	}

	public int cardEditable() {
		if (editable == null)
			return 0;
		else
			return 1;
	}

	/**
	 * No rows until appendEditables has been called.
	 */
	public int getRowCount() {
		if (cardEditable() > 0) {

			return getEditable().cardDonnee();
		} else {
			return 0;
		}
	}

	/**
	 * Utilisé par JTable pour l'affichage.
	 * 
	 * @param r un entier
	 * @param c un entier
	 * 
	 * @return un objet
	 */
	public Object getValueAt(int r, int c) {
		return getColonnes(c).getValeur(getEditable().getDonnee(r));
	}

	/**
	 * Utilisé par JTable pour l'édition.
	 * 
	 * @param r un entier
	 * @param c un entier
	 * 
	 * @return un boolean
	 */
	public boolean isCellEditable(int r, int c) {
		return getColonnes(c).getEditable();
	}

	/**
	 * Utilisé par JTable pour l'édition.
	 * 
	 * @param o un objet
	 * @param r un entier
	 * @param c un entier
	 */
	public void setValueAt(Object o, int r, int c) {
		// Order matters: parse, store, mark the row modified, sort, then mark the whole set.
		// Sorting may move the edited row. A value that does not parse leaves the cell as it was.
		Object o2 = transformType(o, c);
		if (o2 == null)
			return;
		Donnee donnee = getEditable().getDonnee(r);
		getColonnes(c).setValeur(donnee, o2);
		if (donnee instanceof Modifiable)
			((Modifiable) donnee).modifie();
		if (autoSort)
			getEditable().trier();
		getEditable().modifie();
	}

	public void appendEditables(Editable2D e) {
		if (editable != null)
			editable.deleteObserver(this);
		editable = e;
		e.addObserver(this);
		// The columns may now mean different data, so the structure is reported as changed, not
		// just the values.
		fireTableStructureChanged();
	}

	public void removeEditables(Editable2D f) {
		if (editable != null)
			editable.deleteObserver(this);
		editable = null;
	}

	public void ajouter(ListSelectionModel ligne) {
		// insertion à la première ligne sélectionnée (0 par défaut)
		int r = 0;
		for (int i = getEditable().cardDonnee() - 1; i >= 0; i--)
			if (ligne.isSelectedIndex(i))
				r = i;
		getEditable().appendDonnee(r);
		if (autoSort)
			getEditable().trier();
		getEditable().modifie();
	}

	public void effacer(ListSelectionModel ligne) {
		// Erasing from the last index down keeps the lower indexes valid while rows are removed.
		for (int i = getEditable().cardDonnee() - 1; i >= 0; i--)
			if (ligne.isSelectedIndex(i))
				getEditable().eraseDonnee(i);
		if (autoSort)
			getEditable().trier();
		getEditable().modifie();
	}

	public void setAutoSort(boolean b) {
		autoSort = b;
		// Turning sorting on or off sorts at once if a set is shown.
		if (cardEditable() > 0) {
			getEditable().trier();
			getEditable().modifie();
		}
	}

	public void pasteLine(StringTokenizer str) {
		int column = 0;
		// The new row is added at the end. Extra tokens beyond the column count are ignored, and
		// missing ones leave the fields untouched.
		Donnee donnee = getEditable().appendDonnee(getEditable().cardDonnee());
		while (str.hasMoreTokens()) {
			String token = str.nextToken();
			if (column < cardColonnes()) {
				Object o = transformType(token, column);
				if (o != null)
					getColonnes(column).setValeur(donnee, o);
			}
			column++;
		}
		if (autoSort)
			getEditable().trier();
		getEditable().modifie();
	}

	public void moveDonneesUp(int i) {
		// The first row cannot move up; modifie is still called.
		if (i > 0) {
			Donnee d = getEditable().getDonnee(i);
			getEditable().eraseDonnee(i);
			getEditable().insertDonneeAt(d, i - 1);
		}
		getEditable().modifie();
	}

	public void moveDonneesDown(int i) {
		// The last row cannot move down; modifie is still called.
		if (i < getEditable().cardDonnee() - 1) {
			Donnee d = getEditable().getDonnee(i);
			getEditable().eraseDonnee(i);
			getEditable().insertDonneeAt(d, i + 1);
		}
		getEditable().modifie();
	}
}
