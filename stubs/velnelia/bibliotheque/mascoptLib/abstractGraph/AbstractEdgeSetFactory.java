/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.abstractGraph;

/**
 * Makes the edges of an edge set.
 */
public interface AbstractEdgeSetFactory {

	/**
	 * A new edge from tail to head.
	 */
	AbstractEdge newAbstractEdge(AbstractVertex tail, AbstractVertex head);
}
