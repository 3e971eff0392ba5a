/*
 * Builds the AM0 configuration dialog, with fields filled from a Config for external executable
 * paths, backup settings, numeric constants, window sizes, a palette button and a Strickler
 * coefficient panel. Each browse button opens a file chooser that starts at the field's current
 * text and writes the chosen absolute path back into that field. OK parses every numeric field
 * with one locale number format, clamps the window sizes, and writes all values back to the Config
 * and to static settings. It then checks the archive frequency and count, falling back to defaults
 * when they are invalid, and may create the backup folder before closing the window and saving.
 * All dialog state lives in final locals that the anonymous listeners capture.
 */
package velnelia.applications.hydraulique.AM0.Ihm.AppliIhm;

import velnelia.applications.hydraulique.AM0.Ihm.Application;
import velnelia.applications.hydraulique.AM0.Ihm.Config;
import velnelia.applications.hydraulique.AM0.Ihm.StricklerIhm.PanneauStricklers;
import velnelia.bibliotheque.Icones.BoutonIcone;
import velnelia.bibliotheque.WindowManager.ErreursIhm;
import velnelia.bibliotheque.WindowManager.Fenetre;
import velnelia.bibliotheque.WindowManager.FenetrePrincipale;
import velnelia.bibliotheque.WindowManager.GenericFileFilter;
import velnelia.bibliotheque.visu2d.modele.simple.Tracable2DSegments;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.NumberFormat;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 * Panneau d'édition de la configuration de l'application principale de AM0.
 */
public class ConfigIhm extends JPanel 
{

