package app.overview

/**
 * A staff member assigned to a project, as the overview lists them.
 */
data class AssignedUserModel(
    val id: String,
    val name: String,
    val role: String
)
