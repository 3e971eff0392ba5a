/*
 * Base table model built on an ordered list of Colonne objects: the column count, headers and cell
 * parsing all come from that list, and row storage is left to subclasses. As an Observer, any
 * notification triggers a full data refresh.
 */
package velnelia.bibliotheque.visu2d.tableau;

import velnelia.bibliotheque.visu2d.modele.interfaces.Editable2D;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

public abstract class ModeleTableAbstrait extends AbstractTableModel implements
		ModeleTable, Observer {
	protected Vector Colonnes = new Vector();

	public Colonne getColonnes(int i) {
		return (Colonne) Colonnes.elementAt(i);
	}

	public void setColonnes(int i, Colonne o) {
		Colonnes.setElementAt(o, i);
	}

	public void appendColonnes(Colonne o) {
		Colonnes.addElement(o);
	}

	public void eraseColonnes(Colonne c) {
		Colonnes.removeElement(c);
	}

	public void eraseColonnes(int i) {
		Colonnes.removeElementAt(i);
	}

	public int cardColonnes() {
		return Colonnes.size();
	}

	public void update(Observable o, Object arg) {
		fireTableDataChanged();
	}

	public int getColumnCount() {
		return cardColonnes();
	}

	/**
	 * Every column reports String, whatever the Colonne's own getClasse returns.
	 */
	public Class getColumnClass(int c) {
		String tableau = "";
		return tableau.getClass();
	}

	/**
	 * Header joins name and unit, e.g. name Temps with unit s gives Temps (s); a null or empty
	 * unit shows the name alone.
	 */
	public String getColumnName(int i) {
		String u = getColonnes(i).getLaGrandeur().getUnite();
		if (u != null && u.length() > 0)
			return getColonnes(i).getLaGrandeur().getNom() + " (" + u + ")";
		else
			return getColonnes(i).getLaGrandeur().getNom();
	}

	public abstract void effacer(ListSelectionModel ligne);

	public abstract void ajouter(ListSelectionModel ligne);

	public abstract void removeEditables(Editable2D f);

	public abstract void appendEditables(Editable2D f);

	protected boolean autoSort;

	public void setAutoSort(boolean b) {
		autoSort = b;
	}

	/**
	 * Parses raw input with the column's Grandeur; any exception is printed and yields null, which
	 * callers read as a rejected value.
	 */
	protected Object transformType(Object d, int c) {
		Object tableau = null;
		try {
			tableau = getColonnes(c).getLaGrandeur().parse(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tableau;
	}
}
