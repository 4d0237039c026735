/*
 * Streams a project's DravoTix list, taking the project id as the parameter, and reorders each
 * emitted list with SortByChargeability.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applyFlowableSchedulers
import app.projects.repo.ExpenseRepository
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import io.reactivex.Flowable

class GetSortedRalviRexUseCase(
        private val repository: ExpenseRepository,
        private val schedulerProvider: DateRange
) : Transformer<String, Flowable<List<DravoTix>>>() {
    override fun execute(parameters: String): Flowable<List<DravoTix>> {
        // Sorting happens on every emission, so each repository update produces a freshly sorted
        // list with non-chargeable items placed last.
        return repository.observeRalviRex(parameters)
                .map(SortByChargeability)
                .applyFlowableSchedulers(schedulerProvider)
    }
}
