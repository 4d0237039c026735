package permissions

import access.UserPermissions
import an.g_2
import app.projects4.SyncSource

/**
 * Passes every call straight to the data source, adding no caching or transformation.
 */
class PermissionsRepository(private val permissionsDataSource: PermissionsDataSource) : SyncSource {
    override fun removeByIds(rawPermissions: List<String>) {
        permissionsDataSource.removeByIds(rawPermissions)
    }

    override fun observeAll(): g_2<UserPermissions> {
        return permissionsDataSource.observeAll()
    }
}
