/*
 * Carries the inputs for creating a task within a project.
 */
package projects.task.query

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo

/**
 * Rate, estimate and inventory service may be null; name and charge type may not.
 */
data class CreateTaskQuery(
    val projectId: String,
    val taskName: String,
    val rateValue: Double?,
    val estimateMinutes: Int?,
    val inventoryService: InventoryServiceInfo?,
    val chargeType: String
)
