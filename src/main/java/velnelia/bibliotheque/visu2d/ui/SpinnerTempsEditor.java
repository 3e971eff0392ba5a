/*
 * Swing spinner editor whose text field is editable and converts between the spinner's Double
 * seconds and text through an InternationalFormatter wrapping a TempsFormat; the one-argument
 * constructor uses a default-locale TempsFormat starting at days.
 */
package velnelia.bibliotheque.visu2d.ui;

import velnelia.bibliotheque.visu2d.text.TempsFormat;

import javax.swing.JSpinner;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.InternationalFormatter;

public class SpinnerTempsEditor extends JSpinner.DefaultEditor {

	public SpinnerTempsEditor(JSpinner spinner, TempsFormat modele) {
		super(spinner);
		getTextField().setEditable(true);
		getTextField().setFormatterFactory(new DefaultFormatterFactory (new InternationalFormatter(modele)));
	}

	public SpinnerTempsEditor(JSpinner spinner) {
		this(spinner, new TempsFormat());
	}

}
