/*
 * Builds the Swing panel that lets a user pick which RubarBE result goes into one Graphique2D tab,
 * and parses the RubarBE result files behind that panel. createResChooser turns the requested
 * graph code into a call to one of three builders: getEnvlopEtLigneDeau for values along the reach
 * (with getGeomacs for cross sections), getHydlim for time series at a pk, and getTrajec for front
 * curves. The builders call the static load methods, which fill static vectors shared by every
 * instance, and keep local references to the vectors they need. Their listeners then clear
 * tResult, append points, set the legend and the tab title, and zoom to the full view. A builder's
 * loads must finish before its listeners can find any data.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Resultats;

import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.PointXY;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilAC;
import velnelia.applications.hydraulique.AM0.Classes.Sections.Section;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Etude;
import velnelia.applications.hydraulique.AM0.Ihm.Extern.RubarBE;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.SectionPopup;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.visu2d.graphique.Graphique2D;
import velnelia.bibliotheque.visu2d.modele.simple.Donnee2DSimple;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * One instance serves one result tab: createResChooser stores that tab's graph, curve and tab pane
 * in the instance fields before any builder runs, and the listeners reach back to them through the
 * enclosing instance.
 */
public class ResRubarBE
{
	/**
	 * Shared by all instances. tpsRes and resultProfil are parallel lists. Profile, hydlim and
	 * front listeners keep the vectors loaded for their own panel; other listeners read these when
	 * clicked, so they plot whatever the latest load left.
	 */
	private static Vector tpsRes;
	private static float lastReadProfil = 0;

	private static Vector resultHydlim;
	/**
	 * Copy of the rows read from the hydlims file, taken by getHydlim before hydlim itself
	 * overwrites resultHydlim; the click listener reloads hydlims rather than reading this copy.
	 */
	private static Vector resultHydlims;
	private static float lastReadHydlim = 0;

	/**
	 * Position 0 is a header label; positions 1 to nbAbshyd hold the study's pk values, and a pk's
	 * position here is also its column index inside each hydlim row.
	 */
	private static Vector pkRes;
	/**
	 * Number of pk values on each hydlim data line, taken from the study parameters by loadHydlim;
	 * it stays 1 until the first load.
	 */
	private static int nbAbshyd = 1;

    private static float lastReadEnvlop = 0;
    /**
     * Modification time of the envlops file last parsed; loadEnvlops compares the file's time
     * against it and keeps the existing resultEnvlops when they are equal.
     */
    private static long lastReadEnvlops = 0;

	/**
	 * One row per envlop line, six numbers in file order; loadEnvlop keeps a row only when all six
	 * were read.
	 */
	static Vector resultEnvlop;
	/**
	 * One row per envlops line, six numbers reordered by loadEnvlops as value tokens 3, 4, 5, 6,
	 * 1, 2 (counting after the skipped first token).
	 */
	private static Vector resultEnvlops;

	/**
	 * Entries line up with tpsRes: a flat block of four numbers per cell for each time, or an
	 * empty vector where tpsRes holds a header label.
	 */
	private static Vector resultProfil;
	// valeur sentinelle : donnee absente ou non lue
	private static double valInutil = -99986;

	/**
	 * One row per cell from the trajec file, with up to three values; combo entries 1 to 3 in
	 * getTrajec read columns 0 to 2.
	 */
	private static Vector resultTrajec;
	private static float lastReadTrajec = 0;
	/**
	 * Combo labels for getTrajec: a prompt at index 0, then one discharge label per value found on
	 * the trajec header line.
	 */
	private static Vector frontRes;

	/**
	 * Cross-section sets for the PTT graph: index 0 is built from the current section geometry
	 * when the set has sections, and each later index holds the sections read from the next
	 * geomac-N file.
	 */
	private static Vector vect_geomac;

	/**
	 * Receives the controls built by whichever builder runs; createResChooser returns null when it
	 * is still empty.
	 */
	private JPanel panelResRubarBE;
	JTabbedPane finalonglet;

	Etude etud;
	Tracable2DResultat tResult;
	/**
	 * Graph code after env and fin are mapped to ZDX; the listeners test this copy to pick columns
	 * and formulas.
	 */
	private String typeGraph;
	private String typeGraphique;
	private JeuSection leJeu;
	Graphique2D g1;
	/**
	 * Curve list supplied by the caller; getHydlim uses the position of tResult in it as the index
	 * of the tab to annotate.
	 */
	private Vector LaCourbe;


	/**
	 * lastIndexOf gives the last position of the curve, or -1 when the caller's list does not hold
	 * it.
	 */
	public int getCourbeIndex(Object courbe)
	{
		return LaCourbe.lastIndexOf(courbe);
	}

	/**
	 * Stores the tab context, maps the code, runs the matching builder and returns its panel. When
	 * the needed file is missing or empty the builder adds nothing, and the method returns null so
	 * the caller can tell that no chooser exists.
	 */
	public JComponent createResChooser(String typeGraphique,
											  									Tracable2DResultat tResult,
											  									JTabbedPane finalonglet,
											  									Graphique2D g1,
											  									Vector courbes)
	{
		LaCourbe = courbes;

		this.g1 = g1;
		this.tResult = tResult;
		this.finalonglet = finalonglet;

		panelResRubarBE = new JPanel(new BorderLayout());

		etud = Application.getAppli().getEtude();
		leJeu = etud.getJeuMailleOuPasMaille();

        // env and fin both show the ZDX level profile; every other code passes through unchanged.
        this.typeGraphique = null;
        if ((typeGraphique.equals("env"))||(typeGraphique.equals("fin"))) this.typeGraphique = "ZDX";
        else this.typeGraphique = typeGraphique;

        this.typeGraph = this.typeGraphique;

        panelResRubarBE.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		// Codes ending in X (and PLT) are values along the reach at one time, codes ending in T
		// are series in time at one pk, and F..X codes are front curves.
		if(this.typeGraphique.equals("ZDX") || this.typeGraphique.equals("VDX") || this.typeGraphique.equals("QDX") || this.typeGraphique.equals("HDX") || this.typeGraphique.equals("CHX"))
		{
		    this.getEnvlopEtLigneDeau(this.typeGraphique);
		}
		else if(this.typeGraphique.equals("PLT"))
		{
			this.getEnvlopEtLigneDeau(this.typeGraphique);
		}
		else if(this.typeGraphique.equals("ZHT") || this.typeGraphique.equals("ZMT") || this.typeGraphique.equals("ZST") || this.typeGraphique.equals("ZJT") || this.typeGraphique.equals("QDT") || this.typeGraphique.equals("ZDT") || this.typeGraphique.equals("VJT") || this.typeGraphique.equals("VHT") || this.typeGraphique.equals("VMT") || this.typeGraphique.equals("VST") || this.typeGraphique.equals("VDT") || this.typeGraphique.equals("CJT") || this.typeGraphique.equals("CDT") || this.typeGraphique.equals("CJT") || this.typeGraphique.equals("CHT") || this.typeGraphique.equals("CMT") || this.typeGraphique.equals("CST") || this.typeGraphique.equals("CMT") || this.typeGraphique.equals("CST") || this.typeGraphique.equals("QHT") || this.typeGraphique.equals("QST") || this.typeGraphique.equals("QMT") || this.typeGraphique.equals("QJT") || this.typeGraphique.equals("HHT") || this.typeGraphique.equals("HMT") || this.typeGraphique.equals("HST") || this.typeGraphique.equals("HJT"))
		{
		    this.getHydlim(this.typeGraphique);
		}
		else if(this.typeGraphique.equals("FHX") || this.typeGraphique.equals("FSX") || this.typeGraphique.equals("FMX") || this.typeGraphique.equals("FJX"))
		{
		    this.getTrajec(this.typeGraphique);
		}
		// PTT is tested on its own so that it gets the time chooser from getEnvlopEtLigneDeau and
		// also the cross-section sets that its listener indexes.
		if(this.typeGraphique.equals("PTT"))
		{
		    this.getEnvlopEtLigneDeau(this.typeGraphique);
		    this.getGeomacs();
		}

		if (panelResRubarBE.getComponentCount() ==0)
		{
			return null;
		}
		else
		{
			return panelResRubarBE;
		}
	}


