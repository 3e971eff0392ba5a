/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.abstractGraph;

/**
 * A vertex with its position in the editor (real coordinates).
 */
public abstract class AbstractVertex extends MascoptObject {

	private double x;
	private double y;

	public AbstractVertex() {
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}
}
