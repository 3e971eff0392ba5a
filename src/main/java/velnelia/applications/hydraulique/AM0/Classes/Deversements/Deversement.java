/*
 * Holds the data of one overflow link: the departure reach (Bief) with its sector bounds, the
 * crest elevation at each bound, the discharge coefficient, the two exponents, the dike-subsidence
 * values, the side flags and a discharge-rating note. The target depends on typeDev: a casier
 * (Noeud) for typeString(1), or a receiving reach plus start sector for typeString(2). WriteXML
 * and InitFromXML save these as attributes; reaches are stored as their index in the Etude
 * returned by Application.getAppli() and the casier by its name, and both are resolved against
 * that same Etude when reading. For 2D editing, x and y map to secteurDebut and secteurFin.
 */
package velnelia.applications.hydraulique.AM0.Classes.Deversements;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.Noeud;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Nomme;

import org.w3c.dom.Node;

public class Deversement implements Sauvegardable, Donnee2D, Nomme {

    // LE BIEF sur lequel se met le déversement.
    protected Bief leBiefDepart;

    public Bief getLeBiefDepart() {
        return leBiefDepart;
    }

    public void setLeBiefDepart(final Bief leBiefDepart) {
        this.leBiefDepart = leBiefDepart;
    }

    /**
     * Count-style accessor for an optional single reference: 0 when no departure reach is set,
     * otherwise 1.
     */
    public int cardLeBiefDepart() {
        if (leBiefDepart == null) {
            return 0;
        }
        return 1;
    }

    // Secteur de déversement
    protected double secteurDebut;

    public double getSecteurDebut() {
        return secteurDebut;
    }

    public void setSecteurDebut(final double secteurDebut) {
        this.secteurDebut = secteurDebut;
    }

    protected double secteurFin;

    public double getSecteurFin() {
        return secteurFin;
    }

    public void setSecteurFin(final double secteurFin) {
        this.secteurFin = secteurFin;
    }

    // Cote du sommet du déversoir.
    protected double coteDeversSecteurDebut;

    public double getCoteDeversSecteurDebut() {
        return coteDeversSecteurDebut;
    }

    public void setCoteDeversSecteurDebut(final double coteDeversSecteurDebut) {
        this.coteDeversSecteurDebut = coteDeversSecteurDebut;
    }

    protected double coteDeversSecteurFin;

    public double getCoteDeversSecteurFin() {
        return coteDeversSecteurFin;
    }

    public void setCoteDeversSecteurFin(final double coteDeversSecteurFin) {
        this.coteDeversSecteurFin = coteDeversSecteurFin;
    }

    // coefficient de forme de l'ouvrage.
    protected double coeffDebit = 0.4;

    public double getCoeffDebit() {
        return coeffDebit;
    }

    public void setCoeffDebit(final double coeffDebit) {
        this.coeffDebit = coeffDebit;
    }

    // Donnée d'affaissement de digue.

    protected double profondAffaissDigue = 0;

    public double getProfondAffaissDigue() {
        return profondAffaissDigue;
    }

    public void setProfondAffaissDigue(final double profondAffaissDigue) {
        this.profondAffaissDigue = profondAffaissDigue;
    }

    protected double proportionLongAffaissDigue = 0;

    public double getProportionLongAffaissDigue() {
        return proportionLongAffaissDigue;
    }

    public void setProportionLongAffaissDigue(
            final double proportionLongAffaissDigue) {
        this.proportionLongAffaissDigue = proportionLongAffaissDigue;
    }

    // Courbe de note de déversement
    protected JeuNote noteDevers;

    public JeuNote getNoteDevers() {
        return noteDevers;
    }

    /**
     * Returns 1 whenever noteDevers is non-null, and the constructor assigns it, so a freshly
     * built instance reports 1.
     */
    public int cardNoteDevers() {
        if (noteDevers == null) {
            return 0;
        }
        return 1;
    }

    // Nom du déversement.

