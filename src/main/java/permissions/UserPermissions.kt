/*
 * A set lookup over the permissions parsed from the server's raw list; has and hasPermission give
 * the same answer.
 */
package permissions

/** The permissions that the signed-in user holds. */
data class UserPermissions(val permissions: Set<Permission>) {

    fun hasPermission(permission: Permission): Boolean = permission in permissions

    fun has(permission: Permission): Boolean = hasPermission(permission)

    /**
     * Parsing also drops duplicates, so TIME_VIEW_STAFF and time_view_staff become one entry.
     */
    companion object {
        @JvmStatic
        fun empty() = UserPermissions(emptySet())

        /** Raw names that the app does not know are left out. */
        @JvmStatic
        fun fromRawPermissions(rawPermissions: List<String>) =
            UserPermissions(rawPermissions.mapNotNull(Permission::fromRaw).toSet())
    }
}
