/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.abstractGraph;

/**
 * Makes the vertices of a vertex set.
 */
public interface AbstractVertexSetFactory {

	AbstractVertex newAbstractVertex();

	/**
	 * A new vertex at (x, y), in real coordinates.
	 */
	AbstractVertex newAbstractVertex(double x, double y);
}
