/*
 * Provides the time-entry picker ViewModel by calling module.createViewModel with the use case and
 * resource provider. Dagger's checkNotNullFromProvides throws a NullPointerException if that call
 * returns null.
 */
package tasktime.ui;

import androidx.lifecycle.ViewModel;

import app.projectdetails.GetTimeEntriesForTaskUseCase;

import internal.PresenterFactory;
import dagger.internal.Preconditions;

import platform.ResourceProvider;

public final class ViewModelFactory implements PresenterFactory<ViewModel> {
    public static ViewModel provideViewModel(
        TimeEntryPickerViewModelFactory module, GetTimeEntriesForTaskUseCase getTimeEntriesForTaskUseCase,
        ResourceProvider resourceProvider) {
        return Preconditions.checkNotNullFromProvides(module.createViewModel(getTimeEntriesForTaskUseCase, resourceProvider));
    }
}
