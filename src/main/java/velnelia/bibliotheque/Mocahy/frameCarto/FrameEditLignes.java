package velnelia.bibliotheque.Mocahy.frameCarto;

import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.ligne.LignePoints3d;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Editor for one LignePoints3d. Drawing and point picking work on ligneLz, the copy made by
 * convLz, while the selection is stored on the points of ligne. Neighbouring lines come from the
 * parent set (getJeuPere) of the line.
 */
public class FrameEditLignes extends FrameCarto implements ItemListener {
	/**
	 * Options du menu
	 */
	protected JMenuItem mNext, mPrevious;

	protected JMenu mOptions;

	protected JCheckBoxMenuItem mDrawNext, mDrawPrevious, mDrawAll, mDrawName, mDrawAltitude;

	protected JCheckBoxMenuItem mSelectPoint;

	/**
	 * ligne d'origine
	 */
	protected LignePoints3d ligne = new LignePoints3d();

	public LignePoints3d getLigne() {
		return ligne;
	}

	protected void setLigne(LignePoints3d ligne) {
		this.ligne = ligne;
	}

	/**
	 * ligne editee (convertie par convLz)
	 */
	protected LignePoints3d ligneLz = new LignePoints3d();

	public LignePoints3d getLigneLz() {
		return ligneLz;
	}

	protected void setLigneLz(LignePoints3d ligneLz) {
		this.ligneLz = ligneLz;
	}

	/**
	 * Cas de l'edition de Ligne, la racine est une ligne
	 */
	public FrameEditLignes(JFrame main, LignePoints3d ln) {
		super(main);
		HSIZE = 600;
		VSIZE = 300;

		// Order matters: initMenuSelection creates mSelectPoint and initMenuOptions creates the
		// mDraw items. Both must exist before init(ln), which sets mSelectPoint and repaints.
		super.initMenuFile();

		// Ce menu est special aux ligne
		initMenuSelection();

		super.initMenuOutils();

		super.initMenuHelp();

		mOptions = new JMenu("Options");
		initMenuOptions();
		// Like the selection and tool menus, the options go into the application's map menu.
		Application.getAppli().getFenetrePrincipale().getLesMenus().getMenuCartographie().add(mOptions);

		init(ln);

		setSize(HSIZE, VSIZE);

		// Runs after setSize, even though init already called it once.
		initTransformation();

		validate();
		setVisible(true);
	}

	/**
	 * Affichage des ligne
	 */
	public void affichage(Graphics g, Dimension dg) {

		status.affGa("Affichage...");

		trans.setCoordD(0, dg.width, 0, dg.height);

		// Dessin des objets inactifs
		if (mDrawAll.getState()) {
			// Draws every line of the parent set in grey, the current one included. The current
			// line is then drawn over in black.
			int nb = ligne.getJeuPere().getNbObjets();
			for (int i = 0; i < nb; i++)
				((LignePoints3d) ligne.getJeuPere().objet(i)).traceLz(g, trans, new Color(0.6f, 0.6f, 0.6f));
		}

		// Dessin du precedent
		if (mDrawPrevious.getState()) {
			// There is no previous line when the current one is at index 0.
			int i = ligne.getIndice() - 1;
			if (i >= 0)
				((LignePoints3d) ligne.getJeuPere().objet(i)).traceLz(g, trans, new Color(0f, 0.5f, 0f));
		}

		// Dessin du suivant
		if (mDrawNext.getState()) {
			int i = ligne.getIndice() + 1;
			if (i < ligne.getJeuPere().getNbObjets())
				((LignePoints3d) ligne.getJeuPere().objet(i)).traceLz(g, trans, new Color(0f, 1f, 0f));
		}

		// Trace la ligne
		ligneLz.traceXY(g, trans, new Color(0f, 0f, 0f));

		// on trace le nom de la ligne
		if (mDrawName.getState()) {
			// on trace le nom de la ligne
			ligneLz.traceNom(g, trans, new Color(0f, 0f, 0f));
		}

		// on trace la cote de la ligne
		if (mDrawAltitude.getState()) {
			// on trace la cote de la ligne
			ligneLz.traceCote(g, trans, new Color(0f, 0f, 0f));
		}

		// Dessin de la selection
		ObjetGeometrique selection = ligne.getSelection();
		// The selection is a point of ligne, but it is drawn with the same index in ligneLz. Both
		// lines must keep the same point indices.
		if (selection != null)
			ligneLz.point(selection.getIndice()).traceXY(g, trans, new Color(1f, 0f, 0f));

		// Drawn last so the axes stay on top.
		trans.traceRepere(0, 0, g, new Color(1f, 0f, 0f));

		status.affGa("Affichage fini.");
	}

