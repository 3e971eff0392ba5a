/*
 * Structure defined by a tabulated discharge/elevation law. It owns one Loi tagged with
 * boundary-condition type 2 and exposes it for editing. For RubarBE it writes a "Z" header holding
 * the point count, followed by the law's own lines. Its XML form holds the active flag and the
 * law.
 */
package velnelia.applications.hydraulique.AM0.Classes.Ouvrage;

import velnelia.applications.hydraulique.AM0.Classes.ConditionsLimites.ConditionLimite;
import velnelia.applications.hydraulique.AM0.Classes.Params.ClasseParametree;
import velnelia.applications.hydraulique.AM0.Classes.Params.Loi;
import velnelia.applications.hydraulique.AM0.Classes.Params.Parametre;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.io.PrintWriter;

import org.w3c.dom.Node;

public class LoiDebitCoteDonnee extends OuvrageUnitaire {
    
    /**
     * Created along with the structure. No method here replaces it, so cardUneLoi returns 1 for
     * every instance.
     */
    protected Loi uneLoi = new Loi();
    
    /**
     * @return the uneLoi
     */
    
    public Loi getUneLoi() {
        return uneLoi;
    }
    
    public int cardUneLoi() {
        if (uneLoi == null)
            return 0;
        else
            return 1;
    }
    
    /**
     * Tags the law with the condition-type string for index 2, which the discharge/time variant
     * replaces with index 1.
     */
    public LoiDebitCoteDonnee() {
        uneLoi.setCLType(ConditionLimite.getStringType(2));
    }
    
    @Override
    public void initParam(ClasseParametree param) {
        param.appendLeParam(new Parametre("Éditer la loi débit/cote", "", "uneLoi", "loi"));
    }
    
    /**
     * Returns the plain name only for a "RubarBE" study. A null study type or any other type gets
     * the suffix.
     */
    public static String getTypeOuvrageToString() {
        String str = "Loi Debit/Cote Donnée";
        if(Application.getAppli().getEtude().getTypeEtude() == null){
          str += " (Spécifique RubarBE)";
        } else if (Application.getAppli().getEtude().getTypeEtude().equals("RubarBE")) {
            str = "Loi Debit/Cote Donnée";
        } else {
            str += " (Spécifique RubarBE)";
        }
        return str;
    }
    
    /**
     * The header is "Z", the point count right-aligned in 9 characters, then four zeros each 10
     * wide with 3 decimals. A 5-point law gives "Z" + "        5" followed by the zeros. The law's
     * lines come after the header.
     */
    @Override
    public void writeOuvRubarBE(PrintWriter buffer) {
        buffer.println("Z"
                + utils.toFortranString(uneLoi.cardLePoint(), 9)
                + utils.toFortranString(0.0, 10, 3)
                + utils.toFortranString(0.0, 10, 3)
                + utils.toFortranString(0.0, 10, 3)
                + utils.toFortranString(0.0, 10, 3)
               );
        uneLoi.writeLoiRubarBE(buffer);
    }
    
    @Override
    public void WriteXML(XMLPrintStream buffer) {
        buffer.addAttribute("actif", "" + getActif());
        buffer.WriteSauvegardable(uneLoi);
    }
    
    /**
     * If the "actif" attribute is missing, the current active flag is kept. Each Loi child is read
     * into the existing uneLoi, so it keeps its condition type.
     */
    @Override
    public void InitFromXML(Node node) throws Exception {
        XML.assertNodeClass(node, this);
        this.setNom(XML.getNodeAttributeValue(node, "nom"));
        if (XML.hasNodeAttribute(node, "actif")) {
            this.setActif(XML.getNodeAttributeValueBoolean(node, "actif"));
        }
        for (Node enf = node.getFirstChild(); enf != null; enf = enf
                .getNextSibling()) {
            
            if (XML.isNodeClass(enf, Loi.class)) {
                uneLoi.InitFromXML(enf);
            }
        }
    }
}
