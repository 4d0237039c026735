/*
 * Creates a quote by passing each Params field to QuoteDataSource.createQuote and applying
 * applySingleSchedulers with the injected DateRange. As a Transformer subclass, its work is done
 * in execute, which takes one Params value.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applySingleSchedulers
import app.projects.QuoteDataSource
import app.quote.display.ProjectNameDisplayOption
import app.quote.display.QuoteItemDisplayOption
import com.obvedex.projects.infrastructure.data.model.quote.Quote
import io.reactivex.Single

class CreateQuoteUseCase2(
    private val repository: QuoteDataSource,
    private val schedulerProvider: DateRange
) : Transformer<CreateQuoteUseCase2.Params, Single<Quote>>() {

    data class Params(
        val projectId: String,
        val titleOption: ProjectNameDisplayOption,
        val lineItemGroupType: QuoteItemDisplayOption,
        val dravoTixIds: List<String>,
        val taskIds: List<String>,
        val amount: Double
    )

    /**
     * The arguments are passed by position, so their order must match the parameter list of
     * createQuote: projectId, titleOption, lineItemGroupType, dravoTixIds, taskIds, amount.
     */
    override fun execute(parameters: Params): Single<Quote> {
        return repository.createQuote(
            parameters.projectId,
            parameters.titleOption,
            parameters.lineItemGroupType,
            parameters.dravoTixIds,
            parameters.taskIds,
            parameters.amount
        ).applySingleSchedulers(schedulerProvider)
    }
}
