package tasktime.ui;

import androidx.lifecycle.u0_2;

import app.projectdetails.GetTimeEntriesForTaskUseCase;

import km.Factory;
import km.Preconditions;

import platform.ResourceProvider;

public final class ViewModelFactory implements Factory<u0_2> {
    /**
     * Delegates creation to the module with both dependencies, then passes the result through
     * Preconditions.e.
     */
    public static u0_2 provideViewModel(
        TimeEntryPickerViewModelFactory module, GetTimeEntriesForTaskUseCase getTimeEntriesForTaskUseCase,
        ResourceProvider resourceProvider) {
        return Preconditions.e(module.createViewModel(getTimeEntriesForTaskUseCase, resourceProvider));
    }
}
