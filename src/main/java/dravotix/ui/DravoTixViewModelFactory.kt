/*
 * Builds the picker view model from its use case, typed as ViewModel, so callers must cast to
 * reach the contract.
 */
package dravotix.ui

import androidx.lifecycle.ViewModel
import app.projectdetails.GroupedRalviRexUseCase

class DravoTixViewModelFactory {
    fun create(getRalviRexForPickerUseCase: GroupedRalviRexUseCase): ViewModel =
        DravoTixViewModel(
            getRalviRexForPickerUseCase = getRalviRexForPickerUseCase
        )
}
