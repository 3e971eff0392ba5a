/*
 * Builds the spill editing panel as a split pane. On one side, a two-column table (name, type)
 * lists the JeuDeversement elements, under a wall checkbox. On the other side, a detail area shows
 * a PanneauDevEdit for the selected row. The table's stock toolbar is rebuilt with add and remove
 * buttons that change the set directly and call modifie, followed by the stock up and down
 * buttons. The type combo offers types 1 to 3 for "mage" studies and only type 3 otherwise.
 */
package velnelia.applications.hydraulique.AM0.Ihm.DeversIhm;

import velnelia.applications.hydraulique.AM0.Classes.Deversements.Deversement;
import velnelia.applications.hydraulique.AM0.Classes.Deversements.JeuDeversement;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.GrandeurChaine;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.visu2d.tableau.ColonneNom;
import velnelia.bibliotheque.visu2d.tableau.ModeleTable;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanneauDevers extends JPanel {

    /**
     * Only sets the BorderLayout; the JeuDeversement constructor calls it first so the split pane
     * is added under that layout.
     */
    public PanneauDevers() {
        super(new BorderLayout());
    }

    public PanneauDevers(final JeuDeversement jdev) {
        this();
        final JeuDeversement finaljeu = jdev;
        JSplitPane sp = new JSplitPane();
        this.add(sp);
        
        Tableau2D t2d = new Tableau2D("Déversements");
        final ModeleTable mt = t2d.getModeleTable();
        // Tooltips are set here, before the buttons are pulled off the toolbar, because the up and
        // down buttons are put back later.
        ChangeIcones(t2d);
        t2d.getLaToolBar().remove(t2d.getTrier());
        t2d.getLaToolBar().remove(t2d.getCopier());
        t2d.getLaToolBar().remove(t2d.getColler());

        GrandeurChaine g = new GrandeurChaine("Nom");
        GrandeurChaine t = new GrandeurChaine("Type");
        mt.appendColonnes(new ColonneNom(g, true));
        mt.appendColonnes(new ColonneType(t, true));
        // Binds the table rows to the elements of the set, so row index i is element i of jdev.
        mt.appendEditables(jdev);
        final JPanel p = new JPanel(new BorderLayout());
        p.add(t2d, BorderLayout.CENTER);
        // With JSplitPane's default horizontal split, "top" makes this the left component and
        // "bottom" the right one.
        sp.add(p, "top");
        
        // Starts from the study's current wall setting; the listener writes every click straight
        // back to the study.
        final JCheckBox actifMur = new JCheckBox(
                "Activer les murs sur les côtés des biefs",
                Application.getAppli().getEtude().getMurs());
        JPanel mm = new JPanel(new BorderLayout());
        
        actifMur.setToolTipText("Par défaut MAGE s'arrête s'il y a un débordement non prévu. Pour empêcher tous les débordements non prévus activer cette option");
        mm.setBorder(BorderFactory.createTitledBorder("Murs"));
        p.add(mm,BorderLayout.NORTH);
        mm.add(actifMur);
        actifMur.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                Application.getAppli().getEtude().setMurs(actifMur.isSelected());
            }
        });

        t2d.setPreferredSize(new Dimension(250, 600));
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
        if (Application.getAppli().getEtude().getTypeEtude().equals("mage")) {
            comboModel.addElement(Deversement.typeString(1));
            comboModel.addElement(Deversement.typeString(2));
        }
        comboModel.addElement(Deversement.typeString(3));
        final DefaultCellEditor typeDevEditor = new DefaultCellEditor(
                new JComboBox(comboModel));
        // A double click is needed to edit, so a single click only selects the row and refreshes
        // the detail panel.
        typeDevEditor.setClickCountToStart(2);
        // JTable.getColumn throws IllegalArgumentException if no column has the identifier "Type".
        t2d.getTable().getColumn("Type").setCellEditor(typeDevEditor);



        final JPanel panelDev = new JPanel(new BorderLayout());
        panelDev.setPreferredSize(new Dimension(500, 0));   
        sp.add(panelDev,"bottom");
        ListSelectionListener listener = new ListSelectionListener() {
            public void valueChanged(final ListSelectionEvent e) {
                // Intermediate events sent while the selection is being dragged are skipped.
                if (!e.getValueIsAdjusting()) {
                    final ListSelectionModel selection = (ListSelectionModel) e.getSource();
                    // The anchor is the row last clicked, so with several rows selected the detail
                    // panel shows that one.
                    final int selectedRow = selection.getAnchorSelectionIndex();
                    // The anchor is -1 when nothing is selected, and it can be past the end after
                    // rows are removed; both cases show the placeholder label.
                    if (finaljeu.cardLeDeversement() > selectedRow && selectedRow>=0) {
                        final Deversement dev = finaljeu.getLeDeversement(selectedRow);
                        // A fresh editor is built on each selection change rather than reused.
                        PanneauDevEdit pde = new PanneauDevEdit(dev);  
                        panelDev.removeAll();
                        panelDev.add(pde,"Center");
                        panelDev.revalidate();
                        panelDev.repaint();
                    } else {
                        JLabel l=new JLabel("Aucun déversement sélectionné.");                       
                        panelDev.removeAll();
                        panelDev.add(l);
                        panelDev.revalidate();
                        panelDev.repaint();                        
                    }
                    panelDev.updateUI();
                }
            }
        } ;
        t2d.getTable().getSelectionModel().addListSelectionListener(listener);
        
        
        final JToolBar laToolBar = t2d.getLaToolBar();
        // Up and down are kept so they can be re-added after the new buttons, giving the order
        // add, remove, up, down.
        JButton up = t2d.getUp();
        JButton down = t2d.getDown();
        laToolBar.remove(t2d.getAjouter());
        laToolBar.remove(t2d.getEffacer());
        laToolBar.remove(t2d.getCopier());
        laToolBar.remove(t2d.getTrier());
        laToolBar.remove(t2d.getCopier());
        laToolBar.remove(t2d.getColler());
        laToolBar.remove(t2d.getUp());
        laToolBar.remove(t2d.getDown());
        JButton add = new BoutonIcone("gtk-add.png");
        add.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // The new element has a null type, so ColonneType copies defaults into it when the
                // user first picks a type.
                finaljeu.appendLeDeversement(new Deversement());
                finaljeu.modifie();
                panelDev.revalidate();
                panelDev.repaint();
            }
        });
        laToolBar.add(add);
        JButton remove = new BoutonIcone("gtk-remove.png");
        remove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                final ListSelectionModel selection = t2d.getTable().getSelectionModel();
                // Selected elements are collected before any are erased, because erasing during
                // the index scan would shift the later rows.
                Vector v = new Vector();
                for (int i = 0; i < finaljeu.cardLeDeversement(); i++) {
                    if (selection.isSelectedIndex(i)) {
                        v.add(finaljeu.getLeDeversement(i));
                    }
                }
                for (int i = v.size() - 1; i >= 0; i--) {
                    Deversement dev = (Deversement) v.elementAt(i);
                    finaljeu.eraseLeDeversement(dev);
                }
                finaljeu.modifie();
                t2d.repaint();
                // The detail panel is emptied because the element it showed may have been erased.
                panelDev.removeAll();
                panelDev.add(new JPanel(),"Center");
                panelDev.revalidate();
                panelDev.repaint();
                panelDev.updateUI();
            }
        });
        laToolBar.add(remove);
        laToolBar.add(up);
        laToolBar.add(down);
        sp.setDividerSize(5);
        sp.setDividerLocation(300);
    }

    /**
     * Applies the shared icons, then sets the French tooltips.
     */
    public static void ChangeIcones(Tableau2D cc) {
        utils.ChangeIcones(cc);
        cc.getAjouter().setToolTipText("Ajouter un déversement");
        cc.getUp().setToolTipText("Réorganise les déversements");
        cc.getDown().setToolTipText("Réorganise les déversements");
    }

}
