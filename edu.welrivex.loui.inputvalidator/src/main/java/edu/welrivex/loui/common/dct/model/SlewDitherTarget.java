/*
 * Holds one line of a pattern/dither file as a value object that only its nested Builder can fill.
 * Each with-method writes one field into the single instance the builder owns and returns the
 * builder, so calls chain in any order, and build() then hands that instance out. Any field no
 * with-method was called for stays null.
 */
package edu.welrivex.loui.common.dct.model;

import TCSDataDefinitions.TCSCommand.TargetConfiguration.RotatorFrameValues;

import jsky.coords.DMS;
import jsky.coords.HMS;

/**
 * One line of a pattern/dither file: a target to slew to or dither around, with its exposures.
 * Made through its {@link Builder}.
 */
public class SlewDitherTarget {

	/**
	 * ra and dec arrive as parsed angle objects, while rotatorFrame and commandOption arrive as
	 * enum values, so any conversion from text happens before the builder is called.
	 */
	private String title;
	private HMS ra;
	private DMS dec;
	private Double exposureTime;
	private Integer numExposures;
	private String filter;
	private Double muRA;
	private Double muDec;
	private Double epoch;
	private Double dRA;
	private Double dDec;
	private Double rotatorPA;
	private RotatorFrameValues rotatorFrame;
	private Double xi;
	private Double eta;
	private String comment;
	private CommandOptionValues commandOption;

	/**
	 * Private, so a target can only come from Builder.
	 */
	private SlewDitherTarget() {
	}

	/**
	 * Fills a new target field by field; build() hands it out.
	 */
	public static class Builder {

		/**
		 * The builder makes this instance when the builder itself is made, and every with-call
		 * writes into it.
		 */
		private final SlewDitherTarget target = new SlewDitherTarget();

		public Builder withTitle(String title) {
			target.title = title;
			return this;
		}

		public Builder withRa(HMS ra) {
			target.ra = ra;
			return this;
		}

		public Builder withDec(DMS dec) {
			target.dec = dec;
			return this;
		}

		public Builder withExposureTime(Double exposureTime) {
			target.exposureTime = exposureTime;
			return this;
		}

		public Builder withNumExposures(Integer numExposures) {
			target.numExposures = numExposures;
			return this;
		}

		public Builder withFilter(String filter) {
			target.filter = filter;
			return this;
		}

		public Builder withMuRA(Double muRA) {
			target.muRA = muRA;
			return this;
		}

		public Builder withMuDec(Double muDec) {
			target.muDec = muDec;
			return this;
		}

		public Builder withEpoch(Double epoch) {
			target.epoch = epoch;
			return this;
		}

		public Builder withDRA(Double dRA) {
			target.dRA = dRA;
			return this;
		}

		public Builder withDDec(Double dDec) {
			target.dDec = dDec;
			return this;
		}

		public Builder withRotatorPA(Double rotatorPA) {
			target.rotatorPA = rotatorPA;
			return this;
		}

		public Builder withRotatorFrame(RotatorFrameValues rotatorFrame) {
			target.rotatorFrame = rotatorFrame;
			return this;
		}

		public Builder withXi(Double xi) {
			target.xi = xi;
			return this;
		}

		public Builder withEta(Double eta) {
			target.eta = eta;
			return this;
		}

		public Builder withComment(String comment) {
			target.comment = comment;
			return this;
		}

		public Builder withCommandOption(CommandOptionValues commandOption) {
			target.commandOption = commandOption;
			return this;
		}

		/**
		 * Returns the same instance each time, not a copy. A second build() gives the very same
		 * object, and with-calls made after build() still change the target that was handed out.
		 */
		public SlewDitherTarget build() {
			return target;
		}
	}
}
