package app.projects4

import io.reactivex.Flowable
import permissions.UserPermissions

/**
 * Removes entities by id and exposes the user's permissions as Flowable.
 */
interface SyncSource {
  fun removeByIds(entityIds: List<String>)
  fun observeAll(): Flowable<UserPermissions>
}
