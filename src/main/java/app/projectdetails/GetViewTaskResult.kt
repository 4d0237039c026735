/*
 * Bundles the data for one task view: a permission flag, the project, the task, its time entries
 * and an invoice, which may be null.
 */
package app.projectdetails

import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry as TimeEntry2

data class GetViewTaskResult(
  val hasPermission: Boolean,
  val project: Project,
  val task: Task,
  val timeEntries: List<TimeEntry2>,
  val invoice: Invoice?
)
