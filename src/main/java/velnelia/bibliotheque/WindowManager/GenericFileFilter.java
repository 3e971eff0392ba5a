/*
 * File-chooser filter that accepts directories and any file whose lowercased name ends with the
 * stored extension text.
 */
package velnelia.bibliotheque.WindowManager;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class GenericFileFilter extends FileFilter{
  protected String extention;
      public String getExtention() {return extention;}
      public void setExtention(String ext) {extention=ext;}
  protected String description;
	    public String getDescription() {return description;}
	    public void setDescription(String desc) {description=desc;}
  public GenericFileFilter(String extention, String description) {
      // The extension is lowercased once here because accept lowercases only the file name; a
      // value given later through setExtention is compared exactly as given.
      setExtention(extention.toLowerCase());
      setDescription(description);
  }
	public boolean accept(File f) {
        String nom = f.getName().toLowerCase();
        // Directories pass so the user can browse into them; "xml" accepts "Data.XML" but also
        // "notxml", since no dot is required.
        return (nom.endsWith(getExtention()))| f.isDirectory();
    }
}
