package projects.quotes

import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.quote.AddAmountQuoteRequest
import com.obvedex.projects.infrastructure.data.model.quote.AddTasksExpensesQuoteRequest
import com.obvedex.projects.infrastructure.data.model.quote.Quote
import projects.api.ProjectsApi

/**
 * Thin wrapper over ProjectsApi for quote creation and retrieval.
 */
class QuoteRepository(private val api: ProjectsApi) {

    /**
     * The result type Single is passed straight through from the API.
     */
    fun addAmountQuote(projectId: String, quoteRequest: AddAmountQuoteRequest): Single<Quote> {
        return api.createProjectAmountQuote(projectId, quoteRequest)
    }

    fun addTasksExpensesQuote(projectId: String, quoteRequest: AddTasksExpensesQuoteRequest): Single<Quote> {
        return api.createQuoteFromTasksAndExpenses(projectId, quoteRequest)
    }

    /**
     * The project id is copied onto every quote so callers can rely on it being set.
     */
    fun getQuotesByProject(projectId: String): Single<List<Quote>> {
        // Maps the response to its quotes, each tagged with the requested project id.
        return api.getQuotes(projectId).map { response ->
            response.items.map { it.copy(projectId = projectId) }
        }
    }
}
