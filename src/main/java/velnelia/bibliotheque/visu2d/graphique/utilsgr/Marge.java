/*
 * Holds four percentage margins and applies them through Intervalle.elargir, using left and right
 * for the horizontal interval and top and bottom for the vertical one. The margins are plain
 * fields that the two constructors set and the setters can change at any time before elargir is
 * called.
 */
package velnelia.bibliotheque.visu2d.graphique.utilsgr;

/**
* Marges en pourcentage pour elargir le graphique par rapport a l'intervalle calcule
* a partir des variables.
* Si les marges sont 0, le graphique ne sera pas elargi.
*/
public class Marge {

	protected double pourcentGauche;
	protected double pourcentDroite;
	protected double pourcentHaut;
	protected double pourcentBas;

	public double getPourcentGauche() {
		return pourcentGauche;
	}
	public void setPourcentGauche(double pourcentGauche) {
		this.pourcentGauche = pourcentGauche;
	}
	public double getPourcentDroite() {
		return pourcentDroite;
	}
	public void setPourcentDroite(double pourcentDroite) {
		this.pourcentDroite = pourcentDroite;
	}
	public double getPourcentHaut() {
		return pourcentHaut;
	}
	public void setPourcentHaut(double pourcentHaut) {
		this.pourcentHaut = pourcentHaut;
	}
	public double getPourcentBas() {
		return pourcentBas;
	}
	public void setPourcentBas(double pourcentBas) {
		this.pourcentBas = pourcentBas;
	}

	public Marge(double pourcentGauche, double pourcentDroite,
	double pourcentHaut, double pourcentBas) {
		this.pourcentGauche = pourcentGauche;
		this.pourcentDroite = pourcentDroite;
		this.pourcentHaut = pourcentHaut;
		this.pourcentBas = pourcentBas;
	}

	/**
	 * Splits one percentage evenly between the two ends of each axis: Marge(10) gives 5 on each
	 * side, so [0;100] becomes [-5;105].
	 */
	public Marge(double pourcent) {
		this.pourcentGauche = pourcent/2;
		this.pourcentDroite = pourcent/2;
		this.pourcentHaut = pourcent/2;
		this.pourcentBas = pourcent/2;
	}

	/**
	 * Both intervals are modified in place, and nothing is returned.
	 */
	public void elargir(Intervalle horizontal, Intervalle vertical) {
		horizontal.elargir(this.getPourcentGauche(), this.getPourcentDroite());
		// pourcentHaut is passed as the start margin, so it extends the interval below its
		// minimum, and pourcentBas extends it above its upper bound.
		vertical.elargir(this.getPourcentHaut(), this.getPourcentBas());
	}


}
