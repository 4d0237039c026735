/*
 * Turns invoice arguments into a data-source request and starts it on the IO scheduler. The use
 * case's own Arguments mirror the data source's CreateEstimateCostArguments field for field, so
 * callers never touch that type.
 */
package app.projectdetails

import app.projects.InvoiceDataSource
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class CreateInvoiceUseCase(
    private val invoiceRepository: InvoiceDataSource
) {

    data class Arguments(
        val projectId: String,
        val amount: Double,
        val depositToApply: Double,
        val markAllAsInvoiced: Boolean,
        val closeProject: Boolean
    )

    /**
     * Creates an invoice through the data source's createEstimateCost call and returns a Single of
     * the resulting Invoice.
     */
    fun createInvoice(arguments: Arguments): Single<Invoice> {
        val dataSourceArguments = InvoiceDataSource.CreateEstimateCostArguments(
            projectId = arguments.projectId,
            amount = arguments.amount,
            depositToApply = arguments.depositToApply,
            markAllAsInvoiced = arguments.markAllAsInvoiced,
            closeProject = arguments.closeProject,
        )
        /**
         * subscribeOn moves the subscription, and so the repository call, onto the IO scheduler.
         */
        return invoiceRepository
            .createEstimateCost(dataSourceArguments)
            .subscribeOn(Schedulers.io())
    }
}
