/*
 * Builds the editor for a set of lateral inflows: a split pane with a name/type table on top and,
 * below it, an edit panel for the selected row. The choices in the type column depend on the
 * current study's type. The table's toolbar is rebuilt so that adding and removing go straight
 * through jeuAL, while the table's own up and down buttons are kept. Selecting a row swaps a new
 * PanneauApportLateralEdit into the bottom of the split pane.
 */
package velnelia.applications.hydraulique.AM0.Ihm.ALIhm;

import velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux.ApportLateral;
import velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux.JeuApportsLateraux;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.GrandeurChaine;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.visu2d.tableau.ColonneNomUniq;
import velnelia.bibliotheque.visu2d.tableau.ModeleTable;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Cette classe est l'editeur de la liste d'apports laterianx, il contient un Tableau des Apports Laterianx ainsi qu'un panneau d'edition de l'apport lateral selectionne.
 *
 */
public class PanneauAL  extends JPanel {
	/**
	 * The other constructor chains here with this(), so the split pane added there fills the
	 * BorderLayout centre.
	 */
	public PanneauAL(){
		super(new BorderLayout());
	}

	public PanneauAL(final JeuApportsLateraux jeuAL){
		this();
		final JSplitPane laSplitLog=new JSplitPane();
		this.add(laSplitLog);
		Tableau2D laTable=new Tableau2D("Apports Latéraux");
		ModeleTable model= laTable.getModeleTable();
		ChangeIcones(laTable);
		GrandeurChaine leNom=new GrandeurChaine("Nom");
		GrandeurChaine leType=new GrandeurChaine("Type");
		
		model.appendColonnes(new ColonneNomUniq(leNom,true,jeuAL));
		model.appendColonnes(new ColonneType(leType,true));

		model.appendEditables(jeuAL);
		laSplitLog.add(laTable,"top");
		// JTable.getColumn looks a column up by its identifier and throws IllegalArgumentException
		// if no column matches, so "Nom" and "Type" must match the labels given to the
		// GrandeurChaine objects.
		laTable.getTable().getColumn("Nom").setPreferredWidth(150);				
		DefaultComboBoxModel cbm = new DefaultComboBoxModel();

		// A null study type offers type codes 1 to 5, "mage" offers 1 to 3 and "RubarBE" offers 4
		// and 5. Any other type leaves the combo box empty.
		if(Application.getAppli().getEtude().getTypeEtude()==null)
		{
			cbm.addElement(ApportLateral.typeString(1));
			cbm.addElement(ApportLateral.typeString(2));
			cbm.addElement(ApportLateral.typeString(3));
			cbm.addElement(ApportLateral.typeString(4));
			cbm.addElement(ApportLateral.typeString(5));
		}
		else if(Application.getAppli().getEtude().getTypeEtude().equals("mage")){
			cbm.addElement(ApportLateral.typeString(1));
			cbm.addElement(ApportLateral.typeString(2));
			cbm.addElement(ApportLateral.typeString(3));
		}
		else if(Application.getAppli().getEtude().getTypeEtude().equals("RubarBE")){
			cbm.addElement(ApportLateral.typeString(4));
			cbm.addElement(ApportLateral.typeString(5));
		}

		final DefaultCellEditor dce = new DefaultCellEditor(new JComboBox(cbm));
		// Editing the type takes a double click, so a single click only selects the row.
		dce.setClickCountToStart(2);
		TableColumn column = laTable.getTable().getColumn("Type");
		column.setCellEditor(dce);
		column.setPreferredWidth(300);

		final JPanel panAl=new JPanel();
		panAl.setPreferredSize(new Dimension(650,0));
		laSplitLog.add(panAl,"bottom");

		//gestion de la selection de ligne ...
		ListSelectionListener ecouteurListe =new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent arg0) {
				if (!arg0.getValueIsAdjusting())
				{
					// on charge le panneau
					int numLigne=((ListSelectionModel)arg0.getSource()).getAnchorSelectionIndex();
					// The index is -1 when the selection is cleared, and it may also point past
					// the end just after rows are removed. Both cases skip loading an editor.
					if (jeuAL.cardUnApportLateral()> numLigne && numLigne>=0){
						ApportLateral apLat=jeuAL.getUnApportLateral(numLigne);
						PanneauApportLateralEdit am0=new PanneauApportLateralEdit(apLat);
						// Adding to the "bottom" position of a JSplitPane replaces whatever
						// component was there, so each selection discards the previous editor.
						laSplitLog.add(am0,"bottom");
						laSplitLog.setDividerLocation(300);
						panAl.revalidate();
						panAl.repaint();
					}
					else {panAl.revalidate();panAl.repaint();};
				}
			}
		};
		laTable.getTable().getSelectionModel().addListSelectionListener(ecouteurListe);


		JToolBar laToolBar=laTable.getLaToolBar();
		// The up and down buttons are kept in local variables before being removed, so they can be
		// re-added after the new add and remove buttons. This gives the order add, remove, up,
		// down.
		JButton  up= laTable.getUp();
		JButton down= laTable.getDown();
		laToolBar.remove(laTable.getAjouter());
		laToolBar.remove(laTable.getEffacer());
		laToolBar.remove(laTable.getCopier());
		laToolBar.remove(laTable.getTrier());
		laToolBar.remove(laTable.getCopier());
		laToolBar.remove(laTable.getColler());
		laToolBar.remove(laTable.getUp());
		laToolBar.remove(laTable.getDown());
		
		JButton ajouter= new BoutonIcone("gtk-add.png");
		ajouter.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// A new default ApportLateral is always appended at the end of the set, whatever
				// row is selected.
				jeuAL.appendUnApportLateral(new ApportLateral());
				jeuAL.modifie();
				panAl.revalidate();
				panAl.repaint();
			}
		});
		laToolBar.add(ajouter);
		JButton effacer=new BoutonIcone("gtk-remove.png");
		effacer.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				ListSelectionModel lsm=laTable.getTable().getSelectionModel();

				// The selected items are collected before any is erased and then removed by
				// object, so index shifts never change which rows are tested. For example, with
				// rows 1 and 3 selected, both are captured first.
				Vector enlever=new Vector();
				for(int i=0;i<jeuAL.cardUnApportLateral();i++)
					if(lsm.isSelectedIndex(i)) enlever.add(jeuAL.getUnApportLateral(i));
				for(int j=enlever.size()-1;j>=0;j--){
					ApportLateral al=(ApportLateral)enlever.elementAt(j);
					jeuAL.eraseUnApportLateral(al);
				}
				jeuAL.modifie();
				laTable.repaint();
				// An empty panel replaces the bottom editor, so no editor stays open for an item
				// that has just been removed.
				laSplitLog.add(new JPanel(),"bottom");
				panAl.revalidate();
				panAl.repaint();	
			}
		});
		laToolBar.add(effacer);
		laToolBar.add(up);
		laToolBar.add(down);
		laSplitLog.setDividerSize(5);
		laSplitLog.setDividerLocation(300);
	}

	/**
	 * Applies the shared icon setup and then sets French tooltips. Up and down share the same
	 * tooltip text.
	 */
	public static void ChangeIcones (Tableau2D monTab){
		utils.ChangeIcones(monTab);
		monTab.getAjouter().setToolTipText("Ajouter un Apport Latéral");
		monTab.getUp().setToolTipText("Réorganise les apports latéraux");
		monTab.getDown().setToolTipText("Réorganise les apports latéraux");
	}
}
