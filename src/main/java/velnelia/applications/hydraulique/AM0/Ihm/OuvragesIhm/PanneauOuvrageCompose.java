/*
 * Swing editor for a composite structure placed at one point kilometre (pk) of a reach: a vertical
 * split shows the reach profile at that pk on top, and a table of the unit structures with a
 * parameter panel for the selected one below. An observer on the composite structure retitles the
 * lower panel and redraws the top pane on every change. updateTopSplitPane keeps its own observer
 * registrations in fields so that each redraw first unregisters the previous ones. Parameter
 * panels are built lazily per unit structure and cached in a map. A button column under the table
 * opens a notes window and, depending on the study type, either a downstream-pk form or a
 * singular-section checkbox.
 */
package velnelia.applications.hydraulique.AM0.Ihm.OuvragesIhm;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.OuvrageCompose;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.OuvrageUnitaire;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Profil;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilXYZ;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.GrandeurChaine;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.SectionPopup;
import velnelia.applications.hydraulique.AM0.Ihm.PanneauParam;
import velnelia.bibliotheque.Notes.PanneauNote;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.graphique.Graphique2D;
import velnelia.bibliotheque.visu2d.graphique.TypeEchelle;
import velnelia.bibliotheque.visu2d.graphique.ZoneTracage;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DReference;
import velnelia.bibliotheque.visu2d.tableau.ColonneNom;
import velnelia.bibliotheque.visu2d.tableau.ModeleTable;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * An "ouvrage complexe" can be a list of ouvrages at one place
 * So we have a panel,
 * with the drawing of the profile on top
 * one tableau of the list of classical ouvrages
 * and a parametrage panel on the right for each ouvrage
 */
