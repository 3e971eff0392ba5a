package velnelia.bibliotheque.Mocahy.base;

import velnelia.bibliotheque.Mocahy.baseIHM.DialogEditJeuObjets;
import velnelia.bibliotheque.Mocahy.baseIHM.JPanelEditObjet;
import velnelia.bibliotheque.Mocahy.baseIHM.JPanelJeu;
import velnelia.bibliotheque.Mocahy.transformation.Transformation;
import velnelia.bibliotheque.Mocahy.utilIHM.JDialogAOC;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JFrame;

public abstract class JeuObjetGeometrique extends ObjetGeometrique {

	/**
	 * Static, so one label is shared by every set of every subclass.
	 */
	protected static String nomElementsJeu0 = "objet(s) geometrique(s)";
	public static String getNomElementsJeu0() {
		return nomElementsJeu0;
	}
	public static void setNomElementsJeu0(String n) {
		nomElementsJeu0 = n;
	}
	
	protected double version = 0.0;
	public double getVersion() {return version; }
	public void setVersion(double v) {version = v;}
	
	/**
	 * Starts with room for 100 objects and grows by 50; ajusteJeu() trims it back.
	 */
	protected Vector objets = new Vector(100,50);
	public Vector getObjets() { return objets; }
	public void setObjets(Vector v) {objets=v;}
	
	protected double[] critere = new double[2];
	public double getCritere(int n) {
		// An index outside the table reads as 0.0 instead of throwing.
		try {return critere[n]; }
		catch (ArrayIndexOutOfBoundsException e) { return 0.0; }
	}
	/** retourne une référence à la table des critère de tri */
	public double[] getCritere() { return critere; }
	public void setCritere(int n, double i) {
		// Writes outside the table are silently ignored.
		try {critere[n] = i;}
		catch (ArrayIndexOutOfBoundsException e) {}
	}
	/**
	 * Keeps the caller's array itself, so later changes to it show through getCritere().
	 */
	public void setCritere(double critere[]) {this.critere = critere;}
	/** retourne le nombre de critères de tri */
	public int cardCritere() {return critere.length;}
	
	protected int[] ordre = new int[2];
	public int getOrdre(int n) {
		try { return ordre[n]; }
		catch (ArrayIndexOutOfBoundsException e) { return 0; }
	}
	/** retourne une référence à la table de l'ordre de tri */
	public int[] getOrdre() { return ordre; }
	public void setOrdre(int n, int i) {
		try {ordre[n] = i;}
		catch (ArrayIndexOutOfBoundsException e) {}
	}
	public void setOrdre(int ordre[]) {this.ordre = ordre;}
	/** retourne la taille de la table de l'ordre de tri */
	public int cardOrdre() {return ordre.length;}
	
	protected boolean editeOk = true, supprimeOk = true, insereOk = true, graphiqueOk = false, permutOk = true;
	public boolean getEditeOk() { return editeOk; }
	public void setEditeOk(boolean b) { editeOk = b; }
	public boolean getSupprimeOk() { return supprimeOk; }
	public void setSupprimeOk(boolean b) { supprimeOk = b; }
	public boolean getInsereOk() { return insereOk; }
	public void setInsereOk(boolean b) { insereOk = b; }
	public boolean getGraphiqueOk() { return graphiqueOk; }
	public void setGraphiqueOk(boolean b) { graphiqueOk = b; }
	public boolean getPermutOk() { return permutOk; }
	public void setPermutOk(boolean b) { permutOk = b; }
	
