/*
 * Base for every hydraulic structure: it carries a name, registers that name as an editable
 * parameter and tells its observers when it has changed.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.Modifiable;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;

import java.util.Observable;

/**
 * Cette classe d'ouvrage est la classe minimale pour un ouvrage.
 */

public class Ouvrage extends Observable implements Nomme, Modifiable, Donnee {

	protected String	nom;
	public String getNom() { return(nom); }
	public void setNom(String v) { nom=v; }
	/**
	 * initParam is called from this constructor, so a subclass override runs before the subclass's
	 * own field initialisers and must not depend on instance fields. Nothing is registered when
	 * declareClass returns null.
	 */
	public Ouvrage() {
		ClasseParametree p;
		if ((p=ClasseParametree.declareClass(this))!=null) {
			this.initParam( p );
		}
	}

	public float calculerDebit(float hamont,float haval) { return(0); }
/**
 * Initialisation des paramètres propres.
 */
	public void initParam( ClasseParametree p ) {
		p.appendLeParam( new Parametre( "Nom", "Nom de l'ouvrage", "nom", "String"));
	}
	public String getLegende() { return(nom); }

	/**
	 * setChanged is needed because Observable.notifyObservers does nothing unless the object is
	 * marked as changed.
	 */
	public void modifie() { this.setChanged(); this.notifyObservers(); }
}
