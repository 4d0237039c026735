/*
 * Declares the Dagger Android injector subcomponent for TimeEntryPickerActivity; the interface
 * adds no members beyond those of AndroidInjector.
 */
package app.di4;

import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.timeentrypicker.TimeEntryPickerActivity;

import dagger.android.AndroidInjector;

public interface TimeEntryPickerActivitySubcomponent
    extends AndroidInjector<TimeEntryPickerActivity> {
}
