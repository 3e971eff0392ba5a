/*
 * Provides a non-modal dialog that pans and zooms the map of a PanneauCartographie. The
 * constructor sets the map's move flag, builds three titled panels (move, zoom, rotation) and
 * attaches listeners to the four direction buttons and the two zoom buttons. Each of those
 * listeners reads the selected percentage through getFactDepl or getFactZoom and passes it, with a
 * direction or zoom code, to the map. Closing the window or releasing Escape clears the move flag
 * before disposing of the dialog.
 */
package velnelia.bibliotheque.Mocahy.frameCarto;

import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Cartographie.PanneauCartographie;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class JDialogJoystick extends JDialog {

	/**
	 * Applied by setSize after pack, so this width overrides the packed width; VSIZE does the same
	 * for the height.
	 */
	private static int HSIZE = 230;

	private static int VSIZE = 300;

	//variables
	private PanneauCartographie frameCarto;

	private JButton bNord, bSud, bEst, bOuest, bVueInit, bZone, bClose, bZoomIn, bZoomOut;

	private JButton brotate_g, brotate_d;

	/**
	 * Grouped so only one can be selected; the 10% button starts selected.
	 */
	private JRadioButton radio_zoom_1, radio_zoom_5, radio_zoom_10;

	private JRadioButton radio_depl_1, radio_depl_5, radio_depl_10;

	public PanneauCartographie getFrameCarto() {
		return frameCarto;
	}

	private void setFrameCarto(PanneauCartographie frameCarto) {
		this.frameCarto = frameCarto;
	}

	// Codes de direction : 1 nord, 2 sud, 3 ouest, 4 est
	public class AlJoystickNord implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Code 1 is north; the factor is, for example, 0.1 when "10%" is selected.
			getFrameCarto().getMa_carte().deplacer_carte(1, getFactDepl());
		}
	}

	public class AlJoystickSud implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			getFrameCarto().getMa_carte().deplacer_carte(2, getFactDepl());
		}
	}

	public class AlJoystickEst implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			getFrameCarto().getMa_carte().deplacer_carte(4, getFactDepl());
		}
	}

	public class AlJoystickOuest implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			getFrameCarto().getMa_carte().deplacer_carte(3, getFactDepl());
		}
	}

	public class AlJoystickClose implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			dispose();
		}
	}

	// Codes de zoom : 1 avant, 2 arriere
	public class AlJoystickZoomIn implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			getFrameCarto().getMa_carte().zoomer(1, getFactZoom());
		}
	}

	public class AlJoystickZoomOut implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			getFrameCarto().getMa_carte().zoomer(2, getFactZoom());
		}
	}

	public class AlJoystickVueInit implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Resets the transformation, then the scroll bars, then repaints so the reset view
			// appears.
			getFrameCarto().initTransformation();
			getFrameCarto().initScrollxy();
			getFrameCarto().repaint();
		}
	}

	public class AlJoystickZone implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Only raises the panel's zonage flag; nothing else happens here.
			getFrameCarto().zonage = true;
		}
	}

	public class WlJoystick implements WindowListener {

		public WlJoystick() {

		}

		public void windowOpened(WindowEvent e) {
		}

		/**
		 * Undoes the constructor's setDeplacement_actif(true) before the dialog goes away.
		 */
		public void windowClosing(WindowEvent e) {
			frameCarto.getMa_carte().setDeplacement_actif(false);
			dispose();
		}

		public void windowClosed(WindowEvent e) {

		}

		public void windowIconified(WindowEvent e) {
		}

		public void windowDeiconified(WindowEvent e) {
		}

		public void windowActivated(WindowEvent e) {
		}

		public void windowDeactivated(WindowEvent e) {
		}

	}

	public class KlJoystick implements KeyListener {
		public void keyTyped(KeyEvent e) {
		}

		public void keyPressed(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
			// Escape does the same as windowClosing: flag reset, then dispose. Key events reach
			// this listener only while the dialog itself has focus.
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				frameCarto.getMa_carte().setDeplacement_actif(false);
				dispose();
			}
		}
	}

	public JDialogJoystick(PanneauCartographie quoi) {
		// The owner is the application's main window; false makes the dialog non-modal, so the map
		// stays usable while it is open.
		super(Application.getAppli().getFenetrePrincipale(), false);

		addWindowListener(new WlJoystick());

		addKeyListener(new KlJoystick());

		setFrameCarto(quoi);

		// Marks the map as being moved; windowClosing and Escape set it back to false.
		quoi.getMa_carte().setDeplacement_actif(true);

		setTitle(" Positionnement de la carte");

		JPanel grid = new JPanel(new GridLayout(3, 1));

		//Deplacement carte
		JPanel ndepl = new JPanel(new GridLayout(3, 3));

		// The 3x3 grid puts the radio buttons in the first row, Nord in the middle of the second
		// row, and Ouest, Sud, Est in the third, like a compass.
		ndepl.setBorder(new TitledBorder("Déplacement"));

		ndepl.add(radio_depl_1 = new JRadioButton("1%"));
		ndepl.add(radio_depl_5 = new JRadioButton("5%"));
		ndepl.add(radio_depl_10 = new JRadioButton("10%"));

		ButtonGroup b_depl = new ButtonGroup();
		b_depl.add(radio_depl_1);
		b_depl.add(radio_depl_5);
		b_depl.add(radio_depl_10);

		radio_depl_10.setSelected(true);

		ndepl.add(new JLabel(" "));
		ndepl.add(bNord = new JButton("Nord"));
		ndepl.add(new JLabel(" "));

		ndepl.add(bOuest = new JButton("Ouest"));
		ndepl.add(bSud = new JButton("Sud"));
		ndepl.add(bEst = new JButton("Est"));

		grid.add(ndepl);

		// Zoom
		JPanel zoom = new JPanel(new GridLayout(2, 3));
		// In the 2x3 grid the radio buttons fill the first row, and In, a blank and Out fill the
		// second.
		zoom.setBorder(new TitledBorder("Zoom"));

		zoom.add(radio_zoom_1 = new JRadioButton("1%"));
		zoom.add(radio_zoom_5 = new JRadioButton("5%"));
		zoom.add(radio_zoom_10 = new JRadioButton("10%"));

		ButtonGroup b_zoom = new ButtonGroup();
		b_zoom.add(radio_zoom_1);
		b_zoom.add(radio_zoom_5);
		b_zoom.add(radio_zoom_10);

		radio_zoom_10.setSelected(true);

		zoom.add(bZoomIn = new JButton("In"));
		zoom.add(new JLabel(" "));
		zoom.add(bZoomOut = new JButton("Out"));

		grid.add(zoom);

		// Rotation
		JPanel nrotation = new JPanel(new GridLayout(2, 3));

		nrotation.setBorder(new TitledBorder("Rotation"));

		// Blank labels fill the first row so the rotation buttons sit in the second row at the
		// left and right.
		nrotation.add(new JLabel(" "));
		nrotation.add(new JLabel(" "));
		nrotation.add(new JLabel(" "));

		nrotation.add(brotate_g = new JButton("Gauche"));
		nrotation.add(new JLabel(" "));
		nrotation.add(brotate_d = new JButton("Droite"));

		grid.add(nrotation);

		getContentPane().add(grid);

		bNord.addActionListener(new AlJoystickNord());
		bSud.addActionListener(new AlJoystickSud());
		bEst.addActionListener(new AlJoystickEst());
		bOuest.addActionListener(new AlJoystickOuest());
		bZoomIn.addActionListener(new AlJoystickZoomIn());
		bZoomOut.addActionListener(new AlJoystickZoomOut());

		// pack lays out the components, then setSize replaces the packed size with HSIZE by VSIZE.
		pack();
		setSize(HSIZE, VSIZE);
	}

	/**
	 * Maps the selected move button to a fraction: 1% gives 0.01, 5% gives 0.05, 10% gives 0.1.
	 * The result is -1 only if no button is selected; the initial selection and the ButtonGroup
	 * keep one selected under normal clicking.
	 */
	public double getFactDepl() {
		double resultat = -1.;
		if (radio_depl_1.isSelected()) {
			resultat = 0.01;
		} else if (radio_depl_5.isSelected()) {
			resultat = 0.05;
		} else if (radio_depl_10.isSelected()) {
			resultat = 0.1;
		}
		return resultat;
	}

	/**
	 * Same mapping for the zoom buttons: 1% gives 0.01, 5% gives 0.05, 10% gives 0.1, and -1 if
	 * none is selected.
	 */
	public double getFactZoom() {
		double resultat = -1.;
		if (radio_zoom_1.isSelected()) {
			resultat = 0.01;
		} else if (radio_zoom_5.isSelected()) {
			resultat = 0.05;
		} else if (radio_zoom_10.isSelected()) {
			resultat = 0.1;
		}
		return resultat;
	}
}
