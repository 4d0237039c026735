/*
 * Exposes inventory services and products as Single results. Each getter passes the matching store
 * result to the request processor under a fixed key, then applies the schedulers from
 * schedulerProvider.
 */
package app.projects2

import io.reactivex.Single
import app.datetime.DateRange
import app.datetime.applySingleSchedulers
import app.projects.InventoryDataSource as InventoryStore
import app.projects.RequestProcessor
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo

class InventoryDataSource(private val schedulerProvider: DateRange, private val repository: InventoryStore, private val replayProcessorRepository: RequestProcessor) : InventoryRepository {
    companion object {
        /**
         * The keys are constants, so every services call uses one processor key and every products
         * call uses another. The two keys must stay different to keep the two lists apart.
         */
        private const val KEY_SERVICES = "services-data-source-key"
        private const val KEY_PRODUCTS = "products-data-source-key"
    }

    override fun getInventoryServices(): Single<List<InventoryServiceInfo>> {
        return replayProcessorRepository.processSingle(KEY_SERVICES,repository.services, false)
                .applySingleSchedulers(schedulerProvider)
    }

    override fun getInventoryProducts(): Single<List<InventoryProductInfo>> {
        return replayProcessorRepository.processSingle(KEY_PRODUCTS, repository.products, false)
                .applySingleSchedulers(schedulerProvider)
    }
}