    protected String nom;

    public String getNom() {
        return nom;
    }

    public void setNom(final String nom) {
        this.nom = nom;
    }

    // Déversement possible du coté droit
    protected boolean actifDroite = true;

    public boolean getActifDroite() {
        return actifDroite;
    }

    public void setActifDroite(final boolean actifDroite) {
        this.actifDroite = actifDroite;
    }

    // TYPE DE DEVERS.
    protected String typeDev;

    public String getTypeDev() {
        return typeDev;
    }

    public void setTypeDev(final String typeDev) {
        this.typeDev = typeDev;
    }

    protected Noeud leCasier;

    public Noeud getLeCasier() {
        return leCasier;
    }

    public void setLeCasier(final Noeud leCasier) {
        this.leCasier = leCasier;
    }

    /**
     * Same 0/1 count convention as cardLeBiefDepart, applied to the receiving casier.
     */
    public int cardLeCasier() {
        if (leCasier == null) {
            return 0;
        }
        return 1;
    }

    protected Bief leBiefRecepteur;

    public Bief getLeBiefRecepteur() {
        return leBiefRecepteur;
    }

    public void setLeBiefRecepteur(final Bief leBiefRecepteur) {
        this.leBiefRecepteur = leBiefRecepteur;
    }

    public int cardLeBiefRecepteur() {
        if (leBiefRecepteur == null) {
            return 0;
        }
        return 1;
    }

    protected double secteurRecepteurDeb;

    public double getSecteurRecepteurDeb() {
        return secteurRecepteurDeb;
    }

    public void setSecteurRecepteurDeb(final double secteurRecepteurDeb) {
        this.secteurRecepteurDeb = secteurRecepteurDeb;
    }

    // Déversement possible du coté gauche
    protected boolean actifGauche = true;

    public boolean getActifGauche() {
        return actifGauche;
    }

    public void setActifGauche(final boolean actifGauche) {
        this.actifGauche = actifGauche;
    }

    // L'exposant dans la formule du déversoir (partie déversoir premier flot.
    protected double exposantDebut = 1.5;

    public double getExposantDebut() {
        return exposantDebut;
    }

    public void setExposantDebut(final double exposantDebut) {
        this.exposantDebut = exposantDebut;
    }

    // Déversement sur coté berge ou non.
    protected boolean actifCoteBerge = false;

    public boolean getActifCoteBerge() {
        return actifCoteBerge;
    }

    public void setActifCoteBerge(final boolean actifCoteBerge) {
        this.actifCoteBerge = actifCoteBerge;
    }

    // Affaissement de digue actif ou non.
    protected boolean actifAffaissement = false;

    public boolean getActifAffaissement() {
        return actifAffaissement;
    }

    public void setActifAffaissement(final boolean actifAffaissement) {
        this.actifAffaissement = actifAffaissement;
    }

    // L'exposant dans la deuxième formule du déversoir si l'écoulement est
    // noyé.
    protected double exposantFin = 1.5;

    public double getExposantFin() {
        return exposantFin;
    }

    public void setExposantFin(final double exposantFin) {
        this.exposantFin = exposantFin;
    }

    /**
     * Constructeur. Fait une instance de tous les objets complexes. Ne met pas
     * les références sur les autres objets complexes.
     * 
     */
    public Deversement() {
        new Bief();
        new Bief();
        new Noeud();
        // The note set is created here so that WriteXML and InitFromXML can call getNoteDevers()
        // without a null check.
        this.noteDevers = new JeuNote();
    }

