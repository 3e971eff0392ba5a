package velnelia.bibliotheque.visu2d.graphique.reperes;

import velnelia.bibliotheque.visu2d.graphique.echelles.Echelle;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.Intervalle;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Observable;
import java.util.Observer;

/**
 * Cet objet encapsule les deux echelles du repere. Il definit les methodes
 * permettant d'obtenir le point Graphique correspondant a un point de donnees,
 * et vice versa.
 */
public class Repere extends Observable implements Observer {

    ////////////////// Debut de la zone "Attributs" //////////////////

    /**
     * echelle cartesienne x
     */
    protected Echelle echelleX;

    /**
     * echelle cartesienne y
     */
    protected Echelle echelleY;

    /**
     * surface graphique de traçage
     */
    public Graphics2D graphic;


    ////////////////// Debut de la zone "Accesseurs" //////////////////

    /**
     * retourne l'echelle cartesienne x.
     */
    public Echelle getEchelleX() {
        return echelleX;
    }

    /**
     * retourne l'echelle cartesienne y.
     */
    public Echelle getEchelleY() {
        return echelleY;
    }

    /**
     * Renvoie la surface graphique attachee au repere (cest a dire sur laquelle sera trace le repere)
     *
     * @return la surface de traçage du repere
     */
    public Graphics2D getGraphic() {
        return graphic;
    }

    /**
     * a redefinir lorsque la surface graphique est modifiee. ATTENTION: APPELE QUE LORSQU'IL N'Y A
     * PAS DE CALCUL SE BASANT SUR LEURS ETAT.
     */
    public void setGraphic(Graphics2D g) {
        graphic = g;
    }

    /**
     * detient l'information de la présence ou absence d'un Graphics2D dans ce repere
     */
    public int cardGraphic() {
        // Acts as a count, 0 or 1, of attached surfaces.
        if (graphic == null) {
            return 0;
        }
        return 1;
    }

    ////////////////// Debut de la zone "Methodes" //////////////////

    /**
     * constructeur.
     */
    public Repere(Echelle echelleX, Echelle echelleY) {
        // The scales are not null-checked, and every conversion dereferences them.
        this.echelleX = echelleX;
        this.echelleY = echelleY;
        // The surface stays null until setGraphic is called, so getGraphic can return null. Check
        // cardGraphic before drawing.
        graphic = null;
    }

    /**
     * definit l'espace que doit occuper le trace du jeu de donnees dans le plan des donnees. (le modele
     * ne decide donc pas l'espace, il l'enregistre si besoin)
     */
    public void setEspaceDonnees(Rectangle2D espace) {
        // The horizontal extent of the rectangle goes to the X scale and the vertical extent to
        // the Y scale; nothing is stored in the frame itself.
        echelleX.setIntervalleDonnees(Intervalle.getIntervalleX(espace));
        echelleY.setIntervalleDonnees(Intervalle.getIntervalleY(espace));
    }

    /**
     * @return l'espace que doit occuper le trace du jeu de donnees dans le plan des donnees
     */
    public Rectangle2D getEspaceDonnees() {
        // Rebuilt from the two scales on every call, so it also reflects interval changes made
        // directly on a scale.
        return Intervalle.creerRectangle2D(echelleX.getIntervalleDonnees(),
                echelleY.getIntervalleDonnees());
    }

    /**
     * definit l'espace que doit occuper le trace du jeu de donnees dans le plan graphique. (le modele
     * ne decide donc pas l'espace, il l'enregistre si besoin)
     */
    public void setEspaceTracage(Rectangle2D espace) {
        echelleX.setIntervalleGraphique(Intervalle.getIntervalleX(espace));
        echelleY.setIntervalleGraphique(Intervalle.getIntervalleY(espace));
    }

    /**
     * @return l'espace que doit occuper le trace du jeu de donnees dans le plan graphique
     */
    public Rectangle2D getEspaceTracage() {
        return Intervalle.creerRectangle2D(echelleX.getIntervalleGraphique(),
                echelleY.getIntervalleGraphique());
    }

    /**
     * Convertit l'abscisse d'un point de donnees en l'abscisse de ce meme point dans le plan graphique
     */
    public double transformX(double val) {
        return echelleX.transform(val);
    }

    /**
     * Convertit l'ordonnee d'un point de donnees en l'ordonnee de ce meme point dans le plan graphique
     */
    public double transformY(double val) {
        return echelleY.transform(val);
    }

