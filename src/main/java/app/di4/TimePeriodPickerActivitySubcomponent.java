/*
 * Declares the Dagger Android injector subcomponent for TimePeriodPickerActivity, adding no
 * members beyond those of AndroidInjector.
 */
package app.di4;

import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.period.TimePeriodPickerActivity;

import dagger.android.AndroidInjector;

public interface TimePeriodPickerActivitySubcomponent extends AndroidInjector<TimePeriodPickerActivity> {
}
