/*
 * Builds the edit screen's collaborators by hand: the view model from its five dependencies, and
 * the inventory picker adapter wired to a selection listener. provideInventoryListener only
 * narrows the view model to the listener type. Passing its result into provideInventoryPicker
 * makes taps in the picker call the view model's onServiceSelected.
 */
package dravotix.edit

import androidx.lifecycle.ViewModel

import app.projectdetails.EditDravoTixUseCase
import app.projectdetails.EditDravoTixUseCase2

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter

import platform.AppNavigator
import platform.ResourceProvider
import platform.SharedPreferencesService

class EditDravoTixFactory {

    /**
     * Returns the base ViewModel type, so a caller that needs the EditDravoTixViewModel for
     * provideInventoryListener has to cast the result.
     */
    fun provideViewModelFactory (
            analyticsTracker: AppNavigator,
            sharedPreferences: SharedPreferencesService,
            getDravoTixForEditUseCase: EditDravoTixUseCase,
            editDravoTixUseCase: EditDravoTixUseCase2,
            resources: ResourceProvider
    ): ViewModel {
        return EditDravoTixViewModel(analyticsTracker, sharedPreferences, getDravoTixForEditUseCase, editDravoTixUseCase, resources)
    }

    /**
     * Works because the view model implements EditDravoTixActions, which extends
     * ProductSelectionListener, so picker taps reach it with no adapter in between.
     */
    fun provideInventoryListener(listener: EditDravoTixViewModel): InventoryProductAdapter.ProductSelectionListener<InventoryProductInfo> {
        return listener
    }

    /**
     * Creates a new adapter on each call, with the given listener passed to its constructor.
     */
    fun provideInventoryPicker(listener: InventoryProductAdapter.ProductSelectionListener<InventoryProductInfo>): InventoryProductAdapter<InventoryProductInfo> {
        return InventoryProductAdapter(listener)
    }
}
