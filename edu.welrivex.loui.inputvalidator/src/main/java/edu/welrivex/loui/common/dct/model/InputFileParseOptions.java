package edu.welrivex.loui.common.dct.model;

/**
 * The kinds of input file that can be checked.
 */
public enum InputFileParseOptions {
	/** An observer target list (*.tls). */
	Target,
	/** A pattern/dither file (*.txt). */
	Pattern
}
