/*
 * A table column that shows and edits the type string of a Deversement. The first time a
 * Deversement with a null type gets a type, setValeur copies settings from the element just before
 * it in the study's JeuDeversement. Its start sector is chained onto the previous element's end,
 * and its end is moved to the last active section of the departure reach.
 */
package velnelia.applications.hydraulique.AM0.Ihm.DeversIhm;

import velnelia.applications.hydraulique.AM0.Classes.Deversements.Deversement;
import velnelia.applications.hydraulique.AM0.Classes.Deversements.JeuDeversement;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.tableau.Colonne;

public class ColonneType extends Colonne {
	public ColonneType(Grandeur g, boolean editable) {
		super(g, editable);
	}

	@Override
	public Class getClasse() {
		// Values in this column are handled as Strings.
		return "".getClass();
	}

	@Override
	public void setValeur(Donnee d, Object valeur) {
		Deversement dev = (Deversement) d;
		// Defaults are filled in only while the type is still null; a Deversement that already has
		// a type just gets the new type at the end.
		if (dev.getTypeDev() == null) {
			JeuDeversement jdev = Application.getAppli().getEtude()
					.getLeJeuDevers();
			// The search starts at index 1, so i - 1 is always valid and the first element never
			// gets a predecessor. For example, if dev is element 2, devprec becomes element 1.
			if (jdev.cardLeDeversement() > 1) {
				int i = 1;
				Deversement devprec = null;
				while (devprec == null && i < jdev.cardLeDeversement()) {
					if (dev.equals(jdev.getLeDeversement(i))) {
						devprec = jdev.getLeDeversement(i - 1);
					}
					i++;
				}
				if (devprec != null) {
					dev.setActifDroite(devprec.getActifDroite());
					dev.setActifGauche(devprec.getActifGauche());
					dev.setActifCoteBerge(devprec.getActifCoteBerge());
					dev.setCoeffDebit(devprec.getCoeffDebit());
					Bief b = devprec.getLeBiefDepart();
					dev.setLeBiefDepart(b);
					dev.setLeBiefRecepteur(devprec.getLeBiefRecepteur());
					dev.setLeCasier(devprec.getLeCasier());
					dev.setActifAffaissement(devprec.getActifAffaissement());
					dev.setProfondAffaissDigue(devprec
							.getProfondAffaissDigue());
					dev.setProportionLongAffaissDigue(devprec
							.getProportionLongAffaissDigue());
					dev.setSecteurRecepteurDeb(devprec.getSecteurRecepteurDeb());
					// The new sector starts where the previous one ended, at the previous end
					// cote; pk and h also serve as the fallback end values.
					double pk = devprec.getSecteurFin();
					dev.setSecteurDebut(pk);
					double h = devprec.getCoteDeversSecteurFin();
					dev.setCoteDeversSecteurDebut(h);

					// The loop walks back from the last section of the departure reach to the
					// first active one. With 5 sections and the last inactive, num = 2 picks index
					// 3. If no section is active, the loop stops on index 0 and pk and h keep the
					// previous end values.
					if (b != null) {
						Section s = b.getJeu().getLaSection(
								b.getJeu().cardLaSection() - 1);
						int num = 2;
						while (num <= b.getJeu().cardLaSection()
								&& s.getActif() == false) {
							s = b.getJeu().getLaSection(
									b.getJeu().cardLaSection() - num);
							num++;
						}
						if (s.getActif()) {
							pk = s.getPk();
							if (s.getLeProfil() != null) {
								h = s.getLeProfil().getMaxZ();
							}
						}
					}
					dev.setSecteurFin(pk);
					dev.setCoteDeversSecteurFin(h);

					// Both exponents take the previous element's end exponent, so the profile
					// continues without a jump.
					dev.setExposantDebut(devprec.getExposantFin());
					dev.setExposantFin(devprec.getExposantFin());
				}
			}
		}
		dev.setTypeDev((String) valeur);
	}

	@Override
	public String getValeur(Donnee d) {
		Deversement dev = (Deversement) d;
		return dev.getTypeDev();
	}
}
