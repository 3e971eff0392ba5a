/*
 * Builds the colour settings panel for a PaletteAM0, with one row per palette colour holding a
 * label and a "Modifier" button whose background shows that colour. Each button opens a colour
 * chooser and writes the choice straight into the palette, so the palette changes as soon as a
 * colour is picked. OK closes the window and saves the application configuration, and Annuler only
 * closes it. The reset button restores the palette's default colours and repaints every button
 * from the palette.
 */
package velnelia.applications.hydraulique.AM0.Ihm.AppliIhm;

import velnelia.applications.hydraulique.AM0.Classes.Utils.PaletteAM0;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicOptionPaneUI;

public class PaletteIhm extends JPanel {

	public  PaletteIhm(PaletteAM0 am){
		// The window found for this palette is the parent of the colour chooser and is also the
		// window that OK and Annuler dispose.
		final Fenetre f = FenetrePrincipale.trouverFenetre(am);
		final PaletteAM0 finalpal = am;
		this.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		this.setLayout(new BorderLayout());
		// Zero rows with two columns lets the grid grow by one row per colour, each row holding a
		// label and then its button.
		JPanel panel = new JPanel(new GridLayout(0,2));
		this.add(panel,BorderLayout.NORTH);

		// Both arrays are sized by the palette's colour count, and the eleven fixed labels below
		// need at least eleven colours.
		JLabel [] labels = new JLabel [am.cardCouleurAM0()];
		final JButton [] modif = new JButton [am.cardCouleurAM0()];
		labels[0] = new JLabel("Graphique simple");
		labels[1] = new JLabel("Section Courante");
		labels[2] = new JLabel("Section précédente");
		labels[3] = new JLabel("Section suivante");
		labels[4] = new JLabel("Section autre");
		labels[5] = new JLabel("Ouvrages");
		labels[6] = new JLabel("Tronçon de frottement");
		labels[7] = new JLabel("Tronçon d'apport latéral");
		labels[8] = new JLabel("Tronçon de déversement latéral");
		labels[9] = new JLabel("Fond / Strate");
		labels[10] = new JLabel("Couleur de l'eau / Courbe résultat n°0");
		// From index 11 the curve number is i - 10, so colour 11 is result curve 1 and colour 13
		// is result curve 3.
		for (int i=11; i< am.cardCouleurAM0();i++)
		{
			labels[i] = new JLabel("Ligne directrice / Courbe résultat n°"+ (i-10));
		}

		for(int i=0; i< am.cardCouleurAM0();i++)
		{
			modif[i] = new JButton("  Modifier  ");
			modif[i].setBackground(am.getCouleurAM0(i));
			panel.add(labels[i]);
			panel.add(modif[i]);
			
			// The anonymous listener can only capture final locals, so the loop index is copied
			// for each button.
			final int finali = i;
			modif[i].addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent event) {
			        Color color = JColorChooser.showDialog(f,"Choisissez la couleur",finalpal.getCouleurAM0(finali));
					// The chooser returns null when the dialog is cancelled, and then the palette
					// and the button are left unchanged.
					if (color!=null) {finalpal.setCouleurAM0(finali,color); modif[finali].setBackground(color);}
			      }
			    });
		}

		panel.add(new JLabel("  "));

		JButton ok = new JButton("OK");
		JButton annuler = new JButton("Annuler");
		JButton defaut = new JButton("Remise aux couleurs par défaut");
		JPanel panelBoutons = new JPanel();
		// Gives the three buttons equal widths with a 6 pixel gap between them.
		panelBoutons.setLayout(new javax.swing.plaf.basic.BasicOptionPaneUI.ButtonAreaLayout(true,6));
		this.add(panelBoutons,BorderLayout.SOUTH);
		panelBoutons.add(ok);
		panelBoutons.add(annuler);
		panelBoutons.add(defaut);

		ok.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent event) {
		        f.dispose();
				Application.getAppli().sauverConfig();
		      }
		    });

		annuler.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent event) {
		        // Only closes the window, so colours already picked stay written to the palette.
		        f.dispose();
		      }
		    });

		defaut.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent event) {
				// After the reset, every button background is reloaded from the palette so the
				// panel shows the defaults.
				finalpal.resetColor();
				for (int j=0; j< finalpal.cardCouleurAM0();j++)
				{
					modif[j].setBackground(finalpal.getCouleurAM0(j));
				}
		      }
		    });
	}


}
