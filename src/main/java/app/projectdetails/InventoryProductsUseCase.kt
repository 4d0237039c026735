/*
 * Returns the inventory product list as a Single, fetched from InventoryRepository with the
 * schedulers of the injected DateRange applied; the parameters argument is never read.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applySingleSchedulers
import app.projects2.InventoryRepository
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import io.reactivex.Single

/**
 * Asynchronously fetches inventory products.
 */
class InventoryProductsUseCase(
    private val inventoryDataService: InventoryRepository,
    private val schedulerProvider: DateRange
) : Transformer<Any, Single<List<InventoryProductInfo>>>() {

    override fun execute(parameters: Any): Single<List<InventoryProductInfo>> {
        return inventoryDataService.getInventoryProducts()
            .applySingleSchedulers(schedulerProvider)
    }
}
