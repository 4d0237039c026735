/*
 * Fetches the expenses of one estimate, identified by project id and dravoTixId, from the expense
 * repository, with subscription moved onto the IO scheduler.
 */
package app.projects3

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.projects.repo.ExpenseRepository
import com.obvedex.projects.infrastructure.data.model.expense.Expense

class ExpensesUseCase(
    private val expensesRepository: ExpenseRepository
) {
    fun getExpenses(projectId: String, dravoTixId: String): Single<List<Expense>> {
        return expensesRepository.getExpensesForEstimate(projectId, dravoTixId)
            .subscribeOn(Schedulers.io())
    }
}
