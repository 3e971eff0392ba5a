/*
 * Builds the Swing editor for one boundary condition or law: a point table beside a chart, with
 * buttons for notes, file import and shifts, plus computed curves for stage-discharge conditions.
 * makePanel maps the condition's stored type to a display type and picks the column quantities gx
 * and gy from it. Only when both quantities exist does it build the table, chart and buttons;
 * otherwise it shows explanatory text. The table and the chart's curve are both bound to the same
 * ConditionLimite, and the chart's plotting zone is registered as its observer. The constructor
 * calls makePanel once and adds the result.
 */
package velnelia.applications.hydraulique.AM0.Ihm.CLIhm;

import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Params.Loi;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.GrandeurChaine;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.ProfilIhm;
import velnelia.applications.hydraulique.AM0.Ihm.MageIhm.MageImporter;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.Notes.PanneauNote;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.WindowManager.GenericFileFilter;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.graphique.Graphique2D;
import velnelia.bibliotheque.visu2d.graphique.TypeEchelle;
import velnelia.bibliotheque.visu2d.graphique.ZoneTracage;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.FormeSymbole;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe;
import velnelia.bibliotheque.visu2d.tableau.ColonneX;
import velnelia.bibliotheque.visu2d.tableau.ColonneY;
import velnelia.bibliotheque.visu2d.tableau.ModeleTable;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

/**
 * Panel holding the result of makePanel; the fields below are filled in by makePanel and stay null
 * when the condition is null.
 */
public class PanneauCLedit extends JPanel {

	/**
	 * Quantities of the X and Y columns and chart axes; either one stays null when the display
	 * type has no editable curve, which selects the text-only branch.
	 */
	private Grandeur gx, gy;

	/**
	 * Point table bound to the condition; created only for a non-null condition.
	 */
	private Tableau2D t1;

	/**
	 * Chart plus its zoom toolbar, placed on the right of the split pane.
	 */
	private JPanel g1Panel;

	public PanneauCLedit(ConditionLimite limite) {

		super(new BorderLayout());

		add(makePanel(limite));

	}


