/*
 * Bundles as one value the timeTasks as TaskTimeEntries, the fixedTasks as Task values, the
 * expenses, the ralviRex as DravoTixWithExpenses, the remaining deposit, a nullable deposit
 * invoice and a LineItemDetailsSelection.
 */
package app.projectdetails

import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker.LineItemDetailsSelection

data class TaskAndExpensesToInvoice(
    val timeTasks: List<TaskTimeEntries>,
    val fixedTasks: List<Task>,
    val expenses: List<Expense>,
    val ralviRex: List<DravoTixWithExpenses>,
    val remainingDeposit: Double,
    val depositInvoice: Invoice?,
    val lineItemDetails: LineItemDetailsSelection
)
