package velnelia.bibliotheque.Mocahy.base;

import velnelia.bibliotheque.Mocahy.attribut.JeuAttributs;
import velnelia.bibliotheque.Mocahy.attribut.JeuResultats;
import velnelia.bibliotheque.Mocahy.baseIHM.DialogEditObjet;
import velnelia.bibliotheque.Mocahy.baseIHM.JPanelEditObjet;
import velnelia.bibliotheque.Mocahy.transformation.Transformation;
import velnelia.bibliotheque.Mocahy.utilIHM.DialogErreur;
import velnelia.bibliotheque.Mocahy.utilIHM.JDialogAOC;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Observable;

import javax.swing.JFrame;

/**
 * OBJET GEOMETRIQUE : classe abstraite de base dont heritent les objets geometriques
 * concrets. Elle gere le nom, l'identifiant, le jeu d'appartenance, les options de trace,
 * la selection, la suppression ainsi que la lecture et l'ecriture dans un fichier.
 *
 * Les classes filles doivent definir les extrema, l'affichage, l'ecriture dans un
 * PrintWriter, les transformations (translation, homothetie, rotation), le calcul de
 * distance et de barycentre, ainsi que les traces (XY, XZ, YZ, nom et cote).
 */
public abstract class ObjetGeometrique extends Observable {

    /**
     * Static, so setFONTE_COTE changes the font used by every object. If the family is not
     * installed, AWT falls back to a default font.
     */
    protected static Font FONTE_COTE = new Font("Bitstream Vera Sans Mono", Font.PLAIN, 8);

    public static Font getFONTE_COTE() {
        return FONTE_COTE;
    }

    public static void setFONTE_COTE(Font FONTE_COTE) {
        ObjetGeometrique.FONTE_COTE = FONTE_COTE;
    }
    /**
     * Static and shared by every object, like FONTE_COTE.
     */
    protected static Font FONTE_NOM = new Font("Bitstream Vera Sans Mono", Font.PLAIN, 10);

    public static Font getFONTE_NOM() {
        return FONTE_NOM;
    }

    public static void setFONTE_NOM(Font FONTE_NOM) {
        ObjetGeometrique.FONTE_NOM = FONTE_NOM;
    }

    // compteur d' objets
    protected static int identifiantCourant = 0;

    public static int getIdentifiantCourant() {
        return identifiantCourant;
    }

    /**
     * Numbers already given out are kept, so moving the counter back can lead setId to hand out a
     * number that is already in use.
     */
    protected static void setIdentifiantCourant(int identifiantCourant) {
        ObjetGeometrique.identifiantCourant = identifiantCourant;
    }
    // numero de version de la classe
    protected double classVersion = 1.0;

    public double getClassVersion() {
        return classVersion;
    }

