/*
 * Shows a ModeleTable in a scrolling JTable inside a titled panel, with an optional toolbar to
 * add, delete, copy, paste, toggle auto-sort and move selected rows up or down. Each toolbar
 * listener reads the modeleTable field or getModeleTable() when clicked, so the model installed by
 * changeModeleTable is the one they act on. Add and delete hand the JTable's selection model to
 * the model, while copy and paste go through the system clipboard as tab-separated text. main
 * builds a demo frame where a graph and this table share one data container.
 */
package velnelia.bibliotheque.visu2d.tableau;

import velnelia.bibliotheque.visu2d.affichage.Affichage2D;
import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.graphique.Graphique2D;
import velnelia.bibliotheque.visu2d.graphique.TypeEchelle;
import velnelia.bibliotheque.visu2d.graphique.ZoneTracage;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.modele.simple.Donnee2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DEditableConteneur;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableModel;

public class Tableau2D extends Affichage2D
{
    /**
     * Supplies the toolbar button labels and the up button's tooltip; ResourceBundle.getString
     * throws MissingResourceException if a key is absent.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("velnelia.bibliotheque.visu2d.i18n.Tableau2DBundle");

	/*******************************************************************************************************************************
	 * Attributs de la classe;
	 ******************************************************************************************************************************/
	protected ModeleTable modeleTable;

	public ModeleTable getModeleTable()
	{
		return modeleTable;
	}

	/**
	 * Each card method returns 1 when its field is set and 0 when it is null; for example
	 * cardLaToolBar returns 0 for a panel built with barreOutils false.
	 */
	public int cardModeleTable()
	{
		return modeleTable == null ? 0 : 1;
	}

	/*******************************************************************************************************************************
	 * Les attributs graphiques.
	 ******************************************************************************************************************************/
	protected JTable table;

	public JTable getTable()
	{
		return table;
	}

	public int cardTable()
	{
		return table == null ? 0 : 1;
	}

	/**
	 * The toolbar and every button field stay null unless createComponents runs with barreOutils
	 * true.
	 */
	protected JToolBar laToolBar;

	public JToolBar getLaToolBar()
	{
		return laToolBar;
	}

	public int cardLaToolBar()
	{
		return laToolBar == null ? 0 : 1;
	}

	protected JButton ajouter;

	public JButton getAjouter()
	{
		return ajouter;
	}

	public int cardAjouter()
	{
		return ajouter == null ? 0 : 1;
	}

	protected JButton effacer;

	public JButton getEffacer()
	{
		return effacer;
	}

	public int cardEffacer()
	{
		return effacer == null ? 0 : 1;
	}

	protected JButton copier;

	public JButton getCopier()
	{
		return copier;
	}

	public int cardCopier()
	{
		return copier == null ? 0 : 1;
	}

	protected JButton coller;

	public JButton getColler()
	{
		return coller;
	}

	public int cardColler()
	{
		return coller == null ? 0 : 1;
	}

	protected JToggleButton trier;

	public JToggleButton getTrier()
	{
		return trier;
	}

	public int cardTrier()
	{
		return trier == null ? 0 : 1;
	}

	protected JButton up, down;

	public JButton getUp()
	{
		return up;
	}

	public int cardUp()
	{
		return up == null ? 0 : 1;
	}

	public JButton getDown()
	{
		return down;
	}

	public int cardDown()
	{
		return down == null ? 0 : 1;
	}

	/**
	 * Every constructor delegates to createComponents, using "Tableau" as the border title unless
	 * one is given.
	 */
	public Tableau2D(boolean barreOutils)
	{
		createComponents(barreOutils, true, "Tableau");
	}

	public Tableau2D()
	{
		createComponents(true, true, "Tableau");
	}

	public Tableau2D(boolean barreOutils, boolean modifiable)
	{
		createComponents(barreOutils, modifiable, "Tableau");
	}

	public Tableau2D(String titre)
	{
		createComponents(true, true, titre);
	}

	public void createComponents(boolean barreOutils, boolean modifiable, String titre)
	{
		// Starts with an empty ModeleTableSimple; changeModeleTable can later swap in another
		// model.
		this.modeleTable = new ModeleTableSimple();
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createLoweredBevelBorder());

		table = new JTable(this.modeleTable);
		table.setPreferredScrollableViewportSize(new Dimension(200, 400));

		JScrollPane sp = new JScrollPane(table);
		sp.setVisible(true);
		table.setVisible(true);
		// This titled border replaces the lowered bevel set a few lines earlier, so only the title
		// frame is drawn.
		this.setBorder(new TitledBorder(titre));

		this.add(sp, BorderLayout.CENTER);

