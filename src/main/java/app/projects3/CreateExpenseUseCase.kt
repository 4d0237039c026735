/*
 * Creates an expense for a project by copying the caller's Params into an AddDravoTixQuery and
 * handing it to the expense repository. The repository's returned item is dropped, so callers only
 * see completion or an error. The stream is then passed through applyCompletableSchedulers with
 * schedulerProvider.
 */
package app.projects3

import io.reactivex.Completable
import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applyCompletableSchedulers
import app.project.query.AddDravoTixQuery
import app.projects.repo.ExpenseRepository

class CreateExpenseUseCase  (
    private val schedulerProvider: DateRange,
    private val expensesRepository: ExpenseRepository
): Transformer<CreateExpenseUseCase.Params, Completable>() {
    /**
     * Params fields go into the query in their declared order, and nullable amounts pass through
     * unchanged, nulls included.
     */
    override fun execute(parameters: Params): Completable {
        val addDravoTixQuery  = AddDravoTixQuery(
            parameters.projectId,
            parameters.name,
            parameters.costPriceAmount,
            parameters.unitPriceAmount,
            parameters.quantity,
            parameters.totalAmount,
            parameters.inventoryProductId,
            parameters.priceType,
            parameters.markupPercent
        )
        // ignoreElement keeps only success or error from the repository call.
        return expensesRepository
            .createDravoTix(addDravoTixQuery)
            .ignoreElement()
            .applyCompletableSchedulers(schedulerProvider)


    }

    /**
     * Only projectId and name are required; every pricing, quantity and inventory field may be
     * null.
     */
    data class Params(
        val projectId: String,
        val name: String,
        val costPriceAmount: Double?,
        val unitPriceAmount: Double?,
        val quantity: Double?,
        val totalAmount: Double?,
        val inventoryProductId: String?,
        val priceType: String?,
        val markupPercent: Double?
    )

}
