/*
 * Builds the picker's view model from its use case and resource provider.
 */
package tasktime.ui

import androidx.lifecycle.ViewModel

import app.projectdetails.GetTimeEntriesForTaskUseCase

import platform.ResourceProvider

class TimeEntryPickerViewModelFactory {

    fun createViewModel(
            getTimeEntriesForTaskUseCase: GetTimeEntriesForTaskUseCase,
            appResources: ResourceProvider): ViewModel {
        // Returned as the base ViewModel type, so callers do not depend on the concrete class.
        return TaskTimeEntriesViewModel(getTimeEntriesForTaskUseCase, appResources)
    }
}
