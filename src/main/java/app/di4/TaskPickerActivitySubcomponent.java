/*
 * Declares the Dagger Android injector subcomponent for TaskPickerActivity, with no members beyond
 * AndroidInjector.
 */
package app.di4;

import com.obvedex.projects.ui.feature.picker.taskpicker.activities.TaskPickerActivity;

import dagger.android.AndroidInjector;

public interface TaskPickerActivitySubcomponent extends AndroidInjector<TaskPickerActivity> {
}
