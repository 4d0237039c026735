/*
 * Declares what an expense-creation screen can call and observe: raw string edits for each field,
 * dismiss, submit, back and retry actions, a price-type choice, plus observable state and events.
 */
package app.dravotix

import androidx.lifecycle.LiveData
import app.support.Event
import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter.ProductSelectionListener

/**
 * Extending ProductSelectionListener lets an implementer be handed straight to the inventory
 * product adapter.
 */
interface CreateExpenseActions : ProductSelectionListener<InventoryProductInfo> {
	fun onDismiss()
	fun onSubmit()
	fun onTitleChanged(string: String)
	fun onDescriptionChanged(string: String)
	fun onAmountChanged(string: String)
	fun onQuantityChanged(string: String)
	fun onDateChanged(string: String)
	fun onAccountChanged(string: String)
	fun onNoteChanged(string: String)
	fun onSearchQueryChanged(string: String)
	fun onBack()
	fun onRetry()
	fun onPriceTypeSelected(markupType: MarkupType)

	val events: LiveData<Event<ExpenseEvent>>
	val state: LiveData<AddDravoTixViewState>
}
