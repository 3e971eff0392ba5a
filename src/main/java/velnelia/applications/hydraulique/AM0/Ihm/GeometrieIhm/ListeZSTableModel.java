/*
 * Shows the zones of a sedimentary zone set as a table of name, start Pk and end Pk, and writes
 * edits straight to the ZoneSedimentaire objects. Every cell is editable or none, according to the
 * flag given at construction. The constructor does not add the model as an observer; update
 * refreshes the view only once the model is registered as one.
 */
package velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm;

import velnelia.applications.hydraulique.AM0.Classes.Troncons.JeuZoneSedimentaire;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.ZoneSedimentaire;

import java.text.NumberFormat;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

public class ListeZSTableModel extends AbstractTableModel implements Observer{

	private static NumberFormat numForm;
	private boolean editable;
	private JeuZoneSedimentaire leJeuZS;
	
	public ListeZSTableModel(JeuZoneSedimentaire jzs, boolean ed) {
		leJeuZS = jzs;
		editable = ed;
		numForm = NumberFormat.getNumberInstance();
	}


	public int getColumnCount() {
		return 3;
	}


	public Class getColumnClass(int columnIndex) {
        switch(columnIndex) { 
        case 0:  return "texte".getClass();
        case 1:  return "texte".getClass();
        case 2:  return "texte".getClass();
        default: return "".getClass(); }
	}

	public String getColumnName(int columnIndex) {
        switch(columnIndex) { 
        case 0:  return "Nom";
        case 1:  return "Pk début (m)";
        case 2:  return "Pk fin (m)";
        default: return "";
		}
	}

	public int getRowCount() {
        if (leJeuZS!=null) {
        return leJeuZS.cardLaZoneSedimentaire();
		} else {return 0;}
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		ZoneSedimentaire laZoneSedimentaire = leJeuZS.getLaZoneSedimentaire(rowIndex);
        switch(columnIndex) { 
        case 0:  return   laZoneSedimentaire.getNom();
        // Pk values appear as Double.toString text with a dot decimal, matching Double.parseDouble
        // in setValueAt. An unedited value therefore reparses unchanged, e.g. 1250.5 shows and
        // parses back as 1250.5.
        case 1: return "" + laZoneSedimentaire.getPkDebut();
        case 2: return "" + laZoneSedimentaire.getPkFin();
        default: return "edit";
        }
	}

	  public  boolean isCellEditable(int rowIndex, int columnIndex)
	     {
		  return editable;
	     }
	  
	  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			ZoneSedimentaire laZoneSedimentaire = leJeuZS.getLaZoneSedimentaire(rowIndex);
		        switch(columnIndex) { 
		          case 0:  
		        	  laZoneSedimentaire.setNom((String)aValue);
		        	  break;
		          case 1: 
		        	  // Trimmed before parsing so surrounding spaces are accepted; text that is
		        	  // not a number is dropped silently and the zone keeps its old Pk.
		        	  String strp1 = ((String)aValue).trim();
		        	  try {
		        		  double dp1 = (Double.parseDouble(strp1));
		        		  laZoneSedimentaire.setPkDebut(dp1);
		        	  }catch (Exception e) {
		        	  };
		        	  break;		        		  
		          case 2: 
		        	  String strp2 = ((String)aValue).trim();
		        	  try {
		        		  double dp2 = (Double.parseDouble(strp2));
		        		  laZoneSedimentaire.setPkFin(dp2);
		        	  }catch (Exception e) {
		        	  };
		        	  
		        	  break;
		         }		   
	  }

	  // _______ La methode venant de Observer: ne pas l'oublier
      public void update (java.util.Observable o, java.lang.Object arg) {this.fireTableDataChanged(); };
}
