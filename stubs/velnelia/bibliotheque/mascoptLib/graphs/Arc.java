/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.graphs;

import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractEdge;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertex;

/**
 * A directed edge from its tail (slot 0) to its head (slot 1). Either end may be null.
 */
public class Arc extends AbstractEdge {

	public Arc(Vertex tail, Vertex head) {
		super(tail, head);
	}

	/**
	 * Swaps the two slots, so the tail becomes the head.
	 */
	public void reverse() {
		AbstractVertex[] v = getAbstractVertices();
		AbstractVertex tail = v[0];
		v[0] = v[1];
		v[1] = tail;
	}
}
