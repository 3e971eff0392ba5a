package velnelia.bibliotheque.Mocahy.ligne;

import java.io.IOException;

/**
La classe ErreurEnteteSectionException est destinee à signaler une erreur dans l'entete
d'une section en travers lue dans un fichier de sections.<br>
*/
public class ErreurEnteteSectionException extends IOException
  {
  /**
  Constructeur sans argument qui utilise le comportement du parent, à savoir IOException.
  @see #ErreurEnteteSectionException(String)
  */
  public ErreurEnteteSectionException()
    {super();}

  /**
  Constructeur avec argument message, qui utilise le comportement du parent, à savoir IOException.
  @param s message d'erreur.
  */
  public ErreurEnteteSectionException(String s)
    {super(s);}

  }
