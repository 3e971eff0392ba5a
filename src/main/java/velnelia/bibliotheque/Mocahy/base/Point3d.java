/*
 * Represents one 3D point as a geometric object: it holds x, y and z and answers the bounding-box,
 * distance, barycentre and interpolation queries. Translation, scaling and rotation change the
 * point in place. It draws itself in the XY, XZ and YZ views through a Transformation that maps
 * model coordinates to pixels. It reads and writes itself as a text line of three numbers and an
 * optional name. The constructors clear the inherited modified flag, which toString shows as a
 * trailing asterisk; the coordinate setters only assign and leave that flag alone. lecture and
 * ecriture use the same field order, so a written point can be read back.
 */
package velnelia.bibliotheque.Mocahy.base;

import velnelia.bibliotheque.Mocahy.baseIHM.DialogEditPoint3d;
import velnelia.bibliotheque.Mocahy.baseIHM.JPanelPoint3d;
import velnelia.bibliotheque.Mocahy.transformation.Transformation;
import velnelia.bibliotheque.Mocahy.utilIHM.JDialogAOC;
import velnelia.bibliotheque.Mocahy.utils.StrForm;

import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JFrame;

/**
 * Objet g&eacute;om&eacute;trique point 3d.
 *
 * G&egrave;re l'&eacute;dition et la lecture ecriture sp&eacute;ficique aux points.
 */

public class Point3d extends ObjetGeometrique {

    /**
     * coordonn&eacute;e x.
     */
    protected double x = 999.999;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    /**
     * coordonn&eacute;e y.
     */
    protected double y = 999.999;

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    /**
     * coordonn&eacute;e z.
     */
    protected double z = 999.999;

    public double getZ() {
        return z;
    }

    public void setZ(double z) {
        this.z = z;
    }

    /**
     * Les points sont orign&eacute;s par d&eacute;faut...
     */
    public Point3d() {
    }

    /**
     * Les points sont orign&eacute;s par d&eacute;faut...
     */
    public Point3d(double x, double y, double z) {
        this();
        setX(x);
        setY(y);
        setZ(z);
        // Clears the modified flag so a newly built point prints without the trailing asterisk in
        // toString.
        setModifie(false);
    }

    public Point3d(StreamTokenizer st1) throws IOException {
        this();
        // If the first token is already end of file, lecture returns without error and the
        // coordinates keep their initial field values.
        lecture(st1);
        setModifie(false);
    }

    public void setXY(double x, double y) {
        setX(x);
        setY(y);
    }

    public void setXYZ(double x, double y, double z) {
        setX(x);
        setY(y);
        setZ(z);
    }

    @Override
    public double getXMin() {
        // A point's bounding box has zero size, so each min and max accessor returns the
        // coordinate itself.
        return getX();
    }

    @Override
    public double getXMax() {
        return getX();
    }

    @Override
    public double getYMin() {
        return getY();
    }

    @Override
    public double getYMax() {
        return getY();
    }

    @Override
    public double getZMin() {
        return getZ();
    }

    @Override
    public double getZMax() {
        return getZ();
    }

    @Override
    public double getValeur() {
        // The value a point carries is its elevation z.
        return getZ();
    }

    /**
     * Utilis&eacute; principalement pour l'affichage du point ...
     *
     */
    @Override
    public String toString() {
        String s;

        s = "";
        if (estModifie()) {
            s = " *";
        }

        // Locale.US makes the decimal separator a dot whatever the platform locale is; the pattern
        // forces four decimals, so 123 prints as 123.0000.
        DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        nf.applyPattern("#######.0000");

        return (" x= " + nf.format(getX()) + " y= " + nf.format(getY()) + " z= " + nf.format(getZ()) + " " + getNom() + s);
    }

    /**
     * Affiche des infos sur le point ...
     *
     */
    @Override
    public void affiche() {
        System.out.println(this);
    }

