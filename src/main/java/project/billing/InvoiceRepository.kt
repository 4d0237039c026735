/*
 * Caches invoices in the local database through InvoiceDao, logging each batch size with Timber,
 * and hands every InvoicingService call to the injected recalculator through Kotlin class
 * delegation.
 */
package project.billing

import io.reactivex.Flowable

import app.dao.InvoiceDao
import app.projects.invoicing.InvoicingService

import com.obvedex.projects.infrastructure.data.datasource.model.NoDataException
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice

import timber.log.Timber

class InvoiceRepository(private val invoiceDao: InvoiceDao,
                        private val projectRecalculator: InvoicingService)
    : InvoicingService by projectRecalculator {

    fun deleteInvoices(invoices: List<Invoice>) {
        // The list is spread as varargs, so an empty list still reaches the DAO and logs a count
        // of zero.
        invoiceDao.delete(*invoices.toTypedArray())
        Timber.i("${invoices.size} INVOICES DELETED FROM DATABASE")
    }

    /**
     * Only the first element of each list the DAO emits is kept; an empty list throws
     * NoDataException inside map, which ends the stream with an error.
     */
    fun getInvoiceById(invoiceId: String): Flowable<Invoice> = invoiceDao.getById(invoiceId)
        .map { invoices ->
            invoices.firstOrNull()
                ?: throw NoDataException()
        }

    fun getInvoicesForProject(projectId: String): Flowable<List<Invoice>> = invoiceDao.getByProjectId(projectId)
        .doOnNext { invoices ->
            Timber.i("${invoices.size} INVOICES FROM DATABASE")
        }

    fun addInvoices(invoices: List<Invoice>) {
        invoiceDao.insert(*invoices.toTypedArray())
        Timber.i("${invoices.size} INVOICES ADDED TO DATABASE")
    }
}
