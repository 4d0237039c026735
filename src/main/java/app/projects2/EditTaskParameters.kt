package app.projects2

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo

/**
 * The edited values of a task as the edit-task form gives them.
 */
data class EditTaskParameters(
    val projectId: String,
    val taskId: String,
    val name: String,
    val rateCurrency: String,
    val rateValue: Double?,
    val estimateMinutes: Int?,
    val inventoryService: InventoryServiceInfo?,
    val chargeType: String
)
