/*
 * Shows the current day's and current week's labels and totals in a header that inflates its own
 * layout and fills four text views from a TimeSheetHeaderState. The constructor inflates and binds
 * the views, so setSummary can only run after construction. Each setSummary call overwrites all
 * four texts and resets the accessibility descriptions of the two labels.
 */
package com.obvedex.projects.ui.feature.mainactivity.timesheet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvedex.projects.R;

import timesheet2.TimeSheetHeaderState;

public class TimeSheetSummaryHeader extends FrameLayout {
  @BindView(R.id.current_day_label) TextView currentDayLabel;
  @BindView(R.id.current_day_total) TextView currentDayTotal;
  @BindView(R.id.current_week_label) TextView currentWeekLabel;
  @BindView(R.id.current_week_total) TextView currentWeekTotal;

  public TimeSheetSummaryHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    // With attachToRoot true the layout's views become children of this FrameLayout, which is what
    // lets the bind on the next line find them by id.
    LayoutInflater.from(context).inflate(R.layout.layout_timesheet_summary_header, this, true);
    // Must follow the inflate; the four fields are null until this runs.
    ButterKnife.bind(this);
  }

  public void setSummary(TimeSheetHeaderState timeSheetSummary) {
    currentDayLabel.setText(timeSheetSummary.getCurrentDayLabel());
    // The label is passed as the format argument of the accessibility string; the two totals get
    // no description of their own.
    currentDayLabel.setContentDescription(
        getContext()
            .getString(
                R.string.accessibility_timeentries_total_time_for,
                timeSheetSummary.getCurrentDayLabel()));
    currentDayTotal.setText(timeSheetSummary.getCurrentDayTotal());
    currentWeekTotal.setText(timeSheetSummary.getCurrentWeekTotal());
    currentWeekLabel.setText(timeSheetSummary.getCurrentWeekLabel());
    currentWeekLabel.setContentDescription(
        getContext()
            .getString(
                R.string.accessibility_timeentries_total_time_for,
                timeSheetSummary.getCurrentWeekLabel()));
  }
}
