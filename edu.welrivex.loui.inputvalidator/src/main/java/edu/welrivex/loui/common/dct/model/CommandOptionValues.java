package edu.welrivex.loui.common.dct.model;

/**
 * What a pattern line asks the telescope to do with its target; read from the commandOption field
 * by its exact name.
 */
public enum CommandOptionValues {
	Slew, Dither
}
