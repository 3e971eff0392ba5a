package velnelia.bibliotheque.Mocahy.baseIHM;

import velnelia.bibliotheque.Mocahy.base.JeuObjetGeometrique;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Boite modale d'edition des options de trace d'un jeu d'objets geometriques.
 * Les options et leurs boutons Appliquer/Defaut sont ceux de JPanelOptionsGraphique.
 *
 * @see JPanelOptionsGraphique
 */
public class DialogOptionsGraphique extends JDialog implements ActionListener
{
    private JButton bFermer;

    public DialogOptionsGraphique(JFrame frame, JeuObjetGeometrique jog)
    {
        super(frame, "Options de tracé : " + jog.getNom(), true);
        getContentPane().add(new JPanelOptionsGraphique(jog), BorderLayout.CENTER);
        JPanel pBouttons = new JPanel();
        pBouttons.add(bFermer = new JButton("Fermer"));
        bFermer.addActionListener(this);
        getContentPane().add(pBouttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(frame);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == bFermer) dispose();
    }
}
