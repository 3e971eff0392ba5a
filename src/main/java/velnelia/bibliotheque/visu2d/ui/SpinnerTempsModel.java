/*
 * Spinner model holding a duration in seconds as a Double and stepping it by one unit of the
 * chosen TempsFormat field through TempsFormat.add. Optional start and end bounds, with null
 * meaning unbounded, are checked at construction and when computing neighbours. A step past a
 * bound yields null, which JSpinner treats as having no further value in that direction.
 */
package velnelia.bibliotheque.visu2d.ui;

import velnelia.bibliotheque.visu2d.text.TempsFormat;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.swing.AbstractSpinnerModel;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSpinner;

public class SpinnerTempsModel extends AbstractSpinnerModel {

	private Comparable start;
	private Comparable end;
	protected Double value;
	private int unitField;

    public SpinnerTempsModel() {
        this(new Double(0.0), null, null, TempsFormat.getSECOND());
    }

	public SpinnerTempsModel(Double value, Comparable start, Comparable end, int
		unit) {
		if (value == null) {
			throw new IllegalArgumentException("value is null");
		}
        // Bounds are compared against the Double value, so their compareTo must accept a Double;
        // e.g. start 0.0 with value -1.0 is rejected.
        if (((start != null) && (start.compareTo(value) > 0)) ||
            ((end != null) && (end.compareTo(value) < 0))) {
			throw new IllegalArgumentException("(start <= value <= end) is false");
		}
		this.value = value;
		this.start = start;
		this.end = end;
        // The unit is not checked here; an index outside 0..6 surfaces only when stepping, as an
        // IllegalArgumentException from TempsFormat.add.
        this.unitField = unit;
	}

	public Object getNextValue() {

        double result = TempsFormat.add(unitField, 1, value.doubleValue());
		Double next = new Double(result);
		// With end 100.0, value 90.0 and unit MINUTE, the next value 150.0 exceeds end, so null is
		// returned.
		return ((end != null) && (end.compareTo(next) < 0)) ? null : next;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		if (!(value instanceof Number)) {
			throw new IllegalArgumentException();
		}
		// Any Number is stored as a Double; start and end are applied only by getNextValue and
		// getPreviousValue.
		this.value = new Double(((Number) value).doubleValue());
		fireStateChanged();
	}

	public Object getPreviousValue() {
        double result = TempsFormat.add(unitField, -1, value.doubleValue());
		Double previous = new Double(result);
		return ((start != null) && (start.compareTo(previous) > 0)) ? null : previous;
	}

	public static void main(String[] args) {
		JFrame frame = new JFrame("Exemple JSpinner Temps");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		frame.getContentPane().setLayout(new BorderLayout());

		JPanel panel = new JPanel();
		JSpinner spinner = new JSpinner();
		panel.add(spinner);
		frame.getContentPane().add(panel, BorderLayout.NORTH);

		Locale.setDefault(Locale.ENGLISH);
		// The model steps by minutes while the editor shows fields from days down, so each arrow
		// click adds or removes 60 seconds.
		spinner.setModel(new SpinnerTempsModel(new Double(0), null, null, TempsFormat.getMINUTE()));
		TempsFormat modele = new TempsFormat();
		modele.setUniteTemps(TempsFormat.getDAY());
		spinner.setEditor(new SpinnerTempsEditor(spinner, modele));

		frame.setSize(640, 480);
		frame.setVisible(true);
	}
}
