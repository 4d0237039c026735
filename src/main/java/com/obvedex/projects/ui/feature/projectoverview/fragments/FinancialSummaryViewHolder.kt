/*
 * Renders a project's financial summary row in a RecyclerView by turning optional summary data
 * into a binding model of four amount and description pairs. Callers pass amounts already
 * formatted as text, and bind maps them onto SummaryViewModel, or fills every amount with a dash
 * when there is no data.
 */
package com.obvedex.projects.ui.feature.projectoverview.fragments

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProjectSummaryBinding2
import platform.ResourceProvider

class FinancialSummaryViewHolder(
    private val binding: ProjectSummaryBinding2,
    private val appResources: ResourceProvider
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: FinancialSummaryData?) {
        // Without data every amount shows a dash placeholder
        if (data == null) {
            binding.setExpense(
                SummaryViewModel(
                    "-",
                    null, "-",
                    null,
                    "-",
                   null,
                    "-",
                    null
                )
            )
        } else {
            // Estimate and uninvoiced rows never carry a description; only the invoiced and actual
            // descriptions pass through, and either may be null.
            binding.setExpense(
                SummaryViewModel(
                    data.estimate,
                    null,
                    data.invoiced,
                    data.invoicedDescription,
                    data.actuals,
                    data.actualDescription,
                    data.uninvoiced,
                    null
                )
            )
        }
        // Forces the binding to apply the new model now rather than on the next frame, so a
        // recycled row does not briefly show the previous item's values.
        binding.executePendingBindings()
    }

    data class FinancialSummaryData(
        val estimate: String,
        val invoiced: String,
        val invoicedDescription: String?,
        val actuals: String,
        val actualDescription: String?,
        val uninvoiced: String
    )

    data class SummaryViewModel(
        val estimateAmount: String,
        val estimateDescription: String?,
        val invoicedAmount: String,
        val invoicedDescription: String?,
        val actualAmount: String,
        val actualDescription: String?,
        val uninvoicedAmount: String,
        val uninvoicedDescription: String?
    )

    companion object {
    }
}
