package sessionlifecycle

/**
 * An activity that runs the session checks itself (landing, session setup check), so the
 * session check controller does not open the check screen over it.
 */
interface SessionAware
