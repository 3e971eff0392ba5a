/*
 * Keeps an ordered list of Deversement entries, saves them as child elements and rebuilds them
 * from XML, and exposes them to the 2D editing framework as Donnee2D items by index. getEnLong
 * builds a long-profile plot for one reach that recomputes its segments from the current list on
 * each request. findLeDeversement searches the list for an entry whose parameters match another
 * one within fixed tolerances.
 */
package velnelia.applications.hydraulique.AM0.Classes.Deversements;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DEditableAbstrait;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;

import java.util.Vector;

import org.w3c.dom.Node;

public class JeuDeversement extends Tracable2DEditableAbstrait implements
		Sauvegardable {
	// Le déversement
	protected Vector leDeversement = new Vector();

	public Deversement getLeDeversement(int i) {
		return (Deversement) leDeversement.elementAt(i);
	}

	public void setLeDeversement(int i, Deversement e) {
		leDeversement.setElementAt(e, i);
	}

	public void appendLeDeversement(Deversement el) {
		leDeversement.addElement(el);
	}

	/**
	 * Removes only the first matching element. Deversement defines no equals of its own, so
	 * matching is by identity.
	 */
	public void eraseLeDeversement(Deversement el) {
		leDeversement.removeElement(el);
	}

	public void eraseLeDeversement(int i) {
		leDeversement.removeElementAt(i);
	}

	public int cardLeDeversement() {
		return leDeversement.size();
	}

	/** Nom du jeu de déversements. **/

	protected String nom;

	@Override
	public String getNom() {
		return nom;
	}

	@Override
	public void setNom(String s) {
		this.nom = s;
	}

	/**
	 * Crée un jeu de déversements vide, nommé par le constructeur de la classe
	 * mère.
	 */
	public JeuDeversement() {
		super("Jeu Strikler");
	}

	// --
	// Sauvegardable
	// --

	// Ecriture XML
	@Override
	public void WriteXML(XMLPrintStream s) {
		for (int i = 0; i < cardLeDeversement(); i++)
			s.WriteSauvegardable(getLeDeversement(i));
	}

	// Init XML
	@Override
	public void InitFromXML(Node n) throws Exception {
		XML.assertNodeClass(n, this);

		// Enlève tous les déversements de la liste.
		leDeversement.removeAllElements();

		setNom(XML.getNodeAttributeValue(n, "nom"));

		for (Node nc = n.getFirstChild(); nc != null; nc = nc.getNextSibling()) {
			if (XML.isNodeClass(nc, Deversement.class)) {
				// Each child element becomes a fresh Deversement. Its reaches and casier are
				// looked up in the current Etude, so that study must already hold them for the
				// references to be set.
				Deversement ds = new Deversement();
				ds.InitFromXML(nc);
				appendLeDeversement(ds);
			}
		}
	}

	@Override
	public Donnee2D getDonnees(int i) {
		return getLeDeversement(i);
	}

	@Override
	public int cardDonnees() {
		return cardLeDeversement();
	}

	/**
	 * The index argument is ignored, and a default Deversement is always appended at the end.
	 */
	@Override
	public Donnee2D appendDonnees(int i) {
		Deversement d = new Deversement();
		this.leDeversement.add(d);
		return d;
	}

	@Override
	public void eraseDonnees(int i) {
		this.leDeversement.remove(i);
	}

	@Override
	public void insertDonneesAt(Donnee2D d, int i) {
		this.leDeversement.insertElementAt(d, i);
	}

	public Tracable2D getEnLong(final Bief finalBief) {
		// getEchantillon rebuilds the segment list on every call, so the plot always reflects the
		// current entries. Each active entry whose departure reach is finalBief gives a departure
		// segment. An entry of type 2 whose receiving reach is finalBief also gives an arrival
		// segment, and one entry can give both.
		Tracable2DSegments devers = new Tracable2DSegments("Déversement") {
			@Override
            public Vector getEchantillon() {
				Vector v = new Vector();
				double x1;
				double y1;
				double x2;
				double y2;
				int sens;
				for (int i = 0; i < cardLeDeversement(); i++) {
					Deversement dvs = getLeDeversement(i);
					if (dvs.getActif()) {
						if (finalBief.equals(dvs.getLeBiefDepart())
								&& dvs.getTypeDev() != null) {

							// On ajoute un premier segment déverse secteur
							// débu/fin
							x1 = dvs.getSecteurDebut();
							x2 = dvs.getSecteurFin();
							y1 = dvs.getCoteDeversSecteurDebut();
							y2 = dvs.getCoteDeversSecteurFin();
							// With actifCoteBerge set, the stored crest elevations are replaced by
							// the bank elevation interpolated at each sector bound.
							if (dvs.getActifCoteBerge()) {
								y1 = finalBief.getJeu().getInterpolCoteBerge(
										x1);
								y2 = finalBief.getJeu().getInterpolCoteBerge(
										x2);
							}
							PointXY debut = new PointXY(x1, y1);
							String comment = "Départ: "
									+ dvs.getTypeDev();
							if (dvs.getNom() != null
									&& dvs.getNom().length() > 0) {
								comment += "  " + dvs.getNom();
							}
							debut.setNom(comment);
							PointXY fin = new PointXY(x2, y2);
							v.add(new Segment2DSimple(debut, fin));
						}
						if (dvs.getTypeDev() != null
								&& dvs.getTypeDev().equals(
										Deversement.typeString(2))
								&& finalBief.equals(dvs.getLeBiefRecepteur())) {
							// On ajoute le segment d'arrivée sur le bief
							// récepteur
							x1 = dvs.getSecteurRecepteurDeb();
							y1 = dvs.getCoteDeversSecteurDebut();
							y2 = dvs.getCoteDeversSecteurFin();
							sens = 1;
							// Le seul problème est le sens de d'écoulement.
							double kp1 = finalBief.getJeu().getLaSection(0)
									.getPk();
							for (int k = 0; k < finalBief.getJeu()
									.cardLaSection(); k++) {
								if (finalBief.getJeu().getLaSection(k)
										.getActif()) {
									kp1 = finalBief.getJeu().getLaSection(k)
											.getPk();
									break;
								}
							}
							int lsec = finalBief.getJeu().cardLaSection();
							double kp2 = finalBief.getJeu()
									.getLaSection(lsec - 1).getPk();
							for (int k = lsec - 1; k >= 0; k--) {
								if (finalBief.getJeu().getLaSection(k)
										.getActif()) {
									kp2 = finalBief.getJeu().getLaSection(k)
											.getPk();
									break;
								}
							}
							if (kp2 < kp1) {
								sens = -1;
							}
							// The arrival segment has the length of the departure sector. For
							// example, a departure from 500 to 650 gives 150, so with
							// secteurRecepteurDeb 1200 and sens -1, x2 is 1050.
							x2 = x1
									+ sens
									* Math.abs(dvs.getSecteurFin()
											- dvs.getSecteurDebut());
							if (dvs.getActifCoteBerge()) {
								y1 = finalBief.getJeu().getInterpolCoteBerge(
										x1);
								y2 = finalBief.getJeu().getInterpolCoteBerge(
										x2);
							}
							PointXY debut = new PointXY(x1, y1);
							String comment = "Arrivée: "
									+ dvs.getTypeDev();
							if (dvs.getNom() != null
									&& dvs.getNom().length() > 0) {
								comment += "  " + dvs.getNom();
							}
							debut.setNom(comment);
							PointXY fin = new PointXY(x2, y2);
							v.add(new Segment2DSimple(debut, fin));
						}
					}
				}
				return v;
			}
		};
		// Registers the plot's observer on this set so that changes here notify the plot.
		addObserver(devers.getLObserveur());
		return devers;
	}

	/**
	 * Returns the first entry with the same type and departure reach whose nine numeric parameters
	 * each differ by less than 0.001 (100.0 against 100.0005 matches). The target must then also
	 * match: an equal non-null casier for type 1, or an equal receiving reach with
	 * secteurRecepteurDeb within 0.1 for type 2, while other types need no target. Side flags,
	 * name and note are not compared, and the result is null for a null argument, a null type or
	 * no match.
	 */
	public Deversement findLeDeversement(Deversement deve) {
		if (deve != null && deve.getTypeDev() != null) {
			for (int i = 0; i < cardLeDeversement(); i++) {
				Deversement d = getLeDeversement(i);
				if (deve.typeDev.equals(d.typeDev)
						&& deve.leBiefDepart.equals(d.leBiefDepart)
						&& Math.abs(deve.secteurDebut - d.secteurDebut) < 0.001
						&& Math.abs(deve.secteurFin - d.secteurFin) < 0.001
						&& Math.abs(deve.coeffDebit - d.coeffDebit) < 0.001
						&& Math.abs(deve.coteDeversSecteurDebut
								- d.coteDeversSecteurDebut) < 0.001
						&& Math.abs(deve.coteDeversSecteurFin - d.coteDeversSecteurFin) < 0.001
						&& Math.abs(deve.profondAffaissDigue
								- d.profondAffaissDigue) < 0.001
						&& Math.abs(deve.proportionLongAffaissDigue
								- d.proportionLongAffaissDigue) < 0.001
						&& Math.abs(deve.getExposantDebut() - d.getExposantDebut()) < 0.001
						&& Math.abs(deve.getExposantFin() - d.getExposantFin()) < 0.001) {

					if (deve.typeDev.equals(Deversement.typeString(1))) {
						if (deve.leCasier != null
								&& deve.leCasier.equals(d.leCasier)) {
							return d;
						}
					} else if (deve.typeDev.equals(Deversement.typeString(2))) {
						if (deve.leBiefRecepteur != null
								&& deve.leBiefRecepteur
										.equals(d.leBiefRecepteur)
								&& Math.abs(deve.secteurRecepteurDeb
										- d.secteurRecepteurDeb) < 0.1) {
							return d;
						}
					} else {
						return d;
					}
				}
			}
		}
		return null;
	}
}
