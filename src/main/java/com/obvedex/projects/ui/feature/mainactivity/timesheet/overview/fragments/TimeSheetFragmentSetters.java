package com.obvedex.projects.ui.feature.mainactivity.timesheet.overview.fragments;

import adapters.TimeSheetPagerAdapter;
import review.PreferenceStore;
import app.timesheet.TimeSheetPresenter;

/**
 * These setters exist so code outside the fragment can set its package-private dependencies; each
 * one overwrites any earlier value.
 */
public final class TimeSheetFragmentSetters {
    public static void setReviewHelper(final TimeSheetFragment target, PreferenceStore reviewHelper){
        target.reviewHelper = reviewHelper;
    }

    public static void setTimeListAdapter(final TimeSheetFragment target, TimeSheetPagerAdapter timeListAdapter){
        target.timeListAdapter = timeListAdapter;
    }

    public static void setPresenter(final TimeSheetFragment target, final TimeSheetPresenter timeSheetPresenter){
        target.presenter = timeSheetPresenter;
    }

}
