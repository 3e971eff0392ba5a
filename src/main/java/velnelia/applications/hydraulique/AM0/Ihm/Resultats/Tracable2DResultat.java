/*
 * Loads 2D curve points into a Tracable2DEditableConteneur from Mage result data. The sources are
 * column-formatted text files, time series with unit conversion, extractions produced by running
 * Extraction, cross-section profiles of the study's sections, and per-section lines of INI and ENV
 * files. Each loader clears donnees, appends Donnee2DSimple points, sets legende from header lines
 * or the file name, and calls modifie. chargerPk writes a .res file through Extraction and parses
 * it with chargerFichierTemps. multiChargerPk calls chargerPk twice and combines the two series
 * point by point.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Resultats;

import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Profil;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilXYZ;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.Extraction;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.Mage5;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.simple.Donnee2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DEditableConteneur;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class Tracable2DResultat extends Tracable2DEditableConteneur {

    public Tracable2DResultat() {
        super("");
    }

    /**
     * Lines without '*' are data and the others are headers. Each data line is first read as fixed
     * columns 1-16 and 17-31, after turning decimal commas into dots. If that throws, it is split
     * into tokens. A "Pk" header at columns 2-3 or a "DATE" header at columns 25-28 overwrites
     * legende, so the last such header wins.
     */
    public void chargerFichier(String fichier) throws IOException {
        this.donnees.removeAllElements();
        FileReader fr = new FileReader(fichier);
        LineNumberReader br = new LineNumberReader(fr);
        try {
        String ligne = br.readLine();
        while (ligne != null) {
            if (ligne.indexOf("*") < 0) {

                String ligneRepl = ligne.replace(',', '.');
                double x, y;
                try {
                    x = utils.fortranReadDouble(ligneRepl, 1, 16);
                    y = utils.fortranReadDouble(ligneRepl, 17, 31);
                    this.appendDonnees(new Donnee2DSimple(x, y));
                } catch (Exception ex) {
                    StringTokenizer st = new StringTokenizer(ligneRepl);
                    // With more than two tokens, all spaces are removed and the line is split
                    // again, leaving only tabs as separators. For example, "1 234.5\t6.7" has 3
                    // tokens, becomes "1234.5\t6.7", and yields x=1234.5 and y=6.7.
                    if (st.countTokens() > 2) {
                        ligneRepl = ligneRepl.replaceAll(" ", "");
                        st = new StringTokenizer(ligneRepl);
                    }
                    // Lines with fewer than two tokens are skipped silently. A token that still
                    // fails to parse here is not caught, so it ends the whole load; the finally
                    // block still closes the reader.
                    if (st.countTokens() >= 2) {
                        x = Double.parseDouble(st.nextToken().replaceAll("\\xA0", ""));
                        y = Double.parseDouble(st.nextToken().replaceAll("\\xA0", ""));
                        this.appendDonnees(new Donnee2DSimple(x, y));

                    }
                }

            } else {
                if (ligne.length() > 5 && ligne.substring(2, 4).equals("Pk")) {
                    double data = utils.fortranReadDouble(ligne, 7, 18);
                    this.legende = "Mage pk=" + data;
                }
                if (ligne.length() > 30 && ligne.substring(25, 29).equals("DATE")) {
                    double data = utils.fortranReadDouble(ligne, 40, 48);
                    this.legende = "Mage T=" + data;
                }
            }

            ligne = br.readLine();
        }
        this.modifie();

        } finally {
            fr.close();
        }
    }

    /**
     * nature must have at least 3 characters; characters 1-2 pick the time unit applied to x. DT,
     * HT and any unknown code leave x as is. MT multiplies by 60, ST by 3600, and JT divides by
     * 24. For example, nature "CMT" with x=2 stores x=120. legende is rebuilt from empty by the
     * header lines.
     */
    public void chargerFichierTemps(String fichier, String nature) throws IOException {
        this.donnees.removeAllElements();
        StringTokenizer st;

        FileReader fr = new FileReader(fichier);
        LineNumberReader br = new LineNumberReader(fr);
        try {
        String ligne = br.readLine();
        double x, y;
        String temps = nature.substring(1, 3);
        this.legende = "";
        while (ligne != null) {
            // This tokenizer is built from the raw line, so a value with a decimal comma such as
            // "1,5" fails here. That failure sends the line to the fallback below, which uses the
            // comma-to-dot copy.
            st = new StringTokenizer(ligne);
            // A "!interpolation" line adds a " ###" marker to the legend before the usual
            // data/header test.
            if (ligne.length() > 13 && ligne.substring(0, 14).equals("!interpolation")) {
                this.legende = this.legende + " ###";
            }

            if (ligne.indexOf("*") < 0) {

                String ligneRepl = ligne.replace(',', '.');

                try {
                    if (temps.equals("DT") || temps.equals("HT"))
                    {
                        x = Double.parseDouble(st.nextToken());
                        y = Double.parseDouble(st.nextToken());
                        this.appendDonnees(new Donnee2DSimple(x, y));
                    } else {
                        if (temps.equals("MT")) {
                            x = Double.parseDouble(st.nextToken());
                            y = Double.parseDouble(st.nextToken());
                            this.appendDonnees(new Donnee2DSimple(60 * x, y));
                        } else {
                            if (temps.equals("ST")) {
                                x = Double.parseDouble(st.nextToken());
                                y = Double.parseDouble(st.nextToken());
                                this.appendDonnees(new Donnee2DSimple(60 * 60 * x, y));
                            } else {
                                if (temps.equals("JT")) {
                                    x = Double.parseDouble(st.nextToken());
                                    y = Double.parseDouble(st.nextToken());
                                    this.appendDonnees(new Donnee2DSimple(x / 24., y));
                                } else {
                                    x = Double.parseDouble(st.nextToken());
                                    y = Double.parseDouble(st.nextToken());
                                    this.appendDonnees(new Donnee2DSimple(x, y));
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // The fallback repeats the same unit scaling as the branches above, so both
                    // parsing paths give x in the same unit.
                    st = new StringTokenizer(ligneRepl);
                    if (st.countTokens() > 2) {
                        ligneRepl = ligneRepl.replaceAll(" ", "");
                        st = new StringTokenizer(ligneRepl);
                    }
                    if (st.countTokens() >= 2) {
                        x = Double.parseDouble(st.nextToken().replaceAll("\\xA0", ""));
                        y = Double.parseDouble(st.nextToken().replaceAll("\\xA0", ""));
                        if (temps.equals("MT")) {
                            x = 60 * x;
                        } else if (temps.equals("ST")) {
                            x = 60 * 60 * x;
                        } else if (temps.equals("JT")) {
                            x = x / 24.;
                        }
                        this.appendDonnees(new Donnee2DSimple(x, y));
                    }
                }

            } else {
                if (ligne.length() > 5 && ligne.substring(2, 4).equals("Pk")) {
                    double data = utils.fortranReadDouble(ligne, 7, 18);
                    this.legende = this.legende + "Mage Pk=" + utils.toFortranString(Double.valueOf(data).doubleValue(), 9, 2, ',') + " m";
                }
                // This header test matches lowercase "date" at columns 25-28, whereas
                // chargerFichier matches "DATE".
                if (ligne.length() > 30 && ligne.substring(25, 29).equals("date")) {
                    double data = utils.fortranReadDouble(ligne, 40, 48);
                    this.legende = this.legende + "Mage T=" + utils.toFortranString(Double.valueOf(data).doubleValue(), 9, 2, ',') + " h";
                }
                // The volume is read from column 23 to the line's last index. It is then scaled to
                // millions of cubic metres, so 2500000 becomes 2.5 and is printed in 6 characters
                // with 2 decimals and a comma separator.
                if (ligne.length() > 23 && ligne.substring(2, 20).equals("Volume hydrogramme")) {
                    double data = utils.fortranReadDouble(ligne, 23, ligne.length() - 1);

                    // Conversion de la valeur en Mm3 sur 6 caractères, 2 décimales
                    data *= 1E-6;
                    String string_format = utils.toFortranString(Double.valueOf(data).doubleValue(), 6, 2, ',');

                    this.legende = this.legende + " V=" + string_format + " Mm3 ";
                }
            }
            ligne = br.readLine();
        }
        this.modifie();



        } finally {
            fr.close();
        }
    }

    public void chargerFichierExterne(String fichier, String nature) throws IOException {
        this.legende = new File(fichier).getName();
        // The nature code is passed through unchanged, so it picks the time unit as in
        // chargerFichierTemps.
        chargerFichierTemps(fichier, nature);
    }

    /**
     * type serves both as the extraction variable given to Extraction and as the nature code whose
     * characters 1-2 set the time unit in chargerFichierTemps.
     */
    public void chargerPk(String type, double pk, int vent) throws IOException {
        String nomFichier = Mage5.getCheminFile(Application.getAppli().getEtude(), "res");
        File dst = new File(nomFichier);
        if (dst.exists()) {
            // Deleting the old result first matters because the existence check after the
            // extraction is the only sign that the extraction produced output. A leftover file
            // would otherwise be read as if it were new.
            dst.delete();   // efface le fichier résultat s'il existe déjà
        }
        Object ret = null;
        Extraction ext = new Extraction(Application.getAppli().getEtude(), type, pk, vent);
        // The extraction is run by a direct call, and the .res file is checked only after that
        // call returns.
        ext.run();

        File fichierExtr = new File(nomFichier);
        if (fichierExtr.exists() == false) {
            // pb d'extraction !
            throw new IOException("Le fichier .BIN n'a pas été trouvé, est vide ou est trop volumineux. Le fichier .res n'a donc pas pu être généré par Mage_Extraire.");
        }
        chargerFichierTemps(nomFichier, type);
        this.modifie();
    }

    /**
     * The study's sections are copied into a new JeuSection of new Section objects, so the
     * setLeProfil calls below act on those copies. PT1 uses each section's getProfilAC profile.
     * PT2 uses the XYZ profiles, with x taken from the AC form of the found profile and y from the
     * XYZ point's Z. Any other type leaves donnees untouched apart from the modifie call.
     */
    public void chargerProfilTravers(String type, double pas) throws IOException {
        double x1, y1;
        // copie du jeu de sections de l'étude
        JeuSection jsOrigine;
        jsOrigine = Application.getAppli().getEtude().getJeuMailleOuPasMaille();
        JeuSection js = new JeuSection();
        for (int i = 0; i < jsOrigine.cardLaSection(); i++) {
            js.appendLaSection(new Section(jsOrigine.getLaSection(i)));
        }
        if (type.equals("PT1")) {
            for (int iSection = 0; iSection < js.cardLaSection(); iSection++) {
                Section sect = js.getLaSection(iSection);
                if (sect.getLeProfil() != null) {
                    sect.setLeProfil(sect.getLeProfil().getProfilAC());
                }
            }
            // findProfil is given pas and true; the points of the profile it returns are copied
            // one by one into donnees.
            Profil topoBrut = js.findProfil(pas, true);
            this.donnees.removeAllElements();
            if (topoBrut.cardDonnees() > 0) {
                for (int i = 0; i < topoBrut.cardDonnees(); i++) {
                    x1 = topoBrut.getDonnees(i).getX();
                    y1 = topoBrut.getDonnees(i).getY();
                    this.appendDonnees(new Donnee2DSimple(x1, y1));
                }
            }
        } else if (type.equals("PT2")) {
            for (int iSection = 0; iSection < js.cardLaSection(); iSection++) {
                Section sect = js.getLaSection(iSection);
                if (sect.getLeProfil() != null) {
                    sect.setLeProfil(sect.getLeProfilXYZ());
                }
            }
            Profil topoBrut = js.findProfil(pas, true);
            // If findProfil returns a Profil that is not a ProfilXYZ, this cast throws
            // ClassCastException before donnees is cleared.
            ProfilXYZ topoBrutXYZ = (ProfilXYZ) topoBrut;
            this.donnees.removeAllElements();
            if (topoBrutXYZ.cardDonnees() > 0) {
                for (int i = 0; i < topoBrutXYZ.cardDonnees(); i++) {

                    x1 = topoBrutXYZ.getProfilAC().getLePoint(i).x;
                    y1 = topoBrutXYZ.getLePoint(i).getZ();

                    this.appendDonnees(new Donnee2DSimple(x1, y1));
                }
            }
        }

        this.modifie();
    }

    /**
     * Only lines starting with a space are data, and only those whose section number in columns
     * 2-4 equals Sect are kept. x comes from columns 32-41 and y from the earlier columns 21-31.
     * If the file is missing, legende becomes "introuvable!" and the previous points are kept,
     * with no modifie call.
     */
    public void chargerFichierExterneINI(int Sect, String fichier) throws IOException {
        double x, y;

        File fic = new File(fichier);
        if (fic.exists()) {
            this.legende = fic.getName();
            this.donnees.removeAllElements();
            FileReader fr = new FileReader(fichier);
            LineNumberReader br = new LineNumberReader(fr);
            try {
            String ligne = br.readLine();
            while (ligne != null) {
                if (ligne.length() > 0 && ligne.charAt(0) == ' ') {
                    int Sect_ini = utils.fortranReadInteger(ligne, 2, 4);
                    if (Sect_ini == Sect) {

                        try {
                            x = utils.fortranReadDouble(ligne, 32, 41);
                            y = utils.fortranReadDouble(ligne, 21, 31);
                            this.appendDonnees(new Donnee2DSimple(x, y));
                        } catch (Exception ex) {
                            StringTokenizer st = new StringTokenizer(ligne);
                            if (st.countTokens() >= 2) {
                                x = Double.parseDouble(st.nextToken().replaceAll("\\xA0", ""));
                                y = Double.parseDouble(st.nextToken().replaceAll("\\xA0", ""));
                                this.appendDonnees(new Donnee2DSimple(x, y));

                            }
                        }


                    }
                }
                ligne = br.readLine();
            }
            this.modifie();

            } finally {
                fr.close();
            }
        } else {
            this.legende = "introuvable!";
        }
    }

    /**
     * Same filter and layout as chargerFichierExterneINI, except that y is read from columns 42-51
     * instead of 21-31.
     */
    public void chargerFichierExterneINI_FOND(int Sect, String fichier) throws IOException {
        double x, y;

        File fic = new File(fichier);
        if (fic.exists()) {
            this.legende = fic.getName();
            this.donnees.removeAllElements();
            FileReader fr = new FileReader(fichier);
            LineNumberReader br = new LineNumberReader(fr);
            try {
            String ligne = br.readLine();
            while (ligne != null) {
                if (ligne.length() > 0 && ligne.charAt(0) == ' ') {
                    int Sect_ini = utils.fortranReadInteger(ligne, 2, 4);
                    if (Sect_ini == Sect) {

                        try {
                            x = utils.fortranReadDouble(ligne, 32, 41);
                            y = utils.fortranReadDouble(ligne, 42, 51);
                            this.appendDonnees(new Donnee2DSimple(x, y));
                        } catch (Exception ex) {
                            StringTokenizer st = new StringTokenizer(ligne);
                            if (st.countTokens() >= 2) {
                                x = Double.parseDouble(st.nextToken().replaceAll("\\xA0", ""));
                                y = Double.parseDouble(st.nextToken().replaceAll("\\xA0", ""));
                                this.appendDonnees(new Donnee2DSimple(x, y));

                            }
                        }


                    }
                }
                ligne = br.readLine();
            }
            this.modifie();

            } finally {
                fr.close();
            }
        } else {
            this.legende = "introuvable!";
        }
    }


    /**
     * Same section filter as the INI loaders, with x in columns 10-17 and y in columns 50-58.
     */
    public void chargerFichierExterneENV(int Sect, String fichier) throws IOException {
        double x, y;
        File fic = new File(fichier);
        if (fic.exists()) {
            this.legende = fic.getName();
            this.donnees.removeAllElements();
            FileReader fr = new FileReader(fichier);
            LineNumberReader br = new LineNumberReader(fr);
            try {
            String ligne = br.readLine();
            while (ligne != null) {
                if (ligne.length() > 0 && ligne.charAt(0) == ' ') {
                    int Sect_ini = utils.fortranReadInteger(ligne, 2, 4);
                    if (Sect_ini == Sect) {
                        try {
                            x = utils.fortranReadDouble(ligne, 10, 17);
                            y = utils.fortranReadDouble(ligne, 50, 58);
                            this.appendDonnees(new Donnee2DSimple(x, y));
                        } catch (Exception ex) {
                            StringTokenizer st = new StringTokenizer(ligne);
                            if (st.countTokens() >= 2) {
                                x = Double.parseDouble(st.nextToken().replaceAll("\\xA0", ""));
                                y = Double.parseDouble(st.nextToken().replaceAll("\\xA0", ""));
                                this.appendDonnees(new Donnee2DSimple(x, y));
                            }
                        }
                    }
                }
                ligne = br.readLine();
            }
            this.modifie();
            } finally {
                fr.close();
            }
        } else {
            this.legende = "introuvable!";
        }
    }

    public void setLegende(String legende) {
        this.legende = legende;
    }

    /**
     * The points are cleared without calling modifie, so listeners are not told of the change.
     */
    public void removeAll() {
        this.donnees.removeAllElements();
    }

    /**
     * vmat1 and vmat2 hold alternating Double coefficient and exponent pairs. Each output y is the
     * sum of a*v1^p over vmat1 plus a*v2^p over vmat2; an odd trailing element is ignored. For
     * example, vmat1=[2,1], vmat2=[0.5,2], v1=3 and v2=4 give y=2*3+0.5*16=14. The x values come
     * from the id1 series.
     */
    public void multiChargerPk(double pk, int vent, Vector vmat1, Vector vmat2, String id1, String id2, String ordonnee)
            throws IOException {
        Vector vport1, vport2;
        boolean egaux = true;

        //1.Chargement des donnees correspondant à l'id1
        this.chargerPk(id1, pk, vent);
        // Each series is copied before the next chargerPk call, because chargerFichierTemps clears
        // donnees at its start.
        vport1 = new Vector(donnees);
        // Remise a zero des differents portugaux et donnees
        donnees.removeAllElements();
        //2.Chargement des donnees correspondant à l'id2
        this.chargerPk(id2, pk, vent);
        vport2 = new Vector(donnees);
        donnees.removeAllElements();

        //3.Verification des portugaux
        if (((vport1.size()) == (vport2.size()))) {
            for (int i = 0; i < vport1.size(); i++) {
                Donnee2D dv1 = (Donnee2D) vport1.get(i);
                Donnee2D dv2 = (Donnee2D) vport2.get(i);
                // An abscissa mismatch above 0.001 does not stop the loop: every point is still
                // appended, and the exception is thrown after modifie.
                if (Math.abs(dv1.getX() - dv2.getX()) > 0.001) {
                    egaux = false;
                }
                double x = dv1.getY();
                double y = 0;
                double absisse = 0;
                absisse = dv1.getX();
                if ((ordonnee.equals("CJT")) || (ordonnee.equals("CHT")) || (ordonnee.equals("CMT")) || (ordonnee.equals("CST"))) {
                    // Only CJT, CMT and CST rescale the abscissa. CHT passes the outer test but
                    // has no case, so x stays as loaded. For example, CMT turns 1.5 into 90.
                    switch (ordonnee.charAt(1)) {
                        case 'J':
                            absisse /= 24.;
                            break;
                        case 'M':
                            absisse *= 60.;
                            break;
                        case 'S':
                            absisse *= 60.;
                            absisse *= 60.;
                            break;
                    }
                }
                for (int k = 0; k < vmat1.size() / 2; k++) {
                    double a = ((Double) vmat1.get(2 * k)).doubleValue();
                    double p = ((Double) vmat1.get(2 * k + 1)).doubleValue();

                    y = y + a * Math.pow(dv1.getY(), p);
                }
                for (int k = 0; k < vmat2.size() / 2; k++) {
                    double a = ((Double) vmat2.get(2 * k)).doubleValue();
                    double p = ((Double) vmat2.get(2 * k + 1)).doubleValue();

                    y = y + a * Math.pow(dv2.getY(), p);
                }
                this.appendDonnees(new Donnee2DSimple(absisse, y));
            }

        } else {
            // When the sizes differ, no point is appended, but modifie is still called before the
            // exception.
            egaux = false;
        }

        this.modifie();
        if (egaux == false) {
            throw (new IOException("Les données n'ont pas le même nombre de point ou n'ont pas la même abscisse."));
        }
    }
}
