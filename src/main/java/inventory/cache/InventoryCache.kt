/*
 * Reads the product and service lists from a shared key-value store under fixed string keys.
 * `InventoryRepository` writes under the same keys, so a read finds data only after a fetch has
 * succeeded.
 */
package inventory.cache

import com.obvedex.projects.app.cache.getMaybe
import app.store.Store
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo
import io.reactivex.Maybe

class InventoryCache(private val cache: Store<String, Any>) {

    fun getProductInfoList(): Maybe<List<InventoryProductInfo>> =
        cache.getMaybe("com.obvedex.projects.cache.CacheKeys.PRODUCT_INFO_LIST_KEY")

    fun getServiceInfoList(): Maybe<List<InventoryServiceInfo>> =
        cache.getMaybe("com.obvedex.projects.cache.CacheKeys.SERVICE_INFO_LIST_KEY")
}