	protected boolean traceCouleur = false;
	public boolean getTraceCouleur() {return traceCouleur;}
	public void setTraceCouleur(boolean tctemp) {traceCouleur = tctemp;}
	protected double seuilMin = 0.0, seuilMax = 0.0, seuilPas=0.0;
	public double getSeuilMin() {return seuilMin;}
	public void setSeuilMin(double st) {seuilMin = st;}
	public double getSeuilMax() {return seuilMax;}
	public void setSeuilMax(double st) {seuilMax = st;}
	public double getSeuilPas() {return seuilPas;}
	public void setSeuilPas(double st) {seuilPas = st;}
	protected Color couleurTxt = new Color(0.0f,0.0f,0.0f);
	public Color getCouleurTxt() {return couleurTxt;}
	public void setCouleurTxt(Color ctemp) {couleurTxt = ctemp;}
	protected Color couleurMin = new Color(0.0f,1.0f,0.0f);
	public Color getCouleurMin() {return couleurMin;}
	public void setCouleurMin(Color ctemp) {couleurMin = ctemp;}
	protected Color couleurMax = new Color(0.5f,0.0f,0.0f);
	public Color getCouleurMax() {return couleurMax;}
	public void setCouleurMax(Color ctemp) {couleurMax = ctemp;}
	/**
	 * Sentinel value: objects whose getValeur() is exactly this value are not drawn by traceXY or
	 * either colour mode.
	 */
	protected double valeurNonTrace= -999.999;
	public double getValeurNonTrace() {return valeurNonTrace;}
	public void setValeurNonTrace(double valeur) {valeurNonTrace = valeur;}
	
	protected java.io.File fichier;
		public java.io.File getFichier() {return fichier;}
		public void setFichier(java.io.File ftemp) {fichier = ftemp;}
	
	//******************MÉTHODES************************************************************
	
	// Constructeurs
	public JeuObjetGeometrique() {
		super();
		objets = new Vector(100, 50);
		jeuPere = null;
	}

	public JeuObjetGeometrique (String nom) {
		super();
		setNom(nom);
		jeuPere = null;
		// A set built with a name starts unmodified.
		setModifie(false);
	}

	/** Retourne le nombre d'objets contenus directement dans le Jeu */
	public int getNbObjets() { return objets.size(); }

	/** Ajoute un objetd au jeu */
	public void ajoute(ObjetGeometrique objet) {
		objets.addElement(objet);
		objet.setJeuPere(this);
		setModifie(true);
	}

	/** Retourne une référence sur l'objet d'indice ind */
	public ObjetGeometrique objet(int ind) { return (ObjetGeometrique) objets.elementAt(ind); }

	/** Retourne une référence sur l'objet d'indice ind apres tri
	 */
	public ObjetGeometrique objet_trie(int ind) {return (ObjetGeometrique) objets.elementAt(ordre[ind]); }

	public double critereTri(int n) { return critere[n]; }
	
	/** Retourne l'indice de l'objet dans le Jeu
	 * (-1 si n'y est pas)
	 */
	public int getIndiceDe(ObjetGeometrique objet) { return objets.indexOf(objet); }
	
	/** Retourne "vrai" si le jeu est modifié ou qu'un des
	 *  objets qui le compose et modifié ou que l'un des 
	 *  objets enfant à été modifié (récursif)
	 */
	public boolean estModifie() {
		// |= does not short-circuit, so every child is queried, and nested sets recurse through
		// their own estModifie().
		boolean modify = super.estModifie();
		int n = getNbObjets();
		for(int o=0; o<n; o++) {
			modify |= objet(o).estModifie();
		}
		return modify;
	}

	/**  Enlève un objet géométrique du jeu
	 *  @returns vrai en cas de succés
	 */
	public boolean enleve(ObjetGeometrique objet) {
		// Only an object that was really in the set loses its parent link.
		if (objet == null) return false;
		if(objets.removeElement(objet)) {
			objet.setJeuPere(null);
			setModifie(true);
			return true;
		}
		else return false;
	}

	/**  Enlève l'objet indexé par ind du jeu 
	 *  @returns vrai en cas de succés
	 */
	public boolean enleveNo(int ind) {
		ObjetGeometrique objet;
		try {
			// The reference is read before removal so its parent link can be cleared. An index out
			// of range leaves the set unchanged and returns false.
			objet = (ObjetGeometrique) objets.elementAt(ind);
			objets.removeElementAt(ind);
		} catch(ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return false;
		}
		objet.setJeuPere(null);
		setModifie(true);
		return true;
	}

	public boolean insereNo(ObjetGeometrique objet, int no) {
		try {
			// no may equal getNbObjets() to append. The parent link is set only once insertion has
			// succeeded.
			objets.insertElementAt(objet, no);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return false;
		}
		objet.setJeuPere(this);
		setModifie(true);
		return true;
	}

