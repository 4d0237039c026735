/*
 * Adapts the invoice data source to InvoiceRepository. Each call is forwarded unchanged, and the
 * schedulers from schedulerProvider are applied to the returned Single, Flowable or Completable.
 * No request processor is involved, so repeated calls are not keyed or shared in this class.
 */
package app.projects2

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.datetime.DateRange
import app.datetime.applyCompletableSchedulers
import app.datetime.applyFlowableSchedulers
import app.datetime.applySingleSchedulers
import app.projects.InvoiceDataSource
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice

class InvoiceRepository2(private val schedulerProvider: DateRange, private val repository: InvoiceDataSource) : InvoiceRepository {

    /**
     * Without Single.defer, the data-source method is called on the caller's thread when this
     * method runs. Only the subscription work moves to the applied schedulers.
     */
    override fun createDepositInvoice(projectId: String, amount: Double): Single<Invoice> {
        return repository.createInvoiceForAmount(projectId, amount)
                .applySingleSchedulers(schedulerProvider)
    }

    /**
     * The call is wrapped in Single.defer so the data source runs when subscribed, on the applied
     * schedulers, not on the caller's thread.
     */
    override fun createInvoice(projectId: String, expenseIds: List<String>, timeEntryIds: List<String>, fixedPriceTaskIds: List<String>, depositToApply: Double, lineItemGroupType: String, expenseLineItemGroupType: String, lineItemDescriptionAttributes: List<String>?): Single<Invoice> {
        return Single.defer { repository.createInvoice(projectId, expenseIds, timeEntryIds, fixedPriceTaskIds, depositToApply, lineItemGroupType, expenseLineItemGroupType, lineItemDescriptionAttributes) }
                .applySingleSchedulers(schedulerProvider)
    }

    override fun getInvoice(invoiceId: String): Flowable<Invoice> {
        return repository.observeInvoice(invoiceId)
                .applyFlowableSchedulers(schedulerProvider)
    }

    /**
     * Clearing is delegated to refreshInvoices. The Completable completes or fails exactly as that
     * call does.
     */
    override fun clearInvoices(projectId: String): Completable {
        return repository.refreshInvoices(projectId)
                .applyCompletableSchedulers(schedulerProvider)
    }
}
