/*
 * Carries the edited values for an existing task, found by project id and task id.
 */
package projects.task.query

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo

/**
 * Unlike CreateTaskQuery, this adds a non-null rate currency beside the nullable rate value.
 */
data class EditTaskQuery(
    val projectId: String,
    val taskId: String,
    val taskName: String,
    val rateCurrency: String,
    val rateValue: Double?,
    val estimateMinutes: Int?,
    val inventoryService: InventoryServiceInfo?,
    val chargeType: String
)
