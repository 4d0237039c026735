package app.projects

import app.datetime.syncStreams
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.quote.display.ProjectNameDisplayOption
import app.quote.display.QuoteItemDisplayOption
import com.obvedex.projects.infrastructure.data.model.quote.AddAmountQuoteRequest
import com.obvedex.projects.infrastructure.data.model.quote.AddTasksExpensesQuoteRequest
import com.obvedex.projects.infrastructure.data.model.quote.Quote
import project.billing.QuoteRepository
import projects.quotes.QuoteRepository as QuoteApi

/**
 * [QuoteDataSource] implementation that combines the quotes API with a local database store.
 */
class QuoteRepositoryImpl(
    private val api: QuoteApi,
    private val db: QuoteRepository
) : QuoteDataSource {

    /**
     * Subscribing to this function will fetch quotes for the given projectId
     * from local store, and subscribe to changes in it.
     *
     * @param projectId identifier of the project the quotes are under.
     * @return stream of quotes under the given project.
     */
    override fun observeQuotes(projectId: String): Flowable<List<Quote>> {
        // Reads local storage only; call refreshQuotes to pull API changes into it.
        return db.getQuotesForProject(projectId)
    }

    /**
     * Calling this will fetch quotes from the projects API filtered by the given Project ID,
     * and subsequently synchronise them with the quotes in the database.
     *
     * @param projectId identifier of the project the quotes are under.
     * @return empty stream for subscription.
     */
    override fun refreshQuotes(projectId: String): Completable {
        val apiQuotes = api.getQuotesByProject(projectId)
        // firstOrError takes one snapshot of the stored quotes, so the sync can complete rather
        // than staying subscribed to database updates.
        val dbQuotes = db.getQuotesForProject(projectId).firstOrError()

        // Identity for the sync is quoteId alone; the deleted and added lists go to the matching
        // database calls.
        return syncStreams(
            apiQuotes, dbQuotes,
            { lhs, rhs -> lhs.quoteId == rhs.quoteId },
            { deleted: List<Quote> -> db.deleteQuotes(deleted) },
            { added: List<Quote> -> db.addQuotes(added) }
        )
    }

    /**
     * Creates a new quote under the given Project ID with a list of specified task, expense IDs
     * and options, and stores it locally on success.
     *
     * @param projectId identifier or the project the quote is under.
     * @return Stream of the new quote, on successful creation.
     */
    override fun createQuote(
        projectId: String,
        titleOption: ProjectNameDisplayOption,
        lineItemGroupType: QuoteItemDisplayOption,
        dravoTixIds: List<String>?,
        taskIds: List<String>?,
        amount: Double
    ): Single<Quote> {
        // Nothing is stored locally until the API returns the created quote.
        val apiQuote = api.addTasksExpensesQuote(
            projectId,
            AddTasksExpensesQuoteRequest(
                dravoTixIds = dravoTixIds.orEmpty(),
                taskIds = taskIds.orEmpty(),
                titleOption = titleOption.apiRef,
                lineItemGroupType = lineItemGroupType.apiRef,
                total = amount
            )
        )
        // doOnSuccess writes to the database before the quote is emitted; a failed request leaves
        // storage untouched.
        return apiQuote.doOnSuccess { db.addQuotes(listOf(it)) }
    }

    /**
     * Fetches the quotes of the given project from the API and stores the quote with the given
     * quote ID locally, if it is among them.
     *
     * @param projectId identifier of the project quote is under.
     * @param quoteId identifier of the quote to refresh.
     * @return empty stream for subscription.
     */
    override fun refreshQuote(projectId: String, quoteId: String): Completable {
        val apiQuotes = api.getQuotesByProject(projectId)
        // fromAction defers the database write until the API list arrives; nothing is deleted
        // locally, even if the quote is gone from the API.
        return apiQuotes.flatMapCompletable { quotes ->
            Completable.fromAction { selectQuote(quotes, quoteId) }
        }
    }

    /**
     * Returns a stream of the quote with the given ID, if it exists in local storage.
     *
     * @param quoteId identifier of the quote to return.
     * @return Stream of the quote.
     */
    override fun observeQuote(quoteId: String): Flowable<Quote> {
        return db.getQuoteById(quoteId)
    }

    /**
     * Creates a new quote under the given Project ID with an amount and title option, and stores
     * it locally on success.
     *
     * @param projectId identifier or the project the quote is under.
     * @param amount the total amount of the quote.
     * @param titleOption how the quote title should be set.
     * @return Stream of the new quote, on successful creation.
     */
    override fun createQuoteForAmount(
        projectId: String,
        amount: Double,
        titleOption: ProjectNameDisplayOption
    ): Single<Quote> {
        val apiQuote = api.addAmountQuote(
            projectId = projectId,
            quoteRequest = AddAmountQuoteRequest(
                amount = amount,
                titleOption = titleOption.apiRef
            )
        )
        // Stored only after the API succeeds; a failed request writes nothing.
        return apiQuote.doOnSuccess { db.addQuotes(listOf(it)) }
    }

    /**
     * The projects API has no quote deletion, so this removes the quote from local storage only.
     */
    override fun deleteQuote(projectId: String, quoteId: String): Completable {
        return db.getQuoteById(quoteId).firstOrError()
            .flatMapCompletable { quote -> Completable.fromAction { db.deleteQuotes(listOf(quote)) } }
    }

    /**
     * Stores only the first quote whose id matches; does nothing when none matches.
     */
    private fun selectQuote(quotes: List<Quote>, quoteId: String) {
        quotes.find { it.quoteId == quoteId }?.also {
            db.addQuotes(listOf(it))
        }
    }
}
