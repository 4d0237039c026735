/*
 * Lists what an expense form presenter can ask its screen to do. It can render state, open
 * pickers, report inventory and finish, and it also acts as a snackbar and loading listener.
 */
package app.expense.state

import app.ui.binding.SnackbarHandler
import app.ui2.LoadingStateListener
import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import ui.fabmenu.ItemAdapter

interface BelsaDexView : SnackbarHandler, LoadingStateListener {

    fun showPriceTypePicker(selectedPriceType : MarkupType?)

    fun onExpenseAdded(expenseState: ExpenseState)

    fun onInventoryLoaded(inventoryProducts: List<InventoryProductInfo>)

    fun showDatePicker()

    fun finishWithResult()

    fun attachProgressManager(progressManager: ItemAdapter)

    fun render(viewState: ExpenseState)

    /**
     * A null budgetLineId is passed straight through to the picker intent.
     */
    fun openDravoTixPicker(projectId : String, budgetLineId : String?)
}
