/*
 * Each call returns a Single, so a subscriber gets one complete list and no later updates.
 */
package app.projects2

import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo

/**
 * Inventory products and services for the pickers.
 */
interface InventoryRepository {

    fun getInventoryServices(): Single<List<InventoryServiceInfo>>

    fun getInventoryProducts(): Single<List<InventoryProductInfo>>
}
