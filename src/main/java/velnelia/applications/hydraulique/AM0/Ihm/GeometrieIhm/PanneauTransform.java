package velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm;

import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilXYZ;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Transformations geometriques des sections XYZ selectionnees : translation, puis rotation autour
 * de l'axe Z passant par un centre, puis mise a l'echelle (par rapport a l'origine).
 */
public class PanneauTransform extends JPanel
{
	/**
	 * Sections a transformer (toutes ont un ProfilXYZ, filtre par JeuSectionIhm).
	 */
	protected Vector lesSections;

	protected JTextField tfdx, tfdy, tfdz, tfAngle, tfcx, tfcy, tfscx, tfscy, tfscz;

	protected JButton bAppliquer;

	public PanneauTransform(Vector sections)
	{
		super(new BorderLayout());
		this.lesSections = sections;

		// Le centre propose est le centre des points des sections.
		double cx = 0, cy = 0;
		int n = 0;
		for (int i = 0; i < sections.size(); i++)
		{
			ProfilXYZ p = (ProfilXYZ) ((Section) sections.elementAt(i)).getLeProfil();
			for (int j = 0; j < p.cardLePoint(); j++)
			{
				cx += p.getLePoint(j).x;
				cy += p.getLePoint(j).y;
				n++;
			}
		}
		if (n > 0)
		{
			cx /= n;
			cy /= n;
		}

		JPanel champs = new JPanel(new GridLayout(0, 4));
		champs.add(new JLabel("Translation"));
		champs.add(tfdx = champ("dx", 0));
		champs.add(tfdy = champ("dy", 0));
		champs.add(tfdz = champ("dz", 0));
		champs.add(new JLabel("Rotation (axe Z)"));
		champs.add(tfAngle = champ("angle (°)", 0));
		champs.add(tfcx = champ("centre x", cx));
		champs.add(tfcy = champ("centre y", cy));
		champs.add(new JLabel("Mise à l'échelle"));
		champs.add(tfscx = champ("x", 1));
		champs.add(tfscy = champ("y", 1));
		champs.add(tfscz = champ("z", 1));
		add(champs, BorderLayout.CENTER);

		JPanel boutons = new JPanel();
		bAppliquer = new JButton("Appliquer");
		bAppliquer.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				appliquer();
			}
		});
		boutons.add(bAppliquer);
		add(boutons, BorderLayout.SOUTH);
	}

	/**
	 * Un champ de saisie titre, initialise a la valeur donnee.
	 */
	private JTextField champ(String titre, double valeur)
	{
		JTextField tf = new JTextField(Double.toString(valeur), 8);
		tf.setBorder(javax.swing.BorderFactory.createTitledBorder(titre));
		return tf;
	}

	/**
	 * Lit les champs puis transforme chaque section. Une translation ou un angle nul, ou une
	 * echelle de 1, sont sautes.
	 */
	protected void appliquer()
	{
		double dx, dy, dz, angle, cx, cy, scx, scy, scz;
		try
		{
			dx = Double.parseDouble(tfdx.getText());
			dy = Double.parseDouble(tfdy.getText());
			dz = Double.parseDouble(tfdz.getText());
			angle = Double.parseDouble(tfAngle.getText());
			cx = Double.parseDouble(tfcx.getText());
			cy = Double.parseDouble(tfcy.getText());
			scx = Double.parseDouble(tfscx.getText());
			scy = Double.parseDouble(tfscy.getText());
			scz = Double.parseDouble(tfscz.getText());
		}
		catch (NumberFormatException ex)
		{
			JOptionPane.showInternalMessageDialog(FenetrePrincipale.getDesktop(),
					"Champs numérique(s) invalide(s) : " + ex.getMessage(), "Erreur",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		for (int i = 0; i < lesSections.size(); i++)
		{
			Section s = (Section) lesSections.elementAt(i);
			if (dx != 0 || dy != 0 || dz != 0)
				s.translate(new Vector3d(dx, dy, dz));
			if (angle != 0)
				s.rotate(angle, new Point3d(cx, cy, 0));
			if (scx != 1 || scy != 1 || scz != 1)
				s.scale(new Vector3d(scx, scy, scz));
			s.getLeProfil().modifie();
		}
	}
}
