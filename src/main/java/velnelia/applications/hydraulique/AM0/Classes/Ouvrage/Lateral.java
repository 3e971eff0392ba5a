/*
 * Lateral weir structure. It holds the spill length and elevation, the pressurisation elevation
 * and the discharge coefficient, plus an optional reinjection target (a reach and a pk). initParam
 * exposes these for editing. writeSINLines emits a comment line and one SIN line of type "L". The
 * reinjection flag decides whether the target reach number and pk are written or replaced by
 * zeros.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;

import java.io.PrintWriter;

public class Lateral extends OuvrageUnitaire {
    
    protected double longueurDevers;
    protected double coteMinDevers;
    
    /**
     * @return the longueurDevers
     */
    public double getLongueurDevers() {
        return longueurDevers;
    }
    
    /**
     * @param longueurDevers
     *            the longueurDevers to set
     */
    public void setLongueurDevers(double longueurDevers) {
        this.longueurDevers = longueurDevers;
    }
    
    /**
     * @return the coteMinDevers
     */
    public double getCoteMinDevers() {
        return coteMinDevers;
    }
    
    /**
     * @param coteMinDevers
     *            the coteMinDevers to set
     */
    public void setCoteMinDevers(double coteMinDevers) {
        this.coteMinDevers = coteMinDevers;
    }
    
    /**
     * Defaults to 9999 until the user sets another value.
     */
    protected double coteMiseEnCharge = 9999d;
    
    /**
     * @return the coteMiseEnCharge
     */
    public double getCoteMiseEnCharge() {
        return coteMiseEnCharge;
    }
    
    /**
     * @param coteMiseEnCharge
     *            the coteMiseEnCharge to set
     */
    public void setCoteMiseEnCharge(double coteMiseEnCharge) {
        this.coteMiseEnCharge = coteMiseEnCharge;
    }
    
    /**
     * Defaults to 0.4. The reach index and the pk below are used only when lastParam is true.
     */
    protected double coeffDebit = 0.4d;
    /**
     * An index into the current study's reaches. writeSINLines looks it up and writes that reach's
     * own number, so the index must exist in the study when reinjection is on.
     */
    protected int numBiefRecept;
    protected double pkSectionRecept;
    
    /**
     * @return the coeffDebit
     */
    public double getCoeffDebit() {
        return coeffDebit;
    }
    
    /**
     * @param coeffDebit
     *            the coeffDebit to set
     */
    public void setCoeffDebit(double coeffDebit) {
        this.coeffDebit = coeffDebit;
    }
    
    /**
     * @return the numBiefRecept
     */
    public int getNumBiefRecept() {
        return numBiefRecept;
    }
    
    /**
     * @param numBiefRecept
     *            the numBiefRecept to set
     */
    public void setNumBiefRecept(int numBiefRecept) {
        this.numBiefRecept = numBiefRecept;
    }
    
    /**
     * @return the pkSectionRecept
     */
    public double getPkSectionRecept() {
        return pkSectionRecept;
    }
    
    /**
     * @param pkSectionRecept
     *            the pkSectionRecept to set
     */
    public void setPkSectionRecept(double pkSectionRecept) {
        this.pkSectionRecept = pkSectionRecept;
    }
    
    /**
     * True by default, so a new weir reinjects into numBiefRecept at pkSectionRecept.
     */
    protected boolean lastParam = true; // réinjection ou non ?
    
    /**
     * @return the lastParam
     */
    public boolean getLastParam() {
        return lastParam;
    }
    
    /**
     * @param lastParam
     *            the lastParam to set
     */
    public void setLastParam(boolean lastParam) {
        this.lastParam = lastParam;
    }
    
    /**
     * Registers seven parameters. The reach uses the "numBief" type rather than a plain int, and
     * the tooltip of the reinjection checkbox says the last two are ignored when it is unchecked.
     */
    @Override
    public void initParam(ClasseParametree param) {
        param.appendLeParam(new Parametre("Longueur", "Longueur de déversement", "longueurDevers", "double"));
        param.appendLeParam(new Parametre("Cote de déversement", "Cote de déversement", "coteMinDevers",
                "double"));
        param.appendLeParam(new Parametre("Cote de mise en charge", "Cote de mise en charge", "coteMiseEnCharge",
                "double"));
        param.appendLeParam(new Parametre("Coefficient de débit", "Coefficient de débit", "coeffDebit", "double"));
        
        param.appendLeParam(new Parametre("Ré-injection",
                "Si pas coché, les deux derniers paramètres sont inutiles et le débit prélevé est perdu. ",
                "lastParam", "boolean"));
        param.appendLeParam(new Parametre("Bief de ré-injection",
                "Bief de la seciton de ré-injection du débit prélevé", "numBiefRecept", "numBief"));
        param.appendLeParam(new Parametre("Pk de la section",
                "Point kilométrique de la section de ré-injection", "pkSectionRecept", "double"));
    }
    
    /**
     * The study comes from the application singleton, so the reach lookup uses the study that is
     * current at write time. The fifth numeric value is always 0.
     */
    @Override
    public void writeSINLines(String prefixe, PrintWriter buffer) {
        Etude et = Application.getAppli().getEtude();
        String typeD = "L"; // type de Déversoir latéral
        buffer.println("*Déversoir Latéral  type " + typeD);
        // With reinjection on, the line ends with the target reach number and pk. With it off, it
        // ends with 0 and 0.0, and the reach is not looked up at all.
        if (lastParam)
            writeSINLine(buffer, typeD, prefixe, longueurDevers, coteMinDevers, coteMiseEnCharge, coeffDebit,
                    0d, et.getLesBiefs(numBiefRecept).getBiefNum(), pkSectionRecept);
        else
            writeSINLine(buffer, typeD, prefixe, longueurDevers, coteMinDevers, coteMiseEnCharge, coeffDebit,
                    0d, 0, 0d);
    }
    
    /**
     * A fixed name with no RubarBE suffix, unlike the dike and law structures.
     */
    public static String getTypeOuvrageToString() {
        return "Déversoir Latéral";
    }
}
