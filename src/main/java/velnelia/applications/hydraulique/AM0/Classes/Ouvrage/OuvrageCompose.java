/*
 * Groups unitary structures located at one longitudinal position (pk) into a composite structure.
 * The composite can be edited as a list, saved to and restored from XML, and exported to SIN and
 * RUBAR BE text. The elements live in one Vector whose order every reader and writer keeps.
 * InitFromXML clears that list and rebuilds it from child nodes, while writeSINLines and
 * writeRubarBE each filter the elements with their own exclusion set and delegate the per-element
 * output. cardElementRubarBE shares writeRubarBE's filter, so it counts exactly the elements
 * handed to writeOuvRubarBE.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.bibliotheque.Notes.JeuNote;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XMLPrintStream;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee;
import velnelia.bibliotheque.visu2d.modele.interfaces.DonneeX;
import velnelia.bibliotheque.visu2d.modele.interfaces.Editable2D;

import java.util.Vector;

/**
 * La classe OuvrageCompose est implémentée pour gérer un ou plusieurs éléments
 * d'ouvrage. Chaque ouvrage composé est localisé par une Pk.
 */
public class OuvrageCompose extends Ouvrage  implements Sauvegardable,
Editable2D, DonneeX {

    /**
     * La classe OuvrageCompose est composée d'un ou de plusieurs éléments d'ouvrage.
     */
    protected Vector            Element = new Vector();

    /**
     * Casts the stored object. An element added through insertDonneeAt that is not an
     * OuvrageUnitaire throws ClassCastException here, and an index outside 0..size-1 throws from
     * the Vector.
     */
    public OuvrageUnitaire      getElement( int num ) { return((OuvrageUnitaire)Element.elementAt(num)); }
    public void setElement(int nume, OuvrageUnitaire ouv ){ 
        Element.setElementAt( ouv, nume ); }
    public void appendElement( OuvrageUnitaire ouv ){
        Element.addElement( ouv ); }
    /**
     * Removes only the first element equal to ouv and does nothing if it is absent; the index form
     * shifts later elements down by one.
     */
    public void eraseElement( OuvrageUnitaire ouv ){
        Element.removeElement( ouv ); }
    public void eraseElement( int numero ){
        Element.removeElementAt( numero ); }
    public int cardElement(){ return( Element.size());}
    /**
     * l'ouvrage n'est localisé que par l'abscisse longitudinale
     */
    protected double pk;
    public double getPk() { return(pk);}
    public void setPk(double v) { pk=v;}

    protected boolean sectionSinguliere;
    public boolean getSectionSinguliere() { return(sectionSinguliere); }
    public void setSectionSinguliere(boolean v) { sectionSinguliere=v; }

    protected JeuNote noteOuvrageCompose;	//Notes relatives a l'ouvrage composé
    public JeuNote getNoteOuvrageCompose() { return(noteOuvrageCompose); }
    /**
     * Reports 1 whenever the note set exists, whatever its size; the constructor creates it.
     */
    public int cardNoteOuvrageCompose() { return(noteOuvrageCompose==null?0:1); }

    /**
     * Les pk amont et pk aval sont ajoutés pour les exports vers RUBAR.
     */
    protected double pkAval=-1.e7;
    public double getPkAval() { return(pkAval); }
    public void setPkAval(double v) { pkAval=v; }

    protected boolean actifPkAval=false;
    public boolean getActifPkAval() { return(actifPkAval); }
    public void setActifPkAval(boolean v) { actifPkAval=v; }

    protected boolean debitAjouter=false;
    public boolean getDebitAjouter() { return(debitAjouter); }
    public void setDebitAjouter(boolean v) { debitAjouter=v; }

    /**
     * The note set is created after super(), so it exists before any XML read or write uses it.
     */
    public OuvrageCompose() {
        super();
        noteOuvrageCompose = new JeuNote();
    }

    /**
     * setX and getX read and write pk as the X coordinate.
     */
    public void setX(double v) { pk=v; }
    public double getX() { return(pk); }
/**
 * Implémentation de Sauvegardable.
 */
    public void WriteXML(XMLPrintStream xml) {
        xml.addAttribute("pk", pk);
        xml.addAttribute("pkAval", pkAval);
        xml.addAttribute("sectionSinguliere", sectionSinguliere+"");
        xml.addAttribute("actifPkAval", actifPkAval+"");
        xml.addAttribute("debitAjouter", debitAjouter+"");
        // Notes are written only when the set holds at least one note; the elements follow in list
        // order.
        if( getNoteOuvrageCompose().cardLaNote() > 0 ) {
            xml.WriteSauvegardable( getNoteOuvrageCompose() );
        }
        for(int i=0;i<cardElement();i++) 
            xml.WriteSauvegardable( getElement(i) );
    }

    public void InitFromXML(org.w3c.dom.Node node) throws Exception {
        velnelia.bibliotheque.XML.XML.assertNodeClass( node, this );
        // Clearing first makes a reload replace the elements instead of appending to them. Scalar
        // fields absent from the node keep their current values.
        Element.removeAllElements();
        setNom( velnelia.bibliotheque.XML.XML.getNodeAttributeValue( node, "nom" ) );
        if( velnelia.bibliotheque.XML.XML.hasNodeAttribute( node, "pk" ) )
            setPk( velnelia.bibliotheque.XML.XML.getNodeAttributeValueDouble( node, "pk" ) );
        if( velnelia.bibliotheque.XML.XML.hasNodeAttribute( node, "pkAval" ) )
            setPkAval( velnelia.bibliotheque.XML.XML.getNodeAttributeValueDouble( node, "pkAval" ) );
        // For each flag, only the exact text "true" sets it true; any other value, "TRUE"
        // included, sets it false.
        if( velnelia.bibliotheque.XML.XML.hasNodeAttribute( node, "sectionSinguliere" ) )
            setSectionSinguliere( velnelia.bibliotheque.XML.XML.getNodeAttributeValue( node, "sectionSinguliere" ).equals("true"));
        if( velnelia.bibliotheque.XML.XML.hasNodeAttribute( node, "actifPkAval" ) )
            setActifPkAval( velnelia.bibliotheque.XML.XML.getNodeAttributeValue( node, "actifPkAval" ).equals("true"));
        if( velnelia.bibliotheque.XML.XML.hasNodeAttribute( node, "debitAjouter" ) )
            setDebitAjouter( velnelia.bibliotheque.XML.XML.getNodeAttributeValue( node, "debitAjouter" ).equals("true"));

        for( org.w3c.dom.Node n = node.getFirstChild(); n!=null; n=n.getNextSibling() ) {
            if( velnelia.bibliotheque.XML.XML.isNodeClass(n, velnelia.bibliotheque.Notes.JeuNote.class)) {
                getNoteOuvrageCompose().InitFromXML( n );
            }
            // Each child is tested against the JeuNote class and then against every registered
            // unitary type. There is no break, so a node matching several types would add one
            // element per match.
            Object acces_vers_typeOuvrage[] = OuvrageUnitaire.getTypesOuvrages();
            for( int i=0; i<acces_vers_typeOuvrage.length; i++ ) {
                OuvrageUnitaire laQuestionOuvrage;
                TypeOuvrage type_ouv_teste = (TypeOuvrage) acces_vers_typeOuvrage[i];
                if (velnelia.bibliotheque.XML.XML.isNodeClass(n, type_ouv_teste.getClasse())) {
                    // newInstance needs an accessible no-argument constructor. Its exceptions,
                    // like those of the element's InitFromXML, propagate through the declared
                    // throws Exception and leave the elements read so far in the list.
                    laQuestionOuvrage = (OuvrageUnitaire) type_ouv_teste.getClasse().newInstance();
                    laQuestionOuvrage.InitFromXML( n );
                    this.appendElement(laQuestionOuvrage);
                }
            }
        }
    }
    
    public Donnee getDonnee(int i) {
        return(getElement(i));
    }
    public int cardDonnee() { return(cardElement()); }
    
    /**
     * index is ignored: a new VanneR is always appended at the end and returned.
     */
    public Donnee appendDonnee(int index) {
        Element.add( new VanneR() );
        return( (VanneR) Element.lastElement() );
    }
    
    public void eraseDonnee(int i) {
        Element.remove(i);
    }
    
    /**
     * Accepts any Donnee at the given position, which getElement later casts to OuvrageUnitaire.
     */
    public void insertDonneeAt(Donnee y, int index) {
        Element.insertElementAt( y, index );
    }
    
    public void modifie() { this.setChanged(); this.notifyObservers(); }
    public void trier() {
    }
    public float calculerDebit(float p1,float p2) { return(0); }
    
    /**
     * Cette fonction écrit les lignes du fichier SIN décrivant l'ouvrage
     * composé.
     * @param prefixe Préfixe avant la cote de la ligne (pk).
     * @param dos Stream d'écriture (TSIN).
     */
    public void writeSINLines( String prefixe, java.io.PrintWriter dos ) {
        dos.println( "* "+"Ouvrage au pk "+pk+"  "+getNom() );
        String prefixe_fait;
        // Uses two decimals when pk is above 100 and three at or below: pk = 150.5 uses (9, 2) and
        // pk = 100 uses (9, 3).
        if( pk>100 ) {
            prefixe_fait = prefixe+" "+utils.toFortranString( pk, 9, 2 );
        } else {
            prefixe_fait = prefixe+" "+utils.toFortranString( pk, 9, 3 );
        }
        for( int i = 0; i<cardElement(); i++ ){
            // Inactive elements, and elements of the four listed classes whether active or not,
            // get only a "désactivé" comment line.
            if ( getElement(i).getActif() && 
                    !( (getElement(i) instanceof DigueErodableBrecheRectangulaire)
                    || (getElement(i) instanceof DigueErodableBrecheTrapeze)
                    || (getElement(i) instanceof LoiDebitTempsDonnee)
                    || (getElement(i) instanceof LoiDebitCoteDonnee)
                    )) {
                getElement(i).writeSINLines( prefixe_fait, dos);
            } else {
                dos.println( "* "+"Ouvrage Unitaire: "+getElement(i).getNom()+" désactivé" );
            }
        }
    }
    
    /**
     * Cette fonction imprime les lignes du fichier BE décrivant la section à
     * laquelle correspond l'ouvrage composé.
     */
    public void writeRubarBE(java.io.PrintWriter dos, int vre_indice_de_pk, boolean is_sens_inverse) {
		// The section type is -2, or -1 when debitAjouter is set.
		int vre_type_section=-2;
		if (debitAjouter) {
			vre_type_section=-1;
        }
        double vre_pk_amont = pk;
        double vre_pk_aval = pk;
        // Without actifPkAval both header lines carry pk. For example, pk = 1200 and pkAval =
        // 1250, with actifPkAval and is_sens_inverse set, give -1200 and then -1250.
        if (actifPkAval) {
            vre_pk_aval = pkAval;
        }
        if (is_sens_inverse) {
            vre_pk_amont *= -1;
            vre_pk_aval *= -1;
        }
		// The first line pairs the upstream pk with the section type and the second pairs the
		// downstream pk with the caller's index; element lines follow.
		dos.println( utils.toFortranString(vre_pk_amont, 11, 3)+" "+utils.toFortranString(vre_type_section, 4));
		dos.println( utils.toFortranString(vre_pk_aval, 11, 3)+" "+utils.toFortranString(vre_indice_de_pk, 4));
        OuvrageUnitaire encours = null;
		for( int i = 0; i<cardElement(); i++ ){
            encours = getElement(i);
            if (ecritEnRubarBE(encours)) {
                encours.writeOuvRubarBE(dos);
			}
        }
	}

    /**
     * Nombre d'ouvrages unitaires que writeRubarBE ecrit.
     */
    public int cardElementRubarBE() {
        // Counts with ecritEnRubarBE, the same filter writeRubarBE applies, so the result equals
        // the number of writeOuvRubarBE calls that method makes.
        int nb = 0;
        for (int i = 0; i < cardElement(); i++)
            if (ecritEnRubarBE(getElement(i))) nb++;
        return nb;
    }

    private static boolean ecritEnRubarBE(OuvrageUnitaire encours) {
        // The exclusion set differs from writeSINLines: here the five listed classes are skipped,
        // and inactive elements are dropped without any comment line.
        return encours.getActif() &&
                    !(encours instanceof SeuilT)
                    && !(encours instanceof velnelia.applications.hydraulique.AM0.Classes.Ouvrage.Lateral)
                    && !(encours instanceof velnelia.applications.hydraulique.AM0.Classes.Ouvrage.Ouvrage_Utilisateur)
                    && !(encours instanceof velnelia.applications.hydraulique.AM0.Classes.Ouvrage.PerteSingBORDA)
                    && !(encours instanceof velnelia.applications.hydraulique.AM0.Classes.Ouvrage.Pompe);
    }
}
