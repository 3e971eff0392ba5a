/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.gui;

import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractEdge;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertex;
import velnelia.bibliotheque.mascoptLib.graphs.DiGraph;
import velnelia.bibliotheque.mascoptLib.gui.views.GEdge;
import velnelia.bibliotheque.mascoptLib.gui.views.GObject;
import velnelia.bibliotheque.mascoptLib.gui.views.GVertex;
import velnelia.bibliotheque.mascoptLib.gui.views.GraphView;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Graph editor: a tool bar and a GraphView. The user adds a vertex where he clicks, adds an edge
 * between two chosen vertices, deletes a vertex or an edge, drags a vertex. Every change goes
 * through the sets' factories and add/remove, which may refuse; the view is then rebuilt from the
 * sets' iterators. A right click on a vertex or an edge is passed to the RightButtonListener.
 */
public class AM0Editor extends JPanel {

	private static final int DEPLACER = 0;
	private static final int NOEUD = 1;
	private static final int BIEF = 2;
	private static final int SUPPRIMER = 3;
	private static final String[] OUTILS = {"Déplacer", "Ajouter un noeud", "Ajouter un bief", "Supprimer"};
	private static final String[] AIDES = {
		"Glisser : déplacer un noeud ou la vue ; molette : zoom ; clic droit : menu",
		"Cliquer sur le fond pour y placer un noeud",
		"Cliquer le noeud amont puis le noeud aval du bief",
		"Cliquer sur un noeud ou un bief pour le supprimer"};

	// The tool stays chosen when the editor is rebuilt after a change.
	private static int outil = DEPLACER;

	private GraphView vue = new GraphView();
	private JLabel aide = new JLabel();
	private DiGraph graphe;
	private RightButtonListener ecouteur;
	private Souris souris = new Souris();
	private GVertex premier;

