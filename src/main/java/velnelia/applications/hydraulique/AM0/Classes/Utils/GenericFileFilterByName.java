package velnelia.applications.hydraulique.AM0.Classes.Utils;

import velnelia.bibliotheque.WindowManager.GenericFileFilter;

import java.io.File;

/**
 * Accepte les fichiers dont le nom commence par le texte donne (casse ignoree), par exemple
 * "geom" pour geomac-i.cas1. Les repertoires sont toujours acceptes.
 */
public class GenericFileFilterByName extends GenericFileFilter {

  public GenericFileFilterByName(String name, String description) {
      super(name, description);
  }

	public boolean accept(File f) {
        return f.getName().toLowerCase().startsWith(getExtention()) | f.isDirectory();
    }
}
