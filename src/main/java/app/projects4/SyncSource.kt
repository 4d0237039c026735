package app.projects4

import an.g_2
import permissions.UserPermissions

/**
 * Removes entities by id and exposes the user's permissions as g_2.
 */
interface SyncSource {
  fun removeByIds(entityIds: List<String>)
  fun observeAll(): g_2<UserPermissions>
}