    ///// Transformations /////
    @Override
    public void translateXY(double deltaX, double deltaY) {
        // Only x and y shift; z has its own translateZ.
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

    @Override
    public void translateZ(double deltaZ) {
        setZ(getZ() + deltaZ);
    }

    @Override
    public void scale(Point3d centre, double dEchX, double dEchY, double dEchZ) {
        double x, y, z;
        x = centre.getX();
        y = centre.getY();
        z = centre.getZ();
        // Each axis is stretched about the centre on its own: centre x 1, point x 3, dEchX 2 gives
        // 1 + (3 - 1) * 2 = 5.
        setX(x + (getX() - x) * dEchX);
        setY(y + (getY() - y) * dEchY);
        setZ(z + (getZ() - z) * dEchZ);
    }

    @Override
    public void rotate(Point3d centre, double angle) {
        // Rotation works in the XY plane only and keeps z. The angle is in degrees and is measured
        // from the +y axis toward +x. With the point at (1,1), the centre at (0,0) and 90 degrees:
        // radius sqrt(2), atan2(1,1) = pi/4, new angle 3pi/4, so the result is (1,-1). A positive
        // angle therefore turns clockwise in the usual x-right, y-up frame.
        double dx, dy, dA, dB;
        dx = getX() - centre.getX();
        dy = getY() - centre.getY();
        dA = distA(centre);
        dB = Math.atan2(dx, dy) + angle * Math.PI / 180;
        setX(centre.getX() + dA * Math.sin(dB));
        setY(centre.getY() + dA * Math.cos(dB));
    }

    ///// barycentre et distance ...

    @Override
    public double barycentre(Point3d res) {
        // A single point is its own barycentre with weight 1; res is overwritten and is not
        // accumulated into.
        res.setXYZ(getX(), getY(), getZ());
        return 1;
    }

    @Override
    public double distA(Point3d p) {
        double dx, dy;

        // Horizontal distance only: z is ignored. rotate relies on this for its radius.
        dx = getX() - p.getX();
        dy = getY() - p.getY();
        return (Math.sqrt(dx * dx + dy * dy));
    }

    public double dist3dA(Point3d p) {
        double dx, dy, dz;

        dx = getX() - p.getX();
        dy = getY() - p.getY();
        dz = getZ() - p.getZ();
        return (Math.sqrt(dx * dx + dy * dy + dz * dz));
    }

    public Point3d interpole(Point3d p, double h) {
        // h is a fraction of the segment from this point to p: 0 returns this position and 1
        // returns p's. From (0,0,0) toward (1,1,1), h = 0.25 gives (0.25,0.25,0.25). Values
        // outside 0..1 extrapolate.
        return (new Point3d(getX() + h * (p.getX() - getX()), getY() + h * (p.getY() - getY()), getZ() + h * (p.getZ() - getZ())));
    }

    /**
     * Calcul un nouveau point en utilisant une variable d'interpolation
     * normalis&eacutee.
     *
     * @param p le deuxième point de référence
     * @param h la distance d'interpolation entre ce point et p sur l'axe (ce
     * point, vers p)
     *
     */
    public Point3d interpoleAbs(Point3d p, double h) {
        // Divides h by the 3D distance, so h becomes a length in model units. From (0,0,0) toward
        // (1,0,0), h = 0.25 gives (0.25,0,0).
        return (interpole(p, h / dist3dA(p)));
    }

    /**
     * Affiche le point dans une vue (x, y).
     *
     */
    @Override
    public void traceXY(Graphics g, Transformation t, Color c) {
        tracePoint(g, c, t.xd(getX()), t.yd(getY()));
    }

    @Override
    public void traceXZ(Graphics g, Transformation t, Color c) {
        // In the XZ and YZ views the vertical screen axis shows z, so z is passed to yd.
        tracePoint(g, c, t.xd(getX()), t.yd(getZ()));
    }

    @Override
    public void traceYZ(Graphics g, Transformation t, Color c) {
        tracePoint(g, c, t.xd(getY()), t.yd(getZ()));
    }

    @Override
    public void traceNom(Graphics g, Transformation t, Color c) {
        if (getNom() != "") {
            g.setColor(c);
            // The name is drawn 2 pixels to the right of the point's screen position, at the
            // point's screen y.
            int xd = t.xd(getX()) + 2;
            int yd = t.yd(getY());
            g.setFont(FONTE_NOM);
            g.drawString(getNom(), xd, yd);
        }
    }

    @Override
    public void traceCote(Graphics g, Transformation t, Color c) {
        g.setColor(c);
        // The elevation label starts 18 pixels left of the point; the text comes from
        // StrForm.F7_2.
        int xd = t.xd(getX()) - 18;
        int yd = t.yd(getY());

        StrForm sf = new StrForm();
        g.setFont(FONTE_COTE);
        g.drawString(sf.F7_2(getZ()), xd, yd);
    }

    public void traceRond(Graphics g, Transformation t, Color c) {
        int xd = t.xd(getX());
        int yd = t.yd(getY());

        g.setColor(c);
        // A 3-pixel circle outline starting one pixel up-left of the point; unlike traceNom, the
        // name is drawn here whether or not it is set.
        g.drawOval(xd - 1, yd - 1, 3, 3);
        g.setFont(FONTE_NOM);
        g.drawString(getNom(), xd, yd);

    }

    
        /**
         * Expects three numeric tokens (x, y, z), then an optional word token taken as the name,
         * e.g. "1.5 2 3 A". A non-word fourth token is pushed back so the next reader still sees
         * it. A non-number for y or z throws, and so does a non-number for x unless the tokenizer
         * is at end of file.
         */
        public void lecture(StreamTokenizer st1) throws IOException{
                    if (st1.nextToken() == StreamTokenizer.TT_NUMBER) {
                        setX (st1.nval);
                        if (st1.nextToken() == StreamTokenizer.TT_NUMBER) {
                            setY (st1.nval);
                            if (st1.nextToken() == StreamTokenizer.TT_NUMBER) {
                                setZ (st1.nval);
                                if (st1.nextToken() == StreamTokenizer.TT_WORD) {
                                    setNom (st1.sval);
                                } else {
                                    st1.pushBack();
                                }
                            } else {
                                throw new ErreurPointException("Coordonnée z non valide: " + st1.sval);
                            }
                        } else {
                            throw new ErreurPointException("Coordonnée y non valide: " + st1.sval);
                        }
                    } else if (st1.ttype != StreamTokenizer.TT_EOF) {
                        throw new ErreurPointException("Coordonnée x non valide: " + st1.sval);
                    }
        }
    
        /**
         * Ecriture du point sous format texte
         */
        @Override
        public void ecriture(PrintWriter pw) {
            StrForm strF = new StrForm();

            // Writes one line in the order lecture reads: x, y, z and then the name. An empty name
            // leaves only a trailing space, and lecture then pushes back whatever token follows.
            pw.println(" " + strF.F12_4(getX()) + " " + strF.F12_4(getY()) + " "
                    + strF.F12_4(getZ()) + ' ' + getNom());
        }

        /**
         * Editer les coordonnees du point dans une fenetre
         */
        @Override
        public void dialogEdit(JFrame frame) {
            // Opens the dialog-based editor attached to the given frame, editing this same
            // instance.
            new DialogEditPoint3d(frame, this).setVisible(true);
        }

        @Override
        public void jDialogEdit() {
            // Alternative editor that wraps a JPanelPoint3d bound to this point in a JDialogAOC
            // titled "Édition".
            JPanelPoint3d jPE3d = new JPanelPoint3d(this, true);

            new JDialogAOC(jPE3d, "Édition").show();

        }

        @Override
        public String getNomClasse() {
            return "point 3d";
        }

    ///// Outils de trace bas niveau /////
    protected void tracePoint(Graphics g, Color c, int xd, int yd) {
        g.setColor(c);
        // Fills a 2x2 pixel square offset one pixel up-left, so the mark roughly covers the mapped
        // pixel.
        g.fillRect(xd - 1, yd - 1, 2, 2);
    }

    /**
     * Manual demo: prints the defaults, distances between (0,0,0) and (1,1,1) (expected sqrt 2 and
     * sqrt 3), the interpolations and a 90-degree rotation, then opens the edit dialog on a frame.
     */
    public static void main(String[] args) {
        Point3d p1 = new Point3d();
        System.out.println("Constructeur par defaut: " + p1);
        Point3d p2 = new Point3d(123, 456, 789);
        p2.setNom("Point test 1");
        System.out.println("Constructeur pas renseigné: ");
        p2.affiche();
        p2.afficheInfos();
        p2.afficheExtrema();
        p1.setXYZ(0, 0, 0);
        p2.setXYZ(1, 1, 1);
        System.out.println("Dist 2d sqrt(2): " + p1.distA(p2));
        System.out.println("Dist 3d sqrt(3): " + p1.dist3dA(p2));
        System.out.println("Interpole 0.25: " + p1.interpole(p2, .25));
        System.out.println("Interpole Abs 0.25: " + p1.interpoleAbs(new Point3d(1, 0, 0), .25));
        p2.setXYZ(1, 1, 0);
        p2.rotate(p1, 90);
        System.out.println("Rotation 90: " + p2);

        p2.setXYZ(123, 456, 789);
        JFrame jF = new JFrame("Test ...");
        jF.setSize(200, 100);
        jF.show();
        p2.dialogEdit(jF);

    }

}
