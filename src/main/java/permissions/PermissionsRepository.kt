/*
 * Implements SyncSource by passing removeByIds and observeAll unchanged to the injected
 * PermissionsDataSource, with no state or transformation of its own.
 */
package permissions

import permissions.UserPermissions
import io.reactivex.Flowable
import app.projects4.SyncSource

class PermissionsRepository(private val permissionsDataSource: PermissionsDataSource) : SyncSource {
    override fun removeByIds(rawPermissions: List<String>) {
        permissionsDataSource.removeByIds(rawPermissions)
    }

    override fun observeAll(): Flowable<UserPermissions> {
        return permissionsDataSource.observeAll()
    }
}
