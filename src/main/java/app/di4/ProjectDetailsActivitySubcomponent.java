/*
 * Declares the Dagger Android injector subcomponent for ProjectDetailsActivity, adding no members
 * beyond those of AndroidInjector.
 */
package app.di4;

import com.obvedex.projects.ui.feature.projectdetails.activities.ProjectDetailsActivity;

import dagger.android.AndroidInjector;

public interface ProjectDetailsActivitySubcomponent
    extends AndroidInjector<ProjectDetailsActivity> {
}
