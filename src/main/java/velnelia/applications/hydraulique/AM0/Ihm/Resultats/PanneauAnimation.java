/*
 * Replays computed results of the current reach over a time range in plan, long-profile and
 * cross-section panels. The constructor asks for start and end dates in decimal hours and a frame
 * count, builds the panels and toolbar, then starts a thread that loads one result per time step
 * into three parallel lists, so entry i of each matches slider position i, and afterwards advances
 * the slider at the chosen rate until the internal frame closes. Each slider change reaches,
 * through clo, the observers that pick frame i for every curve and update the time label.
 */
package velnelia.applications.hydraulique.AM0.Ihm.Resultats;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;
import velnelia.applications.hydraulique.AM0.Classes.Sections.JeuSection;
import velnelia.applications.hydraulique.AM0.Classes.Sections.ProfilXYZ;
import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.PanneauEnLong;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.PanneauPlan;
import velnelia.applications.hydraulique.AM0.Ihm.GeometrieIhm.PanneauProfil;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.visu2d.graphique.ZoneTracage;
import velnelia.bibliotheque.visu2d.graphique.traceurs.Courbe;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.FormeSymbole;
import velnelia.bibliotheque.visu2d.graphique.utilsgr.StyleCourbe;
import velnelia.bibliotheque.visu2d.modele.interfaces.Donnee2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Segment2D;
import velnelia.bibliotheque.visu2d.modele.interfaces.Tracable2D;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DReference;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.RenderedImage;
import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class PanneauAnimation extends JPanel
{
    /**
     * Read by the playback thread on each tick: true advances the slider, false holds it. Set by
     * the toolbar buttons, and set true once loading ends.
     */
    protected boolean play;
    public boolean getPlay(){return play;}

    /**
     * Plan-view frames, one per loaded time step, and entry i is drawn when the slider is at i;
     * TracableEnLong and TracableProfil below follow the same indexing.
     */
    protected Vector TracablePlan=new Vector();
    public Tracable2D getTracablePlan(int i){return(Tracable2D)TracablePlan.elementAt(i);}
    public void setTracablePlan(int i,Tracable2D d){TracablePlan.setElementAt(d,i);}
    public void appendTracablePlan(Tracable2D d){TracablePlan.add(d);}
    public void eraseTracablePlan(Tracable2D d){TracablePlan.remove(d);}
    public void eraseTracablePlan(int i){TracablePlan.remove(i);}
    public int cardTracablePlan(){return TracablePlan.size();}

    protected Vector TracableEnLong=new Vector();
    public Tracable2D getTracableEnLong(int i){return(Tracable2D)TracableEnLong.elementAt(i);}
    public void setTracableEnLong(int i,Tracable2D d){TracableEnLong.setElementAt(d,i);}
    public void appendTracableEnLong(Tracable2D d){TracableEnLong.add(d);}
    public void eraseTracableEnLong(Tracable2D d){TracableEnLong.remove(d);}
    public void eraseTracableEnLong(int i){TracableEnLong.remove(i);}
    public int cardTracableEnLong(){return TracableEnLong.size();}
    protected Vector TracableProfil=new Vector();
    public Tracable2D getTracableProfil(int i){return(Tracable2D) TracableProfil.elementAt(i);}
    public void setTracableProfil(int i,Tracable2D d){TracableProfil.setElementAt(d,i);}
    public void appendTracableProfil(Tracable2D d){TracableProfil.add(d);}
    public void eraseTracableProfil(Tracable2D d){TracableProfil.remove(d);}
    public void eraseTracableProfil(int i){TracableProfil.remove(i);}
    public int cardTracableProfil(){return TracableProfil.size();}
    /**
     * Start and end of the animated range in decimal hours; the constructor's prompts replace
     * these defaults.
     */
    protected float minTime=0;

    protected float maxTime=5;
    public float getMinTime(){return minTime;}
     public void setMinTime(float a){minTime=a;}
    public float getMaxTime(){return maxTime;}
    public void setMaxTime(float a){maxTime=a;}

    /**
     * Set when the internal frame closes; both the loading loop and the playback loop stop on it.
     */
    protected  boolean closed=false;

    /**
     * Number of time intervals: the slider runs 0..numEch, and position i stands for minTime +
     * i*(maxTime-minTime)/numEch.
     */
    protected int numEch=300;
    public int getNumEch(){return numEch;}
    public void setNumEch(int i ){numEch=i;}

    protected PanneauProfil panneauProfil;
    public PanneauProfil getPanneauProfil(){return panneauProfil;}
    public void setPanneauProfil(PanneauProfil a){panneauProfil=a;}
    public int cardPanneauProfil(){if (panneauProfil==null)return 0;else return 1;}

    /**
     * Relays every slider change to the observers registered in the constructor and in
     * loadScenario.
     */
    protected ChangeListenerObservable clo=new ChangeListenerObservable();
    public ChangeListenerObservable getClo(){return clo;}
    public void setClo(ChangeListenerObservable a){clo=a;}
    public int cardClo(){if (clo==null)return 0;else return 1;}

    protected JSlider time;

    /**
     * Playback rate: the thread sleeps 1000/Fps ms between steps, e.g. 100 ms at 10 fps.
     */
    protected float Fps =(float) 10;
    public float getFps(){return Fps;}
    public void setFps(float a){Fps=a;}

    public PanneauAnimation(String nomFrame)
    {
        super(new BorderLayout());
        String sMinTime=null;
        String sMaxTime=null;
        String sEch=null;
        setPreferredSize(new Dimension(800,600));
        Bief leBief= Application.getAppli().getEtude().getLeBief();
        // A negative reach number means there are no results, so only a message is shown, with no
        // prompts and no thread.
        if(leBief.getBiefNum()<0){this.add(new Label("pas de résultats pour ce bief: Aucun calcul n'a été fait ou il était désactivé lors du dernier calcul"),BorderLayout.CENTER);
        return;
        }
    	//demande Tmin, Tmax et le nombre d'images

    	while (sMinTime==null||sMinTime.equals(""))
    	{ sMinTime=(String) JOptionPane.showInternalInputDialog(FenetrePrincipale.getDesktop(), "Entrer la date de début (en heures décimales)", "Saisie", JOptionPane.QUESTION_MESSAGE, null,null,"0");
        // Cancel returns null: the window is closed and construction stops, leaving the panel
        // empty.
        if (sMinTime==null) {FenetrePrincipale.fermerFenetre(nomFrame);return;}
        // Commas become points, so 1,5 reads as 1.5; a parse failure nulls the string and the loop
        // prompts again.
        try{minTime=Float.parseFloat(sMinTime.replace(',','.'));}
        catch(Exception e){sMinTime=null;}

        }
    	while (sMaxTime==null||sMaxTime.equals(""))
    	{ sMaxTime=(String) JOptionPane.showInternalInputDialog(FenetrePrincipale.getDesktop(), "Entrer la date de fin (en heures décimales)", "Saisie", JOptionPane.QUESTION_MESSAGE, null,null,"72");
        if (sMaxTime==null) {FenetrePrincipale.fermerFenetre(nomFrame);return;}
        try{maxTime=Float.parseFloat(sMaxTime.replace(',','.'));}
        catch(Exception e){sMaxTime=null;}

        }

    	while (sEch==null||sEch.equals(""))
    	{ sEch=(String) JOptionPane.showInternalInputDialog(FenetrePrincipale.getDesktop(), "Entrer le nombre d'images", "Saisie", JOptionPane.QUESTION_MESSAGE, null,null,"10");
        if (sEch==null) {FenetrePrincipale.fermerFenetre(nomFrame);return;}
        // Unlike the dates, the frame count gets no comma replacement, and any non-integer entry
        // brings the prompt back.
        try{numEch=Integer.parseInt(sEch);}
        catch(Exception e){sEch=null;}

        }
    	final int minTimeP=0;
    	final int cEnMinimum=0;
        // The slider and the progress bar both span 0..numEch, one position per time step.
        final int maxTimeP=numEch;
    	    try
            {
		JeuSection etude=Application.getAppli().getEtude().getLeBief().getJeu();

		// The profile panel uses this meshed-or-not set, while the long-profile and plan panels
		// use the base set.
		JeuSection etude_maille=Application.getAppli().getEtude().getLeBief().getJeuMailleOuPasMaille();

        final Color cEnLong=new Color(0.5f,0.5f,1f);
        // The flag is off while the profile and long-profile panels are built and set back on
        // before the plan panel is built.
        ZoneTracage.setDeclareKeyStrokes(false);

        JSplitPane split2=new JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT);
        split2.setDividerSize(5);
        this.add(split2,BorderLayout.CENTER);
        JSplitPane split3=new JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
        split3.setDividerSize(5);
        // In a JSplitPane, LEFT and TOP name the same slot, as do RIGHT and BOTTOM, so split3 sits
        // above the profile panel, with the plan panel to the left of the long profile.
        split2.add(split3,JSplitPane.LEFT);
        boolean onAffiche3D=true;
        // 3D display is turned off only when the first section's profile is not a ProfilXYZ; an
        // empty section set keeps it on.
        if(leBief!=null&&leBief.getJeu()!=null && leBief.getJeu().cardLaSection()>0&&!(leBief.getJeu().getLaSection(0).getLeProfil() instanceof ProfilXYZ))
        	onAffiche3D=false;
        panneauProfil=new PanneauProfil(etude_maille,null,onAffiche3D);
       Tracable2D tracable= panneauProfil.getProfCourant();
       Tracable2D tracabeLong= panneauProfil.getProfCourantLong();
       PanneauEnLong panneauEnLong=new PanneauEnLong(etude,tracabeLong);
        ZoneTracage.setDeclareKeyStrokes(true);
       PanneauPlan panneauTranchant=new PanneauPlan(etude,tracable);
       split3.add(panneauEnLong,JSplitPane.BOTTOM);
       split2.add(panneauProfil,JSplitPane.RIGHT);
       split3.add(panneauTranchant,JSplitPane.TOP);

       JToolBar moviePanel=new JToolBar();
       BoutonIcone boutonPlay=new BoutonIcone("player_play.png"); //$NON-NLS-1$
       boutonPlay.setToolTipText("joue l'animation. Si touche Ctrl appuyée, exporte les images au format png dans le dossier de la simulation"); //$NON-NLS-1$
       BoutonIcone stop=new BoutonIcone("player_pause.png"); //$NON-NLS-1$
       final JTextField fps=new JTextField(""+getFps()); //$NON-NLS-1$
       fps.setToolTipText("Nombre d'images par secondes"); //$NON-NLS-1$
       fps.setMaximumSize(new Dimension(60,20));
       fps.setMinimumSize(new Dimension(60,20));
       final JLabel label=new JLabel("");
       time=new JSlider(JSlider.HORIZONTAL,minTimeP,maxTimeP,cEnMinimum);
       moviePanel.add(fps);
       moviePanel.add(boutonPlay);
       moviePanel.add(stop);
       moviePanel.add(label);
       moviePanel.add(time);
       boutonPlay.addActionListener(new ActionListener()
       {
           public void actionPerformed(ActionEvent evenement)
           {
               // With Ctrl held, the button exports images instead of starting playback.
               // Playback is stopped first, so it does not move the slider during the export.
               if ((evenement.getModifiers() & ActionEvent.CTRL_MASK) != 0)            //si touche Ctrl appuyée
           	{
           		play=false;
           		exportVideo();
           	}
               else play=true;
           }
       });

       stop.addActionListener(new ActionListener()
       {
           public void actionPerformed(ActionEvent evenement)
           {play=false;
           }
       });

       // The field's value is taken on Enter; an unparsable entry restores the field to the
       // current Fps and leaves the rate unchanged.
       fps.addActionListener(new ActionListener()
   	   {public void actionPerformed(ActionEvent evenement)
   		   {try{Fps=Float.parseFloat(fps.getText());}
   		   	catch (Exception e){fps.setText(""+Fps);}
   		   }});
       final JProgressBar prog=new JProgressBar(minTimeP,maxTimeP);
       prog.setString("chargement de l'animation à partir du fichier .BIN"); //$NON-NLS-1$
       prog.setStringPainted(true);
       // The progress bar holds the bottom slot while results load, and the toolbar takes that
       // slot afterwards.
       this.add(prog,BorderLayout.SOUTH);
       new Thread()
       {public void run()
       {
           // Loading runs off the event thread and moves the slider to each frame as it loads.
           loadScenario(prog);
           // BorderLayout keeps one component per slot, so adding the toolbar at SOUTH displaces
           // the progress bar, which is also hidden.
           PanneauAnimation.this.add(moviePanel,BorderLayout.SOUTH);
           prog.setVisible(false);
           play=true;
           while (!closed)
           {
            if (play)
            	{
                time.setValue(time.getValue()+1);
                // Reaching the maximum sends the slider back to the minimum, so playback loops.
                if (time.getValue()==time.getMaximum())time.setValue(time.getMinimum());
               }
           try
            	{
            	// The pause is recomputed on each tick, so a rate entered in the field applies at
            	// once; a failed sleep is reported and the loop goes on.
            	sleep((int)(1000.0/getFps()));
            	}
           catch (Exception e)
           {ErreursIhm.manageException(e);}

           }
       }
       }.start();
       // Closing the internal frame ends both loops through closed.
       FenetrePrincipale.trouverFenetre(nomFrame).addInternalFrameListener(new InternalFrameAdapter()
       {
           public void internalFrameClosed(InternalFrameEvent evenement)
           { closed=true;
           }
       });
       // From here on, every slider move notifies all observers of clo.
       time.addChangeListener(clo);

       // Returns the long-profile frame at the slider position, or null when no frame was loaded
       // for that position.
       Tracable2DReference tracable2DReference1=new Tracable2DReference()
       {public Tracable2D getTracable2D()
           {if (time.getValue()<cardTracableEnLong())return getTracableEnLong(time.getValue());  else return null;
           }
       };
       clo.addObserver(tracable2DReference1);
       final Observer updateInfo=new Observer()
       { public void update(Observable o,Object arg)
           {
           // Example: with minTime 0, maxTime 72, numEch 10 and the slider at 3, t = 0 + 3*7.2 =
           // 21.6 h.
           int i=time.getValue();double t=minTime+i*((maxTime-minTime)/((double)numEch));
 		  label.setText("T: "+utils.toFortranString(t,7,3)); //$NON-NLS-1$
           }
       };
       clo.addObserver(updateInfo);
       // Called once by hand so the label shows the starting time before any slider change.
       updateInfo.update(null,null);

       Courbe c1=new Courbe(tracable2DReference1,panneauEnLong.getZt1().getReperePrimaire(),cEnLong,StyleCourbe.GROS_CONTINU);
       panneauEnLong.getZt1().appendCourbes(c1);

       // Same lookup for the cross-section water line; it also observes the profile panel's own
       // observable, so changing the displayed section refreshes it.
       Tracable2DReference tracable2DReferenceProfil=new Tracable2DReference()
       {public Tracable2D getTracable2D()
           {if (time.getValue()<cardTracableProfil())
           return getTracableProfil(time.getValue());
           else return null;
           }
       };
       clo.addObserver(tracable2DReferenceProfil);
       Courbe c2=new Courbe(tracable2DReferenceProfil,panneauProfil.getZt1().getReperePrimaire(),cEnLong,StyleCourbe.GROS_CONTINU,FormeSymbole.NOM);
       panneauProfil.getZt1().appendCourbes(c2);
       panneauProfil.getClo().addObserver(tracable2DReferenceProfil);

       // Same lookup for the plan-view segments of the frame.
       Tracable2DReference tracable2DReferencePlan=new Tracable2DReference()
       {public Tracable2D getTracable2D()
           {if (time.getValue()<cardTracablePlan())
           	return getTracablePlan(time.getValue());
           else return null;
           }
       };
       clo.addObserver(tracable2DReferencePlan);

       Courbe c4=new Courbe(tracable2DReferencePlan,panneauTranchant.getZt1().getReperePrimaire(),cEnLong,StyleCourbe.GROS_CONTINU);
       panneauTranchant.getZt1().appendCourbes(c4);

           }
           catch (Exception ex){ErreursIhm.manageException(ex);
               }
           }

    public void loadScenario(JProgressBar prog)
    {
        // Step between frames in hours: 0 to 72 over 10 intervals gives 7.2.
        float deltat=(maxTime-minTime)/numEch;
        JeuSection jeu=null;
        // Uses the meshed section set when one exists and the base set otherwise; its sections
        // give the plan segments.
        if(Application.getAppli().getEtude().getLeBief().getJeu_maille()!=null)
        	jeu=Application.getAppli().getEtude().getLeBief().getJeu_maille();
        else
        	jeu=Application.getAppli().getEtude().getLeBief().getJeu();
        Bief b=Application.getAppli().getEtude().getLeBief();
        // i is the slider position of the frame being loaded, and it advances even when an
        // iteration fails.
        int i=0;
        // Float accumulation of deltat can drop or keep the final t == maxTime step, so numEch or
        // numEch+1 frames load, one per slider position at most, even when the start and end dates
        // are equal. The loop stops early if the frame closes.
        for (float t=minTime;(t<=maxTime)&&(i<=numEch)&&(!closed);t=t+deltat)
        {
            try
            {
                Tracable2DResultat y=new Tracable2DResultat();
                // Loads the results at time t for this reach number into a new trace, whose data
                // points are then read as x, y pairs.
                y.chargerPk("ZDX",t,b.getBiefNum()); //$NON-NLS-1$

               appendTracableEnLong(y);

               final Vector seg2 =new Vector();
               // Each data point of the result yields one plan-view water-line segment from the
               // section set at that point's x and y; this list is fixed once loaded.
               for (int ii=0;ii<y.cardDonnees();ii++)
               {
            	   Donnee2D d=y.getDonnees(ii);
            	   Segment2D s2=jeu.getLigneEau(d.getX(),d.getY());
	               seg2.add(s2);
               }


               // Final copy so that the anonymous trace below can read this frame's data.
               final Tracable2DResultat tr=y;
               final Tracable2DSegments tas=new Tracable2DSegments("ligne d'eau") //$NON-NLS-1$
               {
            	   // Recomputed on each call from the section currently shown in the profile
            	   // panel, so switching sections redraws the water line of the same frame.
            	   public Vector getEchantillon()
            	   {
            		   Vector v=new Vector();
            		   //calcul la ligne d'eau à la section
            		   double zeau=10;
            		   // zeau keeps its default of 10 when the section's pk falls outside every
            		   // interval between data points.
            		   double pk= getPanneauProfil().getCurSection().getPk();
            		   // Scans consecutive pairs and interpolates the level linearly in pk, and
            		   // when several intervals contain pk the last one wins; e.g. points (100, 5)
            		   // and (200, 7) with pk 150 give coef 0.5 and zeau 6.
            		   for (int i=0;i<tr.cardDonnees()-1;i++)
            		   {
            			   Donnee2D d1=tr.getDonnees(i);
            			   Donnee2D d2=tr.getDonnees(i+1);
            			   // Pairs are put in increasing x so the containment test works whichever
            			   // way the data runs.
            			   if (d1.getX()>d2.getX())
            			   {
            				   //permute
            				   Donnee2D d3=d1;
            				   d1=d2;
            				   d2=d3;
            			   }
            			   if (pk>=d1.getX()&&pk<=d2.getX())
            			   {
            				 double coef=(pk-d1.getX())/(d2.getX()-d1.getX());
            				 zeau=d1.getY()+(d2.getY()-d1.getY())*coef;
            			   }
            		   }
            		   Segment2D s2 = getPanneauProfil().getCurSection().getLeProfil().getLigneEauAC(zeau);

            		   // The profile's water line at that level is drawn only when the profile
            		   // returns one.
            		   if (s2!=null) v.add(s2);
            		   return v;
            	   }
               };
               appendTracableProfil(tas);
               // Its observer listens both to section changes in the profile panel and to slider
               // changes.
               panneauProfil.getClo().addObserver(tas.getLObserveur());
               clo.addObserver(tas.getLObserveur());

               appendTracablePlan(new Tracable2DSegments("ligne d'eau") //$NON-NLS-1$
               {
            	   public Vector getEchantillon(){return seg2;}
               });
            }
            catch (Exception e){ErreursIhm.manageException(e);}

            // Moving the slider to the frame just loaded shows it during loading and notifies
            // every observer.
            time.setValue(i);
            // One progress step per iteration, matching the bar's 0..numEch range.
            prog.setValue(prog.getValue()+1);
        i++;}

    }

    /**
     * Called from the play handler on the event thread; each image is painted straight into an
     * offscreen image right after the slider moves, so it does not wait on a repaint.
     */
    public void exportVideo()
    {
    	// Image i shows slider position i, from the minimum to the maximum.
    	for (int i=0;i<=numEch;i++)
    	{
    		 time.setValue(time.getMinimum()+i);
    		// A failure on one image is reported, and the loop goes on to the next.
    		try
    		{
    	    	// The path is the study folder, then the simulation's folder, then the image name.
    	    	String rep=Application.getAppli().getEtude().getChemin();

    			String repRM7=Application.getAppli().getEtude().getLeJeuSimulation().getActuelSimulation().getRepertoireMage();
    			// Images go to the simulation folder as 0.png to numEch.png, replacing files
    			// of the same name.
    			File f=new File(rep+"/"+repRM7+"/"+i+".png");
    			// Each image has the panel's current on-screen size.
    			Dimension d=getSize();
    			Image im=createImage(d.width,d.height);
    			// Paints the panel and its children into the image rather than onto the screen.
    			paint(im.getGraphics());
    		    RenderedImage bi = (RenderedImage) im;
    			ImageIO.write(bi, "png",f);
    		}
    		catch(Exception e){ErreursIhm.manageException(e);}
    	}

    }

}
