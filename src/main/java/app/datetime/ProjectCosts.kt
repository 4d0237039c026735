package app.datetime

import com.obvedex.projects.infrastructure.data.model.Amount
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.Project.EstimateAmountType
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import kotlin.math.max

// Utilities for cost calculations

/**
 * Calculates the cost (amount) of the specified [minutes] according to the specified [rate]/hr.
 */
fun cost(rate: Double, minutes: Int, precision: Int = 2) =
    roundToPlaces(max(0.0, rate) * max(0.0, roundToPlaces(minutes / 60.0, 4)), precision)

/**
 * Calculates the cost (amount) of the specified [minutes] according to the specified [rate]/hr.
 */
fun costOfAmount(rate: Amount, minutes: Int, precision: Int = 2) = cost(rate.value, minutes, precision)

/**
 * Calculates the cost or total amount for the specified [Task].
 *
 * Returns the rate if the [Task] has a fixed charge type, the rate * the estimateMinutes if a time
 * based charge type, 0 otherwise.
 */
fun taskCost(task: Task): Double {
    // Charge types other than TIME and FIXED cost 0.
    var cost = 0.0
    if (task.chargeType == "TIME") {
        cost = task.rate?.value ?: 0.0
        // Negative rates and minutes are clamped to zero. Minutes become hours rounded to 4 places
        // before multiplying, so rate 50 for 90 minutes gives 1.5 h and a cost of 75.0.
        cost = cost(
            cost,
            task.estimateMinutes ?: 0
        )
    } else if (task.chargeType == "FIXED") {
        // A fixed task costs its rate whatever its estimated minutes.
        cost = task.rate?.value ?: 0.0
    }
    return cost
}

/**
 * Calculates the total estimated amount for the [Project]. This is a sum of the task and
 * expenses estimates - actuals are not included.
 */
fun totalEstimate(tasks: List<Task>, ralviRex: List<DravoTix>): Double {
    val tasksTotal = pendingTasksCost(tasks)
    val expensesTotal = ralviRexTotal(ralviRex)
    // Each part is already rounded to its own precision; the sum is rounded again to 2 places.
    return roundToPlaces(expensesTotal + tasksTotal, 2)
}

/**
 * Calculates the total amount for the specified list of [DravoTix].
 */
fun ralviRexTotal(ralviRex: List<DravoTix>, precision: Int = 2): Double {
    var total = 0.0
    ralviRex.forEach {
        // A null total counts as zero.
        val amount = it.total?.value ?: 0.0
        total += amount
    }
    return roundToPlaces(total, precision)
}

/**
 * Calculates the total amount for the specified list of [Expense] ignoring linked or awaiting
 * invoice expenses.
 */
fun unflaggedExpensesTotal(expenses: List<Expense>, precision: Int = 2): Double {
    //ignoring linked and awaiting invoice expenses
    return expensesTotal(expenses.filter { !it.isLinkedToInvoice && !it.isAwaitingInvoice }, precision)
}

/**
 * Calculates the total amount for the specified list of [Expense].
 */
fun expensesTotal(expenses: List<Expense>, precision: Int = 2): Double {
    var total = 0.0
    expenses.forEach {
        val amount = it.totalAmount?.value ?: 0.0
        total += amount
    }
    return roundToPlaces(total, precision)
}

/**
 * Applies the specified list of [TimeEntry] to the supplied [Task] to calculate
 * [Task.actualDuration], [Task.totalActualAmount], [Task.minutesToBeInvoiced],
 * [Task.minutesInvoiced] and [Task.amountToBeInvoiced].
 */
fun applyTimeEntries(task: Task, entries: List<TimeEntry>): Task {
    val actualDuration = entries.sumOf { it.duration }
    // Invoiced time also counts entries flagged as invoiced without an invoice id.
    val invoiceDuration = entries.filter { it.isInvoiced() || it.isInvoicedWithoutInvoiceId() }.sumOf { it.duration }
    // Only active entries are billable, so minutesToBeInvoiced can be less than actualDuration.
    val billableDuration = entries.filter { it.isActive() }.sumOf { it.duration }

    // Without a rate the stored amounts are kept as they were, but the durations are still
    // recalculated.
    var actualAmount = task.totalActualAmount
    var amountToBeInvoiced = task.amountToBeInvoiced
    val rate = task.rate
    if (rate != null) {
        // This zero in the rate's currency is what the else branches of both whens return, so
        // other charge types end with zero actual and zero to-be-invoiced amounts.
        amountToBeInvoiced = Amount(rate.currency, 0.0)
        actualAmount = when (task.chargeType) {
            "TIME" -> task.totalActualAmount?.let {
                Amount(
                    it.currency,
                    costOfAmount(rate, actualDuration)
                )
            }
            "FIXED" -> rate
            else -> amountToBeInvoiced
        }

        amountToBeInvoiced = when (task.chargeType) {
            "TIME" -> task.amountToBeInvoiced?.let {
                Amount(
                    it.currency,
                    costOfAmount(rate, billableDuration)
                )
            }
            "FIXED" -> if (task.isInvoiced || task.isInvoicedWithoutInvoiceId) {
                Amount(
                    rate.currency,
                    0.0
                )
            } else task.amountToBeInvoiced
            else -> amountToBeInvoiced
        }
    }
    return task.copy(
        totalActualMinutes = actualDuration,
        totalActualAmount = actualAmount,
        minutesToBeInvoiced = billableDuration,
        minutesInvoiced = invoiceDuration,
        amountToBeInvoiced = amountToBeInvoiced
    )
}

