/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.gui.views;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * The drawing area of AM0Editor. Its GObjects are its own children, placed in its pixel
 * coordinates from the real coordinates of their model, the zoom and the real point shown at the
 * centre. Zoom and centre may be set before the view has a size: they are applied at layout.
 */
public class GraphView extends JPanel {

	private double zoom = 1;
	private double cx;
	private double cy;
	private boolean centreDefini = false;

	public GraphView() {
		super(null);
		setBackground(Color.WHITE);
	}

	public double getZoom() {
		return zoom;
	}

	public void setZoom(double zoom) {
		this.zoom = zoom;
		miseAJour();
	}

	public Point getRealCenter() {
		return new Point((int) Math.round(cx), (int) Math.round(cy));
	}

	public void setRealCenter(Point p) {
		cx = p.x;
		cy = p.y;
		centreDefini = true;
		miseAJour();
	}

	public boolean getCentreDefini() {
		return centreDefini;
	}

	/**
	 * A point given in the coordinates of the GObjects' parent, in this view's coordinates. The
	 * GObjects being children of the view, both are the same.
	 */
	public Point getView(Point p) {
		return new Point(p);
	}

	/**
	 * Pixel position of a real point.
	 */
	public Point versVue(double x, double y) {
		return new Point((int) Math.round((x - cx) * zoom + getWidth() / 2.0), (int) Math.round((y - cy) * zoom + getHeight() / 2.0));
	}

	/**
	 * Real position of a pixel.
	 */
	public Point2D.Double versReel(Point p) {
		return new Point2D.Double((p.x - getWidth() / 2.0) / zoom + cx, (p.y - getHeight() / 2.0) / zoom + cy);
	}

	/**
	 * Moves the view by (dx, dy) pixels.
	 */
	public void decaler(int dx, int dy) {
		cx -= dx / zoom;
		cy -= dy / zoom;
		miseAJour();
	}

	public void doLayout() {
		Component[] fils = getComponents();
		for (int i = 0; i < fils.length; i++) {
			if (fils[i] instanceof GObject) ((GObject) fils[i]).placer();
		}
	}

	public void miseAJour() {
		doLayout();
		repaint();
	}
}
