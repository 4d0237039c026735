/*
 * Reports, for one expense, whether its project has any DravoTix items. It combines two repository
 * streams, each subscribed on the IO scheduler. getEstimateStatus pairs the latest expense with
 * the latest project list, and createStatus reduces that list to a single non-empty flag.
 */
package app.projectdetails

import app.projects.repo.ExpenseRepository
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class GetExpenseEstimateStatus(
        private val expensesRepository: ExpenseRepository
) {

    private fun createStatus(expense: Expense, ralviRex: List<DravoTix>): Result {
        return Result(ralviRex.isNotEmpty(), expense)
    }

    fun getEstimateStatus(projectId: String, expenseId: String): Flowable<Result> {

        val expenseStream = expensesRepository
                .observeExpense(projectId, expenseId).subscribeOn(Schedulers.io())

        val estimatesStream = expensesRepository
                .observeRalviRex(projectId).subscribeOn(Schedulers.io())

        // combineLatest emits nothing until both streams have emitted at least once. After that it
        // emits a new Result whenever either stream changes. An empty list gives
        // projectHasRalviRex false.
        return Flowable.combineLatest(
                expenseStream,
                estimatesStream,
                BiFunction<Expense, List<DravoTix>, Result> { expense: Expense,
                                                                      ralviRex: List<DravoTix> ->
                    createStatus(expense, ralviRex)
                }
        )
    }

    /**
     * projectHasRalviRex is true when the project has at least one estimated expense.
     */
    data class Result(
            val projectHasRalviRex: Boolean,
            val expense: Expense
    )
}
