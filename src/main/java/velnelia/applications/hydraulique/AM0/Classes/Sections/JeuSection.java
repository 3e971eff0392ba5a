/*
 * Keeps an ordered list of cross sections along a reach and observes each one, so that any section
 * change runs modifie(), which clears the cached elevation range and notifies this set's own
 * observers. Sections are loaded from XML and from ST, TAL and geometry text files, and written
 * back as XML, ST, R00 and TAL. Each drawing getter returns an anonymous Tracable2DSegments whose
 * getEchantillon rebuilds its segments from the current list on every call, and whose observer is
 * registered here so that views redraw after modifie(). Interpolation helpers pick active sections
 * by pk and interpolate linearly between them. appendLaSection, the move methods and
 * doubleLaSection register this set as observer of the section, and eraseLaSection removes it.
 */
package velnelia.applications.hydraulique.AM0.Classes.Sections;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Graphe.BiefFactory;
import velnelia.applications.hydraulique.AM0.Classes.Ouvrage.JeuOuvrage;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.JeuZoneSedimentaire;
import velnelia.applications.hydraulique.AM0.Classes.Troncons.ZoneSedimentaire;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee3D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Segment2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;
import velnelia.bibliotheque.visu2d.modele.simple.Donnee2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Segment2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.util.Collections;
import java.util.Comparator;
import java.util.NoSuchElementException;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Node;

public class JeuSection extends java.util.Observable implements Sauvegardable,Observer{
	/**
	 * Static, so it is shared by every instance; the two "un par un" views read it as their
	 * starting point index and write back the index after the line they drew, or 0 when no line
	 * was found, so each redraw steps to the next line.
	 */
	protected static int numPointUnParUn = 0; // N° du prochain point à afficher dans la vue un par un

	public static int getNumPointUnParUn() {
		return numPointUnParUn;
	}

	public static void setNumPointUnParUn(int numPointUnParUn) {
		JeuSection.numPointUnParUn = numPointUnParUn;
	}

	/**
	 * Used as a point name for right-bank points in importTAL and matched in exportTAL, where the
	 * point name is lowercased but this string is not, so only a lowercase value can match there.
	 */
	protected static String stringRiveDroite = "rd";
	
	public static String getStringRiveDroite() {
		return stringRiveDroite;
	}

	public static void setStringRiveDroite(String stringRiveDroite) {
		JeuSection.stringRiveDroite = stringRiveDroite;
	}

	protected static String stringRiveGauche = "rg";
	
	public static String getStringRiveGauche() {
		return stringRiveGauche;
	}

	public static void setStringRiveGauche(String stringRiveGauche) {
		JeuSection.stringRiveGauche = stringRiveGauche;
	}

	//*********FORMULAIRE************
    protected Vector LaSection = new Vector();

	/**
	 * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside
	 * 0..cardLaSection()-1.
	 */
	public Section getLaSection(int i)
	{
		Section ret = (Section) LaSection.elementAt(i);
		return ret;
	}
	public int cardLaSection()
	{
		return LaSection.size();
	}
	protected String nom = "";
	
	public String getNom() {return nom;}
	public void setNom(String _nom){nom = _nom;};

    protected String fichier;

    public String getFichier() {return fichier;}
    public void setFichier(String _fichier) {fichier=_fichier;};

	
	/**
	 * Caches for getMaxZ/getMinZ; modifie() puts the sentinel back so the next call rescans, and a
	 * real extreme equal to the sentinel is rescanned on every call.
	 */
	protected double maxZ = 999.999; // 999.999 = non renseigné
	protected double minZ = 999.999; // 999.999 = non renseigné
	//*********************************
	//fin formulaire

	
	public void WriteXML(XMLPrintStream s)
	{

		// Only the sections are written, in list order, so reading them back with InitFromXML
		// keeps the same order.
		for (int i=0;i<cardLaSection();i++)
		s.WriteSauvegardable(getLaSection(i));	
		
	}

	/**
	 * The list is emptied first, so loading replaces the current sections rather than adding to
	 * them.
	 */
	public void InitFromXML(Node n)
	throws Exception
	{
		LaSection.removeAllElements();
		XML.assertNodeClass(n,this);

		setNom(XML.getNodeAttributeValue(n,"nom"));

		Node Premier = n.getFirstChild();
		Node c;
		
        // Only child nodes of class "Sections.Section" become sections, and appendLaSection makes
        // this set their observer; other children are skipped.
        for (c =Premier;c !=null ; c= c.getNextSibling())
        {
        	if (XML.isNodeClass(c,"Sections.Section"))
        	{
        		Section o = new Section();
        		o.InitFromXML(c);
        		appendLaSection(o);
				}
        }
        // A single notification after all sections are loaded, rather than one per section.
        modifie();
	}
	
	/**
	 * profil en plan des points nommés
	 * @return	segments joignant les points de mêmes noms de deux sections successives
	 */
	public Tracable2D getPlanProfil2()
	{
		// For each pair of consecutive active sections that have a ProfilXYZ, every point of the
		// first is joined to every point of the second with the same non-empty name. For example,
		// with sections 0 inactive and 1, 2, 3 active, the pairs are 1-2 and then 2-3.
		Tracable2DSegments ret = new Tracable2DSegments ("Carte:Lignes") {
			
			Vector c=null;
			
			public Vector getEchantillon()
			{
				c = new Vector();
				for (int i=0;i<cardLaSection();i++) {
					int avancee=i;
					
					// on cherche la prochaine section active avec des points, on deborde pas
					while(avancee<cardLaSection()&&(!getLaSection(avancee).getActif()||getLaSection(avancee).getLeProfilXYZ()==null))avancee++;
					
					// With no index left after the first usable section, no pair can be formed and
					// nothing is added for this i.
					if((avancee+1)<cardLaSection()) {
						int premiere=avancee;
						// on cherche la section active avec des points suivante
						avancee++;
						while(avancee<cardLaSection()&&(!getLaSection(avancee).getActif()||getLaSection(avancee).getLeProfilXYZ()==null))avancee++;
						
						if(avancee<cardLaSection()) {
							ProfilXYZ sect1 = getLaSection(premiere).getLeProfilXYZ();
							ProfilXYZ sect2 = getLaSection(avancee).getLeProfilXYZ();
	
	
							for (int j=0;j<sect1.cardLePoint();j++)
							{
								for (int k=0;k<sect2.cardLePoint();k++)
								{
									PointXYZ a = sect1.getLePoint(j);
									PointXYZ b = sect2.getLePoint(k);
									// A name found twice in one section gives one segment per
									// matching pair, and points with a null or empty name are
									// never joined.
									if (a.getNom()!=null && b.getNom()!=null && !a.getNom().equals("") && sect1.getLePoint(j).getNom().equals(sect2.getLePoint(k).getNom()))
										c.add(new Segment2DSimple(a,b));							
								}
							}
	
							// The loop increment then lands on the second section of this pair,
							// which becomes the first section of the next pair.
							i=avancee-1;
						}					
					}
				}
				return c;
			}	
			
		};
		// Lets modifie() reach the drawing so that it resamples after a change.
		addObserver(ret.getLObserveur());
		
		return ret;
	}

	/**
	 * Appele pour prevenir le changement
	 */
	public void modifie() {maxZ = 999.999; minZ = 999.999; setChanged(); notifyObservers();}
	
	 // correction des noms de profil
	 public static String corrigerNomProfil(String nom) {
	     // The empty case returns early because charAt(0) below would throw on an empty string.
	     if(nom.length()==0) return "";
		 int j=0;
		 int k=0;
		 // At most 20 characters are scanned and at most 20 are output. Spaces, '_' and
		 // parentheses are dropped, for example "1 (amont)_A" becomes "s1amontA", so the name
		 // stays a single word token that importST reads back as a name.
		 int tailleMax=20; // 20 caractères max
		 char[] sortie=new char[tailleMax]; // on enleve les espaces, '_' et parentheses

		 // un nom commençant par un chiffre est préfixé par 's'
		 if("0123456789".indexOf(nom.charAt(0))>-1) sortie[k++]='s';
		 
		 // Stops at 20 input characters or when the output is full, whichever comes first, so a
		 // leading 's' takes one of the 20 output places.
		 for(j=0;j<Math.min(nom.length(),tailleMax)&&k<tailleMax ;j++)
		 {
			 if (nom.charAt(j)!=' '&&nom.charAt(j)!='_'&&nom.charAt(j)!='('&&nom.charAt(j)!=')') sortie[k++]=nom.charAt(j);
		 }
		 
		 nom= new String(sortie,0,k);
		 return nom;
	 }

	
	/**
	 * Each section in the stream is a header of five numbers (section number, origin,
	 * intermediate, point count, pk) with an optional name word, then points "x y z [name]" until
	 * a point whose x is 999.999 or the end of the stream. Only pk, name and the points are kept,
	 * and the point count does not bound the point loop.
	 */
	public void importST(StreamTokenizer ips)
	throws IOException
	{

		  
		// With parseNumbers, a token that starts with a digit is read as a number, so a
		// numeric-looking name is treated as the next coordinate and not as a name.
		ips.commentChar('#');
		ips.wordChars('_','_');
		ips.parseNumbers();
		
		// StreamTokenizer starts with ttype TT_NOTHING, so the loop runs at least once before any
		// token has been read.
		while (ips.ttype!=ips.TT_EOF) // lecture 
		{
			Section o = new Section();
			ProfilXYZ Xyz = new ProfilXYZ();
			o.setLeProfil(Xyz);
			int numero_section = 0; // n°section ou données interpolées
			int section_origine= 0; // n° section origine si interpolées
			int section_intermediaire = 0; // n° section avant ou après
			int Nombre_de_points = 0; // nb de pointes du profil
			float pk = 0;
			String nom = " ";
			// lecture entete
			
			ips.nextToken(); if (ips.ttype!=ips.TT_NUMBER)throw new IOException("Numero de section dans l'entete non valide");
				 // Each header field must be numeric; the first non-numeric one aborts the whole
				 // import with an IOException naming the section.
				 numero_section=(int)ips.nval;
			ips.nextToken(); if (ips.ttype!=ips.TT_NUMBER)throw new IOException("Numero de section origine non valide section:"+numero_section);
				 section_origine=(int)ips.nval;
			ips.nextToken(); if (ips.ttype!=ips.TT_NUMBER)throw new IOException("Numero de section intermediaire non valide section:"+numero_section);
				 section_intermediaire=(int)ips.nval;
			ips.nextToken(); if (ips.ttype!=ips.TT_NUMBER)throw new IOException("Nombre de points non valide section:"+numero_section);
				 Nombre_de_points=(int)ips.nval;
			ips.nextToken(); if (ips.ttype!=ips.TT_NUMBER)throw new IOException("PK non valide section:"+numero_section);
				 pk=(float)ips.nval;
			ips.nextToken();
				// A non-word token is pushed back, so it is read again as the first point's x.
				if (ips.ttype==ips.TT_WORD)	nom = ips.sval;
				else ips.pushBack();

			o.setPk(pk);
			o.setNom(nom);
			
			boolean ligne_vide=false;
			while(!ligne_vide) // lectures des points
			{
				// A new point is built for every line; the terminator point is read like the
				// others but never appended.
				PointXYZ P = new PointXYZ(0,0,0);
				ips.nextToken(); if (ips.ttype!=ips.TT_NUMBER)throw new IOException("Coordonnée x non valide: "+ips.sval);
				P.setX(ips.nval);
								
				ips.nextToken(); if (ips.ttype!=ips.TT_NUMBER)throw new IOException("Coordonnée y non valide: "+ips.sval);
				P.setY(ips.nval);

				ips.nextToken(); if (ips.ttype!=ips.TT_NUMBER)throw new IOException("Coordonnée z non valide: "+ips.sval);
				P.setZ(ips.nval);

				ips.nextToken();
				// After pushBack, ttype still holds the token just read, so the end-of-file test
				// below still sees TT_EOF.
				if (ips.ttype==ips.TT_WORD)	P.setNom(ips.sval);
				else ips.pushBack();

				// x = 999.999 marque la fin des points de la section
				if (P.getX()==999.999 || ips.ttype==ips.TT_EOF) ligne_vide=true;
				else Xyz.appendLePoint(P);
			}
			
			// on n'ajoute la section que si elle contient des points (s'il n'y a plus de points,
			// c'est qu'on a atteint la fin du fichier ST)

			if (Xyz.cardLePoint()!=0|| ips.ttype!=ips.TT_EOF)   
				appendLaSection(o);
		}
		// A single notification after the whole stream has been read.
		modifie();
	}
	
