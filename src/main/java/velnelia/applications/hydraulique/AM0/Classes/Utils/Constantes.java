package velnelia.applications.hydraulique.AM0.Classes.Utils;

/** Ensemble de constantes autour du paquetage */
public class Constantes {
  /** Code existence non ok */ 
  public static final int NOT_FOUND = - 1; 

  /** Code annulation */
  public static final int ANNULATION = 0;

  /**  Code refus */
  public static final int NON = - 1;

  /** Code confirmation */
  public static final int OK = 1;
  
  /** Taille utilisée pour les buffers */
  public static final int BUFFER_SIZE = 8192;

  /** Extension des fichiers MAGE */
  public static final String MAGE_EXTENSION = "mge";
  /**  Nom clair du types de fichier de MAGE */
  public static final String TYPE_MAGE = "mage";
  /**  Extension des fichiers RubarBE */
  public static final String RUBARBE_EXTENSION = "rbe";
  /**  Nom clair du types de fichier de RubarBE */
  public static final String TYPE_RUBARBE = "RubarBE";
  /**  Extension des fichiers de Notes */
  public static final String XNT_EXTENSION = "xnt";
  /** Nom clair du type de fichier de Notes */
  public static final String TYPE_XNT = "xnt";

}
