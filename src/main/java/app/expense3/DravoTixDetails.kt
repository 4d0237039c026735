/*
 * Holds one DravoTix with its tracked expenses, a string-keyed map of invoices, and two flags for
 * modify and invoice permission.
 */
package app.expense3

import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice

data class DravoTixDetails(
    val dravoTix: DravoTix,
    val trackedExpenses: List<Expense>,
    val expenseInvoices: Map<String, Invoice>,
    val hasModifyPermission: Boolean,
    val hasInvoicePermission: Boolean
)