	// profil en plan des sections actives
	public Tracable2D getPlanProfil()
	{
		// Draws each active section that has a ProfilXYZ as a polyline through its points in list
		// order: n points give n-1 segments, and 0 or 1 point gives none.
		Tracable2DSegments ret = new Tracable2DSegments ("Carte:Sections") {
			
			Vector c=null;
			
			public Vector getEchantillon()
			{
				c = new Vector();
				
				for (int i=0;i<cardLaSection();i++) {
					if(getLaSection(i).getActif())	{	
						ProfilXYZ sect = getLaSection(i).getLeProfilXYZ();
						if(sect!=null)
							for (int j=1;j<sect.cardLePoint();j++)
							{
								PointXYZ a = sect.getLePoint(j-1);
								PointXYZ b = sect.getLePoint(j);
								c.add(new Segment2DSimple(a,b));							
							}
    			}
            }
				return c;
			}	
			
		};
		addObserver(ret.getLObserveur());
		
		return ret;
	}
	
	/*
	 *  Une section active sans fond interrompt le tracé du profil en long.
	 */

	public Tracable2D getEnLongProfil()
	{
		// Long profile of the bed: each active section gives the point (pk, z of getFondXYZ()).
		// Consecutive active sections that both have a bed point are joined, and inactive sections
		// are skipped, so the line bridges over them. For example, active A with a bed, active B
		// without a profile and active C with a bed give no segment at all, because B clears
		// PFond.
		Tracable2DSegments ret = new Tracable2DSegments ("Fond") {
			Vector c;

			public Vector getEchantillon()
			{
				c = new Vector();

				if(cardLaSection()>0) {
					PointXYZ SFond=null;
					PointXYZ PFond=null; // fond de la section active précédente
					Donnee2DSimple OFond = null ;
					Donnee2DSimple DFond = null;

					for (int i=0;i<cardLaSection();i++) {
						if (getLaSection(i).getActif()) 
						{
							if(getLaSection(i).getLeProfilXYZ()!=null)
								SFond = getLaSection(i).getLeProfilXYZ().getFondXYZ();
							else
								SFond=null;
							
							if(SFond != null)
							{
								DFond = new Donnee2DSimple(getLaSection(i).getPk(),SFond.getZ());
								// A segment is drawn only when the previous active section had a
								// bed, and OFond still holds that section's point.
								if (PFond!=null)
									c.add(new Segment2DSimple(OFond,DFond));
							}
							// Set for every active section, including those without a bed, which
							// is what breaks the line there.
							PFond = SFond;
							OFond = DFond;
						}
					}
				}
				return c;
			}
		};
		addObserver(ret.getLObserveur());
		return ret;
	}
	
	/**
	 * Writes only active sections: a header line, then one line "x y z name" per point, then a
	 * line of 999.9990 values, which importST reads as the end marker of the section. The stream
	 * is closed in finally, even when writing fails.
	 */
	public void exportST(String nom_fichier)
	throws IOException
	{
		 File fichier = new File(nom_fichier);
		 FileOutputStream ostst =  new FileOutputStream(fichier);
		 try {
		 for (int i=0;i<cardLaSection();i++)
		 {
		 	if (getLaSection(i).getActif())
		 	{
			 	Section S = getLaSection(i);
			 	String chaine="";
			 	
			 	ProfilXYZ P = S.getLeProfilXYZ();
			
			 	int nbre=0;
			 	if (P!=null) nbre = P.cardLePoint();
			 	
			 	// Numbered by position in the full list, so inactive sections leave gaps, for
			 	// example 1, 3, 4 when the second section is inactive.
			 	chaine = chaine+utils.toFortranString(i+1,6); // n°section du maillage
			 	chaine = chaine+utils.toFortranString(0,6); // pas de section d'origine!!
			 	chaine = chaine+utils.toFortranString(0,6); // et pas de sous section non plus!!
			 	chaine = chaine+utils.toFortranString(nbre,6); // nombre de point
			 	chaine = chaine+utils.toFortranString(S.getPk(),13,4); // pk section
			 	// corrigerNomProfil turns the name into a single word token, with 's' in front of
			 	// a leading digit, so that importST reads it back as the name.
			 	chaine = chaine+"   "+corrigerNomProfil(S.getNom())+"\n"; // nom section
			 	ostst.write(chaine.getBytes());
			 	//pour chaque point 
			 	for (int j=0;j<nbre;j++)
			 	{
		 	  	chaine ="";
			 		PointXYZ Q = P.getLePoint(j);
			 		chaine = chaine+utils.toFortranString(Q.getX(),13,4);
			 		chaine = chaine+utils.toFortranString(Q.getY(),13,4);
			 		chaine = chaine+utils.toFortranString(Q.getZ(),13,4);
					// String concatenation writes a null point name as the text "null".
					chaine = chaine+" "+Q.getNom()+"\n";
			 		ostst.write(chaine.getBytes());
			 	}
			 	// A section without a ProfilXYZ still gets its header with 0 points and this
			 	// terminator.
			 	chaine = "     999.9990     999.9990     999.9990 \n";
			 	ostst.write(chaine.getBytes());
			 	 
		 	}
		 }
		 } finally {
		 ostst.close();
		 }
		 
	}

	 /**
	  * For each active section writes a header (position i+1, pk, lowest ordinate, point count, 1
	  * for an AC profile or 0 for LC, profile name) and then "x y name" per point. Stored ProfilAC
	  * or ProfilLC profiles are written directly; any other profile is converted with
	  * getProfilAC() of the section's ProfilXYZ and flagged as AC. The stream is not closed if a
	  * write throws.
	  */
	 public void exportR00(String nom_fichier)
		throws IOException
	{
		 File fichier = new File(nom_fichier);
		 FileOutputStream ostr00 =  new FileOutputStream(fichier);
		 
		 int type_taule=-1;
		 
		 double ordmax=9999;
		 
		 //Ecriture section par section
		 for (int i=0;i<cardLaSection();i++)
		 {
		 	Section S = getLaSection(i);
		 	
		 	Profil P = S.getLeProfil();
		 	
		 	if(S.getActif())
		 	{
		 		ProfilXY Q = null;
				boolean estac = false;
		 		
		 		// Q is the profile actually written, and estac decides the 1/0 flag in the header.
		 		if (P instanceof ProfilAC)
		 		{
		 			estac=true;
		 			Q= (ProfilAC)P;
		 		}
		 		else if (P instanceof ProfilLC)
		 		{
		 			estac=false;
		 			Q= (ProfilLC)P;
		 		}
		 		else
		 		{
		 			ProfilXYZ Xyz = null;
		 			Xyz = S.getLeProfilXYZ();
		 			Q = Xyz.getProfilAC();
		 			estac=true;
		 		}
				int nbre=0;
				if (P!=null)	nbre=Q.cardLePoint();
		 	//cherche le plus bas point de la section
		 		ordmax=9999;
		 		int p=0;
		 		for (p=0;p<nbre;p++)
		 		{
		 			if ((Q.getLePoint(p).getY())<ordmax) ordmax= Q.getLePoint(p).getY();
		 		}
		 			
			String chaine = "";
			chaine = chaine+utils.toFortranString(1+i,6); // n° de section
			chaine = chaine+utils.toFortranString(S.getPk(),13,4); // pk section
			chaine = chaine+utils.toFortranString(ordmax,13,4); //ordonnée la plus basse
			chaine = chaine+utils.toFortranString(nbre,3); //nombre de points
			chaine = chaine+utils.toFortranString((estac)? 1:0,3); // 1 si profil AC, 0 si LC
					chaine = chaine+" "+S.getLeProfil().getNom()+"\n";
					ostr00.write(chaine.getBytes());
			
		 		//écriture des points
		 	for (int r=0;r<nbre ;r++)
		 			{
		 				chaine ="";
		 				PointXY pt = Q.getLePoint(r);
		 				chaine = chaine + utils.toFortranString(pt.getX(),13,4);
		 				chaine = chaine + utils.toFortranString(pt.getY(),13,4);
						chaine = chaine+" "+pt.getNom()+"\n";	 				
		 			 	ostr00.write(chaine.getBytes());
		 			}
		 	}
		 	
		 }
		 ostr00.close();
	}

