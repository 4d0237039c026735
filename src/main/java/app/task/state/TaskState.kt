package app.task.state

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import app.datetime.cost
import task.charge.chargeAmount
import task.charge.chargeTypeOf

/**
 * Builds and updates TaskFormState through copy-based extension functions, plus factories that
 * start a blank form or fill one from an existing Task. Each `with` function returns a new state
 * and leaves the receiver unchanged. `calculateAmount` derives the charge from the current charge
 * type, rate and estimate.
 */
internal fun TaskFormState.calculateAmount() = when (chargeType) {
    // TIME passes the hourly rate and the minutes to `cost`, with missing values counted as 0.
    // FIXED treats `chargePerHour` as the whole price, and NON_CHARGEABLE gives 0.0.
    ChargeType.TIME -> cost(chargePerHour ?: 0.0, estimateInMinutes ?: 0)
    ChargeType.FIXED -> chargePerHour ?: 0.0
    ChargeType.NON_CHARGEABLE -> 0.0
}

internal fun TaskFormState.withChargePerHour(chargePerHour: Double?) = copy(chargePerHour = chargePerHour)

internal fun TaskFormState.withChargeType(chargeType: ChargeType) = copy(chargeType = chargeType)

// Non-positive estimates are stored as no estimate
internal fun TaskFormState.withEstimateInMinutes(estimateInMinutes: Int?): TaskFormState {
    // For example, 0 or -15 become null, while 90 stays 90.
    return copy(estimateInMinutes = if ((estimateInMinutes ?: 0) > 0) estimateInMinutes else null)
}

internal fun TaskFormState.withEstimatedAmount(estimatedAmount: Double) = copy(estimatedAmount = estimatedAmount)

internal fun TaskFormState.withInventoryService(inventoryService: InventoryServiceInfo?): TaskFormState {
    // A selected service overrides the name and the rate. A null service, or a service without a
    // rate, keeps the current values, but `inventoryService` itself is still replaced.
    val taskName = inventoryService?.name ?: taskName

    val chargePerHour = inventoryService?.rate?.value ?: chargePerHour

    return copy(inventoryService = inventoryService, taskName = taskName, chargePerHour = chargePerHour)
}

internal fun TaskFormState.withTaskName(taskName: String?) = copy(taskName = taskName)

/**
 * Keeps only the project id; every other field, including `defaultCurrency`, goes back to its
 * default.
 */
internal fun TaskFormState.newTaskState() = TaskFormState(isValid = true, projectId = projectId)

internal fun TaskFormState.Companion.forTask(projectId: String, taskId: String?, defaultCurrency: String): TaskFormState {
    return TaskFormState(isValid = true, projectId = projectId, taskId = taskId, defaultCurrency = defaultCurrency)
}

internal fun TaskFormState.Companion.forProject(projectId: String): TaskFormState {
    return TaskFormState(isValid = true, projectId = projectId)
}

internal fun TaskFormState.Companion.fromTask(task: Task): TaskFormState {
    val serviceId: String? = task.serviceId
    // The charge type button is enabled only when no minutes have been invoiced on the task.
    val chargeTypeButtonEnabled = task.minutesInvoiced == 0

    // A null or blank `serviceId` gives no service. Otherwise the service is rebuilt from the
    // task's own fields, with a missing code or status stored as an empty string.
    val inventoryService =
            serviceId?.takeIf { it.isNotBlank() }?.let { id: String ->
                InventoryServiceInfo(id, task.serviceCode ?: "", task.name, task.serviceStatus ?: "", task.rate)
            }

    val taskName = task.name
    val rate = task.rate

    val chargeType = chargeTypeOf(task)
    // Non-chargeable tasks load with no rate.
    val chargePerHour = if (chargeType != ChargeType.NON_CHARGEABLE) rate?.value else null

    // `isValid` keeps its default of false here, unlike `forTask` and `forProject`, and
    // `defaultCurrency` stays empty.
    return TaskFormState(
            projectId = task.projectId,
            taskId = task.taskId,
            inventoryService = inventoryService,
            taskName = taskName,
            chargeTypeButtonEnabled = chargeTypeButtonEnabled,
            chargeType = chargeType,
            chargePerHour = chargePerHour,
            estimateInMinutes = task.estimateMinutes,
            originalTask = task,
            estimatedAmount = task.chargeAmount
    )
}
