/*
 * Supplies inventory services and products by passing a cache source and an API source to
 * cacheOrApiSingle.
 */
package app.projects

import io.reactivex.Single
import app.datetime.cacheOrApiSingle
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo
import inventory.cache.InventoryCache

class InventoryRepository constructor(private val apiDataSource: inventory.cache.InventoryRepository, private val cacheDataSource: InventoryCache) : InventoryDataSource {

    /**
     * This is a getter, not a stored value, so every read calls the cache and the API sources
     * again and builds a new Single.
     */
    override val services: Single<List<InventoryServiceInfo>>
        get() = cacheOrApiSingle(cacheDataSource.getServiceInfoList(), apiDataSource.getAllInventoryServices())

    override val products: Single<List<InventoryProductInfo>>
        get() = cacheOrApiSingle(cacheDataSource.getProductInfoList(), apiDataSource.getAllInventoryProducts())
}
