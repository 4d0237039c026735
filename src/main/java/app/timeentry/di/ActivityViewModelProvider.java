package app.timeentry.di;

import androidx.lifecycle.x0_2;

import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity;

import internal.Preconditions;
import internal.PresenterFactory;

import timesheet.TimeSheetActions;

/**
 * Provider for the main activity view model created by {@link TimeEntryModule}.
 */
public final class ActivityViewModelProvider implements PresenterFactory<TimeSheetActions> {

    /**
     * Hands the factory and activity to the module unchanged. The result passes through
     * checkNotNullFromProvides.
     */
    public static TimeSheetActions provideMainViewModel(final TimeEntryModule instance, x0_2.b_2 viewModelFactoryProvider, final MainActivity mainActivityProvider) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideMainViewModel(viewModelFactoryProvider, mainActivityProvider));
    }
}
