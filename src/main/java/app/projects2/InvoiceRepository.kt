/*
 * Creation returns the new Invoice once in a Single. getInvoice reads one invoice as a Flowable,
 * and clearInvoices completes for a whole project.
 */
package app.projects2

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice

/**
 * Invoices of a project for the screens.
 */
interface InvoiceRepository {

    fun createDepositInvoice(projectId: String, amount: Double): Single<Invoice>

    /**
     * The three id lists choose what is billed, and the description attributes may be null.
     */
    fun createInvoice(projectId: String, expenseIds: List<String>, timeEntryIds: List<String>, fixedPriceTaskIds: List<String>, depositToApply: Double, lineItemGroupType: String, expenseLineItemGroupType: String, lineItemDescriptionAttributes: List<String>?): Single<Invoice>

    fun getInvoice(invoiceId: String): Flowable<Invoice>

    fun clearInvoices(projectId: String): Completable
}
