// Stand-in for the JSky coordinate class, which no package registry serves: only what the input
// validator calls, written from its use.
package jsky.coords;

/**
 * A declination in degrees, minutes and seconds, with its sign kept apart so that -00:30:00 stays
 * negative.
 */
public class DMS {

	private int sign;
	private int degrees;
	private int min;
	private double sec;

	/**
	 * Parses "+/-dd:mm:ss.s". Text that is not three numbers separated by ':' throws
	 * NumberFormatException.
	 */
	public DMS(String s) {
		String[] parts = s.trim().split(":");
		if (parts.length != 3) {
			throw new NumberFormatException("Expected +/-dd:mm:ss.s, got: " + s);
		}
		sign = parts[0].startsWith("-") ? -1 : 1;
		degrees = Math.abs(Integer.parseInt(parts[0]));
		min = Integer.parseInt(parts[1]);
		sec = Double.parseDouble(parts[2]);
	}
}
