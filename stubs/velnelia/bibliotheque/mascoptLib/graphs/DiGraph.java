/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.graphs;

import velnelia.bibliotheque.mascoptLib.abstractGraph.MascoptObjectInterface;

/**
 * A directed graph: a vertex set and an arc set, each made the companion of the other. The arcs'
 * ends are not checked, so it never fails on null or unknown ends.
 */
public class DiGraph implements MascoptObjectInterface {

	private VertexSet vertexSet;
	private ArcSet arcSet;

	public DiGraph(VertexSet vertexSet, ArcSet arcSet) {
		this.vertexSet = vertexSet;
		this.arcSet = arcSet;
		vertexSet.arcSet = arcSet;
		arcSet.vertexSet = vertexSet;
	}

	public VertexSet getVertexSet() {
		return vertexSet;
	}

	public ArcSet getArcSet() {
		return arcSet;
	}
}
