/*
 * Builds the Swing editor for one set of river cross-sections: a table listing the sections from
 * upstream to downstream, with a toolbar and calculation buttons, beside plan, long-profile and
 * cross-profile drawing panels. createComponents calls makeEditionPanel first, because that method
 * creates the table that updatePanneaux then passes to the profile panel. The profile panel's
 * current-profile drawables are in turn handed to the plan and long panels. Edits go through leJeu
 * or one of its sections and end with modifie() on the changed object. The editable flag switches
 * between editing an original set and viewing a meshed set, where reordering is disabled and
 * remeshing is offered. doImport, doExport, doXmlLoad and doXmlSave move the set to and from
 * files, and main runs a standalone editor pairing an original set with a meshed one.
 */
package velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.BiefFactory;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.JeuOuvrage;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Profil;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilXY;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilXYZ;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.JeuZoneSedimentaire;
import velnelia.applications.hydraulique.AM0.Classes.Utils.GenericFileFilterByName;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.AM0Frame;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.MailleurPF;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.QuestionReponseDemande;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.RubarBE;
import velnelia.applications.hydraulique.AM0.Ihm.RubarBEIhm.RubarBEImporter;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.Notes.Note;
import velnelia.bibliotheque.Notes.PanneauNote;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.WindowManager.GenericFileFilter;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.graphique.ZoneTracage;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableCellRenderer;

import org.w3c.dom.Document;

public class JeuSectionIhm extends JPanel
{
	/**
	 * 1-based rank of the last section opened by the edit button, found by matching IDs. It stays
	 * -1 until then and keeps its old value if no ID matches.
	 */
	protected int numSec = -1;// Utilise pour afficher un numero a cote de la
	// fenetre du profil
	protected JeuSection leJeu;

	public JeuSection getLeJeu()
	{
		return leJeu;
	}

	/**
	 * Counts the set as a 0..1 relation: 1 when assigned, 0 when null. The other card methods
	 * below follow the same rule for their fields.
	 */
	public int cardLeJeu()
	{
		if (leJeu == null)
			return 0;
		else
			return 1;
	}

	/**
	 * Last section opened by the edit button; it is only read there, to find that section's rank.
	 */
	protected Section LaSection = null;
	/**
	 * Vertical split whose first side holds left2 and whose second side holds the cross-profile
	 * panel.
	 */
	protected JSplitPane right;
	/**
	 * Split holding the plan panel and the long-profile panel; main flips its orientation to
	 * change the layout.
	 */
	protected JSplitPane left2;
	/**
	 * Set once in the constructor. makeEditionPanel reads it to decide which buttons exist or are
	 * enabled, so the built interface does not follow any later change.
	 */
	protected boolean Editable;
	/**
	 * Bief whose notes, node names, structures and talweg step the panel uses. It is null when
	 * built without a running application, until setLeBief is called.
	 */
	protected Bief LeBief;

	public JSplitPane getRight()
	{
		return right;
	}

	public int cardRight()
	{
		if (right == null)
			return 0;
		else
			return 1;
	}

	public JSplitPane getLeft2()
	{
		return left2;
	}

	public int cardLeft2()
	{
		if (left2 == null)
			return 0;
		else
			return 1;
	}

	public boolean getEditable()
	{
		return Editable;
	}

	public Bief getLeBief()
	{
		return LeBief;
	}

	/**
	 * Only stores the bief. Panels already built by updatePanneaux are not rebuilt, so their XYZ
	 * mode and structures stay as computed when the panel was constructed.
	 */
	public void setLeBief(Bief BI_LB)
	{
		this.LeBief = BI_LB;
	}

	public int cardLeBief()
	{
		if (LeBief == null)
			return 0;
		else
			return 1;
	}

	// FIN des getters standards	*
	protected JTable table;

	public JTable getTable()
	{
		return table;
	}

	public int cardTable()
	{
		if (table == null)
			return 0;
		else
			return 1;
	}

	protected PanneauProfil monPanneauProfil;

	public PanneauProfil getMonPanneauProfil()
	{
		return monPanneauProfil;
	}

	public int cardMonPanneauProfil()
	{
		if (monPanneauProfil == null)
			return 0;
		else
			return 1;
	}

	protected PanneauPlan monPanneauPlan;

	public PanneauPlan getMonPanneauPlan()
	{
		return monPanneauPlan;
	}

	public int cardMonPanneauPlan()
	{
		if (monPanneauPlan == null)
			return 0;
		else
			return 1;
	}

	protected PanneauEnLong monPanneauEnLong;

	public PanneauEnLong getMonPanneauEnLong()
	{
		return monPanneauEnLong;
	}

	public int cardMonPanneauEnLong()
	{
		if (monPanneauEnLong == null)
			return 0;
		else
			return 1;
	}

	// Fin des objets internes
	/* ******************************* */
	/* START of Constructors */

	/**
	 * JeuSectionIhm Constructor
	 * 
	 * @param test
	 *            initialize the contents of the section with the object
	 */
	public JeuSectionIhm(JeuSection test, boolean editable)
	{
		// Both fields must be set before createComponents, since makeEditionPanel reads leJeu and
		// Editable while building the table and buttons.
		leJeu = test;
		Editable = editable;
		// Without a running application the bief stays null; main assigns it afterwards with
		// setLeBief.
		if (Application.getAppli() != null)
			LeBief = Application.getAppli().getEtude().getLeBief();
		createComponents();
	}

	public JeuSectionIhm(JeuSection test)
	{
		// Defaults to editable mode, with the full set of geometry buttons.
		this(test, true);
	}

	// END of Constructors
	// /////////////////////////////////////////////////////////////////////////////////////////

	public void makeEditionPanel(JSplitPane jp)
	{
		// A single locale number format is shared by every dialog below, so typed values and
		// displayed Pk use the same decimal separator.
		final NumberFormat numForm = NumberFormat.getInstance();
		final JSplitPane splitPane = jp;
		final JPanel left = new JPanel();
		// Empty panel used only by the finish-editing button; it shadows the left2 field of the
		// same name.
		final JPanel left2 = new JPanel();

		left.setLayout(new BorderLayout());

		final TitledBorder border = new TitledBorder(this.leJeu.cardLaSection() + " Profils");
		left.setBorder(border);

		// Keeps the section count in the border title in step with the set whenever the set
		// notifies its observers.
		this.leJeu.addObserver(new Observer()
		{
			public void update(Observable arg0, Object arg1)
			{
				border.setTitle(leJeu.cardLaSection() + " Profils");
				left.revalidate();
				left.repaint();
			}
		});

		JeuSectionTableModel leModele = new JeuSectionTableModel(this.leJeu, Editable);
		this.table = new JTable(leModele);
		this.table.setPreferredScrollableViewportSize(new java.awt.Dimension(200, 600));
		final JScrollPane listeScrollPane = new JScrollPane(this.table);

		left.add(listeScrollPane, "Center");

		// Greys out rows of inactive sections. Row r is read from leJeu at index r, so the table
		// model must list the sections in set order.
		DefaultTableCellRenderer rend = new DefaultTableCellRenderer()
		{
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row,
					int column)
			{
				Component C = super.getTableCellRendererComponent(table, value, isSelected,
						hasFocus, row, column);
				if (!leJeu.getLaSection(row).getActif())
					C.setForeground(Color.gray.brighter());
				else
					C.setForeground(Color.black);

				return C;
			}

		};

		this.table.setDefaultRenderer(java.lang.Object.class, rend);