	/* Import d'un fichier .tal
	 */
	public static void importTAL(String nom_fichier, BiefFactory biefFactory)
	throws IOException
	{
		  // Reads a fixed-column TAL file line by line; the first character selects the line type.
		  // '!' and '*' are comments, '#' starts a new reach through biefFactory, and ' ', '+' or
		  // 'S' are section data lines. '$' lines and lines with any other first character abort
		  // the import. Sections go to the JeuSection of the most recent reach, so a data line
		  // before any '#' fails because bief is still null. Every failure is rethrown as an
		  // IOException carrying the line number.
		  Bief bief = null;
			int nbre_sec=0;
			
		 	FileReader fr=new FileReader(nom_fichier);
		 	LineNumberReader lnr=new LineNumberReader(fr);
		
			String chaine = null;
			chaine=lnr.readLine();
	
			// nl is the state of the section reader: 0 expects an abscissa line, 1 its
			// continuation, 2 the elevation line and 3 its continuation.
			int nl = 0; // ligne courante de la section (0 à 3)
		 	int nb = 0; // indice du dernier point lu
		 	int nbVides = 0; // nombre de lignes vides
			double zz = 0; // cote de référence pour repérer les rives
			double abs = 0; // pk de la section
			boolean plusDe12 = false; // la section a plus de 12 points (4 lignes)
			
			double abscisses[] = new double[24];
			double cotes[] = new double[24];
			// indicateur d'une section singulière
			boolean bb=false; 
			
			try {
				while(chaine != null) 
				{
						// Blank lines are counted, reported on the console and skipped without
						// changing the reader state.
						if (chaine.trim().isEmpty()) {
							nbVides++;
							System.out.println("Import TAL : la ligne "+lnr.getLineNumber()+" est vide !!!");
							chaine = lnr.readLine();
							continue;
						}
						
						char carlu=chaine.charAt(0);
					  if(carlu=='!' || carlu=='*'){ 
						  // commentaire
						}
						else if (carlu=='$'){
					        // The fields are parsed, so a malformed '$' line fails on the parsing
					        // itself; either way the line is rejected.
					        utils.fortranReadInteger(chaine,2,4);
					        utils.fortranReadDouble(chaine,11,20);
					        utils.fortranReadDouble(chaine,21,30);
	           
				          throw new IOException("ce fichier TAL comporte une ligne de type 3 non supportée:");
				          
						}
	
						// en-tête de bief: noms des noeuds amont et aval, sens d'écoulement
						else if (carlu=='#'){
							
					         // The flow direction is true when the second character is '-'. Only
					         // the two node names and this direction are passed to the new reach;
					         // the elevations and the trailing name are read but not stored.
					         boolean Sens = chaine.charAt(1)=='-';
					         String P1=utils.fortranReadString(chaine,3,5);
					         String P2=utils.fortranReadString(chaine,6,8);
					         double zAmont=utils.fortranReadDouble(chaine,9,13);
		               double zAval=0;
		               String nomz=null;
		               if (!utils.fortranIsEmpty(chaine,14,18)) zAval=utils.fortranReadDouble(chaine,14,18);
		               nomz=utils.fortranReadString(chaine,19,80); 
							
							bief = biefFactory.nouveauBief(P1,P2);
							bief.setSensEcoulement(Sens);
				}
					  
					  
						else if(carlu==' '||carlu=='+'||carlu=='S'){
							if(carlu=='S'){
								bb=true;
							}
							// An 'S' on any line of a section marks it singular. The state machine
							// goes 0 to 2 to 0 for up to 12 points, or 0 to 1 to 2 to 3 to 0 when
							// the first line starts with '+'.
							switch (nl){
							case 0:
							if(carlu=='+') { nl=1; plusDe12=true; } // s'il y avait un +, cela veut dire qu'il y a plus de 12 points
								else { nl=2; plusDe12=false; }
	
									abs=utils.fortranReadDouble(chaine,2,7);
	
					          // The line holds twelve 6-column fields starting at column 8; nb
					          // becomes the index of the last filled field, so seven abscissae
					          // give nb = 6 and points 0..6.
					          for (int h = 0;h<12;h++)
					             {
					            if (!utils.fortranIsEmpty(chaine,8+h*6,13+h*6))
					             {
					            nb=h;
					             abscisses[h]=utils.fortranReadDouble(chaine,8+h*6,13+h*6);
					             }
					             }
	
								break;
							case 1:
								nl=2;
							  for (int h = 0;h<12;h++)
			             {
			             if (!utils.fortranIsEmpty(chaine,8+h*6,13+h*6))
			             {
			              nb=12+h;
			              abscisses[nb]=utils.fortranReadDouble(chaine,8+h*6,13+h*6);
			             }
			             }
								break;							
							case 2:
								// The reference elevation zz is read from the first field of the
								// elevation line, and a blank field keeps the previous section's
								// value.
								if(!utils.fortranIsEmpty(chaine,2,7))
								   zz=utils.fortranReadDouble(chaine,2,7);
	
								    if (plusDe12) nl=3;
								    else nl=0;
									
					
									for (int h = 0;h<12;h++)
					             {
					           if (!utils.fortranIsEmpty(chaine,8+h*6,13+h*6))
					             {
					             cotes[h]=utils.fortranReadDouble(chaine,8+h*6,13+h*6);
					             }
					             }
								break;
							case 3:
								nl=0;
								
								  for (int h = 0;h<12;h++)
					             {
					             if (!utils.fortranIsEmpty(chaine,8+h*6,13+h*6))
					             {
					             cotes[12+h]=utils.fortranReadDouble(chaine,8+h*6,13+h*6);
					             }
					             }
								break;
							}//fin switch
							// nl is back at 0 only after the last line of the section, so the
							// section is built once all its lines have been read.
							if (nl==0){
								  Section s = new Section();
															  
							  // croissantOuPlat is first true when the elevations never decrease
							  // and, if that fails, when they never increase. It ends true for any
							  // monotone profile, which becomes ProfilLC, while a profile with a
							  // trough, such as 5,3,1,3,5, becomes ProfilAC.
							  boolean croissantOuPlat=true;
							  for (int b = 0;b<nb;b++)
							  {
								 	if (cotes[b+1]<cotes[b]) croissantOuPlat=false;
								}
							  if(!croissantOuPlat){	// le plat va dans décroissant!
							     croissantOuPlat=true;
							     for (int b = 0;b<nb;b++)
									 {
										 if (cotes[b+1]>cotes[b]) croissantOuPlat=false;
								   }
							 	}
							
								ProfilXY Q1 = null;
									if (!croissantOuPlat) Q1=new ProfilAC();
									else
								 	  Q1=new ProfilLC();
								 	  
							  	// The first lowest point wins because the comparison is strict;
							  	// that point is named "fon".
							  	double cotemin=cotes[0];	
							   int indbord1=-1; // rive gauche
							   int indbord2=-1; // rive droite
	
								s.setLeProfil(Q1);
							  s.setPk((float)abs);
								int ligmin=0;
						   for (int b = 0;b<nb+1;b++)
						  {
							 	if (cotes[b]<cotemin) {
								   cotemin=cotes[b];
								   ligmin=b;
								   }
								}
	
							// A bank is an interior point with elevation at or above zz next to a
							// point below zz. For a monotone profile the first such point is named
							// "r". For a trough profile the first and second such points are the
							// left and right banks. Example: elevations 13,11,9,8,10,12,14 with zz
							// 10.5 give the left bank at index 1, the right bank at index 5 and
							// "fon" at index 3.
							int ibord1=-1; // point "r"
							if (croissantOuPlat) {
						 	 for (int b = 1;b<nb;b++) 
						  {
						  	 if (ibord1==-1&&((cotes[b]>=zz&&cotes[b+1]<zz)||(cotes[b]>=zz&&cotes[b-1]<zz)))
		 						ibord1=b;
						  }
							}
							else {
						 	 for (int b = 1;b<nb;b++) 
						  {
						  	 if (indbord1==-1&&((cotes[b]>=zz&&cotes[b+1]<zz)||(cotes[b]>=zz&&cotes[b-1]<zz)))
		 						indbord1=b;
		 					 else if (indbord1!=-1&&indbord2==-1&&((cotes[b]>=zz&&cotes[b+1]<zz)||(cotes[b]>=zz&&cotes[b-1]<zz)))
		 						indbord2=b;
						  }
							}
							// Without a second or first crossing, the right and left banks fall
							// back to the last and first points, which is always the case for
							// monotone profiles.
							if (indbord2==-1) indbord2=nb;
							if (indbord1==-1) indbord1=0;
	
							for (int b = 0;b<nb+1;b++)
						  {
						    PointXY P1 = new PointXY(abscisses[b],cotes[b]);
							  if (P1.getNom()==null||P1.getNom().length()==0)
							  {
							  
							  // Later assignments overwrite earlier ones, so a bank name replaces
							  // "fon" and "r" replaces all of them.
							  if (b==ligmin)	P1.setNom("fon");
							    if (b==indbord2) P1.setNom(stringRiveDroite);
							    if (b==indbord1) P1.setNom(stringRiveGauche);
							    if (b==ibord1) P1.setNom("r");
							  }							          
								Q1.appendLePoint(P1);
						  }
							 
									// The counter runs over the whole file, across reaches, so
									// singular sections are named S1, S2, ...; other sections get
									// no name here.
									if (bb){
										nbre_sec++;	
										bb=false;
									s.setNom("S"+nbre_sec);
									}
								// on l'ajoute au bief
									bief.getJeu().appendLaSection(s);
								
							}
							// Data lines read their next line here and skip the common read at the
							// end of the loop.
							chaine = lnr.readLine();
							continue;
						}
					else {
							throw new IOException("ce fichier TAL comporte des sections paramétrées non supportées");
						}
										
					chaine = lnr.readLine();
				} //end while
				
				lnr.close();
				fr.close();
				// Only the last reach read is notified.
				bief.getJeu().modifie(); // on prévient le changement

				}
			catch(Exception e) 
			{
				// The original stack trace is kept, and the reader is closed before rethrowing.
				IOException ioe = new IOException(e.getMessage()+"\n à la ligne "+lnr.getLineNumber());
				ioe.setStackTrace(e.getStackTrace());
				utils.fermer(lnr);
				throw ioe;
			}



	      
		 }//fin import TAL

