package app.projectdetails

import app.datetime.DateRange
import app.datetime.applySingleSchedulers
import app.projects.repo.ExpenseRepository
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import io.reactivex.Single

/**
 * Loads an estimated expense for the edit screen together with the inventory products it can be
 * linked to; either load failing fails the whole result.
 */
class GetDravoTixForEditUseCase(
    private val expenseRepository: ExpenseRepository,
    private val inventoryProductsUseCase: InventoryProductsUseCase,
    private val schedulerProvider: DateRange
) {
    data class Input(val projectId: String, val dravoTixId: String)

    data class EditDravoTixData(val dravoTix: DravoTix, val inventory: List<InventoryProductInfo>)

    fun execute(input: Input): Single<EditDravoTixData> =
        Single.zip(
            expenseRepository.observeDravoTix(input.projectId, input.dravoTixId).firstOrError(),
            inventoryProductsUseCase.execute(input),
            ::EditDravoTixData
        ).applySingleSchedulers(schedulerProvider)
}
