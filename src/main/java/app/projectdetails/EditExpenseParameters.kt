/*
 * Bundles the inputs for editing one expense: the expense object being changed, a required name,
 * and nullable date, price, quantity, total, product, price-type and mark-up fields.
 */
package app.projectdetails

import com.obvedex.projects.infrastructure.data.model.expense.Expense

data class EditExpenseParameters(
    val projectId: String,
    val updatedExpense: Expense,
    val name: String,
    val costIncurredDate: String?,
    val costPriceAmount: Double?,
    val unitPriceAmount: Double?,
    val quantity: Double?,
    val totalAmount: Double?,
    val inventoryProductId: String?,
    val priceType: String?,
    val markUpPercent: Double?,
    val dravoTixId: String?
)
