/*
 * Screen outcomes: done, cancelled, a failed creation with its cause, or opening the price-type
 * picker.
 */
package app.dravotix

import billing.MarkupType

sealed class ExpenseEvent {
	object Completed : ExpenseEvent()
	object Cancelled : ExpenseEvent()
	data class CreateExpenseError(val throwable: Throwable) : ExpenseEvent()
	data class ShowPriceTypePicker(val currentSelection: MarkupType) : ExpenseEvent()
}
