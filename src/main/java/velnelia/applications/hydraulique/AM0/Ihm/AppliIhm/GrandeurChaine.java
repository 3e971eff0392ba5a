package velnelia.applications.hydraulique.AM0.Ihm.AppliIhm;

import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.affichage.format.FormatGrandeur;
import velnelia.bibliotheque.visu2d.affichage.format.FormatGrandeurDecimale;

/**
 * Cette classe étend la grandeur et définit une nouvelle grandeur dont les valeurs sont des chaînes.
 */
public class GrandeurChaine extends Grandeur
{
	public GrandeurChaine(final String nom, final String unite,
			final double precisionreprésentée)
	{
		super(nom, unite, precisionreprésentée);
		return;
	}
	public GrandeurChaine(final String nom)
	{
		// Defaults to no unit and a precision of 0.001.
		super(nom, "", 0.001);
	}

	@Override
	public FormatGrandeur getFormat(final double min, final double max)
	{
		return new FormatGrandeurDecimale(min, max);
	}

	@Override
	public Object parse(final Object objet)  throws Exception
	{
			// Only exact String instances are changed: a"b becomes a'b. Null and other objects are
			// returned unchanged.
			Object result=null;

			// Les guillemets doubles des chaînes sont remplacés par des apostrophes
			if(objet !=null && objet.getClass()==String.class)
			{
				result=((String) objet).replaceAll("\"","'");
			}
			else result=objet;
			
			return result;
	}

}
