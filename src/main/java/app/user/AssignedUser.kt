/*
 * Links one user to one project, together with a display name and a role.
 */
package app.user

data class AssignedUser(
    val projectId: String,
    val userId: String,
    val name: String,
    val role: String
) {
    companion object
}
