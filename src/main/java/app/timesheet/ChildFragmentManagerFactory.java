/*
 * Supplies a TimeSheetFragment's child FragmentManager through the package helper, with Dagger's
 * checkNotNull throwing if that result is null.
 */
package app.timesheet;

import androidx.fragment.app.FragmentManager;

import com.obvedex.projects.ui.feature.mainactivity.timesheet.overview.fragments.TimeSheetFragment;

import dagger.internal.Preconditions;

public final class ChildFragmentManagerFactory {

    public static FragmentManager provideChildFragmentManager(TimeSheetFragment fragment) {
        return Preconditions.checkNotNull(
                TimeSheetFragmentUtil.getChildFragmentManager(fragment));
    }

}
