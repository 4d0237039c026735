/*
 * Reports whether the auth session currently holds a non-null lock method.
 */
package app.auth

import auth.lock.AuthSession

class LockMethodCheck(private val identityRepository: AuthSession) {
    fun hasLockMethod(): Boolean = identityRepository.getLockMethod() != null
}
