/*
 * Extends UpdatablePanel with an object update call and a getter and setter for an editable flag.
 */
package velnelia.bibliotheque.Mocahy.utilIHM;

public interface UpdatableObject extends UpdatablePanel {
	public void updateObject();

  public void setEditable(boolean editable);
  public boolean isEditable();

}
