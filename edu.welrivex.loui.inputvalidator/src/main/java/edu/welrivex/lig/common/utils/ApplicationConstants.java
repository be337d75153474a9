package edu.welrivex.lig.common.utils;

/**
 * Constants shared by the application's messages.
 */
public class ApplicationConstants {

	/**
	 * The line break used in every message and in the info text.
	 */
	public static final String CR = "\n";
}
