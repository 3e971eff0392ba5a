/*
 * Unchecked exception for changes to a set that cannot be modified; toString ignores the given
 * text, which getMessage still returns.
 */
package velnelia.bibliotheque.mascoptLib.util.exception;

public class MascoptAddRemoveSetException
    extends UnsupportedOperationException {

    public MascoptAddRemoveSetException() {
        super();
    }

    public MascoptAddRemoveSetException(String str) {
        super(str);
    }

    public String toString() {
        return "Error: adding or removing an element in a set which cannot be modified.";
    }
}
