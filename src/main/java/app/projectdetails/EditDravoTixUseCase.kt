/*
 * Gathers what is needed to edit one expense: the expense itself and the inventory product list.
 * Both are loaded on the subscriber scheduler, zipped into an EditDravoTixData and delivered on
 * the observer scheduler.
 */
package app.projectdetails

import io.reactivex.Single
import app.datetime.DateRange
import app.datetime.Transformer
import app.projects.repo.ExpenseRepository
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo

class EditDravoTixUseCase(
    private val getInventoryProductInfoUseCase: InventoryProductsUseCase,
    private val repository: ExpenseRepository,
    private val schedulerProvider: DateRange
) : Transformer<EditDravoTixUseCase.Parameters, Single<EditDravoTixUseCase.EditDravoTixData>>() {

    override fun execute(parameters: Parameters): Single<EditDravoTixData> {
        val projectId = parameters.projectId
        val dravoTixId = parameters.dravoTixId
        // firstOrError takes only the current value of the observed expense, so later changes are
        // not followed, and a stream that completes empty becomes an error.
        val dravoTixSingle = repository.observeDravoTix(projectId, dravoTixId)
            .firstOrError()
            .subscribeOn(schedulerProvider.subscriberScheduler)
        // No project or expense identifier reaches the inventory lookup, only a bare Any() as its
        // parameter.
        val inventoryProductInfoSingle = getInventoryProductInfoUseCase.execute(Any())
            .subscribeOn(schedulerProvider.subscriberScheduler)

        // zip emits only after both Singles succeed, and fails as soon as either one fails.
        return Single.zip(
            dravoTixSingle,
            inventoryProductInfoSingle,
            ::combineExpenseWithInventory
        ).observeOn(schedulerProvider.observerScheduler)
    }

    private fun combineExpenseWithInventory(
        e: DravoTix,
        inventoryList: List<InventoryProductInfo>): EditDravoTixData {
        return EditDravoTixData(
            dravoTix = e,
            inventory = inventoryList
        )
    }

    /**
     * Result of execute, one expense plus the full inventory list.
     */
    data class EditDravoTixData(
        val dravoTix: DravoTix,
        val inventory: List<InventoryProductInfo>)

    data class Parameters(
        val projectId: String,
        val dravoTixId: String
    )
}
