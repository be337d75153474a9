// Stand-in for the telescope control system's data definitions, which no package registry serves:
// only the rotator frame values that the input validator names.
package TCSDataDefinitions;

/**
 * Telescope control system command definitions.
 */
public class TCSCommand {

	/**
	 * The target configuration part of a command.
	 */
	public static class TargetConfiguration {

		/**
		 * The frames the instrument rotator angle can be given in; matched by exact name.
		 */
		public enum RotatorFrameValues {
			Target
		}
	}
}
