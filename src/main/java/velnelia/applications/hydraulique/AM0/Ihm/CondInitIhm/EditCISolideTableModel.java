package velnelia.applications.hydraulique.AM0.Ihm.CondInitIhm;

import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitialeSolide;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.PointCIsolide;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

/**
 * Modèle pour la table d'edition des points solide de la CI
 */
public class EditCISolideTableModel extends AbstractTableModel implements Observer {

    //attributs
    private static NumberFormat numForm;
    /**
     * Either every cell is editable or none is.
     */
    private boolean editable;
    private ConditionInitialeSolide laCIsol;
    /**
     * vrai si la table edite une CL amont solide (colonne temps au lieu du pk)
     */
    private boolean isCLamontSolide;

/**
 * creation du model de tableau pour l'edition des points
 * @param laCIsolide condition initiale solide 
 * @param Tableeditable =true si la table de donnee est editable
 */
    public EditCISolideTableModel(ConditionInitialeSolide laCIsolide, boolean Tableeditable, boolean isCLamontSolide) {
        //memorisation des parametres
        this.laCIsol = laCIsolide;
        this.editable = Tableeditable;
        //ajout en tant qu'observateur de la collection de point
        laCIsol.addObserver(this);
        //initialisation du formateur
        numForm = NumberFormat.getNumberInstance();
        // numForm is static, so every new model replaces the formatter shared by all instances.
        this.isCLamontSolide=isCLamontSolide;
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public Class getColumnClass(int col) {
        return (String.class);
    }

    @Override
    public java.lang.String getColumnName(int col) {
        switch (col) {
            case 0:
                return "Nom";
            case 1:
                return "Qs (kg/s)";
            case 2:
                return "D (m)";
            case 3:
                return "S (m/m)";
            case 4:
               // Only the header changes here; the cell still shows and sets the point's pk.
               if ( this.isCLamontSolide) 
                    return ("Temps (min)");
                else
                  return "pk (m)" ;
            case 5:
                return "Commentaire";
            default :
                return "";
        }
    }

    @Override
    public int getRowCount() {
        //le nombre de ligne du tableau vaut le nombre de point deDonnees
        if (laCIsol != null) {
            return laCIsol.cardLePointSol();
        } else {
            return 0;
        }
    }

    @Override
    public Object getValueAt(int i, int j) {
        //recuperation du point aux indices
        PointCIsolide pcis = laCIsol.getLePointSol(i);
        //recuperation du format de sortie :
        NumberFormat mNumFormat = NumberFormat.getNumberInstance();
        ((DecimalFormat) mNumFormat).setMinimumFractionDigits(4);
        // Qs and D50 show 4 to 6 decimals, so 1.5 shows as "1.5000". S and pk use the default
        // formatter, which rounds to at most 3 decimals.
        mNumFormat.setMaximumFractionDigits(6);
        switch (j) {
            case 0:
                return pcis.getNom();
            case 1:
                return mNumFormat.format(pcis.getQs());
            case 2:
                 return mNumFormat.format(pcis.getD50());
            case 3:
                return numForm.format(pcis.getS());
            case 4:
                return numForm.format(pcis.getPk());
            case 5:
                return pcis.getCom();
            default:
                return "edit";
        }
    }

    @Override
    public boolean isCellEditable(int i, int j) {
        // The table is either fully editable or fully read-only.
        if (!editable) {
            return false;
        } else {
            return true;

        }
    }

    @Override
    public void setValueAt(Object obj, int icas, int j) {
        //recuperation du pointSolide concerne
        PointCIsolide pcis = laCIsol.getLePointSol(icas);
        // Numbers are parsed in the default locale. NumberFormat.parse reads only the leading
        // number, so "12abc" sets 12. Text with no leading number throws, and the point is left
        // unchanged.
        try {
            switch (j) {
                case 0:
                    pcis.setNom((String) obj);
                    break;
                case 1:
                    pcis.setQs((numForm.parse((String) obj).doubleValue()));
                    break;
                case 2:
                    pcis.setD50(numForm.parse((String) obj).doubleValue());
                    break;
                case 3:
                    pcis.setS((numForm.parse((String) obj).doubleValue()));
                    break;
                case 4:
                    pcis.setPk(numForm.parse((String) obj).doubleValue());
                    break;
                case 5:
                    pcis.setCom((String) obj);
                    break;
            }
        } catch (Exception e) {
            // The return in the catch still runs finally, so modifie is signalled even after a
            // failed edit and the table is redrawn from the point.
            return;
        } finally {
            //cloture de la modification du point
            laCIsol.modifie();
        }
    }

    public void update(Observable obs, Object obj) {
        // Any change to the condition reloads the whole table, including row count changes.
        fireTableDataChanged();
    }
}
