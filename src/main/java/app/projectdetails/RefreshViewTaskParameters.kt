/*
 * Identifies one task within a project by both ids.
 */
package app.projectdetails

data class RefreshViewTaskParameters(
  val projectId: String,
  val taskId: String
)
