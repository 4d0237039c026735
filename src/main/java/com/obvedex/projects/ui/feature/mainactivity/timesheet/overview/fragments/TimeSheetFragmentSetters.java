/*
 * Static setters that fill a TimeSheetFragment's package-private review manager, day-list adapter
 * and presenter from outside its class. Each only assigns the given value, so the adapter and
 * presenter must be set before the fragment's onViewCreated uses them.
 */
package com.obvedex.projects.ui.feature.mainactivity.timesheet.overview.fragments;

import app.timesheets.TimeSheetPagerAdapter;
import com.google.android.play.core.review.ReviewManager;
import app.timesheet.TimeSheetPresenter;

public final class TimeSheetFragmentSetters {
    public static void setReviewHelper(final TimeSheetFragment target, ReviewManager reviewHelper){
        target.reviewHelper = reviewHelper;
    }

    public static void setTimeListAdapter(final TimeSheetFragment target, TimeSheetPagerAdapter timeListAdapter){
        target.timeListAdapter = timeListAdapter;
    }

    public static void setPresenter(final TimeSheetFragment target, final TimeSheetPresenter timeSheetPresenter){
        target.presenter = timeSheetPresenter;
    }

}
