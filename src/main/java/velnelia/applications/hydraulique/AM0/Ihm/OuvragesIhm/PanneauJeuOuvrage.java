package velnelia.applications.hydraulique.AM0.Ihm.OuvragesIhm;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.JeuOuvrage;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.OuvrageCompose;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.GrandeurChaine;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.SectionPopup;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.tableau.ColonneNom;
import velnelia.bibliotheque.visu2d.tableau.ColonneX;
import velnelia.bibliotheque.visu2d.tableau.ModeleTable;
import velnelia.bibliotheque.visu2d.tableau.ModeleTableAbstrait;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Left side lists the composite structures of a JeuOuvrage. Right side shows the panel of the
 * selected one, created once and then reused.
 */
public class PanneauJeuOuvrage extends JPanel {

	// association ouvrage - panneau d'affichage, pour ne créer chaque
	// panneau qu'une fois
	protected HashMap panneauxOuvrages = new HashMap();

	public PanneauOuvrageCompose getPanneauxOuvrages(Object key) {
		return (PanneauOuvrageCompose) panneauxOuvrages.get(key);
	}

	public void appendPanneauxOuvrages(Object key,
			PanneauOuvrageCompose panneauOuvrage) {
		panneauxOuvrages.put(key, panneauOuvrage);
	}

	public void erasePanneauxOuvrages(Object key) {
		panneauxOuvrages.remove(key);
	}

	public int cardPanneauxOuvrages() {
		return panneauxOuvrages.size();
	}

