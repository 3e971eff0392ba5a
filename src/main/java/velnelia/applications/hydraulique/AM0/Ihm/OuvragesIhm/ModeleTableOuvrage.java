/*
 * Table model for the elementary structures of a composite structure: adding asks the user for a
 * type, instantiates its class, gives it a name unused in the composite, appends it and marks the
 * composite modified.
 */
package velnelia.applications.hydraulique.AM0.Ihm.OuvragesIhm;

import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.OuvrageCompose;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.OuvrageUnitaire;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.TypeOuvrage;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.visu2d.tableau.ModeleTableSimple;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

public class ModeleTableOuvrage extends ModeleTableSimple {
	@Override
	public void ajouter(ListSelectionModel lsm) {
		// recherche le premier indice sélectionné
		int max = -1;
		for (int i = getEditable().cardDonnee() - 1; i >= 0; i--) {
			if (lsm.isSelectedIndex(i)) {
				max = i;
			}
		}

		// This cast sits outside the try, so a non-composite editable throws to the caller.
		OuvrageCompose oc = (OuvrageCompose) getEditable();

		try {
			TypeOuvrage to = (TypeOuvrage) JOptionPane.showInternalInputDialog(
					FenetrePrincipale.getDesktop(),
					"Quel type d'ouvrage voulez-vous créer ?", "Choix...",
					JOptionPane.QUESTION_MESSAGE, null, OuvrageUnitaire
							.getTypesOuvrages(), null);
			// A null choice means the dialog was cancelled, and nothing is created.
			if (to != null) {
				OuvrageUnitaire don = (OuvrageUnitaire) to.getClasse()
						.newInstance();
				// permet d'éviter les noms en double
				String nom = to.getNom();
				int cpt = 0;
				boolean existe = true;
				// Tries the plain type name, then adds suffixes 2, 3 and so on. With "Weir" and
				// "Weir 2" present, the third pass settles on "Weir 3".
				while (existe) {
					existe = false;
					cpt++;
					if (cpt > 1) {
						nom = to.getNom() + " " + cpt;
					}
					for (int i = 0; i < oc.cardElement(); i++) {
						if (oc.getElement(i).getNom().equals(nom)) {
							existe = true;
						}
					}
				}
				don.setNom(nom);
				oc.appendElement(don);
				getEditable().modifie();
			}
		} catch (Exception e) {
			// Cast, instantiation and naming failures are reported here instead of propagating.
			ErreursIhm.manageException(e);
		}
	}
}
