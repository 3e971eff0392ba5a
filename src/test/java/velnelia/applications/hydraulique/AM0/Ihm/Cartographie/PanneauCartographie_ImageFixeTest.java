/*
 * Checks the fixed-image map view. A readable image is painted at the top-left of the drawing
 * panel at its own size. A file that is not an image gives an empty view with an original width of
 * -1. Building the panel also publishes it as the frame of the static Tools menu of view 2.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Cartographie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import velnelia.bibliotheque.Mocahy.frameCarto.JFrameCarto;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * Vue image fixe : l'image choisie est peinte dans le panneau, et le menu Outils de la vue 2 est
 * celui du panneau.
 */
public class PanneauCartographie_ImageFixeTest {

	/**
	 * Lays the panel out at 600×600 and paints it through JFrameCarto.paint, which paints the
	 * component and its children straight into an off-screen RGB image.
	 */
	private BufferedImage peindre(PanneauCartographie_ImageFixe panneau) {
		panneau.setSize(600, 600);
		panneau.doLayout();
		BufferedImage ecran = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
		Graphics g = ecran.getGraphics();
		panneau.paint(g);
		g.dispose();
		return ecran;
	}

	@Test
	public void lImageChoisieEstPeinteDansLaVue() throws Exception {
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 40, 30);
		g.dispose();
		File f = File.createTempFile("carte", ".png");
		f.deleteOnExit();
		ImageIO.write(image, "png", f);

		PanneauCartographie_ImageFixe panneau = new PanneauCartographie_ImageFixe(new ObjetCarto(null, null), f.getPath());

		assertEquals(40, panneau.getImage_width_origine());
		assertSame(panneau, JFrameCarto.menuOutils_image_fixe.getFrameCarto());
		BufferedImage ecran = peindre(panneau);
		// Pixels are read relative to the top of the drawing panel, which sits below the menu bar.
		// So (20, y+15) falls inside the 40×30 red image, and (60, y+15) falls just to its right,
		// on the background.
		int y = panneau.getPTrace().getY();
		assertEquals(Color.RED.getRGB(), ecran.getRGB(20, y + 15));
		assertEquals(panneau.getBackground().getRGB(), ecran.getRGB(60, y + 15));
	}

	@Test
	public void uneImageIlisibleDonneUneVueVide() throws Exception {
		File f = File.createTempFile("faux", ".jpg");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write("pas une image");
		w.close();

		PanneauCartographie_ImageFixe panneau = new PanneauCartographie_ImageFixe(new ObjetCarto(null, null), f.getPath());

		// Both the width of -1 and the background pixel where the image would be show that an
		// unreadable file still builds a panel.
		assertEquals(-1, panneau.getImage_width_origine());
		BufferedImage ecran = peindre(panneau);
		assertEquals(panneau.getBackground().getRGB(), ecran.getRGB(20, panneau.getPTrace().getY() + 15));
	}
}