    /**
     * Convertit l'abscisse d'un point du plan graphique en l'abscisse de ce meme point dans le plan des
     * donnees
     */
    public double transformXInv(double val) {
        return echelleX.transformInv(val);
    }

    /**
     * Convertit l'ordonnee d'un point du plan graphique en l'ordonnee de ce meme point dans le plan
     * des donnees
     */
    public double transformYInv(double val) {
        return echelleY.transformInv(val);
    }

    /**
     * Convertit un point du plan des donnees en le point correspondent dans le plan graphique
     */
    public Point2D transform(Point2D pt) {
        // estTransformable is not tested here; call it first when the point may fall outside what
        // the scales accept.
        return new Point2D.Double(transformX(pt.getX()),
                transformY(pt.getY()));
    }

    /**
     * Convertit un point du plan des donnees en le point correspondant dans le plan graphique.
     */
    public Point2D transform(Donnee2D donnee) {
        return new Point2D.Double(transformX(donnee.getX()),
                transformY(donnee.getY()));
    }

    /**
     * Convertit un point du plan graphique en le point correspondent dans le plan des donnees
     */
    public Point2D transformInv(Point2D pt) {
        return new Point2D.Double(transformXInv(pt.getX()),
                transformYInv(pt.getY()));
    }

    /**
     * Convertit un rectangle du plan des donnees en le rectangle correspondant dans le plan graphique
     */
    public Rectangle2D transform(Rectangle2D rect) {
        double x0, y0;
        x0 = rect.getX();
        y0 = rect.getY();
        double x, y;
        x = transformX(x0);
        y = transformY(y0);
        // Width and height are differences of transformed corners, so they are negative when a
        // scale reverses direction. For example, if Y maps 0 to 400 and 10 to 0, a rectangle at y
        // 0 with height 10 gives y 400 and height -400. The result is not normalized.
        return new Rectangle2D.Double(x, y, transformX(x0 + rect.getWidth()) - x,
                transformY(y0 + rect.getHeight()) - y);
    }

    /**
     * Convertit un rectangle du plan graphique en le rectangle correspondant dans le plan des donnees
     */
    public Rectangle2D transformInv(Rectangle2D rect) {
        double x0, y0;
        x0 = rect.getX();
        y0 = rect.getY();
        double x, y;
        x = transformXInv(x0);
        y = transformYInv(y0);
        // Same corner-difference rule as transform: the size comes out negative when the scale
        // reverses direction.
        return new Rectangle2D.Double(x, y, transformXInv(x0 + rect.getWidth()) - x,
                transformYInv(y0 + rect.getHeight()) - y);
    }

    /**
     * utilisee pour etre prevenu de la mise a jour d'une echelle contenue par le repere
     */
    public void update(Observable obj, Object prop) {
        // setChanged is required, since notifyObservers does nothing otherwise. Any scale change
        // is forwarded as "repere", whatever obj and prop are.
        setChanged();
        notifyObservers("repere");
    }

    /**
     * permet de savoir si une abscisse de donnees est transformable en abscisse graphique
     */
    public boolean estTransformableX(double val) {
        return echelleX.estTransformable(val);
    }

    /**
     * permet de savoir si une ordonnee de donnees est transformable en ordonnee graphique
     */
    public boolean estTransformableY(double val) {
        return echelleY.estTransformable(val);
    }

    /**
     * permet de savoir si une point de donnees est transformable en point graphique
     */
    public boolean estTransformable(Point2D pt) {
        // Short-circuits: the Y scale is not consulted when X already fails.
        return (estTransformableX(pt.getX()) &&
                estTransformableY(pt.getY()));
    }

    /**
     * permet de savoir si une point de donnees est transformable en point graphique
     */
    public boolean estTransformable(Donnee2D donnee) {
        return (estTransformableX(donnee.getX()) &&
                estTransformableY(donnee.getY()));
    }

    /**
     * permet de savoir si une abscisse graphique est transformable en abscisse de donnees
     */
    public boolean estTransformableXInv(double val) {
        return echelleX.estTransformableInv(val);
    }

    /**
     * permet de savoir si une ordonnee graphique est transformable en ordonnee de donnees
     */
    public boolean estTransformableYInv(double val) {
        return echelleY.estTransformableInv(val);
    }

    /**
     * permet de savoir si une point graphique est transformable en point de donnees
     */
    public boolean estTransformableInv(Point2D pt) {
        return (estTransformableXInv(pt.getX()) &&
                estTransformableYInv(pt.getY()));
    }

} // class Repere