	/**
	 * Export au format TAL
	 * @param ecriv    Le canal d'écriture ouvert
	 * @param ouvert   si vrai, l'en-tête du bief commence par "#-"
	 * @param car12    premier nom de l'en-tête (3 caractères)
	 * @param car34    second nom de l'en-tête (3 caractères)
	 * @param ouvrages La liste des ouvrages
	 * @param millier  valeur numérique écrite dans l'en-tête du bief
	 * @throws Exception
	 */
	public void exportTAL(PrintWriter ecriv, boolean ouvert, String car12, String car34, JeuOuvrage ouvrages, double millier) throws Exception{

	        // Writes the reach header, then for each section up to the last active one either a
	        // comment line (inactive) or two to four fixed-column lines: abscissae with pk, an
	        // optional continuation, elevations led by the prefix and the mid-bed elevation, and
	        // an optional continuation. The writer belongs to the caller and is neither flushed
	        // nor closed here.
	        ecriv.println("**************************************");
	        ecriv.println("* fichier créé par PamHyr            *");
	        ecriv.println("**************************************");
	    	// Both names are cut or padded to exactly three characters, the width importTAL reads
	    	// for each node name.
	    	if(car12.length()>3)car12=car12.substring(0,3);
	        if(car12.length()<3)car12=utils.toFortranString(car12,3);
	        
	    	if(car34.length()>3)car34=car34.substring(0,3);
	        if(car34.length()<3)car34=utils.toFortranString(car34,3);
	        
	        String entete="";
	        if(ouvert) entete="#-";
	        else entete="# ";
	        // The third argument of toFortranString differs for values of 1000 and above; both
	        // cases then add the same trailing text.
	        if(millier>=1000) entete +=car12+car34+utils.toFortranString(millier,5, -1 )+"           riviere";
	        else 			   entete +=car12+car34+utils.toFortranString(millier,5,1)+"           riviere";
	        ecriv.println(entete);
	
	    // Number of trailing inactive sections; with 10 sections whose last 2 are inactive, the
	    // loop covers indices 0..7, and index 7 counts as the last section.
	    int aSupprimer=0;
		String non_nomme="";
		boolean manqueRG_RD=false; // au moins une section active sans point RG ou RD nommé
	        
		// passe à 1 quand la dernière section, singulière, est écrite une seconde fois
		int dejaIci=0;
		// les dernières sections désactivées ne sont pas parcourues
		for (int i = cardLaSection()-1;(i>=0)&&!getLaSection(i).getActif();i--) aSupprimer++;

		// on va récupérer les données
	    for (int i=0; i < cardLaSection()-aSupprimer; i++){
	    	
	    	Section s = getLaSection(i);
			if(!s.getActif()){ 
				ecriv.println("* Section "+s.getNom()+" de pk "+s.getPk()+" désactivée.");
				continue;
			}
			
			Profil p=null;
	
	    	if (s.getActif()) p=s.getLeProfil(); 
	    
		    // A blank prefix is written as the first character of the elevation line; "S" marks a
		    // singular section, which importTAL detects.
		    String prefixe=" ";
		    
		    // cas particuliers: le pk est celui d'un ouvrage actif à section singulière ('S')    
		    if(dejaIci==0){
		    	double spk=s.getPk();
				for (int numOuvrage=0; numOuvrage < ouvrages.cardOuvrage() ; numOuvrage++)
				{
					boolean actif=false;
					// A structure counts as active when at least one of its elements is active,
					// and it matches the section when its pk lies strictly within 0.01 of the
					// section pk.
					for (int u=0; !actif&&(u < ouvrages.getOuvrage(numOuvrage).cardElement()); u++)
						if(ouvrages.getOuvrage(numOuvrage).getElement(u).getActif())actif=true;
					if (actif){
						double pko = ouvrages.getOuvrage(numOuvrage).getPk();
						if (pko+0.01>spk &&  pko-0.01<spk)
							if (ouvrages.getOuvrage(numOuvrage).getSectionSinguliere())
							{
							    prefixe="S";
							}
					} // cas particulier de l'ouvrage
				}
		    }
		    else ecriv.println("* Section doublée car c'est la dernière et elle contient un ouvrage");
	
		    String info="La section n°"+i+":Pk = "+s.getPk();
			// The message carries the section's index and pk so that the failing section can be
			// found in the list.
			if (p==null) throw new java.io.IOException(info+" n'a pas défini de profil!");	
			
			ProfilXY Q;
			if (p instanceof ProfilXY) Q = (ProfilXY)p;
			else {
				ProfilXYZ Xyz;
				Xyz=s.getLeProfilXYZ();
				Q=Xyz.getProfilAC();
			}
	
			ecriv.println("* "+info+" "+Q.cardLePoint()+" points"); 
	        // The comment line above is already written when this limit aborts the export, since
	        // the file format holds at most 24 points.
	        if (Q.cardLePoint()>24) throw new java.io.IOException(info+" comporte + de 24 points! Purgez!");
	
			// '+' tells importTAL that continuation lines follow.
			String byz= (Q.cardLePoint()>12)? "+" : " ";
			String topo=byz+utils.toFortranString(s.getPk(),6,2);
	
		    // cote du lit moyen: la plus basse des cotes du premier et du dernier point RG/RD nommés
			String ordo=prefixe;
			// Ra is the first point named as a bank and Rb the last one, and the lower of their
			// ordinates is written. For example, rg at 12.3 and rd at 11.8 give 11.8; with a
			// single named point Ra and Rb are the same point.
			PointXY Ra=null;
			PointXY Rb=null;
			for (int v=0;v<Q.cardLePoint();v++)
				if (Q.getLePoint(v).getNom().toLowerCase().equals(stringRiveDroite)||Q.getLePoint(v).getNom().toLowerCase().equals(stringRiveGauche)){		        			
					if (Ra==null) Ra=Q.getLePoint(v);
					Rb=Q.getLePoint(v);
				}
	
			// A section without bank names gets a blank field but is still written, and its
			// description is kept for the exception raised at the end.
			if(Ra==null&&s.getActif()) {
				manqueRG_RD=true;
				non_nomme=non_nomme+"\n"+info; // on garde la liste!
				ordo=ordo+"      ";
			}
	        else {
	           double xm=Ra.getY();
	           if(xm>Rb.getY()) xm=Rb.getY();  
	           // Values below 100 are formatted with more decimals than larger ones; the same rule
	           // is used for every point coordinate below.
	           if (xm<100) ordo=ordo+utils.toFortranString(xm,6,3);
	           else ordo=ordo+utils.toFortranString(xm,6,2);
			
			}
	           String topou=null;
	           String ordou=null;
				
				// les 12 premiers points
	            for (int v=0;v<12&&v<Q.cardLePoint();v++)
				{
	                if(Q.getLePoint(v).x<100.000) topo=topo+utils.toFortranString(Q.getLePoint(v).x,6,3);
	                else topo=topo+utils.toFortranString(Q.getLePoint(v).x,6,2);
	                if(Q.getLePoint(v).y<100.000) ordo=ordo+utils.toFortranString(Q.getLePoint(v).y,6,3);
	                else ordo=ordo+utils.toFortranString(Q.getLePoint(v).y,6,2);
							}
	
	             // les points suivants sur des lignes supplémentaires
	             if(Q.cardLePoint()>12){
	                // Seven leading blanks stand for the marker and the six-wide pk field, so the
	                // point fields start at the same position as on the first line.
	                topou="       ";
	                ordou="       ";
	                 for (int u=12;u<Q.cardLePoint();u++){
								    if(Q.getLePoint(u).x<100.000) topou=topou+utils.toFortranString(Q.getLePoint(u).x,6,3);
	                else  topou=topou+utils.toFortranString(Q.getLePoint(u).x,6,2);
	                if(Q.getLePoint(u).y<100.000) ordou=ordou+utils.toFortranString(Q.getLePoint(u).y,6,3);
										else ordou=ordou+utils.toFortranString(Q.getLePoint(u).y,6,2);
								 }
	            	}
				
	        // The order abscissae, continuation, elevations, continuation is the one importTAL's
	        // state machine expects.
	        ecriv.println(topo);
					if(topou!=null) ecriv.println(topou);
					ecriv.println(ordo);
					if(ordou!=null) ecriv.println(ordou);
					// une dernière section singulière est écrite deux fois
	        if(prefixe.equals("S")&&i==(cardLaSection()-aSupprimer-1)) {
	            // Stepping back writes the last singular section again. On that second pass
	            // dejaIci is non-zero, so the prefix stays blank and this branch does not run
	            // again.
	            i--;
	            dejaIci++;
	        }
	    }
		// Raised only after every section has been written, so the file is complete even though
		// the caller gets an exception.
		if(manqueRG_RD) 
			throw new NoSuchFieldException(non_nomme+"\n\n"+
										   "n'a(ont) pas assez de points nommés pour pouvoir calculer la cote du lit moyen! \n"+
				                           "--> Veuillez définir suffisamment de points RG et RD pour les sections actives\n\n"+	
				                           "le fichier TAL a quand même été exporté");
	
	    }



