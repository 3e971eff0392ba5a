/*
 * Demo window that shows one 2D chart at a time and lets the user switch between the four
 * combinations of linear and logarithmic axes. jbInit builds everything: each radio button's
 * action command names a card in graphePanel, and changeGraphe brings that card forward. All four
 * charts share the same two quantities and the same three data containers, each wrapped in new
 * Courbe objects per chart. main sets the default locale, builds an instance and places its
 * globalPanel in a frame that ends the program when closed.
 */
package velnelia.bibliotheque.visu2d.interfaces;

import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimale;
import velnelia.bibliotheque.visu2d.graphique.Graphique2D;
import velnelia.bibliotheque.visu2d.graphique.TypeEchelle;
import velnelia.bibliotheque.visu2d.graphique.ZoneTracage;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.modele.simple.Donnee2DSimple;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DConteneur;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Test2D
{

    /**
     * Outer panel: the radio buttons go on the left and the chart cards on the right; main adds
     * only this panel to the frame.
     */
    private JPanel globalPanel = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();

    /**
     * Groups the four buttons so that selecting one deselects the others.
     */
    private ButtonGroup radioGroup = new ButtonGroup();
    private JPanel radioPanel = new JPanel();
    private JRadioButton LinLin = new JRadioButton();
    private JRadioButton LinLog = new JRadioButton();
    private JRadioButton LogLog = new JRadioButton();
    private GridLayout gridLayout2 = new GridLayout();
    private JRadioButton LogLin = new JRadioButton();

    /**
     * Holds the four charts as cards named g1 to g4, and shows one at a time.
     */
    private JPanel graphePanel = new JPanel();
    private CardLayout cardLayout1 = new CardLayout();
    private BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Any exception thrown by jbInit is printed and not rethrown, so the constructor still returns
     * an instance.
     */
    public Test2D()
    {
        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Uses the clicked button's action command as the card name. The switch happens only when that
     * name matches one given to graphePanel.add, which uses g1 to g4.
     */
    void changeGraphe(ActionEvent event)
    {
        ((CardLayout) graphePanel.getLayout()).show(graphePanel, event.getActionCommand());
    }

    /**
     * Order matters here: the cards must be added under the same names the buttons send as
     * commands, and the curves are attached before zoomVueGlobale is called on each chart.
     */
    private void jbInit() throws Exception
    {

        /***********************************************
         * *********** les boutons ******************
         **********************************************/
        LinLin.setText("Linéaire-Linéaire");
        // All four listeners forward to changeGraphe, which acts only on the event's action
        // command, so the listeners differ only in which button they are attached to.
        LinLin.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent event)
            {
                changeGraphe(event);
            }
        });
        LinLog.setText("Linéaire-Log");
        LinLog.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent event)
            {
                changeGraphe(event);
            }
        });
        LogLin.setText("Log-Linéaire");
        LogLin.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent event)
            {
                changeGraphe(event);
            }
        });
        LogLog.setText("Log-Log");
        LogLog.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent event)
            {
                changeGraphe(event);
            }
        });
        // None of the buttons is set as selected, so at start-up no button is checked even though
        // a chart is shown.
        radioGroup.add(LogLog);
        radioGroup.add(LinLin);
        radioGroup.add(LogLin);
        radioGroup.add(LinLog);

        // These commands must equal the card names used in graphePanel.add: g1 is linear-linear,
        // g2 log-linear, g3 linear-log and g4 log-log. If only one side is renamed, that button
        // does nothing.
        LinLin.setActionCommand("g1");
        LinLog.setActionCommand("g3");
        LogLin.setActionCommand("g2");
        LogLog.setActionCommand("g4");

        radioPanel.setLayout(gridLayout2);
        // With 0 rows and 1 column, GridLayout stacks the buttons in a single column with as many
        // rows as buttons, in the order they are added below.
        gridLayout2.setColumns(1);
        gridLayout2.setRows(0);
        radioPanel.add(LogLog, null);
        radioPanel.add(LinLin, null);
        radioPanel.add(LogLin, null);
        radioPanel.add(LinLog, null);

        /***********************************************
         * *********** les graphiques ******************
         **********************************************/
        graphePanel.setLayout(cardLayout1);

        globalPanel.setLayout(borderLayout1);
        globalPanel.add(radioPanel, BorderLayout.WEST);
        globalPanel.add(graphePanel, BorderLayout.EAST);


        // Quelques graphiques pour tester
        GrandeurDecimale abscisse = new GrandeurDecimale("Abscisse", "m", 0.1);
        // Both quantities are created once and passed to all four charts.
        GrandeurDecimale ordonnee = new GrandeurDecimale("Ordonnée", "m", 0.001);

        // The arguments are the x quantity and its scale type, then the y quantity and its scale
        // type. For example, graphLogLin has a logarithmic x axis and a linear y axis.
        Graphique2D graphLogLin = new Graphique2D("Log - Lineaire", abscisse, TypeEchelle.echelleLog, ordonnee, TypeEchelle.echelleLineaire);
        Graphique2D graphLinLog = new Graphique2D("Lineaire - Log", abscisse, TypeEchelle.echelleLineaire, ordonnee, TypeEchelle.echelleLog);
        Graphique2D graphLogLog = new Graphique2D("Log - Log", abscisse, TypeEchelle.echelleLog, ordonnee, TypeEchelle.echelleLog);
        Graphique2D graphLinLin = new Graphique2D("Lineaire - Lineaire", abscisse, TypeEchelle.echelleLineaire, ordonnee, TypeEchelle.echelleLineaire);

        // The first card added, g1 (linear-linear), is the one CardLayout shows at start-up.
        graphePanel.add(graphLinLin, "g1");
        graphePanel.add(graphLogLin, "g2");
        graphePanel.add(graphLinLog, "g3");
        graphePanel.add(graphLogLog, "g4");

        // ajout des courbes
        Tracable2DConteneur c1 = new Tracable2DConteneur("données aléatoires 1");
        Tracable2DConteneur c2 = new Tracable2DConteneur("données aléatoires 2");
        Tracable2DConteneur c3 = new Tracable2DConteneur("Cercle");

        // Random walk: x goes from 1 to 100 in steps of 1, and y starts anywhere in [25, 75) and
        // moves by a step in [-4, 6), so it drifts upward by about 1 per point on average.
        double x = 1, y = 25 + 50 * Math.random();
        for (int i = 0; i < 100; i++)
        {
            c1.appendDonnees(new Donnee2DSimple(x, y));
            x += 1.0;
            y += 10 * (Math.random() - 0.4);
        }

        // The second walk reuses x and y: it starts at x = 10 and has 150 points, so x ends at
        // 159.
        x = 10;
        y = 25 + 50 * Math.random();
        for (int i = 0; i < 150; i++)
        {
            c2.appendDonnees(new Donnee2DSimple(x, y));
            x += 1.0;
            y += 10 * (Math.random() - 0.4);
        }


        // Circle of radius 50 centred on (51, 55), drawn over 100 angles from 0 to 1.98π. This
        // keeps x within [1, 101] and y within [5, 105], so every coordinate is positive on the
        // log axes as well.
        for (int i = 0; i < 100; i++)
        {
            x = 50 + 1 + 50 * Math.cos(Math.PI * i / 50);
            y = 10 + 50 * Math.sin(Math.PI * i / 50) + 45;
            c3.appendDonnees(new Donnee2DSimple(x, y));
        }

        // Each chart gets its own Courbe objects built on the same three containers. The second
        // curve is always blue; the other two take colours from getCouleurAuto.
        ZoneTracage zt = graphLinLin.getZoneTracage();
        zt.appendCourbes(new Courbe(c1, zt.getReperePrimaire(), zt.getCouleurAuto()));
        zt.appendCourbes(new Courbe(c2, zt.getReperePrimaire(), Color.blue));
        zt.appendCourbes(new Courbe(c3, zt.getReperePrimaire(), zt.getCouleurAuto()));

        zt = graphLogLin.getZoneTracage();
        zt.appendCourbes(new Courbe(c1, zt.getReperePrimaire(), zt.getCouleurAuto()));
        zt.appendCourbes(new Courbe(c2, zt.getReperePrimaire(), Color.blue));
        zt.appendCourbes(new Courbe(c3, zt.getReperePrimaire(), zt.getCouleurAuto()));

        zt = graphLinLog.getZoneTracage();
        zt.appendCourbes(new Courbe(c1, zt.getReperePrimaire(), zt.getCouleurAuto()));
        zt.appendCourbes(new Courbe(c2, zt.getReperePrimaire(), Color.blue));
        zt.appendCourbes(new Courbe(c3, zt.getReperePrimaire(), zt.getCouleurAuto()));

        zt = graphLogLog.getZoneTracage();
        zt.appendCourbes(new Courbe(c1, zt.getReperePrimaire(), zt.getCouleurAuto()));
        zt.appendCourbes(new Courbe(c2, zt.getReperePrimaire(), Color.blue));
        zt.appendCourbes(new Courbe(c3, zt.getReperePrimaire(), zt.getCouleurAuto()));

        // Called only after all three curves have been added to every chart.
        graphLinLin.getZoneTracage().zoomVueGlobale();
        graphLogLin.getZoneTracage().zoomVueGlobale();
        graphLinLog.getZoneTracage().zoomVueGlobale();
        graphLogLog.getZoneTracage().zoomVueGlobale();

    }

    //Main method
    public static void main(String[] args) throws Exception
    {

        // Chaines non i18nalisées.
        Locale.setDefault(Locale.FRENCH);

        // The French default locale is set just before this, so anything created here that reads
        // locale-dependent resources gets the French values.
        Test2D t2Dtest = new Test2D();

        JFrame frame = new JFrame();
        // Closing the window ends the whole JVM with status 0.
        frame.addWindowListener(new WindowAdapter()
        {

            public void windowClosing(WindowEvent e)
            {
                System.exit(0);
            }
        });

        // Panels
        frame.getContentPane().setLayout(new BorderLayout());
        // main can reach the private globalPanel field because it is declared in the same class.
        frame.getContentPane().add(t2Dtest.globalPanel);

        // pack sizes the frame to the preferred sizes of its panels before the frame is shown.
        frame.pack();
        frame.setVisible(true);
    }
}
