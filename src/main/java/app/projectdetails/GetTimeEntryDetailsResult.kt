/*
 * Bundles a time entry with the user id and permissions, plus its invoice, task and project, each
 * of which may be absent.
 */
package app.projectdetails

import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import permissions.UserPermissions

data class GetTimeEntryDetailsResult(
    val timeEntry: TimeEntry,
    val userId: String,
    val permissions: UserPermissions,
    val invoice: Invoice?,
    val task: Task?,
    val project: Project?
)
