package velnelia.bibliotheque.Mocahy.point;

import velnelia.bibliotheque.Mocahy.base.Point3d;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 *  Définit un modèle de tableau contenant les informations relatives a
 * un objet JeuPoints3d
 */

public class TableModelJeuPoint3d extends AbstractTableModel  {
	
    // jeu de points 3d à visualiser dans le tableau
    private JeuPoints3d jeu;
    /**
     * 
     *  accesseur en lecture/écriture pour la propriété <strong>jeu</strong>
     *  
     * @return
     */
    public JeuPoints3d getJeu() {
        return jeu;
    }
    /**
     * 
     *  accesseur en lecture/écriture pour la propriété <strong>jeu</strong>
     *  
     * @param neu_jeu
     */
    private void setJeu(JeuPoints3d neu_jeu) {
        jeu = neu_jeu;
    }
    /**
     * Counts sets, not points: 0 when no set is held, otherwise 1 whatever the number of points in
     * it.
     */
    public int cardJeu() {
        if (jeu == null) {
        	return 0;
        }else {
        	return 1;
        }
    }
    
    
    // tableaux de chaines de caractéres pour nommer chacun des colonnes du tableau
    private String[] columnNames = new String[5];
    
    private boolean editable;
    /**
     * avec quelques restrictions, donne l'autorisation de modifier un point
     * 
     * @return
     */
    public boolean getEditable(){return editable;}
    /**
     * avec quelques restrictions, donne l'autorisation de modifier un point
     * 
     * @param edit
     */
    private void setEditable(boolean edit){editable = edit;};
    
    
    public TableModelJeuPoint3d(JeuPoints3d neu_jeu, boolean esteditable) {
        setJeu(neu_jeu);
        setEditable(esteditable);
        columnNames[0] = "#";
        columnNames[1] = "X";
        columnNames[2] = "Y";
        columnNames[3] = "Z";
        columnNames[4] = "Nom";
    }

    @Override
    public int getRowCount() {
        // Requires a non-null jeu; the row count is the number of points in the set.
        return getJeu().getNbObjets();
    }

    public int getColumnCount() {
        return 5;
    }

    @Override
    public String getColumnName(int col) {
        // col must lie in 0..4, the bounds of columnNames.
        return columnNames[col];
    }

    /**
     * La colonne du numéro n'est jamais modifiable, les autres
     * le sont si le modèle est éditable.
    */
    @Override
    public boolean isCellEditable(int row, int col) {
        //Note that the data/cell address is constant,
        //no matter where the cell appears onscreen.
        boolean rc = getEditable();
        // Column 0 shows the row index rather than stored data, so it is never editable.
        if (col == 0) {rc = false;}
        return rc;
    }

    /**
     * Donne la valeur de la cellule : numéro, X, Y, Z ou nom du point.
     */
    public Object getValueAt(int row, int col) {
        // A column outside 0..4 yields this plain Object.
        Object elmt = new Object();
        Point3d pt = getJeu().point(row);
        switch (col) {
            case 0: {elmt = new Integer(row);break;}
            case 1: {elmt = new Double(pt.getX());break;}
            case 2: {elmt = new Double(pt.getY());break;}
            case 3: {elmt = new Double(pt.getZ());break;}
            case 4: {elmt = pt.getNom();break;}
        }
        return elmt;
    }

    /*
     * Met à jour le point ; une saisie non numérique dans X, Y ou Z
     * affiche un message d'erreur.
     */
    public void setValueAt(Object val, int L, int C){
        Point3d pt = getJeu().point(L);
        switch (C) {
            case 1: {
			try{
					// val is cast to String. Unparsable text shows a dialog and leaves the
					// coordinate unchanged.
					pt.setX(new Double((String)val));
				}
				catch(NumberFormatException e){
					JOptionPane.showMessageDialog(null,
					"The \""
					+ getColumnName(C)
					+ "\" column accepts only double values.",
				    "Error",
				    JOptionPane.ERROR_MESSAGE);
				}
				break;
				}
            case 2: {
            	try{
				pt.setY(new Double((String)val));
				}
				catch(NumberFormatException e){
					JOptionPane.showMessageDialog(null,
					"The \""
					+ getColumnName(C)
					+ "\" column accepts only double values.",
				    "Error",
				    JOptionPane.ERROR_MESSAGE);
				}
				break;
				}
            case 3:  {
            	try{
            		pt.setZ(new Double((String)val));
            	}
				catch(NumberFormatException e){
					JOptionPane.showMessageDialog(null,
					"The \""+ getColumnName(C)+ "\" column accepts only double values.",
				    "Error",JOptionPane.ERROR_MESSAGE);
				}
				break;
                     }
            case 4: {
            	// The name is stored as given, without parsing.
            	pt.setNom((String)val);
            	break;
            	}
        }
    }
}
