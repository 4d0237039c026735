/*
 * Groups expenses as chargeable or non-chargeable, with invoices keyed by string.
 */
package dravotix.model

import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice

data class TrackedExpenseListHolder(
    val chargeable: List<Expense>,
    val nonChargeable: List<Expense>,
    val expenseInvoices: Map<String, Invoice>
) {
    val count: Int get() = chargeable.size + nonChargeable.size
    /**
     * Ignores the invoice map, and is empty only when both expense lists are.
     */
    val isEmpty: Boolean get() = chargeable.isEmpty() && nonChargeable.isEmpty()
}
