package app.projects2

import io.reactivex.Completable
import io.reactivex.Flowable
import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import permissions.UserPermissions

/**
 * refreshUsers returns only Completable, so the refreshed list is read back through getUsers.
 */
interface UserDataSource {
    fun getUsers(): Flowable<List<UserInfo>>
    fun getUserSettings(): Flowable<UserPermissions>
    fun getCurrentUser(isForceRefresh: Boolean): Flowable<UserInfo>
    fun refreshUsers(): Completable
}
