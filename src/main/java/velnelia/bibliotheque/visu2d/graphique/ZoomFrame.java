/*
 * Builds a Swing internal frame where the user types new bounds for the visible area of a
 * ZoneTracage, then applies them. The constructor reads the newest rectangles of the zone's zoom
 * history and fills text fields from them. An axis whose scale uses GrandeurDecimaleDate gets
 * day/month/year hour:minute groups, and any other axis gets plain decimals. The fields sit in
 * three Vectors (x, first y axis, other y axis), and the OK handler depends on their slot layout.
 * Pressing OK parses the fields back, appends one rectangle per repere to the zoom history, sets
 * it as that repere's data space, adjusts the axes, repaints and closes the frame.
 */
package velnelia.bibliotheque.visu2d.graphique;

import velnelia.bibliotheque.visu2d.affichage.GrandeurDecimaleDate;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * All widgets are built once in the constructor and nothing rebuilds them, so the fields reflect
 * the zoom history as it stood when the frame was created.
 */
public class ZoomFrame extends JInternalFrame {

	protected JButton jButtonOk;

	/**
	 * Fields for the x axis. In date mode, slots 0 to 4 hold day, month, year, hour and minute of
	 * the lower bound, and slots 5 to 9 hold the same for the upper bound. In decimal mode, slot 0
	 * is the lower bound and slot 1 the upper one. cardJTextFieldX therefore returns 10 or 2 for a
	 * frame with data and 0 for the no-data frame.
	 */
	protected Vector jTextFieldX = new Vector();

	public JTextField getJTextFieldX(int index) {
		return (JTextField) jTextFieldX.elementAt(index);
	}

	public int cardJTextFieldX() {
		return jTextFieldX.size();
	}

	/**
	 * Fields for repere 0, in the same ten-slot or two-slot layout as jTextFieldX, except that
	 * slot 0 is filled from the rectangle's maxY and the later slot from its minY.
	 */
	protected Vector jTextFieldY1 = new Vector();

	public JTextField getJTextFieldY1(int index) {
		return (JTextField) jTextFieldY1.elementAt(index);
	}

	public int cardJTextFieldY1() {
		return jTextFieldY1.size();
	}

	/**
	 * Fields for every repere after the first, in the same layout; it stays empty when the zone
	 * has a single repere.
	 */
	protected Vector jTextFieldY2 = new Vector();

	public JTextField getJTextFieldY2(int index) {
		return (JTextField) jTextFieldY2.elementAt(index);
	}

	public int cardJTextFieldY2() {
		return jTextFieldY2.size();
	}

	/**
	 * The zone whose zoom history the constructor reads and the OK handler extends.
	 */
	protected ZoneTracage zoneTracage;

	public ZoneTracage getZoneTracage() {
		return zoneTracage;
	}

	public void setZoneTracage(ZoneTracage zoneTracage) {
		this.zoneTracage = zoneTracage;
	}

	/**
	 * Reports 1 when a zone is set and 0 otherwise.
	 */
	public int cardZoneTracage() {
		if (zoneTracage == null) {
			return 0;
		}
		return 1;
	}

