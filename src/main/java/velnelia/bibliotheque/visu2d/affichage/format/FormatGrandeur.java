package velnelia.bibliotheque.visu2d.affichage.format;

/**
 * Formats one axis value as text and exposes the pattern it uses.
 */
public interface FormatGrandeur
{
    public abstract String formater(double valeur);

    public abstract String getFormatPattern();
}
