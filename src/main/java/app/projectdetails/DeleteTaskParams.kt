/*
 * Pairs a project identifier with the identifier of one task.
 */
package app.projectdetails

data class DeleteTaskParams(
    val projectId: String,
    val taskId: String
)