	/**  Insère un nouvel objet en position no  
	 *  Méthode destinée à etre redéfinie par les classes dérivées
	 *  effet de bord: tous les autres objets sont décalés 
	 */
	public void insereNouveauNo(int no) {}
	
	/*  Met un objet géométrique à la place d'un autre 
	 * (détruit et remplace) et ajuste le noeud père */
	public boolean metElementA(ObjetGeometrique objet, int no) {
		// The result of the removal is ignored; if no is out of range nothing is removed, and with
		// no equal to the size the object is appended.
		enleveNo(no);
		return insereNo(objet, no);
	}

	/** Fonction permetant de tenir à jour les champs qui dépendent des autres
	 *  Voir la méthode correspondante de la classe ObjetGeometrique
	 */
	public void rafraichir() {
		int n = getNbObjets();
		for(int o=0; o<n; o++) {
			objet(o).rafraichir();
		}
	}

	/** Applique une nouvelle numérotation au jeu et à ses objets */
	public void setAllId() {
		int n = getNbObjets();
		setId();
		for(int o=0; o<n; o++) {
			objet(o).setAllId();
		}
	}

	/* Permute le rang de deux objets */
	public boolean permut(int s1, int s2) {
		// Both indices are checked before permutOk, and nothing changes when any check fails.
		if (((s1 <0) |(s1 >= getNbObjets()))) return false;
		if (((s2 <0) |(s2 >= getNbObjets()))) return false;
		if (!permutOk) return false;
			// temp keeps the object at s1 before that slot is overwritten; s1 == s2 leaves the
			// order unchanged.
			ObjetGeometrique temp = objet(s1);
			// inverssion à l'interieur du tableau :
			objets.setElementAt(objet(s2),s1);
			objets.setElementAt(temp , s2);
		setModifie(true);
		return true;
	}

	/** Ajoute un autre jeu au jeu.
	 *  Ajoute tous les objets du jeu "jeu" au jeu courant
	 */
	public void ajouteJeu(JeuObjetGeometrique jeu){
		// The objects become children of this set but stay in jeu's vector too, so both sets then
		// reference them.
		int n = jeu.getNbObjets();
		for(int i = 0; i < n; i++)
			ajoute(jeu.objet(i));
		setModifie(true);
		ajusteJeu();
	}


	// SORTIES
	/** Formattage d'une phrase décrivant le jeu (toString() de Object redéfini)
	  */
	public String toString() {
		String s= "";
		if (estModifie()) s =" *";
		// A trailing " *" marks a set that has, or contains, unsaved changes.
		return getNomClasse() + ' ' + getNom() + " " + "(" + getNbObjets() + ")" + s;
	}

	/** Fonction d'affichage des informations (texte) sur l'objet géométrique
	 * (sans les fils)
	 * affiche tout ce qui est de type texte dans l'objet
	 */
	public void afficheInfos() {
		System.out.println("\t Classe de l'objet: " + getNomClasse());
		System.out.println("\t Compose de \t\t: " + getNomElementsJeu());
		System.out.println("   Nom du jeu\t\t : " + getNom());
		System.out.println("\t Nombre d'objets\t: " + getNbObjets());
		System.out.println("\t Version  : " + getVersion());
	}

	/** Affichage de tous les éléments du jeu sur le canal de sortie standard
	 * Surcharge de la fonction de la classe mere
	 */
	public void affiche() {
		int nbObjets = getNbObjets();
		for(int o=0; o<nbObjets; o++) {
			objet(o).afficheInfos();
			objet(o).affiche();
		}
	}

	/** Affichage des objets du jeu dans l'ordre défini par la table ordre  */
	public void afficheTries() {
		int nbObjets = getNbObjets();
		for(int o=0; o<nbObjets; o++) {
			objet_trie(o).afficheInfos();
			objet_trie(o).affiche();
		}
	}

	/* Initialisation du jeu */
	public void reinitialise() {
		setNom("");
		objets.removeAllElements();
		setModifie(false);
	}

	/** Ajustage de l'allocation mémoire "au plus juste" 
	 *  par trimToSize des vecteurs
	 */
	public void ajusteJeu() {
		objets.trimToSize();
	}