	/**
	 * Reaction aux boutons
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == mNext) {
			// At either end of the parent set the buttons do nothing and the current line stays.
			int i = ligne.getIndice() + 1;
			if (i < ligne.getJeuPere().getNbObjets()) {
				init((LignePoints3d) ligne.getJeuPere().objet(i));
			}
		} else if (source == mPrevious) {
			int i = ligne.getIndice() - 1;
			if (i >= 0) {
				init((LignePoints3d) ligne.getJeuPere().objet(i));
			}
		} else {
			super.actionPerformed(e);
		}
	}

	/**
	 * Reaction aux options
	 */
	public void itemStateChanged(ItemEvent e) {
		JCheckBoxMenuItem mi = (JCheckBoxMenuItem) e.getSource();

		if (mi == mDrawAll)
			repaint();
		else if (mi == mDrawAltitude)
			repaint();
		else if (mi == mDrawName)
			repaint();
		else if (mi == mDrawNext)
			repaint();
		else if (mi == mDrawPrevious)
			repaint();
		else if (mi == mSelectPoint) {
			// Always leaves point selection checked, even when the user unticks it.
			jeuSelection = ligneLz;
			mSelectPoint.removeItemListener(this);
			selectionnerOff();
			mSelectPoint.setState(true);
			mSelectPoint.addItemListener(this);
		}
	}

	/**
	 * Gestion des click des boutons de la sourie
	 */
	public void mouseReleased(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();

		// Fin de selection : on prend le point le plus proche
		if (selectionEnCours) {
			// Picking uses only x and y, so z is fixed at 0.
			Point3d pt = new Point3d(trans.xu(x), trans.yu(y), 0);

			Point3d proche = (Point3d) ligneLz.plusProche(pt);
			int indice = proche.getIndice();

			// The nearest point is searched in ligneLz, and its index picks the point of ligne.
			setObjetSelecte(ligne.point(indice));

			repaint();
			// The release is consumed here and not passed to the parent handler.
			selectionEnCours = false;
			return;
		}

		super.mouseReleased(e);
	}

	/**
	 * Initialisation de la ligne a dessiner
	 */
	protected void init(LignePoints3d ln) {
		ligne = ln;
		// The edited line also becomes the root set of the frame.
		jeuRacine = ln;
		ligneLz = ln.convLz();

		jeuSelection = ligneLz;
		selectionnerOff();
		mSelectPoint.setState(true);

		status.affDr(ligne.getNomClasse() + " :(" + ln.getIndice() + ")" + ln.getNom());

		initTransformation();

		repaint();
	}

	protected void initTransformation() {
		double xmin = ligneLz.getXMin();
		double xmax = ligneLz.getXMax();
		double ymin = ligneLz.getYMin();
		double ymax = ligneLz.getYMax();

		// on ajoute une marge de 10%
		double mx = (xmax - xmin) / 10;
		double my = (ymax - ymin) / 10;

		// Taille non nulle?
		if (xmin != xmax & ymin != ymax) {
			trans.setCoordG(xmin - mx, xmax + mx, ymin - my, ymax + my);
			trans.setCoordU(xmin - mx, xmax + mx, ymin - my, ymax + my);
		} else {
			trans.setCoordG(0, 1, 0, 1);
			trans.setCoordU(0, 1, 0, 1);
		}

		initScrollxy();
	}

	/**
	 * Definit la gestion des selections de points
	 */
	protected void initMenuSelection() {
		super.initMenuSelection();

		// Adds the point choice to the selection menu built by the parent.
		menuSelection.mChoixSelection.add(mSelectPoint = new JCheckBoxMenuItem("...un point"));
		mSelectPoint.addItemListener(this);
	}

	protected void selectionnerOff() {
		mSelectPoint.setState(false);
	}

	/**
	 * Menu des options
	 */
	protected void initMenuOptions() {
		// Menu Options
		mOptions.add(mNext = new JMenuItem(">>"));
		mNext.addActionListener(this);
		mOptions.add(mPrevious = new JMenuItem("<<"));
		mPrevious.addActionListener(this);

		mOptions.add(mDrawPrevious = new JCheckBoxMenuItem("Aff. precedent"));
		mDrawPrevious.addItemListener(this);

		mOptions.add(mDrawNext = new JCheckBoxMenuItem("Aff. suivant"));
		mDrawNext.addItemListener(this);

		mOptions.add(mDrawAll = new JCheckBoxMenuItem("Aff. tous"));
		mDrawAll.addItemListener(this);

		mOptions.add(mDrawName = new JCheckBoxMenuItem("Tracer Nom"));
		mDrawName.addItemListener(this);

		mOptions.add(mDrawAltitude = new JCheckBoxMenuItem("Tracer Cote"));
		mDrawAltitude.addItemListener(this);

	}
}