	/**
	 * Builds the whole form in one pass; if the zoom history is still empty after asking for a
	 * global view, only a message and a closing OK button are shown.
	 */
	public ZoomFrame(ZoneTracage zoneTracage) {
		setZoneTracage(zoneTracage);
		DecimalFormat df = new DecimalFormat();
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		// Forcing '.' as the decimal separator and a grouping size of 0 keeps the printed bounds
		// parseable by new Double in the OK handler under any default locale; a text such as
		// "12,345.6" would fail that parse.
		dfs.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(dfs);
		df.setGroupingSize(0);
		df.setDecimalSeparatorAlwaysShown(false);
		df.setMinimumFractionDigits(0);
		// At least three decimals are shown, so 1.23456 becomes "1.235" and 2.0 becomes "2"; a
		// range under one unit gets more (see decimales). Pressing OK without editing can
		// therefore shift the zoom by this rounding, at most a thousandth of the range.
		df.setMaximumFractionDigits(3);
		setClosable(true);
		setIconifiable(false);
		setMaximizable(false);
		setResizable(true);
		setTitle("Paramétrage du zoom");
		getContentPane().setLayout(
				new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		// An empty history is first handed to zoomVueGlobale, and the count is tested again just
		// below because the history may still be empty afterwards.
		if (zoneTracage.cardVecteurZoom() < 1) {
			zoneTracage.zoomVueGlobale();
		}
		if (zoneTracage.cardVecteurZoom() > 0) {
			Date d;
			String s;
			JPanel jPanelZoneAjustement = new JPanel(new GridLayout(0, 1));
			jPanelZoneAjustement.setBorder(BorderFactory
					.createTitledBorder("Axe des abscisses"));
			getContentPane().add(jPanelZoneAjustement);
			// The x panel reads only the last history entry and takes the date or decimal form
			// from the primary repere's x scale.
			if (zoneTracage.getReperePrimaire().getEchelleX().getGrandeur() instanceof GrandeurDecimaleDate) {
				for (int i = 0; i < 2; i++) {
					JPanel jPanelDate = new JPanel(new FlowLayout());
					// These formats and the GregorianCalendar that reads the fields back both use
					// the default time zone, so the hour shown is the hour parsed.
					SimpleDateFormat formatJour = new SimpleDateFormat("dd");
					SimpleDateFormat formatMois = new SimpleDateFormat("MM");
					SimpleDateFormat formatAnnee = new SimpleDateFormat("yyyy");
					SimpleDateFormat formatHeure = new SimpleDateFormat("HH");
					SimpleDateFormat formatMinute = new SimpleDateFormat("mm");
					// In date mode a coordinate is treated as milliseconds since the epoch; the
					// cast drops any fraction and the fields keep only whole minutes, so 10:15:40
					// shows as 10:15 and comes back as 10:15:00 on OK.
					if (i == 0) {
						s = " Date min ";
						d = new Date(
								(long) zoneTracage.getVecteurZoom(
										zoneTracage.cardVecteurZoom() - 1)
										.getMinX());
					} else {
						s = " Date max ";
						d = new Date(
								(long) zoneTracage.getVecteurZoom(
										zoneTracage.cardVecteurZoom() - 1)
										.getMaxX());
					}
					JTextField jTextFieldJour = new JTextField(formatJour.format(d),2);
					JTextField jTextFieldMois = new JTextField(formatMois.format(d),2);
					JTextField jTextFieldAnnee = new JTextField(formatAnnee.format(d),4);
					JTextField jTextFieldHeure = new JTextField(formatHeure.format(d),2);
					JTextField jTextFieldMinute = new JTextField(formatMinute.format(d),2);
					JLabel jLabelDate = new JLabel(s);
					JLabel jLabelSlash = new JLabel(" / ");
					JLabel jLabelSlash2 = new JLabel(" / ");
					JLabel jLabelDoublePoint = new JLabel(" : ");
					JLabel jLabelDecalage = new JLabel("     ");
					// Both branches append five fields; after the first pass the min date fills
					// slots 0 to 4, so the second pass places slots 5 to 9.
					if (i == 0) {
						jTextFieldX.add(jTextFieldJour);
						jTextFieldX.add(jTextFieldMois);
						jTextFieldX.add(jTextFieldAnnee);
						jTextFieldX.add(jTextFieldHeure);
						jTextFieldX.add(jTextFieldMinute);
						jPanelDate.add(jLabelDate);
						jPanelDate.add((JTextField) jTextFieldX.get(0));
						jPanelDate.add(jLabelSlash);
						jPanelDate.add((JTextField) jTextFieldX.get(1));
						jPanelDate.add(jLabelSlash2);
						jPanelDate.add((JTextField) jTextFieldX.get(2));
						jPanelDate.add(jLabelDecalage);
						jPanelDate.add((JTextField) jTextFieldX.get(3));
						jPanelDate.add(jLabelDoublePoint);
						jPanelDate.add((JTextField) jTextFieldX.get(4));
					} else {
						jTextFieldX.add(jTextFieldJour);
						jTextFieldX.add(jTextFieldMois);
						jTextFieldX.add(jTextFieldAnnee);
						jTextFieldX.add(jTextFieldHeure);
						jTextFieldX.add(jTextFieldMinute);
						jPanelDate.add(jLabelDate);
						jPanelDate.add((JTextField) jTextFieldX.get(5));
						jPanelDate.add(jLabelSlash);
						jPanelDate.add((JTextField) jTextFieldX.get(6));
						jPanelDate.add(jLabelSlash2);
						jPanelDate.add((JTextField) jTextFieldX.get(7));
						jPanelDate.add(jLabelDecalage);
						jPanelDate.add((JTextField) jTextFieldX.get(8));
						jPanelDate.add(jLabelDoublePoint);
						jPanelDate.add((JTextField) jTextFieldX.get(9));
					}
					jPanelZoneAjustement.add(jPanelDate);
				}
			} else {
				JPanel jPanelReels = new JPanel(new GridLayout(1, 4));
				JLabel jLabelMinX = new JLabel(" x min ");
				JLabel jLabelMaxX = new JLabel("     x max ");
				// Precision follows the width of the x range: a range 0.02 wide gets five
				// decimals, so bounds like 1.23456 keep enough digits to stay distinct.
				df.setMaximumFractionDigits(decimales(zoneTracage.getVecteurZoom(
						zoneTracage.cardVecteurZoom() - 1).getWidth()));
				JTextField jTextFieldMinX = new JTextField(
						df.format(zoneTracage.getVecteurZoom(
								zoneTracage.cardVecteurZoom() - 1).getMinX()));
				JTextField jTextFieldMaxX = new JTextField(
						df.format(zoneTracage.getVecteurZoom(
								zoneTracage.cardVecteurZoom() - 1).getMaxX()));
				jTextFieldX.add(jTextFieldMinX);
				jTextFieldX.add(jTextFieldMaxX);
				jPanelReels.add(jLabelMinX);
				jPanelReels.add((JTextField) jTextFieldX.get(0));
				jPanelReels.add(jLabelMaxX);
				jPanelReels.add((JTextField) jTextFieldX.get(1));
				jPanelZoneAjustement.add(jPanelReels);
			}

			Rectangle2D rectangleZoom;
			// One panel per repere; the title tells a single y axis apart from a first and a
			// second one.
			for (int i = 0; i < zoneTracage.cardReperes(); i++) {
				JPanel jPanelZone = new JPanel(new GridLayout(0, 1));
				if (i == 0) {
					if (zoneTracage.cardReperes() == 1) {
						jPanelZone
								.setBorder(BorderFactory
										.createTitledBorder("Axe des ordonnées"));
					} else {
						jPanelZone
								.setBorder(BorderFactory
										.createTitledBorder("Premier axe des ordonnées"));
					}
				} else {
					jPanelZone
							.setBorder(BorderFactory
									.createTitledBorder("Deuxième axe des ordonnées"));
				}
				getContentPane().add(jPanelZone);
				// The last cardReperes entries of the history belong to the reperes in order: with
				// two reperes and five rectangles, repere 0 reads index 3 and repere 1 index 4,
				// and with one repere the last entry is read. The OK handler appends in the same
				// order, which keeps this mapping.
				rectangleZoom = zoneTracage.getVecteurZoom(zoneTracage
						.cardVecteurZoom()
						- 1 - (zoneTracage.cardReperes() - 1 - i));
				if (zoneTracage.getReperes(i).getEchelleY().getGrandeur() instanceof GrandeurDecimaleDate) {
					for (int j = 0; j < 2; j++) {
						JPanel jPanelDate = new JPanel(new FlowLayout());
						SimpleDateFormat formatJour = new SimpleDateFormat("dd");
						SimpleDateFormat formatMois = new SimpleDateFormat("MM");
						SimpleDateFormat formatAnnee = new SimpleDateFormat("yyyy");
						SimpleDateFormat formatHeure = new SimpleDateFormat("HH");
						SimpleDateFormat formatMinute = new SimpleDateFormat("mm");
						// The row labelled Date min is filled from getMaxY and the Date max row
						// from getMinY; the OK handler reads them back in that crossed order, so
						// an unedited form reproduces the rectangle's vertical extent to the
						// minute.
						if (j == 0) {
							s = " Date min ";
							d = new Date((long) rectangleZoom.getMaxY());
						} else {
							s = " Date max ";
							d = new Date((long) rectangleZoom.getMinY());
						}
						JTextField jTextFieldJour = new JTextField(formatJour.format(d),2);
						JTextField jTextFieldMois = new JTextField(formatMois.format(d),2);
						JTextField jTextFieldAnnee = new JTextField(formatAnnee.format(d),4);
						JTextField jTextFieldHeure = new JTextField(formatHeure.format(d),2);
						JTextField jTextFieldMinute = new JTextField(formatMinute.format(d),2);
						JLabel jLabelDate = new JLabel(s);
						JLabel jLabelSlash = new JLabel(" / ");
						JLabel jLabelSlash2 = new JLabel(" / ");
						JLabel jLabelDoublePoint = new JLabel(" : ");
						JLabel jLabelDecalage = new JLabel("     ");
						// Repere 0 fills jTextFieldY1 and any other repere fills jTextFieldY2.
						if (i == 0) {
							if (j == 0) {
								jTextFieldY1.add(jTextFieldJour);
								jTextFieldY1.add(jTextFieldMois);
								jTextFieldY1.add(jTextFieldAnnee);
								jTextFieldY1.add(jTextFieldHeure);
								jTextFieldY1.add(jTextFieldMinute);
								jPanelDate.add(jLabelDate);
								jPanelDate.add((JTextField) jTextFieldY1
										.get(0));
								jPanelDate.add(jLabelSlash);
								jPanelDate.add((JTextField) jTextFieldY1
										.get(1));
								jPanelDate.add(jLabelSlash2);
								jPanelDate.add((JTextField) jTextFieldY1
										.get(2));
								jPanelDate.add(jLabelDecalage);
								jPanelDate.add((JTextField) jTextFieldY1
										.get(3));
								jPanelDate.add(jLabelDoublePoint);
								jPanelDate.add((JTextField) jTextFieldY1
										.get(4));
							} else {
								jTextFieldY1.add(jTextFieldJour);
								jTextFieldY1.add(jTextFieldMois);
								jTextFieldY1.add(jTextFieldAnnee);
								jTextFieldY1.add(jTextFieldHeure);
								jTextFieldY1.add(jTextFieldMinute);
								jPanelDate.add(jLabelDate);
								jPanelDate.add((JTextField) jTextFieldY1
										.get(5));
								jPanelDate.add(jLabelSlash);
								jPanelDate.add((JTextField) jTextFieldY1
										.get(6));
								jPanelDate.add(jLabelSlash2);
								jPanelDate.add((JTextField) jTextFieldY1
										.get(7));
								jPanelDate.add(jLabelDecalage);
								jPanelDate.add((JTextField) jTextFieldY1
										.get(8));
								jPanelDate.add(jLabelDoublePoint);
								jPanelDate.add((JTextField) jTextFieldY1
										.get(9));
							}
						} else {
							if (j == 0) {
								jTextFieldY2.add(jTextFieldJour);
								jTextFieldY2.add(jTextFieldMois);
								jTextFieldY2.add(jTextFieldAnnee);
								jTextFieldY2.add(jTextFieldHeure);
								jTextFieldY2.add(jTextFieldMinute);
								jPanelDate.add(jLabelDate);
								jPanelDate.add((JTextField) jTextFieldY2
										.get(0));
								jPanelDate.add(jLabelSlash);
								jPanelDate.add((JTextField) jTextFieldY2
										.get(1));
								jPanelDate.add(jLabelSlash2);
								jPanelDate.add((JTextField) jTextFieldY2
										.get(2));
								jPanelDate.add(jLabelDecalage);
								jPanelDate.add((JTextField) jTextFieldY2
										.get(3));
								jPanelDate.add(jLabelDoublePoint);
								jPanelDate.add((JTextField) jTextFieldY2
										.get(4));
							} else {
								jTextFieldY2.add(jTextFieldJour);
								jTextFieldY2.add(jTextFieldMois);
								jTextFieldY2.add(jTextFieldAnnee);
								jTextFieldY2.add(jTextFieldHeure);
								jTextFieldY2.add(jTextFieldMinute);
								jPanelDate.add(jLabelDate);
								jPanelDate.add((JTextField) jTextFieldY2
										.get(5));
								jPanelDate.add(jLabelSlash);
								jPanelDate.add((JTextField) jTextFieldY2
										.get(6));
								jPanelDate.add(jLabelSlash2);
								jPanelDate.add((JTextField) jTextFieldY2
										.get(7));
								jPanelDate.add(jLabelDecalage);
								jPanelDate.add((JTextField) jTextFieldY2
										.get(8));
								jPanelDate.add(jLabelDoublePoint);
								jPanelDate.add((JTextField) jTextFieldY2
										.get(9));
							}
						}
						jPanelZone.add(jPanelDate);
					}
				} else {
					JPanel jPanelReels = new JPanel(new GridLayout(1, 4));
					JLabel jLabelMinY = new JLabel(" y min ");
					JLabel jLabelMaxY = new JLabel("      y max ");
					// df is shared across panels, so its precision is reset here from this
					// repere's rectangle height rather than kept from the x axis or an earlier
					// repere.
					df.setMaximumFractionDigits(decimales(rectangleZoom.getHeight()));
					// As with dates, the y min field shows getMaxY and the y max field shows
					// getMinY.
					JTextField jTextFieldMinY = new JTextField(df
							.format(rectangleZoom.getMaxY()));
					JTextField jTextFieldMaxY = new JTextField(df
							.format(rectangleZoom.getMinY()));
					if (i == 0) {
						jTextFieldY1.add(jTextFieldMinY);
						jTextFieldY1.add(jTextFieldMaxY);
						jPanelReels.add(jLabelMinY);
						jPanelReels.add((JTextField) jTextFieldY1.get(0));
						jPanelReels.add(jLabelMaxY);
						jPanelReels.add((JTextField) jTextFieldY1.get(1));
					} else {
						jTextFieldY2.add(jTextFieldMinY);
						jTextFieldY2.add(jTextFieldMaxY);
						jPanelReels.add(jLabelMinY);
						jPanelReels.add((JTextField) jTextFieldY2.get(0));
						jPanelReels.add(jLabelMaxY);
						jPanelReels.add((JTextField) jTextFieldY2.get(1));
					}
					jPanelZone.add(jPanelReels);
				}
			}
			JPanel jPanelOk = new JPanel(new FlowLayout());
			jButtonOk = new JButton();
			jButtonOk.setText("OK");
			// The handler reads the fields built above, so this OK button is wired to it only when
			// there is data; the no-data button just closes the frame.
			jButtonOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jButtonOk_actionPerformed(e);
				}
			});
			jPanelOk.add(jButtonOk);
			getContentPane().add(jPanelOk);
		} else {
			// The box layout is replaced so the message can fill the centre with the button below
			// it.
			getContentPane().setLayout(new BorderLayout());
			JPanel jPanelOk = new JPanel(new FlowLayout());
			jButtonOk = new JButton();
			jButtonOk.setText("OK");
			jButtonOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
			jPanelOk.add(jButtonOk);
			getContentPane().add(new JLabel("Pas de données dans le graphe!"),
					BorderLayout.CENTER);
			getContentPane().add(jPanelOk, BorderLayout.SOUTH);
		}
		// Sizes the frame to its preferred size once every panel is in place.
		pack();
	}

	/**
	 * Decimals for the bounds of a range: 3 from one unit up, one more for each tenfold below, so
	 * 0.5 gives 4 and 0.0004 gives 7.
	 */
	private static int decimales(double etendue) {
		// A zero range makes log10 return negative infinity, which the int cast turns into
		// Integer.MIN_VALUE; 3 minus that wraps to a negative number, so max still gives 3. A
		// range of 1000 gives 3 - 3 = 0, raised to 3.
		return Math.max(3, 3 - (int) Math.floor(Math.log10(Math.abs(etendue))));
	}

	/**
	 * A field that does not parse as a number throws NumberFormatException out of this handler, so
	 * dispose is not reached and the frame stays open, while rectangles already appended for
	 * earlier reperes stay in the history.
	 */
	public void jButtonOk_actionPerformed(ActionEvent e) {

		// Each repere gets its own rectangle, but all of them share the x bounds read from
		// jTextFieldX.
		for (int i = 0; i < getZoneTracage().cardReperes(); i++) {
			Double minX, maxX, minY, maxY, tailleX, tailleY;
			// GregorianCalendar months start at 0, hence the minus one; the calendar is lenient by
			// default, so an entry such as month 13 rolls into the next year instead of failing.
			if (getZoneTracage().getReperes(i).getEchelleX().getGrandeur() instanceof GrandeurDecimaleDate) {
				Calendar calendarMin = new GregorianCalendar(new Integer(
						((JTextField) jTextFieldX.get(2)).getText()).intValue(),
						new Integer(((JTextField) jTextFieldX.get(1)).getText())
								.intValue() - 1,
						new Integer(((JTextField) jTextFieldX.get(0)).getText())
								.intValue(), new Integer(
								((JTextField) jTextFieldX.get(3)).getText())
								.intValue(), new Integer(
								((JTextField) jTextFieldX.get(4)).getText())
								.intValue());
				Calendar calendarMax = new GregorianCalendar(new Integer(
						((JTextField) jTextFieldX.get(7)).getText()).intValue(),
						new Integer(((JTextField) jTextFieldX.get(6)).getText())
								.intValue() - 1,
						new Integer(((JTextField) jTextFieldX.get(5)).getText())
								.intValue(), new Integer(
								((JTextField) jTextFieldX.get(8)).getText())
								.intValue(), new Integer(
								((JTextField) jTextFieldX.get(9)).getText())
								.intValue());
				// Only the origin and width go into the rectangle, so the upper date serves just
				// for the width: a min of 10:00 and a max of 12:30 on the same day give 9 000 000
				// ms.
				tailleX = new Double(calendarMax.getTime().getTime()
						- calendarMin.getTime().getTime());
				minX = new Double(calendarMin.getTime().getTime());
			} else {
				// new Double reads the text the constructor printed with a '.' separator; the
				// width is max minus min, taken as it comes.
				minX = new Double(((JTextField) jTextFieldX.get(0)).getText());
				maxX = new Double(((JTextField) jTextFieldX.get(1)).getText());
				tailleX = new Double(maxX.doubleValue() - minX.doubleValue());
			}
			if (getZoneTracage().getReperes(i).getEchelleY().getGrandeur() instanceof GrandeurDecimaleDate) {
				if (i == 0) {
					Calendar calendarMin = new GregorianCalendar(new Integer(
							((JTextField) jTextFieldY1.get(2)).getText())
							.intValue(), new Integer(((JTextField) jTextFieldY1
							.get(1)).getText()).intValue() - 1, new Integer(
							((JTextField) jTextFieldY1.get(0)).getText())
							.intValue(), new Integer(
							((JTextField) jTextFieldY1.get(3)).getText())
							.intValue(), new Integer(
							((JTextField) jTextFieldY1.get(4)).getText())
							.intValue());
					Calendar calendarMax = new GregorianCalendar(new Integer(
							((JTextField) jTextFieldY1.get(7)).getText())
							.intValue(), new Integer(((JTextField) jTextFieldY1
							.get(6)).getText()).intValue() - 1, new Integer(
							((JTextField) jTextFieldY1.get(5)).getText())
							.intValue(), new Integer(
							((JTextField) jTextFieldY1.get(8)).getText())
							.intValue(), new Integer(
							((JTextField) jTextFieldY1.get(9)).getText())
							.intValue());
					// Slots 0 to 4 (filled from maxY) build calendarMin and slots 5 to 9 (filled
					// from minY) build calendarMax, so the rectangle starts at calendarMax and its
					// height is calendarMin minus calendarMax.
					tailleY = new Double(calendarMin.getTime().getTime()
							- calendarMax.getTime().getTime());
					minY = new Double(calendarMax.getTime().getTime());
				} else {
					Calendar calendarMin = new GregorianCalendar(new Integer(
							((JTextField) jTextFieldY2.get(2)).getText())
							.intValue(), new Integer(((JTextField) jTextFieldY2
							.get(1)).getText()).intValue() - 1, new Integer(
							((JTextField) jTextFieldY2.get(0)).getText())
							.intValue(), new Integer(
							((JTextField) jTextFieldY2.get(3)).getText())
							.intValue(), new Integer(
							((JTextField) jTextFieldY2.get(4)).getText())
							.intValue());
					Calendar calendarMax = new GregorianCalendar(new Integer(
							((JTextField) jTextFieldY2.get(7)).getText())
							.intValue(), new Integer(((JTextField) jTextFieldY2
							.get(6)).getText()).intValue() - 1, new Integer(
							((JTextField) jTextFieldY2.get(5)).getText())
							.intValue(), new Integer(
							((JTextField) jTextFieldY2.get(8)).getText())
							.intValue(), new Integer(
							((JTextField) jTextFieldY2.get(9)).getText())
							.intValue());
					tailleY = new Double(calendarMin.getTime().getTime()
							- calendarMax.getTime().getTime());
					minY = new Double(calendarMax.getTime().getTime());
				}
			} else {
				// the first field holds the upper bound, the second the lower one
				if (i == 0) {
					maxY = new Double(((JTextField) jTextFieldY1.get(0))
							.getText());
					minY = new Double(((JTextField) jTextFieldY1.get(1))
							.getText());
					tailleY = new Double(maxY.doubleValue()
							- minY.doubleValue());
				} else {
					maxY = new Double(((JTextField) jTextFieldY2.get(0))
							.getText());
					minY = new Double(((JTextField) jTextFieldY2.get(1))
							.getText());
					tailleY = new Double(maxY.doubleValue()
							- minY.doubleValue());
				}
			}
			// Rectangle2D.Double takes origin then size, so minX and minY are the corner and the
			// two sizes come from the differences above.
			Rectangle2D.Double rectangleDoubleZoom = new Rectangle2D.Double(
					minX.doubleValue(), minY.doubleValue(), tailleX
							.doubleValue(), tailleY.doubleValue());
			// Appending in repere order matches the indexing the constructor uses, so reopening
			// the frame shows these bounds again.
			getZoneTracage().appendVecteurZoom(rectangleDoubleZoom);
			getZoneTracage().getReperes(i).setEspaceDonnees(
					rectangleDoubleZoom);
			// Called inside the loop, so it runs once per repere right after that repere's data
			// space changes, before the single repaint that follows the loop.
			getZoneTracage().ajusteAxes();
		}
		getZoneTracage().repaint();
		dispose();
	}
}
