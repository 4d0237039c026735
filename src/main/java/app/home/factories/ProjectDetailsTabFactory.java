/*
 * Builds the fragment for a project details tab and passes the project id to each fragment's
 * newInstance factory. Only the tasks and estimated-expenses fragments also receive
 * refreshOnStart; the other tabs ignore it.
 */
package app.home.factories;

import androidx.fragment.app.Fragment;

import app.tasks.list.TaskListFragment;

import com.obvedex.projects.ui.feature.projectoverview.fragments.ProjectOverviewFragment;

import app.projects.location.ProjectLocationListFragment;

import ralvirex.ProjectRalviRexFragment;

import app.expense2.AllExpensesFragment;

import time.ProjectTimeFragment;

/**
 * Factory that returns the fragment shown for a given project details tab
 */
public class ProjectDetailsTabFactory {

    /**
     * Every constant has a case in createFragment; a new constant needs a case there or it reaches
     * the default exception.
     */
    public enum ProjectDetailsTab {
        TAB_PROJECT_OVERVIEW,
        TAB_PROJECT_TASKS,
        TAB_PROJECT_TIME,
        TAB_PROJECT_ESTIMATED_EXPENSES,
        TAB_PROJECT_EXPENSES,
        TAB_PROJECT_LOCATIONS,
    }

    public static Fragment createFragment(ProjectDetailsTab tabToCreate, String projectId, boolean refreshOnStart) {
        switch (tabToCreate) {
            case TAB_PROJECT_OVERVIEW:
                return ProjectOverviewFragment.newInstance(projectId);
            case TAB_PROJECT_TASKS:
                return TaskListFragment.newInstance(projectId, refreshOnStart);
            case TAB_PROJECT_ESTIMATED_EXPENSES:
                return ProjectRalviRexFragment.newInstance(projectId, refreshOnStart);
            case TAB_PROJECT_EXPENSES:
                return AllExpensesFragment.newInstance(projectId);
            case TAB_PROJECT_TIME:
                return ProjectTimeFragment.newInstance(projectId);
            case TAB_PROJECT_LOCATIONS:
                // The location fragment's factory is reached through its Companion object rather
                // than through a static method.
                return ProjectLocationListFragment.Companion.newInstance(projectId);
            default:
                // Reached for a constant without a case; a null tab throws NullPointerException at
                // the switch instead.
                throw new IllegalStateException("Shouldn't get to this point if passing a valid ProjectDetailsTab parameter");
        }
    }
}
