/*
 * Combines one project and one quote into GetQuoteResult values that update as either source
 * changes. Each source subscribes on the subscriber scheduler and has an error callback that
 * throws a SyncException tagged with the failing step, PROJECT or QUOTE. Results are delivered on
 * the observer scheduler.
 */
package app.projectdetails

import app.datetime.SchedulerProvider
import app.datetime.Transformer
import app.projects.QuoteDataSource
import app.projects.repo.ProjectRepositoryImpl
import app.sync.SyncException
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.quote.Quote
import io.reactivex.Flowable

class GetProjectWithQuote(private val projectsRepository: ProjectRepositoryImpl,
                          private val quoteRepository: QuoteDataSource,
                          private val schedulerProvider: SchedulerProvider
): Transformer<GetViewQuoteParams, Flowable<GetQuoteResult>>() {

    override fun execute(parameters: GetViewQuoteParams): Flowable<GetQuoteResult> {
        val projectFlowable = projectsRepository.getProject(parameters.projectId)
            .doOnError(ProjectErrorMapper::throwProjectError)
            .subscribeOn(schedulerProvider.subscriberScheduler)
        val quoteFlowable = quoteRepository.observeQuote(parameters.quoteId)
            .doOnError(QuoteErrorMapper::throwQuoteError)
            .subscribeOn(schedulerProvider.subscriberScheduler)

        // combineLatest emits nothing until both sources have emitted once; after that, each
        // emission from either side is paired with the other's latest value.
        return Flowable.combineLatest(projectFlowable, quoteFlowable, { project, quote
            -> combineProjectQuote(project, quote) })
            .observeOn(schedulerProvider.observerScheduler)
    }

    private fun combineProjectQuote(project: Project, quote: Quote): GetQuoteResult {
        return GetQuoteResult(project, quote)
    }

    /**
     * Never returns normally; it always throws, with the original error as the cause.
     */
    object ProjectErrorMapper {
        fun throwProjectError(error: Throwable) {
            throw SyncException(step = SyncException.SyncStep.PROJECT, cause = error)
        }
    }

    object QuoteErrorMapper {
        fun throwQuoteError(error: Throwable) {
            throw SyncException(step = SyncException.SyncStep.QUOTE, cause = error)
        }
    }

}
