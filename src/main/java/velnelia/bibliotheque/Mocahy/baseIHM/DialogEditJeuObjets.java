/*
 * Editor for the elements of a JeuObjetGeometrique. Each element is listed on its own row,
 * prefixed with its index, and a separator row closes the list. The buttons act on the selected
 * row: edit it in its own dialog, delete it after confirmation, insert, swap with a neighbour,
 * rebuild the list, or open the trace options. The inherited info button opens DialogInfos.
 * noObjetEdite holds the last selected index and is shared with DialogConfirmSupprime, which
 * removes that element and calls refresh back on this editor. majListeObjets resets the selection
 * to row 0, so each handler that refreshes reselects its row afterwards.
 */
package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.utils.StrForm;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog d'editions des elements d'un <code>JeuObjetsGeometriques</code>
 *
 *
 */

public class DialogEditJeuObjets
    extends DialogEditObjet {
    /**
     * Index of the element being acted on, and row index in listeObjets. DialogConfirmSupprime
     * reads it after its own OK, so bSupprime sets it before opening that dialog.
     */
    protected int noObjetEdite;
    protected JButton bEdite, bGraphique, bSupprime, bInsere, bRafraichir, 
                      bPermutHaut, bPermutBas, bOptTrace;

    protected JLabel lElt;
    /**
     * Rows 0 to n-1 match element indices and row n is the separator, so a selected index is valid
     * only when it is below getNbObjets.
     */
    protected List listeObjets;

    public int getNoObjetEdite(){
        return noObjetEdite;
    }

    protected void setNoObjetEdite(int noObjetEdite){
        this.noObjetEdite = noObjetEdite;
    }


    public DialogEditJeuObjets(JFrame fme, JeuObjetGeometrique jog) {
        super(fme, jog);

        H_SIZE = 420;
        V_SIZE = 400;

	JPanel jpCell;
	jpCell = new JPanel();
	jpCell.setLayout(new BorderLayout());
	jpCell.add("North", lElt = new JLabel(getJog().getNomElementsJeu() + " :"));
	new List();
	// Shows 4 visible rows and allows only a single selection.
	jpCell.add("Center", listeObjets = new List(4, false));
	
        JPanel jpInt = new JPanel();
        // Any number of rows, 5 columns: the eight buttons fill one row of 5 and a second row of
        // 3.
        jpInt.setLayout(new GridLayout(0, 5));

        jpInt.add(bEdite = new JButton("Edite"));
        bEdite.addActionListener(this);

        jpInt.add(bSupprime = new JButton("Supprime"));
        bSupprime.addActionListener(this);

        jpInt.add(bInsere = new JButton("Insere"));
        bInsere.addActionListener(this);

        jpInt.add(bPermutHaut = new JButton("Perm. Haut"));
        bPermutHaut.addActionListener(this);

        jpInt.add(bPermutBas = new JButton("Perm. Bas"));
        bPermutBas.addActionListener(this);

        jpInt.add(bRafraichir = new JButton("Rafraichir"));
        bRafraichir.addActionListener(this);

        jpInt.add(bGraphique = new JButton("Graphique"));
        bGraphique.addActionListener(this);

        jpInt.add(bOptTrace = new JButton("Opt. Tra."));
        bOptTrace.addActionListener(this);
	
	jpCell.add("South", jpInt);
	
	add("Center", jpCell);
        setSize(H_SIZE, V_SIZE);
	// Must run after listeObjets and the buttons exist; it fills the list and selects row 0.
	majListeObjets();
        majButtons();
    }

    /**
     * Gestion des evenements des Buttons ...
     */
    @Override
    public void actionPerformed(ActionEvent ev) {
        Object evSrc = ev.getSource();
        if (evSrc == bInfos) {
            new DialogInfos(getJog(), getFrame()).setVisible(true);
            return;
        }
	else if (evSrc == bEdite) {
            // getSelectedIndex gives -1 when nothing is selected. With 3 elements, the separator
            // row gives 3, which fails the second test and is ignored.
            noObjetEdite = listeObjets.getSelectedIndex();  //   selectionne une ligne du menu
            boolean ok = noObjetEdite >= 0;
            ok &= noObjetEdite < getJog().getNbObjets();

            if (ok) {
                getJog().objet(noObjetEdite).dialogEdit(getFrame());
                getFrame().repaint();
            }
            return;
	}
	else if (evSrc == bSupprime) {
            noObjetEdite = listeObjets.getSelectedIndex();  //   selectionne une ligne du menu
            boolean ok2 = noObjetEdite >= 0;
            ok2 &= noObjetEdite < getJog().getNbObjets();

            if (ok2) {
                new DialogConfirmSupprime(getFrame(), this,
                                      "Voulez vous supprimer le (la) " +
                                      getJog().getNomElementsJeu(),
                                      " " + getJog().objet(noObjetEdite)).
                    setVisible(true);
            }
            return;
	}
	else if (evSrc == bInsere) {
            noObjetEdite = listeObjets.getSelectedIndex();
            // The raw selected index, including -1 or the separator row, is passed as is to the
            // set's dialogNouveau.
            getJog().dialogNouveau(getFrame(), noObjetEdite);
            return;
	}
	else if (evSrc == bRafraichir) {
            // The selection is saved first because majListeObjets, called by refresh, resets it to
            // row 0.
            noObjetEdite = listeObjets.getSelectedIndex();
	    refresh();
            listeObjets.select(noObjetEdite);
            return;
	}
        else if (evSrc == bOptTrace) {
            new DialogOptionsGraphique(getFrame(), getJog()).setVisible(true);
            return;
	}
        else if (evSrc == bPermutHaut) {
            noObjetEdite = listeObjets.getSelectedIndex();
            // The list is rebuilt and the selection moved only when permut returns true. Moving
            // row 2 up swaps it with row 1 and then selects row 1, so the moved element stays
            // highlighted.
            if (getJog().permut(noObjetEdite, noObjetEdite - 1)) {
                refresh();
                noObjetEdite--;
                listeObjets.select(noObjetEdite);
            }
            return;
        }
        else if (evSrc == bPermutBas) {
            noObjetEdite = listeObjets.getSelectedIndex();
            if (getJog().permut(noObjetEdite, noObjetEdite + 1)) {
                refresh();
                noObjetEdite++;
                listeObjets.select(noObjetEdite);
            }
            return;
	}
	else {
            super.actionPerformed(ev);
        }
    }
    
    

    @Override
    public JeuObjetGeometrique getJog() {
        // og comes from DialogEditObjet; the constructor always passes a JeuObjetGeometrique, so
        // the cast holds.
        return (JeuObjetGeometrique) og;
    }

    ///// Outils /////
    protected void majListeObjets() {
        listeObjets.removeAll();
        int c = getJog().getNbObjets();
	StrForm strF = new StrForm();

        for (int i = 0; i < c; i++) {
            // Null slots still take a row of dashes, so row positions stay equal to element
            // indices.
            if (getJog().objet(i) == null) {
		listeObjets.add(strF.I3(i) + ": ----------");
            }
            else {
                listeObjets.add(strF.I3(i) + ": " + getJog().objet(i));
            }
        }
	// The separator row sits after the last element; handlers that check indices treat it as no
	// element.
	listeObjets.add("----------");
        listeObjets.validate();
        listeObjets.select(0);
    }

    /**
     * à redefinir dans les héritées
     */
    protected void majButtons() {
    }

    @Override
    protected void refresh() {
        // Order matters: the base refresh runs first, then the list and the buttons are rebuilt.
        // The label text is updated since the element type name may have changed, and validate
        // re-lays out the resized components.
        super.refresh();
        majListeObjets();
        majButtons();
	lElt.setText(getJog().getNomElementsJeu() + " :");
        validate();
    }

}