public class PanneauOuvrageCompose extends JPanel
	{
	/**
	 * Cache of parameter panels keyed by the OuvrageUnitaire they edit, filled on first selection
	 * so reselecting a row reuses the same panel; raw map, so values are cast back to JPanel on
	 * read.
	 */
	protected HashMap panneauxOuvrages=new HashMap();

	/** Observers registered by the last drawing of the profile, removed before the next one. */
	private OuvrageCompose ouvrageObserve;
	/**
	 * Reach section set on which profilObserve was registered, so it can be unregistered on the
	 * next redraw.
	 */
	private JeuSection jeuObserve;
	/**
	 * Profile reference registered on both ouvrageObserve and jeuObserve.
	 */
	private Observer profilObserve;
	/**
	 * Drawing zone registered on ouvrageObserve; stays null when the last redraw found no profile.
	 */
	private Observer zoneObserve;
	/**
	 * Returns null when no panel has been cached for the key yet.
	 */
	public JPanel getPanneauxOuvrages(Object key)
		{    return (JPanel) panneauxOuvrages.get(key); 	}

	public void appendPanneauxOuvrages(Object key,JPanel val)
		{		panneauxOuvrages.put(key,val);	}
	public void erasePanneauxOuvrages(Object key)
	{		panneauxOuvrages.remove(key);	}
	public int cardPanneauxOuvrages()
	{		return panneauxOuvrages.size();	}

	/** Class constructor with a bief considered */
	public PanneauOuvrageCompose(final OuvrageCompose ouvrage, final Bief bief)
		{
		super(new BorderLayout());

		final NumberFormat nf=NumberFormat.getInstance();

		// Section set used only by the right-click popup that picks a downstream pk among the
		// reach sections.
		final JeuSection js=bief.getJeuMailleOuPasMaille();

		// bien recreer le lien
		final Bief b=bief;
		final OuvrageCompose o=ouvrage;

		// des composant de la fenetre :  ...
		final JSplitPane panneauSplit=new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		this.add(panneauSplit);

		final JPanel panelOuvragesComposes=new JPanel(new BorderLayout());
		JSplitPane splitPaneTableauParams=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

		// Starts empty; the ouvrage observer fills in the name and pk.
		final TitledBorder titre=BorderFactory.createTitledBorder("");
		JPanel emptyPane=new JPanel(new BorderLayout()) ;
		emptyPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));// marge des bords
		// Right-hand placeholder whose content is swapped between a hint label, a cached parameter
		// panel and the downstream-pk form.
		final JPanel tabparam=emptyPane;
		tabparam.add(new JLabel("pas d'ouvrage à paramétrer"));
		splitPaneTableauParams.add(tabparam,"right");
		panneauSplit.setDividerSize(5);
		splitPaneTableauParams.setDividerSize(5);
		Observer lo;
		// Writes the flag straight into the ouvrage on each click; it is only placed in the button
		// column for one study type with the matching configuration.
		final JCheckBox cbsing=new JCheckBox("Associer une section singulière",ouvrage.getSectionSinguliere());
		cbsing.addActionListener(new java.awt.event.ActionListener()
			{
			public void actionPerformed(java.awt.event.ActionEvent e)
				{				o.setSectionSinguliere(cbsing.isSelected());
				}
			});
		// Called once by hand with a null source to draw the first state; only real notifications,
		// with a non-null source, also empty the parameter panel, since the panel shown may no
		// longer match the changed ouvrage.
		lo=new Observer()
			{
			public void update(Observable source, Object arg)
				{
				// A null name gives empty quotes; the pk goes through the locale NumberFormat, so
				// the decimal separator follows the default locale.
				titre.setTitle("Caractéristiques de l'ouvrage en travers \""+(o.getNom()!=null?o.getNom():"")+"\" au pk "+nf.format(o.getPk()));
				updateTopSplitPane(o,b,panneauSplit);
				if (source!=null) tabparam.removeAll();
				}
			};
		ouvrage.addObserver(lo);
			lo.update(null,null);


		panelOuvragesComposes.setBorder(titre); // un tableau + le panneau de paramétrage


		final Tableau2D tableauOuvrages=new Tableau2D("");
		// Sort, copy and paste are taken off the toolbar; the renderer, popup menu and selection
		// listener all use the view row directly as the index into o, so rows must keep the
		// element order.
		tableauOuvrages.getLaToolBar().remove(tableauOuvrages.getTrier());
		tableauOuvrages.getLaToolBar().remove(tableauOuvrages.getCopier());
		tableauOuvrages.getLaToolBar().remove(tableauOuvrages.getColler());

		//************ finalement il faut remplir le squelette avec le modele
		final JTable tableau=tableauOuvrages.getTable();
		final ModeleTable modele=new ModeleTableOuvrage();
		tableauOuvrages.changeModeleTable(modele);

		modele.appendColonnes(new ColonneNom(new GrandeurChaine("Nom"),true));
		modele.appendColonnes(new ColonneTypeOuvrage(new GrandeurChaine("Type"),false));

		// One table row per element of o, in the same order as o.getElement(i).
		modele.appendEditables(o);
		PanneauJeuOuvrage.ChangeIcones(tableauOuvrages);

		panelOuvragesComposes.add(splitPaneTableauParams);
		splitPaneTableauParams.add(tableauOuvrages,"left");

		//*******************
		// les ouvrages unitaires inactifs sont grisés
		tableau.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
			{
			// Looks up the element by the view row index, so an inactive unit structure is drawn
			// in light grey in every column.
			public Component getTableCellRendererComponent( JTable table,Object value,boolean isSelected,boolean hasFocus, int row, int column )
				{
				Component c=super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
				if ( !o.getElement(row).getActif())
					c.setForeground(Color.gray.brighter());
				else
					c.setForeground(Color.black);

				return c;
				} // fin
			}
		);


		// clic droit : menu pour désactiver ou ré-activer l'ouvrage unitaire
		tableau.addMouseListener(new MouseAdapter()
			{
			// The menu opens only with no Shift, Ctrl or Alt modifier, on the platform popup
			// trigger or a Meta/right-button release.
			public void mouseReleased(MouseEvent e) // pour avoir le listener faut le coder
				{
				if (e.isShiftDown()) {}
				else
					if (e.isControlDown()) {}
					else
						if (e.isAltDown()) {}
						else
							if (e.isPopupTrigger() || e.isMetaDown())
								{
								final int row=tableau.rowAtPoint(e.getPoint());
								JPopupMenu popup=new JPopupMenu();
								final OuvrageUnitaire ouvr=o.getElement(row);
								String libelle;
								if (ouvr.getActif())
									libelle="Désactivé";
								else
									libelle="Ré-activé";

								// Header item with no listener, only a caption for the menu.
								popup.add(new JMenuItem("Ouvrage Unitaire"));
								popup.addSeparator();
								JMenuItem item=new JMenuItem(libelle);
								item.addActionListener(new ActionListener()
									{
									public void actionPerformed(ActionEvent evt)
										{
										// Toggles the active flag, then updateUI forces the table
										// to repaint so the renderer regreys the row.
										ouvr.setActif(!(ouvr.getActif()));
										tableau.updateUI();
										}
									});
								popup.add(item);

								// Selecting the clicked row also fires the selection listener, so
								// its parameter panel is shown beside the menu.
								tableau.setRowSelectionInterval(row,row);
								popup.show(e.getComponent(),e.getX(),e.getY());
								}
				}

			}); // fin du listener


		//******************************

		// affiche le panneau de paramétrage de l'ouvrage unitaire sélectionné
		ListSelectionListener paneau=new ListSelectionListener()
			{
			// Ignores intermediate events while a selection drags; uses the anchor index, so with
			// several rows selected the panel follows the row clicked first.
			public void valueChanged (ListSelectionEvent e)
				{
				if (!e.getValueIsAdjusting())
					{

					ListSelectionModel lsm=(ListSelectionModel)e.getSource();
					int iOuvrage=lsm.getAnchorSelectionIndex();
					// Index -1, from a cleared selection, or one past the last element shows the
					// hint label instead of a panel.
					if ((o.cardElement()>iOuvrage)&&(iOuvrage>=0))
						{
						OuvrageUnitaire ouvr=o.getElement(iOuvrage);
						JPanel pn=getPanneauxOuvrages(ouvr);
						if (pn==null)
							{							pn=new PanneauParam(ouvr);
							appendPanneauxOuvrages(ouvr,pn);
																}
						tabparam.removeAll();
						tabparam.setBorder(null);
						tabparam.add(pn);
						tabparam.revalidate();
						tabparam.repaint();
						}
					else
						{
						tabparam.removeAll();
						tabparam.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));// marge des bords
						tabparam.add(new JLabel("pas d'ouvrage à\u00a0paramétrer"));
						tabparam.revalidate();
						tabparam.repaint();
						}
					// Adds the anchor back to the selection so the row whose panel is shown stays
					// highlighted.
					lsm.addSelectionInterval(iOuvrage,iOuvrage);
					}
				}
			};
		tableauOuvrages.getTable().getSelectionModel().addListSelectionListener(paneau);

		panneauSplit.add(panelOuvragesComposes,"bottom");


		// One-column grid, so buttons stack under the table.
		JPanel panelBoutons=new JPanel(new GridLayout(0,1));
		tableauOuvrages.add(panelBoutons,BorderLayout.SOUTH);


		//***** voir boutons utilisables dans les autres cas
		JButton boutonPkdefini=new JButton("Détails RubarBE");
		boutonPkdefini.addActionListener(new java.awt.event.ActionListener()
			{
			public void actionPerformed(java.awt.event.ActionEvent e)
				{
				// Clearing the selection first makes the listener put the hint label up, which the
				// form below then replaces.
				tableau.getSelectionModel().clearSelection();
				tabparam.removeAll();
				tabparam.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));// marge des bords

				//***** boutons a un endroit reserve

				final JCheckBox jcb=new JCheckBox("Activer le pk aval",o.getActifPkAval());


				// Clamps the stored downstream pk to at least the ouvrage pk before showing it,
				// e.g. pk 1200 with a stored downstream pk of 0 becomes 1200.
				if (o.getPkAval()<o.getPk())
					{
					o.setPkAval(o.getPk());
					}

				final JTextField jtf=new JTextField(nf.format(o.getPkAval()));

				final JRadioButton jr1=new JRadioButton("Le débit s'ajoute à\u00a0celui de Saint-Venant",o.getDebitAjouter());
				final JRadioButton jr2=new JRadioButton("Seul le débit de l'ouvrage est pris en compte",!o.getDebitAjouter());
				ButtonGroup b=new ButtonGroup();
				b.add(jr1);
				b.add(jr2);

				// Shared by every control of the form: checkbox and radio values are stored first,
				// so they are kept even when the pk text fails to parse; on parse failure nothing
				// else changes, and finally resets the field to the stored value either way.
				ActionListener okAction2=new java.awt.event.ActionListener()
					{
					public void actionPerformed(java.awt.event.ActionEvent gg)
						{
						o.setActifPkAval(jcb.isSelected());
						o.setDebitAjouter(jr1.isSelected());
						try
							{
							double pkAval=nf.parse(jtf.getText()).doubleValue();
							// Typing 1000 with an ouvrage pk of 1200 stores and shows 1200.
							if (pkAval<o.getPk())
								{
								pkAval=o.getPk();
								}

							o.setPkAval(pkAval);
							}
						catch (Exception e)
							{
							return;
							}
						finally
							{
							jtf.setText(nf.format(o.getPkAval()));
							}
						}//fin
					};// fin
				jcb.addActionListener(okAction2);
				jtf.addActionListener(okAction2);
				jr1.addActionListener(okAction2);
				jr2.addActionListener(okAction2);
				final JButton btOk2=new JButton("Valider");
				btOk2.addActionListener(okAction2);

				// Right-clicking the pk field offers the sections of js; picking one writes its pk
				// and clicks Valider, which runs okAction2 to clamp and store it.
				jtf.addMouseListener(new MouseAdapter()
					{
					public void mouseReleased(MouseEvent e) // pour avoir le listener faut le coder
						{
						if (e.isShiftDown()) {}
						else
							if (e.isControlDown()) {}
							else
								if (e.isAltDown()) {}
								else
									if (e.isPopupTrigger() || e.isMetaDown())
										{
										// choix du pk aval parmi les sections du bief
										SectionPopup pop=new SectionPopup(js,true)
											{
											public void sectionSelected(Section t, int i)
												{
												double pk=t.getPk();
												jtf.setText(nf.format(pk));
												btOk2.doClick();
												}
											};
										pop.show(e.getComponent(),e.getX(),e.getY());
										}
						} // mouselistener
				});

				// One-column grid in which the empty labels act as vertical spacers between groups
				// of controls.
				JPanel jp=new JPanel(new GridLayout(0,1));

				tabparam.add(jp);
				jp.setBorder(new TitledBorder("Détails spécifiques à\u00a0RubarBE :"));
				jp.add(new JLabel(""));
				jp.add(new JLabel(""));
				jp.add(jcb);
				jp.add(new JLabel(""));
				jp.add(new JLabel("Point kilométrique Aval (doit être supérieur au Pk amont) :"));
				jp.add(jtf);
				jp.add(new JLabel(""));
				jp.add(new JLabel(""));
				jp.add(jr1);
				jp.add(jr2);
				jp.add(new JLabel(""));
				jp.add(new JLabel(""));
				jp.add(btOk2);

				tabparam.revalidate();
				tabparam.repaint();

				} // fin all
			});
		// bouton fin



		final JButton bnote=new JButton("Édition des notes");
		bnote.setToolTipText("Édition des notes pour l\'ouvrage");
		bnote.addActionListener(new java.awt.event.ActionListener()
			{
			public void actionPerformed(java.awt.event.ActionEvent e)
				{
				OuvrageCompose o=ouvrage;
				// creerFenetre may return null, so the size is only set when a window comes back.
				Fenetre p=FenetrePrincipale.creerFenetre("Notes de l\'ouvrage "+o.getNom()+" de pk "+o.getPk(),o.getNoteOuvrageCompose(),PanneauNote.class);
				if (p!=null)				p.setSize(600,300);
				}
			});
		panelBoutons.add(bnote);

		// A null study type or any type other than the tested string gets the downstream-pk
		// button; that type gets the singular-section checkbox only when its configuration flag is
		// defined, and otherwise neither.
		if (Application.getAppli().getEtude().getTypeEtude()==null)
			{
			panelBoutons.add(boutonPkdefini);
			}
		else if (!Application.getAppli().getEtude().getTypeEtude().equals("mage"))
			panelBoutons.add(boutonPkdefini);

		else if (Application.getAppli().getLaConfig().isDefined_Mage6())
			panelBoutons.add(cbsing);
		}

		// en fonction du bief ou se trouve l'element d'ouvrage de pk pk
		// dessine le profil
	public void updateTopSplitPane(final OuvrageCompose o,final Bief b,JSplitPane jsp)
		{
		try
			{
			// Unregisters the previous redraw's observers first; without this each ouvrage
			// notification would add another profile reference and zone to the observer lists.
			if (ouvrageObserve!=null)
				{
				ouvrageObserve.deleteObserver(profilObserve);
				if (zoneObserve!=null) ouvrageObserve.deleteObserver(zoneObserve);
				if (jeuObserve!=null) jeuObserve.deleteObserver(profilObserve);
				}
			zoneObserve=null;
				// on cree une Tracable2DReference
				// qui renvoie le profil du bief au pk de l'ouvrage
			final Tracable2DReference xyz=new Tracable2DReference()
				{
				// Recomputed on each call: finds the reach profile at the ouvrage pk and, for an
				// XYZ profile, marks it as true XYZ only if the first section of the reach set is
				// XYZ too, or if the set is empty.
				public Tracable2D getTracable2D()
					{
					Profil p=b.findProfil(o.getPk(),false,false);
					if ((p!=null)&&(p instanceof ProfilXYZ))
						{
						boolean vraiXYZ=true;
						if ((b!=null)&&(b.getJeu()!=null)&&(b.getJeu().cardLaSection()>0))
							{
							Profil pmin=b.getJeu().getLaSection(0).getLeProfil();

							if (!(pmin instanceof ProfilXYZ))
								vraiXYZ=false;
							}
						((ProfilXYZ)p).setVraiXYZ(vraiXYZ);
						}
					return p;
					}
				};
			// Registered on both the ouvrage and the section set, so a pk change or an edited
			// section both reach the drawn curve.
			o.addObserver(xyz);
			b.getJeu().addObserver(xyz);
			ouvrageObserve=o;
			jeuObserve=b.getJeu();
			profilObserve=xyz;
			// A null profile at the pk switches to the text message instead of a graph.
			if (xyz.getTracable2D()!=null)
				{
				GrandeurDecimale a=new GrandeurDecimale("Abscisse","m",0.001);
				GrandeurDecimale cote=new GrandeurDecimale("Cote","m",0.001);
				final Graphique2D grcuve=new Graphique2D("Profils",a,TypeEchelle.echelleLineaire,cote,TypeEchelle.echelleLineaire);
				ZoneTracage zs=grcuve.getZoneTracage();
				zs.setAutoZoomVueGlobale(true);

				zs.appendCourbes(new Courbe(xyz,zs.getReperePrimaire(),Color.BLACK,StyleCourbe.GROS_CONTINU));
				// Adding with the "top" constraint replaces the split pane's previous top
				// component, so redraws do not pile up.
				jsp.add(grcuve,"top");
				zs.zoomVueGlobale(5.0);
				// The zone also observes the ouvrage and is kept in zoneObserve so the next redraw
				// can unregister it.
				o.addObserver(zs);
				zoneObserve=zs;
				grcuve.setPreferredSize(new Dimension(400,300));
				grcuve.setMinimumSize(new Dimension(160,200));
				}
			else
				{
				String message="Pas de section à\u00a0ce point kilométrique";
				final JLabel lbl=new JLabel(message);
				JPanel panneauMessage=new JPanel();
				panneauMessage.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));// marge des bords
				panneauMessage.add(lbl);
				jsp.add(panneauMessage,"top");
				}
			}
		catch (Exception e2)
			{
			// Any failure while building the profile is reported through ErreursIhm and leaves the
			// previous top component in place.
			ErreursIhm.manageException(e2);
			return;
			}
		}// fin de Topsplitpanel
	} // end
