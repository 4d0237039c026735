/*
 * Treats a non-null token in the auth session as authenticated.
 */
package app.auth

import auth.lock.AuthSession

class UserAuthenticatedCheck(private val identityRepository: AuthSession) {
    fun isAuthenticated() = identityRepository.getToken() != null
}
