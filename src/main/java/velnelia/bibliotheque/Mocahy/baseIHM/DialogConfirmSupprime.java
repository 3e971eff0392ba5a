/*
 * Confirms deleting the element a DialogEditJeuObjets has selected. On OK it removes the element
 * at the editor's noObjetEdite from the editor's set. It then rebuilds the editor's list and
 * reselects the same row index, repaints the frame and closes. The editor must set noObjetEdite
 * before opening this dialog, because the index is read only when OK is pressed.
 */
package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.utilIHM.DialogGenerique2;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * Dialog de confirmation de la suppression d'un objet dans un
 * <code>JeuObjetGeometrique</code>
 *
 *
 */

public class DialogConfirmSupprime
    extends DialogGenerique2 {
    protected DialogEditJeuObjets deo;

    public DialogEditJeuObjets getDeo(){
        return deo;
    }

    public void setDeo(DialogEditJeuObjets deo) {
        this.deo = deo;
    }

    public DialogConfirmSupprime(JFrame fme, DialogEditJeuObjets deo,
                                 String msg1, String msg2) {
        super(fme, msg1, msg2);

        H_SIZE = 400;
        V_SIZE = 120;
        setTitle(" Confirmation:");
        this.deo = deo;
        setSize(H_SIZE, V_SIZE);
    }

    /**
     * Gestion des evenements des Buttons.
     */
    @Override
    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() == bOk) {
            deo.getJog().enleveNo(deo.noObjetEdite);
            deo.refresh();
            // After removal the same index points at the next element: deleting row 2 of 5 selects
            // the former row 3. Deleting the last element lands on the trailing separator row.
            deo.listeObjets.select(deo.noObjetEdite);
            getFrame().repaint();
            this.dispose();
        }
        super.actionPerformed(ev);
    };

}
