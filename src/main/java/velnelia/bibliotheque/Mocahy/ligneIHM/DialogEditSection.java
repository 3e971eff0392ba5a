/*
 * Dialog for editing a cross-section's name and PK, built on the line edit dialog. On OK, the PK
 * field is parsed before the parent handling runs. refresh reloads both fields from the section.
 */
package velnelia.bibliotheque.Mocahy.ligneIHM;

import velnelia.bibliotheque.Mocahy.ligne.SectionTravers;
import velnelia.bibliotheque.Mocahy.utilIHM.DialogErreur;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DialogEditSection extends DialogEditLigne  {

  protected JTextField tfPk;
  protected JFrame parent;

  /** Constructeur */
  public DialogEditSection(JFrame parent, SectionTravers st) {
    super(parent, st);
    this.parent = parent;
    H_SIZE = 420;
    V_SIZE = 400;
    JPanel panel = new JPanel();
    /** panel à deux colonnes */
    GridLayout grille = new GridLayout( 0, 2 );
    panel.setLayout(grille);
    // The previous and next controls are only added when the section belongs to a set.
    if (getSt().getJeuPere() !=null) defPrecSuiv(panel);
    // nom de l'élément
    panel.add(new Label(" Nom du (de la) " + getSt().getNomClasse()));
    panel.add(tfNom = new JTextField(getSt().getNom()));
    // pk de la section
    panel.add(new Label(" PK :"));
    // The trailing space is harmless, since the Double parse trims whitespace on OK.
    panel.add(tfPk = new JTextField(getSt().getPk() + " "));
    /**
     * Ajout du panel à la fenêtre
     * du côté nord.
     */
    add("North", panel);
    setSize(H_SIZE,V_SIZE);
  }

  /** bouton de click*/
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == bOk) {
      // vérification des valeurs
      Double dd;
      try {
        dd = new Double(tfPk.getText());
      }
      catch (NumberFormatException exc) {
        new DialogErreur(parent, "Erreur de décodage:", "Champs " + "PK" + " invalide").
            setVisible(true);
        // Returning here skips the parent OK handling, so nothing is applied and the dialog stays
        // open for correction.
        return;
      }
      getSt().setPk(dd.doubleValue());
    }
    super.actionPerformed(e);
  }

  protected void refresh() {
    super.refresh();
    tfNom.setText(getSt().getNom());
    tfPk.setText(getSt().getPk() + " ");
  }

  /** remplace "og" */
  protected SectionTravers getSt() {
    return (SectionTravers) og;
  }
}
