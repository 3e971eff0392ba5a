/*
 * Declares a refresh call, with and without a reference object to refresh against.
 */
package velnelia.bibliotheque.Mocahy.utilIHM;

public interface UpdatablePanel {

	 public void updatePanel();
	 public void updatePanel(Object refObject);



}
