/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.abstractGraph;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * A set of edges, made through its factory, with the edges entering and leaving each vertex. The
 * constructor calls no overridable method.
 */
public abstract class AbstractEdgeSet implements MascoptObjectInterface {

	private LinkedHashSet<AbstractEdge> elements = new LinkedHashSet<AbstractEdge>();
	private HashMap<AbstractVertex, LinkedHashSet<AbstractEdge>> entrants = new HashMap<AbstractVertex, LinkedHashSet<AbstractEdge>>();
	private HashMap<AbstractVertex, LinkedHashSet<AbstractEdge>> sortants = new HashMap<AbstractVertex, LinkedHashSet<AbstractEdge>>();

	/**
	 * Adds the edge, outgoing at its tail and incoming at its head. The ends need not be in any
	 * vertex set.
	 */
	public boolean add(AbstractEdge e) {
		if (!elements.add(e)) return false;
		addOut(e.getTail(), e);
		addIn(e.getHead(), e);
		return true;
	}

	public boolean remove(AbstractEdge e) {
		for (LinkedHashSet<AbstractEdge> s : entrants.values()) s.remove(e);
		for (LinkedHashSet<AbstractEdge> s : sortants.values()) s.remove(e);
		return elements.remove(e);
	}

	public Iterator iterator() {
		return elements.iterator();
	}

	public abstract AbstractEdgeSetFactory getFactory();

	/**
	 * The set of the vertices these edges join, or null.
	 */
	public abstract AbstractVertexSet getAbstractVertexSet();

	protected void addIn(AbstractVertex v, AbstractEdge e) {
		ajouter(entrants, v, e);
	}

	protected void addOut(AbstractVertex v, AbstractEdge e) {
		ajouter(sortants, v, e);
	}

	private static void ajouter(HashMap<AbstractVertex, LinkedHashSet<AbstractEdge>> m, AbstractVertex v, AbstractEdge e) {
		LinkedHashSet<AbstractEdge> s = m.get(v);
		if (s == null) {
			s = new LinkedHashSet<AbstractEdge>();
			m.put(v, s);
		}
		s.add(e);
	}
}
