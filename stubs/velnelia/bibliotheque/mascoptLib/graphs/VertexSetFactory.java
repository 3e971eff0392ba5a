/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.graphs;

import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertex;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertexSetFactory;

/**
 * Makes plain vertices.
 */
public class VertexSetFactory implements AbstractVertexSetFactory {

	public AbstractVertex newAbstractVertex() {
		return new Vertex();
	}

	public AbstractVertex newAbstractVertex(double x, double y) {
		AbstractVertex v = newAbstractVertex();
		v.setX(x);
		v.setY(y);
		return v;
	}
}