	 /**
	  * eraseLaSection deregisters this set, so it is registered again after reinsertion. No
	  * notification is sent; an index of 0 or below does nothing, and an index past the end throws
	  * from getLaSection.
	  */
	 public void moveLaSectionUp(int i)
	 {
	 	if (i>0) 
	 	{
	 		Section o = getLaSection(i);
	 		eraseLaSection(i);    		
	 		LaSection.insertElementAt(o,i-1);
	 		o.addObserver(this);
	 	}
	 }
	 /**
	  * The last index cannot move down, and, as in moveLaSectionUp, no notification is sent.
	  */
	 public void moveLaSectionDown(int i)
	 {
	 	if (i<cardLaSection()-1) 
	 	{
	 		Section o = getLaSection(i);
	 		eraseLaSection(i); 	
	 		LaSection.insertElementAt(o,i+1);
	 		o.addObserver(this);
	 	}		
	 }
	 
	 
	 /**
	  * Any change to an observed section clears the cached elevations and is passed on to this
	  * set's observers.
	  */
	 public void update(java.util.Observable o, Object E)
	 {
	 	modifie();
	 }

	 /**
	  * Does not notify; bulk loaders call modifie() once after adding all their sections.
	  */
	 public void appendLaSection(Section e)
	 {
	 	e.addObserver(this);
	 	LaSection.addElement(e);
		 
	 } 
	   /**
	    * Deregisters before removing, so the removed section no longer reaches this set; no
	    * notification is sent.
	    */
	   public void eraseLaSection(int i)
	   {
		 getLaSection(i).deleteObserver(this);
		 LaSection.removeElementAt(i);
	   }
	   
	   /**
	    * Vector.removeElement removes only the first element equal to e.
	    */
	   public void eraseLaSection(Section e)
	   {
		e.deleteObserver(this);
		LaSection.removeElement(e);
	   }

	   /**
	    * Lazy maximum over the z of every point of active sections that have a ProfilXYZ; the
	    * sentinel test accepts the first point whatever its value. For example, z values 10, 14,
	    * 12 give 14, which is cached until the next modifie().
	    */
	   public double getMaxZ(){
		   double m = maxZ; 
		   if(m==999.999) { // si pas encore de max déterminé, on le trouve
			   for (int i=0;i<cardLaSection();i++) {
			      if(getLaSection(i).getActif()){
				      ProfilXYZ sect=getLaSection(i).getLeProfilXYZ();
				      if(sect!=null)
				        for (int j=0;j<sect.cardLePoint();j++) {
					      if (m==999.999||m<sect.getLePoint(j).getZ())
					        m = sect.getLePoint(j).getZ();
			        	}
				      }
						}
			       maxZ = m;
			       }

	   	return m;
	   }
		   /**
		    * Mirror of getMaxZ for the minimum; with no points at all the sentinel is returned and
		    * the scan runs again on the next call.
		    */
		   public double getMinZ(){
			   double m = minZ; 
			   if(m==999.999) { // si pas encore de min déterminé, on le trouve
				   for (int i=0;i<cardLaSection();i++) {
				      if(getLaSection(i).getActif()){
					      ProfilXYZ sect=getLaSection(i).getLeProfilXYZ();
					      if(sect!=null)
					        for (int j=0;j<sect.cardLePoint();j++) {
						      if (m==999.999||m>sect.getLePoint(j).getZ())
						        m = sect.getLePoint(j).getZ();
				        	}
					      }
							}
				       minZ = m;
				       }

		   	return m;
	   }



	/*************************************************************************************************************************/
	 /**
	  * Import d'un fichier de géométrie
	  * @param nomFichier le fichier à lire
	  * @param plat   si faux, l'en-tête de section comporte une colonne supplémentaire ignorée
	  * @param deuxD  si vrai, pas de ligne de titre et le type de profil (1 = AC) peut suivre le nombre de points
	  */
	   public void importGEOM(String nomFichier, boolean plat,boolean deuxD)
	   throws IOException
	   {
		 	// The file is read line by line and split on whitespace. States are 0 for the title, 1
		 	// for a section header and 2 for point lines. Each section is appended before its
		 	// points are read, so an error leaves partial sections in the list.
		 	FileReader fr=new FileReader(nomFichier);
		 	LineNumberReader lnr=new LineNumberReader(fr);

			String chaine = null;
			chaine=lnr.readLine();
			StringTokenizer st = null;
			
			int nl=0; // étape de lecture
			int nb=0; // nombre de points
			
			Section s=null;
			ProfilXY Q = null;
			double y0=0.0;// cote ajoutée aux ordonnées des points
			// With deuxD the title line is absent, so reading starts at a section header.
			if(deuxD) nl=1; // pas de ligne de titre

			try {
				while(chaine != null) // lecture 
				{
					st = new StringTokenizer(chaine);
					switch(nl)
					{
						case 0: // ligne de titre
							nl=1;
							break;
						case 1: // tête de section
							// Header fields: an ignored first token, pk, an offset y0 added to
							// every ordinate, an ignored extra token when plat is false, and the
							// point count. For example, "S1 1250.0 102.5 x 8 1" with plat false
							// and deuxD true gives pk 1250, offset 102.5, 8 points and an AC
							// profile.
							s = new Section();
							appendLaSection(s);
							st.nextToken();
							s.setPk(Float.parseFloat(st.nextToken()));
							y0 = Double.parseDouble(st.nextToken());            
							if(!plat) st.nextToken();
							
							 nb=Integer.parseInt(st.nextToken()); // NOMBRE de points							
							if(deuxD) {								
								// With deuxD, a trailing 1 selects AC, any other number LC, and no
								// token AC; without deuxD the profile is always LC.
								if(st.hasMoreElements()) {
									if (deuxD&&Integer.parseInt(st.nextToken())==1) Q = new ProfilAC();
									else Q = new ProfilLC();
								}
								else 							 		 Q = new ProfilAC();
							}
							else						   		 Q = new ProfilLC();
							s.setLeProfil(Q); // ajouté a la section
							nl++;
							break;
						case 2:
							double xp=Double.parseDouble(st.nextToken());
							double yp=Double.parseDouble(st.nextToken());
							Q.appendLePoint(new PointXY(xp,yp + y0	));
							// The test uses nb before the decrement: with nb = 3 the third point
							// line returns to the header state, and a count of 0 still consumes
							// one point line.
							if (nb--<=1) nl=1; // fin des points, profil suivant
							break;
						}
					// Only one blank line is skipped; a second blank line in a row has no tokens,
					// so the header state fails with NoSuchElementException.
					chaine = lnr.readLine();
					// une ligne vide est sautée
					if (chaine!=null && !new StringTokenizer(chaine).hasMoreTokens()) chaine = lnr.readLine();
				}
			}
			catch (NoSuchElementException e)
			{
				// Only missing tokens are wrapped with the line number; a NumberFormatException
				// from a bad number propagates unchanged.
				IOException ie = new IOException("Erreur de lecture à la ligne "+lnr.getLineNumber()+":\n"+e.getMessage()+"("+e.getClass().getName()+")");
				ie.setStackTrace(e.getStackTrace());
				throw ie;
			}
			finally {
				lnr.close();
			}
		  
			modifie(); // on prévient le changement	 
	   }

