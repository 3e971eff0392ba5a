package velnelia.bibliotheque.visu2d.graphique.traceurs;

import velnelia.bibliotheque.visu2d.affichage.Grandeur;
import velnelia.bibliotheque.visu2d.graphique.echelles.Echelle;
import velnelia.bibliotheque.visu2d.graphique.echelles.Graduation;
import velnelia.bibliotheque.visu2d.graphique.reperes.Repere;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.FormeSymbole;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.Symbole;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.LineMetrics;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;

import javax.swing.JLabel;

/**
 * Axe utilisé dans un repere cartesien.
 * <p>
 * Un axe est une droite graduée, associée à une échelle.
 * Un axe peut se trouver en haut, en bas, à gauche ou à droite du fond.<br>
 * A chaque axe correspond une légende que l'on pourra acceder pour placement...
 */
public class Axe extends Traceur2D {

    ////////////////// Debut de la zone "Attributs" //////////////////

    /**
     * orientation de l'axe
     */
    protected Orientation orientation;

    /**
     * position de l'axe. Horizontal: haut ou bas; vertical: gauche ou droite
     */
    protected Position position;

    /**
     * legende associee a cet axe
     */
    protected JLabel legende;


    ////////////////// Debut de la zone "Accesseurs" //////////////////

    /**
     * retourne l'orientation de l'axe au sein du repere cartesien.
     */
    public Orientation getOrientation() {
        return orientation;
    }

    /**
     * retourne la position de l'axe au sein du repere cartesien.
     */
    public Position getPosition() {
        return position;
    }

    /**
     * retourne la legende associee a l'axe.
     */
    public JLabel getLegende() {
        return legende;
    }

    /**
     * detient la presence ou l'absence d'une legende attachee a l'axe
     */
    public int cardLegende() {
        if (legende == null) return 0;
        return 1;
    }

    ////////////////// Debut de la zone "Methodes" //////////////////

    /**
     * constructeur.
     */
    public Axe(Orientation orientation,
               Position position,
               Repere repere,
               JLabel legende) {
        super(repere);
        this.orientation = orientation;
        this.position = position;
        this.legende = legende;
        Grandeur grandeur = null;
        if (orientation == Orientation.VERTICAL) {
            grandeur = repere.getEchelleY().getGrandeur();
        } else {
            grandeur = repere.getEchelleX().getGrandeur();
        }
        // Produces, for example, "Nom (m) ". An empty unit leaves only the name. grandeur must not
        // be null, and legende must not be null either.
        String texte = " (" + grandeur.getUnite() + ") ";
        if (grandeur.getUnite().equals(""))
            texte = "";
        legende.setText(grandeur.getNom() + texte);
        // Uses the couleur held by the superclass at construction time; setCouleur keeps the two
        // in step later.
        legende.setForeground(couleur);
    }

    /**
     * permet le traçage de l'axe
     */
    public void tracer() {
        super.tracer();
        // super.tracer runs even when the axis is hidden.
        if (!visible) return;
        // 1) Un segment ayant l'orientation de l'axe
        legende.setFont(repere.getGraphic().getFont());
        // Drawn from the lower to the upper data bound, so the arrow at P2 marks the upper end.
        Line2D axe = new Line2D.Double(
                calculerCoords(getEchelle().getIntervalleDonnees().getBorneInf()),
                calculerCoords(getEchelle().getIntervalleDonnees().getBorneSup()));
        tracerSegment(axe);
        // 2) parcourt de toutes les graduations:
        Enumeration grads = getEchelle().getGraduations();
        // Holds the bounds of the last drawn label. Each following label is skipped if it overlaps
        // them, so the graduation order decides which labels survive.
        Rectangle2D rectDeborde = null;
        while (grads.hasMoreElements()) {
            Graduation grad = (Graduation) grads.nextElement();
            // a) traçer graduation si graduation primaire
            tracerGraduation(grad);
            // b) traçer etiquette si graduation primaire et pas de debordement
            rectDeborde = tracerEtiquette(grad, rectDeborde);
        }
    }

