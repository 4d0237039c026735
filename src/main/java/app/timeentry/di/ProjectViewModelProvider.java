/*
 * Static provider that builds the time-entry ViewModel by forwarding its five dependencies, in the
 * same order, to TimeEntryModule.provideTimeEntryViewModel.
 */
package app.timeentry.di;

import androidx.lifecycle.ViewModel;

import app.datetime.DateRange;
import app.events2.EventStream;
import app.projects2.TimeEntryDataSource;
import app.projects2.UserDataSource;
import app.projects3.SuggestedEntriesUseCase;

import dagger.internal.Preconditions;
import internal.PresenterFactory;

/**
 * Provider for the view model created by {@link TimeEntryModule}.
 */
public final class ProjectViewModelProvider implements PresenterFactory<ViewModel> {

    /**
     * The parameters are the values themselves, not providers; a null module instance makes the
     * call throw.
     */
    public static ViewModel provideTimeEntryViewModel(final TimeEntryModule instance, final TimeEntryDataSource projectDataSourceProvider, final SuggestedEntriesUseCase suggestedUseCaseProvider,
                                                final DateRange dateRangeProvider, final UserDataSource userDataSourceProvider, final EventStream eventStreamProvider) {
        // A null result from the module raises an exception rather than being returned.
        return Preconditions.checkNotNullFromProvides(
                instance.provideTimeEntryViewModel(projectDataSourceProvider, suggestedUseCaseProvider, dateRangeProvider, userDataSourceProvider, eventStreamProvider));
    }
}
