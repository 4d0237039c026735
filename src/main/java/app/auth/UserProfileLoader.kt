/*
 * Builds a user session from the auth session's identity fields plus the repository user's
 * userIdHashed, and wraps a null result, when no identity user exists, with toOptional.
 */
package app.auth

import io.reactivex.Flowable
import app.datetime.Optional
import app.datetime.toOptional
import app.projects.repo.UserRepository
import app.session.UserSession
import auth.lock.AuthSession
import io.reactivex.schedulers.Schedulers

class UserProfileLoader(
    private val identityRepository: AuthSession,
    private val userRepository: UserRepository
) {
    /**
     * forceRefresh is passed straight to the repository, and the whole chain is subscribed on the
     * IO scheduler.
     */
    fun loadUserProfile(forceRefresh: Boolean = false): Flowable<Optional<UserSession?>> {
        return userRepository.getCurrentUser(forceRefresh)
            .map<Optional<UserSession?>> { userInfo ->
                identityRepository.getUser()
                    ?.run {
                        // Merges identity fields with the repository's userIdHashed into one
                        // session.
                        UserSession(userId, userInfo.userIdHashed, preferredUsername, firstName, lastName)
                    }.toOptional()
            }
            .subscribeOn(Schedulers.io())
    }
}
