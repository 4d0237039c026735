/*
 * Asks the quote data source to create a quote for a project and amount, titled according to
 * titleOption, and applies the schedulers from schedulerProvider to the returned Single.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applySingleSchedulers
import app.projects.QuoteDataSource
import app.quote.display.ProjectNameDisplayOption
import com.obvedex.projects.infrastructure.data.model.quote.Quote
import io.reactivex.Single

class CreateQuoteUseCase(
    private val repository: QuoteDataSource,
    private val schedulerProvider: DateRange
) : Transformer<CreateQuoteUseCase.Params, Single<Quote>>() {

    override fun execute(parameters: Params): Single<Quote> {
        return repository.createQuoteForAmount(parameters.projectId, parameters.amount, parameters.titleOption)
                .applySingleSchedulers(schedulerProvider)
    }

    /**
     * Inputs for execute, handed to createQuoteForAmount in this order.
     */
    data class Params(
        val projectId: String,
        val amount: Double,
        val titleOption: ProjectNameDisplayOption,
    )
}