	/** Retourne le plus petit x existant dans l'objet */
	public double getXMin() 
	{
		int n = getNbObjets();
		// An empty set returns Double.MAX_VALUE, so it never lowers a parent's minimum.
		double min = Double.MAX_VALUE;
		for(int o=0; o<n; o++) min = Math.min(min,objet(o).getXMin());
		return min;
	}
	/** Retourne le plus grand x existant dans l'objet */
	public double getXMax() 
	{
		int n = getNbObjets();
		// -Double.MAX_VALUE, not Double.MIN_VALUE, which is positive; an empty set returns it and
		// never raises a parent's maximum.
		double max = -Double.MAX_VALUE;
		for(int o=0; o<n; o++) max = Math.max(max,objet(o).getXMax());
		return max;
	}
	/** Retourne le plus petit y existant dans l'objet */
	public double getYMin() 
	{
		int n = getNbObjets();
		double min = Double.MAX_VALUE;
		for(int o=0; o<n; o++) min = Math.min(min,objet(o).getYMin());
		return min;
	}
	/** Retourne le plus grand y existant dans l'objet */
	public double getYMax() 
	{
		int n = getNbObjets();
		double max = -Double.MAX_VALUE;
		for(int o=0; o<n; o++) max = Math.max(max,objet(o).getYMax());
		return max;
	}
	/** Retourne la plus petite Z existant dans l'objet */
	public double getZMin() 
	{
		int n = getNbObjets();
		double min = Double.MAX_VALUE;
		for(int o=0; o<n; o++) min = Math.min(min,objet(o).getZMin());
		return min;
	}
	/** Retourne le plus grand Z existant dans l'objet */
	public double getZMax() 
	{
		int n = getNbObjets();
		double max = -Double.MAX_VALUE;
		for(int o=0; o<n; o++) max = Math.max(max,objet(o).getZMax());
		return max;
	}
	
	/** Retourne la distance la plus courte entre l'objet et le point donné */ 
	public double distA(Point3d p) 
	{
		int n = getNbObjets();
		double min = Double.MAX_VALUE;
		for(int o=0; o<n; o++) min = Math.min(min,objet(o).distA(p));
		return min;
	}
	
	/** Retourne l'objet géométrique le plus proche d'un point donné */
	public ObjetGeometrique plusProche(Point3d p) 
	{
		// Requires at least one object, since objet(0) is returned when nothing is found. The
		// strict < keeps the first of equally close objects.
		int n = getNbObjets();
		int no=0;
		double min = Double.MAX_VALUE, d;
		for(int o=0; o<n; o++) 
		{
			d = objet(o).distA(p);
			if (d < min)
			{
				min = d;
				no=o;
			}
		}
		return objet(no);
	}

	
	/** Translate un jeu de formes géomètriques en X et Y 
	    */
	public void translateXY(double t1, double t2) {
		int n = getNbObjets();
		for(int o=0; o<n; o++) {
			objet(o).translateXY(t1, t2);
		}
	}

	/** Translate un jeu de formes géomètriques en Z 
	    */
	public void translateZ(double t) {
		int n = getNbObjets();
		for(int o=0; o<n; o++) {
			objet(o).translateZ(t);
		}
	}

	/** Transformation de similutude d'un jeu de formes géomètriques 
	   * de centre (x0, y0, z0) et de facteurs fx, fy et fz
	   dans chaque direction */
	public void scale (Point3d centre,
					   double fx,
					   double fy,
					   double fz) {
	int n = getNbObjets();
		for(int o=0; o<n; o++) { objet(o).scale(centre, fx, fy, fz); }
	}

	/** Rotation d'un jeu de formes géomètriques de centre (x0, y0, z0)*/
	public void rotate (Point3d centre, double angle) {
		int n = getNbObjets();
		for(int o=0; o<n; o++) { objet(o).rotate (centre, angle); }
	}

