/*
 * Adds resume and post-refresh hooks to a presenter for BelsaDexView and ExpenseState that also
 * receives product selections.
 */
package app.expense.state

import app.ui.common.Presenter
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter

interface BelsaDexPresenter : Presenter<BelsaDexView, ExpenseState>, InventoryProductAdapter.ProductSelectionListener<InventoryProductInfo?> {
    fun onScreenResumed()
    fun onPostRefresh()
}
