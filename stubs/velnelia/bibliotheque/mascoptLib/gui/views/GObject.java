/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.gui.views;

import velnelia.bibliotheque.mascoptLib.abstractGraph.MascoptObject;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * The view of one vertex or edge, a child of a GraphView placed in its pixel coordinates.
 */
public abstract class GObject extends JComponent {

	protected GraphView vue;

	protected GObject(GraphView vue) {
		this.vue = vue;
	}

	public abstract MascoptObject getObjet();

	/**
	 * Places the object from its model's coordinates and the view's zoom and centre.
	 */
	public abstract void placer();

	/**
	 * The "color" value, a decimal RGB int (alpha ignored), or the given colour when absent.
	 */
	protected Color getCouleur(Color defaut) {
		String s = getObjet().getValue("color");
		if (s == null) return defaut;
		try {
			return new Color(Integer.parseInt(s.trim()));
		} catch (NumberFormatException e) {
			return defaut;
		}
	}
}