	/** Calcule le centre de gravité du jeu d'objets géométriques */ 	
	public double barycentre(Point3d p) {
		int n = getNbObjets();
		Point3d pp = new Point3d();
		double tt = 0.0, x=0.0, y=0.0, z=0.0, t;
		for(int o=0; o<n; o++) {
			t = objet(o).barycentre(pp);
			tt += t;
			x += t * pp.getX();
			y += t * pp.getY();
			z += t * pp.getZ();
		}
		// Mean of the children's centres, each weighted by the weight its barycentre() returns;
		// the total weight is returned so a parent set can weight this one in turn. An empty set
		// or a zero total gives NaN coordinates.
		p.setXYZ(x/tt,y/tt,z/tt);
		return tt;
	}


	
	/** Algorithme d'affichage du contour (2D, j canal, conventions VGI)
	 *  Branche au module graphique général; ajustage via l'objet transformation */
	public void traceXY(Graphics g, Transformation transfo, Color coul){
		((Graphics2D) g).setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// The cast needs a Graphics2D. Objects whose value is exactly valeurNonTrace are skipped.
		for(int n = getNbObjets(),  j = 0; j < n; j++) {
			if(objet(j).getValeur() != getValeurNonTrace())
				objet(j).traceXY(g, transfo, coul);
		}
	}

	/** Algorithme d'affichage du profil XZ
	*   Conventions VGI */
	public void traceXZ(Graphics g, Transformation transfo, Color coul) {
		int n = getNbObjets();
		for(int o=0; o<n; o++) {
			objet(o).traceXZ(g, transfo, coul);
		}
	}

	/** Algorithme d'affichage du profil YZ
	*   Conventions VGI
	*  Branche au module graphique
	*  Les objets gèrent eux meme comment ils se tracent. */
	public void traceYZ(Graphics g, Transformation transfo, Color coul) {
		int n = getNbObjets();
		for(int o=0; o<n; o++) {
			objet(o).traceYZ(g, transfo, coul);
		}
	}

	/** Algorithme d'affichage du nom du jeu au centre géométrique.
	*   système X2 Y2des coordonnées */
	public void traceNom(Graphics g, Transformation transfo, Color coul) {
		int n = getNbObjets();
		g.setColor(coul);
		if (getNom() != "" &  n > 0) {
			int x = transfo.xd(centreGeometrique().getX());
			int y = transfo.yd(centreGeometrique().getY());
			g.setFont(FONTE_NOM);
			g.drawString(getNom(), x, y);
		}
		for(int o=0; o<n; o++) {
			objet(o).traceNom(g, transfo, coul);
		}
	}

	/** Algorithme d'affichage des longeurs (ou coefficients) des éléments du jeu 
	 *  L'affichage se fait dans la couleur donnée.
	 */
	 public void traceCote(Graphics g, Transformation transfo, Color coul) {
		int n = getNbObjets();
		for(int o=0; o<n; o++) {
			objet(o).traceCote(g, transfo, coul);
		}
	 }
	 
	 // Fin de la partie affichage


	 
	 //***************** FONCTIONS DE GESTION DES COULEURS ET SEUILS******************************
	 
	 public boolean traceCoulOK() {return traceCouleur;}
	 public double getPasLegende() {return seuilPas;}	
	 public Color getLegendeCouleurMin() {return couleurMin;}
	 public Color getLegendeCouleurMax() {return couleurMax;}
	 public void setSeuilsLegende(double min, double max, double pas) {
			seuilMin = min; seuilMax = max; seuilPas = pas;
	 }
	 
	 public void setCouleursLegende(Color min, Color max) {
			couleurMin = min; couleurMax = max;
	 }

	/** Algorithme d'affichage des couleurs et seuils du jeu 
	*	Bascule entre les 2 methodes selon le seuil (0 : continu , > 0 : classes)
	*	Singularité si max=min si min=0 et max est fixé, il faut le changer! */
	 public void traceCoul(Graphics g, Transformation transfo) {
		// An empty set draws nothing. A pas of 0 selects the continuous scale, any other pas
		// selects the classes.
		int n = getNbObjets();
		if (n == 0) return;
		else if (getPasLegende() == 0) traceCoulCont(g, transfo);
		else traceCoulClasses(g, transfo) ;
	}

