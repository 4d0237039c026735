/*
 * Works out a task's charge amount from its string charge type and applies an edit query to a
 * task. chargeTypeOf maps three exact strings to ChargeType and throws IllegalStateException for
 * any other string, so chargeAmount throws in that case too. applyQuery returns a copy carrying
 * the query's name, estimate, service fields and charge type, with the rate chosen according to
 * the new charge type.
 */
package task.charge

import com.obvedex.projects.infrastructure.data.model.Amount
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import app.datetime.cost
import projects.task.query.EditTaskQuery
import app.task.state.ChargeType

/**
 * A null rate counts as 0.0 and a null estimate as 0 minutes, so a TIME task with no rate gives
 * cost(0.0, minutes).
 */
internal val Task.chargeAmount: Double get() {
    val amount = when (chargeTypeOf(this)) {
        ChargeType.NON_CHARGEABLE -> 0.0
        ChargeType.TIME -> {
            cost(rate?.value ?: 0.0, estimateMinutes ?: 0)
        }
        ChargeType.FIXED -> rate?.value ?: 0.0
    }
    return amount
}

/**
 * Matching is exact and case-sensitive, so "time" throws.
 */
internal fun chargeTypeOf(task: Task): ChargeType {
    return when (task.chargeType) {
        "NON_CHARGEABLE" -> ChargeType.NON_CHARGEABLE
        "TIME" -> ChargeType.TIME
        "FIXED" -> ChargeType.FIXED
        else -> error("chargeTypeOf() called with ${task.chargeType}")
    }
}

fun applyQuery(task: Task, query: EditTaskQuery): Task {
    val rate: Amount? =
        if (query.chargeType == "FIXED" || query.chargeType == "TIME") {
            // Without a new rate value the current rate is kept
            query.rateValue?.let {
                // With rate value 50, an existing rate keeps its currency and gets value 50.
                // Without an existing rate, a new Amount is made in the query's currency.
                task.rate?.copy(value = it) ?: Amount.of(query.rateCurrency, it)
            } ?: task.rate
        } else if (query.chargeType == "NON_CHARGEABLE") {
            // Making a task NON_CHARGEABLE clears the rate.
            null
        } else {
            // An unrecognised charge type keeps the rate, but it is still stored in chargeType, so
            // a later chargeTypeOf call on the result throws.
            task.rate
        }

    return task.copy(
        name = query.taskName,
        rate = rate,
        estimateMinutes = query.estimateMinutes,
        serviceId = query.inventoryService?.serviceId,
        serviceCode = query.inventoryService?.code,
        serviceStatus = query.inventoryService?.status,
        chargeType = query.chargeType
    )
}
