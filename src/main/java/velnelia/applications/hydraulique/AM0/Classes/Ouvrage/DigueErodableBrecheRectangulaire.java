/*
 * Holds the parameters of an erodible dike with a rectangular breach and writes them as a
 * structure record for RubarBE. initParam registers every field for editing, and the third
 * argument of each Parametre repeats the field name exactly. writeOuvRubarBE turns the same fields
 * into four fixed-width lines. The trapezoidal subclass reuses that writer and changes only the
 * record letter. getTypeOuvrageToString builds the display name from the type of the current
 * study.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;

import java.io.PrintWriter;

public class  DigueErodableBrecheRectangulaire extends OuvrageUnitaire {
    
    protected double coteCrete;
    protected double cotePied;
    /**
     * Written as a 4-character integer. The parameter label gives an upper bound below 1999, but
     * nothing in this class checks it.
     */
    protected int    nbMaxPasTpsResultBreche;
    protected double largeurCrete;
    protected double largeurPied;
    /**
     * Entered in millimetres according to its parameter label, and written with 2 decimals.
     */
    protected double d50;
    protected double stricklerBreche;
    /**
     * The porosity field below is labelled as below 1. This class checks neither that value nor
     * this density.
     */
    protected double masseVolumique;
    protected double porosite;
    protected double coteFondBrecheInit;
    /**
     * The label gives this in mm, as a radius or a width. It shares the third output line with
     * coteFondBrecheInit.
     */
    protected double largeurBrecheInit;
    protected double pasTempsStockResultBreche;
    /**
     * The label gives this as below 0.5. It is written in a 6-character field with 2 decimals, so
     * a wider value would not fit that column.
     */
    protected double coeffPerteChargeAmontBreche;
    /**
     * False means piping ("Renard"), which is the default for a boolean field. True means
     * overtopping ("Surverse"). The writer emits false as 0 and true as -1.
     */
    protected boolean typeRupture;
    
    /**
     * @return the coteCrete
     */
    public double getCoteCrete() {
        return coteCrete;
    }
    
    /**
     * @param coteCrete
     *            the coteCrete to set
     */
    public void setCoteCrete(double coteCrete) {
        this.coteCrete = coteCrete;
    }
    
    /**
     * @return the cotePied
     */
    public double getCotePied() {
        return cotePied;
    }
    
    /**
     * @param cotePied
     *            the cotePied to set
     */
    public void setCotePied(double cotePied) {
        this.cotePied = cotePied;
    }
    
    /**
     * @return the nbMaxPasTpsResultBreche
     */
    public int getNbMaxPasTpsResultBreche() {
        return nbMaxPasTpsResultBreche;
    }
    
    /**
     * @param nbMaxPasTpsResultBreche
     *            the nbMaxPasTpsResultBreche to set
     */
    public void setNbMaxPasTpsResultBreche(int nbMaxPasTpsResultBreche) {
        this.nbMaxPasTpsResultBreche = nbMaxPasTpsResultBreche;
    }
    
    /**
     * @return the largeurCrete
     */
    public double getLargeurCrete() {
        return largeurCrete;
    }
    
    /**
     * @param largeurCrete
     *            the largeurCrete to set
     */
    public void setLargeurCrete(double largeurCrete) {
        this.largeurCrete = largeurCrete;
    }
    
    /**
     * @return the largeurPied
     */
    public double getLargeurPied() {
        return largeurPied;
    }
    
    /**
     * @param largeurPied
     *            the largeurPied to set
     */
    public void setLargeurPied(double largeurPied) {
        this.largeurPied = largeurPied;
    }
    
    /**
     * @return the d50
     */
    public double getD50() {
        return d50;
    }
    
    /**
     * @param d50
     *            the d50 to set
     */
    public void setD50(double d50) {
        this.d50 = d50;
    }
    
    /**
     * @return the stricklerBreche
     */
    public double getStricklerBreche() {
        return stricklerBreche;
    }
    
    /**
     * @param stricklerBreche
     *            the stricklerBreche to set
     */
    public void setStricklerBreche(double stricklerBreche) {
        this.stricklerBreche = stricklerBreche;
    }
    
    /**
     * @return the masseVolumique
     */
    public double getMasseVolumique() {
        return masseVolumique;
    }
    
    /**
     * @param masseVolumique
     *            the masseVolumique to set
     */
    public void setMasseVolumique(double masseVolumique) {
        this.masseVolumique = masseVolumique;
    }
    
    /**
     * @return the porosite
     */
    public double getPorosite() {
        return porosite;
    }
    
    /**
     * @param porosite
     *            the porosite to set
     */
    public void setPorosite(double porosite) {
        this.porosite = porosite;
    }
    
    /**
     * @return the coteFondBrecheInit
     */
    public double getCoteFondBrecheInit() {
        return coteFondBrecheInit;
    }
    
    /**
     * @param coteFondBrecheInit
     *            the coteFondBrecheInit to set
     */
    public void setCoteFondBrecheInit(double coteFondBrecheInit) {
        this.coteFondBrecheInit = coteFondBrecheInit;
    }
    
    /**
     * @return the largeurBrecheInit
     */
    public double getLargeurBrecheInit() {
        return largeurBrecheInit;
    }
    
    /**
     * @param largeurBrecheInit
     *            the largeurBrecheInit to set
     */
    public void setLargeurBrecheInit(double largeurBrecheInit) {
        this.largeurBrecheInit = largeurBrecheInit;
    }
    
    /**
     * @return the pasTempsStockResultBreche
     */
    public double getPasTempsStockResultBreche() {
        return pasTempsStockResultBreche;
    }
    
    /**
     * @param pasTempsStockResultBreche
     *            the pasTempsStockResultBreche to set
     */
    public void setPasTempsStockResultBreche(double pasTempsStockResultBreche) {
        this.pasTempsStockResultBreche = pasTempsStockResultBreche;
    }
    
    /**
     * @return the coeffPerteChargeAmontBreche
     */
    public double getCoeffPerteChargeAmontBreche() {
        return coeffPerteChargeAmontBreche;
    }
    
    /**
     * @param coeffPerteChargeAmontBreche
     *            the coeffPerteChargeAmontBreche to set
     */
    public void setCoeffPerteChargeAmontBreche(double coeffPerteChargeAmontBreche) {
        this.coeffPerteChargeAmontBreche = coeffPerteChargeAmontBreche;
    }
    
    /**
     * @return the typeRupture
     */
    public boolean getTypeRupture() {
        return typeRupture;
    }
    
    /**
     * @param typeRupture
     *            the typeRupture to set
     */
    public void setTypeRupture(boolean typeRupture) {
        this.typeRupture = typeRupture;
    }
    
    /**
     * Registers all fourteen fields with a label, a tooltip and a value type ("double", "boolean"
     * or "int"). The ranges shown in some labels are hints only and are not enforced here.
     */
    @Override
    public void initParam(ClasseParametree param) {
        param.appendLeParam(new Parametre("Cote de crête", "Cote de crête de la digue", "coteCrete", "double"));
        param.appendLeParam(new Parametre("Cote de pied", "Cote de pied de la digue", "cotePied", "double"));
        param.appendLeParam(new Parametre("Largeur en crête", "Largeur en crête de la digue", "largeurCrete",
                "double"));
        param.appendLeParam(new Parametre("Largeur en pied", "Largeur en pied de la digue", "largeurPied",
                "double"));
        param.appendLeParam(new Parametre("D50 (en mm)", "", "d50", "double"));
        param.appendLeParam(new Parametre("Strickler de brèche",
                "Coefficient de strickler au niveau de la brèche", "stricklerBreche", "double"));
        param.appendLeParam(new Parametre("Masse volumique (en kg/m^3)", "", "masseVolumique", "double"));
        param.appendLeParam(new Parametre("Porosité (< 1)", "", "porosite", "double"));
        param.appendLeParam(new Parametre("Cote de fond de la brèche initiale", "", "coteFondBrecheInit",
                "double"));
        param.appendLeParam(new Parametre("Largeur de la brèche initiale (mm)",
                "Largeur de la brèche initiale (mm) Rayon ou largeur", "largeurBrecheInit", "double"));
        param.appendLeParam(new Parametre("Pas de temps des résultats",
                "Pas de temps de stockage des résultats sur la brèche", "pasTempsStockResultBreche", "double"));
        param.appendLeParam(new Parametre("Coefficient de perte de charge Amont de la brèche (< 0,5)", "",
                "coeffPerteChargeAmontBreche", "double"));
        param.appendLeParam(new Parametre("Type Rupture : Renard (décoché) ou Surverse (coché) :",
                "Par défaut, le type de la rupture est Renard. Si vous souhaitez utiliser Surverse, cochez la case.",
                "typeRupture", "boolean"));
        param.appendLeParam(new Parametre("Nombre maximal de pas de temps (< 1999)",
                "Nombre maximal de pas de temps des résultats sur la brèche (< 1999)", "nbMaxPasTpsResultBreche",
                "int"));
    }

    /**
     * Returns the plain name only when the current study's type equals "RubarBE". A null type or
     * any other type gets the suffix " (Spécifique RubarBE)". The null test comes first so that
     * equals is never called on null.
     */
    public static String getTypeOuvrageToString() {
        String str = "Digue érodable brèche rectangulaire";
        if(Application.getAppli().getEtude().getTypeEtude() == null){
          str += " (Spécifique RubarBE)";
        } else if (Application.getAppli().getEtude().getTypeEtude().equals("RubarBE")) {
            str = "Digue érodable brèche rectangulaire";
        } else {
            str += " (Spécifique RubarBE)";
        }
        return str;
    }
    
    /**
     * The rectangular breach is tagged with the letter "B" in the first column of its record.
     */
    @Override
    public void writeOuvRubarBE(PrintWriter buffer) {
        writeOuvRubarBE(buffer, "B");
    }
    
    /**
     * The first line is the letter c, nine spaces, then crest and foot elevations and widths, each
     * 10 characters wide with 3 decimals. With c = "B", the first number starts at column 11. The
     * second line holds d50, Strickler, density and porosity, and the third holds the initial
     * breach bottom and width, all 10 wide with 2 decimals.
     */
    public void writeOuvRubarBE(PrintWriter buffer, String c) {
        buffer.println(c + "         " + utils.toFortranString(coteCrete, 10, 3)
                + utils.toFortranString(cotePied, 10, 3) + utils.toFortranString(largeurCrete, 10, 3)
                + utils.toFortranString(largeurPied, 10, 3));
        buffer.println(utils.toFortranString(d50, 10, 2) + utils.toFortranString(stricklerBreche, 10, 2)
                + utils.toFortranString(masseVolumique, 10, 2) + utils.toFortranString(porosite, 10,
                        2));
        buffer.println(utils.toFortranString(coteFondBrecheInit, 10, 2)
                + utils.toFortranString(largeurBrecheInit, 10, 2));
        
        // Echoes the rupture type to the console only. The output file is not affected.
        System.out.println("TypeRupture = " + typeRupture);
        // The fourth line is 18 characters wide. It holds the storage time step and the loss
        // coefficient (6 wide each), the rupture code as a 2-wide integer (-1 for overtopping, 0
        // for piping) and the maximum step count (4 wide).
        buffer.println(utils.toFortranString(pasTempsStockResultBreche, 6, 2)
                + utils.toFortranString(coeffPerteChargeAmontBreche, 6, 2)
                + utils.toFortranString(typeRupture ? -1 : 0, 2) + utils.toFortranString(nbMaxPasTpsResultBreche,4));
    }
}