    /**
     * trace la droite de l'axe
     */
    public void tracerSegment(Line2D seg) {
        repere.getGraphic().draw(seg);
        // trace la fleche symbolisant le bout de l'axe
        Symbole.tracer(repere.getGraphic(), seg.getP2(),
                FormeSymbole.FLECHE,
                (orientation == Orientation.HORIZONTAL ? 0 : -Math.PI / 2),
                6);
    }

    /**
     * trace une graduation particuliere sur l'axe
     */
    public void tracerGraduation(Graduation grad) {
        if (grad.getPrimaire()) {
            Symbole.tracer(repere.getGraphic(),
                    calculerCoords(grad.getValeur()),
                    FormeSymbole.GRADUATION,
                    (orientation == Orientation.HORIZONTAL ? 0 : -Math.PI / 2),
                    6);
        }
    }

    /**
     * trace une etiquette particuliere sur l'axe
     * si rectDeborde n'est pas a null, il est utilise comme zone reservee (par ex. si l'etiquette
     * precedente deborde trop sur l'espace de celle-ci.)
     * retourne cette zone reservee pour la prochaine etiquette.
     */
    public Rectangle2D tracerEtiquette(Graduation grad,
                                       Rectangle2D rectDeborde) {
        // Non-primary graduations draw nothing and pass the reserved zone on unchanged.
        if (!grad.getPrimaire()) return rectDeborde;
        Graphics2D g = repere.getGraphic();
        Point2D pt = calculerCoords(grad.getValeur());
        // pt est fourni en coordonnees reelles
        double x, y;
        x = pt.getX();
        y = pt.getY();

        // 1) trouve les "metriques" normales de l'etiquette:
        String texte = grad.getLibelle();
        FontMetrics fontM = g.getFontMetrics();
        LineMetrics m = fontM.getLineMetrics(texte, g);
        double hAscent = m.getAscent();
        double hDescent = m.getDescent();
        double hStringWidth = fontM.stringWidth(texte);
        double x2 = 0, y2 = 0;

        // 2) ajuste position selon l'espace laisse pour l'etiquette
        if (orientation == Orientation.VERTICAL) {
            // Vertical axis: the label is centred on the tick by half its ascent and set 4 pixels
            // to the left (INFERIEURE) or right of the axis.
            y2 = y + hAscent / 2;
            if (position == Position.INFERIEURE) {
                x2 = x - (hStringWidth + 4);
            } else {
                x2 = x + 4;
            }
        } else {
            // Horizontal axis: the label is centred under the tick. The baseline goes ascent+3
            // below (INFERIEURE) or descent+4 above.
            x2 = x - hStringWidth / 2;
            if (position == Position.INFERIEURE) {
                y2 = y + (hAscent + 3);
            } else {
                y2 = y - (hDescent + 4);
            }
        }

        // 3) on trouve les coordonnees globales (plutot que metriques) d'affichage texte
        Rectangle2D rect = fontM.getStringBounds(texte, g);
        // getStringBounds is relative to the baseline origin, so it is shifted to the drawing
        // position x2, y2.
        rect.setRect(rect.getX() + x2, rect.getY() + y2,
                rect.getWidth(), rect.getHeight());
        // 4) on ajuste avec un espacement entre textes voisins
        if (orientation == Orientation.HORIZONTAL) {
            double w = rect.getWidth();
            // Horizontal labels are widened by 10% on each side to keep a gap between neighbours.
            // For example, width 50 at x becomes x-5 with width 60.
            rect.setRect(rect.getX() - 0.1 * w, rect.getY(),
                    1.2 * w, rect.getHeight());
        }
        // 5) affiche si l'espace entre textes est suffisant
        if (rectDeborde == null || !rectDeborde.intersects(rect)) {
            g.drawString(texte, (float) x2, (float) y2);
            rectDeborde = rect;
        }
        return rectDeborde;
    }

