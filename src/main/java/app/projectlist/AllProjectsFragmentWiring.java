/*
 * Static setters that hand dependencies to an all-projects fragment: injectPresenter stores a
 * resource provider in appResources, and injectNavigator stores a project list view as the
 * fragment's presenter.
 */
package app.projectlist;

import com.obvedex.projects.ui.feature.mainactivity.allprojects.fragments.AllProjectsFragment;

import platform.ResourceProvider;

/**
 * Injection-specific part of {@link AllProjectsFragment}
 */
public final class AllProjectsFragmentWiring {

    public static void injectPresenter(AllProjectsFragment fragment, ResourceProvider resourceProvider) {
        fragment.appResources = resourceProvider;
    }

    public static void injectNavigator(AllProjectsFragment fragment, ProjectListView projectListView) {
        fragment.presenter = projectListView;
    }
}
