/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.graphs;

import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractEdgeSet;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractEdgeSetFactory;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertexSet;

/**
 * The arcs of a directed graph. Its vertex set is the one of the DiGraph built on it.
 */
public class ArcSet extends AbstractEdgeSet {

	private static AbstractEdgeSetFactory factory = new ArcSetFactory();

	VertexSet vertexSet;

	public ArcSet() {
	}

	public AbstractEdgeSetFactory getFactory() {
		return factory;
	}

	public AbstractVertexSet getAbstractVertexSet() {
		return vertexSet;
	}
}
