/*
 * Runtime exception for a path operation that cannot be done; toString ignores the given text,
 * which getMessage still returns.
 */
package velnelia.bibliotheque.mascoptLib.util.exception;

public class MascoptImpossibleOperationPathException
    extends RuntimeException {

    public MascoptImpossibleOperationPathException() {
        super();
    }

    public MascoptImpossibleOperationPathException(String str) {
        super(str);
    }

    public String toString() {
        return "Error: the operation requested on a path is impossible to do.";
    }
}
