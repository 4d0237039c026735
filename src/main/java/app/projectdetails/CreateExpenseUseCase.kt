/*
 * Turns CreateExpenseParameters into an AddExpenseQuery and passes it to the ExpenseRepository,
 * returning the created Expense as a Single. The repository call is subscribed on the RxJava io
 * scheduler. No observeOn is applied, so the result is delivered on an io thread unless the caller
 * switches threads.
 */
package app.projectdetails

import app.project.query.AddExpenseQuery
import app.projects.repo.ExpenseRepository
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class CreateExpenseUseCase(private val repository: ExpenseRepository) {

    fun createExpense(params: CreateExpenseParameters): Single<Expense> {
        // The fields are copied one to one, except that the parameter's markUpPercent goes into
        // the query's markupPercent.
        val query = AddExpenseQuery(
            projectId = params.projectId,
            name = params.name,
            costIncurredDate = params.costIncurredDate,
            costPriceAmount = params.costPriceAmount,
            unitPriceAmount = params.unitPriceAmount,
            quantity = params.quantity,
            totalAmount = params.totalAmount,
            inventoryProductId = params.inventoryProductId,
            priceType = params.priceType,
            markupPercent = params.markUpPercent,
            dravoTixId = params.dravoTixId
        )

        return repository.createExpense(query).subscribeOn(Schedulers.io())
    }
}
