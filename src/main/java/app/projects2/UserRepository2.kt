/*
 * Implements UserDataSource by forwarding each call to the wrapped UserRepository and applying
 * schedulerProvider's schedulers to the returned stream. The data itself is not changed.
 */
package app.projects2

import app.datetime.SchedulerProvider
import app.datetime.applyCompletableSchedulers
import app.datetime.applyFlowableSchedulers
import app.projects.repo.UserRepository
import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import io.reactivex.Completable
import io.reactivex.Flowable
import permissions.UserPermissions

/**
 * Users for the screens: the user repository's streams, on the screens' schedulers.
 */
class UserRepository2(
    private val schedulerProvider: SchedulerProvider,
    private val userRepository: UserRepository
) : UserDataSource {

    override fun getUsers(): Flowable<List<UserInfo>> =
        userRepository.getUsers().applyFlowableSchedulers(schedulerProvider)

    /**
     * getUserSettings maps onto getCurrentUserSettings, which gives the current user's
     * UserPermissions.
     */
    override fun getUserSettings(): Flowable<UserPermissions> =
        userRepository.getCurrentUserSettings().applyFlowableSchedulers(schedulerProvider)

    /**
     * isForceRefresh is passed to the wrapped repository as it is.
     */
    override fun getCurrentUser(isForceRefresh: Boolean): Flowable<UserInfo> =
        userRepository.getCurrentUser(isForceRefresh).applyFlowableSchedulers(schedulerProvider)

    override fun refreshUsers(): Completable =
        userRepository.refreshUsers().applyCompletableSchedulers(schedulerProvider)
}
