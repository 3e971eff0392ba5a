/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.abstractGraph;

/**
 * Any object of the graph library: vertices, edges, sets and graphs. It is the context argument of
 * getValue(String, MascoptObjectInterface).
 */
public interface MascoptObjectInterface {
}
