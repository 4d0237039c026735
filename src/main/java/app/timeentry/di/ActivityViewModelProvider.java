/*
 * Static provider that asks TimeEntryModule for the main activity's TimeSheetActions and passes
 * the view model factory and activity through to it.
 */
package app.timeentry.di;

import androidx.lifecycle.ViewModelProvider;

import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity;

import dagger.internal.Preconditions;
import internal.PresenterFactory;

import timesheet.TimeSheetActions;

/**
 * Provider for the main activity view model created by {@link TimeEntryModule}.
 */
public final class ActivityViewModelProvider implements PresenterFactory<TimeSheetActions> {

    public static TimeSheetActions provideMainViewModel(final TimeEntryModule instance, ViewModelProvider.Factory viewModelFactoryProvider, final MainActivity mainActivityProvider) {
        // If the module method returns null, this fails with an exception instead of returning
        // null.
        return Preconditions.checkNotNullFromProvides(
                instance.provideMainViewModel(viewModelFactoryProvider, mainActivityProvider));
    }
}
