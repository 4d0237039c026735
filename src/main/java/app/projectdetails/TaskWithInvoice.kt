/*
 * Pairs a task with an invoice that may be null.
 */
package app.projectdetails

import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.tasks.Task

data class TaskWithInvoice(
    val task: Task,
    val invoice: Invoice?
)