	/**
	 * Returns a new panel on each call and overwrites gx, gy, t1 and g1Panel. With a null
	 * condition the returned panel is empty.
	 */
	public JPanel makePanel(ConditionLimite limite) {

		// Default-locale format, also used by the shift window to show and parse values, so the
		// decimal separator follows the user's locale.
		NumberFormat numForm = NumberFormat.getInstance();

		JPanel lepan0 = new JPanel(new BorderLayout());

		// Aliases read by the listeners below; panneau is the parent of the file chooser.
		ConditionLimite cl = limite;
		PanneauCLedit panneau = this;

		final boolean loi;
		final String nature;

		loi = limite instanceof Loi;

		// Type 7 marks a point inflow; laws never count as one, even if their type matches.
		boolean apportP = !loi && limite != null && ConditionLimite.getStringType(7).equals(limite.getCLType());


		String s0 = "condition limite";
		if (loi) {
			s0 = "loi";
		}
		else {
			if (apportP) {
				s0 = "apport ponctuel";
			}
		}

		// Word used in the chart title, tooltips and window titles, e.g. "Notes de la loi" for a
		// law.
		nature = s0;

		if (limite != null) {

			// Trimmed before comparison; the later tests on getCLType() compare the stored string
			// as is.
			String s2 = limite.getCLType().trim();

			// les types 5 et 6 s'affichent comme le type 2
			if (s2.equals(ConditionLimite.getStringType(5))
			 || s2.equals(ConditionLimite.getStringType(6))
			 ) {
				s2 = ConditionLimite.getStringType(2);
			}

			// un apport ponctuel s'affiche comme le type 1
			if (s2.equals(ConditionLimite.getStringType(7))) {
				s2 = ConditionLimite.getStringType(1);
			}

			// Display type: it decides the columns, the axes and which buttons appear. The stored
			// type still drives the import filters and the locked mode of types 5 and 6.
			final String type = s2;

			t1 = new Tableau2D("");
			t1.getTable().setPreferredScrollableViewportSize(new Dimension(300,400));
			ModeleTable modeleTable = t1.getModeleTable();

			gx = null;
			gy = null;
			 // An empty type, type 99 or an unlisted type falls back to generic X and Y decimal
			 // columns.
			 if ((type == null) || (type.length() == 0) || type.equals(ConditionLimite.getStringType(99)) || (! ConditionLimite.getCLTypes().contains(type))) {
				gx = new GrandeurDecimale("X","",0.001);
				modeleTable.appendColonnes(new ColonneX(gx, true));

				gy = new GrandeurDecimale("Y","",0.001);
			 } else {

				// Types 1 and 3 get a text time column accepting j:h:m:s or minutes; type 2 gets a
				// stage column in metres.
				if (type.equals(ConditionLimite.getStringType(1)) || type.equals(ConditionLimite.getStringType(3))) {
				 gx = new GrandeurChaine("Temps", "j:h:m:s ou min", 0.001);
				 modeleTable.appendColonnes(new ColonneDate(gx, true));
				}
				else if (type.equals(ConditionLimite.getStringType(2))) {
				 gx = new GrandeurDecimale("Cote","m",0.001);
					modeleTable.appendColonnes(new ColonneX(gx, true));
				}

				// Discharge for types 1 and 2, stage for type 3, so type 1 edits Q(t), type 2 Q(z)
				// and type 3 z(t).
				if (type.equals(ConditionLimite.getStringType(1)) || type.equals(ConditionLimite.getStringType(2))) {
					gy = new GrandeurDecimale("Débit","m^3/s",0.001);
				}
				else if (type.equals(ConditionLimite.getStringType(3))) {
					gy = new GrandeurDecimale("Cote","m",0.001);
				}

			}

			// Reached by unlisted types, by types 1, 2 and 3, and by those displayed as them (5,
			// 6, 7); other listed types go to the text branch.
			if (gx != null && gy != null) {

				// ajout de l'axe Y à la description de la table

				modeleTable.appendColonnes(new ColonneY(gy, true));

				// Binds the table rows to the condition's points, after both columns exist.
				modeleTable.appendEditables(limite);

			ProfilIhm.ChangeIcones(t1);

			try {

				Graphique2D graphe = new Graphique2D(nature, gx, TypeEchelle.echelleLineaire, gy, TypeEchelle.echelleLineaire);

				g1Panel = new JPanel(new BorderLayout());
				g1Panel.add(graphe, BorderLayout.CENTER);
				g1Panel.add(BoutonIcone.makeZoomToolBar(graphe), BorderLayout.EAST);

				ZoneTracage zn = graphe.getZoneTracage();
				
				Color  color = (Application.getAppli().getLaConfig().getPalette()).getColorAM0(0);

				// One curve drawn from the condition itself, in palette colour 0, with crosses on
				// the points.
				Courbe nouvelle = new Courbe(limite, zn.getReperePrimaire(), color,StyleCourbe.GROS_CONTINU ,FormeSymbole.CROIX);
				zn.appendCourbes(nouvelle);

				// Fits the view once, then keeps refitting automatically; the zone is also added
				// as an observer of the condition.
				graphe.getZoneTracage().zoomVueGlobale(5);
				graphe.getZoneTracage().setAutoZoomVueGlobale(true);
				limite.addObserver(graphe.getZoneTracage());
			}
			catch (Exception e) {
			}


			// Table on the left, chart on the right.
			JSplitPane pane = new JSplitPane();
			lepan0.add(pane,BorderLayout.CENTER);

			JPanel lepan = new JPanel(new BorderLayout());

			lepan.add(t1,BorderLayout.CENTER);

			pane.add(lepan, JSplitPane.LEFT);
			pane.add(g1Panel, JSplitPane.RIGHT);


			// Single-column stack of buttons placed under the table.
			JPanel enSud = new JPanel(new GridLayout(0,1));

			t1.add(enSud, BorderLayout.SOUTH);


			JButton bNotes = new JButton("Édition des notes");
			bNotes.setToolTipText("Gestion des notes de la " + nature);
			bNotes.addActionListener(
			  new ActionListener() {
				 public void actionPerformed(ActionEvent e) {

					Fenetre fm;

					// Window titled e.g. "Notes de la condition limite" followed by the name; the
					// size is set only if a window was returned.
					fm = FenetrePrincipale.creerFenetre("Notes de la " + nature + " " + cl.getNom(), cl.getNoteCL(), PanneauNote.class);

					if (fm != null) fm.setSize(600, 300);
				 }
			  });

			enSud.add(bNotes);


			JButton bImport = new JButton("Importation");
			bImport.setToolTipText("Importation de fichiers externes");
			bImport.addActionListener(
			  new ActionListener() {
				 public void actionPerformed(ActionEvent e) {

					JFileChooser fc = new JFileChooser();

					// Filters follow the stored type, not the display type: type 3 offers .LIM,
					// type 2 .AVA and type 1 .HYD, alongside the chooser's default all-files
					// filter.
					if (cl.getCLType().equals(ConditionLimite.getStringType(3))) {
                     fc.addChoosableFileFilter(new GenericFileFilter("lim", "Fichier .LIM"));
                    }

					if (cl.getCLType().equals(ConditionLimite.getStringType(2))) {
                      fc.addChoosableFileFilter(new GenericFileFilter("ava", "Fichier .AVA"));
                    }

					if (cl.getCLType().equals(ConditionLimite.getStringType(1))) {
                      fc.addChoosableFileFilter(new GenericFileFilter("hyd", "Fichier .HYD"));
                    }

					if (fc.showOpenDialog(panneau) == JFileChooser.APPROVE_OPTION) {

						// Reads the chosen file into this condition, passing its stored type.
						MageImporter.importerCL(fc.getSelectedFile(), cl.getCLType(), null, cl);

					}
				 }
			  });

			enSud.add(bImport);


		// Created before the branches so the type 5/6 case can disable it and the shift row
		// further down can hold it.
		JButton bOptions = new JButton("Détails");

		JCheckBox boutonDecalageActif;
		// Starts from the condition's stored flag; its listener is attached further down.
		boutonDecalageActif = new JCheckBox("Décalages Actifs",cl.getDecalageActif());

		// Curve-generation buttons appear only for stage-discharge display types, which include
		// types 5 and 6, and never for laws.
		if (type.equals(ConditionLimite.getStringType(2))  && (!loi)) {
	
			JButton bRU = new JButton("Régime Uniforme");
			bRU.setToolTipText("<html>Calcul de la condition à\u00a0 la limite basé sur<br>la formule (approximative) de Strickler/Manning </html>");
			bRU.addActionListener(
			  new ActionListener() {
				 public void actionPerformed(ActionEvent e) {

					 // Keeps the last active reach whose downstream node holds this very condition
					 // (identity test); with no match, nothing is computed.
					 Bief bM = null;
					 Etude leR = Application.getAppli().getEtude();

					 // dernier bief actif dont le noeud aval porte cette condition limite
					 for (int iii = 0; iii < leR.cardLesBiefs(); iii++) {
						 if (leR.getLesBiefs(iii).getLeNoeudAval().getCL() == cl && leR.getLesBiefs(iii).getActif()) {
                             bM = leR.getLesBiefs(iii);
                         }
					 }

					 if (bM != null) {
                            cl.setRegimeUniforme(bM);
                        }

				 }
			  });

			enSud.add(bRU);


			JButton bRC = new JButton("Régime Critique");
			bRC.setToolTipText("<html>Calcul de la condition à\u00a0 la limite basé sur la formule <br>Q(z) = racine(g * S(z)^3 / L(z))<br> avec : Q le débit, S la surface mouillé, L la largueur au miroir <br> et g la constante de gravité (9,81 m/s^2) </html>");
			bRC.addActionListener(
			  new ActionListener() {
				 public void actionPerformed(ActionEvent e) {

					 // Same reach search as the uniform-flow button, but builds the critical-flow
					 // curve.
					 Bief bM = null;

					 Etude leR = Application.getAppli().getEtude();

					 for (int iii = 0; iii < leR.cardLesBiefs(); iii++) {
						 if (leR.getLesBiefs(iii).getLeNoeudAval().getCL() == cl && leR.getLesBiefs(iii).getActif()) {
                            bM = leR.getLesBiefs(iii);
                        }
					 }

					 if (bM != null) {
                            cl.setRegimeCritique(bM);
                        }

				 }
			  });

			enSud.add(bRC);


			JButton bCroi = new JButton("Croissant");
			bCroi.setToolTipText("<html>Rends la courbe croissante <br>(utile pour corriger rapidement les erreurs engendrée<br>par l'approximation du régime uniforme)</html>");
			bCroi.addActionListener(
			  new ActionListener() {
				 public void actionPerformed(ActionEvent e) {

					 // An empty curve is left untouched; the first point always stays.
					 if (cl.cardLePoint() > 0) {
						 double max = (cl.getLePoint(0)).getY();

						 // supprime les points qui ne dépassent pas le maximum déjà atteint
						 for (int iii = 1; iii < cl.cardLePoint(); iii++) {
							 if ((cl.getLePoint(iii)).getY() > max) {
                                 max = (cl.getLePoint(iii)).getY();
                             } else {
                                 // Erasing shifts the later points down, so iii-- makes the loop
                                 // re-read the same index. Example: Y = 1, 3, 2, 4 erases 2, then
                                 // 4 lands at index 2 and is kept, giving 1, 3, 4. Equal values
                                 // are erased too: 1, 1 keeps one point.
                                 cl.eraseLePoint(iii--);
                             }
						 }
						 // Called once, after all erasures.
						 cl.modifie();
					 }

				 }
			  });

			enSud.add(bCroi);


			// Tests the stored type: types 5 and 6 get their curve generated, then locked.
			if (limite.getCLType().equals(ConditionLimite.getStringType(5)) ||
				limite.getCLType().equals(ConditionLimite.getStringType(6))) {

				if (limite.getCLType().equals(ConditionLimite.getStringType(5))) {
					// An empty curve is filled by clicking the matching button, uniform flow for
					// type 5 and critical flow for type 6, while the buttons are still enabled.
					if (limite.cardLePoint() <= 0) {
                        bRU.doClick();
                    }
				} else {
					if (limite.cardLePoint() <= 0) {
                        bRC.doClick();
                    }
				}


				// Locks the table, its toolbar buttons and every editing control; the notes button
				// stays usable.
				t1.getTable().setEnabled(false);
				for (int iboutonsTableau = 0; iboutonsTableau < t1.getLaToolBar().getComponentCount(); iboutonsTableau++) {
                    t1.getLaToolBar().getComponent(iboutonsTableau).setEnabled(false);
                }

				bImport.setEnabled(false);
				bRU.setEnabled(false);
				bRC.setEnabled(false);
				bCroi.setEnabled(false);

				bOptions.setEnabled(false);
				boutonDecalageActif.setEnabled(false);


				// Warning above the split pane naming the stored type, and type 2 as the editable
				// alternative.
				lepan0.add(new JLabel("<html>Attention, RubarBE ne tiendra pas compte de la courbe ci-dessous "
									  + "<br>car il génère lui-même son propre " + limite.getCLType() + "."
									  + "<br>Si vous souhaitez rendre éditable cette courbe, transformez cette condition limite en "
									  + ConditionLimite.getStringType(2)
									  + " </html>"), BorderLayout.NORTH);

			}


		}


			// Two-column row with the shift checkbox and the details button, added at the bottom
			// of the button stack.
			JPanel enSud1 = new JPanel(new GridLayout(0,2));


			boutonDecalageActif.addActionListener(
			  new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
					// Stores the flag on each toggle, with no separate validation step.
					cl.setDecalageActif(boutonDecalageActif.isSelected());
				 }
			  });
			enSud1.add(boutonDecalageActif);

			enSud1.add(bOptions);


			bOptions.addActionListener(
			  new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
					String titreFenetre = "Décalage de la " + nature;

					// The name is appended only when it is non-null and non-empty.
					if (cl.getNom() != null && cl.getNom().length() > 0) {
                        titreFenetre += " " + cl.getNom();
                    }


					Fenetre fenDecalage = FenetrePrincipale.creerFenetre(titreFenetre + " de type " + cl.getCLType());

					JPanel panneauD = new JPanel(new GridLayout(0,2));
					panneauD.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));

