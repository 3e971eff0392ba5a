/*
 * Shows the simulations of a JeuSimulation as a two-column table of name and directory, and lets
 * the user edit both. What column 1 shows and where an edit to it is stored depend on
 * nomTypeEtude, which the owner must set with setNomTypeEtude before the table reads rows. A null
 * or unknown type falls to the last branch of each method. Renaming a simulation refills the
 * shared combo box from the current names so it stays in step with the table. As an Observer, the
 * model redraws the whole table on any notification.
 */
package velnelia.applications.hydraulique.AM0.Ihm.ScenarioIhm;

import velnelia.applications.hydraulique.AM0.Classes.Scenarios.JeuSimulation;
import velnelia.applications.hydraulique.AM0.Classes.Scenarios.Simulation;
import velnelia.applications.hydraulique.AM0.Ihm.Application;

import java.text.NumberFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;

/*
 * Modèle de table pour l'ensemble des simulations
 */
public class ListeSimulTableModel extends AbstractTableModel implements Observer {

    private static NumberFormat numForm;
    private boolean editable;
    private JeuSimulation leJeuSimul;
    /**
     * Combo box owned by the surrounding panel; this model only empties and refills it when a name
     * changes.
     */
    private JComboBox jcbSelect;
    /**
     * Study type key that picks the directory column: "mage", "RubarBE" or anything else.
     */
    public String nomTypeEtude;

    public ListeSimulTableModel(JeuSimulation leJeuSimul, boolean _editable, JComboBox _jcbSelect) {
        this.leJeuSimul = leJeuSimul;
        this.jcbSelect = _jcbSelect;
        this.editable = _editable;
        numForm = NumberFormat.getNumberInstance();
    }
    
    public String getNomTypeEtude(){
        return this.nomTypeEtude;
    }
    
    public void setNomTypeEtude(String nomTypeEtude){
        this.nomTypeEtude = nomTypeEtude;
    }
    
    @Override
    public int getColumnCount() {
        return 2;
    }
    
    @Override
    public Class getColumnClass(int col) {
        
        // Both columns report String for every study type, and any other index also falls through
        // to String's class.
        if(this.nomTypeEtude == "mage"){
            switch (col) {
                case 0:
                    return String.class;
                case 1:
                    return String.class;
            }
        }else {
            switch (col) {
                case 0:
                    return String.class;
                case 1:
                    return String.class;
            }
        }
        return "".getClass();
    }
    
    @Override
    public String getColumnName(int col) {
        if(this.nomTypeEtude == "mage"){
            switch (col) {
                case 0:
                    return "Nom Simulation (modifiable)";
                case 1:
                    return "Répertoire (modifiable)";
                default:
                    return "";
            }
        }else {
            switch (col) {
                case 0:
                    return "Nom Simulation (modifiable)";
                case 1:
                    return "Répertoire (modifiable)";
                default:
                    return "";
            }
        }
    }
    
    @Override
    public int getRowCount() {
        // A null simulation set gives zero rows, so the table can be shown empty.
        if (leJeuSimul != null) {
            return leJeuSimul.cardLesSimulations();
        } else {
            return 0;
        }
    }
    
    @Override
    public Object getValueAt(int row, int col) {
        // The row index goes straight to the simulation set, so table row n is simulation n.
        Simulation leSimul = leJeuSimul.getLesSimulations(row);
        
        if("mage".equals(this.nomTypeEtude)){
            switch (col) {
                case 0:
                    return leSimul.getNom();
                case 1:
                    // In a "mage" study, a simulation flagged as Rubar3 shows its Rubar3 directory
                    // in place of its Mage directory.
                    if (leSimul.isSimulation_rubar_3()) {
                        return leSimul.getRepertoireRubar3();
                    } else {
                        return leSimul.getRepertoireMage();
                    }
                default:
                    return "edit";
            }
        }else if ("RubarBE".equals(this.nomTypeEtude)){
            switch (col) {
                case 0:
                    return leSimul.getNom();
                case 1:
                    return leSimul.getRepertoireRubarBE();
                default:
                    return "edit";
            }
        }else {
            switch (col) {
                case 0:
                    return leSimul.getNom();
                case 1:
                    // Not a stored value: the label is built on each call, e.g. study Mage name
                    // "Seine" and simulation number 2 give "nom solveur_Seine_2". An edit to this
                    // column in such a study is written to the RubarBE directory by setValueAt.
                    return "nom solveur_" + Application.getAppli().getEtude().getNomMage() + "_" + leJeuSimul.getNumSimulation(leSimul);
                default:
                    return "edit";
            }
        }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // One flag covers every cell: with it set, both columns of every row accept edits.
        if (editable) {
            return true;
        }
        return false;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        Simulation laSimul = leJeuSimul.getLesSimulations(row);
        
        if("mage".equals(this.nomTypeEtude)){
            switch (col) {
                case 0:
                    laSimul.setNom((String) value);
                    // The combo is rebuilt from every non-null name so the renamed entry appears.
                    // Null names are skipped, so a combo index matches a row index only while no
                    // name is null.
                    jcbSelect.removeAllItems();
                    for (int i = 0; i < leJeuSimul.cardLesSimulations(); i++) {
                        if (leJeuSimul.getLesSimulations(i).getNom() != null) {
                            jcbSelect.addItem(leJeuSimul.getLesSimulations(i).getNom());
                        }
                    }
                    break;
                case 1:
                    if (laSimul.isSimulation_rubar_3()) {
                        // The entry is trimmed and a blank result is ignored, so the previous
                        // directory is kept.
                        String nomRep = ((String) value).trim();
                        if (nomRep.length() > 0) {
                            laSimul.setRepertoireRubar3(nomRep);
                        }
                    } else {
                        String nomRep = ((String) value).trim();
                        if (nomRep.length() > 0) {
                            laSimul.setRepertoireMage(nomRep);
                        }
                    }
                    break;
            }
        }else {
            switch (col) {
                case 0:
                    laSimul.setNom((String) value);
                    // Unlike the "mage" branch, this branch remembers the selected index and puts
                    // it back after the refill, so renaming does not move the selection.
                    int item = jcbSelect.getSelectedIndex();
                    jcbSelect.removeAllItems();
                    for (int i = 0; i < leJeuSimul.cardLesSimulations(); i++) {
                        if (leJeuSimul.getLesSimulations(i).getNom() != null) {
                            jcbSelect.addItem(leJeuSimul.getLesSimulations(i).getNom());
                        }
                    }
                    jcbSelect.setSelectedIndex(item);
                    break;
                case 1:
                    String nomRep = ((String) value).trim();
                    if (nomRep.length() > 0) {
                        laSimul.setRepertoireRubarBE(nomRep);
                    }
                    break;
            }
        }
    }

    @Override
    public void update(Observable arg0, Object arg1) {
        // Any change reported by the observed object redraws every row, since the argument is not
        // inspected.
        this.fireTableDataChanged();
    }
}
