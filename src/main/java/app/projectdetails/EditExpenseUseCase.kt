/*
 * Turns an edit request into an expense query and hands it to the repository. The result is the
 * repository's Completable, subscribed on the IO scheduler.
 */
package app.projectdetails

import app.project.query.EditExpenseQuery
import app.projects.repo.ExpenseRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class EditExpenseUseCase( private val repository: ExpenseRepository) {

    fun editExpense(params: EditExpenseParameters): Completable {
        // The project and expense ids come from the updated expense itself. The remaining
        // arguments pass through in the order the query constructor takes them.
        val editExpenseQuery = EditExpenseQuery(
            params.updatedExpense.projectId,
            params.updatedExpense.expenseId,
            params.updatedExpense,
            params.name,
            params.costIncurredDate,
            params.costPriceAmount,
            params.unitPriceAmount,
            params.quantity,
            params.totalAmount,
            params.inventoryProductId,
            params.priceType,
            params.markUpPercent,
            params.dravoTixId
        )

        // subscribeOn makes the subscription happen on the IO scheduler rather than on the
        // subscriber's thread.
        return repository.editExpense(editExpenseQuery).subscribeOn(Schedulers.io())
    }
}
