package velnelia.applications.hydraulique.AM0.Ihm.TronconIhm;

import velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux.ApportLateral;
import velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux.JeuApportsLateraux;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.JeuStrickler;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.JeuTronconAL;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.JeuTronconFrot;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.TronconAL;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.TronconFrot;
import velnelia.applications.hydraulique.AM0.Classes.Utils.PaletteAM0;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.GrandeurChaine;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Config;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.SectionPopup;
import velnelia.bibliotheque.Notes.PanneauNote;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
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
import velnelia.bibliotheque.visu2d.tableau.ColonneNom;
import velnelia.bibliotheque.visu2d.tableau.ColonneX;
import velnelia.bibliotheque.visu2d.tableau.ColonneY;
import velnelia.bibliotheque.visu2d.tableau.ModeleTable;
import velnelia.bibliotheque.visu2d.tableau.ModeleTableAbstrait;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;

/**
 * Class pour creer le panneau des troncons (graphique + tableaux pour les
 * fortemments et les apports laterraux
 */
public class PanneauTroncon extends JPanel
{
	/**
	 * Default-locale format with grouping and at most three decimals. In an English locale, pk
	 * 1234.5678 is written as "1,234.568".
	 */
	private NumberFormat numForm = NumberFormat.getInstance();
	/**
	 * Constructeur qui prend un bief en parametre
	 * 
	 * @param bief
	 */
	public PanneauTroncon(final Bief bief)
	{
		// On recupere le jeu des troncons
		final JeuTronconFrot leJeuTroncons = bief.getLeJeuTroncon();
		final JeuTronconAL leJeuTronconsAL = bief.getLeJeuTronconAL();
		JeuSection jeu = Application.getAppli().getEtude().getLeBief().getJeu();
		// definition de la mise en page (borderlayout)
		this.setLayout(new BorderLayout());
		// Ajout d'un splitpane
		JSplitPane panneauPrincipal = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		this.add(panneauPrincipal, BorderLayout.CENTER);
		// ajout du panneau des troncons
		// creation du tableau des troncons de frottement
		final Tableau2D tableauFrot = new Tableau2D("Tronçons de rivière pour les frottements");
		tableauFrot.getTable().setPreferredScrollableViewportSize(new Dimension(250, 150));
		// enleve le bouton trier
		tableauFrot.getLaToolBar().remove(tableauFrot.getTrier());

		// creation des grandeurs pour le tableau
		final GrandeurDecimale grandeurPkDebut = new GrandeurDecimale("Pk d.", "m", 0.001);
		final GrandeurDecimale grandeurPkFin = new GrandeurDecimale("Pk f.", "m", 0.001);
		final GrandeurChaine grandeurNom = new GrandeurChaine("Nom");
		
		final String nomFrottement = Config.getManning() ? "Mannings" : "Stricklers";
		final GrandeurChaine grandeurStricklerDebut = new GrandeurChaine(nomFrottement + " D\u00e9but");
		final GrandeurChaine grandeurStricklerFin = new GrandeurChaine(nomFrottement + " Fin");
		// definition du modele du tableau
		final ModeleTable modeleTableFrot = tableauFrot.getModeleTable();
		modeleTableFrot.appendColonnes(new ColonneNom(grandeurNom, true));
		modeleTableFrot.appendColonnes(new ColonneX(grandeurPkDebut, true));
		modeleTableFrot.appendColonnes(new ColonneY(grandeurPkFin, true));
		modeleTableFrot.appendColonnes(new ColonneStricklerDeb(grandeurStricklerDebut, true));
		modeleTableFrot.appendColonnes(new ColonneStricklerFin(grandeurStricklerFin, true));
		modeleTableFrot.appendEditables(leJeuTroncons);
		// appel la methode permettant le changement d'icones
		ChangeIcones(tableauFrot);
		final JSplitPane panneauTroncons = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		panneauPrincipal.add(panneauTroncons, "left");
		panneauTroncons.add(tableauFrot, JSplitPane.TOP);
		// Indices 1 and 2 are the Pk début and Pk fin columns, following the order the columns are
		// appended above.
		tableauFrot.getTable().getColumn(modeleTableFrot.getColumnName(1)).setMaxWidth(70);
		tableauFrot.getTable().getColumn(modeleTableFrot.getColumnName(2)).setMaxWidth(70);
		// Mise a jour de l'ihm lorsque le jeu de Stricklers est modifie
		final DefaultComboBoxModel modeleStrickler = new DefaultComboBoxModel();
		final JeuStrickler jeuStricklerGlobal = Application.getAppli().getLeJeuStrickler();
		final JeuStrickler jeuStricklerLocal = Application.getAppli().getEtude().getLeJeuStrickler();
		Observer observerStrickler = new Observer()
		{
			public void update(Observable object, Object obj)
			{
				// The list is emptied before refilling, so repeated notifications never duplicate
				// entries. Global Stricklers are always listed before local ones.
				modeleStrickler.removeAllElements();
				for (int i = 0; i < jeuStricklerGlobal.cardLeStrickler(); i++)
				{
					modeleStrickler.addElement(jeuStricklerGlobal.getLeStrickler(i));
				}

				for (int i = 0; i < jeuStricklerLocal.cardLeStrickler(); i++)
				{
					modeleStrickler.addElement(jeuStricklerLocal.getLeStrickler(i));
				}
			}
		};
		// One observer watches both sets, so a change to either rebuilds the whole list.
		jeuStricklerLocal.addObserver(observerStrickler);
		jeuStricklerGlobal.addObserver(observerStrickler);
		// Fills the combo model once before the combo is built. The observer ignores its
		// arguments, so nulls are fine here.
		observerStrickler.update(null, null);
		final JComboBox comboStrickler = new JComboBox(modeleStrickler);
		DefaultCellEditor editeurStrickler = new DefaultCellEditor(comboStrickler);
		// Editing needs a double click, so a single click only selects the row without opening the
		// list.
		editeurStrickler.setClickCountToStart(2);
		// The lookup uses the header text built above. Both strings must stay identical or the
		// column is not found.
		tableauFrot.getTable().getColumn(nomFrottement + " Début").setCellEditor(editeurStrickler);
		tableauFrot.getTable().getColumn(nomFrottement + " Fin").setCellEditor(editeurStrickler);
		// Ajout d'un panneau pour le bouton notes
		JPanel panneauBoutonFrot = new JPanel(new BorderLayout());
		tableauFrot.add(panneauBoutonFrot, BorderLayout.SOUTH);
		// Ajout du bouton notes
		JButton boutonNotesFrot = new JButton("Édition des notes");
		boutonNotesFrot.setToolTipText("Édition des notes pour le jeu de troncons (frottement)");
		boutonNotesFrot.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				Fenetre fenetre = FenetrePrincipale.creerFenetre(
						"Notes pour le jeu de troncons (frottement)", leJeuTroncons.getNoteJeu(), PanneauNote.class);
				if (fenetre != null)
				{
					fenetre.setSize(600, 300);
				}
			}
		});
		panneauBoutonFrot.add(boutonNotesFrot, BorderLayout.NORTH);

		// ajout de l'apport lateral
		// ------- Tableau apports lateraux ----------

		final String titreAL;
		final String titreTableauAL;
		// A null study type is treated like "mage" for the titles. Any other type gets the
		// "Liquide" wording and a hint about the numeric parameters.
		if (Application.getAppli().getEtude().getTypeEtude() == null)
		{
			titreAL = "Apport Latéral";
			titreTableauAL = "Tronçons pour les apports latéraux";
		}
		else if (Application.getAppli().getEtude().getTypeEtude().equals("mage"))
		{
			titreAL = "Apport Latéral";
			titreTableauAL = "Tronçons pour les apports latéraux";
		}
		else
		{
			titreAL = "Apport Latéral Liquide";
			titreTableauAL = "Tronçons pour les apports latéraux (Activer les AL dans les paramètres " +
					"num.)";
		}
		final GrandeurChaine grandeurAL = new GrandeurChaine(titreAL);
		final GrandeurChaine grandeurALSolide = new GrandeurChaine("AL Solide");
		// Creation du tableau
		Tableau2D tableauAL = new Tableau2D(titreTableauAL)
		{
			//Permet d'avoir le coller dans excel
			public void doColler()
			{
				Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
				boolean isPerso = false;
				String theString;
				//si on arrive a recuperer le contenu du presse papier
				try
				{
					theString = (String) t.getTransferData(DataFlavor.stringFlavor);
				} catch (Exception e)
				{
					JOptionPane.showMessageDialog(null, "Mauvais format du presse papier. Il doit être de " +
							"type texte tabulé: " + e.getMessage(), "erreur", JOptionPane.ERROR_MESSAGE);
					return;
				}
				//si le presse papier ne comporte pas de tabulation
				if (theString.indexOf('\t') == -1)
					isPerso = true;

				//on decoupe le presse papier par ligne
				try
				{
					// Each clipboard line becomes one pasted row, in clipboard order.
					StringTokenizer aStringTokenizer = new StringTokenizer(theString, "\n");
					while (aStringTokenizer.hasMoreTokens())
					{
						String val = aStringTokenizer.nextToken();
						//sans tabulation, les espaces servent de separateurs
						if (isPerso)
						{
							val = val.replaceAll(" +", "\t");
						}
						//si l'on copie une cellule avec un "copie" d'excel
						if (val.startsWith("\t"))
							val = "Copie" + val;
						//on decoupe la ligne par tabulations et on rajoute une ligne avec ces donnees
						StringTokenizer st1 = new StringTokenizer(val, "\t");
						getModeleTable().pasteLine(st1);
					}
				} catch (NumberFormatException e)
				{
					JOptionPane.showMessageDialog(null, "Mauvais format du presse papier. Il doit être de " +
							"type texte tabulé: " + e.getMessage(), "erreur", JOptionPane.ERROR_MESSAGE);
					e.printStackTrace();
				}
			}
		};
		// Enleve le bouton trier
		tableauAL.getLaToolBar().remove(tableauAL.getTrier());
		// On recupere le modele de table
		final ModeleTable modeleTableAL = tableauAL.getModeleTable();
		// On ajoute des colonnes editables
		modeleTableAL.appendColonnes(new ColonneNom(grandeurNom, true));
		modeleTableAL.appendColonnes(new ColonneX(grandeurPkDebut, true));
		modeleTableAL.appendColonnes(new ColonneY(grandeurPkFin, true));
		// On ajoute la colonne AL
		modeleTableAL.appendColonnes(new ColonneAL(grandeurAL, true));
		// The solid AL column exists only when the type is null or not "mage". The AL table then
		// has five columns instead of four, and the solid editor and column 4 width below follow
		// the same test.
		if (Application.getAppli().getEtude().getTypeEtude() != null)
		{
			if (!Application.getAppli().getEtude().getTypeEtude().equals("mage"))
			{
				modeleTableAL.appendColonnes(new ColonneALsolide(grandeurALSolide, true));
			}
		}
		else
		{
			// On ajoute la colonne AL solide
			modeleTableAL.appendColonnes(new ColonneALsolide(grandeurALSolide, true));
		}
		// On ajoute le jeu de TronconAL
		modeleTableAL.appendEditables(leJeuTronconsAL);
		// Changement des icones pour nos icones
		ChangeIcones(tableauAL);
		// Ajout du tableau des AL au panneau des troncons
		panneauTroncons.add(tableauAL, JSplitPane.BOTTOM);
		// Modification de la taille des colonnes pour afficher les pk
		tableauAL.getTable().getColumn(modeleTableFrot.getColumnName(1)).setMaxWidth(70);
		tableauAL.getTable().getColumn(modeleTableFrot.getColumnName(2)).setMaxWidth(70);
		// Creation du modele qui contiendra la liste deroulante des AL pourtoutes les cases de la colonne
		final DefaultComboBoxModel modeleAL = new DefaultComboBoxModel();
		final DefaultComboBoxModel modeleALSolide = new DefaultComboBoxModel();
		// On recupere le jeu d'apports lateraux
		final JeuApportsLateraux leJeuALdispo = Application.getAppli().getEtude().getLeJeuApportsLateraux();
		Observer observerAL = new Observer()
		{
			public void update(Observable object, Object obj)
			{
				// On vide le modele de la liste deroulante
				modeleAL.removeAllElements();
				if (Application.getAppli().getEtude().getTypeEtude() != null)
				{
					if (!Application.getAppli().getEtude().getTypeEtude().equals("mage"))
					{
						// The solid list always starts with the "Pas d'apport solide" choice,
						// ahead of the solid ALs.
						modeleALSolide.removeAllElements();
						modeleALSolide.addElement("Pas d'apport solide");
					}
				}
				else
				{
					modeleALSolide.removeAllElements();
					modeleALSolide.addElement("Pas d'apport solide");
				}

				// On prend les AL un par un
				for (int i = 0; i < leJeuALdispo.cardUnApportLateral(); i++)
				{
					// On verifie que le jeu ne contient pas de valeurs null et qu'on a bien acces a son type
					if (leJeuALdispo.getUnApportLateral(i) != null && leJeuALdispo.getUnApportLateral(i).getALType() != null)
					{
						// Si on a a faire a un AL solide
						if (leJeuALdispo.getUnApportLateral(i).getALType().equals(ApportLateral.typeString(5)))
						{
							if (!"mage".equals(Application.getAppli().getEtude().getTypeEtude()))
							{
								// On ajoute l'AL solide dans le modele solide
								modeleALSolide.addElement(leJeuALdispo.getUnApportLateral(i));
							}
						}
						else
						{
							// On ajoute l'AL dans le modele de liste deroulante
							modeleAL.addElement(leJeuALdispo.getUnApportLateral(i));
						}
					}
				}
			}
		};
		leJeuALdispo.addObserver(observerAL);
		// Initial fill, before the combo and editor are built on the model.
		observerAL.update(null, null);
		// Creation de la liste deroulante
		final JComboBox comboAL = new JComboBox(modeleAL);
		// L'editeur permet d'utiliser la liste deroulante dans les cases
		DefaultCellEditor editeurAL = new DefaultCellEditor(comboAL);
		// On utilise un double clique pour acceder a la liste
		editeurAL.setClickCountToStart(2);
		// assignation de l'editeur a la colonne
		tableauAL.getTable().getColumn(titreAL).setCellEditor(editeurAL);
		// Creation de la liste deroulante
		if (Application.getAppli().getEtude().getTypeEtude() != null)
		{
			if (!Application.getAppli().getEtude().getTypeEtude().equals("mage"))
			{

				JComboBox comboALSolide = new JComboBox(modeleALSolide);
				// L'editeur permet d'utiliser la liste deroulante dans les cases
				DefaultCellEditor editeurALSolide = new DefaultCellEditor(comboALSolide);
				// On utilise un double clique pour acceder a la liste
				editeurALSolide.setClickCountToStart(2);
				// assignation de l'editeur a la colonne
				tableauAL.getTable().getColumn("AL Solide").setCellEditor(editeurALSolide);
			}
		}
		else
		{

			JComboBox comboALSolide = new JComboBox(modeleALSolide);
			// L'editeur permet d'utiliser la liste deroulante dans les cases
			DefaultCellEditor editeurALSolide = new DefaultCellEditor(comboALSolide);
			// On utilise un double clique pour acceder a la liste
			editeurALSolide.setClickCountToStart(2);
			// assignation de l'editeur a la colonne
			tableauAL.getTable().getColumn("AL Solide").setCellEditor(editeurALSolide);
		}
		// Ajout d'un panneau pour le bouton notes
		JPanel panneauBoutonAL = new JPanel(new BorderLayout());
		tableauAL.add(panneauBoutonAL, BorderLayout.SOUTH);
		
		JButton boutonNotesAL = new JButton("Édition des notes");
		boutonNotesAL.setToolTipText("Édition des notes pour le jeu de troncons (apports latéraux)");
		boutonNotesAL.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				Fenetre fenetre = FenetrePrincipale.creerFenetre("Notes pour le jeu de troncons " +
						"(apports latéraux)", leJeuTronconsAL.getNoteJeu(), PanneauNote.class);
				if (fenetre != null)
				{
					fenetre.setSize(600, 300);
				}
			}
		});
		panneauBoutonAL.add(boutonNotesAL, BorderLayout.NORTH);

		MouseAdapter ecouteurSourisFrot = new MouseAdapter()
		{
			public void mouseReleased(MouseEvent event)
			{
				// Clicks with Shift, Ctrl or Alt are ignored, so modified clicks never open the
				// section popup.
				if (event.isShiftDown() || event.isControlDown() || event.isAltDown())
					return;

				// Si on fait un clic droit
				if (event.isPopupTrigger() || event.isMetaDown())
				{
					// Si on a un clic droit sur la premiere table
					final int row = tableauFrot.getTable().rowAtPoint(event.getPoint());
					final int col = tableauFrot.getTable().columnAtPoint(event.getPoint());
					// Only the two Pk cells offer the popup. The chosen section's pk is written
					// into the clicked cell.
					if (col == 1 || col == 2) // Pk
					{
						// On selectionne la ligne ou on a clique
						tableauFrot.getTable().setRowSelectionInterval(row, row);

						// Popup avec les sections
						SectionPopup popup = new SectionPopup(jeu, true)
						{
							public void sectionSelected(Section section, int index)
							{
								double pk = section.getPk();
								((ModeleTableAbstrait) tableauFrot.getModeleTable()).setValueAt(
										numForm.format(pk), row, col);
							}
						};
						popup.show(event.getComponent(), event.getX(), event.getY());
					}
				}
			}
		};
		tableauFrot.getTable().addMouseListener(ecouteurSourisFrot);

		MouseAdapter ecouteurSourisAL = new MouseAdapter()
		{
			public void mouseReleased(MouseEvent event)
			{
				if (event.isShiftDown() || event.isControlDown() || event.isAltDown())
					return;

				// Si on fait un clic droit
				if (event.isPopupTrigger() || event.isMetaDown())
				{
					// Si on a un clic droit sur la seconde table
					final int row = tableauAL.getTable().rowAtPoint(event.getPoint());
					final int col = tableauAL.getTable().columnAtPoint(event.getPoint());
					if (col == 1 || col == 2) // Pk
					{
						// On selectionne la ligne ou on a clique
						tableauAL.getTable().setRowSelectionInterval(row, row);

						// Popup avec les sections
						SectionPopup popup = new SectionPopup(jeu, true)
						{
							public void sectionSelected(Section section, int index)
							{
								double pk = section.getPk();
								((ModeleTableAbstrait) tableauAL.getModeleTable()).setValueAt(
										numForm.format(pk), row, col);
							}
						};
						popup.show(event.getComponent(), event.getX(), event.getY());
					}
				}
			}
		};
		tableauAL.getTable().addMouseListener(ecouteurSourisAL);

		// Panneau Graphique
		// Creation d'une fenetre de graphique
		try
		{
			// If the graph cannot be built, the error is reported and the panel still shows the
			// tables without a graph.
			final Graphique2D graphique = genereGraphiq(bief, true, true, false);
			// The plotting zone also watches both Strickler sets, so it is told when either
			// changes.
			jeuStricklerLocal.addObserver(graphique.getZoneTracage());
			jeuStricklerGlobal.addObserver(graphique.getZoneTracage());
			panneauPrincipal.add(graphique, "right");
			// action sur les action de la souris dans le graphique
			MouseInputAdapter ecouteurGraphique = new MouseInputAdapter()
			{
				public void mousePressed(MouseEvent ev)
				{
					if (ev.getButton() != MouseEvent.BUTTON1)
						return;
					// si le zoom ou le deplacement n'est pas active
					if (graphique.getZoneTracage().getMouseListeners().length != 2)
						return;

					// prend les coordonnes de la souris
					double x = graphique.getZoneTracage().getReperes(0).transformXInv(ev.getX());
					double pkBegin;
					double pkEnd;
					boolean hasSelect = false;

					// Selectionne le troncons
					for (int t = leJeuTroncons.cardLeTroncon() - 1; t >= 0 && !hasSelect; t--)
					{
						TronconFrot troncon = leJeuTroncons.getLeTroncon(t);
						pkBegin = troncon.getPkDebut();
						pkEnd = troncon.getPkFin();

						// Sections entered downstream-first are swapped before testing. A section
						// from 200 to 100 is tested as [100,200], so either order matches.
						if (pkBegin > pkEnd)
						{
							double tempo = pkBegin;
							pkBegin = pkEnd;
							pkEnd = tempo;
						}

						if (pkBegin <= x && pkEnd >= x)
						{
							tableauFrot.getTable().setRowSelectionInterval(t, t);
							hasSelect = true;
						}
					}
					if (!hasSelect)
					{
						tableauFrot.getTable().clearSelection();
					}
					hasSelect = false;

					// Selectionne le troncons
					for (int al = 0; al < leJeuTronconsAL.cardLeTronconAL(); al++)
					{
						TronconAL troncon = leJeuTronconsAL.getLeTronconAL(al);
						pkBegin = troncon.getPkDebut();
						pkEnd = troncon.getPkFin();

						if (pkBegin > pkEnd)
						{
							double tempo = pkBegin;
							pkBegin = pkEnd;
							pkEnd = tempo;
						}

						if (pkBegin <= x && pkEnd >= x)
						{
							tableauAL.getTable().setRowSelectionInterval(al, al);
							hasSelect = true;
						}
					}
					if (!hasSelect)
					{
						tableauAL.getTable().clearSelection();
					}
				}
			};
			graphique.getZoneTracage().addMouseListener(ecouteurGraphique);
		} catch (Exception e)
		{
			ErreursIhm.manageException(e);
		}

		// Creation d'un bouton OK
		final JButton boutonOK = new JButton("OK");
		// Two empty labels on each side keep the OK button in the middle of five equal cells.
		JPanel panneauBas = new JPanel(new GridLayout(0, 5));
		add(panneauBas, BorderLayout.SOUTH);

		// Ajout d'un label vide au panneau
		panneauBas.add(new JLabel(""));

		// Ajout d'un label vide au panneau
		panneauBas.add(new JLabel(""));

		// Ajout du bouton OK
		panneauBas.add(boutonOK);

		// ajout de labels vides
		panneauBas.add(new JLabel(""));
		
		panneauBas.add(new JLabel(""));

		// Infobulle pour le bouton OK
		boutonOK.setToolTipText("fermeture de la fenetre");

		// Ecouteur sur le bouton
		final Fenetre parent = (Fenetre) this.getParent();
		boutonOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Closes the troncon edit window registered with the main window. Nothing happens
				// when none is registered.
				Fenetre fenetre_edition_troncons = FenetrePrincipale.getLaFenetrePrincipale()
																	.getFenetre_edition_troncons();
				if (fenetre_edition_troncons != null)
				{
					fenetre_edition_troncons.dispose();
				}
			}
		});
		panneauPrincipal.setDividerSize(5);
		panneauPrincipal.setDividerLocation(550);

		// Preferred widths follow the column order: name, the two pks, then the wider columns
		// after them.
		tableauFrot.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		tableauFrot.getTable().getColumnModel().getColumn(0).setPreferredWidth(60);
		tableauFrot.getTable().getColumnModel().getColumn(1).setPreferredWidth(60);
		tableauFrot.getTable().getColumnModel().getColumn(2).setPreferredWidth(60);
		tableauFrot.getTable().getColumnModel().getColumn(3).setPreferredWidth(115);
		tableauFrot.getTable().getColumnModel().getColumn(4).setPreferredWidth(115);

		panneauTroncons.setDividerSize(5);
		panneauTroncons.setDividerLocation(400);

		tableauAL.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		tableauAL.getTable().getColumnModel().getColumn(0).setPreferredWidth(60);
		tableauAL.getTable().getColumnModel().getColumn(1).setPreferredWidth(60);
		tableauAL.getTable().getColumnModel().getColumn(2).setPreferredWidth(60);
		tableauAL.getTable().getColumnModel().getColumn(3).setPreferredWidth(115);
		// Column 4 exists only under the same condition that added the solid AL column.
		if (Application.getAppli().getEtude().getTypeEtude() != null)
		{
			if (!Application.getAppli().getEtude().getTypeEtude().equals("mage"))
			{
				tableauAL.getTable().getColumnModel().getColumn(4).setPreferredWidth(115);
			}
		}
		else
		{
			tableauAL.getTable().getColumnModel().getColumn(4).setPreferredWidth(115);
		}
	}

	/**
	 * Methode static pour changer les icones
	 * 
	 * @param tableau
	 */
	public static void ChangeIcones(Tableau2D tableau)
	{
		// The shared icon change runs first, then the troncon tooltips are set. Up and down share
		// one text.
		utils.ChangeIcones(tableau);
		tableau.getAjouter().setToolTipText("Ajouter un tronçon");
		tableau.getUp().setToolTipText("Réorganise les tronçons");
		tableau.getDown().setToolTipText("Réorganise les tronçons");
	}

	/**
	 * Genere le graphique en long pour un bief.
	 * 
	 */
	public static Graphique2D genereGraphiq(Bief bief, boolean afficherTroncons, boolean afficherTronconsAL, boolean afficherDevers) throws Exception
	{
		// On recupere le jeu des troncons
		final JeuTronconFrot leJeuTroncon = bief.getLeJeuTroncon();
		final JeuTronconAL leJeuTronconAL = bief.getLeJeuTronconAL();

		Object valeur = null;
		try
		{
			GrandeurDecimale grandeurPk = new GrandeurDecimale("Pk", "m", 0.001);
			final GrandeurDecimale grandeurCote = new GrandeurDecimale("Cote", "", 0.1);

			final Graphique2D graphique = new Graphique2D("Plan", grandeurPk,
					TypeEchelle.echelleLineaire, grandeurCote, TypeEchelle.echelleLineaire);

			PaletteAM0 palette = Application.getAppli().getLaConfig().getPalette();

			// configuration du graphique
			ZoneTracage zoneTracage = graphique.getZoneTracage();

			// Courbes troncons
			Tracable2D enLongTroncons = leJeuTroncon.getEnLong();

			// The en-long data is fetched even when the curve is not drawn, because it is observed
			// below for refreshes either way.
			if (afficherTroncons)
			{
				Courbe courbeTroncons = new Courbe(enLongTroncons, zoneTracage.getReperePrimaire(),
					palette.getColorAM0(6), StyleCourbe.GROS_CONTINU, FormeSymbole.NOM);
				zoneTracage.appendCourbes(courbeTroncons);
			}
			// Courbes troncons AL
			Tracable2D enLongTronconsAL = leJeuTronconAL.getEnLong();

			// Si on veut afficher les troncons d'apports lateraux
			if (afficherTronconsAL)
			{
				Courbe courbeTronconsAL = new Courbe(enLongTronconsAL, zoneTracage.getReperePrimaire(),
						palette.getColorAM0(7), StyleCourbe.GROS_CONTINU, FormeSymbole.NOM);
				zoneTracage.appendCourbes(courbeTronconsAL);
			}

			// Courbes deversement
			Tracable2D enLongDevers = Application.getAppli().getEtude().getLeJeuDevers().getEnLong(bief);

			// Si on veut afficher les deversements
			if (afficherDevers)
			{
				Courbe courbeDEvers = new Courbe(enLongDevers, zoneTracage.getReperePrimaire(),
						palette.getColorAM0(8), StyleCourbe.GROS_CONTINU, FormeSymbole.NOM);
				zoneTracage.appendCourbes(courbeDEvers);
			}

			// Profil brut
			Tracable2D enLongProfil = bief.getJeu().getEnLongProfil();
			// Both profiles are drawn whatever the flags say.
			Courbe courbeProfil = new Courbe(enLongProfil, zoneTracage.getReperePrimaire(),
					palette.getColorAM0(9));
			zoneTracage.appendCourbes(courbeProfil);

			// Profil elague
			Tracable2D enLongProfilElague = bief.getJeu().getEnLongProfil2Elag();
			Courbe courbeProfilElague = new Courbe(enLongProfilElague, zoneTracage.getReperePrimaire(),
					palette.getColorAM0(4));
			zoneTracage.appendCourbes(courbeProfilElague);


			// Auto vue
			graphique.getZoneTracage().zoomVueGlobale(10.0);

			Observer observateurZoom = new Observer()
			{
				public void update(Observable arg0, Object arg1)
				{
					graphique.getZoneTracage().zoomVueGlobale();
				}
			};
			// Runs the no-argument global zoom immediately after the 10.0 call. It runs again
			// whenever an observed en-long notifies.
			observateurZoom.update(null, null);
			// Each en-long notifies both the zoom observer and the plotting zone.
			enLongTroncons.addObserver(observateurZoom);
			enLongTroncons.addObserver(graphique.getZoneTracage());

			enLongTronconsAL.addObserver(observateurZoom);
			enLongTronconsAL.addObserver(graphique.getZoneTracage());

			enLongDevers.addObserver(observateurZoom);
			enLongDevers.addObserver(graphique.getZoneTracage());

			return graphique;
		} catch (Exception e)
		{
			// Rethrown unchanged so the caller decides how to report it.
			throw e;
		}
	}
}
