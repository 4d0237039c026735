/*
 * Declares what a view calls to drive the expense edit screen: it observes state and one-shot
 * events, starts with loadExpense, sends each field edit as raw text, and asks to save.
 */
package dravotix.edit

import androidx.lifecycle.LiveData

import app.support.Event

import billing.MarkupType

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter

/**
 * Inherits onServiceSelected from ProductSelectionListener, so picker selection is part
 * of this contract.
 */
interface EditDravoTixActions : InventoryProductAdapter.ProductSelectionListener<InventoryProductInfo> {

    val events: LiveData<Event<EditDravoTixEvent>>

    val state: LiveData<EditDravoTixViewState>

    /**
     * Call this first, because in the view model every other handler returns without effect while
     * no state exists.
     */
    fun loadExpense(projectId: String, dravoTixId: String)

    fun onDescriptionChanged(description: String)

    fun onQuantityChanged(userInput: String)

    fun onAmountChanged(userInput: String)

    fun onMarkupChanged(userInput: String)

    fun onMarkupPercentChanged(userInput: String)

    fun onDiscountChanged(userInput: String)

    fun onInventoryRemoved()

    fun onSaveClicked()

    fun onSellingPriceChanged(userInput: String)

    fun onChargeTypeSelected(type: MarkupType)

    fun onPriceTypeClicked()
}
