package velnelia.bibliotheque.Mocahy.attribut;

import velnelia.bibliotheque.Mocahy.attributIHM.DialogAttribut1d;
import velnelia.bibliotheque.Mocahy.base.ObjetGeometrique;
import velnelia.bibliotheque.Mocahy.utils.StrForm;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StreamTokenizer;

import javax.swing.JFrame;

/**
 * attribut génerique 1d svd (number : reel double précision isolé )<BR>
 * un attribut 1d est attribue à l'objet oA
 * @see ObjetGeometrique
 * @see Attribut
 */

public abstract class Attribut1d extends Attribut {

	// valeur numérique de l'atrribut
	protected double valeur = 0.;
	/**
	 * setValeur does not touch the modified flag.
	 */
	public double getValeur() { return valeur; }
	public void setValeur(double val){ valeur=val; }

	// constructeur d'un attribut 1d associe à l'objet oA
	public Attribut1d(ObjetGeometrique oA){
		super(oA);
	}

	// constructeur d'un attribut 1d associe à l'objet oA et de valeur val
	public Attribut1d(ObjetGeometrique oA, double val) {
		super(oA);
		setValeur(val);
		// An attribute built with a value starts unmodified.
		setModifie(false);
	}

	// lecture de l'objet depuis un fichier ouvert en lecture
	public void lecture(StreamTokenizer entree) throws IOException {
		// Reads exactly one token. Anything but a number, end of file included, raises IOException
		// and keeps the old value.
		int nextToken = entree.nextToken();
		if (nextToken == StreamTokenizer.TT_NUMBER) setValeur(entree.nval);
		else throw new IOException("Valeur attribut non valide");
	}


	// ecriture de la valeur numerique de l'attribut
	public void ecriture(PrintWriter fluxSortie) {
		StrForm formatage = new StrForm();
		// One line: a space, then the value; lecture reads it back as a single number.
		fluxSortie.println(" " + formatage.F12_4(getValeur())) ;
	}


	// edition en dialogue de l'atrribut svd
	public void dialogEdit(JFrame fP){
		DialogAttribut1d dial = new DialogAttribut1d(fP, this);
		dial.setVisible(true);
	}


	// nom de la classe
	public String getNomClasse() {	return "attribut 1d"; }


}// fin de la classe abstraite Attribut1d
