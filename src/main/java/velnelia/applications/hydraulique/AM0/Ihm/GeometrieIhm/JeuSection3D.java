/*
 * Builds a 3D quad mesh from a set of cross sections and can write it to a DXF file. The
 * constructor stores the set and runs makeGeometry. makeGeometry joins each pair of consecutive
 * section profiles point by point. It fills coordstab with four corners per quad and normalstab
 * with one matching normal per corner. exportDXF reads coordstab in groups of four, so it relies
 * on the constructor having run makeGeometry.
 */
package velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm;

import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilXYZ;
import velnelia.bibliotheque.WindowManager.ErreursIhm;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

public class JeuSection3D {

 //  Les Attributs	
	JeuSection LeJeu ;
	protected JeuSection getLeJeu(){return LeJeu;};
	protected int cardLeJeu(){if (LeJeu==null) {return 0;};return 1;};
	
	/**
	 * Quad corners, four consecutive entries per quad in the order A, B, D, C; null until
	 * makeGeometry runs, and index-aligned with normalstab.
	 */
	Point3d[] coordstab = null ;
	protected Point3d  getCoordstab( int i) {	return coordstab[i];};
	protected Point3d [] getCoordstab() {	return coordstab;};
	protected int cardCoordstab(){	return coordstab.length;};

	Vector3f[] normalstab = null ;
	protected Vector3f  getNormalstab( int i) {	return normalstab[i];};
	protected Vector3f[] getNormalstab() {	return normalstab;};
	protected int cardNormalstab(){	return normalstab.length;};
	
	public JeuSection3D(JeuSection j)  throws Exception {
        LeJeu = j ;
        this.makeGeometry() ;
    };
	
	//  Les méthodes

    public void makeGeometry() throws Exception
    {
       int cardLaSection = LeJeu.cardLaSection();
       Vector coords = new Vector();
       Vector normales = new Vector();
       int nbQuads = 0;
       // With zero or one section no quad can be made, nbQuads stays 0 and both arrays end up
       // empty rather than null.
       if (cardLaSection>1)
       {
          // on a au moins deux section, donc possibilité de faire des quads
          ProfilXYZ laS = (ProfilXYZ) LeJeu.getLaSection(0).getLeProfil();
          int nbpts = laS.cardLePoint();
          
          for (int i=1; i<cardLaSection; i++)
          {
             double dx=-10000;
             double dy=-10000;
             ProfilXYZ laSuivante = laS;
             // laSuivante now holds the profile of section i-1 and laS that of section i, so the
             // passes join sections 0-1, 1-2 and so on.
             laS =  (ProfilXYZ) LeJeu.getLaSection(i).getLeProfil();
             // Points j and j+1 must pair across sections, so a point count differing from the
             // first profile's aborts the whole build and leaves the arrays as they were.
             if (nbpts!=laS.cardLePoint())
                throw new Exception("Le jeu n'est pas (plus) correctement maillé!!");
             else
             {
                // on peut faire des quads
                int nbSCree =  coords.size() ;
                // A profile of n points gives n-1 quads per pair of sections: 3 sections of 5
                // points give 2*4=8 quads and 32 corners.
                for (int j=0; j<nbpts-1; j++)
                {
                   nbQuads++;
                   Point3d pA = (Point3d) laSuivante.getLePoint(j).clone();
                   Point3d pB = (Point3d) laS.getLePoint(j).clone();
                   Point3d pC = (Point3d) laSuivante.getLePoint(j+1).clone();
                   Point3d pD = (Point3d) laS.getLePoint(j+1).clone();
                   // The normal is the unnormalised cross product of v1 = B-A and v2 = C-A, e.g.
                   // A=(0,0,0), B=(1,0,0), C=(0,1,0) gives (0,0,1).
                   Vector3d v1 = new Vector3d(pA);
                   v1.negate();v1.add(pB);
                   Vector3d v2 = new Vector3d(pA);
                   v2.negate();v2.add(pC);
                   Vector3d normale = new Vector3d();
                   normale.cross(v1,v2);
                   Vector3f normaleF = new Vector3f((float) normale.x ,(float) normale.y ,(float) normale.z );
                   normales.addElement(normaleF);
                   normales.addElement(normaleF);
                   normales.addElement(normaleF);
                   normales.addElement(normaleF); 
                   // The order A, B, D, C follows the quad's edges instead of crossing its
                   // diagonal.
                   coords.addElement(pA);
                   coords.addElement(pB);
                   coords.addElement(pD);
                   coords.addElement(pC);
                   
                }
                   
             }
          }
       }
       // Each quad added four entries to both vectors, so arrays of this size are filled exactly
       // by toArray.
       int taille = 4*nbQuads;
           coordstab = new Point3d[taille];
           normalstab = new Vector3f[taille];
         coords.toArray(coordstab);
              normales.toArray(normalstab);
     
		
    };
    
	
	/**
	 * Writes header, tables and blocks sections, then one 3DFACE per quad; errors such as an
	 * unwritable path go to ErreursIhm.manageException instead of being thrown.
	 */
	public   void exportDXF(String nomFichier) {
	    try {
	    	PrintStream fichier = new PrintStream(new FileOutputStream(nomFichier));
	    	fichier.println("999\nDXF created from AM0\n0\nSECTION\n2\nHEADER\n9\n$ACADVER\n1\nAC1006\n9\n$INSBASE\n10\n0.0\n20\n0.0\n30\n0.0\n9\n$EXTMIN\n10\n0.0\n20\n0.0\n9\n$EXTMAX\n10\n1000.0\n20\n1000.0\n0\nENDSEC");
	    	fichier.println("0\nSECTION\n2\nTABLES\n" + "0\nTABLE\n2\nLTYPE\n70\n1\n" + "0\nLTYPE\n2\nCONTINUOUS\n70\n64\n3\nSolid line\n72\n65\n73\n0\n40\n0.000000\n" + "0\nENDTAB\n" + "0\nTABLE\n2\nLAYER\n70\n6\n" + "0\nLAYER\n2\n1\n70\n64\n62\n7\n6\nCONTINUOUS\n" + "0\nLAYER\n2\n2\n70\n64\n62\n7\n6\nCONTINUOUS\n" + "0\nENDTAB\n" + "0\nTABLE\n2\nSTYLE\n70\n0\n" + "0\nENDTAB\n" + "0\nENDSEC");
	    	fichier.println("0\nSECTION\n2\nBLOCKS\n0\nENDSEC ");
	    	// ---------------------------------------------------------------------
	    	fichier.println("0\nSECTION\n2\nENTITIES");
	    	// Dessin des sections
	    	for (int isect =0; isect<coordstab.length/4 ; isect++) {
	    			fichier.println("0\n3DFACE\n8\n1\n62\n3");
	        		for (int ind=0; ind<4; ind++) { 
	        			// Corner ind uses group codes 1ind, 2ind, 3ind, so corner 2 of quad 5
	        			// writes codes 12, 22, 32 from coordstab[22].
	        			fichier.println("1"+ind+"\n"+coordstab[(isect*4)+ind].x);
	        			fichier.println("2"+ind+"\n"+coordstab[(isect*4)+ind].y);
	        			fichier.println("3"+ind+"\n"+coordstab[(isect*4)+ind].z);
	        		} ;

	        } ;
	
	    	fichier.println("0\nENDSEC");
	    	// ---------------------------------------------------------------------
	    	fichier.println("0\nEOF");
	    	fichier.close();
	    } catch (Exception h) {
	        ErreursIhm.manageException(h);
	    }
	} // exportDXF

	
};
