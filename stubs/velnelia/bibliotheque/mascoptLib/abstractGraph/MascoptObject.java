/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.abstractGraph;

import java.util.HashMap;

/**
 * Value map shared by vertices and edges (keys such as "color" and "name"). Values are kept per
 * object, the same for every context.
 */
public abstract class MascoptObject implements MascoptObjectInterface {

	private HashMap<String, String> valeurs = new HashMap<String, String>();

	public String getValue(String key) {
		return getValue(key, null);
	}

	public String getValue(String key, MascoptObjectInterface o) {
		return valeurs.get(key);
	}

	public void setValue(String key, String value) {
		valeurs.put(key, value);
	}

	public void deleteValue(String key) {
		valeurs.remove(key);
	}

	public String getName() {
		return getValue("name");
	}

	/** Lists and combo boxes show the object by its name. */
	public String toString() {
		return getName();
	}
}
