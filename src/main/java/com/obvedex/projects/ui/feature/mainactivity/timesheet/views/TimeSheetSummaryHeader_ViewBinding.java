/*
 * Connects the four text-view fields of a TimeSheetSummaryHeader to the views with matching ids
 * under a source view, and nulls them again on unbind. All lookups happen in the constructor, and
 * each is required: a missing id or wrong view type fails with the quoted field name.
 */
package com.obvedex.projects.ui.feature.mainactivity.timesheet.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvedex.projects.R;

import butterknife.internal.Utils;

public class TimeSheetSummaryHeader_ViewBinding implements Unbinder {
  private TimeSheetSummaryHeader target;

  public TimeSheetSummaryHeader_ViewBinding(
      TimeSheetSummaryHeader target, View source) {
    this.target = target;

    target.currentDayLabel = Utils.findRequiredViewAsType(source, R.id.current_day_label, "field 'currentDayLabel'", TextView.class);
    target.currentDayTotal = Utils.findRequiredViewAsType(source, R.id.current_day_total, "field 'currentDayTotal'", TextView.class);
    target.currentWeekLabel = Utils.findRequiredViewAsType(source, R.id.current_week_label, "field 'currentWeekLabel'", TextView.class);
    target.currentWeekTotal = Utils.findRequiredViewAsType(source, R.id.current_week_total, "field 'currentWeekTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeSheetSummaryHeader target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call reaches the check above.
    this.target = null;

    target.currentDayLabel = null;
    target.currentDayTotal = null;
    target.currentWeekLabel = null;
    target.currentWeekTotal = null;
  }
}
