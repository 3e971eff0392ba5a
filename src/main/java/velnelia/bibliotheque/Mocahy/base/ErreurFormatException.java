package velnelia.bibliotheque.Mocahy.base;

import java.io.IOException;

/** Classe des erreurs de format de lecture
 * (specifique par rapport aux autres erreurs
 *  entrees-sorties de Java)
 */
public class ErreurFormatException extends
  IOException
{public ErreurFormatException()
{super();
};
/**
 * As an IOException, this is also caught by plain IOException handlers.
 */
public ErreurFormatException(String s)
{super(s);
};
}
