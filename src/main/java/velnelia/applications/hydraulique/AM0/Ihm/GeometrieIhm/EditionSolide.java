/*
 * Provides a Swing panel for editing a reach's sediment description: the guide lines that bound
 * its minor and active beds, its list of sediment zones, and the stacked strata of the selected
 * zone, with a profile drawing below. The constructor first repairs missing data through
 * createManquant, then builds a fixed layout and calls updateCenter, which rebuilds the zone table
 * and strata form after each structural change. dessiner_panel_strates stores one record of input
 * widgets per strate in vectEdition, and updateValues copies those widgets back into the model by
 * the same positions, so handlers that change the structure call updateValues first. The selected
 * zone index survives rebuilds in no_ZS_select, and updateGraphique redraws the profile only while
 * it is visible.
 */
package velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuLit;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Lit;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Strate;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.JeuZoneSedimentaire;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.ZoneSedimentaire;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EditionSolide extends JPanel
{
 /**
  * Reach whose zones and strata are edited; it is read from the application's current study rather
  * than from the constructor argument.
  */
 private Bief leBief;
 /**
  * One Vector per strate of the zone last drawn, each holding that strate's input widgets in
  * drawing order; rebuilt by dessiner_panel_strates and read back by position in updateValues.
  */
 private Vector vectEdition;
 /**
  * Used both to display and to parse values, so numbers shown with the default locale's separators
  * parse back the same way; limited to six fraction digits.
  */
 private NumberFormat numForm;
 private JPanel panGraph;
 /**
  * False while the full-screen editor hides the profile, so updateGraphique skips redrawing.
  */
 private boolean affGraph=true;
 /**
  * Reassigned by each updateCenter so the handlers created there act on the current zone set.
  */
 private JeuZoneSedimentaire leJeuZS;
 /**
  * Index of the zone whose strata are shown, or -1 for none; kept across rebuilds so updateCenter
  * can reselect the same row.
  */
 private int no_ZS_select=-1;

 /**
  * Builds a vertical split: the top holds the bed-limit panel above the zone editor and its button
  * row, the bottom holds the profile drawing.
  */
 public EditionSolide(final Bief bief)  {
  super(new BorderLayout());
  // Must run before panEditLit, whose combo boxes select the stored guide-line indices and need
  // them in range.
  createManquant(bief);
  final JPanel center = new JPanel(new BorderLayout());
  final JPanel paneBas = new JPanel(new BorderLayout());
  JPanel paneHaut = new JPanel(new BorderLayout());
  final JPanel boutonBas = new JPanel(new GridLayout(0,4));
  final JPanel panel4 = EditionSolide.panEditLit(bief.getLeJeuLit(),bief.getJeuMailleOuPasMaille());
  final JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
  split.setDividerSize(5);
  split.setDividerLocation(350);
  panGraph = new JPanel();
  final JSplitPane splitHaut=new JSplitPane(JSplitPane.VERTICAL_SPLIT);
  splitHaut.setDividerSize(5);
  splitHaut.setDividerLocation(100);

  add(split,BorderLayout.CENTER);
  split.add(splitHaut,JSplitPane.TOP);
  split.add(paneBas,JSplitPane.BOTTOM);
  splitHaut.add(panel4,JSplitPane.TOP);
  splitHaut.add(paneHaut,JSplitPane.BOTTOM);
  paneHaut.add(center,BorderLayout.CENTER);
  paneHaut.add(boutonBas,BorderLayout.SOUTH);
  paneBas.add(panGraph,BorderLayout.CENTER);
  center.setBorder(new TitledBorder("Édition des couches sédimentaires"));

  leBief = Application.getAppli().getEtude().getLeBief();
  numForm = NumberFormat.getInstance();
  numForm.setMaximumFractionDigits(6);
  // Fills the zone editor once; later rebuilds come from the buttons and toolbar actions.
  updateCenter(center);

  //bouton de validation
  final JButton bValid = new JButton("Valider les valeurs");
  boutonBas.add(bValid);
  bValid.addActionListener(new ActionListener()  {
   public void actionPerformed(ActionEvent evt)  {
    // Pending text is written to the model before the rebuild discards the fields.
    updateValues();
    updateCenter(center);
   }
  });

  //ajout de zone
  final JButton bAdd = new JButton("Ajouter une zone");
  boutonBas.add(bAdd);
  bAdd.addActionListener(new ActionListener()  {
   public void actionPerformed(ActionEvent evt)  {
    // Saves pending edits first; the new zone has no strata yet, and dessiner_panel_strates gives
    // it one when it is first shown.
    updateValues();
    leBief.getLeJeuZoneSedimentaire().appendLaZoneSedimentaire(new velnelia.applications.hydraulique.AM0.Classes.Troncons.ZoneSedimentaire());
    updateCenter(center);
   }
  });

  //suppression zone
  final JButton bDel = new JButton("Enlever la dernière zone");
  boutonBas.add(bDel);
  bDel.addActionListener(new ActionListener()  {
   public void actionPerformed(ActionEvent evt)  {
    updateValues();
    // At least one zone is kept. If the selection pointed at the removed zone it is cleared: with
    // three zones and row 2 selected, removing the last leaves two, so 2 >= 2 resets no_ZS_select
    // to -1.
    if(leBief.getLeJeuZoneSedimentaire().cardLaZoneSedimentaire()>1){
     leBief.getLeJeuZoneSedimentaire().eraseLaZoneSedimentaire(leBief.getLeJeuZoneSedimentaire().cardLaZoneSedimentaire()-1);
     if(no_ZS_select>=leBief.getLeJeuZoneSedimentaire().cardLaZoneSedimentaire()) no_ZS_select=-1;
     updateCenter(center);
    }
   }
  });

  //affichage graphique
  final JButton affG = new JButton("Revenir en mode détaillé");
  // Only one of the two toggle buttons sits in the button row at a time; each handler swaps itself
  // for the other.
  final JButton cachG = new JButton("Éditer en plein écran");
  boutonBas.add(cachG);
  // Lets the handlers refer to the panel itself, since inside an anonymous listener this means the
  // listener.
  final EditionSolide solide = this;
  affG.addActionListener(new ActionListener()  {
   public void actionPerformed(ActionEvent evt)  {
    boutonBas.remove(affG);
    boutonBas.add(cachG);
    affGraph=true;
    // paneHaut is put back into splitHaut because adding it to this panel in full-screen mode took
    // it out of the split, a Swing component having only one parent.
    solide.remove(paneHaut);
    solide.add(split,BorderLayout.CENTER);
    split.add(splitHaut,JSplitPane.TOP);
    splitHaut.add(paneHaut,JSplitPane.BOTTOM);
    split.add(paneBas,JSplitPane.BOTTOM);
    split.setDividerLocation(300);
    updateGraphique();
    solide.updateUI();
   }
  });

  cachG.addActionListener(new ActionListener()  {
   public void actionPerformed(ActionEvent evt)  {
    boutonBas.remove(cachG);
    boutonBas.add(affG);
    // Profile updates are suspended while the split, and panGraph with it, is detached.
    affGraph=false;
    solide.remove(split);
    // paneHaut alone fills the panel, hiding the bed-limit panel and the profile.
    solide.add(paneHaut,BorderLayout.CENTER);
    solide.updateUI();
   }
  });

 }
 /************************************************************************************/
 public void updateCenter(final JPanel center){

  center.removeAll();
  final JPanel finalCenter = center;
  leJeuZS = leBief.getLeJeuZoneSedimentaire();
  final JeuZoneSedimentaire jzs = leBief.getLeJeuZoneSedimentaire();
  final JeuLit jl = leBief.getLeJeuLit();

  final JPanel panel_zones = new JPanel(new BorderLayout());
  panel_zones.setBorder(new TitledBorder("Zones Sédimentaires"));
  final JPanel panel_strates = new JPanel(new BorderLayout());
  panel_strates.setBorder(new TitledBorder("Strates"));
  final JScrollPane scrollPane_panel_strates = new JScrollPane(panel_strates);
  final JSplitPane splitPane = new JSplitPane();
  center.add(panel_zones,BorderLayout.WEST);
  center.add(scrollPane_panel_strates,BorderLayout.CENTER);

  //table des zones sédimentaires
  final ListeZSTableModel LZSTblMod = new ListeZSTableModel(leJeuZS, true);
  final JTable tableau = new JTable(LZSTblMod);
  JScrollPane scrollPane = new JScrollPane(tableau);

  JPanel tablPanel = new JPanel(new BorderLayout());
  tablPanel.add(scrollPane,BorderLayout.CENTER);
  panel_zones.add(tablPanel);

  JToolBar toolBar = new JToolBar();
  toolBar.setMargin(new Insets(0,0,0,0));
  tablPanel.add(toolBar,BorderLayout.NORTH);

  // ajout d'une zone sédimentaire
  ActionListener listener = new ActionListener() {
   public void actionPerformed(ActionEvent evt)  {
    velnelia.applications.hydraulique.AM0.Classes.Troncons.ZoneSedimentaire lazone = new velnelia.applications.hydraulique.AM0.Classes.Troncons.ZoneSedimentaire();
    leJeuZS.appendLaZoneSedimentaire(lazone);
    tableau.revalidate();
    tableau.repaint();
   }
  };
  JButton bouton = new BoutonIcone("gtk-add.png");
  bouton.setToolTipText("Ajouter une zone sédimentaire");
  bouton.addActionListener(listener);
  toolBar.add(bouton);

  // supprimer des zones sédimentaires
  ActionListener listener2 = new ActionListener() {
   public void actionPerformed(ActionEvent evt)  {
    int tabLS[] = tableau.getSelectedRows();
    Vector l = new Vector();
    if (tabLS.length > 0) {
     for (int ind = 0; ind < tabLS.length; ind++) {
      l.add(leJeuZS.getLaZoneSedimentaire(tabLS[ind]));
     }
     for (int ind = 0; ind < l.size(); ind++) {
      leJeuZS.eraseLaZoneSedimentaire((velnelia.applications.hydraulique.AM0.Classes.Troncons.ZoneSedimentaire) l.get(ind));
     }
    }
    tableau.revalidate();
    tableau.repaint();
    no_ZS_select=-1;
    updateCenter(finalCenter);
   }
  };
  JButton boutonsuppr = new BoutonIcone("gtk-remove.png");
  boutonsuppr.setToolTipText("Supprimer les zones sédimentaires sélectionnées");
  boutonsuppr.addActionListener(listener2);
  toolBar.add(boutonsuppr);

  // tri des zones sédimentaires suivant le pk croissant
  ActionListener listener3 = new ActionListener() {
   public void actionPerformed(ActionEvent evt)  {
    velnelia.applications.hydraulique.AM0.Classes.Troncons.ZoneSedimentaire ZS1;
    velnelia.applications.hydraulique.AM0.Classes.Troncons.ZoneSedimentaire ZS2;
    velnelia.applications.hydraulique.AM0.Classes.Troncons.ZoneSedimentaire tempZS;

    int cardLZS=leJeuZS.cardLaZoneSedimentaire();
    if(cardLZS>0)
    {
     for(int i=0; i<cardLZS-1; i++)
     {
      for(int j=i+1; j<cardLZS; j++)
      {
       ZS1=leJeuZS.getLaZoneSedimentaire(i);
       ZS2=leJeuZS.getLaZoneSedimentaire(j);
       if(ZS2.getPkDebut()<ZS1.getPkDebut())
       {
        tempZS=ZS1;
        leJeuZS.setLaZoneSedimentaire(i,ZS2);
        leJeuZS.setLaZoneSedimentaire(j,tempZS);
       }
      }
     }

     tableau.revalidate();
     tableau.repaint();
     // The selection is cleared because the selected zone may now sit on another row.
     no_ZS_select=-1;
     updateCenter(finalCenter);
    }
   }
  };
  JButton boutonTri = new BoutonIcone("down.png");
  boutonTri.setToolTipText("Trier les zone sédimentaires par ordre de pk croissant");
  boutonTri.addActionListener(listener3);
  toolBar.add(boutonTri);


  // implementation des actions lors de la sélection d'une ligne dans le tableau (= d'une zone sédimentaire)
  ListSelectionListener listener5 = new ListSelectionListener() {
   public void valueChanged(final ListSelectionEvent e) {
    if (!e.getValueIsAdjusting()) {
     tableau.updateUI();
     int no = ((ListSelectionModel) e.getSource()).getAnchorSelectionIndex();
     if (leJeuZS.cardLaZoneSedimentaire() > no && no >= 0) {
      no_ZS_select=no;
      JPanel panSelectZS = dessiner_panel_strates(finalCenter,no);
      panel_strates.removeAll();
      panel_strates.add(panSelectZS);
      panel_strates.revalidate();
      panel_strates.repaint();
      updateGraphique();
     }
     else {
      panel_strates.removeAll();
      panel_strates.revalidate();
      panel_strates.repaint();
     }

    }
   }
  };
  tableau.getSelectionModel().addListSelectionListener(listener5);

  // Restores the selection kept from before the rebuild; adding the interval also fires listener5,
  // so the strata form is built there and then again here.
  if(no_ZS_select!=-1)
  {
   tableau.getSelectionModel().addSelectionInterval(no_ZS_select,no_ZS_select);
   JPanel panSelectZS = dessiner_panel_strates(center,no_ZS_select);
   panel_strates.removeAll();
   panel_strates.add(panSelectZS);
   panel_strates.revalidate();
   panel_strates.repaint();
   panel_strates.updateUI();
   updateGraphique();
  }
  else
  {
   // Empty placeholder so the strata area shows nothing when no zone is selected.
   JPanel panSelectZS = new JPanel();
   panel_strates.removeAll();
   panel_strates.add(panSelectZS);
   panel_strates.revalidate();
   panel_strates.repaint();
   panel_strates.updateUI();
   updateGraphique();
  }

  center.updateUI();
  updateGraphique();
  this.updateUI();


 }


 /************************************************************************************/
 public JPanel dessiner_panel_strates(JPanel center_,int no_ZS){

  JPanel center = center_;
  int numZoneSedi = no_ZS;
  GridBagLayout gridBag=new GridBagLayout();
  GridBagConstraints c=new GridBagConstraints();
  c.fill = GridBagConstraints.NONE;

  JPanel panStrates = new JPanel(gridBag);

  velnelia.applications.hydraulique.AM0.Classes.Troncons.ZoneSedimentaire ZS_select = leJeuZS.getLaZoneSedimentaire(numZoneSedi);
  // A zone is never shown without strata; an empty one gets a default strate here, so merely
  // displaying it changes the model.
  if(ZS_select.cardStrates()==0)
  {
   ZS_select.appendStrates(new velnelia.applications.hydraulique.AM0.Classes.Sections.Strate());
  }

  JPanel panTmp=null;
  JPanel panStrateId=null;
  Vector record = null;
  Vector masterRecord = new Vector();

  for(int i=0; i<ZS_select.cardStrates(); i++)
  {
   record = new Vector();
   JPanel panel = new JPanel(new GridLayout(0,2));
   c.gridwidth = GridBagConstraints.REMAINDER;
   gridBag.setConstraints(panel,c);
   panStrates.add(panel);

   velnelia.applications.hydraulique.AM0.Classes.Sections.Strate str = ZS_select.getStrates(i);
   panel.add(new JLabel("Strate "+(i+1)));
   panel.add(new JLabel(" "));

   //Epaisseur ou zone en cote
   if(i==ZS_select.cardStrates()-1)
   {
    panel.add(new JLabel("Dernière couche"));
    panel.add(new JLabel(" "));
   }
   else
   {
    // Chooses whether the field below is a constant thickness or a ceiling elevation; toggling
    // saves all fields and redraws the profile.
    JCheckBox epCst = new JCheckBox("Épaisseur Constante", str.getEpaisseurCST());
    epCst.setToolTipText("Deux choix possibles : couche sédimentaire d'épaisseur constante ou cote plafond.");
    epCst.addActionListener(new ActionListener()
    {
     public void actionPerformed(ActionEvent evt)
     {
      updateValues();
      updateGraphique();
     }
    });
    panel.add(epCst);
    panel.add(new JLabel(" "));
    record.add(epCst);

    panel.add(new JLabel("Épaisseur ou Cote plafond (m) : "));
    JTextField  jftEpSte = new JTextField(numForm.format(str.getEpaissOUcote()));
    panel.add(jftEpSte);
    record.add(jftEpSte);
   }

   panel.add(new JLabel("Diamètre médian (m) : "));
   JTextField  jftDiam= new JTextField(numForm.format(str.getDiametreMedian()));
   panel.add(jftDiam);
   record.add(jftDiam);

   panel.add(new JLabel("Étendue granulométrique (m/m) : "));
   JTextField  jftEtenGran= new JTextField(numForm.format(str.getEtendueGranulometrique()));
   panel.add(jftEtenGran);
   record.add(jftEtenGran);

   panel.add(new JLabel("Contrainte critique de mise en mouvement : "));
   JTextField  jftConCritMiseMvt= new JTextField(numForm.format(str.getContrainteCritique()));
   panel.add(jftConCritMiseMvt);
   record.add(jftConCritMiseMvt);

   masterRecord.add(record);
  }
  // Replaces the previous records, so updateValues can only save the zone drawn last.
  vectEdition = masterRecord;

  panTmp= new JPanel();
  c.gridwidth = GridBagConstraints.REMAINDER;
  gridBag.setConstraints(panTmp,c);
  panStrates.add(panTmp);

  final velnelia.applications.hydraulique.AM0.Classes.Troncons.ZoneSedimentaire finalZS = ZS_select;
  final JPanel fcenter = center;

  // Ten strata is the limit: the add button only appears below it. Both button handlers save edits
  // first, because adding or removing a strate changes which one is last and thus the layout of
  // the records.
  if(ZS_select.cardStrates()<10)
  {
   panTmp.setLayout(new GridLayout(0,1));
   JButton bouton = new JButton("Ajouter une strate");
   panTmp.add(bouton);
   bouton.addActionListener(new ActionListener()
   {
    public void actionPerformed(ActionEvent evt)
    {
     updateValues();
     finalZS.appendStrates(new velnelia.applications.hydraulique.AM0.Classes.Sections.Strate());
     updateCenter(fcenter);
    }
   });
  }
  else
  {
   panTmp.add(new JLabel(" "));
  }

  if(ZS_select.cardStrates()>1)
  {
   // Two columns so the remove button sits beside the add button or its placeholder.
   panTmp.setLayout(new GridLayout(0,2));
   JButton bouton = new JButton("Supprimer la dernière strate");
   panTmp.add(bouton);
   bouton.addActionListener(new ActionListener()
   {
    public void actionPerformed(ActionEvent evt)
    {
     updateValues();
     finalZS.eraseStrates(finalZS.cardStrates() - 1);
     updateCenter(fcenter);
    }
   });
  }
  else
  {
   panTmp.add(new JLabel(" "));
  }
  return(panStrates);
 }
 /************************************************************************************/

 public void updateValues() {
  if (vectEdition != null) {
   JeuZoneSedimentaire jzs = leBief.getLeJeuZoneSedimentaire();
   JeuLit jl = leBief.getLeJeuLit();

   if(no_ZS_select!=-1)
   {
    ZoneSedimentaire ZS_select = jzs.getLaZoneSedimentaire(no_ZS_select);

    for (int i = 0; i < ZS_select.cardStrates(); i++) {
     velnelia.applications.hydraulique.AM0.Classes.Sections.Strate str = ZS_select.getStrates(i);
     // Records are indexed like the strata, which holds as long as the strate count has not
     // changed since the form was drawn.
     Vector record = (Vector) vectEdition.get(i);
     if (record != null) {
      int j = 0;
      if(i!=ZS_select.cardStrates()-1)
      {
       str.setEpaisseurCST(((JCheckBox) record.get(j)).isSelected());
       j++;
       Double val=null;
       try {val = new Double(numForm.parse(((JTextField) record.get(j)).getText()).doubleValue());} catch (Exception e) {}
       if (val != null) str.setEpaissOUcote(val.doubleValue());
       j++;
      }
      Double val=null;
      try {val = new Double(numForm.parse(((JTextField) record.get(j)).getText()).doubleValue());} catch (Exception e) {}
      if (val != null) str.setDiametreMedian(val.doubleValue());
      j++;
      val=null;
      try {val = new Double(numForm.parse(((JTextField) record.get(j)).getText()).doubleValue());} catch (Exception e) {}
      if (val != null) str.setEtendueGranulometrique(val.doubleValue());
      j++;
      val=null;
      try {val = new Double(numForm.parse(((JTextField) record.get(j)).getText()).doubleValue());} catch (Exception e) {}
      if (val != null) str.setContrainteCritique(val.doubleValue());
      j++;
     }
    }
   }
  }
 }

 /**
  * Replaces the profile with a fresh PanneauProfil of the reach; skipped in full-screen mode, when
  * panGraph is off screen.
  */
 public void updateGraphique() {
  if(affGraph)
  {
   panGraph.removeAll();
   panGraph.add(new PanneauProfil(leBief));
   panGraph.updateUI();
  }
 }

 /**************************************************************************************************************************************/
 public static JPanel panEditLit(JeuLit jl, JeuSection js) {
  JPanel result = new JPanel(new GridLayout(0,5));
  result.setBorder(new TitledBorder("Lignes directrices donnant les limites des lits mineur et actif"));

  int nbLits = jl.cardLeLit();
  System.out.println("Nombre de lits existants : " + nbLits);
  Vector vectGuide = JeuSection.getVectLigneDirectrice(js);
  // The minor and active beds are picked by the indices stored in jl, not by position.
  final velnelia.applications.hydraulique.AM0.Classes.Sections.Lit litM = jl.getLeLit(jl.getNumLitMineur());
  final velnelia.applications.hydraulique.AM0.Classes.Sections.Lit liTo = jl.getLeLit(jl.getNumLitActif());

  final JComboBox jcbLMRG = new JComboBox(vectGuide);
  jcbLMRG.setSelectedIndex(litM.getLigneRG());
  jcbLMRG.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent evt)  {    litM.setLigneRG(jcbLMRG.getSelectedIndex());   }  });
  final JComboBox jcbLMRD = new JComboBox(vectGuide);
  jcbLMRD.setSelectedIndex(litM.getLigneRD());
  jcbLMRD.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent evt)  {    litM.setLigneRD(jcbLMRD.getSelectedIndex());   }  });

  final JComboBox jcbLTRG = new JComboBox(vectGuide);
  jcbLTRG.setSelectedIndex(liTo.getLigneRG());
  jcbLTRG.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent evt)  {    liTo.setLigneRG(jcbLTRG.getSelectedIndex());   }  });
  final JComboBox jcbLTRD = new JComboBox(vectGuide);
  jcbLTRD.setSelectedIndex(liTo.getLigneRD());
  jcbLTRD.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent evt)  {    liTo.setLigneRD(jcbLTRD.getSelectedIndex());   }  });

  result.add(new JLabel("Pour le Lit Mineur :"));
  result.add(new JLabel(""));
  result.add(new JLabel(""));
  result.add(new JLabel("Pour le Lit Actif :"));
  result.add(new JLabel(""));

  result.add(new JLabel("Limite gauche : "));
  result.add(jcbLMRG);
  result.add(new JLabel(""));
  result.add(new JLabel("Limite gauche : "));
  result.add(jcbLTRG);

  result.add(new JLabel("Limite droite : "));
  result.add(jcbLMRD);
  result.add(new JLabel(""));
  result.add(new JLabel("Limite droite : "));
  result.add(jcbLTRD);

  return result;
 }


 /**************************************************************************************************************************************/
 public static void createManquant(Bief bief) {
  JeuZoneSedimentaire jzs = bief.getLeJeuZoneSedimentaire();
  JeuLit jl = bief.getLeJeuLit();
  JeuSection js = bief.getJeuMailleOuPasMaille();
  if (jzs.cardLaZoneSedimentaire() == 0) {
   ZoneSedimentaire gzs2 = new ZoneSedimentaire();
   jzs.appendLaZoneSedimentaire(gzs2);
   gzs2.appendStrates(new Strate());
  }
  while (jl.cardLeLit() < 2) {
   jl.appendLeLit(new velnelia.applications.hydraulique.AM0.Classes.Sections.Lit());
  }
  // Both indices are reset together even when only one is out of range, so minor and active end up
  // on the two distinct beds 0 and 1.
  if (jl.getNumLitMineur() < 0 || jl.getNumLitMineur() >= jl.cardLeLit() || jl.getNumLitActif() < 0 || jl.getNumLitActif() >= jl.cardLeLit()) {
   jl.setNumLitMineur(0);
   jl.setNumLitActif(1);
  }
  Vector vectGuide = JeuSection.getVectLigneDirectrice(js);
  final velnelia.applications.hydraulique.AM0.Classes.Sections.Lit litM = jl.getLeLit(jl.getNumLitMineur());
  final velnelia.applications.hydraulique.AM0.Classes.Sections.Lit liTo = jl.getLeLit(jl.getNumLitActif());
  if (litM.getLigneRG() < 0 || litM.getLigneRG() > vectGuide.size() - 1) {
   litM.setLigneRG(0);
  }
  if (litM.getLigneRD() < 0 || litM.getLigneRD() > vectGuide.size() - 1) {
   litM.setLigneRD(vectGuide.size() - 1);
  }
  if (liTo.getLigneRG() < 0 || liTo.getLigneRG() > vectGuide.size() - 1) {
   liTo.setLigneRG(0);
  }
  if (liTo.getLigneRD() < 0 || liTo.getLigneRD() > vectGuide.size() - 1) {
   liTo.setLigneRD(vectGuide.size() - 1);
  }
 }
 /**
  * Change les icônes d'un tableau 2D afin de les rendre conformes à celles
  * utilisées, et adapte le tooltip en conséquence.
  *
  * @param t2d
  *            Tableau2D Tableau à modifier
  */
 public static void ChangeIcones(Tableau2D t2d) {
  // Shared icon replacement runs first; the tooltips set afterwards replace any it set.
  utils.ChangeIcones(t2d);
  t2d.getAjouter().setToolTipText("Ajouter un ouvrage");
  t2d.getUp().setToolTipText("Réorganise les ouvrages");
  t2d.getDown().setToolTipText("Réorganise les ouvrages");
 }
}
