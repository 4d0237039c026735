package auth.lock

/**
 * Listener for state changes in a lock session, as InternalIdentityRepository reports them.
 */
interface AuthStateListener {
    /**
     * Called when a token is stored for the user id.
     */
    fun onTokenSet(userId: String)

    /**
     * Called when the user's token is cleared (logout).
     */
    fun onTokenCleared(userId: String)

    /**
     * Called when the application is unlocked with a lock method.
     */
    fun onApplicationUnlocked(lockMethod: LockMethod)

    /**
     * Called with the previous and the new lock method.
     */
    fun onLockMethodChanged(oldLockMethod: LockMethod?, newLockMethod: LockMethod)
}
