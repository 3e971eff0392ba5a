/*
 * Small replacement for the graph library's members that this program calls, written from its
 * callers (Noeud, Bief, NoeudSet, BiefSet, PanneauNetEditor, PanneauMultiBief).
 */
package velnelia.bibliotheque.mascoptLib.gui.views;

import velnelia.bibliotheque.mascoptLib.abstractGraph.AbstractVertex;
import velnelia.bibliotheque.mascoptLib.abstractGraph.MascoptObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import javax.swing.UIManager;

/**
 * A vertex: a disc filled with its "color" value, its name below.
 */
public class GVertex extends GObject {

	private static final int D = 16;

	private AbstractVertex vertex;
	private boolean choisi = false;

	public GVertex(GraphView vue, AbstractVertex vertex) {
		super(vue);
		this.vertex = vertex;
		setFont(UIManager.getFont("Label.font"));
	}

	public MascoptObject getObjet() {
		return vertex;
	}

	public AbstractVertex getVertex() {
		return vertex;
	}

	public void setChoisi(boolean choisi) {
		this.choisi = choisi;
		repaint();
	}

	private String getNom() {
		String nom = vertex.getName();
		if (nom == null) return "";
		return nom;
	}

	public void placer() {
		FontMetrics fm = getFontMetrics(getFont());
		int w = Math.max(D, fm.stringWidth(getNom())) + 4;
		int h = D + 2 + fm.getHeight();
		Point c = vue.versVue(vertex.getX(), vertex.getY());
		setBounds(c.x - w / 2, c.y - D / 2 - 1, w, h);
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int x = (getWidth() - D) / 2;
		g2.setColor(getCouleur(Color.LIGHT_GRAY));
		g2.fillOval(x, 1, D, D);
		if (choisi) {
			g2.setColor(Color.RED);
			g2.setStroke(new BasicStroke(3));
		} else {
			g2.setColor(Color.BLACK);
		}
		g2.drawOval(x, 1, D, D);
		g2.setColor(Color.BLACK);
		FontMetrics fm = g2.getFontMetrics();
		g2.drawString(getNom(), (getWidth() - fm.stringWidth(getNom())) / 2, D + 2 + fm.getAscent());
	}
}
