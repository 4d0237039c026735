/*
 * Computes a project's spend against its estimate and turns it into overview text.
 * percentOfEstimateLabel gets a percentage from percentOfEstimate, formats it with
 * formatPercentValue and picks an of-estimate or over-estimate string, with financialSummary
 * feeding it the project's totals; estimateRemainingLabel subtracts totalCosts from the estimate
 * and words the rest as remaining or above estimate.
 */
package app.helpers

import app.datetime.billableTasksTotal
import app.datetime.roundToPlaces
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import java.util.Locale
import platform.ResourceProvider

object ProjectFinancials {

    fun formatPercentValue(percentOfEstimate: Double): String {
        val oneDecimalPlace = "%.1f"
        val zeroDecimalPlaces = "%.0f"

        // % 1 yields the fraction, so 12.0 uses "%.0f" and 12.3 uses "%.1f"; for values over 100
        // it is taken before subtracting 100, so 150.0 prints "50".
        val formatString =
            when (percentOfEstimate % 1) {
                0.0 -> zeroDecimalPlaces
                else -> oneDecimalPlace
            }

        return when {
            isWithinEpsilon(percentOfEstimate, 0.0) -> "0"
            // Must come before the next case, which would otherwise turn -0.03 into "<0.1"; values
            // from -0.05 down to -1 still show "<0.1".
            percentOfEstimate < 0 && percentOfEstimate > -0.05 -> "0"
            (percentOfEstimate < 0 && percentOfEstimate > -1) ||
                (percentOfEstimate > 0 && percentOfEstimate < 0.05) ||
                (percentOfEstimate > 100 && percentOfEstimate < 100.05) ->
                    "<" + String.format(Locale.ENGLISH, formatString, 0.1)
            // Only the excess over 100 is shown; an infinite percent, from a positive actual on a
            // zero estimate, prints "0.0" because its fraction check gives NaN.
            percentOfEstimate > 100 ->
                String.format(
                    Locale.ENGLISH,
                    formatString,
                    if (percentOfEstimate.isInfinite())
                        0.0
                    else
                        (percentOfEstimate - 100).roundToPlaces(1)
                )
            else ->
                String.format(
                    Locale.ENGLISH,
                    formatString,
                    percentOfEstimate.roundToPlaces(1)
                )

        }
    }

    fun percentOfEstimateLabel(appResources: ResourceProvider, actualAmount: Double, estimateAmount: Double): String {
        val percentOfEstimate = percentOfEstimate(
            actualAmount = actualAmount,
            estimateAmount = estimateAmount
        )
        val formattedPercent = formatPercentValue(percentOfEstimate)

        // Compares raw amounts rather than the percent, so equal amounts use the of-estimate
        // string.
        return if (actualAmount <= estimateAmount) {
            String.format(
                appResources.getString(R.string.project_overview_financial_summary_actuals_percent_of_estimate),
                formattedPercent)
        } else {
            String.format(
                appResources.getString(R.string.project_overview_financial_summary_actuals_percent_over_estimate),
                formattedPercent)
        }
    }

    @JvmStatic
    fun financialSummary(appResources: ResourceProvider, project: Project?): String? =
        project?.let {
            percentOfEstimateLabel(
                appResources = appResources,
                actualAmount = project.totalActuals?.value ?: 0.0,
                estimateAmount = project.estimateAmount?.value ?: 0.0
            )
        }

    @JvmStatic
    fun estimateRemainingLabel(resources: ResourceProvider, project: Project): String =
        estimateRemainingText(resources, remainingEstimate(project = project))

    @JvmStatic
    fun actualCost(project: Project, tasks: List<Task>): Double {
        val expenseCost = project.expenseAmountToBeInvoiced?.value ?: 0.0
        val taskCost = billableTasksTotal(tasks, 4)

        return expenseCost + taskCost
    }

    fun percentOfEstimate(actualAmount: Double, estimateAmount: Double): Double =
        if (actualAmount == 0.0) 0.0 else (actualAmount / estimateAmount) * 100

    /**
     * The !! throws when the project has no estimate amount, so estimateRemainingLabel needs one
     * set.
     */
    fun remainingEstimate(project: Project): Double =
        project.estimateAmount!!.value - totalCosts(project)

    @JvmStatic
    fun estimateRemainingText(resources: ResourceProvider, estimateRemaining: Double): String =
        if (estimateRemaining < 0) {
            // A negative remainder is flipped and shown as the amount above estimate: -250.0
            // prints as 250.0 with that string.
            String.format(
                Locale.ENGLISH,
                resources.getString(R.string.project_overview_financial_summary_invoiced_amount_above_estimate),
                estimateRemaining * -1
            )
        } else {
            String.format(
                Locale.ENGLISH,
                resources.getString(R.string.project_overview_financial_summary_invoiced_amount_estimate_remaining),
                estimateRemaining
            )
        }

    @JvmStatic
    fun totalCosts(project: Project): Double {
        // Invoiced expenses, tasks and estimate amount plus any deposit and applied deposit, minus
        // any credit note: 100 + 200 + 0 + 50 - 30 = 320.
        val actualTaskCost = project.expenseAmountInvoiced?.value ?: 0.0
        val taskCost = project.taskAmountInvoiced?.value ?: 0.0
        val fixedAmount = project.estimateAmountInvoiced?.value ?: 0.0
        var costs = actualTaskCost + taskCost + fixedAmount

        project.depositValue?.let {
            costs += it.value
        }

        project.depositAppliedValue?.let {
            costs += it.value
        }

        project.creditNoteAmount?.let {
            costs -= it.value
        }

        return costs
    }
}
