/*
 * Maps each home screen tab to a newly built fragment: the projects tab to the all-projects list,
 * the time tab to the time sheet and the timer tab to the timer.
 */
package app.home.factories;

import androidx.fragment.app.Fragment;

import com.obvedex.projects.presentation.ui.features.timer.TimerFragment;
import com.obvedex.projects.ui.feature.mainactivity.allprojects.fragments.AllProjectsFragment;
import com.obvedex.projects.ui.feature.mainactivity.timesheet.overview.fragments.TimeSheetFragment;

import home.HomeScreenTab;

/**
 * Factory that returns the fragment shown for a given home screen tab
 */
public class HomeTabFactory {

    public static Fragment createFragment(HomeScreenTab tabToCreate) {
        switch (tabToCreate) {
            case PROJECTS_TAB:
                return new AllProjectsFragment();
            case TIME_TAB:
                return new TimeSheetFragment();
            case TIMER_TAB:
                return new TimerFragment();
            default:
                // Any tab value without a case here ends in this exception; a null tab instead
                // throws NullPointerException at the switch.
                throw new IllegalStateException("Shouldn't get to this point if passing a valid HomeScreenTab parameter");
        }
    }
}
