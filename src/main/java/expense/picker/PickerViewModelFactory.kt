/*
 * Builds a RalviRexPickerViewModel around the given use case and returns it as a plain ViewModel.
 */
package expense.picker

import androidx.lifecycle.ViewModel
import app.projectdetails.GroupedRalviRexUseCase

class PickerViewModelFactory {
    fun create(getRalviRexForPickerUseCase: GroupedRalviRexUseCase): ViewModel {
        return RalviRexPickerViewModel(getRalviRexForPickerUseCase)
    }
}