	   /**
	    * Import d'un fichier de géométrie avec, éventuellement, les strates sédimentaires
	    * @param nomFichier le fichier à lire
	    * @param plat si vrai, pas de ligne de titre
	    * @param jz zones sédimentaires à compléter (null pour ignorer les strates)
	    * @throws IOException
	    */
	   public void importGEOMAC(String nomFichier,boolean plat, JeuZoneSedimentaire jz)
	   throws IOException
	   {
	    // Layout of each point line: the first character is the point name (blank gives ""), then
	    // x, y and, when jz is given, four values per stratum. Section headers give an ignored
	    // token, pk and point count, and every profile is ProfilAC. Any exception is wrapped with
	    // the line number.
	    boolean strates=(jz!=null);
		 	FileReader fr=new FileReader(nomFichier);
		 	LineNumberReader lnr=new LineNumberReader(fr);

			String chaine = null;
			chaine=lnr.readLine();
			StringTokenizer st = null;
			
			int nl=0; // étape de lecture
			int nb=0; // nombre de points
			
			Section s=null;
			ProfilXY Q = null;
			if(plat) nl=1; // pas de ligne de titre
			// One entry per section whose point lines were all read; each entry holds one vector
			// per point: [y, d0, e0, c0, z1, d1, e1, c1, ...].
			Vector strato = new Vector();
			Vector st0=null;
			Vector st1=null;
			
			String premCarInt="";
			
			
			try {
				while(chaine != null) // lecture 
				{
					st = new StringTokenizer(chaine);
					switch(nl)
					{
						case 0: // ligne de titre							
							nl=1;
							break;
						case 1: // tête de section
							s = new Section();
							if(strates) 	st1=new Vector();							
							appendLaSection(s);
							st.nextToken();
	                        s.setPk(Double.parseDouble(st.nextToken()));
							nb=Integer.parseInt(st.nextToken()); // NOMBRE de points							
							Q = new ProfilAC();
							s.setLeProfil(Q); // ajouté a la section
							nl++;
							break;
						case 2:
                            // le premier caractère de la ligne est le nom du point
                            premCarInt=utils.fortranReadString(chaine,1,1);
                            // A blank first character means an unnamed point; the numbers are then
                            // read from the rest of the line.
                            if(premCarInt.equalsIgnoreCase(" ")) premCarInt="";
                            String chaineTemp=chaine.substring(1);
                            StringTokenizer st2=new StringTokenizer(chaineTemp);
                            double xp=Double.parseDouble(st2.nextToken());
                            double yp=Double.parseDouble(st2.nextToken());
                            
							if(strates) {
								st0=new Vector();
								st0.add(new Double(yp));
								while(st2.hasMoreTokens()){
		                               st0.add(new Double(Double.parseDouble(st2.nextToken())));		                        											
								}
								st1.add(st0);
							}
							Q.appendLePoint(new PointXY(xp,yp,premCarInt));
							
							// Strata are stored only when the last point line of the section has
							// been read.
							if (nb--<=1) {if(strates)strato.add(st1);nl=1;} // fin des points, profil suivant
							break;
						}
					chaine = lnr.readLine();
				}
			}
			catch (Exception e)
			{
				IOException ie = new IOException("Erreur de lecture à la ligne "+lnr.getLineNumber()+":\n"+e.getMessage()+"("+e.getClass().getName()+")");
				ie.setStackTrace(e.getStackTrace());
				throw ie;
			}
			finally {
				lnr.close();
			}
		  
			modifie(); // on prévient le changement	
			// Groups consecutive sections into sedimentary zones. Index i in strato is used as a
			// section index, which points to the sections just read only when the set was empty
			// before the import.
			if(strates){
			boolean homogene=true;
			boolean nouvelleZone=true;
			double epp0=0;
			
			ZoneSedimentaire zs=null;
			
			int nbreStrates=0;
			
			for(int i=0;i<strato.size();i++){
				Vector v0=(Vector)strato.get(i);
						
				for(int j=0;j< v0.size();j++){
					
					Vector v1=(Vector)v0.get(j);
					if(j==0){
						// A vector of size 8 holds two strata; stratum k has thickness v[4k] -
						// v[4(k+1)], and the last stratum has no lower bound.
						nbreStrates=v1.size()/4;
					} else {
						if(v1.size()/4!=nbreStrates) {
							homogene=false;
							nbreStrates=Math.min(nbreStrates,v1.size()/4);
							
						}
					}	
										
					// Once set, nouvelleZone stays true for the rest of the section, so one
					// differing point is enough to open a new zone.
					if((zs==null)||(nbreStrates!=zs.cardStrates())) nouvelleZone=true;
					else
						for(int k=0;k<nbreStrates;k++){
							if(k!=nbreStrates-1) {
								// A zone stratum with constant thickness is compared on thickness,
								// and otherwise on the elevation of its lower boundary, with a
								// 0.001 tolerance.
								double epss=((Double)v1.get(4*(k+1)));
								double empres= ((Double)v1.get(4*k))-epss;
								if ((zs.getStrates(k).getEpaisseurCST()))
								{
									if (Math.abs(empres-(zs.getStrates(k).getEpaissOUcote()))> 0.001 ) nouvelleZone=true;
								}	else	if (Math.abs(epss-(zs.getStrates(k).getEpaissOUcote()))> 0.001 ) nouvelleZone=true;
							}
							// The three grain values of every stratum must also match within 0.001
							// for the section to stay in the current zone.
							if(
								(Math.abs(((Double)v1.get(1+4*k))-(zs.getStrates(k).getDiametreMedian())) > 0.001 )||
								(Math.abs(((Double)v1.get(2+4*k))-(zs.getStrates(k).getEtendueGranulometrique())) > 0.001 )||
								(Math.abs(((Double)v1.get(3+4*k))-(zs.getStrates(k).getContrainteCritique())) > 0.001 )) nouvelleZone=true;								
						}
											
				} // j
				// A new zone starts and ends at this section's pk; otherwise the current zone is
				// extended by moving its end pk to this section.
				if(nouvelleZone) {
					nouvelleZone=false;
					zs=new ZoneSedimentaire();
					jz.appendLaZoneSedimentaire(zs);
					zs.setPkDebut(getLaSection(i).getPk());
					zs.setPkFin(getLaSection(i).getPk());
					
					for(int v=0;v<nbreStrates;v++){
						Strate strate=new Strate();
						zs.appendStrates(strate);
						if(v!=nbreStrates-1){

							 // Across the section's points, a stratum whose thickness is constant
							 // is stored as a thickness, else one whose lower boundary elevation
							 // is constant is stored as that elevation. Example: tops 100 and 101
							 // over bottoms 99 and 100 give thickness 1; bottoms 99 and 99 give
							 // elevation 99.
							 int eppc=1; // épaisseur constante sur la section
						 	 int eptf=1; // cote constante sur la section
							
						 	 double epp=0; // épaisseur au premier point
							 epp0=0;       // cote au premier point
							 
							for(int p=0;p<v0.size();p++){
								Vector vh=(Vector)v0.get(p);
								if(!(p==0)){
									double ep0=((Double)vh.get(4*(v+1)));
									double eppCourante = (Double)vh.get(4*v)-ep0;
	
									if(Math.abs(epp-eppCourante)>0.001) eppc=0;
									if(Math.abs(epp0-ep0)>0.001) eptf=0;
								}
								else {
									epp0=((Double)vh.get(4*(v+1)));
									epp = ((Double)vh.get(4*v))-epp0;
								}
							}
							// When neither is constant, neither value is set on the stratum.
							if(!(eppc==0&&eptf==0)) {
								if(eppc!=0){
									strate.setEpaisseurCST(true);
									strate.setEpaissOUcote(epp);
								} else {
									strate.setEpaisseurCST(false);
									strate.setEpaissOUcote(epp0);
								} 
							} else {
								homogene=false;
							}	
							
						}
						
						// The grain values of a new stratum come from the section's first point
						// only.
						Vector v00=(Vector)v0.get(0);
						strate.setDiametreMedian(((Double)v00.get(1+4*v)));
						strate.setEtendueGranulometrique(((Double)v00.get(2+4*v)));
						strate.setContrainteCritique(((Double)v00.get(3+4*v)));
												
					} // nbre strates								 
 
				}
				else 
					zs.setPkFin(getLaSection(i).getPk());
			}
			} // strates

			Vector ldl = getVectLigneDirectrice(this);
			for(int lm=0;lm<ldl.size();lm++){

			}
			}//methode
	   
	  /**
	    * Ligne d'eau interpolée au pk donné
	    * 
	    * @param Pk     le pk
	    * @param qb     valeur transmise à ProfilXYZ.getLigneEau
	    * @return     segment interpolé entre les deux sections actives encadrant le pk
	    */
	   public Segment2D getLigneEau(double Pk, double qb) {
	      
	      // Finds two consecutive active sections whose pk range [lower, upper) holds Pk, then
	      // interpolates both ends of their water-line segments in x, y and z. When no such pair
	      // exists, both ends stay at (0,0,0).
	      PointXYZ LG= new PointXYZ(0,0,0);
	      
	      PointXYZ RD= new PointXYZ(0,0,0);
	      
	      for (int j=0;j<cardLaSection()-1;j++) {
	      
	          int idebut=j;
	      
	          // les sections désactivées ne sont pas comptées!
	          while(idebut<cardLaSection()&&!getLaSection(idebut).getActif()) idebut++;
	          
	          if(idebut+1<cardLaSection()){
	              int ifin=idebut+1;
	              while(ifin<cardLaSection()&&!getLaSection(ifin).getActif()) ifin++;
	              
	              if (ifin<cardLaSection()) {
	                  Section s1 = getLaSection(idebut);
	                  Section s2 = getLaSection(ifin);
	               
	                  // The swap lets lists ordered by decreasing pk work as well.
	                  if (s1.getPk()>s2.getPk()) {Section s3=s1; s1=s2; s2=s3;}
	      
	                  if ((Pk>=s1.getPk())&&(Pk<s2.getPk())) {
	                      double dist =((Pk-s1.getPk()))/(s2.getPk()-s1.getPk());
	
	                      Segment2D S1 = s1.getLeProfilXYZ().getLigneEau(qb);
	                      Segment2D S2 = s2.getLeProfilXYZ().getLigneEau(qb);
	                    
	                      // Example: pks 100 and 200 with Pk 125 give dist 0.25, so left-bank x
	                      // values of 10 and 30 give 15.
	                      LG.setX(S1.getOrigine().getX()+(S2.getOrigine().getX()-S1.getOrigine().getX())*dist);
	                      LG.setY(S1.getOrigine().getY()+(S2.getOrigine().getY()-S1.getOrigine().getY())*dist);
	                      LG.setZ(((Donnee3D)S1.getOrigine()).getZ() +(((Donnee3D)S2.getOrigine()).getZ()-((Donnee3D)S1.getOrigine()).getZ())*dist);
	                          
	                      RD.setX(S1.getDestination().getX()+(S2.getDestination().getX()-S1.getDestination().getX())*dist);
	                      RD.setY(S1.getDestination().getY()+(S2.getDestination().getY()-S1.getDestination().getY())*dist);
	                      RD.setZ( ((Donnee3D)S1.getDestination()).getZ() +(((Donnee3D)S2.getDestination()).getZ()-((Donnee3D)S1.getDestination()).getZ())*dist);
	                      break;
	                  }
	                  // With the loop increment, the next pair starts at ifin.
	                  j=ifin-1;
	              }
	          }
	      }
	      
	      Segment2D z= new Segment2DSimple(LG,RD);
	      
	      return z;
	   
	    }
	   
