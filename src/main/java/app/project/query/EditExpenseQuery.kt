/*
 * Holds input for editing a project expense. It carries the updated Expense, its name, a nullable
 * cost date, amounts and pricing fields, and an optional dravoTixId.
 */
package app.project.query

import com.obvedex.projects.infrastructure.data.model.expense.Expense

data class EditExpenseQuery(
    val projectId: String,
    val expenseId: String,
    val updatedExpense: Expense,
    val name: String,
    val costIncurredDate: String?,
    val costPriceAmount: Double?,
    val unitPriceAmount: Double?,
    val quantity: Double?,
    val totalAmount: Double?,
    val inventoryProductId: String?,
    val priceType: String?,
    val markupPercent: Double?,
    val dravoTixId: String?
)
