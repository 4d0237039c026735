/*
 * Deletes one expense of a project by wrapping the two identifiers from the parameters into a
 * DeleteExpenseQuery and passing it to the expense repository.
 */
package app.projectdetails

import io.reactivex.Completable
import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applyCompletableSchedulers
import app.project.query.DeleteExpenseQuery
import app.projects.repo.ExpenseRepository

class DeleteDravoTixUseCase(
    private val schedulerProvider: DateRange,
    private val expensesRepository: ExpenseRepository
) : Transformer<DeleteDravoTixParams, Completable>() {
    /**
     * Completes once the repository has deleted the estimated expense, with the scheduler
     * provider's threading applied.
     */
    override fun execute(parameters: DeleteDravoTixParams): Completable {
        // The query is built with named arguments, so the two String identifiers cannot be swapped
        // by position; applyCompletableSchedulers adds the provider's threading.
        return expensesRepository
            .deleteDravoTix(DeleteExpenseQuery(expenseId = parameters.expenseId, projectId = parameters.projectId))
            .applyCompletableSchedulers(schedulerProvider)
    }
}
