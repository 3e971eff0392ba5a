/*
 * Table model that shows each Bief of the Etude on one row, with its name, mesher label and mesh
 * step, all read live from the Etude on every call. Edits go back into the Bief: column 1 turns a
 * label into a mesher number, and column 2 parses the typed step. Because it is an Observer, any
 * notification it receives refreshes every row.
 */
package velnelia.applications.hydraulique.AM0.Ihm.MailleurIhm;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;

import java.text.NumberFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

public class ListeChoixMailleurTableModel extends AbstractTableModel implements Observer {

	/**
	 * Static, so each new model replaces the formatter for all instances. The same default-locale
	 * format both displays and parses the step, so a displayed value can be typed back unchanged.
	 */
	private static NumberFormat numForm ;

	private boolean editable ;
	private Etude etud ;

	public ListeChoixMailleurTableModel(Etude etud, boolean editable) {
		this.etud = etud ;
		this.editable = editable ;
		numForm = NumberFormat.getNumberInstance() ;
	}

	public int getColumnCount() {
		return 3 ;
	}

	public Class getColumnClass(int column) {
		switch (column) {
		case 0: return String.class ;
		case 1: return String.class ;
		case 2: return String.class ;
		default: return "".getClass();
		}
	}

	public String getColumnName(int col) {
		switch (col) {
		case 0: return "Bief";
		case 1: return "Mailleur" ;
		case 2: return "Pas de maillage";
		default: return "";
		}
	}

	/**
	 * With no Etude the table has zero rows, so getValueAt is never asked for a row.
	 */
	public int getRowCount() {
		// si etud est null
		if(etud != null) return etud.cardLesBiefs() ;
		else return 0 ;
	}

	public Object getValueAt(int row, int column) {
		Bief unB = (Bief) etud.getLesBiefs(row) ;

		switch (column) {
		case 0: return unB.getNom() ;
		case 1: return PanneauChoixMailleur.getStringNomMailleur(unB.getNumMailleur()) ;
		case 2: return numForm.format(unB.getPasMaillage()) ;
		default: return "edit";
		}
	}

	public boolean isCellEditable(int row, int column) {
		// Edits are possible only when the model was built editable, and never in the name column.
		return editable && column!=0 ;
	}


	public void setValueAt(Object value, int row, int column) {
		Bief unBief = (Bief) etud.getLesBiefs(row) ;

		switch (column) {
		case 1:
			// Only the exact label of mesher 0 selects 0. Any other value, including an unknown
			// string, selects 1.
			if(PanneauChoixMailleur.getStringNomMailleur(0).equals(value)) {
				// le mailleur Secma
				unBief.setNumMailleur(0) ;
			} else {
				// Talweg
				unBief.setNumMailleur(1) ;
			}
			break ;
		case 2:
			// le pas en m
			try {
				// NumberFormat.parse reads a leading number, so text that starts with digits is
				// accepted. Text that fails to parse throws into the empty catch, leaving the
				// step, the meshed set and the menus untouched.
				unBief.setPasMaillage(numForm.parse((String) value).doubleValue()) ;
				// After a successful parse, any meshed set held by the Bief is discarded and the
				// application menus are refreshed.
				if(unBief.getJeu_maille()!=null) unBief.setJeu_maille(null) ;
				((Application) Application.getAppli()).majMenus() ;
			} catch (Exception e) {
				// on ne fait rien
			}        	
			break;
		default:
			break ;
		}
	}

	public void update(Observable o, Object arg) {
		// Refreshes every row, because the model does not know which Bief changed.
		this.fireTableDataChanged() ;
	}
}
