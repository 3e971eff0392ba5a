/*
 * Shows a set of boundary conditions as an editable table and rebuilds an editor area on the right
 * from whatever rows are selected. A second table lists solid upstream conditions; it is shown for
 * a null study type or any study type other than "mage". Each toolbar button changes the shared
 * set `leJeuCL` and then calls `modifie()` on it. One selection listener is shared by both tables
 * and routes every finished selection change to `updatePanEdit`, which fills `right` with one tab
 * per selected condition. Row numbers in both tables are used directly as indices into `leJeuCL`.
 */
package velnelia.applications.hydraulique.AM0.Ihm.CLIhm;

import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitialeSolide;
import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.JeuConditionsLimites;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Classes.Utils.TableUtils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.CondInitIhm.PanneauCIRubarSolide;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.Notes.Note;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanneauCLliste extends JPanel
	{
	/**
	 * Main table: column 1 holds the type string and column 2 holds either a `Noeud` or the "Pas
	 * affectée" text, as set by the two combo editors below.
	 */
	private JTable                table;
	/**
	 * Solid table, where column 1 holds the node choice.
	 */
	private JTable				  table2;
	private JeuConditionsLimites  leJeuCL;
	/**
	 * Holds the tabbed editors; emptied and refilled by `updatePanEdit`, and emptied after
	 * deletions so no tab shows an erased condition.
	 */
	private JPanel                right;
	public PanneauCLliste(final JeuConditionsLimites leJeuCL)
		{
		super(new BorderLayout());
		// `cleanCL()` is called here, after each main-table deletion and at each rebuild of the
		// editor area.
		Etude etud = Application.getAppli().getEtude();
		etud.cleanCL();
		this.leJeuCL=leJeuCL;
		this.right=new JPanel(new BorderLayout());
		JPanel left=new JPanel(new BorderLayout());
		JPanel left2 = new JPanel(new BorderLayout());
		
		// The top pane holds the main list and the bottom pane holds the solid list; the bottom
		// pane is hidden in the "mage" case below.
		JSplitPane splitLeft  = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitLeft.add(left, JSplitPane.TOP);
		splitLeft.add(left2, JSplitPane.BOTTOM);
		
		JSplitPane split  = new JSplitPane();
		this.add(split, BorderLayout.CENTER);
		split.add(splitLeft, JSplitPane.LEFT);
		split.add(this.right, JSplitPane.RIGHT);
		final ListeCLTableModel model=new ListeCLTableModel(leJeuCL);
		this.table=new JTable(model);
		// Events flagged as adjusting are ignored, so the editor is rebuilt once per finished
		// selection gesture. Passing null makes `updatePanEdit` read the selection from the main
		// table.
		ListSelectionListener listener = new ListSelectionListener()
			{
			public void valueChanged(ListSelectionEvent e)	{if(!e.getValueIsAdjusting())PanneauCLliste.this.updatePanEdit(null);}
			};
		this.table.getSelectionModel().addListSelectionListener(listener);
		left.add(new JScrollPane(this.table), BorderLayout.CENTER);
		left.setBorder(new TitledBorder("Conditions aux Limites & Apports Ponctuels"));
		JToolBar tb = new JToolBar();
		tb.setMargin(new Insets(0, 0, 0, 0));
		left.add(tb, BorderLayout.NORTH);
		// `bt` is reused for every toolbar button; the bare braces only scope the button set-up.
		JButton bt;
			{
			bt = new BoutonIcone("gtk-add.png");
			bt.setToolTipText("Nouvelle condition limite");
			bt.addActionListener(new ActionListener()
				{
				public void actionPerformed(ActionEvent e)
					{
					PanneauCLliste.this.leJeuCL.appendCL(new ConditionLimite());
					PanneauCLliste.this.leJeuCL.modifie();
					}
				});
			tb.add(bt);
			}
		bt = new BoutonIcone("gtk-remove.png");
		bt.setToolTipText("Effacer les conditions limites sélectionnées");
		bt.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
					// Rows are erased from the highest selected index down, so each erase leaves
					// the indices still to be processed valid. With selection [1, 3], row 3 is
					// erased first and row 1 next; going upward, index 3 would point at the former
					// row 4.
					Vector sel=PanneauCLliste.this.getSelectionIndex();
					for (int i = sel.size() - 1; i >= 0; --i)
						{
						int ind = ((Integer) sel.elementAt(i)).intValue();
						ConditionLimite cl=PanneauCLliste.this.leJeuCL.getCL(ind);
						// The linked node's `setCL(null)` is called before the condition leaves
						// the set.
						if(PanneauCLliste.this.table.getValueAt(ind,2) instanceof Noeud)
							{
							((Noeud)PanneauCLliste.this.table.getValueAt(ind,2)).setCL(null);
							}
						PanneauCLliste.this.leJeuCL.eraseCL(cl);
						}
					etud.cleanCL();
					PanneauCLliste.this.leJeuCL.modifie();
					PanneauCLliste.this.right.removeAll();
					PanneauCLliste.this.right.updateUI();
				}
			});
		tb.add(bt);
			{
			bt = new BoutonIcone("gtk-dnd-multiple.png");
			bt.setToolTipText("Copier les conditions limites sélectionnées");
			bt.addActionListener(new ActionListener()
				{
				public void actionPerformed(ActionEvent e)
					{
					// Copies are made from the last selected row back to the first. The code reads
					// `getCL(i+1)` as the new copy, which relies on `recopierLaCL(i)` inserting
					// the copy right after row i.
					Vector sel=PanneauCLliste.this.getSelectionIndex();
					if(sel.size()>0)
						{
						Vector v=new Vector();
						// Worked case for the recorded indices: for selection [1, 3], j=1 and i=3
						// put a copy at 4 and record 3+1+1=5. Then j=0 and i=1 put a copy at 2,
						// which shifts the earlier copy to 5, and record 1+0+1=2.
						for(int j=sel.size()-1;j>=0;j--)
							{
							int i = ((Integer)sel.elementAt(j)).intValue();
							PanneauCLliste.this.leJeuCL.recopierLaCL(i);
							Note newNote=new Note();
							ConditionLimite cl = PanneauCLliste.this.leJeuCL.getCL(i);
							DateFormat dateFormat = DateFormat.getDateTimeInstance();
							// The note names the source condition and its type, stamped with the
							// current date and time in the default locale format.
							newNote.setCommentaire("Copie de la CL " + cl.getNom() + " de type " + cl.getCLType() + " (" + dateFormat.format(new Date()) + ")");
							PanneauCLliste.this.leJeuCL.getCL(i+1).getNoteCL().appendLaNote(newNote);
							// index of the copy once the copies of the earlier selected rows are inserted
							v.add(new Integer(i + j + 1));
							}
						PanneauCLliste.this.leJeuCL.modifie();
						PanneauCLliste.this.restoreSelectionIndex(v);
						}
					}
				});
			tb.add(bt);
			}
			
		bt = new BoutonIcone("gtk-sort-ascending.png");
		bt.setToolTipText("Trier les conditions limites par type");
		bt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PanneauCLliste.this.leJeuCL.trier();
				PanneauCLliste.this.leJeuCL.modifie();
			}
		});
		tb.add(bt);

		// Type codes 1, 2 and 3 are always offered. A "RubarBE" study adds 5, 6, 4 and 0, and a
		// "mage" study adds 7. The order they are added in is the order they appear in the combo.
		Vector choix = new Vector();
		choix.add(ConditionLimite.getStringType(1));
		choix.add(ConditionLimite.getStringType(2));
		choix.add(ConditionLimite.getStringType(3));

			{
			if ("RubarBE".equals(Application.getAppli().getEtude().getTypeEtude()))
				{
				choix.add(ConditionLimite.getStringType(5));
				choix.add(ConditionLimite.getStringType(6));
				choix.add(ConditionLimite.getStringType(4));
				choix.add(ConditionLimite.getStringType(0));
				}// end if
			else if ("mage".equals(Application.getAppli().getEtude().getTypeEtude()))
				{
				choix.add(ConditionLimite.getStringType(7));
				}// end else if
				
			JComboBox box = new JComboBox(choix);
			DefaultCellEditor ed = new DefaultCellEditor(box);
			// Editing starts on a double click, so a single click only selects the row and
			// refreshes the editor area.
			ed.setClickCountToStart(2);
			this.table.getColumn(model.getColumnName(1)).setCellEditor(ed);
			}
			
		// Node choices are "Pas affectée" followed by every node whose "color" value differs from
		// the deactivated color. The combo holds `Noeud` objects themselves, which is what lets
		// other code test a cell with `instanceof Noeud`.
		Vector noeuds = new Vector();
		noeuds.add("Pas affectée");
		for (int i=0; i<etud.cardLesNoeuds(); i++)
        	{
        	Noeud n = etud.getLesNoeuds(i);
        	if (!Noeud.getColorDesactive().equals(n.getValue("color")))
        		noeuds.add(etud.getLesNoeuds(i));
        	}
		JComboBox box2 = new JComboBox(noeuds);
		DefaultCellEditor ed2 = new DefaultCellEditor(box2);
		ed2.setClickCountToStart(2);
		this.table.getColumn(model.getColumnName(2)).setCellEditor(ed2);

		
		JPanel leftDown = new JPanel(new GridLayout(0,1));
		left.add(leftDown, BorderLayout.SOUTH);
		// Collects every row linked to an active node and opens editors for exactly those rows,
		// ignoring the current selection. A row whose type equals `getStringType(99)` is first set
		// to type 1 if its node is upstream and to type 2 otherwise. Without that, `updatePanEdit`
		// would give it no tab.
		JButton bouton = new JButton("Éditer les CL des noeuds actifs");
		bouton.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				Vector sel = new Vector();
				for (int i=0 ; i<PanneauCLliste.this.leJeuCL.cardCL() ; i++)
					{
					if ( PanneauCLliste.this.table.getValueAt(i,2) instanceof Noeud )
						{
						if (((Noeud)PanneauCLliste.this.table.getValueAt(i,2)).getActif())
							{
							if ( PanneauCLliste.this.table.getValueAt(i,1).equals(ConditionLimite.getStringType(99)) )
								{
								if ( ((Noeud)PanneauCLliste.this.table.getValueAt(i,2)).isAmont() )
									{
									PanneauCLliste.this.table.setValueAt(ConditionLimite.getStringType(1),i,1);
									}// end if
								else
									{
									PanneauCLliste.this.table.setValueAt(ConditionLimite.getStringType(2),i,1);
									}// end else
								}// end if
							sel.add(new Integer(i));
							}// end if
						}// end if
					}// end for
				PanneauCLliste.this.updatePanEdit(sel);
				}
			} );
		leftDown.add(bouton);
		
		
		// The solid table shares the selection listener and the node editor `ed2`, and with it the
		// same combo instance, with the main table.
		ListeCLsolideTableModel solidModel = new ListeCLsolideTableModel(leJeuCL);
		this.table2 = new JTable(solidModel);
		this.table2.getSelectionModel().addListSelectionListener(listener);
		this.table2.getColumn(solidModel.getColumnName(1)).setCellEditor(ed2);
		
		// This branch and the non-"mage" branch below build identical solid toolbars and divider
		// settings; only a "mage" study skips them.
		if (Application.getAppli().getEtude().getTypeEtude()==null)
			{
			left2.add(new JScrollPane(this.table2), BorderLayout.CENTER);
			left2.setBorder(new TitledBorder("Conditions limites amonts solides (RubarBE)"));
			JToolBar tb2 = new JToolBar();
			tb2.setMargin(new Insets(0, 0, 0, 0));
			left2.add(tb2, BorderLayout.NORTH);
			JButton bt2;
			bt2 = new BoutonIcone("gtk-add.png");
			bt2.setToolTipText("Nouvelle condition limite solide");
			bt2.addActionListener(new ActionListener()
				{
				public void actionPerformed(ActionEvent e)
				{
				PanneauCLliste.this.leJeuCL.appendCLsolide(new ConditionInitialeSolide());
				PanneauCLliste.this.leJeuCL.modifie();
				}
				});
				tb2.add(bt2);
			
			bt2 = new BoutonIcone("gtk-remove.png");
			bt2.setToolTipText("Effacer les conditions limites solides sélectionnées");
			bt2.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				// Erased from the highest index down for the same index-shift reason as the main
				// list. The node's upstream solid link is cleared with `setCLamontSolide(null)`
				// first.
				Vector sel=TableUtils.getSelectionIndex(PanneauCLliste.this.table2, PanneauCLliste.this.leJeuCL.getVectCLsolide());
				for (int i = sel.size() - 1; i >= 0; --i)
					{
					int ind = ((Integer) sel.elementAt(i)).intValue();
					ConditionInitialeSolide cl=PanneauCLliste.this.leJeuCL.getCLsolide(ind);
					if(PanneauCLliste.this.table2.getValueAt(ind,1) instanceof Noeud)
						{
						((Noeud)PanneauCLliste.this.table2.getValueAt(ind,1)).setCLamontSolide(null);
						}
					PanneauCLliste.this.leJeuCL.eraseCLsolide(cl);
					}
				PanneauCLliste.this.leJeuCL.modifie();
				PanneauCLliste.this.right.removeAll();
				PanneauCLliste.this.right.updateUI();
				}
				});
				tb2.add(bt2);
			bt2 = new BoutonIcone("gtk-dnd-multiple.png");
				bt2.setToolTipText("Copier les conditions limites solides sélectionnées");
				bt2.addActionListener(new ActionListener()
				{
				public void actionPerformed(ActionEvent e)
					{
					// Same reverse walk and `i + j + 1` index rule as the main copy button,
					// relying on `recopierLaCLsolide(i)` inserting the copy at i+1.
					Vector sel=TableUtils.getSelectionIndex(PanneauCLliste.this.table2, PanneauCLliste.this.leJeuCL.getVectCLsolide());
					if(sel.size()>0)
						{
						Vector v=new Vector();
						for(int j=sel.size()-1;j>=0;j--)
							{
							int i = ((Integer)sel.elementAt(j)).intValue();
							PanneauCLliste.this.leJeuCL.recopierLaCLsolide(i);
							Note newNote=new Note();
							ConditionInitialeSolide cl = PanneauCLliste.this.leJeuCL.getCLsolide(i);
							DateFormat dateFormat = DateFormat.getDateTimeInstance();
							newNote.setCommentaire("Copie de la CL solide " + cl.getNom() + " (" + dateFormat.format(new Date()) + ")");
							PanneauCLliste.this.leJeuCL.getCLsolide(i+1).getJeuNotes().appendLaNote(newNote);
							v.add(new Integer(i + j + 1));
							}
						PanneauCLliste.this.leJeuCL.modifie();
						TableUtils.restoreSelectionIndex(PanneauCLliste.this.table2, v);
						}
					}
				});
				tb2.add(bt2);
				
				// Divider positions are in pixels from the top or left edge.
				splitLeft.setDividerSize(5);
				splitLeft.setDividerLocation(400);
				split.setDividerSize(5);
				split.setDividerLocation(340);
				
			}
		else
			{
			if (!Application.getAppli().getEtude().getTypeEtude().equals("mage"))
				{
				left2.add(new JScrollPane(this.table2), BorderLayout.CENTER);
				left2.setBorder(new TitledBorder("Conditions limites amonts solides (RubarBE)"));
				JToolBar tb2 = new JToolBar();
				tb2.setMargin(new Insets(0, 0, 0, 0));
				left2.add(tb2, BorderLayout.NORTH);
				JButton bt2;
				bt2 = new BoutonIcone("gtk-add.png");
				bt2.setToolTipText("Nouvelle condition limite solide");
				bt2.addActionListener(new ActionListener()
					{
					public void actionPerformed(ActionEvent e)
					{
					PanneauCLliste.this.leJeuCL.appendCLsolide(new ConditionInitialeSolide());
					PanneauCLliste.this.leJeuCL.modifie();
					}
					});
					tb2.add(bt2);
				
				bt2 = new BoutonIcone("gtk-remove.png");
				bt2.setToolTipText("Effacer les conditions limites solides sélectionnées");
				bt2.addActionListener(new ActionListener()
				{
				public void actionPerformed(ActionEvent e)
					{
					// Same reverse-order erase as the first solid toolbar.
					Vector sel=TableUtils.getSelectionIndex(PanneauCLliste.this.table2, PanneauCLliste.this.leJeuCL.getVectCLsolide());
					for (int i = sel.size() - 1; i >= 0; --i)
						{
						int ind = ((Integer) sel.elementAt(i)).intValue();
						ConditionInitialeSolide cl=PanneauCLliste.this.leJeuCL.getCLsolide(ind);
						if(PanneauCLliste.this.table2.getValueAt(ind,1) instanceof Noeud)
							{
							Noeud n = (Noeud)PanneauCLliste.this.table2.getValueAt(ind,1);
							((Noeud)PanneauCLliste.this.table2.getValueAt(ind,1)).setCLamontSolide(null);
							}
						PanneauCLliste.this.leJeuCL.eraseCLsolide(cl);
						}
					PanneauCLliste.this.leJeuCL.modifie();
					PanneauCLliste.this.right.removeAll();
					PanneauCLliste.this.right.updateUI();
					}
					});
					tb2.add(bt2);
				bt2 = new BoutonIcone("gtk-dnd-multiple.png");
					bt2.setToolTipText("Copier les conditions limites solides sélectionnées");
					bt2.addActionListener(new ActionListener()
					{
					public void actionPerformed(ActionEvent e)
						{
						// Same copy and reselection logic as the first solid toolbar.
						Vector sel=TableUtils.getSelectionIndex(PanneauCLliste.this.table2, PanneauCLliste.this.leJeuCL.getVectCLsolide());
						if(sel.size()>0)
							{
							Vector v=new Vector();
							for(int j=sel.size()-1;j>=0;j--)
								{
								int i = ((Integer)sel.elementAt(j)).intValue();
								PanneauCLliste.this.leJeuCL.recopierLaCLsolide(i);
								Note newNote=new Note();
								ConditionInitialeSolide cl = PanneauCLliste.this.leJeuCL.getCLsolide(i);
								DateFormat dateFormat = DateFormat.getDateTimeInstance();
								newNote.setCommentaire("Copie de la CL solide " + cl.getNom() + " (" + dateFormat.format(new Date()) + ")");
								PanneauCLliste.this.leJeuCL.getCLsolide(i+1).getJeuNotes().appendLaNote(newNote);
								v.add(new Integer(i + j + 1));
								}
							PanneauCLliste.this.leJeuCL.modifie();
							TableUtils.restoreSelectionIndex(PanneauCLliste.this.table2, v);
							}
						}
					});
					tb2.add(bt2);
					splitLeft.setDividerSize(5);
					splitLeft.setDividerLocation(400);
					split.setDividerSize(5);
					split.setDividerLocation(340);	
				}
			else
				{
				// A zero-size divider placed at 700 pixels keeps the empty solid pane out of view
				// and unresizable.
				splitLeft.setDividerSize(0);
				splitLeft.setDividerLocation(700);
				split.setDividerSize(5);
				split.setDividerLocation(340);
				}
			} 
			
		} // end constructor
	/**
	 * Returns the `ConditionLimite` objects of selected rows in ascending row order. Only indices
	 * below `cardCL()` are checked.
	 */
	public Vector getSelection()
		{
		ListSelectionModel selM = this.table.getSelectionModel();
		Vector v= new Vector();
		for(int i=0;i<this.leJeuCL.cardCL();i++)
			{
			if(selM.isSelectedIndex(i))
				v.add(this.leJeuCL.getCL(i));
			}// end for
		return v;
		}
	/**
	 * Returns selected row indices as ascending `Integer`s. The reverse loops and the `i + j + 1`
	 * copy formula both depend on this ascending order.
	 */
	public Vector getSelectionIndex()
		{
		ListSelectionModel selM = this.table.getSelectionModel();
		Vector v= new Vector();
		for(int i=0;i<this.leJeuCL.cardCL();i++)
			{
			if(selM.isSelectedIndex(i))
				v.add(new Integer(i));
			}// end for
		return v;
		}
	/**
	 * Reselects rows by object identity (`==`), not `equals`. An object in `v` that is no longer
	 * in the set selects nothing.
	 */
	public void restoreSelection(Vector v)
		{
		ListSelectionModel selM = this.table.getSelectionModel();
		int id=0;
		selM.clearSelection();
		for(int i=0;i<this.leJeuCL.cardCL();i++)
			{
			for(id=0;id<v.size();id++)
				if(v.elementAt(id)==this.leJeuCL.getCL(i))
					selM.addSelectionInterval(i,i);
			}
		}
	/**
	 * Clears the selection, then adds each index in turn. Each addition can fire the shared
	 * listener, so the editor area may be rebuilt once per index. The indices are not checked
	 * against the row count.
	 */
	public void restoreSelectionIndex(Vector v)
		{
		ListSelectionModel selM = this.table.getSelectionModel();
		int id=0;
		selM.clearSelection();
		for(int i=0;i<v.size();i++)
			{
			id = ((Integer)v.elementAt(i)).intValue();
			selM.addSelectionInterval(id,id);
			}
		}
	/**
	 * Builds one tab per selected main row and one per selected solid row. With null `vIdCLs`, the
	 * main rows come from the table selection; otherwise they come from the given indices. Solid
	 * rows always come from the `table2` selection.
	 */
	public void updatePanEdit(Vector vIdCLs)
		{
		Vector sel = (vIdCLs!=null) ? vIdCLs : this.getSelectionIndex();
		Vector	selSolid = TableUtils.getSelectionIndex(this.table2, this.leJeuCL.getVectCLsolide());
		this.right.removeAll();
		Application.getAppli().getEtude().cleanCL();
		Object panRight=null;
		JTabbedPane tabs = new JTabbedPane();
		int nbpan=0;
		this.right.add(tabs, BorderLayout.CENTER);
		for(int i=0;i<sel.size();i++)
			{
			int ind = ((Integer)sel.elementAt(i)).intValue();
			ConditionLimite cl=this.leJeuCL.getCL(ind);
			String addClName="";
			Noeud n = null;
			// The node suffix is built like this: a node that is neither upstream nor downstream
			// named N1 and inactive gives "(noeud désactivé N1)". An upstream one gives "(noeud
			// amont N1)".
			if(this.table.getValueAt(ind,2) instanceof Noeud)
				{
				n = (Noeud)this.table.getValueAt(ind,2);
				if (n.isAmont())
					addClName += "(noeud amont " + n.getNom() + ")";
				else if (n.isAval())
					addClName += "(noeud aval " + n.getNom() + ")";
				else
					{
					addClName += "(noeud ";
					if (!n.getActif()) addClName += "désactivé ";
					addClName += n.getNom() + ")";
					}
				}
			// Rows with a null type or the `getStringType(99)` type get no tab, so `nbpan` can be
			// lower than `sel.size()`.
			if((cl.getCLType()!=null)&&(!cl.getCLType().equals(ConditionLimite.getStringType(99))))
				{
				String clName = cl.getCLType() + " " + ((cl.getNom()!=null)?cl.getNom():"");
				tabs.addTab("CL "+clName+" "+addClName, null, new PanneauCLedit(cl), "Conditions à la limite");
				// `nbpan` counts only added tabs, so `nbpan-1` is the tab just added. Tabs of
				// conditions on active nodes are tinted pink.
				nbpan++;
				if ((n!=null)&&(n.getActif()))
					tabs.setBackgroundAt(nbpan-1,new Color(1.0f, 0.7f, 0.7f));
				}// end if
			}// end for
		for(int i=0;i<selSolid.size();i++)
		{
		int ind = ((Integer)selSolid.elementAt(i)).intValue();
		ConditionInitialeSolide cl=this.leJeuCL.getCLsolide(ind);
		String addClName="";
		Noeud n = null;
		if(this.table2.getValueAt(ind,1) instanceof Noeud)
			{
			n = (Noeud)this.table2.getValueAt(ind,1);
			if (n.isAmont())
				addClName += "(noeud amont " + n.getNom() + ")";
			else if (n.isAval())
				addClName += "(noeud aval " + n.getNom() + ")";
			else
				{
				addClName += "(noeud ";
				if (!n.getActif()) addClName += "désactivé ";
				addClName += n.getNom() + ")";
				}
			}
			
		// A null name becomes a single space here, whereas the main list uses an empty string.
		String clName=(cl.getNom()!=null)?cl.getNom():" ";
		tabs.addTab("CL Solide "+clName+" "+addClName, null, new PanneauCIRubarSolide(null, cl, true), "Condition limite solide");
		nbpan++;
		// Tabs of solid conditions on active nodes are tinted teal, which tells them apart from
		// the pink main tabs.
		if ((n!=null)&&(n.getActif()))
			tabs.setBackgroundAt(nbpan-1,new Color(0.0f, 0.7f, 0.7f));
		}// end for
		// Refreshes the panel after its children have been replaced.
		this.right.updateUI();
	}
}
