/*
 * Draws a trapezoidal channel whose bed runs from x 0 to Largeur at CoteDeFond and whose banks
 * lean outward by the left and right angles, in degrees from the vertical. Each bank's horizontal
 * offset at the top is Hauteur times the tangent of its angle; getEchantillon uses it to place the
 * top corners and getLimites to widen the box. initParam adds the two angles after the three base
 * parameters, and the copy constructor copies them after the base fields.
 */
package velnelia.applications.hydraulique.AM0.Classes.Sections;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;

import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * Profil parametre trapezoidal : fond de largeur donnee, berges inclinees
 * d'un angle (en degres) par rapport a la verticale
 *
 * @see Profil
 * @see ProfilR, ProfilT
 *
 */
public class ProfilRT extends ProfilParam {

    protected double FruitDroit = 30;

    public double getFruitDroit() {
        return FruitDroit;
    }

    public void setFruitDroit(double fruitDroit) {
        FruitDroit = fruitDroit;
    }

    protected double FruitGauche = 30;

    public double getFruitGauche() {
        return FruitGauche;
    }

    public void setFruitGauche(double fruitGauche) {
        FruitGauche = fruitGauche;
    }

    public ProfilRT(ProfilRT p) {
        super(p);
        this.FruitDroit = p.FruitDroit;
        this.FruitGauche = p.FruitGauche;
    }

    public ProfilRT() {
        super();
    }

    public Enumeration getEchantillon(Rectangle2D bornes) {
        PointXY[] rt;
        int i, j;
        // The tangent is rounded to float precision here, while getLimites keeps it as a double;
        // with Hauteur 10 and 30 degrees the offset is about 5.77.
        double decalageDroit = getHauteur() * (float) Math.tan(getFruitDroit()
                * Math.PI / 180);
        double decalageGauche = getHauteur() * (float) Math.tan(getFruitGauche()
                * Math.PI / 180);
        Vector s = new Vector();

        // Trapeze
        rt = new PointXY[4];
        j = 0;
        // The path runs top-left, bed-left, bed-right, top-right, giving three segments and no
        // top; with the defaults it is (-5.77,10), (0,0), (10,0), (15.77,10).
        rt[j++] = new PointXY(-decalageGauche, CoteDeFond + Hauteur);
        rt[j++] = new PointXY(0, CoteDeFond);
        rt[j++] = new PointXY(Largeur, CoteDeFond);
        rt[j++] = new PointXY(Largeur + decalageDroit, CoteDeFond
                + Hauteur);
        int length = rt.length;
        for (i = 0; i < length - 1; i++) {
            Donnee2D p1 = rt[i];
            Donnee2D p2 = rt[i + 1];

            if (bornes.intersectsLine(p1.getX(), p1.getY(), p2.getX(), p2.getY())) {
                s.add(new Segment2DSimple(p1, p2));
            }
        }
        return s.elements();
    }

    public Rectangle2D getLimites() {
        double decalageDroit = getHauteur() * Math.tan(getFruitDroit()
                * Math.PI / 180);
        double decalageGauche = getHauteur() * Math.tan(getFruitGauche()
                * Math.PI / 180);
        double dx = Largeur + decalageDroit + decalageGauche;

        // Adds a 5% margin on every side: with the defaults dx is about 21.55, so x starts near
        // -6.85 with a width near 23.70, and y starts at -0.5 with a height of 11.
        return new Rectangle2D.Double(-decalageGauche - 0.05 * dx, CoteDeFond - 0.05
                * Hauteur, dx * 1.1, Hauteur * 1.1);
    }

    public void initParam(ClasseParametree classeparam) {
        super.initParam(classeparam);
        classeparam.appendLeParam(new Parametre("Angle gauche (°)", "Angle (en degrés) gauche par rapport à la verticale", "FruitGauche", "double"));
        classeparam.appendLeParam(new Parametre("Angle droit (°)", "Angle (en degrés) droit par rapport à la verticale", "FruitDroit", "double"));
    }
}
