package app.util2;

/**
 * Takes no arguments, so each implementation decides on/off from its own state.
 */
public interface Enabler {

	/**
	 * Determine whether a particular feature should be enabled or not
	 */
	boolean isEnabled();

}
