/*
 * Builds read-only Swing panels that show the text output of a study's runs. The constructor
 * taking an Etude fills a tabbed pane whose tabs are themselves PanneauListing instances. The path
 * constructor reads a file from disk into a text area. The Exec constructor shows the listing an
 * Exec object already holds. Fonts take their size from Application. The file path reader refuses
 * files larger than the limit set in the configuration.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Resultats;

import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.Exec;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.Mage5;
import velnelia.bibliotheque.WindowManager.ErreursIhm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class PanneauListing extends JPanel {

    public PanneauListing(Etude etude) {
        super(new BorderLayout());

        JTabbedPane jtp = new JTabbedPane();
        this.add(jtp, BorderLayout.CENTER);

        // idx counts the tabs added so far, so setBackgroundAt(idx - 1) colours the tab just
        // added; each increment must stay between its addTab and its colouring call, or the
        // colours shift onto the wrong tabs.
        int idx = 0;

        jtp.addTab("Mage complet (TRA)", null,
                new PanneauListing(Mage5.getCheminFile(etude, "TRA")),
                "fichier TRA de l'étude (" + etude.getNomMage() + ".TRA)");
        idx++;
        jtp.setBackgroundAt(idx - 1, new Color(1.f, 0.7f, 0.7f));
        // Tabs backed by an Exec are added only when the study holds that Exec; a null one is
        // skipped, so the number of tabs varies from 6 to 10.
        if (etude.getMailleur() != null) {
            jtp.addTab("Mailleur", null,
                    new PanneauListing(etude.getMailleur()),
                    "Listing du Mailleur");
            idx++;
            jtp.setBackgroundAt(idx - 1, new Color(0.7f, 1.f, 0.7f));
        }
        if (etude.getTalweg() != null) {
            jtp.addTab("Talweg (GEO)", null,
                    new PanneauListing(etude.getTalweg()),
                    "Listing du discrétiseur Talweg");
            idx++;
            jtp.setBackgroundAt(idx - 1, new Color(0.7f, 0.7f, 1.f));
        }
        // When the configuration defines Mage6, a second tab with the same "Talweg (GEO)" title is
        // added, reading the GEO file from disk. It can appear alongside the Talweg Exec tab
        // above.
        if (Application.getAppli().getLaConfig().isDefined_Mage6()) {
            jtp.addTab("Talweg (GEO)", null,
                    new PanneauListing(Mage5.getCheminFile(etude, "GEO")),
                    "Listing du discrétiseur Talweg");
            idx++;
            jtp.setBackgroundAt(idx - 1, new Color(0.7f, 0.7f, 1.f));
        }
        if (etude.getMage() != null) {
            jtp.addTab("Mage (console)", null,
                    new PanneauListing(etude.getMage()), "Listing du solveur Mage");
            idx++;
            jtp.setBackgroundAt(idx - 1, new Color(1.f, 0.7f, 0.7f));
        }
        jtp.addTab("Erreurs non fatales", null,
                new PanneauListing(Mage5.getCheminFile(etude, "ERR")),
                "fichier ERR de l'étude (" + etude.getNomMage() + ".ERR)");
        idx++;
        jtp.setBackgroundAt(idx - 1, new Color(1.f, 0.7f, 0.7f));

        jtp.addTab("Enveloppe", null,
                new PanneauListing(Mage5.getCheminFile(etude, "ENV")),
                "fichier enveloppe (maximums de hauteurs d'eau ("+etude.getNomMage()+".ENV)");
        idx++;
        jtp.setBackgroundAt(idx - 1, new Color(1.f, 0.7f, 0.7f));

        // These tabs pass a full file name and true to getCheminFile, whereas the tabs above pass
        // only an extension.
        jtp.addTab("ligne d'eau initiale", null,
                new PanneauListing(Mage5.getCheminFile(etude, "Mage_ini.ini", true)),
                "Mage_ini.ini");
        idx++;
        jtp.setBackgroundAt(idx - 1, new Color(1.f, 0.7f, 0.7f));

        jtp.addTab("ligne d'eau finale", null,
                new PanneauListing(Mage5.getCheminFile(etude, "Mage_fin.ini", true)),
                "Mage_fin.ini");
        idx++;
        jtp.setBackgroundAt(idx - 1, new Color(1.f, 0.7f, 0.7f));

        jtp.addTab("Mage_fin.sin", null,
                new PanneauListing(Mage5.getCheminFile(etude, "Mage_fin.sin", true)),
                "");
        idx++;
        jtp.setBackgroundAt(idx - 1, new Color(1.f, 0.7f, 0.7f));

        jtp.addTab("Output", null,
                new PanneauListing(Mage5.getCheminFile(etude, "output", true)),
                "");
        idx++;
        jtp.setBackgroundAt(idx - 1, new Color(1.f, 0.7f, 0.7f));

        if (etude.getRubar() != null) {
            jtp.addTab("RubarBE", null,
                    new PanneauListing(etude.getRubar()), "Listing du solveur RubarBE");
                idx++;
            jtp.setBackgroundAt(idx - 1, new Color(1.f, 1.f, 0.7f));
        }
    }

    /**
     * The scroll pane is added before the file is read, so the panel keeps an empty text area if
     * reading throws. Any exception is handed to ErreursIhm.manageException instead of leaving the
     * constructor.
     */
    public PanneauListing(String chemin) {
        super();
        int sizeFont = Application.getAppli().getSizeFont();
        setLayout(new BorderLayout());

        try {
            JTextArea listing = new JTextArea("");
            JScrollPane listingPane = new JScrollPane(listing);
            listing.setEditable(false);

            // The charset follows the same OS test as the font: ISO-8859-15 on Windows, UTF-8
            // elsewhere. A file written in the other encoding shows garbled accented characters.
            String charsetName;
            if (System.getProperty("os.name").startsWith("Windows")) {
                listing.setFont(new Font("Courier New", Font.PLAIN, sizeFont));
                charsetName = new String("ISO-8859-15");
            } else {
                listing.setFont(new Font("DejaVu Sans Mono", Font.PLAIN, sizeFont));
                charsetName = new String("UTF-8");
            }
            listingPane.setPreferredSize(new Dimension(600, 400));
            add(listingPane, BorderLayout.CENTER);

            File tra = new File(chemin);
            if (tra.exists()){
                // The comparison is strict, so a file of exactly the configured maximum is
                // refused. For example, with a limit of 1000000, a file of 1000000 bytes gets the
                // "too large" message.
                if (tra.length() < Application.getAppli().getLaConfig().getMaxFileSize()) {
                    InputStreamReader is = new InputStreamReader(new FileInputStream(tra),charsetName);
                    StringBuffer sb = new StringBuffer();
                    
                    char[] buffer = new char[1000];
                    int nbAv;
                    
                    // read returns -1 at end of stream. Only the nbAv characters actually read are
                    // appended from the 1000-char buffer, so stale characters from an earlier read
                    // never reach the text.
                    while ((nbAv=is.read(buffer))>0) {
                        sb.append(buffer,0,nbAv);
                    }
                    is.close();
                    
                    listing.setText(sb.toString());
                } else {
                    listing.setText("Le fichier "+chemin+" " + "\n"
                            + "est trop volumineux pour être affiché ici." + "\n"
                            + "(Taille: " + tra.length() + " octets)" + "\n"
                            + "\n"
                            + "Remarque : Vous pouvez changer la taille des fichiers affichables " + "\n"
                            + "dans le menu Fichier/Configuration."
                            );
                }
            } else {
                listing.setText("Le fichier "+chemin+" " + "est inexistant.");
            }
        } catch (Exception ex) {
            ErreursIhm.manageException(ex);

        }
    }
    /**
     * The text is the Exec's listing at construction time; later output from the Exec does not
     * reach this panel. The preferred size is smaller than the file panel's 600x400.
     */
    public PanneauListing(Exec exec) {
        super(new BorderLayout());
        int sizeFont = Application.getAppli().getSizeFont();

        JTextArea listing = new JTextArea(exec.getListing());
        JScrollPane listingPane = new JScrollPane(listing);
        listing.setEditable(false);


        if (System.getProperty("os.name").startsWith("Windows")) {
            listing.setFont(new Font("Courier New", Font.PLAIN, sizeFont));
        } else {
            listing.setFont(new Font("DejaVu Sans Mono", Font.PLAIN, sizeFont));
        }
        listingPane.setPreferredSize(new Dimension(200, 300));
        add(listingPane, BorderLayout.CENTER);
    }
}