	public AM0Editor() {
		super(new BorderLayout());
		JToolBar barre = new JToolBar();
		barre.setFloatable(false);
		ButtonGroup groupe = new ButtonGroup();
		for (int i = 0; i < OUTILS.length; i++) {
			final int n = i;
			JToggleButton bouton = new JToggleButton(OUTILS[i], i == outil);
			bouton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					outil = n;
					choisir(null);
				}
			});
			groupe.add(bouton);
			barre.add(bouton);
		}
		aide.setText(AIDES[outil]);
		add(barre, BorderLayout.NORTH);
		add(vue, BorderLayout.CENTER);
		add(aide, BorderLayout.SOUTH);
		vue.addMouseListener(souris);
		vue.addMouseMotionListener(souris);
		vue.addMouseWheelListener(souris);
	}

	public GraphView getView() {
		return vue;
	}

	public void setRightButtonListener(RightButtonListener l) {
		ecouteur = l;
	}

	/**
	 * Shows the graph's vertices, and its edges whose two ends are among them.
	 */
	public void editGraph(DiGraph g) {
		graphe = g;
		premier = null;
		vue.removeAll();
		HashMap<AbstractVertex, GVertex> vues = new HashMap<AbstractVertex, GVertex>();
		double xmin = 0, xmax = 0, ymin = 0, ymax = 0;
		for (Iterator i = g.getVertexSet().iterator(); i.hasNext(); ) {
			AbstractVertex v = (AbstractVertex) i.next();
			if (vues.isEmpty()) {
				xmin = xmax = v.getX();
				ymin = ymax = v.getY();
			}
			xmin = Math.min(xmin, v.getX());
			xmax = Math.max(xmax, v.getX());
			ymin = Math.min(ymin, v.getY());
			ymax = Math.max(ymax, v.getY());
			GVertex gv = new GVertex(vue, v);
			vues.put(v, gv);
			ajouter(gv);
		}
		for (Iterator i = g.getArcSet().iterator(); i.hasNext(); ) {
			AbstractEdge a = (AbstractEdge) i.next();
			if (vues.containsKey(a.getTail()) && vues.containsKey(a.getHead()) && a.getTail() != a.getHead()) {
				ajouter(new GEdge(vue, a));
			}
		}
		if (!vue.getCentreDefini()) vue.setRealCenter(new Point((int) Math.round((xmin + xmax) / 2), (int) Math.round((ymin + ymax) / 2)));
		vue.miseAJour();
	}

	private void ajouter(GObject o) {
		o.addMouseListener(souris);
		o.addMouseMotionListener(souris);
		vue.add(o);
	}

	private void choisir(GVertex v) {
		if (premier != null) premier.setChoisi(false);
		premier = v;
		if (v != null) {
			v.setChoisi(true);
			aide.setText("Noeud amont : " + v.getVertex().getName() + " ; cliquer le noeud aval");
		} else {
			aide.setText(AIDES[outil]);
		}
	}

	private class Souris extends MouseAdapter {

		private GVertex deplace;
		private Point dernier;

		public void mousePressed(MouseEvent e) {
			Object source = e.getSource();
			if (SwingUtilities.isRightMouseButton(e)) {
				if (ecouteur == null) return;
				if (source instanceof GVertex) ecouteur.nodeRightClicked(e, ((GVertex) source).getVertex());
				if (source instanceof GEdge) ecouteur.edgeRightClicked(e, ((GEdge) source).getEdge());
				// The listener's menu changes colours without telling: the view is repainted once
				// the chosen action has run.
				MenuElement[] chemin = MenuSelectionManager.defaultManager().getSelectedPath();
				if (chemin.length > 0 && chemin[0] instanceof JPopupMenu) {
					((JPopupMenu) chemin[0]).addPopupMenuListener(new PopupMenuListener() {
						public void popupMenuWillBecomeInvisible(PopupMenuEvent ev) {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									vue.repaint();
								}
							});
						}

						public void popupMenuWillBecomeVisible(PopupMenuEvent ev) {
						}

						public void popupMenuCanceled(PopupMenuEvent ev) {
						}
					});
				}
				return;
			}
			if (!SwingUtilities.isLeftMouseButton(e) || graphe == null) return;
			Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), vue);
			if (outil == DEPLACER) {
				dernier = p;
				if (source instanceof GVertex) deplace = (GVertex) source;
			} else if (outil == NOEUD) {
				if (source == vue) {
					Point2D.Double r = vue.versReel(p);
					AbstractVertex v = graphe.getVertexSet().getFactory().newAbstractVertex(r.x, r.y);
					graphe.getVertexSet().add(v);
					editGraph(graphe);
				}
			} else if (outil == BIEF) {
				if (!(source instanceof GVertex)) {
					choisir(null);
				} else if (premier == null) {
					choisir((GVertex) source);
				} else if (source != premier) {
					AbstractEdge a = graphe.getArcSet().getFactory().newAbstractEdge(premier.getVertex(), ((GVertex) source).getVertex());
					choisir(null);
					graphe.getArcSet().add(a);
					editGraph(graphe);
				}
			} else if (outil == SUPPRIMER) {
				if (source instanceof GVertex) {
					graphe.getVertexSet().remove(((GVertex) source).getVertex());
					editGraph(graphe);
				} else if (source instanceof GEdge) {
					graphe.getArcSet().remove(((GEdge) source).getEdge());
					editGraph(graphe);
				}
			}
		}

		public void mouseDragged(MouseEvent e) {
			if (outil != DEPLACER || dernier == null) return;
			Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), vue);
			if (deplace != null) {
				AbstractVertex v = deplace.getVertex();
				v.setX(v.getX() + (p.x - dernier.x) / vue.getZoom());
				v.setY(v.getY() + (p.y - dernier.y) / vue.getZoom());
				vue.miseAJour();
			} else {
				vue.decaler(p.x - dernier.x, p.y - dernier.y);
			}
			dernier = p;
		}

		// Colours changed by dialogs show at the next move.
		public void mouseMoved(MouseEvent e) {
			vue.repaint();
		}

		public void mouseReleased(MouseEvent e) {
			deplace = null;
			dernier = null;
		}

		public void mouseWheelMoved(MouseWheelEvent e) {
			vue.setZoom(Math.max(0.05, Math.min(20, vue.getZoom() * Math.pow(1.1, -e.getWheelRotation()))));
		}
	}
}
