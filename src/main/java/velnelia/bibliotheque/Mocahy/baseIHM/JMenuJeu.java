/*
 * Builds a Swing menu bound to one JeuObjetGeometrique and to the frame used as parent for its
 * file and message dialogs. The menu offers opening and saving as text or as a serialized binary
 * file, closing, an info box and three drawing toggles. actionPerformed dispatches on the identity
 * of the event source, while itemStateChanged copies each checkbox state into the set and
 * repaints. majMenu re-syncs enablement and checkbox states from the set; it runs at build time,
 * each time the menu is selected and after opening or closing. When the set is exactly an Etude
 * and a PanneauCartographie was supplied, opening and closing also drive that panel's menus and
 * view.
 */
package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Cartographie.PanneauCartographie;
import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.bief.Bief;
import velnelia.bibliotheque.Mocahy.bief.Etude;
import velnelia.bibliotheque.Mocahy.frameCarto.JFrameCarto;
import velnelia.bibliotheque.Mocahy.point.SemisPoints3d;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Cette classe definie un menu general permettant d'etre utilise pour la plupart
 * des composants graphiques geometriques. Ce menu est constitution identique
 * quelles que soient les composantes actives.
 * @see JeuObjetGeometrique
 */
public class JMenuJeu extends JMenu implements ActionListener, ItemListener, MenuListener{
  /**
   * The open, save and close items stay null unless initMenu built the file section, so code
   * touching them must check for null as activeMenu does.
   */
  public JMenuItem      mOpenBin;
  public JMenuItem      mSaveBin;
  public JMenuItem      mOpenTxt;
  public JMenuItem      mSaveTxt;
  public JMenuItem      mClose;
  public JMenuItem      mInfos;
  public JMenuItem      mEdit;
  public JMenuItem      mRecalculer;
  public JMenuItem      mDrawOptions;
  /**
   * Each of the three drawing checkboxes mirrors one drawing flag of the set, read back in majMenu
   * and written in itemStateChanged.
   */
  public JCheckBoxMenuItem mDrawObject;
  public JCheckBoxMenuItem mDrawAltitude;
  public JCheckBoxMenuItem mDrawName;
  
  /**
   * jog : 
   * @see JeuObjetGeometrique
   */
  protected JeuObjetGeometrique    jog;
  /**
   * getJog
   *
   * @return JeuObjetGeometrique
   */
  public JeuObjetGeometrique getJog()
  { return jog; }
  /**
   * setJog
   *
   * @param jog JeuObjetGeometrique
   */
  public void setJog(JeuObjetGeometrique jog)
  { this.jog=jog; }
  
  /**
   * frame :
   * Fenetre utilisee pour le dialogue d'ouverture
   * et d'ecriture
   */
  private JFrame  frame;
  /**
   * getFrame
   *
   * @return JFrame
   */
  public JFrame getFrame()
  { return frame; }
  /**
   * setFrame
   *
   * @param frame JFrame
   */
  private void setFrame(JFrame frame)
  { this.frame=frame; }
  
  /**
   * Submenus kept so whole groups can be enabled or disabled in one call.
   */
  private JMenu       mOpen;
  private JMenu       mSave;
  private JMenu       mTracer;

  /**
   * Cartography panel updated after an Etude is opened or closed; null means the menu acts only on
   * its own set.
   */
  protected PanneauCartographie mon_PC=null;

  /**
   * This constructor only stores the title and panel: no items exist and no menu listener is
   * registered until initMenu is called.
   */
  public JMenuJeu(String titre, PanneauCartographie pc){
  	super(titre);
  	mon_PC=pc;
  	
  }

  /**
   * Constructeur du menu pour parametrer le geometrique mis en entree
   *
   * @param jog JeuObjetGeometrique
   * @param frame JFrame
   */
  public JMenuJeu(JeuObjetGeometrique jog, JFrame frame, String titre){
    // Registering itself as MenuListener makes majMenu run each time the menu opens.
    super(titre);
    this.addMenuListener(this);
    initMenu(jog, frame);
  }

