/*
 * Sets or clears the invoiced flag on one expense through the repository, subscribing the returned
 * Completable on the io scheduler.
 */
package app.projectdetails

import app.projects.repo.ExpenseRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class MarkExpenseInvoicedUseCase(
        private val expensesRepository: ExpenseRepository
) {
    fun markExpenseInvoiced(
            projectId: String, expenseId: String, markAsInvoiced: Boolean
    ): Completable {
        return expensesRepository.markExpenseAsInvoiced(projectId, expenseId, markAsInvoiced)
                .subscribeOn(Schedulers.io())
    }
}
