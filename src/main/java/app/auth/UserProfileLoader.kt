package app.auth

import an.g_2
import app.datetime.Optional
import app.datetime.toOptional
import app.projects.repo.UserRepository
import app.session.UserSession
import auth.lock.AuthSession
import ao.a_2

class UserProfileLoader(
    private val identityRepository: AuthSession,
    private val userRepository: UserRepository
) {
    /**
     * Emits an empty Optional when the session has no user, even if the repository returned user
     * info.
     */
    fun loadUserProfile(forceRefresh: Boolean = false): g_2<Optional<UserSession?>> {
        return userRepository.getCurrentUser(forceRefresh)
            .e0{ userInfo ->
                identityRepository.getUser()
                    ?.run {
                        // Merges identity fields with the repository's hashedUserId into one
                        // session.
                        UserSession(userId, userInfo.hashedUserId, preferredUsername, firstName, lastName)
                    }.toOptional()
            }
            .x0(a_2.c())
    }
}