	/**
	 * Loads envlop, envlops and profil, builds the time list shown to the user, and wires a text
	 * field, a button and a right-click menu that plot the chosen time or envelope. Nothing is
	 * added to the panel unless the profil file exists and is non-empty, whatever the two envelope
	 * files hold.
	 */
	public void getEnvlopEtLigneDeau(String type)
	{
		boolean enveloppe = false;
		boolean enveloppes = false;

		// The flags record which envelope files had content, because the choices offered later
		// depend on them.
		String cheminFile = RubarBE.getCheminFile(etud,"envlop");
        File fg = new File(cheminFile);

		if (fg.exists())
		{
            if (fg.length() > 0)
			{
                enveloppe = true;
                loadEnvlop(fg, type);
            }
		}

		cheminFile = RubarBE.getCheminFile(etud, "envlops");

		File fs = new File(cheminFile);
		if (fs.exists())
		{
            if (fs.length() > 0)
			{
                enveloppes = true;
                loadEnvlops(fs);
			}
		}

		final boolean avecEnveloppes = enveloppes;
		final String type_de_graph = typeGraph;

		cheminFile = RubarBE.getCheminFile(etud,"profil");
		RubarBE.getCheminFile(etud,"geomac-1");
		File fp = new File(cheminFile);

		if (fp.exists())
		{
            if (fp.length() > 0)
			{
                // Both vectors are renewed here because loadProfil2 only appends to them; a load
                // from a previous panel would otherwise stay in front.
                tpsRes = new Vector();
                resultProfil = new Vector();
                loadProfil2(fp, typeGraph);

                // One mesh-centre abscissa per cell, used as x for every profile point; its size
                // is also the cell count loadProfil2 reads per block.
                Vector centreMailV = RubarBE.genereCentreMail(leJeu);

                // The choices are inserted into a copy so tpsRes is left as loaded, while
                // resultProfil gets an empty block at the same index; the result is that
                // resultProfil stays parallel to tpsRes2, not to tpsRes.
                Vector tpsRes2 = new Vector(tpsRes);

                if(enveloppe)
                {
                	// Enveloppe is offered only for the level, depth, velocity, discharge and CHX
                	// codes. PLT instead gets Min and Max at indexes 0 and 1 when envlops was
                	// read.
                	if ((type_de_graph.equals("ZDX")) || (type_de_graph.equals("HDX")) || (type_de_graph.equals("VDX")) || (type_de_graph.equals("QDX")) || (type_de_graph.equals("CHX")))
                	{
	                    tpsRes2.add(0,"Enveloppe");
	                    resultProfil.add(0,new Vector());
				}
                }
                if(enveloppes)
                {
                    if (type_de_graph.equals("PLT"))
					{
						tpsRes2.add(0,"Min");
						tpsRes2.add(1,"Max");
						resultProfil.add(0,new Vector());
						resultProfil.add(1,new Vector());
					}
                }
                // Held by this panel; a later load from another panel replaces the shared vector.
                final Vector resultProfil = ResRubarBE.resultProfil;

                // The pk field is created for every code but only added to the panel for PTT; its
                // right-click menu lists the sections of the current reach and writes the chosen
                // pk into it.
                final JTextField pkText = new JTextField("");
                pkText.addMouseListener(new MouseAdapter()
					{
						public void mouseReleased(MouseEvent e)
						{
							// Modified clicks are ignored; on a plain click, only the popup
							// trigger or the meta button opens the menu.
							if (!e.isShiftDown() && !e.isControlDown() && !e.isAltDown())
							{
								if (e.isPopupTrigger() || e.isMetaDown())
								{
									JeuSection jeu = Application.getAppli().getEtude().
								  	getLeBief().getJeu();

									SectionPopup sp = new SectionPopup(jeu,true)
										{
											public void sectionSelected(Section s, int indexChoisi)
											{
												double pk = s.getPk();
												pkText.setText(String.valueOf(pk));
											}
										};
									sp.show(e.getComponent(),e.getX(),e.getY());
								}
								return;
							}
						}
				});
                // Holds either a time typed or picked from the menu, or one of the labels
                // Enveloppe, Min or Max.
                final JTextField tpText = new JTextField("");

                panelResRubarBE.add(tpText,BorderLayout.SOUTH);
                panelResRubarBE.add(new JLabel("Temps RubarBE (s)"),BorderLayout.CENTER);

                JButton boutonChercher = new BoutonIcone("gtk-ok.png");

                // Shared by the button and by Enter in either field. Every click clears the curve
                // first, so a failed lookup leaves an empty plot.
                ActionListener al = new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try
						{
							tResult.removeAll();

							String prosprov = tpText.getText();
							// -999999 marks text that is not a number, and the label branch below
							// is only tried under that mark.
							double T = -999999.0d;
							try
							{
								T = Double.parseDouble(prosprov);
							} catch(Exception ex) {}

							System.out.println("T saisi = "+prosprov+" = "+T) ;

							int i = -1;
							String s = "";
							// A time must equal a listed value exactly; the menu fills the field
							// with Double.toString of the stored value, so a picked entry parses
							// back to the same double. For labels the loop keeps going, so i ends
							// on the last String index and only signals that a match exists.
							if (tpsRes2.size() > 1)
							{
								double Tt = -999999.0d;
								for (int j = 0 ; j < tpsRes2.size() ; j++)
								{
									if (tpsRes2.get(j).getClass().equals(Double.class))
									{
										if (((Double)tpsRes2.get(j)).doubleValue() == T)
										{
											i = j;
											break;
										}
									}
									else if (tpsRes2.get(j).getClass().equals(String.class) && (T == -999999.0d))
									{
										String r = tpText.getText();
										if (r.equals("Enveloppe") || r.equals("Min") || r.equals("Max"))
										{
											i = j;
											s = r;
										}
									}
								}
							}

							if(i!=-1)
							{
								// Min and Max exist only for PLT. x is the pk of section j of
								// leJeu, so envlops rows are taken in section order, and a row
								// count larger than the section count fails inside the loop.
								if(type_de_graph.equals("PLT") && !s.equals(""))
								{
									if(s.equals("Max"))
									{
										// Max plots position 1 of each envlops row, which is value
										// token 4 of the line.
										for (int j = 0 ; j < resultEnvlops.size() ; j++)
										{
											double x = leJeu.getLaSection(j).getPk();
											double y = ((Double)((Vector)resultEnvlops.get(j)).get(1)).doubleValue();
											PointXY pt = new PointXY(x,y);
											tResult.appendDonnees(pt);
										}
										tResult.setLegende("Cote du fond maximale");
									}
									else if(s.equals("Min"))
									{
										// Min plots position 3 of each envlops row, which is value
										// token 6 of the line.
										for (int j = 0 ; j < resultEnvlops.size() ; j++)
										{
											double x = leJeu.getLaSection(j).getPk();
											double y = ((Double)((Vector)resultEnvlops.get(j)).get(3)).doubleValue();
											PointXY pt = new PointXY(x,y);
											tResult.appendDonnees(pt);
										}
										tResult.setLegende("Cote du fond minimale");
									}
								}
								else if (s.equals("Enveloppe") )
								{
									// When envlops was read and the code is ZDX, position 5 of
									// each row (value token 2) is plotted against section pk. In
									// every other case the envlop rows are plotted against mesh
									// centres.
									if(avecEnveloppes && type_de_graph.equals("ZDX"))
									{
										for (int j = 0 ; j < resultEnvlops.size() ; j++)
										{
											Vector result = (Vector) resultEnvlops.get(j);
											double x = leJeu.getLaSection(j).getPk();

											double y = ((Double)((Vector)resultEnvlops.get(j)).get(5)).doubleValue();
											PointXY pt = new PointXY(x,y);
											tResult.appendDonnees(pt);
										}
									}
									else
									{
										// envlop rows hold six values; positions 1, 3 and 5 feed
										// ZDX/HDX/CHX, VDX and QDX respectively.
										for (int j = 0 ; j < resultEnvlop.size() ; j++)
										{
											Vector result = (Vector) resultEnvlop.get(j);
											double x = ((Double)centreMailV.get(j)).doubleValue();

											PointXY pt = new PointXY(x,0.0d);

										double y = 0;
										if(type_de_graph.equals("ZDX"))
										{
											y = ((Double)result.get(1)).doubleValue();
											// The first profile block holding values gives the
											// bed value for cell j (offset 4*j+2), which turns
											// the envelope depth into a level.
											if(resultProfil!=null)
												 y+=((Double)premierProfilNonVide(resultProfil).get(4*j+2)).doubleValue();
										}
											else if(type_de_graph.equals("VDX"))
												y = ((Double)result.get(3)).doubleValue();

											else if(type_de_graph.equals("QDX"))
												y = ((Double)result.get(5)).doubleValue();

											else if (type_de_graph.equals("CHX"))
											{
												// Adds the bed from the first filled profile block,
												// then the square of position 3 divided by 19.62;
												// for example 1.5 + 10.0 + 2.0²/19.62 gives about
												// 11.704.
												y = ((Double)result.get(1)).doubleValue();
												if(resultProfil!=null)
													y+=((Double)premierProfilNonVide(resultProfil).get(4*j+2)).doubleValue();
												y+=Math.pow(((Double)result.get(3)).doubleValue(),2)/19.62;
											}
											else if (type_de_graph.equals("HDX"))
												y = ((Double)result.get(1)).doubleValue();

											pt.setY(y);
											tResult.appendDonnees(pt);
										}
									}

									tResult.setLegende("Enveloppe");
								}
								else if(s.equals(""))
								{
									// PTT plots one cross section from the geomac set whose index
									// equals the chosen time's index. Index 0 is the user-time
									// header, so only i above 0 is drawn.
									if (type_de_graph.equals("PTT"))
									{
										if(i>0)
										{
											// A blank or non-numeric pk throws here and the outer
											// catch ends the click with the curve left empty.
											double pkChoisi = Double.parseDouble(pkText.getText());

											JeuSection jeu = Application.getAppli().getEtude().
									 		 getLeBief().getJeu();
									 		 double pkChercher = pkChoisi;
									 		 int a = -1;
									 		 if(jeu.cardLaSection()>0)
									  	{
											  	// The pk must equal a section pk exactly; with
											  	// duplicates the last section wins, and no match (a
											  	// = -1) plots nothing.
											  	for (int j = 0; j < jeu.cardLaSection(); j++)
											  	{
												 		 if(jeu.getLaSection(j).getPk() == pkChercher)
													 		a = j;
											  	}
									  	}

											System.out.println("Profil en travers - pk demandé : "+pkChoisi);
											System.out.println("Profil en travers à la section "+a);

											if(a!=-1)
											{
												System.out.println("Profil en travers - chargement profils "+i);
												// The menu for PTT stops before the constant-step
												// header, so i counts user times from 1, and
												// vect_geomac index i is the i-th geomac file read
												// by getGeomacs when index 0 was filled from the
												// current geometry.
												Vector section = (Vector) vect_geomac.get(i);
												System.out.println("Profil en travers - chargement section "+a);
												Vector allX = (Vector) section.get(a);

												// Each section entry is a pair of lists, x values
												// then y values, both of the same length.
												int nbPoints = ((Vector) allX.get(0)).size();
												System.out.println("Profil en travers - nb de points du profil : "+nbPoints);

											  for (int j = 0; j < nbPoints; j++)
												{
													double x0 = ((Double) ((Vector) allX.get(0)).get(j)).doubleValue();
													double y0 = ((Double) ((Vector) allX.get(1)).get(j)).doubleValue();
													Donnee2DSimple pt1 = new Donnee2DSimple(x0,y0);
													tResult.appendDonnees(pt1);
												}
												tResult.setLegende("Pk "+utils.toFortranString(Double.valueOf(pkChoisi).doubleValue(),6,2,',')+" m à T = " + utils.toFortranString(Double.valueOf(T).doubleValue(),8,2,',') + " s");
											}
										}
									}
									else
									{
										// Each profile block stores four numbers per cell in the
										// order loadProfil2 writes them: token 1, token 2, the
										// bed, token 3.
										Vector resultatProfilchoisi = (Vector) resultProfil.get(i);

										// j steps over cells four values at a time, so cell j/4
										// gets mesh centre j/4; for example j = 8 is cell 2.
										for (int j = 0; j < resultatProfilchoisi.size(); j += 4)
										{
											double x = ((Double) centreMailV.get(j / 4)).doubleValue();

											double y = 0.0d;

											// ZDX adds token 1 and the bed; PLT plots the bed
											// alone; VDX reads token 2, QDX token 3, HDX token 1;
											// CHX adds to ZDX the square of token 2 over 19.62.
											// Any other code plots the bed.
											if(type_de_graph.equals("ZDX"))
											  y = ((Double) resultatProfilchoisi.get(j)).doubleValue() + ((Double) resultatProfilchoisi.get(j + 2)).doubleValue();
                                  else if (type_de_graph.equals("PLT"))
							  					y = ((Double) resultatProfilchoisi.get(j + 2)).doubleValue();

									    else if (type_de_graph.equals("VDX"))
												y = ((Double) resultatProfilchoisi.get(j + 1)).doubleValue();
											else if (type_de_graph.equals("QDX"))
												y = ((Double) resultatProfilchoisi.get(j + 3)).doubleValue();
											else if (type_de_graph.equals("HDX"))
												y = ((Double) resultatProfilchoisi.get(j)).doubleValue();
											else if (type_de_graph.equals("CHX"))
												y = ((Double) resultatProfilchoisi.get(j)).doubleValue() + ((Double) resultatProfilchoisi.get(j + 2)).doubleValue()+Math.pow(((Double) resultatProfilchoisi.get(j + 1)).doubleValue(),2)/19.62;

											else
												y = ((Double) resultatProfilchoisi.get(j + 2)).doubleValue();

											Donnee2DSimple pt1 = new Donnee2DSimple(x,y);
											tResult.appendDonnees(pt1);
										}



									tResult.setLegende("t = "+utils.toFortranString(Double.valueOf(T).doubleValue(),11,2,',') + " s");
									}

								}

							}

							// Refreshes the curve and rewrites the selected tab title with the
							// legend and the name of the current simulation, then shows the whole
							// curve.
							tResult.modifie();
				   		String titre = "<html>" + tResult.getLegende() + "<br> Simulation " + etud.getLeJeuSimulation().getActuelSimulation().getNom() + "</html>";
							finalonglet.setTitleAt(finalonglet.getSelectedIndex(),titre);
							g1.getZoneTracage().zoomVueGlobale();

						} catch(Exception ex) {};
					}
				};

				boutonChercher.addActionListener(al);
				tpText.addActionListener(al);
				pkText.addActionListener(al);

				panelResRubarBE.add(boutonChercher,BorderLayout.EAST);

				// Builds the time menu from tpsRes2 on each right-click, so it shows the choices
				// held by this panel.
				tpText.addMouseListener(new MouseAdapter()
				{
					public void mouseReleased(MouseEvent e)
					{
						if (!e.isShiftDown() && !e.isControlDown() && !e.isAltDown())
						{
							if (e.isPopupTrigger() || e.isMetaDown())
							{
								JPopupMenu menuConst = new JPopupMenu();

								JMenu subMenu = null;
								if (tpsRes2.size() > 1)
								{
									String temps = "0";

									for (int i = 0; i < tpsRes2.size(); i++)
									{
											// For PTT only the user times are listed, because the
											// geomac sets exist only for them; the loop stops at
											// the constant-step header.
											if( (type_de_graph.equals("PTT")) && (tpsRes2.get(i).equals("RubarBE temps(s) - pas constant :")) )
											{
												break;
											}
											else if((i % 20 == 0) && (i != 0))
											{
												JMenu nouveauMenu = new JMenu("Suite...");

												if (subMenu == null)
                          menuConst.add(nouveauMenu);
                      else
                          subMenu.add(nouveauMenu);
												subMenu = nouveauMenu;
											}

											// String entries are headers or choice labels: a
											// separator comes before each one except the first,
											// headers are disabled and only Enveloppe, Min and Max
											// can be picked.
											if (tpsRes2.get(i).getClass().equals(String.class))
											{
													if (i != 0)
													{
													 	if (subMenu == null)
														menuConst.addSeparator();
													 	else
														subMenu.addSeparator();
													}

											  	temps = (String)tpsRes2.get(i);
												JMenuItem mi = new JMenuItem(temps);

												if((temps.equals("Enveloppe")) || (temps.equals("Max")) || (temps.equals("Min")))
												{
													ActionListener act = new ActionListener()
													{
														public void actionPerformed(ActionEvent e)
														{
															String s = e.getActionCommand();
															tpText.setText(s);
														}
													};

													mi.addActionListener(act);
												}
												else
                        mi.setEnabled(false);

												if (subMenu != null)
												 	subMenu.add(mi);
												else
												 	menuConst.add(mi);

											}
											else
											{
												// The item text is Double.toString of the stored
												// time, and its action command copies that text into
												// the field for the exact-match search.
												temps = ((Double)tpsRes2.get(i)).toString();
												JMenuItem mi = new JMenuItem(temps);
												ActionListener act = new ActionListener()
												{
													public void actionPerformed(ActionEvent e)
													{
														String s = e.getActionCommand();
														tpText.setText(s);
													}
												};

												mi.addActionListener(act);
												if (subMenu != null)
													subMenu.add(mi);
												else
													menuConst.add(mi);

											}

									}

								}

								menuConst.show(e.getComponent(),e.getX(),e.getY());
							}
                                                        return;
						}
						}
				});

                // Only PTT needs a pk, so the pk label and field go in the north slot above the
                // time controls.
                if(type_de_graph.equals("PTT"))
                {
                    JPanel northTop = new JPanel(new BorderLayout());
				    panelResRubarBE.add(northTop, BorderLayout.NORTH);
                    northTop.add(new JLabel("Section pk (m)"),BorderLayout.NORTH);

    			    northTop.add(pkText, BorderLayout.CENTER);

                }

			}
		}
	}


	/**
	 * Builds the pk chooser for time series. hydlim supplies, per time block, three data lines of
	 * one value per pk; hydlims, when present, supplies the values that replace the interpolated
	 * bed. Nothing is added unless hydlim exists and is non-empty.
	 */
	public void getHydlim(String type)
	{
		// Locale number format, matching the format the pk menu uses, so a picked pk parses back
		// in the same locale.
		NumberFormat nf = NumberFormat.getInstance();

		String cheminFile = RubarBE.getCheminFile(etud,"hydlim");
        File fg = new File(cheminFile);
        File fs = new File(RubarBE.getCheminFile(etud, "hydlims"));

		if (fg.exists())
		{
            if (fg.length() > 0)
			{
			    // hydlims is loaded first and copied, because the loadHydlim call that follows on
			    // hydlim replaces the shared resultHydlim and pkRes.
			    final File fhydlims =fs;
				if (fhydlims.exists())
				{
                    if (fhydlims.length() > 0)
					{
                        loadHydlim(fhydlims, type);
                        this.resultHydlims = new Vector(resultHydlim);
                    }
				}
				loadHydlim(fg, type);
				// Held by this panel; a later load from another panel replaces the shared vectors.
				final Vector resultHydlim = ResRubarBE.resultHydlim;
				final Vector pkRes = ResRubarBE.pkRes;

                final String typeLocal = type;

                final JTextField saisie = new JTextField("");
				saisie.setToolTipText("Clic droit dans le champ texte pour obtenir la liste des pk disponibles");


                panelResRubarBE.add(saisie,BorderLayout.SOUTH);
                panelResRubarBE.add(new JLabel("Section  pk (m)"),BorderLayout.CENTER);
                JButton boutonChercher = new BoutonIcone("gtk-ok.png");

                ActionListener al = new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{

                        // Each click rereads hydlims when it has content. That reload replaces the
                        // static resultHydlim and pkRes, which is why the locals captured above
                        // still point at the hydlim data.
                        boolean warmupExist = false;
                        Vector hydlimsLus = null;
                        if (fhydlims.exists() && fhydlims.length()>0)
                        {
                        	warmupExist = true;
                        	loadHydlim(fhydlims, typeLocal);
                        	hydlimsLus = ResRubarBE.resultHydlim;
                        }

						tResult.removeAll();

                		String prop = saisie.getText();
                		double pkC = -999999.0d;
						try
						{
							// Text that does not parse leaves the -999999 mark, and the click then
							// only clears the curve.
							pkC = nf.parse(prop).doubleValue();
						} catch(Exception ex) {}

						if (pkC != -999999.0d)
						{
                			int i = -1;
						
							// pkRes holds a header at 0, so the search needs at least one pk; the
							// last exact match wins.
							if (pkRes.size() > 1)
							{
								double pkL = -999999.0d;
								for (int j = 0 ; j < pkRes.size() ; j++)
									if (pkRes.get(j).getClass().equals(Double.class))
										if (((Double)pkRes.get(j)).doubleValue() == pkC)
											i = j;
                			}

							if(i != -1)
							{
								// Bed term used by the Z, C and default branches below.
								double fond = 0.0d;
								// Z and C types add the interpolated bed; hydlims, when present,
								// replaces it.
								if ((typeGraph.equals("ZHT")) || (typeGraph.equals("ZDT")) || (typeGraph.equals("ZMT")) || (typeGraph.equals("ZST")) || (typeGraph.equals("ZJT")))
									fond = leJeu.getInterpolFond(pkC);
								else if ((typeGraph.equals("CHT")) || (typeGraph.equals("CDT")) || (typeGraph.equals("CJT")) || (typeGraph.equals("CMT")) || (typeGraph.equals("CST")))
									fond = leJeu.getInterpolFond(pkC);

								for (int j = 0 ; j < resultHydlim.size() ; j++)
								{
									Vector result = (Vector) resultHydlim.get(j);
									// With hydlims present, the bed for time row j is the hydlims
									// value at the same pk position on the first data line of that
									// row, so the two files must have the same block count.
									if (warmupExist)
										fond = (double)((Double)((Vector)hydlimsLus.get(j)).get(i)).doubleValue();


									double x = ((Double) result.get(0)).doubleValue();
                   					double y = 0.0d;
										
				                   	// A row is [time, first line values, second line values, third
				                   	// line values], each line nbAbshyd long. Q reads the first
				                   	// line at i, V the second at i+nbAbshyd, H the third at
				                   	// i+2*nbAbshyd. With nbAbshyd 3 and i 2 these are positions 2,
				                   	// 5 and 8. Z adds the bed to H, and C adds the square of V
				                   	// divided by 19.62 on top.
				                   	if ((typeGraph.equals("QDT")) || (typeGraph.equals("QHT")) || (typeGraph.equals("QST")) || (typeGraph.equals("QMT")) || (typeGraph.equals("QJT")))
										y = ((Double) result.get(i)).doubleValue();
									else if ((typeGraph.equals("VHT")) || (typeGraph.equals("VJT")) || (typeGraph.equals("VMT")) || (typeGraph.equals("VDT")) || (typeGraph.equals("VST")))
										y = ((Double) result.get(i+nbAbshyd)).doubleValue();
								else if ((typeGraph.equals("HHT")) || (typeGraph.equals("HJT")) || (typeGraph.equals("HMT")) || (typeGraph.equals("HDT")) || (typeGraph.equals("HST")))
										y = ((Double) result.get(i+2*nbAbshyd)).doubleValue();
								else if ((typeGraph.equals("CDT")) || (typeGraph.equals("CHT")) || (typeGraph.equals("CJT")) || (typeGraph.equals("CMT")) || (typeGraph.equals("CST")))
									y = ((Double) result.get(i+2*nbAbshyd)).doubleValue() + fond + Math.pow(((Double) result.get(i+nbAbshyd)).doubleValue(),2)/19.62;
                   					else
										y = ((Double) result.get(i+2*nbAbshyd)).doubleValue() + fond;

									
									Donnee2DSimple pt1 = new Donnee2DSimple(x,y);
									tResult.appendDonnees(pt1);

								}
								tResult.setLegende("pk = "+utils.toFortranString(Double.valueOf(pkC).doubleValue(),6,2,',')+" m");
							}
	  		  	  			else if (pkRes.size() > 1)
							{
								// The pk is not listed, so values are interpolated between the
								// nearest listed pk below it and the nearest above.
								int iPkPrec = -1;
								int iPkSuiv = -1;
								double tmp1 = 999999999.0d;
								// Smallest positive gap pkC - pk gives the pk just below; for
								// listed pks 100, 200, 300 and pkC 250 this picks 200.
								for (int j = 1 ; j < pkRes.size() ; j++)
								{
									double tmp2 = (pkC - ((Double)pkRes.get(j)).doubleValue());
									if ((tmp2 > 0) && (tmp2 < tmp1))
									{
										tmp1 = tmp2;
										iPkPrec = j;
									}
								}

								tmp1=-999999999.0d;
								// Negative gap closest to zero gives the pk just above; for the
								// same example this picks 300.
								for (int j = 1 ; j < pkRes.size() ; j++)
								{
									double tmp2 = (pkC - ((Double) pkRes.get(j)).doubleValue());
									if ((tmp2 < 0) && (tmp2 > tmp1))
									{
										tmp1 = tmp2;
										iPkSuiv = j;
									}
								}

								// A pk outside the listed range lacks one neighbour, and the curve
								// stays empty.
								if ((iPkPrec == -1) ||(iPkSuiv == -1) )
								{}
								else
								{
									double pkPrec = ((Double) pkRes.get(iPkPrec)).doubleValue();
									double pkSuiv = ((Double) pkRes.get(iPkSuiv)).doubleValue();

									// Each interpolated row is [time, Q, V, H], taken from the
									// first, second and third data lines at both neighbouring pks.
									Vector soxGrd = new Vector();
									for (int j = 0 ; j < resultHydlim.size() ; j++)
									{
										Vector result = new Vector();
										double x = ((Double) ((Vector) resultHydlim.get(j)).get(0)).doubleValue();
										result.add(new Double(x));

										double tmpY = interpolation(pkC,pkPrec,((Double) ((Vector) resultHydlim.get(j)).get(iPkPrec)).doubleValue(),pkSuiv,((Double) ((Vector) resultHydlim.get(j)).get(iPkSuiv)).doubleValue());
										result.add(new Double(tmpY));

										tmpY = interpolation(pkC,pkPrec,((Double) ((Vector) resultHydlim.get(j)).get(iPkPrec+nbAbshyd)).doubleValue(),pkSuiv,((Double) ((Vector) resultHydlim.get(j)).get(iPkSuiv+nbAbshyd)).doubleValue());
										result.add(new Double(tmpY));

										tmpY = interpolation(pkC,pkPrec,((Double) ((Vector) resultHydlim.get(j)).get(iPkPrec+2*nbAbshyd)).doubleValue(),pkSuiv,((Double) ((Vector) resultHydlim.get(j)).get(iPkSuiv+2*nbAbshyd)).doubleValue());
										result.add(new Double(tmpY));

										soxGrd.add(result);
									}

									// Here the bed always comes from the section set; hydlims is
									// not used for interpolated pks.
									double fond = 0.0d;
									if ((typeGraph.equals("ZHT")) || (typeGraph.equals("ZDT")) || (typeGraph.equals("ZMT")) || (typeGraph.equals("ZST")) || (typeGraph.equals("ZJT")))
										fond = leJeu.getInterpolFond(pkC);
									else if ((typeGraph.equals("CHT")) || (typeGraph.equals("CDT")) || (typeGraph.equals("CJT")) || (typeGraph.equals("CMT")) || (typeGraph.equals("CST")))
										fond = leJeu.getInterpolFond(pkC);

									for (int j = 0; j < resultHydlim.size(); j++)
									{
										Vector result = (Vector) soxGrd.get(j);
                      double x =((Double) result.get(0)).doubleValue();
                      double y = 0.0d;

                      if ((typeGraph.equals("QDT")) || (typeGraph.equals("QHT")) || (typeGraph.equals("QST")) || (typeGraph.equals("QMT")) || (typeGraph.equals("QJT")))
											y =((Double) result.get(1)).doubleValue();
                      else if ((typeGraph.equals("VHT")) || (typeGraph.equals("VJT")) || (typeGraph.equals("VMT")) || (typeGraph.equals("VDT")) || (typeGraph.equals("VST")))
											y =((Double) result.get(2)).doubleValue();
                      else if ((typeGraph.equals("HHT")) || (typeGraph.equals("HJT")) || (typeGraph.equals("HMT")) || (typeGraph.equals("HDT")) || (typeGraph.equals("HST")))
											 y =((Double) result.get(3)).doubleValue();
                       else if ((typeGraph.equals("CDT")) || (typeGraph.equals("CHT")) || (typeGraph.equals("CJT")) || (typeGraph.equals("CMT")) || (typeGraph.equals("CST")))
                                                        y =((Double) result.get(3)).doubleValue() + fond + Math.pow(((Double) result.get(2)).doubleValue(),2)/19.62;
                                                 else
                                                         y =((Double) result.get(3)).doubleValue() + fond ;

																								 Donnee2DSimple pt1 = new Donnee2DSimple(x,y);
										tResult.appendDonnees(pt1);
									}
									// The ### suffix and the tooltip on the curve's tab mark the
									// curve as interpolated.
									tResult.setLegende("pk = "+utils.toFortranString(Double.valueOf(pkC).doubleValue(),6,2,',')+" m ###");
									finalonglet.setToolTipTextAt(getCourbeIndex(tResult),"Résultats interpolés");
								}
              }
         				tResult.modifie();
						String titre = "<html>" + tResult.getLegende() + "<br> Simulation " + etud.getLeJeuSimulation().getActuelSimulation().getNom() + "</html>";
						finalonglet.setTitleAt(finalonglet.getSelectedIndex(), titre);
						g1.getZoneTracage().zoomVueGlobale();
						}
					}
				};

			boutonChercher.addActionListener(al);
			saisie.addActionListener(al);

			panelResRubarBE.add(boutonChercher,BorderLayout.EAST);


			// The right-click menu lists the header as a disabled item, then every pk, nested in
			// Suite... submenus from index 20 on, so the top level shows pks 1 to 19.
			saisie.addMouseListener(new MouseAdapter()
			{
				public void mouseReleased(MouseEvent e)
				{
					if (!e.isShiftDown() && !e.isControlDown() && !e.isAltDown())
					{
						if (e.isPopupTrigger() || e.isMetaDown())
						{
							JPopupMenu menuConst = new JPopupMenu();

							if (pkRes.size() > 1)
							{
                String pk = (String) pkRes.get(0);
                JMenuItem mi = new JMenuItem(pk);
                mi.setEnabled(false);
                menuConst.add(mi);
                menuConst.addSeparator();
                JMenu subMenu = null;

								for (int i = 1; i < pkRes.size(); i++)
								{
                  if ((i % 20) == 0)
									{
										JMenu nouveauMenu = new JMenu("Suite...");
                    if (subMenu == null)
											menuConst.add(nouveauMenu);
                    else
											subMenu.add(nouveauMenu);
										subMenu = nouveauMenu;
									}

                  // Same locale format as the parser above, so a picked pk reaches the exact-match
                  // branch when the formatted text keeps its digits.
                  pk = (NumberFormat.getInstance()).format(((Double)pkRes.get(i)));
                  mi = new JMenuItem(pk);
                  ActionListener act = new ActionListener()
									{
										public void actionPerformed(ActionEvent e)
										{
											String s = e.getActionCommand();
											saisie.setText(s);
										}
									};
                  mi.addActionListener(act);
                  if (subMenu != null)
										subMenu.add(mi);
                  else
										menuConst.add(mi);
								}
              }
              menuConst.show(e.getComponent(),e.getX(),e.getY());
						}
						return;

					}
				}
			});
			}
		}

  }

	/**
	 * Builds a combo for front curves: entries 1 to 3 plot trajec columns and, when three
	 * discharges are listed, entries 4 to 6 plot envlop columns. Nothing is added unless trajec
	 * exists and is non-empty.
	 */
	public void getTrajec(String type)
	{
		final String typeLocal = type;

		String cheminFile = RubarBE.getCheminFile(etud,"trajec");

		File ft = new File(cheminFile);
		if (ft.exists())
		{
            if (ft.length() > 0)
			{
                // Mesh-centre abscissas, one per cell, used as x for both the trajec and the
                // envlop curves.
                Vector centreMailV = RubarBE.genereCentreMail(leJeu);

				loadTrajec(ft, typeLocal);

				String cheminEnv = RubarBE.getCheminFile(etud, "envlop");

				File fe = new File(cheminEnv);
                if (fe.exists())
                {
                    if (fe.length() > 0)
                    {
                        // envlop is read with the same F code, so loadEnvlop converts its
                        // positions 0, 2 and 4 to the code's time unit.
                        loadEnvlop(fe, typeLocal);
                    }
                }
				// Held by this panel; a later load from another panel replaces the shared vectors.
				final Vector resultTrajec = ResRubarBE.resultTrajec;
				final Vector resultEnvlop = ResRubarBE.resultEnvlop;


				// Size 4 means the prompt plus three discharges; only then are the three maxima
				// appended, at indexes 4, 5 and 6.
				if ((frontRes != null) && (frontRes.size() == 4))
				{
				  frontRes.add("H Max");
					frontRes.add("V Max");
					frontRes.add("Q Max");
				}

				final JComboBox myCombo = new JComboBox(frontRes);

                panelResRubarBE.add(myCombo,BorderLayout.CENTER);

				myCombo.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent event)
					{
						// Only selection changes trigger a plot; other combo action commands are
						// ignored.
						if ("comboBoxChanged".equals(event.getActionCommand()))
						{
							int i = myCombo.getSelectedIndex();

							tResult.removeAll();

							// Index 0 is the prompt: the curve is only cleared.
							if(i!=0)
							{

		// H Max, V Max and Q Max plot envlop positions 0, 2 and 4 of each cell row.
		if( (i==4) || (i==5) || (i==6) )
		{
							double Tmin = -99999999d;
							String s = myCombo.getSelectedItem().toString();

							for (int j = 0; j < resultEnvlop.size(); j++)
							{
								double x = ((Double) centreMailV.get(j)).doubleValue();
								double y = Tmin;

								if (i == 4)
									y = ((Double)((Vector)resultEnvlop.get(j)).get(0)).doubleValue();
								if (i == 5)
									y = ((Double)((Vector)resultEnvlop.get(j)).get(2)).doubleValue();
								if (i == 6)
									y = ((Double)((Vector)resultEnvlop.get(j)).get(4)).doubleValue();


									PointXY pt = new PointXY(x,y);
									tResult.appendDonnees(pt);
							}
							tResult.setLegende(s);
		}
		else
		{
							// A discharge entry at index i plots column i-1 of each trajec row; a
							// row with fewer values throws out of the listener.
							for (int j = 0; j < resultTrajec.size(); j++)
							{
									double y = ((Double)((Vector)resultTrajec.get(j)).get(i-1)).doubleValue();
									double x = ((Double)centreMailV.get(j)).doubleValue();

									Donnee2DSimple pt1 = new Donnee2DSimple(x,y);
									tResult.appendDonnees(pt1);
							}
							tResult.setLegende("Front : "+myCombo.getSelectedItem());
			}

							tResult.modifie();
							String titre = "<html>" + tResult.getLegende() + "<br> Simulation " + etud.getLeJeuSimulation().getActuelSimulation().getNom() + "</html>";
							finalonglet.setTitleAt(finalonglet.getSelectedIndex(), titre);
							g1.getZoneTracage().zoomVueGlobale();


							}
						}
					}
				});
			}
		}
	}


	/**
	 * Reads the envlop file into resultEnvlop, one row per line after the first. Each line is read
	 * by fixed columns and, if that fails, by whitespace tokens after the first; for F codes the
	 * values at positions 0, 2 and 4 are then converted from seconds.
	 */
	public static void loadEnvlop(File f, String type)
	{
		LineNumberReader lnr = null;

		try
		{
			FileReader fr = new FileReader(f);
            lnr = new LineNumberReader(fr);

			String ligne;

            // The first line is a header and is skipped.
            ligne = lnr.readLine();
			resultEnvlop = new Vector();
			Vector result = null;

       		for (ligne = lnr.readLine() ; ligne != null ; ligne = lnr.readLine())
			{
				result = new Vector();

   	     	   	double z0min = valInutil;
				double z0 = valInutil;
				double v0min = valInutil;
				double v0 = valInutil;
				double q0min = valInutil;
            	   	double q0 = valInutil;

            try
			{

				z0min = utils.fortranReadDouble(ligne,7,23);
				z0 = utils.fortranReadDouble(ligne,24,39);
				v0min = utils.fortranReadDouble(ligne,40,55);
				v0 = utils.fortranReadDouble(ligne,56,71);
				q0min = utils.fortranReadDouble(ligne,72,87);
				q0 = utils.fortranReadDouble(ligne,88,103);

            } catch (Exception ex)
			{
                // Fallback for lines that do not fit the fixed columns. If the tokens fail as
                // well, that exception leaves the loop after the finally block, the error goes to
                // ErreursIhm and the lines after it are not read.
                StringTokenizer ff = new StringTokenizer(ligne);
                ff.nextToken();

				z0min = Double.parseDouble(ff.nextToken());
				z0 = Double.parseDouble(ff.nextToken());
				v0min = Double.parseDouble(ff.nextToken());
				v0 = Double.parseDouble(ff.nextToken());
				q0min = Double.parseDouble(ff.nextToken());
				q0 = Double.parseDouble(ff.nextToken());

            } finally
			{

						// The code's second letter selects the unit: H and D divide by 3600, J by
						// 86400, M by 60, and S leaves seconds. For example 7200 with FHX becomes
						// 2.0.
						if((type.equals("FHX")) || (type.equals("FJX")) || (type.equals("FMX")) || (type.equals("FSX")))
						{
				  		switch(type.charAt(1))
				  		{
				     		case 'D' :
				 	      	z0min = z0min/60/60;
				 		  		v0min = v0min/60/60;
            					q0min = q0min/60/60;
				 		  		break;

				  	   	case 'H' :
				         	z0min = z0min/60/60;
				          	v0min = v0min/60/60;
				 		  		q0min = q0min/60/60;
				 		  		break;

				     		case 'J' :
				        	z0min = z0min/60/60/24;
              					v0min = v0min/60/60/24;
				 		  		q0min = q0min/60/60/24;
				          	break;

				     		case 'M' :
				         	z0min = z0min/60;
				          	v0min = v0min/60;
				 		  		q0min = q0min/60;
				          	break;
						}
						}
				// A value still holding the marker means the line was not fully read, and the
				// whole line is dropped.
				if( (z0min != valInutil) && (z0 != valInutil) && (v0min != valInutil) && (v0 != valInutil) && (q0min != valInutil) && (q0 != valInutil))
				{
					result.add(new Double(z0min));
					result.add(new Double(z0));
					result.add(new Double(v0min));
					result.add(new Double(v0));
					result.add(new Double(q0min));
					result.add(new Double(q0));

					resultEnvlop.add(result);
				}
			}
           }

            fr.close();

		} catch (Exception ex) {
			ErreursIhm.manageException("Erreur lors de la lecture du fichier "+f.getName(),ex);
			} finally {
			utils.fermer(lnr);
		}
	}

    /**
     * Reads envlops into resultEnvlops unless the file's modification time equals the last one
     * read, in which case the previous rows are kept. Unreadable lines are skipped one at a time
     * rather than ending the read.
     */
    public static void loadEnvlops(File f)
	{
        if (f.lastModified() != lastReadEnvlops)
		{
            lastReadEnvlops = f.lastModified();

			LineNumberReader lnr = null;

			try
			{
                FileReader fr = new FileReader(f);
                lnr = new LineNumberReader(fr);

                resultEnvlops = new Vector();

                String ligne;
                ligne = lnr.readLine();
                // The first readLine result is a header and is overwritten before use.
                for (ligne = lnr.readLine() ; ligne != null ; ligne = lnr.readLine())
				{
					Vector result = new Vector();

					double z0min_bed = valInutil;
					double z0min = valInutil;
					double z0max_bed = valInutil;
					double z0max = valInutil;
					double v_zmin = valInutil;
					double v_zmax = valInutil;

					StringTokenizer ff = null;
					try
					{
                        // The first token is skipped; the next six are read in file order and
                        // stored in the reordered layout below.
                        ff = new StringTokenizer(ligne);
                        ff.nextToken();

						z0max_bed = Double.parseDouble(ff.nextToken());
						z0max = Double.parseDouble(ff.nextToken());
						v_zmax = Double.parseDouble(ff.nextToken());
						z0min_bed = Double.parseDouble(ff.nextToken());
						z0min = Double.parseDouble(ff.nextToken());
						v_zmin = Double.parseDouble(ff.nextToken());

                	} catch (Exception ex) {}
                  finally
		      {

				// The two values read first are not tested because they are parsed before any of
				// the tested ones, so a line that got its tested values also has them.
				if( (v_zmin != valInutil) && (z0min_bed != valInutil) && (v_zmax != valInutil) && (z0min != valInutil))
					{
						result.add(new Double(v_zmax));
						result.add(new Double(z0min_bed));
						result.add(new Double(z0min));
						result.add(new Double(v_zmin));
						result.add(new Double(z0max_bed));
						result.add(new Double(z0max));

						resultEnvlops.add(result);
					}
          	          }
                   }

				fr.close();

			} catch (Exception ex)
			{
                ErreursIhm.manageException("Erreur lors de la lecture du fichier "+f.getName(),ex);
			}
		}
	}
	/**
	 * Reads one geomac file into a list of sections, each a pair [x list, y list]. After a header
	 * line, the file is a series of blocks: a line whose third token gives the point count, then
	 * that many point lines.
	 */
	public Vector loadGeomacs(File f)
	{
		LineNumberReader lnr = null;

		Vector section = new Vector();

		Vector result = null;
		Vector allX = null;
		Vector allY = null;
		try
		{
			FileReader fr = new FileReader(f);
            lnr = new LineNumberReader(fr);

			String ligne;
			ligne = lnr.readLine();

			int aEtape = 0;
			int nbPoints = 0;
			int compPoints = 0;

            // The first line was read only to skip it; reading starts with the first block header.
            ligne = lnr.readLine();
            while (ligne != null)
			{
				switch (aEtape)
				{
					case 0:
						aEtape ++;
						compPoints = 0;

						result = new Vector();
						allX = new Vector();
						allY = new Vector();

						{
							StringTokenizer ff = new StringTokenizer(ligne);
							ff.nextToken();
							ff.nextToken();
							// The third token is the number of point lines that follow; a header
							// that fails to parse ends the read with the sections already
							// gathered.
							nbPoints = Integer.parseInt(ff.nextToken());
						}

						break;
					case 1:
						{
							double x = valInutil;
							double y = valInutil;

							StringTokenizer ff = null;
							try
							{
								ff = new StringTokenizer(ligne);
								// If the first token is not a number it is skipped and the next
								// one is taken as x; y is the token after x.
								try
								{
									x = Double.parseDouble(ff.nextToken());
								} catch(Exception ex) {
									x = Double.parseDouble(ff.nextToken());
								}

								y = Double.parseDouble(ff.nextToken());
							} catch (Exception ex) {
							} finally
							{
								if ((x != valInutil) && (y != valInutil))
								{
									allX.add(new Double(x));
									allY.add(new Double(y));
								}
							}
						}
						// compPoints counts the point lines seen; with nbPoints 3 the block closes
						// on the third line (compPoints 2). A count of 0 or 1 closes it on the
						// first line.
						if (compPoints >= nbPoints-1)
						{
							aEtape = 0;
							result.add(allX);
							result.add(allY);

							section.add(result);
						}
						else compPoints ++;
						break;
				}
				ligne = lnr.readLine();
			}
            fr.close();

		} catch (Exception ex)
		{
			ErreursIhm.manageException("Erreur lors de la lecture du fichier "+f.getName(),ex);
		} finally
		{
			utils.fermer(lnr);
		}

		return section;
	}

	/**
	 * Rebuilds vect_geomac: index 0 from the ProfilAC points of every section in leJeu, then one
	 * entry per geomac-N file, N counting up from 1 until the first missing file.
	 */
	public void getGeomacs()
	{
        vect_geomac = new Vector();

		String cheminFile = "";
		int compteurFichier = 1;
        boolean filesEpuises = false;

		Vector section = null;
		Vector result = null;
		Vector allX = null;
		Vector allY = null;

		JeuSection leJeu = this.leJeu;
			// An empty section set adds no index 0, so geomac-1 then takes index 0.
			if (leJeu.cardLaSection() > 0)
			{
				section = new Vector();

				for (int i = 0; i < leJeu.cardLaSection(); i++)
				{
					result = new Vector();

					allX = new Vector();
					allY = new Vector();


					ProfilAC profilAC = leJeu.getLaSection(i).getLeProfil().getProfilAC();
					for (int j = 0 ; j < profilAC.cardLePoint() ; j++)
					{
											allX.add(new Double(profilAC.getLePoint(j).x));
											allY.add(new Double(profilAC.getLePoint(j).y));
                	}

						result.add(allX);
						result.add(allY);
						section.add(result);
				}
					vect_geomac.add(section);
			}

			while (!filesEpuises)
			{
				cheminFile = RubarBE.getCheminFile(Application.getAppli().getEtude(), "geomac-" + compteurFichier,true);

				File f = new File(cheminFile);

				if (f.exists())
				{
						try
						{
							Vector result1 = loadGeomacs(f);
							System.out.println("Chargement du fichier "+cheminFile);
							vect_geomac.add(result1);

						} catch (Exception e) {
							System.out.println("ERREUR lors du chargement du fichier "+cheminFile);
				  		}
					// The counter moves on even after a failed load, so one unreadable file does
					// not stop the later ones.
					compteurFichier += 1;
				} else
					filesEpuises = true;
						}
	}

	/**
	 * Reads the profil file into tpsRes and resultProfil, which the caller must have created. Each
	 * block is a time line then one line per cell. Times tagged tnprof form the user list and all
	 * others the constant-step list; the user list is appended first, each list led by a header
	 * string paired with an empty block.
	 */
	public static void loadProfil2(File f,String type)
	{
		LineNumberReader lnr = null;

        JeuSection leJeu = Application.getAppli().getEtude().getJeuMailleOuPasMaille();
		Vector centreMailV = RubarBE.genereCentreMail(leJeu);
		// The cell count fixes how many lines after each time line belong to the block.
		int nbMailles = centreMailV.size();

        Vector result = null;

		Vector resultTps = new Vector();
		Vector resultPro = new Vector();
        Vector tpsRes2 = new Vector();
        Vector pro = new Vector();

		try
		{
			FileReader fr = new FileReader(f);
            lnr = new LineNumberReader(fr);

			String ligne;
			// The first line is not skipped here: Etape starts at 0, so it is read as the first
			// time line.
			ligne = lnr.readLine();
			int Etape = 0;
			int compPoints = 0;
            String typeTemps = "";

            resultTps.add("RubarBE temps(s) - utilisateur :");
            resultPro.add(new Vector());
            tpsRes2.add("RubarBE temps(s) - pas constant :");
            pro.add(new Vector());

            for ( ; ligne != null ; ligne = lnr.readLine())
				{
					switch (Etape)
					{
						// A time line gives the time as its first token and the list type as its
						// second.
						case 0:
                        Etape++;
                        compPoints = 0;

                        result = new Vector();
                        double resultTi = -1;
                        try
						{
								StringTokenizer ff = new StringTokenizer(ligne);
								resultTi = Double.parseDouble(ff.nextToken());
								typeTemps = ff.nextToken();
                        }
						catch (Exception ex) {}
                        finally
						{
								if (resultTi != -1)
								{
									if (typeTemps.equals("tnprof"))
									{
								   		// Times are cut to milliseconds; for example 12.34567
								   		// becomes 12.345.
								   		resultTps.add(new Double(0.001 * ((long) (resultTi * 1000))));
									    } else
									{
								   		tpsRes2.add(new Double(0.001 * ((long) (resultTi * 1000))));
                                      }
									}
							}
							break;

						// A cell line needs at least three numbers. Fewer leave the marker in
						// place and the line adds nothing to the block.
						case 1:
							double h0min = valInutil;
							double z0min = valInutil;
							double v0min = valInutil;
							double z0min_bed = valInutil;
														try
                        {
                           StringTokenizer ff = new StringTokenizer(ligne);
							int count = ff.countTokens();

							if (count >= 3)
							{
								h0min = Double.parseDouble(ff.nextToken());
								z0min = Double.parseDouble(ff.nextToken());
								v0min = Double.parseDouble(ff.nextToken());

								// A fourth token is the bed; without one the bed is interpolated
								// from the sections at the cell's mesh centre.
								if (count >= 4)
								{
									z0min_bed = Double.parseDouble(ff.nextToken());
								} else
								{
									z0min_bed = leJeu.getInterpolFond(((Double) centreMailV.get(compPoints)).doubleValue());
								}
							}
                        } catch (Exception ex)
						{
						} finally
						{
							if ((h0min != valInutil) && (z0min != valInutil) && (z0min_bed != valInutil))
							{
                                result.add(new Double(h0min));
                                result.add(new Double(z0min));
	  					  				    	result.add(new Double(z0min_bed));
                                result.add(new Double(v0min));
                            }
                          }
							// After nbMailles cell lines the block goes into the list named by its
							// time line, and the next line is read as a time line.
							if (compPoints >= nbMailles - 1)
							{
								Etape = 0;
								if (typeTemps.equals("tnprof"))
								resultPro.add(result);
                               else pro.add(result);
									typeTemps = "";
							}
							else
									compPoints++;
							break;
					}
				}
            fr.close();

		} catch (Exception ex)
		{
			ErreursIhm.manageException("Erreur lors de la lecture du fichier "+f.getName(),ex);
		}

        // User times come first and constant-step times after, so tpsRes reads [user header, user
        // times…, step header, step times…] with resultProfil in step.
        for (int a = 0 ; a < resultTps.size() ; a++)
				{
            tpsRes.add(resultTps.elementAt(a));
            resultProfil.add(resultPro.elementAt(a));
        }
        for (int a = 0 ; a < tpsRes2.size() ; a++)
				{
            tpsRes.add(tpsRes2.elementAt(a));
            resultProfil.add(pro.elementAt(a));
        }
    }


	/**
	 * Reads a hydlim-format file into resultHydlim and resets pkRes from the study parameters.
	 * Each block is a time line then three data lines of nbAbshyd values, giving rows of 1 + 3 ×
	 * nbAbshyd numbers when every line is read.
	 */
	public static void loadHydlim(File f,String type)
	{

		pkRes = new Vector();
		pkRes.add ("RubarBE pk(m)");
		Etude e = Application.getAppli().getEtude();

		// Element 0 of the parameter list is the pk count and the pks follow it, hence the i+1
		// below.
		nbAbshyd = ((Integer)e.getRubarParamNum().getPkAbshyd().get(0)).intValue();
		for(int i = 0; i<nbAbshyd; i++)
		{
			pkRes.add(e.getRubarParamNum().getPkAbshyd().get(i+1));
		}
		LineNumberReader lnr = null;
		double t= 0.0d;
		try
		{
			FileReader fr = new FileReader(f);
            lnr = new LineNumberReader(fr);

			String ligne;
			// The first line is a header; the loop reads its first block from the next line.
			ligne = lnr.readLine();
			int Etape = 0;

			int i = 0;

			Vector result = null;

			double[] Zinter = new double[nbAbshyd];

			resultHydlim = new Vector();

            for ( ; ligne != null ; ligne = lnr.readLine())
			{
					switch (Etape)
				{
					case 0:
							Etape++;
							i = 0;
							result = new Vector();

						t =-1;
							try
							{
							t = utils.fortranReadDouble(ligne,1,24) ;

				  			// Converted with the graph code's second letter: D and H divide by
				  			// 3600, J by 86400, M by 60. For example 5400 with QMT becomes 90.
				  			switch(type.charAt(1))
				  			{
				     			case 'D' :
				 	        	t = t/60/60;
				 		  				break;

				  		   case 'H' :
				         	    t = t/60/60;
				 		  				break;

				     			case 'J' :
				        	   t = t/60/60/24;
				 		  				break;

				     			case 'M' :
				         	   t = t/60;
				          		 break;

				  		   default :
							}

							} catch (Exception ex)
							{
								// The token fallback stores the time without unit conversion.
								t = Double.parseDouble((new StringTokenizer(ligne)).nextToken());
                        }
                           finally
			{
								if(t!=-1)
									result.add(new Double(t));
                           }
							break;

						case 1:
							boolean verif = true;
							for (int j = 0 ; j < nbAbshyd; j++)
								Zinter[j]= valInutil;

						try
						{
							for(int j =0; j < nbAbshyd; j++)
								Zinter[j] = utils.fortranReadDouble(ligne,1+16*j,16+16*j);

						} catch (Exception ex) {

							StringTokenizer ff = new StringTokenizer(ligne);
							int count = ff.countTokens();
							if(count >= nbAbshyd)
								for(int j =0; j < nbAbshyd; j++)
									Zinter[j] = Double.parseDouble(ff.nextToken());
                        } finally
			{
							// A line is appended only when every field was read; a partial line
							// adds nothing, which shifts the positions of the lines after it in
							// that row.
							for(int j = 0; j < nbAbshyd; j++)
								if (Zinter[j] == valInutil)
									verif = false;

							if (verif)
							{
								for(int j = 0; j < nbAbshyd; j++)
									result.add(new Double(Zinter[j]));
							   }
							}
							// i counts the three data lines (0, 1, 2); after the third the row is
							// stored and the next line is read as a time line.
							if (i >= 2)
							{
								Etape = 0;
								resultHydlim.add(result);

							} else
									i++;
							break;
					}
				}
            fr.close();

		} catch (Exception ex)
		{
			ErreursIhm.manageException("Erreur lors de la lecture du fichier "+f.getName(),ex);
			} finally
		{
			utils.fermer(lnr);
		}
	}

	/**
	 * Reads the trajec file: the first line gives the combo's discharge labels, and from the third
	 * line on each line gives up to three values for one cell. The rows kept must match the mesh
	 * cell count, or the error goes to ErreursIhm.
	 */
	public static void loadTrajec(File f, String type)
	{
		LineNumberReader lnr = null;

		try
		{
			FileReader fr = new FileReader(f);
            lnr = new LineNumberReader(fr);

			String ligne;
			ligne = lnr.readLine();


			Vector result = null;

			frontRes = new Vector();
			frontRes.add("Choisir dans la liste");

	    	double H1 = -1;
	   		double H2 = -1;
	   		double H3 = -1;

			// Header tokens alternate with values: token 2 is the first discharge, token 4 the
			// second and token 6 the third.
			StringTokenizer ff = new StringTokenizer(ligne);
			ff.nextToken();
			H1 = Double.parseDouble(ff.nextToken());

			if(ff.hasMoreTokens())
			{
				ff.nextToken();

			if(ff.hasMoreTokens())
				{
					H2 = Double.parseDouble(ff.nextToken());

					if(ff.hasMoreTokens())
					{
			  			ff.nextToken();
			  			if(ff.hasMoreTokens())
						{
			  				H3 = Double.parseDouble(ff.nextToken());
					   }
            }
            }
            }

			// A label is added only when every earlier one was found, so frontRes ends with two,
			// three or four entries.
			if(H1!=-1)
	   		{

				frontRes.add(""+H1+" m^3/s");
				if(H2!=-1)
				{
					frontRes.add(""+H2+" m^3/s");
					if(H3!=-1)
				    	frontRes.add(""+H3+" m^3/s");

                }
            }

            // The second line is discarded; the next readLine gives the first cell line.
            ligne = lnr.readLine();
			ligne = lnr.readLine();
			int nbMailles = ( (Vector) RubarBE.genereCentreMail(Application.getAppli().getEtude().getJeuMailleOuPasMaille())).size();

			int i = 0;

			resultTrajec = new Vector();
			for ( ; ligne != null ; ligne = lnr.readLine())
			{
			    result = new Vector();

				// i counts lines already read; with 50 cells, 51 lines pass and the 52nd throws,
				// then the final check needs exactly 50 rows with at least one value.
				if (i > nbMailles)
					throw new Exception("Le nombre de lignes du fichier est trop grand par rapport au nombre de centremaille.");
				else
				{
						i++;

				double H = -1;
				double V = -1;
				double Q = -1;
					try
					{
							// V is read only when the line runs past column 23, and Q only past
							// column 39.
							H = utils.fortranReadDouble(ligne,7,22);

							if(ligne.length()>23)
							{
								V = utils.fortranReadDouble(ligne,23,38);

								if(ligne.length()>39)
									Q = utils.fortranReadDouble(ligne,39,54);
							}

					} catch (Exception ex)
					{

						// Fallback skips the first token and takes up to three values in order.
						ff = new StringTokenizer(ligne);
						ff.nextToken();

						if(ff.hasMoreTokens())
						{
							H = Double.parseDouble(ff.nextToken());
							if(ff.hasMoreTokens())
							{
								V = Double.parseDouble(ff.nextToken());

								if(ff.hasMoreTokens())
									Q = Double.parseDouble(ff.nextToken());
							}
						}
           				}finally
						{
				  			// Same time-unit conversion as loadEnvlop: H and D divide by 3600, J
				  			// by 86400, M by 60, S leaves seconds.
				  			switch(type.charAt(1))
				  			{
				     			case 'D' :
				 	        	H = H/60/60;
				 		  			V = V/60/60;
              						Q = Q/60/60;
				 		  			break;

				  		   case 'H' :
				         	    H = H/60/60;
				 		  			V = V/60/60;
              						Q = Q/60/60;
				          	break;

				     		case 'J' :
				        	 	H = H/60/60/24;
				 		  			V = V/60/60/24;
              						Q = Q/60/60/24;
				          	break;

				     			case 'M' :
				         	   H = H/60;
				 		  				V = V/60;
              						Q = Q/60;
				          	break;

				  		   default :
							}
						    if(H!=-1) result.add(new Double(H));
							if(V!=-1) result.add(new Double(V));
							if(Q!=-1) result.add(new Double(Q));

							// Lines yielding no value add no row and do not count toward the cell
							// check.
							if (result.size() > 0) resultTrajec.add(result);
						 }
				}
			}
            fr.close();

			if (resultTrajec.size() != nbMailles)
				throw new Exception("Le nombre de lignes du fichier ne correspond pas au nombre de centremaille.");

		} catch (Exception ex) { ErreursIhm.manageException("Erreur lors de la lecture du fichier "+f.getName(),ex); }
		finally { utils.fermer(lnr); }

	}

	// premier bloc de profil contenant des valeurs, ou null
	private static Vector premierProfilNonVide(Vector profils)
	{
		// Placeholder blocks for headers and prepended choices are empty, so the first block with
		// content is returned.
		for (int k = 0; k < profils.size(); k++)
			if (((Vector) profils.get(k)).size() > 0)
				return (Vector) profils.get(k);
		return null;
	}

	// interpolation lineaire de la valeur au pk cherche entre (pkPrec, Z) et (pkSuiv, Z1)
	private static double interpolation(double pkChercher, double pkPrec, double Z, double pkSuiv, double Z1)
	{
		double a = -999999999.0d;
		// Straight line through both points; for example pkPrec 100 with Z 2 and pkSuiv 200 with
		// Z1 4 give b = 0.02 and a = 0, so pk 150 yields 3.
		double b = (Z1 - Z) / (pkSuiv - pkPrec);
		a = Z - b * pkPrec;

		return (b * pkChercher) + a;
	}

}
