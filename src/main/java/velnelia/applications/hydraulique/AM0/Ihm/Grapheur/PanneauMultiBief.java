/*
 * Builds the network-editing panel: a vertical split with the graphical network editor on top and,
 * below it, a horizontal split holding a table of biefs (reaches) and a table of noeuds (nodes),
 * both bound to the current study's editable sets. Right-clicking a bief row opens a context menu
 * that either assigns an end node or switches the bief's active state or current-bief status.
 * Toolbar buttons activate or deactivate the selected biefs, and the cell renderers grey out
 * inactive rows. When the bief set changes, an observer rebuilds the top editor but keeps its zoom
 * and centre.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Grapheur;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.AppliIhm.GrandeurChaine;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.visu2d.modele.simple.Editable2DConteneur;
import velnelia.bibliotheque.visu2d.tableau.ColonneNom;
import velnelia.bibliotheque.visu2d.tableau.ColonneNomUniq;
import velnelia.bibliotheque.visu2d.tableau.ModeleTable;
import velnelia.bibliotheque.visu2d.tableau.ModeleTableAbstrait;
import velnelia.bibliotheque.visu2d.tableau.Tableau2D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class PanneauMultiBief extends JPanel {
	
	/**
	 * Everything is wired inside the constructor; the anonymous listeners capture the final locals
	 * (tables, models, splits, f_NId), so those locals must stay final and keep their meaning.
	 */
	public PanneauMultiBief(String titre) {
		super(new BorderLayout());
		final JSplitPane SPLIT1 =new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		final JSplitPane SPLIT2=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		add(SPLIT1);
		// NId is the index of the "Nom" column in the bief table: 1 when an ID column is put in
		// front of it, 0 otherwise. The two node columns are therefore always at NId+1 and NId+2.
		int NId;
		final Tableau2D		tableauBiefs=new  Tableau2D("Biefs");
		final ModeleTable	modeleBiefs= tableauBiefs.getModeleTable();
		GrandeurChaine		IdBief=new GrandeurChaine("ID");
		GrandeurChaine      NomBief=new GrandeurChaine("Nom");
		GrandeurChaine		IdMage=new GrandeurChaine("Id Mage");
		GrandeurChaine      NoeudAval=new GrandeurChaine("Noeud 1");
		GrandeurChaine      NoeudAmont=new GrandeurChaine("Noeud 2");
		
		// The ID column is added when the study type is "mage" or when no type is set. Any other
		// non-null type leaves it out, so "Nom" becomes column 0.
		if (Application.getAppli().getEtude().getTypeEtude()!=null){
			if(Application.getAppli().getEtude().getTypeEtude().equals("mage")){
				modeleBiefs.appendColonnes(new ColonneID(IdBief));
				NId=1;
			}
			else{NId=0;}
		}
		else{
			modeleBiefs.appendColonnes(new ColonneID(IdBief));
			NId=1;
		}
		modeleBiefs.appendColonnes(new ColonneNom(NomBief,true));
		modeleBiefs.appendColonnes(new ColonneNoeud(NoeudAval,false));
		modeleBiefs.appendColonnes(new ColonneNoeud(NoeudAmont,true));
		final Editable2DConteneur		BiefSet =Application.getAppli().getEtude().getLeBiefSet().getEditable();
		(modeleBiefs).appendEditables(BiefSet);
		// Only narrows column 0 when it really is the ID column; with NId==0 column 0 is "Nom",
		// which gets the minimum width on the next line instead.
		if(NId==1){tableauBiefs.getTable().getColumnModel().getColumn(0).setMaxWidth(30);}
		tableauBiefs.getTable().getColumnModel().getColumn(NId).setMinWidth(250);
		
		final Tableau2D	tableauNoeuds=new  Tableau2D("Noeuds");
		
		final ModeleTable	modeleNoeuds= tableauNoeuds.getModeleTable();
		
		final Editable2DConteneur NoeudSet =Application.getAppli().getEtude().getLeNoeudSet().getEditable();
		// The node table's name column reuses the "Nom" label object and is given NoeudSet, so it
		// can check names against the other nodes of the same set.
		modeleNoeuds.appendColonnes(new ColonneNomUniq(NomBief,true,NoeudSet));
		modeleNoeuds.appendColonnes(new ColonneNomMage(IdMage,false));
		modeleNoeuds.appendEditables(NoeudSet);
		// Column 1 of the node table is always the "Id Mage" column, since this table has no
		// optional leading column.
		tableauNoeuds.getTable().getColumnModel().getColumn(1).setMaxWidth(60);
		SPLIT1.add(new PanneauNetEditor(tableauBiefs,tableauNoeuds),"top");
		SPLIT1.add(SPLIT2,"bottom");
		// NId is assigned on several paths and so cannot be captured by the listeners; this final
		// copy is what the mouse listener compares column indices against.
		final int f_NId=NId;
		// mise en place des ecouteurs droits de la souris
		      MouseAdapter ecouteurSouris=new MouseAdapter(){
		      	//actif seulement aux relachement de la souris
		      	public void mouseReleased(MouseEvent e){
		      		// on bloque les clics avec les touches suivantes
		      		if(e.isShiftDown() || e.isControlDown() || e.isAltDown()){return;}
		      		
		      		// isMetaDown is true for the right mouse button in AWT, so the menu also opens
		      		// on platforms where release is not the popup trigger.
		      		if(e.isPopupTrigger()||e.isMetaDown()){
		      			final int ligne=tableauBiefs.getTable().rowAtPoint(e.getPoint());
		      			final int colonne=tableauBiefs.getTable().columnAtPoint(e.getPoint());
		      			// Clicks on column 0 or on the name column fall through to the
		      			// active/current-bief menu below. Example with NId=1: columns 0 and 1 go
		      			// to that menu, columns 2 and 3 to the node chooser.
		      			if(colonne!=f_NId && colonne!=0){
		      				// seules les colonnes des noeuds proposent la liste des noeuds
		      				if(colonne==1+f_NId || colonne==2+f_NId){
		      					final JPopupMenu	menu=new JPopupMenu();
		      					// on ajoute la liste
		      					Etude LEtude=Application.getAppli().getEtude();
		      					JMenuItem lib;
		      					// The table row index is used directly as the bief index in the
		      					// study, so the table rows must stay in the same order as the
		      					// study's biefs.
		      					Bief	monBief=LEtude.getLesBiefs(ligne);
		      					
		      					// One menu item per node of the study, in study order, labelled
		      					// with the node's name.
		      					for(int i=0;i<LEtude.cardLesNoeuds();i++){
		      						final Noeud	leNoeud=LEtude.getLesNoeuds(i);
		      						final int f_colonne=colonne;
		      						lib=new JMenuItem(leNoeud.getNom());
		      						menu.add(lib);
		      						lib.addActionListener(new ActionListener(){
		      							public void actionPerformed(java.awt.event.ActionEvent evt){
		      								// With NId=1, a click in column 2 ("Noeud 1") sets
		      								// node slot 0 and a click in column 3 ("Noeud 2") sets
		      								// slot 1. With NId=0 the same pair is columns 1 and 2.
		      								if(f_colonne==1+f_NId){
		      									monBief.setLeNoeud(0,leNoeud);
		      								}
		      								else{
		      									monBief.setLeNoeud(1,leNoeud);
		      								}
		      								((ModeleTableAbstrait)tableauBiefs.getModeleTable()).setValueAt("1",ligne,colonne);
		      								
		      							}
		      						});
		      					}
		      					
		      					menu.show(e.getComponent(),e.getX(),e.getY());
		      				}
		      				
		      			}
		      			else{
		      				final JPopupMenu	menu=new JPopupMenu();
		      				Bief	monBief=Application.getAppli().getEtude().getLesBiefs(ligne);
		      				JMenuItem lib;
		      				String Valeur;
		      				// The first item's label reflects the bief's state when the menu
		      				// opens; the action re-reads getActif, so it always flips whatever the
		      				// state is at click time.
		      				if(monBief.getActif()){Valeur="Désactiver";}
		      				else{Valeur="Ré-activer";}
		      				lib=new JMenuItem(Valeur);
		      				lib.addActionListener(new ActionListener(){
		      					public void actionPerformed(java.awt.event.ActionEvent evt){
		      						monBief.setActif(!monBief.getActif());
		      						monBief.updateColor();
		      						
		      						tableauBiefs.revalidate();
		      						tableauBiefs.repaint();
		      						tableauNoeuds.revalidate();
		      						tableauNoeuds.repaint();
		      						
		      						// Boundary conditions are cleaned after every change of active
		      						// state, so that they follow the new set of active biefs.
		      						Application.getAppli().getEtude().cleanCL();
		      					}
		      				});
		      				menu.add(lib);
		      				menu.addSeparator();
		      				lib=new JMenuItem("Travailler avec ce bief");
		      				menu.add(lib);
		      				lib.addActionListener(new ActionListener(){
		      					public void actionPerformed(java.awt.event.ActionEvent evt){
		      						// changemement de bief dans l'etude.
		      						Application.getAppli().getEtude().setLeBief(monBief);
		      						Application.getAppli().getEtude().cleanCL();
		      					}
		      					
		      				});
		      				// The clicked row is selected before the menu shows, so the user sees
		      				// which bief the actions apply to.
		      				tableauBiefs.getTable().setRowSelectionInterval(ligne, ligne);
		      				menu.show(e.getComponent(),e.getX(),e.getY());
		      			}//finde if sur le clic sur la colonne des id
		      		}//fin de if sur les boutons de la souris.
		      		
		      	}
		      };
		      
		      tableauBiefs.getTable().addMouseListener(ecouteurSouris);
		      
		      // On any change to the bief set the top editor is rebuilt from the two tables. Zoom
		      // and real centre are read from the old editor before it is removed and then applied
		      // to the new one, so the view does not jump.
		      BiefSet.addObserver(new Observer(){
		      		public void update(Observable	o,Object	arg){
		      			PanneauNetEditor ancienEdit=((PanneauNetEditor)SPLIT1.getTopComponent());
		      			double anciennezoom=ancienEdit.getAM0Editor().getView().getZoom();
		      			Point CentreEcran=ancienEdit.getAM0Editor().getView().getRealCenter();
		      			SPLIT1.remove(SPLIT1.getTopComponent());
		      			Application.getAppli().getEtude().cleanCL();
		      			PanneauNetEditor nouveauEdit=new PanneauNetEditor(tableauBiefs,tableauNoeuds);
		      			nouveauEdit.getAM0Editor().getView().setRealCenter(CentreEcran);
		      			nouveauEdit.getAM0Editor().getView().setZoom(anciennezoom);
		      			SPLIT1.add(nouveauEdit,"top");
		      			// Adding a new top component resets the divider, so it is put back to the
		      			// same 500 used at construction.
		      			SPLIT1.setDividerLocation(500);
		      		}
		      	});
		      
		      utils.ChangeIcones(tableauBiefs);
		      tableauBiefs.getUp().setToolTipText("Réorganise les biefs");
		      tableauBiefs.getDown().setToolTipText("Réorganise les biefs");
		      // 	on vire les boutons inutiles
		      tableauBiefs.getLaToolBar().remove(tableauBiefs.getCopier());
		      tableauBiefs.getLaToolBar().remove(tableauBiefs.getColler());
		      tableauBiefs.getLaToolBar().remove(tableauBiefs.getAjouter());
		      tableauBiefs.getLaToolBar().remove(tableauBiefs.getEffacer());
		      
		      // ajout du boutton activer
		      BoutonIcone bioActiver=new BoutonIcone("gtk-activer.png");
		      bioActiver.setToolTipText("Activer les biefs sélectionnés");
		      //Ajout	de l'écouteur du bouton
		      bioActiver.addActionListener(new ActionListener(){
		      	Bief	leBief;
		      	public void actionPerformed(ActionEvent e){
		      		Vector	tableauselection=tableauBiefs.getSelectionIndex();
		      		
		      		// With an empty selection nothing is changed or repainted.
		      		if (tableauselection.size() <=0){
		      			return ;
		      		}
		      		else{
		      			// Each selected index is mapped to the study bief at the same position,
		      			// activated and recoloured. cleanCL runs once per bief, while the tables
		      			// are repainted only once after the loop.
		      			for(int id=0;id <tableauselection.size();id++){
		      				int	indSelect=((Integer)tableauselection.get(id)).intValue();
		      				leBief=Application.getAppli().getEtude().getLesBiefs(indSelect);
                                        
		      				leBief.setActif(true);
		      				leBief.updateColor();
                                        
		      				Application.getAppli().getEtude().cleanCL();
		      			}
		      			tableauBiefs.revalidate();
		      			tableauBiefs.repaint();
		      			tableauNoeuds.revalidate();
		      			tableauNoeuds.repaint();
		      		}
		      		
		      	}
		      });
		      
		      tableauBiefs.getLaToolBar().add(bioActiver);
		      
		      // ajout du boutton désactiver
		      BoutonIcone bioDesactiver=new BoutonIcone("gtk-desactiver.png");
		      bioDesactiver.setToolTipText("Désactiver les biefs sélectionnés");
		      
		      bioDesactiver.addActionListener(new ActionListener(){
		      	Bief	leBief;
		      	public void actionPerformed(ActionEvent e){
		      		Vector	tableauselection=tableauBiefs.getSelectionIndex();
		      		
		      		if (tableauselection.size() <=0){
		      			return ;
		      		}
		      		else{
		      			for(int id=0;id <tableauselection.size();id++){
		      				int	indSelect=((Integer)tableauselection.get(id)).intValue();
		      				leBief=Application.getAppli().getEtude().getLesBiefs(indSelect);
                                            // Besides the bief's own colour, both its upstream and
                                            // downstream nodes are given the disabled node colour.
                                            leBief.setActif(false);
                                            leBief.updateColor();
                                                
                                                if (!leBief.getActif()){
                                                    leBief.getLeNoeudAmont().setValue("color",Noeud.getColorDesactive());
                                                    leBief.getLeNoeudAval() .setValue("color",Noeud.getColorDesactive());
                                                }
                                                Application.getAppli().getEtude().cleanCL();
		      			}
		      			tableauBiefs.revalidate();
		      			tableauBiefs.repaint();
		      			tableauNoeuds.revalidate();
		      			tableauNoeuds.repaint();
		      		}
		      		
		      	}
		      });
		      tableauBiefs.getLaToolBar().add(bioDesactiver);
		      // Rows of inactive biefs are drawn in light grey. Rendering also recolours that
		      // bief's end nodes and calls cleanCL, so these side effects happen each time any
		      // cell is painted, whatever its state.
		      tableauBiefs.getTable().setDefaultRenderer(Object.class, new DefaultTableCellRenderer(){
		      	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int col) {
		      		
		      		Component composant = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		      		if (!Application.getAppli().getEtude().getLesBiefs(row).getActif()){
		      			composant.setForeground(Color.gray.brighter());
						Application.getAppli().getEtude().getLesBiefs(row).getLeNoeudAmont().setValue("color",Noeud.getColorDesactive());
		      			Application.getAppli().getEtude().getLesBiefs(row).getLeNoeudAval().setValue("color",Noeud.getColorDesactive());
		      			Application.getAppli().getEtude().cleanCL();
		      			
		      		}
		      		else{
		      			
		      			composant.setForeground(Color.black);
		      			Application.getAppli().getEtude().cleanCL();
                                                
		      		}
		      		return composant;
		      	}
		      });
		      
		      tableauNoeuds.getTable().setDefaultRenderer(Object.class, new DefaultTableCellRenderer(){
		      	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int col) {
		      		
		      		Component composant = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		      		
		      		// Node rows are greyed out from the node's own active flag, again indexed by
		      		// table row in study order; this renderer changes only the text colour.
		      		if (!Application.getAppli().getEtude().getLesNoeuds(row).getActif()){
                                            
		      			composant.setForeground(Color.gray.brighter());
                                                
		      		}
		      		else{
		      			composant.setForeground(Color.black);
		      		}
		      		return composant;
		      	}
		      });
		      // Noeud
		      utils.ChangeIcones(tableauNoeuds);
		      tableauNoeuds.getUp().setToolTipText("Réorganise les noeuds");
		      tableauNoeuds.getDown().setToolTipText("Réorganise les noeuds");
		      // 	on vire les boutons inutiles
		      tableauNoeuds.getLaToolBar().remove(tableauNoeuds.getAjouter());
		      tableauNoeuds.getLaToolBar().remove(tableauNoeuds.getEffacer());
		      tableauNoeuds.getLaToolBar().remove(tableauNoeuds.getCopier());
		      tableauNoeuds.getLaToolBar().remove(tableauNoeuds.getColler());
		      SPLIT2.add(tableauBiefs,"top");
		      SPLIT2.add(tableauNoeuds,"bottom");
		      // Divider positions are in pixels: 500 gives the editor the top part, and 700 sets
		      // the width of the bief table against the node table.
		      SPLIT1.setDividerLocation(500);
		      SPLIT1.setDividerSize(5);
		      SPLIT2.setDividerLocation(700);
		      SPLIT2.setDividerSize(5);
		      
	}//fin du constructeur.
	
}
