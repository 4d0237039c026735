/*
 * Collects project overview data: three permission flags, a Project that may be null, a task list,
 * and the invoice, quote and assigned-user list models.
 */
package app.projectdetails

import app.overview.AssignedUserModel
import app.overview.InvoiceListModel
import app.overview.QuoteListModel
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.tasks.Task

data class GetProjectOverviewResult(
  val hasInvoicePermission: Boolean,
  val hasQuotePermission: Boolean,
  val hasAssignedUserPermission: Boolean,
  val project: Project?,
  val tasks: List<Task>,
  val invoiceListModels: List<InvoiceListModel>,
  val quoteListModels: List<QuoteListModel>,
  val assignedUserModels: List<AssignedUserModel>
)
