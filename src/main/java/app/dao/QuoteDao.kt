/*
 * Declares quote storage: varargs insert and delete, clearing every quote, and Flowable streams of
 * quotes found by quote id or by project id.
 */
package app.dao

import io.reactivex.Flowable
import com.obvedex.projects.infrastructure.data.model.quote.Quote

abstract class QuoteDao {

    abstract fun deleteAll()

    abstract fun insert(vararg quotes: Quote)

    abstract fun getById(quoteId: String): Flowable<List<Quote>>

    abstract fun getByProjectId(projectId: String): Flowable<List<Quote>>

    abstract fun delete(vararg quotes: Quote)
}
