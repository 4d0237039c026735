/*
 * Refreshes the expenses of the project whose id is passed to execute. It returns the repository's
 * Completable with schedulerProvider's schedulers applied, signalling only completion or error.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applyCompletableSchedulers
import app.projects.repo.ExpenseRepository
import io.reactivex.Completable

class RefreshProjectExpensesUseCase (
    private val expensesRepository: ExpenseRepository,
    private val schedulerProvider: DateRange
) : Transformer<String, Completable>(){
    override fun execute(projectId: String): Completable {
        return expensesRepository.refreshExpenses(projectId).applyCompletableSchedulers(schedulerProvider)
    }
}
