/*
 * Builds the Swing editor for one reach's initial condition, in a Mage layout or a RubarBE layout
 * chosen by a flag. getPanneau wires a JTable on an EditCITableModel, a toolbar whose add, delete,
 * copy and paste buttons differ per mode, plots of the condition against pk, and bottom buttons
 * for notes and for importing or generating points. The table, the buttons and the plots all share
 * one ConditionInitiale. Each handler edits it and then calls modifie(), and every plot zone is
 * registered on it with addObserver. getSelection maps the table's selected rows back to points
 * for the copy buttons and the Mage delete button.
 */
package velnelia.applications.hydraulique.AM0.Ihm.CondInitIhm;

import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.ConditionInitiale;
import velnelia.applications.hydraulique.AM0.Classes.ConditionInitiale.PointCI;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Classes.Utils.TableUtils;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.AM0Frame;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.Mage5;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.SectionPopup;
import velnelia.applications.hydraulique.AM0.Ihm.MageIhm.MageImporter;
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
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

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
import java.io.File;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Holds only static methods and keeps no state between calls, so each getPanneau call builds its
 * own independent set of components.
 */
public class PanneauCICommun
{
	
	/**
	 * Retourne un panneau pour l'éditeur de condition initiale utilisée dans la partie panneau général.
	 * @param theBief Bief : le bief associé
	 * @param theCI : La condition initiale
	 * @param isRubarBE : vrai si le code est RubarBE
	 * @return Vector : 0:panneau général, puis si le code n'est pas RubarBE, 1:panneau du tableau
	 */
	public static Vector getPanneau(final Bief theBief, final ConditionInitiale theCI, boolean isRubarBE)
	{
		// Formats the pk that the section popup writes into the table; the default locale decides
		// the text, so the decimal separator may be a comma.
		final NumberFormat numForm = NumberFormat.getInstance();
		
		JPanel panneauGeneral = new JPanel(new BorderLayout());
		
		// si la CI est nulle, on en crée une vide.
		final ConditionInitiale laCI = theCI != null ? theCI : new ConditionInitiale();
		
		// Final copies of the flag and the reach let the anonymous listeners below read them.
		final boolean isRubarBE_ = isRubarBE;
		
		/*
		 * La conception du code est assez grossière : il contient beaucoup de
		 * doublons relatifs à l'une ou l'autre version du code (MageINI ou RubarBE)
		 * 
		 */
		
		final Etude etud = Application.getAppli().getEtude();
		final Bief bf = theBief;
		final JScrollPane scrollTableau;
		
		// PANNEAU GENERAL A GAUCHE
		JPanel panneauGauche = new JPanel(new BorderLayout());
		JPanel panneauTableau = new JPanel(new BorderLayout());
		panneauGauche.add(panneauTableau, BorderLayout.CENTER);
		
		JPanel panneauDroit = new JPanel(new BorderLayout());
		
		// The left side holds the table and its toolbar, the right side the plots; the divider
		// position is set at the end of the method.
		JSplitPane grandPanneau = new JSplitPane();
		panneauGeneral.add(grandPanneau, BorderLayout.CENTER);
		grandPanneau.add(panneauGauche, JSplitPane.TOP);
		grandPanneau.add(panneauDroit, JSplitPane.BOTTOM);
		
		// Table and graphs read the same laCI, so rows added or removed through the buttons change
		// the very object the model shows.
		final EditCITableModel theModel = new EditCITableModel(theBief,laCI, true, isRubarBE);
		final JTable tableauCI = new JTable(theModel);
		// Column reordering is off because later code addresses columns by fixed index, both for
		// widths and for the pk popup on column 6.
		tableauCI.getTableHeader().setReorderingAllowed(false);
		tableauCI.setPreferredScrollableViewportSize(new Dimension(400, 400));
		scrollTableau = new JScrollPane(tableauCI);
		
		panneauTableau.add(scrollTableau, BorderLayout.CENTER);
		panneauTableau.setBorder(new TitledBorder("Conditions Initiales"));
		
		/*
		 * On grise les cellules non éditables.
		 */
		DefaultTableCellRenderer tableCellRenderer = new DefaultTableCellRenderer() 
			{
			// Greys a cell when the model reports it read-only and paints it black otherwise; it
			// is registered for Object.class, so it applies to the columns the model reports with
			// that class.
			public Component getTableCellRendererComponent(
					JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Component comp=super.getTableCellRendererComponent(table, value, isSelected,
						hasFocus, row, column);

				if (theModel.isCellEditable(row, column) == false)
					comp.setForeground(Color.gray.brighter());
				else
					comp.setForeground(Color.black);
				return comp;
				}
			};
		tableauCI.setDefaultRenderer(Object.class,tableCellRenderer);
		
		/*
		 * On gere les clics de souris pour la fenetre popup de selection des PK.
		 */
		tableauCI.addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent eve) 
			{
				// Any Shift, Ctrl or Alt modifier cancels the popup; otherwise a platform popup
				// trigger or isMetaDown, which AWT reports true for a right-button mouse event,
				// opens the section picker.
				if (eve.isShiftDown() || eve.isControlDown() || eve.isAltDown()) 
					{
					return;
					}
				else if (eve.isPopupTrigger() || eve.isMetaDown()) 
				{
					final int row = tableauCI.rowAtPoint(eve.getPoint());
					final int col = tableauCI.columnAtPoint(eve.getPoint());
					// Only column 6 gets the picker. The row is selected first so the user sees
					// which line will change, and choosing a section writes that section's pk,
					// formatted by numForm, into the clicked cell through setValueAt, which hands
					// it to the model.
					if (col == 6) {
						tableauCI.setRowSelectionInterval(row, row);
						// Sections come from bf.getJeu(); row and col are final so the popup
						// callback can still use them after the click has ended.
						SectionPopup popP = new SectionPopup(bf.getJeu(),
								true) {
							public void sectionSelected(Section bs, int index) {
								double val = bs.getPk();
								tableauCI.setValueAt(numForm.format(val), row,
										col);
							}
						};
						popP.show(eve.getComponent(), eve.getX(), eve.getY());
				}
			  }
			}
		});
		
		// Tableau2D is used here only for its toolbar and icons. Its generic add, delete, sort,
		// move, copy and paste buttons are removed so that the condition-specific buttons added
		// below take their place, while any other buttons it holds remain.
		Tableau2D tableauBiefs = new Tableau2D("Biefs");
		utils.ChangeIcones(tableauBiefs);
		
		JToolBar laToolBar = tableauBiefs.getLaToolBar();
		laToolBar.setMargin(new Insets(0, 0, 0, 0));
		panneauTableau.add(laToolBar, BorderLayout.NORTH);

		laToolBar.remove(tableauBiefs.getAjouter());
		laToolBar.remove(tableauBiefs.getEffacer());
		laToolBar.remove(tableauBiefs.getTrier());
		laToolBar.remove(tableauBiefs.getDown());
		laToolBar.remove(tableauBiefs.getUp());
		laToolBar.remove(tableauBiefs.getColler());
		laToolBar.remove(tableauBiefs.getCopier());
		
		/*
		 * Differences des boutons entre code MAGE et RUBAR
		 */
		
		if (isRubarBE_ == true)
			{
			// RubarBE mode: each point carries a type pair (typeZH, typeQV). The choices below map
			// ZQ to (1,1), ZV to (1,3), HQ to (3,1) and HV to (3,3), and the value 2 marks a
			// transition point inserted between neighbours of different types.
			JButton ajouterCI = new BoutonIcone("gtk-add.png");
			ajouterCI.setToolTipText("Ajouter une ligne avant celle s\u00e9lectionn\u00e9e (ou en fin de liste si aucune n'est s\u00e9lectionn\u00e9e)");
			ajouterCI.addActionListener(new ActionListener() {

			
				public void actionPerformed(ActionEvent e) {
					// Insertion index: the first selected row, so the new point goes before it, or
					// cardDonnee() to append at the end when nothing is selected.
					int[] lignesSel = tableauCI.getSelectedRows();
					int lIndex = 0;
					if (lignesSel.length > 0)
						lIndex = lignesSel[0];
					else
						lIndex =laCI.cardDonnee();
					
					int nouveauTypeZH = 1; // il s'agit de transiton que si, le type de point precedent est du type ZV et que l'user selectionne un point HQ par ex
					int nouveauTypeQV = 1; // ATT si HQ add Point en dessous de la Transition ssi Transition au dessus
					
					/*
					 * Choix du type de point
					 */
					
					String typeChoisi=null;
					if (isRubarBE_ == true)
						{
						Vector typesPoint = new Vector();
						typesPoint.add("ZQ");
						typesPoint.add("ZV");
						typesPoint.add("HQ");
						typesPoint.add("HV");
						
						// Cancelling the dialog leaves typeChoisi null, so no point is inserted
						// and modifie() is not called.
						typeChoisi = (String) JOptionPane.showInternalInputDialog(
								FenetrePrincipale.getDesktop(), "Quel type de point voulez vous ajouter ? (ligne num\u00e9ro "+(lIndex+1)+")", "Choix..",
								JOptionPane.QUESTION_MESSAGE, null, typesPoint.toArray(), null );
					
						// 1-Traitez le cas ou on determine le type de point a ajouter.
						if (typeChoisi != null)
							{
							// An H as first letter sets typeZH to 3, and a V as second letter sets
							// typeQV to 3; Z and Q leave the value 1.
							if (typeChoisi.equals("HQ") || typeChoisi.equals("HV")) 
								  nouveauTypeZH = 3;
							if (typeChoisi.equals("ZV") || typeChoisi.equals("HV"))
								nouveauTypeQV = 3;
							
							// 2-traitez le cas ou l'on accroche une fonction H=F(Q) en MILIEU de fonction ZV. ajouter un transtion ZH et VQ.
							// et similaire pour V=G(Q) en milieu ZH
							if (laCI.cardDonnee() != 0)
								{
								
								
								// Left neighbour check. If the previous point's types differ from
								// the new ones, a transition row is inserted at lIndex. It takes
								// type 2 for each component that differs and the neighbour's value
								// for each that matches. lIndex then moves past it so the new
								// point lands after the transition.
								if (lIndex > 0)
									{
									int typeZHprec = ((PointCI) laCI.getDonnee(lIndex-1)).getTypeZH();
									int typeQVprec = ((PointCI) laCI.getDonnee(lIndex-1)).getTypeQV();
									if (typeZHprec != nouveauTypeZH || typeQVprec != nouveauTypeQV	// si 1: mauvaise correspondance ZH ou bien 2:un autre casd, differencie par le type QV
											)
											{
											// appendDonnee(lIndex) is followed by
											// getDonnee(lIndex) to set the types, so the code
											// relies on the new row occupying position lIndex.
											laCI.appendDonnee(lIndex);
									
									
										if (typeZHprec != nouveauTypeZH)
											((PointCI) laCI.getDonnee(lIndex)).setTypeZH(2);
										else
											((PointCI) laCI.getDonnee(lIndex)).setTypeZH(typeZHprec);
										
										if (typeQVprec != nouveauTypeQV)
											((PointCI) laCI.getDonnee(lIndex)).setTypeQV(2);
										else
											((PointCI) laCI.getDonnee(lIndex)).setTypeQV(typeQVprec);
										// important Incremente l'index
										lIndex = lIndex+1;
											}
									}
								
								
								
								// Right neighbour check, on the point now at lIndex. A mismatching
								// neighbour gets a transition row at lIndex, which the final
								// insert pushes one place down, so the transition ends up between
								// the new point and that neighbour. Example: inserting HQ (3,1)
								// between two ZQ rows (1,1) yields ZQ, (2,1), HQ, (2,1), ZQ.
								if (lIndex < laCI.cardDonnee())
									{
									int typeZHproc = ((PointCI) laCI.getDonnee(lIndex)).getTypeZH();
									int typeQVproc = ((PointCI) laCI.getDonnee(lIndex)).getTypeQV();
									if (typeZHproc != nouveauTypeZH || typeQVproc != nouveauTypeQV
											)
										{
									laCI.appendDonnee(lIndex);
									
									if (typeZHproc != nouveauTypeZH)
										((PointCI) laCI.getDonnee(lIndex)).setTypeZH(2);
									else
										((PointCI) laCI.getDonnee(lIndex)).setTypeZH(typeZHproc);
									
									if (typeQVproc != nouveauTypeQV)
										((PointCI) laCI.getDonnee(lIndex)).setTypeQV(2);
									else
										((PointCI) laCI.getDonnee(lIndex)).setTypeQV(typeQVproc);
									
										}
									}
								
								
								}
							
							} // fin du traitement lié au cas ou l'user sélectionne un point (pour la fonction Rubar)
				
						}// fin du if  if (isRubarBE_ == true)
					// In this branch isRubarBE_ is true, so the test comes down to a type having
					// been chosen. The new point is then inserted at lIndex with the chosen pair;
					// on an empty CI this is the only row added.
					if (isRubarBE_ == true && typeChoisi != null ||  isRubarBE_ == false)
						{
						laCI.appendDonnee(lIndex);
						
						((PointCI) laCI.getDonnee(lIndex)).setTypeZH(nouveauTypeZH);
						((PointCI) laCI.getDonnee(lIndex)).setTypeQV(nouveauTypeQV);
						
						
						laCI.modifie();
						}
					}
				});
		
			laToolBar.add(ajouterCI);
			
			JButton effacer = new BoutonIcone("gtk-remove.png");
			effacer.setToolTipText("Effacer les lignes s\u00e9lectionn\u00e9es");
			effacer.addActionListener(new ActionListener() {

			
				public void actionPerformed(ActionEvent e) {
					// Selected row indices come back as Integers. They are walked from last to
					// first so that erasing one row does not shift the indices still to be
					// processed.
					Vector toutIndex = TableUtils.getSelectionIndex(tableauCI,laCI.getLePoint());
					for (int i = toutIndex.size()-1 ; i >=0; i--) {
						PointCI pCI = (PointCI) laCI.getDonnee(((Integer) toutIndex.get(i)).intValue());
						boolean effacer = true;
						// on demande confirmation avant de détruire un point de transition
						
						if (pCI.getTypeQV() ==2  || pCI.getTypeZH()==2)
							{
							if ((JOptionPane.showInternalConfirmDialog(FenetrePrincipale.getDesktop(),
									"<html>"+"Ces transitions sont n\u00e9cessaires pour une bonne interpolation. <br>"+"Etes vous certain de vouloir d\u00e9truire cette transition ? </html>",
									"Vous \u00eates sur le point de d\u00e9truire une transition ZH ou VQ.",
									JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE))!=JOptionPane.YES_OPTION )
										effacer = false;
							}
						if (effacer==true)
							laCI.eraseDonnee(((Integer) toutIndex.get(i)).intValue());
						}
				
					// modifie() runs once after the loop, even when every erase was refused.
					laCI.modifie();
				}
				});
		
			laToolBar.add(effacer);
			
			JButton copier = new BoutonIcone("gtk-copy.png");
			copier.setToolTipText("Copier la s\u00e9lection");
			copier.addActionListener(new ActionListener() {

			
				public void actionPerformed(ActionEvent e) {
					// Writes one line per selected point, with tab-separated fields in the order
					// pk, debit, vitesse, cote, tirant, nom, com, typeZH, typeQV, plus a trailing
					// tab. This is the order the RubarBE paste reads back.
					Vector selection = getSelection(tableauCI,laCI);
					if (selection.size() > 0) {
						String lesDonnees = "";
						for (int i = 0; i < selection.size(); i++) {
							PointCI point = (PointCI) selection.get(i);
							String nom = point.getNom();
							// A null or empty name or comment is written as a single space so the
							// tab-separated field is never empty; pasting it back gives a name of
							// one space.
							if (nom == null)
								nom = " ";
							else if (nom.equals(""))
								nom = " ";
							String com = point.getCom();
							if (com == null)
								com = " ";
							else if (com.equals(""))
								com = " ";
							if (i != 0)
								lesDonnees += "\n";
							lesDonnees += point.getPk() + "\t"+ point.getDebit() + "\t" + 
									point.getVitesse()+ "\t" + point.getCote()  +
									"\t" + point.getTirant() + "\t" + nom + "\t" + com+ "\t" +
										point.getTypeZH()+ "\t"+point.getTypeQV() + "\t";
						}
						StringSelection stringSelection = new StringSelection(
								lesDonnees);
						// Puts the text on the main window's clipboard, the same one both paste
						// handlers read.
						Application.getAppli().getFenetrePrincipale()
								.getClipbd().setContents(stringSelection,
										stringSelection);
					}

				}
				});
		
			laToolBar.add(copier);
			
			JButton coller = new BoutonIcone("gtk-paste.png");
			coller.setToolTipText("Coller la s\u00e9lection");
			coller.addActionListener(new ActionListener() {

			
				public void actionPerformed(ActionEvent e) {
					Transferable contents = Application.getAppli().getFenetrePrincipale()
							.getClipbd().getContents(
									Application.getAppli().getFenetrePrincipale());
					DataFlavor dataFlavor = DataFlavor.stringFlavor;
					try {
						String donnees = (String) contents
								.getTransferData(dataFlavor);
						// Each line becomes one point appended at the end of the list, whatever
						// the selection.
						String[] lesLignes = donnees.split("\n");
						
						
						if (lesLignes.length > 0) {
							for (int i = 0; i < lesLignes.length; i++) {
								String[] val = lesLignes[i].split("\t");
								
								double pk =0;
								double debit =0;
								double vitesse =0;
								double cote =0;
								double tirant =0;
								String nom ="";
								String com ="";
								int typZH =1;
								int typQV =1;
								try {
									pk = Double.parseDouble(val[0]);
								} catch (Exception exc) {}
								try {
									debit =Double.parseDouble(val[1]);
								} catch (Exception exc) {}
								try {
									vitesse =Double.parseDouble(val[2]);
								} catch (Exception exc) {}
								try {
									cote =Double.parseDouble(val[3]);
								} catch (Exception exc) {}
								try {
									tirant =Double.parseDouble(val[4]);
								} catch (Exception exc) {}
								try {
									nom = val[5];
								} catch (Exception exc) {}
								try {
									com = val[6];
								} catch (Exception exc) {}
								try {
									typZH = Integer.parseInt(val[7]);
								} catch (Exception exc) {}
								try {
									typQV = Integer.parseInt(val[8]);
								} catch (Exception exc) {}
								
								// The constructor takes cote, tirant, debit, vitesse, pk, nom,
								// typeZH, typeQV, an order unlike the clipboard column order.
								PointCI PCI = new PointCI (cote,tirant,debit,vitesse,pk,nom,typZH,typQV);
								
								
								
								PCI.setCom(com);
								
								laCI.appendLePoint(PCI);
								}
							}
					} catch (Exception exc) {}
					laCI.modifie();

				}
				});
		
			laToolBar.add(coller);
				
			} // fin du if concernant le code RUBAR
		
		else
		{// bouton pour MAGE
			// MAGE
		JButton ajouterCI = new BoutonIcone("gtk-add.png");
		// Mage mode: the add button appends, at the end and regardless of selection, a point with
		// all values zero, an empty name and types (1,1).
		ajouterCI.setToolTipText("Ajouter un point de Condition Initiale");
		ajouterCI.addActionListener(new ActionListener() {

		
			public void actionPerformed(ActionEvent e) {
				PointCI point = new PointCI(0.,0.,0.,0.,0.,"",1,1);
				laCI.appendLePoint(point);
				laCI.modifie();
			}
			});
	
		laToolBar.add(ajouterCI);
		
		JButton effacer = new BoutonIcone("gtk-remove.png");
		effacer.setToolTipText("Effacer les lignes s\u00e9lectionn\u00e9es");
		effacer.addActionListener(new ActionListener() {

		
			public void actionPerformed(ActionEvent e) {
				// Points are erased by object rather than by index, so the removal order does not
				// matter; this mode makes no transition check.
				Vector toutPoint = getSelection(tableauCI,laCI);
				for (int i = 0; i < toutPoint.size(); i++) {
					PointCI point = (PointCI) toutPoint.get(i);
					laCI.eraseLePoint(point);
				}
				laCI.modifie();
			}
			});
	
		laToolBar.add(effacer);
		
		JButton copier = new BoutonIcone("gtk-copy.png");
		copier.setToolTipText("Copier la s\u00e9lection");
		copier.addActionListener(new ActionListener() {

		
			public void actionPerformed(ActionEvent e) {
				Vector selection = getSelection(tableauCI,laCI);
				if (selection.size() > 0) {
					String lesDonnees = "";
					for (int i = 0; i < selection.size(); i++) {
						PointCI point = (PointCI) selection.get(i);
						String nom = point.getNom();
						if (nom == null)
							nom = " ";
						else if (nom.equals(""))
							nom = " ";
						String com = point.getCom();
						if (com == null)
							com = " ";
						else if (com.equals(""))
							com = " ";
						if (i != 0)
							lesDonnees += "\n";
						// Mage lines carry only pk, debit, cote, tirant, nom and com, without
						// vitesse or types, so this column layout differs from the RubarBE one.
						lesDonnees += point.getPk() + "\t"+ point.getDebit() + "\t" + point.getCote() + "\t" +
								point.getTirant() + "\t" + nom + "\t" + com;
					}
					StringSelection stringSelection = new StringSelection(
							lesDonnees);
					Application.getAppli().getFenetrePrincipale()
							.getClipbd().setContents(stringSelection,
									stringSelection);
				}

			}
			});
	
		laToolBar.add(copier);
		
		JButton coller = new BoutonIcone("gtk-paste.png");
		coller.setToolTipText("Coller la s\u00e9lection");
		coller.addActionListener(new ActionListener() {

		
			public void actionPerformed(ActionEvent e) {
				Transferable contents = Application.getAppli().getFenetrePrincipale()
						.getClipbd().getContents(
								Application.getAppli().getFenetrePrincipale());
				DataFlavor dataFlavor = DataFlavor.stringFlavor;
				try {
					String donnees = (String) contents
							.getTransferData(dataFlavor);
					String[] lesLignes = donnees.split("\n");
					
					
					if (lesLignes.length > 0) {
						for (int i = 0; i < lesLignes.length; i++) {
							String[] val = lesLignes[i].split("\t");
							
							double pk =0;
							double debit =0;
							double cote =0;
							double tirant =0;
							String nom ="";
							String com ="";
							try {
								pk = Double.parseDouble(val[0]);
							} catch (Exception exc) {}
							try {
								debit =Double.parseDouble(val[1]);
							} catch (Exception exc) {}
							try {
								cote =Double.parseDouble(val[2]);
							} catch (Exception exc) {}
							try {
								tirant =Double.parseDouble(val[3]);
							} catch (Exception exc) {}
							try {
								nom = val[4];
							} catch (Exception exc) {}
							try {
								com = val[5];
							} catch (Exception exc) {}
							
							// Vitesse is set to 0 and both types to 1, since the Mage format has
							// no such columns.
							PointCI PCI = new PointCI (cote,tirant,debit,0.,pk,nom,1,1);
							PCI.setCom(com);
							
							laCI.appendLePoint(PCI);
							}
						}
				} catch (Exception exc) {}
				laCI.modifie();

			}
			});

		laToolBar.add(coller);
		
		}// fin du else concernant le code MAGE
		
		
		
		
		
		// fin des boutons
		JButton trierC = new BoutonIcone("gtk-sort-ascending.png");
		trierC.setToolTipText("Trier la condition initiale par ordre de Pk croissant");
		trierC.addActionListener(new ActionListener() {

		
			public void actionPerformed(ActionEvent e) {
				// trier(false) goes with the ascending tooltip and trier(true) with the descending
				// one; both are followed by modifie().
				laCI.trier(false);
				laCI.modifie();
			}
			});
	
		laToolBar.add(trierC);
		
		JButton trierD = new BoutonIcone("gtk-sort-descending.png");
		trierD.setToolTipText("Trier la condition initiale par ordre de Pk d\u00e9croissant");
		trierD.addActionListener(new ActionListener() {

		
			public void actionPerformed(ActionEvent e) {
				laCI.trier(true);
				laCI.modifie();
			}
			});
	
		laToolBar.add(trierD);
		
		// Any exception while building the graphs is caught here. The right panel then stays
		// empty, while the table and the buttons below are still built.
		try {
		JSplitPane splitGraphes = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		
		/*
		 * Dans tout les cas on définit les panneaux concernant la cote et a optiori le débit.
		 */
		// les grandeurs
		final GrandeurDecimale grandCote = new GrandeurDecimale("Cote","m",0.001);
		final GrandeurDecimale grandDebit = new GrandeurDecimale("D\u00e9bit","m^3/s",0.001);
		final GrandeurDecimale grandPK = new GrandeurDecimale("pk","m",0.001);
		
		
		// ETUDE DE LA COTE
		Color couleur = Application.getAppli().getLaConfig().getPalette().getColorAM0(0);
		Color couleurCote = Application.getAppli().getLaConfig().getPalette().getColorAM0(10);
		JPanel grapheCote = new JPanel(new BorderLayout());
		Graphique2D courbeZ = new Graphique2D("Cote", grandPK,TypeEchelle.echelleLineaire,grandCote,TypeEchelle.echelleLineaire);
		
		// affectation de la courbe liée a la CI
		ZoneTracage leZoneTracage = courbeZ.getZoneTracage();
		
		// Courbe Z=F(pk) de la CI
		Tracable2D tracZDpk = laCI.getCourbeZDpk("Cote",bf);
		// Each plot takes a Tracable2D produced by the CI itself. The Z and H curves also receive
		// the reach; the Q and V curves do not.
		Courbe col_tracZDpk = new Courbe (tracZDpk,leZoneTracage.getReperePrimaire(),couleurCote,StyleCourbe.GROS_CONTINU,FormeSymbole.CROIXNOM);
		leZoneTracage.appendCourbes(col_tracZDpk);
		
		Color couleurLFond = Application.getAppli().getLaConfig().getPalette().getColorAM0(9);
		// A second curve on the cote graph comes from the reach's section set through
		// getEnLongProfil(), drawn with the thinner continuous style.
		leZoneTracage.appendCourbes (new Courbe (bf.getJeu().getEnLongProfil(),leZoneTracage.getReperePrimaire(),couleurLFond,StyleCourbe.CONTINU,FormeSymbole.NOM));
		
		// Registering the zone as an observer of laCI ties this graph to the same object the table
		// edits; each graph built below is registered the same way.
		laCI.addObserver(leZoneTracage);
		
		leZoneTracage.zoomVueGlobale(5);
		leZoneTracage.setAutoZoomVueGlobale(true);
		
		grapheCote.add(courbeZ,BorderLayout.CENTER);
		grapheCote.add(BoutonIcone.makeZoomToolBar(courbeZ),BorderLayout.EAST);
		
		// fin de l'etude de la cote
		
		// ETUDE DU DEBIT
		JPanel grapheDebit = new JPanel(new BorderLayout());
		Graphique2D courbeQ = new Graphique2D("D\u00e9bit", grandPK,TypeEchelle.echelleLineaire,grandDebit,TypeEchelle.echelleLineaire);
		ZoneTracage leZoneTracageQ = courbeQ.getZoneTracage();
		
		Tracable2D tracQDpk = laCI.getCourbeQDpk("D\u00e9bit");
		Courbe col_tracQDpk = new Courbe (tracQDpk,leZoneTracageQ.getReperePrimaire(),couleur,StyleCourbe.GROS_CONTINU,FormeSymbole.CROIXNOM);
		leZoneTracageQ.appendCourbes(col_tracQDpk);
		
		
		
		laCI.addObserver(leZoneTracageQ);
		
		
		
		leZoneTracageQ.zoomVueGlobale(5);
		leZoneTracageQ.setAutoZoomVueGlobale(true);
		
		grapheDebit.add(courbeQ,BorderLayout.CENTER);
		grapheDebit.add(BoutonIcone.makeZoomToolBar(courbeQ),BorderLayout.EAST);
		
		
		// fin de l'etude du Debit
		
		splitGraphes.setDividerSize(5);
		// The vertical split places its divider 300 pixels from the top.
		splitGraphes.setDividerLocation(300);
		
		 if (isRubarBE_ == true)
		 {
			 
		 // ETUDE de H
			 
		
		 final GrandeurDecimale grandHauteur = new GrandeurDecimale("Tirant d'eau","m",0.001);
			JPanel grapheH= new JPanel(new BorderLayout());
			Graphique2D courbeH = new Graphique2D("Tirant d'eau", grandPK,TypeEchelle.echelleLineaire,grandHauteur,TypeEchelle.echelleLineaire);
			
			// affectation de la courbe liée a la CI
			ZoneTracage leZoneTracageH = courbeH.getZoneTracage();
			
			
			// Calcul de la courbe relative a H=F(pk)
			Tracable2D tracHDpk = laCI.getCourbeHDpk("Tirant d'eau",bf);
			Courbe col_tracHDpk = new Courbe (tracHDpk,leZoneTracageH.getReperePrimaire(),couleurCote,StyleCourbe.GROS_CONTINU,FormeSymbole.CROIXNOM);
			leZoneTracageH.appendCourbes(col_tracHDpk);
			
			// The H plot observes laCI too, as does the V plot below, so both follow the same
			// edits.
			laCI.addObserver(leZoneTracageH);
			
			
			leZoneTracageH.zoomVueGlobale(5);
			leZoneTracageH.setAutoZoomVueGlobale(true);
			
			grapheH.add(courbeH,BorderLayout.CENTER);
			grapheH.add(BoutonIcone.makeZoomToolBar(courbeH),BorderLayout.EAST);
			
			// FIN H
			
			 
			 // ETUDE DE V
				 
			
				 final GrandeurDecimale grandV = new GrandeurDecimale("Vitesse","m/s",0.001);
					JPanel grapheV= new JPanel(new BorderLayout());
					Graphique2D courbeV = new Graphique2D("Vitesse", grandPK,TypeEchelle.echelleLineaire,grandV,TypeEchelle.echelleLineaire);
					
					// affectation de la courbe liée a la CI
					ZoneTracage leZoneTracageV = courbeV.getZoneTracage();
					
					
					// Calcul de la courbe relative a V=F(pk)
					Tracable2D tracVDpk = laCI.getCourbeVDpk("Vitesse");
					Courbe col_tracVDpk = new Courbe (tracVDpk,leZoneTracageV.getReperePrimaire(),couleur,StyleCourbe.GROS_CONTINU,FormeSymbole.CROIXNOM);
					leZoneTracageV.appendCourbes(col_tracVDpk);
					
					laCI.addObserver(leZoneTracageV);
					
					
					leZoneTracageV.zoomVueGlobale(5);
					leZoneTracageV.setAutoZoomVueGlobale(true);
					
					grapheV.add(courbeV,BorderLayout.CENTER);
					grapheV.add(BoutonIcone.makeZoomToolBar(courbeV),BorderLayout.EAST);
			// FIN de V
					
				
			
		 // debut de l'incorp
		 
		 
		 /*
			 * 4 cadres :     H
			 *         Z            V
			 *             Q
			 */
			JSplitPane split45Vertical = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			
			JSplitPane split23Vertical = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			
			
			// The RubarBE layout has four plots: the upper split holds H above Z, the lower one Q
			// above V, and each inner divider sits at 150 pixels.
			splitGraphes.add(split45Vertical,JSplitPane.TOP);
			splitGraphes.add(split23Vertical,JSplitPane.BOTTOM);
			
			split45Vertical.add(grapheH,JSplitPane.TOP);
			
			split45Vertical.add(grapheCote,JSplitPane.BOTTOM);
			
			
			split23Vertical.add(grapheDebit,JSplitPane.TOP);
			
			split23Vertical.add(grapheV,JSplitPane.BOTTOM);
			 
			split45Vertical.setDividerSize(5);
			split45Vertical.setDividerLocation(150);
			
			split23Vertical.setDividerSize(5);
			split23Vertical.setDividerLocation(150);
		 
		 }
		 else
		 {
		
		// Mage shows only the cote plot above the debit plot.
		splitGraphes.add(grapheCote,JSplitPane.TOP);
		splitGraphes.add(grapheDebit,JSplitPane.BOTTOM);
		}
		
		panneauDroit.add(splitGraphes,BorderLayout.CENTER);
		
		} catch (Exception e) {}
		
		// A single-column grid under the table holds the notes button first, then the import or
		// generation buttons chosen below.
		JPanel panneauBouton = new JPanel(new GridLayout(0, 1));
		panneauTableau.add(panneauBouton, BorderLayout.SOUTH);
		
		// Panneau des notes
		
		JButton notes = new JButton("\u00c9dition des notes");
		notes.setToolTipText("Gestion des notes des conditions initiales");
		notes.addActionListener(new ActionListener() {

		
			public void actionPerformed(ActionEvent e) {
				/*
				 * Creation d'une fenetre de panneau de note
				 */
				Fenetre laFen = FenetrePrincipale.creerFenetre(
						"Notes des conditions initiales ", laCI.getNoteCI(),
						PanneauNote.class);
				if (laFen != null)
					laFen.setSize(600, 300);
				
			}
			});
		
		panneauBouton.add(notes);
		
		// Fin du panneau des notes
		
		/*
		 * On importe la donnee inhérente.
		 */
		if (etud.getTypeEtude() == null) 
		{
		// Three cases by study type. No type set gives both the cross-copy import and the
		// Mage_fin.ini import. Type mage outside RubarBE gives only the Mage_fin.ini import. Any
		// other combination, including mage with RubarBE, gives the generation button.
		String nomCode = "";
		// nomCode labels the button and its tooltip: RubarBE when the flag is false, Mage when it
		// is true.
		if (isRubarBE_ == false)
			nomCode = "RubarBE";
		else
			nomCode = "Mage";
		
		JButton importerCI = new JButton("Importer la CI " + nomCode);
		importerCI.setToolTipText("<html>R\u00e9cuperer les conditions initiales contenues dans l'onglet "+nomCode+"</html>");
		panneauBouton.add(importerCI);
		importerCI.addActionListener(new ActionListener() {

		
			public void actionPerformed(ActionEvent e) {
				// Reads entries 0 and 1 of the reach's initial-condition set. laCI is cleared,
				// then RubarBE mode adds a new PointCI built from each point of entry 1, and Mage
				// mode does the same from entry 0. An empty source therefore leaves laCI empty.
				ConditionInitiale ciMage = bf.getLeJeuCInit().getCI(0);
				ConditionInitiale ciRubar = bf.getLeJeuCInit().getCI(1);
				
				laCI.clear();
				PointCI PC;
				if (isRubarBE_ == true)
					{
					if (ciRubar.getLePoint().size() >0)
					{
						for(int i =0; i< ciRubar.getLePoint().size();i++) 
							{
							PC = new PointCI(ciRubar.getLePoint(i));
							
							laCI.appendLePoint(PC);
							}
					}
					}
				else
				{
					if (ciMage.getLePoint().size() >0)
						{
						for(int i =0; i< ciMage.getLePoint().size();i++) 
					    {
						PC = new PointCI(ciMage.getLePoint(i));
						
						laCI.appendLePoint(PC);
					    }
						}
				}
				
				laCI.modifie();
			}
		});
		// Fin du bouton d'import
		
		/*
		 * Bouton d'import Mage
		 */
		JButton importCIMage = new JButton("Importer");
		importCIMage.setToolTipText("<html>Importer la condition finale de la derni\u00e8re simulation de Mage<br>(c'est \u00e0\u00a0 dire le fichier Mage_fin.ini)</html>"); 
		panneauBouton.add(importCIMage);
		importCIMage.addActionListener(new ActionListener() {

			/*
			 * On cherche le fichier final "Mage_fin.ini" pour l'étude ouverte et on l'importe si il est présent
			 */
			public void actionPerformed(ActionEvent arg0) {
				// Looks for Mage_fin.ini first in the working directory, then at the path
				// Mage5.getCheminFile builds for the study; nothing happens when neither file
				// exists.
				java.io.File fic = new java.io.File("Mage_fin.ini");
				if (fic.exists() == false)
					fic = new java.io.File(Mage5.getCheminFile(etud, "Mage_fin.ini",true));
				if (fic.exists()){
					// majBiefNumMage() runs before bf.getBiefNum() is read and passed to the
					// importer, which fills laCI from the file.
					etud.majBiefNumMage();
					MageImporter.importerINI_CondInit(fic,laCI,bf.getBiefNum());
					laCI.modifie();
				}
			}
			});
		//Fin bouton import de CI pour MAGE	
		/*
		 * Sinon on enleve l'import et on met a la place "Générer les CI"
		 */
		
		}
		else if (etud.getTypeEtude().equals("mage") && isRubarBE_ == false)
		{
			/*
			 * Bouton d'import Mage
			 */
			JButton importCIMage = new JButton("Importer");
			importCIMage.setToolTipText("<html>Importer la condition finale de la derni\u00e8re simulation de Mage<br>(c'est \u00e0\u00a0 dire le fichier Mage_fin.ini)</html>"); 
			panneauBouton.add(importCIMage);
			importCIMage.addActionListener(new ActionListener() {

				/*
				 * On cherche le fichier final "Mage_fin.ini" pour l'étude ouverte et on l'importe si il est présent
				 */
				public void actionPerformed(ActionEvent arg0) {
					// Same lookup order and import as the Mage_fin.ini button of the no-type case.
					java.io.File fic = new java.io.File("Mage_fin.ini");
					if (fic.exists() == false)
						fic = new java.io.File(Mage5.getCheminFile(etud, "Mage_fin.ini",true));
					if (fic.exists()){
						etud.majBiefNumMage();
						MageImporter.importerINI_CondInit(fic,laCI,bf.getBiefNum());
						laCI.modifie();
					}
				}
				});
			// Fin de l'import pour étude Mage
			
			
		}
		else // Ainsi on propose un bouton pour générer les conditions initiales
		{
			JButton genereCIPointsConstants = new JButton("G\u00e9n\u00e9rer les CI");
			genereCIPointsConstants.setToolTipText("<html>G\u00e9n\u00e9rer les conditions initiales \u00e0 partir de la valeur du 1er Pk</html>"); 
			panneauBouton.add(genereCIPointsConstants);
			
			genereCIPointsConstants.addActionListener(new ActionListener() {
				/*
				 * on ajoute a la condition initiale des points suivant la cote du premier, le debit, tout ce qui peut etre
				 * egale à celui du premier point de la liste en la variable CI, en recupérant les pk des sections.
				 */
				public void actionPerformed(ActionEvent e) {
				
					// Needs at least one point to use as a template; with none, an error dialog
					// asks for one and the CI is left unchanged.
					if (laCI.cardLePoint() > 0)
					{
					// The template is kept in a local before clear() empties the list, which is
					// why this step comes first.
					PointCI pAdopter = laCI.getLePoint(0);
					laCI.clear(); // important
					if (bf.getJeuMailleOuPasMaille().cardLaSection() >0)
					{
						double pk;
					// Creates one point per section of getJeuMailleOuPasMaille(). Each copies the
					// template's cote, tirant, debit, vitesse and types, takes the section's pk
					// and gets a name of one space. With no sections the CI ends up empty.
					for(int i = 0; i < bf.getJeuMailleOuPasMaille().cardLaSection(); i++ )
						{
							pk = bf.getJeuMailleOuPasMaille().getLaSection(i).getPk();
						
						PointCI point = new PointCI(pAdopter.getCote(), pAdopter.getTirant(), pAdopter.getDebit(), pAdopter.getVitesse(),pk," ",pAdopter.getTypeZH(),pAdopter.getTypeQV());
						
						// The comment truncates pk to two decimals: pk 1234.567 gives
						// (int)123456.7 = 123456, then 1234.56, so the text is CI_pk_1234.56.
						point.setCom("CI_pk_"+((int)(pk *100)/100.0));
						// ajuste la cote si le tirant est defini
						if (point.getTirant() !=0)
						point.setCote(bf.getJeuMailleOuPasMaille().getLaSection(i).getLeProfil().getFond().getY()+point.getTirant());
						laCI.appendLePoint(point);
						
						}
					}
					laCI.modifie();	
					}
					else
						JOptionPane.showMessageDialog(AM0Frame.getDesktop(),
								"<html>Veuillez entrer 1 condition initiale svp !!!</html>", "Avertissement",
								JOptionPane.ERROR_MESSAGE);
					
				}
			});
		
		}
		
		// Index 0 is always the full panel; index 1, the table side alone, is added only outside
		// RubarBE.
		Vector result = new Vector();
		
		result.add(panneauGeneral);
		 
		// Resizing one column adjusts only the columns after it.
		tableauCI.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		
		
		
		if (isRubarBE_ == false)
			{
			result.add(panneauGauche);
			
			// Mage widths: column 2 is collapsed to zero width and cannot be resized, so it is
			// hidden on screen while it stays in the model.
			tableauCI.getColumnModel().getColumn(5).setPreferredWidth(40);
			tableauCI.getColumnModel().getColumn(1).setPreferredWidth(100);
			tableauCI.getColumnModel().getColumn(2).setResizable(false);
			tableauCI.getColumnModel().getColumn(2).setMaxWidth(0);
			tableauCI.getColumnModel().getColumn(6).setPreferredWidth(100);
			
			}
		else
		{
		// RubarBE widths cover the wider set of columns, including column 6, where the section
		// picker writes pk.
		tableauCI.getColumnModel().getColumn(5).setPreferredWidth(40);
		tableauCI.getColumnModel().getColumn(3).setPreferredWidth(70);
		tableauCI.getColumnModel().getColumn(4).setPreferredWidth(70);
		
		tableauCI.getColumnModel().getColumn(1).setPreferredWidth(100);
		tableauCI.getColumnModel().getColumn(2).setPreferredWidth(100);
		tableauCI.getColumnModel().getColumn(0).setPreferredWidth(70);
		
		tableauCI.getColumnModel().getColumn(6).setPreferredWidth(100);
		}
		
		grandPanneau.setDividerSize(5);
		// Gives the table side 550 pixels before the divider.
		grandPanneau.setDividerLocation(550);
		
		return result;
	}

	/**
	 * Retourne la liste des points de CI selectionnés
	 * @param tableauCI
	 * @param laCI
	 * @return
	 */
	public static Vector getSelection(JTable tableauCI,ConditionInitiale laCI) {
		// Returns the points whose rows are selected, in row order, or an empty Vector when none
		// are. Row i is taken as point i, so this relies on the table rows following the CI's own
		// order, and only indices below cardDonnee() are checked.
		ListSelectionModel lsm = tableauCI.getSelectionModel();
		Vector result = new Vector();
		for (int i = 0 ; i< laCI.cardDonnee();i++) 
		{
			if (lsm.isSelectedIndex(i))
				result.add(laCI.getLePoint(i));
		}
			return result;
	}

}
