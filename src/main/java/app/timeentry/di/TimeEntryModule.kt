/*
 * Dagger module for the time sheet: it builds a TimeSheetViewModel from its data sources,
 * scheduler provider and event stream, and exposes the activity-held instance as TimeSheetActions.
 */
package app.timeentry.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.events2.EventStream
import app.datetime.SchedulerProvider
import app.projects2.TimeEntryDataSource
import app.projects2.UserDataSource
import app.projects3.SuggestedEntriesUseCase
import timesheet.TimeSheetActions
import timesheet.TimeSheetViewModel
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import dagger.Module
import dagger.Provides

@Module
class TimeEntryModule {
    @Provides
    fun provideTimeEntryViewModel(
            timeDataService: TimeEntryDataSource,
            getSuggestedTimeEntries: SuggestedEntriesUseCase,
            schedulerProver: SchedulerProvider,
            userDataService: UserDataSource,
            rxBus: EventStream
    ): ViewModel {
        return TimeSheetViewModel(
                timeDataService,
                getSuggestedTimeEntries,
                schedulerProver,
                userDataService,
                rxBus
        )
    }
    
    /**
     * Goes through ViewModelProvider on MainActivity, so repeated injections within that activity
     * reuse one TimeSheetViewModel made by the injected factory instead of constructing a new one
     * each time.
     */
    @Provides
    fun provideMainViewModel(viewModelFactory: ViewModelProvider.Factory, activity: MainActivity): TimeSheetActions {
        return ViewModelProvider(activity, viewModelFactory).get(TimeSheetViewModel::class.java)
    }
}