  public void initMenu(JeuObjetGeometrique jog, JFrame frame){
  	
    setJog( jog);
    setFrame( frame);
    // The file section is built only for a set loaded from a file whose exact class is Etude; the
    // equals test excludes subclasses.
    if ( getJog().getDepuisFichier() && getJog().getClass().equals(Etude.class))
    { this.add( mOpen=new JMenu("Ouvrir"));
      mOpen.add( mOpenTxt=new JMenuItem( "format txt"));
      mOpen.add( mOpenBin=new JMenuItem( "format bin"));
      this.add( mSave=new JMenu("Sauvegarder"));
      mSave.add( mSaveTxt=new JMenuItem( "format txt"));
      mSave.add( mSaveBin=new JMenuItem( "format bin"));
      this.add( mClose=new JMenuItem("Fermer"));
      mOpenTxt.addActionListener(this);
      mOpenBin.addActionListener(this);
      mSaveTxt.addActionListener(this);
      mSaveBin.addActionListener(this);
      // Action commands are set but dispatch compares the source object, so renaming a command
      // changes nothing.
      mClose.setActionCommand( "Fermer");
      mClose.addActionListener(this);
    }
    this.add( mInfos=new JMenuItem("Infos"));
    mInfos.setActionCommand( "Infos");
    mInfos.addActionListener(this);
    
    mTracer=new JMenu( "Tracer");
    mTracer.add( mDrawObject=new JCheckBoxMenuItem("Objet"));
    mTracer.add( mDrawAltitude=new JCheckBoxMenuItem("Cotes"));
    mTracer.add( mDrawName=new JCheckBoxMenuItem("Nom"));
    mDrawObject.    setActionCommand( "Objet");
    mDrawObject.    addItemListener(this);
    mDrawAltitude.  setActionCommand( "Cotes");
    mDrawAltitude.  addItemListener(this);
    mDrawName.      setActionCommand( "Nom");
    mDrawName.      addItemListener(this);
    // Runs before the Tracer submenu is attached, so the checkbox states already match the set
    // when it is first shown; setState here fires itemStateChanged for any box whose state
    // changes.
    majMenu();
    if (getJog().traceOptionsInterOK())
    { }
    this.add( mTracer);
  }
  
  /**
   * activeMenu
   */
  public void activeMenu()
  { 
  	// With objects loaded, opening is blocked and save, close, infos and drawing are allowed;
  	// desactiveMenu is the exact inverse.
  	if (mOpen!=null) mOpen.setEnabled(false);
    if (mSave!=null) mSave.setEnabled(true);
    if (mClose!=null) mClose.setEnabled(true);
    mInfos.setEnabled(true);
    mTracer.setEnabled(true); 
  }

  /**
   * desactiveMenu
   */
  public void desactiveMenu()
  { 
  	if (mOpen!=null) mOpen.setEnabled(true);
    if (mSave!=null) mSave.setEnabled(false); 
    if (mClose!=null) mClose.setEnabled(false);
    mInfos.setEnabled(false);
    mTracer.setEnabled(false); 
  }

