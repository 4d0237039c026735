package auth.lock

/**
 * Additional cleanup work to run for a user.
 */
fun interface CleanupBehaviour {
    /**
     * Suspending, so implementations may call other suspend functions for the user.
     */
    suspend fun cleanup(userId: String)
}
