/*
 * Package-level helper that returns the given TimeSheetFragment's child FragmentManager, as used
 * by ChildFragmentManagerFactory.
 */
package app.timesheet;

import androidx.fragment.app.FragmentManager;

import com.obvedex.projects.ui.feature.mainactivity.timesheet.overview.fragments.TimeSheetFragment;

public abstract class TimeSheetFragmentUtil {
    static FragmentManager getChildFragmentManager(TimeSheetFragment fragment) {
        return fragment.getChildFragmentManager();
    }
}
