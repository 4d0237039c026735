/*
 * Reports true only when the session's user exists and has a non-null userId.
 */
package app.auth

import auth.lock.AuthSession

class HasCurrentUser(private val identityRepository: AuthSession) {
    fun hasUser(): Boolean {
        return identityRepository.getUser()?.userId != null
    }
}