	/**
	* RECUPERATION D'UN PROFIL, SOIT EXACT, SOIT LE PLUS PROCHE (PAR PK)
	*
	* @param Pk     le PK désiré,
	* @param rachouf s'il est vrai, renvoie le profil le plus proche,
	sinon renvoie le profil d'une section active au PK demandé à 0.1 près (et si le PK n'existe pas
	dans la liste, renvoie null)
	* @return profil
	*/
	public Profil findProfil(double Pk, boolean rachouf)
		{
	
	    // Returns null for an empty list.
	    Profil prof=null;
	    if(cardLaSection()!=0) {
	
	    // The nearest section is searched over all sections, including inactive ones, and ties
	    // keep the first found.
	    if(rachouf){
	// on cherche le plus proche dans tout le JeuSection
	        Section plus=getLaSection(0);
	        double diff=Math.abs(plus.getPk()-Pk);
	        for (int r=1;r<cardLaSection();r++)
	          {
	              double difr=Math.abs(getLaSection(r).getPk()-Pk);
	              if(difr<diff) {
	                   diff=difr;
	                   plus=getLaSection(r);
	             } 
	          }
	       prof= plus.getLeProfil();
	        }
	    else { // recherche d'un profil avec un pk égal
	        boolean coufin=true;
	        for(int j=0; coufin&&(j<cardLaSection()); j++ )
	        {
	            if(getLaSection(j).getActif()) 
	              {
	                // The first active section within 0.1 of Pk ends the search.
	                if (Math.abs(Pk-getLaSection(j).getPk()) <0.1)
	                {
	                coufin=false;
	                prof = getLaSection(j).getLeProfil();
	                }
	              }
	        }                     
	    }// fin else
	    }

	        return prof;
	    }

	
	/**
	 * Sorts by increasing pk; Collections.sort keeps equal pks in their current order, and no
	 * notification is sent.
	 */
	public void trier( ) {
		Collections.sort(this.LaSection, new Comparator() {
	        public int compare(Object o1, Object o2) {
	            Double x1 = ((Section) o1).Pk;
	            Double x2 = ((Section) o2).Pk;
	            return x1.compareTo(x2);
	        }
	     });
	};

	/**
	 * Same as trier but by decreasing pk.
	 */
	public void trier2( ) {
		Collections.sort(this.LaSection, new Comparator() {
	        public int compare(Object o1, Object o2) {
	            Double x1 = ((Section) o1).Pk;
	            Double x2 = ((Section) o2).Pk;
	            return x2.compareTo(x1);
	        }
	     });
	};


	/**
	 * lignes directrices en long
	 * @return segments joignant les points de mêmes noms
	 */
	public Tracable2D getEnLongProfil3()
	{
		// For each named point of the first active section, follows the same name through every
		// later active section and joins the (pk, z) positions in order. Names missing from the
		// first active section are never drawn, and if that section has no ProfilXYZ nothing is
		// drawn.
		Tracable2DSegments ret = new Tracable2DSegments ("Lignes directrices") {
			Vector c;

			public Vector getEchantillon()
			{
				c = new Vector();

				Donnee2DSimple OFond=null;
				Donnee2DSimple DFond=null;
				int u=0;
	
				// on cherche la premiere section active !!!
				while(u<cardLaSection()&&!getLaSection(u).getActif()) u++;
					// At least one more section must exist after the first active one, whether
					// active or not.
					if(cardLaSection()>u+1) {
						OFond=null;
						DFond=null;
	
							ProfilXYZ sxyz= getLaSection(u).getLeProfilXYZ();
							for (int j=0;sxyz!=null&&j<sxyz.cardLePoint();j++)
							{
								String nom=sxyz.getLePoint(j).getNom();
								if (nom!=null&&nom.length()>0)
								{
									PointXYZ y=sxyz.getLePoint(j);
									DFond=new Donnee2DSimple(getLaSection(u).getPk(),y.getZ());
									for(int h=u+1;h<cardLaSection();h++)
									if (getLaSection(h).getActif()){
										ProfilXYZ sxyz1= getLaSection(h).getLeProfilXYZ();
										if(sxyz1!=null) {
											for (int k=0;k<sxyz1.cardLePoint();k++)
											{
												// Each match moves the start of the next segment, so
												// one chain is built per name; a name repeated in a
												// section adds a segment for each occurrence.
												if(nom!=null&&nom.equals(sxyz1.getLePoint(k).getNom()))
												{
													PointXYZ y2=sxyz1.getLePoint(k);
													OFond=new Donnee2DSimple(getLaSection(h).getPk(),y2.getZ());
													c.add(new Segment2DSimple(DFond,OFond));
													y=y2;
													DFond=OFond;
												}
											}
										}
									}		
									
								}
							}
					} // nombre de sections
				return c;
			}

		};
		addObserver(ret.getLObserveur());
		
		return ret;
	}

	   /**
	    * One segment per active section with a ProfilXYZ, from its first to its last point.
	    */
	   public Tracable2D getPlanProfilElag()
	    {
	        Tracable2DSegments ret = new Tracable2DSegments ("Carte:Sections") {
	              
	              Vector c=null;
	              
	              public Vector getEchantillon()
	              {
	                  c = new Vector();                      
	                  for (int j=0;j<cardLaSection();j++)  
	                  {
	                        if(getLaSection(j).getActif())
	                        {
	                            ProfilXYZ x = getLaSection(j).getLeProfilXYZ();
	                            if(x!=null){
	                                PointXYZ p = x.getLePoint(0);
	                                PointXYZ q = x.getLePoint(x.cardLePoint()-1);                
	                                c.add(new Segment2DSimple(p,q));                                
	                        }}
	                  }
	                  return c;
	              }    
	              
	          };
	          
	          addObserver(ret.getLObserveur());
	          
	          return ret;
	    }


	/**
	 * pour un bref affichage de la coupe longitudinale
	 * @return segments verticaux de la cote min à la cote max de chaque section active
	 */
    public Tracable2D getEnLongProfil2Elag()
    {
        // One vertical segment per active section with at least two points, from its lowest to its
        // highest z at the section's pk; for example, z values 12, 9, 15, 11 give (pk,9)-(pk,15).
        Tracable2DSegments ret = new Tracable2DSegments ("Sections") {
              Vector c;
              
              public Vector getEchantillon()
              {
                  c = new Vector();
              
                  Donnee2DSimple OFond=null;
                  Donnee2DSimple DFond=null;
                  
                  if(cardLaSection()>0) {
                           {
                              OFond=null;
                              DFond=null;
                                      
                              for (int j=0;j<cardLaSection();j++) {
                                    if (getLaSection(j).getActif()) 
                                     {    
                                      ProfilXYZ px=getLaSection(j).getLeProfilXYZ() ;
                                      double k=getLaSection(j).getPk();
                                  if(px!=null&&px.cardLePoint()>1) {
                                      double cotemin=px.getLePoint(0).getZ();
                                      double cotemax=px.getLePoint(1).getZ();
                                  
                                      int indliga=0;
                                      int indligb=1;
                                      
                                      // Orders the first two points so that the scan from index 2
                                      // only has to widen the range.
                                      if (cotemin>=cotemax){
                                      double cotem=cotemin;                                      
                                      cotemin=cotemax;
                                      cotemax=cotem;
                                      indliga=1;
                                      indligb=0;
                                      }
                                      
                                      for(int h=2;h<px.cardLePoint();h++){
                                          double cotem=px.getLePoint(h).getZ();
                                          if (cotem<cotemin){
                                              cotemin=cotem;
                                              indliga=h;
                                              }
                                              else  if (cotem>cotemax){
                                                cotemax=cotem;
                                                indligb=h;
                                                  }
                                          }
                                          DFond=new Donnee2DSimple(k,cotemin);  
                                          OFond=new Donnee2DSimple(k,cotemax);
                                          c.add(new Segment2DSimple(DFond,OFond));
                                      }

                                  } // actif
                              }
                          }
      }
                  
                  return c;
              }
              
          };
          addObserver(ret.getLObserveur());
          return ret;
    }

    /**
     * lignes directrices en long, une seule à la fois à partir du point numPointUnParUn
     * @return segments de la prochaine ligne directrice
     */
    public Tracable2D getEnLongProfil3UnParUn()
	{
		// Same chains as getEnLongProfil3, but only one name per call: the scan starts at point
		// index numPointUnParUn and stops after the first named point matched in a later section.
		// For example, with names at 0, 2 and 5, successive calls start at 0, 1, 3, 6 and then
		// back at 0.
		Tracable2DSegments ret = new Tracable2DSegments ("Lignes directrices") {
			Vector c;

			public Vector getEchantillon()
			{
				c = new Vector();

				PointXYZ TFond=null;
				Donnee2DSimple OFond=null;
				Donnee2DSimple DFond=null;
				int u=0;
	
				// on cherche la premiere section active avec un profil !!!
				while(u<cardLaSection()&&(!getLaSection(u).getActif()||getLaSection(u).getLeProfil()==null)) u++;
					if(cardLaSection()>u+1) {
						TFond=null;
						OFond=null;
						DFond=null;
	
							ProfilXYZ sxyz= getLaSection(u).getLeProfilXYZ();
							// The start index is not checked against the size of the first
							// profile; an index past its end simply gives no match.
							int k=numPointUnParUn;
							while (k<sxyz.cardLePoint() && TFond==null) {
								String nom=sxyz.getLePoint(k).getNom();
								if (nom!=null&&nom.length()>0)
								{
									PointXYZ y=sxyz.getLePoint(k);
									DFond=new Donnee2DSimple(getLaSection(u).getPk(),y.getZ());
									for(int j=u+1;j<cardLaSection();j++){
									if (getLaSection(j).getActif()){
										ProfilXYZ sxyz1= getLaSection(j).getLeProfilXYZ();
										if(sxyz1!=null) {
											for (int h=0;h<sxyz1.cardLePoint();h++)
											{
												if(nom!=null&&nom.equals(sxyz1.getLePoint(h).getNom()))
												{
													TFond=sxyz1.getLePoint(h);
													OFond=new Donnee2DSimple(getLaSection(j).getPk(),TFond.getZ());
													c.add(new Segment2DSimple(DFond,OFond));
													y=TFond;
													DFond=OFond;
												}
											}
										}
									}		
									}
								}
								k++;
							}
							// Resetting to 0 when no line is found makes the next call start again
							// from the first point.
							if (TFond==null) setNumPointUnParUn(0);
							else setNumPointUnParUn(k);
					} // nombre de sections
				return c;
			}

		};
		addObserver(ret.getLObserveur());
		
		return ret;
	}
    
    
    /**
	 * profil en plan des points nommés, une ligne à la fois à partir du point numPointUnParUn
	 * @return	ligne polygonale joignant les points de mêmes noms
	 */
	public Tracable2D getPlanProfil2UnParUn()
	{
		// Plan-view version of getEnLongProfil3UnParUn: one chain of same-named points per call,
		// starting at numPointUnParUn in the first active section that has a profile, and
		// advancing the shared index in the same way.
		Tracable2DSegments ret = new Tracable2DSegments ("Carte:Lignes") {
			
			Vector c=null;
			
			public Vector getEchantillon()
			{
				c = new Vector();
				
				int u=0;
				while(u<cardLaSection()&&(!getLaSection(u).getActif()||getLaSection(u).getLeProfil()==null)) u++;
							
					if((u+1)<cardLaSection()) {
						ProfilXYZ sect = getLaSection(u).getLeProfilXYZ();
						int k=numPointUnParUn;
						PointXYZ a=null;
						PointXYZ b=null;
						
						// b becomes non-null as soon as one match is found, which ends the scan
						// after this point.
						while(k<sect.cardLePoint()&&b==null) {
						a = sect.getLePoint(k);
						String nom = a.getNom();
						if (nom!=null&&nom.length()>0)
						{
							// Inactive sections and sections without a profile are skipped inside
							// the loop before their points are compared.
							for (int j=u+1;j<cardLaSection();j++){
							while(j<cardLaSection()&&(!getLaSection(j).getActif()||getLaSection(j).getLeProfil()==null))j++;
							if(j<cardLaSection()&&getLaSection(j).getLeProfil()!=null){
								ProfilXYZ sect1 = getLaSection(j).getLeProfilXYZ();
	
								for (int i=0;i<sect1.cardLePoint();i++)
								{
									if(a.getNom().equals(sect1.getLePoint(i).getNom()))
									{  // mêmes noms, on relie!
										b = sect1.getLePoint(i);							
										c.add(new Segment2DSimple(a,b));
										// The matched point becomes the start of the next segment,
										// so the chain runs through all later matching sections.
										a=b;
									}
								}
							}
							}
						} // nomme
						k++;
						} // point

						if (b==null) setNumPointUnParUn(0);
						else setNumPointUnParUn(k);
					} // sections
				return c;
			}	
			
		};
		addObserver(ret.getLObserveur());
		
		return ret;
	}


