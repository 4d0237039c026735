package expenses.params

import kotlinx.parcelize.Parcelize

/** Indicates we wish to edit an Expense */
@Parcelize
data class UpdateExpenseParams(
    override val projectId: String,
    val expenseId: String,
) : ExpenseParams()
