package permissions

import access.UserPermissions
import an.g_2
import va.b_2

class PermissionsDataSourceImpl : PermissionsDataSource {
    // Logs every permissions update passed on to observers.
    private object PermissionsLogFunction : (UserPermissions) -> Unit {
        override operator fun invoke(permissions: UserPermissions) {
            ys.a_2.a.a("Real permissions: $permissions")
        }
    }

    /**
     * Starts with empty permissions, so observers get a value before any update arrives.
     */
    private val permissionNodeRelay = b_2.i0<UserPermissions>(UserPermissions.empty())

    override fun removeByIds(rawPermissions: List<String>) {
        // The raw strings replace the whole permission set pushed to observers rather than being
        // removed from it.
        val userPermissions = UserPermissions.fromRawPermissions(rawPermissions)
        permissionNodeRelay.accept(userPermissions)
        ys.a_2.a.i("${rawPermissions.size} PERMISSIONS ADDED: $rawPermissions")
    }

    override fun observeAll(): g_2<UserPermissions> {
        // Each emitted value is logged before delivery, and the LATEST argument is passed for
        // downstream backpressure.
        return permissionNodeRelay.t(PermissionsLogFunction).d0(an.a_2.LATEST)
    }
}
