package app.projects

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.quote.display.ProjectNameDisplayOption
import app.quote.display.QuoteItemDisplayOption
import com.obvedex.projects.infrastructure.data.model.quote.Quote

/**
 * Quotes for a project: database streams, creation and deletion through the API, and a refresh
 * from remote data.
 */
interface QuoteDataSource {
    /**
     * Returns a solid stream with all the quotes that are related to the project with the ID of projectId
     * @param projectId The ID of the project.
     * @return an observable stream of quotes related to the project or errors if there was an issue.
     */
    fun observeQuotes(projectId: String): Flowable<List<Quote>>

    /**
     * Returns a Completable stream which will insert all of the Quotes related to the projectId passed in, by
     * retrieving remote data from the API first.
     * @param projectId The ID of the project.
     * @return Returns a [Completable] stream which will succeed or an error is transferred otherwise.
     */
    fun refreshQuotes(projectId: String): Completable
    fun refreshQuote(projectId: String, quoteId: String): Completable

    /**
     * Returns a Single stream which contains the results of a quote creation.
     * @param projectId The ID of the project.
     * @param dravoTixIds The IDs of the expenses selected to be used for the quote
     * @param taskIds  The IDs of the project's tasks selected to be used for the quote
     * @param amount  The cost for the quote
     * @param titleOption Determines the quote title that will be displayed.
     * @return Returns a [Single] stream which will succeed with the quote, or an error is transferred otherwise.
     */
    fun createQuote(projectId: String, titleOption: ProjectNameDisplayOption, lineItemGroupType: QuoteItemDisplayOption, dravoTixIds: List<String>?, taskIds: List<String>?, amount: Double): Single<Quote>

    /**
     * Returns a Single stream which contains the results of a quote creation.
     * @param projectId The ID of the project.
     * @param amount The cost to use for the quote
     * @param titleOption Determines how the title of the quote will be displayed.
     * @return Returns a [Single] stream which will succeed with the quote, or an error is transferred otherwise.
     */
    fun createQuoteForAmount(projectId: String, amount: Double, titleOption: ProjectNameDisplayOption): Single<Quote>

    /**
     * Returns a stream with the quote of quoteId
     * @param quoteId The ID of the quote.
     * @return a stream which will have the quote
     */
    fun observeQuote(quoteId: String): Flowable<Quote>

    /**
     * Returns a Completable stream which will delete the Quote of ID quoteId.
     * @param projectId The ID of the project.
     * @param quoteId The ID of the quote.
     * @return Returns a [Completable] stream which will succeed or an error is transferred otherwise.
     */
    fun deleteQuote(projectId: String, quoteId: String): Completable
}
