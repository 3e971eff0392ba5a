/*
 * Adds colour options for a set to the ParamGraph settings: a switch for colour drawing, min, max
 * and step thresholds, a text colour, colours for the min and max thresholds, and a value for
 * results that are not drawn.
 */
package velnelia.bibliotheque.Mocahy.base;

import java.awt.Color;

public class ParamGraphJeu extends ParamGraph {
	// Trace en Couleur
	protected boolean traceCouleur=false;
	public boolean getTraceCouleur() { return traceCouleur; }
	public void setTraceCouleur(boolean traceCouleur) { this.traceCouleur = traceCouleur; }
	
	// Seuil min
	protected double seuilMin=0;
	/**
	 * Thresholds and step all start at 0, so min equals max until a setter changes them.
	 */
	public double getSeuilMin() { return seuilMin; }
	public void setSeuilMin(double seuilMin) { this.seuilMin = seuilMin; }
	
	// Seuil max
	protected double seuilMax=0;
	public double getSeuilMax() { return seuilMax; }
	public void setSeuilMax(double seuilMax) { this.seuilMax = seuilMax; }
	
	// Seuil Pas
	protected double seuilPas=0;
	public double getSeuilPas() { return seuilPas; }
	public void setSeuilPas(double seuilPas) { this.seuilPas = seuilPas; }
	
	// Couleur text
	protected Color couleurTxt = new Color((float)0,(float)0,(float)0);
	/**
	 * Colours use float components from 0 to 1: the text colour starts black (0,0,0), the min
	 * colour green (0,1,0) and the max colour half-intensity red (0.5,0,0).
	 */
	public Color getCouleurTxt() { return couleurTxt; }
	public void setCouleurTxt(Color couleurTxt) { this.couleurTxt = couleurTxt; }

	// Couleur seuil min
	protected Color couleurMin = new Color((float)0,(float)1,(float)0);
	public Color getCouleurMin() { return couleurMin; }
	public void setCouleurMin(Color couleurMin) { this.couleurMin = couleurMin; }

	// Couleur seuil max
	protected Color couleurMax = new Color((float)0.5,(float)0,(float)0);
	public Color getCouleurMax() { return couleurMax; }
	public void setCouleurMax(Color couleurMax) { this.couleurMax = couleurMax; }

	// Resultats non trace
	protected double valeurNonTrace = -999.999;	
	public double getValeurNonTrace() { return valeurNonTrace; }
	public void setValeurNonTrace(double valeurNonTrace) { this.valeurNonTrace = valeurNonTrace; }

}