    @Override
    public void WriteXML(final XMLPrintStream s) {
        // numBiefDepart is the reach's position in this study's reach vector, as given by
        // getNumVectBief, so reading the file back needs the reaches in the same order.
        Etude l = Application.getAppli().getEtude();
        if (leBiefDepart != null) {
            s.addAttribute("numBiefDepart", l.getNumVectBief(leBiefDepart));
        }
        s.addAttribute("typeDev", typeDev);
        s.addAttribute("secteurDebut", secteurDebut);
        s.addAttribute("secteurFin", secteurFin);
        // The booleans are concatenated with an empty string so they are written as the text true
        // or false.
        s.addAttribute("actifCoteBerge", "" + actifCoteBerge);
        s.addAttribute("coteDeversSecteurDebut", coteDeversSecteurDebut);
        s.addAttribute("coteDeversSecteurFin", coteDeversSecteurFin);
        s.addAttribute("coeffDebit", (coeffDebit));
        
        s.addAttribute("actifAffaissement", "" + actifAffaissement);
        s.addAttribute("profondAffaissDigue", profondAffaissDigue);
        s.addAttribute("proportionLongAffaissDigue", proportionLongAffaissDigue);
        s.addAttribute("exposantDebut", exposantDebut);
        s.addAttribute("exposantFin", exposantFin);

        // Target attributes are written only for types 1 and 2: the casier by name, and the
        // receiving reach by index together with secteurRecepteurDebut, which is skipped when no
        // receiving reach is set. typeString(3) and unknown types write no target.
        if (typeDev != null) {
            if (typeDev.equals(typeString(1))) {
                if (leCasier != null) {
                    s.addAttribute("nomCasierRecepteur", (leCasier.getNom()));
                }
            } else if (typeDev.equals(typeString(2))) {
                if (leBiefRecepteur != null) {
                    s.addAttribute("numBiefRecepteur",
                            l.getNumVectBief(leBiefRecepteur));
                    s.addAttribute("secteurRecepteurDebut", secteurRecepteurDeb);
                }
            }
        }
        s.addAttribute("actifDroite", "" + getActifDroite());
        s.addAttribute("actifGauche", "" + getActifGauche());
        // The note is written as a child element only when it holds at least one entry. An empty
        // note leaves no child, so reading keeps the default empty JeuNote.
        if (getNoteDevers().cardLaNote() > 0) {
            s.WriteSauvegardable(getNoteDevers());
        }
    }

