/*
 * Stores a real interval as a lower bound plus a non-negative size, with the upper bound computed
 * as minimum + taille. The setters for size and bounds turn a negative size or reversed bounds
 * into a positive size by moving the minimum, while setMinimum shifts the interval and keeps its
 * size. Union and intersection exist both in place and as static factories, and static helpers
 * convert between a Rectangle2D and its X and Y intervals.
 */
package velnelia.bibliotheque.visu2d.graphique.utilsgr;

import java.awt.geom.Rectangle2D;

/**
 * Determine un intervalle decrit par une borne inferieure et une taille (>= 0).
 * L'intervalle peut donc etre vide.
 */
public class Intervalle {
	
	/** Borne Inf */
	protected double minimum;
	/** Taille */
	protected double taille;
	
	public double getMinimum() {
		return minimum;
	}
	public void setMinimum(double minimum) {
		this.minimum = minimum;
	}
	public double getTaille() {
		return taille;
	}

	/**
	 * Constructeurs.
	 */
	public Intervalle(double borneInf, double borneSup) {
		// The second argument is used as a size, not an upper bound: new Intervalle(2, 5) gives
		// [2;7].
		setIntervalle(borneInf, borneSup);
	}
	/**
	 * Elements 0 and 1 are the two bounds, in either order.
	 */
	public Intervalle(double[] bornes) {
		setBornes(bornes);
	}

	/**
	 * Comparer deux intervalles.
	 */
	public boolean equals(Object obj) {
		// Uses exact double comparison on both the minimum and the size.
		if (!(obj instanceof Intervalle)) return false;
		Intervalle intvl = (Intervalle)obj;
		return minimum == intvl.getMinimum() && taille == intvl.getTaille();
	}

	public boolean contient(double valeur) {
		// Both ends are included.
		return (valeur >= minimum && valeur - minimum <= taille);
	}

	public boolean intersecte(Intervalle intervalle) {
		// Both ends are included, so [0;1] and [1;2] intersect.
		return this.getBorneInf() <= intervalle.getBorneSup() &&
		this.getBorneSup() >= intervalle.getBorneInf();
	}

	/**
	 * Tester si l'intervalle est vide.
	 */
	public boolean estVide() {
		// Only an exact zero size counts as empty.
		return (taille == 0);
	}

	public void setIntervalle(Intervalle intervalle) {
		setIntervalle(intervalle.getMinimum(), intervalle.getTaille());
	}
	public void setIntervalle(double minimum, double taille) {
		// A negative size counts back from minimum: (5, -3) gives minimum 2 and size 3, that is
		// [2;5].
		if (taille < 0) {
			this.minimum = minimum + taille;
			this.taille = -taille;
		}
		else {
			this.minimum = minimum;
			this.taille = taille;
		}
	}

	public void setTaille(double taille) {
		// Works from the current minimum: with minimum 5, setTaille(-3) gives [2;5].
		if (taille < 0) {
			minimum = minimum + taille;
			this.taille = -taille;
		}
		else {
			this.taille = taille;
		}
	}
	public void setBorneInf(double borneInf) {
		// Keeps the current upper bound, and setBornes swaps the two if the new lower bound
		// exceeds it.
		setBornes(borneInf, minimum+taille);
	}
	public double getBorneInf() {
		return getMinimum();
	}
	public void setBorneSup(double borneSup) {
		setBornes(minimum, borneSup);
	}
	public double getBorneSup() {
		return getMinimum()+getTaille();
	}
	public void setBornes(double[] bornes) {
		setBornes(bornes[0], bornes[1]);
	}
	public void setBornes(double borneInf, double borneSup) {
		// The swap lets callers pass the bounds in either order.
		if (borneInf > borneSup) {
			double temp = borneSup;
			borneSup = borneInf;
			borneInf = temp;
		}
		setMinimum(borneInf);
		setTaille(borneSup-borneInf);
	}
	public double[] getBornes() {
		return new double[] {getBorneInf(), getBorneSup()};
	}
	public void unionAvec(Intervalle intervalle) {
		setBornes(Math.min(this.getBorneInf(), intervalle.getBorneInf()),
		Math.max(this.getBorneSup(), intervalle.getBorneSup()));
	}
	public void intersectionAvec(Intervalle intervalle) {
		// The upper bound is kept at least equal to the lower bound, so disjoint intervals give an
		// empty one: [0;1] with [3;4] gives setBornes(3, 3), that is [3;3].
		setBornes(Math.max(this.getBorneInf(), intervalle.getBorneInf()),
		Math.max(Math.max(this.getBorneInf(), intervalle.getBorneInf()),
				Math.min(this.getBorneSup(), intervalle.getBorneSup())));

	}
	public static Intervalle union(Intervalle premier, Intervalle second) {
		return new Intervalle(new double[]{
					Math.min(premier.getBorneInf(), second.getBorneInf()),
					Math.max(premier.getBorneSup(), second.getBorneSup())
				});
	}
	public static Intervalle intersection(Intervalle premier, Intervalle second) {
		// Same clamp as intersectionAvec, but builds a new interval and leaves both arguments
		// unchanged.
		return new Intervalle(new double[]{
					Math.max(premier.getBorneInf(), second.getBorneInf()),
					Math.max(Math.max(premier.getBorneInf(), second.getBorneInf()),
							Math.min(premier.getBorneSup(), second.getBorneSup()))
				});
	}


	/** Creer un Rectangle2D qui soit la zone de ces deux intervalles */
	public static Rectangle2D creerRectangle2D(Intervalle intervalleX,
	Intervalle intervalleY) {
		return (new Rectangle2D.Double(
				intervalleX.getMinimum(),
				intervalleY.getMinimum(),
				intervalleX.getTaille(),
				intervalleY.getTaille()));

	}
	/** Creer l'intervalle a partir du min et de la taille du rectangle */
	public static Intervalle getIntervalleX(Rectangle2D rectangle) {
		// The rectangle's width becomes the size, and a negative width is turned positive by the
		// constructor.
		return (new Intervalle(rectangle.getX(), rectangle.getWidth()));
	}
	/** Creer l'intervalle a partir du min et de la taille du rectangle */
	public static Intervalle getIntervalleY(Rectangle2D rectangle) {
		return (new Intervalle(rectangle.getY(), rectangle.getHeight()));
	}

	public Object clone()
	throws CloneNotSupportedException {
		return new Intervalle(this.minimum, this.taille);
	}

	public String toString() {
		return ("[" + this.minimum + ";" + this.getBorneSup() + "]");
	}



	/** Elargir l'intervalle par les marges decrites en pourcents */
	public void elargir(double pourcentDebut, double pourcentFin) {
		// The minimum moves first using the current size, which setMinimum leaves unchanged;
		// [0;10] with (10, 20) gives minimum -1 and then size 13, that is [-1;12].
		setMinimum(getMinimum() - getTaille()*pourcentDebut/100);
		setTaille(getTaille() + getTaille()*(pourcentDebut+pourcentFin)/100);
	}



}