					// The header and three blank cells fill two rows of the two-column grid,
					// leaving a blank row before the fields.
					panneauD.add(new JLabel("Gestion des décalages:"));
					panneauD.add(new JLabel(""));
					panneauD.add(new JLabel(""));
					panneauD.add(new JLabel(""));

					String decal = "Décalage ";

					String b;
					// Time-series display types give the X shift in minutes. Others reuse gx's
					// name and unit, e.g. "Décalage Cote (m)" for type 2 or "Décalage X ()" for
					// the fallback columns.
					if (type.equals(ConditionLimite.getStringType(1)) || type.equals(ConditionLimite.getStringType(3))) {
						b = decal + "Temps (en minutes)";
					}
					else  {
						b = decal+gx.getNom() + " ("+gx.getUnite()+")";
					}


					panneauD.add(new JLabel(b));


					final JTextField champX = new JTextField(numForm.format(cl.getDecalageX()));
					panneauD.add(champX);

					String c = "Décalage "+gy.getNom() + " ("+gy.getUnite()+")";

					panneauD.add(new JLabel(c));

					final JTextField champY = new JTextField(numForm.format(cl.getDecalageY()));
					panneauD.add(champY);


					JButton bValide = new JButton("Valide");

					bValide.setToolTipText("Pour valider les valeurs des décalages.");
					bValide.addActionListener(
					  new ActionListener() {
						 public void actionPerformed(ActionEvent e) {

							 try {
								 // A parse error is reported and leaves the window open. Both
								 // values are read before either shift is stored.
								 double dx = numForm.parse(champX.getText()).doubleValue();
								 double dy = numForm.parse(champY.getText()).doubleValue();
								 cl.setDecalageX(dx);
								 cl.setDecalageY(dy);
								 fenDecalage.dispose();
							 }
							 catch (Exception ex) {
								 JOptionPane.showMessageDialog(fenDecalage, "Valeur de décalage invalide.");
							 }

						 }
					  });

