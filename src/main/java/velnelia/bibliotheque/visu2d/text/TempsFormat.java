/*
 * Converts a duration held as a Double count of seconds to and from text, splitting it into whole
 * centuries, years, months, days, hours and minutes plus fractional seconds. The unit constants
 * serve both as indices into the seconds-per-unit table and, through String.valueOf, as keys into
 * a locale bundle whose MessageFormat pattern lays out the fields. uniteTemps picks the largest
 * field shown, and setUniteTemps swaps both that unit and the parser built from its pattern. The
 * static add helper lets spinner code step a duration by one unit.
 */
package velnelia.bibliotheque.visu2d.text;

import java.text.FieldPosition;
import java.text.Format;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class TempsFormat
	extends Format {

    /**
     * Each unit constant is an index into multiplicateurs and the bundle key of the pattern that
     * starts at that unit; CENTURY is index 0 and SECOND the last index, 6.
     */
    protected static int SECOND = 6;
	public static int getSECOND() {
		return SECOND;
	}
    protected static int MINUTE = 5;
	public static int getMINUTE() {
		return MINUTE;
	}

    protected static int HOUR = 4;
	public static int getHOUR() {
		return HOUR;
	}

    protected static int DAY = 3;
	public static int getDAY() {
		return DAY;
	}

	protected static int MONTH = 2;
	public static int getMONTH() {
		return MONTH;
	}

	protected static int YEAR = 1;
	public static int getYEAR() {
		return YEAR;
	}

	protected static int CENTURY = 0;
	public static int getCENTURY() {
		return CENTURY;
	}

	protected int uniteTemps;
	public int getUniteTemps() {
		return uniteTemps;
	}

	/**
	 * Keyed by Locale; the map belongs to each instance, so every new TempsFormat starts with an
	 * empty cache.
	 */
	private Map bundleCache = new HashMap();

	private ResourceBundle bundle;

	private MessageFormat msgFormat;

	public TempsFormat() {
		this(Locale.getDefault());
	}

	public TempsFormat(Locale locale) {
		bundle = cacheLookup(locale);
		// Patterns start at days by default; the parser is built from the same bundle key that
		// format reads on every call.
		uniteTemps = DAY;
		msgFormat = new MessageFormat(bundle.getString(String.valueOf(uniteTemps)));
	}

	public StringBuffer format(Object obj, StringBuffer stringbuffer, FieldPosition fieldposition) {
		// Only Double values are accepted; any other object fails the cast with a
		// ClassCastException.
		return format((Double) obj, stringbuffer, fieldposition);
	}

	public Object parseObject(String string, ParsePosition parseposition) {
		return parse(string, parseposition);
	}

	public Double parse(String s) throws ParseException {
		ParsePosition ppos = new ParsePosition(0);
		Double result = parse(s, ppos);
		if(ppos.getIndex() == 0)
			throw new ParseException("Unparseable duration: \"" + s + "\"", ppos.getErrorIndex());
		return result;
	}

	/**
	 * The whole string goes to MessageFormat regardless of the start index; the index is then set
	 * to 1 as a success flag, or to 0 with a null result. Fields from uniteTemps to SECOND are
	 * weighted by their seconds per unit, e.g. under DAY, 6 days 9 h 29 min 12 s gives
	 * 518400+32400+1740+12 = 542552.
	 */
	public Double parse(String s, ParsePosition ppos) {
		double result = 0;
		try {
			Object[] parsed = msgFormat.parse(s);
			for (int i = multiplicateurs.length - 1; i >= uniteTemps ; i--) {
				result += ((Number) parsed[i]).doubleValue() * multiplicateurs[i];
			}
		} catch (ParseException ex) {
			ppos.setIndex(0);
			return null;
		}
		ppos.setIndex(1);
		return new Double(result);
	}

	public StringBuffer format(Double timeInMillis, StringBuffer appendTo, FieldPosition fieldposition) {
		double reste = timeInMillis.doubleValue();
		Object[] values = new Object[multiplicateurs.length];
		// Largest unit first: each step keeps the whole count and carries the remainder down. For
		// 542552 under DAY: 6 days (518400), rest 34152 gives 9 hours, rest 1752 gives 29 minutes,
		// leaving 12.0 seconds. Under SECOND the loop does not run.
		for (int i = uniteTemps; i < multiplicateurs.length - 1; i++) {
			int entier = (int) (reste / multiplicateurs[i]);
			values[i] = new Integer(entier);
			reste = reste % multiplicateurs[i];
		}
		// Seconds keep their fraction as a Double; slots for units larger than uniteTemps stay
		// null.
		values[SECOND] = new Double(reste);
		appendTo.append(MessageFormat.format(bundle.getString(String.valueOf(
			uniteTemps)), values));
		return appendTo;
	}

	public void setUniteTemps(int newUniteTemps) {
		try {
			// The lookup runs first, so a unit with no bundle key leaves the unit and parser
			// unchanged before the IllegalArgumentException is thrown.
			bundle.getString(String.valueOf(newUniteTemps));
			this.uniteTemps = newUniteTemps;
			msgFormat = new MessageFormat(bundle.getString(String.valueOf(
				this.uniteTemps)));
		} catch (Exception e) {
			throw new IllegalArgumentException("Incorrect unit");
		}
	}

	public String toLocalizedPattern() {
		return msgFormat.toPattern();
	}

	/**
	 * Picks the largest unit from YEAR down to MINUTE whose size the duration strictly exceeds,
	 * else SECOND, so CENTURY is never returned: 7200 gives HOUR, but exactly 3600 gives MINUTE
	 * because 3600/3600 is not greater than 1.
	 */
	public int getAppropriateUnit(double amount, double durationToConvert) {
		int result = CENTURY;
		if ( (durationToConvert) / multiplicateurs[YEAR] > 1)
			result = YEAR;
		else if ( (durationToConvert) / multiplicateurs[MONTH] > 1)
			result = MONTH;
		else if ( (durationToConvert) / multiplicateurs[DAY] > 1)
			result = DAY;
		else if ( (durationToConvert) / multiplicateurs[HOUR] > 1)
			result = HOUR;
		else if ( (durationToConvert) / multiplicateurs[MINUTE] > 1)
			result = MINUTE;
		else
			result = SECOND;
		return result;
	}

	public static double add(int unit, int amount, double durationToConvert) {
		double result = 0;
		try {
			// Adds amount times the unit's seconds, e.g. unit HOUR with amount -1 subtracts 3600;
			// an index outside 0..6 becomes an IllegalArgumentException.
			result = durationToConvert + (amount * multiplicateurs[unit]);
		} catch (java.lang.ArrayIndexOutOfBoundsException ex) {
			throw new IllegalArgumentException("Incorrect unit");
		}
		return result;
	}

	/**
	 * A miss loads the bundle with ResourceBundle.getBundle, which throws MissingResourceException
	 * when none is found, and stores it for later lookups by this instance.
	 */
	private ResourceBundle cacheLookup(Locale locale) {
		ResourceBundle result = null;
		Object o = bundleCache.get(locale);
		if (o == null) {
			result = ResourceBundle.getBundle(
				"velnelia.bibliotheque.visu2d.i18n.TempsFormatBundle", locale);
			bundleCache.put(locale, result);
		} else
			result = (java.util.ResourceBundle) o;
		return result;
	}

	public static void main(String[] args) {
		TempsFormat format = new TempsFormat(Locale.ENGLISH);
		format.setUniteTemps(SECOND);
		try {
			// Under SECOND the 542552 seconds are not split and appear as one seconds value.
			String texte = format.format(new Double(542552));
			System.out.println(texte);
		} catch (Exception erreur) {
			erreur.printStackTrace();
		}
	}

	// Seconds per unit; held as long so the century value fits
	private static final long[] multiplicateurs = new long[] {
		31536000L * 10 * 10, 31536000, 2628000, 86400, 3600, 60, 1};
}
