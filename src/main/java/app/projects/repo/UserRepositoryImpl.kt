/*
 * Serves user data from a remote source, a cache, local storage and a permissions source.
 * getCurrentUser can skip the cache on force refresh. Each remote user it fetches is cached, and
 * its listed permission ids are removed from the permissions source, before it is emitted.
 */
package app.projects.repo

import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import app.projects4.ProjectUsersRepository
import app.projects4.SyncSource
import app.projects4.UserInfoCache
import app.projects4.UsersRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import permissions.UserPermissions

open class UserRepositoryImpl(
    private val remote: ProjectUsersRepository,
    private val cache: UserInfoCache,
    private val local: UsersRepository,
    private val permissionsDataSource: SyncSource
) : UserRepository {

    override fun getUsers(): Flowable<List<UserInfo>> {
        return local.getUsers()
    }

    override fun getCurrentUserSettings(): Flowable<UserPermissions> {
        return permissionsDataSource.observeAll()
    }

    override fun getCurrentUser(isForceRefresh: Boolean): Flowable<UserInfo> {

        val api = remote.getUserInfo()
            .flatMap { user ->
                cache.saveUserInfo(user)
                // Removes from the permissions source every id listed on the fetched user.
                permissionsDataSource.removeByIds(user.permissions)
                Flowable.just(user)
            }

        return when (isForceRefresh) {
            true -> api
            // Without a force refresh, the remote is used only when the cache is empty, and only
            // its first emitted user is taken.
            false -> cache.getCachedUserInfo()
                .switchIfEmpty(api.firstElement())
                .toFlowable()
        }
    }

    override fun clearUserData(): Completable = Completable.fromAction { local.deleteUsers() }

    override fun refreshUsers(): Completable {
        return remote.getUsers()
            .flatMapCompletable {
                Completable.fromAction {
                    // Spreads the fetched list into the varargs form that saveUsers takes.
                    local.saveUsers(*it.toTypedArray())
                }
            }
    }
}
