/*
 * Returns the auth session's lock method, possibly null, from getCurrentUser.
 */
package app.auth

import auth.lock.AuthSession
import auth.lock.LockMethod

class CurrentUserSource(
    private val identityRepository: AuthSession
) {
    fun getCurrentUser(): LockMethod? = identityRepository.getLockMethod()
}
