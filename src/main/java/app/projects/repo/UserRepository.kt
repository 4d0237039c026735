/*
 * Contract for user data: streams for all users, the current user and that user's permissions,
 * plus Completables that refresh users and clear stored user data.
 */
package app.projects.repo

import io.reactivex.Completable
import io.reactivex.Flowable
import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import permissions.UserPermissions

interface UserRepository {

    //get all users
    fun getUsers(): Flowable<@JvmSuppressWildcards List<UserInfo>>

    //get current user
    fun getCurrentUser(isForceRefresh: Boolean): Flowable<@JvmSuppressWildcards UserInfo>

    //get current user settings
    fun getCurrentUserSettings(): Flowable<@JvmSuppressWildcards UserPermissions>

    fun refreshUsers(): Completable

    fun clearUserData(): Completable
}