    public void setClassVersion(double version) {
        this.classVersion = version;
    }
    // Nom de l'objet
    protected String nom = "";

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }
    // Identifiant de l'objet
    protected transient int identifiant = -1;	// incrementation avec entier static identifiant courant

    public int getIdentifiant() {
        return identifiant;
    }

    /**
     * Modifie l'identifiant
     * @param identifiantCourant Nouvelle valeur de l'identifiant
     */
    public void setIdentifiant(int identifiantCourant) {
        // Sets the number directly without touching the shared counter, so two objects can end up
        // with the same identifier.
        this.identifiant = identifiantCourant;
    }
    // Geometrie Validee ?
    protected boolean geometrieOk = true;

    public boolean getGeometrieOk() {
        return geometrieOk;
    }

    public void setGeometrieOk(boolean geometrieOk) {
        this.geometrieOk = geometrieOk;
    }
    // Depuis Fichier ?
    protected boolean depuisFichier = false;

    public boolean getDepuisFichier() {
        return depuisFichier;
    }

    public void setDepuisFichier(boolean depuisFichier) {
        this.depuisFichier = depuisFichier;
    }
    // Trace OK ?
    protected boolean traceObjet;

    public boolean getTraceObjet() {
        return traceObjet;
    }

    public void setTraceObjet(boolean traceObjet) {
        this.traceObjet = traceObjet;
    }
    // Trace Nom OK ?
    protected boolean nomTrace;

    public boolean getNomTrace() {
        return nomTrace;
    }

    public void setNomTrace(boolean nomTrace) {
        this.nomTrace = nomTrace;
    }
    // Trace Cotes OK ?
    protected boolean coteTrace;

    public boolean getCoteTrace() {
        return coteTrace;
    }

    public void setCoteTrace(boolean coteTrace) {
        this.coteTrace = coteTrace;
    }
    // Trace OK ?
    protected boolean traceOptionsInter = false;

    public boolean getTraceOptionsInter() {
        return traceOptionsInter;
    }

    public void setTraceOptionsInter(boolean traceOptionsInter) {
        this.traceOptionsInter = traceOptionsInter;
    }
    // Booleen pour savoir si l'objet a ete modifie
    protected boolean modifie = false;

    public boolean getModifie() {
        return modifie;
    }

    public void setModifie(boolean modifie) {
        this.modifie = modifie;
    }
    // Objet selectionne au moins en partie ?
    protected boolean selectionne = false;

    public boolean getSelectionne() {
        return selectionne;
    }

    public void setSelectionne(boolean selectionne) {
        this.selectionne = selectionne;
    }
    // Objet supprime
    protected boolean supprime = false;

    public boolean getSupprime() {
        return supprime;
    }

    public void setSupprime(boolean supprime) {
        this.supprime = supprime;
    }
    // Mode debug
    protected boolean modeDebug = false;

    public boolean getModeDebug() {
        return modeDebug;
    }

    public void setModeDebug(boolean modeDebug) {
        this.modeDebug = modeDebug;
    }
    // Lien entre objet geometrique et le jeu auquel il appartient
    protected JeuObjetGeometrique jeuPere = null;

    public JeuObjetGeometrique getJeuPere() {
        return jeuPere;
    }

    /**
     * Modifie le pere
     * @param jeuPere Nouveau pere
     */
    public void setJeuPere(JeuObjetGeometrique jeuPere) {
        this.jeuPere = jeuPere;
    }
    // Parametres graphiques
    protected ParamGraph paramGraph = null;

    public ParamGraph getParamGraph() {
        return paramGraph;
    }

    public void setParamGraph(ParamGraph paramGraph) {
        this.paramGraph = paramGraph;
    }

    /**
     * Constructeur par defaut. 
     * Incremente et attribue l'identifiant de l'objet. 
     */
    public ObjetGeometrique() {
        jeuPere = null;	// pas de jeu associe par defaut
        setId();
        // From here on, debug(String) messages from this object are printed.
        debug(true);
    }

    /**
     * Constructeur avec attribution du nom. 
     * Incremente et attribue l'identifiant de l'objet. 
     */
    public ObjetGeometrique(String nm) {
        jeuPere = null;
        setId();
        setNom(nm);
        setModifie(false);
        debug(true);
    }

    /**
     * Constructeur avec attribution du nom et de son jeu. 
     * Incremente et attribue l'identifiant de l'objet. 
     */
    public ObjetGeometrique(String nm, JeuObjetGeometrique jgAppartenance) {
        // Unlike the other two constructors, this one does not turn debug mode on, so objects
        // built here keep it off.
        setId();
        setNom(nm);
        setJeuPere(jgAppartenance);
        setModifie(false);
    }

    /**
     * Attribut un identifiant. Utilise pour changer d'identifiant auto
     */
    public void setId() {
        // Post-increment on a static counter shared by all objects: the first object gets 0, the
        // next 1, and so on. Every call, even a second one on the same object, uses up a new
        // number, and no number is ever handed out twice by this method.
        identifiant = identifiantCourant++;
    }

    /**
     * Attribut un identifiant. Utilise pour changer d'identifiant auto
     */
    public void setAllId() {
        // Here the same as setId, so each call uses one new number.
        setId();
    }

    /**
     * Recupère le nom du JeuObjetGeometrique auquel l'objet appartient.
     * @return Le nom du JeuObjetGeometrique auquel l'objet appartient.
     */
    public String getNomJeuPere() {
        if (getJeuPere() != null) {
            return getJeuPere().getNom();
        } else {
            return "";
        }
    }

    /**
     * Recupère l'indice de l'objet géométrique dans le JeuObjetGeometrique auquel l'objet appartient.
     * @return L'indice de l'objet géométrique dans le JeuObjetGeometrique auquel l'objet appartient.
     */
    public int getIndice() {
        // Returns -1 when no parent is set.
        if (getJeuPere() != null) {
            return getJeuPere().getIndiceDe(this);
        } else {
            return -1;
        }
    }

    /**
     * Recupère le JeuObjetGeometrique racine auquel l'objet appartient (l'objet lui-meme s'il n'a pas de pere). 
     * @return Le JeuObjetGeometrique racine auquel l'objet appartient. 
     */
    public ObjetGeometrique getRacine() {
        // Follows jeuPere links until one is null. The chain must not loop back on itself, or this
        // never returns. With no parent, the object itself is returned.
        ObjetGeometrique obj = this;
        ObjetGeometrique obj1 = obj.getJeuPere();
        while (obj1 != null) {
            obj = obj1;
            obj1 = obj.getJeuPere();
        }
        return obj;
    }

    /**
     * Rafraichit l'objet
     */
    public void rafraichir() {
    }

    /**
     * Reinitialisation des attributs : nom, jeu pere et indicateur de modification.
     * Ne detruit pas l'objet.
     */
    public void reinitialise() {
        // With jeuPere cleared, getIndice returns -1, getNomJeuPere returns an empty string, and
        // getRacine returns the object itself.
        setNom("");
        setJeuPere(null);
        setModifie(false);

    // ATTENTION : identifiant n'est pas changé.
    }
    // extrema
    // x min