	/**
	 * The window that OK and Cancel dispose is looked up once from the given configuration and
	 * captured by both listeners, so the dialog is expected to be shown inside the window found
	 * for this configuration.
	 */
	public ConfigIhm(final Config configuration)
	{
		// A single default-locale NumberFormat both formats the initial values and parses them
		// back on OK, so separators stay consistent. parse reads only a leading number, so "800px"
		// yields 800.
		final NumberFormat i18n_nf= NumberFormat.getInstance();
		
		final Fenetre fenetre=FenetrePrincipale.trouverFenetre(configuration);
		final Config config=configuration;

		setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		setLayout(new BorderLayout());

		// Zero rows and two columns lets the four titled sub-panels added below wrap into a 2×2
		// grid: paths next to backup, and constants next to window sizes.
		JPanel panel_princ=new JPanel(new GridLayout(0,2));
		add(panel_princ,BorderLayout.NORTH);

		final JTextField mage= new JTextField(configuration.getCheminMAGE());
		final JTextField mage_ext= new JTextField(configuration.getCheminMAGE_Ext());
		final JTextField rubarbe= new JTextField(configuration.getCheminRUBARBE());
		final JTextField mailleur= new JTextField(configuration.getCheminMailleur());

		final JButton btnMage= new BoutonIcone("file.png");
		final JButton btnRubarBE= new BoutonIcone("file.png");
		final JButton btnMageExt= new BoutonIcone("file.png");
		final JButton btnMailleur= new BoutonIcone("file.png");

		// The segment limit is read from and written back to a static on Tracable2DSegments rather
		// than this Config, so changing it affects that class globally.
		final JTextField seg_max= new JTextField(i18n_nf.format(Tracable2DSegments.getMaxSegments()));
		final JTextField file_max= new JTextField(i18n_nf.format(configuration.getMaxFileSize()));
		
		final JTextField fen_pet_x= new JTextField(i18n_nf.format(configuration.getDimFenPetite().getWidth()));
		final JTextField fen_pet_y= new JTextField(i18n_nf.format(configuration.getDimFenPetite().getHeight()));		
		final JTextField fen_moy_x= new JTextField(i18n_nf.format(configuration.getDimFenMoyenne().getWidth()));
		final JTextField fen_moy_y= new JTextField(i18n_nf.format(configuration.getDimFenMoyenne().getHeight()));		
		final JTextField fen_gde_x= new JTextField(i18n_nf.format(configuration.getDimFenGrande().getWidth()));
		final JTextField fen_gde_y= new JTextField(i18n_nf.format(configuration.getDimFenGrande().getHeight()));		

		// Manning is a class-level Config setting, read and written through the class rather than
		// through this instance.
		final JCheckBox manning=new JCheckBox("Utiliser Manning",Config.getManning());
		final JButton edit_palette=new JButton("Éditer la palette de couleur");
		final JTextField txt_taille_police=new JTextField(i18n_nf.format(configuration.getTaillePolice()));
		
		final JCheckBox resto_active=new JCheckBox();
		if (configuration.isRestauration_active())
			resto_active.setSelected(true);
		else
			resto_active.setSelected(false);
		
		final JTextField backup_path=new JTextField(configuration.getCheminBackup());
		final JButton btn_backup_path=new BoutonIcone("file.png");
		final JTextField freq_arch=new JTextField(configuration.getFreq_arch());
		// The displayed count gets trailing spaces, which the OK handler trims before parsing, so
		// the padding never causes a parse failure.
		final JTextField max_arch=new JTextField(configuration.getMax_arch()+"   ");

		mage.setToolTipText("<html>Veuillez saisir le nom complet de l'exécutable de Mage</html>");
		rubarbe.setToolTipText("<html>Veuillez saisir le nom complet de l'exécutable de RubarBE</html>");
		mage_ext.setToolTipText("<html>Veuillez saisir le nom complet de l'exécutable de Mage_Extraire</html>");
		mailleur.setToolTipText("<html>Veuillez saisir le nom complet de l'exécutable du mailleur externe</html>");
		seg_max.setToolTipText("<html>Nombre max. de segments affichés pour la géométrie et l'animation (influence la réactivité du logiciel).</html>");
		file_max.setToolTipText("Taille maximale en octets de la limite d'ouverture d'un fichier pour les fichiers de listings.");
		txt_taille_police.setToolTipText("Taille de la police en points (valeur par défaut : 12)");
		edit_palette.setToolTipText("Remarque : ces couleurs ne deviendront actives que lorsque vous rechargerez vos différentes fenêtres.");

		panel_princ.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		// Chemins
		GridBagLayout gb=new GridBagLayout();
		JPanel panel=new JPanel(gb);
		// One GridBagConstraints is reused for every cell. Setting gridwidth to REMAINDER ends a
		// row at its browse button, and resetting it to 1 lets the next label start a new row.
		// Without that reset, every later component would sit on its own row.
		GridBagConstraints c=new GridBagConstraints();
		c.fill=GridBagConstraints.BOTH;
		panel.setBorder(new TitledBorder("Répertoires des exécutables externes"));

		JLabel lab=new JLabel("MAGE");
		c.weightx=0.5;
		c.anchor=GridBagConstraints.WEST;
		gb.setConstraints(lab,c);
		panel.add(lab);
		gb.setConstraints(mage,c);
		panel.add(mage);
		c.gridwidth=GridBagConstraints.REMAINDER;
		gb.setConstraints(btnMage,c);
		panel.add(btnMage);
		c.gridwidth=1;
		
		JLabel lab_2=new JLabel("MAGE_Extraire");
		c.weightx=0.5;
		c.anchor=GridBagConstraints.WEST;
		gb.setConstraints(lab_2,c);
		panel.add(lab_2);
		gb.setConstraints(mage_ext,c);
		panel.add(mage_ext);
		c.gridwidth=GridBagConstraints.REMAINDER;
		gb.setConstraints(btnMageExt,c);
		panel.add(btnMageExt);
		c.gridwidth=1;
		
		lab=new JLabel("RubarBE");
		c.weightx=0.5;
		c.anchor=GridBagConstraints.WEST;
		gb.setConstraints(lab,c);
		panel.add(lab);
		gb.setConstraints(rubarbe,c);
		panel.add(rubarbe);
		c.gridwidth=GridBagConstraints.REMAINDER;
		gb.setConstraints(btnRubarBE,c);
		panel.add(btnRubarBE);
		c.gridwidth=1;
				
		lab=new JLabel("Mailleur");
		c.weightx=0.5;
		c.anchor=GridBagConstraints.WEST;
		gb.setConstraints(lab,c);
		panel.add(lab);
		gb.setConstraints(mailleur,c);
		panel.add(mailleur);
		c.gridwidth=GridBagConstraints.REMAINDER;
		gb.setConstraints(btnMailleur,c);
		panel.add(btnMailleur);
		
		panel_princ.add(panel);
		
		// Backup
		JPanel panel_backup=new JPanel(gb);
		// NONE keeps backup fields at their preferred size. gridwidth is reset here because the
		// last path row left it at REMAINDER.
		c.fill=GridBagConstraints.NONE;
		c.gridwidth=1;
		panel_backup.setBorder(new TitledBorder("Backup"));				
		
		lab=new JLabel("Restauration active");
		c.weightx=0.5;
		c.anchor=GridBagConstraints.WEST;
		gb.setConstraints(lab,c);
		panel_backup.add(lab);
		c.gridwidth=GridBagConstraints.REMAINDER;
		gb.setConstraints(resto_active,c);
		panel_backup.add(resto_active);
		c.gridwidth=1;
		
		lab=new JLabel("Chemin dossier backup");
		c.weightx=0.5;
		c.anchor=GridBagConstraints.WEST;
		gb.setConstraints(lab,c);
		panel_backup.add(lab);
		gb.setConstraints(backup_path,c);
		panel_backup.add(backup_path);
		c.gridwidth=GridBagConstraints.REMAINDER;
		gb.setConstraints(btn_backup_path,c);
		panel_backup.add(btn_backup_path);
		c.gridwidth=1;
		
		lab=new JLabel("<html>Fréquence d'archivage<br> (hh:mm:ss)</html>");
		c.weightx=0.5;
		c.anchor=GridBagConstraints.WEST;
		gb.setConstraints(lab,c);
		panel_backup.add(lab);
		c.gridwidth=GridBagConstraints.REMAINDER;
		gb.setConstraints(freq_arch,c);
		panel_backup.add(freq_arch);
		c.gridwidth=1;
		
		lab=new JLabel("Max archives conservées");
		c.weightx=0.5;
		c.anchor=GridBagConstraints.WEST;
		gb.setConstraints(lab,c);
		panel_backup.add(lab);
		c.gridwidth=GridBagConstraints.REMAINDER;
		gb.setConstraints(max_arch,c);
		panel_backup.add(max_arch);
		
		panel_princ.add(panel_backup);		
							
		// Constantes
		JPanel panel2=new JPanel(new GridLayout(0,2));
		panel2.setBorder(new TitledBorder("Constantes numériques"));
		// Two blank labels fill the first two-column row so the real rows start one line lower.
		panel2.add(new JLabel(" "));
		panel2.add(new JLabel(" "));

		panel2.add(new JLabel("Frottements"));
		panel2.add(manning);

		panel2.add(new JLabel("Nombre de segments"));		
		// Placing the field in a two-column sub-grid limits it to half of its cell's width.
		final JPanel pseg_max= new JPanel(new GridLayout(0,2));
		pseg_max.add(seg_max);
		panel2.add(pseg_max);

		panel2.add(new JLabel("Taille max. d'un listing"));
		JPanel pfile_max= new JPanel(new GridLayout(0,2));
		pfile_max.add(file_max);
		panel2.add(pfile_max);
		
		panel_princ.add(panel2);

		// Dimensions des fenêtres.
		JPanel panel3=new JPanel(new GridLayout(0,3));
		panel3.setBorder(new TitledBorder("Dimensions des fenêtres"));
		// A blank corner cell puts the width and height headers over the two input columns of the
		// rows below.
		panel3.add(new JLabel(" "));
		
		JLabel lab2=new JLabel("Largeur");
		lab2.setHorizontalAlignment(JLabel.CENTER);
		panel3.add(lab2);
		
		lab2=new JLabel("Hauteur");
		lab2.setHorizontalAlignment(JLabel.CENTER);
		panel3.add(lab2);
		
		panel3.add(new JLabel("Petites"));
		panel3.add(fen_pet_x);
		panel3.add(fen_pet_y);
				
		panel3.add(new JLabel("Moyennes"));
		panel3.add(fen_moy_x);
		panel3.add(fen_moy_y);
		
		panel3.add(new JLabel("Grandes"));
		panel3.add(fen_gde_x);
		panel3.add(fen_gde_y);
		
		panel_princ.add(panel3);

		// Palette de couleur et coefficients de Strickler.
		final JPanel plat=new JPanel(new BorderLayout());

		// With five columns and two blank labels on each side, the palette button lands in the
		// middle column.
		JPanel panelPalette = new JPanel(new GridLayout(0,5));
		panelPalette.add(new JLabel(" "));
		panelPalette.add(new JLabel(" "));		
		panelPalette.add(edit_palette);
		panelPalette.add(new JLabel(" "));
		panelPalette.add(new JLabel(" "));				
		plat.add(panelPalette, BorderLayout.NORTH);
		
		// The Strickler panel is built on the application's current Strickler set, and this dialog
		// passes null as the second argument.
		plat.add(new PanneauStricklers(Application.getAppli().getLeJeuStrickler(), null), BorderLayout.CENTER);
		
		add(plat,BorderLayout.CENTER);
		
	
		// Lorsque l'on clique sur btn_backup_path, la fenêtre qui s'ouvre proposera
		// que l'on sélectionne un dossier
		btn_backup_path.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				// The chooser opens at whatever the field holds, and is limited to directories
				// because the accept-all filter is off. Cancelling the chooser leaves the field
				// unchanged.
				final JFileChooser fileChooser = new JFileChooser(backup_path.getText());
				fileChooser.setAcceptAllFileFilterUsed(false);
				fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				if (fileChooser.showDialog(Application.getAppli().getFenetrePrincipale(), "Sélection") == JFileChooser.APPROVE_OPTION)
				{
					final File d = fileChooser.getSelectedFile();
					backup_path.setText(d.getAbsolutePath());
				}
			}
		});
		
		btnMage.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				final JFileChooser fileChooser = new JFileChooser(mage.getText());
				fileChooser.setAcceptAllFileFilterUsed(false);
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				// With the accept-all filter removed, the only filter offered is built from the
				// expected MAGE executable name.
				fileChooser.addChoosableFileFilter(new GenericFileFilter("","mage6.exe"));
				
				if (fileChooser.showDialog(Application.getAppli().getFenetrePrincipale(), "Sélection") == JFileChooser.APPROVE_OPTION)
				{
					final File d = fileChooser.getSelectedFile();
					mage.setText(d.getAbsolutePath());
				}
			}
		});
		
		btnMageExt.addActionListener(new ActionListener()
				{
					public void actionPerformed(final ActionEvent e)
					{
						final JFileChooser fileChooser = new JFileChooser(mage_ext.getText());
						fileChooser.setAcceptAllFileFilterUsed(false);
						fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
						// Same pattern as the MAGE button, with the Mage_Extraire executable name
						// as the filter.
						fileChooser.addChoosableFileFilter(new GenericFileFilter("","mage6_Extraire.exe"));
						
						if (fileChooser.showDialog(Application.getAppli().getFenetrePrincipale(), "Sélection") == JFileChooser.APPROVE_OPTION)
						{
							final File d = fileChooser.getSelectedFile();
							mage_ext.setText(d.getAbsolutePath());
						}
					}
				});

		// Lorsque l'on clique sur btnRubarBE, la fenêtre qui s'ouvre proposera
		// que l'on sélectionne un fichier eponyme
		btnRubarBE.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				final JFileChooser fileChooser = new JFileChooser(rubarbe.getText());
				fileChooser.setAcceptAllFileFilterUsed(false);
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				// Same pattern again, with the RubarBE executable name as the filter.
				fileChooser.addChoosableFileFilter(new GenericFileFilter("","rubarBE.exe"));
				
				if (fileChooser.showDialog(Application.getAppli().getFenetrePrincipale(), "Sélection") == JFileChooser.APPROVE_OPTION)
				{
					final File d = fileChooser.getSelectedFile();
					rubarbe.setText(d.getAbsolutePath());
				}
			}
		});

		btnMailleur.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				final JFileChooser fileChooser = new JFileChooser(mailleur.getText());
				fileChooser.setAcceptAllFileFilterUsed(false);
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				// Same pattern, with the external mesher's executable name as the filter.
				fileChooser.addChoosableFileFilter(new GenericFileFilter("","mailleurPF.exe"));
				
				if (fileChooser.showDialog(Application.getAppli().getFenetrePrincipale(), "Sélection") == JFileChooser.APPROVE_OPTION)
				{
					final File d = fileChooser.getSelectedFile();
					mailleur.setText(d.getAbsolutePath());
				}
			}
		});

		edit_palette.addActionListener(new ActionListener()
		{
			// The palette object from config is edited in its own window through PaletteIhm. The
			// OK handler never reads the palette, so palette edits go only through that window.
			public void actionPerformed(final ActionEvent e)
			{
				// Panneau d'édition de la palette
				FenetrePrincipale.creerFenetre("Édition de la palette de couleur d'AM0",
				config.getPalette(),
				PaletteIhm.class);
			}
		});

		// Le bouton Annuler ferme sans rien faire d'autre
		final JButton btnOk = new JButton("OK");
		final JButton btnCancel = new JButton("annuler");
		
		JPanel panelBoutons = new JPanel();
		// The true flag gives both buttons the same width, and 6 is the padding in pixels between
		// them.
		panelBoutons.setLayout(new BasicOptionPaneUI.ButtonAreaLayout(true, 6));
		add(panelBoutons, BorderLayout.SOUTH);
		panelBoutons.add(btnCancel);
		panelBoutons.add(btnOk);
		
		btnOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{				
				//flag de contrôle : la fenêtre n'est fermée que si la saisie est acceptée
				boolean encours=true;
				// Every numeric field is parsed before any setter runs. A ParseException therefore
				// jumps to the outer catch with config untouched and the window still open. A
				// failure after the setters begin leaves earlier values applied.
				try
				{				
					
					// intValue truncates toward zero, so "12,7" in a French locale parses to 12.7
					// and is stored as 12.
					final int seg_max2=i18n_nf.parse(seg_max.getText()).intValue();
					final int file_max2=i18n_nf.parse(file_max.getText()).intValue();
					final int taille_police=i18n_nf.parse(txt_taille_police.getText()).intValue();
					
					double fen_pet_x2=i18n_nf.parse(fen_pet_x.getText()).doubleValue();
					double fen_pet_y2=i18n_nf.parse(fen_pet_y.getText()).doubleValue();
					double fen_moy_x2=i18n_nf.parse(fen_moy_x.getText()).doubleValue();
					double fen_moy_y2=i18n_nf.parse(fen_moy_y.getText()).doubleValue();
					double fen_gde_x2=i18n_nf.parse(fen_gde_x.getText()).doubleValue();
					double fen_gde_y2=i18n_nf.parse(fen_gde_y.getText()).doubleValue();

					// Each window dimension is raised to at least 100, so 50 becomes 100. The int
					// casts below then truncate, so 640.9 becomes 640.
					if (fen_pet_x2<100.0) fen_pet_x2=100.0;
					if (fen_pet_y2<100.0) fen_pet_y2=100.0;
					if (fen_moy_x2<100.0) fen_moy_x2=100.0;
					if (fen_moy_y2<100.0) fen_moy_y2=100.0;
					if (fen_gde_x2<100.0) fen_gde_x2=100.0;
					if (fen_gde_y2<100.0) fen_gde_y2=100.0;
					

					
					config.setCheminMAGE(mage.getText());
					config.setCheminMAGE_Ext(mage_ext.getText());
					config.setCheminRUBARBE(rubarbe.getText());
					config.setCheminMailleur(mailleur.getText());

					Config.setManning(manning.isSelected());
					// Because this setter is static, the new limit takes effect for
					// Tracable2DSegments as soon as OK is pressed, before the configuration is
					// saved.
					Tracable2DSegments.setMaxSegments(seg_max2);
					config.setMaxFileSize(file_max2);
					config.setDimFenPetite(new Dimension((int) fen_pet_x2,(int) fen_pet_y2));
					config.setDimFenMoyenne(new Dimension((int) fen_moy_x2,(int) fen_moy_y2));
					config.setDimFenGrande(new Dimension((int) fen_gde_x2,(int) fen_gde_y2));
					
					config.setCheminBackup(backup_path.getText());
					

					String freq_arch2 = freq_arch.getText();
					try
					{
						// Valid input needs exactly three colon-separated parts, and each must
						// parse as an int; no range is checked. "01:30:00" is rebuilt unchanged.
						// "1:30" has two parts and falls back to the default. Because split drops
						// trailing empty strings, "01:30:" also has two parts and falls back.
						String[] result = freq_arch2.split(":");
						// The result is rebuilt from the validated parts, so a valid entry reads
						// exactly as typed, and any exception replaces it with the default in the
						// catch.
						freq_arch2="";
						
						if (result.length!=3)throw new Exception();
						
						for(int i=0; i<3; i++)
						{
							Integer.parseInt(result[i]);
							freq_arch2+=result[i];
							
							if(i!=2)freq_arch2+=":";
						}
					}
					catch (Exception ex)
					{
						JOptionPane.showMessageDialog(AM0Frame.getDesktop(),
								"<html>Le champ : Fréquence d'archivage n'est pas valide!!!   <br>" +
								"<html>                                                       <br>" +
								"<html>La valeur a été mise par défaut à\u00a0 00:06:00             </html>", 
								"Erreur de saisie",
								JOptionPane.ERROR_MESSAGE);
						
						// Unlike the archive-count fallback, this one leaves encours true, so the
						// window still closes after the message.
						freq_arch2="00:06:00";
					}
				
					
					config.setFreq_arch(freq_arch2);
					
					// The backup thread is reinitialised only when the application holds at least
					// one study, and only after the new frequency has been stored in config.
					if(Application.getAppli().cardEtude() != 0)
					{
					Application.getAppli().getEtude().reinitialiser_thread_backup();
					}
					
					
					int max_arch2;
					try
					{					
						// trim removes the padding added when the field was filled, and any
						// surrounding spaces the user typed.
						max_arch2=Integer.parseInt(max_arch.getText().trim());		
					}
					catch(Exception ex)
					{
						JOptionPane.showMessageDialog(AM0Frame.getDesktop(),
								"<html>Le champ : Max archives conservées n'est pas valide !!!<br>" +
								"<html>                                                       <br>" +
								"<html>La valeur a été mise par défaut à\u00a0 10                   </html>", 
								"Erreur de saisie",
								JOptionPane.WARNING_MESSAGE);
						max_arch2=10;
						
						// An invalid count is still stored as 10 and shown in the field, but
						// clearing encours keeps the window open and skips sauverConfig. The
						// in-memory config is already changed at this point.
						encours=false;
					}
					
					config.setMax_arch(max_arch2);
				
					max_arch.setText(""+max_arch2);					
					
					if (resto_active.isSelected()) 
					{

						config.setRestauration_active(true);
						
					}
					
					else
					{
						config.setRestauration_active(false);
						
					}
					
					
					// The check uses the path just written to config, not the raw field text.
					if(!new File(config.getCheminBackup()).exists())
					{
						
						int answer = JOptionPane.showConfirmDialog(AM0Frame.getDesktop(),
				                "<html>Le dossier de backup spécifié n\'existe pas, voulez vous le créer ? </html>",
				                "Erreur de saisie",JOptionPane.OK_CANCEL_OPTION);
						
						// 0 is OK_OPTION and 2 is CANCEL_OPTION. Closing the dialog returns
						// CLOSED_OPTION, which matches neither branch and leaves encours
						// unchanged.
						if (answer==0)
						{
							String path1 = config.getCheminBackup();
							
							// Création des dossiers successifs du chemin
							StringTokenizer strToken = new StringTokenizer(path1,"/\\");

							// Both separators are tokens, so each prefix of the path is created in
							// turn with mkdir, which returns false without throwing on failure.
							// For example, "/home/u/bak" gives "/home", then "/home/u", then
							// "/home/u/bak", and "C:\data\bak" gives "C:", then "C:/data", then
							// "C:/data/bak".
							if (strToken.countTokens()>0)
							{
								// A path starting with a separator gets its leading "/" restored,
								// because the tokenizer drops it.
								String path2=(path1.startsWith("/") || path1.startsWith("\\") ? "/" : "")+strToken.nextToken();
								
								if (!new File(path2).exists())new File(path2).mkdir();
								
								while(strToken.hasMoreTokens())
								{
									path2+="/"+strToken.nextToken();
									if (!new File(path2).exists())new File(path2).mkdir();				
									
								}
							}
						}
						
						else if (answer==2) encours=false;
					}
					
					// The window is disposed before the configuration is saved, and neither step
					// happens while encours is false.
					if (encours)
						{
						fenetre.dispose();
						
							Application.getAppli().sauverConfig();
						}
				}
				catch (Exception ex)
				{
					// Any exception from parsing, setters or folder creation is passed to
					// ErreursIhm, and the window stays open.
					ErreursIhm.manageException(ex);
				}
			}
		});
		
		btnCancel.addActionListener(new ActionListener()
					{
						public void actionPerformed(final ActionEvent e)
						{
							// Cancel only disposes of the window. Values typed in the fields are
							// dropped, since nothing is written to config here.
							fenetre.dispose();
						}
					});

		
		return;
	}

}
