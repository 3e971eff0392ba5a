/*
 * Table model listing the solid conditions of a set, with the name in the first column and, in the
 * second, the node holding the condition as its upstream solid condition. It observes the set and
 * redraws the whole table on every notification. Editing the node column detaches the condition
 * from its current node before attaching it to the chosen one, so each edit moves the attachment
 * rather than adding a second one.
 */
package velnelia.applications.hydraulique.AM0.Ihm.CLIhm;

import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitialeSolide;
import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.JeuConditionsLimites;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;

import java.text.NumberFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

public class ListeCLsolideTableModel extends AbstractTableModel implements Observer  {
  public boolean getEditable()
  {
	  return Editable;
  }

  private static NumberFormat numForm;
  protected boolean Editable;
  private JeuConditionsLimites leJeuCL;

  public ListeCLsolideTableModel(JeuConditionsLimites jeu, boolean editable) {
	leJeuCL =jeu;
	Editable = editable;
	leJeuCL.addObserver(this);
	numForm=NumberFormat.getNumberInstance();
  }

  public ListeCLsolideTableModel(JeuConditionsLimites jeu) {
    this(jeu,true);
  }

  public int getColumnCount() {
    return 2;
  }

  public Class getColumnClass(int colonne) {
    switch (colonne) {
      case 0 : return "".getClass();
      case 1 : return Noeud.class;
      default: return "x".getClass();
    }
  }

  public String getColumnName(int colonne) {
    switch (colonne) {
      case 0 : return "Nom";
      case 1 : return "Noeud";
      default: return "";
    }
  }

  public int getRowCount() {
    if (leJeuCL != null) {
      return leJeuCL.cardCLsolide();
    } return 0;
  }

  public Object getValueAt(int ligne, int colonne) {
    ConditionInitialeSolide cl = leJeuCL.getCLsolide(ligne);

    switch (colonne) {
      case 0 : return cl.getNom();
      case 1 :
       Etude etude = Application.getAppli().getEtude();
       if (cl != null) {

         for (int i = 0; i < etude.cardLesNoeuds(); i++) {
           // Only the upstream solid slot of each node is checked, and the first matching node is
           // returned.
           if (cl.equals(etude.getLesNoeuds(i).getCLamontSolide() )) return etude.getLesNoeuds(i);
		 }
	   }
	   // Shown when no node holds the condition.
	   return "Pas affectée";

      default: return "edit";
	}
  }

  public boolean isCellEditable(int ligne, int colonne) {
    // The same flag governs both columns.
    return Editable;
  }

  public void setValueAt(Object element, int ligne, int colonne) {
    ConditionInitialeSolide cl = leJeuCL.getCLsolide(ligne);
    switch (colonne) {
      case 0 :
		    // Double quotes in names are replaced by single quotes.
		    cl.setNom(((String) element).replaceAll("\"", "'"));
		    break;
      case 1 :
           Object o = getValueAt(ligne, colonne);
           // The old node is cleared first; a chosen value that is not a Noeud leaves the
           // condition detached.
           if ( o != null && o instanceof Noeud) {((Noeud) o).setCLamontSolide(null); }
           if (element instanceof Noeud) {
              Noeud n = (Noeud) element;
              n.setCLamontSolide(cl);
             }
           leJeuCL.modifie();
    }
    // Runs after either column is edited.
    cl.modifie();
  }

  public void update(Observable im, Object o) {
    fireTableDataChanged();
  }


}
