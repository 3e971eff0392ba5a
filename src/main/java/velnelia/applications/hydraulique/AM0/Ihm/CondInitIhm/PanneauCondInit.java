/*
 * Assembles the tabbed initial-condition editors for one reach. The single-argument constructor
 * always shows RubarBE, RubarBE solid and Mage tabs. The typed constructor chooses tabs from its
 * type: "mage" shows only RubarBE for a Rubar3 reach and only Mage otherwise, "RubarBE" shows
 * RubarBE and its solid tab, and any other value, null included, shows all three. Every tab builds
 * its panel from the same bief.
 */
package velnelia.applications.hydraulique.AM0.Ihm.CondInitIhm;

import velnelia.applications.hydraulique.AM0.Classes.Graphe.Bief;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PanneauCondInit
		extends JPanel
{
	/**
	 * Set only by the two-argument constructor and compared case-sensitively, so "Mage" falls into
	 * the all-tabs branch.
	 */
	protected String type;

	public PanneauCondInit(final Bief bief)
	{
		super(new BorderLayout());

		final JTabbedPane tabbedPane = new JTabbedPane();

		// Stays null, so the tabs have no icons.
		ImageIcon icon = null;

		// Onglet RubarBE

		PanneauCIRubar ptsRubar = new PanneauCIRubar(bief);
		String name = "RubarBE";
		String text = "Conditions Initiales pour " + "RubarBE";
		tabbedPane.addTab(name, icon, ptsRubar, text);

		// Onglet RubarBE solide

		text = "Conditions Initiales Solides pour " + "RubarBE";
		// Building this panel may append an empty solid condition to the bief's jeu if none is
		// indexed yet.
		PanneauCIRubarSolide ptsRubarSolide = new PanneauCIRubarSolide(bief);
		tabbedPane
		    .addTab("RubarBE " + "Solide", icon, ptsRubarSolide, text);

		// onglet Mage

		PanneauCIMage ptsMage = new PanneauCIMage(bief);
		name = "Mage";
		text = "Conditions Initiales pour " + "Mage";
		tabbedPane.addTab(name, icon, ptsMage, text);

		add(tabbedPane, BorderLayout.CENTER);
	}

	public PanneauCondInit(final Bief bief, final String type)
	{
		super(new BorderLayout());

		this.type = type;

		// Calling equals on the literal means a null type simply fails the test instead of
		// throwing.
		if("mage".equals(this.type))
		{
			// A Rubar3 reach in mage mode gets only the RubarBE tab, with no solid tab.
			if(bief.isBief_Rubar3())
			{
				final JTabbedPane tabbedPaneRubar = new JTabbedPane();
				// Onglet RubarBE

				PanneauCIRubar ptsRubar = new PanneauCIRubar(bief);
				String name = "RubarBE";
				String text = "Conditions Initiales pour " + "RubarBE";

				tabbedPaneRubar.addTab(name, null, ptsRubar, text);

				add(tabbedPaneRubar, BorderLayout.CENTER);
			}
			else
			{
				final JTabbedPane tabbedPaneMage = new JTabbedPane();
				// onglet Mage

				PanneauCIMage ptsMage = new PanneauCIMage(bief);
				String name = "Mage";
				String text = "Conditions Initiales pour " + "Mage";
				tabbedPaneMage.addTab(name, null, ptsMage, text);

				add(tabbedPaneMage, BorderLayout.CENTER);
			}
		}
		else
		{
			if("RubarBE".equals(this.type))
			{
				final JTabbedPane tabbedPaneRubar = new JTabbedPane();
				// Onglet RubarBE

				PanneauCIRubar ptsRubar = new PanneauCIRubar(bief);
				String name = "RubarBE";
				String text = "Conditions Initiales pour " + "RubarBE";

				tabbedPaneRubar.addTab(name, null, ptsRubar, text);

				// Onglet RubarBE Solide

				text = "Conditions Initiales Solides pour " + "RubarBE";
				// As in the default constructor, this may create an empty solid condition on the
				// bief.
				PanneauCIRubarSolide ptsRubarSolide = new PanneauCIRubarSolide(bief);
				tabbedPaneRubar.addTab("RubarBE " + "Solide", null, ptsRubarSolide, text);
				add(tabbedPaneRubar, BorderLayout.CENTER);
			}
			else
			{
				// Reached for any type other than "mage" or "RubarBE", and shows the same three
				// tabs as the single-argument constructor but without icons.
				final JTabbedPane tabbedPaneFinal = new JTabbedPane();
				// conditions initiales pour rubar
				PanneauCIRubar ptsRubar = new PanneauCIRubar(bief);
				String name = "RubarBE";
				String text = "Conditions Initiales pour " + "RubarBE";

				tabbedPaneFinal.addTab(name, null, ptsRubar, text);

				// conditions initiales pour Rubar Solide
				text = "Conditions Initiales Solides pour " + "RubarBE";
				PanneauCIRubarSolide ptsRubarSolide = new PanneauCIRubarSolide(bief);
				tabbedPaneFinal.addTab("RubarBE " + "Solide", null, ptsRubarSolide, text);

				// conditions initiales pour le Mage
				PanneauCIMage ptsMage = new PanneauCIMage(bief);
				name = "Mage";
				text = "Conditions Initiales pour " + "Mage";
				tabbedPaneFinal.addTab(name, null, ptsMage, text);

				add(tabbedPaneFinal, BorderLayout.CENTER);
			}
		}
	}
}
