/*
 * Bundles user permissions, a task list and a map from invoice ids to invoice numbers.
 */
package app.projectdetails

import permissions.UserPermissions
import com.obvedex.projects.infrastructure.data.model.tasks.Task

data class GetAllTasksResult(
  val permissions: UserPermissions,
  val tasks: List<Task>,
  val invoiceIdToNumberMap: Map<String, String>
)
