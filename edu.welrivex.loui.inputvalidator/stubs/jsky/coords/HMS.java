// Stand-in for the JSky coordinate class, which no package registry serves: only what the input
// validator calls, written from its use.
package jsky.coords;

/**
 * A right ascension in hours, minutes and seconds.
 */
public class HMS {

	private int hours;
	private int min;
	private double sec;

	/**
	 * Parses "hh:mm:ss.s". Text that is not three numbers separated by ':' throws
	 * NumberFormatException.
	 */
	public HMS(String s) {
		String[] parts = s.trim().split(":");
		if (parts.length != 3) {
			throw new NumberFormatException("Expected hh:mm:ss.s, got: " + s);
		}
		hours = Integer.parseInt(parts[0]);
		min = Integer.parseInt(parts[1]);
		sec = Double.parseDouble(parts[2]);
	}
}
