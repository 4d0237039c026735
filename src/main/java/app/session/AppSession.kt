/*
 * Implementers supply only the two hooks. The defaults map a user change to an end followed by a
 * start, reset to an end, and demo seeding to a start.
 */
package app.session

/**
 * The application's side of a user session: geofences are registered while a session runs and
 * removed when it ends.
 */
interface AppSession {
    fun onSessionStarted()

    fun onSessionEnded()

    /** Another user signed in: the old user's session ends and the new one starts. */
    fun onUserChanged() {
        onSessionEnded()
        onSessionStarted()
    }

    /** The user's data was cleared on logout. */
    fun reset() = onSessionEnded()

    /** The demo geofences are stored and can be registered. */
    fun notifyDemoDataSeeded() = onSessionStarted()
}