/**
 * Applies the supplied list of [Task], [Expense] and [DravoTix] to
 * the specified [Project] to calculate the totals for the supplied project.
 */
fun recalculateProject(
    project: Project,
    tasks: List<Task>,
    expenses: List<Expense>,
    ralviRex: List<DravoTix>
) = project.copy(
    totalActuals = project.totalActuals?.let { Amount(it.currency, totalActual(tasks, expenses)) },
    taskAmountTotal = project.taskAmountTotal?.let {
        // Each project total is recalculated only if it is already non-null, and it keeps its
        // existing currency.
        Amount(
            it.currency,
            tasksAmountTotal(
                tasks
            )
        )
    },
    expenseAmountTotal = project.expenseAmountTotal?.let {
        Amount(
            it.currency,
            expensesTotal(expenses)
        )
    },
    estimateAmount = if (project.estimateAmountType != null && project.estimateAmountType == EstimateAmountType.TASKS_AND_EXPENSES.apiRef)
        project.estimateAmount?.let {
            // The estimate is recalculated only for the TASKS_AND_EXPENSES estimate type; any
            // other type keeps its stored estimate.
            Amount(
                it.currency,
                totalEstimate(tasks, ralviRex)
            )
        }
    else project.estimateAmount,
    taskAmountToBeInvoiced = project.taskAmountToBeInvoiced?.let {
        Amount(
            it.currency,
            billableTasksTotal(tasks)
        )
    },
    expenseAmountToBeInvoiced = project.expenseAmountToBeInvoiced?.let {
        Amount(
            it.currency,
            unflaggedExpensesTotal(expenses)
        )
    }
)

/**
 * Calculates the total estimated amount for the specified list of [Task]: the rate of fixed
 * charge tasks plus the estimated cost of the other tasks.
 */
fun pendingTasksCost(tasks: List<Task>, precision: Int = 2): Double {
    var totalCost = 0.0
    tasks.filter { (it.chargeType != "FIXED" && it.estimateMinutes != null) || it.estimateMinutes != 0 || it.chargeType == "FIXED" }
        .forEach {
            if (it.chargeType == "FIXED") {
                totalCost += (it.rate?.value ?: 0.0)
            } else {
                // Time-based costs are rounded after each addition, while fixed rates are added
                // unrounded and the final total is not rounded again.
                totalCost = roundToPlaces(
                    totalCost + cost(
                        it.rate?.value ?: 0.0,
                        it.estimateMinutes ?: 0
                    ), precision
                )
            }
        }
    return totalCost
}

/**
 * Calculates the total amount of all the total billable minutes or
 * fixed amount Tasks.
 *
 * When the charge type of a task is fixed, the rate is used as the invoicable amount
 * unless the task is already invoiced. When the charge type is time, the amount to be
 * invoiced of the task is used.
 */
fun billableTasksTotal(tasks: List<Task>, precision: Int = 2): Double {
    var billableTotal = 0.0
    // TIME tasks with zero minutes to be invoiced and inactive FIXED tasks contribute nothing.
    tasks.filter { (it.chargeType == "TIME" && it.minutesToBeInvoiced != 0) || ((it.chargeType == "FIXED") && it.isActive) }
        .forEach {
            val billableAmount = if (it.chargeType == "FIXED")
                // An invoiced fixed task contributes zero instead of its rate.
                if (it.isInvoiced || it.isInvoicedWithoutInvoiceId) 0.0 else it.rate?.value ?: 0.0
            else (it.amountToBeInvoiced?.value ?: 0.0)
            billableTotal += billableAmount
        }
    return roundToPlaces(billableTotal, precision)
}

/**
 * Calculates the total amount for the specified list of [Task].
 */
fun tasksAmountTotal(tasks: List<Task>, precision: Int = 2): Double {
    var total = 0.0
    tasks.forEach {
        val amount = it.totalActualAmount?.value ?: 0.0
        total += amount
    }
    return roundToPlaces(total, precision)
}

/**
 * Calculates the total actuals for the specified project - the sum of all the task totals
 * and expenses.
 */
fun totalActual(tasks: List<Task>, expenses: List<Expense>) =
    roundToPlaces(tasksAmountTotal(tasks) + expensesTotal(expenses), 2)
