package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;
import velnelia.bibliotheque.Mocahy.base.Point3d;
import velnelia.bibliotheque.Mocahy.point.JeuPoints3d;
import velnelia.bibliotheque.Mocahy.point.SemisPoints3d;
import velnelia.bibliotheque.Mocahy.utilIHM.JDialogAOC;
import velnelia.bibliotheque.Mocahy.utilIHM.UpdatableObject;
import velnelia.bibliotheque.Mocahy.utilIHM.UpdatablePanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Classe JPanelJeu: permet l'affichage et l'&eacute;dition des objets d'un jeu.
 * Cette classe permet:
 * <ul>
 * <li>d'afficher les objets d'un jeu.</li>
 * <li>d'afficher et de modifier les caract&eacute;ristiques d'un objet de ce jeu.</li>
 * <li>de modifier l'ordre des objets du jeu.</li>
 * </ul>
 *
 */

public class JPanelJeu extends JPanel implements UpdatableObject, UpdatablePanel, ActionListener {
    private boolean editable;
    private JList lObjets;
    private JButton bEdite, bSupprime, bInsere, bGraphique, bRafraichir, bPermutHaut, bPermutBas, bOptTrace;
    private JeuObjetGeometrique jeu;

    /**
     * Obtention du jeu d'objets g&eacute;om&eacute;triques associ&eacute; &agrave; ce panneau.
     * @return Le jeu d'objets g&eacute;om&eacute;triques associ&eacute; &agrave; ce panneau.
     */
    public JeuObjetGeometrique getJeu() {
        return jeu;
    }

    /**
     * Association d'un jeu d'objets g&eacute;om&eacute;triques &agrave; ce panneau.
     * @param unjeu Un jeu d'objets g&eacute;om&eacute;triques.
     */
    private void setJeu(JeuObjetGeometrique unjeu) {
        jeu = unjeu;
    }

    /**
     * Cr&eacute;ation d'un panneau permettant l'affichage des caract&eacute;ristiques d'un jeu d'objets g&eacute;om&eacute;triques.
     * @param unJeu Un jeu d'objets g&eacute;om&eacute;triques.
     */
    public JPanelJeu(JeuObjetGeometrique unJeu) {
        super(new BorderLayout());
        setJeu(unJeu);
        // defChamps must run before setEditable, because updateEditable enables buttons that
        // defChamps creates.
        defChamps();
        setEditable(true);
        // updatePanel() has an empty body, so this call does nothing.
        updatePanel();
    }

    /**
     * Cr&eacute;ation d'un panneau permettant l'affichage des caract&eacute;ristiques d'un jeu d'objets g&eacute;om&eacute;triques.
     * @param unJeu Un jeu d'objets g&eacute;om&eacute;triques.
     * @param isEditable Indique si la modification du jeu est autoris&eacute;e ou non.
     */
    public JPanelJeu(JeuObjetGeometrique unJeu, boolean isEditable) {
        super(new BorderLayout());
        setJeu(unJeu);
        defChamps();
        setEditable(isEditable);
        updatePanel();
    }

    /**
     * Positionne l'&eacute;ditabilit&eacute; du jeu associ&eacute; &agrave; ce panneau.
     * @param Editable Indique si le jeu est modifiable ou non.
     */
    public void setEditable(boolean Editable) {
        editable = Editable;
        updateEditable();
    }

    /**
     * Teste l'&eacute;ditabilit&eacute; du jeu associ&eacute; &agrave; ce panneau.
     * @return <b>true</b> si <b>Editable</b> est vrai,<b>false</b> sinon.
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Mise &agrave; jour du jeu d'objets g&eacute;om&eacute;triques associ&eacute; &agrave; ce panneau.
     * Non utilis&eacute; ici.
     */
    public void updateObject() {
    }

    /**
     * Mise &agrave; jour du panneau.
     */
    public void updatePanel() {
        lObjets.setListData(getJeu().getObjets());
    }

    /**
     * Mise &agrave; jour du panneau pour afficher les param&egrave;tres d'un jeu d'objets g&eacute;om&eacute;triques..
     * @param unjeu Un jeu d'objets g&eacute;om&eacute;triques.
     */
    public void updatePanel(Object unjeu) {
        // Any JeuObjetGeometrique is accepted; any other object throws ClassCastException.
        setJeu((JeuObjetGeometrique) unjeu);
        updatePanel();
    }

