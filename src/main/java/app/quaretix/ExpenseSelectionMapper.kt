/*
 * Rebuilds an expense with a charge selection applied: it converts the expense to an ExpenseState,
 * applies the selection and converts back under the original name.
 */
@file:JvmName("ExpenseSelectionMapper")

package app.quaretix

import app.expense.state.ExpenseState
import app.expense.state.withChargeSelection
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import app.projectdetails.DravoTixSelection

fun applySelection(expense: Expense, selection: DravoTixSelection?, defaultCurrency: String): Expense {
	return ExpenseState
			.fromExpense(expense, defaultCurrency)
			.withChargeSelection(selection)
			.toExpense(expense.name)
}
