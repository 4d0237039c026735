/*
 * Sets or clears the invoiced flag on a batch of a project's expenses through the expense
 * repository, subscribing on the IO scheduler.
 */
package app.projectdetails

import app.projects.repo.ExpenseRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class MarkExpensesInvoicedUseCase(
    private val expensesRepository: ExpenseRepository
) {
    fun markExpensesInvoiced(
        projectId: String,
        expenseIds: List<String>,
        markAsInvoiced: Boolean
    ): Completable {
        return expensesRepository.markExpensesAsInvoiced(projectId, expenseIds, markAsInvoiced).subscribeOn(Schedulers.io())
    }
}
