/*
 * Wires the expense screen: builds the inventory product adapter around a selection listener and
 * constructs AddDravoTixViewModel from its five dependencies, with the view model itself serving
 * as that listener.
 */
package app.dravotix

import androidx.lifecycle.ViewModel
import app.projectdetails.InventoryProductsUseCase
import app.projects3.CreateExpenseUseCase
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter.ProductSelectionListener
import platform.AppNavigator
import platform.ResourceProvider
import platform.SharedPreferencesService

class InventoryProviders() {

	/**
	 * Each call builds a new adapter that reports selections to the given listener.
	 */
	fun createProductAdapter(listener: ProductSelectionListener<InventoryProductInfo>) : InventoryProductAdapter<InventoryProductInfo> = InventoryProductAdapter(listener)

	// The view model itself handles product selection.
	fun asProductListener(listener: AddDravoTixViewModel) : ProductSelectionListener<InventoryProductInfo> = listener

	/**
	 * Returns a new view model on each call rather than a factory object, with the AppNavigator
	 * passed in the analyticsTracker position.
	 */
	fun createFactory(resources: ResourceProvider, analyticsTracker: AppNavigator, sharedPreferences: SharedPreferencesService, getInventoryProductInfoUseCase: InventoryProductsUseCase, createDravoTixUseCase: CreateExpenseUseCase) : ViewModel = AddDravoTixViewModel(resources, analyticsTracker, sharedPreferences, getInventoryProductInfoUseCase, createDravoTixUseCase)
}
