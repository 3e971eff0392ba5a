/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.graphs;

import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractEdge;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractEdgeSetFactory;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertex;

/**
 * Makes plain arcs between vertices of a VertexSet.
 */
public class ArcSetFactory implements AbstractEdgeSetFactory {

	public AbstractEdge newAbstractEdge(AbstractVertex tail, AbstractVertex head) {
		return new Arc((Vertex) tail, (Vertex) head);
	}
}
