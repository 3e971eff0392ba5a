/*
 * Builds the application's main window in its constructor. It shows a splash image when the
 * resource exists and creates the Menus, whose buttons also fill a floating toolbar. The menu bar
 * and toolbar are stacked in one JMenuBar, and the window is sized to the full screen. After a
 * one-second pause the splash is disposed. Menus.initBarreDeMenu must run before the toolbar reads
 * the button getters.
 */
package velnelia.applications.hydraulique.AM0.Ihm.AppliIhm;

import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.WindowManager.SpashScreen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

public class AM0Frame extends FenetrePrincipale
{
  /* -- Menu fields declaration -- */
  protected Menus lesMenus;

  /**
   * Stays null when the splash image resource is missing, which is why every dispose call checks
   * it first.
   */
  public SpashScreen splash;

  /* -- Getters & Setters -- */
  public Menus getLesMenus() {return this.lesMenus;}
  public void setLesMenus(Menus m) {this.lesMenus = m;}
  /**
   * Counts the menus that are set: 0 before setLesMenus is called with a value, 1 after.
   */
  public int cardLesMenus()
  {
    if (this.lesMenus == null) return(0);
    return(1);
  }

  // ------------------------------------------------------------------------

  /**
   * Constructeur
   *
   */

  public AM0Frame()
  {
    super("PamHyr - Environnement de Modélisation Hydraulique - version 4.1");
    // The frame is made visible before the splash is created, and made visible again at the end
    // once layout is validated.
    setVisible(true);

    this.splash = null;

    // The image is looked up relative to the BoutonIcone class. If it is absent, no splash is
    // made.
    URL u = velnelia.bibliotheque.Icones.BoutonIcone.class.getResource("Velnelia.gif");
    if (u != null)
    {
      ImageIcon cemagg = new ImageIcon(java.awt.Toolkit.getDefaultToolkit().getImage(u));
      splash = new SpashScreen(this, cemagg);
    }

    // Initialisation des menus
    setLesMenus(new Menus());
    // Must come before the toolbar is filled, since the getters below return buttons built by this
    // call.
    getLesMenus().initBarreDeMenu();

    // Initialisation de la toolbar
    JToolBar cToolbar = new JToolBar();
    cToolbar.setFloatable(true);
    cToolbar.add(getLesMenus().getBOpen());
    cToolbar.add(getLesMenus().getBSave());
    cToolbar.add(getLesMenus().getBClose());
    cToolbar.add(getLesMenus().getBExit());
    cToolbar.add(getLesMenus().getBStart());
    cToolbar.add(getLesMenus().getBStop());
    cToolbar.add(getLesMenus().getBMailleur());
    cToolbar.add(getLesMenus().getBListing());
    // The empty label separates the file and run buttons from the editing buttons.
    cToolbar.add(new JLabel(""));
    cToolbar.add(getLesMenus().getBGraphe());
    cToolbar.add(getLesMenus().getBGeom());
    cToolbar.add(getLesMenus().getBMaillage());
    cToolbar.add(getLesMenus().getBCL());
    cToolbar.add(getLesMenus().getBAL());
    cToolbar.add(getLesMenus().getBDevers());
    cToolbar.add(getLesMenus().getBTronc());
    cToolbar.add(getLesMenus().getBStricklers());
    cToolbar.add(getLesMenus().getBOuvrages());
    cToolbar.add(getLesMenus().getBPointToVirgule());

    // Menu bar and tool bar added to Frame
    JMenuBar cJMenuBar = new JMenuBar();
    // BorderLayout stacks the menu bar in the north above the toolbar in the south.
    cJMenuBar.setLayout(new BorderLayout());
    cJMenuBar.add(getLesMenus().getBarreDeMenu(), BorderLayout.NORTH);
    cJMenuBar.add(cToolbar, BorderLayout.SOUTH);
    setJMenuBar(cJMenuBar);

    int inset = 50;
    // Width and height equal the screen size, so both offsets work out to (w - w) / 2 = 0 and the
    // frame covers the whole screen.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int width = screenSize.width;
    int height = screenSize.height ;
    setBounds((screenSize.width - width) / 2,
              (screenSize.height - height) / 2, width, height);
    getDesktop().setBackground(Color.gray);

    // The window icon is set only if this resource is found.
    u = BoutonIcone.class.getResource("PAMHYR-Mage.png");
    if (u != null)
    {
      ImageIcon logo = new ImageIcon(u);
      Image i = logo.getImage();
      setIconImage(i);
    }




    validate();
    setVisible(true);

    // stop the splash screen
    try
    {
      // Keeps the splash up for one second. If the sleep is interrupted, the catch disposes the
      // splash at once.
      Thread.currentThread();
      Thread.sleep(1000);
      if (splash != null)
        splash.dispose();
    }
    catch (InterruptedException anInterruptedException)
    {
      if (splash != null)
        splash.dispose();
    }

  }

}
