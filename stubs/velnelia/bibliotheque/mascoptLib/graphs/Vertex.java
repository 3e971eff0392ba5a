/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.graphs;

import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertex;

/**
 * A vertex of a directed graph.
 */
public class Vertex extends AbstractVertex {

	public Vertex() {
		super();
	}
}
