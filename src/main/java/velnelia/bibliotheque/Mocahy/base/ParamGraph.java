/*
 * Holds one object's drawing settings: a font for cote labels (8 point), a font for name labels
 * (10 point), and switches for drawing the object, its name and its cote, each read and replaced
 * through its own getter and setter.
 */
package velnelia.bibliotheque.Mocahy.base;

import java.awt.Font;

public class ParamGraph {
	// Font
	protected Font fontCote = new Font("Bitstream Vera Sans Mono", Font.PLAIN, 8);
	public Font getFontCote() { return fontCote; }
	public void setFontCote(Font fontCote) { this.fontCote = fontCote; }

	// Font
	protected Font fontNom = new Font("Bitstream Vera Sans Mono", Font.PLAIN, 10);
	public Font getFontNom() { return fontNom; }
	public void setFontNom(Font fontNom) { this.fontNom = fontNom; }

	// Trace OK ?
	protected boolean traceObjet;
	/**
	 * With no initializer, traceObjet, traceNom and traceCote all start false.
	 */
	public boolean getTraceObjet() { return traceObjet; }
	public void setTraceObjet(boolean traceObjet) { this.traceObjet = traceObjet; }
	
	// Trace Nom OK ?
	protected boolean traceNom;
	public boolean getTraceNom() { return traceNom; }
	public void setTraceNom(boolean traceNom) { this.traceNom = traceNom; }

	// Trace Cotes OK ?
	protected boolean traceCote;
	public boolean getTraceCote() { return traceCote; }
	public void setTraceCote(boolean traceCote) { this.traceCote = traceCote; }

}
