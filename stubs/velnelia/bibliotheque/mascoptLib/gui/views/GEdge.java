/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.gui.views;

import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractEdge;
import velnelia.bibliotheque.mascoptLib.abstractGraph.MascoptObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;

/**
 * An edge: an arrow from its tail to its head, in its "color" value. It takes the mouse only near
 * its line.
 */
public class GEdge extends GObject {

	private static final int MARGE = 7;
	private static final int RAYON = 9;

	private AbstractEdge edge;
	private Point p1 = new Point();
	private Point p2 = new Point();

	public GEdge(GraphView vue, AbstractEdge edge) {
		super(vue);
		this.edge = edge;
	}

	public MascoptObject getObjet() {
		return edge;
	}

	public AbstractEdge getEdge() {
		return edge;
	}

	public void placer() {
		p1 = vue.versVue(edge.getTail().getX(), edge.getTail().getY());
		p2 = vue.versVue(edge.getHead().getX(), edge.getHead().getY());
		int x = Math.min(p1.x, p2.x) - MARGE;
		int y = Math.min(p1.y, p2.y) - MARGE;
		setBounds(x, y, Math.abs(p1.x - p2.x) + 2 * MARGE, Math.abs(p1.y - p2.y) + 2 * MARGE);
	}

	public boolean contains(int x, int y) {
		return Line2D.ptSegDist(p1.x, p1.y, p2.x, p2.y, x + getX(), y + getY()) <= 4;
	}

	protected void paintComponent(Graphics g) {
		double dx = p2.x - p1.x;
		double dy = p2.y - p1.y;
		double l = Math.sqrt(dx * dx + dy * dy);
		if (l <= 2 * RAYON) return;
		double ux = dx / l;
		double uy = dy / l;
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.translate(-getX(), -getY());
		g2.setColor(getCouleur(new Color(0, 128, 128)));
		g2.setStroke(new BasicStroke(2));
		double xa = p1.x + ux * RAYON;
		double ya = p1.y + uy * RAYON;
		double xb = p2.x - ux * RAYON;
		double yb = p2.y - uy * RAYON;
		g2.draw(new Line2D.Double(xa, ya, xb, yb));
		Polygon fleche = new Polygon();
		fleche.addPoint((int) Math.round(xb), (int) Math.round(yb));
		fleche.addPoint((int) Math.round(xb - ux * 12 - uy * 5), (int) Math.round(yb - uy * 12 + ux * 5));
		fleche.addPoint((int) Math.round(xb - ux * 12 + uy * 5), (int) Math.round(yb - uy * 12 - ux * 5));
		g2.fill(fleche);
	}
}
