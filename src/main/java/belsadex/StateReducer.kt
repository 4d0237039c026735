package belsadex

import app.expense.state.ExpenseState

/**
 * Recomputes the valid flag of an edit state against the state built from the original expense
 * and the org's default currency.
 */
internal class StateReducer (
        private val defaultCurrency: String
) {

    // The state counts as valid when it differs from the state built from the original expense;
    // a new state is only returned when the valid flag flips.
    fun applyCurrency(inState: ExpenseState) : ExpenseState {
        // Edit mode needs the original expense; without it there is nothing to compare against.
        if (inState.originalExpense == null) {
            throw IllegalStateException("Original expense must be specified in edit mode")
        }
        val updateStateWithCurrency = ExpenseState.fromExpense(inState.originalExpense, defaultCurrency)
        // Valid means something differs. The copy takes valid from the rebuilt state and sets
        // totalCost to 0.0, so those two fields never count as a change.
        val validChanged = updateStateWithCurrency != inState.copy(isValid=updateStateWithCurrency.isValid, totalCost=0.0);
        return if (validChanged == inState.isValid) inState else inState.copy(isValid=validChanged)
    }
}
