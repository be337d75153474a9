package edu.welrivex.loui.common.dct.model;

import jsky.coords.DMS;
import jsky.coords.HMS;

/**
 * One target of an observer target list.
 */
public class ObserverTarget {

	private String name;
	private HMS rightAscension;
	private DMS declination;
	private Float magnitude;
	private Double rotatorPA;
	private String rotatorFrame;

	// Made with the target, so that its parts are never null.
	private ProperMotion properMotion = new ProperMotion();
	private DiffTrack diffTrack = new DiffTrack();

	/**
	 * The proper motion of a target and the epoch it refers to.
	 */
	public static class ProperMotion {
		private Double epoch;
		private Double ra;
		private Double dec;

		public void setEpoch(Double epoch) {
			this.epoch = epoch;
		}

		public void setRa(Double ra) {
			this.ra = ra;
		}

		public void setDec(Double dec) {
			this.dec = dec;
		}
	}

	/**
	 * The differential tracking rates of a target.
	 */
	public static class DiffTrack {
		private Double dRA;
		private Double dDec;

		public void setdRA(Double dRA) {
			this.dRA = dRA;
		}

		public void setdDec(Double dDec) {
			this.dDec = dDec;
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRightAscension(HMS rightAscension) {
		this.rightAscension = rightAscension;
	}

	public void setDeclination(DMS declination) {
		this.declination = declination;
	}

	public void setMagnitude(Float magnitude) {
		this.magnitude = magnitude;
	}

	public void setRotatorPA(Double rotatorPA) {
		this.rotatorPA = rotatorPA;
	}

	public void setRotatorFrame(String rotatorFrame) {
		this.rotatorFrame = rotatorFrame;
	}

	public ProperMotion getProperMotion() {
		return properMotion;
	}

	public DiffTrack getDiffTrack() {
		return diffTrack;
	}
}