  /**
   * actionPerformed
   *
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e){
    // Every registered source is a JMenuItem, so the cast holds for all events this menu receives.
    JMenuItem src=(JMenuItem)e.getSource();
    
    if ( src==mOpenTxt)
    { String nomF=getJog().demandeFichierLec( getFrame(), "Ouverture d'un(e) "+getJog().getNomClasse());
      // A chosen name containing the text null anywhere, or an empty one, is treated as a
      // cancelled dialog.
      if (nomF.indexOf("null")>=0)
      { return; }
      if (nomF.equals(""))
      { return; }
      getFrame().setCursor( new Cursor(Cursor.WAIT_CURSOR));
      // The set is reinitialised before lecture fills it from the text file, with a wait cursor
      // around the read.
      getJog().reinitialise();
      getJog().lecture(nomF, getFrame());
      getFrame().setCursor( new Cursor(Cursor.DEFAULT_CURSOR));
      // For an Etude the panel is told a study is open and the study becomes its root and
      // selection set; with at least one bief, the first bief is made current and its sections,
      // directrices and first result are flagged for drawing.
      if (getJog().getClass().equals(Etude.class) && mon_PC!=null){
      	Etude e_tmp=(Etude)getJog();
      	mon_PC.setEtude_ouverte(true);
      	mon_PC.setMchEtude(e_tmp);
      	mon_PC.setJeuRacine(e_tmp);
      	mon_PC.setJeuSelection(e_tmp);
      	if (e_tmp.getNbBiefs()>0){
    		mon_PC.changeBief(0);
    		mon_PC.initTransformation();
	    	e_tmp.bief(0);
	    	mon_PC.changeBief(0);
			Bief bief_tmp=e_tmp.bief(0);
			bief_tmp.getJeuSections().setTraceObjet(true);
			bief_tmp.getJeuSections().affiche();
			bief_tmp.getJeuDirectrices().setTraceObjet(true);
			bief_tmp.getJeuDirectrices().affiche();
			
			if (bief_tmp.getJeuResultats().getNbResultats()>0){
			 	bief_tmp.getJeuResultats().resultat(0).setTraceObjet(true);
			 	bief_tmp.getJeuResultats().resultat(0).affiche();
			}
			
			e_tmp.setTraceObjet(true);
			e_tmp.setTraceCouleur(true);
    		e_tmp.affiche();
	    	// The transformation and scrolling are set again after all drawing flags are set, then
	    	// the map and export menus are enabled and map positioning disabled.
	    	mon_PC.initTransformation();
			mon_PC.initScrollxy();
	    	mon_PC.repaint();
	    	mon_PC.getMenu_carte().setEnabled(true);
      		mon_PC.getMenu_position_carte().setEnabled(false);
      		mon_PC.getExport_image().setEnabled(true);
      		mon_PC.majMenus();
    	}
    	
      	this.majMenu();
      }
      if (getRootPane()!=null)
      { getRootPane().repaint(); }
    }
    else if ( src==mOpenBin)
    { String nomF=getJog().demandeFichierLec( getFrame(), "Ouverture d'un(e) "+getJog().getNomClasse());
      if (nomF.indexOf("null")>=0)
      { return; }
      if (nomF.equals(""))
      { return; }
      // This local shadows the field; the field itself is replaced on a successful read.
      JeuObjetGeometrique jog;
      getFrame().setCursor( new Cursor(Cursor.WAIT_CURSOR));
      FileInputStream fin=null;
      try{
        fin=new FileInputStream(nomF);
        ObjectInputStream objectIn=new ObjectInputStream(fin);
        // The parent is saved before reading because a file written by the binary save stores the
        // set with no parent; it is restored afterwards and, when it is a Bief, the loaded set is
        // added to it.
        JeuObjetGeometrique jeuPere=getJog().getJeuPere();
        jog=(JeuObjetGeometrique)objectIn.readObject();
        this.jog=jog;
        getJog().setNom( nomF);
        // Ids are reset on the freshly deserialized objects and the file path becomes the set's
        // name.
        getJog().setAllId();
        getJog().setJeuPere(jeuPere);
        if (jeuPere instanceof Bief)
	    { Bief bief=(Bief)jeuPere;
	      bief.add(getJog());
        }
      }
      catch(Exception ex){ ex.printStackTrace();
        // After a failed read the field keeps the previous set and the steps below still run on
        // it.
        JOptionPane.showMessageDialog( getFrame(), "Erreur lors de la lecture du fichier "+nomF, "Ouverture...", JOptionPane.ERROR_MESSAGE); }
      finally{ try{ if (fin!=null) fin.close(); } catch(Exception ex){} }

      getFrame().setCursor( new Cursor(Cursor.DEFAULT_CURSOR));
      if (getJog().getClass().equals(Etude.class) && mon_PC!=null){
      	Etude e_tmp=(Etude)getJog();
      	mon_PC.setEtude_ouverte(true);
      	mon_PC.setMchEtude(e_tmp);
      	mon_PC.setJeuRacine(e_tmp);
      	mon_PC.setJeuSelection(e_tmp);
      	if (e_tmp.getNbBiefs()>0){
    		mon_PC.changeBief(0);    		
    		mon_PC.initTransformation();
			Bief bief_tmp=e_tmp.bief(0);
			bief_tmp.getJeuSections().setTraceObjet(true);
			bief_tmp.getJeuSections().affiche();  	
			bief_tmp.getJeuDirectrices().setTraceObjet(true);
			bief_tmp.getJeuDirectrices().affiche();  	
			// Unlike the text branch, the first result is taken from the panel's own result set
			// rather than from the bief.
			if (mon_PC.getJre().getNbResultats()>0){
				mon_PC.getJre().resultat(0).setTraceObjet(true);
				mon_PC.getJre().resultat(0).affiche();
			}
			e_tmp.setTraceObjet(true);
			mon_PC.initTransformation();
			mon_PC.initScrollxy();
	    	mon_PC.repaint();
	    	mon_PC.getMenu_carte().setEnabled(true);
      		mon_PC.getMenu_position_carte().setEnabled(false);
      		mon_PC.getExport_image().setEnabled(true);
      		mon_PC.majMenus();
    	}
    	
      	this.majMenu();
      }
      
      if (getRootPane()!=null)
      { getRootPane().repaint(); }
    }
    else if ( src==mSaveTxt)
    { String nomF=getJog().demandeFichierEcr( getFrame(), "Enregistrement d'un(e) "+getJog().getNomClasse());
      System.out.println( nomF);
      // The wait cursor surrounds only the write itself.
      getFrame().setCursor( new Cursor(Cursor.WAIT_CURSOR));
      getJog().ecriture(nomF, getFrame());
      getFrame().setCursor( new Cursor(Cursor.DEFAULT_CURSOR));
      if (getRootPane()!=null)
      { getRootPane().repaint(); }
    }
    else if ( src==mSaveBin)
    { String nomF=getJog().demandeFichierEcr( getFrame(), "Enregistrement d'un(e) "+getJog().getNomClasse());
      System.out.println( nomF);
      if (nomF.equals(""))
      { return; }
      getFrame().setCursor( new Cursor(Cursor.WAIT_CURSOR));
      FileOutputStream fout=null;
      // The parent is detached before writeObject so it is not written with the set; the finally
      // block reattaches it whether or not the write failed.
      JeuObjetGeometrique jeuPere=getJog().getJeuPere();
      try{
        fout=new FileOutputStream(nomF);
        ObjectOutputStream objectOut=new ObjectOutputStream(fout);
        getJog().setJeuPere(null);
        objectOut.writeObject(getJog());
        objectOut.close();
      }
      catch(Exception ex){ ex.printStackTrace();
        JOptionPane.showMessageDialog( getFrame(), "Erreur lors de l'enregistrement du fichier "+nomF, "Enregistrement...", JOptionPane.ERROR_MESSAGE); }
      finally{ getJog().setJeuPere(jeuPere);
        try{ if (fout!=null) fout.close(); } catch(Exception ex){} }
      getFrame().setCursor( new Cursor(Cursor.DEFAULT_CURSOR));

      if (getRootPane()!=null)
      { getRootPane().repaint(); }
    }
    else if ( src==mClose)
    { JPanel mesMessages=new JPanel( new GridLayout(0,1));
      mesMessages.add(new JLabel("Voulez vous fermer la/le "+getJog().getNomClasse()+": "+getJog().getNom()));
      mesMessages.add(new JLabel("ATTENTION Cet objet a ete modifie"));
      int modif_valide=JOptionPane.showConfirmDialog( getFrame(), mesMessages, "Fermeture...",
                                                      JOptionPane.YES_NO_OPTION,
                                                      JOptionPane.WARNING_MESSAGE);
      
      if ( modif_valide==JOptionPane.YES_OPTION)
      { getJog().reinitialise();
      	if (getJog().getClass().equals(Etude.class) && mon_PC!=null){
      		Etude e_tmp=(Etude)getJog();
      		mon_PC.setEtude_ouverte(false);
      		// When the reset study has no biefs, the panel's current bief and its results are
      		// reset and the result and selection menus rebuilt.
      		if (e_tmp.getNbBiefs()==0){
	      		mon_PC.getMchBief().getJeuResultats().reinitialise();
      			mon_PC.getMchBief().reinitialise();
	      		mon_PC.initTransformation();
	      		mon_PC.initMenuResultat();
	      		mon_PC.initMenuSelection();
    	    	}
      	}
        if (getRootPane()!=null)
        { getRootPane().repaint(); }
        this.majMenu();
        // The map is dropped and the map, export and modelling menus disabled on the panel.
        if (mon_PC!=null){
        mon_PC.setMa_carte(null);
        mon_PC.getMenu_carte().setEnabled(false);
      	mon_PC.getExport_image().setEnabled(false);
      	mon_PC.getModelisation().setEnabled(false);
        }
      }
    }
    else if ( src==mRecalculer)
    { getJog().rafraichir();
      if (getRootPane()!=null)
      { getRootPane().repaint(); }
    }
    else if (src==mInfos)
    { JPanelInfos pInfos=new JPanelInfos( getJog());
      JOptionPane.showMessageDialog( getFrame(),
                                     pInfos, "Infos...",
                                     JOptionPane.INFORMATION_MESSAGE);
    }
    else if (src==mEdit)
    { getJog().jDialogEdit();   }
    else if (src==mDrawOptions)
    { JPanelOptionsGraphique pOptGr=new JPanelOptionsGraphique( getJog());
      JOptionPane.showMessageDialog( getFrame(),
                                     pOptGr, "Options graphique",
                                     JOptionPane.QUESTION_MESSAGE);
    }
  }
  
  /**
   * itemStateChanged
   *
   * @param e ItemEvent
   */
  public void itemStateChanged(ItemEvent e){
    // Fires on both selection and deselection; each branch passes the checkbox's current state to
    // the matching setter, then repaints this window and the shared cartography frame if one
    // exists.
    JCheckBoxMenuItem src=(JCheckBoxMenuItem)e.getSource();
    if (src==mDrawObject)
    { getJog().setTraceObjet( tracerObjetOK());
      if (getRootPane()!=null)
      { getRootPane().repaint(); }
      if (JFrameCarto.getFrame_carto()!=null) JFrameCarto.getFrame_carto().repaint();
    }
    else if ( src==mDrawAltitude)
    { getJog().setTraceCote( tracerCoteOK());
      if (getRootPane()!=null)
      { getRootPane().repaint(); }
      if (JFrameCarto.getFrame_carto()!=null) JFrameCarto.getFrame_carto().repaint();
    }
    else if ( src==mDrawName)
    { getJog().setTraceNom( tracerNomOK());
      if (getRootPane()!=null)
      { getRootPane().repaint(); }
      if (JFrameCarto.getFrame_carto()!=null) JFrameCarto.getFrame_carto().repaint();
    }
  }

