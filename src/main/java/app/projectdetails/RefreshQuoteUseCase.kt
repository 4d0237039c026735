/*
 * Refreshes one quote of one project through the quote data source and applies the shared
 * completable schedulers. It adds no logic beyond unpacking RefreshQuoteParams.
 */
package app.projectdetails

import app.datetime.BaseSchedulerProvider
import app.datetime.Transformer
import app.datetime.applyCompletableSchedulers
import app.projects.QuoteDataSource

class RefreshQuoteUseCase(
  private val quoteRepository: QuoteDataSource,
  private val schedulerProvider: BaseSchedulerProvider
) : Transformer<RefreshQuoteParams, io.reactivex.Completable>() {

  override fun execute(parameters: RefreshQuoteParams): io.reactivex.Completable {
    return quoteRepository.refreshQuote(parameters.projectId, parameters.quoteId)
      .applyCompletableSchedulers(schedulerProvider)
  }
}
