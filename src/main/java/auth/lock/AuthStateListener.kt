package auth.lock

/**
 * Listener for state changes in a lock session.
 */
interface AuthStateListener {
    /**
     * Called with a new lock state.
     */
    fun onStateChanged(state: LockMethod)

    /**
     * Called with a user id.
     */
    fun onUserSet(userId: String)

    /**
     * Called with an error message.
     */
    fun onTokenError(error: String)

    /**
     * Called with the previous and the new lock state.
     */
    fun onTransition(from: LockMethod, to: LockMethod)
}
