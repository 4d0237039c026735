/*
 * Declares the Dagger Android injector subcomponent for ProjectPickerActivity, adding no members
 * beyond those of AndroidInjector.
 */
package app.di4;

import com.obvedex.projects.ui.feature.picker.projectpicker.activities.ProjectPickerActivity;

import dagger.android.AndroidInjector;

public interface ProjectPickerActivitySubcomponent extends AndroidInjector<ProjectPickerActivity> {
}