	/** Algorithme d'affichage de la géométrie du jeu (2D, j canal, conventions VGI)
	 *  Appelle les autres fonctions d'affichage. */	
	public void trace(Graphics g, Transformation transfo){
		// Names and lengths are drawn after the geometry so that the text stays on top. Without
		// colouring, the whole set is drawn in couleurMin.
		if (JeuObjetGeometrique.this.traceObjetOK()) {
			if (JeuObjetGeometrique.this.traceCoulOK()) JeuObjetGeometrique.this.traceCoul(g, transfo);
			else JeuObjetGeometrique.this.traceXY(g, transfo, getLegendeCouleurMin());
		}
		if (JeuObjetGeometrique.this.traceCoteOK()) JeuObjetGeometrique.this.traceCote(g, transfo, JeuObjetGeometrique.this.getCouleurTxt());
		if (JeuObjetGeometrique.this.traceNomOK()) JeuObjetGeometrique.this.traceNom(g, transfo, JeuObjetGeometrique.this.getCouleurTxt());
	}
	
	/** Ecriture des informations en mode texte sur fichier ouvert */
	public void ecriture(PrintWriter out) {
		int n = getNbObjets();
		for(int o=0; o<n; o++) {
			objet(o).ecriture(out);
		}
	}

	
	/** Fonction déclenchant l'édition du jeu dans 
	la fenêtre de dialogue DialogEditJeuObjets */
	public void dialogEdit(javax.swing.JFrame fm) {
		new DialogEditJeuObjets(fm, this).setVisible(true);
	}

	/** Fonction déclenchant l'insertion d'un objet dans un jeu et l'édition 
	la position d'insertion de l'objet est donnée par le no d'objet sélectionné */
	public void dialogNouveau(JFrame fp, int no_sel) {
		// Relies on insereNouveauNo() having placed a new object at no_sel; the object at that
		// index is then opened for editing.
		if(insereOk) {
			insereNouveauNo(no_sel);
			objet(no_sel).dialogEdit(fp);
		}
	}
	
	//*************************GESTION DE LA SELECTION*********************************
	
	public void toutDeselectionner() {
		deselectionner();
		int n = getNbObjets();
		for(int o=0; o<n; o++) {
			objet(o).toutDeselectionner();
		}
	}
	
	public ObjetGeometrique getSelection() {
		// Depth-first: the set itself comes before its children, and the first selected object
		// found is returned.
		if (isSelectionne()) return this;
		ObjetGeometrique obj2 = null;
		int n = getNbObjets();
		for(int o=0; o<n; o++) {
			obj2 = objet(o).getSelection();
			if (obj2 != null) return obj2;
		}
		return null;
	}
	
	//******************************GESTION DE L'EDITION************************************
	
	// Implementation de la fonction d'edition
	public void jDialogEdit() {
		JPanelJeu jPanel1 = new JPanelJeu(this, true);
		JPanelEditObjet jpeo = new JPanelEditObjet(this,true,jPanel1);
		JDialogAOC jdiag = new JDialogAOC(jpeo, "Édition...");
		jdiag.show();
	}
	
	//*************************GESTION DES TYPES D'OBJETS GEOMETRIQUES*************************************
	
	public String getNomClasse() {return "jeu d'objets geometriques";}
	public String getNomElementsJeu() {return "objets geometriques";}
	
	//*************************GESTION DES METHODE DE TRACE "PRIVEES"******************************************
		/** Algorithme d'affichage de la géométrie du jeu (2D, j canal, conventions VGI)
	* Principe: bascule entre 2 mode d'affichage:
	* 1) affiche les couleurs du jeu comme sur l'echelle des couleurs de départ
	* 2) affiche les couleurs du jeu par classe
	* à implementer dans les methodes de la meme famille des classes derivees le cas
	* échéant
	*/