	public PanneauJeuOuvrage(final JeuOuvrage jeu) {
		super(new BorderLayout());

		final NumberFormat formatNombre = NumberFormat.getInstance();

		JSplitPane splitJeuOuvrage = new JSplitPane();
		final JeuOuvrage finaljeu = jeu;

		final JPanel panelOuvrage = new JPanel(new BorderLayout());
		panelOuvrage.setPreferredSize(new Dimension(550, 400));

		// le bief courant et son jeu de sections
		Bief bief = Application.getAppli().getEtude().getLeBief();
		JeuSection jeusect = bief.getJeu();
		GrandeurChaine ouvrageNom = null;

		add(splitJeuOuvrage);

		// panneau de droite: le panneau Ouvrage lui même
		splitJeuOuvrage.add(panelOuvrage, JSplitPane.RIGHT);

		// le tableau 2d avec la liste des ouvrages
		final Tableau2D tableau = new Tableau2D("Ouvrages");
		JToolBar laToolBar = tableau.getLaToolBar();
		JButton up = tableau.getUp();
		JButton down = tableau.getDown();

		// on retire ce qui ne sert pas pour les ouvrages
		laToolBar.remove(tableau.getAjouter());
		laToolBar.remove(tableau.getEffacer());
		laToolBar.remove(tableau.getCopier());
		laToolBar.remove(tableau.getTrier());
		laToolBar.remove(tableau.getCopier());
		laToolBar.remove(tableau.getColler());
		laToolBar.remove(tableau.getUp());
		laToolBar.remove(tableau.getDown());

		// d'autres boutons
		JButton boutonAjouter = new BoutonIcone("gtk-add.png");
		boutonAjouter.setToolTipText("Nouvel ouvrage composé");
		boutonAjouter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// creation de l'ouvrage
				finaljeu.appendOuvrage(new OuvrageCompose());
				finaljeu.modifie();
				panelOuvrage.revalidate();
				panelOuvrage.repaint();
			}
		});
		laToolBar.add(boutonAjouter);
		JButton boutonSupprimer = new BoutonIcone("gtk-remove.png");
		boutonSupprimer.setToolTipText("Supprimer les ouvrages sélectionnés");
		boutonSupprimer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ListSelectionModel l = tableau.getTable().getSelectionModel();
				// on enlève les ouvrages composés un par un

				// recherche des ouvrages sélectionnés
				Vector vect = new Vector();
				// References are collected before any removal, because erasing shifts the indices
				// that the selection model refers to.
				for (int i = 0; i < finaljeu.cardOuvrage(); i++) {
					boolean selectionne = l.isSelectedIndex(i);
					if (selectionne) {
						vect.add(finaljeu.getOuvrage(i));
					}
				}

				// suppression ouvrages choisis
				for (int i = vect.size() - 1; i >= 0; i--) {
					OuvrageCompose oc = (OuvrageCompose) vect.elementAt(i);
					finaljeu.eraseOuvrage(oc);
				}

				finaljeu.modifie();
				tableau.repaint();
				panelOuvrage.revalidate();
				panelOuvrage.repaint();
			}
		});
		laToolBar.add(boutonSupprimer);
		// Up and down were removed above and are added back here so they come after the new add
		// and remove buttons.
		laToolBar.add(up);
		laToolBar.add(down);

		// le modèle de la table
		final ModeleTable modeleTable = tableau.getModeleTable();

		// la grandeur nom
		ouvrageNom = new GrandeurChaine("Nom");

		// grandeur pk
		GrandeurDecimale ouvragePk = new GrandeurDecimale("Pk", "m", 0.001);

		// The order of the columns fixes their indices. Name is 0 and Pk is 1, and the right-click
		// handler below tests for column 1.
		modeleTable.appendColonnes(new ColonneNom(ouvrageNom, true));
		modeleTable.appendColonnes(new ColonneX(ouvragePk, true));

		// on connecte le modele de la table au jeu
		modeleTable.appendEditables(jeu);

		ChangeIcones(tableau);

		// clic droit dans abscisse
		MouseAdapter listenAbscisse = new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				// Modified clicks are left to the table's normal selection handling.
				if (e.isShiftDown() || e.isControlDown() || e.isAltDown())
					return;

				// isMetaDown catches the right button on platforms where the popup trigger comes
				// with the press, not the release.
				if (e.isPopupTrigger() || e.isMetaDown()) {
					// on récupère la ligne également
					int ligne = tableau.getTable().rowAtPoint(e.getPoint());
					int colonne = tableau.getTable().columnAtPoint(e.getPoint());

					// clic droit sur abscisse
					if (colonne == 1) {
						// on sélectionne la ligne qui a déclenché l'événement
						tableau.getTable().setRowSelectionInterval(ligne,
								ligne);
						final int ligne2 = ligne;
						final int colonne2 = colonne;
						// montre une popup avec la liste des sections
						SectionPopup sp = new SectionPopup(jeusect, true) {
							public void sectionSelected(Section section,
									int valeur) {
								// The section's Pk is written as text in the default locale
								// format, the same way a typed value would be.
								double pk = section.getPk();
								((ModeleTableAbstrait) tableau.getModeleTable())
										.setValueAt(formatNombre.format(pk),
												ligne2, colonne2);
							}
						};
						sp.show(e.getComponent(), e.getX(), e.getY());
					}
				}
			}
		};
		tableau.getTable().addMouseListener(listenAbscisse);

		// listener sur la selection
		ListSelectionListener listener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Only the final event of a selection gesture is acted on.
				if (!e.getValueIsAdjusting()) {
					ListSelectionModel cible = (ListSelectionModel) e
							.getSource();
					// on ne prend que le dernier index (le dernier sélectionné)
					int index = cible.getAnchorSelectionIndex();
					// il peut y avoir des problèmes. Si tous s'enlèvent, on a
					// un indice trop grand
					// dans jeu car jeu n'a pas encore supprimé l'écrasé.
					if (finaljeu.cardOuvrage() > index && index >= 0) {
						OuvrageCompose ouvrage = finaljeu.getOuvrage(index);
						// on va rechercher le panneau ouvrage s'il est
						// référencé.
						PanneauOuvrageCompose pano = getPanneauxOuvrages(ouvrage);
						// Panels are looked up by the structure object itself, so each structure
						// keeps its panel and state between selections.
						if (pano == null) {
							// ce panneau n'a pas été encore utilisé, on le
							// crée
							pano = new PanneauOuvrageCompose(ouvrage, bief);
							appendPanneauxOuvrages(ouvrage, pano);
						}

						// Only one structure panel is shown at a time.
						panelOuvrage.removeAll();
						panelOuvrage.add(pano);
						panelOuvrage.revalidate();
						panelOuvrage.repaint();
					} else {
						// plus d'ouvrage correct---> on retire tous
						panelOuvrage.removeAll();
						panelOuvrage.revalidate();
						panelOuvrage.repaint();
					}
					// on s'assure que la ligne d'ancrage reste sélectionnée
					cible.addSelectionInterval(index, index);
				}
			}
		};
		tableau.getTable().getSelectionModel().addListSelectionListener(
				listener);

		splitJeuOuvrage.add(tableau, JSplitPane.LEFT);
		splitJeuOuvrage.setDividerSize(5);
		// Gives the structure list 200 pixels and leaves the rest to the selected structure.
		splitJeuOuvrage.setDividerLocation(200);
	}

	/**
	 * Applies the shared icons, then the structure-specific tooltips.
	 */
	public static void ChangeIcones(Tableau2D table) {
		utils.ChangeIcones(table);
		table.getAjouter().setToolTipText("Ajouter un ouvrage");
		table.getUp().setToolTipText("Réorganise les ouvrages");
		table.getDown().setToolTipText("Réorganise les ouvrages");
	}
}
