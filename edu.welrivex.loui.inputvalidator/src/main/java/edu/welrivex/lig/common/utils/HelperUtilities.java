package edu.welrivex.lig.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers for reading input files.
 */
public class HelperUtilities {

	/**
	 * A field is either a double quoted text, which may hold spaces, or a run of non-space
	 * characters.
	 */
	private static final Pattern FIELD = Pattern.compile("\"([^\"]*)\"|(\\S+)");

	/**
	 * Splits a line at the spaces that stand outside double quotes. A quoted field stays one field
	 * and loses its quotes, so "M 31" gives M 31 and "   " gives three spaces.
	 */
	public static List<String> splitStringBySpaceNotSurroundedByDoubleQuotes(
			String line) {
		List<String> fields = new ArrayList<String>();
		Matcher m = FIELD.matcher(line);
		while (m.find()) {
			fields.add(m.group(1) != null ? m.group(1) : m.group(2));
		}
		return fields;
	}
}
