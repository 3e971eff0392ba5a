/*
 * Builds the Swing panel that edits a reach's solid conditions, either initial conditions or
 * upstream limits when amont is true. A table on the left is backed by EditCISolideTableModel, and
 * on the right three stacked plots show Qs, D50 and S against pk, or against time in amont mode.
 * The toolbar's add, remove, copy and paste actions all act directly on the one shared
 * ConditionInitialeSolide and then call its modifie(). The plot zones are registered on that same
 * object with addObserver. When no condition is passed in, the one indexed by the bief's jeu is
 * used, and an empty one is created first if none is indexed.
 */
package velnelia.applications.hydraulique.AM0.Ihm.CondInitIhm;

import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitialeSolide;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.PointCIsolide;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Classes.Utils.TableUtils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.SectionPopup;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.Notes.PanneauNote;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.graphique.Graphique2D;
import velnelia.bibliotheque.visu2d.graphique.TypeEchelle;
import velnelia.bibliotheque.visu2d.graphique.ZoneTracage;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.FormeSymbole;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Keeps no fields of its own: all editable state lives in the ConditionInitialeSolide that the
 * constructor's listeners capture.
 */
public class PanneauCIRubarSolide
		extends JPanel
{
	/**
	 * cIsol may be null, in which case the bief's solid condition is used. amont switches to
	 * upstream-limit mode: it changes labels, drops the titled border, disables the pk popup and
	 * plots against time instead of pk.
	 */
	public PanneauCIRubarSolide(final Bief bief, ConditionInitialeSolide cIsol,
	    final boolean amont)
	{
		super(new BorderLayout());

		final EditCISolideTableModel model;
		final JTable table;
		final NumberFormat numForm = NumberFormat.getInstance();
		// Inserted into the notes button tooltip and the notes window title, so both name the
		// right kind of condition.
		String textePlus = (amont ? "limites amonts" : "initiales");

		// Sans condition fournie : on prend celle du bief, en en creant une vide
		// s'il n'en a pas encore
		if (cIsol == null)
		{
			// A negative index means the jeu has no RubarBE solid condition yet. The new empty one
			// is appended and its index stored, so the lookup below has one to return. Opening
			// this panel can therefore add a condition to the bief.
			if (bief.getLeJeuCInit().getNumCIRubarBEsol() < 0)
			{
				ConditionInitialeSolide cisol = new ConditionInitialeSolide();
				bief.getLeJeuCInit().appendCIsol(cisol);
				bief.getLeJeuCInit()
						.setNumCIRubarBEsol(bief.getLeJeuCInit().getCInumSol(cisol));
			}
			cIsol = bief.getLeJeuCInit().getCIsol(bief.getLeJeuCInit()
					.getNumCIRubarBEsol());
		}

		// cIsol may have been reassigned above, so this final copy is the one the anonymous
		// listeners capture.
		final ConditionInitialeSolide finalCIsol = cIsol;
		Application.getAppli().getEtude();
		final Bief finalBief = bief;

		final JPanel tablePanneau = new JPanel(new BorderLayout());
		final JPanel ptsPanneau = new JPanel(new BorderLayout());
		final JSplitPane ptsSplitPane = new JSplitPane();
		add(ptsSplitPane, BorderLayout.CENTER);
		ptsSplitPane.add(tablePanneau, JSplitPane.TOP);
		ptsSplitPane.add(ptsPanneau, JSplitPane.BOTTOM);

		model = new EditCISolideTableModel(cIsol, true, amont);
		table = new JTable(model);
		table.setPreferredScrollableViewportSize(new Dimension(400, 400));

		JScrollPane scrollPane = new JScrollPane(table);
		tablePanneau.add(scrollPane, BorderLayout.CENTER);
		if (!amont)
			tablePanneau.setBorder(new TitledBorder("Conditions Initiales Solides"));

		// Looks up isCellEditable on the model for each cell, so read-only cells render in a
		// lighter gray and editable ones in black. It applies to every column whose class resolves
		// to Object.
		table.setDefaultRenderer(java.lang.Object.class,
		    new DefaultTableCellRenderer()
		    {
			    @Override
			    public Component getTableCellRendererComponent(JTable pTable,
			        Object value, boolean isSelected, boolean hasFocus, int row,
			        int column)
			    {
				    Component cell = super.getTableCellRendererComponent(pTable, value,
				        isSelected, hasFocus, row, column);
				    if(!model.isCellEditable(row, column))
				    {
					    cell.setForeground((java.awt.Color.gray).brighter());
				    }
				    else
				    {
					    cell.setForeground(java.awt.Color.black);
				    }
				    return cell;
			    }
		    });

		JToolBar tablepanToolBar = new JToolBar();
		tablepanToolBar.setMargin(new Insets(0, 0, 0, 0));
		tablePanneau.add(tablepanToolBar, BorderLayout.NORTH);

		// Only in initial-condition mode can a right click on column 4 fill that row's pk from a
		// section chosen in a popup.
		if (!amont)
		{
			table.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseReleased(final MouseEvent e)
				{
					// Clicks with Shift, Ctrl or Alt held are left to the table's normal selection
					// handling.
					if(e.isShiftDown() || e.isControlDown() || e.isAltDown())
						return;

					// The popup trigger is tested on release, and isMetaDown also accepts a
					// right-button release where the platform reports the trigger on press.
					if(e.isPopupTrigger() || e.isMetaDown())
					{
						int ligneSel = table.rowAtPoint(e.getPoint());
						int colSel = table.columnAtPoint(e.getPoint());
						if(colSel == 4)
						{
							table.setRowSelectionInterval(ligneSel, ligneSel);
							int ligneSelection = ligneSel;
							int colSelection = colSel;

							SectionPopup secpop = new SectionPopup(finalBief.getJeu(),
							    true)
							{
								@Override
								public void sectionSelected(Section sec, int key)
								{
									double pk = sec.getPk();
									// The pk is written as text formatted by the default-locale
									// NumberFormat, so grouping and decimal separators follow that
									// locale.
									table.setValueAt(numForm.format(pk), ligneSelection,
									    colSelection);
								}
							};
							secpop.show(e.getComponent(), e.getX(), e.getY());

						}
					}
				}
			});
		}

		// Tool Bar

		JButton ajoutLigne = new BoutonIcone("gtk-add.png");
		ajoutLigne
		    .setToolTipText("Ajouter une ligne avant celle sélectionnée (ou en fin de liste si aucune n'est sélectionnée)");
		ajoutLigne.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				// Inserts before the first selected row, or at the end when nothing is selected,
				// because cardDonnee() is the point count. For example, with rows 2 and 5 selected
				// the new point goes in at index 2.
				int ind;
				int[] selection;
				selection = table.getSelectedRows();
				if(selection.length > 0)
				{
					ind = selection[0];
				}
				else
				{
					ind = finalCIsol.cardDonnee();
				}
				finalCIsol.appendDonnee(ind);
				finalCIsol.modifie();
			}
		});
		tablepanToolBar.add(ajoutLigne);

		JButton effLigne = new BoutonIcone("gtk-remove.png");
		effLigne.setToolTipText("Effacer les lignes sélectionnées");
		effLigne.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				// Indices are erased from last to first so that each removal does not shift those
				// still to be erased. For example, with [1, 3] selected, point 3 goes first and
				// then point 1.
				Vector indexSuppr = TableUtils.getSelectionIndex(table, finalCIsol
				    .getLePointSol());
				int ind;
				for(int i = indexSuppr.size() - 1; i >= 0; i--)
				{
					ind = ((Integer) indexSuppr.get(i)).intValue();
					finalCIsol.eraseDonnee(ind);
				}
				finalCIsol.modifie();
			}
		});
		tablepanToolBar.add(effLigne);

		JButton butCopy = new BoutonIcone("gtk-copy.png");
		butCopy.setToolTipText("Copier la sélection");
		butCopy.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				// Points come back in row order, so copied lines keep the table order.
				Vector selection = getSelection(table, finalCIsol);
				PointCIsolide point;
				String c = "";
				if(selection.size() > 0)
				{
					for(int i = 0; i < selection.size(); i++)
					{
						point = (PointCIsolide) selection.get(i);
						String nom = point.getNom();
						// An empty or null name or comment becomes a space. An empty trailing
						// comment would otherwise be dropped by String.split on paste, leaving
						// fewer fields.
						if(nom == null)
							nom = " ";
						else if(nom.equals(""))
							nom = " ";
						String com = point.getCom();
						if(com == null)
							com = " ";
						else if(com.equals(""))
							com = " ";
						if(i != 0)
							c += "\n";
						// Each line holds nom, Qs, D50, S, pk and comment, separated by tabs,
						// which is the same field order the paste action reads back.
						c += nom + "\t" + point.getQs() + "\t" + point.getD50() + "\t"
						    + point.getS() + "\t" + point.getPk() + "\t" + com;
					}
					// The StringSelection serves as both the contents and the clipboard owner.
					StringSelection txtString = new StringSelection(c);
					Application.getAppli().getFenetrePrincipale().getClipbd()
					    .setContents(txtString, txtString);
				}
			}
		});
		tablepanToolBar.add(butCopy);

		JButton butPaste = new BoutonIcone("gtk-paste.png");
		butPaste.setToolTipText("Coller la sélection");
		butPaste.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				// Pasted lines are always appended after the existing points, whatever the
				// selection.
				Transferable data = Application.getAppli().getFenetrePrincipale()
				    .getClipbd().getContents(Application.getAppli().getFenetrePrincipale());
				try
				{
					// Fails for non-text clipboard contents, and the outer catch then discards the
					// whole paste. modifie() is still called afterwards.
					String c = (String) (data.getTransferData(DataFlavor.stringFlavor));
					String[] lignes = c.split("\n");
					if(lignes.length > 0)
						for(int i = 0; i < lignes.length; i++)
						{
							// Each field is parsed on its own, so a missing or non-numeric field
							// keeps its default of "" or 0 without affecting the others. For
							// example, "A\t2.5\tx" gives nom A, qs 2.5 and d50 0.
							String[] mots = lignes[i].split("\t");
							String nom = "";
							double qs = 0;
							double d50 = 0;
							double surface = 0;
							double pk = 0;
							String com = "";
							try
							{
								nom = mots[0];
							}
							catch(Exception e2)
							{
							}
							try
							{
								qs = Double.parseDouble(mots[1]);
							}
							catch(Exception e2)
							{
							}
							try
							{
								d50 = Double.parseDouble(mots[2]);
							}
							catch(Exception e2)
							{
							}
							try
							{
								surface = Double.parseDouble(mots[3]);
							}
							catch(Exception e2)
							{
							}
							try
							{
								pk = Double.parseDouble(mots[4]);
							}
							catch(Exception e2)
							{
							}
							try
							{
								com = mots[5];
							}
							catch(Exception e2)
							{
							}
							// Argument order is qs, d50, surface, pk, nom, com, which differs from
							// the order of the clipboard columns.
							PointCIsolide pt = new PointCIsolide(qs, d50, surface, pk, nom,
							    com);
							finalCIsol.appendLePointSol(pt);
						}
				}
				catch(Exception e3)
				{
				}
				finalCIsol.modifie();
			}
		});
		tablepanToolBar.add(butPaste);

		// graphiques
		try
		{
			// Sets the quantities for the axes: the y axes show Qs, diameter and spread, and the
			// shared x axis is time in minutes in amont mode or pk in metres otherwise.
			GrandeurDecimale toM3s = new GrandeurDecimale("Débit Solide Massique",
			    "kg/s", 0.001);
			GrandeurDecimale toM = new GrandeurDecimale("Diamètre", "m", 0.000001);
			GrandeurDecimale toEtendue = new GrandeurDecimale(
			    "Etendue granulométrique", "m", 0.0001);
			GrandeurDecimale toSec = amont ? new GrandeurDecimale("Temps", "min", 0.001) : new GrandeurDecimale("pk", "m", 0.001);

			Color couleurCourbe = Application.getAppli().getLaConfig().getPalette()
			    .getColorAM0(0);

			JPanel gPanneau;
			Graphique2D graphique;
			ZoneTracage zt;
			Tracable2D ts;

			gPanneau = new JPanel(new BorderLayout());

			// Each of the three plots follows the same steps: a curve built from cIsol,
			// registration of the zone with addObserver, a global zoom, and auto global zoom
			// turned on.
			graphique = new Graphique2D("Qs", toSec, TypeEchelle.echelleLineaire,
			    toM3s, TypeEchelle.echelleLineaire);
			zt = graphique.getZoneTracage();
			ts = cIsol.getCourbeQsDpk("Qs");
			zt.appendCourbes(new Courbe(ts, zt.getReperePrimaire(), couleurCourbe,
			    StyleCourbe.GROS_CONTINU, FormeSymbole.CROIXNOM));
			cIsol.addObserver(zt);
			zt.zoomVueGlobale(5);
			zt.setAutoZoomVueGlobale(true);

			gPanneau.add(graphique, BorderLayout.CENTER);
			gPanneau.add(BoutonIcone.makeZoomToolBar(graphique), BorderLayout.EAST);

			// graphique des diamètres
			JPanel gPanneau2 = new JPanel(new BorderLayout());

			graphique = new Graphique2D("D", toSec, TypeEchelle.echelleLineaire, toM,
			    TypeEchelle.echelleLineaire);
			zt = graphique.getZoneTracage();
			ts = cIsol.getCourbeD50Dpk("D");
			zt.appendCourbes(new Courbe(ts, zt.getReperePrimaire(), couleurCourbe,
			    StyleCourbe.GROS_CONTINU, FormeSymbole.CROIXNOM));
			cIsol.addObserver(zt);
			zt.zoomVueGlobale(5);
			zt.setAutoZoomVueGlobale(true);
			gPanneau2.add(graphique, BorderLayout.CENTER);
			gPanneau2.add(BoutonIcone.makeZoomToolBar(graphique), BorderLayout.EAST);

			// graphique de S
			JPanel gPanneau3 = new JPanel(new BorderLayout());

			graphique = new Graphique2D("S", toSec, TypeEchelle.echelleLineaire,
			    toEtendue, TypeEchelle.echelleLineaire);
			zt = graphique.getZoneTracage();
			ts = cIsol.getCourbeSDpk("S");
			zt.appendCourbes(new Courbe(ts, zt.getReperePrimaire(), couleurCourbe,
			    StyleCourbe.GROS_CONTINU, FormeSymbole.CROIXNOM));
			cIsol.addObserver(zt);
			zt.zoomVueGlobale(5);
			zt.setAutoZoomVueGlobale(true);
			gPanneau3.add(graphique, BorderLayout.CENTER);
			gPanneau3.add(BoutonIcone.makeZoomToolBar(graphique), BorderLayout.EAST);

			// panneau de droite : graphiques pour Qs, D et S

			JSplitPane ptsSplitPane2 = new JSplitPane();

			// Qs sits on top, and D and S share a nested vertical split below it, with both
			// dividers placed 200 px down.
			ptsPanneau.add(ptsSplitPane2, BorderLayout.CENTER);
			ptsSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);

			JSplitPane ptsSplitPane3 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

			ptsSplitPane2.add(gPanneau, JSplitPane.TOP);
			ptsSplitPane2.add(ptsSplitPane3, JSplitPane.BOTTOM);

			ptsSplitPane3.add(gPanneau2, JSplitPane.TOP);
			ptsSplitPane3.add(gPanneau3, JSplitPane.BOTTOM);

			ptsSplitPane2.setDividerSize(5);
			ptsSplitPane2.setDividerLocation(200);

			ptsSplitPane3.setDividerSize(5);
			ptsSplitPane3.setDividerLocation(200);

		}
		catch(Exception gx)
		{
		}
		;

		// pied de page
		JPanel footPanneau = new JPanel(new GridLayout(0, 1));
		tablePanneau.add(footPanneau, BorderLayout.SOUTH);

		JButton notesP = new JButton("Édition des notes");
		notesP
		    .setToolTipText("Gestion des notes des conditions "
		        + textePlus + " solides");
		notesP.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				// creerFenetre may return null, so the size is set only when a window comes back.
				Fenetre f = FenetrePrincipale.creerFenetre("Notes des conditions "
				    + textePlus + " solides", finalCIsol.getJeuNotes(),
				    PanneauNote.class);
				if(f != null)
					f.setSize(600, 300);
			}
		});
		footPanneau.add(notesP);

		// The 400 px divider matches the table's preferred viewport width of 400.
		ptsSplitPane.setDividerSize(5);
		ptsSplitPane.setDividerLocation(400);

		// Only the first four columns get preferred widths, and the resize mode sizes the rest.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

		// taille par defaut des colonnes
		table.getColumnModel().getColumn(0).setPreferredWidth(45);
		table.getColumnModel().getColumn(1).setPreferredWidth(65);
		table.getColumnModel().getColumn(2).setPreferredWidth(55);
		table.getColumnModel().getColumn(3).setPreferredWidth(55);

	}

	/**
	 * Uses the bief's own solid condition in initial-condition mode.
	 */
	public PanneauCIRubarSolide(final Bief bief)
	{
		this(bief, null, false);
	}

	/**
	 * Returns the points whose row index is selected, in order, and an empty Vector if none are
	 * selected. It assumes row i shows point i, with no sorting or filtering in the table.
	 */
	public static Vector getSelection(JTable table,
	    ConditionInitialeSolide cIsol)
	{
		ListSelectionModel sel = table.getSelectionModel();
		Vector retour = new Vector();
		for(int i = 0; i < cIsol.cardDonnee(); i++)
			if(sel.isSelectedIndex(i))
			{
				retour.add(cIsol.getLePointSol(i));
			}
		return (retour);
	}
}
