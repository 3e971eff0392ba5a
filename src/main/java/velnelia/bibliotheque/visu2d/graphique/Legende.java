/*
 * Swing panel that draws a legend for a list of curves: one row per visible curve, with a short
 * sample of its line or bar style and point symbols, then its label. It listens to each curve and
 * to that curve's data source, so a change to either repaints it. Painting makes two passes over
 * the list: the first measures label widths and counts rows to size this panel and its parent, and
 * the second draws the rows.
 */
package velnelia.bibliotheque.visu2d.graphique;

import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.Symbole;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.UIManager;

public class Legende
    extends JPanel
    implements Observer
{
    /**
     * Curves in display order; each one added through appendCourbes or setCourbes also has this
     * legend registered on it and on its data source.
     */
    private Vector courbes = new Vector();

    public Courbe getCourbes(int i)
    {
        return (Courbe) courbes.elementAt(i);
    }

    public int cardCourbes()
    {
        return courbes.size();
    }

    /**
     * Not opaque, so Swing does not fill the white background and whatever lies behind the panel
     * shows through.
     */
    public Legende()
    {
        setOpaque(false);
        setBackground(Color.white);
    }

    /**
     * A notification from either a curve or a data source relays out and repaints; both arguments
     * are ignored.
     */
    public void update(Observable o, Object a)
    {
        revalidate();
        repaint();
    }

    /**
     * Needs a Graphics2D and a non-null parent, since the parent is resized while painting. Each
     * row is 20 pixels high: the sample runs from x 5 to x 25 at y 10 + 20 * row, and the text
     * starts at x 35 with its baseline at 15 + 20 * row.
     */
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        int taille_max = 0;
        int n_courbe = cardCourbes();
        int i = 0;
        int j = 0;
        String s = "";
        Graphics2D g2 = (Graphics2D) g;
        {

            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
           


            // The same font is used for measuring and drawing, so the computed width matches the
            // drawn text.
            Font f = UIManager.getFont("TextField.font");
            g.setFont(f);
            FontMetrics fm = g.getFontMetrics(g.getFont());
          
            // a legend containing "V" is drawn on two lines
            for(i = 0; i < cardCourbes(); i++)
            {
                // The delimiter set is the single character V, which the tokenizer drops: "Tension
                // V1" gives "Tension " and "1", so two rows, "Tension " and "V1". Runs of V count
                // as one, and only the first two tokens are ever measured or drawn.
                StringTokenizer tokenizer = new StringTokenizer(getCourbes(i).
                    getSourceDonnees().getLegende(), "V");
                boolean deux_lignes = tokenizer.countTokens() > 1;
                if(deux_lignes)
                {
                    n_courbe++; 
                }
                if(tokenizer.countTokens() > 0)
                {
                    // Width comes from the first token and from the second part with its V. A
                    // label with no tokens keeps the previous s.
                    s = tokenizer.nextToken();
                    if(tokenizer.hasMoreTokens())
                    {
                        // The V is put back so the measured text equals the second row drawn
                        // later.
                        String s2 = "V" + tokenizer.nextToken();
                        if(taille_max < fm.stringWidth(s2))
                        {
                            taille_max = fm.stringWidth(s2);
                        }
                    }
                }
                if(taille_max < fm.stringWidth(s))
                {
                    taille_max = fm.stringWidth(s);
                }
                // A curve is hidden when its style is VIDE, when its colour is the Color.white
                // object itself (compared by reference), or when its label is empty. Its one or
                // two rows are taken back off the count, and the drawing loop skips it with the
                // same test.
                if(getCourbes(i).getCodeTrace().equals(StyleCourbe.VIDE) ||
                   getCourbes(i).getCouleur() == Color.white ||
                   getCourbes(i).getSourceDonnees().getLegende().equals(""))
                {
                    n_courbe -= deux_lignes ? 2 : 1;
                }
            }
            // For example, 20 visible rows set maxcourbes to 16 and barre to true, while 3 rows
            // leave maxcourbes at 3.
            boolean barre = false;
            int maxcourbes = n_courbe;
            // Beyond 16 rows the legend is capped at 16 and ends with an ellipsis row.
            if (n_courbe > 16)
            {
                maxcourbes = 16;
                barre = true;
            }
            int line_spc = 20;
            // Width is a 35-pixel left part for the sample, plus the widest text, plus a 15-pixel
            // margin; height adds one spare row, so 3 rows give 4 * 20 = 80 pixels.
            setPreferredSize( (new Dimension(35 + taille_max + 15,
                                           (maxcourbes + 1) * line_spc)));
            getParent().setSize(new Dimension(35 + taille_max + 15,
                                              (maxcourbes + 1) * line_spc));
            // From here j counts rows actually drawn, one or two per visible curve.
            j = 0;
            // Saved because the sample strokes change the stroke; it is put back after the loop.
            Stroke sauvegarde_stroke = g2.getStroke();
            for(i = 0; i < cardCourbes(); i++ )
            {
                Courbe courbe = getCourbes(i);
                if (courbe.getCodeTrace().equals(StyleCourbe.VIDE) ||
                     courbe.getCouleur() == Color.white ||
                     courbe.getSourceDonnees().getLegende().equals(""))
                {
                    continue;
                }

                if(!(barre && j >= maxcourbes ))
                {
                    g2.setColor(courbe.getCouleur());

                    {
                        if( ! ( courbe.getCodeTrace().equals(
                            StyleCourbe.HISTOGRAMME_PLEIN)
                                               || courbe.getCodeTrace().equals(
                            StyleCourbe.HISTOGRAMME_CREUX))
                           )
                        {
                            // Dashes are 4 pixels on and 4 pixels off; the heavy styles use a
                            // width of 2, and every other line style uses 1.
                            float dash_[] = {4, 4};
                            BasicStroke stk;
                            if(courbe.getCodeTrace() == StyleCourbe.GROS_CONTINU)
                            {
                                stk = new BasicStroke(2);
                            }
                            else if(courbe.getCodeTrace() ==
                                    StyleCourbe.GROS_POINTILLES)
                            {
                                stk = new BasicStroke(2, BasicStroke.CAP_SQUARE,
                                    BasicStroke.JOIN_MITER, 10, dash_, 0);
                            }
                            else if(
                                courbe.getCodeTrace() == StyleCourbe.POINTILLES
                                || courbe.getCodeTrace() ==
                                StyleCourbe.ESCALIER_POINTILLES)
                            {
                                stk = new BasicStroke(1, BasicStroke.CAP_SQUARE,
                                    BasicStroke.JOIN_MITER, 10, dash_, 0);
                            }
                            else
                            {
                                stk = new BasicStroke(1);
                            }
                            g2.setStroke(stk);
                            Point2D p1 = new Point2D.Double(5, 10 + line_spc * j),
                                    p2 = new Point2D.Double(25, 10 +
                                    line_spc *
                                    j);
                            int DIM_TYPE = 6;
                            GeneralPath chemin = new GeneralPath(GeneralPath.
                                WIND_EVEN_ODD);
                            chemin.setWindingRule(GeneralPath.WIND_NON_ZERO);
                            chemin.moveTo( (float) p1.getX(), (float) p1.getY());
                            // When the curve has point symbols, one is drawn at each end of the
                            // sample.
                            if(courbe.getCodePoints() != null)
                            {
                                Symbole.tracer(g2, p1, courbe.getCodePoints(),
                                               0, DIM_TYPE);
                                Symbole.tracer(g2, p2, courbe.getCodePoints(),
                                               0, DIM_TYPE);

                            }
                            if(courbe.getCodeTrace() == StyleCourbe.VIDE)
                            {
                                chemin.moveTo( (float) p2.getX(),
                                              (float) p2.getY());
                            }
                            else if(courbe.getCodeTrace() == StyleCourbe.CONTINU
                                    || courbe.getCodeTrace() ==
                                    StyleCourbe.GROS_CONTINU
                                    || courbe.getCodeTrace() ==
                                    StyleCourbe.POINTILLES
                                    || courbe.getCodeTrace() ==
                                    StyleCourbe.GROS_POINTILLES)
                            {
                                chemin.lineTo( (float) p2.getX(),
                                              (float) p2.getY());
                            }
                            else if(courbe.getCodeTrace() == StyleCourbe.NUAGE_POINTS)
                            {
                              
                                // Zero-length segments at each end, with a moveTo between them, so
                                // no line joins the two ends.
                                chemin.lineTo( (float) p1.getX(),
                                              (float) p1.getY()); 
                                chemin.moveTo( (float) p2.getX(), (float) p2.getY());
                                chemin.lineTo( (float) p2.getX(),
                                              (float) p2.getY()); 

                            }
                            else
                            {
                                // Any other style, ESCALIER_POINTILLES among them, gets a straight
                                // segment drawn with the stroke chosen above.
                                chemin.lineTo( (float) p2.getX(),
                                              (float) p2.getY());
                            }
                            g2.draw(chemin);
                        }
                        else
                        {
                            Point2D p1 = new Point2D.Double(5, 10 + line_spc * j),
                                    p2 = new Point2D.Double(25, 10 +
                                    line_spc *
                                    j);
                            // The 20 by 5 bar starts 2 pixels above the sample's y, which centres
                            // it roughly on the line.
                            int x = (int) p1.getX(),
                                y = (int) p1.getY() - 2,
                                w = (int) (p2.getX() - p1.getX()),
                                h = 5;
                            // Filled only for HISTOGRAMME_PLEIN, then outlined in both histogram
                            // styles.
                            if(courbe.getCodeTrace().equals(StyleCourbe.
                                HISTOGRAMME_PLEIN))
                            {
                                g2.fillRect(x, y, w, h); 
                            }
                            g2.drawRect(x, y, w, h);
                        }
                    }
                    StringTokenizer tokenizer = new StringTokenizer(courbe.
                        getSourceDonnees().getLegende(), "V");
                    if (tokenizer.countTokens() > 1)
                    {
                       
                        g2.drawString(tokenizer.nextToken(), 35,
                                      15 + line_spc * j);
                        j++;
                        String s2;
                        // The second row is skipped when the first row has just reached the cap.
                        if(tokenizer.hasMoreTokens() && !(barre && j >= maxcourbes))
                        {
                            s2 = tokenizer.nextToken();
                            
                            g2.drawString("V" + s2, 35, 15 + line_spc * j);
                            j++;
                        }
                    }
                    else
                    {
                       
                        // With one token or none, the label is drawn whole, so "V" alone or "V2"
                        // stays on a single row with its V.
                        g2.drawString(courbe.getSourceDonnees().getLegende(),
                                      35, 15 + line_spc * j);
                        j++;

                    }
                }
            }
            g2.setStroke(sauvegarde_stroke);
          
            if(barre)
            {
                g2.setColor(Color.black);
               
                // With barre set, j is 16 here, so the ellipsis baseline is 10 + 20 * 16 = 330,
                // inside the 17-row height of 340 pixels.
                g2.drawString(" [...] ", 35, 10 + line_spc * j);
            }
        }
    }

    /**
     * Registers this legend on the curve and on its data source, so later changes to either
     * repaint it; the curve must have a data source.
     */
    public void appendCourbes(Courbe element)
    {
        element.addObserver(this);
        element.getSourceDonnees().addObserver(this);
        courbes.add(element);
    }

    /**
     * The new curve is registered first; only then is the replaced curve unregistered from both
     * observables.
     */
    public void setCourbes(int i, Courbe element)
    {
        element.addObserver(this);
        element.getSourceDonnees().addObserver(this);

        Courbe old = (Courbe) courbes.set(i, element);
        old.deleteObserver(this);
        old.getSourceDonnees().deleteObserver(this);

    }

    /**
     * Stops listening to the removed curve and its data source, and later indexes shift down by
     * one.
     */
    public void eraseCourbes(int i)
    {
        Courbe old = (Courbe) courbes.remove(i);

        old.deleteObserver(this);
        old.getSourceDonnees().deleteObserver(this);
    }

    /**
     * indexOf uses equals; a curve not in the list gives -1, and remove then throws
     * ArrayIndexOutOfBoundsException.
     */
    public void eraseCourbes(Courbe element)
    {
        Object old = courbes.remove(courbes.indexOf(element));

        ( (Courbe) old).deleteObserver(this);
        ( (Courbe) old).getSourceDonnees().deleteObserver(this);
    }

    /**
     * Relays out and repaints on demand, as update does on notification; the list methods
     * themselves trigger neither.
     */
    public void tracer()
    {
        revalidate();
        repaint();
    }

}
