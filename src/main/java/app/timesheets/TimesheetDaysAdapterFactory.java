/*
 * Creates a TimeSheetPagerAdapter for the given fragment manager and colour range.
 */
package app.timesheets;

import androidx.fragment.app.FragmentManager;

import app.helpers.MinMaxRange;


public final class TimesheetDaysAdapterFactory {

    public static TimeSheetPagerAdapter create(final FragmentManager fragmentManager, MinMaxRange palette) {
        return new TimeSheetPagerAdapter(fragmentManager, palette);
    }

}
