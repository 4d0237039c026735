package app.projects2

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo

/**
 * A new task as the add-task form gives it; a null rate, estimate or inventory service was not given.
 */
data class CreateTaskParameters(
    val projectId: String,
    val name: String,
    val rateValue: Double?,
    val estimateMinutes: Int?,
    val inventoryService: InventoryServiceInfo?,
    val chargeType: String
)
