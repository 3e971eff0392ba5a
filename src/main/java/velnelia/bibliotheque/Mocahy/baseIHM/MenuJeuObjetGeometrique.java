/*
 * Builds a Swing menu that drives one JeuObjetGeometrique shown in a frame: initMenu creates the
 * items, registers this instance as their listener, and majMenu aligns enable states and check
 * boxes with the set. Action events open or save the set as text (through the set's own lecture
 * and ecriture) or by Java serialization, recompute it, or open dialogs on it. Item events copy
 * the three drawing check boxes back into the set and repaint the frame. Both the set and the
 * frame must be stored before any listener fires.
 */
package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.bief.Bief;
import velnelia.bibliotheque.Mocahy.point.SemisPoints3d;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class MenuJeuObjetGeometrique extends JMenu implements ActionListener, ItemListener
{
	// Menu Jeu
	public JMenuItem mOpenBin, mSaveBin, mOpenTxt, mSaveTxt, mClose, mInfos, mEdit, mRecalculer, mDrawOptions;
	/**
	 * mOpen and mSave, like mClose and the four format items, stay null unless the set comes from
	 * a file; mRecalculer is created only in the other case, and mDrawOptions only when the set
	 * allows drawing options.
	 */
	public JMenu mOpen, mSave, mTracer;
	public JCheckBoxMenuItem mDrawObject, mDrawAltitude, mDrawName;
	protected JeuObjetGeometrique jog;
	protected JFrame frame;

	public JeuObjetGeometrique getJog() {return jog;}
	public void setJog(JeuObjetGeometrique jog) {this.jog = jog;}

	public JFrame getFrame() {return frame;}
	protected void setFrame(JFrame frame) {this.frame = frame;}

	//
	// Constructeur
	//
	public MenuJeuObjetGeometrique(String name) {super(name);}
	/**
	 * Builds the menu at once; the name-only constructor leaves jog and frame null until a
	 * subclass calls initMenu.
	 */
	public MenuJeuObjetGeometrique(JeuObjetGeometrique jog, JFrame frame, String name)
	{
		super(name);
		initMenu(jog, frame);
	}

	// Les classes derivees doivent appeler cette methode
	public void initMenu(JeuObjetGeometrique jog, JFrame frame)
	{
		setJog(jog);
		setFrame(frame);
		// The menu takes one of two shapes: a set read from a file gets the Open and Save submenus
		// plus Close, any other set gets only Recalculer.
		if (getJog().getDepuisFichier())
		{
			add(mOpen = new JMenu("Ouvrir"));
			mOpen.add(mOpenTxt = new JMenuItem("format txt")); mOpen.add(mOpenBin = new JMenuItem("format bin"));
			add(mSave = new JMenu("Sauvegarder"));
			mSave.add(mSaveTxt = new JMenuItem("format txt")); mSave.add(mSaveBin = new JMenuItem("format bin"));
			add(mClose = new JMenuItem("Fermer"));
			mOpenTxt.addActionListener(this); mOpenBin.addActionListener(this);
			mSaveTxt.addActionListener(this); mSaveBin.addActionListener(this);
			mClose.setActionCommand("Fermer"); mClose.addActionListener(this);
		}
		else
		{
			add(mRecalculer = new JMenuItem("Recalculer"));
			mRecalculer.setActionCommand("Recalculer"); mRecalculer.addActionListener(this);
		}
		add(mInfos = new JMenuItem("Infos")); add(mEdit = new JMenuItem("\u00c9diter"));
		mInfos.setActionCommand("Infos"); mInfos.addActionListener(this);
		mEdit.setActionCommand("Editer"); mEdit.addActionListener(this);
		mTracer = new JMenu("Tracer");
		mTracer.add(mDrawObject = new JCheckBoxMenuItem("Objet"));
		mTracer.add(mDrawAltitude      = new JCheckBoxMenuItem("Cotes"));
		mTracer.add(mDrawName     = new JCheckBoxMenuItem("Nom"));
		mDrawObject.setActionCommand("Objet"); mDrawObject.addItemListener(this);
		mDrawAltitude.setActionCommand("Cotes");      mDrawAltitude.addItemListener(this);
		mDrawName.setActionCommand("Nom");           mDrawName.addItemListener(this);
		// Runs after the check-box listeners are registered, so a setState that flips a box fires
		// itemStateChanged, which writes the same value back to the set and repaints the frame. It
		// also runs before mDrawOptions exists, which is why activeMenu and desactiveMenu test it
		// for null.
		majMenu();
		if (getJog().traceOptionsInterOK())
		{
			add(mDrawOptions = new JMenuItem("Options tracer"));
			mDrawOptions.setActionCommand("Options tracer"); mDrawOptions.addActionListener(this);
		}
		add(mTracer);
	}

	//
	// Methodes acces
	//
	public boolean tracerObjetOK() {return mDrawObject.getState();}
	public boolean tracerCoteOK()      {return mDrawAltitude.getState();}
	public boolean tracerNomOK()     {return mDrawName.getState();}
	/**
	 * With objects present, opening is disabled and every other existing item enabled;
	 * desactiveMenu is the exact mirror. Each optional item is null-checked because which ones
	 * exist depends on the set.
	 */
	public void activeMenu()
	{
		if (mOpen != null) mOpen.setEnabled(false); if (mSave != null) mSave.setEnabled(true);
		if (mClose != null) mClose.setEnabled(true);
		mInfos.setEnabled(true); mEdit.setEnabled(true);
		mTracer.setEnabled(true);
		if (mDrawOptions != null) mDrawOptions.setEnabled(true);
	}
	public void desactiveMenu()
	{
		if (mOpen != null) mOpen.setEnabled(true); if (mSave != null) mSave.setEnabled(false);
		if (mClose != null) mClose.setEnabled(false);
		mInfos.setEnabled(false); mEdit.setEnabled(false);
		mTracer.setEnabled(false);
		if (mDrawOptions != null) mDrawOptions.setEnabled(false);
	}

	//
	// Methodes ActionListener
	//
	public void actionPerformed(ActionEvent ae)
	{
		// Every action source wired here is a plain menu item; the check boxes report through
		// itemStateChanged instead, so the cast holds.
		JMenuItem bouton = (JMenuItem) ae.getSource();
		if (bouton == mOpenTxt)
		{
			String s = getJog().demandeFichierLec(getFrame(), "Ouverture d'un(e) " + getJog().getNomClasse());
			// The returned path is dropped when it contains the text null or is empty; otherwise
			// reinitialise runs on the set before lecture reads the file into it.
			if (s.indexOf("null") >= 0) return; //si fichier non existant
			if (s.equals("")) return; //si annulation
			getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			getJog().reinitialise();
			getJog().lecture(s,getFrame());
			getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getFrame().repaint();
		}
		else if (bouton == mOpenBin)
		{
			String s = getJog().demandeFichierLec(getFrame(), "Ouverture d'un(e) " + getJog().getNomClasse());
			if (s.indexOf("null") >= 0) return; //si fichier non existant
			if (s.equals("")) return; //si annulation
			getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// Deserialization goes through resolveClass, which turns any class name refused by
			// classeAutorisee into an InvalidClassException; that is caught below like any other
			// read error and shown in a dialog.
			try (FileInputStream fis = new FileInputStream (s);
				ObjectInputStream ois = new ObjectInputStream (fis)
				{
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
					{
						if (!classeAutorisee(desc.getName()))
							throw new InvalidClassException(desc.getName(), "classe non autorisee");
						return super.resolveClass(desc);
					}
				})
			{
				// The object read takes the file path as its name, gets setAllId, inherits the
				// current set's parent, and is added to that parent when the parent's simple class
				// name is Bief; the menu's jog field then points to it.
				JeuObjetGeometrique jp = getJog().getJeuPere();
				JeuObjetGeometrique lu = (JeuObjetGeometrique) ois.readObject();
				lu.setNom(s); lu.setAllId(); lu.setJeuPere(jp);
				if (jp != null && jp.getClass().getSimpleName().equals("Bief"))
					((Bief) jp).add(lu);
				jog = lu;
			} catch (Exception e) {e.printStackTrace();
				JOptionPane.showMessageDialog(getFrame(), "Erreur de lecture : " + e.getMessage(), "Ouverture", JOptionPane.ERROR_MESSAGE);}
			getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getFrame().repaint();
		}
		else if (bouton == mSaveTxt)
		{
			String s = getJog().demandeFichierEcr(getFrame(), "Enregistrement d'un(e) " + getJog().getNomClasse());
			System.out.println(s);
			getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			getJog().ecriture(s,getFrame());
			getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getFrame().repaint();
		}
		else if (bouton == mSaveBin)
		{
			String s = getJog().demandeFichierEcr(getFrame(), "Enregistrement d'un(e) " + getJog().getNomClasse());
			System.out.println(s);
			if (s.equals("")) return; //si annulation
			getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try (FileOutputStream fos = new FileOutputStream(s);
				ObjectOutputStream oos = new ObjectOutputStream (fos))
			{
				// On va sauver sans le pere ....
				JeuObjetGeometrique jp = getJog().getJeuPere();
				// The parent link is cut during writeObject so it is not written with the set, and
				// the finally block restores it even when writing throws.
				getJog().setJeuPere(null);
				try {oos.writeObject(getJog());}
				finally {getJog().setJeuPere(jp);}
				oos.close();
			} catch (Exception e) {e.printStackTrace();
				JOptionPane.showMessageDialog(getFrame(), "Erreur d'enregistrement : " + e.getMessage(), "Sauvegarde", JOptionPane.ERROR_MESSAGE);}
			getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getFrame().repaint();
		}
		else if (bouton == mClose)
		{
			new DialogConfirmClose(getFrame(), getJog()).setVisible(true);
		}
		else if (bouton == mRecalculer)
		{
			getJog().rafraichir();
			getFrame().repaint();
		}
		else if (bouton == mInfos)
		{
			new DialogInfos(getJog(), getFrame()).setVisible(true);
		}
		else if (bouton == mEdit)
		{
			new DialogEditJeuObjets(getFrame(), getJog()).setVisible(true);
		}
		else if (bouton == mDrawOptions)
		{
			new DialogOptionsGraphique(getFrame(), getJog()).setVisible(true);
		}
	}

	/**
	 * Accepts names in the java. and velnelia. packages. Array names are unwrapped first: for
	 * "[[Ljava.lang.String;" two brackets are counted, the char at index 2 is L, and substring(3,
	 * length-1) leaves java.lang.String, which passes. An array whose element code is not L, such
	 * as "[I", returns true at once.
	 */
	private static boolean classeAutorisee(String nom)
	{
		int i = 0;
		while (i < nom.length() && nom.charAt(i) == '[') i++;
		if (i > 0)
		{
			if (i >= nom.length() || nom.charAt(i) != 'L') return true;
			nom = nom.substring(i + 1, nom.length() - 1);
		}
		return nom.startsWith("java.") || nom.startsWith("velnelia.");
	}

	//
	// Methodes ItemListener
	//
	public void itemStateChanged(ItemEvent ie)
	{
		// Each box copies its new state into the matching drawing flag of the set before
		// repainting, so the set holds the state the menu shows.
		JCheckBoxMenuItem choix = (JCheckBoxMenuItem) ie.getSource();
		if (choix == mDrawObject)
		{
			getJog().setTraceObjet(tracerObjetOK());
			getFrame().repaint();
		}
		else if (choix == mDrawAltitude)
		{
			getJog().setTraceCote(tracerCoteOK());
			getFrame().repaint();
		}
		else if (choix == mDrawName)
		{
			getJog().setTraceNom(tracerNomOK());
			getFrame().repaint();
		}
	}
	//
	// Methodes diverses
	//

	public void majMenu()
	{
		// With no set the whole menu is disabled and the check boxes are left untouched. With an
		// empty set, desactiveMenu leaves only Open enabled among the items it handles (Recalculer
		// is touched by neither method); the boxes are then set from the set's flags.
		if (getJog() == null) {setEnabled(false);return;}
		if (getJog().getNbObjets() == 0) desactiveMenu();
		else activeMenu();
		mDrawObject.setState(getJog().traceObjetOK());
		mDrawName.setState(getJog().traceNomOK());
		mDrawAltitude.setState(getJog().traceCoteOK());
	}

	// Test
	public static void main(String[] args)
	{
		// Manual check: shows a small frame whose menu bar holds this menu for a three-point
		// SemisPoints3d.
		JFrame frame = new JFrame("Test ...");
		frame.setSize(200,100);
		frame.show();

		Point3d p1 = new Point3d(1,4,7);p1.setNom("PointTest1");
		Point3d p2 = new Point3d(12,45,78);p2.setNom("PointTest2");
		Point3d p3 = new Point3d(123,456,789);p3.setNom("PointTest3");
		SemisPoints3d jp = new SemisPoints3d();
		jp.ajoute(p1); jp.ajoute(p2); jp.ajoute(p3);
		JMenuBar barreMenus = new JMenuBar();
		frame.setJMenuBar(barreMenus);
		MenuJeuObjetGeometrique mjog = new MenuJeuObjetGeometrique(jp,frame,"Jeu");
		barreMenus.add(mjog);
		frame.validate();
	}
}