	protected void traceCoulCont(Graphics g, Transformation transfo) {
		// A seuilMin or seuilMax of zero means "use the range of the data" through getValeurMin()
		// and getValeurMax(), so a real bound of exactly 0 cannot be fixed.
		double min = getSeuilMin();
		double max = getSeuilMax();
		Color charteMin = getLegendeCouleurMin();
		Color charteMax = getLegendeCouleurMax();
		if (min == 0)
			min = getValeurMin();
		if (max == 0)
			max = getValeurMax();
		double ratioRangeImg = max - min;
		// Avoids a division by zero when every value is the same; each object then gets the
		// charteMin colour, or charteMax if it lies above.
		if (ratioRangeImg == 0) ratioRangeImg=0.001; // Si tout le jeu est de la meme couleur
		float  green, red, blue, ratio;
		green = charteMin.getGreen() / 255.0f;
		red = charteMin.getRed() / 255.0f;
		blue = charteMin.getBlue() / 255.0f;
		float deltRed = (charteMax.getRed() / 255.0f) - red;
		float deltGreen = (charteMax.getGreen() / 255.0f) - green;
		float deltBlue = (charteMax.getBlue() / 255.0f) - blue;
		for (int k = 0, n = getNbObjets(); k < n; k++) {
			ObjetGeometrique o = objet(k);
			double valeur = o.getValeur();
			if (valeur != getValeurNonTrace())
			{
				// Linear position inside [min, max], clamped to 0..1 so values outside the range
				// take the extreme colours. Example: min 10, max 20, valeur 15 gives 0.5, the
				// colour halfway between charteMin and charteMax.
				ratio = (float) ((valeur - min) / ratioRangeImg);
				if (ratio < 0.0) ratio = 0.0f;
				if (ratio > 1.0) ratio = 1.0f;
				Color couleur = new Color(red + (ratio * deltRed), green + (ratio * deltGreen), blue + (ratio * deltBlue));
				o.traceXY(g, transfo, couleur);
			}
		}
	}


	
	/**
	 * Example with seuilMin 10, seuilMax 20 and pas 5: range 10, nbClasses = 10/5 + 3 = 5,
	 * thresholds {MIN_VALUE, 10, 15, 20, 20, MAX_VALUE}, colours charteMin, three blends at 1/4,
	 * 2/4 and 3/4, then charteMax. A value of 12 gets the first blend, 8 gets charteMin and 25
	 * gets charteMax.
	 */
	protected void traceCoulClasses (Graphics g, Transformation transfo) {
		double min = getSeuilMin();
		double max = getSeuilMax();
		double classSize= getPasLegende();
		Color charteMin = getLegendeCouleurMin();
		Color charteMax = getLegendeCouleurMax();
		if (min == 0)
			min = getValeurMin();
		if (max == 0)
			max = getValeurMax();
		double ratioRangeImg = max - min;
		if (ratioRangeImg == 0) ratioRangeImg=0.001; // Si tout le jeu est de la meme couleur
		int nbClasses= 0;
		// One class per step of the range, plus the two extreme colours and one more; the cast
		// truncates, so a range of 11 with pas 5 still gives 2 + 3 = 5 classes.
		nbClasses = (int) (ratioRangeImg/ classSize) + 2 + 1; // 2 couleurs Extremes
		double[] seuils = new double[nbClasses+1];
		Color[] legende = new Color[nbClasses];
		seuils[0] = Double.MIN_VALUE;
		legende[0] = charteMin;
		seuils[nbClasses] = Double.MAX_VALUE;
		legende[nbClasses-1] = charteMax;
		seuils[nbClasses-1] = max;
		float green = charteMin.getGreen() / 255.0f;
		float red = charteMin.getRed() / 255.0f;
		float blue = charteMin.getBlue() / 255.0f;
		// The step is divided by nbClasses-1 so that legende[nbClasses-1] lands exactly on
		// charteMax.
		float deltRed = ((charteMax.getRed() / 255.0f) - red)/(nbClasses-1);
		float deltGreen = ((charteMax.getGreen() / 255.0f) - green)/(nbClasses-1);
		float deltBlue = ((charteMax.getBlue() / 255.0f) - blue)/(nbClasses-1);
		// Fills thresholds 1 to nbClasses-2 upward from min by classSize, and the interpolated
		// colours between the two extremes.
		for (int k=0; k<nbClasses-2; k++){
			seuils[k+1] = (min + classSize * k) ;
			legende[k+1] = new Color(red + (k+1) *deltRed, green + (k+1) *deltGreen, blue + (k+1)  *deltBlue);
		}
		for (int k = 0, n = getNbObjets(); k < n; k++) {
			ObjetGeometrique o =  objet(k);
			double valeur = o.getValeur();
			if (valeur != getValeurNonTrace())
			{
				// recherche de la classe de la valeur
				int q=1;
				while (valeur > (seuils[q])) q++;
				// q stops at the first threshold not below valeur, so the object takes the colour
				// of the class below it; seuils[nbClasses] = MAX_VALUE stops the search for any
				// finite value.
				o.traceXY(g, transfo, legende[q-1]);
			}
		}
	}
	

}