    /**
     * Actionp&eacute;rform&eacute;e.
     * @param ev Un &eacute;venement.
     */
    public void actionPerformed(ActionEvent ev) {
        int choix;
        Object source = ev.getSource();
        if (source == bEdite) {
            choix = lObjets.getSelectedIndex();
            // getSelectedIndex gives -1 with no selection, and both bounds are checked before
            // calling objet. Edite stays enabled on a non-editable panel, so objects can still be
            // opened.
            if ((choix >= 0) & (choix < getJeu().getNbObjets())) {
                getJeu().objet(choix).jDialogEdit();
            }
        } else if (source == bRafraichir) {
            updatePanel();
        } else if (source == bOptTrace) {
            // The dialog's return value is ignored.
            JOptionPane.showConfirmDialog(null, new JPanelOptionsGraphique(getJeu()), "Information...", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        } else if (source == bPermutHaut) {
            choix = lObjets.getSelectedIndex();
            // No bound check here. At the first row choix - 1 is -1, and with no selection both
            // indices are negative. Whether anything moves is left to permut, whose result decides
            // the refresh.
            if (getJeu().permut(choix, choix - 1))
                updatePanel();
        } else if (source == bPermutBas) {
            choix = lObjets.getSelectedIndex();
            if (getJeu().permut(choix, choix + 1))
                updatePanel();
        }
    }

    private void defChamps() {
        // The list model is created only here; nothing else in this class rebuilds it.
        lObjets = new JList(getJeu().getObjets());
        JScrollPane jsp = new JScrollPane(lObjets);
        this.add("North", new JLabel(" Liste des objets:"));
        this.add("Center", jsp);
        JPanel jp = new JPanel();
        // Four columns and eight buttons give two rows, so Perm. Haut ends the first row and Perm.
        // Bas sits below it.
        jp.setLayout(new GridLayout(0, 4));
        jp.add(bEdite = new JButton("Edite"));
        bEdite.setToolTipText("edit");
        bEdite.addActionListener(this);
        jp.add(bSupprime = new JButton("Supprime"));
        bSupprime.setToolTipText("delete");
        bSupprime.addActionListener(this);
        jp.add(bInsere = new JButton("Insere"));
        bInsere.setToolTipText("insert");
        bInsere.addActionListener(this);
        jp.add(bPermutHaut = new JButton("Perm. Haut"));
        bPermutHaut.setToolTipText("move up");
        bPermutHaut.addActionListener(this);
        jp.add(bRafraichir = new JButton("Rafraichir"));
        bRafraichir.setToolTipText("refresh");
        bRafraichir.addActionListener(this);
        jp.add(bGraphique = new JButton("Graphique"));
        bGraphique.setToolTipText("draw");
        bGraphique.addActionListener(this);
        jp.add(bOptTrace = new JButton("Opt. Tra."));
        bOptTrace.setToolTipText("drawing options");
        bOptTrace.addActionListener(this);
        jp.add(bPermutBas = new JButton("Perm. Bas"));
        bPermutBas.setToolTipText("move down");
        bPermutBas.addActionListener(this);
        jp.setBorder(BorderFactory.createTitledBorder("Gestion de la liste"));
        this.add("South", jp);
    }

    private void updateEditable() {
        // Only the buttons that change the set follow the editable flag. Edite, Rafraichir,
        // Graphique and Opt. Tra. stay enabled.
        bSupprime.setEnabled(isEditable());
        bInsere.setEnabled(isEditable());
        bPermutHaut.setEnabled(isEditable());
        bPermutBas.setEnabled(isEditable());
    }

    /**
     * Programme de test.
     * @param args Les arguments pass&eacute;s au programme.
     */
    public static void main(String[] args)throws Exception {
        Point3d UnPoint = new Point3d(1, 4, 7);
        UnPoint.setNom("PointTest1");
        Point3d UnPointbis = new Point3d(12, 45, 78);
        UnPointbis.setNom("PointTest2");
        Point3d UnPoint2 = new Point3d(123, 456, 789);
        UnPoint2.setNom("PointTest3");
        JeuPoints3d jeu = new JeuPoints3d();
        jeu.ajoute(UnPoint);
        jeu.ajoute(UnPointbis);
        jeu.ajoute(UnPoint2);
        // Built non-editable, then made editable after switching to semis.
        JPanelJeu jpobjets = new JPanelJeu(jeu, false);
        JOptionPane.showMessageDialog(null, jpobjets, "Information...", JOptionPane.INFORMATION_MESSAGE);
        System.out.println(" " + UnPoint + '\n' + UnPointbis + '\n' + UnPoint2 + '\n');
        SemisPoints3d semis = new SemisPoints3d("c:/projects/java/ velnelia.bibliotheque.Mocahy/point/semis.xyz");
        semis.afficheInfos();
        semis.afficheExtrema();
        jpobjets.updatePanel(semis);
        jpobjets.setEditable(true);
        JDialogAOC jdialog = new JDialogAOC(jpobjets, "Test...");
        jdialog.show();
        JPanelJeu jpobjets2 = new JPanelJeu(semis, true);
        JPanelEditObjet jpeditobjet = new JPanelEditObjet(jeu, true, jpobjets2);
        JDialogAOC jdialog2 = new JDialogAOC(jpeditobjet, "Test3...");
        jdialog2.show();
    }
}
