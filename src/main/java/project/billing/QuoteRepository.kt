/*
 * Caches quotes in the local database through QuoteDao, with inserts, deletes and Flowable reads.
 * It logs each batch size with Timber and forwards InvoicingService calls to the injected
 * recalculator by delegation.
 */
package project.billing

import io.reactivex.Flowable

import app.dao.QuoteDao
import app.projects.invoicing.InvoicingService

import com.obvedex.projects.infrastructure.data.datasource.model.NoDataException
import com.obvedex.projects.infrastructure.data.model.quote.Quote

import timber.log.Timber

class QuoteRepository(private val quoteDao: QuoteDao,
                      private val projectRecalculator: InvoicingService)
    : InvoicingService by projectRecalculator {

    fun deleteQuotes(quotes: List<Quote>) {
        quoteDao.delete(*quotes.toTypedArray())
        Timber.i("${quotes.size} QUOTES DELETED FROM DATABASE")
    }

    /**
     * An empty DAO emission throws NoDataException, so subscribers asking for an unknown id get an
     * error instead of a null quote.
     */
    fun getQuoteById(quoteId: String): Flowable<Quote> = quoteDao.getById(quoteId)
        .map { quotes ->
            quotes.firstOrNull()
                ?: throw NoDataException()
        }

    /**
     * doOnNext logs once for every list the DAO emits, not once per call.
     */
    fun getQuotesForProject(projectId: String): Flowable<List<Quote>> = quoteDao.getByProjectId(projectId)
        .doOnNext { quotes ->
            Timber.i("${quotes.size} QUOTES FROM DATABASE")
        }

    fun addQuotes(quotes: List<Quote>) {
        quoteDao.insert(*quotes.toTypedArray())
        Timber.i("${quotes.size} QUOTES ADDED TO DATABASE")
    }
}