  /**
   * majMenu
   */
  public void majMenu(){
    // Without a set the whole menu is disabled and the items are left untouched.
    if ( getJog()==null)
    { this.setEnabled( false); 
      return;
    }
    
    	
    // An empty set, for example right after closing, leaves only Open enabled.
    if ( getJog().getNbObjets()==0)
    { desactiveMenu(); }
    else
    { activeMenu(); }
    // Changing a state here raises ItemEvents, which call the setters back with the value just
    // read, so the set is left unchanged apart from a repaint.
    mDrawObject.setState( getJog().traceObjetOK());
    mDrawName.setState( getJog().traceNomOK());
    mDrawAltitude.setState( getJog().traceCoteOK());
    
  }

	/**
	 * @param e MenuEvent
	 */
	public void menuSelected(MenuEvent e){
		// Refreshing on each opening keeps the items in line with changes made to the set
		// elsewhere.
		majMenu();
	}
	
	/**
	 * @param e MenuEvent
	 */
	public void menuDeselected(MenuEvent e) {
	}
	
	/**
	 * @param e MenuEvent
	 */
	public void menuCanceled(MenuEvent e){
	}

  /**
   * Each of these helpers returns the current checkbox state used by itemStateChanged.
   */
  private boolean tracerObjetOK(){
    return mDrawObject.getState();
  }

  private boolean tracerCoteOK(){
    return mDrawAltitude.getState();
  }

  private boolean tracerNomOK(){
    return mDrawName.getState();
  }

  /**
   * Procedure de test de cette classe
   *
   * @param args String[]
   */
  public static void main( String[] args){
    // Test frame holding a three-point SemisPoints3d; its class is not Etude, so the menu shows
    // only Infos and Tracer.
    JFrame fAppli=new JFrame( "Test ...");
    
    Point3d pt0=new Point3d( 1, 4, 7);
    pt0.setNom("PointTest1");
    Point3d pt1=new Point3d( 12, 45, 78);
    pt1.setNom("PointTest2");
    Point3d pt2=new Point3d( 123, 456, 789);
    pt2.setNom("PointTest3");
    SemisPoints3d jp3d=new SemisPoints3d();
    jp3d.ajoute(pt0);
    jp3d.ajoute(pt1);
    jp3d.ajoute(pt2);
    
    JMenuBar bar=new JMenuBar();
    fAppli.setJMenuBar( bar);
    JMenuJeu menu=new JMenuJeu( jp3d, fAppli, "Jeu");
    bar.add( menu);

    fAppli.setSize( 200, 100);
    fAppli.show();
  }
}
