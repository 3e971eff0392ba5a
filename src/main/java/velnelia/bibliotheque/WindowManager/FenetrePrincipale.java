/*
 * Main application frame whose desktop hosts every internal Fenetre, together with static helpers
 * to create, find and close them. The constructor must run before any static helper, because each
 * one goes through the static reference it sets. creerFenetre registers each new window in a list
 * and in the "Fenêtres" menu, and a disabled placeholder item stands in when the list is empty.
 * Some windows are also stored in named slots, chosen by the words of their title. A close
 * listener undoes all of this when the window closes and destroys an attached Exec object.
 */
package velnelia.bibliotheque.WindowManager;

import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.Exec;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class FenetrePrincipale extends JFrame{
  
  protected static FenetrePrincipale LaFenetrePrincipale;
  static public FenetrePrincipale getLaFenetrePrincipale(){ return LaFenetrePrincipale;}
  static public int cardLaFenetrePrincipale(){ if (LaFenetrePrincipale==null) return 0; else return 1;}
  
  protected static JDesktopPane Desktop ;
  static public JDesktopPane getDesktop() {return Desktop;}
  static public int cardDesktop(){if (Desktop==null) return 0;else return 1;}
  
  /**
   * Open windows in creation order; it is kept in step with the per-window items of menuFenetre.
   */
  private Vector LaFenetre = new Vector();
  public Fenetre getLaFenetre(int i){return (Fenetre)LaFenetre.elementAt(i);}
  protected void setLaFenetre(int i,Fenetre value){ LaFenetre.setElementAt(value,i);}
  protected void appendLaFenetre(Fenetre value){LaFenetre.addElement(value);}
  protected void eraseLaFenetre(Fenetre value) {LaFenetre.removeElement(value); }
  protected void eraseLaFenetre(int i) {LaFenetre.removeElementAt(i);} 
  public int cardLaFenetre() {return LaFenetre.size();}
  
  protected JMenu menuFenetre = new JMenu("Fenêtres");
  public JMenu getMenuFenetre() {return menuFenetre;}
  public int cardMenuFenetre() {if (menuFenetre==null) return 0; else return 1;}
  protected JMenuItem noWindow = new JMenuItem("pas de fenêtre");
  public JMenuItem getNoWindow() {return noWindow;}
  public int cardNoWindow() {if (noWindow==null) return 0; else return 1;}
  
  protected Fenetre fenetre_carto = null;
  public  Fenetre getFenetre_carto() {return fenetre_carto;}
  public void setFenetre_carto(Fenetre fenetre){fenetre_carto=fenetre;}
  
  protected Fenetre fenetre_edition_biefs = null;
  public  Fenetre getFenetre_edition_biefs() {return fenetre_edition_biefs;}
  public void setFenetre_edition_biefs(Fenetre fenetre){fenetre_edition_biefs=fenetre;}
  public Clipboard clipbd = getToolkit().getSystemClipboard();
  public Clipboard getClipbd(){return clipbd;}

  protected Fenetre fenetre_edition_troncons = null;
  public  Fenetre getFenetre_edition_troncons() {return fenetre_edition_troncons;}
  public void setFenetre_edition_troncons(Fenetre fenetre){fenetre_edition_troncons=fenetre;}

  protected Fenetre fenetre_gestion_simulations = null;
  public  Fenetre getFenetre_gestion_simulations() {return fenetre_gestion_simulations;}
  public void setFenetre_gestion_simulations(Fenetre fenetre){fenetre_gestion_simulations=fenetre;}


  public FenetrePrincipale(String titre) {
    Desktop = new JDesktopPane();
    setContentPane(Desktop);
    setTitle(titre);
    addWindowListener(new WindowAdapter() { 
          public void windowClosing(WindowEvent e) {
            // Closing the main frame ends the whole program.
            System.exit(0);
          }
        }); 
    
    Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
    // The bounds, 80% of the screen, apply when the frame is un-maximized; a 1920 by 1080 screen
    // gives 1536 by 864.
    setBounds(0,0,(int)(screenSize.width*0.8),(int)(screenSize.height*0.8)); 
    setExtendedState(MAXIMIZED_BOTH);
    noWindow.setEnabled(false);
      menuFenetre.add(noWindow);
    LaFenetrePrincipale=this;
  }
  
  public static Fenetre creerFenetre(String titre) {
		return creerFenetre(titre,null,10);
  }   
  
  public static Fenetre creerFenetre(final String titre, Object o, int layer) {
		// The placeholder is removed before the first real item is added; the close listener puts
		// it back when the list empties.
		if (getLaFenetrePrincipale().cardLaFenetre()==0){
			getLaFenetrePrincipale().menuFenetre.remove(getLaFenetrePrincipale().noWindow);
		}
		Fenetre f = trouverFenetre(o);
		// An object that already has a window brings that window to front and returns null, so
		// callers must handle null; a null object never matches and always gets a new window.
		if (o!=null && f!=null) {
		  f.toFront();
		  try {f.setSelected(true);} catch (Exception ex) {}
		  return null;
		}
		
		final Fenetre nouvelle = new Fenetre(titre,o);
		getLaFenetrePrincipale().appendLaFenetre(nouvelle);
		final JMenuItem item = new JMenuItem(titre);
		if (titre.equals("Réseau")) {
		  getLaFenetrePrincipale().setFenetre_edition_biefs(nouvelle);
    }
    else { 
      // A title such as "Cartographie du bassin" has two words after "Cartographie" and fills the
      // carto slot, while "Cartographie" alone fills no slot; an empty title makes nextToken
      // throw, which the catch below absorbs.
      try {
        StringTokenizer st=new StringTokenizer(titre);
        String debTitre=st.nextToken();
        if (st.countTokens()>0) {
          if (debTitre.equals("Cartographie")) {getLaFenetrePrincipale().setFenetre_carto(nouvelle);} 
          else if (debTitre.equals("Tronçons")) {getLaFenetrePrincipale().setFenetre_edition_troncons(nouvelle);}
          else if (st.countTokens()>3) {
            // When at least four words follow the first, the first five words are joined with
            // single spaces and compared.
            for (int i=0;i<4;i++) { debTitre+=" "+st.nextToken();}
            if (debTitre.equals("Gestion des répertoires de simulation")) {getLaFenetrePrincipale().setFenetre_gestion_simulations(nouvelle);}
          }
        }
      }
      catch (RuntimeException ex) {}
    }

		item.addActionListener(new ActionListener(){
		  public void actionPerformed(ActionEvent e){ 
		    nouvelle.toFront();
		  try {
		    nouvelle.setSelected(true);
			}catch (Exception error) {}
		}});
		getLaFenetrePrincipale().menuFenetre.add(item);
		// The int argument is passed straight to Desktop.add.
		Desktop.add(nouvelle,layer);
		nouvelle.setVisible(true);
		nouvelle.toFront();
 		nouvelle.addInternalFrameListener(new InternalFrameAdapter(){
 		  public void internalFrameClosed(InternalFrameEvent evt) {
 		    Fenetre f=(Fenetre)evt.getSource();
 		    if (f.getTitle().equals("Réseau")) {getLaFenetrePrincipale().setFenetre_edition_biefs(null);}
 		    else {
 		      StringTokenizer st=new StringTokenizer(f.getTitle());
 		      // The first five words are joined only when the title has at least five; otherwise
 		      // only the first word is checked.
 		      if (st.countTokens()>4) {
             String debTitre=st.nextToken();
             for (int i=0;i<4;i++) { debTitre+=" "+st.nextToken();}
             if (debTitre.equals("Gestion des répertoires de simulation")) {getLaFenetrePrincipale().setFenetre_gestion_simulations(null);}
           }
           else if (st.nextToken().equals("Cartographie")) {
             getLaFenetrePrincipale().setFenetre_carto(null);
             // Closing the map window also resets the map menu through the running Application.
             Application.getAppli().getFenetrePrincipale().getLesMenus().reinitialiser_menu_cartographie();
           }
         }
		    if (f.getLObject()!=null) {
					f.getLObject().getClass();
					// Only an Exec is destroyed; for any other object the failed cast is
					// swallowed.
					try{
						((Exec)f.getLObject()).destroy();
					}catch(Exception er){};
				}
		    getLaFenetrePrincipale().eraseLaFenetre(nouvelle);
		    getLaFenetrePrincipale().menuFenetre.remove(item);
			if (getLaFenetrePrincipale().cardLaFenetre()==0){
				getLaFenetrePrincipale().menuFenetre.add(getLaFenetrePrincipale().noWindow);
				}		
      }
 		});
	   
		return nouvelle;
  }
  
  /**
   * The window's content is built by reflection from class c, using a public constructor that
   * takes o. The search tries o's class first and then each superclass, so an ArrayList argument
   * can match a constructor declared with AbstractList; interfaces are not tried. o must be
   * non-null whenever a new window is returned, because its class is read.
   */
  public static Fenetre creerFenetre(String titre, Object o, Class c, int layer) {
    Fenetre f = creerFenetre(titre,o,layer);
    if (f!=null) {
      Class c_o = o.getClass();
      Constructor cons = null;
      Object[] args={o};
      while(c_o != null && cons == null) {
        Class[] classes = {c_o};
        try {cons = c.getConstructor(classes);} catch(Exception e) {c_o = c_o.getSuperclass(); }
      }
      if (c_o == null) {
        System.err.println("impossible de trouver le constructeur:"+c.getName()+"("+o.getClass().getName()+")");
      }
      try {
        // The constructed object must be a JPanel; it replaces the frame's content pane before
        // pack sizes the frame.
        f.setContentPane((JPanel)cons.newInstance(args));
      }
      catch(Exception e) {
        System.err.println("Problème avec le constructeur:"+c.getName()+"("+o.getClass().getName()+")");e.printStackTrace();
      }
      f.pack();
    }
    return f;
  }

  static public void fermerFenetre(Object o){
  	for(int i=0;i<getLaFenetrePrincipale().cardLaFenetre();i++){
  		Fenetre f=(Fenetre)getLaFenetrePrincipale().getLaFenetre(i);
  		// Matching is by identity here, unlike trouverFenetre, which also matches equal strings.
  		if (f.getLObject()==o) {
  			f.dispose();
  			getLaFenetrePrincipale().eraseLaFenetre(f);
  			// Stepping back keeps the window that moved into slot i from being skipped; if the
  			// close listener already removed f, the second removal finds nothing.
  			i--;
  		}
  	}
  }
 
  static public Fenetre trouverFenetre(Object o){
  	for(int i=0;i<getLaFenetrePrincipale().cardLaFenetre();i++){
  		Fenetre f=getLaFenetrePrincipale().getLaFenetre(i);
  		if (f.getLObject()==o) { 
  			return f;
  		}
  		else if ((f.getLObject() instanceof String) && (o instanceof String) && ((String)o).equals((String)f.getLObject())) {
  		  return f;
  		}
  	}
  	return null;
  }
  
  
public static Fenetre creerFenetre(String titre, Object o, Class c) {
    return creerFenetre(titre,o,c,10);
  }
  
public static Fenetre creerFenetre(String titre, Object o) {
    return creerFenetre(titre,o,10);
  }
}
