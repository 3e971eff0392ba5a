/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.graphs;

import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractEdgeSet;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertexSet;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertexSetFactory;

/**
 * The vertices of a directed graph. Its arc set is the one of the DiGraph built on it.
 */
public class VertexSet extends AbstractVertexSet {

	private static AbstractVertexSetFactory factory = new VertexSetFactory();

	ArcSet arcSet;

	public VertexSet() {
	}

	public AbstractVertexSetFactory getFactory() {
		return factory;
	}

	public AbstractEdgeSet getAbstractEdgeSet() {
		return arcSet;
	}
}
