/*
 * Vertical split editor for choosing the mesher and the mesh step of each Bief in an Etude. The
 * top half holds a table backed by ListeChoixMailleurTableModel, with a combo-box editor on the
 * mesher column. The bottom half holds bulk tools. Each tool opens a confirmation window, and only
 * its "valider" button changes the Biefs: it reads the input fields at that moment, repaints the
 * table and closes the window. Mesher numbers are combo indexes, which stay consistent because the
 * label list is built from getStringNomMailleur(0) then (1). An "Aide" button prints usage notes.
 */
package velnelia.applications.hydraulique.AM0.Ihm.MailleurIhm;

import velnelia.applications.hydraulique.AM0.Classes.Utils.WarningsIhm;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class PanneauChoixMailleur extends JPanel {
	/**
	 * NumberFormat.getInstance returns the same default-locale number format as the table model's,
	 * so the bulk fields accept the notation the table shows.
	 */
	private NumberFormat numForm = NumberFormat.getInstance() ;
	
	private JPanel center ;
	/**
	 * Labels in mesher-number order, used by both combo boxes, so a selected index can be passed
	 * directly to setNumMailleur.
	 */
	private Vector vectMailleur ;
	/**
	 * Kept in a field so the anonymous listeners can reach the Etude after construction.
	 */
	private Etude finalEtud ;
	
	public PanneauChoixMailleur(Etude e) {
		super(new BorderLayout()) ;
		
		finalEtud = e ;
		
		vectMailleur = new Vector() ;
		vectMailleur.add(new String(getStringNomMailleur(0))) ;
		  vectMailleur.add(new String(getStringNomMailleur(1))) ;
		
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT) ;
		splitPane.setDividerSize(5) ;
		splitPane.setDividerLocation(350) ;
		this.add(splitPane, BorderLayout.CENTER) ;
		
		
		// celui du haut
		center = new JPanel(new BorderLayout()) ;
		center.setBorder(new javax.swing.border.TitledBorder("Choix du mailleur par bief :")) ;
		splitPane.add(center, JSplitPane.TOP) ;
		
		
		// Built editable, so the mesher and step columns can be edited in place.
		final ListeChoixMailleurTableModel modele = new ListeChoixMailleurTableModel(finalEtud,true) ;
		// la table
		final JTable table = new JTable(modele) ;
		JScrollPane scrollpane = new JScrollPane(table) ;
		center.add(scrollpane, BorderLayout.CENTER) ;
		final JComboBox jcbMailleur = new JComboBox(vectMailleur);
		// The model reads each Bief live, so revalidating and repainting is enough to show a new
		// choice.
		jcbMailleur.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
		table.revalidate();
		table.repaint();			
			}
		});
		DefaultCellEditor ed_jcbMailleur = new DefaultCellEditor(jcbMailleur) ;
		// nombre de clic necessaire pour passer en edition
        ed_jcbMailleur.setClickCountToStart(2) ;
		// JTable uses the header text as the column identifier, so looking it up by
		// getColumnName(1) targets the mesher column. Editing takes a double-click, and the chosen
		// label reaches the model's setValueAt.
		table.getColumn(modele.getColumnName(1)).setCellEditor(ed_jcbMailleur);
		
		
		
		// celui du bas
		JPanel panneauOutils = new JPanel(new GridLayout(0,3)) ;
		panneauOutils.setBorder(new javax.swing.border.TitledBorder("Outils :")) ;
		splitPane.add(panneauOutils, JSplitPane.BOTTOM) ;
		
		final JComboBox jcbFixeAllSolveur = new JComboBox(vectMailleur);
		// Index 0 is preselected, so if the user changes nothing the bulk action applies mesher 0.
		jcbFixeAllSolveur.setSelectedIndex(0);
				
		final JTextField jtfFixeAllPas = new JTextField() ;
		final JTextField jtfFixeAllSamePasOLD = new JTextField() ;
		final JTextField jtfFixeAllSamePasNEW = new JTextField() ;
		
		
		JButton bFAllSolveur = new JButton("Effectuer") ;
		bFAllSolveur.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final Fenetre frame = FenetrePrincipale.creerFenetre("validation du mailleur") ;
				final JPanel conteneur = new JPanel (new GridLayout(0,1)) ;
				conteneur.setBorder(BorderFactory.createEmptyBorder(2,2,2,2)) ;
				
				JLabel lab = new JLabel(" ") ;
				conteneur.add(lab) ;
				// The label names the mesher selected when the window opens. "valider" reads the
				// combo again, so a selection changed while the window is open is the one applied.
				lab = new JLabel("<html>" +
	                "Il y a n biefs maillés à l'aide du mailleur externe<br>" +
	                "<html>Etes vous sur de vouloir utiliser<br>" + getStringNomMailleur(jcbFixeAllSolveur.getSelectedIndex())+
	 			"sur tout les biefs?</html>") ;
				conteneur.add(lab) ;
				JButton bCancel = new JButton("annuler") ;
				bCancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						frame.dispose() ;
					}
				});
				

				JButton bOk = new JButton("valider") ;
				bOk.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The loop bound is re-read on each pass, and every Bief receives the same
						// index; for example, index 1 sets mesher 1 on all of them.
						for(int i=0; i<finalEtud.cardLesBiefs(); i++) {
						    finalEtud.getLesBiefs(i).setNumMailleur(jcbFixeAllSolveur.getSelectedIndex()) ;
						}

						// No model event is fired here. Since values are read live from the Biefs,
						// revalidating and repainting the table shows the new mesher on every row.
						table.revalidate();
						table.repaint();
						frame.dispose() ;
					}
				});

				JPanel bottomPanel = new JPanel (new GridLayout(0,2)) ;
				lab = new JLabel(" ") ;
				conteneur.add(lab) ;
				bottomPanel.add(bOk) ;
				bottomPanel.add(bCancel) ;
				conteneur.add(bottomPanel) ;

				frame.getContentPane().add(conteneur) ;
				frame.setSize(400,400) ;
				// pack resizes the window to its preferred size, so it replaces the 400×400 set
				// just before.
				frame.pack() ;
				frame.show() ;
			}
		});
		
		
		
		JButton bFAllSamePas = new JButton("Effectuer") ;
		bFAllSamePas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final Fenetre frame = FenetrePrincipale.creerFenetre("validation du pas de maillage") ;
				final JPanel conteneur = new JPanel (new GridLayout(0,1)) ;
				conteneur.setBorder(BorderFactory.createEmptyBorder(2,2,2,2)) ;
				
				JLabel lab = new JLabel(" ") ;
				conteneur.add(lab) ;
				lab = new JLabel("Etes vous sur de vouloir fixer sur tout les biefs le pas:") ;
				conteneur.add(lab) ;
				JButton bCancel = new JButton("annuler") ;
				bCancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						frame.dispose() ;
					}
				});
				

				JButton bOk = new JButton("valider") ;
				bOk.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// 9999 is kept when the text does not parse, and the help text calls
						// 9999.00 the default step. An empty field therefore sets every Bief back
						// to that default.
						double pasFAllPas = 9999d ;
						try {
							pasFAllPas = numForm.parse(jtfFixeAllPas.getText()).doubleValue() ;
						} catch (Exception pEx) {
							/* on n'a pas donné un nombre */
						}

						for(int i=0; i<finalEtud.cardLesBiefs(); i++) {
							// Unlike an edit in the table's step column, this path only sets the
							// step: it neither discards a meshed set nor refreshes the menus.
							finalEtud.getLesBiefs(i).setPasMaillage(pasFAllPas) ;
						}

						table.revalidate();
						table.repaint();
						frame.dispose() ;
					}
				});

				JPanel bottomPanel = new JPanel (new GridLayout(0,2)) ;
				// Echoes the field text as it was when the window opened; "valider" parses the
				// field again when clicked.
				lab = new JLabel("                                               " + jtfFixeAllPas.getText()) ;
				conteneur.add(lab) ;
				bottomPanel.add(bOk) ;
				bottomPanel.add(bCancel) ;
				conteneur.add(bottomPanel) ;

				frame.getContentPane().add(conteneur) ;
				frame.setSize(400,400) ;
				frame.pack() ;
				frame.show() ;
			}
		});

		
		
		
		JButton bReplaceP = new JButton("Effectuer") ;
		bReplaceP.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final Fenetre frame = FenetrePrincipale.creerFenetre("validation du remplacement pas de maillage") ;
				final JPanel conteneur = new JPanel (new GridLayout(0,1)) ;
				conteneur.setBorder(BorderFactory.createEmptyBorder(2,2,2,2)) ;
				
				JLabel lab = new JLabel(" ") ;
				conteneur.add(lab) ;
				lab = new JLabel("Etes vous sur de vouloir remplacer tous les pas egaux à:") ;
				conteneur.add(lab) ;
				JButton bCancel = new JButton("annuler") ;
				bCancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						frame.dispose() ;
					}
				});
				

				JButton bOk = new JButton("valider") ;
				bOk.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Both values start at 9999. If the old value fails to parse, the new one
						// is never read, so only Biefs already at 9999 match and are set to 9999,
						// which changes nothing. If only the new value fails, Biefs at the old
						// value are set to 9999.
						double pasOld = 9999d ;
						double pasNew = 9999d ;
						try {
							pasOld = numForm.parse(jtfFixeAllSamePasOLD.getText()).doubleValue() ;
							pasNew = numForm.parse(jtfFixeAllSamePasNEW.getText()).doubleValue() ;
						} catch (Exception pEx) {
							/* on n'a pas donné un nombre */
						}

						for(int i=0; i<finalEtud.cardLesBiefs(); i++) {
							// Uses exact double equality: a stored step matches only when it
							// equals the parsed value exactly, so 2.5 matches 2.5 but 2.50001 does
							// not.
							if( finalEtud.getLesBiefs(i).getPasMaillage() == pasOld ) {
							    finalEtud.getLesBiefs(i).setPasMaillage(pasNew) ;
							}
						}

						table.revalidate();
						table.repaint();
						frame.dispose() ;
					}
				});

				// These echoes show the two fields as they were at opening; "valider" uses
				// whatever the fields hold when it is clicked.
				lab = new JLabel("                                               " + jtfFixeAllSamePasOLD.getText()) ;
				conteneur.add(lab);
				lab = new JLabel("par des pas de:") ;
				conteneur.add(lab) ;
				lab = new JLabel("                                               " + jtfFixeAllSamePasNEW.getText()) ;
				conteneur.add(lab);
				JPanel bottomPanel = new JPanel (new GridLayout(0,2)) ;
				bottomPanel.add(bOk) ;
				bottomPanel.add(bCancel) ;
				conteneur.add(bottomPanel) ;

				frame.getContentPane().add(conteneur) ;
				frame.setSize(400,400) ;
				frame.pack() ;
				frame.show() ;
			}
		});
		
		
		
		// The tool grid has three columns filled left to right. Each group of three blank labels
		// makes a spacer row, and every other component lands by its order of addition.
		panneauOutils.add(new JLabel(" ")) ;
		panneauOutils.add(new JLabel(" ")) ;
		panneauOutils.add(new JLabel(" ")) ;
		
		JLabel struSolv = new JLabel("Fixer sur tous les biefs le mailleur : ");
		
		panneauOutils.add(struSolv);
		panneauOutils.add(jcbFixeAllSolveur); 
		panneauOutils.add(bFAllSolveur) ;
		
		panneauOutils.add(new JLabel(" ")) ;
		panneauOutils.add(new JLabel(" ")) ;
		panneauOutils.add(new JLabel(" ")) ;
		
		JLabel struFixeAllPas = new JLabel("Fixer sur tous les biefs le pas : ") ;
		panneauOutils.add(struFixeAllPas) ;
		panneauOutils.add(jtfFixeAllPas) ;
		panneauOutils.add(bFAllSamePas) ;
		
		panneauOutils.add(new JLabel(" ")) ;
		panneauOutils.add(new JLabel(" ")) ;
		panneauOutils.add(new JLabel(" ")) ;
		
		JLabel struReplaceP = new JLabel("Changer tous les pas égaux à ") ;
		panneauOutils.add(struReplaceP) ;
		panneauOutils.add(jtfFixeAllSamePasOLD) ;
		// This empty label fills the third cell, so "par des pas de" starts the next row in the
		// first column, under the old-step label.
		panneauOutils.add(new JLabel("")) ;
		panneauOutils.add(new JLabel("par des pas de ")) ;
		panneauOutils.add(jtfFixeAllSamePasNEW) ;
		panneauOutils.add(bReplaceP) ;
		
		panneauOutils.add(new JLabel(" ")) ;
		panneauOutils.add(new JLabel(" ")) ;
		panneauOutils.add(new JLabel(" ")) ;
		
		JButton bInfo = new JButton("Aide") ;
		// The help button takes the first column. The six blanks after it fill the rest of its
		// row, then one full spacer row, then one cell of the next row.
		panneauOutils.add(bInfo) ;

		panneauOutils.add(new JLabel(" ")) ;
		panneauOutils.add(new JLabel(" ")) ;
		panneauOutils.add(new JLabel(" ")) ;
		panneauOutils.add(new JLabel(" ")) ;
		panneauOutils.add(new JLabel(" ")) ;
		panneauOutils.add(new JLabel(" ")) ;

		bInfo.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Each click creates a new WarningsIhm and prints the usage notes into it; no Bief
				// is changed.
				WarningsIhm w = new WarningsIhm() ;
				w.println("") ;
				w.println("L'utilisateur pourra toujours mailler avec le mailleur externe en lançant <Mailler avec le mailleur externe>") ;
				w.println("Le pas sera pris dans le panneau du choix du mailleur si le mailleur externe est choisi comme mailleur et") ;
				w.println("que le pas n'est pas celui par défaut (9999.00) sinon il sera demandé à l'utilisateur.") ;
				w.println("") ;
				w.println("") ;
				w.println("Pour MAGE :") ;
				w.println("") ;
				w.println("-> Si l'utilisateur choisi de ne pas donner la géométrie maillée, un message indiquera ceci pour chaque bief :") ;
				w.println("si le mailleur Talweg est choisi => le pas fourni à Talweg sera celui précisé par l'utilisateur.") ;
				w.println("sinon => le pas fourni à Talweg sera de 100 par défaut (car l'utilisateur a sans doute oublié de mailler)") ;
				w.println("Pour forcer à ne pas mailler du tout, il suffira de choisir Talweg et de lui indiquer un pas très grand.") ;
				w.println("") ;
				w.println("-> Si l'utilisateur choisi de donner la géométrie maillée") ;
				w.println("Les biefs où le mailleur externe est choisi seront maillés par celui-ci au pas indiqué") ;
				w.println("(si le pas n'a pas été modifié, il sera demandé à l'utilisateur)") ;
				w.println("Les biefs où Talweg est choisi ne seront pas maillés mais le pas dans le .TAL sera celui de l'utilisateur.") ;
				w.println("(par contre si une géométrie maillée préexiste elle sera fournie dans le .TAL.)") ;
				w.println("") ;
				w.println("Enfin, la géométrie maillée 'interne' par le mailleur interne pourra être visualisée en lançant <Visualiser la géométrie interne>") ;
				w.println("") ;
				w.println("") ;
				w.println("") ;
				w.println("") ;
				w.println("Pour RubarBE :") ;
				w.println("") ;
				w.println("L'utilisation de Talweg n'est pas possible.") ;
				w.println("Si une géométrie maillée est disponible et que l'utilisateur n'a pas choisi de donner la géométrie brute,") ;
				w.println("alors c'est la géométrie maillée qui est fournie à RubarBE. Sinon c'est la géométrie brute qui est donnée.") ;
				w.println("") ;
	        
			}
		});    
		
		
	}
	
	/**
	 * Maps a mesher number to its display label. 0 and 1 have labels, and any other number gives
	 * an empty string. ListeChoixMailleurTableModel compares an edited value against label 0 to
	 * get the number back, so the two labels must stay different.
	 */
	public static String getStringNomMailleur(int i) {
		String nomMail = "" ;
		
		switch (i) {
	    case 0 :
	    	nomMail = "Secma51 version simplifié (mailleur externe)" ;
	        break ;
	    case 1 :
	        nomMail = "Talweg (mailleur interne à Mage)" ;
	        break ;
		}
		return nomMail ;
	}

}
