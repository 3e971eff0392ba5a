package velnelia.bibliotheque.visu2d.graphique.traceurs;

import velnelia.bibliotheque.visu2d.graphique.reperes.Repere;

import java.awt.Color;
import java.util.Observable;

/**
 * La classe Traceur2D gère le tracé des zones vues à un Repere. C'est une classe
 * abstraite de laquelle doivent hériter d'autres classes, traitant de
 * manière dédiée les différents types d'objets à tracer (Courbe, Quadrillage...).<br>
 * 
 * @see velnelia.bibliotheque.visu2d.graphique.reperes.Repere
 */
public abstract class Traceur2D extends Observable // les objets doivent avoir des vues
{
	/**
	 * New tracers start visible.
	 */
	protected boolean visible = true; // le traceur est-il affiché

	/**
	 * Dit si le traceur est visible
	 */
	public boolean getVisible()
	{
		return visible;
	}

	protected Color couleur = Color.black; // la couleur de la représentation graphique
	/**
	 * Must be set, because tracer reads its Graphics2D on every call.
	 */
	protected Repere repere; // le repere sur lequel trace le traceur

	/**
	 * Renvoie la couleur du traceur
	 */
	public Color getCouleur()
	{
		return couleur;
	}

	/**
	 * Renvoie le repere appartenant au Traceur2D. Donne accès au bon Graphic.
	 */
	public Repere getRepere()
	{
		return repere;
	}

	/**
	 * Constructeur des classes dérivées : associe le traceur au repere.
	 */
	protected Traceur2D(Repere repere)
	{
		this.repere = repere;
	}

	/**
	 * Prépare le tracé en posant la couleur du traceur sur le contexte graphique du repere.
	 * 
	 * @see Repere
	 */
	public void tracer()
	{
		// Subclasses call this first and then return early when hidden; they may replace this
		// colour afterwards.
		repere.getGraphic().setColor(couleur);
	}

	/**
	 * Fixe l'état de visualisation du traceur. Notifie les vues d'un changement.
	 */
	public void setVisible(boolean visible)
	{
		this.visible = visible;
		setChanged();
		// Notifies on every call, even when the value is unchanged or the tracer is hidden.
		notifyObservers("visibilité");
	}

	/**
	 * Change la couleur de tracé, cette couleur s'appliquera à tous les points
	 * du même traceur. Notifie les vues d'un changement.
	 */
	public void setCouleur(Color couleur)
	{
		// The same reference does nothing. While hidden, the change is only flagged, so observers
		// hear of it at the next notifyObservers.
		if (couleur == this.couleur) return;
		this.couleur = couleur;
		setChanged();
		if (visible) notifyObservers("couleur");
	}

}