/**
 * Definition du XMIN
 */
    public abstract double getXMin();

    // x max
    /**
     * Definition du XMAX
     */
    public abstract double getXMax();

    // y min
    /**
     * Definition du YMIN
     */
    public abstract double getYMin();

    // y max
    /**
     * Definition du YMAX
     */
    public abstract double getYMax();
    // z min
/**
 * Definition du ZMIN
 */
    public abstract double getZMin();

    // z max
    /**
     * Definition du ZMAX
     */
    public abstract double getZMax();
/**
 * Definition du VALEURMIN
 */
    public double getValeurMin() {
        // The value range defaults to the Z range.
        return getZMin();
    }
/**
 * Definition du VALEURMAX
 */
    public double getValeurMax() {
        return getZMax();
    }
/**
 * Definition du VALEUR
 */
    public double getValeur() {
        // Midpoint of the Z range: Zmin 2 and Zmax 6 give 4.
        return (getZMax() + getZMin()) / 2.0;
    }

    /**
     * Affiche les extremas
     */
    public void afficheExtrema() {
        System.out.print("\t Xmin : " + getXMin());
        System.out.println("\t Xmax : " + getXMax());
        System.out.print("\t Ymin : " + getYMin());
        System.out.println("\t Ymax : " + getYMax());
        System.out.print("\t Zmin : " + getZMin());
        System.out.println("\t Zmax : " + getZMax());
    }

    /**
     * Affiche les infos
     */
    public void afficheInfos() {
        String infomodifie = "";
        if (estModifie()) {
            infomodifie = " **modifié**";
        }
    }

    /**
     * Method qui affiche l'objet geometrique sur la console
     * <br>
     * Necessaire, mais generiquement non definie.
     * Doit etre assuree par les classes filles. 
     */
    public abstract void affiche();

    /**
     * Method qui convertit l'objet geometrique en chaine de caracteres
     * Non definie. A definir dans les classes filles
     */
    @Override
    public abstract String toString();

    /**
     * Method qui ecrit l'objet geometrique dans le Writer
     * <br>
     * Necessaire, mais generiquement non definie.
     * Doit etre assuree par les classes filles. 
     */
    public abstract void ecriture(PrintWriter pw);

    /**
     * Ecrit l'objet geometrique dans un fichier
     *
     * Affiche le curseur d'attente pendant l'ecriture et un dialogue
     * d'erreur en cas d'echec.
     * Appelle ecriture(String)
     */
    public void ecriture(String nomfic, JFrame jfr) {
        // Empty name: returns before the cursor changes and shows no dialog.
        if (nomfic.equals("")) {
            return;
        }
        jfr.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // FileNotFoundException and EOFException are subclasses of IOException, so their handlers
        // must stay ahead of the IOException one or the code no longer compiles. The finally block
        // restores the normal cursor on every path, including the early returns inside the
        // handlers.
        try {
            ecriture(nomfic);
        } catch (FileNotFoundException e) {
            new DialogErreur(jfr, "Ecriture de " + nomfic, "Fichier non trouvé !").setVisible(true);
            return;
        } catch (EOFException e) {
            new DialogErreur(jfr, "Ecriture de " + nomfic, "Fin du fichier atteinte ! " + e.getMessage()).setVisible(true);
            return;
        } catch (IOException e) {
            new DialogErreur(jfr, "Ecriture de " + nomfic, "Format non valide " + e.getMessage()).setVisible(true);
            return;
        } catch (Throwable e) {
            DialogErreur derr = new DialogErreur(jfr, "Ecriture de " + nomfic, "Une erreur pas clean a eu lieu:" + e.getMessage());
            e.printStackTrace();
            derr.setVisible(true);
            return;
        } finally { // par defaut, remetre le curseur standard
            jfr.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        jfr.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Ecrit l'objet geometrique dans un fichier
     *
     * Prend en compte l'ouverture du FileOutpuStream, puis du PrintWriter,
     * puis ferme le PrintWriter et le FileOutputStream en fin d'ecriture.
     * Appelle ecriture(PrintWriter)
     */
    public void ecriture(String nomfic) throws IOException {
        // An empty name writes nothing and creates no file. A null name throws
        // NullPointerException.
        if (nomfic.equals("")) {
            return;
        }
        FileOutputStream fouts = null;
        fouts = new FileOutputStream(nomfic);
        // PrintWriter does not throw IOException on write errors, so they are detected with
        // checkError after closing. FileOutputStream empties an existing file as it opens it.
        PrintWriter outFic = new PrintWriter(fouts);
        ecriture(outFic);
        // Closing the PrintWriter also closes the stream under it, so the second close does
        // nothing more.
        outFic.close();
        fouts.close();
        if (outFic.checkError()) {
            throw new IOException("Erreur d'ecriture de " + nomfic);
        }

    }

/**
     * Lecture de l'objet geometrique depuis un fichier
     * <br>
     * Affiche le curseur d'attente pendant la lecture et un dialogue
     * d'erreur en cas d'echec.
     * Appelle lecture(String)
     */
    public void lecture(String nomfic, JFrame jfr) {
        if (nomfic.equals("")) {
            return;
        }
        // Debug mode is switched off before reading, so the start and end messages print nothing
        // unless the subclass read turns debug mode back on.
        debug(false);
        debug(" Début lecture " + nomfic);
        jfr.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Same handler order rule as for writing: the narrower exceptions come before IOException
        // and Throwable. The finally block resets the cursor even when a handler returns early.
        try {
            lecture(nomfic);
        } catch (FileNotFoundException e) {
            new DialogErreur(jfr, "Lecture de " + nomfic, "Fichier non trouvé :" + e.getMessage()).setVisible(true);
            return;
        } catch (ErreurPointException e) {
            new DialogErreur(jfr, "Lecture de " + nomfic + " : Point invalide", e.getMessage()).setVisible(true);
            return;
        } catch (EOFException e) {
            new DialogErreur(jfr, "Lecture de " + nomfic, "Fin du fichier atteinte ! " + e.getMessage()).setVisible(true);
            return;
        } catch (IOException e) {
            new DialogErreur(jfr, "Lecture de " + nomfic, "Erreur de lecture " + e.getMessage()).setVisible(true);
            return;
        } catch (Throwable e) {
            DialogErreur derr = new DialogErreur(jfr, "Lecture de " + nomfic, "Une erreur pas clean a eu lieu:" + e.getMessage());
            e.printStackTrace();
            derr.setVisible(true);
            System.out.println(" ! => File format error ...");
            return;
        } finally { // par defaut, remetre le curseur standard
            jfr.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        jfr.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        debug(" Fin lecture " + nomfic);
    }

    /**
     * Lecture de l'objet geometrique depuis un fichier
     * <br>
     * A definire dans les classes filles
     * Lit par defaut le nom de l'objet comme etant tout le nom de fichier lu. 
     */
    public void lecture(String nomfic) throws IOException {
        if (nomfic.equals("")) {
            return;
        }
        // The default read never opens the file. It only stores the full path as the name and
        // clears the modified flag.
        setNom(nomfic);
        setModifie(false);

    }

    /**
     *  DIALOG DE CHOIX DE FICHIER DE LECTURE
     */
    public String demandeFichierLec(JFrame jfr, String titre) {
        FileDialog fd = new FileDialog(jfr, titre, FileDialog.LOAD);
        fd.setVisible(true);

        if (fd.getFile() == null) {
            return "";
        }
        return (fd.getDirectory() + fd.getFile());
    }

    /**
     *  DIALOG DE CHOIX DE FICHIER D'ECRITURE
     */
    public String demandeFichierEcr(JFrame jfr, String titre) {
        FileDialog fd = new FileDialog(jfr, titre, FileDialog.SAVE);
        // Fills in the object's current name as the suggested file name in the save dialog.
        if (getNom() != "") {
            fd.setFile(getNom());
        }
        fd.setVisible(true);

        if (fd.getFile() == null) {
            return "";
        }
        return (fd.getDirectory() + fd.getFile());
    }

    /**
     * Method qui calcule la distance d'un point a l'objet geometrique
     * <br>
     * Non definie. A definir dans les classes filles
     */
    public abstract double distA(Point3d ptTest);

    /**
     * Transforme les coordonnees, et la hauteur si option.
     */
    public abstract void translateXY(double xTransfo, double yTransfo);

    /**
     * Transforme la hauteur (si option).
     */
    public abstract void translateZ(double zTransfo);

    /**
     * Scale les coordonnees. Implemente pour objets filles eventuels de cette classe abstraite
     * <br>
     * Methode abstract qui doit etre redefinie dans les classes filles
     */
    public abstract void scale(Point3d origine, double facteurX, double facteurY, double facteurZ);

    /**
     * Rotation plane des coordonnees. Implemente pour objets filles eventuels de cette classe abstraite
     * <br>
     * Methode abstract qui doit etre redefinie dans les classes filles
     */
    public abstract void rotate(Point3d origine, double angle);

    /**
     * Calcule un barycentre d'un point.
     */
    public abstract double barycentre(Point3d ptOrigine);

	/**
	 * Retourne le centre geometrique d'un objet
	 */
	public Point3d centreGeometrique() {
		// Centre of the bounding box, not of the mass. X from 0 to 10 gives x = 5 whatever the
		// points in between.
		double x = (getXMin()+getXMax())/2.0;
		double y = (getYMin()+getYMax())/2.0;
		double z = (getZMin()+getZMax())/2.0;
		return new Point3d(x,y,z);
	};

    // Traces :  <- - - - - - - - - - - - - - - - - - - -
    /**
     * Methode qui trace en XY. A definir dans les classes deritees
     */
    public abstract void traceXY(Graphics g, Transformation transfo, Color theColor);

    /**
     * Methode qui trace en XZ. A definir dans les classes deritees
     */
    public abstract void traceXZ(Graphics g, Transformation transfo, Color theColor);

    /**
     * Methode qui trace en YZ. A definir dans les classes deritees
     */
    public abstract void traceYZ(Graphics g, Transformation transfo, Color theColor);

    /**
     * Methode qui trace le nom de l'objet
     * A definir dans les classes deritees
     */
    public abstract void traceNom(Graphics g, Transformation transfo, Color theColor);

    /**
     * Methode qui trace la cote de l'objet
     * A definir dans les classes deritees
     */
    public abstract void traceCote(Graphics g, Transformation transfo, Color theColor);

    /**
     * Methode utilise par Trace, A definir dans les classes deritees 
     */
    public boolean traceObjetOK() {
        return traceObjet;
    }

    /**
     * Methode utilise par Trace, A definir dans les classes deritees 
     */
    public boolean traceNomOK() {
        return nomTrace;
    }

    /**
     * Methode utilise par Trace, A definir dans les classes deritees 
     */
    public boolean traceCoteOK() {
        return coteTrace;
    }

    public void setTraceNom(boolean flag) {
        nomTrace = flag;
    }

    public void setTraceCote(boolean flag) {
        coteTrace = flag;
    }

    /**
     * Methode utilise par Trace et traceDialog, A definir dans les classes deritees 
     */
    public boolean traceOptionsInterOK() {
        return traceOptionsInter;
    }

    /**
     * Methode qui trace l'objet en XY, puis sa cote et son nom selon les options
     */
    public void trace(Graphics g, Transformation transfo, Color theColor) {
        // Drawn in the order shape, dimension, name, so later drawings land on top. Each flag is
        // checked on its own, and only the XY view is drawn here.
        if (traceObjetOK()) {
			traceXY(g, transfo, theColor);
        }
        if (traceCoteOK()) {
            traceCote(g, transfo, theColor);
        }
        if (traceNomOK()) {
            traceNom(g, transfo, theColor);
        }
    }

    /**
     * Ouvre le dialogue d'edition de l'objet
     */
    public void dialogEdit(JFrame jfr) {
        DialogEditObjet deo = new DialogEditObjet(jfr, this);
        deo.setVisible(true);
    }

    /**
     * Creation d'un objet geometrique identique
     */
    public ObjetGeometrique getClone() {
        try {
            // Object.clone is shallow: the copy shares jeuPere, paramGraph, the name and the
            // observer list held by Observable, and it keeps the same identifier instead of
            // getting a new one. Observable does not implement Cloneable, so this returns null
            // unless the concrete class does.
            return (ObjetGeometrique) clone();
        } catch (CloneNotSupportedException e) {
            System.out.print(" :-< Clonage objet geometrique mal passé...");
            return null;
        }
    }

    // METHODES FONDAMENTALES POUR TECHNIQUE DE SELECTION
    /**
     * Demande si l'objet est modifie
     */
    public boolean estModifie() {
        return modifie;
    }

    /**
     * Methode de selection A definir dans les classes filles
     * <br>
     * Par defaut : selectionne -> true
     */
    public void selectionner() {
        selectionne = true;
    }

    public void selectionner(boolean selection) {
        selectionne = selection;
    }

    /**
     * Methode de selection A definir dans les classes filles
     * <br>
     * Par defaut : selectionne -> false
     */
    public void deselectionner() {
        selectionne = false;
    }

/**
 * Methode de selection A definir dans les classes filles 
 */
    public void toutDeselectionner() {
        // In this class only this object is deselected.
        deselectionner();
    }

    /**
     * Demande si l'objet est selectionne par defaut.
     */
    public boolean isSelectionne() {
        return selectionne;
    }

    /**
     * Methode de selection : utilisee pour l'unique selection d'un objet. A definir dans les classes filles
     * <br>
     * Par defaut : selectionne -> null ou this
     */
    public ObjetGeometrique getSelection() {
        // Returns this object when it is selected, otherwise null, so callers must handle null.
        if (isSelectionne()) {
            return this;
        } else {
            return null;
        }
    }

    /**
     * Methode pour supprimer : utilisee pour l'unique suppression d'un objet. A definir dans les classes filles
     */
    public boolean isSupprime() {
        return supprime;
    }

    /**
     * Methode pour supprimer : utilisee pour marquer la suppression d'un objet a poursuivre sur ses objets
     * composants. 
     */
    public void marqueSupprime() {
        // Only sets the flag. Nothing is removed from jeuPere here.
        supprime = true;
    }

    /**
     * Recupere, parmi tous les resultats, les attributs associes a cet objet geometrique
     */
    public JeuAttributs getAttributs(JeuResultats resultats) {
        // creation du jeu attributs de l'objet geometrique
        JeuAttributs jatt = new JeuAttributs("Attributs de " + getNom());
        // Attributes are gathered across all results, in result order. One that appears in two
        // results is passed to ajoute once for each occurrence.
        for (int i = 0, nbRes = resultats.getNbResultats(); i < nbRes; i++) // parcours des resultats
        {
            JeuAttributs jattRes = resultats.resultat(i);
            for (int j = 0, nbAtt = jattRes.getNbAttributs(); j < nbAtt; j++) {
                // Identity check: an attribute linked to a clone of this object, or to an object
                // that is equal in value, is not picked up. When no attribute matches, an empty
                // set that still carries the name is returned.
                if (jattRes.attribut(j).getObjetAssocie() == this) {
                    jatt.ajoute(jattRes.attribut(j));
                }
            }
        }
        return jatt;
    }
    /**
     * Recupere, parmi le jeu d'attributs donne, les attributs associes a cet objet geometrique
     */
    public JeuAttributs getAttributs(JeuAttributs ja) {
        // creation du jeu attributs de l'objet geometrique
        JeuAttributs jatt = new JeuAttributs("Attributs de " + getNom());
        for (int j = 0, nbAtt = ja.getNbAttributs(); j < nbAtt; j++) {
            // Identity check, as in the version above. Attributes keep their order from the given
            // set.
            if (ja.attribut(j).getObjetAssocie() == this) {
                jatt.ajoute(ja.attribut(j));
            }
        }
        return jatt;
    }

    /**
     * Edite l'objet geometrique en JDialogAOC
     */
    public void jDialogEdit() {
        // The edit panel receives this object itself, not a copy, so its edits act on this object.
        JPanelEditObjet obj = new JPanelEditObjet(this, true);
        JDialogAOC dial = new JDialogAOC(obj, "Édition...");
        dial.show();
    }

    /**
     * Recupere le nom de la classe : objet geometrique
     * Sur mesure en fonction de la classe.
     */
    public String getNomClasse() {
        return "objet geometrique";
    }

    // METHODES DE DEBUG :  < - - - - - - - - - - - - - - - -
    /**
     * affecte une valeur a la variable modeDebug
     */
    protected void debug(boolean testdebug) {
        modeDebug = testdebug;
    }

    /**
     * method d'affichage en mode debug
     */
    protected void debug(String debug) {
        // Prints only while modeDebug is true, prefixed with the runtime class name.
        if (modeDebug) {
            System.out.println(getClass().getName() + ":" + debug);
        }
    }
}
