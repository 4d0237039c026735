/*
 * Keeps the current UserPermissions in a BehaviorRelay seeded with empty permissions, so each new
 * subscriber gets the latest value at once. removeByIds replaces that whole value with permissions
 * built from raw strings. observeAll exposes the relay as a Flowable that keeps the latest item
 * under backpressure.
 */
package permissions

import permissions.UserPermissions
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import timber.log.Timber

class PermissionsDataSourceImpl : PermissionsDataSource {
    // Logs every permissions update passed on to observers.
    private object PermissionsLogFunction : (UserPermissions) -> Unit {
        override operator fun invoke(permissions: UserPermissions) {
            Timber.d("Real permissions: $permissions")
        }
    }

    private val permissionNodeRelay = BehaviorRelay.createDefault<UserPermissions>(UserPermissions.empty())

    override fun removeByIds(rawPermissions: List<String>) {
        val userPermissions = UserPermissions.fromRawPermissions(rawPermissions)
        permissionNodeRelay.accept(userPermissions)
        Timber.i("${rawPermissions.size} PERMISSIONS ADDED: $rawPermissions")
    }

    override fun observeAll(): Flowable<UserPermissions> {
        // doOnNext sits in each subscriber's own chain, so every observer logs every emission
        // separately.
        return permissionNodeRelay.doOnNext { PermissionsLogFunction(it) }.toFlowable(BackpressureStrategy.LATEST)
    }
}
