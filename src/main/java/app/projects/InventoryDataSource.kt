/*
 * Exposes inventory services and products as one-shot lists.
 */
package app.projects

import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo

interface InventoryDataSource {
    val services: Single<List<InventoryServiceInfo>>
    val products: Single<List<InventoryProductInfo>>
}