    /**
     * calcule les coordonnees reelles (i.e. en fonction du Repere) par rapport a la valeur donnee et au
     * type d'axe
     */
    public Point2D calculerCoords(double val) {
        double x, y;
        // 1) Calcul position x et y dans le repaire
        if (orientation == Orientation.HORIZONTAL) {
            // The other coordinate is pinned to a data bound of the other scale: the lower bound
            // for INFERIEURE, the upper bound otherwise.
            x = val; // l'abscisse des donnees du point
            if (this.position == Position.INFERIEURE) {
                y = repere.getEchelleY().getIntervalleDonnees().getBorneInf();
            } else {
                y = repere.getEchelleY().getIntervalleDonnees().getBorneSup();
            }
        } else {
            y = val; // l'ordonnee des donnees du point
            if (this.position == Position.INFERIEURE) {
                x = repere.getEchelleX().getIntervalleDonnees().getBorneInf();
            } else {
                x = repere.getEchelleX().getIntervalleDonnees().getBorneSup();
            }
        }
        // 2) on traduit ce point en coordonnees reelles
        return repere.transform(new Point2D.Double(x, y));
    }


    /**
     * A redefinir, retourne les marges empiriques autour du traceur pour laisser de la place a
     * l'affichage du tracés (les graduations, la légende...)<br>
     * Fonction du nombre de chiffres affichés, a la fois sur l'axe et la légende.
     */
    public Insets getMarges() {
        Insets marge = new Insets(0, 0, 0, 0);
        // Zero margins when the axis is hidden or no surface is attached, since nothing can be
        // measured.
        if (!visible) return marge;
        if (repere.cardGraphic() != 1) return marge;
        // base de calcul: valeurs max et min sur l'axe
        Graphics2D g = repere.getGraphic();
        FontMetrics fontM = g.getFontMetrics();
        // Formats 110% of each bound so the estimate covers slightly longer labels; for example,
        // 95 is measured as 104.5.
        String texteS = getEchelle().getFormat().formater(
                1.1 * getEchelle().getIntervalleDonnees().getBorneSup());
        String texteI = getEchelle().getFormat().formater(
                1.1 * getEchelle().getIntervalleDonnees().getBorneInf());
        Rectangle2D rectS = fontM.getStringBounds(texteS, g);
        Rectangle2D rectI = fontM.getStringBounds(texteI, g);
        Rectangle2D rect = null;
        // The wider of the two strings sets both dimensions.
        if (rectS.getWidth() > rectI.getWidth())
            rect = rectS;
        else
            rect = rectI;
        double larg = rect.getWidth();
        double haut = rect.getHeight();
        if (orientation == Orientation.HORIZONTAL) {
            // End labels are centred on their ticks, so a third of the widest label is reserved on
            // each side. bottom and top are assigned, not added.
            marge.left += (int) (larg / 3);
            marge.right += (int) (larg / 3);
            if (position == Position.INFERIEURE) {
                marge.bottom = (int) (haut + 3);
            } else {
                marge.top = (int) (haut + 3);
            }
        } else {
            // Vertical labels are centred on their ticks, so half a label height is reserved above
            // and below.
            marge.bottom += (int) (haut / 2);
            marge.top += (int) (haut / 2);
            if (position == Position.INFERIEURE) {
                marge.left += (int) (larg + 3);
            } else {
                marge.right += (int) (larg + 3);
            }
        }
        return marge;
    }

    /**
     * retourne l'echelle correspondante a l'axe au sein du repere cartesien
     */
    public Echelle getEchelle() {
        if (orientation == Orientation.HORIZONTAL) {
            return repere.getEchelleX();
        } else {
            return repere.getEchelleY();
        }
    }

    /**
     * redefinition de la méthode associée à la visibilité de l'axe
     */
    public void setVisible(boolean val) {
        super.setVisible(val);
        // Uses the field as left by super.setVisible rather than val.
        legende.setVisible(visible);
    }

    /**
     * redefinition de la méthode associée à la couleur de l'axe
     */
    public void setCouleur(Color couleur) {
        super.setCouleur(couleur);
        legende.setForeground(this.couleur);
    }

} // class Axe
