/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.gui;

import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractEdge;
import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertex;

import java.awt.event.MouseEvent;

/**
 * Told by AM0Editor of a right click on a vertex or an edge. The event's source is the clicked
 * GObject and its coordinates are relative to it.
 */
public interface RightButtonListener {

	void nodeRightClicked(MouseEvent e, AbstractVertex vertex);

	void edgeRightClicked(MouseEvent e, AbstractEdge edge);
}
