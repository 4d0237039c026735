/*
 * Builds the period list view model with the picker activity as its navigator, so row selections
 * and custom range changes reach that activity.
 */
package feature.periods

import androidx.lifecycle.ViewModel
import app.projectdetails.GetTasksWithTimeEntries
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.period.TimePeriodPickerActivity
import platform.ResourceProvider

class TimePeriodViewModelFactory {

    fun create(
        activity: TimePeriodPickerActivity,
        getTimeEntriesForProjectUseCase: GetTasksWithTimeEntries,
        appResource: ResourceProvider,
    ): ViewModel {
        return PeriodListViewModel(
            appResource,
            getTimeEntriesForProjectUseCase,
            activity
        )
    }

}