    @Override
    public void InitFromXML(final Node n) throws Exception {
        Etude l = Application.getAppli().getEtude();
        // The node is checked against this class before any attribute is read.
        XML.assertNodeClass(n, this);

        // nom is read without a presence test, while every other attribute below is applied only
        // if present, so missing ones keep their field defaults (for example coeffDebit 0.4 or
        // exponents 1.5).
        setNom(XML.getNodeAttributeValue(n, "nom"));
        if (XML.hasNodeAttribute(n, "numBiefDepart")) {
            int i = XML.getNodeAttributeValueInt(n, "numBiefDepart");

            // A negative index leaves leBiefDepart unchanged, which is null on a new instance.
            if (i >= 0) {
                setLeBiefDepart(l.getLesBiefs(i));
            }
        }
        if (XML.hasNodeAttribute(n, "typeDev")) {
            setTypeDev(XML.getNodeAttributeValue(n, "typeDev"));
        }
        if (XML.hasNodeAttribute(n, "secteurDebut")) {
            setSecteurDebut(XML.getNodeAttributeValueDouble(n, "secteurDebut"));
        }
        if (XML.hasNodeAttribute(n, "secteurFin")) {
            setSecteurFin(XML.getNodeAttributeValueDouble(n, "secteurFin"));
        }   

        if (XML.hasNodeAttribute(n, "actifCoteBerge")) {
            setActifCoteBerge(XML.getNodeAttributeValueBoolean(n, "actifCoteBerge"));
        }
        if (XML.hasNodeAttribute(n, "coteDeversSecteurDebut")) {
            setCoteDeversSecteurDebut(XML.getNodeAttributeValueDouble(n, "coteDeversSecteurDebut"));
        }
        if (XML.hasNodeAttribute(n, "coteDeversSecteurFin")) {
            setCoteDeversSecteurFin(XML.getNodeAttributeValueDouble(n, "coteDeversSecteurFin"));
        }
        if (XML.hasNodeAttribute(n, "coeffDebit")) {
            setCoeffDebit(XML.getNodeAttributeValueDouble(n, "coeffDebit"));
        }           
        if (XML.hasNodeAttribute(n, "actifAffaissement")) {
            setActifAffaissement(XML.getNodeAttributeValueBoolean(n, "actifAffaissement"));
        }

        if (XML.hasNodeAttribute(n, "profondAffaissDigue")) {
            setProfondAffaissDigue(XML.getNodeAttributeValueDouble(n, "profondAffaissDigue"));
        }
        if (XML.hasNodeAttribute(n,
                "proportionLongAffaissDigue")) {
            setProportionLongAffaissDigue(XML.getNodeAttributeValueDouble(n, "proportionLongAffaissDigue"));
        }
        if (XML.hasNodeAttribute(n, "exposantDebut")) {
            setExposantDebut(XML.getNodeAttributeValueDouble(n, "exposantDebut"));
        }
        if (XML.hasNodeAttribute(n, "exposantFin")) {
            setExposantFin(XML.getNodeAttributeValueDouble(n, "exposantFin"));
        }

        // This block must come after typeDev is read, because the branch taken depends on it.
        // Reading the receiving reach also requires the study's reaches to be loaded already.
        if (typeDev != null) {
            if (typeDev.equals(typeString(1))) {
                if (XML.hasNodeAttribute(n, "nomCasierRecepteur")) {
                    // The casier is looked up by its saved name through getLeNoeud.
                    setLeCasier(l.getLeNoeud((XML.getNodeAttributeValue(n, "nomCasierRecepteur"))));
                }
            } else if (typeDev.equals(typeString(2))) {
                if (XML.hasNodeAttribute(n, "numBiefRecepteur")) {
                    int i = XML.getNodeAttributeValueInt(n, "numBiefRecepteur");
                    if (i >= 0) {
                        setLeBiefRecepteur(l.getLesBiefs(i));
                    }
                }
                if (XML.hasNodeAttribute(n, "secteurRecepteurDebut")) {
                    setSecteurRecepteurDeb(XML.getNodeAttributeValueDouble(n, "secteurRecepteurDebut"));
                }
            }
        }

        if (XML.hasNodeAttribute(n, "actifDroite")) {
            setActifDroite(XML.getNodeAttributeValueBoolean(n, "actifDroite"));
        }
        if (XML.hasNodeAttribute(n, "actifGauche")) {
            setActifGauche(XML.getNodeAttributeValueBoolean(n, "actifGauche"));
        }
        // Every JeuNote child is read into the same noteDevers object, so several such children
        // are applied one after another to one note set.
        for (Node nc = n.getFirstChild(); nc != null; nc = nc.getNextSibling()) {
            if (XML.isNodeClass(nc, JeuNote.class)) {
                getNoteDevers().InitFromXML(nc);
            }
        }
    }

    /**
     * The 2D view treats secteurDebut as x and secteurFin as y, so moving a point in the editor
     * changes the sector bounds.
     */
    public double getX() {
        return getSecteurDebut();
    }

    public double getY() {
        return getSecteurFin();
    }

    public void setX(final double x) {
        setSecteurDebut(x);
    }

    public void setY(final double y) {
        setSecteurFin(y);
    }

    /**
     * Maps 1, 2 and 3 to the labels stored in typeDev and in saved files, and any other value to
     * null. Changing a label changes how saved files are matched on reading.
     */
    public static String typeString(final int i) {
        switch (i) {
        case 1:
            return "Vers un casier";
        case 2:
            return "Vers un tronçon";
        case 3:
            return "Vers l'extérieur";
        }
        return (null);
    }

    /**
     * True if either side may overflow; JeuDeversement.getEnLong draws nothing for an entry where
     * this is false.
     */
    public boolean getActif() {
        return this.actifDroite || this.actifGauche;
    }
}
