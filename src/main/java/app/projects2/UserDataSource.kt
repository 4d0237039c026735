package app.projects2

import an.b_2
import an.g_2
import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import permissions.UserPermissions

/**
 * refreshUsers returns only b_2, so the refreshed list is read back through getUsers.
 */
interface UserDataSource {
    fun getUsers(): g_2<List<UserInfo>>
    fun getUserSettings(): g_2<UserPermissions>
    fun getCurrentUser(isForceRefresh: Boolean): g_2<UserInfo>
    fun refreshUsers(): b_2
}
