package auth.lock

import com.obvedex.identity.TokenData
import com.obvedex.identity.UserData

/**
 * Provides session data to application
 *
 */
interface AuthSession {

    /**
     * Returns the session token, optionally requesting a fresh one
     *
     * @param forceRefresh if true, requests a fresh token
     * @return session token
     */
    suspend fun requireToken(forceRefresh: Boolean = false): TokenData

    /**
     * Holds session environment
     *
     * @return active environment
     */
    fun getFlowState(): IdentityEnvironment

    /**
     * Holds app lock settings, that can be UNLOCKED, DEVICE, PASSWORD or PIN
     * @return LockMethod that has applied, or null when none is set
     */
    fun getLockMethod(): LockMethod?


    /**
     * Provides the current token
     *
     * @return session token, or null when signed out
     */
    fun getToken(): TokenData?

    /**
     * Signs the user out
     */
    suspend fun signOut()


    /**
     * Holds user session data
     *
     * @return session data as [UserData]
     */
    fun getUser(): UserData?
}
