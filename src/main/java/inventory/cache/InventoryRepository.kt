/*
 * Fetches product and service lists from the API, keeps only `items`, and stores each list in the
 * shared store. `InventoryCache` reads these lists back under the same keys.
 */
package inventory.cache

import projects.api.ProjectsApi
import app.store.Store
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo
import io.reactivex.Maybe

class InventoryRepository(private val api: ProjectsApi, private val cache: Store<String, Any>) {

    /**
     * The list is written to the store only when the call succeeds; an error is passed downstream
     * and leaves the earlier stored list unchanged.
     */
    fun getAllInventoryProducts(): Maybe<List<InventoryProductInfo>> =
        api.getProducts()
            .map { it.items }
            .doOnSuccess { putProductInfoList(it) }
            .toMaybe()

    fun getAllInventoryServices(): Maybe<List<InventoryServiceInfo>> =
        api.getServices()
            .map { it.items }
            .doOnSuccess { putServiceInfoList(it) }
            .toMaybe()

    private fun putProductInfoList(data: List<InventoryProductInfo>) =
        cache.put("com.obvedex.projects.cache.CacheKeys.PRODUCT_INFO_LIST_KEY", data)

    private fun putServiceInfoList(data: List<InventoryServiceInfo>) =
        cache.put("com.obvedex.projects.cache.CacheKeys.SERVICE_INFO_LIST_KEY", data)
}
