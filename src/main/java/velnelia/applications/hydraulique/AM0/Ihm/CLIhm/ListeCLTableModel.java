/*
 * Table model listing the conditions limites of one set, with columns for name, type and the study
 * node the condition is attached to. It observes the set and redraws the whole table on every
 * notification. The node column is found by scanning all study nodes for the condition in either
 * their main slot or their second slot. Editing the type or the node moves the condition between
 * those slots, so that a type 3 condition can sit in the second slot beside a type 1 main one.
 */
package velnelia.applications.hydraulique.AM0.Ihm.CLIhm;

import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.JeuConditionsLimites;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;

import java.text.NumberFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;


public class ListeCLTableModel extends AbstractTableModel implements Observer  {
  public boolean getEditable()
  {
	  return Editable;
  }

	private static NumberFormat numForm;

	protected boolean Editable;
	private JeuConditionsLimites leJeuCL;


	/**
	 * Registering as an observer ties this model to the set for as long as the set keeps it.
	 */
	public ListeCLTableModel(JeuConditionsLimites jeu, boolean editable) {
		leJeuCL =jeu;
		Editable = editable;
		leJeuCL.addObserver(this);
		numForm=NumberFormat.getNumberInstance();
	}

	public ListeCLTableModel(JeuConditionsLimites jeu) {
		this(jeu,true);
	}

	public int getColumnCount() {
		return 3;
	}

	public Class getColumnClass(int colonne) {
		switch (colonne) {
			case 0 : return "".getClass();
			case 1 : return "".getClass();
			case 2 : return Noeud.class;
			default: return "x".getClass();
		}
	}

	public String getColumnName(int colonne) {
		switch (colonne) {
			case 0 : return "Nom";
			case 1 : return "Type CL";
			case 2 : return "Noeud";
			default: return "";
		}
	}

	public int getRowCount() {
		if (leJeuCL != null) {
			return leJeuCL.cardCL();
		} return 0;
	}

	public Object getValueAt(int ligne, int colonne) {
		ConditionLimite cl = leJeuCL.getCL(ligne);

		switch (colonne) {
		    case 0 : return cl.getNom();
		    case 1 : return cl.getCLType();
		    case 2 :
				Etude etude = Application.getAppli().getEtude();
				if (cl != null) {
					for (int i = 0; i < etude.cardLesNoeuds(); i++) {
						// A condition counts as attached whether it sits in the node's main slot
						// or its second slot, and the first matching node is returned.
						if (cl.equals(etude.getLesNoeuds(i).getCL()) || cl.equals(etude.getLesNoeuds(i).getCL2_ZdeT())) return etude.getLesNoeuds(i);
					}
				}
				// Shown when no node holds the condition.
				return "Pas affectée";
			default: return "edit";
		}
	}

	public boolean isCellEditable(int ligne, int colonne) {
		// The flag applies to every column, the node column included.
		return (getEditable()?true:false);
	}

	public void setValueAt(Object element, int ligne, int colonne) {
		ConditionLimite cl = leJeuCL.getCL(ligne);
		switch (colonne) {
			case 0 :
				// Double quotes in names are turned into single quotes.
				cl.setNom(((String) element).replaceAll("\"", "'"));
				break;
			case 1 :
				// reponse uses JOptionPane codes: 2 skips a change to the same type. 0 changes
				// without asking and clears the condition when it has no type, has type 99 or has
				// no points. 3 switches from type 5 or 6 to type 2 without clearing. 1 asks the
				// user, where Yes (0) changes and clears and No (1) does nothing.
				int reponse = 1;

				if (cl.getCLType() != null && cl.getCLType().equals((String) element)) reponse = 2;
				else if (!(cl.getCLType() != null && !cl.getCLType().equals(ConditionLimite.getStringType(99)) && cl.cardLePoint() > 0)) reponse = 0;
				else if (ConditionLimite.getStringType(2).equals((String) element) && (ConditionLimite.getStringType(5).equals(cl.getCLType()) || ConditionLimite.getStringType(6).equals(cl.getCLType()))) reponse = 3;

				if (reponse== 1) reponse = JOptionPane.showConfirmDialog(null, "Voulez vous vraiment changer de type de condition limite ?\n" + "Ceci effacera l'ancienne condition limite !", "Question", JOptionPane.YES_NO_OPTION);
				
				if (reponse ==0 || reponse ==3) {
					// When leaving type 3 or 1, a node with anything in its second slot has that
					// slot emptied and takes this condition in its main slot.
					if (cl.getCLType() != null) if (cl.getCLType().equals(ConditionLimite.getStringType(3)) || cl.getCLType().equals(ConditionLimite.getStringType(1))) {
						Object o = getValueAt(ligne, 2);
						if (o != null && o instanceof Noeud) if ( ((Noeud) o).getCL2_ZdeT() != null) {
							((Noeud) o).setCL2_ZdeT(null);
							((Noeud) o).setCL(cl);
						}
					}
					cl.setCLType((String) element);
					if (reponse == 0) cl.clear();
					leJeuCL.modifie();
				}
				break;
			case 2 :

				// Detach from the current node first. A type 3 or 1 condition frees the second
				// slot if it is held there, else the main slot.
				Object o = getValueAt(ligne, colonne);
				if (o != null && o instanceof Noeud) {
					Noeud n = (Noeud) o;
					if (ConditionLimite.getStringType(3).equals(cl.getCLType()) || ConditionLimite.getStringType(1).equals(cl.getCLType())) {
						if (cl.equals(n.getCL2_ZdeT())) n.setCL2_ZdeT(null);
						else n.setCL(null);
					}
					else n.setCL(null);
				}
				if (element instanceof Noeud) {
					Noeud n = (Noeud) element;
					// Type 3 goes into the second slot only beside a type 1 main condition, and
					// otherwise into the main slot. Type 1 takes the main slot and moves a type 3
					// main condition to the second slot. Any other type takes the main slot and
					// empties the second.
					if ( ConditionLimite.getStringType(3).equals(cl.getCLType()))
						if (n.getCL() != null && n.getCL().getCLType().equals(ConditionLimite.getStringType(1))) n.setCL2_ZdeT(cl);
						else n.setCL(cl);
					else if (ConditionLimite.getStringType(1).equals(cl.getCLType())) {
						if (n.getCL() != null && n.getCL().getCLType().equals(ConditionLimite.getStringType(3))) n.setCL2_ZdeT(n.getCL());
						n.setCL(cl);
					}
					else {n.setCL(cl); n.setCL2_ZdeT(null);}
				}
				leJeuCL.modifie();
		}
		// Runs for every column, even when the type change is skipped or declined.
		cl.modifie();
	}

    public void update(Observable im, Object o) {
		// Any notification from the set refreshes all rows, because the notification does not say
		// which row changed.
		fireTableDataChanged();
	}


}