					panneauD.add(bValide);


					JButton bAppliquer = new JButton("(Appliquer définitivement)");
					bAppliquer.setToolTipText("<html>Appliquer les décalages de manière définitive.<br>(ceux-ci sont pris en compte si actifs<br>même sans les appliquer définitivement)</html>");
					bAppliquer.addActionListener(
					  new ActionListener() {
						 public void actionPerformed(ActionEvent e) {

							 // Makes the shifts permanent in the condition, then reloads both
							 // fields from the condition's current shift values.
							 cl.appliqueDecalage();

							 champX.setText(numForm.format(cl.getDecalageX()));
							 champY.setText(numForm.format(cl.getDecalageY()));

						 }
					  });

					panneauD.add(bAppliquer);


					fenDecalage.getContentPane().add(panneauD);


					// pack() resizes the window to its preferred size, replacing the 400x400 set
					// just before.
					fenDecalage.validate();
					fenDecalage.setSize(400, 400);
					fenDecalage.pack();
					fenDecalage.show();

				 }
			  });


			enSud.add(enSud1);


			// Divider at 300 pixels, the same as the table's preferred viewport width.
			pane.setDividerSize(5);
			pane.setDividerLocation(300);


		}  else {


			// Text-only branch for listed types with no editable curve; listed types other than 0
			// and 4 get an empty panel.
			JPanel lepan = new JPanel(new GridLayout(0,1));					
			lepan0.add(lepan,BorderLayout.CENTER);


			// Type 0: nothing to enter; the labels say RubarBE supplies the free-flux condition
			// itself and that Mage cannot use this type.
			if (type.equals(ConditionLimite.getStringType(0))  ) {

				lepan.add(new JLabel("Aucune information supplémentaire à\u00a0 fournir."));
				lepan.add(new JLabel(""));
				lepan.add(new JLabel("RubarBE fournira lui-même une condition limite de type Flux Libre."));
				lepan.add(new JLabel(""));
				lepan.add(new JLabel("Ce type de condition limite n'est pas encore disponible pour Mage."));

			} else if (type.equals(ConditionLimite.getStringType(4))  ) {

				// Type 4: the labels say PamHyr generates the Mage equivalent, Q(t)=0 upstream or
				// Q(z)=0 downstream.
				lepan.add(new JLabel("Aucune information supplémentaire à\u00a0 fournir."));
				lepan.add(new JLabel(" "));
				lepan.add(new JLabel("RubarBE fournira lui-même une condition limite de type Flux Libre."));

				lepan.add(new JLabel(" "));
				lepan.add(new JLabel("PamHyr génèrera une condition limite équivalente pour Mage."));
				lepan.add(new JLabel(" ( Réflexion amont <=> Q(t)=0 )"));
				lepan.add(new JLabel(" ( Réflexion aval <=> Q(z)=0 )"));

			}


		}

		}


		// Empty when the condition was null.
		return lepan0;
	}


}
