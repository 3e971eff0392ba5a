/*
 * Relays Swing change events to java.util.Observable observers: each stateChanged marks the object
 * changed, then notifies every registered observer.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Resultats;

import java.util.Observable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChangeListenerObservable extends Observable implements ChangeListener
{
    @Override
	public void stateChanged(ChangeEvent e)
    {
        setChanged();
        this.notifyObservers();

    }

}
