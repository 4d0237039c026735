/*
 * Supplies one TimesheetDayFragment per day of a TimeSheetState to a pager. Each page title shows
 * a narrow weekday name over the day's total time, coloured when the day is today. Until setDays
 * is called, the adapter reports no pages.
 */
package app.timesheets;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.ui.common.TrackedFragmentAdapter;

import timesheet2.TimeEntryDay;
import timesheet2.TimeSheetState;

import java.util.Locale;

import app.helpers.MinMaxRange;
import app.helpers.TimeEntryHelper;
import app.timesheetday.TimesheetDayFragment;

import org.threeten.bp.LocalDate;

import org.threeten.bp.format.TextStyle;

public class TimeSheetPagerAdapter extends TrackedFragmentAdapter {

    private final MinMaxRange palette;
    private TimeSheetState days;

    TimeSheetPagerAdapter(final FragmentManager fragmentManager, MinMaxRange palette) {
        super(fragmentManager);
        this.palette = palette;
    }

    private CharSequence highlightToday(final CharSequence formatted) {
        SpannableString ss = new SpannableString(formatted);
        // The whole title takes the colour from palette.getMaxValue().
        ForegroundColorSpan colourSpan = new ForegroundColorSpan(palette.getMaxValue());
        ss.setSpan(colourSpan, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public int getCount() {
        // Pages run from index 0 through the latest date index, so a latest index of 6 gives 7
        // pages.
        return days != null ? days.getLatestDateIndex() + 1 : 0;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        final TimeEntryDay day = days.dayAt(position);
        final String dayLabel =
                day.getDate().getDayOfWeek().getDisplayName(TextStyle.NARROW, Locale.getDefault());
        final String formatted = TimeEntryHelper.formatMinutesAsClock(day.getTotalMinutes());

        // The title has two lines: the weekday first, then the formatted total.
        CharSequence template = String.format(Locale.ENGLISH, "%s\n%s", dayLabel, formatted);
        if (day.getDate().equals(LocalDate.now())) {
            template = highlightToday(template);
        }
        return template;
    }

    @Override
    public Fragment getItem(final int position) {
        // A new fragment is built from the day at that position on each request.
        return TimesheetDayFragment.newInstance(days.dayAt(position));
    }

    public void setDays(final TimeSheetState days) {
        this.days = days;
        // Notifying lets the pager and any registered data set observers recount the pages for the
        // new state.
        notifyDataSetChanged();
    }
}
