package app.projects

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice

/**
 * Invoices for a project: database-backed streams, creation requests sent to the API, and a
 * refresh that re-syncs local data.
 */
interface InvoiceDataSource {
    /**
     * Returns a solid stream with all the invoices that are related to the project with the ID of projectId
     * @param projectId The ID of the project.
     * @return an observable stream of invoices related to the project or errors if there was an issue.
     */
    fun observeInvoices(projectId: String): Flowable<List<Invoice>>

    /**
     * Returns a Single stream which contains the results of a invoice creation.
     * @param projectId The ID of the project.
     * @param expenseIds The list of IDs to create invoice from.
     * @param timeEntryIds The list of IDs to create invoice from.
     * @param fixedPriceTaskIds The list of IDs to create invoice from.
     * @param depositAmountToApply The amount of deposits to apply to this invoice creation.
     * @param lineItemGroupType The line item group type we are to use.
     * @param expenseLineItemGroupType The line item group type we are to use for expenses.
     * @param lineItemDescriptionAttributes flags to describe what we are to include in the line item descriptions.
     * @return Returns a [Single] stream which will succeed with the invoice, or an error is transferred otherwise.
     */
    fun createInvoice(projectId: String, expenseIds: List<String>, timeEntryIds: List<String>,
                      fixedPriceTaskIds: List<String>, depositAmountToApply: Double, lineItemGroupType: String, expenseLineItemGroupType: String,
                      lineItemDescriptionAttributes: List<String>?): Single<Invoice>

    /**
     * Returns a Single stream which contains the results of a invoice creation for a given cost.
     * @param projectId The ID of the project.
     * @param amount The cost to use for the invoice
     * @return Returns a [Single] stream which will succeed with the invoice, or an error is transferred otherwise.
     */
    fun createInvoiceForAmount(projectId: String, amount: Double): Single<Invoice>

    /**
     * Sends a request to Projects API to create an invoice for estimate cost
     * @param arguments The parameters to be used to create parameters including the project id, amount to invoice, deposit, task status
     * @return A [Single] stream which will succeed with the created [Invoice].
     */
    fun createEstimateCost(arguments: CreateEstimateCostArguments): Single<Invoice>

    /**
     * Returns a stream with the invoice of invoiceId
     * @param invoiceId The ID of the invoice.
     * @return a stream which will have the invoice
     */
    fun observeInvoice(invoiceId: String): Flowable<Invoice>

    /**
     * Returns a Completable stream which will refresh the Invoices related to the project.
     * @param projectId The ID of the project.
     * @return Returns a [Completable] stream which will succeed or an error is transferred otherwise.
     */
    fun refreshInvoices(projectId: String): Completable

    /**
     * Arguments for an estimate-cost invoice; markAllAsInvoiced and closeProject are sent with the
     * request as flags, and depositToApply is the deposit amount to take off.
     */
    data class CreateEstimateCostArguments constructor(val projectId: String, val amount: Double, val depositToApply: Double, val markAllAsInvoiced: Boolean, val closeProject: Boolean)
}
