/*
 * Holds the project id and task id that identify one task to view.
 */
package app.projectdetails

data class GetViewTaskParams(
    val projectId: String,
    val taskId: String
)