		if (barreOutils)
		{
			laToolBar = new JToolBar();

			this.add(laToolBar, BorderLayout.NORTH);

			ajouter = new JButton(bundle.getString("ajouter"));
			ajouter.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// The model receives the selection model, not an index, and decides from the
					// selection where to insert.
					modeleTable.ajouter(table.getSelectionModel());
				}
			});
			laToolBar.add(ajouter);

			effacer = new JButton(bundle.getString("effacer"));
			effacer.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					modeleTable.effacer(table.getSelectionModel());
				}
			});
			laToolBar.add(effacer);
			copier = new JButton(bundle.getString("copier"));
			copier.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					doCopier();
				}
			});
			laToolBar.add(copier);

			coller = new JButton(bundle.getString("coller"));
			coller.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					doColler();
				}
			});
			laToolBar.add(coller);

			trier = new JToggleButton(bundle.getString("trier"));
			trier.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// Passes the button's new pressed state on each click, so the model's
					// auto-sort follows the toggle.
					modeleTable.setAutoSort(trier.isSelected());
				}
			});
			laToolBar.add(trier);

			up = new JButton("^");
			up.setToolTipText(bundle.getString("changer.ordre"));
			up.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// Indices arrive in ascending order, and limite is the highest row a selected
					// row may move into. With selection {0,1,3}, rows 0 and 1 are already packed
					// at the top and stay, giving limite 2. Row 3 is above that limit, so it moves
					// to 2 and the new selection is {0,1,2}. Working top-down keeps a moved row
					// from swapping with a selected neighbour.
					Vector selection = getSelectionIndex();

					Vector selection2 = new Vector();
					int limite = 0;
					for (int i = 0; i < selection.size(); i++)
					{
						int index = ((Integer) selection.elementAt(i)).intValue();
						if (index > limite)
						{
							getModeleTable().moveDonneesUp(index);
							index--;
						}
						limite = index + 1;

						// Rows already packed against the top stay; the others went up by one place.
						selection2.add(new Integer(index));
					}

					restoreSelectionIndex(selection2);
				}
			});
			laToolBar.add(up);

			down = new JButton("v");
			down.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					Vector selection = getSelectionIndex();
					Vector selection2 = new Vector();
					// Mirror of the up case: it walks the selection from the bottom, and limite
					// starts at the last row. With 5 rows and selection {1,3,4}, rows 4 and 3
					// stay. That gives limite 2, so row 1 moves to 2 and the selection becomes
					// {4,3,2}.
					int limite = getModeleTable().getRowCount() - 1;
					for (int i = selection.size() - 1; i >= 0; i--)
					{
						int index = ((Integer) selection.elementAt(i)).intValue();
						if (index < limite)
						{
							getModeleTable().moveDonneesDown(index);
							index++;
						}
						limite = index - 1;

						// Rows already packed against the bottom stay; the others went down by one place.
						selection2.add(new Integer(index));
					}

					// The new indices are stored in reverse order, which is harmless because
					// restoreSelectionIndex selects each one on its own.
					restoreSelectionIndex(selection2);
				}
			});
			laToolBar.add(down);
		}
	}

	/**
	 * Does nothing with the notifications it receives.
	 */
	public void update(Observable arg0, Object arg1)
	{
	}

	public void changeModeleTable(ModeleTable modeleTable)
	{
		// Both the field and the JTable are switched, so the view and the toolbar listeners work
		// on the same model.
		this.modeleTable = modeleTable;
		table.setModel(modeleTable);
	}

	/**
	 * With no selection every row is copied; otherwise only the selected rows are copied. Each
	 * cell gets a trailing space, cells are joined by tabs, and rows end with a newline. A row
	 * holding 1.0 and 2.5 becomes "1.0 \t2.5 \n". Every cell value must be non-null, since
	 * toString is called on it.
	 */
	public void doCopier()
	{
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		ListSelectionModel lsm = table.getSelectionModel();
		TableModel tm = table.getModel();

		String s = "";
		String currentRow;
		for (int i = 0; i < tm.getRowCount(); i++)
		{
			if (lsm.isSelectionEmpty() || lsm.isSelectedIndex(i))
			{
				currentRow = null;

				for (int j = 0; j < tm.getColumnCount(); j++)
				{
					if (currentRow == null)
						currentRow = tm.getValueAt(i, j).toString() + " ";
					else
						currentRow += "\t" + tm.getValueAt(i, j).toString() + " ";
				}

				s = s + currentRow + "\n";
			}
		}

		// Passing a null owner means this panel is not told when another program replaces the
		// clipboard contents.
		clipboard.setContents(new StringSelection(s), null);
	}

	public void doColler()
	{
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// Passing an empty clipboard yields null here, and the NullPointerException raised on the
		// next call lands in the catch below, showing the same dialog.
		Transferable clipData = clipboard.getContents(this);

		boolean traiterColonnesEspaces = false;

		String s;
		try
		{
			s = (String) clipData.getTransferData(DataFlavor.stringFlavor);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null, "Mauvais format du presse papier. Il doit être de type texte tabulé: " + e.toString(), "erreur", JOptionPane.ERROR_MESSAGE);
			// Nothing is pasted when the clipboard does not hold text.
			return;
		}

		// s'il n'y a pas de tabulation dans ce qu'on copie, on considere que ce sont des espaces qui
		// ont ete utilises comme separateurs
		if (s.indexOf('\t') == -1)
			traiterColonnesEspaces = true;

		try
		{
			// StringTokenizer skips empty tokens, so blank lines between newlines add nothing.
			// Trimming removes surrounding spaces and a trailing carriage return from Windows line
			// ends.
			StringTokenizer st = new StringTokenizer(s, "\n");
			while (st.hasMoreTokens())
			{
				String newLine = st.nextToken().trim();
				if (traiterColonnesEspaces)
					newLine = newLine.replaceAll(" +", "\t");
				StringTokenizer st2 = new StringTokenizer(newLine, "\t");

				// Each line is handed to the model as a tokenizer of its cells.
				getModeleTable().pasteLine(st2);
			}
		}
		catch (NumberFormatException e)
		{
			// Lines pasted before the faulty one stay in the model, because the loop stops at the
			// first NumberFormatException.
			JOptionPane.showMessageDialog(null, "Mauvais format du presse papier. Il doit être de type texte tabulé: " + e.getMessage(), "erreur", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}

		return;
	}

        /**
         * @return Un vecteur contenant les index des ligne sélectionnées.
         */
	public Vector getSelectionIndex()
	{
		// Scans every row, so the indices come out in ascending order, which the up and down
		// listeners rely on.
		ListSelectionModel lsm = table.getSelectionModel();
		Vector selection = new Vector();
		for (int i = 0; i < getModeleTable().getRowCount(); i++)
			if (lsm.isSelectedIndex(i))
				selection.add(new Integer(i));

		return selection;
	}

        /**
         * @param selection Un vecteur contenant les index des lignes qui doivent etre sélectionnées.
         */
	public void restoreSelectionIndex(Vector selection)
	{
		ListSelectionModel lsm = table.getSelectionModel();
		// Clearing first makes the given indices the whole selection. Each index is then added as
		// its own one-row interval.
		lsm.clearSelection();

		for (int i = 0; i < selection.size(); i++)
		{
			int index = ((Integer) selection.elementAt(i)).intValue();
			lsm.addSelectionInterval(index, index);
		}
	}

	/**
	 * Demo frame with a linear graph in the center and the table on the left, both fed by one
	 * editable container.
	 */
	public static void main(String args[]) throws Exception
	{
		try
		{
			JFrame mainWindow = new JFrame();
			mainWindow.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					// Closing the window ends the whole JVM.
					System.exit(0);
				}
			});
			mainWindow.getContentPane().setLayout(new BorderLayout());

			GrandeurDecimale grandeur1 = new GrandeurDecimale("Abscisse", "m", 0.1);
			GrandeurDecimale grandeur2 = new GrandeurDecimale("Ordonnée", "m", 0.001);

			Graphique2D gr1 = new Graphique2D("Lineaire - Lineaire", grandeur1, TypeEchelle.echelleLineaire, grandeur2, TypeEchelle.echelleLineaire);
			Tableau2D tableau = new Tableau2D();

			JPanel p2 = new JPanel();
			p2.setLayout(new CardLayout());
			p2.add(gr1, "g1");

			JPanel p3 = new JPanel();
			p3.add(tableau);

			mainWindow.getContentPane().add(p3, BorderLayout.WEST);
			mainWindow.getContentPane().add(p2, BorderLayout.CENTER);

			// Builds 100 points with x running from 10 to 109. Each step adds 10*(random-0.4) to
			// y, a random walk that rises by 1 per step on average.
			Tracable2DEditableConteneur tr1 = new Tracable2DEditableConteneur("données aléatoires 2");
			double x = 10;
			double y = 25 + 50 * Math.random();
			for (int i = 0; i < 100; i++)
			{
				tr1.appendDonnees(new Donnee2DSimple(x, y));
				x += 1;
				y += 10 * (Math.random() - 0.4);
			}

			ModeleTable modele = tableau.getModeleTable();
			// The X and Y columns use the graph's two quantities, and appendEditables makes the
			// container's points the table's rows.
			modele.appendColonnes(new ColonneX(grandeur1, true));
			modele.appendColonnes(new ColonneY(grandeur2, true));
			modele.appendEditables(tr1);

			// ajout d'une courbe au graphique
			ZoneTracage zt1 = gr1.getZoneTracage();
			zt1.appendCourbes(new Courbe(tr1, zt1.getReperePrimaire(), zt1.getCouleurAuto()));

			// Whenever the container notifies its observers, the plot is rezoomed to show every
			// point.
			tr1.addObserver(new Observer()
			{
				public void update(Observable arg0, Object arg1)
				{
					zt1.zoomVueGlobale();
				}
			});

			gr1.getZoneTracage().zoomVueGlobale();
			mainWindow.pack();
			mainWindow.setVisible(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
};