    /**
     * Inserts a copy made by the Section copy constructor right after index i and registers this
     * set as its observer; a negative index does nothing, and no notification is sent.
     */
    public void doubleLaSection(int i){
        if(i>=0){
            Section s=new Section(getLaSection(i));
            LaSection.insertElementAt(s,i+1);
            s.addObserver(this);
        }
    }

    
    /**
     * Linear interpolation of the bed ordinate between the two active sections nearest x; when
     * both lie on the same side of x the line is extended. Example: bed 10 at pk 100 and 8 at pk
     * 200 give 9 at x = 150. Returns 0.0 when two sections are not found.
     */
    public double getInterpolFond (double x) 
	   {
		   double ret=0.0;
		   int[] num = getDeuxProchesSections(x);
		   if ( num[0] >= 0 && num[0] < cardLaSection() && num[1] >= 0 && num[1] < cardLaSection())
			{ 
	
		   double Sgauche = getLaSection(num[0]).getLeProfil().getFond().getY();
	
		   double Sdroite = getLaSection(num[1]).getLeProfil().getFond().getY();
	
		   double Fgauche = getLaSection(num[0]).getPk();
		   double Fdroite = getLaSection(num[1]).getPk();
		   
		   // getDeuxProchesSections never returns two pks closer than 0.001, so the denominator is
		   // not zero.
		   ret=Sgauche+((Sdroite-Sgauche)*(x-Fgauche)/(Fdroite-Fgauche));
			}
		   
		   return ret;
	   }

	/**
	 * Returns the sentinel when no section is active.
	 */
	public double getMaxPk() {
		double m=99999999;  
		for (int i=0;i<cardLaSection();i++) {
			if(getLaSection(i).getActif()){
					double qm = getLaSection(i).getPk();
					if(m==99999999||m<qm) m=qm;
			}
		}
		return m;
	}
   
   /**
    * Same interpolation as getInterpolFond, applied to each section's getCoteBerge().
    */
   public double getInterpolCoteBerge (double x)
	   {
		   double ret=0.0;   
		   int[] num = getDeuxProchesSections(x) ;
		   
		   if ( num[0] >= 0 && num[0] < cardLaSection() && num[1] >= 0 && num[1] < cardLaSection())
		   {
		   double Sgauche=0;
		   double Sdroite=0;
		   
	       double Fgauche = getLaSection(num[0]).getPk();
	       double Fdroite = getLaSection(num[1]).getPk();
	     
	        
	       Sgauche = getLaSection(num[0]).getCoteBerge();                  
	       Sdroite = getLaSection(num[1]).getCoteBerge();
	
			ret = Sgauche+((Sdroite-Sgauche)*(x-Fgauche)/(Fdroite-Fgauche));
		   }		   
		   return ret;	   
	   }

   // indices des deux sections actives les plus proches d'un pk donné
   public int[] getDeuxProchesSections(double x) 
   {
	   // Both indices stay -1 when no section is active or when the first active section is the
	   // last one; the second stays -1 when only one section qualifies.
	   int[] dps={-1, -1};
	   int i=0;
	   while(i<cardLaSection()&&(!getLaSection(i).getActif())) i++;
		// Example: active pks 0, 100, 200, 300 and x = 180 give {2, 1}. Each later section that is
		// at least as close as the first candidate takes its place and pushes it to second;
		// otherwise it can replace the second candidate. A candidate whose pk is within 0.001 of
		// the first is ignored.
		if(i<cardLaSection()-1) {
			dps[0]=i;
			for(i=i+1;i<cardLaSection();i++){
				Section s=getLaSection(i);
				if(s.getActif())
					if(Math.abs(s.getPk()-x)<=Math.abs(getLaSection(dps[0]).getPk()-x)&&
						 Math.abs(s.getPk()-getLaSection(dps[0]).getPk())>0.001) {dps[1]=dps[0];dps[0]=i;}
					else
						if((dps[1]==-1||
												Math.abs(s.getPk()-x)<Math.abs(getLaSection(dps[1]).getPk()-x))&&
										Math.abs(s.getPk()-getLaSection(dps[0]).getPk())>0.001) {dps[1]=i;}
					}
			}
	   return dps;
   }

   /**
    * Returns the sentinel when no section is active.
    */
   public double getMinPk() {
		double m = -99999999;  
		for (int i=0;i<cardLaSection();i++)
		  if(getLaSection(i).getActif())
		    {
			double qm = getLaSection(i).getPk();
			if(m==-99999999||m>qm) m=qm;
		    }
		return m;
	}
   
  
  
   /**
    * ligne directrice: les noms de points communs à toutes les sections actives
    * @param js
    * @return la liste des noms, encadrée par "Premier point" et "Dernier point"
    */
   public static Vector getVectLigneDirectrice(JeuSection js) {

	  // The list always starts with "Premier point" and ends with "Dernier point", even when no
	  // name qualifies.
	  Vector t = new Vector();

	  	t.add(new String("Premier point"));
		  
	  	int i=0;
		while(i<js.cardLaSection()&&!js.getLaSection(i).getActif()) i++;
		
		// Candidate names come from the first active section; a name repeated there is added once
		// per occurrence.
		if(i<js.cardLaSection()) {
			ProfilXYZ q = js.getLaSection(i).getLeProfilXYZ();
			if(q!=null) {
				String nom=null;
				for (int b=0; b < q.cardLePoint(); b++)
				{
					PointXYZ pt=q.getLePoint(b);
					nom= pt.getNom();
					if(nom!=null&&nom.trim().length()>0){
						boolean ok=true;
						for(int j=i+1;ok&&j<js.cardLaSection();j++) 
							if(js.getLaSection(j).getActif()){
							  ProfilXYZ s = js.getLaSection(j).getLeProfilXYZ();
							  // An active section without a ProfilXYZ counts as containing every
							  // name, so it never excludes one.
							  boolean tro=(s==null);
								for (int u=0; !tro&&u < s.cardLePoint(); u++)
								{
									PointXYZ ptu=s.getLePoint(u);
									if(pt.getNom().equals(ptu.getNom())){
										tro=true;
									}
								}
								if(!tro) ok=false;
								}//actif
						// Kept only when every later active section with points has a point of
						// that name.
						if (ok) t.add(new String(pt.getNom()));
					}
				}
			}
		}
	  
	  t.add(new String("Dernier point"));
	  
	  return t;
   }

   /**
    * Applique pk = facteur*pk + distanceTh à toutes les sections
    * @param facteur
    * @param distanceTh
    */
   public void appliquerFctAffineSurPk(double facteur, double distanceTh) {
	   // The identity transform returns early without notifying. Otherwise every section, active
	   // or not, is changed; for example, factor 1000 and offset 0 turn pk 1.25 into 1250.
	   if(facteur==1&&distanceTh==0) return; // si pas besoin
	   for(int i=0;i<cardLaSection();i++) {
		   Section s = getLaSection(i);	   
		   s.setPk(facteur*s.getPk()+distanceTh);
	   }
	   modifie();
   }

   public JeuSection(){

   }
	public JeuSection(File fileST) {
		try {
			// An empty file is reported through ErreursIhm, and the set stays empty.
			if(fileST.length() <= 0.)	throw new IOException("Le fichier "+fileST.getName()+" est vide \nRefaire le maillage");
			
			try {
				FileInputStream ipsst = new FileInputStream(fileST);
				try {
				BufferedReader sstst = new BufferedReader(new InputStreamReader(ipsst));
				StreamTokenizer st = new StreamTokenizer(sstst);
				this.importST(st);
				} finally {
					ipsst.close();
				}
				
			} catch (Exception e) {
				// A read or parse error is only printed, so the set keeps the sections read before
				// the error.
				e.printStackTrace();	
			}
			
		} catch (Exception e) {
			ErreursIhm.manageException("Erreur dans l'import d'un fichier ST ",e);
		}
	}
	
	
}
