package velnelia.applications.hydraulique.AM0.Ihm.ALIhm;

import velnelia.applications.hydraulique.AM0.Classes.ApportsLateraux.ApportLateral;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.tableau.Colonne;

/**
 * Cette classe permet d'afficher une colonne editable modifiant un objet de la classe Apport Lateral
 *
 */
public class ColonneType extends Colonne{

	public ColonneType(Grandeur grandeur,boolean editable){
		super(grandeur,editable);
	}
	/**
	 * Declares String as the edited class so that setValeur receives a String. Every row must be
	 * an ApportLateral.
	 */
	public Class getClasse(){return "".getClass();}
	public void setValeur(Donnee point,Object val){
		((ApportLateral)point).setALType((String)val);
	}
	public String getValeur( Donnee point){ 
		return ((ApportLateral)point).getALType();	
	}

}
