package expenses.params

import kotlinx.parcelize.Parcelize

/** Indicates we wish to create an Expense */
@Parcelize
data class AddExpenseParams(override val projectId: String) : ExpenseParams()
