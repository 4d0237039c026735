package app.projectdetails

/**
 * Identifies a task within a project.
 */
internal data class GetViewTaskParams(
    val projectId: String,
    val taskId: String
)
