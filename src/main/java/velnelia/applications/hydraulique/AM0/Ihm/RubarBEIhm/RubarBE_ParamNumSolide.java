/*
 * Holds the numerical parameters for sediment transport: about twenty physical values and integer
 * option codes, all kept in private fields that act as the single store. The constructor loads
 * defaults and the twenty label strings. editer builds a Swing dialog, majChamps copies the fields
 * into its widgets, and the Valider button runs majValeurs to copy them back. ecrire writes one
 * text line per parameter, each a label from lignesFichier followed by the value, and importer
 * reads such a file back by column position in the same index order. WriteXML and InitFromXML
 * store and restore the same fields as XML attributes.
 */
package velnelia.applications.hydraulique.AM0.Ihm.RubarBEIhm;

import velnelia.applications.hydraulique.AM0.Classes.Utils.utils;
import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.XML.Sauvegardable;
import velnelia.bibliotheque.XML.XML;
import velnelia.bibliotheque.XML.XMLPrintStream;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.w3c.dom.Node;

/**
 * Satisfies Sauvegardable through WriteXML and InitFromXML. The widget fields stay null until
 * editer runs, so majChamps and majValeurs may only be called after editer.
 */
public class RubarBE_ParamNumSolide
	extends Object
	implements Sauvegardable
{
	/**
	 * The constructor overwrites this start value through initialiserValeurs, and the
	 * Réinitialiser button does the same.
	 */
	private double masseVolumiqueSediment = 2650.0;
	/**
	 * When true, ecrire adds the "eberge" suffix to the first file line and WriteXML writes the
	 * attribute "eberge" as "true".
	 */
	private boolean erosion_berge = false;
	/**
	 * demixage and deformation_lit are 0/1 flags. variables_conservees holds 1 to 3, which is the
	 * jcbVarCons index plus one.
	 */
	private int demixage,deformation_lit,variables_conservees;
	private double dist_charg_diam_sedim,dist_charg_etendue_granulo; 
	private double porositeSediment, tgAngleFrotMoyen, distanceChargement, parametreLoiHan, multiplicateurLoiSolide, viscositeCinematiqueEau;
	/**
	 * Most of these codes are the matching combo index plus one, so they start at 1 as the file
	 * labels list them. optionDistanceChargement is stored as the index itself (0 or 1).
	 * methodeDeformationSection is read together with deformation_lit, as majValeurs and majChamps
	 * show.
	 */
	private int typeLoiCapaciteSolide, optionDistanceChargement,choixDebitSolideOuConcentration, methodeDeformationSection, methodeApplicationDepot, choixCalculContrainte, optionCalculCC, methodeCalculCapaciteSolide;
protected String nom;
	public String getNom() { return nom; }
	public void setNom(String nom) { this.nom=nom; }
	/**
	 * Uses the default locale, so text fields show and parse numbers with that locale's decimal
	 * separator (a comma in French).
	 */
	private NumberFormat numForm;
	/**
	 * Entry i is the label of file line i. ecrire prints it before the value, and importer reuses
	 * it as the prefix of its error messages, so the index order must match the switch in
	 * importer.
	 */
	protected String[] lignesFichier=new String[20];
	public String getLignesFichier(int i) { return lignesFichier[i]; }
	public String[] getLignesFichier() { return lignesFichier; }
	public void setLignesFichier(int i, String s) { lignesFichier[i]=s; }
	public void setLignesFichier(String[] v) { lignesFichier=v; }
	public int cardLignesFichier() { return lignesFichier.length; }
	/**
	 * The index is not the display order. 0 is sediment density, 1 porosity, 2 loading distance, 3
	 * Han parameter, 4 capacity multiplier, 5 viscosity, 6 friction tangent, 7 and 8 the two extra
	 * loading distances.
	 */
	private JTextField[] tfChamps=new JTextField[9];
	/**
	 * The combo boxes and check boxes are created only in editer. Each call replaces them, so
	 * these fields always point at the widgets of the most recent dialog.
	 */
	private JComboBox jcbTypeLoiCapaciteSolide;
	private JComboBox jcbOptionDistanceChargement;
	private JComboBox jcbChoixDebitSolideOuConcentration;
	private JComboBox jcbMethodeApplicationDepot;
	private JComboBox jcbMethodeDeformationSection;
	private JComboBox jcbChoixCalculContrainte;
	private JComboBox jcbOptionCalculCC;
	private JComboBox jcbMethodeCalculCapaciteSolide;
	private JCheckBox jckbDemixage;
	private JCheckBox jckbErosionBerge;
	private JComboBox jcbVarCons;

	private JTextField getTfChamps(int i) { return tfChamps[i]; }
	private JTextField[] getTfChamps() { return tfChamps; }
	private void setTfChamps(int i, JTextField s) { tfChamps[i]=s; }
	private void setTfChamps(JTextField[] v) { tfChamps=v; }
	private int cardTfChamps() { return tfChamps.length; }
		
	/** 
	 * Constructeur standard
	 */
	public RubarBE_ParamNumSolide()
	{
		numForm=NumberFormat.getInstance();
		// getInstance formats with at most three fraction digits by default. Without this line a
		// porosity of 0.12345 would show as 0.123 and be saved back rounded on Valider.
		numForm.setMaximumFractionDigits(Integer.MAX_VALUE);
		for (int i=0;i<tfChamps.length;i++)
		{
			tfChamps[i]=new JTextField();
		}
		// Defaults must be set before anything else reads the fields. The labels are filled next,
		// so ecrire and importer can use them right after construction.
		initialiserValeurs();
		initLignesFichier();
	}

	/**
	 * Méthode de création de l'interface graphique
	 */
	public void editer()
	{
		final Fenetre frame=FenetrePrincipale.creerFenetre("Paramètres numériques pour le transport solide du solveur RUBARBE");
		// Uses a single column of equal-height rows. The empty JLabels act as spacer rows between
		// the groups.
		JPanel pan=new JPanel(new GridLayout(0,1));
		JScrollPane sjc=new JScrollPane(pan);
		jckbDemixage =new JCheckBox();
		jckbErosionBerge =new JCheckBox();
		
		Vector types = new Vector();
		types.add("Meyer-Peter & Muller ");
		types.add("Engelund & Hansen");
		types.add("Bagnold");
		types.add("Meyer-Peter & Muller + correction contrainte efficace");
		types.add("Meyer-Peter & Muller + contrainte critique adimensionnelle fixe");
		types.add("Meyer-Peter & Muller + correction contrainte efficace + contrainte critique adimensionnelle fixe");
		types.add("Meyer-Peter & Muller modifié pour cours d'eau polonais");
		// Entry i becomes typeLoiCapaciteSolide = i+1, so the seven entries give codes 1 to 7,
		// matching the file label "(1,2,3,4,5,6,7)".
		jcbTypeLoiCapaciteSolide = new JComboBox(types);
		
		types = new Vector();
		types.add("Fixe");
		types.add("Calcul loi de Han");
		// The selected index is stored as is. Index 1 ("Calcul loi de Han") makes ecrire write 1.0
		// in place of parametreLoiHan.
		jcbOptionDistanceChargement = new JComboBox(types);
		
		types = new Vector();
		types.add("Débit (kg/s)");
		types.add("Concentration (kg/m3)");
		jcbChoixDebitSolideOuConcentration = new JComboBox(types);
		
		types = new Vector();
		types.add("Pas de réactualisation de la géométrie");
		types.add("Réactualisation de la géométrie si masse active décalée de plus de 10%");
		types.add("Réactualisation de la géométrie si masse active décalée de plus de 1%");
		types.add("Réactualisation de la géométrie si masse active décalée de plus de 0,1%");
		types.add("Réactualisation de la géométrie si masse active décalée de plus de 0,01%");
		types.add("Réactualisation de la géométrie à chaque pas de temps");
		// Index 0 sets deformation_lit to 0. Indexes 1 to 4 become methodeDeformationSection 1 to
		// 4 with deformation_lit 1. Index 5 is stored as methodeDeformationSection 0 with
		// deformation_lit 1.
		jcbMethodeDeformationSection = new JComboBox(types);
		
		types = new Vector();
		types.add("Par couches horizontales");
		types.add("Dépot uniforme");
		types.add("Proportionnel a 1/contrainte");
		types.add("Proportionnel a (contrainte critique-K*contrainte)^(m)"+
				" K est fonction de min(contrainte critique/contrainte)");
		types.add("Proportionnel a (contrainte critique-K*contrainte)^(m)"+
				" K est fonction de moyenne(contrainte critique/contrainte)");
		types.add("Proportionnel a (contrainte)^(m)"+
				" m est fonction de la formule de capacité solide utilisée");
		// Entry i becomes methodeApplicationDepot = i+1, giving codes 1 to 6.
		jcbMethodeApplicationDepot = new JComboBox(types);

		
		types = new Vector();
		types.add("MPC");
		types.add("Formule \"régime uniforme\"");
		jcbChoixCalculContrainte = new JComboBox(types);
		
		types = new Vector();
		types.add("Largeur active et débit solide UNITAIRE sont supposés independants"+
				" de la répartition des contraintes");
		types.add("Largeur active calculée en fonction de la répartition de la contrainte"+
				" mais la capacité solide UNITAIRE est fonction de la contrainte moyenne");
		types.add("largeur active et capacite solide UNITAIRE sont fonction de la repartition des contraintes");
		jcbMethodeCalculCapaciteSolide = new JComboBox(types);
		jcbMethodeCalculCapaciteSolide.setToolTipText("Attention: La première methode est valable uniquement"+
				" si vous avez choisi de calculer la contrainte par la formule \"regime uniforme\""+
				" et si la contrainte critique ne depend pas de la pente");

		types = new Vector();
		types.add("Contrainte critique avec facteur IKEDA");
		types.add("Contrainte critique sans facteur IKEDA");
		jcbOptionCalculCC = new JComboBox(types);
		
		types = new Vector();
		types.add("Section mouillée + débit");
		types.add("Surface libre + débit");
		types.add("Surface libre + vitese");
		// Entry i becomes variables_conservees = i+1.
		jcbVarCons = new JComboBox(types);

		JLabel titre = new JLabel("Options de calcul : ");
		Font f = titre.getFont();
		// XOR toggles bold: a plain default font becomes bold, and an already bold one would
		// become plain.
		titre.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD));
		pan.add(titre);
		pan.add(new JLabel(""));
		pan.add(new JLabel(""));
		pan.add(new JLabel("Erosion de la berge"));
		pan.add(jckbErosionBerge);
		pan.add(new JLabel("Type de loi de capacite solide"));
		pan.add(jcbTypeLoiCapaciteSolide);
		pan.add(new JLabel(""));
		pan.add(new JLabel("Option pour la distance de chargement"));
		pan.add(jcbOptionDistanceChargement);
		pan.add(new JLabel(""));
		pan.add(new JLabel("En cas de depot, façon de l'appliquer"+
			" (dans le lit mineur)"));
		pan.add(jcbMethodeApplicationDepot);
		pan.add(new JLabel(""));
		
		pan.add(new JLabel("Méthode de calcul de la contrainte hydrodynamique"));
		pan.add(jcbChoixCalculContrainte);
		pan.add(new JLabel(""));
		pan.add(new JLabel("Méthode de calcul de la capacite solide"));
		pan.add(jcbMethodeCalculCapaciteSolide);
		pan.add(new JLabel(""));
		pan.add(new JLabel("Méthode de calcul de la contrainte critique"));
		pan.add(jcbOptionCalculCC);
		pan.add(new JLabel(""));
		pan.add(new JLabel("Unité du transport solide"));
		pan.add(jcbChoixDebitSolideOuConcentration);
		pan.add(new JLabel(""));
		pan.add(new JLabel("Déformation de la section"));
		pan.add(jcbMethodeDeformationSection);
		pan.add(new JLabel(""));
		pan.add(new JLabel("Démixage"));
		pan.add(jckbDemixage);
		pan.add(new JLabel(""));
		pan.add(new JLabel("Variables a conserver"));
		pan.add(jcbVarCons);
		pan.add(new JLabel(""));
		pan.add(new JLabel(""));
		pan.add(new JLabel(""));
		titre = new JLabel("Paramètres : ");
		titre.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD));
		pan.add(titre);
		pan.add(new JLabel(""));
		pan.add(new JLabel("Viscosite cinematique de l eau (souvent 1,3E-6 m2/s)"+
                           " ou CONTRAINTE CRITIQUE FIXE ADIMENSIONNELLE si option"));
		// The viscosity field (index 5) is shown first, so on-screen order follows the panel code,
		// not the tfChamps indexes.
		pan.add(tfChamps[5]);
		pan.add(new JLabel(""));
		pan.add(new JLabel("Masse volumique des sediments (kg/m3)"));
		pan.add(tfChamps[0]);
		pan.add(new JLabel(""));
		pan.add(new JLabel("Porosite des sediments (m3/m3)"));
		pan.add(tfChamps[1]);
		pan.add(new JLabel(""));
		pan.add(new JLabel("Tangente de l'angle frottement moyen des sediments"));
		pan.add(tfChamps[6]);
		pan.add(new JLabel(""));
		pan.add(new JLabel("Paramètre de chargement de la loi de Han (m)"+
			" (mis à 1 si l\'option pour la distance de chargement est fixe)"));
		pan.add(tfChamps[3]);
		pan.add(new JLabel(""));
		pan.add(new JLabel("Distance de chargement (m)"));
		pan.add(tfChamps[2]);
		pan.add(new JLabel(""));
		pan.add(new JLabel("Distance de chargement pour diamètres de sédimentation (m)"));
		pan.add(tfChamps[7]);
		pan.add(new JLabel(""));
		pan.add(new JLabel("Distance de chargement pour l'étendue granulométrique (m)"));
		pan.add(tfChamps[8]);
		pan.add(new JLabel(""));
		pan.add(new JLabel("Multiplicateur de la capacite solide (adim)"));
		pan.add(tfChamps[4]);
		// Must run after every widget above exists, because majChamps dereferences each combo and
		// check box.
		majChamps();

		JPanel panBoutons = new JPanel();
		
		JButton boutonValider = new JButton("Valider");
		boutonValider.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// On a ParseException, majValeurs reports the error and returns. The dialog still
				// closes, keeping the partly updated fields.
				RubarBE_ParamNumSolide.this.majValeurs();
				frame.dispose();
			}
		});
		
		JButton boutonAnnuler = new JButton("Annuler");
		boutonAnnuler.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Closes without reading the widgets, so the fields keep their values, unless
				// Réinitialiser already changed them.
				frame.dispose();
			}
		});
		JButton boutonInitialiser = new JButton("Réinitialiser tout");
		boutonInitialiser.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// This resets the stored fields themselves, not just the widgets, so a later
				// Annuler does not restore the earlier values. erosion_berge is not reset by
				// initialiserValeurs.
				RubarBE_ParamNumSolide.this.initialiserValeurs();
				RubarBE_ParamNumSolide.this.majChamps();
				frame.repaint();
			}
		});
		
		panBoutons.add(boutonValider);
		panBoutons.add(boutonInitialiser);
		panBoutons.add(boutonAnnuler);
		
		pan.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		
		frame.getContentPane().add("Center",sjc);
		frame.getContentPane().add("South",panBoutons);
		frame.validate();
		frame.pack();
		frame.show();
		// Runs after pack and show, so the configured large-window size replaces the packed size.
		frame.setSize(Application.getAppli().getLaConfig().getDimFenGrande());
	}
	
	public void ecrire(PrintWriter ps)
	throws Exception
	{
		String modif_berge="";
		if (erosion_berge) modif_berge+="eberge";
		// Each line is the 50-character label followed by the value. importer takes the value from
		// columns 50 to 59 of the trimmed line.
		ps.println(getLignesFichier(0)+utils.toFortranString(masseVolumiqueSediment,10,5)+modif_berge);
		ps.println(getLignesFichier(1)+utils.toFortranString(porositeSediment,10,5));
		ps.println(getLignesFichier(2)+utils.toFortranString(distanceChargement,10,5));

		// Only the written value changes. The stored parametreLoiHan is kept, so switching the
		// option back restores it in the next file.
		double v=parametreLoiHan;
		if (optionDistanceChargement==1)
			v=1.;
		ps.println(getLignesFichier(3)+utils.toFortranString(v,10,5));
		ps.println(getLignesFichier(4)+utils.toFortranString(multiplicateurLoiSolide,10,5));
		ps.println(getLignesFichier(5)+utils.toFortranString(viscositeCinematiqueEau,10,8));
		ps.println(getLignesFichier(6)+utils.toFortranString(typeLoiCapaciteSolide,1));
		ps.println(getLignesFichier(7)+utils.toFortranString(optionDistanceChargement,1));
		ps.println(getLignesFichier(8)+utils.toFortranString(choixDebitSolideOuConcentration,1));
		ps.println(getLignesFichier(9)+utils.toFortranString(methodeDeformationSection,1));
		ps.println(getLignesFichier(10)+utils.toFortranString(methodeApplicationDepot,1));
		ps.println(getLignesFichier(11)+utils.toFortranString(choixCalculContrainte,1));
		ps.println(getLignesFichier(12)+utils.toFortranString(optionCalculCC,1));
		ps.println(getLignesFichier(13)+utils.toFortranString(methodeCalculCapaciteSolide,1));
		ps.println(getLignesFichier(14)+utils.toFortranString(tgAngleFrotMoyen,10,5));
		ps.println(getLignesFichier(15)+utils.toFortranString(demixage,1));
		ps.println(getLignesFichier(16)+utils.toFortranString(deformation_lit,1));
		ps.println(getLignesFichier(17)+utils.toFortranString(variables_conservees,1));
		ps.println(getLignesFichier(18)+utils.toFortranString(dist_charg_diam_sedim,10,5));
		ps.println(getLignesFichier(19)+utils.toFortranString(dist_charg_etendue_granulo,10,5));
	}

	/**
	 * Initialisation des variables de la classe
	 */
	public void initialiserValeurs()
	{
		// Called by the constructor and by the Réinitialiser button. It leaves erosion_berge
		// untouched.
		masseVolumiqueSediment = 2650.0;
		porositeSediment = 0.3;
		distanceChargement = 0.0;
		parametreLoiHan = 1.0;
		multiplicateurLoiSolide = 1.0;
		viscositeCinematiqueEau = 1.3e-6;
		typeLoiCapaciteSolide = 1;
		optionDistanceChargement = 0;
		choixDebitSolideOuConcentration = 1;
		// With deformation_lit set to 0 below, majChamps shows combo index 0 whatever this value
		// is. It becomes the "1%" entry only once deformation_lit is 1.
		methodeDeformationSection = 1;
		methodeApplicationDepot = 1;
		choixCalculContrainte = 1;
		optionCalculCC = 1;
		methodeCalculCapaciteSolide = 1;
		tgAngleFrotMoyen = 0.85;
		demixage=0;
		deformation_lit=0;
		variables_conservees=1;
		// Copies the distanceChargement value set just above, so both extra distances start at
		// 0.0.
		dist_charg_diam_sedim=distanceChargement;
		dist_charg_etendue_granulo=distanceChargement;
	}

	public void initLignesFichier()
	{
		// All twenty entries are then set by the calls below.
		for (int i=0;i<15;i++) lignesFichier[i]=new String();
		// The labels are padded to 50 characters (for example 29 letters plus 21 spaces and units
		// here). importer's column-50 cut depends on this width.
		setLignesFichier(0,"Masse volumique des sediments            (kg/m3)  ");
		setLignesFichier(1,"Porosite des sediments                   (m3/m3)  ");
		setLignesFichier(2,"Distance de chargement (si fixe)             (m)  ");
		setLignesFichier(3,"Parametre de chargement de la loi de Han     (m)  ");
		setLignesFichier(4,"Multiplicateur de la capacite solide      (adim)  ");
		setLignesFichier(5,"Viscosite cinematique de l eau            (m2/s)  ");
		setLignesFichier(6,"Type de loi de capacite solide   (1,2,3,4,5,6,7)  ");
		setLignesFichier(7,"Option pour la distance de chargement      (0,1)  ");
		setLignesFichier(8,"Choix debits solides / concentrations      (1,2)  ");
		setLignesFichier(9,"Exposant sensibilite sur masse active (0,1,2,3,4) ");
		setLignesFichier(10,"Methode dapplication du depot      (1,2,3,4,5,6)  ");
		setLignesFichier(11,"Choix de calcul de la contrainte           (1,2)  ");
		setLignesFichier(12,"Option de calcul de la contrainte critique (1,2)  ");
		setLignesFichier(13,"Methode de calcul de la capacite solide  (1,2,3)  ");
		setLignesFichier(14,"Tangente angle frottement moyen des sediments     ");
		setLignesFichier(15,"Demixage                                   (0,1)  ");
		setLignesFichier(16,"Deformation du lit                         (0,1)  ");
		setLignesFichier(17,"Variables a conserver                    (1,2,3)  ");
		setLignesFichier(18,"Distance de chargement pour diametres de sedim.   ");
		setLignesFichier(19,"Distance de chargement pour l'etendue granulo.    ");
	}
	/**
	 * Méthode de mise à jour des variables à partir de l'IHM
	 */
	public void majValeurs()
	{
		// Requires editer to have run, since every widget read here is created there.
		if (jckbErosionBerge.isSelected())
		{
			erosion_berge=true;
		}
		else
		{
			erosion_berge=false;
		}		
		
		
		// The combo offset is undone here. For example, selecting "Bagnold" (index 2) stores 3.
		typeLoiCapaciteSolide =jcbTypeLoiCapaciteSolide.getSelectedIndex()+1;
		optionDistanceChargement = jcbOptionDistanceChargement.getSelectedIndex();
		choixDebitSolideOuConcentration = jcbChoixDebitSolideOuConcentration.getSelectedIndex()+1;
		// In this branch methodeDeformationSection keeps its previous value, and only the flag
		// says the bed is fixed. For example, the "1%" entry (index 2) stores
		// methodeDeformationSection 2 and deformation_lit 1.
		if (jcbMethodeDeformationSection.getSelectedIndex()==0)
		{
			deformation_lit=0;
		} 
		else if (jcbMethodeDeformationSection.getSelectedIndex()==5)
		{
			methodeDeformationSection =0;
			deformation_lit=1;
		}
		else
		{
			methodeDeformationSection = jcbMethodeDeformationSection.getSelectedIndex();
			deformation_lit=1;
		}
		methodeApplicationDepot= jcbMethodeApplicationDepot.getSelectedIndex()+1;
		choixCalculContrainte = jcbChoixCalculContrainte.getSelectedIndex()+1;
		optionCalculCC = jcbOptionCalculCC.getSelectedIndex()+1;
		methodeCalculCapaciteSolide = jcbMethodeCalculCapaciteSolide.getSelectedIndex()+1;
		// Maps the check box to the 0/1 code used in the file and in XML.
		if (jckbDemixage.isSelected())
				demixage=1;
		else
				demixage=0;
				
		variables_conservees = jcbVarCons.getSelectedIndex()+1;
				
		// A ParseException is reported. Fields before the bad one keep their new values, and the
		// bad field and those after it keep their old ones.
		try
		{
			// The text fields are parsed in index order, which fixes which fields are updated
			// before a parse failure.
			masseVolumiqueSediment = numForm.parse(tfChamps[0].getText()).doubleValue();
			porositeSediment = numForm.parse(tfChamps[1].getText()).doubleValue();
			distanceChargement = numForm.parse(tfChamps[2].getText()).doubleValue();
			parametreLoiHan = numForm.parse(tfChamps[3].getText()).doubleValue();
			multiplicateurLoiSolide = numForm.parse(tfChamps[4].getText()).doubleValue();
			// valeur saisie avec un point decimal (ex. 1.3E-6)
			if (tfChamps[5].getText().length()>1 && tfChamps[5].getText().charAt(1)=='.')
				viscositeCinematiqueEau = Double.parseDouble(tfChamps[5].getText());
			else
				viscositeCinematiqueEau = numForm.parse(tfChamps[5].getText()).doubleValue();
			tgAngleFrotMoyen = numForm.parse(tfChamps[6].getText()).doubleValue();
			dist_charg_diam_sedim = numForm.parse(tfChamps[7].getText()).doubleValue();
			dist_charg_etendue_granulo = numForm.parse(tfChamps[8].getText()).doubleValue();
		}
		catch (ParseException exception)
		{
			ErreursIhm.manageException("Valeur numérique invalide", exception);
		}
	}

	/**
	 * Each integer code must map to an existing combo entry. setSelectedIndex throws
	 * IllegalArgumentException for an index outside the list, for example typeLoiCapaciteSolide 8
	 * from an imported file.
	 */
	public void majChamps()
	{
		if (erosion_berge)
		{
			jckbErosionBerge.setSelected(true);
		}
		else
		{
			jckbErosionBerge.setSelected(false);
		}	
		
		// The value is formatted in the default locale, so the French display of 2650.5 is "2
		// 650,5". numForm.parse in majValeurs accepts the grouping it produces.
		tfChamps[0].setText(numForm.format(masseVolumiqueSediment));
		tfChamps[1].setText(numForm.format(porositeSediment));
		tfChamps[2].setText(numForm.format(distanceChargement));
		tfChamps[3].setText(numForm.format(parametreLoiHan));
		tfChamps[4].setText(numForm.format(multiplicateurLoiSolide));
		// Small values are written with Double.toString and the locale's decimal separator (the
		// one majValeurs reads), giving "1,3E-6" in French.
		if (viscositeCinematiqueEau>0.1)
			tfChamps[5].setText(numForm.format(viscositeCinematiqueEau));
		else
			tfChamps[5].setText((""+viscositeCinematiqueEau).replace('.',new DecimalFormatSymbols().getDecimalSeparator()));
		// A code of 0 here gives index -1, which clears the selection. majValeurs would then store
		// 0 again.
		jcbTypeLoiCapaciteSolide.setSelectedIndex(typeLoiCapaciteSolide -1);
		jcbOptionDistanceChargement.setSelectedIndex(optionDistanceChargement);
		jcbChoixDebitSolideOuConcentration.setSelectedIndex(choixDebitSolideOuConcentration-1);
		// This is the inverse of majValeurs. deformation_lit 0 gives index 0; deformation_lit 1
		// with method 0 gives index 5; deformation_lit 1 with method 3 gives index 3.
		if (deformation_lit==0)
			jcbMethodeDeformationSection.setSelectedIndex(0);
		else if (methodeDeformationSection==0)
			jcbMethodeDeformationSection.setSelectedIndex(5);
		else 
			jcbMethodeDeformationSection.setSelectedIndex(methodeDeformationSection);
		jcbMethodeApplicationDepot.setSelectedIndex(methodeApplicationDepot-1);
		jcbChoixCalculContrainte.setSelectedIndex(choixCalculContrainte-1);
		jcbOptionCalculCC.setSelectedIndex(optionCalculCC-1);
		jcbMethodeCalculCapaciteSolide.setSelectedIndex(methodeCalculCapaciteSolide-1);
		tfChamps[6].setText(numForm.format(tgAngleFrotMoyen));
		if (demixage==1)
			jckbDemixage.setSelected(true);
		else
			jckbDemixage.setSelected(false);
		jcbVarCons.setSelectedIndex(variables_conservees-1);
		tfChamps[7].setText(numForm.format(dist_charg_diam_sedim));
		tfChamps[8].setText(numForm.format(dist_charg_etendue_granulo));
	}

	/**
	 * The attribute names are the keys InitFromXML reads. deformationLit, variablesConservees and
	 * the two distChargement names differ from the field names, so a rename must change both
	 * methods.
	 */
	public void WriteXML(XMLPrintStream xmlps)
	{
		if (erosion_berge)
			xmlps.addAttribute("eberge", "true");
		else
			xmlps.addAttribute("eberge", "false");
		xmlps.addAttribute("masseVolumiqueSediment", masseVolumiqueSediment);
		xmlps.addAttribute("porositeSediment", porositeSediment);
		xmlps.addAttribute("distanceChargement", distanceChargement);
		xmlps.addAttribute("parametreLoiHan", parametreLoiHan);
		xmlps.addAttribute("multiplicateurLoiSolide", multiplicateurLoiSolide);
		xmlps.addAttribute("viscositeCinematiqueEau", viscositeCinematiqueEau);
		xmlps.addAttribute("typeLoiCapaciteSolide", typeLoiCapaciteSolide);
		xmlps.addAttribute("optionDistanceChargement", optionDistanceChargement);
		xmlps.addAttribute("choixDebitSolideOuConcentration", choixDebitSolideOuConcentration);
		xmlps.addAttribute("methodeDeformationSection", methodeDeformationSection);
		xmlps.addAttribute("methodeApplicationDepot", methodeApplicationDepot);
		xmlps.addAttribute("choixCalculContrainte", choixCalculContrainte);
		xmlps.addAttribute("optionCalculCC", optionCalculCC);
		xmlps.addAttribute("methodeCalculCapaciteSolide", methodeCalculCapaciteSolide);
		xmlps.addAttribute("tgAngleFrotMoyen", tgAngleFrotMoyen);
		xmlps.addAttribute("demixage", demixage);
		xmlps.addAttribute("deformationLit", deformation_lit);
		xmlps.addAttribute("variablesConservees", variables_conservees);
		xmlps.addAttribute("distChargementDiamSedim", dist_charg_diam_sedim);
		xmlps.addAttribute("distChargementEtendueGranulo", dist_charg_etendue_granulo);
	}
	/**
	 * Each attribute is read in its own try. A missing or unreadable attribute leaves that field
	 * at its current value instead of stopping the load.
	 */
	public void InitFromXML(Node pn)
	throws Exception
	{
		// Runs before any field is touched, so if it throws, the object is left unchanged.
		XML.assertNodeClass(pn, this);
		setNom( XML.getNodeAttributeValue(pn, "nom"));

		try
		{
			// If the attribute is absent or its read fails, the empty catch keeps the current
			// flag.
			if (XML.getNodeAttributeValue(pn, "eberge").equals("true"))
				erosion_berge=true;
			else
				erosion_berge=false;
		}
		catch (Exception e) {}
		try {masseVolumiqueSediment = XML.getNodeAttributeValueDouble(pn, "masseVolumiqueSediment");}
		catch (Exception e) {}
		try {porositeSediment = XML.getNodeAttributeValueDouble(pn, "porositeSediment");}
		catch (Exception e) {}
		try {distanceChargement = XML.getNodeAttributeValueDouble(pn, "distanceChargement");}
		catch (Exception e) {}
		try {parametreLoiHan = XML.getNodeAttributeValueDouble(pn, "parametreLoiHan");}
		catch (Exception e) {}
		try {multiplicateurLoiSolide = XML.getNodeAttributeValueDouble(pn, "multiplicateurLoiSolide");}
		catch (Exception e) {}
		try {viscositeCinematiqueEau = XML.getNodeAttributeValueDouble(pn, "viscositeCinematiqueEau");}
		catch (Exception e) {}
		try {typeLoiCapaciteSolide = XML.getNodeAttributeValueInt(pn, "typeLoiCapaciteSolide");}
		catch (Exception e) {}
		try {optionDistanceChargement = XML.getNodeAttributeValueInt(pn, "optionDistanceChargement");}
		catch (Exception e) {}
		try {choixDebitSolideOuConcentration = XML.getNodeAttributeValueInt(pn, "choixDebitSolideOuConcentration");}
		catch (Exception e) {}
		try {methodeDeformationSection = XML.getNodeAttributeValueInt(pn, "methodeDeformationSection");}
		catch (Exception e) {}
		try {methodeApplicationDepot = XML.getNodeAttributeValueInt(pn, "methodeApplicationDepot");}
		catch (Exception e) {}
		try {choixCalculContrainte = XML.getNodeAttributeValueInt(pn, "choixCalculContrainte");}
		catch (Exception e) {}
		try {optionCalculCC = XML.getNodeAttributeValueInt(pn, "optionCalculCC");}
		catch (Exception e) {}
		try {methodeCalculCapaciteSolide = XML.getNodeAttributeValueInt(pn, "methodeCalculCapaciteSolide");}
		catch (Exception e) {}
		try {tgAngleFrotMoyen = XML.getNodeAttributeValueDouble(pn, "tgAngleFrotMoyen");}
		catch (Exception e) {}
		try {demixage = XML.getNodeAttributeValueInt(pn, "demixage");}
		catch (Exception e) {}
		try {deformation_lit = XML.getNodeAttributeValueInt(pn, "deformationLit");}
		catch (Exception e) {}
		try {variables_conservees = XML.getNodeAttributeValueInt(pn, "variablesConservees");}
		catch (Exception e) {}
		try {dist_charg_diam_sedim = XML.getNodeAttributeValueDouble(pn, "distChargementDiamSedim");}
		catch (Exception e) {}
		try {dist_charg_etendue_granulo = XML.getNodeAttributeValueDouble(pn, "distChargementEtendueGranulo");}
		catch (Exception e) {}	}


	/**
	 * Méthode d'importation des paramètres a partir d'un fichier
	 */
	public Vector importer(File fichier)
	{
		// Returns the collected warnings: a short-file notice and one line per unparseable value.
		// The vector is empty when everything was read.
		String[] infos=null;
		Vector messages=new Vector();
		FileReader fr=null;
		try
		{
			fr=new FileReader(fichier);
			LineNumberReader lnr=new LineNumberReader(fr);
			String laLigne=lnr.readLine();
			int retour=0;
			String ligne;
			infos=new String[20];
			while (laLigne!=null)
			{
				if (!laLigne.equals(""))
				{
					ligne=laLigne.trim();
					// The check comes before storing, so a 21st usable line throws. The fields are
					// applied only after this loop, so the exception, handled at the end, leaves
					// them unchanged except erosion_berge.
					if (retour>=20)
						throw new IOException("Le nombre de lignes du fichier "+
																	fichier.getName()+" est trop grand.");
					// Trimmed lines of 50 characters or fewer are skipped without counting. Blank
					// lines are skipped just above.
					if (ligne.length()>50)
					{
						// Keeps at most ten characters from column 50. For example, a 55-character
						// line yields the five characters from 50 to 54.
						if (ligne.length()>60)
							infos[retour]=ligne.substring(50,60);
						else
							infos[retour]=ligne.substring(50,ligne.length());
						// This only ever sets the flag. A file without the suffix leaves
						// erosion_berge at its current value.
						if (retour==0 && ligne.length()==66)
							if (ligne.substring(60,66).equals("eberge"))
								erosion_berge=true;
						retour++;
					}
				}
				laLigne=lnr.readLine();
			}
			fr.close();
			if (retour<20)
			{
				messages.add("Le nombre de lignes du fichier " + fichier.getName()
					+" était trop petit.");
				messages.add("Un certain nombre de données risquent d'être mal importées.");
				messages.add("");

				// Only entries from retour to 14 get "1". Entries 15 to 19 stay null and are
				// skipped below. For example, a 10-line file sets the codes at 10 to 13 and also
				// the friction tangent at 14 to 1, and leaves the last five fields unchanged.
				for (int j=retour;j<15;j++) infos[j]="1"; // toutes les options a 1
			}
			// Marks a value that could not be parsed. A file that really contains -99999 is also
			// treated as unreadable.
			double valeurMauvaiseImport=-99999.0;
			for (int i=0;i<20;i++)
			{
				// A null entry means no line was read for it, so the field keeps its current value
				// and no message is added.
				if (infos[i]==null) continue;
				String ch=infos[i].trim();
				double valeur=valeurMauvaiseImport;
				try
				{
					// Double.parseDouble ignores the locale, so a value written with a comma, such
					// as "0,3", fails and is reported.
					valeur=Double.parseDouble(ch);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				if (valeur!=valeurMauvaiseImport)
				{
					switch(i)
					{
							case 0:
							{
								masseVolumiqueSediment = valeur;
								break;
							}
							case 1:
							{
								porositeSediment = valeur;
								break;
							}
							case 2:
							{
								distanceChargement = valeur;
								break;
							}
							case 3:
							{
								parametreLoiHan = valeur;
								break;
							}
							case 4:
							{
								multiplicateurLoiSolide = valeur;
								break;
							}
							case 5:
							{
								viscositeCinematiqueEau = valeur;
								break;
							}
							case 6:
							{
								// The cast truncates toward zero, so "2.9" gives code 2.
								typeLoiCapaciteSolide = (int) valeur;
								break;
							}
							case 7:
							{
								optionDistanceChargement = (int) valeur;
								break;
							}
							case 8:
							{
								choixDebitSolideOuConcentration = (int) valeur;
								break;
							}
							case 9:
							{
								methodeDeformationSection = (int) valeur;
								break;
							}
							case 10:
							{
								methodeApplicationDepot = (int) valeur;
								break;
							}
							case 11:
							{
								choixCalculContrainte = (int) valeur;
								break;
							}
							case 12:
							{
								optionCalculCC = (int) valeur;
								break;
							}
							case 13:
							{
								methodeCalculCapaciteSolide = (int) valeur;
								break;
							}
							case 14:
							{
								tgAngleFrotMoyen = valeur;
								break;
							}
							case 15:
							{
								demixage = (int) valeur;
								break;
							}
							case 16:
							{
								deformation_lit = (int) valeur;
								break;
							}
							case 17:
							{
								variables_conservees = (int) valeur;
								break;
							}
							case 18:
							{
								dist_charg_diam_sedim = valeur;
								break;
							}
							case 19:
							{
								dist_charg_etendue_granulo = valeur;
								break;
							}
					}
				}
				else
				{
					// The message shows the label and the raw ten-character text, so the user can
					// see which line failed.
					messages.add(new String(getLignesFichier(i)+infos[i]));
				}
			}
		}
		catch (Exception exception)
		{
			// Reports the problem but does not rethrow. The caller gets the messages gathered up
			// to that point.
			ErreursIhm.manageException("Erreur lors de l'importation du fichier "+fichier.getName(),exception);
		}
		finally
		{
			// Called in every case, including when reading fails before the close above.
			utils.fermer(fr);
		}
		return messages;
	}

}
