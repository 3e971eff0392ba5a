/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.abstractGraph;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * A set of vertices, made through its factory. The constructor calls no overridable method.
 */
public abstract class AbstractVertexSet implements MascoptObjectInterface {

	private LinkedHashSet<AbstractVertex> elements = new LinkedHashSet<AbstractVertex>();

	public boolean add(AbstractVertex v) {
		return elements.add(v);
	}

	public boolean remove(AbstractVertex v) {
		return elements.remove(v);
	}

	public Iterator iterator() {
		return elements.iterator();
	}

	public abstract AbstractVertexSetFactory getFactory();

	/**
	 * The set of the edges between these vertices, or null.
	 */
	public abstract AbstractEdgeSet getAbstractEdgeSet();
}
