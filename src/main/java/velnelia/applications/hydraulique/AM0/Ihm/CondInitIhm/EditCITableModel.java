package velnelia.applications.hydraulique.AM0.Ihm.CondInitIhm;

import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitiale;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.PointCI;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;

import java.text.NumberFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

/**
 * Modèle pour la table d'edition des points de CI
 */
public class EditCITableModel extends AbstractTableModel implements Observer {

    //attributs
    private static NumberFormat numForm;
    /**
     * numForm is static and is replaced by each new model.
     */
    private boolean editable;
    private ConditionInitiale laCI;
    private Bief leBief;
    private boolean isRubarBE;

    /**
     * creation du model de tableau pour l'edition des points
     *
     * @param ldada bief des points
     * @param lesDonnees condition initiale editee
     * @param Tableeditable =true si la table de donnee est editable
     */
    public EditCITableModel(Bief ldada, ConditionInitiale lesDonnees, boolean Tableeditable, boolean pisRubarBE) {
        //memorisation des parametres
        this.laCI = lesDonnees;
        this.editable = Tableeditable;
        //ajout en tant qu'observateur de la collection de point
        laCI.addObserver(this);
        //initialisation du formateur
        numForm = NumberFormat.getNumberInstance();
        this.leBief = ldada;
        this.isRubarBE = pisRubarBE;
    }

    public int getColumnCount() {
        return 7;
    }

    public Class getColumnClass(int col) {
        return (String.class);
    }

    public java.lang.String getColumnName(int col) {
        switch (col) {
            case 0:
                return "pk (m)";
            case 1:
                return "Débit (m^3/s)";
            case 2:
                if (isRubarBE) {
                    return "Vitesse (m/s)";
                } else {
                    // Without RubarBE, column 2 has a null header, shows "" and ignores writes.
                    return null;
                }
            case 3:
                return "Cote (m)";
            case 4:
                return "Tirant (m)";
            case 5:
                return "Nom";
            case 6:
                return "Commentaire";
            default:
                return "";
        }
    }

    public int getRowCount() {
        //le nombre de ligne du tableau vaut le nombre de point deDonnees
        if (laCI != null) {
            return laCI.cardLePoint();
        } else {
            return 0;
        }
    }

    public Object getValueAt(int i, int j) {
        //recuperation du point aux indices
        PointCI pci = laCI.getLePoint(i);
        switch (j) {
            case 0:
                return numForm.format(pci.getPk());
            case 1:
                return numForm.format(pci.getDebit());
            case 2:
                if (isRubarBE) {
                    return numForm.format(pci.getVitesse());
                } else {
                    return "";
                }
            case 3:
                return numForm.format(pci.getCote());
            case 4:
                return numForm.format(pci.getTirant());
            case 5:
                return pci.getNom();
            case 6:
                return pci.getCom();
            default:
                return "edit";
        }
    }

    public boolean isCellEditable(int i, int j) {
        if (!editable) {
            return false;
        } else {
            // Type 2 allows both columns of a pair. For QV, 1 allows only debit and 3 only
            // vitesse. For ZH, 1 allows only cote and 3 only tirant.
            int typZH = laCI.getLePoint(i).getTypeZH();
            int typQV = laCI.getLePoint(i).getTypeQV();

            switch (j) {
                case 1:
                    //cellule editable si typeQV <= 2
                    if (typQV <= 2) {
                        return true;
                    } else {
                        return false;
                    }
                case 2:
                    //cellule editable si typeQV >= 2
                    if (typQV >= 2) {
                        return true;
                    } else {
                        return false;
                    }
                case 3:
                    //cellule editable si typeZH <= 2
                    if (typZH <= 2) {
                        return true;
                    } else {
                        return false;
                    }
                case 4:
                    //cellule editable si typeZH >= 2
                    if (typZH >= 2) {
                        return true;
                    } else {
                        return false;
                    }
                default:
                    // Pk, name and comment are always editable when the table is.
                    return true;
            }

        }
    }

    public void setValueAt(Object obj, int icas, int j) {
        //recuperation du point concerne
        PointCI pci = laCI.getLePoint(icas);
        // Any exception, such as unparsable text or no section set, ends the edit silently.
        // Finally still calls modifie so the view is refreshed.
        try {
            int typZH = 1;
            double coteFond = 0;
            JeuSection LeJS = null;
            // The bed level is needed only for pk, cote and tirant edits. It is read at the pk
            // before this edit.
            if (j == 0 || j == 3 || j == 4) {
                typZH = laCI.getLePoint(icas).getTypeZH();
                double pk = laCI.getLePoint(icas).getPk();
                //on cherche tout d'abord le jeu de maille puis le jeu de section
                //si le jeu de maille est nul. Avec ce jeu on calcule
                //la cote du fond au pk du point
                LeJS = leBief.getJeu_maille();
                // The meshed section set is used first, and the plain set only when no mesh
                // exists.
                if (LeJS == null) {
                    LeJS = leBief.getJeu();
                }
                coteFond = LeJS.getInterpolFond(pk);
            }
            switch (j) {
                case 0:
                    pci.setPk(numForm.parse((String) obj).doubleValue());
                    //mise a jour du tirant ou de la cote avec le fond au nouveau pk
                    double coteFCTpk = LeJS.getInterpolFond(laCI.getLePoint(icas).getPk());
                    if (typZH == 1) {
                        pci.setTirant((pci.getCote() - coteFCTpk));
                    } else if (typZH == 3) {
                        pci.setCote(pci.getTirant() + coteFCTpk);
                    }
                    break;
                case 1:
                    pci.setDebit(numForm.parse((String) obj).doubleValue());
                    break;
                case 2:
                    if (isRubarBE) {
                        pci.setVitesse(numForm.parse((String) obj).doubleValue());
                    }
                    break;
                case 3:
                    //cote
                    pci.setCote(numForm.parse((String) obj).doubleValue());
                    // In type 1, tirant follows cote. For example, cote 105.2 over bed 103 gives
                    // tirant 2.2.
                    if (typZH == 1) {
                        pci.setTirant(pci.getCote() - coteFond);
                    }
                    break;
                case 4:
                    //tirant
                    pci.setTirant(numForm.parse((String) obj).doubleValue());
                    // In type 3, cote follows tirant. For example, tirant 2 over bed 103 gives
                    // cote 105.
                    if (typZH == 3) {
                        pci.setCote((pci.getTirant() + coteFond));
                    }
                    break;
                case 5:
                    pci.setNom((String) obj);
                    break;
                case 6:
                    pci.setCom((String) obj);
                    break;
            }
        } catch (Exception e) {
            return;
        } finally {
            //cloture de la modification du point
            laCI.modifie();
        }
    }

    public void update(Observable obs, Object obj) {
        fireTableDataChanged();
    }
}
