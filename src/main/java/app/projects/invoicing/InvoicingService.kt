/*
 * Declares four project operations, each keyed by a project id; ProjectInvoicingService implements
 * them by reading and writing project data through DAOs.
 */
package app.projects.invoicing

import com.obvedex.projects.infrastructure.data.model.invoice.Invoice

interface InvoicingService {
	fun syncProject(projectId: String)
	fun revertInvoice(projectId: String, invoice: Invoice, invoiceDepositAmount: Double)
	fun updateDraftAmount(projectId: String, updatedDepositAmount: Double)
	fun invoiceItems(
	  projectId: String,
	  expenseIds: List<String>,
	  timeEntryIds: List<String>,
	  fixedPriceTaskIds: List<String>,
	  depositIncludedAmount: Double,
	  invoiceId: String
	)
}