		// A right-click on a row opens a popup to deactivate or reactivate that section. Clicks
		// with Shift, Ctrl or Alt are ignored so that they keep their multi-selection role.
		MouseAdapter p = new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent evt)
			{
				if (evt.isShiftDown() || evt.isControlDown() || evt.isAltDown())
					return;
				// isMetaDown is true for the right mouse button in Swing. This also catches
				// platforms where the popup trigger fires on press rather than on release.
				if (evt.isPopupTrigger() || evt.isMetaDown())
				{
					int row = table.rowAtPoint(evt.getPoint());
					JPopupMenu menu = new JPopupMenu();
					final Section maSection = leJeu.getLaSection(row);
					String texte = "";
					if (maSection.getActif())
						texte = "Désactivé";
					else
					{
						texte = "Ré-activé";
					}

					JMenuItem mi1 = new JMenuItem("Section");
					menu.add(mi1);
					menu.addSeparator();
					JMenuItem miActif = new JMenuItem(texte);
					miActif.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							// Flips the active flag and marks the section modified; the table is
							// repainted so the renderer greys or restores the row at once.
							maSection.setActif(!maSection.getActif());
							maSection.modifie();
							table.revalidate();
							table.repaint();
						}
					});

					menu.add(miActif);
					// Selects the clicked row so the user sees which section the menu acts on.
					table.setRowSelectionInterval(row, row);
					menu.show(evt.getComponent(), evt.getX(), evt.getY());
				}
			}
		};

		this.table.addMouseListener(p);

		JPanel tempJp = new JPanel(new BorderLayout());
		JToolBar maToolBar = new JToolBar();
		maToolBar.setMargin(new java.awt.Insets(0, 0, 0, 0));

		tempJp.add(new JLabel("Ordre des sections : amont --> aval"), "North");
		tempJp.add(maToolBar, "South");

		left.add(tempJp, "North");

		// Appends an empty section at the end of the list. Sorting by Pk is what moves it to its
		// place.
		JButton addButton = new BoutonIcone("gtk-add.png");
		addButton.setToolTipText("Nouveau profil");
		addButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				leJeu.appendLaSection(new Section());
				leJeu.modifie();
			}
		});
		maToolBar.add(addButton);

		JButton delButton = new BoutonIcone("gtk-remove.png");
		delButton.setToolTipText("Supprimer les Profils sélectionnés");
		delButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				Vector sel = getSelection(table);
				// Closes each section's profile window before removing the section, so no window
				// keeps editing a section that is no longer in the set. The set is marked modified
				// once, after all removals.
				for (int i = sel.size() - 1; i >= 0; i--)
				{
					Section s = (Section) sel.elementAt(i);
					FenetrePrincipale.fermerFenetre(s.getLeProfil());
					leJeu.eraseLaSection(s);
				}
				leJeu.modifie();
			}
		});
		maToolBar.add(delButton);

		JButton editButton = new BoutonIcone("gnome-stock-edit.png");
		editButton.setToolTipText("Éditer les profils sélectionnés");
		editButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Opens one profile window per selected section that has a profile; sections
				// without a profile are skipped silently.
				final Vector sel = getSelection(table);
				for (int i = 0; i < sel.size(); i++)
				{
					final Section m = (Section) sel.elementAt(i);
					LaSection = m;
					// Finds the section's 1-based rank by ID for the window title; the third row,
					// for example, gives N° 3.
					for (int i2 = 0; i2 < leJeu.cardLaSection(); i2++)
					{
						if (leJeu.getLaSection(i2).getID() == LaSection.getID())
						{
							numSec = i2 + 1;
							break;
						}
					}
					String nomSec = LaSection.getNom();
					if (nomSec == "")
						nomSec = "sans nom";
					final String nomSec2 = nomSec;
					// Final copies for the anonymous classes, since numSec and nomSec change on
					// the next pass of the loop.
					final int numSec2 = numSec;

					Profil leProfil = m.getLeProfil();
					if (leProfil != null)
					{
						final Fenetre profilFenetre = FenetrePrincipale.creerFenetre("Profil Pk = "
								+ numForm.format(m.getPk()), leProfil);
						profilFenetre.setTitle("Profil Pk = " + numForm.format(m.getPk())
								+ "      Section " + nomSec2 + " (N° " + numSec + ")");

						// Refreshes the title when the section changes, for example after its Pk
						// is edited. It is removed when the window closes so the section no longer
						// updates a closed window.
						final Observer titreObserver = new Observer()
						{
							public void update(Observable arg0, Object arg1)
							{
								String title = "Profil Pk = " + numForm.format(m.getPk())
										+ "      Section " + nomSec2 + " (N° " + numSec2 + ")";
								profilFenetre.setTitle(title);
							}
						};
						m.addObserver(titreObserver);

						profilFenetre.setContentPane(new ProfilIhm(m, getEditable()));

						profilFenetre.pack();
						profilFenetre.addInternalFrameListener(

						new InternalFrameAdapter()
						{
							@Override
							public void internalFrameClosed(InternalFrameEvent e)
							{
								// Reselects the originally selected sections by identity, even if
								// rows were reordered while the window was open.
								restoreSelection(table, sel);
								m.deleteObserver(titreObserver);
							}
						});
					}
				}
				// Restores the selection that opening the windows may have disturbed.
				restoreSelection(table, sel);
			}
		});
		maToolBar.add(editButton);

		JButton copieButton = new BoutonIcone("gtk-copy.png");
		copieButton.setToolTipText("Copier les profils sélectionnés");
		copieButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Stores copies made with the Section copy constructor in the study, so later
				// edits to the originals do not alter what gets pasted, and a panel for another
				// set can paste them. It needs a running application.
				Vector sel = getSelection(table);
				if (sel.size() > 0)
				{
					Vector liste_sections_copiees = new Vector();
					for (int i = 0; i < sel.size(); i++)
					{
						Section m = (Section) sel.elementAt(i);
						liste_sections_copiees.add(new Section(m));
					}
					Application.getAppli().getEtude()
							.setListe_sections_copiees(liste_sections_copiees);
				}
			}
		});
		maToolBar.add(copieButton);

		JButton collerButton = new BoutonIcone("gtk-paste.png");
		collerButton.setToolTipText("<html>Coller les profils en fin de liste<br>( penser à\u00a0 modifier le pk avant de trier la liste)</html>");
		collerButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				Vector sel = getSelection(table);
				Vector liste_sections_copiees = Application.getAppli().getEtude()
						.getListe_sections_copiees();
				// A null or empty clipboard makes paste do nothing.
				if (liste_sections_copiees != null)
				{
					if (liste_sections_copiees.size() > 0)
					{
						// suppressions éventuelles avant écrasement
						if (sel.size() > 1)
						{
							// With two or more rows selected, the selected sections are removed
							// first so the paste replaces them; with one row or none, the paste
							// only appends.
							for (int i2 = 0; i2 < sel.size(); i2++)
							{
								Section m2 = (Section) sel.get(i2);
								leJeu.eraseLaSection(m2);
							}
						}
						// Each paste appends fresh copies, so the same clipboard can be pasted
						// several times without two rows sharing one Section. The copies go at the
						// end whatever their Pk.
						for (int i = 0; i < liste_sections_copiees.size(); i++)
						{
							// section ds la liste
							Section m = (Section) liste_sections_copiees.get(i);
							// copie d'avant
							Section m_temp = new Section(m);
							leJeu.appendLaSection(m_temp);
						}

						leJeu.modifie();
					}
				}
			}
		});
		maToolBar.add(collerButton);

		JButton duplicateButton = new BoutonIcone("gtk-dnd-multiple.png");
		duplicateButton.setToolTipText("Doubler les sections sélectionnées");
		duplicateButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Doubling works on indices rather than Section objects because each insertion
				// shifts the rows below it.
				Vector sel = getSelectionIndex(table);
				if (sel.size() > 0)
				{
					Vector newSel = new Vector();

					// Works from the last selected row back, so the ranks of earlier selected rows
					// stay valid while later rows are doubled.
					for (int i = sel.size() - 1; i >= 0; i--)
					{
						int rank = ((Integer) sel.elementAt(i)).intValue();
						leJeu.doubleLaSection(rank);
						Note n = new Note();
						Section s = leJeu.getLaSection(rank);
						DateFormat df = DateFormat.getDateTimeInstance(); // date
						// avec
						// l'heure
						String infos = "Copie de la section " + s.getNom() + " de pk " + s.getPk()
								+ " (" + df.format(new Date()) + ")";
						n.setCommentaire(infos);
						// The dated note goes on the section at rank + 1, the position where the
						// copy is read back.
						leJeu.getLaSection(rank + 1).getNoteSection().appendLaNote(n);
						// rank + i + 1 adds the i copies inserted above by earlier selected rows.
						// Selecting rows 2 and 5 doubles 5 first (newSel 5+1+1 = 7), then 2
						// (newSel 3), and inserting at 3 pushes the copy of 5 from 6 to 7.
						newSel.add(new Integer(rank + i + 1));
					}
					leJeu.modifie();
					restoreSelectionIndex(table, newSel);
				}
			}
		});
		maToolBar.add(duplicateButton);

		JButton sortAButton = new BoutonIcone("gtk-sort-ascending.png");
		sortAButton.setToolTipText("Trier les profils par ordre de Pk");
		sortAButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Both sort buttons share the same tooltip; this one, with the ascending icon,
				// calls trier.
				leJeu.trier();
				leJeu.modifie();
			}
		});
		maToolBar.add(sortAButton);

		JButton sortDButton = new BoutonIcone("gtk-sort-descending.png");
		sortDButton.setToolTipText("Trier les profils par ordre de Pk");
		sortDButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Calls trier2; this is the button carrying the descending icon.
				leJeu.trier2();
				leJeu.modifie();
			}
		});
		maToolBar.add(sortDButton);

		JButton upButton = new BoutonIcone("up.png");
		upButton.setToolTipText("changer l'ordre des profils");
		upButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				Vector sel = getSelectionIndex(table);
				if (sel.size() > 0)
				{
					Vector newSel = new Vector();

					// Processes selected rows top to bottom and reselects each one at pos - 1, so
					// a block of adjacent rows such as 3 and 4 moves up together to 2 and 3.
					for (int i = 0; i < sel.size(); i++)
					{
						int pos = ((Integer) sel.elementAt(i)).intValue();
						leJeu.moveLaSectionUp(pos);
						newSel.add(new Integer(pos - 1));
					}
					leJeu.modifie();
					restoreSelectionIndex(table, newSel);
				}
			}
		});
		maToolBar.add(upButton);

		JButton downButton = new BoutonIcone("down.png");
		downButton.setToolTipText("changer l'ordre des profils");
		downButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				Vector sel = getSelectionIndex(table);
				if (sel.size() > 0)
				{
					Vector newSel = new Vector();
					// Processes rows bottom to top, so with rows 3 and 4 selected, row 4 moves to
					// 5 before row 3 moves to 4. In ascending order the two would swap with each
					// other instead.
					for (int i = sel.size() - 1; i >= 0; i--)
					{
						int pos = ((Integer) sel.elementAt(i)).intValue();
						leJeu.moveLaSectionDown(pos);
						newSel.add(new Integer(pos + 1));
					}
					leJeu.modifie();
					restoreSelectionIndex(table, newSel);
				}
			}
		});
		maToolBar.add(downButton);

		JButton fermerButton = new BoutonIcone("gtk-apply.png");
		fermerButton.setToolTipText("Terminer l'édition");
		fermerButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Puts the empty local panel into the split's left slot, which replaces the list
				// panel.
				splitPane.add(left2, "left");
			}
		});
		maToolBar.addSeparator();
		maToolBar.add(fermerButton);

		// The Type column is edited through a combo box of profile types. It opens on a double
		// click, so a single click still only selects the row.
		JComboBox comboBox = new JComboBox(Profil.getProfilTypes());
		DefaultCellEditor editor2 = new DefaultCellEditor(comboBox);
		editor2.setClickCountToStart(2);
		this.table.getColumn("Type").setCellEditor(editor2);

		// PANNEAU Bas de liste !
		JPanel tempJp1 = new JPanel(new GridBagLayout());

		// Bouton ouverture des notes !
		JButton butNote = new JButton("Édition des notes");
		butNote.setToolTipText("Gestion des notes du bief");
		butNote.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Opens the bief's notes window, so it needs a bief. The window is resized only
				// when creerFenetre returns one.
				Fenetre f = FenetrePrincipale.creerFenetre(
						"Notes du bief " + getLeBief(), getLeBief().getLeJeuNote(),
						PanneauNote.class);
				if (f != null)
					f.setSize(600, 300);
			}
		});
		// A single constraint object is reused: the notes button sits in row 0 and the Calculs
		// panel in row 1, both stretched horizontally.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;

		c.gridx = 0;
		c.gridy = 0;

		tempJp1.add(butNote, c);
		left.add(tempJp1, "South");
		// PANNEAU Bas de liste !

		JPanel panelCalcul = new JPanel(new GridLayout(0, 2));
		panelCalcul.setBorder(new TitledBorder("Calculs"));

		c.gridy = 1;
		tempJp1.add(panelCalcul, c);

		if (Editable)
		{
			JButton geomButton = new JButton("Géométrie");
			geomButton.setToolTipText("<html> Permet de faire diverses transformations<br>géométriques sur les profils sélectionnés </html>");
			geomButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0)
				{
					ListSelectionModel list = table.getSelectionModel();
					boolean attention = false;
					Vector sel = getSelection(table);
					// Drops sections without a profile, or with a non-XYZ profile, from the local
					// vector. It steps i back after each removal so the next element is not
					// skipped, and the transform window receives only XYZ sections.
					for (int i = 0; i < sel.size(); i++)
					{
						Section m = (Section) sel.elementAt(i);
						if (m.getLeProfil() == null)
						{// ou si le profil n'est pas XYZ
							attention = true;
							sel.removeElementAt(i);
							i--;
						}
						else if (!(m.getLeProfil() instanceof ProfilXYZ))
						{
							attention = true;
							sel.removeElementAt(i);
							i--;
						}
					}
					if (attention)
					{
						JOptionPane.showInternalMessageDialog(FenetrePrincipale.getDesktop(),
								"Certains profil ne sont pas du type ProfilXYZ.\n"
										+ "Vous devez d'abord les convertir\n", "Attention",
								JOptionPane.WARNING_MESSAGE);
					}

					if (sel.size() > 0)
					{// on teste si y'a qq chose sélectionné
						Fenetre f = FenetrePrincipale.creerFenetre("Transformations Géométriques",
								sel, PanneauTransform.class);
					}
				}
			});
			panelCalcul.add(geomButton);
		}
		JButton purgeButton = new JButton("Purge");
		purgeButton.setToolTipText("<html>Élimine les doublons et les points alignés. <br>Si le nombre de points à garder est grand, <br>seuls les doublons sont supprimés <br>Pour <b>Mage</b> la purge du maillage est <b>automatique</b> <br><b>Il ne faut pas purger le maillage</b> si on fait de la cartographie</html>");
		purgeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Selects every row first, so the purge applies to the whole set whatever was
				// selected.
				table.getSelectionModel().addSelectionInterval(0, leJeu.cardLaSection());
				Vector sel = getSelection(table);
				// Proposes 24 points by default; Cancel returns null and nothing is done.
				String reponse = (String) JOptionPane.showInternalInputDialog(FenetrePrincipale.getDesktop(),
								"Entrer le nombre de points voulu", "Saisie",
								JOptionPane.QUESTION_MESSAGE, null, null,new String(numForm.format(24)));
				int n=0;
				if (reponse != null)
				{// null si la saisie est annulee
					try
					{
						// Text that does not parse gives 0, which also leaves the profiles
						// untouched.
						n = (numForm.parse(reponse)).intValue();
					}
					catch (Exception ee)
					{
						n = 0;
					}
					ListSelectionModel list = table.getSelectionModel();
					if (n != 0)
					{
						for (int i = 0; i < sel.size(); i++)
						{
							Section m = (Section) sel.elementAt(i);
							if (m.getLeProfil() == null)
								continue;
							// Sections without a profile were skipped above; the profile is then
							// marked modified so its views can update.
							m.purge(n);
							m.getLeProfil().modifie();
						}
					}
				}
			}
		});

		panelCalcul.add(purgeButton);

		if (Editable)
		{
			JButton convertXYZButton = new JButton("->ProfilXYZ");
			convertXYZButton.setToolTipText("Convertir en ProfilXYZ");
			convertXYZButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0)
				{
					Vector sel = getSelection(table);

					for (int i = 0; i < sel.size(); i++)
					{
						Section m = (Section) sel.elementAt(i);
						if (m.getLeProfil() != null)
						{
							// Closes the open profile window before swapping the profile object,
							// because that window edits the old profile.
							FenetrePrincipale.fermerFenetre(m.getLeProfil());
							m.setLeProfil(m.getLeProfilXYZ());
						}
					}
					if (sel.size() > 0)
					{
						leJeu.modifie();
					}
				}
			});
			panelCalcul.add(convertXYZButton);
			JButton convertButton = new JButton("->ProfilAC");
			convertButton.setToolTipText("Convertir en ProfilAC");
			convertButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0)
				{
					Vector sel = getSelection(table);

					for (int i = 0; i < sel.size(); i++)
					{
						Section m = (Section) sel.elementAt(i);
						if (m.getLeProfil() != null)
						{
							FenetrePrincipale.fermerFenetre(m.getLeProfil());
							// Replaces the profile with its AC form, obtained from the current
							// profile rather than from the XYZ form.
							m.setLeProfil(m.getLeProfil().getProfilAC());
						}
					}
					if (sel.size() > 0)
					{
						leJeu.modifie();
					}
					// Reselects the converted sections by identity after the change.
					restoreSelection(table, sel);
				}
			});
			panelCalcul.add(convertButton);
		}

		JButton pkOffsetButton = new JButton("DécalerPk");
		pkOffsetButton.setToolTipText("<html> Décaler les Pk des Sections sélectionnées<br>à\u00a0 l'aide d'une fonction affine a*x+b </html>");
		pkOffsetButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Needs at least one selected row. The selection is read again when Valider is
				// pressed, so changes made while the dialog is open are taken into account.
				Vector sel = getSelectionIndex(table);
				if (sel.size() <= 0)
					return;

				double offset = 0;
				double mult = 1;
				int n = ((Integer) sel.elementAt(0)).intValue();

				final Fenetre frame2 = FenetrePrincipale.creerFenetre("Décalage de points kilométriques");
				JPanel top = new JPanel(new GridLayout(0, 1));
				JPanel center = new JPanel(new GridLayout(0, 2));
				JPanel south = new JPanel();
				final JTextField jtfDec = new JTextField(numForm.format(offset));
				final JTextField jtfMult = new JTextField(numForm.format(mult));

				top.add(new JLabel(
						"ATTENTION, seuls les points kilométriques des sections sélectionnées de ce bief"));
				top.add(new JLabel(
						"vont être modifiés par cette opération. Si vous avez déjà\u00a0 modélisé des ouvrages,"));
				top.add(new JLabel(
						"des tronçons de frottements ou d'apports latéraux, des déversements, un lit actif"));
				top.add(new JLabel(
						"n'oubliez pas de changer aussi leurs points kilométriques."));

				// panel Center

				center.add(new JLabel(""));
				center.add(new JLabel(""));

				center.add(new JLabel("Fonction affine a*x+b : "));
				center.add(new JLabel(""));
				center.add(new JLabel("Coefficient multiplicatif (a) : "));
				center.add(jtfMult);

				center.add(new JLabel("Décalage (b) : "));
				center.add(jtfDec);

				JButton validButton = new JButton("Valider");
				validButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						String offsetStr;
						String multStr;
						double offset = 0;
						double mult = 1;
						try
						{
							offsetStr = jtfDec.getText();
							offset = (numForm.parse(offsetStr)).doubleValue();
							multStr = jtfMult.getText();
							mult = (numForm.parse(multStr)).doubleValue();
						}
						catch (Exception ee)
						{
							// Any parse error resets both values to the identity (a = 1, b = 0),
							// so no Pk is changed.
							offset = 0.;
							mult = 1.;
						}

						// Nothing is written when the transform is the identity, which also covers
						// the error case above.
						if (offset != 0 || mult != 1)
						{
							Vector sel = getSelection(table);
							for (int i = 0; i < sel.size(); i++)
							{
								Section s = (Section) sel.elementAt(i);
								// Applies Pk' = a*Pk + b. With a = 1 and b = 100, Pk 250 becomes
								// 350; with a = -1 and b = 0, the Pk values are mirrored.
								s.setPk(mult * s.getPk() + offset);
							}
							leJeu.modifie();
						}
						frame2.dispose();
					}
				});

				JButton cancelButton = new JButton("Annuler");
				cancelButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						frame2.dispose();
					}
				});

				south.add(validButton);
				south.add(cancelButton);

				center.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

				top.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

				frame2.getContentPane().add("North", top);
				frame2.getContentPane().add("Center", center);
				frame2.getContentPane().add("South", south);

				frame2.validate();
				frame2.pack();
				frame2.show();

				// The size is set after pack and show, so it overrides the packed size.
				frame2.setSize(550, 300);
			}
		});

		panelCalcul.add(pkOffsetButton);

		if (Editable)
		{
			JButton zOffsetButton = new JButton("DécalerZ");
			zOffsetButton.setToolTipText("Décaler les cotes des Sections sélectionnées");
			zOffsetButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0)
				{
					Vector sel = getSelectionIndex(table);
					if (sel.size() < 0)
						return;
					// Cancel returns null; parsing null throws and is caught like bad input,
					// giving an offset of 0 and no change.
					String reponse = (String) JOptionPane.showInternalInputDialog(FenetrePrincipale.getDesktop(),
							"Entrer la valeur du décalage", "Saisie",
							JOptionPane.QUESTION_MESSAGE, null, null, new String(numForm.format(0.)));
					
							
					double offset = 0;
					try
					{
						offset = (numForm.parse(reponse)).doubleValue();
					}
					catch (Exception ee)
					{
						offset = 0.;
					}
					if (offset != 0)
					{
						Vector sel2 = getSelection(table);
						for (int i = 0; i < sel2.size(); i++)
						{

							Section s = (Section) sel2.elementAt(i);
							Profil p = s.getLeProfil();
							if (p == null)
								continue;
							// ProfilXY stores height in Y and ProfilXYZ stores it in Z; a profile
							// of any other type is only marked modified.
							if (p instanceof ProfilXY)
							{
								ProfilXY pac = (ProfilXY) p;
								for (int ix = 0; ix < pac.cardLePoint(); ix++)
									pac.getLePoint(ix).setY(pac.getLePoint(ix).getY() + offset);
							}
							else if (p instanceof ProfilXYZ)
							{
								ProfilXYZ pac = (ProfilXYZ) p;
								for (int ix = 0; ix < pac.cardLePoint(); ix++)
									pac.getLePoint(ix).setZ(pac.getLePoint(ix).getZ() + offset);
							}
							p.modifie();
						}
						// The set is marked modified once, after every selected profile has been
						// shifted.
						leJeu.modifie();
					}
				}
			});
			panelCalcul.add(zOffsetButton);
		}
		// Mesh-view mode: remeshing and mesh deletion are offered here instead of the geometry
		// edits.
		if (!Editable)
		{
			JButton interpolButton = new JButton("Re-mailler plus fin");
			interpolButton.setToolTipText("Permet un maillage entre les sections sélectionnées");
			interpolButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0)
				{
					int first = -1;
					int last = -1;
					ListSelectionModel list = table.getSelectionModel();
					// Keeps the first and last selected indices. Every row between them joins the
					// remeshing even if it is not selected, and at least two selected rows are
					// needed.
					for (int i = 0; i < leJeu.cardLaSection(); i++)
					{
						if (list.isSelectedIndex(i))
						{
							if (first == -1)
								first = i;
							else
								last = i;
						}
					}

					if (first != -1 && last != -1)
					{
						JeuSection temp = new JeuSection();
						JeuSection nouvelles = new JeuSection();
						JeuSection avant = new JeuSection();
						JeuSection apres = new JeuSection();

						// on extrait la sous-collection et on conserve les
						// autres sections
						for (int i = 0; i < leJeu.cardLaSection(); i++)
						{
							if (i < first)
								avant.appendLaSection(leJeu.getLaSection(i));
							else if (i > last)
								apres.appendLaSection(leJeu.getLaSection(i));
							else
								temp.appendLaSection(leJeu.getLaSection(i));
						}

						boolean fini = true;
						QuestionReponseDemande Q = new QuestionReponseDemande(
								"Nouveau pas d'espace", "Pas d'espace ( maille réduite) ?");
						String q = Q.getReponse();

						try
						{
							// A non-numeric or non-positive step raises NumberFormatException
							// before anything is added. That leaves nouvelles empty, so the set is
							// kept as it was.
							Double esp = Double.valueOf(q);
							if (esp.doubleValue() <= 0)
								throw new NumberFormatException();
							// A partir de la section courante, on cree les
							// sections intermediaires
							nouvelles.appendLaSection(temp.getLaSection(0));
							for (int i = 0; i < temp.cardLaSection() - 1 && fini; i++)
							{
								// boucle sur les sections
								Section prec = temp.getLaSection(i);
								Section suiv = temp.getLaSection(i + 1);
								double distance = Math.abs(prec.getPk() - suiv.getPk()); // distance
								// entre
								// les
								// sections
								int nbEspace = (new Double(distance / esp.doubleValue())
										.intValue() + 1); // nombre d'intervalles
								// voulus
								double currentDelta = 1.D / nbEspace;
								// dir is -1 when Pk decreases downstream, so the new Pk values
								// step toward the next section in either case.
								int dir = 1;
								if (prec.getPk() > suiv.getPk())
									dir = -1;
								// boucle sur les intervalles
								for (int j = 1; j < nbEspace + 1 && fini; j++)
								{
									// j runs up to nbEspace, so alpha reaches 1 and the downstream
									// section itself is replaced by an interpolated XYZ profile at
									// its Pk. For Pk 0 to 1000 the new Pk values are 250, 500, 750
									// and 1000.
									double alpha = j * currentDelta;
									ProfilXYZ interp = ProfilXYZ.interpolateurLineaire(prec
											.getLeProfilXYZ(), suiv.getLeProfilXYZ(), alpha);
									// If interpolation fails for any pair, fini becomes false,
									// both loops stop, and the set is left unchanged.
									if (interp != null)
									{
										Section x = new Section();
										x.setPk(prec.getPk() + dir * alpha * distance);
										x.setLeProfil(interp);
										nouvelles.appendLaSection(x);
									}
									else
										fini = false;
								}
							}
						}
						catch (java.lang.NumberFormatException ee)
						{
							System.out.println("Annulation du remaillage");
						}
						// The set is rebuilt only after a full success: it is emptied, then
						// refilled in order with the before, new and after sections.
						if (nouvelles.cardLaSection() > 0 && fini)
						{
							// Suppression des sections
							while (leJeu.cardLaSection() > 0)
								leJeu.eraseLaSection(0);

							// Insertion des sections dans le bon ordre
							for (int i = 0; i < avant.cardLaSection(); i++)
							{
								leJeu.appendLaSection(avant.getLaSection(i));
							}
							for (int i = 0; i < nouvelles.cardLaSection(); i++)
							{
								leJeu.appendLaSection(nouvelles.getLaSection(i));
							}
							for (int i = 0; i < apres.cardLaSection(); i++)
							{
								leJeu.appendLaSection(apres.getLaSection(i));
							}
							leJeu.modifie();
						}
					}
				}
			});
			panelCalcul.add(interpolButton);
			
			if (Application.getAppli() != null)
			{
				final Etude etud = Application.getAppli().getEtude();
				JButton purgeMaillageButton = new JButton("Supprimer le maillage");
				purgeMaillageButton
						.setToolTipText("Permet de supprimer la géométrie maillée");
				purgeMaillageButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						// Closes the window showing this set, then unlinks the set from every bief
						// that uses it as its mesh, and refreshes which menus are enabled.
						Fenetre f = FenetrePrincipale.trouverFenetre(leJeu);
						f.dispose();
						for (int i = 0; i < etud.cardLesBiefs(); i++)
						{
							if (leJeu.equals(etud.getLesBiefs(i).getJeu_maille()))
							{
								etud.getLesBiefs(i).setJeu_maille(null);
							}
						}
						Application.getAppli().getFenetrePrincipale().getLesMenus().updateMenuEnable();
					}
				});
				panelCalcul.add(purgeMaillageButton);
			}

			// In mesh-view mode list editing is disabled, while edit, copy, paste and finish stay
			// enabled.
			addButton.setEnabled(false);
			delButton.setEnabled(false);
			duplicateButton.setEnabled(false);
			sortAButton.setEnabled(false);
			sortDButton.setEnabled(false);
			upButton.setEnabled(false);
			downButton.setEnabled(false);
		}
		// The list panel is placed last, once every button has been built.
		splitPane.add(left, "left");

	}// fin makeEdition

	/**
	 * Asks for a file and imports it into leJeu. The reader is chosen from the last dotted part of
	 * the file name, not from the chosen filter.
	 */
	public void doImport()
	{
		int choix_longueur = 0;
		int choix_pente = 0;
		String path = null;

		JFileChooser fileChooser = new JFileChooser(Application.getAppli() == null ? null : Application.getAppli().getLaConfig()
				.getCheminGeom());
		fileChooser
				.addChoosableFileFilter(new GenericFileFilterByName("geom", "Fichier Rubar"));
		fileChooser.addChoosableFileFilter(new velnelia.bibliotheque.WindowManager.GenericFileFilter(
				"m", "Fichier de maillage .m"));

		fileChooser.addChoosableFileFilter(new velnelia.bibliotheque.WindowManager.GenericFileFilter(
				"st", "Fichier de sections .st"));
		fileChooser.addChoosableFileFilter(new velnelia.bibliotheque.WindowManager.GenericFileFilter(
				"tal", "Fichier de sections .tal"));
		fileChooser.addChoosableFileFilter(new velnelia.bibliotheque.WindowManager.GenericFileFilter(
				"xml", "Fichier natif EdiGeom"));
		if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			path = fileChooser.getSelectedFile().getAbsolutePath();
		}
		
		if (path != null)
		{
			JeuZoneSedimentaire JZS = null;
			
			// Remembers the folder so the next chooser opens there.
			if (Application.getAppli() != null) Application.getAppli().getLaConfig().setCheminGeom(
					fileChooser.getSelectedFile().getParent());
			String rubarBeFile = fileChooser.getSelectedFile().getName();

			String extension = "";
			String fichierCommun = rubarBeFile;
			
			try
			{

				// For a name such as riviere.v2.st, fichierCommun becomes riviere and extension
				// becomes st. A name with no dot leaves extension empty, and the Rubar importer is
				// tried.
				StringTokenizer st = new StringTokenizer(rubarBeFile, ".");
				fichierCommun = "";
				if (st.hasMoreTokens())
					fichierCommun = st.nextToken();
				while (st.hasMoreTokens())
				{
					extension = st.nextToken();
				}

			}
			catch (Exception e)
			{
			}
			// importation selon l'extension du fichier
			try
			{
				if (extension.equalsIgnoreCase("st") || extension.equalsIgnoreCase("m"))
				{
					FileInputStream fin = new FileInputStream(path);
					try
					{
						BufferedReader bin = new BufferedReader(new InputStreamReader(fin));
						StreamTokenizer st = new StreamTokenizer(bin);
						// .st and .m files are both read token by token through importST; the
						// stream is closed in every case.
						leJeu.importST(st);
					}
					finally
					{
						fin.close();
					}
				}
				else if (extension.equalsIgnoreCase("tal"))
				{
					// The factory hands back the current bief. Without a running application it
					// also renames the bief's two nodes with the names read from the file.
					JeuSection.importTAL(path, new BiefFactory()
					{
						public Bief nouveauBief(String nomNoeud1, String nomNoeud2)
						{
							if (Application.getAppli() != null)
								return getLeBief();
							getLeBief().getLeNoeud(0).setNom(nomNoeud1);
							getLeBief().getLeNoeud(1).setNom(nomNoeud2);
							return getLeBief();
						}
					});
				}
				else if (extension.equalsIgnoreCase("xml"))
				{
					doXmlLoad(path);
				}
				else
				{
					JZS = null;
					if (Application.getAppli() != null)
						JZS = Application.getAppli().getEtude().getLeBief().getLeJeuZoneSedimentaire();
					// The Rubar import gets the bief's sedimentary zones when an application
					// exists, and null otherwise. A false return means the format was not
					// recognised, and the file name is not recorded.
					if (!RubarBEImporter.importerGeom(path, fichierCommun, leJeu,JZS))
					{
						ErreursIhm.manageException(new Exception("format de fichier inconnu"));
						return;
					}

				}
				// Records the source file only after a successful import; an exception skips this
				// step and is reported instead.
				getLeJeu().setFichier(path);

			}
			catch (Exception e)
			{
				ErreursIhm.manageException("erreur dans l'importation", e);
			}
		}
	}

	/**
	 * Asks for a destination and writes leJeu in the format of the selected filter.
	 */
	public void doExport()
	{

		String filtreRubarExt = Application.getAppli() == null ? null : Application.getAppli().getEtude().getNom();
		JFileChooser fileChooser = new JFileChooser(Application.getAppli() == null ? null : Application.getAppli().getLaConfig()
				.getCheminGeom());
		fileChooser.setAcceptAllFileFilterUsed(true);
		fileChooser.addChoosableFileFilter(new velnelia.bibliotheque.WindowManager.GenericFileFilter(
				"dxf", "Fichier autoCad (.dxf)"));
		fileChooser.addChoosableFileFilter(new velnelia.bibliotheque.WindowManager.GenericFileFilter(
				"tal", "Fichier de sections talweg (.tal)"));
		fileChooser.addChoosableFileFilter(new velnelia.bibliotheque.WindowManager.GenericFileFilter(
				"xml", "Fichier natif EdiGeom (.xml)"));
		fileChooser.addChoosableFileFilter(new velnelia.bibliotheque.WindowManager.GenericFileFilter(
				"st", "Fichier de sections (.st)"));

		// The Rubar filter is offered only with a running application and a study type other than
		// mage, named after the study.
		if (Application.getAppli() != null && Application.getAppli().getEtude().getTypeEtude() != "mage")
			fileChooser.addChoosableFileFilter(new velnelia.bibliotheque.WindowManager.GenericFileFilter(
					filtreRubarExt, "Fichier Rubar3 (geomac-i." + filtreRubarExt + ")"));

		// Preselects the last filter added: Rubar when it is present, .st otherwise.
		fileChooser.setFileFilter(fileChooser.getChoosableFileFilters()[fileChooser.getChoosableFileFilters().length - 1]);
		boolean pasFini = true;
		String extension = "";
		File res = null;
		// Repeats the dialog until a file is accepted. No on the overwrite prompt shows the
		// chooser again, and Cancel on either dialog ends without saving.
		while (pasFini)
		{
			int retour = fileChooser.showSaveDialog(this);
			if (retour == JFileChooser.APPROVE_OPTION)
			{
				extension = "";
				res = fileChooser.getSelectedFile();

				if (Application.getAppli() != null) Application.getAppli().getLaConfig().setCheminGeom(res.getParent());
				String rubarBeFile = res.getName();
				String fichierCommun = rubarBeFile;
				try
				{
					// extension ends up as the last dotted part of the typed name.
					StringTokenizer st = new StringTokenizer(rubarBeFile, ".");
					fichierCommun = "";
					if (st.hasMoreTokens())
						fichierCommun = st.nextToken();
					while (st.hasMoreTokens())
					{
						fichierCommun += extension;
						extension = st.nextToken();
					}
				}
				catch (Exception e)
				{
				}

				// A name with no dot gets the filter's extension appended; plan with the st filter
				// becomes plan.st.
				if (extension == "" && fileChooser.getFileFilter() instanceof GenericFileFilter)
				{
					extension = ((GenericFileFilter) fileChooser.getFileFilter()).getExtention();
					res = new File(res.getAbsoluteFile() + "." + extension);
				}
				pasFini = false;

				if (res.exists())
				{
					int n = JOptionPane.showInternalConfirmDialog(AM0Frame.getDesktop(),
							"Ecraser le fichier existant ?", "Ce fichier existe déjà\u00a0 !",
							JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

					if (n == JOptionPane.CANCEL_OPTION)
						return;
					else if (n == JOptionPane.OK_OPTION)
						pasFini = false;
					else
						pasFini = true;
				}

			}
			else if (retour == JFileChooser.CANCEL_OPTION)
				return;
			else
				return;
		}

		// ///////////////////////////////////////////////////////////
		boolean sensEcoulement = false;
		// Default node names are used when no bief is set.
		String nomNoeud1 = "aaa";
		String nomNoeud2 = "bbb";
		if (getLeBief() != null)
		{
			sensEcoulement = getLeBief().getSensEcoulement();
			nomNoeud1 = getLeBief().getLeNoeud(0).getNom();
			nomNoeud2 = getLeBief().getLeNoeud(1).getNom();
		}

		// The format comes from the selected filter, not from the typed name. plan.st saved with
		// the xml filter is written as XML, and with the accept-all filter the last branch appends
		// .xml.
		GenericFileFilter gff = null;
		if (fileChooser.getFileFilter() instanceof GenericFileFilter)
			gff = (GenericFileFilter) fileChooser.getFileFilter();
		extension = gff == null ? "" : gff.getExtention();

		try
		{
			if (extension.equalsIgnoreCase("st"))
			{
				this.leJeu.exportST(res.getAbsolutePath());
			}
			else if (extension.equalsIgnoreCase(filtreRubarExt))
			{
				// The Rubar writer is a separate object whose window is closed once the export is
				// done.
				RubarBE rbe = new RubarBE();
				rbe.exportGeom(res.getAbsolutePath());
				FenetrePrincipale.fermerFenetre(rbe);
			}
			else if (extension.equalsIgnoreCase("tal"))
			{
				FileWriter fichierWriter = new FileWriter(res.getAbsolutePath());
				PrintWriter fileWriter = new PrintWriter(fichierWriter);
				try
				{
					// Writes the talweg file with an empty structure set and the bief's talweg
					// step. Errors are reported, and the writer is still closed afterwards.
					this.leJeu.exportTAL(fileWriter, sensEcoulement, nomNoeud1,nomNoeud2, new JeuOuvrage(), getLeBief().getPasMaillageTalweg());
				}
				catch(Exception ee)
				{
					ErreursIhm.manageException(ee);
				}
				fichierWriter.close();
			}
			else if (extension.equalsIgnoreCase("dxf"))
			{
				// DXF output goes through a 3D view of the set built from leJeu.
				JeuSection3D jeu3D = new JeuSection3D(this.leJeu);
				jeu3D.exportDXF(res.getAbsolutePath());
			}
			else if (extension.equalsIgnoreCase("xml"))
			{
				doXmlSave(res.getAbsolutePath());
			}
			else
			{ // on dit que c'est enregistre avec le format XML
				doXmlSave(res.getAbsolutePath() + ".xml");
			}
			// Records the chosen path, even in the accept-all case where the file actually written
			// has .xml appended.
			getLeJeu().setFichier(res.getAbsolutePath());
		}
		catch (Exception e)
		{
			ErreursIhm.manageException(e);
		}

	}

	/**
	 * Returns the selected Section objects in table order by testing each index of leJeu, so row i
	 * must be section i. The result is empty when nothing is selected.
	 */
	public Vector getSelection(JTable t)
	{
		ListSelectionModel list = t.getSelectionModel();
		Vector sel = new Vector();
		for (int i = 0; i < this.leJeu.cardLaSection(); i++)
		{
			if (list.isSelectedIndex(i))
			{
				sel.add(this.leJeu.getLaSection(i));
			}
		}
		return sel;
	}

	/**
	 * Same walk as getSelection, but it returns the selected indices in ascending order as Integer
	 * objects.
	 */
	public Vector getSelectionIndex(JTable t)
	{
		ListSelectionModel list = t.getSelectionModel();
		Vector sel = new Vector();
		for (int i = 0; i < this.leJeu.cardLaSection(); i++)
		{
			if (list.isSelectedIndex(i))
			{
				sel.add(new Integer(i));
			}
		}
		return sel;
	}

	/**
	 * Clears the selection, then reselects each row whose section is identical (==) to one in sel.
	 * It therefore follows sections after reordering and drops any that were removed or replaced.
	 */
	public void restoreSelection(JTable t, Vector sel)
	{
		ListSelectionModel list = t.getSelectionModel();
		list.clearSelection();
		for (int i = 0; i < this.leJeu.cardLaSection(); i++)
		{
			for (int count = 0; count < sel.size(); count++)
			{
				if (sel.elementAt(count) == this.leJeu.getLaSection(i))
				{
					list.addSelectionInterval(i, i);
				}
			}
		}
	}

	/**
	 * Selects the given indices as they are, without checking them against the row count.
	 */
	public void restoreSelectionIndex(JTable t, Vector sel)
	{
		ListSelectionModel list = t.getSelectionModel();
		list.clearSelection();
		for (int i = 0; i < sel.size(); i++)
		{
			int rank = ((Integer) sel.elementAt(i)).intValue();
			list.addSelectionInterval(rank, rank);
		}

	}

	/**
	 * Writes leJeu as XML to path. The stream is closed in every case, and errors are reported
	 * rather than thrown, so callers cannot tell whether saving succeeded.
	 */
	public void doXmlSave(String path)
	{
		try
		{
			java.io.FileOutputStream outpt = new java.io.FileOutputStream(path);
			try
			{
				XMLPrintStream dos = new XMLPrintStream(outpt);
				dos.WriteSauvegardable(this.leJeu);
			}
			finally
			{
				outpt.close();
			}
		}
		catch (Exception ex)
		{
			ErreursIhm.manageException(ex);
		}
	}

	/**
	 * Parses path and loads leJeu from the root element. A parse failure is reported and leaves
	 * the set untouched.
	 */
	public void doXmlLoad(String path)
	{
		Document doc = null;

		// Ouverture fichier XML
		try
		{
			doc = XML.parseFile(path);
		}
		catch (Exception ex)
		{
			ErreursIhm.manageException("Erreur à\u00a0 l'ouverture.", ex);
		}

		if (doc != null)
		{
			try
			{
				// leJeu is then marked modified so that views following the set can update.
				this.leJeu.InitFromXML(doc.getDocumentElement());
				this.leJeu.modifie();
			}
			catch (Exception ex)
			{
				ErreursIhm.manageException(ex);
			}
		}
	}

	/** this method creates the UI. */
	public void createComponents()
	{

		// Layout: a main split with the list on the left and right on the right; right holds left2
		// (plan and long profile) and the cross-profile panel.
		this.setLayout(new BorderLayout());

		// 2. on creee le splitpane de gauche
		final JSplitPane content = new JSplitPane();
		content.setDividerSize(5);

		this.add(content, BorderLayout.CENTER);
		// Must run before updatePanneaux, because it creates the table that the profile panel is
		// given.
		makeEditionPanel(content);

		// 4. on cree le splitpane droit
		this.right = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		this.right.setDividerSize(5);
		content.add(this.right, "right");

		// left2 contiendra le plan (haut) et le profil en long (bas),
		// right y ajoute le profil en travers
		this.left2 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		this.left2.setDividerSize(5);
		this.right.add(this.left2, "left");
		// on desactive les raccourcis clavier pendant la creation des panneaux
		ZoneTracage.setDeclareKeyStrokes(false);

		// Keyboard shortcuts stay disabled while the drawing panels are created; updatePanneaux
		// turns them back on.
		updatePanneaux();
	}

	/**
	 * Creates the three drawing panels and places them. Adding to an occupied split position
	 * replaces the panel already there.
	 */
	public void updatePanneaux()
	{
		boolean XYZ = true;
		// XYZ becomes false only when the bief's own set has a first section whose profile is not
		// XYZ; leJeu itself is not checked.
		if (LeBief != null && LeBief.getJeu() != null && LeBief.getJeu().cardLaSection() > 0
				&& !(LeBief.getJeu().getLaSection(0).getLeProfil() instanceof ProfilXYZ))
			XYZ = false;

		this.monPanneauProfil = new PanneauProfil(this.leJeu, this.table, XYZ);

		// The profile panel owns the current-profile drawables. The long panel and the plan
		// receive them, so all three views follow the same section.
		Tracable2D longCourant = this.monPanneauProfil.getProfCourantLong();
		if (Application.getAppli() != null)
		{
			// With an application, the long panel also draws the bief's structures when there are
			// any.
			final JeuOuvrage lesOuvrages = getLeBief().getLeJeuOuvrage();
			this.monPanneauEnLong = null;
			if (lesOuvrages.cardOuvrage() > 0)
				this.monPanneauEnLong = new PanneauEnLong(this.leJeu, longCourant, lesOuvrages);
			else
				this.monPanneauEnLong = new PanneauEnLong(this.leJeu, longCourant);
		}
		else
			this.monPanneauEnLong = new PanneauEnLong(this.leJeu, longCourant);

		// on (re) autorise les raccourcis clavier à présent
		ZoneTracage.setDeclareKeyStrokes(true);

		Tracable2D profCourant = this.monPanneauProfil.getProfCourant();
		this.monPanneauPlan = new PanneauPlan(this.leJeu, profCourant);

		// 5. on met tout cela ensemble

		this.left2.setDividerSize(5);
		this.right.setDividerSize(5);
		// Fixed divider position in pixels for the cross-profile split.
		this.right.setDividerLocation(300);

		// In a horizontal split, top means left and bottom means right, so the plan sits left of
		// the long profile.
		this.left2.add(this.monPanneauEnLong, "bottom");
		this.right.add(this.monPanneauProfil, "right");
		this.left2.add(this.monPanneauPlan, "top");

		
		
	}

	/**
	 * Runs a standalone editor with an original set and a meshed set on one bief running from AAA
	 * to BBB. The original set is saved to and reloaded from EdiGeomFastSave.xml in the working
	 * directory.
	 */
	public static void main(String[] args)
	{
		// code pour creer/tester
		final JeuSection jeu = new JeuSection();
		final JeuSection jeu_maill = new JeuSection();
		final Section dummy = new Section();
		final Bief bief = new Bief();
		// l'application ayant per exemple les liens 
		// vers le bief, etc
		// -> on met des informations par défaut
		bief.getLeNoeud(0).setNom("AAA");
		bief.getLeNoeud(1).setNom("BBB");
		bief.setJeu(jeu);
		bief.setJeu_maille(jeu_maill);
		
		// c'est pour montrer que le jeu_maillé est quand meme
		// pas bon, il a cette section débile pour se distinguer de
		// l'original		
		dummy.setNom("pas maillé!");
		jeu_maill.appendLaSection(dummy);
		
		// lorsqu'on importera un nouveau jeu de section
		// le maillage précédent ne sera plus valable !
		jeu.addObserver(new Observer(){
			public void update(Observable o, Object arg){
				while (jeu_maill.cardLaSection()>0){
					jeu_maill.eraseLaSection(0);
				}
				jeu_maill.appendLaSection(dummy);
				jeu_maill.modifie();
			}
		});
		
		FenetrePrincipale fp = new FenetrePrincipale(
				"Editeur de géométrie Hydraulique");
		// The editor is built before its bief is attached, so its panels were created without a
		// bief; setLeBief afterwards only stores it.
		final Fenetre f = FenetrePrincipale.creerFenetre("Jeu de section", jeu, JeuSectionIhm.class,0);

		final JeuSectionIhm jsi = (JeuSectionIhm) f.getContentPane();
		jsi.setLeBief(bief);
		final JeuSectionIhm jsi_maill = new JeuSectionIhm(jeu_maill,false);
		jsi_maill.setLeBief(bief);
		// Closing the window saves the original set and ends the program.
		f.addInternalFrameListener(new InternalFrameAdapter(){
			public void internalFrameClosed(InternalFrameEvent e){
                jsi.doXmlSave("EdiGeomFastSave.xml");
                System.exit(0);
			}
		});
		
		
		// Loads the last quick save at startup; a missing file is reported through ErreursIhm.
		jsi.doXmlLoad("EdiGeomFastSave.xml");
		
		
		JToolBar tb1 = new JToolBar();
		JToolBar tb2 = new JToolBar();
		tb1.setOrientation(JToolBar.HORIZONTAL);
		tb1.setBorder(null);
		tb1.setVisible(true);
		
		tb2.setOrientation(JToolBar.HORIZONTAL);
		tb2.setBorder(null);
		tb2.setVisible(true);

		JButton new_button = new BoutonIcone("gtk-new.png");
		new_button.setToolTipText("Nouveau fichier");
		new_button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Empties the original set; through the observer above, this also resets the
				// meshed set.
				while(jeu.cardLaSection()>0)
				{
					jeu.eraseLaSection(0);
				}
				jeu.modifie();
			}
		});

		JButton import_button = new BoutonIcone("gtk-open.png");
		import_button.setToolTipText("Importer le fichier de données");
		import_button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				jsi.doImport();
				// The title shows the file recorded by the import.
				f.setTitle("Jeu de section: " + jeu.getFichier());
			}
		});

		JButton export_button = new BoutonIcone("gtk-save-as.png");
		export_button.setToolTipText("Exporter le fichier de jeu de section");
		export_button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				jsi.doExport();
				f.setTitle("Jeu de section: " + jeu.getFichier());
			}
		});

		JButton exportMail_button = new BoutonIcone("gtk-save-as.png");	
		exportMail_button.setToolTipText("Exporter le fichier de jeu de section maillé");
		exportMail_button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				jsi_maill.doExport();
			}
		});
		
		
		JButton save_button = new BoutonIcone("gtk-save.png");
		save_button.setToolTipText("Sauver le projet rapidement");
		save_button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				jsi.doXmlSave("EdiGeomFastSave.xml");
			}
		});

		JButton undo_button = new BoutonIcone("gtk-undo.png");
		undo_button.setToolTipText("Restorer la dernière sauvegarde");
		undo_button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				jsi.doXmlLoad("EdiGeomFastSave.xml");
			}
		});

		JButton dispos_button = new BoutonIcone("gtk-dnd-multiple.png");
		dispos_button.setToolTipText("Changer la disposition des panneaux");
		dispos_button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{

				// Toggles both editors between the two layouts, keeping their orientations in
				// step.
				if (jsi.left2.getOrientation() == JSplitPane.VERTICAL_SPLIT)
				{
					jsi.left2.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
					jsi.right.setOrientation(JSplitPane.VERTICAL_SPLIT);
					jsi_maill.left2.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
					jsi_maill.right.setOrientation(JSplitPane.VERTICAL_SPLIT);
				}
				else
				{
					jsi.right.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
					jsi.left2.setOrientation(JSplitPane.VERTICAL_SPLIT);
					jsi_maill.right.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
					jsi_maill.left2.setOrientation(JSplitPane.VERTICAL_SPLIT);
				}
			}
		});

		// mailleur !
		JButton mailleur_button = new BoutonIcone("gtk-execute.png");
		mailleur_button.setToolTipText("Executer le mailleur");
		mailleur_button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Passes the bief and both sets to the mesher and starts it.
				MailleurPF m = new MailleurPF(bief,jeu,jeu_maill);
				m.start();
			}
		});
		
		final JToggleButton jButtonjsi=new JToggleButton("Jeu Original");
		final JToggleButton jButtonjsi_maill=new JToggleButton("Jeu Maillé");
		
		jButtonjsi.setToolTipText("Afficher le jeu original");
		jButtonjsi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// Swaps which editor fills the window; the two toggle buttons are kept mutually
				// exclusive by hand.
				f.setContentPane(jsi);
				jButtonjsi_maill.setSelected(false);
				jButtonjsi.setSelected(true);
			}
		});
		
		jButtonjsi.setBorderPainted(false);
		
		jButtonjsi_maill.setBorderPainted(false);
		jButtonjsi.setMargin(new Insets(0,0,0,0));
		jButtonjsi_maill.setMargin(new Insets(0,0,0,0));
		
		jButtonjsi_maill.setToolTipText("Afficher le jeu maillé");
		jButtonjsi_maill.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				f.setContentPane(jsi_maill);
				jButtonjsi_maill.setSelected(true);
				jButtonjsi.setSelected(false);
			}
		});
		
		
		

		jButtonjsi.setSelected(true);
		
		
		tb1.add(new_button, null);
		tb1.add(import_button, null);
		tb1.add(export_button, null);
		tb1.addSeparator();
		tb1.addSeparator();
		tb1.addSeparator();
		tb1.add(save_button, null);
		tb1.add(undo_button, null);
		tb1.addSeparator();
		tb1.addSeparator();
		tb1.add(dispos_button, null);
		tb1.addSeparator();
		tb1.addSeparator();
		tb2.add(new JLabel("mailleur:"), null);
		tb2.addSeparator();
		tb2.addSeparator();
		tb2.add(mailleur_button, null);
		tb2.add(exportMail_button, null);
		tb2.addSeparator();
		tb2.addSeparator();
		tb2.add(jButtonjsi,null);
		tb2.add(jButtonjsi_maill,null);
		
		
		JMenuBar barre = new JMenuBar();
		// BorderLayout lets the file toolbar sit on the left and the mesher toolbar on the right
		// of the menu bar.
		barre.setLayout(new BorderLayout());
		barre.add(tb1, BorderLayout.WEST);
		barre.add(tb2, BorderLayout.EAST);

		
		fp.setJMenuBar(barre);
		try
		{
			// These frame settings can be vetoed, which raises PropertyVetoException.
			f.setMaximum(true);
			f.setResizable(false);
			f.setIconifiable(false);
			f.setMaximizable(false);
			f.setSelected(true);
		}
		catch (PropertyVetoException e)
		{
			ErreursIhm.manageException(e);
		}

		f.setVisible(true);
		fp.setVisible(true);

		// Proportional divider locations only take effect once the frames have a size, so they are
		// set after the frames become visible.
		jsi.left2.setDividerLocation(0.5);
		jsi.right.setDividerLocation(0.5);

	}
}
