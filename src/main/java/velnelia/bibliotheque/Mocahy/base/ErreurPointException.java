package velnelia.bibliotheque.Mocahy.base;

import java.io.IOException;

/** Classe des erreurs indiquant un problème
 * dans un Point: problème de format, ou opération
 * dimensionnellement incompatible
 */
public class ErreurPointException extends
  IOException
{public ErreurPointException()
{super();
};
/**
 * As an IOException, this is also caught by plain IOException handlers.
 */
public ErreurPointException(String s)
{super(s);
};
}
