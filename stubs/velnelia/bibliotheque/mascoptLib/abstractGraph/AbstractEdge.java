/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.abstractGraph;

/**
 * An edge holding its two ends in a two-slot array: slot 0 is the tail, slot 1 the head. Ends may
 * be null.
 */
public abstract class AbstractEdge extends MascoptObject {

	private AbstractVertex[] extremites = new AbstractVertex[2];

	protected AbstractEdge(AbstractVertex tail, AbstractVertex head) {
		extremites[0] = tail;
		extremites[1] = head;
	}

	/**
	 * The live array of the two ends: writing into it changes the edge.
	 */
	public AbstractVertex[] getAbstractVertices() {
		return extremites;
	}

	public AbstractVertex getTail() {
		return extremites[0];
	}

	public AbstractVertex getHead() {
		return extremites[1];
	}
}
