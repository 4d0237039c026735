/*
 * Bundles time entries and chargeable tasks with lookups from invoice id to number and task id to
 * task.
 */
package app.projectdetails

import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry

data class GetTimeOverviewInfoResult(
    val timeEntries: List<TimeEntry>,
    val chargeableTasks: List<Task>,
    val invoiceIdToNumberMap: Map<String?, String?>,
    val taskIdToTaskMap: Map<String, Task>
)
