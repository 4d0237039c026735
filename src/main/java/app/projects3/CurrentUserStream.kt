/*
 * Fetches the current user once on the IO scheduler, taking the first emission of the repository
 * stream and erroring if it completes without one.
 */
package app.projects3

import io.reactivex.Single
import app.projects.repo.UserRepository
import com.obvedex.projects.infrastructure.data.model.user.UserInfo

class CurrentUserStream(private val userRepository: UserRepository) {

    /**
     * Emits the first user info from the [UserRepository].
     */
    fun refreshUserInfo(): Single<UserInfo> =
        userRepository.getCurrentUser(true)
            .firstOrError()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
}
